package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One event of the evenements.php list.
 */
@Root(name = "Evenement", strict = false)
@Getter @Setter
public class RefEvenement {

    @Attribute(name = "Code", required = false)
    private String code = "";
    @Attribute(name = "Libelle", required = false)
    private String libelle = "";
    @Attribute(name = "Type", required = false)
    private String type = "0";
}
