/*
 * Pairs a complement code with its value for one ComplementOtInitvaleur element; both attributes
 * are required, so an element without either fails to deserialize.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "ComplementOtInitvaleur", strict = false)
public class FluxComplementOtInitValeur {

    /**
     * The XML attribute is CodeComplement, although the field and its accessors say
     * ComplementCode.
     */
    @Attribute(name = "CodeComplement")
    private String mComplementCode;

    @Attribute(name = "Valeur")
    private String mValeur;

    public String getComplementCode() {
        return mComplementCode;
    }

    public void setComplementCode(String complementCode) {
        mComplementCode = complementCode;
    }

    public String getValeur() {
        return mValeur;
    }

    public void setValeur(String valeur) {
        mValeur = valeur;
    }
}
