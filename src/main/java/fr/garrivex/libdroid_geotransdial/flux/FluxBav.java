package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One container point of a LesBAV list; coordinates are scaled by 100000.
 */
@Root(name = "bav", strict = false)
@Getter @Setter
public class FluxBav {

    @Attribute(name = "id", required = false)
    private int idBav;
    @Attribute(name = "oid", required = false)
    private int idObjet;
    @Attribute(name = "lib", required = false)
    private String nom = "";
    @Attribute(name = "tcid", required = false)
    private String idTypeContenant = "";
    @Attribute(name = "mid", required = false)
    private String idMatiere = "";
    @Attribute(name = "rfid", required = false)
    private String numRFID = "";
    @Attribute(name = "cab", required = false)
    private String numCAB = "";
    @Attribute(name = "la", required = false)
    private int lat;
    @Attribute(name = "lo", required = false)
    private int lon;
    @Attribute(name = "lamm", required = false)
    private int latMapmatche;
    @Attribute(name = "lomm", required = false)
    private int lonMapmatche;
    @Attribute(name = "cap", required = false)
    private String cap = "";
    @Attribute(name = "cid", required = false)
    private String idClient = "";
    @Attribute(name = "info", required = false)
    private String infoComplementaire = "";
    @Attribute(name = "num", required = false)
    private String numRue = "";
    @Attribute(name = "adr", required = false)
    private String adresse = "";
    @Attribute(name = "cp", required = false)
    private String codePostal = "";
    @Attribute(name = "ville", required = false)
    private String ville = "";
    @Attribute(name = "actif", required = false)
    private String actif = "";
    @Attribute(name = "dhdc", required = false)
    private String dateDerniereCollecte = null;
}
