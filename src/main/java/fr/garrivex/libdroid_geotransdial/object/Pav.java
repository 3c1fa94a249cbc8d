/*
 * Holds a geolocated point with its address parts, capacity, category, client and type ids,
 * external references and picture names. The FluxPav constructor converts scaled integer
 * coordinates to degrees and builds one full address string from the street number, street, postal
 * code and city. clone gives a shallow copy, so the picture name list is shared between original
 * and copy.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxPav;

import java.io.Serializable;
import java.util.ArrayList;

public class Pav implements Serializable, Cloneable {

	/**
	 * Id fields use -1 and String fields use an empty string until a constructor or setter fills
	 * them.
	 */
	private int						mID						= -1;
	private double					mLat					= 0;
	private double					mLon					= 0;
	private String					mNom					= "";
	private int						mIdMatiere				= -1;
	private int						mIdClient				= -1;
	private int						mIdTypeContenant		= -1;
	private int						mIdTypeCrochet			= -1;
	private String					mNumRue					= "";
	private String					mAdresse				= "";
	private String					mCodePostal				= "";
	private String					mVille					= "";
	private String					mAdresseComplete		= "";
	private int						mCap					= -1;
	private String					mInfoComplementaire		= "";
	private String					mReference				= "";
	private String					mNumRfid				= "";
	private String					mNumCAB					= "";
	private int						mIdPav					= -1;
	private ArrayList<String>		mLstPicturesNames		= new ArrayList<String>();

	private int						mIdOt					= -1;

	public Pav() {}

	/**
	 * Latitude and longitude are divided by 100000.0. A flux latitude of 4885000 becomes 48.85.
	 * Reference, RFID, CAB, hook type and mIdOt are not set here and keep their defaults.
	 */
	public Pav(FluxPav pav) {
		this.setID((int) pav.getId());
		this.setLat((pav.getLat()) / 100000.0);
		this.setLon((pav.getLon()) / 100000.0);
		this.setNom(pav.getNom());
		this.setCap(pav.getCap());
		this.setNumRue(pav.getNumRue());
		this.setAdresse(pav.getAdresse());
		this.setCodePostal(pav.getCodePostal());
		this.setVille(pav.getVille());
		// Joins the four parts with single spaces. getNumRue gives an empty string for a null
		// street number, so that case produces a leading space.
		this.setAdresseComplete(this.getNumRue() + ' '
			+ this.getAdresse() + ' ' + this.getCodePostal() + ' ' + this.getVille());
		this.setIdMatiere(pav.getIdCategorie());
		this.setIdTypeContenant(pav.getIdTypeContenant());
		this.setIdClient((int) pav.getIdClient());
		this.setInfoComplementaire(pav.getInfoComplementaire());
	}

	/**
	 * Object.clone copies fields one by one, so mLstPicturesNames is the same ArrayList in both
	 * objects. Any exception is logged under the tag "PAV " and null is returned.
	 */
	@Override
	public Pav clone() {
		try {
			return (Pav) super.clone();
		} catch (Exception e) {
			Log.e("PAV ", "error in clone : " + e.getMessage());
			return null;
		}
	}

	public int getID() {
		return mID;
	}

	public void setID(int mID) {
		this.mID = mID;
	}

	public double getLat() {
		return mLat;
	}

	public void setLat(double mLat) {
		this.mLat = mLat;
	}

	public double getLon() {
		return mLon;
	}

	public void setLon(double mLon) {
		this.mLon = mLon;
	}

	public String getNom() {
		return mNom;
	}

	public void setNom(String mNom) {
		this.mNom = mNom;
	}

	public int getIdOt() {
		return mIdOt;
	}

	public void setIdOt(int mIdOt) {
		this.mIdOt = mIdOt;
	}

	public int getIdMatiere() {
		return mIdMatiere;
	}

	public void setIdMatiere(int mIdMatiere) {
		this.mIdMatiere = mIdMatiere;
	}

	public String getAdresseComplete() {
		return mAdresseComplete;
	}

	public void setAdresseComplete(String mAdresseComplete) {
		this.mAdresseComplete = mAdresseComplete;
	}

	public String getNumRue() {
		// Returns an empty string instead of null, which the full-address concatenation in the
		// constructor depends on.
		return mNumRue != null ? mNumRue : "";
	}

	public void setNumRue(String mNumRue) {
		this.mNumRue = mNumRue;
	}

	public String getAdresse() {
		return mAdresse;
	}

	public void setAdresse(String mAdresse) {
		this.mAdresse = mAdresse;
	}

	public String getCodePostal() {
		return mCodePostal;
	}

	public void setCodePostal(String mCodePostal) {
		this.mCodePostal = mCodePostal;
	}

	public String getVille() {
		return mVille;
	}

	public void setVille(String mVille) {
		this.mVille = mVille;
	}

	public int getIdClient() {
		return mIdClient;
	}

	public void setIdClient(int mIdClient) {
		this.mIdClient = mIdClient;
	}

	public int getIdTypeContenant() {
		return mIdTypeContenant;
	}

	public void setIdTypeContenant(int mIdTypeContenant) {
		this.mIdTypeContenant = mIdTypeContenant;
	}

	public int getCap() {
		return mCap;
	}

	public void setCap(int mCap) {
		this.mCap = mCap;
	}

	public String getInfoComplementaire() {
		// Null is turned into an empty string here. The setter accepts null, and the flux value is
		// passed through as is.
		return mInfoComplementaire != null ? mInfoComplementaire : "";
	}

	public void setInfoComplementaire(String mInfoComplementaire) {
		this.mInfoComplementaire = mInfoComplementaire;
	}

	public ArrayList<String> getLstPicturesNames() {
		return mLstPicturesNames;
	}

	public void setLstPicturesNames(ArrayList<String> mLstPicturesNames) {
		this.mLstPicturesNames = mLstPicturesNames;
	}

	/**
	 * Adds ';' after every name, not only between names. For example, a.jpg and b.jpg give
	 * "a.jpg;b.jpg;", and an empty list gives "".
	 */
	public String getStrLstPicturesNames() {
		String lStrPicturesNames = "";

		for (int lCpt = 0; lCpt < mLstPicturesNames.size(); lCpt++)
			lStrPicturesNames += mLstPicturesNames.get(lCpt) + ";";

		return lStrPicturesNames;
	}

	public String getReference() {
		return mReference;
	}

	public void setReference(String mReference) {
		this.mReference = mReference;
	}

	public int getIdTypeCrochet() {
		return mIdTypeCrochet;
	}

	public void setIdTypeCrochet(int mIdTypeCrochet) {
		this.mIdTypeCrochet = mIdTypeCrochet;
	}

	public String getNumRfid() {
		return mNumRfid;
	}

	public void setNumRfid(String mNumRfid) {
		this.mNumRfid = mNumRfid;
	}

	public String getNumCAB() {
		return mNumCAB;
	}

	public void setNumCAB(String mNumCAB) {
		this.mNumCAB = mNumCAB;
	}

}
