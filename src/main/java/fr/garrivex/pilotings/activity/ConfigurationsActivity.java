package fr.garrivex.pilotings.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.LoadingFragment;
import fr.garrivex.pilotings.fragment.option.diagnostique.WifiKelina3Dialog;
import fr.garrivex.pilotings.manager.ManagerManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry screen: first gets every runtime permission and the write-settings grant, then runs the
 * configuration through ManagerManager, and finally hands over to AvertissementActivity.
 * ManagerManager reports back through the Callback methods below.
 */
public class ConfigurationsActivity extends AppCompatActivity implements ManagerManager.Callback{
	private static final Logger LOG = LoggerFactory.getLogger(ConfigurationsActivity.class);

	/**
	 * The {@link android.content.Intent} data key that will host the the state of the previous activity
	 */
	public static final String KEY_EXTRA_TARGET_ACT_DATA = "act_data";
	/**
	 * When true, it is forwarded to AvertissementActivity as "already_accepted".
	 */
	public static final String KEY_EXTRA_FROM_CACHE = "from_cache";

	public static final String MODE_PREF = "pilotingmodepref";
	public static final String KEY_PREF_DEMO = "pilotingkeyprefdemo";
	public static final String KEY_PREF_DEMO_THEME = "pilotingkeyprefdemotheme";

	/**
	 * Matched in onRequestPermissionsResult. Results carrying any other code are ignored.
	 */
	private static final int CODE_DEFAULT_PERMISSIONS = 1010;

	private static final int TYPE_INFO = 0;
	private static final int TYPE_ERROR = 1;

	private boolean fromCache;
	private LoadingFragment loadingFragment;
	private View btnSettings;
	private DialogFragment dialog;

