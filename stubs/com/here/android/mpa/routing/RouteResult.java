// Stand-in for the HERE SDK's RouteResult (com.here.android.mpa.routing): one route a router found.
package com.here.android.mpa.routing;

public class RouteResult {
    private final Route route;

    RouteResult(Route route) {
        this.route = route;
    }

    public Route getRoute() { return route; }
}
