/*
 * Holds one Groupe XML element whose func attribute fills label; both id and func are required, so
 * parsing fails without them.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Groupe", strict = false)
@Data
public class FluxGroupe {
    //identifiant du groupe
    @Attribute(name = "id")
    private String id;
    //libellé du groupe
    @Attribute(name = "func")
    private String label;
}
