/*
 * Holds one ordered entry of a tournee as plain int fields, built either empty or by copying every
 * value out of a FluxBavT. The empty constructor marks the three IDs and the calcul mode as unset
 * with -1, while order, duration and distance start at 0. BavTournee turns each FluxBavT of its
 * flux into one of these, keeping flux order. Because every field is an int, clone gives a fully
 * independent copy.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavT;

import java.io.Serializable;

public class BavT implements Serializable, Cloneable
{

    /* VARIABLES */
    private int mIDBav;
    private int mIDPav;
    private int mIdOt;
    private int mOrd;
    private int mIdModeCalcul;
    private int mDureeTheoToNextPav;
    private int mDistTheoToNextPav;

    /* METHODS */
    /**
     * Default constructor
     */
    public BavT()
    {
        mIDBav = -1;
        mIDPav = -1;
        mIdOt = -1;
        mOrd = 0;
        mIdModeCalcul = -1;
        mDureeTheoToNextPav = 0;
        mDistTheoToNextPav = 0;
    }

    /**
     * Constructor by fill with BAV
     * @param mBav - BAV
     */
    public BavT(FluxBavT mBav)
    {
        // The flux getters for duration and distance are named ToNextBAV while the fields here say
        // ToNextPav; the values are copied across one to one.
        mIDBav = mBav.getIdBav();
        mIDPav = mBav.getIdPav();
        mIdOt = mBav.getIdOt();
        mOrd = mBav.getOrdre();
        mIdModeCalcul = mBav.getIdModeCalcul();
        mDureeTheoToNextPav = mBav.getDureeTheoToNextBAV();
        mDistTheoToNextPav = mBav.getDistTheoToNextBAV();
    }

    /**
     * Method clone object
     */
    public BavT clone()
    {
        // Starts as null so that a failed super.clone() is logged and null is returned instead of
        // an exception, so callers must handle null.
        BavT mReturn = null;
        try
        {
            mReturn = (BavT) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BAV T", "error in clone : " + e.getMessage());
        }

        return mReturn;
    }

    /* ACCESSEUR */
    public int getIDBav() {
        return mIDBav;
    }

    public void setIDBav(int mIDBav) {
        this.mIDBav = mIDBav;
    }

    public int getIDPav() {
        return mIDPav;
    }

    public void setIDPav(int mIDPav) {
        this.mIDPav = mIDPav;
    }

    public int getIdOt() {
        return mIdOt;
    }

    public void setIdOt(int mIdOt) {
        this.mIdOt = mIdOt;
    }

    public int getOrd() {
        return mOrd;
    }

    public void setOrd(int mOrd) {
        this.mOrd = mOrd;
    }

    public int getIdModeCalcul() {
        return mIdModeCalcul;
    }

    public void setIdModeCalcul(int mIdModeCalcul) {
        this.mIdModeCalcul = mIdModeCalcul;
    }

    public int getDureeTheoToNextPav() {
        return mDureeTheoToNextPav;
    }

    public void setDureeTheoToNextPav(int mDureeTheoToNextPav) {
        this.mDureeTheoToNextPav = mDureeTheoToNextPav;
    }

    public int getDistTheoToNextPav() {
        return mDistTheoToNextPav;
    }

    public void setDistTheoToNextPav(int mDistTheoToNextPav) {
        this.mDistTheoToNextPav = mDistTheoToNextPav;
    }
}
