/*
 * Holds one declared event read from XML by the Simple XML framework, with each field filled from
 * an attribute of the element and plain getters and setters that do no conversion or checking.
 * Every attribute mapping here uses the default required setting, so reading an element that lacks
 * any of them fails instead of leaving a default value. FluxDeclaredEvents gathers these objects
 * into its list.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Because strict is false, attributes or child elements not mapped below are ignored instead of
 * making the read fail.
 */
@Root(name = "Evenement", strict = false)
public class FluxDeclaredEvent {
    /**
     * Id and IdVehicule are read as ints, so text that is not a whole number makes the read fail.
     */
    @Attribute(name = "Id")
    private int mId;
    @Attribute(name = "IdVehicule")
    private int mIdVehicle;
    @Attribute(name = "NomVehicule")
    private String mVehicleName;
    @Attribute(name = "NomCategorie")
    private String mCatName;
    @Attribute(name = "Type")
    private String mType;
    @Attribute(name = "Code")
    private String mCode;
    /**
     * The date and time stay as the raw attribute text; nothing here parses or checks their
     * format, so callers must convert them.
     */
    @Attribute(name = "DateHeure")
    private String mDateHeure;
    /**
     * Latitude and longitude are parsed as doubles; text that is not a number makes the read fail.
     */
    @Attribute(name = "Latitude")
    private double mLat;
    @Attribute(name = "Longitude")
    private double mLon;
    @Attribute(name = "CodeRue")
    private String mCodeStreet;
    @Attribute(name = "Adresse")
    private String mAddress;
    @Attribute(name = "Commune")
    private String mCity;
    @Attribute(name = "Commentaire")
    private String mComment;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getIdVehicle() {
        return mIdVehicle;
    }

    public void setIdVehicle(int mIdVehicle) {
        this.mIdVehicle = mIdVehicle;
    }

    public String getVehicleName() {
        return mVehicleName;
    }

    public void setVehicleName(String mVehicleName) {
        this.mVehicleName = mVehicleName;
    }

    public String getCatName() {
        return mCatName;
    }

    public void setCatName(String mCatName) {
        this.mCatName = mCatName;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getDateHeure() {
        return mDateHeure;
    }

    public void setDateHeure(String mDateHeure) {
        this.mDateHeure = mDateHeure;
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

    public String getCodeStreet() {
        return mCodeStreet;
    }

    public void setCodeStreet(String mCodeStreet) {
        this.mCodeStreet = mCodeStreet;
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

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }
}
