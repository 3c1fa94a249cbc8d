/*
 * Keeps an in-memory cache of Bav records read from a DAOBav folder, with lookups by id, name,
 * coordinates and RFID tag, and with sorting and filtering by matiere and by distance from the
 * current Gps position. The cache is one list and two maps (id to Bav, name to id). The loaders
 * fill all three together whenever the list is null. Many readers hand out clones, but the sort
 * helpers reorder the cached list itself. getBavFromNet asks the server for changes since a
 * last-modification date kept in SharedPreferences per environment. configureManager must run
 * before any reader, because it creates the DAO; static helpers then build or refresh mission OTs
 * from Bav data and post one progress event per Bav.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOBav;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import android.os.Bundle;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

/**
 * Singleton reached through getInstance. As a Gps.GPSChangeCallback it is registered by
 * startCheckInAndOutZone and removed by stopCheckInAndOutZone.
 */
public class BavManager extends Manager implements Gps.GPSChangeCallback {

	/**
	 * Callback for entering and exiting a bav zone
	 */
	public interface BavManagerCallBack {
		/**
		 * BavManager detect that the user (the phone) is inside one Bav
		 * 
		 * @param bav
		 */
		public abstract void onEnterZoneBav(Bav bav);

		/**
		 * BavManager detect that the user (the phone) is outside of one Bav
		 * 
		 * @param bav
		 */
		public abstract void onExitZoneBav(Bav bav);
	}

	/**
	 * name for the SharedPreferences of this Manager
	 */
	private static final String BAV_MANAGER_PREF = "BAV_MANAGER_PREF";

	/**
	 * name of the directory where pictures of Bav are stored
	 */
	private static final String PICTURES_DIRECTORY = "PHOTO";

	/**
	 * string for key used in SharedPreferences for date
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	/**
	 * DAO for Bav object
	 */
	private DAOBav mDAOBav;

	/**
	 * list of Bav
	 */
	private ArrayList<Bav> mLstBav;

	/**
	 * HashMap for get Bav by ID
	 */
	private HashMap<Integer, Bav> mHashMapBav;
	
    /**
     * HashMap for get Bav ID by its name
     */
    private HashMap<String, Integer> mHashMapBavName;

	/**
	 * true when the manager has been restored
	 */
	private boolean managerRestored;

	/**
	 * true when the zones have been reloaded after a restore
	 */
	private boolean zonesRestored;

	/**
	 * folder where the manager stores its data
	 */
	private String pathToFolder;

	/**
	 * listeners notified when entering or leaving a Bav zone
	 */
	private ArrayList<BavManagerCallBack> mParents;

	/**
	 * Bav zones the user is currently inside
	 */
	private ArrayList<Bav> mListZoneBavIn;
	
	/**
	 * get an instance of this manager
	 * 
	 * @return
	 */
	public static BavManager getInstance() {
		// Locks on the class so two threads cannot both create an instance. INSTANCES_MAP holds
		// one manager per class key, so every call after the first returns the same object.
		synchronized (BavManager.class) {
			if (!INSTANCES_MAP.containsKey(BavManager.class)) {
				LOG.debug("new BavManager");
				INSTANCES_MAP.put(BavManager.class, new BavManager());
			}
			return (BavManager) INSTANCES_MAP.get(BavManager.class);

		}
	}

	/**
	 * private constructor that initializes the manager state
	 */
	private BavManager() {
		// A null list and null maps mean nothing is loaded yet, and the loaders test for null
		// before reading from the DAO. The DAO itself stays null until configureManager runs.
		mLstBav = null;
		
		mHashMapBav = null;
		mHashMapBavName = null;
		mDAOBav = null;
		managerRestored = false;
		zonesRestored = false;
		pathToFolder = "";

		mParents = new ArrayList<BavManagerCallBack>();
		mListZoneBavIn = new ArrayList<Bav>();
	}

