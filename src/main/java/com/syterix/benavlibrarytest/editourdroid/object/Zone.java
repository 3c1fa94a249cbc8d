/*
 * Holds a copy of one FluxZone, read once in the constructor and afterwards changed only through
 * its own setters. The defaults of zero and empty strings matter only until the constructor
 * overwrites every field.
 */
package com.syterix.benavlibrarytest.editourdroid.object;

import com.syterix.benavlibrarytest.editourdroid.flux.FluxZone;

public class Zone {
	private long mID;
	private String mName = "";
	/**
	 * mLat takes the flux Y value and mLon takes the X value; keep this pairing if the mapping
	 * changes.
	 */
	private long mLat = 0;
	private long mLon = 0;
	/**
	 * Kept as the raw string from the flux; nothing here parses it.
	 */
	private String mPoly = "";
	/**
	 * Access coordinates use the same Y-to-latitude, X-to-longitude pairing.
	 */
	private long mAccessLat = 0;
	private long mAccessLon = 0;
	/**
	 * Copied unchanged from the flux; no unit or range check is applied.
	 */
	private int mRayon = 0;

	public Zone(FluxZone pFluxZone) {
		this.mID = pFluxZone.getId();
		this.mName = pFluxZone.getName();
		this.mLat = pFluxZone.getY();
		this.mLon = pFluxZone.getX();
		this.mAccessLat = pFluxZone.getAccesY_LAT();
		this.mAccessLon = pFluxZone.getAccesX_LON();
		this.mPoly = pFluxZone.getPolygone();
		this.mRayon = pFluxZone.getRayon();
	}

	public long getID() {
		return mID;
	}

	public void setID(long pID) {
		this.mID = pID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		this.mName = pName;
	}

	public long getLat() {
		return mLat;
	}

	public void setLat(long pLat) {
		this.mLat = pLat;
	}

	public long getLon() {
		return mLon;
	}

	public void setLon(long pLon) {
		this.mLon = pLon;
	}

	public String getPoly() {
		return mPoly;
	}

	public void setPoly(String pPoly) {
		this.mPoly = pPoly;
	}

	public long getAccessLat() {
		return mAccessLat;
	}

	public void setAccessLat(long pAccessLat) {
		this.mAccessLat = pAccessLat;
	}

	public long getAccessLon() {
		return mAccessLon;
	}

	public void setAccessLon(long pAccessLon) {
		this.mAccessLon = pAccessLon;
	}

	public int getRayon() {
		return mRayon;
	}

	public void setRayon(int pRayon) {
		this.mRayon = pRayon;
	}
}
