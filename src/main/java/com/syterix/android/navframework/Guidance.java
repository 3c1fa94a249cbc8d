/*
 * Keeps one shared guidance hub that turns navigation engine callbacks into calls on registered
 * GuidanceObserver objects. getGuidance builds the instance only after BeNavService exists and has
 * finished loading, then hands its inner BeNavGuidance to CBBeNavGuidance.setInstance so the
 * engine calls its overrides. Those overrides drop repeated state, instruction, road, speed limit
 * and speed values. Errors, via points, matched positions and GPS data are forwarded on every
 * call. One static lock guards creation, the observer list and the cached values, and observers
 * are called while it is held.
 */
package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Guidance instance. This instance is used to retrieve the current guidance information, or register/unregister callbacks to retrieve future guidance information. Its instantiation is a singleton:
 * <pre><blockquote><code>Guidance _guidance = Guidance.getGuidance();</code></blockquote></pre>
 * 
 * Now, this object can be used to add or delete guidance observers:
 * <pre><blockquote><code>GuidanceObserver obs = new GuidanceObserver() { ... };<br> _guidance.addObserver(obs);<br> /... <br> _guidance.removeObserver(obs);</code></blockquote></pre>
 */
public class Guidance {

	/**
	 * Returns the Guidance instance used to retrieve the current guidance information, or register/unregister callbacks to retrieve future guidance information
	 * 
     * @return the Guidance instance if it was successfully instantiated, null otherwise.
	 */
	public static Guidance getGuidance() {
		// The lock makes the check and the creation one step, so two threads cannot build two
		// instances or register two engine callbacks.
		_lock.lock();
		try {
			// Returns null until the service has loaded, and nothing is created before then, so
			// callers must retry later.
			if (BeNavService.getService() == null || !BeNavService.getService().doneLoading())
				return null;
			if (_Guidance == null) {
				_Guidance = new Guidance();
				// Runs once, when the instance is created, so the engine is given the callback
				// object exactly once.
				CBBeNavGuidance.setInstance(_Guidance._BeNavGuidance);
			}
			return _Guidance;
		} finally {
			_lock.unlock();
		}
	}
	
	/**
	 * Add a guidance observer.
	 * 
	 * @param observer - observer object
	 */
	public void addObserver (GuidanceObserver observer) {
		_lock.lock();
		try {
			// ArrayList accepts duplicates, so an observer added twice receives every event twice.
			_observers.add(observer);
		} finally {
			_lock.unlock();
		}
	}
	
	/**
	 * Removes a guidance observer.
	 * 
	 * @param observer - observer object
	 */
	public void removeObserver (GuidanceObserver observer) {
		_lock.lock();
		try {
			// ArrayList.remove drops only the first equal entry, so a twice-added observer needs
			// two removals.
			_observers.remove(observer);
		} finally {
			_lock.unlock();
		}
	}
	
	private Guidance() {
		_BeNavGuidance = new BeNavGuidance();
		_observers = new ArrayList<GuidanceObserver>();
	}
	
	private static Guidance _Guidance; // The unique Guidance instance
	private BeNavGuidance	_BeNavGuidance = null;
	private ArrayList<GuidanceObserver> _observers;
	/**
	 * Static and reentrant, so an observer running inside a callback may call addObserver or
	 * removeObserver on the same thread without deadlock.
	 */
	private static Lock		_lock = new ReentrantLock();
	
	private static class BeNavGuidance extends CBBeNavGuidance {
	    /**
	     * -1 means no value has been seen yet, so the first real value is forwarded; a first value
	     * of -1 is not.
	     */
	    private int mState = -1;
	    private int mMaxSpeed = -1;
	    private int mSpeed = -1;
	    private String mInstruction = null;
	    private String mRoadInfo = null;

		public BeNavGuidance() {	}
	    
