// Stand-in for the HERE SDK's SearchRequest (com.here.android.mpa.search): places matching a text, with their
// distance from the search centre.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    private final String query;
    private GeoCoordinate searchCenter;

    public SearchRequest(String query) {
        this.query = query;
    }

    public SearchRequest setSearchCenter(GeoCoordinate center) {
        this.searchCenter = center;
        return this;
    }

    public ErrorCode execute(ResultListener<DiscoveryResultPage> listener) {
        return Geocoding.submit(geocoder -> {
            List<android.location.Address> list = geocoder.getFromLocationName(query, 20);
            if (list == null) return null;
            List<DiscoveryResult> items = new ArrayList<>();
            for (android.location.Address a : list) {
                if (!a.hasLatitude() || !a.hasLongitude()) continue;
                GeoCoordinate c = new GeoCoordinate(a.getLatitude(), a.getLongitude());
                Address address = Address.of(a);
                String title = a.getFeatureName() != null ? a.getFeatureName() : address.getText();
                double distance = searchCenter != null && searchCenter.isValid() ? searchCenter.distanceTo(c) : 0;
                items.add(new PlaceLink(title, c, distance, address.getText() != null ? address.getText() : "",
                        new Category("address", "address")));
            }
            return new DiscoveryResultPage(items);
        }, listener);
    }
}
