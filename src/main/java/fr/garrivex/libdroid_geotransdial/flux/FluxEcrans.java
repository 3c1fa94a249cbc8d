/*
 * Maps an Ecrans root whose inline Ecran children are read into a list of FluxEcran; the field has
 * no initial value, so getlEcran can return null.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Ecrans", strict = false)
public class FluxEcrans {

    @ElementList(inline = true, name = "Ecran", required = false)
    private List<FluxEcran> lEcran;

    public List<FluxEcran> getlEcran() {
        return lEcran;
    }

    public void setlEcran(List<FluxEcran> lEcran) {
        this.lEcran = lEcran;
    }
}
