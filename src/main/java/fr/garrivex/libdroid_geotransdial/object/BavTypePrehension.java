/*
 * Holds a prehension type's label and ID, set through the setters from a FluxBavTypePrehension.
 * equals compares the IDs only, so entries with the same ID but different labels are equal, and
 * null or another class gives false. clone copies both fields independently, one being an int and
 * the other a String, and returns null after logging if super.clone fails.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypePrehension;

import java.io.Serializable;

/**
 * DTO BAV type prehension
 */
public class BavTypePrehension implements Serializable, Cloneable
{
    /* VARIABLES */
    private String mTypePrehensionLibelle = "";
    private int mTypePrehensionID = -1;

    /* METHODS */
    /**
     * Constructor by filling with FluxBavTypePrehension
     */
    public BavTypePrehension(FluxBavTypePrehension mFluxPrehension)
    {
        // The label is set before the ID; neither value is checked, so an empty label or a
        // negative ID is stored as given.
        setTypePrehensionLibelle(mFluxPrehension.getLibelle());
        setTypePrehensionID(mFluxPrehension.getId());
    }

    /* ACCESSEUR */
    public String getTypePrehensionLibelle() {
        return mTypePrehensionLibelle;
    }

    public void setTypePrehensionLibelle(String mTypePrehensionLibelle) {
        this.mTypePrehensionLibelle = mTypePrehensionLibelle;
    }

    public int getTypePrehensionID() {
        return mTypePrehensionID;
    }

    public void setTypePrehensionID(int mTypePrehensionID) {
        this.mTypePrehensionID = mTypePrehensionID;
    }

    public BavTypePrehension clone()
    {
        BavTypePrehension mReturn = null;

        try
        {
            mReturn = (BavTypePrehension) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BavTypePrehension", "error in clone : " + e.getMessage());
        }

        return mReturn;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean mReturn = false;
        if(o instanceof BavTypePrehension)
            mReturn = ((BavTypePrehension) o).getTypePrehensionID() == this.getTypePrehensionID();
        return mReturn;
    }
}
