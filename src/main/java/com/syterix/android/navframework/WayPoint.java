package com.syterix.android.navframework;

/**
 * A waypoint is a positional destination that the routing engine snaps to the nearest road in the routing network.
 */
public class WayPoint  {

    /**
     * Road name is appended only when the native structure has one.
     */
    @Override
    public String toString() {   	
        GeoPoint p = new GeoPoint(_wayPoint.getMPos());
        String  pos;
    	pos ="Position: " + p.toString() + "\n";
    	pos+="Radius: " + getRadius() + "\n";
    	pos+="Angle: " + getAngle() + "\n";
        if(getRoadName()!=null){
        	pos+=
        	"Road name:" + getRoadName() + "\n";
        }
    	return pos;
    }
    /**
     * Constructor for a simple waypoint without additional features.
     * @param lat Latitude of this waypoint.
     * @param lon Longitude of this waypoint.
     * @param radius Radius of this waypoint.
     * @param angle Angle of this waypoint.
     */
    public WayPoint(double lat, double lon,long radius,short angle){
    	// The _wayPoint field initializer runs right after super(), so the native structure
    	// already exists when these setters are called.
    	super();
    	_wayPoint.setMRadius(radius);
    	_wayPoint.setMAngle(angle);
    	_wayPoint.setMPos(GeoPoint.create(lat, lon)._wgs84Point());
    }
    
    /**
     * Constructor for a extended waypoint.
     * @param lat Latitude of this waypoint.
     * @param lon Longitude of this waypoint.
     * @param radius Radius of this waypoint.
     * @param angle Angle of this waypoint.
     * @param alertRadius Alert radius of this waypoint.
     * @param avoidUTurn No U-turn restrictions are checked at waypoint leaving direction.
     * @param useStartAngle At the waypoint the angle of the approaching way needs to correspond to the passed angle(used condition while leaving).
     * @param useStopRoadSide At the waypoint the road side (right/left) of the waypoint needs to fit to the passed road side of the waypoint.
     * @param ignoreTrafficDirections Traffic directions are ignored at waypoint leaving direction.
     */
    public WayPoint(double lat, double lon,long radius,short angle,long alertRadius,boolean avoidUTurn,boolean useStartAngle,boolean useStopRoadSide,boolean ignoreTrafficDirections){
    	// Chaining to the simple constructor sets position, radius and angle first. Each boolean
    	// flag is stored as the YES or NO status.
    	this(lat,lon,radius,angle);
    	_wayPoint.setMAlertRadius(alertRadius);
    	_wayPoint.setMAvoidUTurn(avoidUTurn?EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES:EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_NO);
    	_wayPoint.setMUseStartAngle(useStartAngle?EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES:EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_NO);
    	_wayPoint.setMUseStopRoadSide(useStopRoadSide?EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES:EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_NO);
    	_wayPoint.setMIgnoreTrafficDirections(ignoreTrafficDirections);
    }
    
    /**
     * Constructor for a extended waypoint.
     * @param lat Latitude of this waypoint.
     * @param lon Longitude of this waypoint.
     * @param radius Radius of this waypoint.
     * @param angle Angle of this waypoint.
     * @param alertRadius Alert radius of this waypoint.
     * @param avoidUTurn No U-turn restrictions are checked at waypoint leaving direction.
     * @param useStartAngle At the waypoint the angle of the approaching way needs to correspond to the passed angle(used condition while leaving).
     * @param useStopRoadSide At the waypoint the road side (right/left) of the waypoint needs to fit to the passed road side of the waypoint.
     * @param ignoreTrafficDirections Traffic directions are ignored at waypoint leaving direction.
     * @param ignoreRoadBlocks Road blocks are ignored while leaving.
     * @param ignoreRestrictions Restrictions are ignored at waypoint leaving direction.
     * @param ignorePoint Ignores conditions at all (leaving direction of waypoint is ignored at all).
     */
    public WayPoint(double lat, double lon,long radius,short angle,long alertRadius,boolean avoidUTurn,boolean useStartAngle,boolean useStopRoadSide,boolean ignoreTrafficDirections,boolean ignoreRoadBlocks,boolean ignoreRestrictions,boolean ignorePoint){
    	// All nine earlier settings are applied first, and then the three ignore flags.
    	this(lat,lon,radius,angle,alertRadius,avoidUTurn,useStartAngle,useStopRoadSide,ignoreTrafficDirections);
    	_wayPoint.setMIgnoreRoadBlocks(ignoreRoadBlocks);
    	_wayPoint.setMIgnoreRestrictions(ignoreRestrictions);
    	_wayPoint.setMIgnorePoint(ignorePoint);
    	
    }
    
