// Stand-in for ESRI ArcGIS Runtime's Polyline (com.esri.core.geometry): one or more paths of points.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Geometry {
    private final List<List<Point>> paths = new ArrayList<>();

    public void startPath(double x, double y) {
        List<Point> path = new ArrayList<>();
        path.add(new Point(x, y));
        paths.add(path);
    }

    public void lineTo(double x, double y) {
        if (paths.isEmpty()) startPath(x, y);
        else paths.get(paths.size() - 1).add(new Point(x, y));
    }

    public int getPathCount() { return paths.size(); }

    public List<Point> getPath(int index) { return new ArrayList<>(paths.get(index)); }

    public int getPointCount() {
        int n = 0;
        for (List<Point> p : paths) n += p.size();
        return n;
    }

    @Override
    public boolean isEmpty() { return getPointCount() == 0; }
}
