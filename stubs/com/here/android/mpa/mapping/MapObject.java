// Stand-in for the HERE SDK's MapObject (com.here.android.mpa.mapping): an object that user code puts on a Map.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapObject extends ViewObject {
    public enum Type { UNKNOWN, MARKER, POLYLINE, POLYGON, CIRCLE, CONTAINER, ROUTE, LOCAL_MODEL, GEO_MODEL, SCREEN_MARKER, LABELED_MARKER }

    private boolean visible = true;
    private int zIndex;
    private MapOverlayType overlayType = MapOverlayType.AREA_OVERLAY;

    @Override
    public ViewObject.Type getBaseType() { return ViewObject.Type.USER_OBJECT; }

    public abstract Type getType();

    public MapObject setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() { return visible; }

    public MapObject setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MapObject setOverlayType(MapOverlayType overlayType) {
        this.overlayType = overlayType;
        return this;
    }
}
