// Stand-in for ESRI ArcGIS Runtime's Point (com.esri.core.geometry).
package com.esri.core.geometry;

public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    @Override
    public boolean isEmpty() { return Double.isNaN(x) || Double.isNaN(y); }
}
