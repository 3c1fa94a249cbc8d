// Stand-in for the HERE SDK's GeoPolygon (com.here.android.mpa.common): a closed ring of points.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class GeoPolygon {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public GeoPolygon(List<GeoCoordinate> points) {
        if (points != null) this.points.addAll(points);
    }

    public List<GeoCoordinate> getAllPoints() { return new ArrayList<>(points); }

    public GeoBoundingBox getBoundingBox() { return GeoBoundingBox.mergeAll(points); }

    /** Ray casting on lat/lon. */
    public boolean contains(GeoCoordinate c) {
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            GeoCoordinate a = points.get(i), b = points.get(j);
            if ((a.getLatitude() > c.getLatitude()) != (b.getLatitude() > c.getLatitude())
                    && c.getLongitude() < (b.getLongitude() - a.getLongitude()) * (c.getLatitude() - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) in = !in;
        }
        return in;
    }
}
