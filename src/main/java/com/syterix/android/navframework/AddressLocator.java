package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

/**
 * Main Class to deal with address management
 *
 */
public class AddressLocator {
	/**
	 * Wrapper over the engine's CBHLAddressLocator, where all search state lives. hlAddressLocator
	 * is static, so every instance drives the same engine locator.
	 */
	private static AddressLocator mAddressLocator = null;
	private static CBHLAddressLocator hlAddressLocator;

	/**
	 * Default constructor
	 */
    private AddressLocator() {
    	// Each construction fetches the engine locator again into the static field, which replaces
    	// it for every existing instance.
    	hlAddressLocator = CBHLAddressLocator.getAddressLocatorInstance();
    }
    
    /**
     * Callers must handle null, which is returned while BeNavService is absent or has not finished
     * loading.
     */
    public static AddressLocator getInstance() {
    	if (BeNavService.getService() == null || !BeNavService.getService().doneLoading()) {
    		return null;
    	}
    	if (mAddressLocator == null) {
    		mAddressLocator = new AddressLocator();
    	}
    	return mAddressLocator;
    }

	/**
	 * get the current instance of CBHLAddressLocator search status
	 * 
	 * @return the current search status
	 */
	public EB_SEARCH_ADDR_STATUS getSearchStatus() {
    	return hlAddressLocator.getSearchStatus();
    }
    
    /**
	 * set the first number of items to display in the database list
	 * 
	 * @param[in] inNbFirstItems the nb of items to display in the database
	 * list
	 * @throws Exception if inNbFirstItems is negative
	 */
	public void setNbFirstItems(short inNbFirstItems) throws Exception {
		// Negative counts are rejected here rather than passed to the engine. A short caps the
		// count at 32767.
		if (inNbFirstItems < 0) {
			throw new Exception("Invalid inNbFirstItems in AddressLocator::setNbFirstItems");
		}
    	hlAddressLocator.setNbFirstItems(inNbFirstItems);
    }
    
    /**
     * test whether there are more items to display in the last search
     * 
     * @return whether there are more items to display in the last search
     */
    public boolean moreItems() {
    	return hlAddressLocator.moreItems();
    }
    
    /**
     * get the last error enum
     * 
     * @return the last error code
     */
    public EB_ERROR getLastError() {
    	// Maps the engine's error enum to this package's EB_ERROR by SWIG integer value. Both
    	// enums must keep the same values.
    	return EB_ERROR.swigToEnum(hlAddressLocator.getLastError().swigValue());
    }
    
    /**
     * set the language code for the search
     * 
     * @param[in] languageCode the enum value of the language code
     */
    public void setLanguageCode(EB_LANGUAGE_CODE languageCode) {
    	hlAddressLocator.setLanguageCode(languageCode);
    }
    
    /**
     * get the selected country code 
     * 
     * @return a copy of the country code
     */
    public String getSelectedCountryCode() {
    	return hlAddressLocator.getSelectedCountryCode();
    }
    
    /**
     * set the search using phoneme or not !
     * 
     * @param[in] inPhone the phoneme type used
     */
    public void setPhonemeCode(EB_PHONEME_CODE inPhone) {
		hlAddressLocator.setPhonemeCode(inPhone);
	}
    
    /**
	 * set the search type (phoneme, reg exp ...)
	 * 
	 * @param[in] inSearchType search type
	 */
	public void SetSearchType(EB_SEARCH_TYPE inSearchType) {
		// Converts between the two EB_SEARCH_TYPE enums by SWIG value. Every value used needs a
		// counterpart with the same number in the other enum.
		hlAddressLocator.setSearchType(CBAddressLocator.EB_SEARCH_TYPE.swigToEnum(inSearchType.swigValue()));
	}
	
	public EB_SEARCH_TYPE getSearchType() {
		// Same value-based mapping in the opposite direction.
		return EB_SEARCH_TYPE.swigToEnum(hlAddressLocator.getSearchType().swigValue());
	}
	
