/*
 * Wraps the OTs root element: its repeated child elements are read directly, with no wrapper, into
 * lOT as FluxOT objects, and lOT stays null when none are present.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "OTs", strict = false)
public class FluxOTs {

    @ElementList(inline = true, name = "ot", required = false)
    private List<FluxOT> lOT;

    public List<FluxOT> getlOT() {
        return lOT;
    }

    public void setlOT(List<FluxOT> lOT) {
        this.lOT = lOT;
    }
}
