// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude;
    }

    @Override
    public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
