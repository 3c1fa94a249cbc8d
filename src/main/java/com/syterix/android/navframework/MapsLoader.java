package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

/**
 * Map data loader. Used to get information about the currently loaded data.
 * <br>Its instantiation is a singleton:
 * <pre><blockquote><code>MapsLoader loader = MapsLoader.getMapsLoader();</code></blockquote></pre>
 */
public class MapsLoader {

	/**
	 * Returns the MapsLoader instance.
	 * 
     * @return the MapsLoader instance if it was successfully instantiated, null otherwise.
	 */
	public static MapsLoader getMapsLoader() {
		// Returns null until the service has finished loading. Otherwise the instance is created
		// lazily and reused.
		if (BeNavService.getService() == null || !BeNavService.getService().doneLoading())
			return null;
		return (mMapsLoader == null) ? (mMapsLoader = new MapsLoader()) : mMapsLoader;
	}
	
	/**
	 * Returns the data provider name.
	 * 
     * @return the data provider name, or null if there is none.
	 */
	public String getDataProvider() {
		// A null engine string maps to null. Otherwise it is converted with toString.
		CBString tmp = cbMapsLoader.getDataProvider();
		if (tmp == null)
			return null;
		else
			return tmp.toString();
	}
	
	/**
	 * Returns the additional data provider name.
	 * 
     * @return the additional data provider name, or null if there is none.
	 */
	public String getAdditionalDataProvider() {
		CBString tmp = cbMapsLoader.getAdditionalDataProvider();
		// Same null mapping as getDataProvider.
		if (tmp == null)
			return null;
		else
			return tmp.toString();		
	}
	
	/**
	 * Returns a boolean that indicates whether radar warning data is available in this map.
	 * 
     * @return a boolean that indicates whether radar warning data is available in this map.
	 */
	public boolean hasRadar() {
		return cbMapsLoader.hasRadar();
	}
	
	/**
	 * Returns the encoding type of the internal map database.
	 * 
     * @return the encoding type.
	 */
	public EB_ENCODING getEncoding() {
		return cbMapsLoader.getEncoding();
	}
	
	/**
	 * Returns the geoscale value.
	 * 
     * @return the geoscale.
	 */
	public long getGeoScale() {
		return cbMapsLoader.getGeoScale();
	}
	
	// private constructor
	private MapsLoader() {
		// Wraps the engine's own maps loader instance.
		cbMapsLoader = CBMapsLoader.getInstance();
	}
	
	private static MapsLoader mMapsLoader; // The unique MapsLoader instance
	protected CBMapsLoader cbMapsLoader;

}
