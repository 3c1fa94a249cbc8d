// Stand-in for the HERE SDK's ReverseGeocodeRequest (com.here.android.mpa.search): the address at a coordinate.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

public class ReverseGeocodeRequest {
    private final GeoCoordinate coordinate;

    public ReverseGeocodeRequest(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public ReverseGeocodeRequest(GeoCoordinate coordinate, ReverseGeocodeMode mode, float bearing) {
        this.coordinate = coordinate;
    }

    public ErrorCode execute(ResultListener<Location> listener) {
        return Geocoding.submit(geocoder -> {
            List<android.location.Address> list = geocoder.getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : new Location(coordinate, Address.of(list.get(0)));
        }, listener);
    }
}
