package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One OT type of an OTTypes list.
 */
@Root(name = "OTType", strict = false)
@Getter @Setter
public class FluxTypeOT {

    @Attribute(name = "Id", required = false)
    private int id;
    @Attribute(name = "Nom", required = false)
    private String nom = "";
    @Attribute(name = "Code", required = false)
    private String code = "";
}
