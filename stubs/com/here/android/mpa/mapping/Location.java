// Stand-in for the HERE SDK's mapping Location (com.here.android.mpa.mapping): a place and its details.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class Location {
    private final GeoCoordinate coordinate;
    private final LocationInfo info;

    public Location(GeoCoordinate coordinate, LocationInfo info) {
        this.coordinate = coordinate;
        this.info = info;
    }

    public GeoCoordinate getCoordinate() { return coordinate; }

    public LocationInfo getInfo() { return info; }
}
