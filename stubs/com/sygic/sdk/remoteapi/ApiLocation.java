// Stand-in for the Sygic Remote API's ApiLocation (com.sygic.sdk.remoteapi): finds an address with the
// platform's geocoder; positions are in hundred-thousandths of a degree, x the longitude and y the latitude.
package com.sygic.sdk.remoteapi;

import android.location.Address;
import android.location.Geocoder;

import com.sygic.sdk.remoteapi.model.Position;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ApiLocation {
    public static Position locationFromAddress(String address, boolean postal, boolean fuzzy, int maxTime) throws IOException {
        Api api = Api.connectedApi();
        List<Address> found = new Geocoder(apiContext(api), Locale.getDefault()).getFromLocationName(address, 1);
        if (found == null || found.isEmpty()) throw new IOException("address not found: " + address);
        return new Position((int) Math.round(found.get(0).getLongitude() * 100000), (int) Math.round(found.get(0).getLatitude() * 100000));
    }

    private static android.content.Context apiContext(Api api) {
        return api.context();
    }
}
