/*
 * Callbacks a client implements to hear from the navigation service: the connection, loading state
 * and progress, route planning progress, and guidance events such as instructions, speed, limits,
 * ETA, road info, via points and maneuver images.
 */
package com.syterix.android.benav;

import android.graphics.Bitmap;
import android.os.Messenger;

import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;

/**
 * Define the communication interface between BeNavService and
 * its client
 * @hide
 */
public interface IBeNavClient {
	/**
	 * Values passed to onLoadingStateChanged.
	 */
	static public final int STATE_IDLE = 1;
	static public final int STATE_LOADING = 2;
	static public final int STATE_STARTED = 3;
	static public final int STATE_LOADING_FAILED = 4;
	static public final int STATE_RUNNING = 5;

	/**
	 * Delivers the Messenger the client uses to send messages to the service.
	 */
	public void onBeNavServiceConnected(Messenger serviceMessenger);

	public void onLoadingStateChanged(int newState);

	public void onLoadingProgress(float percent);

	public void onPlanningRoute(float percent);

	public void onGuidanceError(EB_GUIDANCE_ERROR nErr);

	public void onGuidanceStateChanged(EB_NAV_STATE nextState);

	public void onNewInstruction(String formattedInstruction);

	public void onNewSpeed(int speed);

	public void onNewSpeedLimit(int limit);

	public void onNewETA(int distMeters,int timeSeconds);
	
	public void onCurrentRoadInfo(String text);

	public void onViaPointReached(int vindex);

	public void onNewManeuver(Bitmap bitmap);

}
