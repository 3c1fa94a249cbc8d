package com.syterix.benavlibrarytest;

import com.syterix.android.navframework.Address;

/**
 * Listener for saving a selected address or country.
 */
public interface OnSaveAddressListener {
	/**
	 * Receives a chosen address; country choices arrive by name instead.
	 */
	public void onSaveAddress(Address POI);
	
	public void onSaveCountryAddress (String countryName);
}
