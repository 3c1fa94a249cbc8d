package com.syterix.android.navframework;

/**
* Android API for SyteRix CBGeoRoadLocation implementation.
* 
* This class is used to locate a point in a road network.
* Unlike GPS positions,a positions on a road
* network contents the orientation of the road on the point.
* 
*/
public class GeoRoadLocation {
	/**
	 * Null only after the default constructor. Every getter then throws NullPointerException.
	 */
	protected CBGeoRoadLocation cbgeoRoadLocation;

  /**
   * Default constructor. Creates an empty geo road location.
   */ 
  public GeoRoadLocation() {
    cbgeoRoadLocation = null;
  }

 
	public GeoRoadLocation(CBGeoRoadLocation cbgeoRoadLocation) {
		// Builds a new CBGeoRoadLocation from the argument instead of storing the argument itself.
		this.cbgeoRoadLocation = new CBGeoRoadLocation(cbgeoRoadLocation);
	}
	
	public GeoRoadLocation copy() {
		// An empty location copies to null, not to another empty GeoRoadLocation.
		if (cbgeoRoadLocation == null) {
			return null;
		}
		GeoRoadLocation newGeoRoadLocation = new GeoRoadLocation();
		newGeoRoadLocation.cbgeoRoadLocation = cbgeoRoadLocation.copy();
		// Makes the new wrapper owner of the native object returned by copy(), so it is released
		// along with that wrapper.
		newGeoRoadLocation.cbgeoRoadLocation.swigCMemOwn = true;
		return newGeoRoadLocation;	
	}
    
 /**
  * returns GeoPosition
  * 
  * @return geopoint location
  */
	public GeoPoint getGeoPoint() {
		return new GeoPoint(cbgeoRoadLocation.getLongPoint());
	}
  
  /**
  * returns the orientation of the street, in degrees, from north
  * 
  * @return desired angle
  */
  public short getAngle() {
		return cbgeoRoadLocation.getAngle();
	}
	
  /**
   * rotate angle
   * 
   */
  public void rotate() {
		cbgeoRoadLocation.rotate();
	}
	
 /**
  * returns the road on which the point appears: EB_ROAD_SIDE_UNKNOWN,
  * unless the user specifically asks to be located according to the base side
  * or the rear side of the road
  * 
  * @return roadside
  */
	public EB_ROAD_SIDE getRoadSide() {
		// An IllegalArgumentException, as thrown for a native side value with no matching
		// constant, is reported as null. toString then prints "null".
		try {
			return cbgeoRoadLocation.getRoadSide();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

 /**
  * returns true if the location is of waypoint type
  *
  * @return true if the location is of waypoint type, otherwise false.
  */
  public boolean isWaypoint() {
    return cbgeoRoadLocation.isWaypoint();
  }

  @Override
  /**
   * Generates GeoRoadLocation as string
   * 
   * @return String 
   * 
   * @category override
   */  
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("\tStreet Angle : " + getAngle() + "\n");
    stringBuilder.append("\tRoad Side : " + getRoadSide() + "\n");
    stringBuilder.append("\tLatitude : " + getGeoPoint().getLatitude() + "\n");
    stringBuilder.append("\tLongitude : " + getGeoPoint().getLongitude() + "\n");
    return stringBuilder.toString();
  }
}
