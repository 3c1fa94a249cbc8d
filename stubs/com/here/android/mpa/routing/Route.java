// Stand-in for the HERE SDK's Route (com.here.android.mpa.routing): a route made of straight legs between the
// plan's waypoints, with a manoeuvre at each bend and at the end.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class Route {
    public enum TrafficPenaltyMode { DISABLED, AVOID_LONG_TERM_CLOSURES, OPTIMAL }

    private final RoutePlan routePlan;
    private final List<GeoCoordinate> geometry = new ArrayList<>();
    private final List<Maneuver> maneuvers = new ArrayList<>();

    Route(RoutePlan routePlan) {
        this.routePlan = routePlan;
        for (RouteWaypoint w : routePlan.waypoints()) geometry.add(w.getNavigablePosition());
        maneuvers.add(new Maneuver(Maneuver.Action.JUNCTION, Maneuver.Icon.START, geometry.get(0)));
        for (int i = 1; i < geometry.size() - 1; i++) {
            double turn = bearing(geometry.get(i), geometry.get(i + 1)) - bearing(geometry.get(i - 1), geometry.get(i));
            turn = ((turn + 540) % 360) - 180;
            maneuvers.add(new Maneuver(Math.abs(turn) >= 170 ? Maneuver.Action.UTURN : Maneuver.Action.JUNCTION, Maneuver.Icon.forTurn(turn), geometry.get(i)));
        }
        maneuvers.add(new Maneuver(Maneuver.Action.END, Maneuver.Icon.END, getDestination()));
    }

    public RoutePlan getRoutePlan() { return routePlan; }

    public List<GeoCoordinate> getRouteGeometry() { return new ArrayList<>(geometry); }

    public List<Maneuver> getManeuvers() { return new ArrayList<>(maneuvers); }

    public GeoCoordinate getStart() { return geometry.get(0); }

    public GeoCoordinate getDestination() { return geometry.get(geometry.size() - 1); }

    public GeoBoundingBox getBoundingBox() { return GeoBoundingBox.mergeAll(geometry); }

    /** Metres. */
    public int getLength() {
        double d = 0;
        for (int i = 1; i < geometry.size(); i++) d += geometry.get(i - 1).distanceTo(geometry.get(i));
        return (int) Math.round(d);
    }

    public RouteTta getTtaExcludingTraffic(int subleg) {
        RouteOptions options = routePlan.getRouteOptions() != null ? routePlan.getRouteOptions() : new RouteOptions();
        return new RouteTta((int) Math.round(getLength() / options.averageSpeed()));
    }

    static double bearing(GeoCoordinate a, GeoCoordinate b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dl) * Math.cos(la2);
        double x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
