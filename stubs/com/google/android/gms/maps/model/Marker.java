// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.getPosition(); }

    public String getTitle() { return options.getTitle(); }

    public void showInfoWindow() { infoWindowShown = true; }
}
