package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOAdresseNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.AdresseNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**.
 * Manager gerant adresse Nbab
 * 
 */
public class AdresseNbabManager extends Manager {

	/** CST. */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	/** CST. */
	private static final String ADRESSE_NBAB_MANAGER_PREF = "ADRESSE_NBAB_MANAGER_PREF";
	/** objets manipules par le manager. */
	private DAOAdresseNbab mDAOAdresseNbab;
	/** objets manipules par le manager. */
	private ArrayList<AdresseNbab> mListAdresseNbab = null;
	/** objets manipules par le manager. */
	private HashMap<Integer, AdresseNbab> mHashMapAdresseNbab = null;

    /** designe si le manager a ete restored. */
    private boolean managerRestored = false;
    /** designe si les details de la sauvegarde ont ete restored. Evite de restorer plusieurs fois. */
    private boolean zonesRestored = false;
    
    /**.
     * chemin vers le dossier contenant le fichier de sauvegarde
     */
    private String pathToFolder = "";
    

	/**.
	 * Constructeur du manager gerant les adresses Nbab
	 */
	private AdresseNbabManager() {
		super();
	}


	/**
	 * Requires configureManager to have run, since the DAO is created there. The stored date is
	 * reset to the epoch first, so the next fetch sends the epoch as dhlastmodif.
	 */
	@Override
	public void deleteData() {
		// on remet la date de maj a 0
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOAdresseNbab.deleteData();
		mListAdresseNbab = null;
		mHashMapAdresseNbab = null;
	}

	/**.
	 * @return l'instance statique du singleton de ce manager
	 */
	public static AdresseNbabManager getInstance() {
		// The second containsKey check inside the lock stops two threads that both passed the
		// first check from each creating an instance.
		if (INSTANCES_MAP.containsKey(AdresseNbabManager.class) == false) {
			synchronized (AdresseNbabManager.class) {
			    if (INSTANCES_MAP.containsKey(AdresseNbabManager.class) == false) {
			    	LOG.debug("new AdresseNbabManager");
			    	INSTANCES_MAP.put(AdresseNbabManager.class, new AdresseNbabManager());
				}
			}
		}
		return (AdresseNbabManager) INSTANCES_MAP.get(AdresseNbabManager.class);
	}

	@Override
	public void configureManager(String pathToDB_folder) {
		LOG.debug("configure AdresseNbabManager");
	    // Guarantees a trailing slash for both the DAO and pathToFolder, e.g. "/data/db" becomes
	    // "/data/db/".
	    if(!pathToDB_folder.endsWith("/")){
	    	pathToDB_folder += "/";
	    }
		super.configureManager(pathToDB_folder);

		// raz
	    mListAdresseNbab = null;
	    mHashMapAdresseNbab = null;

		mDAOAdresseNbab = new DAOAdresseNbab();
		mDAOAdresseNbab.configure(mContext, pathToDB_folder);
		
	    // chemin vers le le dossier contenant le fichier de sauvegarde
	    this.pathToFolder = pathToDB_folder;
	    
	    //utilise si applicationManager est restauré avant configureManager
	    //les zones determinées precedemment sont ajoutées aux listes du manager
	    if(managerRestored && !zonesRestored) {
	    	// Runs when restoreInstanceState came before the DAO existed. Files written by
	    	// saveInstanceState are loaded once, and zonesRestored keeps this from repeating.
	    	LOG.debug("configureManager restoring AdresseNbabManager");
	    	//on recherche d'abord dans les fichiers de sauvegarde
	    	mDAOAdresseNbab.loadData();
	    	getAllAdresseNbab();
	    	zonesRestored = true;
	    	
	    }
	    
	}

	/**.
	 * donne toutes les adresses Nbab
	 * @return une copie des adresses Nbab
	 */
	public ArrayList<AdresseNbab> getAllAdresseNbab() {
		// The cache is loaded from the DAO only while the list is null. Callers always get clones,
		// so editing them never changes the cache.
		LOG.debug("get all AdresseNbab");

		// le DAO recupere les donnees
		if(mListAdresseNbab == null){
			mListAdresseNbab = mDAOAdresseNbab.getAllLstAdressesNbab();
			LOG.debug("DAO give all AdresseNbabManager");

			// The map is keyed by id. If two addresses share an id, the later one wins in the map
			// while the list keeps both.
			if(mHashMapAdresseNbab == null){
				mHashMapAdresseNbab = new HashMap<Integer, AdresseNbab>();
			}
			// When the DAO returns null, an empty list is returned and the list stays null, so the
			// next call asks the DAO again.
			if(mListAdresseNbab == null){
				return new ArrayList<AdresseNbab>();
			}
			else{
				for(AdresseNbab adresse : mListAdresseNbab){
					mHashMapAdresseNbab.put(adresse.getId(), adresse);
				}
			}
		}

		// on duplique les données pour le export vers vue
		ArrayList<AdresseNbab> lst = new ArrayList<AdresseNbab>();
		for(AdresseNbab adresse : mListAdresseNbab){
			lst.add(adresse.clone());
		}
		
		return lst;

	}

