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

public class MissionManager extends Manager {

	public static List<String> typesList = new ArrayList<>(); // Liste des différents types possibles de la mission


	// Rank of each status in the mission progress
	private static final SparseIntArray statusOrder = new SparseIntArray() {
		{
			// Status 3 has no rank. As a current status it ranks 0, and as a new one it ranks 100,
			// so it is accepted from any status other than itself.
			put(0, 0);
			put(1, 1);
			put(4, 2);
			put(5, 2);
			put(6, 3);
			put(13, 4);
			put(9, 5);
			put(12, 6);
			put(2, 7);
		}
	};

	// Actions run when an OT switches to a status; true means the status has already been sent with an anomaly
	private static final SparseArray<BiFunction<OT, Mission, Boolean>> statusActions = new SparseArray<BiFunction<OT,Mission, Boolean>>() {
		{
			// This format is used only inside exception messages. hh is the 12-hour clock.
			SimpleDateFormat logDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

			put(0, (ot, mission) -> false);

			put(1, (ot, mission) -> {
				if (ot.isStateCorrected() || ot.getDateDL() == null)
					ot.setDateDL(new Date());
				else {
					// Thrown exceptions are caught in forceStatus, which then returns false
					// without sending the status.
					throw new IllegalStateException("OT has already a starting datetime : " + logDateFormat.format(ot.getDateDL()));
				}
				return false;
			});

			put(2, (ot, mission) -> {
				if (ot.getDateFL() == null)
					ot.setDateFL(new Date());
				else {
					throw new IllegalStateException("OT has already an ending datetime : " + logDateFormat.format(ot.getDateFL()));
				}

				Anomalie ano = (Anomalie)ot.getEvent("DeliveryAno");
				Evenement evt = (Evenement) ot.getEvent("DeliveryAnoLib");
				if (ano != null) {
					// State 7 is set before the piloting message is built, so that message carries
					// 7 instead of 2.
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

			put(4, (ot, mission) -> {
				if (ot.isStateCorrected() || ot.getDateOnSite() == null)
					ot.setDateOnSite(new Date());
				else {
					throw new IllegalStateException("OT has already an <on site> datetime : " + logDateFormat.format(ot.getDateOnSite()));
				}

				Anomalie ano = (Anomalie) ot.getEvent("siteAno");
				if (ano != null) {
					// The action returns false, so forceStatus sends state 5 through the plain
					// status message.
					ot.setState(5);
				}
				return false;
			});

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

	public static Mission mMissionTmp = null;

	private DAOMission mDAOMission;
	private ArrayList<Mission> mLstMission = null;
	private HashMap<Integer, Mission> mHashMapMission = null;
	private boolean mOnFonction = false;

	private int mIdMissionSelected = -1;
	private int mMaxValueOfIDOnDevice = 0;
	private int mNumberOfSendingMission = 0;
	private String mIdClient = "";
	private String mImei = "";
	private Thread mThreadGetMission = null;
	private Thread mUpdateMission = null;

	private int mNbOfDayBeforeToday4RecupMiss = 0;
	private int mNbOfDayAfterToday4RecupMiss = 0;

	private ArrayList<MissionManagerCallback> parents = new ArrayList<MissionManagerCallback>();
	/**
	 * This delay is in milliseconds.
	 */
	private int time2Sleep = 5 * 60 * 1000; //5 min
	private boolean isTourneeBav = false;
	private String valueOfMissDemoPiloting = "1";

	private final String MISSION_UPDATE 	= "MissUpdate";
	private final String MISSION_RECEIVED 	= "MissReceived";

	//Handler pour communiquer avec Le UI Thread
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Both flags can arrive in one message, in which case update listeners run before
			// received listeners.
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
        mDAOMission.deleteData();
    }

	private String lastStep = "";



	public int getNbOfDayBeforeToday4RecupMiss() {
		return mNbOfDayBeforeToday4RecupMiss;
	}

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

	public Mission getMissionById(int idMission) {
		List<Mission> missions = getAllMission();
		if (missions == null) {
			return null;
		}
		for (Mission mission : missions) {
			// Ids are compared as strings, so the int is formatted with String.valueOf before
			// matching.
			if (mission.getIDMission().equals(String.valueOf(idMission))) {
				return mission;
			}
		}
		return null;
	}

	public boolean changeOTStatus(OT ot, Mission mission, int status) {

		// A null OT is rejected by validateStatus before correctStatus or forceStatus dereference
		// it; a rejected change is only logged and returns false.
		LOG.info("Changing ot" + (ot != null ? ot.getId() : null) + " status to " + status);
		if(validateStatus(ot, status)) {
			int correctedStatus = correctStatus(ot, mission, status);
			// The flag is true only when correctStatus replaced the requested status, and it lets
			// actions 1, 4 and 6 overwrite a date that is already set.
			ot.setStateCorrected(status != correctedStatus);
			return forceStatus(ot, mission, correctedStatus);
		}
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

	private int correctStatus(OT ot, Mission mission, int status) {
		// An OT in status 3 whose requested status would be refused from its previous state goes
		// back to that previous state. For example, previous 6 with request 4 returns 6.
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
		// The OT belongs to the mission if its numeric id equals the mission id (which must be
		// non-empty) or, failing that, if the mission references are equal.
		if (
				(ot.getIdMission() >= 0 && !mission.getIDMission().isEmpty() && ot.getIdMission() == Integer.valueOf(mission.getIDMission()))
				|| (ot.getRefMission() != null && ot.getRefMission().equals(mission.getReferenceMission()))) {
			// The state is set before the action runs, so an action can read it or override it (2
			// becomes 7 and 4 becomes 5 when an anomaly is present).
			ot.setPrevState(ot.getState());
			ot.setState(status);
			boolean isStatusActionHasCatchedAnomalies = false;
			try {
				BiFunction<OT, Mission, Boolean> action = statusActions.get(status, null);
				// A status with no entry in statusActions has no action and counts as not yet
				// sent.
				isStatusActionHasCatchedAnomalies = action != null && action.apply(ot, mission);

			} catch (Exception e) {
				LOG.error("status action error : OT=" + ot.getId() + " ," + e.getMessage());
				return false;
			}
			updateCurrentMission();
			// When the action returns true, the status already went out with its anomaly, so the
			// plain status message is skipped to avoid sending it twice.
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
		LOG.error("OT doesn't belong to the current mission : OT=" + ot.getId() + "/" + ot.getLocalRef()
				+ ", Mis=" + mission.getIDMission() + "/" + mission.getReferenceMission());
		return false;
	}

	public boolean changeOTStatus(OT ot, int status) {
		// The OT must belong to the current mission, otherwise forceStatus refuses it.
		Mission mission = getCurrentMission();
		return changeOTStatus(ot, mission, status);
	}

	private boolean validateStatus(int currentStatut, int newStatut) {
		// the new status must differ from the current one and must not rank before it in statusOrder (unknown new statuses rank last)
		return (newStatut >= 0) 
				&& (statusOrder.get(newStatut, 100) >= statusOrder.get(currentStatut))
				&& (currentStatut != newStatut);
	}

	private boolean validateStatus(OT ot, int newStatut) {

		if (ot == null) {
			return false;
		}
		int currentStatut = ot.getState();
		return validateStatus(currentStatut,newStatut);
	}

	public interface MissionManagerCallback {
		void missionUpdate(MissionManager pManager);
		void missionReceived(MissionManager pManager);
	}


	// NotifyUpdate for parents of this class
	public void missionUpdate() {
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

	public void addOneParent(MissionManagerCallback parent) {
		if (parents == null) {
			parents = new ArrayList<MissionManager.MissionManagerCallback>();
		}
		// A listener added twice is notified only once.
		if (!parents.contains(parent)) {
			parents.add(parent);
		}
	}

	public void removeAllParents() {
		parents.clear();
	}

	public void removeOneParent(MissionManagerCallback parent) {
		parents.remove(parent);
	}
	

	public static MissionManager getInstance() {
		// Double-checked so that only one instance is stored in INSTANCES_MAP, even when several
		// threads make the first call at the same time.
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
	
	@Override
	public void configureManager(String pathFolder){
		super.configureManager(pathFolder);

    	// For example, "/data/app" becomes "/data/app/mission/".
    	if (!pathFolder.endsWith("/"))
    		pathFolder = pathFolder + "/";

		pathFolder = pathFolder + "mission/";
    	
    	// reset list and create HashMap
        mLstMission = null;
        mHashMapMission = new HashMap<Integer, Mission>();
		mDAOMission = this.createDAO(pathFolder);
		// mPathToFolder points to the mission subfolder, replacing whatever super.configureManager
		// set.
		this.mPathToFolder = pathFolder;

        // Recupere les donnees static mission
        loadMission();
	}

    @SuppressWarnings({ "unchecked", "unchecked" })
	protected <M extends DAOMission> M createDAO(String _pathFolder){
        DAOMission lNewDAO = new DAOMission();
		lNewDAO.configure(mContext, _pathFolder);


        return (M) lNewDAO;
    }

	
	public void setTimeToWait(int time)
	{
		time2Sleep = time;
	}

	private void changeOnFonction(boolean onFonction) {
		mOnFonction = onFonction;
	}

	@Override
	public void stopAllToExit() {
		changeOnFonction(false);

		// Threads are interrupted and dropped so that a later addNewMission or updateMission can
		// start a new UpdateMissionTask.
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

	public void resetMission() {
		mLstMission.clear();
		mDAOMission.saveMission(mLstMission);
	}	
	
	public void addNewMission(Mission pNewMiss) {
		pNewMiss.setNeedUpdate(true);

		mLstMission.add(pNewMiss);
		// The map is keyed by IDOnDevice, not IDMission. The whole list is saved each time.
		mHashMapMission.put(pNewMiss.getIDOnDevice(), pNewMiss);
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}

	public void updateMission(int pIndexMiss, Mission pUpdateMiss) {
		pUpdateMiss.setNeedUpdate(true);
		// pIndexMiss must be within the list, since ArrayList.set throws otherwise.
		mLstMission.set(pIndexMiss, pUpdateMiss);
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}
	
	public void updateMission(Mission pUpdateMiss){
		pUpdateMiss.setNeedUpdate(true);
		// Only the flag is set here, and the saved list is mLstMission as it stands. pUpdateMiss
		// is persisted only if it is already one of its elements.
		mDAOMission.saveMission(mLstMission);

		// We launch the update of mission onMiss
		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}
}
