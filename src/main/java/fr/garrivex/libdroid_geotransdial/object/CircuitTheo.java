/*
 * Holds the summary of a reference circuit copied from a FluxRefCircuit: ids, category, segment
 * count, names, version, transport string and theoretical distance. Two instances are equal when
 * their ids match, whatever the other fields hold.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxRefCircuit;

import java.io.Serializable;

public class CircuitTheo implements Cloneable, Serializable
{
    private int mID, mIDCategorie, mNbSegment, mVersion;
    private String mNameShort, mNameLong, mNameCategorie, mMT;
    /**
     * Starts at 0. The constructor overwrites it with the flux's theoretical kilometres.
     */
    private double mDistanceTheoTotal = 0;

    /**
     * Every field is a primitive or an immutable String, so this field-by-field copy leaves the
     * clone independent of the original.
     */
    @Override
    public CircuitTheo clone() throws CloneNotSupportedException
    {
        return (CircuitTheo) super.clone();
    }

    /**
     * Copies each flux value unchanged, including null strings. The distance goes through
     * setDistanceTheoTotal rather than a direct assignment.
     */
    public CircuitTheo(FluxRefCircuit pFluxRefCircuit)
    {
        mID = pFluxRefCircuit.getCircuitId();
        mNbSegment = pFluxRefCircuit.getNbSeg();
        mNameShort = pFluxRefCircuit.getNameC();
        mNameLong = pFluxRefCircuit.getNameL();
        mNameCategorie = pFluxRefCircuit.getCategorieName();
        mIDCategorie = pFluxRefCircuit.getCategorieID();
        mVersion = pFluxRefCircuit.getVersionId();
        mMT = pFluxRefCircuit.getMt();
        setDistanceTheoTotal(pFluxRefCircuit.getNbKilometreTheorique());
    }

    public int getID()
    {
        return mID;
    }

    public void setID(int iD)
    {
        this.mID = iD;
    }

    public int getIDCategorie()
    {
        return mIDCategorie;
    }

    public void setIDCategorie(int iDCategorie)
    {
        this.mIDCategorie = iDCategorie;
    }

    public int getNbSegment()
    {
        return mNbSegment;
    }

    public void setNbSegment(int nbSegment)
    {
        this.mNbSegment = nbSegment;
    }

    public String getNameShort()
    {
        return mNameShort;
    }

    public void setNameShort(String nameShort)
    {
        this.mNameShort = nameShort;
    }

    public String getNameLong()
    {
        return mNameLong;
    }

    public void setNameLong(String nameLong)
    {
        this.mNameLong = nameLong;
    }

    public String getNameCategorie()
    {
        return mNameCategorie;
    }

    public void setNameCategorie(String nameCategorie)
    {
        this.mNameCategorie = nameCategorie;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public void setVersion(int version)
    {
        this.mVersion = version;
    }

    public String getMT()
    {
        return mMT;
    }

    public void setMT(String mT)
    {
        this.mMT = mT;
    }

    public double getDistanceTheoTotal()
    {
        return mDistanceTheoTotal;
    }

    public void setDistanceTheoTotal(double distanceTheoTotal)
    {
        this.mDistanceTheoTotal = distanceTheoTotal;
    }

    /**
     * Equality rests on mID alone. Two summaries with ID 12 but versions 1 and 2 compare equal,
     * while any subclass instance never equals a CircuitTheo because the classes are compared
     * exactly.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        CircuitTheo that = (CircuitTheo) o;

        if(mID != that.mID) return false;

        return true;
    }

    /**
     * Lists every field, with the string values wrapped in single quotes so null and empty values
     * stay apart in logs.
     */
    @Override
    public String toString()
    {
        return "CircuitTheo{" +
                "mID=" + mID +
                ", mIDCategorie=" + mIDCategorie +
                ", mNbSegment=" + mNbSegment +
                ", mNameShort='" + mNameShort + '\'' +
                ", mNameLong='" + mNameLong + '\'' +
                ", mNameCategorie='" + mNameCategorie + '\'' +
                ", mVersion=" + mVersion +
                ", mMT='" + mMT + '\'' +
                ", mDistanceTheoTotal=" + mDistanceTheoTotal +
                '}';
    }
}