    public boolean reset(boolean isFastReset) {
    	return hlAddressLocator.reset();
    }
	
	/**
	 * reset the search Status and reinit the different status of the address 
	 */
	public boolean reset() {
		return hlAddressLocator.reset();
	}
	
	/**
	 * get a copy of the current address of the Address Locator.
	 * 
	 * @return the current address of the Address Locator
	 */
	public Address getAddress() {
		CBHLAddress addr = hlAddressLocator.getAddress();
		if (addr != null) {
			return new Address(addr);
		}
		return null;
	}
	
	/**
	 * Set an address to the Address Locator
	 * 
	 * @param[in] inAddress the address to set
	 * @param[in] inDestination the search status of the address
	 */
	public void setAddress(Address inAddress, EB_SEARCH_ADDR_STATUS inDestination) {
		// inAddress must be non-null. The wrapped CBHLAddress is passed to the engine as it is.
		hlAddressLocator.setAddress(inAddress.cbHLaddress, inDestination);
	}
	
	/**
	 * Set an address to the Address Locator
	 * 
	 * @param[in] inAddress the address to set
	 */
	public void setAddress(Address inAddress) {
		hlAddressLocator.setAddress(inAddress.cbHLaddress);
	}
		
	/**
	 * get the number of last addresses in the view (list / map).
	 * 
	 * @return the current number of different addresses in the view, never negative
	 */
    public long getNbLastAddr() {
    	// Negative engine counts are clamped to 0, so callers can loop from 0 to n - 1 without a
    	// negative bound.
    	long ret = hlAddressLocator.getNbLastAddr();
    	
    	if (ret < 0)
    		ret = 0;
    	
		return ret;
	}
    
    /**
	 * get the number of last match address in the database
	 * 
	 * @return the number of last match address, never negative
	 */
	public long getNbLastMatchAddr() {
		// Clamped to 0 for the same reason as getNbLastAddr.
		long ret = hlAddressLocator.getNbLastMatchAddr();
		
		if (ret < 0)
			ret = 0;
		
		return ret;
	}
	
    /**
	 * get one of the last addresses requested. The method creates a copy of
	 * the last address needed.
	 * 
	 * @param[in] inIndex the index of the last address needed
	 * 
	 * @return a new instance of the last address
	 * 
	 * @throws Exception of inIndex's rank is invalid
	 */
	public Address getLastAddress(long inIndex) throws Exception {
		// Only the lower bound is checked. An index past the end is left to the engine, and a null
		// result returns null.
		if (inIndex < 0) {
			throw new Exception("Invalid inIndex's rank in Address::getLastAddress");
		}
		CBHLAddress addr = hlAddressLocator.getLastAddress(inIndex);
		if (addr != null) {
			return new Address(addr);
		}
		return null;
	}
	
	/**
	 * get the Home address from the set file
	 * 
	 * @return the home address from the set file
	 */
	public Address getHomeAddress() {
		CBHLAddress addr = hlAddressLocator.getHomeAddress();
		if (addr != null) {
			return new Address(addr);
		}
		return null;
	}
	
	/**
	 * get one of the addresses in the favorite set
	 * 
	 * @param[in] inIndex the index of the address in the favorite set file
	 * 
	 * @return the address from the favorite set
	 */
	public Address getFavAddress(int inIndex) {
		// Unlike the long-index methods, no negativity check is made here. inIndex goes to the
		// engine unchanged.
		CBHLAddress addr = hlAddressLocator.getFavAddress(inIndex);
		if (addr != null) {
			return new Address(addr);
		}
		return null;
	}
	
	/**
	 * load the last couple of addresses from the set file
	 * 
	 * @param[in] inFileName the path + name of the file
	 */
	public boolean load(String inFileName) {
		return hlAddressLocator.load(inFileName);
	}
	
