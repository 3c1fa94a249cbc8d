package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One blacklisted chip of a ListeNoire list.
 */
@Root(name = "Puce", strict = false)
@Getter @Setter
public class FluxNbabBlacklist {

    @Attribute(name = "id", required = false)
    private String id = "";
    @Attribute(name = "num", required = false)
    private String numMemoire = "";
    @Attribute(name = "tag", required = false)
    private String tag = "";
    @Attribute(name = "dh", required = false)
    private String date = "";
}
