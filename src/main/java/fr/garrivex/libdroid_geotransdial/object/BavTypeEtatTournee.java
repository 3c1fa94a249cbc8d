/*
 * Holds one tournee state entry, with its ID, label and status ID, filled through the setters from
 * the same FluxBavTypeEtat flux type that BavTypeEtatBav reads. equals compares only the state ID;
 * clone gives an independent copy because the fields are two ints and a String, or null after
 * logging on failure.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeEtat;

import java.io.Serializable;

public class BavTypeEtatTournee implements Serializable, Cloneable
{
    /* VARIABLES */
    private int mEtatID = -1;
    private String mLibelle = "";
    private int mStatutID = -1;

    /* METHODS */
    /**
     * Constructor by fill with FluxBavTypeEtat
     */
    public BavTypeEtatTournee(FluxBavTypeEtat mFluxEtat)
    {
        setEtatID(mFluxEtat.getIdEtat());
        setLibelle(mFluxEtat.getLibelleEtat());
        setStatutID(mFluxEtat.getIdStatut());
    }

    @Override
    public BavTypeEtatTournee clone()
    {
        BavTypeEtatTournee mReturn = null;

        try
        {
            mReturn = (BavTypeEtatTournee) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BavTypeEtatTournee", "error in clone : " + e.getMessage());
        }

        return mReturn;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean mReturn = false;
        if(o instanceof BavTypeEtatTournee)
            mReturn = ((BavTypeEtatTournee) o).getEtatID() == this.getEtatID();
        return mReturn;
    }

    /* ACCESSEURS */
    public int getEtatID() {
        return mEtatID;
    }

    public void setEtatID(int mEtatID) {
        this.mEtatID = mEtatID;
    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setLibelle(String mLibelle) {
        this.mLibelle = mLibelle;
    }

    public int getStatutID() {
        return mStatutID;
    }

    public void setStatutID(int mStatutID) {
        this.mStatutID = mStatutID;
    }
}
