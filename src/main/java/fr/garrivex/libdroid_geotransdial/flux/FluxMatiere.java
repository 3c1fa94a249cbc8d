/*
 * Maps one Matiere XML element to a plain object through the Simple XML framework, with one
 * attribute per field and accessors that only copy values. Id, Libelle and Code are required, so
 * reading an element that lacks any of them fails.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name ="Matiere", strict = false)
public class FluxMatiere {
    @Attribute(name = "Id")
    private int mId;

    @Attribute(name = "Libelle")
    private String mLibelle;

    @Attribute(name = "Code")
    private String mCode;

    /**
     * Optional and kept as raw text with no parsing; it stays null when the attribute is absent.
     */
    @Attribute(name = "MasseVolumique", required = false)
    private String mMasseVolumique;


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

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMasseVolumique() {
        return mMasseVolumique;
    }

    public void setMasseVolumique(String mMasseVolumique) {
        this.mMasseVolumique = mMasseVolumique;
    }
}
