// Stand-in for the HERE SDK's MapPolyline (com.here.android.mpa.mapping): a line drawn through points.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

public class MapPolyline extends MapObject {
    public enum CapStyle { ROUND, BUTT, SQUARE }

    private GeoPolyline geoPolyline;
    private int lineColor;
    private int lineWidth = 1;
    private int outlineColor;
    private int outlineWidth;
    private CapStyle capStyle = CapStyle.ROUND;
    private boolean geodesic;

    public MapPolyline() {
    }

    public MapPolyline(GeoPolyline geoPolyline) {
        this.geoPolyline = geoPolyline;
    }

    @Override
    public Type getType() { return Type.POLYLINE; }

    public GeoPolyline getPolyline() { return geoPolyline; }

    public MapPolyline setGeoPolyline(GeoPolyline geoPolyline) {
        this.geoPolyline = geoPolyline;
        return this;
    }

    public int getLineColor() { return lineColor; }

    public MapPolyline setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getLineWidth() { return lineWidth; }

    public MapPolyline setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public MapPolyline setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        return this;
    }

    public MapPolyline setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
        return this;
    }

    public MapPolyline setCapStyle(CapStyle capStyle) {
        this.capStyle = capStyle;
        return this;
    }

    public MapPolyline setGeodesicEnabled(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
