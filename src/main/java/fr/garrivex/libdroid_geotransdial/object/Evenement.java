/*
 * Builds an event tree node from a CodeEvenement, a FluxEvenement (recursively, with its
 * sub-events) or a RefEvenement. Each node keeps an ID, code, label, a type string defaulting to
 * "0" and a list of child Evenement objects; the category name, icon value and checked flag change
 * only through setters. clone is shallow, so a clone shares its child list with the original.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.CodeEvenement;
import fr.garrivex.libdroid_geotransdial.flux.FluxEvenement;
import fr.garrivex.libdroid_geotransdial.flux.RefEvenement;

import java.io.Serializable;
import java.util.ArrayList;

public class Evenement implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * -1 stays for nodes built from CodeEvenement or RefEvenement, which supply no ID.
     */
    private int mID = -1;
    private String mCode = "";
    private String mLibelle = "";
    private String mType = "0";

    /**
     * Null after the no-argument constructor; every other constructor starts it as an empty list.
     */
    private ArrayList<Evenement> mLstSSEvenement;
    private String mCatName = "";
    private String mIcoRepAno = "";
    private boolean mIsChecked = false;

    public Evenement() {

    }

    public Evenement(CodeEvenement evenement) {
        this.mCode = evenement.getValue();
        this.mLibelle = evenement.getName();
        this.mType = "0";
        this.mLstSSEvenement = new ArrayList<Evenement>();
    }

    public Evenement(FluxEvenement flux) {
        mID = flux.getId();
        mLibelle = flux.getNom();
        mCode = flux.getCode();
        // A null type from the flux keeps the "0" default, whereas the RefEvenement constructor
        // copies its type as given.
        if (flux.getType() != null) mType = flux.getType();

        mLstSSEvenement = new ArrayList<>();
        this.setIcoRepAno(flux.getImageAno());
        // Each child flux becomes a child Evenement through this same constructor, so the whole
        // nested tree is built depth first; a null child list leaves the node with an empty list.
        if (flux.getlEvenement() != null) {
            for (FluxEvenement fluxSous : flux.getlEvenement()) {
                mLstSSEvenement.add(new Evenement(fluxSous));
            }
        }
    }

    public Evenement(RefEvenement evenement) {
        this.mCode = evenement.getCode();
        this.mLibelle = evenement.getLibelle();
        this.mType = evenement.getType();
        this.mLstSSEvenement = new ArrayList<Evenement>();
    }

    public int getID() {
        return mID;
    }

    public void setID(int iD) {
        mID = iD;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setLibelle(String libelle) {
        mLibelle = libelle;
    }

    public String getType() {
        return mType;
    }

    public void setType(String iDTypeEvenement) {
        mType = iDTypeEvenement;
    }

    public ArrayList<Evenement> getLstSSEvenement() {
        return mLstSSEvenement;
    }

    public void setLstSSEvenement(ArrayList<Evenement> lstEvenement) {
        mLstSSEvenement = lstEvenement;
    }

    public String getCatName() {
        return mCatName;
    }

    public void setCatName(String name) {
        mCatName = name;
    }

    public String getIcoRepAno() {
        return mIcoRepAno;
    }

    public void setIcoRepAno(String icoRepAno) {
        mIcoRepAno = icoRepAno;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    /**
     * Object.clone copies only the reference to mLstSSEvenement, so adding a child to the clone's
     * list also adds it to the original's.
     */
    @Override
    public Evenement clone() throws CloneNotSupportedException {
        return (Evenement) super.clone();
    }
}
