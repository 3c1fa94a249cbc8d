/*
 * Holds the numeric measures and text fields of one container type, copied from a
 * FluxBavTypeContenant. The prehension type ID arrives as a string and is parsed to int only when
 * non-empty, otherwise it stays -1. equals and hashCode both use mID alone, so containers with the
 * same ID are interchangeable in sets and maps. Every field is a primitive or a String, so clone
 * yields an independent copy, or null after logging if cloning fails.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavTypeContenant;

import java.io.Serializable;

/**
 * DTO BAV type contenant
 */
public class BavTypeContenant implements Serializable, Cloneable
{
    /* VARIABLES */
    private int mID = -1;
    private String mLibelle = "";
    private double mVolume = 0;
    private double mPoids = 0;
    private double mHauteur = 0;
    private double mLargeur = 0;
    private double mDelta = 0;
    private String mFabriquant = "";
    private String mPosition = "";
    private int mIdTypePrehension = -1;

    /* METHODS */
    /**
     * Constructor by fill with FluxBavTypeContenant
     */
    public BavTypeContenant(FluxBavTypeContenant mFluxContenant)
    {
        mID = mFluxContenant.getId();
        mLibelle = mFluxContenant.getLibelle();
        mVolume = mFluxContenant.getVolume();
        mPoids = mFluxContenant.getPoids();
        mHauteur = mFluxContenant.getHauteur();
        mLargeur = mFluxContenant.getLargeur();
        mDelta = mFluxContenant.getDelta();
        mFabriquant = mFluxContenant.getFabriquant();
        mPosition = mFluxContenant.getPosition();

        // An empty string keeps -1; other text is passed to Integer.parseInt, which throws
        // NumberFormatException for non-numeric input and aborts construction.
        if(!mFluxContenant.getIdTypePrehension().isEmpty())
            mIdTypePrehension = Integer.parseInt(mFluxContenant.getIdTypePrehension());
    }

    /* ACCESSEURS */
    public String getTypeContenantLibelle() {
        // Exposed as TypeContenantLibelle although the field is mLibelle; the ID pair below
        // follows the same pattern with mID.
        return mLibelle;
    }

    public void setTypeContenantLibelle(String mLibelle) {
        this.mLibelle = mLibelle;
    }

    public int getTypeContenantID() {
        return mID;
    }

    public void setTypeContenantID(int mID) {
        this.mID = mID;
    }

    /**
     * Method clone object
     */
    public BavTypeContenant clone()
    {
        BavTypeContenant mReturn = null;

        try
        {
            mReturn = (BavTypeContenant) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BavTypeContenant", "error in clone : " + e.getMessage());
        }

        return mReturn;
    }

    public double getVolume() {
        return mVolume;
    }

    public void setVolume(double mVolume) {
        this.mVolume = mVolume;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean mReturn = false;
        if(o instanceof BavTypeContenant)
            mReturn = ((BavTypeContenant) o).getTypeContenantID() == this.getTypeContenantID();
        return mReturn;
    }

    @Override
    public int hashCode()
    {
        // Returns the ID itself, consistent with equals, so equal containers share a hash bucket.
        return mID;
    }

    public double getPoids() {
        return mPoids;
    }

    public void setPoids(double mPoids) {
        this.mPoids = mPoids;
    }

    public double getHauteur() {
        return mHauteur;
    }

    public void setHauteur(double mHauteur) {
        this.mHauteur = mHauteur;
    }

    public double getLargeur() {
        return mLargeur;
    }

    public void setLargeur(double mLargeur) {
        this.mLargeur = mLargeur;
    }

    public double getDelta() {
        return mDelta;
    }

    public void setDelta(double mDelta) {
        this.mDelta = mDelta;
    }

    public String getFabriquant() {
        return mFabriquant;
    }

    public void setFabriquant(String mFabriquant) {
        this.mFabriquant = mFabriquant;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public int getIdTypePrehension() {
        return mIdTypePrehension;
    }

    public void setIdTypePrehension(int mIdTypePrehension) {
        this.mIdTypePrehension = mIdTypePrehension;
    }
}
