/*
 * Runs the navigation engine as an Android service: it loads the native libraries, extracts a
 * per-device license, and runs the native main loop on a background thread. Native code calls back
 * into the private methods under the jni marker, and those forward events to BeNavNotification,
 * which relays them to the client Messenger set by onClientUpdated. onCreate sets the resource
 * path and the static instance returned by getService, and onStartCommand starts the loop once.
 * Client requests arrive through the marshaller stub and are ignored until native loading reports
 * done. Speech goes through TextToSpeech, and the music stream is muted while it plays.
 */
package com.syterix.android.benav;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;
import com.syterix.android.wrapper.BndNav;
import com.google.android.vending.expansion.downloader.impl.DownloadNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.libsdl.app.SDLActivity;

public class BeNavService extends Service implements Runnable, TextToSpeech.OnInitListener, IBeNavService 
{	
	/**
	 * Same key as BeNavServiceMarshaller.PARAM_MESSENGER, under which a client Messenger travels
	 * in a Bundle.
	 */
	public static final String EXTRA_MESSAGE_HANDLER = "EMH";

	/**
	 * Built during construction with this service as the target, so each message the stub decodes
	 * calls one of the IBeNavService methods below; onBind hands out its binder.
	 */
	private final IStub mServiceStub = BeNavServiceMarshaller.CreateStub(this);
    private final Messenger mServiceMessenger = mServiceStub.getMessenger();
    /**
     * Replaced by onClientUpdated and passed on to mNotification there.
     */
    private Messenger mClientMessenger;
    
    public static final int TTS_CHECK_CODE = 355618765;
	/**
	 * The notification's pending intent broadcasts this action; when it arrives as a start intent,
	 * onStartCommand hides the GUI and may read an RNC request from its data URI.
	 */
	private static final String ACTION_HIDE = "com.syterix.android.benav.ACTION_HIDE";
	private static final String ACTION_WAIT = "com.syterix.android.benav.ACTION_WAIT";
    private static final String ACTION_RESET = "com.syterix.android.benav.ACTION_RESET";    
    private static final String LICENSE_PACK_FILE_NAME = "Licenses.zip";
	
	private NotificationManager mNM;
	/**
	 * Holds the value returned by SDLActivity.main when the native loop ends.
	 */
	private int _returnValue;
	private boolean _screenLocked;
	private String mApplicationPath;
	private Handler mHandler;
	/**
	 * These native methods throw UnsatisfiedLinkError if called before onCreate has loaded the
	 * native libraries.
	 */
	private native void setService(String externalPath);
	private native void reloadMaps();
	private native void planRoute();
	private native boolean initSymMan(int width, int height);
	private native void quit();
	private native void resetSettings();
	private native void hideGUI();
	private native String getMachineHSUID();
	private native String getLicenseFileName();
	private native void enableSound();
	private native void disableSound();	
	private native void SetRNCRequest(String request);
	private native void setTMCEnabled(boolean enable);
    private native void setDynamicPOIEnabled(boolean enable);
    private native void reportLoadingError();
	
	private BndNavImp mBndNav; 
	
	public native void refreshView();
	/**
	 * Looks up a text by key in native code; the toast, notification and dialog texts in this
	 * class come from it.
	 */
	private native static String getString(String key);
	
	private TextToSpeech mTts;
	private boolean mTTSReady;
	/**
	 * Guards only the creation in createTTS; onInit writes mTTSReady without it.
	 */
	private Object mTTSLock = new Object();
	
	/**
	 * Set once, by the first onStartCommand that reaches the start block; never reset.
	 */
	private boolean _started = false;
	/**
	 * Set by the native loadingDone callback and never cleared; loadNewMap, planNewRoute and
	 * initSymbolicManeuver do nothing until it is true.
	 */
	private boolean _doneLoading = false;
	
	/**
	 * Serialises onStartCommand so two start intents cannot both pass the _started check.
	 */
	private Object mStartLock = new Object();
	
