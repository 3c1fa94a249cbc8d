/*
 * Maps one me element, using the single-letter attributes i, m, v and s for the id, M code, V code
 * and label; unknown attributes are ignored.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Every attribute is optional, so an entry without i keeps the id "-1", and one without m, v or s
 * keeps an empty string rather than null.
 */
@Root(name = "me", strict = false)
public class FluxMsgEvent {
    //Clé primaire du MessageEvent
    @Attribute(name = "i", required = false)
    private String id = "-1";
    //Code M de l'événement
    @Attribute(name = "m", required = false)
    private String codeM = "";
    //Code V de l'événement
    @Attribute(name = "v", required = false)
    private String codeV = "";
    //Libellé de l'événement
    @Attribute(name = "s", required = false)
    private String libelle = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeM() {
        return codeM;
    }

    public void setCodeM(String codeM) {
        this.codeM = codeM;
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
