/*
 * Holds one reverse-geocoding result: the position the caller queried, plus one chosen element of
 * a FluxReverseGeoCoding, that response's extent, and the element's angle and speed limit. The
 * constructor copies every value from the flux in a single pass. After that the object is a plain
 * mutable holder: each getter and setter touches only its own field, and nothing links back to the
 * flux.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxElement;
import fr.garrivex.libdroid_geotransdial.flux.FluxReverseGeoCoding;

public class AddressGeoTrans{
	// données présentes dans FluxReverseGeocoding originales
	private double mLatOri								= 0;
	private double mLonOri									= 0;

	// données présentes avec le flux mais pas originale
	private double mLat									= 0;
	private double mLon									= 0;
	/**
	 * These bounds come from the extent of the whole response, not from the chosen element. Every
	 * index of one flux therefore gives the same four values.
	 */
	private double mMinLat									= 0;
	private double mMinLon									= 0;
	private double mMaxLat									= 0;
	private double mMaxLon									= 0;

	// données du flux pour PostalAddress
	private String mCountryCode							= "";
	private String mCountry								= "";
	private String mState									= "";
	private String mCounty									= "";
	private String mCity									= "";
	private String mDistrict								= "";
	private String mPostalCode								= "";
	private String mRoadNumber								= "";
	private String mStreet									= "";
	private int mStreetNumber								= 0;
	
	// réception du flux
	private double mAngle									= 0;
	/**
	 * The only constructor always replaces this initial 50 with the element's speed limit, so the
	 * initializer never shows in a built instance.
	 */
	private double mSpeedLimit								= 50;
	
	// constructeur
	public AddressGeoTrans(FluxReverseGeoCoding pRev, int pIndice, double pLat, double pLon)
	{
		// données originales
		mLatOri = pLat;
		// pLat and pLon are stored exactly as passed. They are kept apart from the element's
		// coordinate read below, which comes from the flux and can differ from them.
		mLonOri = pLon;

		// parsage du FluxReverseGeoCoding
		FluxElement lElement = pRev.getlElement().get(pIndice);
		// pIndice picks which entry of pRev.getlElement() is read and must be a valid index into
		// it. The flux gives the coordinate as x/y, so latitude is taken from Y and longitude from
		// X.
		mLat = lElement.getCoordinate().getY();
		mLon = lElement.getCoordinate().getX();
		
		// extent
		mMinLat = pRev.getExtent().getMinY();
		mMinLon = pRev.getExtent().getMinX();
		mMaxLat = pRev.getExtent().getMaxY();
		mMaxLon = pRev.getExtent().getMaxX();
		
		// postal address
		mCountryCode = lElement.getPostalAddress().getCountryCode();
		// The address values are copied into this object's own fields. Assigning new values in the
		// flux afterwards does not reach them.
		mCountry = lElement.getPostalAddress().getCountry();
		mState = lElement.getPostalAddress().getState();
		mCounty = lElement.getPostalAddress().getCounty();
		mCity = lElement.getPostalAddress().getCity();
		mDistrict = lElement.getPostalAddress().getDistrict();
		mPostalCode = lElement.getPostalAddress().getPostalCode();
		mRoadNumber = lElement.getPostalAddress().getRoadNumber();
		mStreet = lElement.getPostalAddress().getStreet();
		mStreetNumber = lElement.getPostalAddress().getStreetNumber();
		
		mAngle = lElement.getAngle();
		mSpeedLimit = lElement.getSpeedLimit();
	}
	
	
	
	
	// getter setter
	public double getLatOri() {
		return mLatOri;
	}
	/**
	 * Setters change only the values held here. Nothing is written back to the flux this object
	 * was built from.
	 */
	public void setLatOri(double latOri) {
		mLatOri = latOri;
	}
	public double getLonOri() {
		return mLonOri;
	}
	public void setLonOri(double lonOri) {
		mLonOri = lonOri;
	}
	public double getLat() {
		return mLat;
	}
	public void setLat(double lat) {
		mLat = lat;
	}
	public double getLon() {
		return mLon;
	}
	public void setLon(double lon) {
		mLon = lon;
	}
	public double getMinLat() {
		return mMinLat;
	}
	public void setMinLat(double minLat) {
		mMinLat = minLat;
	}
	public double getMinLon() {
		return mMinLon;
	}
	public void setMinLon(double minLon) {
		mMinLon = minLon;
	}
	public double getMaxLat() {
		return mMaxLat;
	}
	public void setMaxLat(double maxLat) {
		mMaxLat = maxLat;
	}
	public double getMaxLon() {
		return mMaxLon;
	}
	public void setMaxLon(double maxLon) {
		mMaxLon = maxLon;
	}
	public String getCountryCode() {
		return mCountryCode;
	}
	public void setCountryCode(String countryCode) {
		mCountryCode = countryCode;
	}
	public String getCountry() {
		return mCountry;
	}
	public void setCountry(String country) {
		mCountry = country;
	}
	public String getState() {
		return mState;
	}
	public void setState(String state) {
		mState = state;
	}
	public String getCounty() {
		return mCounty;
	}
	public void setCounty(String county) {
		mCounty = county;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String city) {
		mCity = city;
	}
	public String getDistrict() {
		return mDistrict;
	}
	public void setDistrict(String district) {
		mDistrict = district;
	}
	public String getPostalCode() {
		return mPostalCode;
	}
	public void setPostalCode(String postalCode) {
		mPostalCode = postalCode;
	}
	public String getRoadNumber() {
		return mRoadNumber;
	}
	public void setRoadNumber(String roadNumber) {
		mRoadNumber = roadNumber;
	}
	public String getStreet() {
		return mStreet;
	}
	public void setStreet(String street) {
		mStreet = street;
	}
	public int getStreetNumber() {
		return mStreetNumber;
	}
	public void setStreetNumber(int streetNumber) {
		mStreetNumber = streetNumber;
	}
	public double getAngle() {
		return mAngle;
	}
	public void setAngle(double angle) {
		mAngle = angle;
	}
	public double getSpeedLimit() {
		return mSpeedLimit;
	}
	public void setSpeedLimit(double speedLimit) {
		mSpeedLimit = speedLimit;
	}
}
