/*
 * Keeps a menu of firmware entries and parameter groups that it fetches from a server and stores
 * through a DAO, and answers lookups of the parameter list and the groups for one firmware.
 * configureManager must run first: it creates the DAO on the given folder and clears the in-memory
 * menu, which getFirmware then loads from the DAO on the first lookup. getConfigStructFromNet
 * sends the last-modified date kept in SharedPreferences, together with the DAO's current version
 * and md5. It parses the reply through the DAO and, when the reply holds at least one firmware and
 * one group, puts it in the cache and stamps a new date. deleteData sets that date back to the
 * epoch and clears the DAO, and the single instance lives in INSTANCES_MAP, which the base class
 * provides.
 */
package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOConfigStructNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbabMenu;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbabMenu.Firmware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Singleton manager whose state is three fields: the DAO, the cached menu and the folder path.
 * configureManager sets or resets all three, and the lookup and fetch methods read them.
 */
public class ConfigStructNbabManager extends Manager {

	/**
	 * Name of the private SharedPreferences file that holds only the last-modified dates, one key
	 * per environment. getLastDateModif and saveDateLastModif both open the file by this name, so
	 * renaming it makes every stored date look absent and resets the next request to the epoch.
	 */
	private static final String CONFIG_STRUCT_NBAB_MANAGER_PREF = "CONFIG_STRUCT_NBAB_MANAGER_PREF";
	/**
	 * The key carries the environment id, so each environment keeps its own date. The id is read
	 * on each use, so a later change of environment gets its own key.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	/**
	 * Created anew by each configureManager call and null before the first one. deleteData,
	 * getConfigStructFromNet and getVersionListe dereference it, so they need configureManager to
	 * have run; getFirmware is the exception, because its NullPointerException catch turns that
	 * case into a null result.
	 */
	private DAOConfigStructNbab mDaoConfigStructNbab;
	/**
	 * In-memory copy of the menu, where null means not loaded yet. getFirmware fills it from the
	 * DAO on demand, configureManager clears it, and getConfigStructFromNet replaces it only with
	 * a parsed reply that holds firmwares and groups.
	 */
	private ParamNbabMenu mParamNbabMenu = null;
	/**
	 * Folder given to configureManager, always ending with a slash once set, and an empty string
	 * until then. Only getPathToFolder reads it; the download asks the DAO for its folder instead.
	 */
	private String pathToFolder = "";

    /**
     * Private, so instances come only from getInstance, which stores the one it builds in
     * INSTANCES_MAP.
     */
    private ConfigStructNbabManager() {
    	
    }
    
    /**
     * Resets the stored date before clearing the DAO, so the next getConfigStructFromNet sends the
     * epoch as dhlastmodif instead of the time of the last accepted reply. mParamNbabMenu is not
     * cleared here, so lookups keep answering from the cached menu until configureManager or a
     * later fetch replaces it.
     */
    @Override
    public void deleteData() {
        // Uses the same date pattern as the stamp written after a fetch, so the stored value keeps
        // one format. A failed write is only logged inside saveDateLastModif and does not stop the
        // DAO from being cleared.
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        mDaoConfigStructNbab.deleteData();
    }

