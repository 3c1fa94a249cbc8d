/*
 * Keeps an in-memory list of collection rounds, each identified by its circuit name plus vehicle
 * registration, saves it through a DAO in a "collecte/" subfolder, and flags one round as the
 * current one. configureManager must run first: it builds the DAO, sets the folder and reloads the
 * saved list, resuming the round that was stored as current. Starting or stopping a round rewrites
 * the saved list, and an empty list deletes the stored data instead. A closed round is exported as
 * a semicolon-separated file into a send folder, and a background task then uploads that folder
 * over FTP using the settings from configureFTPConnection.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;

import fr.garrivex.android.com.ftp.FTPManager;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.DAOTourneeCollecte;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_geotransdial.object.TourneeCollecte;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * TourneeCollecteManager :
 * 
 * Cette classe permet de :
 * - gérer la liste des tournees de collecte
 * - sauvegarder et charger la liste des tournees de collectes
 * - envoyer les tournees de collectes à la fin d'une tournée
 * 
 */
public class TourneeCollecteManager extends Manager {
		
	/**
	 * The list starts empty, so list operations work before configureManager replaces it with the
	 * loaded list.
	 */
	private TourneeCollecteManager() {
		listeTournee = new ArrayList<TourneeCollecte>();
	}
	
	/**
	 * Double-checked lookup in the INSTANCES_MAP inherited from Manager, so each call returns the
	 * same instance.
	 */
	public static TourneeCollecteManager getInstance() {
		if(!INSTANCES_MAP.containsKey(TourneeCollecteManager.class)) {
			synchronized (TourneeCollecteManager.class) {
				if(!INSTANCES_MAP.containsKey(TourneeCollecteManager.class)) {
					INSTANCES_MAP.put(TourneeCollecteManager.class, new TourneeCollecteManager());
				}
			}
		}
		return (TourneeCollecteManager) INSTANCES_MAP.get(TourneeCollecteManager.class);
	}
	
	@Override
	public void configureManager(String pathToFolder) {
		super.configureManager(pathToFolder);
		
		// Example: both "/data/app" and "/data/app/" become "/data/app/collecte/".
		String collectePath = pathToFolder;
		if(!collectePath.endsWith("/")) {
			collectePath += "/";
		}
		collectePath += "collecte/";
		
		mDAOTourneeCollecte = new DAOTourneeCollecte();
		mDAOTourneeCollecte.configure(mContext, collectePath);
		
		mPathToFolder = collectePath;
		
		// Must run after the DAO is configured; loading also resumes the saved current round,
		// which may write the list back.
		loadAllTourneeCollecte();
	}
	
	/**
	 * These values are read later by UploadFileTask; the activity hosts its error popup and the
	 * IMEI ends up in every export file name.
	 */
	public void configureFTPConnection(Activity act, String url, String login, String pass, String dir, String imei) {
		activity = act;
		ftpURL = url;
		ftpLogin = login;
		ftpPass = pass;
		ftpFolder = dir;
		IMEI = imei;
	}
	
	@Override
	public void stopAllToExit() {
		// A non-empty list is written and then cleared in memory only, while an empty list deletes
		// the stored data.
		if(listeTournee.isEmpty() == false) {
			mDAOTourneeCollecte.saveTourneeCollecte(listeTournee);
			listeTournee.clear();
		} else {
			clearListeTournee();
		}
	}
	
	/**
	 * Unlike addTournee this does not save, so the caller must call saveAllTourneeCollecte to
	 * persist the addition.
	 */
	public void addTourneeIfNotExist(TourneeCollecte tourneeCollecte) {
		if(listeTournee==null) {
			return;
		}
		TourneeCollecte existingTourneeCollecte = findTournee(tourneeCollecte.getCircuitName(), tourneeCollecte.getImmatriculationVehiculeName());
		if(existingTourneeCollecte==null) {
			listeTournee.add(tourneeCollecte);
		}
	}
	
	private void addTournee(TourneeCollecte tourneeCollecte) {
		if(listeTournee==null) {
			return;
		}
		listeTournee.add(tourneeCollecte);
		saveAllTourneeCollecte();
	}
	
