package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Error answer of the interface server.
 */
@Root(name = "Error", strict = false)
@Getter @Setter
public class FluxError {

    @Attribute(name = "Code", required = false)
    private int code;
    @Attribute(name = "Message", required = false)
    private String message = "";
}
