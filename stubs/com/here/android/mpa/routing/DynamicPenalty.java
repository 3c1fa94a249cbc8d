// Stand-in for the HERE SDK's DynamicPenalty (com.here.android.mpa.routing): areas and roads a router avoids.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.RoadElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicPenalty {
    private final List<GeoPolygon> bannedAreas = new ArrayList<>();
    private final HashMap<RoadElement, Integer> roadPenalties = new HashMap<>();
    private Route.TrafficPenaltyMode trafficPenaltyMode = Route.TrafficPenaltyMode.OPTIMAL;

    public void addBannedArea(GeoPolygon area) {
        if (area != null) bannedAreas.add(area);
    }

    public void clearAllAreaPenalties() { bannedAreas.clear(); }

    /** speed is the highest speed allowed on the road in km/h; 0 closes the road. */
    public void addRoadPenalty(RoadElement road, DrivingDirection direction, int speed) {
        if (road != null) roadPenalties.put(road, speed);
    }

    public void clearAllRoadPenalties() { roadPenalties.clear(); }

    public void setTrafficPenaltyMode(Route.TrafficPenaltyMode mode) { trafficPenaltyMode = mode; }

    /** True when the point lies in a banned area. */
    boolean isBanned(GeoCoordinate point) {
        for (GeoPolygon area : bannedAreas) if (area.contains(point)) return true;
        return false;
    }
}
