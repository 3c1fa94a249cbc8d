// Stand-in for the HERE SDK's MapCircle (com.here.android.mpa.mapping): a disc of a radius in metres.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class MapCircle extends MapObject {
    private GeoCoordinate center;
    private double radius;
    private int fillColor;
    private int lineColor;
    private int lineWidth;

    public MapCircle() {
    }

    public MapCircle(double radius, GeoCoordinate center) {
        this.radius = radius;
        this.center = center;
    }

    @Override
    public Type getType() { return Type.CIRCLE; }

    public GeoCoordinate getCenter() { return center; }

    public MapCircle setCenter(GeoCoordinate center) {
        this.center = center;
        return this;
    }

    public double getRadius() { return radius; }

    public MapCircle setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getFillColor() { return fillColor; }

    public MapCircle setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MapCircle setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public MapCircle setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }
}
