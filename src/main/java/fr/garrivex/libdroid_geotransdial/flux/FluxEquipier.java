/*
 * Maps one crew member element in which Id, Nom, Matricule and Badge are required attributes,
 * while NumeroCarte, Fct, Site, Reference and code_rfid may be absent. Values pass in and out
 * unchanged, except the code_rfid value, whose getter replaces null with an empty string.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Chauffeur", strict = false)
public class FluxEquipier {

    @Attribute(name = "Id")
    private int mId;
    @Attribute(name = "Nom")
    private String mName;
    @Attribute(name = "Matricule")
    private String mMatricule;
    @Attribute(name = "NumeroCarte", required = false)
    private String mCardNumber;
    @Attribute(name = "Fct", required = false)
    private String mFonction;
    /**
     * Badge is required, so an element without it fails to read.
     */
    @Attribute(name = "Badge")
    private String mBadge;
    @Attribute(name = "Site", required = false)
    private String mSiteAffecte;

    @Attribute(name = "Reference", required = false)
    private String mReference;

    /**
     * When code_rfid is absent, nfcCode stays null until getNfcCode turns it into an empty string.
     */
    @Attribute(name = "code_rfid",required = false)
    private String nfcCode;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getMatricule() {
        return mMatricule;
    }

    public void setMatricule(String mMatricule) {
        this.mMatricule = mMatricule;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
    }

    public String getmFonction() {
        return mFonction;
    }

    public void setmFonction(String mFonction) {
        this.mFonction = mFonction;
    }

    public String getBadge() {
        return mBadge;
    }

    public void setBagde(String mBadge) {
        this.mBadge = mBadge;
    }

    public String getSiteAffecte() {
        return mSiteAffecte;
    }

    public String getNfcCode() {
        // The empty string is stored back into the field, so callers can compare the code without
        // a null check and later calls return the same value.
        if(nfcCode == null){
            nfcCode = "";
        }
        return nfcCode;
    }

    public void setNfcCode(String nfcCode) {
        this.nfcCode = nfcCode;
    }
}
