// Stand-in for the Sygic Remote API's ApiNavigation (com.sygic.sdk.remoteapi): the navigation commands sent to
// the connected Sygic app; the last one is kept.
package com.sygic.sdk.remoteapi;

import com.sygic.sdk.remoteapi.model.WayPoint;

public class ApiNavigation {
    private static WayPoint destination;
    private static String destinationAddress;
    private static boolean navigating;

    public static void startNavigation(WayPoint wayPoint, int flags, boolean searchAddress, int maxTime) {
        Api.connectedApi();
        destination = wayPoint;
        destinationAddress = null;
        navigating = true;
    }

    public static void navigateToAddress(String address, boolean postal, int flags, int maxTime) {
        Api.connectedApi();
        destination = null;
        destinationAddress = address;
        navigating = true;
    }

    public static void stopNavigation(int maxTime) {
        Api.connectedApi();
        navigating = false;
    }

    public static WayPoint getDestination() { return destination; }
}