    /**
     * Double-checked creation. The outer containsKey avoids taking the lock once the instance
     * exists, and the inner check, made while holding the lock on the class, stops two threads
     * that both saw no entry from each putting a new instance. Every call after the first returns
     * the stored object.
     */
    public static ConfigStructNbabManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ConfigStructNbabManager.class)) {
            synchronized (ConfigStructNbabManager.class) {
                // Repeated under the lock because another thread may have put the instance between
                // the outer check and acquiring the lock.
                if (!INSTANCES_MAP.containsKey(ConfigStructNbabManager.class)) {
                     LOG.debug("new ConfigStructNbabManager");
                    INSTANCES_MAP.put(ConfigStructNbabManager.class, new ConfigStructNbabManager());
                }
            }
        }
        // Reads the map rather than a local variable, so a caller that lost the race still gets
        // the instance the winning thread stored.
        return (ConfigStructNbabManager) INSTANCES_MAP.get(ConfigStructNbabManager.class);
    }
	
	/**
	 * This class starts no background work of its own, so exit leaves the DAO, the cached menu and
	 * the stored date as they are.
	 */
	@Override
	public void stopAllToExit() {
		
	}

	/**
	 * Must be called before any method that uses the DAO. Each call builds a fresh DAO on the
	 * folder and drops the cached menu, so the next lookup reloads from that DAO. Calling it again
	 * with another folder switches all later reads and fetches to the new folder. A null
	 * pathFolder throws at endsWith.
	 */
	@Override
	public void configureManager(String pathFolder) {
		LOG.debug("configure BlacklistNbabManager");
		// Normalises the folder to end with a slash: "files/nbab" becomes "files/nbab/", while
		// "files/nbab/" is left as is. The base class, the DAO and pathToFolder therefore all
		// receive the same form.
		if (!pathFolder.endsWith("/")) {
			pathFolder +="/";
		}
		// The base class gets the normalised path. mContext, used below for the DAO and for
		// SharedPreferences, is inherited and never assigned in this class.
		super.configureManager(pathFolder);
		
		// Cleared so that a menu cached from an earlier folder or DAO is never served after
		// reconfiguration; getFirmware reloads it lazily.
		mParamNbabMenu = null;
		
		// The DAO is replaced rather than reconfigured, so any state the old DAO held in memory is
		// dropped along with it.
		mDaoConfigStructNbab = new DAOConfigStructNbab();
		mDaoConfigStructNbab.configure(mContext, pathFolder);
		
		// Stored only after the DAO is set up, so getPathToFolder reports the folder the current
		// DAO was configured with.
		pathToFolder = pathFolder;
	}
	
	/**
	 * Returns the params of the firmware that getFirmware picks, release fallback included. It
	 * returns null when no menu is loaded, when nothing matches, or when the lookup hit a
	 * NullPointerException, so callers must test for null and not only for an empty list.
	 */
	public List<ParamNbab> getAllParamNbab(String property, int code, String app) {
		LOG.debug("get all ParamNbab");
		Firmware firmware = getFirmware(property, code, app);
		
		if (firmware != null) {
			return firmware.getParams();
		} else {
			return null;
		}
	}
	
	/**
	 * Finds the firmware whose version equals property and whose app equals app, at release code
	 * or at the highest lower release. A null property, app, DAO or firmware list raises
	 * NullPointerException, which the catch below turns into a null result; other exceptions reach
	 * the caller.
	 */
	private Firmware getFirmware(String property, int code, String app) {
		try {
			// The DAO is asked only while the cache is null. If the DAO itself returns null,
			// nothing is cached and the DAO is asked again on the next call.
			if(mParamNbabMenu == null) {
				// Once set, every later call, whatever its arguments, searches this same in-memory
				// menu until configureManager or an accepted fetch changes it.
				mParamNbabMenu = mDaoConfigStructNbab.getParamMenu();
				LOG.debug("DAO give all ParamNbab");
			}
			// The DAO had no menu to give, so there is nothing to search and the caller gets null.
			if(mParamNbabMenu == null) {
				return null;
			}else {
				// Fall back to the highest known release not above the requested one
				List<Integer> listRelease = new ArrayList<Integer>();
				// Collects the release of each entry with the same version and app that does not
				// exceed code. An equal release is included, so an exact match leaves code inside
				// listRelease.
				for(Firmware fw:mParamNbabMenu.getFirmwares()) {
					// property is the receiver of equals, so a null property throws here, on the
					// first firmware, and ends in the catch; entries with a null version simply do
					// not match.
					if(property.equals(fw.getVersion())) {
						if(app.equals(fw.getApp())) {
							// Example: for releases 0, 2 and 5 of the same version and app, with
							// code 3, this collects 0 and 2; release 5 is above the request and is
							// skipped.
							if(fw.getRelease()<=code) {
								listRelease.add(fw.getRelease());
							}
						}
					}
				}
				
				// code is rewritten only when no exact release exists. Continuing the example, 3
				// is absent, the list sorts to [0, 2], and its last element 2 becomes the release
				// to look up. With only release 5 available and code 3, the list is empty, code
				// stays 3, and the final lookup runs with the original value.
				if(!listRelease.contains(code)) {
					// The list follows menu order, so it is sorted to put the highest collected
					// release last before it is read.
					Collections.sort(listRelease);
					if(!listRelease.isEmpty()) {
						code = listRelease.get(listRelease.size()-1);
					}
				}
				
				// The final match is left to ParamNbabMenu.getFirmware with the possibly lowered
				// code, so the result for a release that does not exist is decided there.
				return mParamNbabMenu.getFirmware(property, code, app);
			}
		} catch (NullPointerException exception) {
			// Only NullPointerException is caught. It is printed and logged, and the method
			// returns null, which getAllParamNbab and getAllGroups both pass on as null.
			exception.printStackTrace();
			LOG.error("getFirmware error : " + exception.getMessage());
			return null;
		}
	}
	
	/**
	 * The groups come from the whole menu, not from the chosen firmware. The firmware lookup only
	 * decides whether they are returned, so any matching firmware yields the same list and no
	 * match yields null.
	 */
	public List<Group> getAllGroups(String property, int code, String app) {
		LOG.debug("get groups");
		Firmware firmware = getFirmware(property, code, app);
		
		if (firmware != null) {
			// Safe to read the cache here, because getFirmware returns a non-null firmware only
			// after it has loaded mParamNbabMenu.
			return mParamNbabMenu.getGroups();
		} else {
			return null;
		}
	}
	
    /**
     * Builds the preference key by appending the current environment id to the base name; for
     * example, id 3 gives "date_last_modif_pref3". Both the read and the write go through this
     * method, so they always use the same key.
     */
    private static String getDateLastModifPref() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    /**
     * Returns the stored date for the current environment as text, in one of three cases. With no
     * key yet, the epoch formatted in UTC is written and returned; a stored "0" is read as that
     * epoch; any other stored string is returned unchanged. If opening or reading the preferences
     * throws, the epoch default is returned and the error is only logged.
     */
    private String getLastDateModif() {
    	// The default starts as the epoch, in UTC, with the same pattern used for stored dates, so
    	// every fallback path below returns a string in that format.
    	String lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
        try {
	        // With mContext still null before configuration, this line throws, and the catch
	        // returns the epoch default.
	        final SharedPreferences prefs = mContext.getSharedPreferences(CONFIG_STRUCT_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
	        if (!prefs.contains(getDateLastModifPref())) {
	        	// Writing the default means later reads find the key. The boolean result is
	        	// ignored, so a failed write still returns the epoch.
	        	saveDateLastModif(lastDateModif);
	        } else {
	            // The getString default matters only if the key disappears between contains and
	            // this read; it matches the epoch default above.
	            lastDateModif = prefs.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
	            // A stored "0" is treated as no date, so the request carries a formatted epoch
	            // instead of a bare zero.
	            if(lastDateModif.equals("0")) {
	            	lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
	            }
	        }
        } catch (Exception exception) {
            LOG.error("error in getLastDateModif Blacklist_NBAB : " + exception.getMessage());
        }
        return lastDateModif;
    }
	
	/**
	 * Writes date under the current environment's key. It returns true once commit has been called
	 * without an exception; commit's own boolean result is not checked. commit writes
	 * synchronously, so the value is in place when the method returns.
	 */
	private boolean saveDateLastModif(String date) {
		boolean success = false;
		try {
		    final SharedPreferences prefs = mContext.getSharedPreferences(CONFIG_STRUCT_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);	
		    SharedPreferences.Editor editor = prefs.edit();	
		    editor.putString(getDateLastModifPref(), date);
		    editor.commit();
		    success = true;
		} catch (Exception exception) {
		    LOG.error("error in saveDateLastModif Blacklist_NBAB : " + exception.getMessage());
		}
		return success;
	}
	
	/**
	 * Fetches the menu for this device and client and refreshes the cache. It returns false only
	 * when parsing the reply or checking its lists throws. A failed download is logged and leaves
	 * the buffer empty, and a parsed reply without firmwares or groups is dropped; both still
	 * return true unless that later step throws.
	 */
	public boolean getConfigStructFromNet(final String imei, final long idClient) {
		boolean success = true;
        // Read before the request, this is the value sent as dhlastmodif. It advances only after
        // an accepted reply, so repeated failures keep sending the same date.
        String lastDateModif = getLastDateModif();
		
        // Base URL looked up for mUrlInterfaceToUse, an inherited field, and placed in front of
        // the script path below.
        String urlParam = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse);
        // The query carries the device imei, the client id, the last-modified date, and the DAO's
        // current list version and md5. For example, imei 123 and client 7 give
        // "imei=123&idclient=7&dhlastmodif=" followed by the date, then the version and md5.
        String url = "mob_nbab_params_menu.php?imei=" + imei + "&idclient="+ idClient + "&dhlastmodif=" + lastDateModif 
        		+ "&versionliste=" + mDaoConfigStructNbab.getActualVersion() + "&md5=" + mDaoConfigStructNbab.getActualMd5();

        // The whole URL, base included, goes through HttpUtility.UrlEncode only after the query is
        // assembled. The date's space and colons therefore reach that call unescaped, and the
        // parameters are never encoded one by one.
        url = HttpUtility.UrlEncode(urlParam + url);
        
        LOG.debug("URL_ParamNbabMenu : " + url);
        
        // Collects the reply text. It stays empty if the download throws, and the empty text still
        // goes to the parser below.
        StringBuilder sb = new StringBuilder();
        try {
            // When the inherited isDemo flag is set, no request is made and the URL above is only
            // logged. The reply is a fixed XML document with nine groups and two firmware entries,
            // version 0 and version 1, both at release 0.
            if(isDemo){
                // Attribute values inside this text use XML entities such as &quot; and &amp;,
                // which the parser must decode. Any edit must keep them escaped, or the parse
                // below throws and the method returns false.
                sb.append("<Retour>\n" +
                        " <ParamNbabMenu ver=\"1551265234\" md5=\"dd02bb67057b6f161bf74ac9fca6f2c7\">\n" +
                        "  <Groupes>\n" +
                        "    <Groupe id=\"1\" func=\"Gestion de la lecture\"/>\n" +
                        "    <Groupe id=\"2\" func=\"Gestion du poids\"/>\n" +
                        "    <Groupe id=\"3\" func=\"Arrêt de la levée\"/>\n" +
                        "    <Groupe id=\"4\" func=\"Boutons\"/>\n" +
                        "    <Groupe id=\"5\" func=\"Type de puces\"/>\n" +
                        "    <Groupe id=\"6\" func=\"Accessoires\"/>\n" +
                        "    <Groupe id=\"7\" func=\"Interface avec le véhicule\"/>\n" +
                        "    <Groupe id=\"8\" func=\"Gestion des levées\"/>\n" +
                        "    <Groupe id=\"99\" func=\"Obsolète\"/>\n" +
                        "  </Groupes>\n" +
                        "  <Firmware id=\"1\" version=\"0\" release=\"0\" dh=\"2019-02-20 18:09:37\">\n" +
                        "    <ParamNbab num=\"0\" nom=\"TBP_MODEFUNC\" desc=\"Flags de fonctionnement.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Présences des lecteurs de puces\" groupe=\"1\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"OF_TAG240 (Obsolète)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"OF_TAG_OBL (Obsolète)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"OF_WRTAG (Obsolète)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"Présence pesée dynamique\" groupe=\"2\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"OF_PDS_OBL (Obsolète)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"N° fondeur au système de pesée\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"Contrôle Black/White list\" groupe=\"3\" ordre=\"12\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"1\" nom=\"TBP_TIMCYCMIN\" desc=\"Temps cycle mini en dixième de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"2\" nom=\"TBP_TIMOUTPDS\" desc=\"Temps maximum d\u0092attente du poids en dixième de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"4\" nom=\"TBP_MAXLVSEC\" desc=\"Nombre de secteurs à allouer sur la cartouche.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"5\" nom=\"TBP_CAMION\" desc=\"Code et immatriculation véhicule.\" size=\"10\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Code du véhicule\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"16\" bend=\"1\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Immatriculation du véhicule\" groupe=\"0\" ordre=\"0\" form=\"string\" bsize=\"64\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"6\" nom=\"TBP_TYPDECHET\" desc=\"Code Type de déchet.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"7\" nom=\"TBP_TOURNEE\" desc=\"Code tournée.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"8\" nom=\"TBP_TYPCAM\" desc=\"Type véhicule.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"18\" nom=\"TBP_FLAGSTOP\" desc=\"Conditions d\u0092arrêt Leve Conteneur.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Arrêt si absence de puce\" groupe=\"3\" ordre=\"11\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Arrêt LC si TBB Absent\" groupe=\"3\" ordre=\"10\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Arrêt si bac en blacklist\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"Whilelist (ne sert que de stockage)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"19\" nom=\"TBP_NBLVNOTAG\" desc=\"Nombre de levées sans puce.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"23\" nom=\"TBP_MFUNC2\" desc=\"Flags de fonctionnement groupe 2.\" size=\"2\" bend=\"1\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Utilisation skyplate\" groupe=\"4\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Ignorer basculements sur premier basculement\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Autorisation traitement-Défaut de tri\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"Ignorer levée sans puce ni tag\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"Arrêt si défaut de tri\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"Arrêt LC par impulsion\" groupe=\"3\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"Utiliser les présences de bacs en mode sans capteur\" groupe=\"3\" ordre=\"8\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"Pas de sorties (obsolète)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"256\" lib=\"ACPI modèle 1 (pas dautres dans linstant)\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"512\" lib=\"Détection bacs sans puces avec capteurs\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1024\" lib=\"Utiliser un signal GO plutôt qu'un signal STOP\" groupe=\"3\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2048\" lib=\"Indique la présence dun capteur de position translateur\" groupe=\"7\" ordre=\"7\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4096\" lib=\"Boutons connectés en CAN\" groupe=\"4\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8192\" lib=\"Clés ACPI sur boite à bouton CAN gauche\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16384\" lib=\"Clés ACPI sur boite à bouton CAN droit\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32768\" lib=\"Clés ACPI sur entrées sorties d'origine\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"31\" nom=\"TBP_LENTXID_PME\" desc=\"Nb digits d\u0092identification à envoyer à PME.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"35\" nom=\"TBP_TMDET\" desc=\"Temps détection puce.\" size=\"3\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps après accrochage du bac (s)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Temps après identification (s)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Temps après 1ier décrochage du bac (s)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"36\" nom=\"TBP_PDYNMDL\" desc=\"Modèle du système de pesée.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"38\" nom=\"TBP_TIMBTN\" desc=\"Temps en secondes avant RAZ boutons (normal et stop).\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps avant RAZ boutons (s)\" groupe=\"8\" ordre=\"2\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Temps en secondes avant RAZ boutons stop\" groupe=\"8\" ordre=\"5\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"39\" nom=\"TBP_TIME_GPS\" desc=\"Intervalle en secondes entre deux envois de position GPS.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"40\" nom=\"TBP_TAG_MASK\" desc=\"Type de puces à lire.\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"familles de puces à lire (TagValL)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"bits de TagValL valides\" groupe=\"5\" ordre=\"4\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"familles de puces à lire (TagValH)\" groupe=\"5\" ordre=\"1\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"3\" lib=\"bits de TagValH valides\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"41\" nom=\"TBP_TM_TAG\" desc=\"Temps max d\u0092attente puce en 1/10 de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"42\" nom=\"TBP_TAG_MAP\" desc=\"Mapping de connexion des lecteurs de puce.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"43\" nom=\"TBP_FLAGS4\" desc=\"Flags de fonctionnement groupe 4.\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Fonctionnement sans TBB\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"STOPLC Gauche et Droite communs\" groupe=\"3\" ordre=\"7\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Commutation btns sur entrée 12\" groupe=\"3\" ordre=\"9\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"Le LC stop réellement\" groupe=\"3\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"Activation point haut (BBV)\" groupe=\"7\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"Un GPS arrière est installé\" groupe=\"6\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"Activation point haut (IO)\" groupe=\"7\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"Activation caisson (IO)\" groupe=\"6\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"256\" lib=\"Marche arrière câblée\" groupe=\"6\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"512\" lib=\"Autorise polling bus séparé\" groupe=\"1\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"44\" nom=\"TBP_RDR_MAP\" desc=\"Mapping des lecteurs non connectés.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Lecteur/dent 0 non connecté (gauche)\" groupe=\"1\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Lecteur/dent 1 non connecté (droit / central)\" groupe=\"1\" ordre=\"5\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Lecteur/dent 2 non connecté (droit bicomp)\" groupe=\"1\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"45\" nom=\"TBP_DUREE_PULSE\" desc=\"Temps divers\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Durée de limpulsion sur le signal de stop\" groupe=\"3\" ordre=\"4\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Temps après 1ère lecture de la puce (simulation présence bac par la puce)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Temps entre perte tag et RAZ présence bac (simulation présence bac par la puce)\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"3\" lib=\"Intervalle entre 2 impulsions STOP\" groupe=\"3\" ordre=\"5\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"46\" nom=\"TBP_NUMSITE\" desc=\"Site\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"N° de Site (0=Site non défini, 1 à 255 N° de site)\" groupe=\"9\" ordre=\"1\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"47\" nom=\"TBP_CAISSON\" desc=\" \" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Caisson0\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Caisson1\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Caisson2\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"3\" lib=\"Caisson3\" groupe=\"0\" ordre=\"0\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"20131106\" nom=\"KELINA\" desc=\"Parametres additionnels pour Kelina. Non transmis au NBAB.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Arrêt en liste blanche\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Arrêt en liste noire\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "  </Firmware>\n" +
                        "  <Firmware id=\"2\" version=\"1\" release=\"0\" dh=\"2019-02-21 09:30:56\">\n" +
                        "    <ParamNbab num=\"0\" nom=\"TBP_MODEFUNC\" desc=\"Flags de fonctionnement.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Présences des lecteurs de puces\" groupe=\"1\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"Présence pesée dynamique\" groupe=\"2\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"Contrôle Black/White list\" groupe=\"3\" ordre=\"12\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"1\" nom=\"TBP_TIMCYCMIN\" desc=\"Temps cycle mini en dixième de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps cycle mini (1/10 s)\" groupe=\"8\" ordre=\"1\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"2\" nom=\"TBP_TIMOUTPDS\" desc=\"Temps maximum d\u0092attente du poids en dixième de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps maximum attente poids (1/10 s)\" groupe=\"2\" ordre=\"3\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"4\" nom=\"TBP_MAXLVSEC\" desc=\"Nombre de secteurs à allouer sur la cartouche.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Memorisation secteur\" groupe=\"8\" ordre=\"8\" form=\"int\" bsize=\"16\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"5\" nom=\"TBP_CAMION\" desc=\"Code et immatriculation véhicule.\" size=\"10\" bend=\"0\" dh=\"2019-02-27 09:40:52\"/>\n" +
                        "    <ParamNbab num=\"18\" nom=\"TBP_FLAGSTOP\" desc=\"Conditions d\u0092arrêt Leve Conteneur.\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Arrêt si absence de puce\" groupe=\"3\" ordre=\"11\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Arrêt LC si TBB Absent\" groupe=\"3\" ordre=\"10\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"23\" nom=\"TBP_MFUNC2\" desc=\"Flags de fonctionnement groupe 2.\" size=\"2\" bend=\"1\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Boite environnement\" groupe=\"4\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"Arrêt LC par impulsion\" groupe=\"3\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"Utiliser les présences de bacs en mode sans capteur\" groupe=\"3\" ordre=\"8\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1024\" lib=\"Mode arrêt L.C.\" groupe=\"3\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2048\" lib=\"Indique la présence dun capteur de position translateur\" groupe=\"7\" ordre=\"7\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4096\" lib=\"Boutons connectés en CAN\" groupe=\"4\" ordre=\"1\" form=\"radiobouton\" bsize=\"1\" bend=\"0\" json=\"{&quot;inputs&quot;: [&quot;boutons&quot;, &quot;voyants&quot;]}\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"36\" nom=\"TBP_PDYNMDL\" desc=\"Modèle du système de pesée.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Modèle du système de pesée\" groupe=\"2\" ordre=\"2\" form=\"combobox\" bsize=\"8\" bend=\"0\" json=\"{&quot;0&quot;: &quot;Non défini (lecture seulement)&quot;,&quot;1&quot;: &quot;DWE (PM OnBoard) 2 TRG (DigiSens TARGO)&quot;,&quot;2&quot;: &quot;TRG (DigiSens TARGO)&quot;,&quot;3&quot;: &quot;TMDW (Terberg)&quot;,&quot;4&quot;: &quot;ECOPRO (EcoProcess)&quot;}\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"38\" nom=\"TBP_TIMBTN\" desc=\"Temps en secondes avant RAZ boutons (normal et stop).\" size=\"2\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps avant RAZ boutons (s)\" groupe=\"8\" ordre=\"2\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Refus = BT + temps pour arrêt L.C.\" groupe=\"8\" ordre=\"5\" form=\"multi_int\" bsize=\"8\" bend=\"0\" json=\"{&quot;inputs&quot;: [&quot;BT&quot;, &quot;Temps pour arrêt lève conteneur&quot;]}\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"39\" nom=\"TBP_TIME_GPS\" desc=\"Intervalle en secondes entre deux envois de position GPS.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Intervalle entre deux envois de positions du (BAB) (s)\" groupe=\"8\" ordre=\"3\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"40\" nom=\"TBP_TAG_MASK\" desc=\"Type de puces à lire.\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"13.56 Mhz\" groupe=\"5\" ordre=\"4\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"125 kHz 02\" groupe=\"5\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"ISO 15693\" groupe=\"5\" ordre=\"5\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"13.56 Mhz R/W\" groupe=\"5\" ordre=\"8\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"134 kHz\" groupe=\"5\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"ISO 15693 - B0B1\" groupe=\"5\" ordre=\"7\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"125 kHz HT1\" groupe=\"5\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"125 kHz FDXB\" groupe=\"5\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"256\" lib=\"125 kHz HT1/OLUS\" groupe=\"5\" ordre=\"10\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"512\" lib=\"125 kHz HT/Inverse\" groupe=\"5\" ordre=\"9\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"41\" nom=\"TBP_TM_TAG\" desc=\"Temps max d\u0092attente puce en 1/10 de secondes.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Temps d'attente puce (s)\" groupe=\"3\" ordre=\"1\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"42\" nom=\"TBP_TAG_MAP\" desc=\"Mapping de connexion des lecteurs de puce.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Mapping connexion lecteurs\" groupe=\"1\" ordre=\"4\" form=\"combobox\" bsize=\"8\" bend=\"0\" json=\"{&quot;0&quot;: &quot;Adr:0,1,2 Cnx:M12 n°4&quot;,&quot;1&quot;: &quot;Adr:0,1,2 Cnx:M12 n°6&quot;,&quot;2&quot;: &quot;Adr:0 Cnx:M12 n°4 &amp; Adr:1,2 Cnx:M12 n°6&quot;}\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"43\" nom=\"TBP_FLAGS4\" desc=\"Flags de fonctionnement groupe 4.\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Fonctionnement sans TBB\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"STOPLC Gauche et Droite communs\" groupe=\"3\" ordre=\"7\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Ne pas bloquer G si capteur 4R\" groupe=\"3\" ordre=\"9\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8\" lib=\"Le LC stop réellement\" groupe=\"3\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16\" lib=\"Activation point haut (BBV)\" groupe=\"7\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32\" lib=\"Un GPS arrière est installé\" groupe=\"6\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"64\" lib=\"Activation point haut (IO)\" groupe=\"7\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"128\" lib=\"Activation caisson (IO)\" groupe=\"6\" ordre=\"1\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"256\" lib=\"Marche arrière câblée\" groupe=\"6\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"512\" lib=\"Autorise polling bus séparé\" groupe=\"1\" ordre=\"2\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4096\" lib=\"Inversion polarité 4 roues\" groupe=\"7\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"8192\" lib=\"Inversion polarité diamant\" groupe=\"7\" ordre=\"4\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"16384\" lib=\"Inhibition stop\" groupe=\"7\" ordre=\"5\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"32768\" lib=\"Utilisation pince\" groupe=\"7\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"44\" nom=\"TBP_RDR_MAP\" desc=\"Mapping des lecteurs non connectés.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"1\" lib=\"Lecteur/dent 0 non connecté (gauche)\" groupe=\"1\" ordre=\"3\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"2\" lib=\"Lecteur/dent 1 non connecté (droit / central)\" groupe=\"1\" ordre=\"5\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"4\" lib=\"Lecteur/dent 2 non connecté (droit bicomp)\" groupe=\"1\" ordre=\"6\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"45\" nom=\"TBP_DUREE_PULSE\" desc=\"Temps divers\" size=\"4\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Durée de limpulsion sur le signal de stop\" groupe=\"3\" ordre=\"4\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"3\" lib=\"Intervalle entre 2 impulsions STOP\" groupe=\"3\" ordre=\"5\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"46\" nom=\"TBP_NUMSITE\" desc=\"Site\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"N° de Site (0=Site non défini, 1 à 255 N° de site)\" groupe=\"9\" ordre=\"1\" form=\"int\" bsize=\"8\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "    <ParamNbab num=\"20131106\" nom=\"KELINA\" desc=\"Parametres additionnels pour Kelina. Non transmis au NBAB.\" size=\"1\" bend=\"0\" dh=\"2019-02-27 09:40:52\">\n" +
                        "      <SubParam id=\"0\" lib=\"Arrêt en liste blanche\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "      <SubParam id=\"1\" lib=\"Arrêt en liste noire\" groupe=\"0\" ordre=\"0\" form=\"checkbox\" bsize=\"1\" bend=\"0\" json=\"\" dh=\"2019-02-27 10:58:50\"/>\n" +
                        "    </ParamNbab>\n" +
                        "  </Firmware>\n" +
                        "</ParamNbabMenu>\n" +
                        "</Retour>");
            }else {
                // The encoded URL, the DAO's folder and the name configStructNbab go to
                // getFileOrExecute. The folder is asked of the DAO rather than read from
                // pathToFolder.
                String resultFile = FileTools.getFileOrExecute(url, mDaoConfigStructNbab.getPathToFolder(), "configStructNbab");

                sb.append(resultFile);
            }
        } catch (Exception exception) {
            // Download errors are only logged. success stays true and parsing still runs on
            // whatever sb holds, which may be empty.
            LOG.error("error in getTypeRfidNbabFromNet in part \"get response server\" : " + exception.getMessage());
        }
        try {
            // Keep the parsed menu only if it holds firmwares and groups
            ParamNbabMenu paramNbabMenu = mDaoConfigStructNbab.parseServerResponse(sb.toString());
            // A parsed menu with no firmwares, or with firmwares but no groups, leaves the current
            // cache and the stored date untouched, so the next call sends the same dhlastmodif
            // again. A null menu from the parser throws on this line and ends in the catch below.
            if(paramNbabMenu.getFirmwares().size() >= 1 && paramNbabMenu.getGroups().size() >= 1) {
            	// Replacing the cache here means later lookups use the fresh menu at once, without
            	// going back to the DAO.
            	mParamNbabMenu = paramNbabMenu;
            	
            	// The date is stamped only after the cache has been swapped, so a reply that fails
            	// to parse or is dropped never advances dhlastmodif.
            	saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
            }
        }catch(Exception exception) {
            // The only place where success turns false; the previous cache and date remain in use.
            success = false;
            LOG.error("error in getConfigStructFromNet in part \"parse response server\" : " + exception.getMessage());
        }   
		return success;
	}
	
    /**
     * Asks the DAO to persist its data, skipping that step before configureManager has run, then
     * sets the flag that restoreInstanceState looks for. The cached menu itself is not put in the
     * Bundle. If saveData throws, the flag is not set, because the put comes after it in the same
     * try; a null Bundle throws on putBoolean, and both errors are only logged.
     */
    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
        try {
            if (mDaoConfigStructNbab != null) {
            	mDaoConfigStructNbab.saveData();
            }
            savedInstanceState.putBoolean("BlacklistNbabManager - needToRestoreBlacklistNbabManager", true);
        } catch (Exception exception) {
            LOG.error("BlacklistNbabManager : saveInstanceState error : " + exception.getMessage());
        }
    }

    /**
     * Only reads the flag and logs whether the DAO exists; nothing is reloaded here. A manager
     * whose cache is null fills it from the DAO on the first getFirmware call, provided
     * configureManager has created the DAO.
     */
    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try{
            LOG.debug("restoreManager : " + toString());
            // A missing key counts as false, so a Bundle that saveInstanceState never wrote to
            // does not enter the branch below.
            boolean needToRestoreManager = savedInstanceState.containsKey("BlacklistNbabManager - needToRestoreBlacklistNbabManager") ?
                    savedInstanceState.getBoolean("BlacklistNbabManager - needToRestoreBlacklistNbabManager") : false;

            if (needToRestoreManager) {
            	if (mDaoConfigStructNbab == null) {
            		LOG.debug("mDAOBlackListNbab null");
            	} else {
            		LOG.debug("mDAOBlackListNbab restoring zones");	
            	}
			}
        }catch(Exception exception) {
            LOG.error("BlacklistNbabManager : restoreInstanceState error : " + exception.getMessage());
        }
    }
	
    /**
     * Returns the slash-terminated folder from the last configureManager call, or an empty string
     * before the first one.
     */
    public String getPathToFolder() {
    	return pathToFolder;
    }

	/**
	 * The same value that getConfigStructFromNet sends as versionliste. It throws
	 * NullPointerException if called before configureManager has created the DAO.
	 */
	public String getVersionListe() {
		return mDaoConfigStructNbab.getActualVersion();
	}
}
