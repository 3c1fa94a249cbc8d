package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

import java.util.List;

/**
 *  Navigation instance: encapsulates all navigation functions in the application. Its instantiation is a singleton:
 *  <br><pre><blockquote><code>Navigation navigation = Navigation.getNavigation();</code></blockquote></pre>
 *  
 *  After retrieving the Navigation instance, one can start the navigation:
 *  <br><pre><blockquote><code>EB_NAV_HOST_ERROR err = navigation.startNav(path);
 *  <br>if (err != EB_NAV_HOST_ERROR.NONE) {
 *  	// ...
 *  }</code></blockquote></pre>
 */
public class Navigation {
	/**
	 * Returns the Navigation instance.
	 * 
	 * 
     * @return the Navigation instance if it was successfully instantiated, null otherwise.
	 */
	public static Navigation getNavigation() {
		// Returns null until the service has finished loading. Otherwise the instance is created
		// lazily and reused.
		if (BeNavService.getService() == null || !BeNavService.getService().doneLoading())
			return null;
		return (mNavigation == null) ? (mNavigation = new Navigation()) : mNavigation;
	}
	
	/** Starts navigation on a magnetic route.
	 * If the waypoint list is null, tracking mode is started instead.
	 * @param waypoint list defining the route points
     * @param tripId the trip Id.
     * @param startReached a boolean that indicates whether the start associated to the trip has been reached.
     * @param initAtCurrentPos a boolean that indicates if a route must be computed to reach the first point on the trip from the current position.
     * @param reroutingMode strategy used to compute the deviation
	 */
	public EB_NAV_HOST_ERROR followMagneticRoute(List<WayPoint> waypoint, long tripId, boolean startReached, boolean initAtCurrentPos, EB_REROUTING_STRATEGY reroutingMode) {
		// A null list is not an error: it switches to tracking mode and returns that call's
		// status. An empty list is passed to the engine with a count of 0.
		if (waypoint == null) {
			return startTracking();
		}
		// Waypoints keep the list order. Every element must be non-null.
		TB_WGS84_WAYPOINT[] points = new TB_WGS84_WAYPOINT[waypoint.size()];
		for (int i = 0; i < waypoint.size(); i+=1) {
			points[i] = waypoint.get(i)._wayPoint();
		}
		// The engine status is returned unchanged. NONE means the request was accepted.
		return CBRNC.followMagneticRouteCbk(points, points.length, tripId, startReached, initAtCurrentPos, reroutingMode);
	}
	
	/** Starts navigation on a circuit.
	 * If the waypoint list is null, tracking mode is started instead.
	 * @param waypoint list defining the route points
     * @param circuitIsCompleted a boolean that indicates that the last point is the one from which route started. True if so.
	 */
	public EB_NAV_HOST_ERROR startCircuitNav(List<WayPoint> waypoint, boolean circuitIsCompleted) {
		// A null list starts tracking, as in followMagneticRoute.
		if (waypoint == null) {
			return startTracking();
		}
		
		TB_WGS84_WAYPOINT[] points = new TB_WGS84_WAYPOINT[waypoint.size()];
		for (int i = 0; i < waypoint.size(); i+=1) {
			points[i] = waypoint.get(i)._wayPoint();
		}
		return CBRNC.startCircuitNavCbk(points, points.length, circuitIsCompleted);
	}
	
	/** Starts navigation on a circuit.
	 * If the waypoint list is null, tracking mode is started instead.
	 * @param waypoint list defining the route points
     * @param circuitIsCompleted a boolean that indicates that the last point is the one from which route started. True if so.
     * @param iMinDistFromEnd minimal distance from the end.
	 */
	public EB_NAV_HOST_ERROR startCircuitNav(List<WayPoint> waypoint, boolean circuitIsCompleted, int iMinDistFromEnd) {
		// Same as the two-argument overload, plus the minimum distance from the end passed through
		// unchanged.
		if (waypoint == null) {
			return startTracking();
		}
		
		TB_WGS84_WAYPOINT[] points = new TB_WGS84_WAYPOINT[waypoint.size()];
		for (int i = 0; i < waypoint.size(); i+=1) {
			points[i] = waypoint.get(i)._wayPoint();
		}
		return CBRNC.startCircuitNavCbk(points, points.length, circuitIsCompleted, iMinDistFromEnd);
	}
	
