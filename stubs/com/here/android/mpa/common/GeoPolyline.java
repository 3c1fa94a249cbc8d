// Stand-in for the HERE SDK's GeoPolyline (com.here.android.mpa.common): an ordered list of points.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class GeoPolyline {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public GeoPolyline() {
    }

    public GeoPolyline(List<GeoCoordinate> points) {
        if (points != null) this.points.addAll(points);
    }

    public void add(GeoCoordinate point) { points.add(point); }

    public List<GeoCoordinate> getAllPoints() { return new ArrayList<>(points); }

    public GeoBoundingBox getBoundingBox() { return GeoBoundingBox.mergeAll(points); }

    /** Length in metres. */
    public double length() {
        double d = 0;
        for (int i = 1; i < points.size(); i++) d += points.get(i - 1).distanceTo(points.get(i));
        return d;
    }
}
