// Stand-in for the HERE SDK's RouteWaypoint (com.here.android.mpa.routing): a point a route passes through.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class RouteWaypoint {
    private final GeoCoordinate originalPosition;

    public RouteWaypoint(GeoCoordinate position) {
        this.originalPosition = position;
    }

    public GeoCoordinate getOriginalPosition() { return originalPosition; }

    /** Without a road network the navigable position is the given one. */
    public GeoCoordinate getNavigablePosition() { return originalPosition; }
}