	/**
	 * save in a particular file the addresses in the view (list / map).
	 * 
	 * @param[in] inFileName name of the file to save
	 * @param[in] inType type of the file to save
	 */
	public boolean save(String inFileName, char inType) {
		return hlAddressLocator.save(inFileName, inType);
	}
	
	/**
	 * save in the file previously set with the same type than the file
	 * 
	 * @param[in] inFileName name of the file to save
	 */
	public boolean save(String inFileName) {
		return hlAddressLocator.save(inFileName);
	}
	
	/**
	 * remove the Home address set with the home param "homeName"
	 * 
	 * @param[in] homeName the name of the home address to get
	 * 
	 * @return true if operation went OK
	 */
	public boolean removeHome(String homeName) {
		return hlAddressLocator.removeHome(homeName);
	}
	
	/**
	 * remove the Home address
	 * 
	 * @return true if operation went OK
	 */
	public boolean removeHome() {
		return hlAddressLocator.removeHome();
	}
	
	/**
	 * save the Home address with the home param
	 * 
	 * @param[in] homeName the name of the home address to add
	 * 
	 * @return true if operation went OK
	 */
	public boolean saveAsHome(String homeName) {
		return hlAddressLocator.saveAsHome(homeName);
	}
	
	/**
	 * save the Home address
	 * 
	 * @return true if operation went OK
	 */
	public boolean saveAsHome() {
		return hlAddressLocator.saveAsHome();
	}
	
	/**
	 * save the last address to the favorite list 
	 * 
	 * @param[in] inFavoriteList name of the favorite address
	 * @param[in] inFileName name of the file 
	 * 
	 * @return whether the operation was successful or not
	 */
	public boolean saveAsFav(String inFavoriteList, String inFileName) {
		return hlAddressLocator.saveAsFav(inFavoriteList, inFileName);
	}
	
	/**
	 * save the last address to the favorite list 
	 * 
	 * @param[in] inFavoriteList name of the favorite address
	 * 
	 * @return whether the operation was successful or not
	 */
	public boolean saveAsFav(String inFavoriteList) {
		return hlAddressLocator.saveAsFav(inFavoriteList);
	}
	
	/**
	 * check whether a favorite name is already used
	 * 
	 * @param[in] name name of the favorite address
	 */
	public int favNameAlreadyUsed(String name) {
		return hlAddressLocator.favNameAlreadyUsed(name);
	}
	
	/**
	 * remove a favorite address from the set file
	 * 
	 * @param[in] inIndex index of the favorite address to remove
	 * @param[in] inFileName name of the file to remove the addresses to
	 * 
	 * @return whether the operation went OK or not
	 * @throws Exception if inIndex is negative
	 */
	public boolean removeFavorite(long inIndex, String inFileName) throws Exception {
		// Negative indexes throw before the engine or the file is touched.
		if (inIndex < 0) {
			throw new Exception("Invalid inIndex's rank in Address::removeFavorite");
		}
		return hlAddressLocator.removeFavorite(inIndex, inFileName);
	}
	
	/**
	 * remove a favorite address from the set file
	 * 
	 * @param[in] inIndex index of the favorite address to remove
	 * 
	 * @return whether the operation went OK or not
	 * @throws Exception if inIndex is negative
	 */
	public boolean removeFavorite(long inIndex) throws Exception {
		if (inIndex < 0) {
			throw new Exception("Invalid inIndex's rank in Address::removeFavorite");
		}
		return hlAddressLocator.removeFavorite(inIndex);
	}
	
	/**
	 * save the addresses to the given file
	 * 
	 * @param[in] inLastAddrList name of the last address
	 * 
	 * @return whether the operation went OK or not
	 */
	public boolean saveAsLast(String inLastAddrList) {
		// Calls the engine's plain save(name), so this behaves exactly like save(String).
		return hlAddressLocator.save(inLastAddrList);
	}
	