	/**
	 * Starts navigation on a path.<br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
     * @param path Lists of points that describe the route to be followed. If null, tracking mode is started instead.
	 */
	public EB_NAV_HOST_ERROR startNav(List<GeoPoint> path) {
		// A null path starts tracking instead. An empty path is passed on with a count of 0.
		if (path == null) {
			return startTracking();
		}
		// Points keep the list order. Every element must be non-null.
		TB_WGS84_POINT[] points = new TB_WGS84_POINT[path.size()];
		for (int i = 0; i < path.size(); i+=1) {
			points[i] = path.get(i)._wgs84Point();
		}
		return CBRNC.startNavCbk(points, points.length);
	}
	
	/**
	 * Starts the navigation in tracking mode, without route request.<br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
	 */
	public EB_NAV_HOST_ERROR startTracking() {
		return CBRNC.startTrackingCbk();
	}
	
	/**
	 * Stops the navigation. <br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
	 */
	public EB_NAV_HOST_ERROR stop() {
		return CBRNC.stopNavCbk();
	}
	
	/**
	 * Suspends the navigation.<br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
	 */
	public EB_NAV_HOST_ERROR suspend() {
		return CBRNC.suspendNavCbk();
	}
	
	/**
	 * Resumes the navigation.<br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
	 */
	public EB_NAV_HOST_ERROR resume() {
		return CBRNC.resumeNavCbk();
	}
	
	/**
	 * Returns the navigation status.<br>
	 * Before calling this method, the Navigation instance should have been obtained by a call to getNavigation().
	 * @return The navigation status.
	 */
	public EB_NAV_HOST_STATUS getStatus() {
		return CBRNC.getStatusCbk();
	}

	/**
	 * Requests rerouting.
	 */
	public EB_NAV_HOST_ERROR reroute(long avoidOptions, long pathId) {
		return CBRNC.rerouteCbk(avoidOptions, pathId);
	}
	
	/**
	 * Requests rerouting, with a path id of 0.
	 */
	public EB_NAV_HOST_ERROR reroute(long avoidOptions) {
		// Same as the two-argument overload with pathId fixed at 0.
		return CBRNC.rerouteCbk(avoidOptions, 0);
	}
	
	/**
	 * Highlights the next part of the current route.
	 */
	public EB_NAV_HOST_ERROR highlightNextRoutePart(long graphicalOverlayID, long styleId) {
		return CBRNC.highlightNextRoutePartCbk(graphicalOverlayID, styleId);
	}
	
	/**
	 * Deletes the highlighted route part.
	 */
	public EB_NAV_HOST_ERROR deleteRoutePartHighlight() {
		return CBRNC.deleteRoutePartHighlightCbk();
	}
	
	/**
	 * Blocks the next part of the current route.
	 */
	public EB_NAV_HOST_ERROR blockNextRoutePart(long graphicalOverlayID, long styleId) {
		return CBRNC.blockNextRoutePartCbk(graphicalOverlayID, styleId);
	}
	
	/**
	 * Returns the latest position obtained from the GPS.
	 * @return The GPS information, or null on error.
	 */
	public GPSInfo getGPSInfo() {
		TB_GPS_INFO tmpGPSInfo = CBRNC.getGPSInfoCbk();
		// Any engine error other than NONE gives null, so callers must check for null before use.
		if (tmpGPSInfo.getMError() != EB_NAV_HOST_ERROR.NONE)
			return null;
		else
			return new GPSInfo(tmpGPSInfo);
	}
	
	/**
	 * Toggles whether the position is forced to be matched on the road network.
	 * @param offRoad Toggles the force matching on road.
	 * */
	public EB_NAV_HOST_ERROR setOffRoad(boolean offRoad) {
		return CBRNC.setOffRoadCbk(offRoad);
	}

	// private constructor
	private Navigation() {	}
	
	private static Navigation mNavigation; // The unique Navigation instance
}