	/**
	 * Whether the round is found or newly created and saved, it becomes the current round and is
	 * returned.
	 */
	public TourneeCollecte startTournee(String circuitName, String immatriculationVehiculeName) {
		TourneeCollecte existingTourneeCollecte = findTournee(circuitName, immatriculationVehiculeName);
		if(existingTourneeCollecte==null) {
			existingTourneeCollecte = new TourneeCollecte(circuitName, immatriculationVehiculeName);
			addTournee(existingTourneeCollecte);
			setActualTourneeCollecte(existingTourneeCollecte);
			saveAllTourneeCollecte();
		}
		setActualTourneeCollecte(existingTourneeCollecte);
		return existingTourneeCollecte;
	}
	
	/**
	 * Clearing the flag on every listed round first leaves the given round as the only flagged
	 * one.
	 */
	private void setActualTourneeCollecte(TourneeCollecte tournee) {
		for(TourneeCollecte collectUpdate : listeTournee) {
			collectUpdate.setActualTourneeCollecte(false);
		}
		tournee.setActualTourneeCollecte(true);
		actualTournee = tournee;
	}
	
	public void stopTournee(TourneeCollecte tourneeCollecte) {
		TourneeCollecte existingTourneeCollecte = findTournee(tourneeCollecte);
		if(existingTourneeCollecte!=null) {
			removeTourneeInList(tourneeCollecte);
			saveAllTourneeCollecte();
		}
	}
	
	private TourneeCollecte findTournee(TourneeCollecte tourneeCollecte) {
		return findTournee(tourneeCollecte.getCircuitName(), tourneeCollecte.getImmatriculationVehiculeName());
	}
	
	private TourneeCollecte findTournee(String circuitName, String immatriculationVehiculeName) {
		if(listeTournee==null) {
			return null;
		}
		for(TourneeCollecte tourneeCollecte : listeTournee) {
			if(isTourneeAlreadyStarted(tourneeCollecte, circuitName, immatriculationVehiculeName)) {
				return tourneeCollecte;
			}
		}
		return null;
	}
	
	/**
	 * Both names must match with case-sensitive equals.
	 */
	private boolean isTourneeAlreadyStarted(TourneeCollecte tourneeCollecte, String circuitName, String immatriculationVehiculeName) {
		String tourneeCircuitName = tourneeCollecte.getCircuitName();
		if(!tourneeCircuitName.equals(circuitName)) {
			return false;
		}
		String tourneeImmatriculationVehiculeName = tourneeCollecte.getImmatriculationVehiculeName();
		if(!tourneeImmatriculationVehiculeName.equals(immatriculationVehiculeName)) {
			return false;
		}
		return true;
	}
	
	public TourneeCollecte getActualTournee() {
		return actualTournee;
	}
	
	private void clearListeTournee() {
		listeTournee.clear();
		mDAOTourneeCollecte.deleteData();
	}
	
	private void removeTourneeInList(TourneeCollecte tourneeCollecte) {
		// Saves only when the list actually changed.
		if (listeTournee.remove(tourneeCollecte)) {
			saveAllTourneeCollecte();
		}
	}

	/**
	 * An empty list deletes the stored data instead of writing an empty file.
	 */
	public void saveAllTourneeCollecte() {
		if(listeTournee.isEmpty() == false) {
			mDAOTourneeCollecte.saveTourneeCollecte(listeTournee);
		} else {
			clearListeTournee();
		}
	}
	
	private void loadAllTourneeCollecte() {
		// Replaces the list wholesale with what the DAO returns.
		listeTournee = mDAOTourneeCollecte.getAllTourneeCollecte();
		startSavedActualTourneeCollecteIfExist();
	}
	
	/**
	 * Reruns startTournee on the flagged round so actualTournee points to it and the other flags
	 * are reset.
	 */
	public void startSavedActualTourneeCollecteIfExist() {
		TourneeCollecte tourneeCollecte = findSavedActualTourneeCollecte();
		if(tourneeCollecte != null) {
			startTournee(tourneeCollecte.getCircuitName(), tourneeCollecte.getImmatriculationVehiculeName());
		}
	}
	
