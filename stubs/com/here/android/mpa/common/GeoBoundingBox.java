// Stand-in for the HERE SDK's GeoBoundingBox (com.here.android.mpa.common): a lat/lon rectangle.
package com.here.android.mpa.common;

import java.util.List;

public class GeoBoundingBox {
    private GeoCoordinate topLeft;
    private GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /** A box of width x height metres around center. */
    public GeoBoundingBox(GeoCoordinate center, float width, float height) {
        double dLat = (height / 2d) / 111320d;
        double dLon = (width / 2d) / (111320d * Math.max(0.01, Math.cos(Math.toRadians(center.getLatitude()))));
        topLeft = new GeoCoordinate(center.getLatitude() + dLat, center.getLongitude() - dLon);
        bottomRight = new GeoCoordinate(center.getLatitude() - dLat, center.getLongitude() + dLon);
    }

    public static GeoBoundingBox mergeAll(List<GeoCoordinate> points) {
        if (points == null || points.isEmpty()) return null;
        double n = -90, s = 90, w = 180, e = -180;
        for (GeoCoordinate c : points) {
            n = Math.max(n, c.getLatitude());
            s = Math.min(s, c.getLatitude());
            w = Math.min(w, c.getLongitude());
            e = Math.max(e, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(n, w), new GeoCoordinate(s, e));
    }

    public GeoCoordinate getTopLeft() { return topLeft; }
    public GeoCoordinate getBottomRight() { return bottomRight; }
    public void setTopLeft(GeoCoordinate topLeft) { this.topLeft = topLeft; }
    public void setBottomRight(GeoCoordinate bottomRight) { this.bottomRight = bottomRight; }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    /** Width in metres, measured along the centre latitude. */
    public double getWidth() {
        double lat = getCenter().getLatitude();
        return new GeoCoordinate(lat, topLeft.getLongitude()).distanceTo(new GeoCoordinate(lat, bottomRight.getLongitude()));
    }

    public double getHeight() {
        return new GeoCoordinate(topLeft.getLatitude(), 0).distanceTo(new GeoCoordinate(bottomRight.getLatitude(), 0));
    }

    public boolean contains(GeoCoordinate c) {
        return c != null && c.getLatitude() <= topLeft.getLatitude() && c.getLatitude() >= bottomRight.getLatitude()
                && c.getLongitude() >= topLeft.getLongitude() && c.getLongitude() <= bottomRight.getLongitude();
    }
}
