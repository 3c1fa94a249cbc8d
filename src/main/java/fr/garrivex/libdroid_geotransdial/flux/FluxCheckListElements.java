/*
 * Describes one checklist item, cl, that can contain further cl items, so Simple XML builds a tree
 * of any depth from nested elements.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "cl", strict = false)
public class FluxCheckListElements {

    /**
     * Id, Nom and St are required, and a cl element missing any of them makes the read fail. Bl
     * may be absent, in which case it stays null.
     */
    @Attribute(name = "Id")
    private int idElement;
    @Attribute(name = "Nom")
    private String libelle;
    @Attribute(name = "St")
    private String statut;
    @Attribute(name = "Bl", required = false)
    private String elmBloquant;

    /**
     * Inline, so sub-items are cl elements placed directly inside their parent. When there are no
     * sub-items the list stays null, not empty.
     */
    @ElementList(inline = true, name = "cl", required = false)
    private ArrayList<FluxCheckListElements> lstSSElementCl;

    public int getIdElement() {
        return idElement;
    }

    public void setIdElement(int idElement) {
        this.idElement = idElement;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public ArrayList<FluxCheckListElements> getLstSSElementCl() {
        return lstSSElementCl;
    }

    public void setLstSSElementCl(ArrayList<FluxCheckListElements> lstSSElementCl) {
        this.lstSSElementCl = lstSSElementCl;
    }

    public String getElmBloquant() {
        return elmBloquant;
    }

    public void setElmBloquant(String elmBloquant) {
        this.elmBloquant = elmBloquant;
    }
}
