/*
 * Walks the user through a fixed chain of runtime permission requests, one permission at a time,
 * and opens AvertissementActivity once each one is settled. Seven boolean flags hold the
 * per-permission state: getPreviouslyGrantedPermissions seeds them in onCreate, and onResume
 * rereads the write-settings one. allPermissionsGranted is both a check and a trigger, because
 * when a flag is still false it calls askForPermission, which acts only on the first missing
 * permission in the chain. Each answer comes back through onRequestPermissionsResult, which
 * updates one flag and re-enters the chain, so the prompts follow one another until every flag is
 * true.
 */
package fr.garrivex.pilotings.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.pilotings.PilotingUtils;

public class Permissions extends AppCompatActivity {

	/**
	 * Each permission gets its own request code so onRequestPermissionsResult knows which flag to
	 * update; MY_PERMISSIONS_REQUEST_READ_CONTACTS is the code sent with the READ_PHONE_STATE
	 * request.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 200;
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 201;
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 202;
	private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 203;
	private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 204;
	private static final int MY_PERMISSIONS_REQUEST_WRITE_SETTINGS = 205;
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 206;

	/**
	 * A flag is true once its permission is granted or can no longer be asked for;
	 * isReadContactPermission tracks READ_PHONE_STATE.
	 */
	private boolean isReadContactPermission = false;
	private boolean isWriteStoragePermission = false;
	private boolean isAccessFineLocationPermission = false;
	private boolean isGetAccountsPermission = false;
	private boolean isRecordAudioPermission = false;
	private boolean isWriteSettingsPermission = false;
	private boolean isCameraPermission = false;
	private View rootView = null;
	/**
	 * Set by switchToLoginScreen so the next activity is started only once, even when onResume and
	 * a permission result both reach it.
	 */
	private boolean isReadyToSwitchScreen = false;
	/**
	 * True while the write-settings pop-up is open, so repeated calls to askForPermission do not
	 * stack a second pop-up on top of it.
	 */
	private boolean isWriteSettingsPopUpShown = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		// Each result sets one flag and then calls allPermissionsGranted, which asks for the next
		// missing permission. A denial that can still be asked again leaves the flag false, so the
		// same permission is requested again; a denial that cannot be asked again sets the flag.
		// A cancelled request (empty result) is left for the next onResume.
		if (grantResults.length == 0) return;
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
				// If request is cancelled, the result arrays are empty.
				if (isRequestSettled(permissions, grantResults)) isReadContactPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (isRequestSettled(permissions, grantResults)) isWriteStoragePermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (isRequestSettled(permissions, grantResults)) isAccessFineLocationPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
				// If request is cancelled, the result arrays are empty.
				if (isRequestSettled(permissions, grantResults)) isGetAccountsPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
				// If request is cancelled, the result arrays are empty.
				if (isRequestSettled(permissions, grantResults)) isRecordAudioPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_WRITE_SETTINGS: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) isWriteSettingsPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
			case MY_PERMISSIONS_REQUEST_CAMERA: {
				if (isRequestSettled(permissions, grantResults)) isCameraPermission = true;
				if (allPermissionsGranted()) switchToLoginScreen();
				return;
			}
		}
	}

	/**
	 * @return True if the permission was granted, or denied in a way that cannot be asked again
	 */
	private boolean isRequestSettled(String[] permissions, int[] grantResults) {
		// An empty result means the request was cancelled, so the permission is not treated as
		// settled.
		if (grantResults.length == 0) return false;
		// Only the first entry is read because every request here carries a single permission.
		// Example: a denial with "don't ask again" makes shouldShowRequestPermissionRationale
		// return false, so this returns true and the chain moves on instead of asking forever.
		return grantResults[0] == PackageManager.PERMISSION_GRANTED || ! ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
	}

	/**
	 * @return True if we already have all the required permissions
	 */
	private boolean allPermissionsGranted(){
		// Has a side effect: when any flag is false, the next missing permission is requested
		// before returning false.
		if (isWriteStoragePermission && isReadContactPermission && isAccessFineLocationPermission && isGetAccountsPermission && isRecordAudioPermission && isWriteSettingsPermission && isCameraPermission) return true;
		askForPermission();
		return false;
	}

	/**
	 * This methods launches the request permissions dialog boxes
	 */
	private void askForPermission() {
		// Below Android 6.0 (API 23) runtime permissions are granted at install time, so the else
		// branch simply marks every flag true.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// First we query the WRITE_EXTERNAL_STORAGE permission
			if (! isWriteStoragePermission) {
				// When the permission is already held, the flag is set without any prompt; the
				// chain then advances on the next call to allPermissionsGranted.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
				} else
					isWriteStoragePermission = true;
			}
			// Second the READ_PHONE_STATE permission
			else if (! isReadContactPermission) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
				} else
					isReadContactPermission = true;
			}
			// Third the ACCESS_FINE_LOCATION permission
			else if (! isAccessFineLocationPermission) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
				} else
					isAccessFineLocationPermission = true;
			}
			// Fourth the GET_ACCOUNTS permission
			else if (! isGetAccountsPermission) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
				} else
					isGetAccountsPermission = true;
			}
			// Fifth the RECORD_AUDIO permission
			else if (! isRecordAudioPermission) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
				} else
					isRecordAudioPermission = true;
			}
			// Sixth the WRITE_SETTINGS permission
			else if (! isWriteSettingsPermission) {
				// Modifying system settings cannot be granted through a permission dialog, so the
				// user is sent to the system ACTION_MANAGE_WRITE_SETTINGS screen, and onResume
				// rereads canWrite on return.
				if (! Settings.System.canWrite(this)) {
					// The pop-up is already showing, so nothing more is done until the user
					// dismisses it.
					if (isWriteSettingsPopUpShown) return;
					isWriteSettingsPopUpShown = true;
					PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Vous devez autoriser GeoMobile à modifier les paramètres systèmes pour son bon fonctionnement."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cleared before leaving so that, if the user comes back without
							// granting, the next onResume can show the pop-up again.
							isWriteSettingsPopUpShown = false;
							Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
							startActivity(intent);
						}
					}, false);
				} else isWriteSettingsPermission = true;
			}
			// Last but not least the CAMERA permission
			else if (! isCameraPermission) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
				} else {
					isCameraPermission = true;
				}

			}

		} else {
			// Permissions are already granted upon install
			isWriteStoragePermission = true;
			isReadContactPermission = true;
			isAccessFineLocationPermission = true;
			isGetAccountsPermission = true;
			isRecordAudioPermission = true;
			isWriteSettingsPermission = true;
			isCameraPermission = true;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked for the whole permission flow and released in switchToLoginScreen
		// before moving on.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getPreviouslyGrantedPermissions();
		// Reset so a recreated activity can move on again even if the flag was left set.
		isReadyToSwitchScreen = false;
		if (allPermissionsGranted()) switchToLoginScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isReadyToSwitchScreen = false;
		// canWrite can only change through the system settings screen, which gives no permission
		// callback, so it is read again each time the activity comes back to the front.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			isWriteSettingsPermission = Settings.System.canWrite(this);
		if (allPermissionsGranted()) switchToLoginScreen();

	}

	private void switchToLoginScreen() {
		// Both onResume and the permission callback can call this method; the flag keeps the next
		// activity from being started twice.
		if (! isReadyToSwitchScreen) {
			isReadyToSwitchScreen = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			Intent intent = new Intent(this, AvertissementActivity.class);
			startActivityForResult(intent, 42);
			// The activity is finished right after starting the next one, so it is taken off the
			// back stack and pressing Back does not return to it.
			finish();
		}
	}

	/**
	 * Reads the current grant state so that permissions already held are never prompted for;
	 * called from onCreate before the first check.
	 */
	private void getPreviouslyGrantedPermissions() {
		isReadContactPermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
		isWriteStoragePermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		isAccessFineLocationPermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
		isGetAccountsPermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
		isRecordAudioPermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
		// On versions below API 23 the write-settings flag keeps its current value here, and
		// askForPermission then sets it together with all the other flags.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			isWriteSettingsPermission = Settings.System.canWrite(this);
		isCameraPermission = (ContextCompat.checkSelfPermission(Permissions.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

	}


}
