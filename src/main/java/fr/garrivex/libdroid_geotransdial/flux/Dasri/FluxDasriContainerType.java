/*
 * Maps one type XML element to a Simple XML object with plain getters and setters. id, lib, reutil
 * and code are required, so parsing fails if any of them is missing, and the rest are optional.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "type", strict = false)
public class FluxDasriContainerType {

	@Attribute(name = "id")
	private int mId;
	@Attribute(name = "lib")
	private String mLibelle;
	/**
	 * ulib is optional and stays null when it is absent.
	 */
	@Attribute(name = "ulib", required = false)
	private String mUlibelle;
	/**
	 * reutil is read as an int, not a boolean, and its getter returns the number unchanged.
	 */
	@Attribute(name = "reutil")
	private int mReutilisable;
	@Attribute(name = "code")
	private String mCode;
	/**
	 * tare, vol, ht and lrg are kept as raw strings with no numeric parsing, and each is null when
	 * absent.
	 */
	@Attribute(name = "tare", required = false)
	private String mTare;
	@Attribute(name = "vol", required = false)
	private String mVolume;
	@Attribute(name = "ht", required = false)
	private String mHauteur;
	@Attribute(name = "lrg", required = false)
	private String mLargeur;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmLibelle() {
		return mLibelle;
	}

	public void setmLibelle(String mLibelle) {
		this.mLibelle = mLibelle;
	}

	public String getmUlibelle() {
		return mUlibelle;
	}

	public void setmUlibelle(String mUlibelle) {
		this.mUlibelle = mUlibelle;
	}

	public int getmReutilisable() {
		return mReutilisable;
	}

	public void setmReutilisable(int mReutilisable) {
		this.mReutilisable = mReutilisable;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getmTare() {
		return mTare;
	}

	public void setmTare(String mTare) {
		this.mTare = mTare;
	}

	public String getmVolume() {
		return mVolume;
	}

	public void setmVolume(String mVolume) {
		this.mVolume = mVolume;
	}

	public String getmHauteur() {
		return mHauteur;
	}

	public void setmHauteur(String mHauteur) {
		this.mHauteur = mHauteur;
	}

	public String getmLargeur() {
		return mLargeur;
	}

	public void setmLargeur(String mLargeur) {
		this.mLargeur = mLargeur;
	}

}
