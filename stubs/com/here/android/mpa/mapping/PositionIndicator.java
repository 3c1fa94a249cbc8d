// Stand-in for the HERE SDK's PositionIndicator (com.here.android.mpa.mapping): the map's own position marker.
package com.here.android.mpa.mapping;

public class PositionIndicator {
    private boolean visible;

    public PositionIndicator setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() { return visible; }
}
