package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMission;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/*
 * cette classe gère les actions liées aux tournées
 */
public class MissionManager extends Manager {
	// DAO lié à la tournée.
	private DAOMission mDAOMission;
	// les différentes tournées gérées par le manager.
	private ArrayList<Mission> mLstMission = null;
	// pour gérer le getMission.
	private boolean mOnFonction = false;
	// tournée en cours d'observation
	public static Mission mMissionTmp = null;
	// index de la tournée sélectionnée.
	private int mIdMissionSelected = -1;
	// id local max.
	private int mMaxValueOfIDOnDevice = 0;
	// nombre de tournées envoyées
	private int mNumberOfSendingMission = 0;
	private String mIdClient = "";
	private String mImei = "";

	private Thread mThreadGetMission = null;
	private Thread mUpdateMission = null;
	private int mNbOfDayBeforeToday4RecupMiss = 0;
	private int mNbOfDayAfterToday4RecupMiss = 0;
	// temps entre 2 appels. automatique à 5 minutes
	private int time2Sleep = 300000;

	Handler handler;

	// donner un nouvel id à une tournée
	public int getNewIDOnDevice(){
		// Pre-increment stores and returns the next id, so ids start at 1 from 0. With a max of 4
		// this returns 5 and the max becomes 5.
		return ++ mMaxValueOfIDOnDevice;
	}

	private class GetMissionTask extends Thread {		
		/**
		 * The bundle is reused across cycles, and its "MissReceived" key is only ever set to true.
		 */
		Bundle messageBundle = new Bundle();
		Message myMessage;
		@Override
		public void run() {
			mThreadGetMission = Thread.currentThread();
			// vérifier si le GetMisison marche bien
			while (mOnFonction){
				// mettre le thread en stand by
				try {						
					// Any pause under one second is reset to 5 minutes before sleeping.
					if (time2Sleep < 1000){
						time2Sleep = 300000;

					}
					// An interrupt is only logged. The loop ends only when mOnFonction is false,
					// checked after each cycle.
					Thread.sleep(time2Sleep);
				} catch (InterruptedException e) {
					LOG.error(e.getMessage());
				}
				// Vérifier si il y a une mise à jour et dans ce cas lever un évenement.
				boolean hasNewMission = false;
				// A failed check counts as no new mission, and polling goes on.
				try {
					hasNewMission = checkAvailaibilityOfMission();
				} catch (Exception e) {
					LOG.error("error when getting mission : " + e.getMessage());
				}
				if (hasNewMission){
					if (handler != null){
						myMessage=handler.obtainMessage();				
						messageBundle.putBoolean("MissReceived", true);
						myMessage.setData(messageBundle);
						handler.sendMessage(myMessage);
					}
				}
			}
		}

	}

