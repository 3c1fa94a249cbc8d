/*
 * Maps one Anomalie element that can contain further Anomalie elements of the same type, which
 * gives a tree of any depth through the lSSEvenement list. Id, Nom and Code are required, while
 * Image and Type are optional. The sub-list getter creates an empty list on demand, so walking the
 * tree needs no null checks at the leaves.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Anomalie", strict = false)
public class FluxEvenement {


    @Attribute(name = "Id")
    private int id;
    @Attribute(name = "Nom")
    private String nom;
    @Attribute(name = "Code")
    private String code;
    @Attribute(name = "Image" ,required = false)
    private String imageAno;
    /**
     * Type is optional, and its empty setting names "0" as the text Simple uses in place of a null
     * value.
     */
    @Attribute(empty = "0", name = "Type" , required = false)
    private String type;
    @ElementList(inline = true, name = "Anomalie", required = false)
    private ArrayList<FluxEvenement> lSSEvenement;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * For a leaf with no nested Anomalie, a new empty list is stored on the first call, so later
     * calls return that same list.
     */
    public ArrayList<FluxEvenement> getlEvenement() {
        if (lSSEvenement == null) {
            lSSEvenement = new ArrayList<>();
        }
        return lSSEvenement;
    }

    public void setlEvenement(ArrayList<FluxEvenement> lSSEvenement) {
        this.lSSEvenement = lSSEvenement;
    }

    public String getImageAno() {
        return imageAno;
    }

    public void setImageAno(String imageAno) {
        this.imageAno = imageAno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
