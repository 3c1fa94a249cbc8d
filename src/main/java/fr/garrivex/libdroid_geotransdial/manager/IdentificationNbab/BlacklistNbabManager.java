package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOBlacklistNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.BlacklistNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**.
 * Manager gerant la blacklist Nbab
 * 
 */
public class BlacklistNbabManager extends Manager {

	/** CST. */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	/** CST. */
	private static final String BLACKLIST_NBAB_MANAGER_PREF = "BLACKLIST_NBAB_MANAGER_PREF";
	/** objets manipules par le manager. */
	private DAOBlacklistNbab mDAOBlackListNbab;
	/** objets manipules par le manager. */
	private ArrayList<BlacklistNbab> mBlacklistNbab = null;
	/** objets manipules par le manager. */
	private HashMap<String, BlacklistNbab> mHashMapBlacklistNbab = null;
	
	/** designe si le manager a ete restored. */
    private boolean managerRestored = false;
    /** designe si les details de la sauvegarde ont ete restored. Evite de restorer plusieurs fois. */
    private boolean zonesRestored = false;
    
    /**.
     * chemin vers le dossier contenant le fichier de sauvegarde
     */
    private String pathToFolder = "";
    
	/**.
	 * Constructeur du manager gerant la blacklist Nbab
	 */
	private BlacklistNbabManager() {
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
		mDAOBlackListNbab.deleteData();
		mBlacklistNbab = null;
		mHashMapBlacklistNbab = null;
	}

	/**.
	 * 
	 * Renvoie une instance de manager stockee dans un repertoire specifique et non stockée en memoire
	 * 
	 * @param repertoireSauvegarde 
	 * 		repertoire de sauvegarde du manager
	 * @return l'instance du manager liee au repertoire
	 */
	public static BlacklistNbabManager createTempInstance(String repertoireSauvegarde){
		// Not put in the singleton map. The instance works on the given folder and is registered
		// through addTempInstance.
		BlacklistNbabManager rInstance = new BlacklistNbabManager();
		rInstance.configureManager(repertoireSauvegarde);
		addTempInstance(rInstance);
		return rInstance;
	}
	
	/**.
	 * @return l'instance statique du singleton de ce manager
	 */
	public static BlacklistNbabManager getInstance() {
		// Creation and reuse of the single instance are delegated to the base class, with the
		// private constructor as factory.
		return getInstance(BlacklistNbabManager.class, BlacklistNbabManager::new);
	}

	@Override
	public void configureManager(String pathToDB_folder) {
		LOG.debug("configure BlacklistNbabManager");
	    // Guarantees a trailing slash for both the DAO and pathToFolder, e.g. "/data/db" becomes
	    // "/data/db/".
	    if(!pathToDB_folder.endsWith("/")){
	    	pathToDB_folder += "/";
	    }
		super.configureManager(pathToDB_folder);

		//nettoyage
		mBlacklistNbab = null;
		// Dropping the caches makes the next getAllBlacklistNbab reload from the newly configured
		// DAO.
		mHashMapBlacklistNbab = null;

		mDAOBlackListNbab = new DAOBlacklistNbab();
		mDAOBlackListNbab.configure(mContext, pathToDB_folder);

		// chemin vers le le dossier contenant le fichier de sauvegarde
		this.pathToFolder = pathToDB_folder;
	    
	    //utilise si applicationManager est restauré avant configureManager
	    //les zones determinées precedemment sont ajoutées aux listes du manager
	    if(managerRestored && !zonesRestored) {
	    	// Runs when restoreInstanceState came before the DAO existed. Saved files are loaded
	    	// once, and zonesRestored keeps this from repeating.
	    	LOG.debug("configureManager restoring BlacklistNbabManager");
	    	//on recherche d'abord dans les fichiers de sauvegarde
	    	mDAOBlackListNbab.loadData();
	    	getAllBlacklistNbab();
	    	zonesRestored = true;
	    	
	    }
		
		
	}

