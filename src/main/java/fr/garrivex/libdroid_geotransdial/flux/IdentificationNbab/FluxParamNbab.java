/*
 * Lombok bean for a ParamNbab XML element read by Simple XML: num and dh are required, nom and
 * desc optional, and SubParam children become FluxSubParam items.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Data
@Root(name = "ParamNbab", strict = false)
public class FluxParamNbab {

    @Attribute(name = "num")
    private String num;

    @Attribute(name = "nom", required = false)
    private String name;

    @Attribute(name = "desc", required = false)
    private String desc;

    @Attribute(name = "size", empty = "0")
    private int size;

    @Attribute(name = "dh")
    private String dh;

    /**
     * Inline and optional, so SubParam elements appear directly under ParamNbab and their absence
     * leaves this null.
     */
    @ElementList(name = "SubParam", inline = true, required = false)
    private List<FluxSubParam> subParams;


}