	@Override
	public void deleteData() {
		// Resetting the stored date to the epoch makes the next getBavFromNet ask for every Bav
		// from the start, not only recent changes.
		saveDateLastModif(LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss"));
		mDAOBav.deleteData();
		// Nulling the list makes the next reader reload from the now-emptied DAO.
		mLstBav = null;
		mHashMapBav = null;
	}

	public void addOneParent(BavManagerCallBack back) {
		// A listener already in the list is not added again, so it is called once per event.
		if (!mParents.contains(back)) {
			mParents.add(back);
		}
	}

	public void removeOneParent(BavManagerCallBack back) {
		mParents.remove(back);
	}

	private void onEnterZoneBav(Bav bav) {
		for (BavManagerCallBack back : mParents) {
			back.onEnterZoneBav(bav);
		}
	}

	private void onExitZoneBav(Bav bav) {
		for (BavManagerCallBack back : mParents) {
			back.onExitZoneBav(bav);
		}
	}

	@Override
	public void configureManager(String folderPath) {
		LOG.debug("configure BavManager");
		// Ensures one slash before the "PAV/" subfolder: "/sdcard/app" and "/sdcard/app/" both
		// become "/sdcard/app/PAV/". Both pathToFolder and the DAO use this path.
		String path = (!folderPath.endsWith("/") ? folderPath + "/" : folderPath) + "PAV/";
		super.configureManager(path);
		// The cache is dropped so later reads come from the DAO bound to the new path, not from
		// data of an earlier configuration.
		mLstBav = null;
		mHashMapBav = null;
		mDAOBav = new DAOBav();
		mDAOBav.configure(mContext, path);
		pathToFolder = path;
		// On a restore, the list and the id and name maps are loaded here.
		if (managerRestored && !zonesRestored) {
			LOG.debug("configureManager restoring zones");
			// loadData runs before getAllBav so the cache is rebuilt from what saveInstanceState
			// had the DAO save. Setting zonesRestored then keeps a later configure from loading
			// again.
			mDAOBav.loadData();
			getAllBav();
			zonesRestored = true;
		}
	}

	public void startCheckInAndOutZone() {
		// Registers this manager with Gps so posUpdatedSoDoSomething is called on position changes
		// until stopCheckInAndOutZone removes it.
		Gps.getInstance().addNewParent(this);
	}

	public void stopCheckInAndOutZone() {
		Gps.getInstance().removeOneParent(this);
	}

	/**
	 * retrieve all the Bav if they haven't been previously loaded, clone and
	 * return them (clone to prevent modifications problems)
	 * 
	 * @return all the Bav registered in the application
	 */
	public ArrayList<Bav> getAllBav() {
		LOG.debug("get all bav");
		// The DAO is read only while the list is null. Once loaded, the list is reused until
		// deleteData, configureManager or a non-empty getBavFromNet reply resets it.
		if (mLstBav == null) {
			mLstBav = mDAOBav.getAllBav();
			LOG.debug("DAO give all bav");
			// The maps are created only if absent and filled with put, so a later entry replaces
			// an earlier one with the same key. With duplicate names, the name map keeps the id of
			// the last such Bav in list order.
			if(mHashMapBav==null){
				mHashMapBav = new HashMap<Integer, Bav>();
				mHashMapBavName = new HashMap<String, Integer>();
			}
			
			if (mLstBav != null) {
				for (Bav bav : mLstBav) {
					mHashMapBav.put(bav.getIDBav(), bav);
					mHashMapBavName.put(bav.getNom(), bav.getIDBav());
				}
			} else {
				// When the DAO has no list, callers get a new empty list, and the maps stay
				// created but empty.
				return new ArrayList<Bav>();
			}
		}

		// Each element is cloned so callers can change what they receive without touching the
		// cached Bav, which the list and both maps share.
		ArrayList<Bav> clonedList = new ArrayList<Bav>();

		for (Bav bav : mLstBav) {
			clonedList.add(bav.clone());
		}

		return clonedList;
	}

	/**
	 * Downloads the BAV list (LesBAV) changed since the last call and merges it into the cache.
	 * The date is saved only when something came back.
	 */
	public boolean getBavFromNet(String imei, long idClient) {
		getAllBav();
		// The query carries the last saved modification date, the DAO's list version and md5,
		// dtype=2 and compression=zip. The whole string then goes through HttpUtility.UrlEncode.
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_bav.php?imei=" + imei + "&idclient="
				+ idClient + "&dhlastmodif=" + getLastDateModif() + "&dtype=2&versionliste=" + mDAOBav.getActualVersion() + "&md5=" + mDAOBav.getMd5() + "&compression=zip");
		LOG.debug("URL Bav : " + url);
		String response;
		try {
			// A download failure is logged and leaves response as "", which is still handed to the
			// parser below.
			response = FileTools.getFileOrExecute(url, mDAOBav.getPathToFolder(), "bav");
		} catch (Exception e) {
			LOG.error("error in getBavFromNet in part \"get response server\" : " + e.getMessage());
			response = "";
		}
		try {
			// The method returns false only when parsing throws. A parsed empty list returns true
			// and leaves both the cache and the date unchanged.
			ArrayList<Bav> lstRetour = mDAOBav.parseServerResponse(response);
			if (lstRetour.size() >= 1) {
				// Nulling the list forces getAllBav to reread the DAO after parseServerResponse
				// and to refill both maps.
				mLstBav = null;
				getAllBav();
				// The current time becomes the date sent on the next call, so that call requests
				// only later changes.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		} catch (Exception e) {
			LOG.error("error in getBavFromNet in part \"parse response server\" : " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * retrieve all the Bav if they are Actif,if they haven't been previously loaded, clone and
	 * return them (clone to prevent modifications problems)
	 * 
	 * @return all the active Bav registered in the application
	 */
	public ArrayList<Bav> getAllBavActif() {
		// Loads the cache exactly like getAllBav, including an empty list on a null DAO result,
		// but clones only the Bav whose isActif is true.
		LOG.debug("get all bav");
		if (mLstBav == null) {
			mLstBav = mDAOBav.getAllBav();
			LOG.debug("DAO give all bav");
			if(mHashMapBav==null){
				mHashMapBav = new HashMap<Integer, Bav>();
				mHashMapBavName = new HashMap<String, Integer>();
			}
			
			if (mLstBav != null) {
				for (Bav bav : mLstBav) {
					mHashMapBav.put(bav.getIDBav(), bav);
					mHashMapBavName.put(bav.getNom(), bav.getIDBav());
				}
			} else {
				return new ArrayList<Bav>();
			}
		}

		ArrayList<Bav> clonedList = new ArrayList<Bav>();

		for (Bav bav : mLstBav) {
			// Inactive Bav stay in the list and maps, so getBavOfID can still find them; they are
			// left out of this result only.
			if(bav.isActif()){
				clonedList.add(bav.clone());
			}
		}

		return clonedList;
	}
	
	/**
	 * get the ids of all active bav
	 * @return
	 */
	public List<Integer> getAllBavIDActif(){
	    LOG.debug("getAllBavIDActif");

	    // The ids come from clones of the active Bav, in cache order.
	    List<Bav> list = this.getAllBavActif();
	    List<Integer> returnList = new ArrayList<Integer>();

	    for (Bav bav : list) {
	        returnList.add(bav.getIDBav());
	    }
	    return returnList;
	}
	

	/**
	 * This function give all Bav around a specific distance
	 * @return ArrayList of bav
	 */
	public ArrayList<Bav> getAllBavAroundOneDistance(int nDistance) {
		LOG.debug("get all bav around a specific distance");
		if (mLstBav == null) {
			mLstBav = mDAOBav.getAllBav();
			LOG.debug("DAO give all pav");
			if(mHashMapBav==null){
				mHashMapBav = new HashMap<Integer, Bav>();
				mHashMapBavName = new HashMap<String, Integer>();
			}

			if (mLstBav != null) {
				// Like the other loaders, this one fills both the id map and the name map.
				for (Bav bav : mLstBav) {
					mHashMapBav.put(bav.getIDBav(), bav);
					mHashMapBavName.put(bav.getNom(), bav.getIDBav());
				}
			} else {
				// Unlike getAllBav, this loader returns null when the DAO gives no list, so
				// callers must test for null.
				return null;
			}
		}

		ArrayList<Bav> clonedList = new ArrayList<Bav>();

		// sortByPos sorts mLstBav in place, so this call also changes the order of the cached
		// list.
		ArrayList<Bav> sortedList = sortByPos(mLstBav);

		for (Bav bav : sortedList) {
			// Distances are in meters from the current Gps position, so nDistance is in meters.
			// With nDistance 500, a Bav 499.7 m away is kept and one 500.2 m away is not. This
			// check does not test whether the position is valid.
			double distanceBav = GetDistanceOfBavByCurrentGPSPos(bav);
			if(distanceBav <= nDistance){
				clonedList.add(bav.clone());
			}
		}

		return clonedList;
	}
	
	 /**
     * This function give all Bav Sort by distance
     * @return ArrayList of bav
     */
    public ArrayList<Bav> getAllBavSortByDistance() {
        LOG.debug("get all bav sort by distance");
        if (mLstBav == null) {
            mLstBav = mDAOBav.getAllBav();
            LOG.debug("DAO give all bav");
            if(mHashMapBav==null){
                mHashMapBav = new HashMap<Integer, Bav>();
                mHashMapBavName = new HashMap<String, Integer>();
            }

            if (mLstBav != null) {
                for (Bav bav : mLstBav) {
                    mHashMapBav.put(bav.getIDBav(), bav);
                    mHashMapBavName.put(bav.getNom(), bav.getIDBav());
                }
            } else {
                return null;
            }
        }

        // Returns the cached list itself, sorted in place, not clones, so a caller that changes it
        // changes the cache. Returns null when the DAO has no list.
        return sortByPos(mLstBav);
    }

	/**
	 * get the Bav list containing the materiere specified
	 * 
	 * @param matieres
	 *            the materiere we want to get bav       
	 * @return the sorted bav list if no matiere is given, otherwise the first bav matching one of them
	 */
	public ArrayList<Bav> getAllBavOfLstMatieresId(ArrayList<Matiere> matieres) {
		LOG.debug("get all bav by a specific matiere");
		if (mLstBav == null) {
			mLstBav = mDAOBav.getAllBav();
			LOG.debug("DAO give all bav");
			if(mHashMapBav==null){
				mHashMapBav = new HashMap<Integer, Bav>();
				mHashMapBavName = new HashMap<String, Integer>();
			}
			
			if (mLstBav != null) {
				for (Bav bav : mLstBav) {
					mHashMapBav.put(bav.getIDBav(), bav);
					mHashMapBavName.put(bav.getNom(), bav.getIDBav());
				}
			} else {
				// Returns null, like the distance loaders, when the DAO gives no list.
				return null;
			}
		}

		ArrayList<Bav> clonedList = new ArrayList<Bav>();
		
		ArrayList<Bav> sortedList = sortByPos(mLstBav);

		// if no materiere specified we return all bav
		if (matieres.isEmpty()) {
			// With no matiere, the cached, sorted list itself is returned, not clones.
			return sortedList;

		} else {

			// When the position is valid, sortedList is in distance order, so the single result is
			// the nearest Bav matching any given matiere. An empty list means none match.
			for (Bav bav : sortedList) {
			    if (haveNeedThisBav(bav, matieres)) {
			        clonedList.add(bav.clone());
			        //if we get only one bav we return this one
			        break;
			    }

		    }
		}
		return clonedList;
	}
	
	public ArrayList<Bav> getFilterBavByMatieres(ArrayList<Bav> list, ArrayList<Matiere> matieres) {
        // if no matiere specified return same ArrayList
        try {
            // The filtered list holds the same Bav objects as the input, not clones. An empty
            // matiere list returns the input list itself.
            if (!matieres.isEmpty()) {
                ArrayList<Bav> newlist = new ArrayList<Bav>();
                for (int j = 0; j < list.size(); j++) {

                    if (haveNeedThisBav(list.get(j), matieres)) {
                        newlist.add(list.get(j));
                    }
                }
                return newlist;
            } else {
                return list;
            }
        } catch (Exception e){
            // On any exception, for example a null matiere list, the error is logged and the input
            // list is returned unfiltered.
            LOG.error("Erreur in BAvManager getFilterBavByMatieres "+e.getMessage());
        }
	    return list;
	}

	public boolean haveNeedThisBav(Bav bav, ArrayList<Matiere> matieres) {
	    // A Bav matches when its matiere id equals the id of any given Matiere. An empty list
	    // never matches.
	    boolean haveMatiere = false;
	    for (Matiere matiere : matieres) {
	            if (bav.getIdMatiere() == matiere.getMatiereID()) {
	                haveMatiere = true;
	                break;
	            }
	    }
        return haveMatiere;
    }

	/**
	 * Get the bav of the Id specified
	 * 
	 * @param id
	 * @return
	 */
	public Bav getBavOfID(int id) {
		// A null map means the cache was never loaded or was reset. getAllBav creates the map even
		// when the DAO gives nothing, so the lookup below always has a map.
		if (mHashMapBav == null)
			getAllBav();

		Bav temp = mHashMapBav.get(id);
		if (temp != null)
			return temp.clone();
		return null;
	}
	
	 /**
     * Get the bav of the Id specified, only if it is active when isActif is true
     * 
     * @param id
     * @param isActif
     * @return
     */
    public Bav getBavOfID(int id, boolean isActif) {
        Bav temp = getBavOfID(id);
        // When isActif is false, the Bav is returned whatever its state. When true, an inactive
        // Bav gives null, the same as an unknown id.
        if (temp != null && isActif) {
            if(temp.isActif()){
                return temp;
            }else{
                LOG.debug("getBavOfID bav found but is inactif id= "+temp.getIDBav()+" - name="+temp.getNom());
                return null;
            }
        }
        
        return temp;
    }

	public Bav getBavByName(String name) {
		if (mHashMapBav == null)
			getAllBav();

		if(mHashMapBavName.containsKey(name)){
			// The name resolves to an id and then to the cached Bav, which is returned as a clone.
			// With duplicate names, this is the Bav stored last under that name.
			return this.mHashMapBav.get(this.mHashMapBavName.get(name)).clone();
		}
		return null;
	}

	public Bav getBavByCoord(double latitude, double longitude) {
		if (mLstBav == null)
			getAllBav();
		
		Bav bav =  null;
		if (mLstBav == null)
			return bav;
		// Matches only on exact equality of both coordinates, takes the first match, and returns
		// the cached object itself rather than a clone.
		for(Bav temp : mLstBav){
			if(temp.getLat()==latitude && temp.getLon()==longitude){
				bav = temp;
				break;
			}
		}
		return bav;
	}

	private static String getDateLastModifKey() {
		// Suffixing the key with the environment id gives each environment its own
		// last-modification date.
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	private String getLastDateModif() {
		// Defaults to the epoch formatted in UTC, so a first call asks the server for everything.
		String stringDate = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences sharedPreferences = mContext.getSharedPreferences(BAV_MANAGER_PREF, Context.MODE_PRIVATE);
			// On the first call the epoch date is stored, so the key exists from then on.
			if (!sharedPreferences.contains(getDateLastModifKey())) {
				saveDateLastModif(stringDate);
			} else {
				stringDate = sharedPreferences.getString(getDateLastModifKey(),
						LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// a stored "0" means no modification date yet
				if (stringDate.equals("0")) {
					stringDate = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss",
							TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			// Any preference error is logged, and the value read so far, at first the epoch
			// default, is returned.
			LOG.error("error in getLastDateModif Bav : " + e.getMessage());
		}
		return stringDate;
	}

	private boolean saveDateLastModif(String date) {
		boolean saved = false;
		try {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(BAV_MANAGER_PREF, Context.MODE_PRIVATE).edit();
			editor.putString(getDateLastModifKey(), date);
			// commit's boolean result is not checked, so saved is true whenever no exception was
			// thrown.
			editor.commit();
			saved = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif bav : " + e.getMessage());
		}
		return saved;
	}

	@Override
	public void posUpdatedSoDoSomething() {
		Gps.getInstance().isPositionValid();
	}

    public ArrayList<Bav> sortByName(ArrayList<Bav> lstBav){
        Collections.sort(lstBav, new Comparator<Bav>() {
                @Override
                public int compare(Bav p1, Bav p2) {
                    // Compares lower-cased names, so "abc" sorts before "Abd". The list is sorted
                    // in place and the same list is returned.
                    return  p1.getNom().toLowerCase().compareTo(p2.getNom().toLowerCase());
                }
            });
        
        return lstBav;
    }
    
    public double GetDistanceOfBavByCurrentGPSPos(Bav point){
        // getX is used as latitude and getY as longitude, both converted from degrees to radians.
        double latA = Gps.getInstance().getX()*Math.PI / 180;
        double lonA = Gps .getInstance().getY()*Math.PI / 180;
        double latB = point.getLat()*Math.PI / 180;
        double lonB = point.getLon()*Math.PI / 180;

        // earth radius
        final double ERAD = 6367445;
        // Spherical trigonometry
        double e = Math.acos(
                              Math.sin(latB)*Math.sin(latA)+Math.cos(latB)*Math.cos(latA)*Math.cos(lonB-lonA)
                              );
        // Spherical law of cosines: acos gives the central angle in radians, and multiplying by
        // the radius gives meters. Two points on one meridian one degree apart give about
        // 0.0174533 rad, or about 111,133 m; equal points give 0.
        return e*ERAD;
    }
    
    public ArrayList<Bav> sortByPos(ArrayList<Bav> lstBav){
        // Sorts the given list in place and returns it, so passing mLstBav reorders the cache.
        Collections.sort(lstBav, new Comparator<Bav>() {
                @Override
                public int compare(Bav p1, Bav p2) {
                    // Validity is checked on every comparison. Without a valid position, the order
                    // falls back to names compared ignoring case.
                    if(Gps.getInstance().isPositionValid()){
                        // earth radius
                        final double ERAD = 6367445;

                        double latA = Gps.getInstance().getX()*Math.PI / 180;
                        double lonA = Gps .getInstance().getY()*Math.PI / 180;
                        double latB = p1.getLat()*Math.PI / 180;
                        double lonB = p1.getLon()*Math.PI / 180;
                        double latC = p2.getLat()*Math.PI / 180;
                        double lonC = p2.getLon()*Math.PI / 180;

                        // Spherical trigonometry
                        double e1 = Math.acos(Math.sin(latB)*Math.sin(latA)+Math.cos(latB)*Math.cos(latA)*Math.cos(lonB-lonA)) * ERAD;
                        double e2 = Math.acos(Math.sin(latC)*Math.sin(latA)+Math.cos(latC)*Math.cos(latA)*Math.cos(lonC-lonA)) * ERAD;

                        // Both distances are truncated to whole meters before the subtraction. Bav
                        // 1500.2 m and 1500.9 m away therefore compare as equal and keep their
                        // relative order, since Collections.sort is stable.
                        return (int)e1 - (int)e2;
                    }else{
                        return p1.getNom().compareToIgnoreCase(p2.getNom());
                    }
                }
            });
        
        return lstBav;
    }
    

    //---------------------------
    // Manager functions

    /**
     * 
     * @param b
     * doit declarer autant de constante que d'élément à sauver
     */
    @Override
    public void saveInstanceState(Bundle b){
        try {
            // Liste des Bav
            if (this.mLstBav != null) {
                int NbPoint = this.mLstBav.size();
            }

            if(mDAOBav != null){
                mDAOBav.saveData();
            }

            // Only a flag goes into the Bundle; the Bav are written by the DAO's saveData, and
            // restoreInstanceState reads the flag back.
            b.putBoolean("BavManager - needToRestoreBav", true);
        }
        catch (Exception ex) {
            LOG.error("BavManager : saveInstanceState error : "+ex.getMessage());
        }
    }

    /**
     * 
     * @param b
     *  restaure les zones si elles ont été sauvées
     */
    @Override
    public void restoreInstanceState(Bundle b)
    {
        try{
            LOG.debug("restoreManager : " + this.toString());

            // Set first so that a later configureManager knows it runs after a restore.
            this.managerRestored = true;
            // Recupere les points si ils ont été demandés
            boolean needToRestoreBav = b.containsKey("BavManager - needToRestoreBav") ? b.getBoolean("BavManager - needToRestoreBav") : false;
            if (needToRestoreBav) {
                // With no DAO yet, zonesRestored stays false, so configureManager loads the zones
                // once it has created the DAO.
                if (this.mDAOBav == null){
                    LOG.debug("mDAOBav null");
                    this.zonesRestored = false;
                }else{
                    LOG.debug("mDAOBav restoring zones");

                    this.mLstBav = getAllBav();

                    this.zonesRestored = true;
                }
            }
        }catch(Exception ex){
            LOG.error("BavManager : restoreInstanceState error : "+ex.getMessage());
        }
    }

    public boolean pointsNoirAlreadyRestored() {
        LOG.debug("BavsRestored == " + this.zonesRestored);

        // True once the Bav were reloaded after a restore, either in restoreInstanceState or in
        // configureManager.
        return this.zonesRestored;
    }

    /**
     * This adds the bav to the list and both maps so they stay in step. Any exception is
     * logged and swallowed.
     */
    public void addNewBavOnList(Bav bav) {
        try {
            // Expects the cache to be loaded. If getAllBav has not run, the list is null, the
            // error is logged and the Bav is not added.
            mLstBav.add(bav);

            mHashMapBav.put(bav.getIDBav(), bav);
            mHashMapBavName.put(bav.getNom(), bav.getIDBav());
        } catch (Exception ex) {
            LOG.error("BavManager : addNewBavOnList error : " + ex.getMessage());
        }
    }

    public static ArrayList<OT> generatelistOfOTwithBavByMatiere(Mission currentMission, ArrayList<Bav> pListOfBavNearMe, ArrayList<Matiere> lstMatieresFiltered){
        // Delegates with bSearchOnTPBav set to false.
        return generatelistOfOTwithBavByMatiere(currentMission, pListOfBavNearMe, lstMatieresFiltered,false);
    }

    public static ArrayList<OT> generatelistOfOTwithBavByMatiere(Mission currentMission, ArrayList<Bav> pListOfBavNearMe, ArrayList<Matiere> lstMatieresFiltered, boolean bSearchOnTPBav){
        
        ArrayList<OT> listOfOTToAdd = new ArrayList<OT>();

        ArrayList<Bav> listOfBavToCollect = new ArrayList<Bav>();

        // The filter keeps the same Bav objects, and with no matiere the given list is used as is.
        if(!lstMatieresFiltered.isEmpty()){
            listOfBavToCollect = BavManager.getInstance().getFilterBavByMatieres(pListOfBavNearMe,lstMatieresFiltered);
            
        }else{
            listOfBavToCollect = pListOfBavNearMe;
            
        }        

        // The counts are doubles so the progress percentage divides without integer truncation: 3
        // of 4 gives 75.0.
        double nombreBavTotal = listOfBavToCollect.size();
        double nombreBavCharge = 0;

        for (Bav bavToCollect : listOfBavToCollect) {

            nombreBavCharge++;

            OT pavToAdd = null;

            // A Bav not yet collected in the mission gets a new OT. A collected one reuses the
            // mission's OT for it and only refreshes its name, address and coordinates.
            if(!currentMission.isPavAlreadyCollect(bavToCollect.getIDBav())){
                pavToAdd = new OT();

                UUID ref = UUID.randomUUID();
                // The id is the hash of the random UUID's text with any minus sign removed: a hash
                // of -123456 gives 123456, so the id is not negative. The local ref is the UUID's
                // 32 hex digits without hyphens.
                int idOT = Integer.parseInt(((ref+"").hashCode()+"").replaceAll("-", ""));

                pavToAdd.setName(bavToCollect.getNom());

                // Id, local ref and mission id are set only when the mission was created on TP;
                // otherwise they keep the OT defaults.
                if(currentMission.isCreatedOnTP()){
                    pavToAdd.setId(idOT);
                    pavToAdd.setLocalRef((ref+"").replaceAll("-",""));
                    pavToAdd.setIdMission(Integer.parseInt(currentMission.getIDMission()));
                }               
                
                pavToAdd.setState(0);
                pavToAdd.setIDObj(bavToCollect.getIDObjet());
                pavToAdd.setBavId(bavToCollect.getIDBav());
                pavToAdd.setBavReference(bavToCollect.getReference());

                // New OTs get the address in the D fields, while refreshed OTs in the branch below
                // get it in the E fields.
                pavToAdd.setNumRueAdrD(bavToCollect.getNumRue());
                pavToAdd.setAdrD(bavToCollect.getAdresse());
                pavToAdd.setVilleD(bavToCollect.getVille());

                // A new OT gets XL = longitude and YL = latitude times 100000, with X and Y in
                // the opposite order in raw degrees.
                pavToAdd.setX(bavToCollect.getLat());
                pavToAdd.setY(bavToCollect.getLon());
                pavToAdd.setXL(bavToCollect.getLon()*100000);
                pavToAdd.setYL(bavToCollect.getLat()*100000);

                // The type id falls back in order: the "CitiPAV" type, then the type of the first
                // OT in MissionBavManager's current mission, then the first known TypeOT, and
                // finally "0".
                TypeOT t = TypeOTManager.getInstance().getTypeOTByCode("CitiPAV");
                if (t != null) {
                    pavToAdd.setIdType(""+t.getTypeOTID());
                } else if(MissionBavManager.getInstance().getCurrentMission()!=null && MissionBavManager.getInstance().getCurrentMission().getListOT().size() >0){
                    pavToAdd.setIdType(MissionBavManager.getInstance().getCurrentMission().getListOT().get(0).getIdType());
                } else if(TypeOTManager.getInstance().getAllTypeOT()!= null && TypeOTManager.getInstance().getAllTypeOT().size()>0){
                    pavToAdd.setIdType(""+TypeOTManager.getInstance().getAllTypeOT().get(0).getTypeOTID());
                }else{
                    pavToAdd.setIdType("0");
                }

                pavToAdd.setInstructionChargement(bavToCollect.getInfoComplementaire());

                // Only a Bav not created on TP marks its OT as not created on TP; otherwise the OT
                // keeps the value the constructor gave it.
                if(!bavToCollect.isCreatedOnTp()){
                    pavToAdd.setIsCreatedOnTP(false);
                }
            } else {
                pavToAdd = currentMission.getOtOfPavAlreadyCollect(bavToCollect.getIDBav());

                if( pavToAdd != null){
                    pavToAdd.setName(bavToCollect.getNom());

                    pavToAdd.setAdrE(bavToCollect.getAdresse());
                    pavToAdd.setVilleE(bavToCollect.getVille());

                    pavToAdd.setX(bavToCollect.getLat());
                    pavToAdd.setY(bavToCollect.getLon());
                    pavToAdd.setXL(bavToCollect.getLon()*100000);
                    pavToAdd.setYL(bavToCollect.getLat()*100000);

                    if(!bavToCollect.isCreatedOnTp()){
                        pavToAdd.setIsCreatedOnTP(false);
                    }
                }
            }

            if(pavToAdd != null){
                listOfOTToAdd.add(pavToAdd);
            }
            // One event is posted per Bav, including those that yield no OT, so a listener can
            // show loaded over total. The percentage is logged at error level.
            EventBus.getDefault().post(new BavLoadingCountEvent(nombreBavCharge, nombreBavTotal));
            LOG.error("avancement : " + ((nombreBavCharge / nombreBavTotal) * 100) + "%");
        }

        // The result is ordered by OT.sortByPos, not by the order of the Bav list.
        listOfOTToAdd = OT.sortByPos(listOfOTToAdd);

        return listOfOTToAdd;
    }

    public ArrayList<OT> generatelistOfOTwithBavInformations(Mission currentMission) {
        // Works on the mission's own OT objects: pavToAdd is point itself, so every change is made
        // in place on the mission's OTs.
        ArrayList<OT> listOfOT = currentMission.getListOT();
        ArrayList<OT> returnList = new ArrayList<OT>();

        for (OT point : listOfOT) {

            OT pavToAdd = null;

            Bav bavToCollect = getBavOfID(point.getBavId());
            // An OT whose Bav id is not in the cache is left out of the result.
            if (bavToCollect == null) {
                continue;
            }

            if(!currentMission.isPavAlreadyCollect(bavToCollect.getIDBav())){
                pavToAdd = point;

                UUID ref = UUID.randomUUID();
                int idOT = Integer.parseInt(((ref+"").hashCode()+"").replaceAll("-", ""));

                pavToAdd.setName(bavToCollect.getNom());

                // An OT that already has its local reference keeps it and its id.
                if(currentMission.isCreatedOnTP() && pavToAdd.getLocalRef().equals("")){
                    pavToAdd.setId(idOT);
                    pavToAdd.setLocalRef((ref+"").replaceAll("-",""));
                    pavToAdd.setIdMission(Integer.parseInt(currentMission.getIDMission()));
                }               
                
                pavToAdd.setState(0);
                pavToAdd.setIDObj(bavToCollect.getIDObjet());
                pavToAdd.setBavId(bavToCollect.getIDBav());
                pavToAdd.setBavReference(bavToCollect.getReference());

                // Unlike the other generator, a not-yet-collected OT here gets its address in the
                // E fields.
                pavToAdd.setAdrE(bavToCollect.getAdresse());
                pavToAdd.setVilleE(bavToCollect.getVille());

                pavToAdd.setX(bavToCollect.getLat());
                pavToAdd.setY(bavToCollect.getLon());
                pavToAdd.setXL(bavToCollect.getLon()*100000);
                pavToAdd.setYL(bavToCollect.getLat()*100000);

                TypeOT t = TypeOTManager.getInstance().getTypeOTByCode("CitiPAV");
                if (t != null) {
                    pavToAdd.setIdType(""+t.getTypeOTID());
                } else if(MissionBavManager.getInstance().getCurrentMission()!=null && MissionBavManager.getInstance().getCurrentMission().getListOT().size() >0){
                    pavToAdd.setIdType(MissionBavManager.getInstance().getCurrentMission().getListOT().get(0).getIdType());
                } else if(TypeOTManager.getInstance().getAllTypeOT()!= null && TypeOTManager.getInstance().getAllTypeOT().size()>0){
                    pavToAdd.setIdType(""+TypeOTManager.getInstance().getAllTypeOT().get(0).getTypeOTID());
                }else{
                    pavToAdd.setIdType("0");
                }

                pavToAdd.setInstructionChargement(bavToCollect.getInfoComplementaire());
            } else {
                pavToAdd = currentMission.getOtOfPavAlreadyCollect(bavToCollect.getIDBav());

                if( pavToAdd != null){
                    pavToAdd.setName(bavToCollect.getNom());

                    pavToAdd.setAdrE(bavToCollect.getAdresse());
                    pavToAdd.setVilleE(bavToCollect.getVille());

                    pavToAdd.setX(bavToCollect.getLat());
                    pavToAdd.setY(bavToCollect.getLon());
                    pavToAdd.setXL(bavToCollect.getLon()*100000);
                    pavToAdd.setYL(bavToCollect.getLat()*100000);
                }
            }

            if(pavToAdd != null){
                returnList.add(pavToAdd);
            }
        }

        // The returned list is ordered by OT.sortListOTByOrdre, not by distance.
        returnList = OT.sortListOTByOrdre(returnList);

        return returnList;
    }

    public void updateBavOnList(Bav bav) {
        // Removes the old name mapping first because the new Bav may carry a different name;
        // otherwise the old name would still point at this id.
        if (mHashMapBav.get(bav.getIDBav()) != null) {
            mHashMapBavName.remove(mHashMapBav.get(bav.getIDBav()).getNom());
        }
        // Expects the cache to be loaded. The previous cached object leaves the list before the
        // new one is added, so the list does not hold two Bav with one id, and addNewBavOnList
        // refills both maps.
        mLstBav.remove(mHashMapBav.get(bav.getIDBav()));
        mHashMapBav.remove(bav.getIDBav());
        addNewBavOnList(bav);
    }

    public String getPathToFolder(){
        return pathToFolder;
    }

    public String getPathToPicturesFolder(){
        // pathToFolder ends with "PAV/", so this returns a path ending in "PAV/PHOTO" with no
        // trailing slash.
        return pathToFolder + "PHOTO";
    }

    public Bav getBavOfTagRFID(String leTagRFID){

        if(mHashMapBav==null){
            getAllBav();
        }
        // When the DAO gives no list, getAllBav creates the map but leaves the list null, so this
        // check returns null.
        if (mLstBav == null) {
            return null;
        }

        Bav bavATrouver = null;
        for(Bav bav : mLstBav){
            // Tags are compared ignoring case by upper-casing both sides. The first match is
            // returned as a clone.
            if((bav.getNumRfid().toUpperCase()).equals(leTagRFID.toUpperCase())){
                bavATrouver = bav;
                break;
            }
        }

        if(bavATrouver!=null){
            return bavATrouver.clone();
        }else{
            return null;
        }
    }

    public boolean moveBavPictureFilesToUpload(Bav pavCollect, String path){
        try {
            File dir = new File(path);

            String pathDir = path;

            if (!path.endsWith("/")) {
                pathDir += "/";
            }

            // Pictures go to the interface folder given by UrlAndPathManager, with a trailing
            // slash ensured.
            String pathDirUpload = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
            if(!pathDirUpload.endsWith("/")){
                pathDirUpload += "/";
            }

            // When isDemo is true, nothing is moved and true is still returned.
            if (isDemo == false){

                FilenameFilter filter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Only names ending in ".jpg" are accepted.
                        if (!name.endsWith(".temp")) {
                            if (name.endsWith(".jpg")) {
                                return true;
                            } else {
                                return false;
                            }

                        } else {
                            return false;
                        }
                    }
                };


                // File.list returns null when path is not a readable directory. The loop then
                // throws, which is logged and makes the method return false.
                String[] fileNames = dir.list(filter);

                for (String name : fileNames) {
                    File source = new File(pathDir + name);
                    // The name is cut at its first dot, so "img.1.jpg" becomes "img".
                    String sansExt = name.split("\\.")[0];
                    File dest = new File(pathDirUpload + sansExt);

                    if(!dest.exists()){
                        dest.createNewFile();
                    }

                    // The copy is written under the bare name and gets its ".jpg" name only
                    // afterwards, so a .jpg name appears in the upload folder only after the copy
                    // finishes. The source is deleted last.
                    FileTools.copyFile(source, dest);
                    dest.renameTo(new File(pathDirUpload + name));
                    source.delete();
                }
            }

            return true;
        }catch (Exception ex){
            LOG.error("Error while saving anomalie : " + ex.getMessage());
        }

        return false;
    }

    public boolean clearPicture(String path){
        try {
            File dir = new File(path);

            String pathDir = path;

            if (!path.endsWith("/")) {
                pathDir += "/";
            }

            // Deletes every entry in the folder. A failed delete is not detected, so true only
            // means no exception was thrown; a null listing throws and gives false.
            String[] fileNames = dir.list();

            for (String name : fileNames) {
                File source = new File(pathDir + name);

                source.delete();
            }

            return true;
        }catch (Exception ex){
            LOG.error("Error in clearDataOf : " + ex.getMessage());
            return false;
        }
    }

    public boolean hasBavCollecteOrTauxRemplissage(){
        for(Bav pn : getAllBavActif()) {
            // Checks only active Bav, and treats a fill rate of -1 or lower as no value.
            if(pn.isCollecter() || pn.getmTauxRemplissage() > -1){
                return true;
            }
        }

        return false;
    }

    @Override
    public void stopAllToExit() {
    }

    /**
     * Posted on the default EventBus by generatelistOfOTwithBavByMatiere once per Bav processed.
     * Both counts are doubles so a receiver can divide them directly.
     */
    public static class BavLoadingCountEvent{
        double nombreBavCharge = 0;
        double nombreBavTotal = 0;

        public BavLoadingCountEvent(double nombreBavCharge, double nombreBavTotal){
            this.nombreBavCharge = nombreBavCharge;
            this.nombreBavTotal = nombreBavTotal;
        }

        public double getNombreBavCharge() {
            return nombreBavCharge;
        }

        public double getNombreBavTotal() {
            return nombreBavTotal;
        }
    }

}
