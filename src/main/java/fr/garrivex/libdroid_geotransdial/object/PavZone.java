/*
 * Holds one zone entry: its own id, a parent id, a zone id, a reference, a fractional capacity and
 * a label, copied from a FluxPavZone. The copy runs inside a try that ignores any exception, so a
 * failure stops the copy partway and leaves the later fields at their defaults. clone is shallow
 * and returns null after logging on failure.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxPavZone;

import java.io.Serializable;

public class PavZone	implements Serializable, Cloneable {

	private int						mIDParent				= -1;
	private int						mIdPav					= -1;
	private int						mZoneID					= -1;
	private String					mReference				= "";
	private double					mCap					= -1;
	private String					mLibelle				= "";

	public PavZone() {}

	/**
	 * Fields are copied in order. A parent id of "abc" makes parseInt throw, so zone id, reference
	 * and capacity keep -1, "" and -1, while the id and label are already set.
	 */
	public PavZone(FluxPavZone pav) {
		try {
			this.setID(pav.getId());
			this.setLibelle(pav.getLibelle());
			// An empty parent id leaves mIDParent at -1 instead of trying to parse it.
			if (!pav.getParentId().isEmpty())
				this.setIDParent(Integer.parseInt(pav.getParentId()));
			this.setZoneID(pav.getZoneId());
			this.setReference(pav.getReference());
			this.setCap(pav.getCap());
		} catch (Exception e) {}
	}

	@Override
	public PavZone clone() {
		try {
			return (PavZone) super.clone();
		} catch (Exception e) {
			Log.e("PAV ", "error in clone : " + e.getMessage());
			return null;
		}
	}

	/**
	 * getID and setID read and write mIdPav.
	 */
	public int getID() {
		return mIdPav;
	}

	public void setID(int mIdPav) {
		this.mIdPav = mIdPav;
	}

	public int getIDParent() {
		return mIDParent;
	}

	public void setIDParent(int mIDParent) {
		this.mIDParent = mIDParent;
	}

	public int getZoneID() {
		return mZoneID;
	}

	public void setZoneID(int mZoneID) {
		this.mZoneID = mZoneID;
	}

	public String getReference() {
		return mReference;
	}

	public void setReference(String mReference) {
		this.mReference = mReference;
	}

	public double getCap() {
		return mCap;
	}

	public void setCap(double mCap) {
		this.mCap = mCap;
	}

	public String getLibelle() {
		return mLibelle;
	}

	public void setLibelle(String libelle) {
		this.mLibelle = libelle;
	}

}
