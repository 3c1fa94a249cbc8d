/*
 * Holds a copy of the descriptive values of one FluxCircuitTheo. The constructor reads each value
 * once from the flux. Each setter afterwards changes only this object's field, not the flux it was
 * built from.
 */
package com.syterix.benavlibrarytest.editourdroid.object;

import com.syterix.benavlibrarytest.editourdroid.flux.FluxCircuitTheo;

public class CircuitTheo {

	private int mID, mIDCategorie, mNbSegment, mVersion;
	private String mNameShort, mNameLong, mNameCategorie, mMT;

	/**
	 * Calls each getter of the flux once, so a null argument throws NullPointerException on the
	 * first call, before any field is set.
	 */
	public CircuitTheo(FluxCircuitTheo pFluxCircuitTheo) {
		this.mID = pFluxCircuitTheo.getID();
		this.mIDCategorie = pFluxCircuitTheo.getCategorieID();
		// Stored exactly as the flux reports it. It is not counted from any list of segments, so
		// nothing here keeps it in step with a Circuit built from related data.
		this.mNbSegment = pFluxCircuitTheo.getNbSegment();
		this.mNameShort = pFluxCircuitTheo.getShortName();
		this.mNameLong = pFluxCircuitTheo.getLongName();
		this.mNameCategorie = pFluxCircuitTheo.getCategorieName();
		this.mVersion = pFluxCircuitTheo.getVersion();
		this.mMT = pFluxCircuitTheo.getMt();
	}

	public int getID() {
		return mID;
	}

	public void setID(int pID) {
		this.mID = pID;
	}

	public int getIDCategorie() {
		return mIDCategorie;
	}

	public void setIDCategorie(int pIDCategorie) {
		this.mIDCategorie = pIDCategorie;
	}

	public int getNbSegment() {
		return mNbSegment;
	}

	public void setNbSegment(int pNbSegment) {
		this.mNbSegment = pNbSegment;
	}

	public String getNameShort() {
		return mNameShort;
	}

	public void setNameShort(String pNameShort) {
		this.mNameShort = pNameShort;
	}

	public String getNameLong() {
		return mNameLong;
	}

	public void setNameLong(String pNameLong) {
		this.mNameLong = pNameLong;
	}

	public String getNameCategorie() {
		return mNameCategorie;
	}

	public void setNameCategorie(String pNameCategorie) {
		this.mNameCategorie = pNameCategorie;
	}

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int pVersion) {
		this.mVersion = pVersion;
	}

	public String getMT() {
		return mMT;
	}

	public void setMT(String pMT) {
		this.mMT = pMT;
	}

}