    /**
	 * save the last address to the last address list
	 * 
	 * @return whether the operation went OK or not
	 */
    public boolean saveAsLast() {
    	return hlAddressLocator.saveAsLast();
    }
    
    /**
	 * remove a last address from the set file
	 * 
	 * @param[in] inIndex rank of the last address to remove
	 * @param[in] inFileName name of the file to apply the removing to
	 * 
	 * @return whether the operation went OK or not
	 * @throws Exception if inIndex is negative
	 */
    public boolean removeLast(long inIndex, String inFileName) throws Exception {
    	if (inIndex < 0) {
			throw new Exception("Invalid inIndex's rank in Address::removeLast");
		}
    	return hlAddressLocator.removeLast(inIndex, inFileName);
    }
    
    /**
   	 * remove a last address from the set file
   	 * 
   	 * @param[in] inIndex rank of the last address to remove
   	 * 
   	 * @return whether the operation went OK or not
   	 * @throws Exception if inIndex is negative
   	 */
    public boolean removeLast(long inIndex) throws Exception {
    	if (inIndex < 0) {
			throw new Exception("Invalid inIndex's rank in Address::removeLast");
		}
    	return hlAddressLocator.removeLast(inIndex);
    }
    
    /**
	 * switch to Next Location Status
	 * 
	 * @return whether the operation was successful
	 */
	public boolean switchSearchStatus() {
    	return hlAddressLocator.switchSearchStatus();
    }
	
	/**
	 * upper the actual Location Status
	 * 
	 * @return whether the operation was successful
	 */
	public boolean upperSearchStatus() {
		return hlAddressLocator.upperSearchStatus();
	}
	
	/**
	 * get whether the postal code is available for search
	 * 
	 * @return whether the postal code is available
	 */
	public boolean postalCodesAvailable() {
		return hlAddressLocator.postalCodesAvailable();
	}
    
    /**
     * Find with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] inMaxItems max items to display
     * @param[in] catchRegularExpr use the regexp mode or not !
     * 
     * @return the count of elements matching the inPatternKey
     * @throws Exception if inMaxItems is negative
     */
    public long find(String inPatternKey, long inMaxItems, boolean catchRegularExpr) throws Exception {
    	// A negative limit is rejected before the search runs. The one-argument find leaves the
    	// limit to the engine.
    	if (inMaxItems < 0) {
    		throw new Exception("inMaxItem should not be negative in Address::find");
    	}
    
    	return hlAddressLocator.find(inPatternKey, inMaxItems, catchRegularExpr);
    }
    
    /**
     * Find with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] inMaxItems max items to display
     * 
     * @return the count of elements matching the inPatternKey
     * @throws Exception if inMaxItems is negative
     */
    public long find(String inPatternKey, long inMaxItems) throws Exception {
    	if (inMaxItems < 0) {
    		throw new Exception("inMaxItem should not be negative in Address::find");
    	}
    
    	return hlAddressLocator.find(inPatternKey, inMaxItems);
    }
   
    /**
     * Find with pattern key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * 
     * @return the count of elements matching the inPatternKey
     */
    public long find(String inPatternKey) {
    	return hlAddressLocator.find(inPatternKey);
    }
    
    /**
     * Find a city or postal code with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] inMaxItems max items to display
     * @param[in] catchRegularExpr use the regexp mode or not !
     * 
     * @return the count of elements matching the inPatternKey
     * @throws Exception if inMaxItems is negative
     */
    public long findCityPostal(String inPatternKey, long inMaxItems, boolean catchRegularExpr) throws Exception {
    	// The same limit rule as find, applied to city and postal code searches.
    	if (inMaxItems < 0) {
    		throw new Exception("inMaxItem should not be negative in Address::find");
    	}
    
    	return hlAddressLocator.findCityPostal(inPatternKey, inMaxItems, catchRegularExpr);
    }
    
