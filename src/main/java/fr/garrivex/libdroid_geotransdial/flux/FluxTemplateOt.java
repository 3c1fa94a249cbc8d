/*
 * Maps one "TemplateOt" XML element, a single step inside a mission template, onto plain fields
 * with Simple XML. FluxTemplateOts collects these from the inline children of its "TemplatesOt"
 * element, and FluxTemplateMission exposes them through getLstTemplateOt. The class only stores
 * values; it does no validation, conversion or ordering.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "TemplateOt", strict = false)
public class FluxTemplateOt {
	/**
	 * All seventeen attributes are required, so an element missing any one of them makes the whole
	 * read fail instead of yielding defaults; a remark attribute must be present even when its
	 * text is empty.
	 */
	@Attribute(name = "Id")
	private int mId;
	/**
	 * Ordre is only stored here; nothing in this class sorts steps by it.
	 */
	@Attribute(name = "Ordre")
	private int mOrdre;
	@Attribute(name = "Nom")
	private String mNom;
	@Attribute(name = "IdTypeOt")
	private int mIdTypeOt;
	@Attribute(name = "IdContact")
	private int mIdContact;
	@Attribute(name = "IdZone")
	private int mIdZone;
	/**
	 * Heure is kept as raw text, so parsing it into a time is left to callers.
	 */
	@Attribute(name = "Heure")
	private String mHeure;
	@Attribute(name = "Remarques")
	private String mRemarques;
	@Attribute(name = "IdLocalite")
	private int mIdLocalite;
	@Attribute(name = "AdresseLocalite")
	private String mAddress;
	@Attribute(name = "VilleLocalite")
	private String mCity;
	/**
	 * The postal code is a String, which keeps leading zeros, as in 01000, that an int field would
	 * lose.
	 */
	@Attribute(name = "CodePostalLocalite")
	private String mPostalCode;
	/**
	 * Longitude and latitude are parsed as doubles from the map-matched attributes; text that is
	 * not a number fails the read.
	 */
	@Attribute(name = "LonMapmatch")
	private double mLon;
	@Attribute(name = "LatMapmatch")
	private double mLat;
	@Attribute(name = "IdObjet")
	private int mIdObjet;
	@Attribute(name = "NomObjet")
	private String mNomObjet;
	@Attribute(name = "DescriptionObjet")
	private String mDescriptionObjet;

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getOrdre() {
		return mOrdre;
	}

	public void setOrdre(int mOrdre) {
		this.mOrdre = mOrdre;
	}

	public String getNom() {
		return mNom;
	}

	public void setNom(String mNom) {
		this.mNom = mNom;
	}

	public int getIdTypeOt() {
		return mIdTypeOt;
	}

	public void setIdTypeOt(int mIdTypeOt) {
		this.mIdTypeOt = mIdTypeOt;
	}

	public int getIdContact() {
		return mIdContact;
	}

	public void setIdContact(int mIdContact) {
		this.mIdContact = mIdContact;
	}

	public int getIdZone() {
		return mIdZone;
	}

	public void setIdZone(int mIdZone) {
		this.mIdZone = mIdZone;
	}

	public String getHeure() {
		return mHeure;
	}

	public void setHeure(String mHeure) {
		this.mHeure = mHeure;
	}

	public String getRemarques() {
		return mRemarques;
	}

	public void setRemarques(String mRemarques) {
		this.mRemarques = mRemarques;
	}

	public int getIdLocalite() {
		return mIdLocalite;
	}

	public void setIdLocalite(int mIdLocalite) {
		this.mIdLocalite = mIdLocalite;
	}

	public double getLon() {
		return mLon;
	}

	public void setLon(double mLon) {
		this.mLon = mLon;
	}

	public double getLat() {
		return mLat;
	}

	public void setLat(double mLat) {
		this.mLat = mLat;
	}

	public int getIdObjet() {
		return mIdObjet;
	}

	public void setIdObjet(int mIdObjet) {
		this.mIdObjet = mIdObjet;
	}

	public String getNomObjet() {
		return mNomObjet;
	}

	public void setNomObjet(String mNomObjet) {
		this.mNomObjet = mNomObjet;
	}

	public String getDescriptionObjet() {
		return mDescriptionObjet;
	}

	public void setDescriptionObjet(String mDescriptionObjet) {
		this.mDescriptionObjet = mDescriptionObjet;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public String getPostalCode() {
		return mPostalCode;
	}

	public void setPostalCode(String mPostalCode) {
		this.mPostalCode = mPostalCode;
	}
}
