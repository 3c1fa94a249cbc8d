// Stand-in for the HERE SDK's Maneuver (com.here.android.mpa.routing): what to do at a point of a route.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class Maneuver {
    public enum Action { UNDEFINED, JUNCTION, UTURN, END }

    /** Ordered: straight, then rightward and leftward turns of growing sharpness. */
    public enum Icon {
        UNDEFINED, GO_STRAIGHT, KEEP_RIGHT, LIGHT_RIGHT, QUITE_RIGHT, HEAVY_RIGHT, KEEP_LEFT, LIGHT_LEFT, QUITE_LEFT,
        HEAVY_LEFT, UTURN_RIGHT, UTURN_LEFT, START, END;

        /** The icon for a change of heading, degrees to the right being positive. */
        static Icon forTurn(double turn) {
            double a = Math.abs(turn);
            boolean right = turn > 0;
            if (a < 10) return GO_STRAIGHT;
            if (a < 30) return right ? KEEP_RIGHT : KEEP_LEFT;
            if (a < 60) return right ? LIGHT_RIGHT : LIGHT_LEFT;
            if (a < 120) return right ? QUITE_RIGHT : QUITE_LEFT;
            if (a < 170) return right ? HEAVY_RIGHT : HEAVY_LEFT;
            return right ? UTURN_RIGHT : UTURN_LEFT;
        }
    }

    private final Action action;
    private final Icon icon;
    private final GeoCoordinate coordinate;

    Maneuver(Action action, Icon icon, GeoCoordinate coordinate) {
        this.action = action;
        this.icon = icon;
        this.coordinate = coordinate;
    }

    public Action getAction() { return action; }

    public Icon getIcon() { return icon; }

    public GeoCoordinate getCoordinate() { return coordinate; }
}
