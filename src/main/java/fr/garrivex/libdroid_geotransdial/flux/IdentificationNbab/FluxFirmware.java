package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Firmware", strict = false)
@Data
public class FluxFirmware {

    //id du firmware
    @Attribute(name = "id")
    private String id;
    //version du firmware
    @Attribute(name = "version")
    private String version;
    //app du firmware
    @Attribute(name = "app")
    private String app;
    //release ou la bibliothèque de param a été générée
    @Attribute(name = "release")
    private int release;
    //date et heure
    @Attribute(name = "dh")
    private String dh;
    //liste des bloc de param
    @ElementList(inline = true, name = "ParamNbab")
    private List<FluxParamNbab> paramsNbab;
}
