package com.syterix.android.navframework;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
* Class representing GPS information.
* 
*/
public class GPSInfo {
	/**
	 * Stores the reference passed in, and every getter reads through it on each call.
	 */
	TB_GPS_INFO _gpsInfo;
	
  /**
   * constructor.
   * 
   * @param gpsInfo GPS infos 
   * 
   */
	public GPSInfo(TB_GPS_INFO gpsInfo) {
		_gpsInfo = gpsInfo ;
	}
 
 /**
  * Returns the time in UTC
  * 
  * @return time date
  */
	public Date getTime() {
		// The native time is in seconds, and Date wants milliseconds. The cast comes first so the
		// product is computed in long: 3,000,000 s × 1000 = 3,000,000,000 would not fit in an int.
		return new Date((long)_gpsInfo.getMTime() * 1000);
	}
  
  /**
   * returns the GPS position
   * 
   * @return position
   */
	public GeoPoint getPos() {
		return new GeoPoint(_gpsInfo.getMPos());		
	}
  
  /**
   * returns the altitude in meters
   * 
   * @return altitude
   */
	public int getAltitude() {
		return _gpsInfo.getMAltitude();
	}
  
  /**
   * returns the speed in km/h
   * 
   * @return speed
   */
	public float getSpeed() {
		return _gpsInfo.getMSpeed();
	}
  
  /**
   * returns the GPS quality indicator
   * 
   * @return quality indicator
   */
	public short getGPSQI() {
		return _gpsInfo.getMGPSQI();
	}
  
  /**
   * returns the number of satellites used
   * 
   * @return satellite
   */
	public short getSatUsed() {
		return _gpsInfo.getMSatUsed();
	}
  /**
   * returns the Horizontal Dilution Of Precision
   * 
   * @return hdop
   */
	public float getHDOP() {
		return _gpsInfo.getMHDOP();
	}
  
  /**
   * returns the vehicle angle
   * 
   * @return angle
   */
	public short getAngle() {
		return _gpsInfo.getMAngle();
	}
  
  /**
   * returns the GPS Status
   * 
   * @return status
   */
	public EB_GPS_STATUS getGPSStatus() {
		return _gpsInfo.getMGPSStatus();
	}
    
    /**
     * returns the number of satellites in view
     * @return satellite
     */
	public long getSatellitesInView() {
		return _gpsInfo.getMSatellitesInView();
	}
  
	@Override
  /**
   * toString gps infos
   * 
   */  
  public String toString() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    // Prints in GMT so the text shows the UTC value whatever the device time zone is.
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    String timeString = simpleDateFormat.format(getTime());

    return  "Position: " + getPos() + "\n" +
            "Time: " + timeString + "\n" +
            "Altitude: " + getAltitude() + " m\n" +
            "Speed: " + getSpeed() + " km/h\n" +
            "Angle: " + getAngle() + "˚ \n" +
            "GPS QI: " + getGPSQI() + "\n" +
            "HDOP: " + getHDOP() + "\n" +
            "Status: " + getGPSStatus() + "\n" +
            "Satellites used: " + getSatUsed() + "\n" +
            "Satellites in view: " + getSatellitesInView();
  }
}
