/*
 * Collects the Groupe children placed directly under a Groupes element into FluxGroupe objects;
 * Lombok generates the accessors.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Groupes", strict = false)
@Data
public class FluxGroupes {
    //la liste des groupes
    @ElementList(inline = true, name = "Groupe")
    List<FluxGroupe> groupes;
}
