package com.syterix.android.navframework;

/**
 * Java-side address holding its own CBHLAddress. Every getter delegates to it.
 */
public class Address {
	
	CBHLAddress   cbHLaddress;
	
	/**
	 * CBHLAddress constructor of the class
	 * 
	 * @param[in] addr the address to initialize the address with
	 */
	public Address(CBHLAddress addr) {
		// Builds a new CBHLAddress from addr rather than keeping the caller's reference.
		this.cbHLaddress = new CBHLAddress(addr);
	}
	
	/**
	 * default copy constructor
	 * 
	 * @param[in] addr the address to initialize the address with
	 */
	public Address(Address addr) {
		this(addr.cbHLaddress);
	}
	
	/**
	 * Return an address instance from where the point is located
	 * 
	 * @param[in] inPointAux geographic point (latitude longitude)
	 * 
	 * @return the address if the point is on a road
	 */
	public static Address Create(GeoPoint inPointAux) throws IllegalStateException {
		// Throws until the maps loader exists, because the lookup below needs its SVS manager.
		if (CBMapsLoader.getInstance() == null) {
			throw new IllegalStateException("The navigation engine has not done loading.");
		}
		
		CBHLAddress addr;
		
		// Resolves the point in the language currently set in Settings. A null result means no
		// address was found at the point, and the method then returns null.
		addr = CBHLAddress.create(inPointAux._longPoint(), CBMapsLoader.getInstance().getSVSMgr(), Settings.getInstance().getLanguageCode());
		
		if (addr != null)
			return new Address(addr);
		
		return null;
	}
	
	/**
	 * test whether the Address is about a zip code
	 * 
	 * @return whether it's a zip code for the Address
	 */
	public boolean isZip() {
		return this.cbHLaddress.isZip();
	}
	
	/**
	 * test whether the address is about a POI
	 * 
	 * @return whether it's a POI for the Address
	 */
	public boolean isPOI() {
		return this.cbHLaddress.isPOI();
	}
	
	/**
	 * test whether the address is about a cross reference
	 * 
	 * @return whether it's a cross reference for the Address
	 */
	public boolean isCross() {
		return this.cbHLaddress.isCross();
	}
	
	/**
	 * get the POI class id. "isPOI()" should be checked before calling this method.
	 * 
	 * @return the POI category class id
	 */
	public long getPOIClassID() {
		return this.cbHLaddress.getPOIClassID();
	}
	
	/**
	 * set the description for the Address
	 * 
	 * @param[in] inOldName the name of the Address
	 */
	public void setName(String inOldName) {
		this.cbHLaddress.setName(inOldName);
	}
	
	/**
	 * get the country for the Address
	 * 
	 * @return the country of the Address
	 */
	public String getCountry() {
		return this.cbHLaddress.getMCountry();
	}
	
	/**
	 * get the name of the second road when the address is a cross reference.<br>
	 * The "isCross()" method should be used to determine if the address is a 
	 * a cross reference or not before trying to extract the cross roads !
	 * 
	 * @return the name of the second road which is a cross reference
	 */
	public String getNumCross() {
		return this.cbHLaddress.getMNumCross();
	}
	
	/**
	 * get the name of the POI for the Address
	 * 
	 * @return the name of the POI of the Address
	 */
	public String getPOI() {
		return this.cbHLaddress.getPOI();
	}
	
	/**
	 * get the name of the road
	 * 
	 * @return the name of the road
	 */
	public String getRoad() {
		return this.cbHLaddress.getRoad();
	}
	
	/**
	 * get the zip code for the current Address
	 * 
	 * @return the zip of the Address
	 */
	public String getZip() {
		return this.cbHLaddress.getZip();
	}
	
	/**
	 * get the name of the city for the Address
	 * 
	 * @return the name of the city of the Address
	 */
	public String getCity() {
		return this.cbHLaddress.getCity();
	}
	
	/**
	 * get the phone number of the Address
	 * 
	 * @return the phone number of the Address
	 */
	public String getPhoneNumber() {
		return this.cbHLaddress.getPhoneNumber();
	}
	
	/**
	 * get the cross reference of the current Address
	 * 
	 * @return the name of the first road which is cross referenced
	 */
	public String getCross() {
		return this.cbHLaddress.getCross();
	}
	
	/**
	 * get the house number of the current Address
	 * 
	 * @return the number in front of the road name
	 */
	public String getNum() {
		return this.cbHLaddress.getNum();
	}
	
	/**
	 * test whether the current Address is a copy of the inAddress in parameter
	 * 
	 * @param[in] inAddr the Address to compare with
	 * 
	 * @return whether currentAddress is copy of the inAddress or not
	 */
	public boolean isCopyOf(Address inAddr) {
		// inAddr must be non-null, since its CBHLAddress is read directly.
		return this.cbHLaddress.isCopyOf(inAddr.cbHLaddress);
	}
	
	/**
	 * get the road location of the Address
	 * 
	 * @return a GeoRoadLocation
	 */
	public GeoRoadLocation getLocation () {
		CBGeoRoadLocation cbgeoRoadLoc;
		
		cbgeoRoadLoc = this.cbHLaddress.getLocation();
		
		if (cbgeoRoadLoc != null) {
			GeoRoadLocation relativeRoadLoc = new GeoRoadLocation();
			
			// Wraps a copy() of the location, not the instance held by this address.
			relativeRoadLoc.cbgeoRoadLocation = cbgeoRoadLoc.copy();
			
			return relativeRoadLoc;
		}
		
		return null;
	}
	/**
	 * get the high level description of the Address
	 * 
	 * @return the string description for the current Address
	 */
	@Override
	public String toString() {
		// Layout: a POI line or a road line, then a zip/city line, then the country line.
		StringBuilder addr = new StringBuilder("Address : \n"); //$NON-NLS-1$
		
		if (this.isPOI()) {
			addr.append("\tPOI " + this.getPOIClassID() + ": " + this.getPOI() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		else {
			// A cross reference joins getCross and getRoad with "x" and no spaces, e.g. "A1" and
			// "N7" give "A1xN7".
			addr.append("\t" + (this.isCross() ? this.getCross() + "x" : (this.getNum() != null ? this.getNum() + " " : "")) + this.getRoad() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
	
	  // For zip addresses the city and its newline are left out, so "Country:" continues on the
	  // same line.
	  addr.append("\t" + (this.getZip() != null ? this.getZip() + " " : "") + (!this.isZip() ? this.getCity() + "\n" : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	  addr.append("\tCountry: " + this.getCountry() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	  return addr.toString();
	}
}
