/*
 * Keeps the device's missions in three places: a list, a map keyed by on-device ID, and a DAO on
 * disk. It merges server mission fluxes into them and applies OT status changes with their side
 * effects. A polling thread fetches on a timer, or parses an embedded flux in demo mode, and runs
 * the merge. An update thread clears update flags and moves the files of finished missions and
 * flagged OTs into the interface folder. The merge and the update pass both hold the instance
 * lock, and results reach listeners through a Handler; configureManager must run first, since it
 * creates the DAO and the map.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMission;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import io.reactivex.functions.BiFunction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_geotransdial.flux.FluxMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxMissions;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import android.os.Bundle;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.FileTools;
import java.io.File;
import java.io.FilenameFilter;

/**
 * Holds the device's missions in a list and in a map keyed by on-device ID, and merges each
 * received mission flux into them. Every add or remove in the merge below is applied to both, so
 * they keep the same missions.
 *
 * cette classe gère les actions liées aux tournées
 */
public class MissionManager extends Manager {

	public static List<String> typesList = new ArrayList<>(); // Liste des différents types possibles de la mission


	// Rank of each status in the mission progress
	private static final SparseIntArray statusOrder = new SparseIntArray() {
		{
			// Statuses 4 and 5 share rank 2, so validateStatus lets either one follow the other. A
			// status with no entry here, such as 3 or 7, reads as rank 0 when it is the current
			// status, which is the SparseIntArray default. It reads as rank 100 when it is the
			// requested status, because validateStatus passes 100 as the default for the new
			// status.
			put(0, 0);
			put(1, 1);
			put(4, 2);
			put(5, 2);
			put(6, 3);
			put(13, 4);
			put(9, 5);
			put(12, 6);
			// Status 2 has the top rank, 7, so from 2 the only statuses that pass validateStatus
			// are those with no entry here, which rank 100. For example, 2 to 3 passes, while 2 to
			// 12 (rank 6) is refused.
			put(2, 7);
		}
	};

