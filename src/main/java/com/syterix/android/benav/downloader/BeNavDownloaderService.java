package com.syterix.android.benav.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the BeNav expansion files and map files that BeNavDownloaderActivity lists in the
 * downloads database.
 */
public class BeNavDownloaderService extends DownloaderService {

	/**
	 * The Play licensing key of the application. None is shipped, so the licence check that uses
	 * it is refused.
	 */
	public static String getBase64PublicKey() {
		return "";
	}
}