    /**
     * Find a city or postal code with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] inMaxItems max items to display
     * 
     * @return the count of elements matching the inPatternKey
     * @throws Exception if inMaxItems is negative
     */
    public long findCityPostal(String inPatternKey, long inMaxItems) throws Exception {
    	if (inMaxItems < 0) {
    		throw new Exception("inMaxItem should not be negative in Address::find");
    	}

    	return hlAddressLocator.findCityPostal(inPatternKey, inMaxItems);
    }
   
    /**
     * Find a city or postal code with pattern key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * 
     * @return the count of elements matching the inPatternKey
     */
    public long findCityPostal(String inPatternKey) {
    	return hlAddressLocator.findCityPostal(inPatternKey);
    }
    
    /**
     * Find a POI with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] catchPOIclassID the POI class ID
     * @param[in] maxItems max items to display
     * 
     * @return the count of elements matching the inPatternKey
     * @throws Exception if maxItems is negative
     */
    public long findPOI(String inPatternKey, int catchPOIclassID, long maxItems) throws Exception {
    	// The same limit rule. The two shorter findPOI forms pass no limit and leave it to the
    	// engine.
    	if (maxItems < 0) {
    		throw new Exception("maxItems should not be negative in Address::find");
    	}
    	return hlAddressLocator.findPOI(inPatternKey, catchPOIclassID, maxItems);
    }

    /**
     * Find a POI with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * @param[in] catchPOIclassID the POI class ID
     * 
     * @return the count of elements matching the inPatternKey
     */
    public long findPOI(String inPatternKey, int catchPOIclassID) {
    	return hlAddressLocator.findPOI(inPatternKey, catchPOIclassID);
    }
    
    /**
     * Find a POI with patten key
     * 
     * @param[in] inPatternKey the pattern key to be found
     * 
     * @return the count of elements matching the inPatternKey
     */
    public long findPOI(String inPatternKey) {
    	return hlAddressLocator.findPOI(inPatternKey);
    }
    
    /**
     * get the place key from the last search 
     * 
     * @param[in] inIndex the index of the place pattern key 
     * in the database
     * 
     * @return the pattern key name to get
     * @throws Exception if inIndex is negative
     */
    public String getItem(long inIndex) throws Exception {
    	// Index is relative to the items of the last search. Only negatives are rejected here.
    	if (inIndex < 0) {
    		throw new Exception("Invalid inIndex's rank in Address::getItem");
    	}
    	
       	return hlAddressLocator.getItem(inIndex);
    }    
    
    /**
     * return the number of items for the previous valid search
     * 
     * @return count of items matching the previous (last) successful search, never negative
     */
    public long getNbItems() {
    	// Clamped to 0, so a failed or empty search reports no items.
    	long ret = hlAddressLocator.getNbItems();
    	
    	if (ret < 0)
    		ret = 0;
    	
    	return ret;
    }
    
    /**
     * get the place key class ID from the last search 
     * 
     * @param[in] inIndex the index of the place pattern key 
     * in the database
     * 
     * @return the pattern key class id to get
     * @throws Exception if inIndex is negative
     */
    public long getPOIClassID(long inIndex) throws Exception {
    	if (inIndex < 0) {
    		throw new Exception("Invalid inIndex's rank in Address::getPOIClassID");
    	}
    	
    	return hlAddressLocator.getPOIClassID(inIndex);
    }
    
    /**
     * select one of the address in the list 
     * 
     * @param[in] inRank rank of the address to select
     * 
     * @return true if one address was selected, false if no address
     * 	was matched
     * @throws Exception if inRank is negative
     */
    public boolean select(long inRank) throws Exception {
    	// A negative rank throws. A rank that matches nothing returns false from the engine.
    	if (inRank < 0) {
    		throw new Exception("Invalid inIndex's rank in Address::select");
    	}

    	return hlAddressLocator.select(inRank);
    }
    
