// Stand-in for the HERE SDK's RoutePlan (com.here.android.mpa.routing): waypoints and options of a route.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public RoutePlan addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
        return this;
    }

    public RoutePlan insertWaypoint(RouteWaypoint waypoint, int index) {
        waypoints.add(index, waypoint);
        return this;
    }

    public RoutePlan removeWaypoint(int index) {
        waypoints.remove(index);
        return this;
    }

    public RouteWaypoint getWaypoint(int index) { return waypoints.get(index); }

    public int getWaypointCount() { return waypoints.size(); }

    public RoutePlan setRouteOptions(RouteOptions routeOptions) {
        this.routeOptions = routeOptions;
        return this;
    }

    public RouteOptions getRouteOptions() { return routeOptions; }

    List<RouteWaypoint> waypoints() { return new ArrayList<>(waypoints); }
}
