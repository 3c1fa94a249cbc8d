/*
 * Holds a fill estimate for one container, keyed by mIDBav: a predicted rate, the period start and
 * end as strings, and two fill durations, one by weight and one by rate. The flux constructor
 * copies these, but the predicted weight is not read from the flux and stays 0 until
 * setPoidPredictif is called. clone gives a field-by-field copy.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavEstimationRemplissage;

import java.io.Serializable;

public class BavEstimationRemplissage implements Serializable, Cloneable {

    private int mIDBav=-1;
    /**
     * The predictions and durations use 0 as their unset value, while the container id uses -1.
     */
    private int mPoidPredictif =0;
    private String mDateDebutPeriode="";
    private String mDateFinPeriode="";
    private double mTauxPredictif=0;
    private double mDureeRemplissagePoids=0;
    private double mDureeRemplissageTaux =0;

    public BavEstimationRemplissage()
    {
    }

    public BavEstimationRemplissage(FluxBavEstimationRemplissage flux)
    {
        mIDBav = flux.getBavid();
        mTauxPredictif = flux.getTauxPrevu();
        mDateDebutPeriode = flux.getDateDebutPeriode();
        mDateFinPeriode = flux.getDateFinPeriode();
        mDureeRemplissagePoids = flux.getDureeRemplissagePoids();
        mDureeRemplissageTaux = flux.getDureeRemplissageTaux();
    }

    /**
     * Every field is a number or a String, so the copy shares no mutable state with the original;
     * if cloning fails, it logs and returns null.
     */
    public BavEstimationRemplissage clone() {
        BavEstimationRemplissage clone = null;
        try{

            clone = (BavEstimationRemplissage) super.clone();

        }catch (Exception e) {
            Log.e("BavEstimationRempl.","error in clone : " + e.getMessage());}
        return clone;
    }

    public int getIdBav() {
        return mIDBav;
    }

    public int getPoidPredictif() {
        return mPoidPredictif;
    }

    public void setPoidPredictif(int mPoidPredictif) {
        this.mPoidPredictif = mPoidPredictif;
    }

    public double getTauxPredictif() {
        return mTauxPredictif;
    }

    /**
     * Takes an int, which is widened into the double field, so any rate set here is a whole
     * number.
     */
    public void setTauxPredictif(int mTauxPredictif) {
        this.mTauxPredictif = mTauxPredictif;
    }

    public String getDateDebutPeriode() {
        return mDateDebutPeriode;
    }

    public void setDateDebutPeriode(String mDateDebutPeriode) {
        this.mDateDebutPeriode = mDateDebutPeriode;
    }

    public String getDateFinPeriode() {
        return mDateFinPeriode;
    }

    public void setDateFinPeriode(String mDateFinPeriode) {
        this.mDateFinPeriode = mDateFinPeriode;
    }
}