	/**.
	 * donne toutes les entrees de la blacklist Nbab
	 * @return une copie des entrees de la blacklist
	 */
	public ArrayList<BlacklistNbab> getAllBlacklistNbab(){
		// Unlike the address manager, an empty cache is also reloaded, so an empty blacklist asks
		// the DAO on every call. Callers always get clones.
		LOG.debug("get all BlacklistNbab");

		// le DAO recupere les données si le manager est vide
		if(mBlacklistNbab == null || mBlacklistNbab.isEmpty()){
			mBlacklistNbab = mDAOBlackListNbab.getAllBlacklistNbab();
			LOG.debug("DAO give all BlacklistNbab");

			// The map is keyed by tag. If two entries share a tag, the later one wins in the map
			// while the list keeps both.
			if(mHashMapBlacklistNbab == null){
				mHashMapBlacklistNbab = new HashMap<String, BlacklistNbab>();
			}
			// When the DAO returns null, an empty list is returned and the list stays null.
			if(mBlacklistNbab == null){
				return new ArrayList<BlacklistNbab>();
			}
			else{
				for(BlacklistNbab type : mBlacklistNbab){
					mHashMapBlacklistNbab.put(type.getTag(), type);
				}
			}
		}

		// on duplique les données pour le export vers vue
		ArrayList<BlacklistNbab> lst = new ArrayList<BlacklistNbab>();
		for(BlacklistNbab type : mBlacklistNbab){
			lst.add(type.clone());
		}
		
		return lst;

	}
	/**.
	 * donne le code puce si il est dans la blacklist à partir d'un tag
	 * @param tag : tag RFID NBAB
	 * @return une instance de la classe BlacklistNbab si le tag est dans la blacklist ou null
	 */
	public BlacklistNbab getBlacklistInfoByTag(String tag) {
	
		// The tag map only exists after getAllBlacklistNbab has run once. Returns null when the
		// tag is not blacklisted.
		if(mHashMapBlacklistNbab == null){
			getAllBlacklistNbab();
		}

		BlacklistNbab infoBl = mHashMapBlacklistNbab.get(tag);
		if(infoBl != null){
			return infoBl.clone();
		}
		else{
			return null;
		}
		
	}
	
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**.
	 * donne la date d'actualisation de la BD de la blacklist
	 * @return la date de derniere modif du fichier NBAB
	 */
	private String getLastDateModif() {
		
		// The default is the epoch formatted in UTC, "1970-01-01 00:00:00". It is also returned if
		// reading the preferences throws.
		String rDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences settings = mContext.getSharedPreferences(BLACKLIST_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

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
			LOG.error("error in getLastDateModif Blacklist_NBAB : " + e.getMessage());
		}
		

		return rDate;
	}

	/**.
	 * sauvegarde la date d'actualisation de la blacklist
	 * @return vrai si la date passe en parametre a ete enregistree
	 */
	private boolean saveDateLastModif(String pDate) {
		// Returns true whenever no exception is thrown. The key ends with the environment id, so
		// each environment keeps its own date.
		boolean isOK = false;
		try{
			SharedPreferences settings = mContext.getSharedPreferences(BLACKLIST_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifPref(), pDate);
			editor.commit();
			isOK = true;
		}
		catch(Exception e){
			LOG.error("error in saveDateLastModif Blacklist_NBAB : " + e.getMessage());
		}

		return isOK;
	}

