package com.syterix.android.navframework;

/**
 * Guidance observer interface.
 */
public interface GuidanceObserver {
	/**
	 * Guidance state has changed.
	 */
	void stateChanged(EB_NAV_STATE state);
	
	/**
	 * Navigation error has occurred.
	 */
	void error(EB_GUIDANCE_ERROR error);

	/**
	 * New guidance instruction available.
	 */
	void newInstruction(String instr);

	/**
	 * New road name.
	 */
	void newRoadInfo(String roadInfo);

	/**
	 * New max speed limit for the current road.
	 */
	void newSpeedLimit(int speedLimit);
	
	/**
	 * New speed for the vehicle.
	 */
	void newSpeed(int speed);

	/**
	 * Intermediary point reached along the route.
	 */
	void viaPointReached(int point);
	
	/**
	 * Current position matched on the route.
	 * @param roadLoc The matched position, or null if no position was matched.
	 * @param time Time at which the position was obtained.
	 * @param speed The speed.
	 * @param angle The course angle.
	 * @param altitude The altitude.
	 * @param routePart The route part value.
	 * @param sat The satellite value.
	 */
	void matchedPos(GeoRoadLocation roadLoc, long time, long speed, long angle, long altitude, int routePart, int sat);
	
	/**
	 * New position obtained from the GPS.
	 * @param gpsInfo The GPS information for the position.
	 */
	void refreshGPSData(GPSInfo gpsInfo);

}
