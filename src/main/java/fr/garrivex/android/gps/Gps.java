package fr.garrivex.android.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Used through getInstance. stop drops the instance, so the next getInstance starts from zeroed
 * fields. The callback list is static and shared by all instances.
 */
public class Gps {
	
	public static String COUGAR_FORMAT = "Cougar";
	public static String GEOTRANS_FORMAT = "Geotrans";
	public static String DEBUG_FORMAT = "Debug";
	
	private final static int SECONDS_TO_MILLISECONDS = 1000;
	
	private static Logger LOG = LoggerFactory.getLogger(Gps.class);
		
	private boolean isGpsRunning = false;
	private boolean isGpsFixOK = false;
	
	double x /* a revoir*/,y = 0 ,z = 0;
	float speed = 0; // vitesse en m/s
	double cap = 0;
	private int nbSat = 0;
	private double altitude = 0;
	private long datetime;
	private float accuracy;
    private int cmptTrame=0;
		
	private long minTime = 1 * SECONDS_TO_MILLISECONDS; // temps minimum entre les mises a jour de la position
	private float  minDistance = 0; //  différence minimum entre les positions En  metres
	private LocationProvider mProvider ;
	LocationManager mLocationManager;
	private LocationListener locationListener = null;
	private GnssStatus.Callback gnssCallback = null;
	private float distanceParcourue=0;
	private Gps () {}
	private Date beginDate=null;
	
	
	private static Gps myself = null;

	private static ArrayList<GPSChangeCallback> parents = null; // liste de interface à activer lors de la mise a jour de la position de l'opérateur
	private Date dateDebut;
	
	/**
	 * Keeps nothing from manager and is not the instance getInstance returns. Its fields stay at
	 * their defaults until configure is called.
	 */
	public Gps(LocationManager manager) {}
	
	public static interface GPSChangeCallback {
		void posUpdatedSoDoSomething();
	}

	private void posUpdatedSoDoSomething() {
		if (parents != null) {
			for (GPSChangeCallback gpsCallBack : parents)
				gpsCallBack.posUpdatedSoDoSomething();
		}
	}
	
	public void addNewParent(GPSChangeCallback gpsCallBack) {
		if (parents == null)
			parents = new ArrayList<GPSChangeCallback>();
		parents.add(gpsCallBack);
	}
	
	public void removeOneParent(GPSChangeCallback gpsCallBack) {
		if (parents != null)
			parents.remove(gpsCallBack);
	}
	
	public void removeAllParents() {
		if (parents != null)
			parents.clear();
	}
	
	public double getX() {
		return x;
	}

	public double getLatDbl() {
		return x;
	}