	/**.
	 * donne un adresse_NBAB a partir d'un ID
	 * @param id
	 * @return adresse Nbab
	 */
	public AdresseNbab getAdresseNbabOfID(int id) {
		// The id map only exists after getAllAdresseNbab has run once. Returns a clone, or null
		// for an unknown id.
		if(mHashMapAdresseNbab == null){
			getAllAdresseNbab();
		}
		

		AdresseNbab adr = mHashMapAdresseNbab.get(id);
		if(adr != null){
			return adr.clone();
		}
		else{
			return null;
		}
		
	}
	
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**.
	 * donne la date d'actualisation du fichier des adresses_NBAB
	 * @return la date de derniere modif du fichier des adresses_NBAB
	 */
	private String getLastDateModif() {

		// The default is the epoch formatted in UTC, "1970-01-01 00:00:00". It is also what is
		// returned if reading the preferences throws.
		String rDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences settings = mContext.getSharedPreferences(ADRESSE_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

			if(!settings.contains(getDateLastModifPref())){
				// par defaut la date d'actualisation est la date 0
				this.saveDateLastModif(rDate);
			}
			else{
				rDate = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));

				// A stored "0" is read as the epoch date.
				if(rDate.equals("0")){
					rDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		}
		catch(Exception e){
			LOG.error("error in getLastDateModif Adresse_NBAB : " + e.getMessage());
		}


		return rDate;
	}