		@Override
		public void stateChanged(int state) {
			_lock.lock();
			try {
				// Example: stateChanged(2) twice in a row notifies observers once, and a later
				// stateChanged(3) notifies them again.
				if (mState != state) {
					mState = state;
					if (_Guidance != null)
						for (GuidanceObserver observer : _Guidance._observers)
							observer.stateChanged(EB_NAV_STATE.swigToEnum(state));
				}
			} catch(Exception e) {
				// An exception from one observer ends delivery of this event to the observers
				// after it; the finally block still releases the lock.
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void error(int error) {
			_lock.lock();
			try {
				if (_Guidance != null)
					for (GuidanceObserver observer : _Guidance._observers)
						observer.error(EB_GUIDANCE_ERROR.swigToEnum(error));
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void newInstruction(String instr) {
			_lock.lock();
			try {
				// Null-safe inequality: notifies when the text changes, first appears or becomes
				// null; null to null and equal strings are ignored.
				if (((mInstruction != null) && (instr != null) && !mInstruction.equals(instr)) ||
					((mInstruction == null) && (instr != null)) ||
					((mInstruction != null) && (instr == null))) {
					mInstruction = instr;
					if (_Guidance != null)
						for (GuidanceObserver observer : _Guidance._observers)
							observer.newInstruction(instr);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void newRoadInfo(String roadInfo) {
			_lock.lock();
			try {
				// The same change test as newInstruction, applied to the road text.
				if (((mRoadInfo != null) && (roadInfo != null) && !mRoadInfo.equals(roadInfo)) ||
					((mRoadInfo == null) && (roadInfo != null)) ||
					((mRoadInfo != null) && (roadInfo == null))) {
					mRoadInfo = roadInfo;
					if (_Guidance != null)
						for (GuidanceObserver observer : _Guidance._observers)
							observer.newRoadInfo(roadInfo);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void newSpeedLimit(int speedLimit) {
			_lock.lock();
			try {
				// Example: limits of 50, 50, 70 produce two notifications, for 50 and for 70.
				if (mMaxSpeed != speedLimit) {
					mMaxSpeed = speedLimit;
					if (_Guidance != null)
						for (GuidanceObserver observer : _Guidance._observers)
							observer.newSpeedLimit(speedLimit);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void newSpeed(int speed) {
			_lock.lock();
			try {
				if (mSpeed != speed) {
					mSpeed = speed;
					if (_Guidance != null)
						for (GuidanceObserver observer : _Guidance._observers)
							observer.newSpeed(speed);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void viaPointReached(int point) {			
			_lock.lock();
			try {
				// Not filtered, so reaching the same point twice notifies twice.
				if (_Guidance != null)
					for (GuidanceObserver observer : _Guidance._observers)
						observer.viaPointReached(point);
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void matchedPos(CBGeoRoadLocation roadLoc, long time, long speed, long angle, long altitude, int routePart, int sat) {
			_lock.lock();
			try {
				// A null engine location reaches observers as null, as GuidanceObserver documents;
				// otherwise it is wrapped in a GeoRoadLocation.
				GeoRoadLocation lroadLoc = null;
				if (roadLoc != null)
					lroadLoc = new GeoRoadLocation(roadLoc);
				if (_Guidance != null)
					for (GuidanceObserver observer : _Guidance._observers)
						observer.matchedPos(lroadLoc, time, speed,angle, altitude, routePart, sat);
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}

		@Override
		public void refreshGPSData(long time, TB_2D_LONGPOINT wgs84point, int altitude,	float speed, short gpsqi, short satused, float hdop, short angle, int error, int satellitesInView) {
			_lock.lock();
			try {
				GeoPoint point = new GeoPoint(wgs84point);
				// Packs the separate callback values into the TB_GPS_INFO form, which GPSInfo
				// wraps.
				TB_GPS_INFO tmpGPSInfo = new TB_GPS_INFO();
				tmpGPSInfo.setMTime(time);
				tmpGPSInfo.setMAltitude(altitude);
				tmpGPSInfo.setMPos(point._wgs84Point());
				// The record is built from a live callback, so its host error is NONE.
				tmpGPSInfo.setMError(EB_NAV_HOST_ERROR.NONE);
				tmpGPSInfo.setMSpeed(speed);
				tmpGPSInfo.setMGPSQI(gpsqi);
				tmpGPSInfo.setMSatUsed(satused);
				tmpGPSInfo.setMHDOP(hdop);
				tmpGPSInfo.setMAngle(angle);
				// The int error argument becomes the GPS status enum, not the host error field.
				tmpGPSInfo.setMGPSStatus(EB_GPS_STATUS.swigToEnum(error));
				tmpGPSInfo.setMSatellitesInView(satellitesInView);
				GPSInfo gpsInfo = new GPSInfo(tmpGPSInfo);
				if (_Guidance != null)
					for (GuidanceObserver observer : _Guidance._observers)
						observer.refreshGPSData(gpsInfo);
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				_lock.unlock();
			}
		}
	}
}
