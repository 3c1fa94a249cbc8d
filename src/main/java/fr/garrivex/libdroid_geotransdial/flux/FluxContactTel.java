package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One phone-book entry of a REPERTOIRE list.
 */
@Root(name = "tel", strict = false)
@Getter @Setter
public class FluxContactTel {

    @Attribute(name = "id", required = false)
    private int id;
    @Attribute(name = "nom", required = false)
    private String nom = "";
    @Attribute(name = "tel", required = false)
    private String tel = "";
}