    /**
     * get the street range of the selected road
     * 
     * @param[out] range array receiving the lower bound at index 0 and the
     * 	upper bound at index 1
     * 
     * @return if the operation went well
     */
    public boolean getStreetRange(long[] range) {
    	// The engine writes its bounds through these one-element arrays as out parameters. range
    	// must hold at least two slots and is left untouched when the engine reports failure.
    	long[] min = new long[1];
    	long[] max = new long[1];
    	if (!hlAddressLocator.getSwigStreetRange(min, max)) {
    		return false;
    	}
    	range[0] = min[0];
    	range[1] = max[0];

    	return true;
    }
    
    /**
     * select a house number in the selected street
     * 
     * @param[in] inStringRange the house number to select
     * 
     * @return whether the house number was selected
     */
    public boolean selectHouseNumber(String inStringRange) {
    	return hlAddressLocator.selectHouseNumber(inStringRange);
    }
    
    /**
     * Called on the class rather than on hlAddressLocator, so the current search state is not
     * used. A null engine result returns null.
     */
    public Address[] findNearbyPOI(GeoPoint aPoint, long nRadialDistance, int nPOICategory) {
    	long outArrSize[] = new long[1];
    	// outArrSize receives the engine's count, but the result size is taken from the returned
    	// array's length.
    	CBHLAddress[] pPOIsAddr = CBHLAddressLocator.findNearbyPOI(outArrSize, aPoint._longPoint(), nRadialDistance, nPOICategory);
    	
    	if (pPOIsAddr == null) {
    		return null;
    	}
    	Address[] pPOIs = new Address[pPOIsAddr.length];
		for (int i=0; i < pPOIsAddr.length; i++) {
			// Each POI becomes a new Address built from the engine's entry.
			pPOIs[i] = new Address(pPOIsAddr[i]);
		}
    	
    	return pPOIs;
    }
    
    /**
	 * Get the categories (class Id) for the address in Map.
	 * 
	 * @return java vector representation of categories (class IDs)
	 */
	public long[] getPOICategories() {
		// The count written to outCatsNum is not returned. Callers size their loops from the
		// array's length.
		long[] outCatsNum = new long[1];

		return hlAddressLocator.getPOICategories(outCatsNum);
	}
	
	/**
	 * Get position name for the given POI class ID
	 * 
	 * @param[in] inClassID position class ID
	 * 
	 * @return name for the given position class ID.
	 */
	public String getPOIClassName(long inClassID)
	{
		// Converts the engine CBString to a Java String. A null result stays null.
		CBString ret = hlAddressLocator.getPOIClassNameFromClassID(inClassID);
		if (ret == null) {
			return null;
		}
		else {
			return ret.toString();
		}
	}
	
    /**
     * get the resource path for the POI
     * 
     * @param[in] inID the the poi class ID
     * 
     * @return the resource path for the POI
     */
	public String getPOIResourcePath (long inID)
    {
    	// Same null-preserving conversion as getPOIClassName.
    	CBString ret = hlAddressLocator.getPOIResourcePath(inID);
    	if (ret == null) {
    		return null;
    	}
    	else {
    		return ret.toString();
    	}
    }
    
    /**
     * ToString AddressLocator
     * 
     * @return the description of the address locator
     */
    @Override
	public String toString() {
    	// Every line queries the engine at call time, one tab-indented line per value.
    	StringBuilder addrLocator = new StringBuilder();
    	
    	addrLocator.append("\tSearch Status : " + this.getSearchStatus() + "\n");
    	addrLocator.append("\tSelected Country Code : " + this.getSelectedCountryCode() + "\n");
    	addrLocator.append("\tPostal Codes Available : " + this.postalCodesAvailable() + "\n");
    	addrLocator.append("\tNb of Last Match Address : " + this.getNbLastMatchAddr() + "\n");
    	addrLocator.append("\tLast Error : " + this.getLastError() + "\n");
    	
    	return addrLocator.toString();
    }
}
