/*
 * Holds one complement value read from the server's XML. The complement code may arrive under
 * either the CodeComplement or the ComplementCode attribute, and both layouts map to the same
 * object.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "ComplementMissionInitvaleur", strict = false)
public class FluxComplementMissionInitValeur {

    @Attribute(name = "CodeComplement", required = false)
    private String mCodeComplement;

    @Attribute(name = "ComplementCode", required = false)
    private String mComplementCode;

    /**
     * IdComplement and Valeur keep the default required = true, so an element missing either one
     * fails to deserialize.
     */
    @Attribute(name = "IdComplement")
    private String mIdComplement;

    @Attribute(name = "Valeur")
    private String mValeur;

    /**
     * Prefers CodeComplement when it is non-null and non-empty; for example, CodeComplement=""
     * with ComplementCode="A1" returns "A1".
     */
    public String getComplementCode() {
        //Compatibilité des 2 fichiers différents renvoyés par le serveur
        if (mCodeComplement != null && !mCodeComplement.equals("")) return mCodeComplement;
        else return mComplementCode;
    }

    public String getIdComplement() {
        return mIdComplement;
    }

    public void setComplementCode(String complementCode) {
        // Writes both fields, so getComplementCode returns this value whichever branch it takes.
        mCodeComplement = mComplementCode = complementCode;
    }

    public String getValeur() {
        return mValeur;
    }

    public void setValeur(String valeur) {
        mValeur = valeur;
    }

    public String getCodeComplement() {
        return mCodeComplement;
    }

    public void setCodeComplement(String codeComplement){
        mCodeComplement=codeComplement;

    }
}
