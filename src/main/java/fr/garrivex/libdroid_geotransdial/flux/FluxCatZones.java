/*
 * Top level of the zone category tree: a CategoriesZones root whose direct CategorieZone children
 * are collected into one list. Each of those children may hold its own sub-categories.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CategoriesZones", strict = false)
public class FluxCatZones {

    @Attribute(name = "Version", required = false)
    private int version;
    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    /**
     * Begins empty, so a file with no categories yields an empty list. The setter stores whatever
     * list it is given, including null.
     */
    @ElementList(inline = true, name = "CategorieZone", required = false)
    private List<FluxCatZone> lZone = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxCatZone> getlZone() {
        return lZone;
    }

    public void setlZone(List<FluxCatZone> lZone) {
        this.lZone = lZone;
    }
}