	/**.
	 * va chercher sur le serveur les blacklists NBAB grace à l'imei et l'id client, ainsi qu'à l'id catégorie de véhicule.
	 * Ensuite elle les interpretes et sauvegarde les date+md5 localement
	 * @param imei
	 * @param idClient
	 * @param idCategorieVehicule
	 * @return true si aucune erreur lors de l'importation de la blacklist
	 */
	public boolean getBlacklistNbabFromNet(String imei, long idClient, long idCategorieVehicule) {

		// Loads the list and the tag map so they exist before being refilled from the response
		// below.
		getAllBlacklistNbab();

		String lastDateModif = this.getLastDateModif();

        // consomme internet
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_nbab_puces_liste_noire.php?imei=" + imei + "&idclient=" + idClient + "&dhlastmodif="+ lastDateModif + "&dtype=2&versionliste="+ mDAOBlackListNbab.getActualVersion() + "&md5=" + mDAOBlackListNbab.getActualMd5() + "&compression=zip&idcategorievehicule=" + idCategorieVehicule);
		// The request also carries the vehicle category, so the answer depends on it as well as on
		// the client.
		LOG.debug("URL_BlacklistNbab : " + url);

		StringBuilder reponseserveur = new StringBuilder();

		try {

			// In demo mode a fixed response with five entries is parsed instead of contacting the
			// server.
			if(isDemo) {
				reponseserveur.append(
							"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
							"<Retour>\n" +
							"<blacklist ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n" +
							"<bl id=\"1\" da=\"06-10-2013\" tag=\"AFB45621A\" lib=\"Motif\" />\n" +
							"<bl id=\"2\" da=\"07-10-2013\" tag=\"4848A4CDA\" lib=\"Autre motif\" />\n" +
							"<bl id=\"3\" da=\"08-10-2013\" tag=\"155879522\" lib=\"\u00e9 \u00e8 \u00e0 \u00f4 \u00ef &amp; &lt; &gt; \" />\n" +
							"<bl id=\"1629\" da=\"05-01-2014\" tag=\"E00401005CD33783\" lib=\"Brule\" />\n" +
							"<bl id=\"1630\" da=\"16-01-2014\" tag=\"04181E7442\" lib=\"Casse\" />\n" +
							"</blacklist>\n" +
							"</Retour>"
				);
			} 
			else {			
				reponseserveur.append(
						FileTools.getFileOrExecute(
								url, 
								mDAOBlackListNbab.getPathToFolder(),
								"blacklist"
								)
						);
			} 
		}
		catch (Exception e) {
			// A fetch error is only logged. Parsing still runs on whatever was appended.
			LOG.error("error in getBlacklistNbabFromNet in part \"get response server\" : " + e.getMessage());
		}

		// False is returned only when parsing or refilling throws, not when the fetch fails.
		boolean isOK = true;

		try{

			ArrayList<BlacklistNbab> lst = mDAOBlackListNbab.parseServerResponse(reponseserveur.toString());

			// Only a non-empty result replaces the cached list and advances the stored date. An
			// empty result leaves both unchanged.
			if(lst.size() >= 1){
				if(mBlacklistNbab == null){
					mBlacklistNbab = new ArrayList<BlacklistNbab>();
				}
				mBlacklistNbab.clear();
				mHashMapBlacklistNbab.clear();
				for(BlacklistNbab bl : lst) {
					mBlacklistNbab.add(bl);
					mHashMapBlacklistNbab.put(bl.getTag(), bl);
				}
				
				this.saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		}
		catch(Exception e){
			LOG.error("error in getBlacklistNbabFromNet in part \"parse response server\" : " + e.getMessage());
			isOK = false;
		}

		return isOK;
	}
	  
  @Override
  public void saveInstanceState(Bundle instanceState) {
		try {
			
			if(mBlacklistNbab !=null)
				mBlacklistNbab.size();
			
			//sauvegarde des zones
			if(mDAOBlackListNbab!=null){
				mDAOBlackListNbab.saveData();
			}
			
			
			// restoreInstanceState must build the same key string.
			instanceState.putBoolean(this.getClass().getSimpleName() + " - needToRestoreBlacklistNbabManager", true);
		} catch (Exception e) {
			LOG.error("BlacklistNbabManager : saveInstanceState error : " + e.getMessage());
		}
  }

  @Override
  public void restoreInstanceState(Bundle savedinstanceState) {
		try {
			LOG.debug("restoreManager : " + this.toString());
			
			// Set first, so a later configureManager knows it must load the saved files.
			managerRestored = true;

			boolean restore = false;
			if (savedinstanceState.containsKey(this.getClass().getSimpleName() + " - needToRestoreBlacklistNbabManager")) {
				restore = savedinstanceState.getBoolean(this.getClass().getSimpleName() + " - needToRestoreBlacklistNbabManager");
			}

			if (restore == true) {
				
				// With no DAO yet, loading is left to configureManager.
				if(mDAOBlackListNbab == null){
					LOG.debug("mDAOBlackListNbab null");
					zonesRestored = false; 
				}
				else{
					LOG.debug("mDAOBlackListNbab restoring zones");
					mBlacklistNbab = getAllBlacklistNbab();
					zonesRestored = true; 
				}
				
			}
		} catch (Exception e) {
			LOG.error("BlacklistNbabManager : restoreInstanceState error : " + e.getMessage());
		}
  }


	
			/**
		 * @return the pathToFolder.
		 */
		public String getPathToFolder() {
			return pathToFolder;
		}

		/**.
		
		 * @return la version actuelle de cette liste
		 */
		public String getVersionListe() {
		
			// Requires configureManager to have run.
			return mDAOBlackListNbab.getActualVersion();
		}
	  
	/**.
	 * nettoie et reconstruit les structures des objets manipules par le manager en fonction de la BD
	 * @return true si pas d'erreur
	 */
	public boolean reload() {
		// The caches are emptied rather than set to null. Because getAllBlacklistNbab reloads an
		// empty list, the next read fetches from the DAO again.
		boolean isOK = true;
		try{
			// on nettoie les objets
			if(mBlacklistNbab != null){
				mBlacklistNbab.clear();
			}
			if(mHashMapBlacklistNbab != null) {
				mHashMapBlacklistNbab.clear();
			}
			
			// le DAO relit la BD pour actualiser les variables
			mDAOBlackListNbab.reload();
		}
		catch(Exception e){
			LOG.error("BlacklistNbabManager : need reload error : " + e.getMessage());
			isOK = false;
		}

		return isOK;

	}

	@Override
	public void stopAllToExit() {}
}
