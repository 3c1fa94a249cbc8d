/*
 * Turns a FluxEcrans into a list of Ecran objects, one per FluxEcran, in the order the flux lists
 * them.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxEcran;
import fr.garrivex.libdroid_geotransdial.flux.FluxEcrans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ecrans implements Cloneable, Serializable {

    private List<Ecran> mLEcran;

    public Ecrans(FluxEcrans flux) {
        List<FluxEcran> lstFluxEcran = flux.getlEcran();

        if (getmLEcran() == null) setmLEcran(new ArrayList<>());

        // Each flux entry becomes a new Ecran; an empty flux list gives an empty list, and a null
        // one makes this loop throw a NullPointerException.
        for (FluxEcran fluxEcran : lstFluxEcran) {
            this.getmLEcran().add(new Ecran(fluxEcran));
        }
    }

    public List<Ecran> getmLEcran() {
        return mLEcran;
    }

    public void setmLEcran(List<Ecran> mLEcran) {
        this.mLEcran = mLEcran;
    }
}