	public double getLonDbl() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}
	
	/**
	 * Strings longer than 8 characters are cut to 7: 48.8566123 gives "48.8566", while "48.85661"
	 * is kept whole.
	 */
	public String getLattitude() {
		String lat = Double.toString(x);
		if (lat.length() > 8)
			lat = lat.substring(0, 7);
		return lat;
	}

	public double getY() {
		return y;
	}
	
  public String getLongitude() {
		String lon = Double.toString(y);
		if (lon.length() > 8)
			lon = lon.substring(0, 7);
		return lon;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}
		
	// Renvoi la vitesse en m/s 
	public String getSpeed() {
		return Float.toString(speed);
	}
	
	public float getVit() {
		return speed;
	}
	
	// Renvoi la vitesse en km/h
	public float getVitInKmPerHour() {
		// 10 m/s gives 36 km/h.
		return speed * 3.6f;
	}
	
	public String getCap() {
		// The bearing is truncated, not rounded: 359.7 gives "359".
		return Integer.toString((int)cap);
	}
	
	/**
	 * False only when both values are exactly 0, which is also the state before the first fix.
	 */
	public boolean isPositionValid() {
		return ((getLatDbl() == 0) && (getLonDbl() == 0)) ? false : true;
	}
	
	public void setCap(double cap) {
		this.cap = cap;
	}

	public String getAltitude() {
		return Double.toString(altitude);
	}
	
	public String getNbSatellite() {
		return Integer.toString(nbSat);
	}
	
	public static Gps getInstance() {
		if (myself == null) {
			myself = new Gps();
		}
		return myself;
	}
	
	/**
	 * Setup GPS
	 * 
	 * @param context
	 */
	public void configure(Context context) {
		configure(getLocationManager(context));
	}

	/**
	 * minDistance arrives as a long and is stored as a float in metres. Both values take effect
	 * only in the request made by the configure call below.
	 */
	public void configure(Context context, long minTime, long minDistance) {
		try {
			this.minTime = minTime;
			this.minDistance = minDistance;
		} catch (Exception e) {
			LOG.error("error configure gps time /distance : " + e.getMessage());
		}
		configure(getLocationManager(context));
	}

	/**
	 * GPS setup with the current minimum update time and minimum update distance
	 * 
	 * @param lm
	 */
	public void configure(LocationManager lm) {
		if (gnssCallback != null && mLocationManager != null) {
			mLocationManager.unregisterGnssStatusCallback(gnssCallback);
			mLocationManager.removeUpdates(locationListener);
		}
		this.mLocationManager = lm;
		// GnssStatus replaces GpsStatus, which Android refuses from target API 30.
		gnssCallback = new GnssStatus.Callback() {
			@Override
			public void onSatelliteStatusChanged(GnssStatus status) {
				// Counts only satellites used in the fix, recounted from zero on each
				// satellite status event.
				nbSat = 0;
				for (int i = 0; i < status.getSatelliteCount(); i++) {
					if (status.usedInFix(i))
						nbSat++;
				}
			}

			@Override
			public void onStarted() {
				isGpsRunning = true;
			}

			@Override
			public void onStopped() {
				isGpsRunning = false;
				nbSat = 0;
				isGpsFixOK = false;
			}
		};
		mLocationManager.registerGnssStatusCallback(gnssCallback);

		locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				LOG.debug("onStatusChanged in GPS, dateGPS : "+getDatetime(DEBUG_FORMAT)+" || vitesse : "+Gps.getInstance().getSpeed());

				if(status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE){
					LOG.debug("onStatusChanged in GPS : unavailable => speed = 0, dateGPS : "+getDatetime(DEBUG_FORMAT)+" || vitesse : "+Gps.getInstance().getSpeed());
					nbSat = 0;
					speed=0.0f;
					isGpsFixOK = false;
				}
				else if(status == LocationProvider.AVAILABLE){
					try{
					// With no extras this throws, and nbSat keeps its previous value.
					nbSat = extras.getInt("satellites");
					}catch(Exception e){
                    e.getMessage()/* nothing to do */;
					}
					LOG.debug("onStatusChanged in GPS : available => nbSat = "+ nbSat +", dateGPS : "+getDatetime(DEBUG_FORMAT)+" || vitesse : "+Gps.getInstance().getSpeed());
				}
				// Callbacks run on every status change, not only on new positions.
				posUpdatedSoDoSomething();
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
                try {
		    	// A missing "satellites" extra gives 0. Null extras throw and keep the previous
		    	// count.
		    	nbSat = location.getExtras().getInt("satellites");
				} catch (Exception e) {
		    		e.getMessage(); // nothing to do
				}
				LOG.debug("onLocationChanged in GPS, dateGPS : "+getDatetime(DEBUG_FORMAT)+" || vitesse : "+Gps.getInstance().getSpeed()+"Location="+location.toString());
				float[] resultDistancePoint = new float[3];

				// The distance runs from the previously stored position to this one, so it must be
				// added before x and y are overwritten below. It counts only when both positions
				// are nonzero and at least 3 satellites were seen; otherwise 0 is added.
				resultDistancePoint[0]=0;
				// Calcul de la distance parcouru
				if (x != 0 && y != 0){
					if(location.getLatitude() != 0 && location.getLongitude() != 0 && nbSat >= 3){
					Location.distanceBetween(x, y, location.getLatitude(), location.getLongitude(), resultDistancePoint);
					}
				}
				
				if(resultDistancePoint[0] >= 0){
					distanceParcourue+=resultDistancePoint[0];
				}
				
				
				// date et heure de début du déplacement
				if ( x == 0 && y == 0 ){
					// Set on the first fix, when no position has been stored yet. getDeltaTime
					// measures from here.
					beginDate = new Date();

				}
				// Stockage de la position puis envoie vers les parents
				if(nbSat >= 0){ 
					LOG.debug("onLocationChanged in GPS : nbSat >= 3, dateGPS : "+getDatetime(DEBUG_FORMAT)+" || vitesse : "+Gps.getInstance().getSpeed());
					x = location.getLatitude();
					y = location.getLongitude();
                    if ( cmptTrame < 50  ) {
                        LOG.info("From Gps : lat = " + x + "; lon = " + y);
                        cmptTrame ++ ;
                    }

					if (location.hasAltitude()) {
						z = location.getAltitude();
					}
					if (location.hasSpeed()) {
						speed = location.getSpeed(); 
					}
					if (location.hasBearing()) {
						cap = location.getBearing();
					}
					if (location.hasAccuracy()) {
						accuracy = location.getAccuracy();
					}
					// z and altitude hold the same value; z is returned as a number and altitude
					// as a string.
					if (location.hasAltitude()) {
						altitude = location.getAltitude();
					}
					datetime = location.getTime();
				}
				posUpdatedSoDoSomething();
				isGpsFixOK = true;
		
			}
		};
		
		 // getProvider returns null when the device has no GPS provider, and the next call then
		 // throws.
		 mProvider = this.mLocationManager.getProvider(LocationManager.GPS_PROVIDER);

		this.mLocationManager.requestLocationUpdates(
			mProvider.getName(), minTime, minDistance, locationListener);
	}
	/**
	 * @return accuracy of the latest position
	 */
	public float getAccuracy() {
		return accuracy;
	}
	
	/**
	 * @return distance between begin of movement and current point
	 */
	public float getDistanceParcourue() {
		return distanceParcourue;
	}
	
	/**
	 * @return duration of movement in seconds
	 */
	public float getDeltaTime() {
		// Seconds since the first fix: 90500 ms gives 90.5. Returns 0 before any fix.
		Date current = new Date();

		if ( beginDate != null )
			return (float) (current.getTime() - beginDate.getTime())/1000f;

		return 0f;
	}
	
	/**
	 * Stop GPS location update<br>
	 * and stop location update
	 */
	public void stop() {
		
		// If configure was never called, removeUpdates throws. The distance reset, callback
		// clearing and instance drop below are then all skipped.
		try {
		
		mLocationManager.removeUpdates(locationListener);
		mLocationManager.unregisterGnssStatusCallback(gnssCallback);
		distanceParcourue=0;
		removeAllParents();
		myself = null;
		
		} catch ( Exception e ) {
			LOG.error("error when stopping GPS : " + e.getMessage());
		}
		
	}
	
	/**
	 * Same formats as {@link Gps#getDatetime(String)}, applied to the time of the latest position.
	 * @see Gps#getDatetime(String)
	 * @param format
	 */
	public String getDatetimeGPSFormat(String format) {

		// An unknown format returns the raw milliseconds, unlike getDatetime, which returns "". A
		// null format throws.
		if (format.equals(COUGAR_FORMAT)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			return sdf.format(new Date(this.datetime));
		}

		if (format.equals(GEOTRANS_FORMAT)) {
			// Milliseconds are floored to seconds first: 1000000000999 ms gives 1000000000 −
			// 315964800 = 684035200.
			return String.valueOf((this.datetime/1000) - 315964800);
		}
		return "" + this.datetime;
	}

	/**
	 * Get current DateTime in defined format.<br> 
	 * Formats : <br> Cougar : yyyyMMddHHmmss (GMT) <br> Geotrans : seconds since epoch minus 315964800 <br>
	 * Debug : dd-MM-yyyy HH:mm:ss (GMT) <br>
	 * 
	 * @param format : one of COUGAR_FORMAT, GEOTRANS_FORMAT, DEBUG_FORMAT
	 * @return the formatted date, or an empty string for an unknown format
	 */
	public static String getDatetime(String format) {

		// A null format throws. Cougar and Debug are both printed in GMT.
		if (format.equals(COUGAR_FORMAT)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			return sdf.format(new Date());
		}

		if (format.equals(GEOTRANS_FORMAT)) {
			return String.valueOf((new Date().getTime()/1000) - 315964800);
		}
		
		if (format.equals(DEBUG_FORMAT)) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			return sdf.format(new Date());
		}
		return "";
	}

	/**
	 * Get GPS start state <br>
	 * 
	 * @return true is running<br>
	 *         false if not
	 */
	public boolean isGpsStarted() {
		return isGpsRunning;
	}
	/**
	 * Get the nb of satellite <br>
	 * 
	 * @return the nb of satellite
	 */
	public int getNbSat() {
		return nbSat;
	}
	
	/**
	 * Set the nb of satellite <br>
	 * @param nb
	 */
	public void setNbSat(int nb) {
		nbSat = nb;
	}

	/**
	 * static methode for create LocationManager
	 *
	 */
	private static LocationManager getLocationManager(Context context) {

		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
