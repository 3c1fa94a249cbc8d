/*
 * Keeps an in-memory cache of DASRI anomaly types, loaded lazily from a DAO and merged with lists
 * fetched from a server. The server is queried with a last-modified date stored in
 * SharedPreferences under a key per environment. Server entries replace or extend the cached list,
 * and a map keyed by top-level id follows the same objects. Lookups by id, barcode or position
 * read that cache, and the tree can be turned into Evenement objects. An Anomalie is turned into a
 * DasriAnomaly with external ids, then given to InterfaceCreator. configureManager must run before
 * any other method, because it creates the DAO they all use.
 */
package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriAnomaly;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriAnomaly;
import fr.garrivex.libdroid_geotransdial.object.Evenement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The Class DasriAnomalyManager.
 */
public class DasriAnomalyManager extends Manager {

	/**
	 * Keys read from the map given to saveAnomaly. A key missing from that map sets the matching
	 * id to null, since HashMap.get returns null.
	 */
	public final static String KEY_CONTAINER_ID = "containerId";
	public final static String KEY_ROUND_ID = "roundId";
	public final static String KEY_POI_ID = "poiId";
	public final static String KEY_FACTORY_ID = "factoryId";
	public final static String KEY_ORDER_ID = "orderId";
	public final static String KEY_DRIVER_ID = "driverId";

	/** The Constant DASRI_POI_MANAGER_PREF. */
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_CLIENTS_MANAGER_PREF";

	/** The Constant DATE_LAST_MODIF_PREF. */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	/** The Constant FLOW_REQUEST. */
	private static final String FLOW_REQUEST = "mob_dasri_listeano";

	/** The list of dasri anomalies. */
	private ArrayList<DasriAnomaly> listDasriAnomaly = null;

	/** The dao of dasri anomalies. */
	private DAODasriAnomaly daoDasriAnomaly;

	/**
	 * Instantiates a new dasri anomaly manager.
	 */
	public DasriAnomalyManager() {
	}

	/**
	 * Gets the single instance of DasriAnomalyManager
	 * 
	 * @return single instance of DasriAnomalyManager
	 */
	public static DasriAnomalyManager getInstance() {
		// Double-checked creation. The outer test skips the lock once the instance exists. The
		// inner test stops two threads that both saw it missing from each creating one.
		if (!INSTANCES_MAP.containsKey(DasriAnomalyManager.class)) {
			synchronized (DasriAnomalyManager.class) {
				if (!INSTANCES_MAP.containsKey(DasriAnomalyManager.class)) {
					INSTANCES_MAP.put(DasriAnomalyManager.class, new DasriAnomalyManager());
				}
			}
		}
		return (DasriAnomalyManager) INSTANCES_MAP.get(DasriAnomalyManager.class);
	}

	/**
	 * Drops the cache, so the next read reloads from a DAO bound to the new folder.
	 */
	public void configureManager(String pathToFolder) {
		LOG.debug("configure " + getClass().getSimpleName());
		super.configureManager(pathToFolder);
		listDasriAnomaly = null;
		hashMapDasriAnomaly = null;
		daoDasriAnomaly = new DAODasriAnomaly();
		daoDasriAnomaly.configure(mContext, pathToFolder);
	}

	/**
	 * Nothing to stop: this manager starts no work of its own.
	 */
	@Override
	public void stopAllToExit() {
	}