	// Actions run when an OT switches to a status; true means the status has already been sent with an anomaly
	private static final SparseArray<BiFunction<OT, Mission, Boolean>> statusActions = new SparseArray<BiFunction<OT,Mission, Boolean>>() {
		{
			// One formatter is captured by every action below and is used only to print the
			// already-present date in the exception messages.
			SimpleDateFormat logDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

			// Status 0 has no side effect; returning false lets forceStatus send the plain status
			// report.
			put(0, (ot, mission) -> false);

			// Stamps the start date with the current time. If a date is already set and the status
			// was not corrected, the action throws. forceStatus catches that, restores the state
			// and previous state the OT held before, and returns false, so the OT keeps its first
			// start date.
			put(1, (ot, mission) -> {
				if (ot.isStateCorrected() || ot.getDateDL() == null)
					ot.setDateDL(new Date());
				else {
					throw new IllegalStateException("OT has already a starting datetime : " + logDateFormat.format(ot.getDateDL()));
				}
				return false;
			});

			// Unlike the actions for 1, 4 and 6, this one does not look at isStateCorrected. An
			// end date that is already set always throws, which forceStatus turns into a rollback
			// and a false result.
			put(2, (ot, mission) -> {
				if (ot.getDateFL() == null)
					ot.setDateFL(new Date());
				else {
					throw new IllegalStateException("OT has already an ending datetime : " + logDateFormat.format(ot.getDateFL()));
				}

				Anomalie ano = (Anomalie)ot.getEvent("DeliveryAno");
				Evenement evt = (Evenement) ot.getEvent("DeliveryAnoLib");
				// When a DeliveryAno event is present, the state moves on to 7 before the anomaly
				// report is built, so the OT handed to the report builder already holds 7.
				// MoveAnomalieFilesToUpload is then called for the anomaly, and true tells
				// forceStatus to skip the plain report. Without an anomaly, the plain report for
				// status 2 follows. The DeliveryAnoLib event is passed as found and may be null.
				if (ano != null) {
					ot.setState(7);
					InterfaceCreator.getInstance().createEtatOTWithAnomaliePiloting(ot, mission, ano,evt,
							LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
							KelinaManager.getInstance());
					AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
					return true;
				} else  {
					return false;
				}
			});

			// Cancelling stamps no date. Only a cancelAno event triggers the anomaly report and
			// the file move; otherwise false lets forceStatus send the plain report for status 3.
			put(3, (ot, mission) -> {
				Anomalie ano = (Anomalie) ot.getEvent("cancelAno");
				Evenement evt = (Evenement) ot.getEvent("cancelEvent");

				if (ano != null) {
					InterfaceCreator.getInstance().createEtatOTWithAnomaliePiloting(ot, mission, ano,evt,LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
					AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
					return true;
				}
				return false;
			});

			// Stamps the on-site date under the same rule as status 1. A siteAno event switches
			// the state on to 5, and because this action returns false, forceStatus then sends the
			// plain report with the OT already at 5.
			put(4, (ot, mission) -> {
				if (ot.isStateCorrected() || ot.getDateOnSite() == null)
					ot.setDateOnSite(new Date());
				else {
					throw new IllegalStateException("OT has already an <on site> datetime : " + logDateFormat.format(ot.getDateOnSite()));
				}

				Anomalie ano = (Anomalie) ot.getEvent("siteAno");
				if (ano != null) {
					ot.setState(5);
				}
				return false;
			});

			// Stamps the delivery start date under the same rule as status 1. It reads the same
			// siteAno key as status 4, so an OT that went on site with an anomaly (and so reached
			// 5) gets the anomaly report here when it moves to 6. The true result then suppresses
			// the plain report.
			put(6, (ot, mission) -> {
				if (ot.isStateCorrected() || ot.getDateDD() == null)
					ot.setDateDD(new Date());
				else {
					throw new IllegalStateException("OT has already a starting delivery datetime : " + logDateFormat.format(ot.getDateDD()));
				}

				Anomalie ano = (Anomalie)ot.getEvent("siteAno");
				Evenement evt = (Evenement)ot.getEvent("siteEvent");
				if (ano != null ) {
					InterfaceCreator.getInstance().createEtatOTWithAnomaliePiloting(ot, mission, ano,evt,LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
					AnomalieManager.getInstance().MoveAnomalieFilesToUpload(ano);
					return true;
				}
				return false;
			});
		}
	};

	public final static int ID_TYPE_MISSION_PAV = 0;

	// the current mission on use
	/**
	 * Static, so every instance shares it. The merge below updates this current mission when a
	 * received mission matches it by ID or reference, and puts it back into the list and map if
	 * they no longer hold it.
	 */
	// tournée en cours d'observation
	public static Mission mMissionTmp = null;

	// DAO lié à la tournée.
	private DAOMission mDAOMission;
	/**
	 * Created on the first merge if still null. Removal always works on a copy of this list,
	 * because the merge changes it while walking it.
	 */
	// les différentes tournées gérées par le manager.
	private ArrayList<Mission> mLstMission = null;
	/**
	 * Holds the same missions as the list, keyed by on-device ID. getMissionOfIdLocal reads it,
	 * and restoreInstanceState uses it to find the current mission again. It is created in
	 * configureManager.
	 */
	private HashMap<Integer, Mission> mHashMapMission = null;
	// pour gérer le getMission.
	private boolean mOnFonction = false;

	// index de la tournée sélectionnée.
	private int mIdMissionSelected = -1;
	/**
	 * Last on-device ID handed out. Each created mission gets the pre-incremented value: at 0 the
	 * first mission gets 1, and at 12 the next gets 13. This method never lowers it, and removing
	 * a mission does not give its number back.
	 */
	// id local max.
	private int mMaxValueOfIDOnDevice = 0;
	// nombre de tournées envoyées
	private int mNumberOfSendingMission = 0;
	/**
	 * Put into the query string of both fetch URLs before the whole URL goes through
	 * HttpUtility.UrlEncode. They stay empty until setValue or restoreInstanceState fills them.
	 */
	private String mIdClient = "";
	private String mImei = "";
	/**
	 * Each task thread stores itself here when its run method starts, and the start sites only
	 * create a new task while the field is null. stopAllToExit interrupts and nulls both fields.
	 * The update task also nulls its own field in its finally block, so a later call can start
	 * another pass.
	 */
	private Thread mThreadGetMission = null;
	private Thread mUpdateMission = null;

	/**
	 * Day offsets given to LibUtils.getCalculatedDate for the start and end dates of the fetch
	 * window. They are read on every fetch, so a new value applies from the next poll. Both are
	 * also saved and restored with the instance state.
	 */
	private int mNbOfDayBeforeToday4RecupMiss = 0;
	private int mNbOfDayAfterToday4RecupMiss = 0;

	/**
	 * Listeners told about updates and received missions through missionUpdate and
	 * missionReceived; addOneParent keeps the list free of duplicates.
	 */
	private ArrayList<MissionManagerCallback> parents = new ArrayList<MissionManagerCallback>();
	/**
	 * This delay is in milliseconds.
	 */
	// temps entre 2 appels. automatique à 5 minutes
	private int time2Sleep = 5 * 60 * 1000; //5 min
	/**
	 * Chooses which request both fetch methods build. When true, it is the BAV tour endpoint with
	 * no date window. When false, it is the missions endpoint with a date window, OTs and
	 * complements.
	 */
	private boolean isTourneeBav = false;
	private String valueOfMissDemoPiloting = "1";

	/**
	 * handleMessage reads the flags back under these names, and the two task threads put the same
	 * literal strings into their bundles, so both sides must stay equal. A key that is absent
	 * reads as false.
	 */
	private final String MISSION_UPDATE 	= "MissUpdate";
	private final String MISSION_RECEIVED 	= "MissReceived";

	//Handler pour communiquer avec Le UI Thread
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		// Runs on the thread whose looper the no-argument Handler constructor bound when the
		// manager was built, so listeners are called there rather than on the task threads. When a
		// message carries both flags, update listeners are told first.
		@Override
		public void handleMessage(Message msg) {
			boolean MUpdate 	= msg.getData().getBoolean(MISSION_UPDATE);
			boolean MReceived	= msg.getData().getBoolean(MISSION_RECEIVED);
			if(MUpdate)
			{
				missionUpdate();
			}
			if(MReceived)
			{
				missionReceived();
			}
		}
	};

    /****
     * Methode qui permet de supprimer les donnees en memoire du producteur
     ****/
    @Override
    public void deleteData() {
        // Delegates to the DAO, which configureManager creates; calling this earlier dereferences
        // a null DAO.
        mDAOMission.deleteData();
    }

	// last step reached, reported in error logs
	private String lastStep = "";



	public int getNbOfDayBeforeToday4RecupMiss() {
		return mNbOfDayBeforeToday4RecupMiss;
	}

	/**
	 * Takes effect on the next fetch, when checkAvailaibilityOfMission builds the date window.
	 */
	public void setNbOfDayBeforeToday4RecupMiss(int nbOfDayBeforeToday4RecupMiss) {
		this.mNbOfDayBeforeToday4RecupMiss = nbOfDayBeforeToday4RecupMiss;
	}

	public int getNbOfDayAfterToday4RecupMiss() {
		return mNbOfDayAfterToday4RecupMiss;
	}

	public void setNbOfDayAfterToday4RecupMiss(int nbOfDayAfterToday4RecupMiss) {
		this.mNbOfDayAfterToday4RecupMiss = nbOfDayAfterToday4RecupMiss;
	}

	public boolean isTourneeBav() {
		return isTourneeBav;
	}

	public void setTourneeBav(boolean TourneeBav) {
		this.isTourneeBav = TourneeBav;
	}

	/**
	 * Loads the list through getAllMission if needed and returns the first mission whose ID string
	 * equals the decimal form of idMission. For example, 42 matches "42" but not "042". Returns
	 * null when nothing loads or nothing matches.
	 */
	public Mission getMissionById(int idMission) {
		List<Mission> missions = getAllMission();
		if (missions == null) {
			return null;
		}
		for (Mission mission : missions) {
			if (mission.getIDMission().equals(String.valueOf(idMission))) {
				return mission;
			}
		}
		return null;
	}

	/**
	 * Validates the move from the OT's current state and lets correctStatus replace the request
	 * when the OT sits at state 3. It records whether that replacement happened, hands the result
	 * to forceStatus and passes on its return value. A null OT or a backward move is logged with
	 * the current and previous states and returns false without changing anything.
	 */
	public boolean changeOTStatus(OT ot, Mission mission, int status) {

		// Written to accept a null OT; only the validation below rejects it.
		LOG.info("Changing ot" + (ot != null ? ot.getId() : null) + " status to " + status);
		if(validateStatus(ot, status)) {
			int correctedStatus = correctStatus(ot, mission, status);
			// True only when correctStatus picked a different status; the actions for 1, 4 and 6
			// then overwrite a date already set instead of throwing.
			ot.setStateCorrected(status != correctedStatus);
			return forceStatus(ot, mission, correctedStatus);
		}
		// The message carries the requested status and, when there is an OT, its current and
		// previous states, which is enough to see which rank rule refused the move.
		StringBuilder errorMessage = new StringBuilder("ot is not valid : status="+status);
		if (ot != null) {
			errorMessage.append(" currentStatus=");
			errorMessage.append(ot.getState());
			errorMessage.append(" previousStatus=");
			errorMessage.append(ot.getPrevState());
		}
		LOG.error(errorMessage.toString());
		return false;
	}

	/**
	 * Only an OT at state 3 with a recorded previous state is corrected: if the move from that
	 * previous state to the request would be invalid, the previous state is returned instead.
	 * Example: state 3, previous 6, request 4. validateStatus(3, 4) passes because 3 has rank 0,
	 * but validateStatus(6, 4) fails (rank 2 < rank 3). So 6 is returned, and the OT goes back to
	 * 6 with the corrected flag set.
	 */
	private int correctStatus(OT ot, Mission mission, int status) {
		if (ot.getState() == 3
				&& ot.getPrevState() >= 0
				&& ! validateStatus(ot.getPrevState(), status)) {
			return ot.getPrevState();
		}
		return status;
	}

	/**
	 *
	 * @param ot
	 * @param mission
	 * @param status
	 * @return true if the status has been applied; false if the status action failed, the status could not be sent
	 * or the OT doesn't belong to the mission
	 */
	private boolean forceStatus(OT ot, Mission mission, int status) {
		// The OT belongs to the mission in either of two cases. Its numeric mission ID matches the
		// mission's non-empty ID, or its mission reference is non-null and equals the mission's
		// reference. Example: an OT with mission ID 500 matches a mission whose ID is "500"; an OT
		// with ID -1 and a null reference never matches.
		if (
				(ot.getIdMission() >= 0 && !mission.getIDMission().isEmpty() && ot.getIdMission() == Integer.valueOf(mission.getIDMission()))
				|| (ot.getRefMission() != null && ot.getRefMission().equals(mission.getReferenceMission()))) {
			// Keeps the state from before the shift so a failing action can undo both fields.
			// Example: previous 1, state 4 and a new status of 6 give previous 4, state 6; on
			// failure the OT goes back to previous 1, state 4.
			int previousPrevState = ot.getPrevState();
			ot.setPrevState(ot.getState());
			ot.setState(status);
			boolean isStatusActionHasCatchedAnomalies = false;
			try {
				// Statuses without an action, such as 5, 9, 12 and 13, change only the state, and
				// the plain report is sent.
				BiFunction<OT, Mission, Boolean> action = statusActions.get(status, null);
				isStatusActionHasCatchedAnomalies = action != null && action.apply(ot, mission);

			} catch (Exception e) {
				LOG.error("status action error : OT=" + ot.getId() + " ," + e.getMessage());
				ot.setState(ot.getPrevState());
				ot.setPrevState(previousPrevState);
				return false;
			}
			// Flags the current mission (mMissionTmp, which may differ from the mission argument)
			// for the update task and saves the whole list. The new state is therefore on disk
			// before the plain report is sent.
			updateCurrentMission();
			// Skipped when the action already sent an anomaly report, so each change produces one
			// report. If this send fails, the method returns false, but the new state stays
			// applied and saved.
			if (! isStatusActionHasCatchedAnomalies) {
				try {
					InterfaceCreator.getInstance().createEtatOT(ot, mission, LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
				} catch (Exception e) {
					LOG.error("Error sending OT status : OT=" + ot.getId() + " ," + e.getMessage());
					return false;
				}
			}
			return true;
		}
		// Reached when neither the ID nor the reference links the OT to the mission; the OT is
		// left untouched.
		LOG.error("OT doesn't belong to the current mission : OT=" + ot.getId() + "/" + ot.getLocalRef()
				+ ", Mis=" + mission.getIDMission() + "/" + mission.getReferenceMission());
		return false;
	}

	/**
	 * Uses the static current mission as the mission the OT must belong to.
	 */
	public boolean changeOTStatus(OT ot, int status) {
		Mission mission = getCurrentMission();
		return changeOTStatus(ot, mission, status);
	}

	/**
	 * Worked examples of the rank rule: current 4 (rank 2) to 5 (rank 2) passes, and 6 (rank 3) to
	 * 4 (rank 2) fails. 4 to 4 fails because equal statuses are refused. 3 (no entry, rank 0) to
	 * any other non-negative status passes, and any negative request fails.
	 */
	private boolean validateStatus(int currentStatut, int newStatut) {
		// the new status must differ from the current one and must not rank before it in statusOrder (unknown new statuses rank last)
		return (newStatut >= 0) 
				&& (statusOrder.get(newStatut, 100) >= statusOrder.get(currentStatut))
				&& (currentStatut != newStatut);
	}

	/**
	 * A null OT is invalid; otherwise the OT's current state is checked against the request.
	 */
	private boolean validateStatus(OT ot, int newStatut) {

		if (ot == null) {
			return false;
		}
		int currentStatut = ot.getState();
		return validateStatus(currentStatut,newStatut);
	}

	/**
	 * Implemented by listeners registered with addOneParent. missionReceived follows a poll whose
	 * merge reported changes, and missionUpdate follows each pass of the update task that ends
	 * without an exception.
	 */
	public interface MissionManagerCallback {
		void missionUpdate(MissionManager pManager);
		void missionReceived(MissionManager pManager);
	}


	// NotifyUpdate for parents of this class
	public void missionUpdate() {
		// When reached from handleMessage, this runs on the handler's thread; listeners are called
		// in the order they were added.
		for (MissionManagerCallback parent : parents) {
			parent.missionUpdate(this);
		}
	}

	// NotifyReceived for parents of this class
	public void missionReceived() {
		for (MissionManagerCallback parent : parents) {
			parent.missionReceived(this);
		}
	}

	/**
	 * Recreates the list if it was set to null. contains relies on the listener's equals, so
	 * adding the same listener twice keeps one entry.
	 */
	public void addOneParent(MissionManagerCallback parent) {
		if (parents == null) {
			parents = new ArrayList<MissionManager.MissionManagerCallback>();
		}
		if (!parents.contains(parent)) {
			parents.add(parent);
		}
	}

	/**
	 * Called by stopAllToExit, so listeners must register again afterwards.
	 */
	public void removeAllParents() {
		parents.clear();
	}

	public void removeOneParent(MissionManagerCallback parent) {
		parents.remove(parent);
	}
	

	/**
	 * The first check skips locking once an instance is registered in INSTANCES_MAP. The second
	 * check, made while holding the class lock, stops two threads that both passed the first check
	 * from each registering an instance.
	 */
	public static MissionManager getInstance() {
		if (!INSTANCES_MAP.containsKey(MissionManager.class)) {
			synchronized (MissionManager.class) {
				if (!INSTANCES_MAP.containsKey(MissionManager.class)) {

					INSTANCES_MAP.put(MissionManager.class,
							new MissionManager());
				}
			}
		}

		return (MissionManager) INSTANCES_MAP.get(MissionManager.class);
	}

	/**
	 * Constructeur de la classe MissionManager, par defaut
	 */
	protected  MissionManager() {
	}
	
	/**
	 * Order matters here. The path is normalised, the map is created, the DAO is built on the
	 * mission folder and mPathToFolder is set, all before loadMission, which fills the map and
	 * gives every loaded mission that folder. Example: "/data/app" and "/data/app/" both become
	 * "/data/app/mission/".
	 */
	@Override
	public void configureManager(String pathFolder){
		super.configureManager(pathFolder);

    	if (!pathFolder.endsWith("/"))
    		pathFolder = pathFolder + "/";

		pathFolder = pathFolder + "mission/";
    	
    	// reset list and create HashMap
        mLstMission = null;
        // The list above is reset to null so loadMission replaces it. The map is a new empty one,
        // so missions from an earlier configuration do not linger in it.
        mHashMapMission = new HashMap<Integer, Mission>();
		mDAOMission = this.createDAO(pathFolder);
		this.mPathToFolder = pathFolder;

        // Recupere les donnees static mission
        loadMission();
	}

    /**
     * Builds a DAOMission for the given folder with mContext. The unchecked generic cast lets a
     * subclass override this to return its own DAO type, while the caller receives whichever type
     * it declares.
     */
    @SuppressWarnings({ "unchecked", "unchecked" })
	protected <M extends DAOMission> M createDAO(String _pathFolder){
        DAOMission lNewDAO = new DAOMission();
		lNewDAO.configure(mContext, _pathFolder);


        return (M) lNewDAO;
    }

	
	/**
	 * Delay in milliseconds between polls. The polling loop replaces any value below 1000 with
	 * 300000 (five minutes) before sleeping.
	 */
	public void setTimeToWait(int time)
	{
		time2Sleep = time;
	}

	/**
	 * The polling loop tests this flag after each sleep and fetch, so clearing it ends the loop at
	 * its next test.
	 */
	private void changeOnFonction(boolean onFonction) {
		mOnFonction = onFonction;
	}

	/**
	 * The flag is cleared before the interrupts. The polling thread, woken from its sleep, still
	 * runs that round's fetch and then leaves its loop. The list and map are cleared but kept, so
	 * getAllMission then sees an empty list and does not reload from the DAO.
	 */
	@Override
	public void stopAllToExit() {
		changeOnFonction(false);

		if (mThreadGetMission != null) {
			mThreadGetMission.interrupt();
			mThreadGetMission = null;
		}

		if (mUpdateMission != null) {
			mUpdateMission.interrupt();
			mUpdateMission = null;
		}

		removeAllParents();

		if (mLstMission != null) {
			mLstMission.clear();
		}

		if (mHashMapMission != null) {
			mHashMapMission.clear();
		}
	}

	/**
	 * Empties the in-memory list and saves the empty list through the DAO.
	 */
	public void resetMission() {
		mLstMission.clear();
		mDAOMission.saveMission(mLstMission);
	}	
	
	/**
	 * The mission must already carry its on-device ID, for example from getNewIDOnDevice, because
	 * that is the map key read here. It is flagged for the update task and added to list and map.
	 * The list is then saved, and an update pass starts if none is known to run.
	 */
	public void addNewMission(Mission pNewMiss) {
		pNewMiss.setNeedUpdate(true);

		mLstMission.add(pNewMiss);
		mHashMapMission.put(pNewMiss.getIDOnDevice(), pNewMiss);
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}

	/**
	 * Replaces the mission at that list position, flags it, saves the list and starts an update
	 * pass if none is known to run. An index outside the list throws IndexOutOfBoundsException.
	 */
	public void updateMission(int pIndexMiss, Mission pUpdateMiss) {
		pUpdateMiss.setNeedUpdate(true);
		mLstMission.set(pIndexMiss, pUpdateMiss);
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}
	
	/**
	 * Flags the mission and saves the list as it stands; the mission itself is not added to the
	 * list here.
	 */
	public void updateMission(Mission pUpdateMiss){
		pUpdateMiss.setNeedUpdate(true);
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}

	/**
	 * Flags the current mission and saves the list. With no current mission, the null dereference
	 * is caught and logged, and nothing is saved.
	 */
	public void updateCurrentMission() {
		try {

			mMissionTmp.setNeedUpdate(true);
			mDAOMission.saveMission(mLstMission);
			if (mUpdateMission == null) {
  				new UpdateMissionTask().start();
			}
		} catch (Exception e) {
			LOG.error("Erreur updateCurrentMission : " + e.getMessage());
		}
	}

	public Mission getCurrentMission() {
		return mMissionTmp;
	}

	/**
	 * Only sets the reference; the mission is not added to the list or map here. A later merge
	 * that matches it does put it back in both.
	 */
	public void setCurrentMission(Mission pMiss) {
		mMissionTmp = pMiss;
	}

	//load mission of database
	public void loadMission() {
		// Without a DAO (configureManager not yet run), only an error is logged and the list stays
		// as it was.
		if (mDAOMission != null) {
			LOG.debug("load all mission");
			// A null result from the DAO leaves mLstMission null, so getAllMission and the other
			// lazy getters try again on their next call.
			mLstMission = mDAOMission.getAllMission();
			if (mLstMission == null) {
				return;
			}
			Iterator<Mission> lIt = mLstMission.iterator();
			while (lIt.hasNext()) {
				Mission missionResult = lIt.next();
				// Each loaded mission is put into the map and given the current mission folder. It
				// raises mMaxValueOfIDOnDevice if its on-device ID is higher, so new IDs continue
				// after the highest one on disk. Example: loaded IDs 3, 9 and 5 leave the counter
				// at 9, and the next created mission gets 10.
				mHashMapMission.put(missionResult.getIDOnDevice(), missionResult);
				missionResult.setPathToFolder(mPathToFolder);

				if (missionResult.getIDOnDevice() > mMaxValueOfIDOnDevice) {
					mMaxValueOfIDOnDevice = missionResult.getIDOnDevice();
				}
			}
		} else {
			LOG.error("error mDAOMission is null");
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that change it change the manager's state. It
	 * may be null if loading failed.
	 */
	public ArrayList<Mission> getAllMission() {
		if (mLstMission == null) {
			this.loadMission();
		}
		return mLstMission;
	}

	/**
	 * Sorts the live list in place, so the shared mission order changes for every caller.
	 */
	public ArrayList<Mission> getAllMissionSortByHour() {
		if (mLstMission == null) {
			this.loadMission();
		}
		return sortMissionByHour(mLstMission);
	}

	/**
	 * Sorts the live list in place, first by start date, then by Etat. Collections.sort is stable,
	 * so the second sort keeps the date order among missions with equal Etat.
	 */
	public ArrayList<Mission> getAllMissionSortByDateAndHour(boolean pAsc) {
		if (mLstMission == null) {
			this.loadMission();
		}

		ArrayList<Mission> listeTmp;
		if (pAsc) {
			listeTmp = sortMissionByDateAndHourDesc(mLstMission);
		} else {
			listeTmp = sortMissionByDateAndHourAsc(mLstMission);
		}
		listeTmp = sortMissionByState(listeTmp);
		return listeTmp;
	}

	/**
	 * Permet le filtre des Missions entre les Missions de demo et celle normal (non demo)
	 */
	public ArrayList<Mission> getAllMissionDemoSortByDateAndHour(boolean pAsc, boolean pDemo) {
		if (mLstMission == null) {
			this.loadMission();
		}

		ArrayList<Mission> listeTmp;

		// The matching missions are copied into a new list before sorting, so this leaves the live
		// list's order untouched. pDemo true keeps only demo missions; false keeps only the
		// others.
		ArrayList<Mission> listeMissionDemo = new ArrayList<Mission>();
		Iterator<Mission> lIt = mLstMission.iterator();

		while (lIt.hasNext()) {
			Mission lMiss = lIt.next();

			if (pDemo) {
				if (lMiss.isDemoPiloting()) {
					listeMissionDemo.add(lMiss);
				}
			} else {
				if (!lMiss.isDemoPiloting()) {
					listeMissionDemo.add(lMiss);
				}
			}
		}

		if (pAsc) {
			listeTmp = sortMissionByDateAndHourDesc(listeMissionDemo);
		} else {
			listeTmp = sortMissionByDateAndHourAsc(listeMissionDemo);
		}

		listeTmp = sortMissionByState(listeTmp);

		return listeTmp;
	}

	//sort mission by hour
	public static ArrayList<Mission> sortMissionByHour(final ArrayList<Mission> pLstMission) {
		// Sorts the given list in place and returns that same list, so the caller's own list is
		// reordered.
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				return m1.getStartHourTheo().compareTo(m2.getStartHourTheo());
			}

		});
		return pLstMission;
	}

	//sort by hour and date (asc)
	public static ArrayList<Mission> sortMissionByDateAndHourAsc(final ArrayList<Mission> pLstMission) {
		// A pair where either start date is null compares as equal; the list is sorted in place
		// and returned.
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				if (m1.getDateHeureDebTheo() != null && m2.getDateHeureDebTheo() != null) {
					return m1.getDateHeureDebTheo().compareTo(m2.getDateHeureDebTheo());
				}
				return 0;
			}
		});

		return pLstMission;
	}

	//same as First (desc)
	public static ArrayList<Mission> sortMissionByDateAndHourDesc(final ArrayList<Mission> pLstMission) {
		// The same comparison as the ascending sort with the operands swapped, so later start
		// dates come first; pairs with a null date still compare as equal.
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				if (m1.getDateHeureDebTheo() != null && m2.getDateHeureDebTheo() != null) {
					return m2.getDateHeureDebTheo().compareTo(m1.getDateHeureDebTheo());
				}
				return 0;
			}
		});
		return pLstMission;
	}

	public static ArrayList<Mission> sortMissionByState(final ArrayList<Mission> pLstMission) {
		// Etat is compared as a string, so the order goes by characters: "0" comes before "1" and
		// "2", but "10" would also come before "2". Pairs with a null Etat compare as equal.
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				if (m1.getEtat() != null && m2.getEtat() != null) {
					return m1.getEtat().compareTo(m2.getEtat());
				}
				return 0;
			}
		});

		return pLstMission;
	}

	//filter mission for : "Mission du jour et en retard" & "Liste des missions en attente"
	public ArrayList<Mission> getFilterMissionByEtat(ArrayList<Mission> pLstMission, String pEtat, boolean pSAttenteGPS) {
		// Filters a given list by calendar day. A null or empty pEtat returns the list unchanged;
		// any other value only switches filtering on. Missions marked for deletion are dropped,
		// and missions dated today or later are all kept. Earlier ones are kept only with status
		// 0, 1 or 4, or also 3 when pSAttenteGPS is true.
		try {
			// determine today with 00:00 to compare with date
			Calendar dateDujour = Calendar.getInstance();
			// Today's date at 00:00:00.000 in the default time zone, so the comparisons below are
			// by calendar day.
			dateDujour.setTimeInMillis(new Date().getTime());
			dateDujour.set(Calendar.MINUTE, 0);
			dateDujour.set(Calendar.HOUR_OF_DAY, 0);
			dateDujour.set(Calendar.SECOND, 0);
			dateDujour.set(Calendar.MILLISECOND, 0);
			Date today = dateDujour.getTime();

			// The value of pEtat is never compared with anything; only whether it is empty decides
			// between filtering and returning the input.
			if (pEtat != null && pEtat.length() > 0) {
				ArrayList<Mission> listeTmp = new ArrayList<Mission>();

				for (int i = 0; i < pLstMission.size(); i++) {

					//skip missions marked for deletion
					if (pLstMission.get(i).getASupprimer() == null || pLstMission.get(i).getASupprimer().equals("") || pLstMission.get(i).getASupprimer().equals("0")) {
						// The mission start is truncated the same way, so two times on the same
						// day compare equal. Example: a start at 19:33 today gives the same value
						// as today, and the mission is kept whatever its status.
						Calendar targetDateToCompare = Calendar.getInstance();
						targetDateToCompare.setTimeInMillis(pLstMission.get(i).getDateHeureDebTheo().getTime());
						targetDateToCompare.set(Calendar.MINUTE, 0);
						targetDateToCompare.set(Calendar.HOUR_OF_DAY, 0);
						targetDateToCompare.set(Calendar.SECOND, 0);
						targetDateToCompare.set(Calendar.MILLISECOND, 0);
						Date dateMiss = targetDateToCompare.getTime();
						//if dateMission inf today
						if (dateMiss.getTime() < today.getTime()) {
							// list of "mission du jour" and "mission en retard"
							if (pLstMission.get(i).getIDStatus() == 0 || pLstMission.get(i).getIDStatus() == 1 || pLstMission.get(i).getIDStatus() == 4) {
								// A mission from an earlier day is kept with status 0, 1 or 4, for
								// example one still at status 1 from last week. One at status 2
								// dated yesterday is dropped.
								listeTmp.add(pLstMission.get(i));
							}

							// Missions at status 3 from earlier days are kept only when the caller
							// asks for them.
							if (pSAttenteGPS) {
								if (pLstMission.get(i).getIDStatus() == 3) {
									listeTmp.add(pLstMission.get(i));
								}
							}
						}
						// The three date comparisons exclude each other, so a mission is added at
						// most once.
						if (dateMiss.getTime() == today.getTime()) {
							listeTmp.add(pLstMission.get(i));
						}
						if (dateMiss.getTime() > today.getTime()) {
							listeTmp.add(pLstMission.get(i));
						}
					}
				}
				return listeTmp;
			} else {
				// With filtering off, the caller's own list object is returned, not a copy.
				return pLstMission;
			}
		} catch (Exception e) {
			// Any exception, such as a mission with no start date, returns the caller's own list
			// unfiltered after logging.
			LOG.error("Erreur in MissionManager GetFilterMissionByEtat " + e.getMessage());
			return pLstMission;
		}
	}

	//purge or delete mission older than 60 days
	public boolean purgeMission() {

		try {
			// Collects the missions to purge first and removes them in a second pass, since
			// removing from mLstMission while iterating it would throw
			// ConcurrentModificationException.
			ArrayList<Mission> listeTmp = new ArrayList<Mission>();

			Iterator<Mission> lIt = mLstMission.iterator();

			while (lIt.hasNext()) {
				Mission lMiss = lIt.next();

				// Only missions at status 2 or 3, or with ASupprimer "1", are candidates; calling
				// equals on the constant also handles a null ASupprimer.
				if (lMiss.getIDStatus() == 2 || lMiss.getIDStatus() == 3 || "1".equals(lMiss.getASupprimer())) {
					Calendar dateDujour = Calendar.getInstance();
					dateDujour.setTimeInMillis(new Date().getTime());
					dateDujour.set(Calendar.MINUTE, 0);
					dateDujour.set(Calendar.HOUR_OF_DAY, 0);
					dateDujour.set(Calendar.SECOND, 0);
					dateDujour.set(Calendar.MILLISECOND, 0);
					Date today = dateDujour.getTime();

					Calendar targetDateToCompare = Calendar.getInstance();
					targetDateToCompare.setTimeInMillis(lMiss.getDateHeureDebTheo().getTime());
					targetDateToCompare.set(Calendar.MINUTE, 0);
					targetDateToCompare.set(Calendar.HOUR_OF_DAY, 0);
					targetDateToCompare.set(Calendar.SECOND, 0);
					targetDateToCompare.set(Calendar.MILLISECOND, 0);
					Date dateMiss = targetDateToCompare.getTime();

					// 5184000000 ms is 60 × 86,400,000, or sixty days. A candidate goes when its
					// start day plus 60 days is still before today. Example: a start on 1 March
					// plus 60 days is 30 April. That is before 1 May, so the mission is purged on
					// 1 May but not on 30 April.
					if ((dateMiss.getTime() + Long.parseLong("5184000000")) < today.getTime()) {
						listeTmp.add(lMiss);
					}
				}
			}
			// Removal is from both the list and the map, so the two keep the same missions. A
			// failure here is logged, and the list is still saved below.
			try {
				lIt = listeTmp.iterator();
				while (lIt.hasNext()) {
					Mission lMissDelete = lIt.next();
					mLstMission.remove(lMissDelete);
					mHashMapMission.remove(lMissDelete.getIDOnDevice());
				}
			} catch (Exception ex) {
				LOG.error("Erreur in MissionManager purgeMission boucle" + ex.getMessage());

			}

			// The shortened list is written through the DAO. The method returns true even when the
			// removal loop failed. It returns false only for errors outside that loop, such as a
			// null list or a candidate without a start date.
			mDAOMission.saveMission(mLstMission);

			return true;
		} catch (Exception e) {
			LOG.error("Erreur in MissionManager purgeMission " + e.getMessage());
			return false;
		}
	}

	//mission of day
	public ArrayList<Mission> getFilterMissionByEtat(String pEtat) {
		// Applies the same day-level filter as the overload above, but over the live list and with
		// a narrower rule for earlier days: only status 0 or 1 is kept, never 3 or 4. A null or
		// empty pEtat, or any exception, returns the live list itself.
		try {

			Calendar dateDujour = Calendar.getInstance();
			dateDujour.setTimeInMillis(new Date().getTime());
			dateDujour.set(Calendar.MINUTE, 0);
			dateDujour.set(Calendar.HOUR_OF_DAY, 0);
			dateDujour.set(Calendar.SECOND, 0);
			dateDujour.set(Calendar.MILLISECOND, 0);
			Date today = dateDujour.getTime();

			if (pEtat != null && pEtat.length() > 0) {
				ArrayList<Mission> listeTmp = new ArrayList<Mission>();

				for (int i = 0; i < mLstMission.size(); i++) {
					//check it to avoid null pointer
					if (mLstMission.get(i).getASupprimer() == null || mLstMission.get(i).getASupprimer().equals("") || mLstMission.get(i).getASupprimer().equals("0")) {
						Calendar targetDateToCompare = Calendar.getInstance();
						targetDateToCompare.setTimeInMillis(mLstMission.get(i).getDateHeureDebTheo().getTime());
						targetDateToCompare.set(Calendar.MINUTE, 0);
						targetDateToCompare.set(Calendar.HOUR_OF_DAY, 0);
						targetDateToCompare.set(Calendar.SECOND, 0);
						targetDateToCompare.set(Calendar.MILLISECOND, 0);
						Date dateMiss = targetDateToCompare.getTime();
						//if dateMission inf today
						if (dateMiss.getTime() < today.getTime()) {
							// list of "mission du jour"
							if (mLstMission.get(i).getIDStatus() == 0 || mLstMission.get(i).getIDStatus() == 1) {
								// An earlier-day mission at status 0 or 1 stays in the result. One
								// at status 4 from yesterday is dropped here, though the other
								// overload keeps it.
								listeTmp.add(mLstMission.get(i));
							}
						}
						if (dateMiss.getTime() == today.getTime()) {
							listeTmp.add(mLstMission.get(i));
						}
						if (dateMiss.getTime() > today.getTime()) {
							listeTmp.add(mLstMission.get(i));
						}
					}
				}

				// A new list is returned, so the caller may change it without affecting the
				// manager.
				return listeTmp;
			} else {
				return mLstMission;
			}
		} catch (Exception e) {
			LOG.error("Erreur in MissionManager GetFilterMissionByEtat " + e.getMessage());
			return mLstMission;
		}
	}

	/**
	 * Loads the list on first use, then looks the on-device ID up in the map. An empty map is
	 * logged as an error and returns null, as does an unknown ID.
	 */
	public Mission getMissionOfIdLocal(int pIdLocal) {
		if (mLstMission == null) {
			this.loadMission();
		}
		if (mHashMapMission != null && !mHashMapMission.isEmpty()) {
			return mHashMapMission.get(pIdLocal);
		} else {
			LOG.error("error mHashMapMission null ");
		}
		return null;
	}

	/**
	 * Matches the number against each mission's ID string. A null or empty list makes this return
	 * false and, as a side effect, leaves a new empty list in mLstMission.
	 */
	public boolean containMission(int pIdMiss) {
		boolean lContain = false;
		if (mLstMission != null && !mLstMission.isEmpty()) {
			Iterator<Mission> lITMIss = mLstMission.iterator();
			while (lITMIss.hasNext()) {
				Mission lMiss = lITMIss.next();
				// IDs are compared as text, so 500 matches "500" only in that exact form.
				if (lMiss.getIDMission().equals(String.valueOf(pIdMiss))) {
					lContain = true;
					break;
				}
			}
		} else {
			mLstMission = new ArrayList<Mission>();
		}
		return lContain;
	}

	/**
	 * Matches by mission reference. An empty reference never counts as present: the first mission
	 * whose reference is "" stops the search with false, so a missing reference is treated as
	 * unknown. A null or empty list also sets mLstMission to a new empty list.
	 */
	public boolean containMission(String pRef) {
		boolean lContain = false;
		if (mLstMission != null && !mLstMission.isEmpty()) {
			Iterator<Mission> lITMIss = mLstMission.iterator();
			while (lITMIss.hasNext()) {
				Mission lMiss = lITMIss.next();
				if (lMiss.getReferenceMission().equals(pRef)) {
					if (pRef.equals("")) {
						lContain = false;
					} else {
						lContain = true;
					}
					break;
				}
			}
		} else {
			mLstMission = new ArrayList<Mission>();
		}
		return lContain;
	}

	/**
	 * Stores the client ID and IMEI that both fetch URLs carry.
	 */
	public void setValue(String pIdClient, String pImei) {
		this.mIdClient = pIdClient;
		this.mImei = pImei;
	}

	/*				RECUPERATION DES MISSIONS							*/
	public void startThreadGetMission() {

		// The flag is set before the polling thread starts so its loop runs. Each task starts only
		// when its field shows none running.
		changeOnFonction(true);

		if (mThreadGetMission == null) {
			new GetMissionTask().start();
		}

		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}

	//get the missions from server and save them
	public boolean checkAvailaibilityOfMission() {
		// Returns true only when the merge reported changes, and only then is the list saved. Any
		// exception, from network, parsing or the merge, is logged with lastStep and gives false.
		// The polling thread uses this result to decide whether to notify listeners.
		boolean checkAvailaibilityOfMission = false;

		String url;

		// BAV mode asks for the vehicle's tours without a date window. Otherwise the request
		// covers whole days, from the start offset at 00:00:00 to the end offset at 23:59:59, and
		// asks for OTs and complements.
		if (isTourneeBav) {
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_bav_tournees.mis.php?idclient=" + mIdClient + "&imei=" + mImei + "&vehiculeonly=1";
		} else {
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_missions.php?idclient=" + mIdClient + "&imei=" + mImei
					+ "&dhd=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayBeforeToday4RecupMiss()) + " 00:00:00"
					+ "&dhf=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayAfterToday4RecupMiss()) + " 23:59:59" + "&withot=1&vehiculeonly=1&withcomplement=1";
		}

		url = HttpUtility.UrlEncode(url);
		LOG.debug("url to get mission is : " + url);

		try {
			checkAvailaibilityOfMission = checkAvailaibilityOfMission(url);
			if (checkAvailaibilityOfMission) {
				mDAOMission.saveMission(mLstMission);
			}
		} catch (Exception ex) {
			LOG.error("error when getting mission : lastSTep = " + lastStep + "; message error = " + ex.getMessage());
			checkAvailaibilityOfMission = false;
		}

		return checkAvailaibilityOfMission;

	}

	// returns true when no error occurred, whether or not missions were received
	public boolean checkAvailaibilityOfMission(boolean pTourneeBav) {
		// Builds the same request as the overload above. The result tells whether the fetch and
		// merge ran without an exception, not whether anything changed. A merge with no changes
		// still returns true but saves nothing.
		boolean checkAvailaibilityOfMission = false;
		String url;

		if (isTourneeBav) {
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_bav_tournees.mis.php?idclient=" + mIdClient + "&imei=" + mImei + "&vehiculeonly=1";
		} else {
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_missions.php?idclient=" + mIdClient + "&imei=" + mImei
					+ "&dhd=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayBeforeToday4RecupMiss()) + " 00:00:00"
					+ "&dhf=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayAfterToday4RecupMiss()) + " 23:59:59&withot=1&vehiculeonly=1&withcomplement=1";
		}

		url = HttpUtility.UrlEncode(url);
		LOG.debug("url to get mission is : " + url);
		try {
			if (checkAvailaibilityOfMission(url)) {
				mDAOMission.saveMission(mLstMission);
			}
			checkAvailaibilityOfMission = true;
		} catch (Exception ex) {
			LOG.error("error when getting mission : lastSTep = " + lastStep + "; message error = " + ex.getMessage());
			checkAvailaibilityOfMission = false;
		}

		return checkAvailaibilityOfMission;
	}

    //return true if an update has been performed
     private synchronized boolean checkAvailaibilityOfMission(String urlmission) throws Exception
    {   
		//récupération du contenu de la miission dans le flux en cas de liste de mission
        String mission;
        // In demo mode, the flux is a fixed string compiled into the code and parsed exactly like
        // a server reply, so no request is made.
        if(isDemo){
            mission = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                    "<Retour><Missions Fichier=\"\\DEMO\\navigation\\config\\Mission.xml\" Version=\"1\">\n" +
                    "<Mission IsDemoPiloting=\"1\" Id=\"954348\" Nom=\"SAINT-BRIEUC\" ReferenceMission=\"\" IExp=\"Livraison : PONTIVY=>SAINT-BRIEUC\" IDest=\"\" Etat=\"0\" VilleExp=\"\" VilleDest=\"\" IdClient=\"808\" RExp=\"200\" RDest=\"200\" NomEtat=\"En attente\" ZExp=\"288400\" ZDest=\"0\" DD=\"27/03/2018\" HD=\"19:33:00\" DA=\"28/03/2018\" HA=\"06:23:00\" IdTypeMission=\"0\" XExp=\"0\" YExp=\"0\" XDest=\"0\" YDest=\"0\" ASupprimer=\"0\" CDest=\"\" EMCDest=\"\" TCDest=\"\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"\" NoteCDest=\"\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" AddrExp=\"   \" AddrDest=\"   \">\n" +
                    "<OT  Id=\"773585\" IdClient=\"808\" IdMission=\"954348\" ZExp=\"258547\" ZDest=\"0\" Nom=\"chgt_generated\" ICh=\"\" ILiv=\"\" ReferenceOt=\"\" Etat =\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"479283\" YLiv=\"4392767\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"\" IdTypeOt=\"5\" Ordre=\"1\" Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"En attente\" CLiv=\"\" EMCLiv=\"\" TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"\" VilleCLiv=\"\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" VilleCCh=\"\" NoteCCh=\"\" AddrExp=\"   \" AddrDest=\"  84000 \" DL=\"25/04/2019\" HL=\"14:52:28\" DC=\"25/04/2019\" HC=\"14:52:28\" >\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"120\" Valeur=\"{&quot;marchandises&quot;:[]}\" CodeComplement=\"PILOTING_CHGT_MARCHANDISES\" />\n" +
                    "</OT>\n" +
                    "<OT  Id=\"773587\" IdClient=\"808\" IdMission=\"954348\" ZExp=\"0\" ZDest=\"0\" Nom=\"AVIGNON\" ICh=\"\" ILiv=\"1651654897\" ReferenceOt=\"\" Etat =\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"478017\" YLiv=\"4392720\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"AVIGNON\" IdTypeOt=\"1\" Ordre=\"2\" Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"En attente\" CLiv=\"adresse_demo_1_1 - 2\" EMCLiv=\"\" TCLiv=\"0405060708\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"GRAND GIGOGNAN\" VilleCLiv=\"AVIGNON\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" VilleCCh=\"\" NoteCCh=\"\" AddrExp=\"   \" AddrDest=\" GRAND GIGOGNAN 84000 AVIGNON\" DL=\"28/03/2018\" HL=\"01:00:00\" DC=\"28/03/2018\" HC=\"01:00:00\">\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"110\" Valeur=\"{&quot;marchandises&quot;:[]}\" CodeComplement=\"PILOTING_MARCHANDISES\" />\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"125\" Valeur=\"[{&quot;id&quot;:&quot;3&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;3&quot;,&quot;is_element&quot;:&quot;1&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHECKBOX&quot;,&quot;code&quot;:&quot;Insatisfaction_livraison&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;false&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;12&quot;,&quot;parent_id&quot;:&quot;3&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LABEL&quot;,&quot;code&quot;:&quot;RETRLIV&quot;,&quot;libelle&quot;:&quot;Retard de livraison&quot;,&quot;valeur&quot;:&quot;3&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;13&quot;,&quot;parent_id&quot;:&quot;3&quot;,&quot;ordre&quot;:&quot;2&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LABEL&quot;,&quot;code&quot;:&quot;CONDLIV&quot;,&quot;libelle&quot;:&quot;Comportement conducteur&quot;,&quot;valeur&quot;:&quot;4&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null}]},{&quot;id&quot;:&quot;16&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;6&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LINK&quot;,&quot;code&quot;:&quot;RecontacteCommercial&quot;,&quot;libelle&quot;:&quot;Je souhaite \\u00eatre contact\\u00e9 par un commercial.&quot;,&quot;valeur&quot;:&quot;0&quot;,&quot;actions&quot;:[&quot;CALLBACK_OPEN&quot;],&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;17&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;RADIO&quot;,&quot;code&quot;:&quot;SatisfactionLivraisonC&quot;,&quot;libelle&quot;:&quot;Etes-vous satisfait de la livraison ?&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;true&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;18&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r11&quot;,&quot;libelle&quot;:&quot;Satisfait&quot;,&quot;valeur&quot;:&quot;1&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=satisfait&quot;]}},{&quot;id&quot;:&quot;19&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;2&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r12&quot;,&quot;libelle&quot;:&quot;Assez satisfait&quot;,&quot;valeur&quot;:&quot;2&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=neutre&quot;]}},{&quot;id&quot;:&quot;20&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;3&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r13&quot;,&quot;libelle&quot;:&quot;Insatisfait&quot;,&quot;valeur&quot;:&quot;3&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=non_satisfait&quot;]}}]},{&quot;id&quot;:&quot;21&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:&quot;16,17,18,19,20&quot;,&quot;type&quot;:&quot;BOOLEAN&quot;,&quot;code&quot;:&quot;client_absent&quot;,&quot;libelle&quot;:&quot;Ne participe pas&quot;,&quot;valeur&quot;:&quot;false&quot;,&quot;actions&quot;:[&quot;BYPASS&quot;],&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;OUTER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;40&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;4&quot;,&quot;is_element&quot;:&quot;1&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHECKBOX&quot;,&quot;code&quot;:&quot;Insatisfaction_livraison_autre&quot;,&quot;libelle&quot;:null,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;false&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;23&quot;,&quot;parent_id&quot;:&quot;40&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHAR30&quot;,&quot;code&quot;:&quot;LAUTRE&quot;,&quot;libelle&quot;:&quot;Autre&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null}]}]\" CodeComplement=\"SATISFACTION_FORM\" />\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"135\" Valeur=\"4.79266 43.92762,4.79256 43.92781,4.79241 43.92802,4.79227 43.92812,4.79212 43.92816,4.79146 43.92792,4.79129 43.92814,4.79136 43.92819,4.79136 43.92825,4.7913 43.9283,4.79122 43.92831,4.79118 43.9283,4.79111 43.92822,4.79114 43.92816,4.79069 43.92802,4.79062 43.92808,4.79053 43.9281,4.79043 43.92808,4.79036 43.92803,4.79035 43.928,4.79033 43.92796,4.79035 43.9279,4.79043 43.92784,4.78974 43.92764,4.78927 43.92755,4.78911 43.92763,4.78905 43.92764,4.78888 43.92762,4.78868 43.92754,4.78856 43.92742,4.78851 43.92734,4.78852 43.92725,4.78858 43.92712,4.78868 43.92704,4.7883 43.92665,4.78783 43.92548,4.78712 43.92423,4.7867 43.92356,4.78542 43.92354,4.78526 43.92357,4.78534 43.92371,4.78534 43.92458,4.78528 43.92465,4.78488 43.92481,4.78385 43.92509,4.7833 43.92521,4.7832 43.92533,4.78324 43.92574,4.78336 43.92641,4.78337 43.92688,4.78334 43.92693,4.78327 43.92695,4.78261 43.92701,4.78122 43.92712,4.78107 43.92713,4.78017 43.9272\" CodeComplement=\"TRAJET_LINESTRING\" />\n" +
                    "</OT>\n" +
                    "<OT  Id=\"773589\" IdClient=\"808\" IdMission=\"954348\" ZExp=\"0\" ZDest=\"0\" Nom=\"AVIGNON\" ICh=\"\" ILiv=\"651864#_#65156154\" ReferenceOt=\"\" Etat =\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"482078\" YLiv=\"4395178\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"AVIGNON\" IdTypeOt=\"1\" Ordre=\"3\" Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"En attente\" CLiv=\"adresse_demo_1_2\" EMCLiv=\"\" TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"RUE CLAUDE GRANIER\" VilleCLiv=\"AVIGNON\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" VilleCCh=\"\" NoteCCh=\"\" AddrExp=\"   \" AddrDest=\" RUE CLAUDE GRANIER 84000 AVIGNON\" DL=\"28/03/2018\" HL=\"01:00:00\" DC=\"28/03/2018\" HC=\"01:00:00\">\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"110\" Valeur=\"{&quot;marchandises&quot;:[]}\" CodeComplement=\"PILOTING_MARCHANDISES\" />\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"125\" Valeur=\"[{&quot;id&quot;:&quot;3&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;3&quot;,&quot;is_element&quot;:&quot;1&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHECKBOX&quot;,&quot;code&quot;:&quot;Insatisfaction_livraison&quot;,&quot;libelle&quot;:&quot;&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;false&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;12&quot;,&quot;parent_id&quot;:&quot;3&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LABEL&quot;,&quot;code&quot;:&quot;RETRLIV&quot;,&quot;libelle&quot;:&quot;Retard de livraison&quot;,&quot;valeur&quot;:&quot;3&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;13&quot;,&quot;parent_id&quot;:&quot;3&quot;,&quot;ordre&quot;:&quot;2&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LABEL&quot;,&quot;code&quot;:&quot;CONDLIV&quot;,&quot;libelle&quot;:&quot;Comportement conducteur&quot;,&quot;valeur&quot;:&quot;4&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null}]},{&quot;id&quot;:&quot;16&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;6&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;LINK&quot;,&quot;code&quot;:&quot;RecontacteCommercial&quot;,&quot;libelle&quot;:&quot;Je souhaite \\u00eatre contact\\u00e9 par un commercial.&quot;,&quot;valeur&quot;:&quot;0&quot;,&quot;actions&quot;:[&quot;CALLBACK_OPEN&quot;],&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;17&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;RADIO&quot;,&quot;code&quot;:&quot;SatisfactionLivraisonC&quot;,&quot;libelle&quot;:&quot;Etes-vous satisfait de la livraison ?&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;true&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;18&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r11&quot;,&quot;libelle&quot;:&quot;Satisfait&quot;,&quot;valeur&quot;:&quot;1&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=satisfait&quot;]}},{&quot;id&quot;:&quot;19&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;2&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r12&quot;,&quot;libelle&quot;:&quot;Assez satisfait&quot;,&quot;valeur&quot;:&quot;2&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=neutre&quot;]}},{&quot;id&quot;:&quot;20&quot;,&quot;parent_id&quot;:&quot;17&quot;,&quot;ordre&quot;:&quot;3&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;PICTO&quot;,&quot;code&quot;:&quot;r13&quot;,&quot;libelle&quot;:&quot;Insatisfait&quot;,&quot;valeur&quot;:&quot;3&quot;,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:{&quot;TAB&quot;:[&quot;img=non_satisfait&quot;]}}]},{&quot;id&quot;:&quot;21&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:&quot;16,17,18,19,20&quot;,&quot;type&quot;:&quot;BOOLEAN&quot;,&quot;code&quot;:&quot;client_absent&quot;,&quot;libelle&quot;:&quot;Ne participe pas&quot;,&quot;valeur&quot;:&quot;false&quot;,&quot;actions&quot;:[&quot;BYPASS&quot;],&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;OUTER&quot;,&quot;path&quot;:null},{&quot;id&quot;:&quot;40&quot;,&quot;parent_id&quot;:null,&quot;ordre&quot;:&quot;4&quot;,&quot;is_element&quot;:&quot;1&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHECKBOX&quot;,&quot;code&quot;:&quot;Insatisfaction_livraison_autre&quot;,&quot;libelle&quot;:null,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;false&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null,&quot;reponses&quot;:[{&quot;id&quot;:&quot;23&quot;,&quot;parent_id&quot;:&quot;40&quot;,&quot;ordre&quot;:&quot;1&quot;,&quot;is_element&quot;:&quot;0&quot;,&quot;element_id&quot;:null,&quot;type&quot;:&quot;CHAR30&quot;,&quot;code&quot;:&quot;LAUTRE&quot;,&quot;libelle&quot;:&quot;Autre&quot;,&quot;valeur&quot;:null,&quot;actions&quot;:null,&quot;obligatoire&quot;:&quot;false&quot;,&quot;display&quot;:&quot;true&quot;,&quot;layout&quot;:&quot;INNER&quot;,&quot;path&quot;:null}]}]\" CodeComplement=\"SATISFACTION_FORM\" />\n" +
                    "<ComplementOtInitvaleur  IdComplement=\"135\" Valeur=\"4.78017 43.9272,4.78012 43.92721,4.78006 43.92726,4.78 43.9277,4.77996 43.9278,4.77955 43.92853,4.77973 43.92899,4.77983 43.92907,4.78005 43.92933,4.78005 43.92949,4.78002 43.92958,4.78067 43.92966,4.7813 43.92971,4.7816 43.92976,4.78152 43.93008,4.78147 43.9302,4.78152 43.93021,4.78156 43.93027,4.78384 43.93035,4.78388 43.93025,4.78398 43.93018,4.78414 43.93014,4.78427 43.93016,4.78432 43.93018,4.78438 43.93024,4.78443 43.93036,4.78439 43.93046,4.78429 43.93053,4.78414 43.93055,4.7841 43.93062,4.78398 43.93081,4.78353 43.93174,4.78328 43.93226,4.78228 43.93435,4.78203 43.93495,4.7819 43.93542,4.78185 43.93585,4.78187 43.93638,4.78191 43.9366,4.78202 43.93713,4.78213 43.93737,4.78229 43.9376,4.78269 43.93803,4.78307 43.93828,4.7833 43.93839,4.78549 43.93921,4.7867 43.93963,4.78818 43.94008,4.78897 43.94033,4.79039 43.94083,4.79046 43.94086,4.79109 43.94117,4.79144 43.94136,4.79151 43.94145,4.79211 43.94184,4.79283 43.94222,4.79317 43.94241,4.79369 43.94255,4.79384 43.94256,4.7946 43.94262,4.79486 43.94271,4.79511 43.94289,4.79532 43.94315,4.79545 43.94331,4.79572 43.94362,4.79583 43.9437,4.79592 43.94372,4.79621 43.94392,4.79655 43.94424,4.79695 43.94451,4.79706 43.94455,4.79724 43.94455,4.79741 43.94447,4.79747 43.94437,4.79741 43.94417,4.79715 43.94398,4.79688 43.94389,4.79666 43.94386,4.79628 43.9439,4.79621 43.94392,4.79607 43.94396,4.7956 43.94418,4.79378 43.94509,4.7933 43.94532,4.79248 43.94573,4.79013 43.94689,4.78883 43.94754,4.7871 43.94843,4.78569 43.9491,4.78551 43.94937,4.78549 43.94949,4.78553 43.94966,4.78574 43.94982,4.78589 43.94988,4.78618 43.9499,4.78655 43.94979,4.78711 43.94956,4.78727 43.94951,4.7876 43.94937,4.78773 43.94925,4.78773 43.94906,4.78671 43.94804,4.78655 43.94788,4.78625 43.94776,4.78597 43.94774,4.78575 43.94779,4.7851 43.94811,4.78469 43.94832,4.78455 43.94842,4.78437 43.94863,4.78435 43.94874,4.78448 43.949,4.7847 43.94914,4.78484 43.94918,4.785 43.94919,4.78528 43.94915,4.78562 43.94901,4.78702 43.94835,4.78785 43.94792,4.78877 43.94747,4.78996 43.94689,4.79215 43.9458,4.79262 43.94557,4.79336 43.9452,4.79371 43.94503,4.79552 43.94413,4.7963 43.94374,4.79658 43.94373,4.79692 43.94378,4.79772 43.94397,4.79793 43.94398,4.79816 43.94394,4.79874 43.94368,4.79934 43.94343,4.79969 43.94329,4.80007 43.94315,4.8005 43.94302,4.8015 43.94293,4.80222 43.94289,4.80263 43.94286,4.80315 43.94282,4.80463 43.94268,4.80504 43.94264,4.80536 43.9426,4.80713 43.94243,4.80784 43.94241,4.80835 43.94242,4.8088 43.94247,4.80906 43.94253,4.80964 43.94266,4.80981 43.9427,4.80998 43.94274,4.81244 43.94323,4.81309 43.94336,4.81415 43.94356,4.81462 43.94369,4.81503 43.94384,4.81535 43.94403,4.81573 43.94437,4.81603 43.94471,4.81639 43.94517,4.81678 43.94574,4.81718 43.94629,4.8174 43.94659,4.81774 43.94708,4.81821 43.94776,4.8189 43.94874,4.81912 43.94905,4.8193 43.94933,4.81968 43.9499,4.81983 43.95005,4.82002 43.9501,4.81995 43.95058,4.81987 43.95108,4.81982 43.95126,4.81973 43.9514,4.81994 43.95135,4.8209 43.95146,4.82078 43.95178\" CodeComplement=\"TRAJET_LINESTRING\" />\n" +
                    "</OT>\n" +
                    "</Mission><Mission IsDemoPiloting=\"1\" VilleDest=\"Rouen\" IdTypeMission=\"0\" ReferenceMission=\"123\" Id=\"881706\" IdClient=\"136\" Nom=\"PARIS 7EME\" Etat=\"0\" NomEtat=\"En attente\" Num=\"1\" IExp=\"r\u00e9cup\u00e9rer les palettes\" IDest=\"\" ZExp=\"0\"\n" +
                    "		ZDest=\"0\" XExp=\"231340\" YExp=\"4885430\" AddrExp=\"  \" XDest=\"231340\" YDest=\"4885430\" AddrDest=\"\" DD=\"25/05/2016\" HD=\"07:30:00\"\n" +
                    "		DA=\"01/01/1970\" HA=\"01:00:00\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" CDest=\"\"\n" +
                    "		EMCDest=\"\" TCDest=\"\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"\" NoteCDest=\"\">\n" +
                    "		<OT VilleDest=\"Rouen\"  VilleExp=\"Angers\" Id=\"181348\" IdMission=\"881706\" IdClient=\"136\" Num=\"3731\" Nom=\"chgt_generated\" Etat=\"0\" NomEtat=\"En attente\" Idobj=\"0\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"07:00:00\" DL=\"25/05/2016\" HL=\"07:00:00\" ICh=\"\" ILiv=\"125555847548\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"\" YLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\n" +
                    "\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"\" NoteCLiv=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181349\" IdMission=\"881706\" IdClient=\"136\" Num=\"0\" Nom=\"ALPHA SARL\" Etat=\"0\" NomEtat=\"non commenc\u00e9\" Idobj=\"0\" Ordre=\"2\" \n" +
                    "			DC=\"25/05/2016\" HC=\"07:00\" DL=\"25/05/2016\" HL=\"07:00\" ICh=\"R\u00e9cup\u00e9rer les anciennes palettes\" ILiv=\"754822154621654\" ZExp=\"0\" ZDest=\"0\" \n" +
                    "			AddrExp=\"\" AddrDest=\"\" XCh=\"\" YCh=\"\" XLiv=\"455859\" YLiv=\"4394007\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" \n" +
                    "			ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"PAUL MARTIN\" EMCLiv=\"pmartin@client.example\" TCLiv=\"06 00 00 00 01\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"1 rue de l'Exemple 75007 PARIS\" NoteCLiv=\"\" > \n" +
                    "					<ComplementOtInitvaleur CodeComplement=\"PILOTING_MARCHANDISES\" Valeur=\"{ bl : [{&quot;id&quot;:&quot;1&quot;,&quot;ref&quot;:&quot;A512432&quot;,&quot;designation&quot;:&quot;1&quot;,&quot;quantite_prevu&quot;:&quot;150&quot;,&quot;quantite_livre&quot;:&quot;0&quot;,&quot;quantite_collecte&quot;:&quot;0&quot;,&quot;updated&quot;:&quot;false&quot;},{&quot;id&quot;:&quot;2&quot;,&quot;ref&quot;:&quot;A512433&quot;,&quot;designation&quot;:&quot;2&quot;,&quot;quantite_prevu&quot;:&quot;200&quot;,&quot;quantite_livre&quot;:&quot;0&quot;,&quot;quantite_collecte&quot;:&quot;0&quot;,&quot;updated&quot;:&quot;false&quot;}]}\" />\n" +
                    "		</OT>\n" +
                    "			<ComplementMissionInitvaleur IdComplement=\"5\" CodeComplement=\"BL_CONFIG_LIST\" Valeur=\"{ bl_config : [{&quot;designation&quot;:[{&quot;id&quot;:&quot;1&quot;,&quot;valeur&quot;:&quot;Marchandise 1&quot;},{&quot;id&quot;:&quot;2&quot;,&quot;valeur&quot;:&quot;Marchandise 2&quot;}]}]}\" />\n" +
                    "	</Mission>\n" +
                    "<Mission IsDemoPiloting=\"1\" VilleDest=\"Rouen\"  IdTypeMission=\"0\" Id=\"881707\" ReferenceMission=\"124\" IdClient=\"136\" Nom=\"PARIS 15EME\" Etat=\"0\" NomEtat=\"En attente\" Num=\"2\" IExp=\"\" IDest=\"\" ZExp=\"0\"\n" +
                    "		ZDest=\"0\" XExp=\"229276\" YExp=\"4884210\" AddrExp=\"  \" XDest=\"229276\" YDest=\"4884210\" AddrDest=\"\" DD=\"25/05/2016\" HD=\"10:00:00\"\n" +
                    "		DA=\"01/01/1970\" HA=\"01:00:00\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" CDest=\"\"\n" +
                    "		EMCDest=\"\" TCDest=\"\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"\" NoteCDest=\"\">\n" +
                    "		<OT VilleDest=\"Rouen\"  VilleExp=\"Angers\" Id=\"181350\" IdMission=\"881707\" IdClient=\"136\" Num=\"3733\" Nom=\"chgt_generated\" Etat=\"0\" NomEtat=\"En attente\" Idobj=\"0\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"10:00:00\" DL=\"25/05/2016\" HL=\"10:00:00\" ICh=\"\" ILiv=\"2546321987654132\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"\" YLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"M Lambert\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"\" NoteCLiv=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"7273\" IdMission=\"3644\" IdClient=\"65\" Num=\"0\" Nom=\"BETA SA\" Etat=\"0\" NomEtat=\"non commenc\u00e9\" Idobj=\"0\" Ordre=\"2\" \n" +
                    "			DC=\"25/05/2016\" HC=\"10:00\" DL=\"25/05/2016\" HL=\"10:00\" ICh=\"Prendre la deuxi\u00e8me entr\u00e9e\" ILiv=\"421542356451\" ZExp=\"0\" ZDest=\"0\" \n" +
                    "			AddrExp=\"\" AddrDest=\"\" XCh=\"\" YCh=\"\" XLiv=\"455859\" YLiv=\"4394007\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" \n" +
                    "			ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"LUC BERNARD\" EMCLiv=\"lbernard@client.example\" TCLiv=\"06 00 00 00 02\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"2 rue de l'Exemple 75015 Paris\" NoteCLiv=\"\" /> \n" +
                    "	</Mission>\n" +
                    "<Mission IsDemoPiloting=\"1\" VilleDest=\"Rouen\" Id=\"881708\"  IdTypeMission=\"0\" ReferenceMission=\"125\" IdClient=\"136\" Nom=\"VERSAILLES\" Etat=\"0\" NomEtat=\"En attente\" Num=\"3\" IExp=\"\" IDest=\"\" ZExp=\"0\"\n" +
                    "		ZDest=\"0\" XExp=\"213012\" YExp=\"4880140\" AddrExp=\"  \" XDest=\"213012\" YDest=\"4880140\" AddrDest=\"\" DD=\"25/05/2016\" HD=\"14:00:00\"\n" +
                    "		DA=\"01/01/1970\" HA=\"01:00:00\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" CDest=\"\"\n" +
                    "		EMCDest=\"\" TCDest=\"\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"\" NoteCDest=\"\">\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181361\" IdMission=\"881708\" IdClient=\"136\" Num=\"3733\" Nom=\"chgt_generated\" Etat=\"0\" NomEtat=\"En attente\" Idobj=\"0\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"13:30:00\" DL=\"25/05/2016\" HL=\"13:30:00\" ICh=\"Commerce au niveau du panneau stop. L'adresse n'est plus bonne\" ILiv=\"94788554235498756156\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"\" YLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"3 rue de l'Exemple 84000 Avignon\" NoteCLiv=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181362\" IdMission=\"881708\" IdClient=\"136\" Num=\"3734\" Nom=\"ROUX\" Etat=\"0\" NomEtat=\"En attente\" Idobj=\"0\" Ordre=\"2\"\n" +
                    "			DC=\"25/05/2016\" HC=\"13:30:00\" DL=\"25/05/2016\" HL=\"13:30:00\" ICh=\"Paiement au cul du camion\n" +
                    "\" ILiv=\"34698752145254\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"\" YLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"HENRI ROUX\" EMCLiv=\"hRoux@client.example\"\n" +
                    "			TCLiv=\"06 00 00 00 03\n" +
                    "\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"4 rue de l'Exemple 78000 Versailles\n" +
                    "\" NoteCLiv=\"\">\n" +
                    "<ComplementOtInitvaleur IdComplement=\"47\" Valeur=\"[{\n" +
                    "	&quot;id&quot;: &quot;1&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;RADIO&quot;,\n" +
                    "	&quot;code&quot;: &quot;SatisfactionLivraison&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Etes-vous satisfait de la livraison ?&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;true&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null,\n" +
                    "	&quot;reponses&quot;: [{\n" +
                    "		&quot;id&quot;: &quot;4&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;1&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r11&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Satisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;1&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=satisfait&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;5&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;1&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r12&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Assez satisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;2&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=neutre&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;6&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;1&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: &quot;3&quot;,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r13&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Insatisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;3&quot;,\n" +
                    "		&quot;actions&quot;: [&quot;ELEMENT_DISPLAY&quot;],\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=non_satisfait&quot;]\n" +
                    "		}\n" +
                    "	}]\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;2&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;4&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;RADIO&quot;,\n" +
                    "	&quot;code&quot;: &quot;SatisfactionProduit&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Etes-vous satisfait du produit livr\\u00e9 ?&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;true&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null,\n" +
                    "	&quot;reponses&quot;: [{\n" +
                    "		&quot;id&quot;: &quot;7&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;2&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r21&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Satisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;1&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=satisfait&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;8&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;2&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r22&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Assez satisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;2&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=neutre&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;9&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;2&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: &quot;22&quot;,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r23&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Insatisfait&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;3&quot;,\n" +
                    "		&quot;actions&quot;: [&quot;ELEMENT_DISPLAY&quot;],\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=non_satisfait&quot;]\n" +
                    "		}\n" +
                    "	}]\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;3&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;1&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;CHECKBOX&quot;,\n" +
                    "	&quot;code&quot;: &quot;Insatisfaction_livraison&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "	&quot;display&quot;: &quot;false&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null,\n" +
                    "	&quot;reponses&quot;: [{\n" +
                    "		&quot;id&quot;: &quot;12&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;3&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;LABEL&quot;,\n" +
                    "		&quot;code&quot;: &quot;RETRLIV&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Retard de livraison&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;3&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;13&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;3&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;LABEL&quot;,\n" +
                    "		&quot;code&quot;: &quot;CONDLIV&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Comportement conducteur&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;4&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;23&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;3&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;CHAR30&quot;,\n" +
                    "		&quot;code&quot;: &quot;LAUTRE&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Autre&quot;,\n" +
                    "		&quot;valeur&quot;: null,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	}]\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;14&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: &quot;1,2,3,15,16,22&quot;,\n" +
                    "	&quot;type&quot;: &quot;BOOLEAN&quot;,\n" +
                    "	&quot;code&quot;: &quot;client_absent&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Client Absent&quot;,\n" +
                    "	&quot;valeur&quot;: &quot;false&quot;,\n" +
                    "	&quot;actions&quot;: [&quot;BYPASS&quot;],\n" +
                    "	&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;OUTER&quot;,\n" +
                    "	&quot;path&quot;: null\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;15&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;7&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;TEXT&quot;,\n" +
                    "	&quot;code&quot;: &quot;Commentaire&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Un commentaire \\u00e0 nous laisser ?&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;16&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;6&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;LINK&quot;,\n" +
                    "	&quot;code&quot;: &quot;RecontacteCommercial&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Je souhaite \\u00eatre contact\\u00e9 par un commercial.&quot;,\n" +
                    "	&quot;valeur&quot;: &quot;0&quot;,\n" +
                    "	&quot;actions&quot;: [&quot;CALLBACK_OPEN&quot;],\n" +
                    "	&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;22&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;5&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;1&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;CHECKBOX&quot;,\n" +
                    "	&quot;code&quot;: &quot;Insatisfaction_produit&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "	&quot;display&quot;: &quot;false&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null,\n" +
                    "	&quot;reponses&quot;: [{\n" +
                    "		&quot;id&quot;: &quot;10&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;22&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;LABEL&quot;,\n" +
                    "		&quot;code&quot;: &quot;MNCONF&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Commande non conforme&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;1&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;11&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;22&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;LABEL&quot;,\n" +
                    "		&quot;code&quot;: &quot;MCASSE&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Casse marchandise&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;2&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;25&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;22&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;CHAR30&quot;,\n" +
                    "		&quot;code&quot;: &quot;PAUTRE&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Autre&quot;,\n" +
                    "		&quot;valeur&quot;: null,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: null\n" +
                    "	}]}]\" CodeComplement=\"SATISFACTION_FORM\"/><ComplementOtInitvaleur IdComplement=\"47\" Valeur=\"[{\n" +
                    "	&quot;id&quot;: &quot;26&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;ETOILE5&quot;,\n" +
                    "	&quot;code&quot;: &quot;NOTATION_CLIENT&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Comment \\u00e9valueriez-vous votre client ?&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;true&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null\n" +
                    "},\n" +
                    "{\n" +
                    "	&quot;id&quot;: &quot;33&quot;,\n" +
                    "	&quot;parent_id&quot;: null,\n" +
                    "	&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "	&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "	&quot;element_id&quot;: null,\n" +
                    "	&quot;type&quot;: &quot;ETAPE&quot;,\n" +
                    "	&quot;code&quot;: &quot;CHECKBOX_ETAPE&quot;,\n" +
                    "	&quot;libelle&quot;: &quot;Quel est l&#39;\\u00e9tat d&#39;avancement du chantier ?&quot;,\n" +
                    "	&quot;valeur&quot;: null,\n" +
                    "	&quot;actions&quot;: null,\n" +
                    "	&quot;obligatoire&quot;: &quot;true&quot;,\n" +
                    "	&quot;display&quot;: &quot;true&quot;,\n" +
                    "	&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "	&quot;path&quot;: null,\n" +
                    "	&quot;reponses&quot;: [{\n" +
                    "		&quot;id&quot;: &quot;34&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;1&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r21&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Ouverture du chantier&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;1&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;35&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;2&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r22&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Ach\\u00e8vement des fondations&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;2&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;36&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;3&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r23&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Ach\\u00e8vement des murs&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;3&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;37&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;4&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r24&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Mise hors d&#39;eau&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;4&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;38&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;5&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r25&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Ach\\u00e8vement des cloisons et mise hors d&#39;air&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;5&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	},\n" +
                    "	{\n" +
                    "		&quot;id&quot;: &quot;39&quot;,\n" +
                    "		&quot;parent_id&quot;: &quot;33&quot;,\n" +
                    "		&quot;ordre&quot;: &quot;6&quot;,\n" +
                    "		&quot;is_element&quot;: &quot;0&quot;,\n" +
                    "		&quot;element_id&quot;: null,\n" +
                    "		&quot;type&quot;: &quot;PICTO&quot;,\n" +
                    "		&quot;code&quot;: &quot;r26&quot;,\n" +
                    "		&quot;libelle&quot;: &quot;Ach\\u00e8vement des travaux&quot;,\n" +
                    "		&quot;valeur&quot;: &quot;6&quot;,\n" +
                    "		&quot;actions&quot;: null,\n" +
                    "		&quot;obligatoire&quot;: &quot;false&quot;,\n" +
                    "		&quot;display&quot;: &quot;true&quot;,\n" +
                    "		&quot;layout&quot;: &quot;INNER&quot;,\n" +
                    "		&quot;path&quot;: {\n" +
                    "			&quot;TAB&quot;: [&quot;img=etape&quot;]\n" +
                    "		}\n" +
                    "	}]\n" +
                    "}\n" +
                    "]\" CodeComplement=\"SATISFACTION_FORM_NOTATION\"/>" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181363\" IdMission=\"881708\" IdClient=\"136\" Num=\"3734\" Nom=\"FAURE SARL\" Etat=\"0\" NomEtat=\"En attente\" Idobj=\"0\" Ordre=\"2\"\n" +
                    "			DC=\"25/05/2016\" HC=\"14:30:00\" DL=\"25/05/2016\" HL=\"14:30:00\" ICh=\"Se garer en marche arri\u00e8re\" ILiv=\"15488754235498761\n" +
                    "\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"455859\" YLiv=\"4394007\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"MARC FAURE\" EMCLiv=\"mFaure@client.example\"\n" +
                    "			TCLiv=\"06 00 00 00 04\n" +
                    "\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"rue de l'Exemple 78000 Versailles\n" +
                    "\" NoteCLiv=\"\">\n" +
                    "		</OT>\n" +
                    "	</Mission>\n" +
                    "	<Mission  VilleDest=\"Rouen\" Id=\"881709\" IdTypeMission=\"5\" ReferenceMission=\"126\" IdClient=\"136\" Nom=\"NANTERRE\" Etat=\"0\" NomEtat=\"En attente\" Num=\"4\" IExp=\"Ouvert jusqu'\u00e0 17h\" IDest=\"\" ZExp=\"0\"\n" +
                    "		ZDest=\"0\" XExp=\"221533\" YExp=\"4889240\" AddrExp=\"  \" XDest=\"221533\" YDest=\"4889240\" AddrDest=\"Alle des tulipes\" DD=\"25/05/2016\" HD=\"16:00:00\"\n" +
                    "		DA=\"01/01/1970\" HA=\"01:00:00\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" CDest=\"Client 1\"\n" +
                    "		EMCDest=\"\" TCDest=\"060000000006\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"adresse contact dest\" NoteCDest=\"\">\n" +
                    "<ComplementMissionInitvaleur IdComplement=\"4\" Valeur=\"11 IMPASSE DES EXEMPLES|31200 TOULOUSE\" CodeComplement=\"LIEUX_RDV\"/><ComplementMissionInitvaleur IdComplement=\"5\" Valeur=\"\" CodeComplement=\"FLECHE\"/><ComplementMissionInitvaleur IdComplement=\"6\" Valeur=\"14\" CodeComplement=\"QUANTITE_A_POMPER\"/><ComplementMissionInitvaleur IdComplement=\"7\" Valeur=\"0\" CodeComplement=\"METTRE_LINEAIRE_TUYAUX\"/><ComplementMissionInitvaleur IdComplement=\"75\" Valeur=\"Tonnage maxi : 0T / Limite hauteur : 0m / Electrique :  / DICT :  / Stationnement : Chantier / \" CodeComplement=\"COMMENTAIRE_MISSION\"/><ComplementMissionInitvaleur IdComplement=\"76\" Valeur=\"\" CodeComplement=\"LIEU_CHARGEMENT\"/><ComplementMissionInitvaleur IdComplement=\"78\" Valeur=\"CENTRALE EXEMPLE\" CodeComplement=\"CLIENT_PAYEUR\"/><ComplementMissionInitvaleur IdComplement=\"79\" Valeur=\"CENTRALE EXEMPLE|11 IMPASSE DES EXEMPLES|31200 TOULOUSE\" CodeComplement=\"NOM_COORD_CENTRALE\"/><ComplementMissionInitvaleur IdComplement=\"81\" Valeur=\"CENTRALE EXEMPLE\" CodeComplement=\"NOM_CLIENT\"/><ComplementMissionInitvaleur IdComplement=\"82\" Valeur=\"\" CodeComplement=\"ADRESSE_CHANTIER\"/><ComplementMissionInitvaleur IdComplement=\"84\" Valeur=\"\" CodeComplement=\"NOM_RECEPTIONNAIRE\"/><ComplementMissionInitvaleur IdComplement=\"85\" Valeur=\"\" CodeComplement=\"TEL_RECEPTIONNAIRE\"/><ComplementMissionInitvaleur IdComplement=\"89\" Valeur=\"\" CodeComplement=\"TYPE_OUVRAGE\"/><ComplementMissionInitvaleur IdComplement=\"90\" Valeur=\"Traditionnel|\" CodeComplement=\"TYPE_BETON\"/><ComplementMissionInitvaleur IdComplement=\"101\" Valeur=\"Centrale\" CodeComplement=\"TYPE_RENDEZVOUS\"/><ComplementMissionInitvaleur IdComplement=\"17\" Valeur=\"\" CodeComplement=\"MESURE\"/><ComplementMissionInitvaleur IdComplement=\"23\" Valeur=\"\" CodeComplement=\"ENTREPRISE_ACCEUIL\"/><ComplementMissionInitvaleur IdComplement=\"24\" Valeur=\"\" CodeComplement=\"NOM_ACC\"/><ComplementMissionInitvaleur IdComplement=\"25\" Valeur=\"\" CodeComplement=\"ADRESSE_ACC\"/><ComplementMissionInitvaleur IdComplement=\"26\" Valeur=\"\" CodeComplement=\"CHEF_CHANTIER\"/><ComplementMissionInitvaleur IdComplement=\"31\" Valeur=\"Pompage Exemple\" CodeComplement=\"NOM_POMPAGE\"/><ComplementMissionInitvaleur IdComplement=\"32\" Valeur=\"12, Avenue de l'Exemple 73024 CHAMBERY\" CodeComplement=\"ADRESSE_POMP\"/><ComplementMissionInitvaleur IdComplement=\"35\" Valeur=\"MOREL Alain\" CodeComplement=\"NOM_CONDUCTEUR\"/><ComplementMissionInitvaleur IdComplement=\"50\" Valeur=\"RAS\" CodeComplement=\"OBSERVATIONS_1\"/><ComplementMissionInitvaleur IdComplement=\"58\" Valeur=\"MOREL Alain\" CodeComplement=\"NOM_POMPISTE\"/><ComplementMissionInitvaleur IdComplement=\"61\" Valeur=\"\" CodeComplement=\"OBSERVATIONS_2\"/><ComplementMissionInitvaleur IdComplement=\"62\" Valeur=\"0000 XX 00\" CodeComplement=\"IMMATRICULATION_2\"/><ComplementMissionInitvaleur IdComplement=\"63\" Valeur=\"\" CodeComplement=\"NOM_RECEPTIONNAIRE_1\"/><ComplementMissionInitvaleur IdComplement=\"66\" Valeur=\"\" CodeComplement=\"ADRESSE_MAIL\"/><ComplementMissionInitvaleur IdComplement=\"58\" Valeur=\"MOREL Alain\" CodeComplement=\"NOM_POMPISTE\"/><ComplementMissionInitvaleur IdComplement=\"61\" Valeur=\"\" CodeComplement=\"OBSERVATIONS_2\"/><ComplementMissionInitvaleur IdComplement=\"62\" Valeur=\"0000 XX 00\" CodeComplement=\"IMMATRICULATION_2\"/><ComplementMissionInitvaleur IdComplement=\"63\" Valeur=\"\" CodeComplement=\"NOM_RECEPTIONNAIRE_1\"/><ComplementMissionInitvaleur IdComplement=\"66\" Valeur=\"\" CodeComplement=\"ADRESSE_MAIL\"/><ComplementMissionInitvaleur IdComplement=\"102\" Valeur=\"\" CodeComplement=\"BL_EMAIL_DELTA\"/><ComplementMissionInitvaleur IdComplement=\"103\" Valeur=\"\" CodeComplement=\"BL_EMAIL_CLIENT_PAYEUR\"/><ComplementMissionInitvaleur IdComplement=\"104\" Valeur=\"pompage@mail.example\" CodeComplement=\"BL_EMAIL_AFFRETE\"/><ComplementMissionInitvaleur IdComplement=\"105\" Valeur=\"CENTRALE EXEMPLE|11 IMPASSE DES EXEMPLES||31200|TOULOUSE\" CodeComplement=\"COORD_CENTRALE\"/><ComplementMissionInitvaleur IdComplement=\"106\" Valeur=\"|||\" CodeComplement=\"COORD_CHANTIER\"/>" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181361\" IdMission=\"881709\" IdClient=\"136\" Num=\"3733\" Nom=\"Test\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"15:45:00\" DL=\"25/05/2016\" HL=\"15:45:00\" ICh=\"Commerce au niveau du panneau stop. L'adresse n'est plus bonne\" ILiv=\"547861457848751\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"455859\" YLiv=\"4394007\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"3 rue de l'Exemple 84000 Avignon\" NoteCLiv=\"\" Idobj=\"356\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Rouen\" VilleExp=\"Angers\" Id=\"181364\" IdMission=\"881709\" IdClient=\"136\" Num=\"3733\" Nom=\"OMEGA SARL\n" +
                    "\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"16:45:00\" ICh=\"Ne pas accepter la livraison \u00e0 l'\u00e9tage, appeler bureau en cas de souci\" ILiv=\"1458796452145\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\" AddrDest=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"455859\" YLiv=\"4394007\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"LOUIS GIRARD\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"06 00 00 00 05\" TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"5 rue de l'Exemple 92000 Nanterre\" NoteCLiv=\"\" Idobj=\"357\">\n" +
                    "		</OT>\n" +
                    "	</Mission>\n" +
                    "	<Mission  Id=\"881710\" IdTypeMission=\"40\" ReferenceMission=\"127\" IdClient=\"136\" Nom=\"AVIGNON\" Etat=\"0\" NomEtat=\"En attente\"\n" +
                    "		DD=\"25/05/2016\" HD=\"16:00:00\"\n" +
                    "		DF=\"01/01/1970\" HF=\"14:27:00\" nb=\"6\" durt=\"2220\" distt=\"3500\" mc=\"6\" chfid=\"\" ASupprimer=\"0\" >\n" +
                    "		<OT VilleDest=\"Avignon\" Id=\"181361\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Nom=\"VERRE_AVI02\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"1\" \n" +
                    "			DC=\"25/05/2016\" HC=\"06:45:00\" ICh=\"L'adresse n'est plus bonne\"\n" +
                    "			XLiv=\"478006\" YLiv=\"4392942\"\n" +
                    "			AddrDest=\"6 Chemin de l'Exemple 84000 Avignon\" Idobj=\"356\"\n" +
                    "			bavid=\"356\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Avignon\" VilleExp=\"Angers\" Id=\"181364\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Num=\"3733\" Nom=\"VERRE_AVI03\n" +
                    "\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"2\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"06:50:00\" ICh=\"cette B.A.V est difficile d'acces.\" ILiv=\"1458796452145\" ZExp=\"0\" ZDest=\"0\" AddrExp=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"477614\" YLiv=\"4393068\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"LOUIS GIRARD\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"06 00 00 00 05\" TMCLiv=\"\" ECLiv=\"\" AddrDest=\"7 Rue de l'Exemple 84000 Avignon\" NoteCLiv=\"\" Idobj=\"357\"\n" +
                    "			bavid=\"357\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Saint-Aun\u00e8s\" VilleExp=\"Angers\" Id=\"181365\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Num=\"3733\" Nom=\"PAPIER_AVI01\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"3\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"06:55:00\" ICh=\"L'adresse n'est plus bonne\" ILiv=\"547861457848751\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"396922\" YLiv=\"4363804\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AddrDest=\"8 Avenue de l'Exemple 34130 Saint-Aun\u00e8s\" NoteCLiv=\"\" Idobj=\"360\"\n" +
                    "			bavid=\"360\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Avignon\" VilleExp=\"Angers\" Id=\"181366\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Num=\"3733\" Nom=\"PAPIER_AVI03\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"4\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"07:00:00\" ICh=\"Attention ! crochet cass\u00e9\" ILiv=\"547861457848751\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"478592\" YLiv=\"4393350\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AddrDest=\"9 Rue de l'Exemple 84000 Avignon\" NoteCLiv=\"\" Idobj=\"362\"\n" +
                    "			bavid=\"362\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Avignon\" VilleExp=\"Angers\" Id=\"181367\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Num=\"3733\" Nom=\"PAPIER_AVI06A\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"5\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"07:15:00\" ICh=\"\" ILiv=\"547861457848751\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"479142\" YLiv=\"4392815\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AddrDest=\"10 Rue de l'Exemple 84000 \" NoteCLiv=\"\" Idobj=\"374\"\n" +
                    "			bavid=\"374\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "		<OT VilleDest=\"Avignon\" VilleExp=\"Angers\" Id=\"181368\" ReferenceOt=\"\" IdMission=\"881710\" IdTypeOt=\"23\" IdClient=\"136\" Num=\"3733\" Nom=\"PAPIER_AVI06B\" Etat=\"0\" NomEtat=\"En attente\" Ordre=\"6\" \n" +
                    "			DC=\"25/05/2016\" HC=\"16:45:00\" DL=\"25/05/2016\" HL=\"07:20:00\" ICh=\"Commerce au niveau du panneau stop. L'adresse n'est plus bonne\" ILiv=\"547861457848751\" \n" +
                    "			ZExp=\"0\" ZDest=\"0\" AddrExp=\"\"\n" +
                    "			XCh=\"\" YCh=\"\" XLiv=\"479142\" YLiv=\"4392815\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" NoteCCh=\"\" CLiv=\"\" EMCLiv=\"\"\n" +
                    "			TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" AddrDest=\"10 Rue de l'Exemple 84000 Avignon\" NoteCLiv=\"\" Idobj=\"375\"\n" +
                    "			bavid=\"375\" pavid=\"\" mc=\"\" durt=\"\" distt=\"\">\n" +
                    "		</OT>\n" +
                    "	</Mission>\n" +
                    "<Mission Id=\"3250\" ReferenceMission=\"\" IdClient=\"73\" Nom=\"1906_3\" Etat=\"0\" NomEtat=\"En attente\" IdTypeMission=\"40\" IExp=\"\" DD=\"19/06/2019\" HD=\"00:00:00\" DF=\"19/06/2019\" HF=\"00:50:40\" ASupprimer=\"0\" nb=\"7\" durt=\"3040\" distt=\"7690\" mc=\"6\" chfid=\"79130\">\n" +
                    "<OT Actif=\"0\" Id=\"19596\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON005\" Etat=\"0\" Idobj=\"85465\" Ordre=\"1\" DC=\"19/06/2019\" HC=\"00:00:44\" AddrDest=\"ROUTE DES R\u00c9MOULEURS\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17091\" pavid=\"7785\" mc=\"\" durt=\"344\" distt=\"354\"/>\n" +
                    "<OT Actif=\"1\" Id=\"19598\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON002\" Etat=\"0\" Idobj=\"85459\" Ordre=\"2\" DC=\"19/06/2019\" HC=\"00:07:20\" AddrDest=\"ROCADE CHARLES DE GAULLE\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17085\" pavid=\"7779\" mc=\"\" durt=\"396\" distt=\"666\"/>\n" +
                    "<OT Actif=\"0\" Id=\"19600\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON004\" Etat=\"0\" Idobj=\"85463\" Ordre=\"3\" DC=\"19/06/2019\" HC=\"00:14:46\" AddrDest=\"ROUTE DU CONFLUENT\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17089\" pavid=\"7783\" mc=\"\" durt=\"446\" distt=\"1466\"/>\n" +
                    "<OT Actif=\"1\" Id=\"19602\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON001\" Etat=\"0\" Idobj=\"85457\" Ordre=\"4\" DC=\"19/06/2019\" HC=\"00:20:41\" AddrDest=\"ROCADE CHARLES DE GAULLE\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17083\" pavid=\"7777\" mc=\"\" durt=\"355\" distt=\"582\"/>\n" +
                    "<OT Actif=\"0\" Id=\"19604\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON003\" Etat=\"0\" Idobj=\"85461\" Ordre=\"5\" DC=\"19/06/2019\" HC=\"00:28:24\" AddrDest=\"ROCADE CHARLES DE GAULLE\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17087\" pavid=\"7781\" mc=\"\" durt=\"463\" distt=\"1294\"/>\n" +
                    "<OT Actif=\"1\" Id=\"19606\" IdMission=\"3250\" IdClient=\"73\" Nom=\"AVIGNON006\" Etat=\"0\" Idobj=\"85467\" Ordre=\"6\" DC=\"19/06/2019\" HC=\"00:35:07\" AddrDest=\"\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17093\" pavid=\"7787\" mc=\"\" durt=\"403\" distt=\"514\"/>\n" +
                    "<OT Actif=\"1\" Id=\"19608\" IdMission=\"3250\" IdClient=\"73\" Nom=\"TEST_INTERFACE_ZIP_TGI\" Etat=\"0\" Idobj=\"85566\" Ordre=\"7\" DC=\"19/06/2019\" HC=\"00:40:31\" AddrDest=\"ROUTE DES R\u00c9MOULEURS\" VilleDest=\"AVIGNON\" ReferenceOt=\"\" bavid=\"17134\" pavid=\"7806\" mc=\"\" durt=\"324\" distt=\"176\"/>\n" +
                    "</Mission><Mission IsDemoPiloting=\"1\" Id=\"954299\" Nom=\"SAINT-AUN\u00c8S\" ReferenceMission=\"\" IExp=\"Livraison : SAINT-AUN\u00c8S=>SAINT-AUN\u00c8S\" IDest=\"\" Etat=\"0\" VilleExp=\"\" VilleDest=\"\" IdClient=\"808\" RExp=\"200\" RDest=\"200\" NomEtat=\"En attente\" ZExp=\"258400\" ZDest=\"0\" DD=\"02/03/2018\" HD=\"17:00:00\" DA=\"02/03/2018\" HA=\"19:00:00\" IdTypeMission=\"0\" XExp=\"0\" YExp=\"0\" XDest=\"0\" YDest=\"0\" ASupprimer=\"0\" CDest=\"\" EMCDest=\"\" TCDest=\"\" TMCDest=\"\" ECDest=\"\" AdrCDest=\"\" NoteCDest=\"\" CExp=\"\" EMCExp=\"\" TCExp=\"\" TMCExp=\"\" ECExp=\"\" AdrCExp=\"\" NoteCExp=\"\" AddrExp=\"   \" AddrDest=\"   \">" +
                    "		<OT Id=\"342381\" IdClient=\"808\" IdMission=\"954299\" ZExp=\"258400\" ZDest=\"0\" Nom=\"chgt_generated\" ICh=\"\" ILiv=\"\" " +
                    "				ReferenceOt=\"\" Etat=\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"478685\" YLiv=\"4392256\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"\" " +
                    "				IdTypeOt=\"5\" Ordre=\"1\" Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"Non commenc\u00e9\" CLiv=\"\" EMCLiv=\"\" TCLiv=\"\" TMCLiv=\"\" " +
                    "				ECLiv=\"\" AdrCLiv=\"\" VilleCLiv=\"\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" VilleCCh=\"\" " +
                    "				NoteCCh=\"\" AddrExp=\"   \" AddrDest=\"  34130 \" DL=\"02/03/2018\" HL=\"17:00:00\" DC=\"02/03/2018\" HC=\"17:00:00\"> \n" +
                    "						<ComplementOtInitvaleur IdComplement=\"120\" CodeComplement=\"PILOTING_CHGT_MARCHANDISES\" Valeur=\"{&quot;marchandises&quot;:[{&quot;id&quot;:&quot;5a992b5a713f6&quot;,&quot;ref&quot;:&quot;ref1&quot;,&quot;quantite_prevu&quot;:&quot;10&quot;,&quot;quantite_chargee&quot;:&quot;0&quot;,&quot;updated&quot;:&quot;false&quot;},{&quot;id&quot;:&quot;5a992b5a71438&quot;,&quot;ref&quot;:&quot;ref2&quot;,&quot;quantite_prevu&quot;:&quot;11&quot;,&quot;quantite_chargee&quot;:&quot;0&quot;,&quot;updated&quot;:&quot;false&quot;},{&quot;id&quot;:&quot;5a992b5a71476&quot;,&quot;ref&quot;:&quot;ref3&quot;,&quot;quantite_prevu&quot;:&quot;12&quot;,&quot;quantite_chargee&quot;:&quot;0&quot;,&quot;updated&quot;:&quot;false&quot;}]}\" />" +
                    "		</OT>" +
                    "		<OT Id=\"342382\" IdClient=\"808\" IdMission=\"954299\" ZExp=\"0\" ZDest=\"0\" Nom=\"SAINT-AUN\u00c8S\" ICh=\"\" ILiv=\"20180301_TEST_MG_04\" " +
                    "				ReferenceOt=\"\" Etat=\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"397646\" YLiv=\"4364528\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"SAINT-AUN\u00c8S\" " +
                    "				IdTypeOt=\"1\" Ordre=\"2\" Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"Non commenc\u00e9\" CLiv=\"adresse_demo_2_1\" EMCLiv=\"\" TCLiv=\"\" " +
                    "				TMCLiv=\"\" ECLiv=\"\" AdrCLiv=\"RUE DE LA SAUGE\" VilleCLiv=\"SAINT-AUN\u00c8S\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" " +
                    "				AdrCCh=\"\" VilleCCh=\"\" NoteCCh=\"\" AddrExp=\"   \" AddrDest=\" RUE DE LA SAUGE 34130 SAINT-AUN\u00c8S\" DL=\"02/03/2018\" HL=\"18:43:00\" " +
                    "				DC=\"02/03/2018\" HC=\"18:43:00\"> \n" +
                    "		</OT>" +
                    "		<OT Id=\"342383\" IdClient=\"808\" IdMission=\"954299\" ZExp=\"0\" ZDest=\"0\" Nom=\"SAINT-AUN\u00c8S\" ICh=\"\" ILiv=\"20180302\" ReferenceOt=\"\" " +
                    "				Etat=\"0\" XCh=\"0\" YCh=\"0\" XLiv=\"397646\" YLiv=\"4364528\" ASupprimer=\"0\" VilleExp=\"\" VilleDest=\"SAINT-AUN\u00c8S\" IdTypeOt=\"1\" Ordre=\"3\" " +
                    "				Idobj=\"0\" RCh=\"200\" RLiv=\"200\" NomEtat=\"Non commenc\u00e9\" CLiv=\"adresse_demo_2_1\" EMCLiv=\"\" TCLiv=\"\" TMCLiv=\"\" ECLiv=\"\" " +
                    "				AdrCLiv=\"RUE DE LA SAUGE\" VilleCLiv=\"SAINT-AUN\u00c8S\" NoteCLiv=\"\" CCh=\"\" EMCCh=\"\" TCCh=\"\" TMCCh=\"\" ECCh=\"\" AdrCCh=\"\" VilleCCh=\"\" " +
                    "				NoteCCh=\"\" AddrExp=\"   \" AddrDest=\" RUE DE LA SAUGE 34130 SAINT-AUN\u00c8S\" DL=\"02/03/2018\" HL=\"18:43:00\" DC=\"02/03/2018\" HC=\"18:43:00\">" +
                    "						<ComplementOtInitvaleur IdComplement=\"110\" Valeur=\"{&quot;bl&quot;:[{&quot;id&quot;:&quot;7858&quot;,&quot;ref&quot;:&quot;ref1&quot;,&quot;quantite_prevu&quot;:&quot;10&quot;,&quot;quantite_livre&quot;:&quot;0&quot;,&quot;quantite_collecte&quot;:&quot;0&quot;,&quot;quantite_restante&quot;:&quot;0&quot;,&quot;updated&quot;:false},{&quot;id&quot;:&quot;7859&quot;,&quot;ref&quot;:&quot;ref2&quot;,&quot;quantite_prevu&quot;:&quot;11&quot;,&quot;quantite_livre&quot;:&quot;0&quot;,&quot;quantite_collecte&quot;:&quot;0&quot;,&quot;quantite_restante&quot;:&quot;0&quot;,&quot;updated&quot;:false},{&quot;id&quot;:&quot;7860&quot;,&quot;ref&quot;:&quot;ref3&quot;,&quot;quantite_prevu&quot;:&quot;12&quot;,&quot;quantite_livre&quot;:&quot;0&quot;,&quot;quantite_collecte&quot;:&quot;0&quot;,&quot;quantite_restante&quot;:&quot;0&quot;,&quot;updated&quot;:false}]}\" CodeComplement=\"PILOTING_MARCHANDISES\"/>" +
                    "		</OT></Mission></Missions></Retour>";

        }
        else {
                // An exception thrown by the fetch propagates to the public callers, which log it
                // with lastStep.
                mission = TransfertHTTP.execute(urlmission);
        }
            // "-1" and the empty string are treated as no reply: nothing is merged, and the result
            // is false.
            if(!mission.equals("-1") && !mission.equals(""))
            {
                //on prépare l'objet qui va recevoir les missions
                Serializer serializer = new Persister();
                FluxMissions missions = null;

                // Simple XML's Persister maps the reply onto FluxRetour. Malformed XML throws
                // here, before any local state changes.
                FluxRetour retour = serializer.read(FluxRetour.class, mission);
                // A reply that parses but has no missions element leaves missions null, and the
                // merge is skipped.
                if(retour != null)
                    missions = retour.getFluxMissions();

                if(missions!=null){
                    // Set only for changes a caller should hear about: a new mission, a removed
                    // one, or an ASupprimer value that differs. Updating other fields of a known
                    // mission does not set it.
                    boolean newChange = false;

                    // lastStep records the last point reached, so an exception can be located from
                    // the callers' error log.
                    lastStep = "enter";
                    // The merge can run before any load has produced a list, so an empty one is
                    // created for new missions to go into.
                    if(mLstMission == null)
                        mLstMission = new ArrayList<Mission>();
                    boolean missionExists;
                    // These hold the keys of missions that must survive the removal step at the
                    // end. Ordinary missions are kept by numeric ID. Missions created on the
                    // device (isCreatedOnTP) or from a model are kept by reference.
                    ArrayList<Integer> idReceivedMissions = new ArrayList<>();
                    ArrayList<String> refReceivedMissions = new ArrayList<>();

                    //les missions déjà en cours sont conservées même si elles ne sont plus dans le flux
                    for(Mission mTmp: mLstMission){
                        lastStep = "in loop all miss";
                        // Any status other than 0 or 2 protects a local mission even if the flux
                        // no longer lists it. For example, a mission at 1 or 3 is registered,
                        // while one at 0 or 2 is not and can be removed later. A non-numeric ID
                        // throws NumberFormatException here, which aborts the merge.
                        if(mTmp.getIDStatus() != 0 && 2 != mTmp.getIDStatus()){
                            LOG.error("Mission can't be deleted because it's already in use (Etat = " +mTmp.getIDStatus()+ "ID : IdMission = "+mTmp.getIDMission()+ " Ref = "+mTmp.getReferenceMission());
                            if(mTmp.isCreatedOnTP() || mTmp.isMissionModele())
                                refReceivedMissions.add(mTmp.getReferenceMission());
                            else
                                idReceivedMissions.add(Integer.parseInt(mTmp.getIDMission()));
                        }
                    }
                    // The current mission is protected by the same rule, even when it is not in
                    // the list.
                    if(mMissionTmp != null){
                        if(mMissionTmp.getIDStatus() != 0 && 2 != mMissionTmp.getIDStatus()){
                            LOG.error("MissTmp don't need update  ( Etat = " +mMissionTmp.getIDStatus()+ "ID : IdMission = " +mMissionTmp.getIDMission()+ " Ref = "+mMissionTmp.getReferenceMission());
                            if(mMissionTmp.isCreatedOnTP() || mMissionTmp.isMissionModele())
                                refReceivedMissions.add(mMissionTmp.getReferenceMission());
                            else
                                idReceivedMissions.add(Integer.parseInt(mMissionTmp.getIDMission()));
                        }
                    }
                    lastStep = "enter";
                    // Each received mission is first marked for creation or not, then matched
                    // against the list and the current mission. Any match cancels creation, so
                    // only unmatched, marked missions are created.
                    for(FluxMission fMission : missions.getlMiss()){
                        //on crée une nouvelle mission à partir de la mission reçu
                        missionExists = false;
                        // State 0 always marks for creation. States 1, 100 and 3 mark only when
                        // neither the ID nor the reference is known locally, and an empty
                        // reference counts as unknown. Any other non-zero state never creates.
                        // Example: state 1, ID 500 absent and reference "R1" present means no
                        // creation.
                        if(fMission.getEtat()!= 0)
                        {
                            if(fMission.getEtat()==1 || fMission.getEtat()==100 || fMission.getEtat()==3)
                            {
                                //mission déjà commencée : créée seulement si elle est inconnue (ni par id, ni par référence)
                                LOG.error("MissionReceived (etat1) idM="+fMission.getId()+";ref="+fMission.getReferenceMission());
                                if(!containMission((int)fMission.getId())){
                                    LOG.error("MissionReceived (etat1 not cointains id) idM="+fMission.getId()+";ref="+fMission.getReferenceMission());
                                    if(!containMission(fMission.getReferenceMission())) {
                                        missionExists = true;
                                    }
                                    else
                                        LOG.error("MissionReceived (etat1 not cointains  ref) idM="+fMission.getId()+";ref="+fMission.getReferenceMission());
                                }
                            }
                        }
                        else
                        {
                            LOG.error("MissionReceived (etat0) idM="+fMission.getId()+";ref="+fMission.getReferenceMission());
                            missionExists = true;
                        }


                        lastStep = "before all miss";
                        // Finds the first local mission with the same ID or, when the received
                        // reference is not empty, the same reference. Only that one is updated,
                        // because of the break.
                        for(Mission mTmp: mLstMission){
                            lastStep = "in loop all miss";
                                //récupère la mission correspondante dans la liste des missions sauvegardées
                            boolean update = false;
                            // IDs are compared as strings: a received ID 500 matches a local
                            // "500".
                            if(mTmp.getIDMission().equals(fMission.getId()+""))
                            {
                                LOG.error("updated mission needed (ID) : IDMiss = "+mTmp.getIDMission()+";IdMissFlux="+fMission.getId());
                                update = true;
                            }
                            else if(!(fMission.getReferenceMission().isEmpty()) && mTmp.getReferenceMission().equals(fMission.getReferenceMission()))
                            {
                                LOG.error("updated mission needed (Ref : RefMission = "+mTmp.getReferenceMission()+";IdMissFlux="+fMission.getId()+";RefMissFlux="+fMission.getReferenceMission());
                                update = true;
                            }
                            if(update)//si c'est bon..., on a la mission
                            {
                                // A difference in ASupprimer between the local and received values
                                // counts as news for listeners; if either side is null, no
                                // comparison is made.
                                if(mTmp.getASupprimer()!= null && fMission.getASupprimer() !=null && !mTmp.getASupprimer().equals(fMission.getASupprimer()))
                                {
                                   LOG.error("updated mission needed (ASupprimer : RefMission = "+mTmp.getReferenceMission()+";IdMissFlux="+fMission.getId()+";RefMissFlux="+fMission.getReferenceMission()+";MissASup="+mTmp.getASupprimer()+";MissASupFlux="+fMission.getASupprimer());
                                    newChange = true;//prévenir que des missions ont changé => mise à jour
                                }
                                lastStep = "in one miss";
                                // The matched mission is registered under the key the removal step
                                // will look for, so it is not removed.
                                if(mTmp.isCreatedOnTP() || mTmp.isMissionModele())
                                    refReceivedMissions.add(mTmp.getReferenceMission());
                                else
                                    idReceivedMissions.add(Integer.parseInt(mTmp.getIDMission()));

                                lastStep = "after add id";
                                //on met à jour cette mission avec les données de la nouvelle mission
                                mTmp.updateThisMissionWithNewFlux(fMission);
                                lastStep = "after update";
                                // A match cancels creation even for a received state-0 mission, so
                                // a mission already held is not added a second time.
                                missionExists = false;//la mission reçu a été mis à jour dans la mission sauvegardé => pas besoin de créer une nouvelle mission
                                break;
                            }
                        }
                        // The current mission is matched separately because it may not be in the
                        // list, for example after setCurrentMission.
                        lastStep ="before mission tmp";
                        //cas où il faut mettre à jour la mission courante
                        if(mMissionTmp != null) {
                            //récupère la mission correspondante dans la liste des missions sauvegardées
                            boolean update = false;
                            // Uses the same match as the list loop: the ID string first, then a
                            // non-empty received reference.
                            if (mMissionTmp.getIDMission().equals(fMission.getId() + "")) {
                                LOG.error("updated mission needed MissTemp (ID : IdMission = "+mMissionTmp.getReferenceMission()+";IdMissFlux="+fMission.getId()+";RefMissFlux="+fMission.getReferenceMission());
                                update = true;
                            } else if (!(fMission.getReferenceMission().isEmpty()) && mMissionTmp.getReferenceMission().equals(fMission.getReferenceMission())) {
                                LOG.error("updated mission needed MissTemp (Ref : RefMission = "+mMissionTmp.getReferenceMission()+";IdMissFlux="+fMission.getId()+";RefMissFlux="+fMission.getReferenceMission());
                                update = true;
                            }
                            if (update)//si c'est bon..., on a la mission
                            {
                                // A current mission whose Etat is the string "1" is not
                                // overwritten from the flux; in any other state its data is
                                // refreshed from the received mission.
                                if(!mMissionTmp.getEtat().equals("1")){
                                    //on met à jour cette mission avec les données de la nouvelle mission
                                    mMissionTmp.updateThisMissionWithNewFlux(fMission);
                                }
                                // If the list no longer holds the current mission, it is put back
                                // into the list and map under its existing on-device ID.
                                // Device-created or model missions are checked by reference;
                                // others are checked by ID.
                                if (mMissionTmp.isCreatedOnTP() || mMissionTmp.isMissionModele()){
                                    if(!containMission(mMissionTmp.getReferenceMission())){
                                        mLstMission.add(mMissionTmp);
                                        mHashMapMission.put(mMissionTmp.getIDOnDevice(),mMissionTmp);
                                    }
                                }
                                else {
                                    if(!containMission(Integer.parseInt(mMissionTmp.getIDMission()))){
                                        mLstMission.add(mMissionTmp);
                                        mHashMapMission.put(mMissionTmp.getIDOnDevice(),mMissionTmp);
                                    }
                                }
                                missionExists = false;//la mission reçu a été mis à jour dans la mission sauvegardé => pas besoin de créer une nouvelle mission
                            }
                        }
                        lastStep = "befor new mission";
                        // A new mission is built from the flux, registered by ID so the removal
                        // step keeps it, and given the next on-device ID.
                        if(missionExists){
                            newChange = true;
                            Mission m = new Mission(fMission);
                            lastStep = "after new miss created";
                            idReceivedMissions.add(Integer.parseInt(m.getIDMission()));

                            // Shares the counter with getNewIDOnDevice. With the counter at 4
                            // after loading IDs 1 to 4, two new missions in one merge get 5 and 6.
                            mMaxValueOfIDOnDevice++;
                            m.setIDOndevice(mMaxValueOfIDOnDevice);

                            // A status of -1 is stored as 0, so the new mission counts as not
                            // started in the filters and in the protection rule above.
                            if(m.getIDStatus() == -1)
                                m.setIDStatus(0);

                            lastStep = "before add new miss";
                            // Each new mission gets the mission folder, as loadMission does for
                            // missions read from disk.
                            m.setPathToFolder(mPathToFolder);
                            mLstMission.add(m);
                            mHashMapMission.put(
                                    m.getIDOnDevice(),
                                    m);
                        }
                    }
                    lastStep = "befor removing miss";
                    //on supprime les missions de la liste qui n'on pas été reçus
                    ArrayList<Mission> clone = (ArrayList<Mission>) mLstMission.clone();
                    // Walks a copy, because removing from mLstMission inside a loop over it would
                    // throw ConcurrentModificationException.
                    for(Mission m: clone ){
                        //une mission non reçue n'est retirée que si elle n'a pas commencé

                        if(m.isCreatedOnTP() || m.isMissionModele()){
                            // A device-created or model mission is a removal candidate when its
                            // reference was not registered; an ordinary mission is one when its ID
                            // was not registered.
                            if (!refReceivedMissions.contains(m.getReferenceMission())) {
                                LOG.error("not RefMatched mission  (ASupprimer :IDMiss="+m.getIDMission()+";RefMission = "+m.getReferenceMission()+";MissASup="+m.getASupprimer());
                                // A candidate is removed from list and map only while its start
                                // hour is the empty string; once a start hour is set, it stays
                                // even though the flux omits it. Example: an ordinary mission at
                                // status 0 that the server dropped and that never started is
                                // removed here.
                                if(m.getHeureDebut().equals("")){
                                    LOG.error("not RefMatched mission et not date debut (ASupprimer : RefMission = "+m.getReferenceMission()+";MissASup="+m.getASupprimer()+";MissDateDebut="+m.getHeureDebut());
                                    mLstMission.remove(m);
                                    mHashMapMission.remove(m.getIDOnDevice());
                                    newChange = true;
                                }
                            }
                        }
                        else{
                            if (!idReceivedMissions.contains(Integer.parseInt(m.getIDMission()))) {
                                LOG.error("not idMatched mission  (ASupprimer : IDMiss="+m.getIDMission()+";RefMission = "+m.getReferenceMission()+";MissASup="+m.getASupprimer());
                                if(m.getHeureDebut().equals("")){
                                    LOG.error("not idMatched mission et not date debut (ASupprimer : RefMission = "+m.getReferenceMission()+";MissASup="+m.getASupprimer()+";MissDateDebut="+m.getHeureDebut());
                                    mLstMission.remove(m);
                                    mHashMapMission.remove(m.getIDOnDevice());
                                    newChange = true;
                                }
                            }
                        }
                    }
                    // The copy holds references to the same missions, so clearing it does not
                    // affect them.
                    clone.clear();

                    lastStep = "before send etag";
                    // Callers save the list only when this is true. Field updates to existing
                    // missions without a flagged change stay in memory until some later save.
                    return newChange;
                }
            }
            // Reached for the "-1" or empty reply and for a parsed reply without missions.
            return false;
    }

	// donner un nouvel id à une tournée
	public int getNewIDOnDevice(){
		// Pre-increments the counter the merge also uses, so callers and the merge draw from one
		// sequence. The update task later resets it to the highest ID in the list.
		return ++ mMaxValueOfIDOnDevice;
	}

	/**
	 * Polling loop: sleep, fetch and merge, then post a MissReceived message when the merge
	 * reported changes. It repeats while mOnFonction is true.
	 */
	private class GetMissionTask extends Thread {		
		/**
		 * One bundle per thread is reused for every message, and the flag is set to true each time
		 * before sending.
		 */
		Bundle messageBundle = new Bundle();
		Message myMessage;
		@Override
		public void run() {
			// Registers the running thread so stopAllToExit can interrupt it.
			mThreadGetMission = Thread.currentThread();
			// vérifier si le GetMisison marche bien
			while (mOnFonction){
				// mettre le thread en stand by
				try {						
					// A delay under one second is replaced with five minutes (300000 ms), and that
					// value is kept for later rounds.
					if (time2Sleep < 1000){
						time2Sleep = 300000;

					}
					// An interrupt ends the sleep early but is only logged, so the fetch below
					// still runs before the loop tests mOnFonction again.
					Thread.sleep(time2Sleep);
				} catch (InterruptedException e) {
					LOG.error(e.getMessage());
				}
				// Vérifier si il y a une mise à jour et dans ce cas lever un évenement.
				boolean hasNewMission = false;
				try {
					// Uses the overload that returns true only when the merge changed something,
					// so listeners are not told about unchanged fetches.
					hasNewMission = checkAvailaibilityOfMission();
				} catch (Exception e) {
					LOG.error("error when getting mission : " + e.getMessage());
				}
				// The message goes through the handler, so missionReceived runs on the handler's
				// thread.
				if (hasNewMission){
					if (handler != null){
						myMessage=handler.obtainMessage();				
						messageBundle.putBoolean("MissReceived", true);
						myMessage.setData(messageBundle);
						handler.sendMessage(myMessage);
					}
				}
			}
		}

	}

	/**
	 * Runs one pass over the list while holding the instance lock, the same lock the merge method
	 * holds, so a pass and a merge never run at once. It flags finished missions and moves the
	 * files of flagged missions and OTs to the interface folder. It then clears flags, adjusts the
	 * selected index and the ID counter, saves, and posts MissUpdate.
	 */
	private class UpdateMissionTask extends Thread {
		Bundle messageBundle = new Bundle();
		Message myMessage;
		@Override
		public void run() {
			try {
				// Registered so the start sites and stopAllToExit can see a pass running; the
				// finally block clears it.
				mUpdateMission = Thread.currentThread();
				synchronized (MissionManager.this) {
				List<Mission> lstTmp = new ArrayList<Mission>();
				// A null list is walked as an empty one in this loop.
				List<Mission> lst = mLstMission == null ? new ArrayList<Mission>() : mLstMission;
				for (Mission m : lst){
					// Unflagged missions are looked at only when at status 2 or 3. Each branch
					// below sets the flag, so every such mission is picked up by a later pass.
					if (!m.NeedUpdate()){
						String status = String.valueOf(m.getIDStatus());
						// si mission finie, vérifier is il y des photos à envoyer
						if (status.equals("2") || status.equals("3")){
							// A mission's files live in a folder named by its on-device ID under
							// the mission folder, for example ".../mission/7".
							final File dir = new File(mPathToFolder + m.getIDOnDevice());
							if (dir.isDirectory()){
								if (dir.listFiles(new FilenameFilter() { 
									public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
									if (dir.listFiles(new FilenameFilter() { 
										public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
										m.setNeedUpdate(true);
									}
								}else{
									m.setNeedUpdate(true);
								}
							}else{
								m.setNeedUpdate(true);
							}
						}

					}else{
						// Becomes false only when the second listing of the folder below finds no
						// .jpg or throws. A false value stops this pass at this mission.
						boolean needUpdateXML = true;
						String status = String.valueOf(m.getIDStatus());
						// A mission with ID "-1" is only logged; its files are still handled
						// below.
						if (m.getIDMission().equals("-1")){
							LOG.error("error update mission geotrans : no official ID ???");
						}
						// si mission finie, vérifier is il y des photos à envoyer
						if (status.equals("2") || status.equals("3")){
							// Uses the same folder naming as above: the mission folder plus the
							// on-device ID.
							final File dir = new File(mPathToFolder + m.getIDOnDevice());
							if (dir.isDirectory()){
								if (dir.listFiles(new FilenameFilter() { 
									public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
									try{
										if (dir.listFiles(new FilenameFilter() { 
											public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
											needUpdateXML = true;
										}else{
											needUpdateXML = false;
										}
									} catch (Exception e) {
										LOG.error(e.getMessage());
										needUpdateXML = false;
									}
								}
							}
						}
						if (needUpdateXML){
							// Missions at status 0 only have their flag cleared; files are moved
							// only for missions that have started.
							if (m.getIDStatus() != 0){
								if (m.getIDStatus() == 2 || m.getIDStatus() == 3){
									// Finished missions (2 or 3) move the files of the folder at
									// their own path. OT folders follow for any non-zero mission
									// status.
									File mission = new File(m.getPath());
									MoveImageToUpload(m.getPath(), mission);
								}
								
								try{
								for (OT o : m.getListOT()){ 
									// ne pas envoyer les photos des OT non visité
									if (o.getState() != 0 && o.isNeedToUpdate()){
										// Only OTs that left state 0 and are flagged have their
										// folder moved. Their flag is cleared so the same files
										// are not moved again.
										File ot = new File(o.getPathToFolder());
										MoveImageToUpload(o.getPathToFolder(), ot);
										o.setNeedToUpdate(false);
									}
								}
								// The mission flag is cleared only after all its OTs are handled.
								// An exception in the OT loop leaves it set, so a later pass tries
								// again.
								m.setNeedUpdate(false);
								if (status.equals("2") || status.equals("3")){
									lstTmp.add(m);
								}
								}catch (Exception e){
									// Leaves the mission flagged for a retry in a later pass.
									LOG.error("Error in creating XML blablabla : " + e.getMessage());
								}
							}else{
								// Missions not yet started just drop the flag; nothing is moved.
								m.setNeedUpdate(false);
								if (status.equals("2") || status.equals("3")){
									lstTmp.add(m);
								}
							}
							// le statut a changé pendant le traitement : refaire la mise à jour
							if (!status.equals(String.valueOf(m.getIDStatus()))){
								// The status string captured at the start of this mission's
								// handling is compared with the current status. A change in
								// between re-flags the mission so a later pass handles the new
								// status.
								m.setNeedUpdate(true);
							}
						}else{
							// Stops the pass at this mission; later missions wait for the next
							// pass.
							break;
						}
					}
				}
				try{
					for (Mission m : lstTmp){
						// Each finished mission before the selected index shifts it down by one.
						// Example: a selection of 5 and a finished mission at index 2 give 4,
						// while one at index 7 leaves it at 5. A mission no longer in the list
						// gives -1, which shifts any selection of 0 or more.
						if (mIdMissionSelected > mLstMission.indexOf(m)){
							mIdMissionSelected --;
						}
						// Counts each finished mission handled in this pass; the total is kept in
						// the saved instance state.
						mNumberOfSendingMission ++;					
					}
				} catch (Exception e) {
					LOG.error(e.getMessage());
				}
				// The counter is reset to the highest on-device ID now in the list, so it can go
				// down. Example: IDs 3 and 7 give 7, but if 7 has been purged, the counter becomes
				// 3 and the next new mission gets 4.
				mMaxValueOfIDOnDevice = 0;
				for (Mission m : mLstMission){
					if (m.getIDOnDevice() > mMaxValueOfIDOnDevice){
						mMaxValueOfIDOnDevice = m.getIDOnDevice();
					}
				}
				lstTmp.clear();
				// Saves the flags cleared in this pass together with the list.
				mDAOMission.saveMission(mLstMission);
				}
				// Posted after the lock is released, so missionUpdate runs on the handler's thread
				// without holding it.
				if (handler != null){
					myMessage=handler.obtainMessage();				
					messageBundle.putBoolean("MissUpdate", true);
					myMessage.setData(messageBundle);
					handler.sendMessage(myMessage);
				}
			} catch (Exception e) {
				LOG.error("Error on UpdateMissionTask : " + e.getMessage());
			} finally {
				// Always clears the registration, even after an exception, so a later call can
				// start a new pass.
				mUpdateMission = null;
			}
		}

	}

	/**
	 *  déplacer le contenu d'un dossier dans le dossier d'interface
	 */
	private void MoveImageToUpload(String from, File mission) {
		// Works only on a directory that holds at least one .jpg; then every file except .temp
		// ones is moved into the interface folder. In demo mode, nothing is moved.
		if (mission.isDirectory() && 
			mission.listFiles(new FilenameFilter() { 
						public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
			try{
				File fromFile = new File(from);
				// The source path gets a trailing slash so file names can be appended. fromFile
				// was built from the original string and names the same folder.
				if (!from.endsWith("/")){
					from = from + "/";
				}
				// The destination comes from UrlAndPathManager; a trailing slash is added for the
				// same reason.
				String path = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
				if (!path.endsWith("/")){
					path = path + "/";
				}
				if (!isDemo){
					// .temp files are left in place, so a folder that still holds one is not
					// removed by the final delete.
					for (String s : fromFile.list(new FilenameFilter() { public boolean accept(File dir, String name) { return (!name.endsWith(".temp"));}})) 
					{
						File f = new File(from + s);
						// Each file is first copied under its name cut at the first dot, then
						// renamed to its full name, so the full name appears in the interface
						// folder only after the copy is complete. Example: "ot_12.jpg" is written
						// as "ot_12" and becomes "ot_12.jpg"; "a.b.jpg" is written as "a" and
						// becomes "a.b.jpg".
						String[] tmpString = s.split("\\.");  
						File fTo = new File(path + tmpString[0]);
						if (!fTo.exists()){
							fTo.createNewFile();
						}
						FileTools.copyFile(f, fTo);
						fTo.renameTo(new File(path + s));
						// The source file is deleted once the copy and rename have run.
						f.delete();
					}
					// File.delete removes only an empty directory, so the folder goes away only
					// when every file in it was moved.
					fromFile.delete();
				}
			} catch (Exception e) {
				// An error stops the move of the remaining files; files already moved stay in the
				// interface folder.
				LOG.error("Error in MissionManager UpdateMission Task moveFile : " + e.getMessage());
			}
		}
	}

	/**
	 * Saves counters, fetch settings and client identity under fixed keys. The current mission is
	 * saved only by its on-device ID; the mission data itself stays with the DAO.
	 */
	@Override
	public void saveInstanceState(Bundle outState) {
		try{
			outState.putBoolean("MissionManager - mOnFonction", mOnFonction);
			outState.putInt("MissionManager - mIdMissionSelected", mIdMissionSelected);
			outState.putInt("MissionManager - mMaxValueOfIDOnDevice", mMaxValueOfIDOnDevice);
			outState.putInt("MissionManager - mNumberOfSendingMission", mNumberOfSendingMission);
			outState.putInt("MissionManager - mNbOfDayBeforeToday4RecupMiss", mNbOfDayBeforeToday4RecupMiss);
			outState.putInt("MissionManager - mNbOfDayAfterToday4RecupMiss", mNbOfDayAfterToday4RecupMiss);
			outState.putString("MissionManager - mIdClient", mIdClient);
			outState.putString("MissionManager - mImei", mImei);
			// Written only when a current mission exists; without the key, restore leaves
			// mMissionTmp as it is.
			if (mMissionTmp != null){
				outState.putInt("MissionManager - mMissionTmpIdOnDevice", mMissionTmp.getIDOnDevice());
				LOG.error("Mission saving instance state MiissionTmp " + mMissionTmp.getIDMission());
			}
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	/**
	 * Loads the list first when it is empty, because the current mission is found again through
	 * the map that loadMission fills. Each value is restored only if its key is present, so
	 * missing keys keep the current values.
	 */
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try{
			// charger la liste des tournées si elle est vide
			if (mLstMission == null || mLstMission.isEmpty()){
				loadMission();
			}
			// Only the flag is restored; no polling thread is started here.
			if (savedInstanceState.containsKey("MissionManager - mOnFonction")){
				mOnFonction = savedInstanceState.getBoolean("MissionManager - mOnFonction");
			}
			if (savedInstanceState.containsKey("MissionManager - mIdMissionSelected")){
				mIdMissionSelected = savedInstanceState.getInt("MissionManager - mIdMissionSelected");
			}
			if (savedInstanceState.containsKey("MissionManager - mMaxValueOfIDOnDevice")){
				mMaxValueOfIDOnDevice = savedInstanceState.getInt("MissionManager - mMaxValueOfIDOnDevice");
			}
			if (savedInstanceState.containsKey("MissionManager - mNumberOfSendingMission")){
				mNumberOfSendingMission = savedInstanceState.getInt("MissionManager - mNumberOfSendingMission");
			}
			if (savedInstanceState.containsKey("MissionManager - mNbOfDayBeforeToday4RecupMiss")){
				mNbOfDayBeforeToday4RecupMiss = savedInstanceState.getInt("MissionManager - mNbOfDayBeforeToday4RecupMiss");
			}
			if (savedInstanceState.containsKey("MissionManager - mNbOfDayAfterToday4RecupMiss")){
				mNbOfDayAfterToday4RecupMiss = savedInstanceState.getInt("MissionManager - mNbOfDayAfterToday4RecupMiss");
			}
			if (savedInstanceState.containsKey("MissionManager - mIdClient")){
				mIdClient = savedInstanceState.getString("MissionManager - mIdClient");
			}
			if (savedInstanceState.containsKey("MissionManager - mImei")){
				mImei = savedInstanceState.getString("MissionManager - mImei");
			}
			// Without missions, the saved current mission is not looked up, and mMissionTmp keeps
			// its value.
			if (mLstMission != null && !mLstMission.isEmpty()){
				if (savedInstanceState.containsKey("MissionManager - mMissionTmpIdOnDevice")){
					// The saved on-device ID is looked up in the map, and the mission found
					// becomes the current one again.
					mMissionTmp = getMissionOfIdLocal(savedInstanceState.getInt("MissionManager - mMissionTmpIdOnDevice"));
					LOG.error("Mission restoring instance state MiissionTmp " + mMissionTmp.getIDMission());
				}
			}
		} catch (Exception e) {
			LOG.error("Error on restoring instance state");
		}
	}

	/**
	 * Returns the notice text for received mission updates after passing it through
	 * TextManager.convert.
	 */
	public String getMissionReceivedMsg(){
		return TextManager.getInstance().convert("Vous avez reçu une mise à jour de vos tournées");
	}
}
