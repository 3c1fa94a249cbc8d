package fr.garrivex.libdroid_geotransdial.manager;

import android.content.SharedPreferences;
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

public class BavManager extends Manager implements Gps.GPSChangeCallback {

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
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref"
			+ UrlAndPathManager.getInstance().getIdEnvironment();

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
		// Locks on the class so two threads cannot each create and register an instance.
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
		// Resets the stored date to the epoch, formatted in the default time zone.
		saveDateLastModif(LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss"));
		// Needs configureManager to have run first; before that mDAOBav is null.
		mDAOBav.deleteData();
	}

	public void addOneParent(BavManagerCallBack back) {
		// Skips listeners already registered (by equals) so none is notified twice.
		if (!mParents.contains(back)) {
			mParents.add(back);
		}
	}

	public void removeOneParent(BavManagerCallBack back) {
		mParents.remove(back);
	}

	private void onEnterZoneBav(Bav bav) {
		// Listeners are notified in registration order.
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
		// Always ends with exactly one slash before "PAV/": "/data/app" and "/data/app/" both give
		// "/data/app/PAV/".
		String path = (!folderPath.endsWith("/") ? folderPath + "/" : folderPath) + "PAV/";
		super.configureManager(path);
		// Clearing the cache makes the next getter reload from the DAO bound to the new folder.
		mLstBav = null;
		mHashMapBav = null;
		mDAOBav = new DAOBav();
		mDAOBav.configure(mContext, path);
		pathToFolder = path;
		// On a restore, the list is loaded here without filling the id and name maps.
		if (managerRestored && !zonesRestored) {
			LOG.debug("configureManager restoring zones");
			mDAOBav.loadData();
			mLstBav = mDAOBav.getAllBav();
			zonesRestored = true;
		}
	}

	public void startCheckInAndOutZone() {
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
		// The cache loads once; if the DAO returns null, mLstBav stays null and the next call
		// retries.
		if (mLstBav == null) {
			mLstBav = mDAOBav.getAllBav();
			LOG.debug("DAO give all bav");
			// The maps are created only when missing, so entries from an earlier load are
			// overwritten or kept, not cleared.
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

		// Clones keep callers from changing the cached Bav objects.
		for (Bav bav : mLstBav) {
			clonedList.add(bav.clone());
		}

		return clonedList;
	}

	/**
	 * retrieve all the Bav if they are Actif,if they haven't been previously loaded, clone and
	 * return them (clone to prevent modifications problems)
	 * 
	 * @return all the active Bav registered in the application
	 */
	public ArrayList<Bav> getAllBavActif() {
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
			// Inactive Bav are skipped but still stay in the cache and the maps.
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
			}

			if (mLstBav != null) {
				// Unlike the other loaders, this one fills only the id map, not the name map.
				for (Bav bav : mLstBav) {
					mHashMapBav.put(bav.getIDBav(), bav);
				}
			} else {
				// Returns null when the DAO has nothing, while getAllBav and getAllBavActif return
				// an empty list.
				return null;
			}
		}

		ArrayList<Bav> clonedList = new ArrayList<Bav>();

		ArrayList<Bav> sortedList = sortByPos(mLstBav);

		for (Bav bav : sortedList) {
			double distanceBav = GetDistanceOfBavByCurrentGPSPos(bav);
			// The bound is inclusive: a Bav exactly nDistance away is kept.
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

        ArrayList<Bav> sortedList = sortByPos(mLstBav);

        return sortedList;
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
				return null;
			}
		}

		ArrayList<Bav> clonedList = new ArrayList<Bav>();
		
		ArrayList<Bav> sortedList = sortByPos(mLstBav);

		// if no materiere specified we return all bav
		if (matieres.isEmpty()) {
			return sortedList;

		} else {

			// At most one Bav is returned: the first in sortByPos order whose matiere is in the
			// list.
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
            // With an empty matiere list, the same list instance is returned, not a copy.
            if (!matieres.isEmpty()) {
                ArrayList<Bav> newlist = new ArrayList<Bav>();
                for (int j = 0; j < list.size(); j++) {

                    if (haveNeedThisBav(list.get(j), matieres)) {
                        // Elements are added as given, not cloned.
                        newlist.add(list.get(j));
                    }
                }
                return newlist;
            } else {
                return list;
            }
        } catch (Exception e){
            LOG.error("Erreur in BAvManager getFilterBavByMatieres "+e.getMessage());
        }
	    // On any exception the unfiltered input list is returned.
	    return list;
	}

	public boolean haveNeedThisBav(Bav bav, ArrayList<Matiere> matieres) {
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
		// Loads the cache on first use; returns a clone, or null for an unknown id.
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
        // Already a clone, so it can be returned as is.
        Bav temp = getBavOfID(id);
        // When isActif is false, the Bav is returned whether it is active or not.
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

		// Throws NullPointerException if the name map was never built.
		if(mHashMapBavName.containsKey(name)){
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
		for(Bav temp : mLstBav){
			// Exact double equality; the first Bav at these coordinates wins.
			if(temp.getLat()==latitude && temp.getLon()==longitude){
				// Returns the cached instance, not a clone, so changes to it affect every later
				// getter.
				bav = temp;
				break;
			}
		}
		return bav;
	}

	private String getLastDateModif() {
		// Default is the epoch formatted in UTC, also returned when reading the preferences fails.
		String stringDate = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences sharedPreferences = mContext.getSharedPreferences(BAV_MANAGER_PREF, 0);
			if (!sharedPreferences.contains(DATE_LAST_MODIF_PREF)) {
				// A missing key is written with the epoch so later reads find it.
				saveDateLastModif(stringDate);
			} else {
				stringDate = sharedPreferences.getString(DATE_LAST_MODIF_PREF,
						LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// a stored "0" means no modification date yet
				if (stringDate.equals("0")) {
					stringDate = LibUtils.getStringDate(new Date(0L), "yyyy-MM-dd HH:mm:ss",
							TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif Bav : " + e.getMessage());
		}
		return stringDate;
	}

	private boolean saveDateLastModif(String date) {
		boolean saved = false;
		try {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(BAV_MANAGER_PREF, 0).edit();
			editor.putString(DATE_LAST_MODIF_PREF, date);
			// commit() writes synchronously, so the date is on disk when this returns.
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

}