	/**
	 * Gets the dasri anomalies from net.
	 * 
	 * @param imei
	 *            the imei
	 * @param clientId
	 *            the client id
	 * @return the from net
	 */
	public boolean getDasriAnomalyFromNet(String imei, long clientId) {
		// Called only to load the list and map from the DAO; the returned copies are discarded.
		// The map exists after this call even when the DAO gave no list, since it is created
		// before that check.
		getAllDasriAnomalys();
		if (listDasriAnomaly == null) {
			listDasriAnomaly = new ArrayList<DasriAnomaly>();
		}
		// On first use this is the epoch, "1970-01-01 00:00:00" in UTC, so the first request
		// carries that date.
		String allDateLastModif = getLastDateModif();
		// The query carries the IMEI, the client id, two fixed flags, the stored date and the
		// DAO's current list version. For example, with clientId 12 and no saved date, the URL
		// holds idclient=12 and dhlastmodif=1970-01-01 00:00:00 before encoding.
		String strUrl = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + FLOW_REQUEST + ".php?imei=" + imei + "&idclient=" + clientId + "&vehiculeonly=1" + "&dhlastmodif=" + allDateLastModif + "&dtype=2" + "&versionliste=" + daoDasriAnomaly.getActualVersion() + "&compression=zip";

		// The whole URL is encoded, base included, not only the parameter values. The space inside
		// the date needs encoding.
		strUrl = HttpUtility.UrlEncode(strUrl);
		LOG.debug("URL " + daoDasriAnomaly.getFileNameWithoutExtension() + ": " + strUrl);
		String strResponseServer = "";
		boolean getSuccessFromServer = false;
		ArrayList<DasriAnomaly> listDasriAnomalyFromServer = new ArrayList<DasriAnomaly>();
		try {
			// Demo mode parses a fixed sample XML answer instead of calling FileTools.
			if (isDemo) {
				Log.d("DLOG", getClass().getSimpleName() + ": use demo example");
				strResponseServer = "<Retour><DasriListeAnomalies ver=\"1535024668\" md5=\"5aef9faf6e2ccab49020490e21cbec92\"><Anomalie Id=\"645\" Nom=\"Dépôt sauvage\" Code=\"8\" Image=\"\" irr=\"1\" inrr=\"0\" poir=\"1\"/><Anomalie Id=\"57092\" Nom=\"Sortie itineraire \" Code=\"20\" Image=\"\" irr=\"0\" inrr=\"0\" poir=\"0\"><Anomalie Id=\"57093\" Nom=\"déviation\" Code=\"21\" Image=\"\" irr=\"1\" inrr=\"0\" poir=\"0\"/><Anomalie Id=\"57094\" Nom=\"Rue barrée\" Code=\"22\" Image=\"\" irr=\"0\" inrr=\"1\" poir=\"1\"/><Anomalie Id=\"57095\" Nom=\"Travaux\" Code=\"23\" Image=\"\" irr=\"1\" inrr=\"0\" poir=\"0\"/></Anomalie></DasriListeAnomalies></Retour>";
			} else {
				Log.d("DLOG", getClass().getSimpleName() + ": use file");
				strResponseServer = FileTools.getFileOrExecute(strUrl, daoDasriAnomaly.getPathToFolder(), daoDasriAnomaly.getFileNameWithoutExtension());
			}

		} catch (Exception e) {
			// The failure is only logged. Parsing below still runs on whatever response was set,
			// so the returned flag reflects only the parse step.
			LOG.error(getClass().getSimpleName() + " error in getFromNet in part \"get response server\" : " + e.getMessage());
		}

		try {
			listDasriAnomalyFromServer = daoDasriAnomaly.parseServerResponse(strResponseServer);

			// The date is saved only when at least one anomaly came back. An empty result still
			// returns true but keeps the old date.
			if (listDasriAnomalyFromServer.size() >= 1) {
				for (DasriAnomaly dasriAnomalyAlreadyExist : listDasriAnomalyFromServer) {
					// Ids already known have their local object replaced by the server's. Only
					// top-level ids go into the map, and children are not indexed.
					if (!hashMapDasriAnomaly.containsKey(dasriAnomalyAlreadyExist.getId())) {
						listDasriAnomaly.add(dasriAnomalyAlreadyExist);
						hashMapDasriAnomaly.put(dasriAnomalyAlreadyExist.getId(), dasriAnomalyAlreadyExist);
					} else {
						// Swaps the server object into the slot of the cached one, keeping list
						// order. This relies on the map holding the same instance that sits in the
						// list.
						listDasriAnomaly.set(listDasriAnomaly.indexOf(hashMapDasriAnomaly.get(dasriAnomalyAlreadyExist.getId())), dasriAnomalyAlreadyExist);
						hashMapDasriAnomaly.put(dasriAnomalyAlreadyExist.getId(), dasriAnomalyAlreadyExist);
					}

				}
				// Saved in the same yyyy-MM-dd HH:mm:ss format that getLastDateModif reads back.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			// True whenever parsing did not throw, including an empty result.
			getSuccessFromServer = true;
		} catch (Exception e) {
			LOG.error(getClass().getSimpleName() + "error in getFromNet in part \"parse response server\" : " + e.getMessage());
			getSuccessFromServer = false;
		}

		return getSuccessFromServer;
	}

	/**
	 * Suffixed with the environment id so that each environment keeps its own date. For example,
	 * environment id 3 gives "date_last_modif_pref3".
	 */
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Gets the date last modif.
	 * 
	 * @return the date last modif
	 */
	private String getLastDateModif() {
		String dateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences sharedPref = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			// The first call writes the epoch default, so later calls find the key.
			if (!sharedPref.contains(getDateLastModifPref())) {
				saveDateLastModif(dateLastModif);
			} else {
				dateLastModif = sharedPref.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" is read as the epoch but is not written back.
				if (dateLastModif.equals("0")) {
					dateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			// On any error the epoch default is returned, so the next request asks from 1970.
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}

		return dateLastModif;
	}

	/**
	 * Save date last modif.
	 * 
	 * @param dateLastModif
	 *            the date last modif
	 * @return true, if successful
	 */
	private boolean saveDateLastModif(String dateLastModif) {
		boolean getSuccess = false;
		try {
			SharedPreferences sharedPref = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(getDateLastModifPref(), dateLastModif);
			// commit writes synchronously. Its boolean result is ignored, so true here only means
			// no exception was thrown.
			editor.commit();
			getSuccess = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return getSuccess;
	}

	/**
	 * Gets all dasri anomalies from dao
	 * 
	 * @return all dasri anomalies
	 */
	public ArrayList<DasriAnomaly> getAllDasriAnomalys() {

		// Loads once. Later calls are served from memory until configureManager or deleteData
		// resets the list to null.
		if (listDasriAnomaly == null) {
			listDasriAnomaly = daoDasriAnomaly.getAllDasriAnomaly();
			LOG.debug("DAO give all " + daoDasriAnomaly.getFileNameWithoutExtension());
			if (hashMapDasriAnomaly == null) {
				hashMapDasriAnomaly = new HashMap<Integer, DasriAnomaly>();
			}
			if (listDasriAnomaly == null) {
				// The list stays null, so the next call asks the DAO again.
				return new ArrayList<DasriAnomaly>();
			} else {

				for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
					hashMapDasriAnomaly.put(eachDasriAnomaly.getId(), eachDasriAnomaly);
				}
			}
		}

		// Each item is cloned, so callers editing the result do not touch the cached objects as
		// far as clone copies them.
		ArrayList<DasriAnomaly> listAnomalyToReturn = new ArrayList<DasriAnomaly>();
		for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
			listAnomalyToReturn.add(eachDasriAnomaly.clone());
		}

		return listAnomalyToReturn;
	}

	/**
	 * Searches only top-level entries, not children. Returns -1 if the id is absent or nothing
	 * could be loaded.
	 */
	public int getPositionInListById(int idAnomalySelected) {
		LOG.debug("get all " + daoDasriAnomaly.getFileNameWithoutExtension());
		if (listDasriAnomaly == null) {
			listDasriAnomaly = daoDasriAnomaly.getAllDasriAnomaly();
			LOG.debug("DAO give all " + daoDasriAnomaly.getFileNameWithoutExtension());
			if (hashMapDasriAnomaly == null) {
				hashMapDasriAnomaly = new HashMap<Integer, DasriAnomaly>();
			}
			if (listDasriAnomaly == null) {
				return -1;
			} else {

				for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
					hashMapDasriAnomaly.put(eachDasriAnomaly.getId(), eachDasriAnomaly);
				}
			}
		}

		int anomalyIndex = -1;
		for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
			if (eachDasriAnomaly.getId() == idAnomalySelected) {
				anomalyIndex = listDasriAnomaly.indexOf(eachDasriAnomaly);
				break;
			}
		}
		return anomalyIndex;
	}

	/**
	 * Checks each top-level entry, then its direct children, in list order, and the first match
	 * wins. It returns the cached object itself, not a clone, so setters called on it, as
	 * fromAnomaly does, change the cached entry.
	 */
	public DasriAnomaly getDasriAnomalysById(int idAnomalySelected) {
		LOG.debug("get all " + daoDasriAnomaly.getFileNameWithoutExtension());
		if (listDasriAnomaly == null) {
			listDasriAnomaly = daoDasriAnomaly.getAllDasriAnomaly();
			LOG.debug("DAO give all " + daoDasriAnomaly.getFileNameWithoutExtension());
			if (hashMapDasriAnomaly == null) {
				hashMapDasriAnomaly = new HashMap<Integer, DasriAnomaly>();
			}
			if (listDasriAnomaly == null) {
				return null;
			} else {

				for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
					hashMapDasriAnomaly.put(eachDasriAnomaly.getId(), eachDasriAnomaly);
				}
			}
		}

		DasriAnomaly anomalySelected = null;
		boolean foundSelectedAnomaly = false;
		for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
			if (eachDasriAnomaly.getId() == idAnomalySelected) {
				anomalySelected = eachDasriAnomaly;
				foundSelectedAnomaly = true;
				break;
			}
			for (DasriAnomaly eachDasriAnomalyChild : eachDasriAnomaly.getListDasriAnomaly()) {
				if (eachDasriAnomalyChild.getId() == idAnomalySelected) {
					anomalySelected = eachDasriAnomalyChild;
					foundSelectedAnomaly = true;
					// This break leaves only the child loop; the flag below then ends the outer
					// loop.
					break;
				}
			}
			if (foundSelectedAnomaly) {
				break;
			}
		}
		return anomalySelected;
	}

	/**
	 * The barcode is compared as the decimal string of the int. For example, 42 matches "42" but
	 * not "042".
	 */
	public DasriAnomaly getDasriAnomalysByCodeBarre(int codeBarreSelected) {
		LOG.debug("get all " + daoDasriAnomaly.getFileNameWithoutExtension());
		if (listDasriAnomaly == null) {
			listDasriAnomaly = daoDasriAnomaly.getAllDasriAnomaly();
			LOG.debug("DAO give all " + daoDasriAnomaly.getFileNameWithoutExtension());
			if (hashMapDasriAnomaly == null) {
				hashMapDasriAnomaly = new HashMap<Integer, DasriAnomaly>();
			}
			if (listDasriAnomaly == null) {
				return null;
			} else {

				for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
					hashMapDasriAnomaly.put(eachDasriAnomaly.getId(), eachDasriAnomaly);
				}
			}
		}

		DasriAnomaly anomalySelected = null;
		boolean foundSelectedAnomaly = false;
		for (DasriAnomaly eachDasriAnomaly : listDasriAnomaly) {
			if (eachDasriAnomaly.getCodeBarre().equals(String.valueOf(codeBarreSelected))) {
				anomalySelected = eachDasriAnomaly;
				foundSelectedAnomaly = true;
				break;
			}
			for (DasriAnomaly eachDasriAnomalyChild : eachDasriAnomaly.getListDasriAnomaly()) {
				if (eachDasriAnomalyChild.getCodeBarre().equals(String.valueOf(codeBarreSelected))) {
					anomalySelected = eachDasriAnomalyChild;
					foundSelectedAnomaly = true;
					break;
				}
			}
			if (foundSelectedAnomaly) {
				break;
			}
		}
		return anomalySelected;
	}

	public DasriAnomaly getDasriAnomalyByPosition(int position) {
		// The position indexes the cloned top-level list. An index out of range throws
		// IndexOutOfBoundsException, and when nothing is loaded the list is empty, so every
		// position throws.
		return getAllDasriAnomalys().get(position);
	}

	public void deleteData() {
		LOG.error("Delete data " + daoDasriAnomaly.getFileNameWithoutExtension());
		// Resetting to the epoch makes the next fetch ask for the whole list. The in-memory list
		// and map are cleared too.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		// Stored data is removed before the cache is cleared, so a later read cannot reload it
		// from the DAO.
		daoDasriAnomaly.deleteData();
		listDasriAnomaly = null;
		hashMapDasriAnomaly = null;
	}

	/**
	 * Maps top-level ids to the same objects held in listDasriAnomaly. It is null until a loading
	 * method runs and is reset by configureManager and deleteData.
	 */
	private HashMap<Integer, DasriAnomaly> hashMapDasriAnomaly;

	public ArrayList<Evenement> getAllAnomalies() {
		// Reads the cache as it stands without loading it. Before any load this returns an empty
		// list.
		return toEvents(listDasriAnomaly);
	}

	/**
	 * Recursive: each child list becomes the event's sub-event list. A null list gives an empty
	 * list, which ends the recursion.
	 */
	private ArrayList<Evenement> toEvents(ArrayList<DasriAnomaly> list) {
		ArrayList<Evenement> listEvent = new ArrayList<Evenement>();

		if (list != null) {
			for (DasriAnomaly anomaly : list) {
				Evenement evenement = new Evenement();
				evenement.setID(anomaly.getId());
				evenement.setLibelle(anomaly.getName());
				evenement.setIcoRepAno(anomaly.getAnomalyPicture());
				evenement.setCode(anomaly.getCode());
				evenement.setLstSSEvenement(toEvents(anomaly.getListDasriAnomaly()));

				listEvent.add(evenement);
			}
		}

		return listEvent;
	}

	public DasriAnomaly fromAnomaly(Anomalie anomalie) {
		// The last subtype is taken as the anomaly chosen. An empty subtype list throws
		// IndexOutOfBoundsException.
		Evenement end = anomalie.getLstSubType().get(anomalie.getLstSubType().size() - 1);

		// The id may match a top-level entry or a direct child. If it matches neither, null is
		// returned.
		DasriAnomaly da = getDasriAnomalysById(end.getID());
		if (da == null) {
			return null;
		}
		da.setImei(anomalie.getImei());
		da.setClientId(anomalie.getIdClient());
		da.setPathToFolder(mPathToFolder);
		da.setAddress(anomalie.getAddress());
		da.setDateTime(anomalie.getDate());
		da.setLat(anomalie.getLat());
		da.setLng(anomalie.getLon());
		da.setCity(anomalie.getCity());
		da.setStreetNumber(anomalie.getNumAddress());
		da.setType(anomalie.getType());
		da.setUserComment(anomalie.getCommentUser());
		da.setListPicturesNames(anomalie.getStrLstPicturesNames());
		da.setSignaturesNames(anomalie.getSignatureName());
		da.setOtherFilesNames(anomalie.getUserVocalMemoName());

		return da;
	}

	public void saveAnomaly(Anomalie ano, HashMap<String, String> externIDMap) {
		DasriAnomaly da = fromAnomaly(ano);
		// The external ids are set after fromAnomaly has copied the report fields.
		da.setContainerId(externIDMap.get(KEY_CONTAINER_ID));
		da.setRoundId(externIDMap.get(KEY_ROUND_ID));
		da.setPoiId(externIDMap.get(KEY_POI_ID));
		da.setFactoryId(externIDMap.get(KEY_FACTORY_ID));
		da.setOrderId(externIDMap.get(KEY_ORDER_ID));
		da.setDriverId(externIDMap.get(KEY_DRIVER_ID));
		try {
			InterfaceCreator.getInstance().createDasriAnomalie(da);
		} catch (Exception e) {
			// The error is logged and not rethrown, so the caller cannot tell that creation
			// failed.
			LOG.error("[saveAnomaly] cannot create dasri anomaly event : " + e.getMessage());
			e.printStackTrace();
		}
	}

	// saveInstanceState and restoreInstanceState not use in this manager
	@Override
	public void saveInstanceState(Bundle outState) {
	}

	/**
	 * No state is restored; the cache is rebuilt from the DAO on the next read.
	 */
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}
}
