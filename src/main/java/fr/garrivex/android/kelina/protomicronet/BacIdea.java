/*
 * Holds one record of string and integer values plus a second set of the same kind whose names end
 * in Ign, with a 16-bit field mIbp that bp1 to bp16 and StBp read bit by bit, and an error code
 * that stError maps to text. The constructor starts every string as empty and every number as
 * zero, so getters never return null unless a setter stores null. reset clears only mCompteur; the
 * Ign values change only through their own get and set methods.
 */
package fr.garrivex.android.kelina.protomicronet;

public class BacIdea {

    /**
     * The Ign fields match the main ones one to one and use getX/setX names, while the main fields
     * use bare getter names such as Tag() beside setTag; no method copies between the two sets.
     */
    private int mIbpIgn;
    private int mCompteur;
    private int mCompteurIgn;
    private boolean mTheLast;
    private String mPoidsIgn;
    private String mDateIgn;
    private String mHeureIgn;

    private String mTag;
    private int mError;
    private String mPoids;
    private String mDate;
    private String mHeure;
    private int mIbp;

    private String mTagIgn;
    private int mErrorIgn;


    public BacIdea() {
        mTag = "";
        mError = 0;
        mPoids = "";
        mDate = "";
        mHeure = "";
        mIbp = 0;
        mCompteur = 0;
        mTheLast = false;

        mTagIgn = "";
        mErrorIgn = 0;
        mPoidsIgn = "";
        mDateIgn = "";
        mHeureIgn = "";
        mIbpIgn = 0;
        mCompteurIgn = 0;

    }

    public String Tag() {
        return mTag;
    }

    public void setTag(String value) {
        mTag = value;
    }

    public int Error() {
        return mError;
    }

    public void setError(int value) {
        mError = value;
    }

    public String Poids() {
        return mPoids;
    }

    public void setPoids(String value) {
        mPoids = value;
    }

    public String Date() {
        return mDate;
    }

    public void setDate(String value) {
        mDate = value;
    }

    public String Heure() {
        return mHeure;
    }

    public void setHeure(String value) {
        mHeure = value;
    }

    public int Ibp() {
        return mIbp;
    }

    public void setIbp(int value) {
        mIbp = value;
    }

    public String StBp() {
        return getStBp();
    }

    public boolean TheLast() {
        return mTheLast;
    }

    public void setTheLast(boolean value) {
        mTheLast = value;
    }

    public int Compteur() {
        return mCompteur;
    }

    public void setCompteur(int value) {
        mCompteur = value;
    }


    public String stError() {
        return getstError();
    }

    /**
     * bp1 tests bit 0 of mIbp and each following bpN tests the next bit up, so mIbp = 5 makes bp1
     * and bp3 true and every other bpN false.
     */
    public boolean bp1() {

        return ((mIbp & 0x0001) == 0x0001);

    }

    public boolean bp2() {

        return ((mIbp & 0x0002) == 0x0002);

    }

    public boolean bp3() {

        return ((mIbp & 0x0004) == 0x0004);

    }

    public boolean bp4() {

        return ((mIbp & 0x0008) == 0x0008);

    }

    public boolean bp5() {

        return ((mIbp & 0x0010) == 0x0010);

    }

    public boolean bp6() {

        return ((mIbp & 0x0020) == 0x0020);

    }

    public boolean bp7() {

        return ((mIbp & 0x0040) == 0x0040);

    }

    public boolean bp8() {

        return ((mIbp & 0x0080) == 0x0080);

    }

    public boolean bp9() {

        return ((mIbp & 0x0100) == 0x0100);

    }

    public boolean bp10() {

        return ((mIbp & 0x0200) == 0x0200);

    }

    public boolean bp11() {

        return ((mIbp & 0x0400) == 0x0400);

    }

    public boolean bp12() {

        return ((mIbp & 0x0800) == 0x0800);

    }

    public boolean bp13() {

        return ((mIbp & 0x1000) == 0x1000);

    }

    public boolean bp14() {

        return ((mIbp & 0x2000) == 0x2000);

    }

    public boolean bp15() {

        return ((mIbp & 0x4000) == 0x4000);

    }

    /**
     * bp16 stops at bit 15 (0x8000); any bit above it in mIbp is ignored by all the bp methods and
     * by StBp.
     */
    public boolean bp16() {

        return ((mIbp & 0x8000) == 0x8000);

    }

    /**
     * Zeroes mCompteur alone; mCompteurIgn, mIbp, mError and the strings keep their values.
     */
    public void reset() {
        mCompteur = 0;
    }

    private String getStBp() {

        String sRet = "";
        // (int)Math.pow(2, i) is exactly 1 << i for i from 0 to 15, so the loop emits one "1 " or
        // "0 " per bit, lowest bit first; mIbp = 5 gives "1 0 1 0 " followed by twelve more "0 ",
        // 32 characters ending in a space.
        for (int i = 0; i <= 15; i++) {
            if ((mIbp & (int)Math.pow(2, i)) == (int)Math.pow(2, i))
                sRet += "1 ";
            else
                sRet += "0 ";
        }
        return sRet;

    }

    /**
     * Only codes 3001, 3003 and 3005 map to text; any other value of mError, zero included, yields
     * an empty string.
     */
    private String getstError() {
        String sRet = "";
        switch (mError) {
            case 3001:
                sRet = "Bac en liste noire";
                break;
            case 3003:
                sRet = "Bac en liste noire non levé";
                break;
            case 3005:
                sRet = "Bac sans puce non levé";
                break;
            default:
                break;
        }
        return sRet;
    }

    public String getTagIgn() {
        return mTagIgn;
    }

    public void setTagIgn(String value) {
        mTagIgn = value;
    }

    public int getErrorIgn() {
        return mErrorIgn;
    }

    public void setErrorIgn(int value) {
        mErrorIgn = value;
    }

    public String getPoidsIgn() {
        return mPoidsIgn;
    }

    public void setPoidsIgn(String value) {
        mPoidsIgn = value;
    }

    public String getDateIgn() {
        return mDateIgn;
    }

    public void setDateIgn(String value) {
        mDateIgn = value;
    }

    public String getHeureIgn() {
        return mHeureIgn;
    }

    public void setHeureIgn(String value) {
        mHeureIgn = value;
    }

    public int getIbpIgn() {
        return mIbpIgn;
    }

    public void setIbpIgn(int value) {
        mIbpIgn = value;
    }

    public int getCompteurIgn() {
        return mCompteurIgn;
    }

    public void setCompteurIgn(int value) {
        mCompteurIgn = value;
    }}
