/*
 * Lombok bean for a ParamNbabMenu element, holding an optional version and checksum plus two lists
 * read by Simple XML.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Data
@Root(name = "ParamNbabMenu", strict = false)
public class FluxParamNbabMenu {

    @Attribute(name = "ver", required = false)
    private String ver;

    @Attribute(name = "md5", required = false)
    private String md5;

    /**
     * Not inline: Groupe entries sit inside a Groupes wrapper element, which is required by
     * default.
     */
    @ElementList(entry = "Groupe", name = "Groupes")
    private List<FluxGroupe> groupes;

    @ElementList(name = "Firmware", inline = true)
    private List<FluxFirmware> firmwares;




}
