/*
 * Maps an NbabParamClone XML element onto a bean through the Simple XML framework, with Lombok's
 * @Data generating accessors, equals, hashCode and toString. strict = false ignores unknown
 * elements and attributes, but each declared attribute here is required, so a missing one fails
 * deserialization.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Data
@Root(name = "NbabParamClone", strict = false)
public class FluxNbabParamClone {

    /**
     * One entry per param element, which sits directly under the root because the list is inline;
     * an absent list leaves params null.
     */
    @Data
    @Root(name = "param", strict = false)
    public static class Param {

        @Attribute(name = "num")
        private String num;

        @Attribute(name = "val")
        private String val;

        @Attribute(name = "dh")
        private String dh;
    }

    //Root attributes
    @Attribute(name = "ver")
    private String version;

    @Attribute(name = "md5")
    private String md5;

    @Attribute(name = "from_v_id")
    private String vehicleId;

    @Attribute(name = "babver")
    private String babVersion;

    @Attribute(name = "babapp")
    private String babApp;

    //Root params
    @ElementList(entry = "param", inline = true, required = false)
    private List<Param> params;



}
