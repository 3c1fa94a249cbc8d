/*
 * Builds an in-memory tournee from a FluxBavTournee: header values such as reference, theoretical
 * dates, counts, total duration and distance, mission, driver and last state are copied, two
 * string IDs are parsed to int, and every FluxBavT is wrapped as a BavT in lstBAVTournee. Identity
 * rests on the tournee ID alone, since equals and hashCode both use getTourneeID, so two objects
 * with the same ID count as equal in sets and maps whatever their other fields. The status
 * constants are strings, whereas mIdLastEtat is an int. clone is shallow, so a copy shares its
 * step list with the original.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavT;
import fr.garrivex.libdroid_geotransdial.flux.FluxBavTournee;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class DTO to manage tournee BAV
 */
public class BavTournee implements Serializable, Cloneable
{
    /* VARIABLES CLASS */
    public static final String ID_STATUT_WAIT = "1";
    public static final String ID_STATUT_IN_PROGRESS = "4";
    public static final String ID_STATUT_CANCEL = "6";
    public static final String ID_STATUT_FINSIH = "5";

    /* VARIABLES */
    private int mTourneeID = -1;
    private String mReferenceTournee = "";
    private String mDateDebutTheorique = "";
    private String mDateFinTheorique = "";
    private int mNbBavTodo = 0;
    private int mDureeTotalTheo = 0;
    private int mDistanceTotalTheo = 0;
    /**
     * mIdModeCalcul and mIdChauffeur keep -1 when the flux sends an empty string for them, so -1
     * reads as not set.
     */
    private int mIdModeCalcul = -1;
    private int mIdMission = -1;
    private int mIdChauffeur = -1;
    private String mLibelleTournee = "";
    private int mIdLastEtat = 0;
    private ArrayList<BavT> lstBAVTournee = new ArrayList<>();
    private boolean isCreatedOnTp = false;

    /* METHODS */
    /**
     * Constructor by fill with FluxBavTournee
     */
    public BavTournee(FluxBavTournee mFluxTournee)
    {
        mTourneeID = mFluxTournee.getIdTournee();
        setLibelleTournee(mFluxTournee.getLibelleTournee());
        mReferenceTournee = mFluxTournee.getReferenceTournee();
        mDateDebutTheorique = mFluxTournee.getDateHeureDebutTheo();
        mDateFinTheorique = mFluxTournee.getDateHeureFinTheo();
        mNbBavTodo = mFluxTournee.getNbBavTournee();
        mDureeTotalTheo = mFluxTournee.getDureeTheoTournee();
        mDistanceTotalTheo = mFluxTournee.getDistanceTheoTournee();

        // An empty string leaves the -1 default; any other text goes through Integer.parseInt, so
        // a non-numeric value such as "A1" throws NumberFormatException out of the constructor.
        if(!mFluxTournee.getIdModeCalcul().isEmpty())
            mIdModeCalcul = Integer.parseInt(mFluxTournee.getIdModeCalcul());

        mIdMission = mFluxTournee.getIdMission();

        if(!mFluxTournee.getIdChauffeur().isEmpty())
            mIdChauffeur = Integer.parseInt(mFluxTournee.getIdChauffeur());

        setIdLastEtat(mFluxTournee.getIdLastEtatTournee());

        // Pav Tournee
        ArrayList<FluxBavT> mLstFluxBav = mFluxTournee.getlBavTournee();
        if(lstBAVTournee == null)
            lstBAVTournee = new ArrayList<>();

        // Each flux entry becomes a new BavT in the same order; mLstFluxBav must be non-null,
        // since the for-each loop throws NullPointerException on null.
        for(FluxBavT currBav : mLstFluxBav)
            lstBAVTournee.add(new BavT(currBav));
    }

    /**
     * Method clone object
     */
    public BavTournee clone()
    {
        BavTournee mReturn = null;

        try
        {
            // Object.clone copies field references, so the returned tournee and this one share the
            // same lstBAVTournee list and its BavT items; adding or editing a step through one
            // shows in the other.
            mReturn = (BavTournee) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BavTournee", "error in clone : " + e.getMessage());
        }

        return mReturn;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean mReturn = false;
        if(o instanceof BavTournee)
            mReturn = ((BavTournee) o).getTourneeID() == this.getTourneeID();
        return mReturn;
    }

    @Override
    public int hashCode()
    {
        // Returns the ID itself, matching equals so equal tournees land in the same hash bucket.
        return getTourneeID();
    }

    /* ACCESSEURS */
    public int getTourneeID() {
        return mTourneeID;
    }

    public void setTourneeID(int mTourneeID) {
        this.mTourneeID = mTourneeID;
    }

    public String getReferenceTournee() {
        return mReferenceTournee;
    }

    public void setReferenceTournee(String mReferenceTournee) {
        this.mReferenceTournee = mReferenceTournee;
    }

    public String getDateDebutTheorique() {
        return mDateDebutTheorique;
    }

    public void setDateDebutTheorique(String mDateDebutTheorique) {
        this.mDateDebutTheorique = mDateDebutTheorique;
    }

    public String getDateFinTheorique() {
        return mDateFinTheorique;
    }

    public void setDateFinTheorique(String mDateFinTheorique) {
        this.mDateFinTheorique = mDateFinTheorique;
    }

    public int getNbBavTodo() {
        return mNbBavTodo;
    }

    public void setNbBavTodo(int mNbBavTodo) {
        this.mNbBavTodo = mNbBavTodo;
    }

    public int getDureeTotalTheo() {
        return mDureeTotalTheo;
    }

    public void setDureeTotalTheo(int mDureeTotalTheo) {
        this.mDureeTotalTheo = mDureeTotalTheo;
    }

    public int getDistanceTotalTheo() {
        return mDistanceTotalTheo;
    }

    public void setDistanceTotalTheo(int mDistanceTotalTheo) {
        this.mDistanceTotalTheo = mDistanceTotalTheo;
    }

    public int getIdModeCalcul() {
        return mIdModeCalcul;
    }

    public void setIdModeCalcul(int mIdModeCalcul) {
        this.mIdModeCalcul = mIdModeCalcul;
    }

    public int getIdMission() {
        return mIdMission;
    }

    public void setIdMission(int mIdMission) {
        this.mIdMission = mIdMission;
    }

    public int getIdChauffeur() {
        return mIdChauffeur;
    }

    public void setIdChauffeur(int mIdChauffeur) {
        this.mIdChauffeur = mIdChauffeur;
    }

    public ArrayList<BavT> getLstBAVTournee() {
        return lstBAVTournee;
    }

    /**
     * Stores the given list by reference; later changes the caller makes to that list change this
     * tournee too.
     */
    public void setLstBAVTournee(ArrayList<BavT> lstBAVTournee) {
        this.lstBAVTournee = lstBAVTournee;
    }

    public String getLibelleTournee() {
        return mLibelleTournee;
    }

    public void setLibelleTournee(String mLibelleTournee) {
        this.mLibelleTournee = mLibelleTournee;
    }

    public int getIdLastEtat() {
        return mIdLastEtat;
    }

    public void setIdLastEtat(int mIdLastEtat) {
        this.mIdLastEtat = mIdLastEtat;
    }
}
