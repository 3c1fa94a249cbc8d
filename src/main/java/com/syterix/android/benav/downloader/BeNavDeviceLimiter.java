/*
 * A licensing DeviceLimiter whose checks are answered by native functions. Their library is loaded
 * at construction, and each check passes the stored resources path with the device id.
 */
package com.syterix.android.benav.downloader;

import android.util.Log;

import com.google.android.vending.licensing.DeviceLimiter;

public class BeNavDeviceLimiter implements DeviceLimiter {

	private String mResourcesPath;

	private static final String LICENSE_FILE_NAME = "BeNav.lic";

	/**
	 * packagePath is joined directly to the library name, so it must end with a separator. If
	 * loading fails the error is only logged, and later native checks would throw
	 * UnsatisfiedLinkError.
	 */
	public BeNavDeviceLimiter(String packagePath, String resourcesPath) {
		try { // Load shared libs
			System.load(packagePath + "libBndLicensing.so");
		} catch (UnsatisfiedLinkError e) {
			Log.i("BeNav", "No licensing library loaded");
		}
		mResourcesPath = resourcesPath;
	}

	@Override
	public int isDeviceAllowed(String deviceId) {
		return deviceAllowed(mResourcesPath, deviceId);
	}

	public int isDeviceAllowedWithLicenseCode(String deviceId) {
		return deviceAllowedWithLicenseCode(mResourcesPath, deviceId);
	}
	
	private native int deviceAllowed(String resourcesPath, String deviceId);

	private native int deviceAllowedWithLicenseCode(String resourcesPath,
			String deviceId);
	
	public static String getLicenseFileName(){
		return LICENSE_FILE_NAME;
	}
	
}
