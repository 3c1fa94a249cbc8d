/*
 * Bean for one rf XML element, read by the Simple XML framework through its three attributes, with
 * unknown content ignored because strict is false.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "rf", strict = false)
public class FluxNbabRfidType {
    /**
     * All three attributes are optional, so any that are absent leave their field null rather than
     * failing the read.
     */
    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "v", required = false)
    private String codeV;

    @Attribute(name = "n", required = false)
    private String libelle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeV() {
        return codeV;
    }

    public void setCodeV(String codeV) {
        this.codeV = codeV;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

}
