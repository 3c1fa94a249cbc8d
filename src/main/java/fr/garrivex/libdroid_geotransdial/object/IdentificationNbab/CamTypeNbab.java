/*
 * Type entry holding an integer id, a libelle and a codeV, parsed from a FluxNbabCamType and
 * supporting a shallow clone.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabCamType;

import java.io.Serializable;

public class CamTypeNbab implements Serializable, Cloneable {
    private int id;
    private String libelle;
    private String codeV;

    public CamTypeNbab(){}

    public CamTypeNbab(FluxNbabCamType flux)
    {
        try {
            // parseInt runs first, so a null or non-numeric id such as "A1" sends control to the
            // catch. The catch logs it, id stays 0, and libelle and codeV stay null.
            this.id = Integer.parseInt(flux.getId());
            this.libelle = flux.getLibelle();
            this.codeV = flux.getCodeV();
        }
        catch (Exception ex)
        {
            Log.e("CamTypeNbab","CamTypeNbab err: "+ex.getMessage());
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getCodeV() {
        return codeV;
    }

    public void setCodeV(String codeV) {
        this.codeV = codeV;
    }

    public CamTypeNbab clone()
    {
        CamTypeNbab clone = null;
        try {
            // Shallow copy through Object.clone. On failure the error is logged and null is
            // returned.
            clone = (CamTypeNbab) super.clone();
        }
        catch (Exception e)
        {
            Log.e("CamTypeNbab ","error in clone : "+e.getMessage());
        }

        return clone;
    }
}
