/*
 * Holds a complement code and its value, copied from a FluxComplementOtInitValeur when built, with
 * an optional list of further ComplementOt objects.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxComplementOtInitValeur;

import java.io.Serializable;
import java.util.List;

public class ComplementOt implements Cloneable, Serializable
{
    /*
     * Attributs
     */
    private List<ComplementOt> lComplementOt;
    private String mCodeComplement;
    private String mValeur;

    public ComplementOt(FluxComplementOtInitValeur pFluxComplementInitValeur)
    {
    	// Both values are stored as the flux returns them, null included.
    	this.setmCodeComplement(pFluxComplementInitValeur.getComplementCode());
    	this.setmValeur(pFluxComplementInitValeur.getValeur());
    }

    /**
     * Returns null until setlComplementOt is called, since the constructor leaves the list unset.
     */
    public List<ComplementOt> getlComplementOt() {
        return lComplementOt;
    }

    public void setlComplementOt(List<ComplementOt> pLComplementOt) {
        this.lComplementOt = pLComplementOt;
    }

    public String getCodeComplement() {
        return mCodeComplement;
    }

    public void setmCodeComplement(String pMCodeComplement) {
        this.mCodeComplement = pMCodeComplement;
    }

    public String getValeur() {
        return mValeur;
    }

    public void setmValeur(String pMValeur) {
        this.mValeur = pMValeur;
    }
}
