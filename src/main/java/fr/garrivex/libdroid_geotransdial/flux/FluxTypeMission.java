package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One mission type of a MissionTypes list.
 */
@Root(name = "MissionType", strict = false)
@Getter @Setter
public class FluxTypeMission {

    @Attribute(name = "Id", required = false)
    private int id;
    @Attribute(name = "Nom", required = false)
    private String nom = "";
    @Attribute(name = "Code", required = false)
    private String code = "";
}
