/*
 * Wraps a ComplementMissionInitValeurs element. Its ComplementMissionInitValeur children are
 * listed inline, directly under the root with no extra wrapper element.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ComplementMissionInitValeurs", strict = false)
public class FluxComplementMissionInitValeurs {
    @ElementList(inline = true, name = "ComplementMissionInitValeur", required = false)
    private List<FluxComplementMissionInitValeur> lComplementInitValeur;

    /**
     * Returns the field with no null guard, so the result can be null when no child element was
     * present.
     */
    public List<FluxComplementMissionInitValeur> getlComplementInitValeur() {
        return lComplementInitValeur;
    }

    public void setlComplementInitValeur(List<FluxComplementMissionInitValeur> lComplementInitValeur) {
        this.lComplementInitValeur = lComplementInitValeur;
    }
}
