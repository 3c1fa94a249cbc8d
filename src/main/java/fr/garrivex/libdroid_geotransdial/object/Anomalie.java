/*
 * Holds one declared anomaly record: vehicle, address, position, event sub-types, comments, media
 * file names, badge tags and container flags. Each constructor fills a different subset: the
 * FluxDeclaredEvent one copies a received event, and the others build mLocalCode from an IMEI, ids
 * and the current time. Everything else starts at the defaults below and is filled through the
 * setters. setPathToFolder also creates its folder on disk, and two string helpers flatten the
 * picture list and the usager id for output.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxDeclaredEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Anomalie implements Serializable, Cloneable {

    /**
     * Numeric ids start at -1 as their unset value, which getIdUsagerStringVersion treats as
     * absent for the usager id, while text fields start as "" rather than null.
     */
    private int mID = -1;
    private int mIDVehicle = -1;
    private String mVehicleName=""; // nom du véhicule

    private String mLocalCode = "";
    private String mCodeAnoClient = "";

    private String mNumAddress = "";
    private String mAddress = "";
    private String mCP = "";
    private String mCity = "";
    private String mCountry = "";
    /**
     * Each entry is one event sub-type; the FluxDeclaredEvent constructor replaces this list with
     * a one-element list.
     */
    private ArrayList<Evenement> mLstSubType = new ArrayList<>();
    private double mLat = 0;
    private double mLon = 0;
    private String mCommentUsager = "";
    private String mUsagerVocalMemoName = "";
    private String mSignatureName = "";
    private String mBagdeNFCTag = "";
    private String mBagdeBarCodeTag = "";
    private long mIdUsager = -1;
    private String mVehiImmat = "";
    private String mCommentUser = "";
    private String mUserVocalMemoName = "";
    private String mPathToFolder = "";
    private ArrayList<String> mLstPicturesNames = new ArrayList<>();
    private String mLocalRef = "";
    private String mImei = "";
    private String mIdClient = "";
    private String mDate = "";
    private String mType = "";

    private boolean mIsAnoContenant = false;
    private boolean mIsAnoTournee = false;

    private boolean mTravailRealise = false;
    private String mTravailRealiseValue = "";
    private String mTypeActivite = "";
    private String mNameActivite = "";
    private String mTagContenant = "";
    /**
     * Kept as a string, with "-1" as its unset value, unlike the int ids above.
     */
    private String mCoteContenant = "-1";
    private boolean isSend = false;

    public String getCodeAnoClient() {
        return mCodeAnoClient;
    }

    public void setCodeAnoClient(String mCodeAnoClient) {
        this.mCodeAnoClient = mCodeAnoClient;
    }

    public Anomalie()
    {
    }

    /**
     * Copies the event's fields one by one, leaving postcode, country, usager data and pictures at
     * their defaults; the event's code, type and category name become the single Evenement in
     * mLstSubType.
     */
    public Anomalie(FluxDeclaredEvent ev)
    {
        setID(ev.getId());
        setIDVehicle(ev.getIdVehicle());
        mVehicleName=ev.getVehicleName();
        mDate = ev.getDateHeure();
        mLat = ev.getLat();
        mLon = ev.getLon();
        mNumAddress = ev.getCodeStreet();
        mAddress = ev.getAddress();
        mCity = ev.getCity();
        mCommentUser = ev.getComment();

        Evenement sType = new Evenement();
        sType.setCode(ev.getCode());
        sType.setType(ev.getType());
        sType.setCatName(ev.getCatName());
        mLstSubType = new ArrayList<>();
        mLstSubType.add(sType);
    }

    public Anomalie(String localCode)
    {
        mLocalCode=localCode;
    }

    public Anomalie(String imei, long objetid, long vehiculeid, long userid)
    {
        // Concatenation runs left to right from the String imei, so the numbers are appended as
        // text, not summed: imei "35" with ids 4, 5 and 6 gives "35456" followed by the
        // milliseconds of new Date().getTime(), so codes built from the same ids at different
        // times differ.
        mLocalCode = imei + objetid + vehiculeid + userid + + new Date().getTime();
        mImei=imei;
    }

    public Anomalie(String imei, String idClient)
    {
        // Same scheme without numeric ids: imei "35" and idClient "C1" give "35C1" followed by the
        // current time in milliseconds.
        mLocalCode = imei + idClient + new Date().getTime();
        mImei=imei;
        mIdClient=idClient;
    }

    public String getLocalCode() {
        return mLocalCode;
    }

    public void setLocalCode(String mLocalCode) {
        this.mLocalCode = mLocalCode;
    }

    public String getNumAddress() {
        return mNumAddress;
    }

    public void setNumAddress(String mAddress) {
        this.mNumAddress = mAddress;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mVoie) {
        this.mAddress = mVoie;
    }

    public String getCP() {
        return mCP;
    }

    public void setCP(String mCP) {
        this.mCP = mCP;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public ArrayList<Evenement> getLstSubType() {
        return mLstSubType;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up in this object.
     */
    public void setLstSubType(ArrayList<Evenement> mLstSubType) {
        this.mLstSubType = mLstSubType;
    }

    /**
     * Copies the array into a fresh list, so later writes to the array do not affect this object;
     * a null array makes the loop throw.
     */
    public void setLstSubType(Evenement[] arrst) {
        ArrayList<Evenement> arrl = new ArrayList<>();
        for(Evenement st : arrst)
            arrl.add(st);
        setLstSubType(arrl);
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

    public String getCommentUsager() {
        return mCommentUsager;
    }

    public void setCommentUsager(String mCommentUsager) {
        this.mCommentUsager = mCommentUsager;
    }

    public String getUsagerVocalMemoName() {
        return mUsagerVocalMemoName;
    }

    public void setUsagerVocalMemoName(String mUsagerVocalMemoName) {
        this.mUsagerVocalMemoName = mUsagerVocalMemoName;
    }

    public String getSignatureName() {
        return mSignatureName;
    }

    public void setSignatureName(String mSignatureName) {
        this.mSignatureName = mSignatureName;
    }

    public String getBagdeNFCTag() {
        return mBagdeNFCTag;
    }

    public void setBagdeNFCTag(String mBagdeNFC) {
        this.mBagdeNFCTag = mBagdeNFC;
    }

    public String getVehiImmat() {
        return mVehiImmat;
    }

    public void setVehiImmat(String mVehiImmat) {
        this.mVehiImmat = mVehiImmat;
    }

    public String getCommentUser() {
        return mCommentUser;
    }

    public void setCommentUser(String mCommentUser) {
        this.mCommentUser = mCommentUser;
    }

    public String getUserVocalMemoName() {
        return mUserVocalMemoName;
    }

    public void setUserVocalMemoName(String mUserVocalMemoName) {
        this.mUserVocalMemoName = mUserVocalMemoName;
    }

    public String getPathToFolder() {
        return mPathToFolder;
    }

    /**
     * Besides storing the path, creates the folder and any missing parent folders when it does not
     * exist yet, on every call.
     */
    public void setPathToFolder(String mPathToFolder) {
        this.mPathToFolder = mPathToFolder;

        File f = new File(this.mPathToFolder);
        if(!f.exists())
            f.mkdirs();
    }

    public ArrayList<String> getLstPicturesNames() {
        return mLstPicturesNames;
    }

    /**
     * Appends ";" after every name, the last one included: ["a.jpg", "b.jpg"] gives
     * "a.jpg;b.jpg;", and an empty list gives "".
     */
    public String getStrLstPicturesNames() {
        String ans="";
        for(int i=0; i<mLstPicturesNames.size(); i++)
            ans += mLstPicturesNames.get(i) + ";";
        return ans;
    }

    public void setLstPicturesNames(ArrayList<String> mLstPicturesNames) {
        this.mLstPicturesNames = mLstPicturesNames;
    }

    public String getBagdeBarCodeTag() {
        return mBagdeBarCodeTag;
    }

    public void setBagdeBarCodeTag(String mBadgeBarCodeTag) {
        this.mBagdeBarCodeTag = mBadgeBarCodeTag;
    }

    public long getIdUsager() {
        return mIdUsager;
    }

    /**
     * Returns "" for any id of 0 or below, including the default -1, and the decimal digits
     * otherwise, so 42 gives "42".
     */
    public String getIdUsagerStringVersion() {
        String ans="";
        if(mIdUsager>0)
            ans += mIdUsager;
        return ans;
    }

    public void setIdUsager(long mIdUsager) {
        this.mIdUsager = mIdUsager;
    }

    public String getDate() {
        return mDate;
    }

    public String getImei() {
        return mImei;
    }

    public void setDate(String mDate)
    {
        this.mDate = mDate;
    }

    /**
     * Replaces any date set earlier or copied from an event with the text LibUtils.getStringDate
     * builds for this pattern.
     */
    public void generateDate() {
        this.mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
    }

    public String getIdClient() {
        return mIdClient;
    }

    public void setIdClient(String idClient) {
        this.mIdClient = idClient;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public int getID() {
        return mID;
    }

    public void setID(int mID) {
        this.mID = mID;
    }

    public String getLocalRef() {
        return mLocalRef;
    }

    public void setLocalRef(String mLocalRef) {
        this.mLocalRef = mLocalRef;
    }

    public boolean isAnoContenant() {
        return mIsAnoContenant;
    }

    public void setIsAnoContenant(boolean isAnoContenant) {
        mIsAnoContenant = isAnoContenant;
    }

    public boolean isAnoTournee() {
        return mIsAnoTournee;
    }

    public void setIsAnoTournee(boolean isAnoTournee) {
        mIsAnoTournee = isAnoTournee;
    }

    public boolean isTravailRealise() {
        return mTravailRealise;
    }

    public void setTravailRealise(boolean travailRealise) {
        mTravailRealise = travailRealise;
    }

    public String getTravailRealiseValue() {
        return mTravailRealiseValue;
    }

    public void setTravailRealiseValue(String travailRealiseValue) {
        mTravailRealiseValue = travailRealiseValue;
    }

    public String getTypeActivite() {
        return mTypeActivite;
    }

    public void setTypeActivite(String typeActivite) {
        mTypeActivite = typeActivite;
    }

    public String getNameActivite() {
        return mNameActivite;
    }

    public void setNameActivite(String nameActivite) {
        mNameActivite = nameActivite;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * The sending flag starts false and changes only through this setter.
     */
    public void setIsSend(boolean sended) {
        isSend = sended;
    }


    public String getTagContenant() {
        return mTagContenant;
    }

    public void setTagContenant(String tagContenant) {
        mTagContenant = tagContenant;
    }

    public String getCoteContenant() {
        return mCoteContenant;
    }

    public void setCoteContenant(String coteContenant) {
        this.mCoteContenant = coteContenant;
    }

    public int getIDVehicle() {
        return mIDVehicle;
    }

    public void setIDVehicle(int ID) {
        mIDVehicle = ID;
    }
}
