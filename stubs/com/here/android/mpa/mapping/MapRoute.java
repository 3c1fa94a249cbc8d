// Stand-in for the HERE SDK's MapRoute (com.here.android.mpa.mapping): a route drawn on the map.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

public class MapRoute extends MapObject {
    private Route route;
    private int color;

    public MapRoute(Route route) {
        this.route = route;
    }

    @Override
    public Type getType() { return Type.ROUTE; }

    public Route getRoute() { return route; }

    public MapRoute setRoute(Route route) {
        this.route = route;
        return this;
    }

    public int getColor() { return color; }

    public MapRoute setColor(int color) {
        this.color = color;
        return this;
    }
}
