// Stand-in for the HERE SDK's MapMarker (com.here.android.mpa.mapping): an icon at a coordinate.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

public class MapMarker extends MapObject {
    private GeoCoordinate coordinate;
    private Image icon;
    private String title;
    private String description;
    private PointF anchorPoint;

    public MapMarker() {
    }

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
        this.icon = icon;
    }

    @Override
    public Type getType() { return Type.MARKER; }

    public GeoCoordinate getCoordinate() { return coordinate; }

    public MapMarker setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public Image getIcon() { return icon; }

    public MapMarker setIcon(Image icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() { return title; }

    public MapMarker setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() { return description; }

    public MapMarker setDescription(String description) {
        this.description = description;
        return this;
    }

    public MapMarker setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
        return this;
    }
}
