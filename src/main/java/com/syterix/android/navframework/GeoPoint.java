package com.syterix.android.navframework;

/**
 * Android API for SyteRix TB_POINT implementation.
 *
 * This class represent a point using world referential
 * or SVS centered individual map referential.
 *
 * You can pass a GeoPoint to the methods of the lib 
 * that supports the use of the WGS84 world coordinates as well as 
 * methods that support the SVS map coordinates.
 * 
 */
public class GeoPoint {

	// precision = 10^6 => 6 digits as usual
	private final static double FACTOR = 1000000;
	
	/**
	 * Kept as integer degrees × 10^6, with MX the longitude and MY the latitude. SVS forms are
	 * computed from it on each request.
	 */
	private TB_WGS84_POINT _wgs84Point;
  
  /**
   * Assign a GEO point from a client coordinates
   *
   * @param wgs84Point Client coordinates in WGS84 10e6
   */
	public GeoPoint(TB_WGS84_POINT wgs84Point) throws IllegalStateException {
		// Needs the engine loaded. create() goes through here, so it throws the same way.
		if (CBRNC.getInstance() == null)
			throw new IllegalStateException("The navigation engine has not done loading.");
		_wgs84Point = wgs84Point;
	}
  
  /**
   * Assign a GEO point from a SVS coordinates
   *
   * @param longPoint SVS coordinates in 2D_LONG
   */
	public GeoPoint(TB_2D_LONGPOINT longPoint) {
		_wgs84Point = new TB_WGS84_POINT();
		int[] x = new int[1];
		int[] y = new int[1];
		// One-element arrays serve as out parameters for the converted x and y. The result depends
		// on the current geo scale.
		CBRNC.convertSVSToClient(longPoint, x, y, CBMapsLoader.getInstance().getGeoScale());
		_wgs84Point.setMX(x[0]);
		_wgs84Point.setMY(y[0]);
	}
	
  /**
   * Assign a GEO point from a SVS coordinates 
   *
   * @param dblPoint SVS coordinates in 2D_DBL
   */
	public GeoPoint(TB_2D_DBLPOINT dblPoint) {
		_wgs84Point = new TB_WGS84_POINT();
		int[] x = new int[1];
		int[] y = new int[1];
		CBRNC.convertSVSToClient(dblPoint, x, y, CBMapsLoader.getInstance().getGeoScale());
		_wgs84Point.setMX(x[0]);
		_wgs84Point.setMY(y[0]);
	}
	
  /**
   * creates a GEO point from coordinates in degrees
   * 
   * @param lat the latitude in degrees
   * @param lon the longitude in degrees
   */	
	public static GeoPoint create(double lat, double lon) throws IllegalStateException {
		TB_WGS84_POINT wp = new TB_WGS84_POINT();
		// Scales and truncates toward zero: 48.8583701 gives 48858370, and -2.3456789 gives
		// -2345678. ±180 × 10^6 fits in an int.
		wp.setMX((int)(lon * FACTOR));
		wp.setMY((int)(lat * FACTOR));
		return new GeoPoint(wp);
	}
  
  /**
   * returns the coordinates of a position in TB_WGS84 point
   * 
   * @return wgs84 point 
   */	
	public TB_WGS84_POINT _wgs84Point() {
		// Returns the held object itself, so changing it changes this point.
		return _wgs84Point;
	}

  /**
   * returns the coordinates of a position in TB_2D_DBLPOINT SVS
   * 
   *  @return _dblPoint svs dbl point
   */
	public TB_2D_DBLPOINT _dblPoint() {
		if (CBMapsLoader.getInstance() == null) {
			throw new IllegalStateException("The navigation engine has not done loading.");
		}
		TB_2D_DBLPOINT convertedPoint = new TB_2D_DBLPOINT();
		// Each call converts anew with the geo scale in effect now and returns a fresh point.
		CBRNC.convertClientToSVS(_wgs84Point.getMX(), _wgs84Point.getMY(), convertedPoint, CBMapsLoader.getInstance().getGeoScale());
		return convertedPoint;
	}
	
  /**
   * returns the coordinates of a position in TB_2D_LONGPOINT SVS
   * 
   * @return _longPoint svs long point
   */
	public TB_2D_LONGPOINT _longPoint() {
		if (CBMapsLoader.getInstance() == null) {
			throw new IllegalStateException("The navigation engine has not done loading.");
		}
		TB_2D_LONGPOINT convertedPoint = new TB_2D_LONGPOINT();
		CBRNC.convertClientToSVS(_wgs84Point.getMX(), _wgs84Point.getMY(), convertedPoint, CBMapsLoader.getInstance().getGeoScale());
		return convertedPoint;
	}
		
  /**
   * Returns the latitude in degrees
   * 
   * @return latitude
   */
	public double getLatitude() throws IllegalStateException {
		// Inverse of create(): 48858370 / 10^6 = 48.85837.
		return _wgs84Point.getMY() / FACTOR;		
	}
  /**
   * Returns the longitude in degrees
   * 
   * @return longitude
   */
	public double getLongitude() throws IllegalStateException {
		return _wgs84Point.getMX() / FACTOR;		
	}
 /**
  * Returns the distance between two points
  * 
  * @param geoPoint1
  * @param geoPoint2
  * 
  * @return distance
  */
	public static double distance(GeoPoint geoPoint1, GeoPoint geoPoint2) {
		if (CBMapsLoader.getInstance() == null) {
			throw new IllegalStateException("The navigation engine has not done loading.");
		}
		// Both points are converted to SVS with the current geo scale before the distance is
		// measured.
		return CBProjection.getDist(geoPoint1._dblPoint(), geoPoint2._dblPoint(), CBMapsLoader.getInstance().getGeoScale());
	}

  @Override
  /**
   * Generates GeoPoint as string
   * 
   * @return String 
   * 
   * @category override
   */
  public String toString() {
    double decimalLatitude = getLatitude();
    double decimalLongitude = getLongitude();
    int degreesLatitude = (int) Math.floor(Math.abs(decimalLatitude));
    int degreesLongitude = (int) Math.floor(Math.abs(decimalLongitude));
    // The fractional part is taken from the absolute value. For 48.8583: 2931.498 floors to 2931,
    // and 2931 % 60 gives 51 minutes. 175889.88 floors to 175889, and 175889 % 60 gives 29
    // seconds, printed as 48° 51' 29" N. Zero counts as N or E.
    int minutesLatitude = (int) Math.floor(Math.abs(60 * decimalLatitude)) % 60;
    int minutesLongitude = (int) Math.floor(Math.abs(60 * decimalLongitude)) % 60;
    int secondsLatitude = (int) Math.floor(Math.abs(3600 * decimalLatitude)) % 60;
    int secondsLongitude = (int) Math.floor(Math.abs(3600 * decimalLongitude)) % 60;
    return degreesLatitude + "° " + minutesLatitude + "' " + secondsLatitude + "\" " + (decimalLatitude >= 0? "N" : "S") + ", " +
                degreesLongitude + "° " + minutesLongitude + "' " + secondsLongitude + "\" " + (decimalLongitude >= 0? "E" : "W");
  }
}
