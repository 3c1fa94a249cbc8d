/*
 * Holds one RIClient entry: a required label, an optional category that stays 0 when absent, and
 * the inline contrat children read as FluxContract.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "RIClient", strict = false)
public class FluxClientRi {

    @Attribute(name = "lib")
    private  String libelle;

    @Attribute(name = "cat", required = false)
    private int categorie;

    /**
     * Null, not empty, when the entry has no contrat element.
     */
    @ElementList(inline = true, name = "contrat", required = false)
    private ArrayList<FluxContract> lcontract;

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public int getCategorie() {
        return categorie;
    }

    public void setCategorie(int categorie) {
        this.categorie = categorie;
    }

    public ArrayList<FluxContract> getLcontract() {
        return lcontract;
    }

    public void setLcontract(ArrayList<FluxContract> lcontract) {
        this.lcontract = lcontract;
    }

    /**
     * Builds a debug string. The contract list is printed through ArrayList's own toString and
     * shows as null when absent.
     */
    @Override
    public String toString() {
        return "FluxClientRi{" +
                "libelle='" + libelle + '\'' +
                ", categorie=" + categorie +
                ", lcontract=" + lcontract +
                '}';
    }
}