	/**.
	 * sauvegarde la date d'actualisation des adresses Nbab
	 * @return vrai si la date passe en parametre a ete enregistree
	 */
	private boolean saveDateLastModif(String pDate) {
		// Returns true whenever no exception is thrown. The result of commit itself is not looked
		// at.
		boolean isOK = false;
		try{
			SharedPreferences settings = mContext.getSharedPreferences(ADRESSE_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The key ends with the environment id, so each environment keeps its own date in this
			// preferences file.
			editor.putString(getDateLastModifPref(), pDate);
			editor.commit();
			isOK = true;
		}
		catch(Exception e){
			LOG.error("error in saveDateLastModif Adresse_NBAB : " + e.getMessage());
		}

		return isOK;
	}

	/**.
	 * va chercher sur le serveur les adresses NBAB grace à l'imei et l'id client.
	 * Ensuite elle les interpretes et sauvegarde les date+md5 localement
	 * @param imei
	 * @param idClient
	 * @return true si aucune erreur lors de l'importation des adresses
	 */
	public boolean getAdresseListNbabFromNet(String imei, long idClient) {

		// Loads the list and the id map so they exist before being refilled from the response
		// below.
		getAllAdresseNbab();

		String lastDateModif = this.getLastDateModif();

        // consomme internet
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_nbab_adresses_badges.php?imei=" + imei + "&idclient=" + idClient + "&dhlastmodif="+ lastDateModif + "&dtype=2&versionliste="+ mDAOAdresseNbab.getActualVersion() + "&md5=" + mDAOAdresseNbab.getActualMd5() + "&compression=zip");
		
		// The request carries the stored date, the DAO's current version and md5, and asks for a
		// zip-compressed answer.
		LOG.debug("URL adresseListNbab : " + url);

		StringBuilder reponseserveur = new StringBuilder();

		try {

			// In demo mode a fixed response with 33 addresses, ids 0 to 32, is parsed instead of
			// contacting the server.
			if(isDemo) {
				reponseserveur.append(
						"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
						"<Retour>\n" +
						"<ads ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n" +
						"<ad id=\"0\"  label=\"0\" adr=\"0\" />\n" +
						"<ad id=\"1\"  label=\"1\" adr=\"1\" />\n" +
						"<ad id=\"2\"  label=\"2\" adr=\"2\" />\n" +
						"<ad id=\"3\"  label=\"3\" adr=\"3\" />\n" +
						"<ad id=\"4\"  label=\"4\" adr=\"4\" />\n" +
						"<ad id=\"5\"  label=\"5\" adr=\"5\" />\n" +
						"<ad id=\"6\"  label=\"6\" adr=\"6\" />\n" +
						"<ad id=\"7\"  label=\"7\" adr=\"7\" />\n" +
						"<ad id=\"8\"  label=\"8\" adr=\"8\" />\n" +
						"<ad id=\"9\"  label=\"9\" adr=\"9\" />\n" +
						"<ad id=\"10\" label=\"10\" adr=\"10\" />\n" +
						"<ad id=\"11\" label=\"11\" adr=\"11\" />\n" +
						"<ad id=\"12\" label=\"12\" adr=\"12\" />\n" +
						"<ad id=\"13\" label=\"13\" adr=\"13\" />\n" +
						"<ad id=\"14\" label=\"14\" adr=\"14\" />\n" +
						"<ad id=\"15\" label=\"15\" adr=\"15\" />\n" +
						"<ad id=\"16\" label=\"16\" adr=\"16\" />\n" +
						"<ad id=\"17\" label=\"17\" adr=\"17\" />\n" +
						"<ad id=\"18\" label=\"18\" adr=\"18\" />\n" +
						"<ad id=\"19\" label=\"19\" adr=\"19\" />\n" +
						"<ad id=\"20\" label=\"20\" adr=\"20\" />\n" +
						"<ad id=\"21\" label=\"21\" adr=\"21\" />\n" +
						"<ad id=\"22\" label=\"22\" adr=\"22\" />\n" +
						"<ad id=\"23\" label=\"23\" adr=\"23\" />\n" +
						"<ad id=\"24\" label=\"24\" adr=\"24\" />\n" +
						"<ad id=\"25\" label=\"25\" adr=\"25\" />\n" +
						"<ad id=\"26\" label=\"26\" adr=\"26\" />\n" +
						"<ad id=\"27\" label=\"27\" adr=\"27\" />\n" +
						"<ad id=\"28\" label=\"28\" adr=\"28\" />\n" +
						"<ad id=\"29\" label=\"29\" adr=\"29\" />\n" +
						"<ad id=\"30\" label=\"30\" adr=\"30\" />\n" +
						"<ad id=\"31\" label=\"31\" adr=\"31\" />\n" +
						"<ad id=\"32\" label=\"32\" adr=\"32\" />\n" + 
						"</ads>\n" +
						"</Retour>"
				);
			} 
			else {
		    	
		    	reponseserveur.append(
		    			FileTools.getFileOrExecute(
		    					url,
								mDAOAdresseNbab.getPathToFolder(),
		    					"ListAdrD"
		    					)
		    			);
			} 
		}
		catch (Exception e) {
			// A fetch error is only logged. Parsing still runs on whatever was appended, possibly
			// an empty string.
			LOG.error("error in getAdresseNbabFromNet in part \"get response server\" : " + e.getMessage());
		}

		// False is returned only when parsing or refilling throws, not when the fetch fails.
		boolean isOK = true;

		try{

			ArrayList<AdresseNbab> lst = mDAOAdresseNbab.parseServerResponse(reponseserveur.toString());

			// Only a non-empty result replaces the cached list and advances the stored date. An
			// empty result leaves both unchanged.
			if(lst.size() >= 1){
				if(mListAdresseNbab == null){
					mListAdresseNbab = new ArrayList<AdresseNbab>();
				}
				mListAdresseNbab.clear();
				mHashMapAdresseNbab.clear();
				for(AdresseNbab adresse : lst) {
					mListAdresseNbab.add(adresse);
					mHashMapAdresseNbab.put(adresse.getId(), adresse);
				}
				
				// This date is sent as dhlastmodif on the next request.
				this.saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		}
		catch(Exception e){
			LOG.error("error in getAdresseNbabFromNet in part \"parse response server\" : " + e.getMessage());
			isOK = false;
		}

		return isOK;
	}

	@Override
	public void stopAllToExit() {}
	
	  @Override
	  public void saveInstanceState(Bundle instanceState) {
			try {
				
				if(mListAdresseNbab !=null)
					mListAdresseNbab.size();
				
				//sauvegarde des zones
				if(mDAOAdresseNbab!=null){
					// Writes the files that configureManager loads when the manager is restored
					// before being configured.
					mDAOAdresseNbab.saveData();
				}
				
				
				// The key is the simple class name plus a suffix. restoreInstanceState must build
				// the same string.
				instanceState.putBoolean(this.getClass().getSimpleName() + " - needToRestoreAdresseNbabManager", true);
			} catch (Exception e) {
				LOG.error("AdresseNbabManager : saveInstanceState error : " + e.getMessage());
			}
	  }

	  @Override
	  public void restoreInstanceState(Bundle savedinstanceState) {
			try {
				LOG.debug("restoreManager : " + this.toString());
				
				// Set first, so a later configureManager knows it must load the saved files.
				managerRestored = true;

				boolean restore = false;
				if (savedinstanceState.containsKey(this.getClass().getSimpleName() + " - needToRestoreAdresseNbabManager")) {
					restore = savedinstanceState.getBoolean(this.getClass().getSimpleName() + " - needToRestoreAdresseNbabManager");
				}

				if (restore == true) {
					
					// With no DAO yet, loading is left to configureManager.
					if(mDAOAdresseNbab == null){
						LOG.debug("mDAOAdresseNbab null");
						zonesRestored = false; 
					}
					else{
						LOG.debug("mDAOAdresseNbab restoring zones");
						mListAdresseNbab = getAllAdresseNbab();
						zonesRestored = true; 
					}
					
				}
			} catch (Exception e) {
				LOG.error("AdresseNbabManager : restoreInstanceState error : " + e.getMessage());
			}
	  }
	
				/**
			 * @return the pathToFolder.
			 */
			public String getPathToFolder() {
				return pathToFolder;
			}



}
