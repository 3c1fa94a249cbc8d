/*
 * Callback for a chosen destination, given either as latitude and longitude or by name, each with
 * a moveto flag.
 */
package com.syterix.benavlibrarytest.utils;

public interface OnLastDestinationSelectedListener {
	public void onGPSCoordinatesSelectedListener(double findLat, double findLng, boolean moveto);
	public void onDestinationSelectedListener(String destName, boolean moveto);
}
