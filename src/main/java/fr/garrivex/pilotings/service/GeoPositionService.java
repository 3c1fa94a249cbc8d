/*
 * Runs position tracking as a service built on BaseService. On creation it builds a notification
 * and, when one is returned, moves the service to the foreground. startWorkers configures the
 * shared Gps and LoggerPosition singletons from the start Bundle only if the logger is not yet
 * configured, then starts the sending thread and the logging thread. onDestroy stops both, and
 * every start or stop helper does nothing while the logger is null.
 */
package fr.garrivex.pilotings.service;

import android.app.Notification;
import android.os.Bundle;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.LoggerPosition;
import fr.garrivex.pilotings.R;

public class GeoPositionService extends BaseService {

	private static Logger LOG = LoggerFactory.getLogger(GeoPositionService.class);

	/**
	 * Bundle keys read by startWorkers; client_id, imei, vehicule_id and path_to_interface are
	 * read with literal keys instead.
	 */
	public static final String TIME_TO_TAKE_POS = "time_to_take_pos";
	public static final String DIST_TO_TAKE_POS = "dist_to_take_pos";
	public static final String CAP_TO_TAKE_POS = "cap_to_take_pos";
	public static final String TIME_TO_SEND_POS = "time_to_send_pos";
	public static final String TAKE_POS_BY_DIST = "take_pos_by_dist";
	public static final String TAKE_POS_BY_CAP = "take_pos_by_cap";
	public static final String TAKE_POS_BY_DATE = "take_pos_by_date";

	/**
	 * Null until the first startWorkers call configures it.
	 */
	private LoggerPosition positionLogger;
	@Override
	public void onCreate() {
		super.onCreate();
		Notification n = getNotification("Service Geomobile", "La geolocalisation est active", R.drawable.current_pos);
		// startForeground runs only when getNotification returned a notification.
		if (n != null) {
			startForeground(12345678, n);
		}
	}


	/**
	 * The GPS is configured before the logger. timeToTakePos is passed both as the logger's
	 * interval and as the by-date interval, and the client id is sent as text, e.g. 42 becomes
	 * "42".
	 */
	private void initLogger(int timeToTakePos, int distToTakePos, int capToTakePos, int timeToSendPos, boolean takePosByDist, boolean takePosByCap, long clientID, String imei, String vehiculeID,
							String translationPath, boolean takePosByDate) {

		Gps.getInstance().configure(getApplicationContext());
		positionLogger = LoggerPosition.getInstance();
		positionLogger.configure(getApplicationContext(), timeToTakePos, timeToSendPos, imei, translationPath, 1, vehiculeID);
		positionLogger.setIMEI(imei);
		positionLogger.setIdUser(clientID + "");
		positionLogger.setGetByDate(takePosByDate, timeToTakePos);
		positionLogger.setGetByMeters(takePosByDist, distToTakePos);
		positionLogger.setGetByCap(takePosByCap, capToTakePos);
	}

	@Override
	protected boolean isArgsValid(Bundle args) {
		return args != null
				&& args.containsKey("client_id") && args.getLong("client_id") > 0
				&& args.containsKey("imei") && args.getString("imei") != null && !args.getString("imei").isEmpty()
				&& args.containsKey("path_to_interface") && args.getString("path_to_interface") != null && !args.getString("path_to_interface").isEmpty();
	}

	@Override
	protected void startWorkers(Bundle args) {
		LOG.error("Start tracking service with args : " + args);
		// Configures only on the first start or when the logger says it is not configured, so a
		// later start with different arguments keeps the earlier settings.
		if (positionLogger == null || !positionLogger.isConfigured())
			initLogger(args.getInt(TIME_TO_TAKE_POS), args.getInt(DIST_TO_TAKE_POS), args.getInt(CAP_TO_TAKE_POS),
					args.getInt(TIME_TO_SEND_POS), args.getBoolean(TAKE_POS_BY_DIST), args.getBoolean(TAKE_POS_BY_CAP),
					args.getLong("client_id"), args.getString("imei"), args.getString("vehicule_id"),
					args.getString("path_to_interface"), args.getBoolean(TAKE_POS_BY_DATE)
			);
		LOG.error("startThreadSendTrame via service");
		// Sending starts before logging; both go through the same positionLogger.
		startThreadSendTrame();
		LOG.error("startThreadGetTrame via service");
		startThreadGetTrame();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG.error("onDestroy service");
		// on arrete tous les threads
		stopThreadGetTrame();
		stopThreadSendTrame();
	}

	/**
	 * Start the thread which send the trame
	 */
	public void startThreadSendTrame() {
		if (positionLogger != null)
			positionLogger.startSendingTrame();
	}

	/**
	 * Start the thread which ask the GPS.
	 * Send trames to the thread which send trames.
	 */
	public void startThreadGetTrame() {
		if (positionLogger != null)
			positionLogger.startLogging();
	}



	/**
	 * Stop the thread which get informations from GPS
	 */
	public void stopThreadGetTrame() {
		if (positionLogger != null)
			positionLogger.stopLogging();
	}



	/**
	 * Counterpart of startThreadSendTrame; it does nothing when the logger was never set up.
	 */
	public void stopThreadSendTrame() {
		if (positionLogger != null)
			positionLogger.stopSendingTrame();
	}

}
