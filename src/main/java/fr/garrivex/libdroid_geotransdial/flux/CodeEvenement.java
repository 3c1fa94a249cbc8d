package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One code of a dictionnaire: its name and, as text, its value.
 */
@Root(name = "code", strict = false)
@Getter @Setter
public class CodeEvenement {

    @Attribute(name = "name", required = false)
    private String name = "";
    @Text(required = false)
    private String value;
}
