/*
 * Describes a material with a label, code, ID, a density string and a useForFDR flag, built
 * directly or from one of two flux types. Equality rests on the ID alone, and clone gives a
 * shallow copy, or null after logging a failure.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavMatiere;
import fr.garrivex.libdroid_geotransdial.flux.FluxMatiere;

import java.io.Serializable;

public class Matiere implements Serializable, Cloneable {

    private String mMatiereLibelle = "";
    private String mMatiereCode = "";
    private int mMatiereID = -1;
    /**
     * Defaults kept by the four-argument constructor: density "150" and useForFDR true.
     */
    private String mMasseVolumique = "150";
    private boolean useForFDR = true;

    public Matiere(int idMatiere, String libelle, String code, String masseVolumique) {
        this.setMatiereLibelle(libelle);
        this.setMatiereCode(code);
        this.setMatiereID(idMatiere);
    }

    /**
     * FluxBavMatiere entries get an empty density and useForFDR false, unlike FluxMatiere entries,
     * which take the flux density and true.
     */
    public Matiere(FluxBavMatiere flux) {
        this.mMatiereID = flux.getId();
        this.mMatiereLibelle = flux.getLibelle();
        this.mMatiereCode = flux.getCode();
        this.mMasseVolumique = "";
        this.useForFDR = false;
    }

    public Matiere(FluxMatiere flux) {
        this.setMatiereLibelle(flux.getLibelle());
        this.setMatiereCode(flux.getCode());
        this.setMatiereID(flux.getId());
        this.mMasseVolumique = flux.getMasseVolumique();
        this.useForFDR = true;
    }

    public String getMatiereLibelle() {
        return mMatiereLibelle;
    }

    public void setMatiereLibelle(String matiereLibelle) {
        this.mMatiereLibelle = matiereLibelle;
    }

    public String getMatiereCode() {
        return mMatiereCode;
    }

    public void setMatiereCode(String matiereCode) {
        this.mMatiereCode = matiereCode;
    }

    public int getMatiereID() {
        return mMatiereID;
    }

    public void setMatiereID(int matiereID) {
        this.mMatiereID = matiereID;
    }

    /**
     * All fields are primitives or Strings, so the shallow copy shares only immutable values; on
     * an exception it logs under the tag "Matiere" and returns null.
     */
    @Override
    public Matiere clone() {
        Matiere matiere;
        try {
            Matiere matiereClone = (Matiere) super.clone();
            matiere = matiereClone;
        } catch (Exception e) {
            Log.e("Matiere", "error in clone : " + e.getMessage());
            matiere = null;
        }
        return matiere;
    }

    @Override
    public boolean equals(Object obj) {
        // Only IDs are compared: two materials with ID 12 are equal even when their labels or
        // codes differ.
        if (obj instanceof Matiere) {
            Matiere mat = (Matiere) obj;
            return mat.getMatiereID() == this.getMatiereID();
        } else return false;
    }
}