    /**
     * Constructor for a simple waypoint without additional features and a road name.
     * @param lat Latitude of this waypoint.
     * @param lon Longitude of this waypoint.
     * @param radius Radius of this waypoint.
     * @param angle Angle of this waypoint.
     * @param roadName Name of the road this waypoint is linked to.
     */
    public WayPoint(double lat, double lon,long radius,short angle,String roadName){
    	// The name is wrapped in a new native string and stored on the structure.
    	this(lat,lon,radius,angle);
    	_wayPoint.setMRoadName(new CBString(roadName));
    }
    /**
     * Gets the native structure.
     */
    public TB_WGS84_WAYPOINT _wayPoint(){
    	return _wayPoint;
    }
    /**
     * Gets the latitude of this waypoint.
     */
    public double getLatitude(){
		// Each call wraps the current native position in a new GeoPoint.
		return (new GeoPoint(_wayPoint.getMPos())).getLatitude();
	}
	/**
	 * Gets the longitude of this waypoint.
	 */
	public double getLongitude(){
		return (new GeoPoint(_wayPoint.getMPos())).getLongitude();
	}
	/**
	 * Gets the radius of this waypoint.
	 */
	public long getRadius(){
		return _wayPoint.getMRadius();
	}
	/**
	 * Gets the angle of this waypoint.
	 */
	public short getAngle(){
		return _wayPoint.getMAngle();
	}
	/**
	 * Gets the road name.
	 */
	public String getRoadName(){
		// Null when the native structure returns no string pointer.
		CBString roadName = _wayPoint.getMRoadName();
		return (roadName!=null)?roadName.toString():null;
	}
	/**
	 * Gets the alert radius of this waypoint.
	 */
	public long getAlertRadius(){
		return _wayPoint.getMAlertRadius();
	}
	/**
	 * Gets the avoid U turn feature of this waypoint.
	 */
	public boolean getAvoidUTurn(){
			// Only YES maps to true. Any other status reads as false.
			return _wayPoint.getMAvoidUTurn()==EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES;    	
	}
	/**
	 * Gets the use start angle feature of this waypoint.
	 */
	
	public boolean getUseStartAngle(){
			return _wayPoint.getMUseStartAngle()==EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES;    	
	}
	/**
	 * Gets the stop side feature of this waypoint.
	 */
	public boolean getUseStopRoadSide(){
		return _wayPoint.getMUseStopRoadSide()==EB_RNC_WAYPOINT_STATUS.EB_RNC_WAYPOINT_YES;    	
	}
	/**
	 * Indicates if the traffic direction should be ignored.
	 */
	public boolean getIgnoreTrafficDirection(){
		return _wayPoint.getMIgnoreTrafficDirections();
	}
	/**
	 * Indicates if road blocks should be ignored.
	 */
	public boolean getIgnoreRoadBlocks(){
		return _wayPoint.getMIgnoreRoadBlocks();
	}
	/**
	 * Indicates if restrictions should be ignored.
	 */
	public boolean getIgnoreRestrictions(){
		return _wayPoint.getMIgnoreRestrictions();
	}
	/**
	 * Indicates if the whole point should be ignored.
	 */
	public boolean getIgnorePoint(){
		return _wayPoint.getMIgnorePoint();
	}
	/**
	 * Owned native structure, created with each WayPoint. WayPoint has no delete method of its
	 * own, so the memory is released only when the wrapper is deleted or finalized.
	 */
	private TB_WGS84_WAYPOINT _wayPoint=new TB_WGS84_WAYPOINT();
}
