/*
 * Wraps a Cpls element whose inline Cpl children are read into a list of FluxCpl objects; the
 * getter has no null guard, so it returns null when nothing set the list.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Cpls", strict = false)
public class FluxCpls {
    @ElementList(inline = true, name = "Cpl", required = false)
    private List<FluxCpl> lCpl;

    public List<FluxCpl> getlCpl() {
        return lCpl;
    }

    public void setlCpl(List<FluxCpl> lCpl) {
        this.lCpl = lCpl;
    }
}
