// Stand-in for the HERE SDK's PlaceLink (com.here.android.mpa.search): a place a search found.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class PlaceLink extends DiscoveryResult {
    private final String title;
    private final GeoCoordinate position;
    private final double distance;
    private final String vicinity;
    private final Category category;

    public PlaceLink(String title, GeoCoordinate position, double distance, String vicinity, Category category) {
        this.title = title;
        this.position = position;
        this.distance = distance;
        this.vicinity = vicinity;
        this.category = category;
    }

    @Override
    public ResultType getResultType() { return ResultType.PLACE; }

    public String getTitle() { return title; }

    public GeoCoordinate getPosition() { return position; }

    /** Metres from the search centre. */
    public double getDistance() { return distance; }

    public String getVicinity() { return vicinity; }

    public Category getCategory() { return category; }
}
