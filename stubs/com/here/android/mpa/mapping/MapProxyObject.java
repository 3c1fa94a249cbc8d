// Stand-in for the HERE SDK's MapProxyObject (com.here.android.mpa.mapping): an object the map itself shows.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapProxyObject extends ViewObject {
    public enum Type { UNKNOWN, MAP_CARTO_MARKER, TRANSIT_ACCESS, TRANSIT_LINE, TRANSIT_STOP, CLUSTER_MARKER }

    @Override
    public ViewObject.Type getBaseType() { return ViewObject.Type.PROXY_OBJECT; }

    public abstract Type getType();
}
