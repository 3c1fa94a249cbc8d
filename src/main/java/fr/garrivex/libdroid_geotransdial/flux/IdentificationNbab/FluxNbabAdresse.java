package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One badge address of an ads list.
 */
@Root(name = "ad", strict = false)
@Getter @Setter
public class FluxNbabAdresse {

    @Attribute(name = "id", required = false)
    private int id;
    @Attribute(name = "label", required = false)
    private String label = "";
    @Attribute(name = "adr", required = false)
    private String adresse = "";
}
