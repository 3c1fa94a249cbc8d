package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One client of a BavClients list.
 */
@Root(name = "clt", strict = false)
@Getter @Setter
public class FluxBavClient {

    @Attribute(name = "id", required = false)
    private int id;
    @Attribute(name = "nom", required = false)
    private String nom = "";
    @Attribute(name = "entreprise", required = false)
    private String entreprise = "";
    @Attribute(name = "tel", required = false)
    private String telephone = "";
    @Attribute(name = "email", required = false)
    private String email = "";
}
