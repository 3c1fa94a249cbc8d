// Stand-in for the HERE SDK's RoadElement (com.here.android.mpa.common). There is no road network here: a road
// element is the cell of a ~50 m grid that holds the point, named by its cell.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class RoadElement {
    private static final double CELL = 0.0005;
    private final long row;
    private final long col;
    private String roadName = "";

    private RoadElement(long row, long col) {
        this.row = row;
        this.col = col;
    }

    public static RoadElement getRoadElement(GeoCoordinate point, String marcCode) {
        if (point == null || !point.isValid()) return null;
        return new RoadElement((long) Math.floor(point.getLatitude() / CELL), (long) Math.floor(point.getLongitude() / CELL));
    }

    /** Every cell of the box, at most 10000. */
    public static List<RoadElement> getRoadElements(GeoBoundingBox box, String marcCode) {
        List<RoadElement> list = new ArrayList<>();
        if (box == null) return list;
        long r0 = (long) Math.floor(box.getBottomRight().getLatitude() / CELL), r1 = (long) Math.floor(box.getTopLeft().getLatitude() / CELL);
        long c0 = (long) Math.floor(box.getTopLeft().getLongitude() / CELL), c1 = (long) Math.floor(box.getBottomRight().getLongitude() / CELL);
        for (long r = r0; r <= r1 && list.size() < 10000; r++)
            for (long c = c0; c <= c1 && list.size() < 10000; c++) list.add(new RoadElement(r, c));
        return list;
    }

    public Object getIdentifier() { return row + ":" + col; }

    public String getRoadName() { return roadName; }

    public GeoCoordinate getCenter() { return new GeoCoordinate((row + 0.5) * CELL, (col + 0.5) * CELL); }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoadElement && ((RoadElement) o).row == row && ((RoadElement) o).col == col;
    }

    @Override
    public int hashCode() { return Long.hashCode(row) * 31 + Long.hashCode(col); }
}
