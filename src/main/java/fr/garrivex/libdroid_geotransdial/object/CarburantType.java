/*
 * Plain holder for a carburant type's ID, code and label, either empty with ID -1 and blank code
 * and label, or filled through the setters by the three-argument constructor. It implements
 * neither Serializable nor Cloneable, unlike the Bav classes beside it.
 */
package fr.garrivex.libdroid_geotransdial.object;

public class CarburantType
{
    /* VARIABLES */
    private int mCarburantID;
    private String mCode;
    private String mLibelle;

    /* METHODS */
    public CarburantType()
    {
        mCarburantID = -1;
        mCode ="";
        mLibelle = "";
    }

    public CarburantType(int mId, String mCode, String mLibelle)
    {
        setCarburantID(mId);
        setCode(mCode);
        setLibelle(mLibelle);
    }

    /* ACCESSEUR */
    public int getCarburantID() {
        return mCarburantID;
    }

    public void setCarburantID(int mCarburantID) {
        this.mCarburantID = mCarburantID;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setLibelle(String mLibelle) {
        this.mLibelle = mLibelle;
    }
}
