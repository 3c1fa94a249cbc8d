// Stand-in for the HERE SDK's MapCartoMarker (com.here.android.mpa.mapping): a place the map shows by itself.
package com.here.android.mpa.mapping;

public class MapCartoMarker extends MapProxyObject {
    private final Location location;

    public MapCartoMarker(Location location) {
        this.location = location;
    }

    @Override
    public Type getType() { return Type.MAP_CARTO_MARKER; }

    public Location getLocation() { return location; }
}
