/*
 * Wraps a ComplementOtInitvaleurs element whose ComplementOtInitvaleur children are read inline
 * into a list. The element names use a lowercase v, and XML names are case-sensitive.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ComplementOtInitvaleurs", strict = false)
public class FluxComplementOtInitValeurs{
    @ElementList(inline = true, name = "ComplementOtInitvaleur", required = false)
    private List<FluxComplementOtInitValeur> lComplementInitValeur;

    /**
     * No null guard, so the result can be null when nothing filled the list.
     */
    public List<FluxComplementOtInitValeur> getlComplementInitValeur() {
        return lComplementInitValeur;
    }

    public void setlComplementInitValeur(List<FluxComplementOtInitValeur> lComplementInitValeur) {
        this.lComplementInitValeur = lComplementInitValeur;
    }
}