	private class UpdateMissionTask extends Thread {
		Bundle messageBundle = new Bundle();
		Message myMessage;
		@Override
		public void run() {
			try {
				mUpdateMission = Thread.currentThread();
				List<Mission> lstTmp = new ArrayList<Mission>();
				// A null list is handled as empty.
				List<Mission> lst = mLstMission == null ? new ArrayList<Mission>() : mLstMission;
				for (Mission m : lst){
					// A finished mission (status 2 or 3) is flagged for update in every branch
					// below.
					if (!m.NeedUpdate()){
						String status = String.valueOf(m.getIDStatus());
						// si mission finie, vérifier is il y des photos à envoyer
						if (status.equals("2") || status.equals("3")){
							final File dir = new File(mPathToFolder + m.getIDOnDevice());
							if (dir.isDirectory()){
								if (dir.listFiles(new FilenameFilter() { 
									public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
									if (dir.listFiles(new FilenameFilter() { 
										public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
										m.setNeedUpdate(true);
									}
								}else{
									m.setNeedUpdate(true);
								}
							}else{
								m.setNeedUpdate(true);
							}
						}

					}else{
						boolean needUpdateXML = true;
						// The status is read before processing so the check below can detect a
						// change made meanwhile.
						String status = String.valueOf(m.getIDStatus());
						if (m.getIDMission().equals("-1")){
							LOG.error("error update mission geotrans : no official ID ???");
						}
						// si mission finie, vérifier is il y des photos à envoyer
						if (status.equals("2") || status.equals("3")){
							final File dir = new File(mPathToFolder + m.getIDOnDevice());
							if (dir.isDirectory()){
								if (dir.listFiles(new FilenameFilter() { 
									public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
									try{
										if (dir.listFiles(new FilenameFilter() { 
											public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
											needUpdateXML = true;
										}else{
											needUpdateXML = false;
										}
									} catch (Exception e) {
										LOG.error(e.getMessage());
										needUpdateXML = false;
									}
								}
							}
						}
						if (needUpdateXML){
							// Status 0 missions are cleared without moving any images.
							if (m.getIDStatus() != 0){
								if (m.getIDStatus() == 2 || m.getIDStatus() == 3){
									File mission = new File(m.getPath());
									MoveImageToUpload(m.getPath(), mission);
								}
								
								try{
								for (OT o : m.getListOT()){ 
									// ne pas envoyer les photos des OT non visité
									if (o.getState() != 0 && o.isNeedToUpdate()){
										File ot = new File(o.getPathToFolder());
										MoveImageToUpload(o.getPathToFolder(), ot);
										o.setNeedToUpdate(false);
									}
								}
								// The flag is cleared only if every OT move succeeded. An
								// exception keeps it set and keeps the mission out of lstTmp.
								m.setNeedUpdate(false);
								if (status.equals("2") || status.equals("3")){
									lstTmp.add(m);
								}
								}catch (Exception e){
									LOG.error("Error in creating XML blablabla : " + e.getMessage());
								}
							}else{
								m.setNeedUpdate(false);
								if (status.equals("2") || status.equals("3")){
									lstTmp.add(m);
								}
							}
							// le statut a changé pendant le traitement : refaire la mise à jour
							if (!status.equals(String.valueOf(m.getIDStatus()))){
								m.setNeedUpdate(true);
							}
						}else{
							// A false flag stops the whole loop, and later missions wait for the
							// next run.
							break;
						}
					}
				}
				try{
					for (Mission m : lstTmp){
						// Each finished mission placed before the selected index lowers the
						// selection by one. With selection 5 and finished missions at 1 and 3, it
						// becomes 3.
						if (mIdMissionSelected > mLstMission.indexOf(m)){
							mIdMissionSelected --;
						}
						mNumberOfSendingMission ++;					
					}
				} catch (Exception e) {
					LOG.error(e.getMessage());
				}
				// The max is rebuilt from the list so getNewIDOnDevice continues after the highest
				// existing id. With ids 3, 7 and 2 the max is 7 and the next new id is 8.
				mMaxValueOfIDOnDevice = 0;
				for (Mission m : mLstMission){
					if (m.getIDOnDevice() > mMaxValueOfIDOnDevice){
						mMaxValueOfIDOnDevice = m.getIDOnDevice();
					}
				}
				lstTmp.clear();
				mDAOMission.saveMission(mLstMission);
				if (handler != null){
					myMessage=handler.obtainMessage();				
					messageBundle.putBoolean("MissUpdate", true);
					myMessage.setData(messageBundle);
					handler.sendMessage(myMessage);
				}
				// Only reached when no exception was thrown.
				mUpdateMission = null;
			} catch (Exception e) {
				LOG.error("Error on UpdateMissionTask : " + e.getMessage());
			}
		}

	}

	/**
	 *  déplacer le contenu d'un dossier dans le dossier d'interface
	 */
	private void MoveImageToUpload(String from, File mission) {
		// Only folders holding at least one .jpg are moved.
		if (mission.isDirectory() && 
			mission.listFiles(new FilenameFilter() { 
						public boolean accept(File dir, String filename) { return filename.endsWith(".jpg"); } }).length > 0){
			try{
				File fromFile = new File(from);
				// A trailing slash is added so file names can be appended directly.
				if (!from.endsWith("/")){
					from = from + "/";
				}
				String path = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
				if (!path.endsWith("/")){
					path = path + "/";
				}
				// In demo mode nothing is moved or deleted.
				if (!isDemo){
					// Each file is copied under the name before its first dot, then renamed to its
					// full name. "a.b.jpg" is copied to "a" and then renamed to "a.b.jpg", so the
					// full name only appears after the copy. .temp files are skipped.
					for (String s : fromFile.list(new FilenameFilter() { public boolean accept(File dir, String name) { return (!name.endsWith(".temp"));}})) 
					{
						File f = new File(from + s);
						String[] tmpString = s.split("\\.");  
						File fTo = new File(path + tmpString[0]);
						if (!fTo.exists()){
							fTo.createNewFile();
						}
						FileTools.copyFile(f, fTo);
						fTo.renameTo(new File(path + s));
						f.delete();
					}
					// File.delete only removes an empty folder, so a folder still holding .temp
					// files stays.
					fromFile.delete();
				}
			} catch (Exception e) {
				LOG.error("Error in MissionManager UpdateMission Task moveFile : " + e.getMessage());
			}
		}
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		try{
			outState.putBoolean("MissionManager - mOnFonction", mOnFonction);
			outState.putInt("MissionManager - mIdMissionSelected", mIdMissionSelected);
			outState.putInt("MissionManager - mMaxValueOfIDOnDevice", mMaxValueOfIDOnDevice);
			outState.putInt("MissionManager - mNumberOfSendingMission", mNumberOfSendingMission);
			outState.putInt("MissionManager - mNbOfDayBeforeToday4RecupMiss", mNbOfDayBeforeToday4RecupMiss);
			outState.putInt("MissionManager - mNbOfDayAfterToday4RecupMiss", mNbOfDayAfterToday4RecupMiss);
			outState.putString("MissionManager - mIdClient", mIdClient);
			outState.putString("MissionManager - mImei", mImei);
			// Only the local id is saved, and restoreInstanceState looks the mission up by it.
			if (mMissionTmp != null){
				outState.putInt("MissionManager - mMissionTmpIdOnDevice", mMissionTmp.getIDOnDevice());
				LOG.error("Mission saving instance state MiissionTmp " + mMissionTmp.getIDMission());
			}
		} catch (Exception e) {
			LOG.error("saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try{
			// charger la liste des tournées si elle est vide
			if (mLstMission == null || mLstMission.isEmpty()){
				loadMission();
			}
			// Each key is checked so a missing key keeps the current value.
			if (savedInstanceState.containsKey("MissionManager - mOnFonction")){
				mOnFonction = savedInstanceState.getBoolean("MissionManager - mOnFonction");
			}
			if (savedInstanceState.containsKey("MissionManager - mIdMissionSelected")){
				mIdMissionSelected = savedInstanceState.getInt("MissionManager - mIdMissionSelected");
			}
			if (savedInstanceState.containsKey("MissionManager - mMaxValueOfIDOnDevice")){
				mMaxValueOfIDOnDevice = savedInstanceState.getInt("MissionManager - mMaxValueOfIDOnDevice");
			}
			if (savedInstanceState.containsKey("MissionManager - mNumberOfSendingMission")){
				mNumberOfSendingMission = savedInstanceState.getInt("MissionManager - mNumberOfSendingMission");
			}
			if (savedInstanceState.containsKey("MissionManager - mNbOfDayBeforeToday4RecupMiss")){
				mNbOfDayBeforeToday4RecupMiss = savedInstanceState.getInt("MissionManager - mNbOfDayBeforeToday4RecupMiss");
			}
			if (savedInstanceState.containsKey("MissionManager - mNbOfDayAfterToday4RecupMiss")){
				mNbOfDayAfterToday4RecupMiss = savedInstanceState.getInt("MissionManager - mNbOfDayAfterToday4RecupMiss");
			}
			if (savedInstanceState.containsKey("MissionManager - mIdClient")){
				mIdClient = savedInstanceState.getString("MissionManager - mIdClient");
			}
			if (savedInstanceState.containsKey("MissionManager - mImei")){
				mImei = savedInstanceState.getString("MissionManager - mImei");
			}
			if (mLstMission != null && !mLstMission.isEmpty()){
				if (savedInstanceState.containsKey("MissionManager - mMissionTmpIdOnDevice")){
					mMissionTmp = getMissionOfIdLocal(savedInstanceState.getInt("MissionManager - mMissionTmpIdOnDevice"));
					LOG.error("Mission restoring instance state MiissionTmp " + mMissionTmp.getIDMission());
				}
			}
		} catch (Exception e) {
			LOG.error("Error on restoring instance state");
		}
	}

	public String getMissionReceivedMsg(){
		return TextManager.getInstance().convert("Vous avez reçu une mise à jour de vos tournées");
	}
	
	public interface MissionManagerCallback {
		void missionUpdate(MissionManager missionManager);
		void missionReceived(MissionManager missionManager);
	}


}
