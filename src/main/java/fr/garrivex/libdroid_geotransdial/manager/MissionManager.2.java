package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMission;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class MissionManager extends Manager {

	// the current mission on use
	public static Mission mMissionTmp = null;

	private DAOMission mDAOMission;

	private ArrayList<Mission> mLstMission = null;
	private HashMap<Integer, Mission> mHashMapMission = null;
	private int mMaxValueOfIDOnDevice = 0;

	private String mIdClient = "";
	private String mImei = "";

	private Thread mThreadGetMission = null;
	private Thread mUpdateMission = null;
	private boolean isTourneeBav = false;
	// last step reached, reported in error logs
	private String lastStep;

	public void updateCurrentMission() {
		try {

			// The flag is set before saving so the stored list carries it. mMissionTmp is static,
			// so every instance shares this current mission.
			mMissionTmp.setNeedUpdate(true);
			mDAOMission.saveMission(mLstMission);
			// A new update task starts only while no update thread is recorded.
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

	public void setCurrentMission(Mission pMiss) {
		mMissionTmp = pMiss;
	}

	//load mission of database
	public void loadMission() {
		if (mDAOMission != null) {
			LOG.debug("load all mission");
			mLstMission = mDAOMission.getAllMission();
			if (mLstMission == null) {
				return;
			}
			Iterator<Mission> lIt = mLstMission.iterator();
			while (lIt.hasNext()) {
				Mission missionResult = lIt.next();
				// Missions are keyed by IDOnDevice. A duplicate ID keeps only the last mission
				// read.
				mHashMapMission.put(missionResult.getIDOnDevice(), missionResult);
				missionResult.setPathToFolder(mPathToFolder);

				// Keeps the highest IDOnDevice seen across the loaded missions.
				if (missionResult.getIDOnDevice() > mMaxValueOfIDOnDevice) {
					mMaxValueOfIDOnDevice = missionResult.getIDOnDevice();
				}
			}
		} else {
			LOG.error("error mDAOMission is null");
		}
	}

	public ArrayList<Mission> getAllMission() {
		if (mLstMission == null) {
			this.loadMission();
		}
		return mLstMission;
	}

	public ArrayList<Mission> getAllMissionSortByHour() {
		if (mLstMission == null) {
			this.loadMission();
		}
		return sortMissionByHour(mLstMission);
	}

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
		// Collections.sort is stable, so this state sort keeps the date order among missions
		// sharing the same state.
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

		// Stable sort: date order survives within each state group.
		listeTmp = sortMissionByState(listeTmp);

		return listeTmp;
	}

	//sort mission by hour
	public static ArrayList<Mission> sortMissionByHour(final ArrayList<Mission> pLstMission) {
		// Sorts the given list in place and returns the same list. Called with mLstMission, it
		// reorders the cached list itself.
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				return m1.getStartHourTheo().compareTo(m2.getStartHourTheo());
			}

		});
		return pLstMission;
	}

	//sort by hour and date (asc)
	public static ArrayList<Mission> sortMissionByDateAndHourAsc(final ArrayList<Mission> pLstMission) {
		Collections.sort(pLstMission, new Comparator<Mission>() {
			public int compare(Mission m1, Mission m2) {
				// When either date is null the pair compares as equal, so such missions keep their
				// relative position instead of throwing.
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
		try {
			// determine today with 00:00 to compare with date
			Calendar dateDujour = Calendar.getInstance();
			dateDujour.setTimeInMillis(new Date().getTime());
			dateDujour.set(Calendar.MINUTE, 0);
			dateDujour.set(Calendar.HOUR_OF_DAY, 0);
			dateDujour.set(Calendar.SECOND, 0);
			dateDujour.set(Calendar.MILLISECOND, 0);
			Date today = dateDujour.getTime();

			// A null or empty pEtat returns the input list unfiltered. Otherwise its content is
			// not compared, it only turns filtering on.
			if (pEtat != null && pEtat.length() > 0) {
				ArrayList<Mission> listeTmp = new ArrayList<Mission>();

				for (int i = 0; i < pLstMission.size(); i++) {

					//skip missions marked for deletion
					if (pLstMission.get(i).getASupprimer().equals("") || pLstMission.get(i).getASupprimer().equals("0")) {
						// Both dates are cut to midnight in the default time zone, so only
						// calendar days are compared. A mission at 23:30 yesterday counts as
						// before today.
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
								listeTmp.add(pLstMission.get(i));
							}

							if (pSAttenteGPS) {
								if (pLstMission.get(i).getIDStatus() == 3) {
									listeTmp.add(pLstMission.get(i));
								}
							}
						}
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
				return pLstMission;
			}
		} catch (Exception e) {
			LOG.error("Erreur in MissionManager GetFilterMissionByEtat " + e.getMessage());
			return pLstMission;
		}
	}

	//purge or delete mission older than 60 days
	public boolean purgeMission() {

		try {
			ArrayList<Mission> listeTmp = new ArrayList<Mission>();

			Iterator<Mission> lIt = mLstMission.iterator();

			while (lIt.hasNext()) {
				Mission lMiss = lIt.next();

				// Only status 2 or 3 missions, or those flagged "1" for deletion, are purge
				// candidates. Their age is checked next.
				if (lMiss.getIDStatus() == 2 || lMiss.getIDStatus() == 3 || lMiss.getASupprimer().equals("1")) {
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

					// Start day plus 60 days, in milliseconds: 60 × 86 400 000 = 5 184 000 000.
					// That exceeds the int range, so it is parsed as a long. A mission is purged
					// only once that day lies strictly before today's midnight.
					if ((dateMiss.getTime() + Long.parseLong("5184000000")) < today.getTime()) {
						listeTmp.add(lMiss);
					}
				}
			}
			// Removal runs in a second loop over the collected list, because removing from
			// mLstMission while its own iterator is open would throw
			// ConcurrentModificationException.
			try {
				lIt = listeTmp.iterator();
				while (lIt.hasNext()) {
					Mission lMissDelete = lIt.next();
					mLstMission.remove(lMissDelete);
				}
			} catch (Exception ex) {
				LOG.error("Erreur in MissionManager purgeMission boucle" + ex.getMessage());

			}

			// The remaining list is saved even if the removal loop failed partway, so storage
			// matches whatever was removed.
			mDAOMission.saveMission(mLstMission);

			return true;
		} catch (Exception e) {
			LOG.error("Erreur in MissionManager purgeMission " + e.getMessage());
			return false;
		}
	}

	//mission of day
	public ArrayList<Mission> getFilterMissionByEtat(String pEtat) {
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

				return listeTmp;
			} else {
				return mLstMission;
			}
		} catch (Exception e) {
			LOG.error("Erreur in MissionManager GetFilterMissionByEtat " + e.getMessage());
			return mLstMission;
		}
	}

	public Mission getMissionOfIdLocal(int pIdLocal) {
		if (mLstMission == null) {
			this.loadMission();
		}
		if (mHashMapMission != null && !mHashMapMission.isEmpty()) {
			// Returns null when no mission has this local ID.
			return mHashMapMission.get(pIdLocal);
		} else {
			LOG.error("error mHashMapMission null ");
		}
		return null;
	}

	public boolean containMission(int pIdMiss) {
		boolean lContain = false;
		// A null or empty list is replaced by an empty one as a side effect, so later calls see a
		// non-null list.
		if (mLstMission != null && !mLstMission.isEmpty()) {
			Iterator<Mission> lITMIss = mLstMission.iterator();
			while (lITMIss.hasNext()) {
				Mission lMiss = lITMIss.next();
				// IDMission is a string, so the int is compared through its decimal text.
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

	public boolean containMission(String pRef) {
		boolean lContain = false;
		if (mLstMission != null && !mLstMission.isEmpty()) {
			Iterator<Mission> lITMIss = mLstMission.iterator();
			while (lITMIss.hasNext()) {
				Mission lMiss = lITMIss.next();
				if (lMiss.getReferenceMission().equals(pRef)) {
					// An empty reference never counts as found, even when a mission has an empty
					// reference.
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

	public void setValue(String pIdClient, String pImei) {
		this.mIdClient = pIdClient;
		this.mImei = pImei;
	}

	/*				RECUPERATION DES MISSIONS							*/
	public void startThreadGetMission() {

		changeOnFonction(true);

		// Each task starts only when no thread is recorded for it, so repeated calls do not start
		// a second one.
		if (mThreadGetMission == null) {
			new GetMissionTask().start();
		}

		if (mUpdateMission == null) {
			new UpdateMissionTask().start();
		}
	}

	//get the missions from server and save them
	public boolean checkAvailaibilityOfMission() {
		boolean checkAvailaibilityOfMission = false;

		String url;

		if (isTourneeBav) {
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_bav_tournees.mis.php?idclient=" + mIdClient + "&imei=" + mImei + "&vehiculeonly=1";
		} else {
			// The window runs from midnight, N days before today, to 23:59:59, M days after, with
			// N and M from the two getters.
			url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
					+ "mob_missions.php?idclient=" + mIdClient + "&imei=" + mImei
					+ "&dhd=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayBeforeToday4RecupMiss()) + " 00:00:00"
					+ "&dhf=" + LibUtils.getCalculatedDate(new Date(), "yyyy-MM-dd", getNbOfDayAfterToday4RecupMiss()) + " 23:59:59" + "&withot=1&vehiculeonly=1&withcomplement=1";
		}

		// Encoding is applied to the full URL after the date parts and their spaces are appended.
		url = HttpUtility.UrlEncode(url);
		LOG.debug("url to get mission is : " + url);

		try {
			checkAvailaibilityOfMission = checkAvailaibilityOfMission(url);
			// The list is saved only when the server check returns true. Otherwise storage is left
			// as is.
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
			// Reached whether or not missions arrived. Only an exception yields false.
			checkAvailaibilityOfMission = true;
		} catch (Exception ex) {
			LOG.error("error when getting mission : lastSTep = " + lastStep + "; message error = " + ex.getMessage());
			checkAvailaibilityOfMission = false;
		}

		return checkAvailaibilityOfMission;
	}
}
