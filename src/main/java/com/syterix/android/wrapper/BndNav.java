package com.syterix.android.wrapper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Feeds the GPS positions of the device to the BeNav engine. The delay is the time between two
 * position requests, in milliseconds. When GPS is switched off, createGpsDisabledAlert() is called
 * so that the subclass can ask the user to switch it on.
 */
public class BndNav implements LocationListener {

	private final LocationManager mLocationManager;
	private int mDelay = 1000;
	private boolean mStarted;

	public BndNav(Context cntxt) {
		mLocationManager = (LocationManager) cntxt.getSystemService(Context.LOCATION_SERVICE);
	}

	public void gpsStart() {
		if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			createGpsDisabledAlert();
		try {
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mDelay, 0, this, Looper.getMainLooper());
			mStarted = true;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void gpsStop() {
		mLocationManager.removeUpdates(this);
		mStarted = false;
	}

	public void setDelay(int delay) {
		mDelay = delay;
		if (mStarted) {
			gpsStop();
			gpsStart();
		}
	}

	protected void createGpsDisabledAlert() {
	}

	@Override
	public void onLocationChanged(Location location) {
		setPosition(location.getLongitude(), location.getLatitude(), location.getAltitude(), location.getSpeed(),
				location.getBearing(), location.getTime());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider))
			createGpsDisabledAlert();
	}

	private native void setPosition(double lon, double lat, double alt, float speed, float heading, long time);
}
