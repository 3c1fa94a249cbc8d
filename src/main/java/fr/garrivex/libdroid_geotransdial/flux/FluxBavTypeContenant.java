/*
 * Describes one container type element: id, label, volume, weight, height and width are required,
 * while delta, fab, pos and tpid are optional.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "type", strict = false)
public class FluxBavTypeContenant {

	@Attribute(name = "id")
	private int mId;

	@Attribute(name = "lib")
	private String mLibelle;

	/**
	 * Volume, weight and dimensions are doubles parsed from attribute text, so a non-numeric value
	 * makes the whole element fail.
	 */
	@Attribute(name = "vol")
	private double mVolume;

	@Attribute(name = "pds")
	private double mPoids;

	@Attribute(name = "ht")
	private double mHauteur;

	@Attribute(name = "lrg")
	private double mLargeur;

	/**
	 * An absent dlt leaves 0.0.
	 */
	@Attribute(name = "dlt", required = false)
	private double mDelta;

	@Attribute(empty = "", name = "fab", required = false)
	private String mFabriquant;

	@Attribute(empty = "", name = "pos", required = false)
	private String mPosition;

	/**
	 * tpid is kept as a string while FluxBavTypePrehension reads its id as an int, so comparing
	 * the two needs a conversion.
	 */
	@Attribute(empty = "", name = "tpid", required = false)
	private String mIdTypePrehension;

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public String getLibelle() {
		return mLibelle;
	}

	public void setLibelle(String mLibelle) {
		this.mLibelle = mLibelle;
	}

	public double getVolume() {
		return mVolume;
	}

	public void setVolume(double mVolume) {
		this.mVolume = mVolume;
	}

	public double getPoids() {
		return mPoids;
	}

	public void setPoids(double mPoids) {
		this.mPoids = mPoids;
	}

	public double getHauteur() {
		return mHauteur;
	}

	public void setHauteur(double mHauteur) {
		this.mHauteur = mHauteur;
	}

	public double getLargeur() {
		return mLargeur;
	}

	public void setLargeur(double mLargeur) {
		this.mLargeur = mLargeur;
	}

	public double getDelta() {
		return mDelta;
	}

	public void setDelta(double mDelta) {
		this.mDelta = mDelta;
	}

	public String getFabriquant() {
		return mFabriquant;
	}

	public void setFabriquant(String mFabriquant) {
		this.mFabriquant = mFabriquant;
	}

	public String getPosition() {
		return mPosition;
	}

	public void setPosition(String mPosition) {
		this.mPosition = mPosition;
	}

	public String getIdTypePrehension() {
		return mIdTypePrehension;
	}

	/**
	 * Sets the value returned by getIdTypePrehension.
	 */
	public void setIdTypeCrochet(String mIdTypePrehension) {
		this.mIdTypePrehension = mIdTypePrehension;
	}

}
