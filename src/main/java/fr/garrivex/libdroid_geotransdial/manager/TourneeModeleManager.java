/*
 * Holds the list of model rounds, backed by a DAO, and refreshes it from a server.
 * configureManager must be called first: it creates an empty list and the DAO on the given folder.
 * getTourneesModelesFromNet builds a request URL carrying the DAO's current version and checksum,
 * fetches the reply or uses a built-in sample when isDemo is set, parses it and replaces the list
 * when at least one model comes back. Each successful refresh records the current time in shared
 * preferences under a per-environment key, and deleteData resets that time to the epoch and clears
 * the DAO data.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTourneeModele;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

/**
 * TourneeModeleManager :
 * 
 * Cette classe permet de gérer la liste des tournees modeles.
 * 
 */
public class TourneeModeleManager extends Manager {

	@Override
	public void deleteData() {
		// The stored refresh time becomes the epoch formatted in UTC, the same value used when no
		// time was ever saved.
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		saveDateLastModif(date);
		mDAOTourneeModele.deleteData();
	}

	private static String getDateLastModifKey() {
		// Example: environment id 2 gives the key "date_last_modif_pref2".
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Returns the epoch when the key is missing (and stores it), when the stored value is "0", or
	 * when reading throws.
	 */
	private String getLastDateModif(){
		String date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences prefManager = mContext.getSharedPreferences(TOURNEE_MODELE_MANAGER_PREF, Context.MODE_PRIVATE);
			if(prefManager.contains(getDateLastModifKey()) == false) {
				saveDateLastModif(date);
			} else {
				date = prefManager.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if(date.equals("0")) {
					date = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		return date;
	}

	/**
	 * commit writes synchronously; the result is true whenever no exception is thrown, whatever
	 * commit reports.
	 */
	private boolean saveDateLastModif(String date) {
		boolean result = false;
		try {
			SharedPreferences prefManager = mContext.getSharedPreferences(TOURNEE_MODELE_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefManager.edit();
			editor.putString(getDateLastModifKey(), date);
			editor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return result;
	}

	/**
	 * After configureManager the field holds an empty list, so the DAO is read only while it is
	 * null; a null DAO result returns a fresh empty list and leaves the field null so the next
	 * call retries.
	 */
	public ArrayList<TourneeModele> getAllTourneeModele(){
		if(mListOfTourneeModele == null){
			mListOfTourneeModele = mDAOTourneeModele.getAllTourneesModele();

			if(mListOfTourneeModele == null){
				return new ArrayList<TourneeModele>();
			}
		}

		return mListOfTourneeModele;
	}

	/**
	 * Returns null when the DAO fails to load or no id matches; the loop scans the whole list, so
	 * with repeated ids the last match wins.
	 */
	public TourneeModele getTourneeModeleById(int id){
		TourneeModele tourneeModele = null;
		
		if(!mDAOTourneeModele.loadData()) {
			return null;
		}
		
		if(mListOfTourneeModele != null) {
			for(TourneeModele tournee : mListOfTourneeModele){
				if (tournee.getId()==id) {
					tourneeModele = tournee;
				}
			}
		}
		
		return tourneeModele;
	}

	/**
	 * Returns true whenever parsing does not throw, even when no model comes back; a fetch error
	 * is only logged and parsing then runs on the empty response.
	 */
	public boolean getTourneesModelesFromNet(String IMEI, long idClient) {
		boolean result = false;
		String response = "";

		getAllTourneeModele();

		// The value is discarded; the call only makes sure a refresh time is stored, writing the
		// epoch if it was missing.
		getLastDateModif();

		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse);
		// The query carries the IMEI, the client id, fixed flags, and the DAO's current version
		// and checksum.
		url += "mob_bav_tournees_modeles.php?imei="+IMEI+
				"&idclient="+idClient+
				"&vehiculeonly=1&dtype=2"+
				"&versionliste="+mDAOTourneeModele.getActualVersion()+
				"&md5="+mDAOTourneeModele.getMd5()+
				"&compression=zip";
		// The whole assembled URL is encoded in one pass.
		url = HttpUtility.UrlEncode(url);

		try {
			if(isDemo) {
				String xmlTest = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>"+
						"\n<Retour>"+
						"\n<BavTourneesModeles ver=\"1525108739\" md5=\"440507b8f852d3aa20457700df4c2304\"><BavTourneeModele id=\"1\" lib=\"Tournée modéles 01\" ref=\"\" rem=\"ceci est la remarque de la tournée modéles 01 \" ver=\"1\" nb=\"4\" idType=\"1\" nomType=\"\" lstbav=\"1:4183;2:4184;3:4148;4:4192;\"/><BavTourneeModele id=\"2\" lib=\"Tournée modéles 02\" ref=\"\" rem=\"ceci est la remarque de la tournée modéles 02 \" ver=\"1\" nb=\"2\" idType=\"1\" nomType=\"\" lstbav=\"1:4214;2:4207;\"/><BavTourneeModele id=\"3\" lib=\"Tournée modéles 03\" ref=\"\" rem=\"ceci est la remarque de la tournée modéles 03 \" ver=\"1\" nb=\"4\" idType=\"1\" nomType=\"\" lstbav=\"1:4183;2:4184;3:4148;4:4192;\"/></BavTourneesModeles>"+
						"</Retour>";			
				response = xmlTest;
			} else {
				response = FileTools.getFileOrExecute(url,  mDAOTourneeModele.getPathToFolder(), "refTourneesModele");
			}
		} catch (Exception e) {
			LOG.error("error in getTourneesModelesFromNet in part \"get response server\" : " + e.getMessage());
		}

		try{
			ArrayList<TourneeModele> list = mDAOTourneeModele.parseServerResponse(response);

			// An empty result keeps the current list and stored time; otherwise the same list
			// object is refilled, so references returned earlier by getAllTourneeModele see the
			// new models.
			if(list.size() >= 1){
				mListOfTourneeModele.clear();
				for (TourneeModele tourneeModele : list) {
					mListOfTourneeModele.add(tourneeModele);
				}
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			result = true;
		} catch (Exception e) {
			LOG.error("error in getTourneesModelesFromNet in part \"parse response server\" : " + e.getMessage());
		}

		return result;
	}

	public static TourneeModeleManager getInstance() {
		if(!INSTANCES_MAP.containsKey(TourneeModeleManager.class)) {
			synchronized (TourneeModeleManager.class) {
				if(!INSTANCES_MAP.containsKey(TourneeModeleManager.class)) {
					INSTANCES_MAP.put(TourneeModeleManager.class, new TourneeModeleManager());
				}
			}
		}

		return (TourneeModeleManager) INSTANCES_MAP.get(TourneeModeleManager.class);
	}

	@Override
	public void stopAllToExit() {
		// Empties the list in place without dropping the DAO.
		mNeedToStop = true;
		mListOfTourneeModele.clear();
	}

	@Override
	public void configureManager(String pathToFolderData) {
		super.configureManager(pathToFolderData);

		// Each configuration starts from a fresh empty list, dropping models held before.
		mListOfTourneeModele = new ArrayList<TourneeModele>();

		mDAOTourneeModele = new DAOBavTourneeModele();
		mDAOTourneeModele.configure(mContext, pathToFolderData);
	}

	public void configure(String idUser, String idClient, String IMEI) {
		mIdUser = idUser;
		mIdClient = idClient;
		mIMEI = IMEI;

		// Only mHaveFinish is reset; mNeedToStop keeps its value.
		mHaveFinish = false;
	}

	public void sortByLibelle(ArrayList<TourneeModele> list) {
		// Sorts the given list in place by name, compared in lowercase so case is ignored.
		Collections.sort(list,new Comparator<TourneeModele>() {
			@Override
			public int compare(TourneeModele lhs, TourneeModele rhs) {
				return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
			}
		});
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		try {
			// Only these flags and ids are saved; the model list and the DAO are not.
			outState.putBoolean("TourneeModeleManager - mHaveFinish", mHaveFinish);
			outState.putBoolean("TourneeModeleManager - mNeedToStop", mNeedToStop);
			outState.putString("TourneeModeleManager - mIdUser", mIdUser);
			outState.putString("TourneeModeleManager - mIdClient", mIdClient);
			outState.putString("TourneeModeleManager - mIMEI", mIMEI);
		}
		catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try {
			// Each value is restored only when its key is present; otherwise the current value
			// stays.
			if(savedInstanceState.containsKey("TourneeModeleManager - mHaveFinish")) {
				mHaveFinish = savedInstanceState.getBoolean("TourneeModeleManager - mHaveFinish");
			}
			if(savedInstanceState.containsKey("TourneeModeleManager - mNeedToStop")) {
				mNeedToStop = savedInstanceState.getBoolean("TourneeModeleManager - mNeedToStop");
			}
			if(savedInstanceState.containsKey("TourneeModeleManager - mIdUser")) {
				mIdUser = savedInstanceState.getString("TourneeModeleManager - mIdUser");
			}
			if(savedInstanceState.containsKey("TourneeModeleManager - mIdClient")) {
				mIdClient = savedInstanceState.getString("TourneeModeleManager - mIdClient");
			}
			if(savedInstanceState.containsKey("TourneeModeleManager - mIMEI")) {
				mIMEI = savedInstanceState.getString("TourneeModeleManager - mIMEI");
			}
		}
		catch (Exception e) {
			LOG.error("restoreInstanceState error : " + e.getMessage());
		}
	}

	private DAOBavTourneeModele mDAOTourneeModele;

	private ArrayList<TourneeModele> mListOfTourneeModele = null;

	private String mIdUser = "";
	private String mIdClient = "";
	private String mIMEI = "";

	private boolean mHaveFinish = false;
	private boolean mNeedToStop = false;

	private static final String TOURNEE_MODELE_MANAGER_PREF = "TOURNEE_MODELE_MANAGER_PREF";
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
}
