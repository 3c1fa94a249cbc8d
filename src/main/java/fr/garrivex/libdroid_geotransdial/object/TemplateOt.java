/*
 * Holds one template entry converted from a FluxTemplateOt. It keeps several ids, a time and
 * remarks as text, longitude and latitude, and a postal address. The constructor copies every
 * field straight from the flux with no conversion or validation. The rest of the class is plain
 * accessors.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxTemplateOt;

public class TemplateOt
{
    private int mId;
    /**
     * Copied from the flux as is; nothing in this class sorts entries by it or checks that it is
     * unique.
     */
    private int mOrdre;
    private String  mNom;
    private int mIdTypeOt;
    private int mIdContact;
    private int mIdZone;
    /**
     * Kept as raw text with no parsing in this class, so its format is whatever the flux supplies.
     */
    private String mHeure;
    private String mRemarques;
    private int mIdLocalite;
    /**
     * Longitude and latitude default to 0.0, but the constructor always replaces that default with
     * the flux values.
     */
    private double mLon;
    private double mLat;
    private int mIdObjet;
    private String  mNomObjet;
    private String  mDescriptionObjet;
    private String  mAddress;
    private String  mCity;
    /**
     * Stored as a String, so leading zeros in a postal code are kept where an int would drop them.
     */
    private String  mPostalCode;

    public TemplateOt (FluxTemplateOt afluxBaseObject)
    {
        // Defaults for every field; each one is replaced by the matching assignment in the next
        // block, so they only hold until the copy runs.
        this.mId                = -1;
        this.mOrdre             = -1;
        this.mNom               = "";
        this.mIdTypeOt          = -1;
        this.mIdContact         = -1;
        this.mIdZone            = -1;
        this.mHeure             = "";
        this.mRemarques         = "";
        this.mIdLocalite        = -1;
        this.mLon               = 0.0;
        this.mLat               = 0.0;
        this.mIdObjet           = -1;
        this.mNomObjet          = "";
        this.mDescriptionObjet  = "";
        this.mAddress           = "";
        this.mCity              = "";
        this.mPostalCode        = "";

        // Straight copy with no null handling: a null string from the flux replaces the
        // empty-string default, and an exception from any getter stops construction.
        this.mId                = afluxBaseObject.getId();
        this.mOrdre             = afluxBaseObject.getOrdre();
        this.mNom               = afluxBaseObject.getNom();
        this.mIdTypeOt          = afluxBaseObject.getIdTypeOt();
        this.mIdContact         = afluxBaseObject.getIdContact();
        this.mIdZone            = afluxBaseObject.getIdZone();
        this.mHeure             = afluxBaseObject.getHeure();
        this.mRemarques         = afluxBaseObject.getRemarques();
        this.mIdLocalite        = afluxBaseObject.getIdLocalite();
        this.mLon               = afluxBaseObject.getLon();
        this.mLat               = afluxBaseObject.getLat();
        this.mIdObjet           = afluxBaseObject.getIdObjet();
        this.mNomObjet          = afluxBaseObject.getNomObjet();
        this.mDescriptionObjet  = afluxBaseObject.getDescriptionObjet();
        this.mAddress           = afluxBaseObject.getAddress();
        this.mCity              = afluxBaseObject.getCity();
        this.mPostalCode        = afluxBaseObject.getPostalCode();
    }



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

    /**
     * No range check is done here or in setLon, so any double, NaN included, can be stored and
     * returned.
     */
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