	// Permission that this app requires to run
	private String[] permissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CAMERA
	};

	/**
	 * Makes sure only one configure run is started at a time. Only the retry action in
	 * onConfigurationError clears it.
	 */
	private AtomicBoolean configsInProgress = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		Log.e("onCreateCA", "onCreate systemclock :" + SystemClock.uptimeMillis());
		// Disk and network calls on the main thread are not flagged for the rest of startup.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Set up before super.onCreate, so it already covers fragment restoration.
		FatalExceptionHandler.init(this);
		super.onCreate(savedInstanceState);
		getTheme().applyStyle(R.style.AppThemeNoActionBar, true);
		setContentView(R.layout.activity_permissions);

		fromCache = getIntent().getBooleanExtra(KEY_EXTRA_FROM_CACHE, false);
		btnSettings = findViewById(R.id.imageViewDiagSetting);
		btnSettings.setOnClickListener(v -> showWifiKelina3Dialog());

	}

	@Override
	protected void onResume(){
		// The check runs on every resume, so it runs again when the user comes back from the
		// settings screens opened below.
		super.onResume();
		// Request the permissions
		requestPermissions();
	}

	/**
	 * Checks whether or not the specified permission as been previously granted by the user
	 *
	 * @param permission
	 * 		the permission to verify
	 */
	private boolean isGranted(String permission){
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private String[] getDeniedPermissions(){
		List<String> deniedPermissions = new ArrayList<>();
		// Check if all permissions are granted
		for (String permission : permissions){
			if (! isGranted(permission))
				deniedPermissions.add(permission);
		}
		// Convert to an array
		return deniedPermissions.toArray(new String[deniedPermissions.size()]);
	}

	/**
	 * Requests the denied permissions, or redirects the user to the app settings when a rationale should be shown
	 */
	private void requestPermissions(){
		// onResume fires again when the system permission prompt closes. This guard stops a second
		// request or pop-up from stacking on one that is still shown.
		if (isPermissionsDialogShowing())
			return;

		String[] deniedPermissions = getDeniedPermissions();

		// Check if a denied permission needs a rationale
		for (String deniedPermission : deniedPermissions){
			// We show a dialog to redirect the user to the settings
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermission)){
				// If any denied permission wants a rationale, no new request is made at all. The
				// user is sent to the app settings instead.
				showAppSettingsDialog();
				return;
			}
		}

		// Request the denied permissions
		if (deniedPermissions.length > 0)
			ActivityCompat.requestPermissions(this, deniedPermissions, CODE_DEFAULT_PERMISSIONS);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ! Settings.System.canWrite(this)){
			// Write-settings is only checked once every runtime permission is granted. The field
			// is cleared before leaving, so the next onResume can run the check again.
			dialog = LibUtils.showPopUp(this, TextManager.getInstance().convert("Vous devez autoriser GeoMobile à modifier les paramètres systèmes pour son bon fonctionnement."), TextManager.getInstance().convert("OK"), (dialog1, which1) -> {
				dialog1.dismiss();
				dialog = null;
				startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
			}, false);
		} else
			loadConfigurations();
	}

	/**
	 * We redirect the user to the app settings so that he can grant the permissions
	 */
	private void showAppSettingsDialog(){
		dialog = LibUtils.showPopUp(this, TextManager.getInstance().convert("Vous devez autoriser tous les permissions pour que GeoMobile fonction."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Must be cleared, or isPermissionsDialogShowing would block every later pass.
				ConfigurationsActivity.this.dialog = null;
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			}
		}, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		// A denial sends the user to the app settings. Otherwise the state is fetched again
		// through checkSelfPermission.
		if (requestCode == CODE_DEFAULT_PERMISSIONS){
			boolean anyDenied = false;
			for (int grantResult : grantResults){
				if (grantResult != PackageManager.PERMISSION_GRANTED)
					anyDenied = true;
			}
			if (! anyDenied)
				requestPermissions();
			else if (dialog == null)
				showAppSettingsDialog();
		}
	}

	/**
	 * Checks whether or not a permissions dialog is showing, either our own pop-up or the system permission activity
	 *
	 * @return Return if the permission dialog is showing
	 */
	private boolean isPermissionsDialogShowing(){
		if (dialog != null)
			return true;

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null)
			return false;

		// With a limit of 1, at most the top task comes back. tasks.get(0) expects that entry to
		// exist.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		ComponentName componentInfo = tasks.get(0).topActivity;
		String topClassName = componentInfo.getClassName();

		// While the system permission prompt is on top, a new request is held back.
		return "com.android.packageinstaller.permission.ui.GrantPermissionsActivity".equals(topClassName);
	}

	private void loadConfigurations() {
		// Returns before hiding the button when a run is already going. compareAndSet then lets
		// only one caller through.
		if (configsInProgress.get()) return;
		// Hidden while loading. showLoadingMsg shows it again on an error.
		btnSettings.setVisibility(View.GONE);
		if (configsInProgress.compareAndSet(false, true)) {

			// Some initializations need to be done before loading the app configuration
			initApp();

			ManagerManager managerManager = ManagerManager.getInstance();
			managerManager.setSavedInstanceState(getIntent().getBundleExtra(KEY_EXTRA_TARGET_ACT_DATA));
			managerManager.setIsDemo(Global.isDemo);
			LOG.error("connected to the internet: " + StatutsConnection.isConnected(this));

			onConfigurationProgress(0, "Initialisation...");

			final int delay;
			// Uptime is in milliseconds, and 180000 ms is 3 minutes. A launch 2 minutes after boot
			// waits 30 s before configuring, while a later launch waits 1 s.
			if (SystemClock.uptimeMillis() < 180000L){// for the first 3 minutes
				delay = 30;
			} else
				delay = 1;

			// delaySubscription runs on the RxJava computation scheduler. Because of this,
			// configure and its callbacks run off the main thread.
			Single.fromCallable(() -> {
				managerManager.configure(ConfigurationsActivity.this, this, false, true);
				return true;
			}).delaySubscription(delay, TimeUnit.SECONDS).subscribe();
		}
	}

	private void showLoadingMsg(String msg, int type){
		showLoadingMsg(msg, type, null, null);
	}

	private void showLoadingMsg(String msg, int type, String actionText, Runnable action){
		// Callbacks can arrive from the configuration thread, so views and fragments are only
		// touched on the UI thread.
		runOnUiThread(() -> {
			// The fragment is created on the first message and reused for every later one.
			if (loadingFragment == null){
				loadingFragment = LoadingFragment.newInstance();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container, loadingFragment)
						.commit();
			}
			// Any type other than TYPE_INFO is shown as an error.
			int msgType = type == TYPE_INFO ? TYPE_INFO : TYPE_ERROR;
			if (msgType == TYPE_ERROR) btnSettings.setVisibility(View.VISIBLE);
			loadingFragment.setMsg(msg, msgType);
			loadingFragment.setAction(actionText, action);
		});
	}

	/**
	 * Switch for the main app activity
	 */
	private void switchToLoginScreen(){
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Launch the next activity
		Intent intent = new Intent(this, AvertissementActivity.class);
		// Passes along the previous activity's saved state. fromCache becomes "already_accepted".
		intent.putExtra(KEY_EXTRA_TARGET_ACT_DATA, getIntent().getBundleExtra(KEY_EXTRA_TARGET_ACT_DATA));
		intent.putExtra("already_accepted", fromCache);
		startActivityForResult(intent, 42);
		finish();

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public synchronized void onConfigurationProgress(int progress, String message){
		showLoadingMsg(message, TYPE_INFO);
	}

	@Override
	public void onConfigurationFinish(){
		switchToLoginScreen();
	}

	@Override
	public void onConfigurationError(String msg){
		showLoadingMsg(msg, TYPE_ERROR, "Réessayer", new Runnable(){
			@Override
			public void run() {
				// The flag is cleared first so that compareAndSet succeeds. The retry also runs
				// initApp again.
				configsInProgress.set(false);
				loadConfigurations();
			}
		});
	}

	/**
	 * Do any required initialization that will needs to be done before loading the user configurations
	 */
	private void initApp(){
		// Get the demo preference
		SharedPreferences sharedPref = getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
		// Global.isDemo is only overridden when the key has been stored. Otherwise its current
		// value is kept.
		if (sharedPref.contains(KEY_PREF_DEMO))
			Global.isDemo = sharedPref.getBoolean(KEY_PREF_DEMO, false);

		// Save the traffic counters at startup
		Global.startRX = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
		Global.startTX = TrafficStats.getUidTxBytes(getApplicationInfo().uid);

		Global.isTablet = MainActivity.isTablet();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Global.sImei = LibUtils.getDeviceID(telephonyManager, this);// recuperation de l'imei
		Global.tmpValues.remove("theme");
		// Replace the current context of the singleton transfert http
		TransfertHTTP.context = this;
	}

	@Override
	public void onBackPressed() {
		Log.d("OnBckPress_CA", "onBackPressed: configuration activity");
		// Back ends the whole process instead of returning to a previous screen.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void showWifiKelina3Dialog() {
		WifiKelina3Dialog.newInstance()
				.show(getSupportFragmentManager(), null);
	}

}
