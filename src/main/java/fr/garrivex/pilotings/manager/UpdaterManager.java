/*
 * Checks a server for a newer APK of this app, downloads it to a fixed local path, and offers to
 * install a local APK that is newer than the running build and signed like it. checkUpdate builds
 * the local paths and candidate URLs, then runs CheckFileAvailabilityTask in the background. Its
 * onPostExecute either starts DownloadTask or shows the install prompt, whose accept button leads
 * to installerMAJ. The tasks share state through fields of the singleton: mPathToFile,
 * mUrlToFindMaj (written by the check, read by the download) and mRes. setActivity must be called
 * before checkUpdate, because every step uses mAct.
 */
package fr.garrivex.pilotings.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.FileProvider;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.MAJUtility;
import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdaterManager extends Manager{
	/**
	 * Value stored in mRes after a successful download; it lies outside the 0 to 3 range of the
	 * check task's codes, so the two sets never collide.
	 */
	private static final int FILE_DOWNLOADED = 100;

	/**
	 * test if a new file version is on server
	 */
	private class CheckFileAvailabilityTask extends AsyncTask<String, Void, Integer>{

		/**
		 * Result codes returned by doInBackground and dispatched in onPostExecute; NO_FILE_FOUND
		 * is the default when nothing else applies.
		 */
		private static final int NO_FILE_FOUND = 0;
		private static final int NEW_FILE_AVAILABLE = 1;
		private static final int NO_DATA_CONNECTION = 2;
		private static final int LOCAL_FILE_ALREADY_NEWER = 3; // le fichier apk local est plus récent que la version en cours d'exécution
		private String mPathToLocalFile = "";
		
		public CheckFileAvailabilityTask(String pathToLocalFile) {
			super();
			mPathToLocalFile = pathToLocalFile;
		}

		@Override
		protected void onPreExecute() {
			// S'execute en premier dans le thread UI
		}

		@Override
		protected Integer doInBackground(String... params) {
			Integer lReturn = NO_FILE_FOUND;
			
			// Reset on every run; a local APK counts as newer only if its versionCode is strictly
			// greater than this value.
			mVersionCode = 108020005; // version de la version en cours d'exécution
			
			File lLocalFile = new File(mPathToLocalFile);
			
			// Parent folders are created first so createNewFile can succeed; a missing local file
			// becomes an empty one, which gives the server comparison something to compare
			// against.
			if (!lLocalFile.getParentFile().exists()){
				lLocalFile.getParentFile().mkdirs();
			}
			
			if (!lLocalFile.exists()){
				try {
					lLocalFile.createNewFile();
				} catch (Exception e) {
					LOG.error("error while creating new local file : " + e.getMessage());
				}
			}
			
			// Candidate URLs are tried in getUrl order, and the first one the server reports as
			// present decides the outcome. The loop breaks even when that file is not newer, so an
			// older file under the TP path means the Client path is never queried.
			if (StatutsConnection.isConnected(mAct)){
				for (String lPath : params){
					long[] lTab = HttpUtility.fileOnServerAvailable(mAct, lPath);
					if (lTab[0] == 1){
						if (HttpUtility.isFileOnServerIsMoreRecent(lTab[1], lTab[2], lLocalFile)){
							lReturn = NEW_FILE_AVAILABLE;
							mUrlToFindMaj = lPath;
						}
						break;
					}
				}
				
			}else{
				lReturn = NO_DATA_CONNECTION;
			}
			
			// Fallback for every outcome except a newer server file, including no connection. An
			// empty or unparseable local file gives null package info and leaves the result
			// unchanged.
			if (lReturn != NEW_FILE_AVAILABLE){
				// l'application apk n'a pas été trouvée ou bien elle n'est pas plus récente qu'une autre !
				try {
					PackageInfo lPackageInfo = mAct.getPackageManager().getPackageArchiveInfo(mPathToLocalFile, PackageManager.GET_CONFIGURATIONS);
					if (lPackageInfo != null) {
						if (lPackageInfo.versionCode > mVersionCode && hasSameSignatureAsApp(mPathToLocalFile)) {
							lReturn = LOCAL_FILE_ALREADY_NEWER;
						}
					} 
				} catch (Exception e) {
					LOG.error("error checking local packager version : " + e.getMessage());
				}
			}
			
			return lReturn;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The result is kept in mRes; MAJDisponible reads it later and acts only on
			// NEW_FILE_AVAILABLE.
			mRes = result;
			if (mRes == NEW_FILE_AVAILABLE){
				LOG.debug("NEW_FILE_AVAILABLE");
				// launch download
				new DownloadTask(mAct).execute("the url to the file you want to download");
			}else if(mRes == NO_DATA_CONNECTION){
				LOG.debug("NO_DATA_CONNECTION");
			}else if (mRes == LOCAL_FILE_ALREADY_NEWER) {
				LOG.debug("LOCAL_FILE_ALREADY_NEWER");
				proposerInstallationMAJ();
			}else{
				LOG.debug("No download : " + mRes);
			}
		}
		
	}
	
	/**
	 * Async task to download file on serveur after CheckFileAvailabilityTask task
	 */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user 
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may be off; it is
            // released in onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
		}

		@Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
            	LOG.debug("Start download in background");
                // Any earlier APK at mPathToFile is deleted before the new bytes are written to
                // the same path.
                removeLocalFileApk(); // Notre ancien fichier doit etre effacé
                // The download URL is the one the check task stored in mUrlToFindMaj.
                URL url = new URL(mUrlToFindMaj);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report 
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-null return marks failure; onPostExecute then deletes whatever was
                    // written.
                    return "Server returned HTTP " + connection.getResponseCode() 
                            + " " + connection.getResponseMessage();
                }

                connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                output = new FileOutputStream(mPathToFile);

                // The body is copied in 4096-byte chunks, and cancellation is checked before each
                // chunk is written.
                byte data[] = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
            	LOG.debug("Error when downloading in background : " + e.getMessage());
                // Any exception is returned as text, so it takes the same error path as a non-200
                // response.
                return e.toString();
            } finally {
                // Close errors are ignored so that disconnect below still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Null signals success to onPostExecute.
            return null;
        }

		@Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            // On error the partial file is removed, so a later check never treats a truncated APK
            // as the local version.
            if (result != null){
            	LOG.debug("Download error: "+result);
				removeLocalFileApk();
            }
            else{
            	LOG.debug("File downloaded");
        		mRes = FILE_DOWNLOADED; // on dit que le fichier apk a bien été téléchargé !
            }
        }
    }
	
   	/**
   	 * Base server URL read when the manager is built; getUrl reads it again if it is null or
   	 * empty.
   	 */
   	protected String mFtpUrl = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp");
   	
	/**
	 * Lazily creates one instance per class in the shared INSTANCES_MAP. The key is checked a
	 * second time inside the class lock, so two threads racing past the first check still create
	 * only one instance.
	 */
	public static UpdaterManager getInstance(){
		if (!INSTANCES_MAP.containsKey(UpdaterManager.class)){
			synchronized(UpdaterManager.class) {
				if (!INSTANCES_MAP.containsKey(UpdaterManager.class)){
					INSTANCES_MAP.put(UpdaterManager.class,
							new UpdaterManager());
				}
			}
		}
		
		return (UpdaterManager)INSTANCES_MAP.get(UpdaterManager.class);
	}

	/**
	 * Must be set before checkUpdate: the tasks use this activity for connectivity checks, the
	 * package manager and the dialogs.
	 */
	public void setActivity(Activity pAct){
		mAct = pAct;
	}
	
	/********************************************************/
	/******************** Attributs *************************/
	/********************************************************/
	
	
	private Integer mRes;
	private int mVersionCode;
	/**
	 * Local APK path, rebuilt by each checkUpdate and used by both tasks, the signature check and
	 * the installer.
	 */
	private String mPathToFile = "";
	private String mPathToOldFile = "";
	/**
	 * Shared base name for the local file names and the server file names.
	 */
	private String mApkNameWhitoutExtension = "pilotings";
	private String mImei = "";
	private String mClientName = "";
	private String mUrlToFindMa = "";
	private Activity mAct = null;
	private String mUrlToFindMaj = "";
	
	@Override
	public void saveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreInstanceState(Bundle save) {
	}

	@Override
	public void deleteData() {
	}

	@Override
	protected void configureManager(String params) {
		// If either global is not ready yet, the failure is swallowed; checkUpdate reads any value
		// that is still empty again.
		try{
			mImei = Global.sImei;
			mClientName = Global.sClient.getClientName();
		}catch (Exception e) {
			// Imei ou client indisponible, ils seront relus dans checkUpdate
		}
		
	}

	public UpdaterManager(){
		
	}
	
	/**
	 * Entry point: it refreshes identifiers and paths, restores a set-aside APK if needed, and
	 * starts the availability check. Any exception is only logged.
	 */
	public void checkUpdate(){
		try{
			if (mImei == null || mImei.isEmpty()){
				mImei = Global.sImei;
			}
			if (mClientName == null || mClientName.isEmpty()){
				mClientName = Global.sClient.getClientName();
			}
			// For example, with folder F the paths are F + "download/maj/pilotings.apk" and F +
			// "download/maj/pilotings_old.apk".
			mPathToFile = UrlAndPathManager.getInstance().getPathToFolder()
					+ "download/maj/" 
					+ mApkNameWhitoutExtension 
					+ ".apk"; // fichier dans lequel nous mettons le pilotings.apk
			
			mPathToOldFile = UrlAndPathManager.getInstance().getPathToFolder()
					+ "download/maj/" 
					+ mApkNameWhitoutExtension 
					+ "_old" 
					+ ".apk"; // fichier dans lequel nous mettons l'ancien pilotings.apk
			
			File lOldFile = new File(mPathToOldFile);
			File lNewFile = new File(mPathToFile);
			
			// When the current APK is missing but a previous one was moved aside as _old, that
			// file is restored and becomes the comparison base again.
			if (!lNewFile.exists()){
				// si l'ancien existe, il devient maintenant le nouveau !
				if (lOldFile.exists()){
					lOldFile.renameTo(lNewFile);
				}
			}
			
			// From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor
			// is requested explicitly to keep this check from waiting behind other tasks.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			    new CheckFileAvailabilityTask(mPathToFile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
			}else{
			    new CheckFileAvailabilityTask(mPathToFile).execute(getUrl());
			}
		}catch(Exception e){
			LOG.error("Error when checkUpdate : " + e.getMessage());
		}
	}
	

	/**
	 * Acts only when the last check found a newer server file. It moves the current APK to the
	 * _old name, replacing any older _old file, then starts a system download into the external
	 * folder unless a download with the same title already exists.
	 */
	private void MAJDisponible() {
		if (mRes == CheckFileAvailabilityTask.NEW_FILE_AVAILABLE){
						
			File lOldFile = new File(mPathToOldFile);
			if (lOldFile.exists()){
				lOldFile.delete();
			}
			
			File lNewFile = new File(mPathToFile);
			lNewFile.renameTo(lOldFile); // nous renommons l'ancien fichier en _old.apk, comme ça nous pourrons créer un nouveau téléchargement
			
			if (!MAJUtility.haveADownLoadByTitle(mAct, TextManager.getInstance().convert("Mise à jour de l'application"))){
				MAJUtility.launchDownLoad(mAct, 
						TextManager.getInstance().convert("Mise à jour de l'application"), // titre de la notification
						TextManager.getInstance().convert("Téléchargement en cours..."), // message
						mUrlToFindMaj, // url du fichier
						UrlAndPathManager.getInstance().getPathToFolderFromExternalDirectoryVersion() + "download/maj/", // folder
						mApkNameWhitoutExtension + ".apk"); // nom fichier avec extension : "file.apk" 
			}
		}
	}

	/**
	 * Returns the device-specific path first, then the client path, for example base +
	 * "TP/<imei>/pilotings.apk" followed by base + "Client/<client>/pilotings.apk". The check task
	 * relies on this order.
	 */
	protected String[] getUrl(){
		if (mFtpUrl == null || mFtpUrl.isEmpty()){
			mFtpUrl = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp");
		}
		
		String[] lTab = new String[] {
				mFtpUrl + "TP/" + mImei + "/" + mApkNameWhitoutExtension + ".apk",
				mFtpUrl + "Client/" + mClientName + "/" + mApkNameWhitoutExtension + ".apk",
		};
		
		return lTab;
	}

	/**
	 * Vérifie que le fichier apk est bien une version de cette application, signée avec le même certificat
	 */
	private boolean hasSameSignatureAsApp(String pathToApk) {
		// Rejects an archive that cannot be parsed, has no signatures, or declares a package name
		// different from the running app.
		try {
			PackageManager lPm = mAct.getPackageManager();
			PackageInfo lArchiveInfo = lPm.getPackageArchiveInfo(pathToApk, PackageManager.GET_SIGNATURES);
			if (lArchiveInfo == null || lArchiveInfo.signatures == null || lArchiveInfo.signatures.length == 0
					|| !mAct.getPackageName().equals(lArchiveInfo.packageName)) {
				return false;
			}
			PackageInfo lInstalledInfo = lPm.getPackageInfo(mAct.getPackageName(), PackageManager.GET_SIGNATURES);
			if (lInstalledInfo == null || lInstalledInfo.signatures == null || lInstalledInfo.signatures.length == 0) {
				return false;
			}
			// Signatures are compared as sets, so order and duplicates are ignored but every
			// signer must match on both sides; archive {A} against installed {A, B} gives false.
			return new HashSet<Signature>(Arrays.asList(lArchiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(lInstalledInfo.signatures)));
		} catch (Exception e) {
			LOG.error("error checking apk signature : " + e.getMessage());
			// Any failure counts as a mismatch, which blocks both the "local newer" result and the
			// install.
			return false;
		}
	}

	/**
	 * Efface de la mémoire du téléphone le fichier apk précédemment téléchargé
	 */
	private void removeLocalFileApk() {
		File lFileApk = new File(mPathToFile);
		if (lFileApk.exists()){
			lFileApk.delete();
		}
	}

	/**
	 * Propose à l'utilisateur d'installer la mise à jour téléchargée en appelant la méthode installerMAJ
	 */
	private void proposerInstallationMAJ() {
		
		// The accept button calls installerMAJ; the refusal button does nothing, so the prompt
		// appears again on the next check that finds the same newer local file.
		PilotingUtils.showPopUp(mAct,
				TextManager.getInstance().convert("Une mise à jour de l'application est disponible, voulez-vous l'installer maintenant ?"),
				TextManager.getInstance().convert("Installer"),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installerMAJ();
					}
				},
				
				TextManager.getInstance().convert("Non"),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				},
				true);
		
		
	}

	/**
	 * Installe la MAJ de cette appli téléchargée
	 */
	private void installerMAJ() {
		LOG.debug("try to install apk, path : " + mPathToFile);
		
		// The signature is checked again just before the file goes to the installer, so the
		// install does not depend on the state seen when the prompt was shown.
		if (!hasSameSignatureAsApp(mPathToFile)){
			LOG.error("apk signature does not match the application, install aborted : " + mPathToFile);
			return;
		}
		
		Intent goToMarket = null;

		goToMarket = new Intent(Intent.ACTION_VIEW);
		
		Uri lLocalURI = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			lLocalURI = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", new File(mPathToFile));
		}else{
			lLocalURI = Uri.fromFile(new File(mPathToFile));
		}
		
		// Nougat and later use ACTION_INSTALL_PACKAGE with a read grant so the installer can open
		// the content URI. Older versions keep the ACTION_VIEW intent with the APK MIME type and a
		// new task.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ // android version >= 7.0 (nougat)
			goToMarket = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			goToMarket.setData(lLocalURI);
			goToMarket.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			goToMarket.setDataAndType(lLocalURI, "application/vnd.android.package-archive");
			goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mAct.startActivity(goToMarket);
	}

	@Override
	public void stopAllToExit() {
		
	}

}
