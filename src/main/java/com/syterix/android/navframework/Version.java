package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

/**
 * This class provides information on the version of the BeNav Library, the Syterix BeNav Navigation Software Development Kit and the BeNav navigation framework.
 * 
 */
public final class Version {
	/**
	 * Version of used nav framework.
	 */
	public final String NAVFRAMEWORK_VERSION=BeNavLibraryConstants.KB_NAV_FRAMEWORK_VERSION_DOTTED;
	/**
	 * Version of used SDK.
	 */
	public final String SDK_VERSION=BeNavLibraryConstants.KB_SDK_VERSION_DOTTED;
	/**
	 * Version of used BeNav library.
	 */
	public final  String BENAV_LIBRARY_VERSION=BeNavLibraryConstants.KB_BENAV_LIBRARY_VERSION_DOTTED;
	
	/**
	 * getVersion never stores into this field, so it stays null.
	 */
	private static Version mVersion=null;
	
	/**
	 * Returns the {@link Version} object, or null if the BeNav service is not started.
	 */
	public static Version getVersion(){
		// Returns null when there is no service or it is not started. Otherwise each call builds a
		// new instance, whose fields all come from the same library constants.
		if(BeNavService.getService() != null && BeNavService.getService().started()){
			return (mVersion != null?mVersion:new Version());
		}
		return null;
	}
}
