package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One collection point of a LesPAV list; coordinates are scaled by 100000.
 */
@Root(name = "pav", strict = false)
@Getter @Setter
public class FluxPav {

    @Attribute(name = "id", required = false)
    private long id;
    @Attribute(name = "la", required = false)
    private int lat;
    @Attribute(name = "lo", required = false)
    private int lon;
    @Attribute(name = "lib", required = false)
    private String nom = "";
    @Attribute(name = "cap", required = false)
    private int cap;
    @Attribute(name = "num", required = false)
    private String numRue = "";
    @Attribute(name = "adr", required = false)
    private String adresse = "";
    @Attribute(name = "cp", required = false)
    private String codePostal = "";
    @Attribute(name = "ville", required = false)
    private String ville = "";
    @Attribute(name = "mid", required = false)
    private int idCategorie;
    @Attribute(name = "tcid", required = false)
    private int idTypeContenant;
    @Attribute(name = "cid", required = false)
    private long idClient;
    @Attribute(name = "info", required = false)
    private String infoComplementaire = "";
}