	/**
	 * Receives every native event below and forwards it to the client Messenger it was given.
	 */
	private BeNavNotification mNotification;

	public boolean doneLoading() {
		return _doneLoading;
	}
	
	public boolean started() {
		return _started;
	}
	
	private void setGPSDelay(int delay)
	{
		mBndNav.setDelay(delay);
	}
	
	/**
	 * Callers in onCreate return right after this, so the rest of setup, including setting _this,
	 * is skipped.
	 */
	private void licenseError() 
	{
		String errorMsg = getString("no.license.file");
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		Log.e("BeNav", errorMsg);
		stopSelf();
	}
    
	private void notify(final String msg)
	{
		// Posting to mHandler shows the toast on the thread that created the handler in onCreate,
		// so native or worker threads can call this.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				CharSequence text = msg;
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(getApplicationContext(), text, duration);
				toast.show();
			}
		});
	}
	
	private void hideBeNavView() 
	{
	}
	
	private void startBeNavActivity() 
	{
	}
	
	private String getApplicationVersion(){
		// Stays null when the package manager cannot find this package.
		String appVersion = null;
	    try {
	        final PackageInfo info = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
	        appVersion = info.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return appVersion;
	}
	
//************************************** callbacks from jni *******************************************
	
	private void startLoading()
	{
		// Each callback in this section only forwards to mNotification, turning native ints into
		// enums where needed.
		mNotification.onLoadingStateChanged(IBeNavClient.STATE_LOADING);
	}
	
	private void loadingProgress(float progress)
	{
		mNotification.onLoadingProgress(progress);
	}
	
	private void planningProgress(float progress)
	{
		mNotification.onPlanningRoute(progress);
	}
	
	private void loadingFailed()
	{
		mNotification.onLoadingStateChanged(IBeNavClient.STATE_LOADING_FAILED);  
	}
	
	private void loadingDone()
	{
		// The flag is set before the state is announced, so a client that reacts to STATE_RUNNING
		// already has its requests accepted.
		_doneLoading = true;
		mNotification.onLoadingStateChanged(IBeNavClient.STATE_RUNNING);
	}
	
	private void guidanceStateChanged(int state) 
	{
		mNotification.onGuidanceStateChanged(EB_NAV_STATE.swigToEnum(state));
	}	
	
	private void guidanceError(int error)
	{
		mNotification.onGuidanceError(EB_GUIDANCE_ERROR.swigToEnum(error));
	}
	
	private void newInstruction(String instruction)
	{
		mNotification.onNewInstruction(instruction);
	}
	
	private void newRoadInfo(String info) 
	{
		mNotification.onCurrentRoadInfo(info);
	}
	
	private void newSpeedLimit(int speed)
	{
		mNotification.onNewSpeedLimit(speed);
	}
	
	private void newSpeed(int speed) 
	{
		mNotification.onNewSpeed(speed);
	}
	
	private void newManeuver(Bitmap maneuver) 
	{
		mNotification.onNewManeuver(maneuver);
	}	
	
	private void newETA(int eta, int distance) 
	{
		mNotification.onNewETA(eta, distance);
	}
	
	private void viaPointReached(int index) 
	{
		mNotification.onViaPointReached(index);
	}

	private void showNotification() 
    {
        // Use the same text for the ticker and the expanded notification
        CharSequence text = BeNavService.getString("benav.started");

        
        String int_drawable = "icon";

        // The icon is looked up by its resource name at run time; getIdentifier yields 0 if no
        // drawable has that name.
        int R_icon_int = getResources().getIdentifier(int_drawable, "drawable", getPackageName());

        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R_icon_int, text, System.currentTimeMillis());
        
        // Ongoing and not clearable, so the user cannot swipe away the notification of the running
        // foreground service.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        
        Intent hideIntent = new Intent(ACTION_HIDE);
        // Tapping the notification broadcasts ACTION_HIDE.
        PendingIntent hide = PendingIntent.getBroadcast(this, 0, hideIntent, 0);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(this, BeNavService.getString("benav"), text, hide);

        // Send the notification.

        startForeground(DownloadNotification.NOTIFICATION_ID, notification);
    }
    
    /**
     * Hands mApplicationPath to native code; it runs again on configuration changes and when
     * onStartCommand switches to the internal path.
     */
    private void setPathAndLanguage() {
		setService(mApplicationPath);
    }
    
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();

    		// A configuration change such as a new locale re-sends the path and rebuilds the
    		// notification, whose texts are read again through getString; the notification is only
    		// rebuilt once the service has started, since none is shown before.
    		if(action.equals(Intent.ACTION_CONFIGURATION_CHANGED))
    		{
    			setPathAndLanguage();
    			if( _started )
                {
                    if( mNM != null )
                    {
                        mNM.cancel(DownloadNotification.NOTIFICATION_ID);
                        showNotification();
                    }
                }    		
            }
    	}
    };
    
    /**
     * Before BndNav is used, copies two libraries from assets into dataDir/native_libs and loads
     * them; any failure returns from the constructor early and leaves them unloaded.
     */
    @SuppressWarnings("deprecation")
	private static class BndNavImp extends BndNav {
    	
    	private final String cryptoFileName = "libcrypto.so.1.0.0";
    	private final String sslFileName = "libssl.so.1.0.0";
		
    	@SuppressWarnings("deprecation")
		public BndNavImp(Context cntxt) {
			super(cntxt);
			
			PackageManager m = cntxt.getPackageManager();
	        String app_path = null;
			try {
				ApplicationInfo p = m.getApplicationInfo(cntxt.getPackageName(), 0);
				app_path = p.dataDir;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
	          		
			File dir = new File(app_path + File.separator + "native_libs");
	    		if(!dir.exists()) {
	    			dir.mkdir();
	    	}
			File cryptoFile = new File(dir, cryptoFileName);
			// A copy is made only when the target file is missing, so later starts reuse the
			// extracted file.
			if (!cryptoFile.exists())
			{
				try {
					InputStream in = cntxt.getAssets().open(cryptoFileName + ".jet");
					OutputStream out = new FileOutputStream(cryptoFile);
					copyFile(in, out);
					out.close();
					in.close();
					
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			File sslFile = new File(dir, sslFileName);
			if (!sslFile.exists())
			{
				try {
					InputStream in = cntxt.getAssets().open(sslFileName + ".jet");
					OutputStream out = new FileOutputStream(sslFile);
					copyFile(in, out);
					out.close();
					in.close();
					
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			
			// The crypto library is loaded first, since the ssl library links against it.
			System.load(cryptoFile.getAbsolutePath());
			System.load(sslFile.getAbsolutePath());
			
			_optionsShown = false;
		}
		
		/**
		 * Streams in 1024-byte chunks until read returns -1; the caller closes both streams.
		 */
		private static void copyFile(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
		
		/**
		 * Keeps the settings screen from being opened more than once per alert;
		 * createGpsDisabledAlert resets it.
		 */
		private boolean _optionsShown;

		private void showGpsOptions() {				
			if (_optionsShown) return;
			_optionsShown = true;
		   	Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		   	// Polls every 300 ms until the view exists; an interrupt abandons the request.
		   	while (BeNavView.getInstance() == null)
		   	{
		   		try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
		   	}
		   	// NEW_TASK is needed because the activity is started from the service context, not
		   	// from an activity.
		   	gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   	if (BeNavService.getService() != null)
		   		BeNavService.getService().startActivity(gpsOptionsIntent);
		}
		
		@Override
		protected void createGpsDisabledAlert() 
		{
			_optionsShown = false;
			// The worker waits for BeNavView so the dialog can use its context, then posts show to
			// the service handler so the dialog is created and shown on that handler's thread.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (BeNavView.getInstance() == null)
				   	{
				   		try {
							Thread.sleep(300L);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
				   	}
					final AlertDialog.Builder builder = new AlertDialog.Builder(BeNavView.getInstance().getContext());
					builder.setMessage(BeNavService.getString("alert.gps"))
					       .setCancelable(false)
					       .setPositiveButton(BeNavService.getString("enable.gps"),
					           new DialogInterface.OnClickListener() {
					               public void onClick(DialogInterface dialog, int id) {
					                  showGpsOptions();
					               }
					           });
					builder.setNegativeButton(BeNavService.getString("cancel"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
					});
					getService().mHandler.post(new Runnable(){

						@Override
						public void run() {
							builder.create().show();							
						}					
					});				
				}				
			});
			t.start();
		}			
	}
    
    /**
     * Native sound is disabled while a call rings or is active and enabled again when the line
     * returns to idle.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state==TelephonyManager.CALL_STATE_IDLE){
                enableSound();
            }else{
                disableSound();
            }

        }       
    };    

	@Override
	public void onCreate() {	
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);        
        
        // BndNav is created and GPS started before any of the native libraries below are loaded.
        mBndNav = new BndNavImp(this);
        
        mBndNav.gpsStart();
       
		// The libraries are loaded in this order so each one finds the libraries it links against
		// already in memory.
		String lib_dir = getApplicationInfo().dataDir + "/lib/";
        System.loadLibrary("dl");
		System.load(lib_dir + "libogg.so");
		System.load(lib_dir + "libvorbis.so");
		System.load(lib_dir + "libvorbisfile.so");
		System.load(lib_dir + "libSDL.so");
		System.load(lib_dir + "libSDL_gfx.so");
		System.load(lib_dir + "libSDL_mixer.so");
		System.load(lib_dir + "libSDL_ttf.so");
		
		// Optional group: a missing library is only logged, and if libcurl fails, libbndtrafic is
		// not tried.
		try
        {
        	System.load(lib_dir + "libcurl.so");
		System.load(lib_dir + "libbndtrafic.so");
        }
        catch(UnsatisfiedLinkError e)
        {
        	Log.i("BeNav", "No TMC library loaded");
        }
		System.load(lib_dir + "libNavFramework.so");
		System.load(lib_dir + "libBndGUI.so");
		
		// Second optional group, handled the same way.
		try
        {
	        	System.load(lib_dir + "libjsonc.so");
	        System.load(lib_dir + "libmongoose.so");
	        System.load(lib_dir + "libBndRNC.so");
        }
        catch(UnsatisfiedLinkError e)
        {
        	Log.i("BeNav", "No RNC library loaded");
        }
		System.load(lib_dir + "libBeNav.so");
		
		// Created before the native loop can start, because every native callback uses it.
		mNotification = new BeNavNotification();
		mNotification.onLoadingStateChanged(IBeNavClient.STATE_IDLE);
		
		IntentFilter intentFilter = new IntentFilter();         
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);  
        registerReceiver(mBroadcastReceiver, intentFilter);  
		
		_screenLocked = false;
		_started = false;
		mHandler = new Handler();
		// Uses internal storage when the preference asks for it, else external app files, and
		// falls back to internal when getExternalFilesDir returns null because external storage is
		// unavailable.
		boolean internalPath = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("internalResources", false);
		File extPath;
		if (internalPath) {
			extPath = getFilesDir();
		} else {
			extPath = getExternalFilesDir(null);
		}
		if (extPath == null) extPath = getFilesDir();
		mApplicationPath = extPath.getAbsolutePath();
		// The path is handed to native code before the license file name is asked for.
		setPathAndLanguage();	
		String licFileName = getLicenseFileName();
		File file = new File(mApplicationPath, licFileName);
		// Extraction happens only when the license is absent: the entry named after the telephony
		// device id plus ".lic" is tried first, then the HSUID plus ".lic".
		if (!file.exists()) {
			File zipFile = new File(mApplicationPath, LICENSE_PACK_FILE_NAME);
			if (zipFile.exists()) {
				try {
				
					ZipFile zip = new ZipFile(zipFile);
					TelephonyManager tel = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
					ZipEntry entry = null;
					if (tel != null) {
						String imei = tel.getDeviceId();
						if (imei != null) {
								entry = zip.getEntry(imei + ".lic");
						}
					}
					if (entry == null) {
						String hsuid = getMachineHSUID();
						entry = zip.getEntry(hsuid + ".lic");
					}
					if (entry == null) {
						Log.e("BeNav", "Couldn't find a license for this device in Licenses.zip");
						licenseError();
						return;
					}
					InputStream in = zip.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
					out.close();
					in.close();
					zip.close();
					
				} catch (ZipException ze) {
					Log.e("BeNav", "Zip exception loading Licenses.zip");
					ze.printStackTrace();
					licenseError();
					return;
				} catch (IOException oe) {
					Log.e("BeNav", "IO exception reading Licenses.zip");
					oe.printStackTrace();
					licenseError();
					return;
				}
				// Reached only after a successful extraction, so a failed attempt keeps the zip
				// for the next start.
				zipFile.delete();
				Log.i("BeNav", "Retrieved license file");
			}
		}
		TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);        
        TelephonyMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        mTts = null;
        mTTSReady = false;
        createTTS();
        
        // Set last, so getService returns null until onCreate completes, and stays null when a
        // license error ended it early.
        _this = this;
	}
	
	/**
	 * ACTION_WAIT and ACTION_RESET return without starting the engine; ACTION_HIDE falls through
	 * to the start block below. Every path returns START_STICKY.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized(mStartLock){
		Log.i("BeNavService", "Received start id " + startId + ": " + intent);
		if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_WAIT)) {
			
			return START_STICKY;
		}
		
		if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_RESET)) {
			resetSettings();
			return START_STICKY;
		}
		
		if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_HIDE)) {
			hideGUI();
			final Uri data = intent.getData();
			if (data != null)
			{
				final String scheme = data.getScheme();
				final String host = data.getHost();
				final String path = data.getPath();
				if ("benav".equalsIgnoreCase(scheme) && "rnc".equalsIgnoreCase(host) && "/json".equalsIgnoreCase(path))
				{
					final String query = data.getQueryParameter("request");
					// The request is handed to native code on its own thread, off the thread
					// running onStartCommand; query is null when the parameter is missing.
					Thread t = new Thread (new Runnable() {

						@Override
						public void run() {
							SetRNCRequest(query);
						}
					});
					t.start();
				}
			}
		}
		// The first start re-reads the preference, goes to the foreground, starts the native loop
		// and marks the service started; later starts skip all of this.
		if (!_started) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			boolean internalPath = prefs.getBoolean("internalResources", false);
			if (internalPath)
			{
				mApplicationPath = getFilesDir().getAbsolutePath();
				setPathAndLanguage();
			}
			showNotification();
			startThread();	
			_started = true;
			mNotification.onLoadingStateChanged(IBeNavClient.STATE_STARTED);
		}				
		return START_STICKY;
		}
	}
	
	@Override
	public void onDestroy() {
		// Cleared first so code reaching the service through getService sees it as gone.
		_this = null;
		unregisterReceiver(mBroadcastReceiver);
        mNM.cancel(DownloadNotification.NOTIFICATION_ID);
		mBndNav.gpsStop();
		TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);        
        TelephonyMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mTts != null) mTts.shutdown();
		mHandler = null;
		super.onDestroy();	
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("LVLDL", "Service Bound");
		// Clients talk to the service only through messages that the marshaller stub decodes.
		return mServiceMessenger.getBinder();
	}
	
	private void startThread()
	{
		new Thread(this).start();
	}
	
	private void openURL(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is required to start an activity from a service; a URL nothing can open is only
		// logged.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(i);			
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();			
		}
	}
	
	/**
	 * Body of the thread from startThread: when the native loop returns, the service stops and the
	 * whole process exits.
	 */
	@Override
	public void run() {    
		_returnValue = SDLActivity.main();
		this.stopSelf();		
		System.exit(0);
	}
	
	public boolean screenLocked() {
		return _screenLocked;
	}
	
	public void setScreenLocked(boolean locked) {
		_screenLocked = locked;
	}	
	
	/**
	 * Does nothing if an engine exists; readiness is set later and asynchronously by onInit.
	 */
	public void createTTS() {
		synchronized(mTTSLock) {
		if (mTts != null) return;
		Log.i("BeNav", "Creating TTS instance...");
		mTts = new TextToSpeech(this, this);
		mTTSReady = false;
		}
	}
	
	@Override
	public void onInit(int status) {
		
		// Ready only when the default locale is supported and the engine reports a language after
		// setLanguage; on failure the engine is dropped, so createTTS can build a new one.
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.isLanguageAvailable(Locale.getDefault());
			if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){

				mTTSReady = false;
			}
			else{
				mTTSReady = true;
				mTts.setLanguage(Locale.getDefault());
				Locale l = mTts.getLanguage();
				if (l == null) {
					mTTSReady = false;
				} else
				Log.i("BeNav", "TTS engine ready with locale: " + mTts.getLanguage().toString());
			}
		}
		else{
			mTts = null;
		}
	}
	
	private String getISO639LanguageCode() {
		// Three-letter code, for example "eng" for an English locale.
		return getResources().getConfiguration().locale.getISO3Language();
	}
	
	private String getLocaleCountryCode() {
		// Two-letter country, for example "US", or an empty string if the locale has none.
		return getResources().getConfiguration().locale.getCountry();
	}
	
	private String getConfigurationPath() {
		// Always the internal files directory, whatever the internalResources preference says.
		return getFilesDir().getAbsolutePath();
	}
	
	private static BeNavService _this;
	
	@Override
	public void onClientUpdated(final Messenger client) {
		mClientMessenger = client;
		// Later native events go to this client.
		mNotification.setMessenger(mClientMessenger);
	}
	
	public static BeNavService getService() {
		return _this;
	}

	@Override
	public void requestExit() {
		// Before the first start there is no native loop to stop, so the request is ignored.
		if (_started)
		{
			quit();
		}
	}

	@Override
	public void loadNewMap() {
		if (!doneLoading())
			return;
		reloadMaps();
	}
	
	@Override
	public void planNewRoute() {
		if (!doneLoading())
			return;
		planRoute();
	}

	@Override
	public void initSymbolicManeuver(int w, int h) {
		if (!doneLoading())
			return;
		initSymMan(w, h);
	}

	/**
	 * Returns false for null text or an engine that is not ready, and true once the text is
	 * queued, not after it has been spoken.
	 */
	public boolean speak(String text) {
		if (text == null)
			return false;
		
		if (!mTTSReady || mTts == null) return false;
		
		// Lower-cases by English rules and turns each non-word character into a space, for example
		// "Turn-Left!" becomes "turn left ".
		final String lowered = text.toLowerCase(Locale.ENGLISH).replaceAll("\\W", " ");
		
		HashMap<String, String> myHashAlarm = new HashMap();
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));		
		
		// Music is muted while the utterance plays on the notification stream; the thread below
		// polls isSpeaking every 30 ms and unmutes once speech ends.
		muteOtherAudio(true);
		mTts.speak(lowered, TextToSpeech.QUEUE_ADD, myHashAlarm);
		new Thread(new Runnable(){
			@Override
			public void run() {				   				     
				while(mTts.isSpeaking()) {
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				muteOtherAudio(false);
			}					   			
		}).start();
		
		return true;
	}
	
	private void muteOtherAudio(boolean mute) {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamMute(AudioManager.STREAM_MUSIC, mute);
	}
}
