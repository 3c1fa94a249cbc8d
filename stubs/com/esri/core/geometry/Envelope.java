// Stand-in for ESRI ArcGIS Runtime's Envelope (com.esri.core.geometry): an axis-aligned rectangle.
package com.esri.core.geometry;

public class Envelope extends Geometry {
    private final double xmin, ymin, xmax, ymax;

    public Envelope(double xmin, double ymin, double xmax, double ymax) {
        this.xmin = xmin;
        this.ymin = ymin;
        this.xmax = xmax;
        this.ymax = ymax;
    }

    public double getXMin() { return xmin; }
    public double getYMin() { return ymin; }
    public double getXMax() { return xmax; }
    public double getYMax() { return ymax; }
    public double getWidth() { return xmax - xmin; }
    public double getHeight() { return ymax - ymin; }
    public Point getCenter() { return new Point((xmin + xmax) / 2, (ymin + ymax) / 2); }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(xmin) || Double.isNaN(ymin) || Double.isNaN(xmax) || Double.isNaN(ymax) || xmax < xmin || ymax < ymin;
    }

    @Override
    public boolean isValid() {
        return !isEmpty() && !Double.isInfinite(xmin) && !Double.isInfinite(ymin) && !Double.isInfinite(xmax) && !Double.isInfinite(ymax);
    }
}
