/*
 * Keeps an in-memory cache of point-noir zones loaded through DAOPointNoir, refreshes it from the
 * server, and, once registered with Gps, reports entering and leaving those zones to registered
 * listeners. configureManager must run first: it creates the DAO and clears the cache, which the
 * getters then fill lazily from the DAO while also indexing zones by id in a map.
 * getAllPointsNoirAroundDistance picks the zones near a position and stores them as the set that
 * posUpdatedSoDoSomething tests on each position update, keeping a record of which zone groups are
 * currently entered. The date of the last server update is kept in SharedPreferences and sent with
 * the next request, and instance-state save and restore coordinate with configureManager through
 * two flags.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.MapTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOPointNoir;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PointsNoirManager extends Manager implements Gps.GPSChangeCallback {

	private static final String POINTS_NOIR_MANAGER_PREF = "POINTS_NOIR_MANAGER_PREF";

	/**
	 * The key is suffixed with the environment id read when the class initialises, so each
	 * environment keeps its own last-update date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref"
			+ UrlAndPathManager.getInstance().getIdEnvironment();

	// Logger de la classe
	protected static Logger LOG = LoggerFactory.getLogger(PointsNoirManager.class);

	public interface PointNoirManagerCallBack {
		void onEnterZonePointNoir(PointNoir pointCurrentPointNoir);

		void onExitZonePointNoir(PointNoir pointPreviousPointNoir);
	}

	// DAO
	private DAOPointNoir mDAOPointNoir;

	// Données
	private ArrayList<PointNoir> mLstZonePointsNoir = null;
	/**
	 * Id-to-zone index holding the objects loaded from the DAO or the server; the getters create
	 * it together with the list.
	 */
	private HashMap<Integer, PointNoir> mHashMapZonePointNoir=null;

	/**
	 * Set by restoreInstanceState; with zonesRestored it tells configureManager whether it must
	 * reload zones itself because the restore ran before any DAO existed.
	 */
	private boolean managerRestored = false;
	private boolean zonesRestored = false;

	/**
	 * Zones tested by posUpdatedSoDoSomething; set by getAllPointsNoirAroundDistance and reset to
	 * empty by getAllPointsNoir, so no zone is tested until a distance query fills it again.
	 */
	private ArrayList<PointNoir> mLstZonePointsNoirNearToPosition = null;
	/**
	 * Listeners for enter and exit events; addOneParent keeps this list free of duplicates.
	 */
	private ArrayList<PointNoirManagerCallBack> mParents = new ArrayList<>();

	// management of in and out of reached points noir
	private ArrayList<Integer> mListZonePointNoirIn = new ArrayList<>();

	/**
	 * Private so that instances come only from getInstance.
	 */
	private PointsNoirManager() {

	}

	@Override
	public void posUpdatedSoDoSomething() {

		// Nothing is tested until the position is valid and a distance query has set the
		// near-position list.
		if (Gps.getInstance().isPositionValid() && mLstZonePointsNoirNearToPosition != null) {
			// Vérifier si on est dans une zone ou non de point noir si oui sonner

			List<Integer> idPointsNoirCheckedYet = new ArrayList<>(); // on va
																		// ajouter
																		// à
																		// cette
																		// liste
																		// les
																		// pointsnoir
																		// testés
			Integer idPointNoirGroupe;
			for (PointNoir currentPN : mLstZonePointsNoirNearToPosition) {

				// Zones of one group share the group id, so a group is tested, entered and exited
				// once per update; ungrouped zones use their own id.
				if (currentPN.getPointNoirGroup() != null) {
					idPointNoirGroupe = currentPN.getPointNoirGroup().getId();
				} else {
					idPointNoirGroupe = currentPN.getID();
				}

				// Only zones that pass the bounding test below are marked as checked, so a group
				// member outside its box leaves the next member of the same group to be tried.
				if (!idPointsNoirCheckedYet.contains(idPointNoirGroupe)) {

					// Cheap bounding test: both coordinate differences must be under the zone's
					// sprawl before the exact shape test runs; for example a difference of 0.05
					// against a sprawl of 0.1 passes.
					if ((Math.abs(currentPN.getCenter().getY() - Gps.getInstance().getX()) < currentPN.getSprawl())
							&& (Math.abs(currentPN.getCenter().getX() - Gps.getInstance().getY()) < currentPN
									.getSprawl())) {

						// test si c'est un polygone
						boolean isInZoneReached = false;

						// Shape chosen in this order: the zone's own polygon, else a circle when
						// the radius is positive, else the group's corridoring zone; a zone with
						// none of these counts as outside.
						if (!currentPN.getPolygon().isEmpty()) {

							// test si c'est par rapport à un polygone
							isInZoneReached = MapTools.isInPolygoneZone(Gps.getInstance().getX(),
									Gps.getInstance().getY(), currentPN.getListOfPolygonPoint());

						} else if (currentPN.getRayon() > 0) {

							// test si c'est par rapport à un cercle
							isInZoneReached = MapTools.isInCircleZone(Gps.getInstance().getX(),
									Gps.getInstance().getY(), currentPN.getLat(), currentPN.getLon(),
									(int) currentPN.getRayon());
						} else if (currentPN.getPointNoirGroup() != null) {

							// test si c'est par rapport à un shadowingzone
							isInZoneReached = MapTools.isInPolygoneZone(Gps.getInstance().getX(),
									Gps.getInstance().getY(), currentPN.getPointNoirGroup().getCorridoringZone());

						}

						if (isInZoneReached) {

							Log.e("posUpdt", "posUpdatedSoDoSomething isInZone point noir id" + "=" + currentPN.getID()
									+ ";X,Y=" + Gps.getInstance().getX() + "," + Gps.getInstance().getY());

							// entré dans la zone de point noir
							if (!mListZonePointNoirIn.contains(idPointNoirGroupe)) {

								// Enter is signalled only on the transition, while the group id is
								// not yet recorded as inside.
								LOG.error(currentPN.getName() + " enter");
								mListZonePointNoirIn.add(idPointNoirGroupe);
								onEnterZonePointNoir(currentPN);
							}

						} else {
							// sortie de la zone de point noir
							if (mListZonePointNoirIn.contains(idPointNoirGroupe)) {

								LOG.error(currentPN.getName() + " exit");
								// idPointNoirGroupe is an Integer, so this calls remove(Object)
								// and drops that id value; passing an int would remove by index
								// instead.
								mListZonePointNoirIn.remove(idPointNoirGroupe);
								onExitZonePointNoir(currentPN);
							} else {
								// While nothing is entered, exit is signalled with null for every
								// nearby zone found outside on every update, so listeners must
								// accept a null zone.
								if (mListZonePointNoirIn.isEmpty()) {
									onExitZonePointNoir(null);
								}
							}
						}

						idPointsNoirCheckedYet.add(idPointNoirGroupe);
					}
				}
			}
		}

	}

	/**
	 * Supprimer les données du celulaire
	 * 
	 */
	@Override
	public void deleteData() {
		// Resets the stored last-update date to the epoch so the next server request sends that as
		// dhlastmodif, then clears the DAO's data; the in-memory cache is not touched.
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss");
		saveDateLastModif(date);
		mDAOPointNoir.deleteData();
	}

	public void addOneParent(PointNoirManagerCallBack pCurrentParent) {
		// A listener already registered is ignored, so each one gets each event once.
		if (!mParents.contains(pCurrentParent)) {
			this.mParents.add(pCurrentParent);
		}
	}

	public void removeOneParent(PointNoirManagerCallBack pCurrentParent) {
		this.mParents.remove(pCurrentParent);
	}

	private void onEnterZonePointNoir(PointNoir pointNoir) {
		// Listeners must not add or remove listeners from inside a callback, since changing
		// mParents while this loop iterates makes the ArrayList iterator throw
		// ConcurrentModificationException.
		for (PointNoirManagerCallBack mCurrentParent : this.mParents) {
			mCurrentParent.onEnterZonePointNoir(pointNoir);
		}
	}

	private void onExitZonePointNoir(PointNoir pointNoir) {
		for (PointNoirManagerCallBack mCurrentParent : this.mParents) {
			mCurrentParent.onExitZonePointNoir(pointNoir);
		}
	}

	/**
	 * Getter de l'objet
	 */
	public static PointsNoirManager getInstance() {
		// Double-checked creation: the unlocked check skips locking once the instance exists, and
		// the second check under the class lock stops two threads from both creating one.
		if (!INSTANCES_MAP.containsKey(PointsNoirManager.class)) {
			synchronized (PointsNoirManager.class) {
				if (!INSTANCES_MAP.containsKey(PointsNoirManager.class)) {
					LOG.debug("new PointNoirManager");
					INSTANCES_MAP.put(PointsNoirManager.class, new PointsNoirManager());
				}
			}
		}

		return (PointsNoirManager) INSTANCES_MAP.get(PointsNoirManager.class);
	}

	@Override
	public void configureManager(String pTypeEnvironment) {
		LOG.debug("configure PointNoirManager");
		super.configureManager(pTypeEnvironment);

		// Cleared before the new DAO is configured so that the next getter reloads zones for the
		// given environment.
		mLstZonePointsNoir = null;
		mHashMapZonePointNoir = null;
		// Configuration des DAO
		mDAOPointNoir = new DAOPointNoir();
		mDAOPointNoir.configure(mContext, pTypeEnvironment);

		// If configuring after restoring.....
		if (managerRestored && (!zonesRestored)) {
			// A restore ran before this configure, when no DAO existed, so the zones are loaded
			// here instead and zonesRestored marks that job as done.
			LOG.debug("configureManager restoring zones");

			// The DAO loads its data before the zones are read; a null result leaves both the list
			// and the map null for the getters to retry.
			mDAOPointNoir.loadData();
			// On charge les données en mémoire
			mLstZonePointsNoir = mDAOPointNoir.getAllPointsNoir();
			if (mLstZonePointsNoir != null) {
				mHashMapZonePointNoir = new HashMap<Integer, PointNoir>();
				for (PointNoir point : mLstZonePointsNoir) {
					mHashMapZonePointNoir.put(point.getID(), point);
				}
			}

			zonesRestored = true;
		}
	}

	public void startCheckInAndOutZone() {
		// Registers this manager with Gps as its GPSChangeCallback; stopCheckInAndOutZone undoes
		// this.
		Gps.getInstance().addNewParent(this);
	}

	public void stopCheckInAndOutZone() {
		Gps.getInstance().removeOneParent(this);
	}

	/**
	 * Récupérer tous les points noirs du celulaire
	 * 
	 * @return ArrayList<PointsNoir>
	 */
	public ArrayList<PointNoir> getAllPointsNoir() {

		LOG.debug("get all points noir");

		// This side effect also happens through getPointNoirOfID, getPointsNoirFromNet and
		// restoreInstanceState, all of which call this method.
		mLstZonePointsNoirNearToPosition = new ArrayList<PointNoir>();

		// An empty cache counts as not loaded and is re-read from the DAO; a null DAO result
		// returns null after the map has been created.
		if ((mLstZonePointsNoir == null) || mLstZonePointsNoir.isEmpty()) {
			mLstZonePointsNoir = mDAOPointNoir.getAllPointsNoir();

			LOG.debug("DAO give all points noir zones");

			if (mHashMapZonePointNoir ==null) {
				mHashMapZonePointNoir = new HashMap<Integer, PointNoir>();
			}
			if (mLstZonePointsNoir == null) {
				return null;
			} else {
				for (PointNoir point : mLstZonePointsNoir) {
					mHashMapZonePointNoir.put(point.getID(), point);
				}
			}
		}

		ArrayList<PointNoir> lstZonesToReturn = new ArrayList<>();
		for (PointNoir zone : mLstZonePointsNoir) {
			// Callers get a new list of clone() results, not the cached list.
			lstZonesToReturn.add(zone.clone());
		}

		return lstZonesToReturn;
	}

	public ArrayList<PointNoir> getAllZonesOfIdCategorie(int pIdCategoriePointNoir) {

		// Unlike getAllPointsNoir, only a null cache is reloaded, and a null DAO result becomes an
		// empty cache, so this never returns null.
		if (mLstZonePointsNoir == null) {
			mLstZonePointsNoir = mDAOPointNoir.getAllPointsNoir();

			if (mHashMapZonePointNoir ==null) {
				mHashMapZonePointNoir = new HashMap<Integer, PointNoir>();
			}
			if (mLstZonePointsNoir == null) {
				mLstZonePointsNoir = new ArrayList<PointNoir>();
			} else {
				for (PointNoir point : mLstZonePointsNoir) {
					mHashMapZonePointNoir.put(point.getID(), point);
				}
			}
		}

		ArrayList<PointNoir> lstZonesToReturn = new ArrayList<>();
		for (PointNoir zone : mLstZonePointsNoir) {
			// Matches on the zone type id; for example category 3 keeps only zones whose
			// getIdZoneType() is 3.
			if (zone.getIdZoneType() == pIdCategoriePointNoir) {
				lstZonesToReturn.add(zone.clone());
			}
		}
		return lstZonesToReturn;
	}

	/**
	 * Récupérer tous les points noirs du celulaire, suivant une distance
	 * paramètrée (pSprawl)
	 * 
	 * @return ArrayList<PointsNoir>
	 */
	public ArrayList<PointNoir> getAllPointsNoirAroundDistance(double pLatDegree, double pLonDegree, double pSprawl) {

		Log.i("log_debug", "getAllPointsNoirAroundDistance");

		LOG.debug("get all points noir");

		if ((mLstZonePointsNoir == null) || mLstZonePointsNoir.isEmpty()) {
			mLstZonePointsNoir = mDAOPointNoir.getAllPointsNoir();

			LOG.debug("DAO give all points noir zones");

			if (mHashMapZonePointNoir ==null) {
				mHashMapZonePointNoir = new HashMap<Integer, PointNoir>();
			}
			if (mLstZonePointsNoir == null) {
				return null;
			} else {
				for (PointNoir point : mLstZonePointsNoir) {
					mHashMapZonePointNoir.put(point.getID(), point);
				}
			}
		}

		ArrayList<PointNoir> lstZonesToReturn = new ArrayList<>();
		for (PointNoir zone : mLstZonePointsNoir) {
			// Same box test as posUpdatedSoDoSomething: with lat 45.00, a centre Y of 45.10 and
			// sprawl 0.2, the difference 0.10 is under 0.2, so the zone is kept if the X test also
			// passes.
			if ((Math.abs(zone.getCenter().getY() - pLatDegree) < pSprawl)
					&& (Math.abs(zone.getCenter().getX() - pLonDegree) < pSprawl)) {
				lstZonesToReturn.add(zone.clone());
			}
		}

		// On mémorise la liste des points noirs près de la position pour la
		// méthode posUpdatedSoDoSomething
		mLstZonePointsNoirNearToPosition = (ArrayList<PointNoir>) lstZonesToReturn.clone();

		return lstZonesToReturn;
	}

	/**
	 * return the name of one point noir using it"s id
	 * 
	 * @param idPointNoir
	 * @return string
	 */
	public String getZoneNameOfID(int idPointNoir) {
		String nom = "";

		// Returns an empty string, not null, when the id is unknown.
		PointNoir pointNoir = getPointNoirOfID(idPointNoir);
		if (pointNoir != null) {
			nom = pointNoir.getName();
		}

		return nom;
	}

	public PointNoir getPointNoirOfID(int pPointNoirId) {

		// Loads the cache on first use; this also empties the near-position list.
		if (mHashMapZonePointNoir == null) {
			getAllPointsNoir();
		}

		// Returns the zone's clone() result rather than the cached zone, or null for an unknown
		// id.
		if (mHashMapZonePointNoir.get(pPointNoirId) != null) {
			return mHashMapZonePointNoir.get(pPointNoirId).clone();
		} else {
			return null;
		}

	}

	/***
	 * Return the last time modified of points noir data
	 * 
	 * @return String
	 */
	private String getLastDateModif() {

		// The default is the epoch formatted in UTC; it is stored when no date exists yet and is
		// also returned if reading the preferences throws.
		String lastDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		try {

			SharedPreferences pref = mContext.getSharedPreferences(POINTS_NOIR_MANAGER_PREF, Context.MODE_PRIVATE);
			if (!pref.contains(DATE_LAST_MODIF_PREF)) {
				saveDateLastModif(lastDate);
			} else {

				lastDate = pref.getString(DATE_LAST_MODIF_PREF,
						LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));

				// A stored value of "0" is treated like no date and is replaced by the epoch
				// string.
				if (lastDate.equals("0")) {
					lastDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}

			}

		} catch (Exception e) {
			LOG.error("error in getLastDateModif Points noir : " + e.getMessage());
		}

		return lastDate;
	}

	/**
	 * Enregistre en mémoire la date de la dernière mise à jour
	 * 
	 * @param pDateModif
	 *            date au format yyyy-MM-dd HH:mm:ss
	 *
	 */
	private boolean saveDateLastModif(String pDateModif) {
		boolean saved = false;
		try {
			SharedPreferences pref = mContext.getSharedPreferences(POINTS_NOIR_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString(DATE_LAST_MODIF_PREF, pDateModif);
			// commit writes synchronously and its boolean result is ignored, so saved only means
			// that no exception was thrown.
			edit.commit();
			saved = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif points noir: " + e.getMessage());
		}

		return saved;
	}

	/**
	 * Récupère le ficher points noir sur le serveur du client
	 */
	public boolean getPointsNoirFromNet(String pImei, long pIdClient) {

		// Initialisaiton
		boolean result = true;
		// result stays true unless parsing or merging throws; a failed download only leaves
		// response empty, and that still goes to the parser.
		String response = "";

		// On récupère les points noir du celulaires
		getAllPointsNoir();

		// On récupère la date de la dernière mise à jour
		String lastModif = getLastDateModif();

		// On construit l'URL
		String mURL = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
				+ "mob_pointsnoirs.php?imei=" + pImei + "&idclient=" + pIdClient + "&dhlastmodif=" + lastModif
				+ "&dtype=2" + "&versionliste=" + mDAOPointNoir.getActualVersion() + "&md5="
				+ mDAOPointNoir.getActualMd5() + "&Segment=2&compression=zip");

		LOG.debug("URL points noir : " + mURL);

		try {
			// Demo mode skips the network and parses a fixed response instead.
			if (isDemo) {
				// in demo mode, return this xml string
				response = "<Retour>\n" + "<pns ver=\"1581093074\" md5=\"279a4e8ea11db27363b54ed41a777406\">"
						+ "<pn id=\"772\" nm=\"Attaque de blobs\" pond=\"0\" vi=\"0\" tpn=\"S\" ds=\"Attaque de blobs\" "
						+ "mm=\"0\" ry=\"\" pg=\"\" js=\"255\" na=\"pnattention.png\" clr=\"00BFFF\" ddv=\"\" hdv=\"\" "
						+ "dfv=\"\" hfv=\"\">\n"
						+ "<sg no=\"0\" rl=\"(477761,4393343):(477761,4393376):(477794,4393438):(477817,4393452):(477829,4393452):(477850,4393446)\" "
						+ "sen=\"\" ang=\"22\" vi=\"50\" pond=\"0\" X=\"477761\" Y=\"4393340\"/>\n" + "</pn></pns></Retour>";
			} else {
				// On lance la requette
				response = FileTools.getFileOrExecute(mURL, mDAOPointNoir.getPathToFolder(), "pointsnoir");
			}
		} catch (Exception e) {
			LOG.error("error in getPointsNoirFromNet in part \"get response server\" : " + e.getMessage());
			response = "";
		}

		try {

			// On parse la réponse
			ArrayList<PointNoir> lstZonesPnFromNet = mDAOPointNoir.parseServerResponse(response);

			// On ajoute les données des points noirs dans la liste actuelle
			// On vide la liste si on a récupéré des données
			int size = lstZonesPnFromNet.size();
			// The cache is replaced only when the response yields at least one zone; an empty
			// parse keeps the current zones and the stored date.
			if (size >= 1) {
				mLstZonePointsNoir.clear();

				for (PointNoir data : lstZonesPnFromNet) {
					mLstZonePointsNoir.add(data);
					mHashMapZonePointNoir.put(data.getID(), data);
				}

				// On met à jour la date de modification
				String date = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
				// The date is saved only after a non-empty merge, and it is what the next request
				// sends as dhlastmodif.
				saveDateLastModif(date);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("error in getPointsNoirFromNet in part \"parse response server\" : " + e.getMessage());

			result = false;
		}
		return result;
	}

	public ArrayList<PointNoir> sortByName(ArrayList<PointNoir> pListePointNoir) {

		Collections.sort(pListePointNoir, new Comparator<PointNoir>() {

			@Override
			public int compare(PointNoir lhs, PointNoir rhs) {
				// Case-insensitive because both names are lower-cased; the given list is sorted in
				// place and returned, and a null name throws.
				return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
			}

		});
		return pListePointNoir;
	}

	public ArrayList<PointNoir> sortByPos(ArrayList<PointNoir> pListePointNoir) {

		Collections.sort(pListePointNoir, new Comparator<PointNoir>() {

			@Override
			public int compare(PointNoir lhs, PointNoir rhs) {
				// Without a valid position every pair compares equal, and because Collections.sort
				// is stable the list keeps its order.
				if (Gps.getInstance().isPositionValid()) {
					double userLong = Gps.getInstance().getX() * Math.PI / 180;
					double userLat = Gps.getInstance().getY() * Math.PI / 180;
					double r = 6367445; // en mètres

					double lat1 = lhs.getLat() * Math.PI / 180;
					double long1 = lhs.getLon() * Math.PI / 180;

					double lat2 = rhs.getLat() * Math.PI / 180;
					double long2 = rhs.getLon() * Math.PI / 180;

					// Great-circle distance in metres by the spherical law of cosines, using an
					// Earth radius of 6367445 m.
					double dist1 = (r * Math.acos(Math.sin(lat1) * Math.sin(userLat)
							+ Math.cos(lat1) * Math.cos(userLat) * Math.cos(long1 - userLong)));

					double dist2 = (r * Math.acos(Math.sin(lat2) * Math.sin(userLat)
							+ Math.cos(lat2) * Math.cos(userLat) * Math.cos(long2 - userLong)));

					// Each distance is truncated to whole metres before subtracting: 1500.7 and
					// 800.2 give 1500 - 800 = 700, so lhs sorts after rhs, and distances that
					// truncate to the same metre compare equal.
					return (int) dist1 - (int) dist2;
				}

				return 0;

			}

		});
		return pListePointNoir;
	}

	/**
	 * Retourne l'ID de la zone dans laquelle on est, sinon -1
	 * 
	 * @param pPos
	 * @return int
	 */
	public int inZoneInterne(MyPoint pPos) {

		// Returns the first zone in cache order whose isInZone accepts the point, or -1 when none
		// does or the cache is not loaded.
		if (mLstZonePointsNoir != null) {

			// on parcourt la liste des zones
			for (PointNoir currentZone : mLstZonePointsNoir) {

				// on regarde si on est dans la zone
				if (currentZone.isInZone(pPos.getLat(), pPos.getLon())) {
					return currentZone.getID();
				}
			}
		}
		return -1;
	}

	public boolean isBetweenValidityDateTime(PointNoir currentPN, boolean pInvertPNDheure) {
		boolean isBetweenValidityDateTime = true;

		// With the flag off the zone is always valid, even when it is null; with the flag on, a
		// null zone is never valid.
		if (!pInvertPNDheure) {
			return true;
		} else {
			if (currentPN == null) {
				return false;
			}
		}

		try {

			long actualDate = System.currentTimeMillis();
			HashMap<Long, Long> listLongeVagueDate = currentPN.getValidityRangeMillis();

			// No ranges means always valid; otherwise the current time must lie in at least one
			// range, bounds included, e.g. a time of 1500 with a range of 1000 to 2000 passes.
			if (listLongeVagueDate != null && (!listLongeVagueDate.isEmpty())) {
				isBetweenValidityDateTime = false;

				// test si about active point is between the different validity
				// date defined
				for (Map.Entry<Long, Long> oneLongeVague : listLongeVagueDate.entrySet()) {

					if ((actualDate >= oneLongeVague.getKey()) && (actualDate <= oneLongeVague.getValue())) {
						isBetweenValidityDateTime = true;
						break;
					}
				}
			}

		} catch (Exception e) {

			LOG.error("error when check validity date : " + e.getMessage());

			// Any failure during the check counts as not valid.
			isBetweenValidityDateTime = false;
		}

		return isBetweenValidityDateTime;
	}

	// Implémentation de l'interface
	@Override
	public void stopAllToExit() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {

		try {

			// Échoue si les points noirs ne sont pas en mémoire
			mLstZonePointsNoir.size();

			// The restore flag is written only after saveData returns, so a failed save leaves
			// restoreInstanceState with nothing to restore.
			mDAOPointNoir.saveData();

			outState.putBoolean("PointsNoirManager - needToRestorePointsNoir", true);

		} catch (Exception e) {
			LOG.error("PointsNoirManager : saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {

		try {

			LOG.debug("restoreManager : " + this.toString());
			// Set before the bundle is read, even if reading it fails, so that configureManager
			// knows a restore happened.
			managerRestored = true;

			// If configure has already be executed, be must restore de DAO and
			// the points noir

			boolean needToRestorePointsNoir = false;

			if (savedInstanceState.containsKey("PointsNoirManager - needToRestorePointsNoir")) {
				needToRestorePointsNoir = savedInstanceState
						.getBoolean("PointsNoirManager - needToRestorePointsNoir");
			}

			// Si le manager avait des points noirs à restaurer
			if (needToRestorePointsNoir) {

				// Before configureManager there is no DAO, so loading is left to configureManager,
				// which checks zonesRestored.
				if (mDAOPointNoir == null) {
					LOG.debug("mDAOPointNoir null");
					zonesRestored = false;
				} else {
					LOG.debug("mDAOPointNoir restoring zones");

					// The list of clone() results from getAllPointsNoir becomes the cache, and it
					// is null when the DAO has no zones.
					mLstZonePointsNoir = getAllPointsNoir();
					zonesRestored = true;
				}
			}
		} catch (Exception e) {
			LOG.error("PointsNoirManager : restoreInstanceState error : " + e.getMessage());
		}

	}

	/**
	 * True once zones were reloaded, either by restoreInstanceState or by configureManager after a
	 * restore.
	 */
	public boolean pointsNoirAlreadyRestored() {
		LOG.debug("PointsNoirsRestored == " + zonesRestored);
		return zonesRestored;
	}

	public boolean isPointNoirNearToPosition(PointNoir pPN) {
		return true;
	}
}
