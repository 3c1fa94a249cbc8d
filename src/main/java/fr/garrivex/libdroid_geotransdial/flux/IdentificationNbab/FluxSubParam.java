/*
 * Lombok bean for one SubParam element read by Simple XML; every attribute is required, so a
 * missing one fails the read.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Data
@Root(name = "SubParam", strict = false)
public class FluxSubParam {

    @Attribute(name = "id")
    private String id;

    @Attribute(name = "lib")
    private String lib;

    @Attribute(name = "libintrn")
    private String libintrn;

    @Attribute(name = "groupe")
    private String groupe;

    /**
     * Declared int, so ordre, like bsize, must parse as an integer or deserialization fails.
     */
    @Attribute(name = "ordre")
    private int ordre;

    @Attribute(name = "form")
    private String form;

    @Attribute(name = "bsize")
    private int bsize;

    @Attribute(name = "dh")
    private String dh;

    @Attribute(name = "json")
    private String json;



}
