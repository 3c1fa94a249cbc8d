/*
 * Maps one tc element whose id, v and n attributes give the camera type id, V code and label.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * All three attributes are optional and have no initial value, so any that is absent comes back as
 * null from its getter, unlike FluxMsgEvent, which uses defaults.
 */
@Root(name = "tc", strict = false)
@SuppressWarnings("ALL")
public class FluxNbabCamType {

    //Clé primaire du type de caméra
    @Attribute(name = "id", required = false)
    private String id;
    //Code V du type de caméra
    @Attribute(name = "v", required = false)
    private String codeV;
    //Libellé du type de caméra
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

    public void setCodeV(String valeur) {
        this.codeV = valeur;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
