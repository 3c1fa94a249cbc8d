// Stand-in for the HERE SDK's MapPolygon (com.here.android.mpa.mapping): a filled area.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolygon;

public class MapPolygon extends MapObject {
    private GeoPolygon geoPolygon;
    private int fillColor;
    private int lineColor;
    private int lineWidth;
    private boolean geodesic;

    public MapPolygon(GeoPolygon geoPolygon) {
        this.geoPolygon = geoPolygon;
    }

    @Override
    public Type getType() { return Type.POLYGON; }

    public GeoPolygon getPolygon() { return geoPolygon; }

    public MapPolygon setGeoPolygon(GeoPolygon geoPolygon) {
        this.geoPolygon = geoPolygon;
        return this;
    }

    public int getFillColor() { return fillColor; }

    public MapPolygon setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MapPolygon setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public MapPolygon setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public MapPolygon setGeodesicEnabled(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