	public boolean hasSavedActualTourneeCollecte() {
		return findSavedActualTourneeCollecte() != null;
	}
	
	public String getNameSavedActualTourneeCollecte() {
		TourneeCollecte tourneeCollecte = findSavedActualTourneeCollecte();
		if(tourneeCollecte!=null) {
			return tourneeCollecte.getCircuitName();
		}
		// Empty string when no round is flagged as current.
		return "";
	}
	
	/**
	 * Returns the first flagged round in list order, or null for a null or empty list.
	 */
	private TourneeCollecte findSavedActualTourneeCollecte() {
		if(listeTournee!=null && !listeTournee.isEmpty()) {
			for(TourneeCollecte tournee : listeTournee) {
				if(tournee.isActualTourneeCollecte()) {
					return tournee;
				}
			}
		}
		return null;
	}

	public boolean sendClosedTourneeCollecte(TourneeCollecte closedTourneeCollecte, int idConfig) {
		return sendClosedTourneeCollecteToBrive(closedTourneeCollecte);		
	}

	private boolean sendClosedTourneeCollecteToBrive(TourneeCollecte closedTourneeCollecte) {
		try {
			String folder = getFolderForFTPTransfert();
			SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss", Locale.FRANCE);
			// Name is the send folder, a fixed prefix, the round's date as yyyyMMdd, the current
			// time as HHmmss and the IMEI; two exports in the same second overwrite each other.
			String fileName = folder+"levees_Brive_"+DateFormat.format("yyyy", closedTourneeCollecte.getDate())+DateFormat.format("MM", closedTourneeCollecte.getDate())+
					DateFormat.format("dd", closedTourneeCollecte.getDate())+"_"+sdf2.format(new Date())+"_"+IMEI+".csv";

			File csvFile = new File(fileName);

			// Missing parent folders are created; the FileWriter below creates the file in any
			// case.
			if(csvFile.getParentFile().exists() == false) {
				csvFile.getParentFile().mkdirs();

				csvFile.createNewFile();
			}
			// false means an existing file is truncated rather than appended to.
			FileWriter fileWriter = new FileWriter(csvFile, false);
			String csvString = "";

			// One CRLF-terminated line per collecte:
			// yyyyMMdd;HHmmss;code;0;longitude;latitude;vehicle id;event1;event2;event3 with each
			// event as 1 or 0, then three empty fields, e.g. "...;1;0;0;;;;".
			for(Collecte collecte : closedTourneeCollecte.getListeCollecte()) {
				csvString += DateFormat.format("yyyy", collecte.getDate());  
				csvString += DateFormat.format("MM", collecte.getDate());
				csvString += DateFormat.format("dd", collecte.getDate());  

				csvString += ";";

				csvString += DateFormat.format("HH", collecte.getDate());  		
				csvString += DateFormat.format("mm", collecte.getDate());
				csvString += DateFormat.format("ss", collecte.getDate());  

				csvString += ";";

				csvString += collecte.getCode() + ";";
				csvString += "0;";
				csvString += collecte.getLongitude() + ";";
				csvString += collecte.getLatitude() + ";";
				csvString += closedTourneeCollecte.getVehicule().getId() + ";";
				if(collecte.getEvenement1()) {
					csvString += "1;";
				} else {
					csvString += "0;";
				}
				if(collecte.getEvenement2()) {
					csvString += "1;";
				} else {
					csvString += "0;";
				}
				if(collecte.getEvenement3()) {
					csvString += "1;";
				} else {
					csvString += "0;";
				}
				csvString += ";;;";
				csvString += "\r\n";
			}
			fileWriter.write(csvString);			
			fileWriter.close();

			//Send file
			new UploadFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, folder);
			
			// true only means the file was written; the upload runs afterwards on the thread pool
			// and its outcome does not change this result.
			return true;
		} catch (IOException e) {
			// On a write error no upload is started and false is returned.
			LOG.error("Error when trying to create/write closedTourneeCollecteFile : " + e.getMessage());
		}		
		return false;
	}
	
	//Private because use only by sendClosedTourneeCollecte
	private class UploadFileTask extends AsyncTask<String, Void, Integer> {
		
		@Override
		protected Integer doInBackground(String... params) {
			try {
				String folder = params[0];
				
				// An empty URL, login or password stops the upload before connecting, shows a
				// popup and returns -1.
				if(ftpURL.isEmpty() || ftpLogin.isEmpty() || ftpPass.isEmpty()) {
					LibUtils.showPopUp(activity, TextManager.getInstance().convert("Envoi impossible, veuillez vérifier le paramétrage FTP"), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, false);
					LOG.error("Envoi FTP impossible : configuration à verifier.");
					return -1;
				}
				
				FTPManager ftp = new FTPManager();
				ftp.connectToFTPServer(ftpURL, ftpLogin, ftpPass);
				//get all the file path
				File[] filesPaths = new File(folder).listFiles();
				// Every file in the folder is tried, so files from earlier failed uploads are
				// retried; a file is deleted only when uploadFile returns true.
				for(File fileToUpload : filesPaths) {
					if(ftp.uploadFile(fileToUpload, ftpFolder)) {
						fileToUpload.delete();
					}
				}			
				return 1;
			}
			catch (Exception e) {
				LOG.error("Error when trying to upload closedTourneeCollecte files : " + e.getMessage());
			}
			return -1;
		}
	}
	
	/**
	 * Adds the trailing slash to mPathToFolder itself, then appends the send subfolder.
	 */
	public String getFolderForFTPTransfert() {
		if(!mPathToFolder.endsWith("/")) {
			mPathToFolder += "/";
		}
		return mPathToFolder + "closedTourneeCollecteToSend/";
	}
	
	@Override
	public void saveInstanceState(Bundle outState) {
		try {
			// The IMEI and the activity are not saved, so after a restore configureFTPConnection
			// must supply them again.
			outState.putString("TourneeCollecteManager - mPathToFolder", mPathToFolder);
			outState.putString("TourneeCollecteManager - ftpURL", ftpURL);
			outState.putString("TourneeCollecteManager - ftpLogin", ftpLogin);
			outState.putString("TourneeCollecteManager - ftpPass", ftpPass);
			outState.putString("TourneeCollecteManager - ftpFolder", ftpFolder);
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
			if(savedInstanceState.containsKey("TourneeCollecteManager - mPathToFolder")) {
				mPathToFolder = savedInstanceState.getString("TourneeCollecteManager - mPathToFolder");
			}
			if(savedInstanceState.containsKey("TourneeCollecteManager - ftpURL")) {
				ftpURL = savedInstanceState.getString("TourneeCollecteManager - ftpURL");
			}
			if(savedInstanceState.containsKey("TourneeCollecteManager - ftpLogin")) {
				ftpLogin = savedInstanceState.getString("TourneeCollecteManager - ftpLogin");
			}
			if(savedInstanceState.containsKey("TourneeCollecteManager - ftpPass")) {
				ftpPass = savedInstanceState.getString("TourneeCollecteManager - ftpPass");
			}
			if(savedInstanceState.containsKey("TourneeCollecteManager - ftpFolder")) {
				ftpFolder = savedInstanceState.getString("TourneeCollecteManager - ftpFolder");
			}
		}
		catch (Exception e) {
			LOG.error("restoreInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void deleteData() {
	}
	
	private DAOTourneeCollecte mDAOTourneeCollecte;
			
	/**
	 * Replaced by the constructor's empty list and later by the DAO's loaded list.
	 */
	private ArrayList<TourneeCollecte> listeTournee = null;

	/**
	 * The round flagged by setActualTourneeCollecte; stays null until a round is started or
	 * resumed.
	 */
	private TourneeCollecte actualTournee = null;
	
	protected String mPathToFolder = "";
	
	/**
	 * Empty defaults make the upload task refuse to connect until configureFTPConnection is
	 * called.
	 */
	String ftpURL = "";
	String ftpLogin = "";
	String ftpPass = "";
	String ftpFolder = "";
	String IMEI = "";
	private Activity activity;
	
	public static final int ID_CONFIG_SEND_TO_BOTH = 0;
	public static final int ID_CONFIG_SEND_TO_BRIVE = 1;
	public static final int ID_CONFIG_SEND_TO_GEOTRANS = 2;
}
