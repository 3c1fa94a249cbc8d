/*
 * Starts GeoPositionService on any broadcast through startWakefulService, which holds a wake lock
 * while the service starts. The new intent carries none of the received intent's extras.
 */
package fr.garrivex.pilotings.service;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GeoPositionServiceReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, new Intent(context, GeoPositionService.class));
	}
}
