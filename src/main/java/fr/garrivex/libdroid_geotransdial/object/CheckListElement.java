/*
 * Builds a checklist tree from FluxCheckListElements: each element copies its ID and label, parses
 * its status string, reads the blocking flag and recursively wraps its sub-elements in
 * mLstSSElements. The two-argument constructor also marks the element as departure or arrival,
 * while sub-elements are always built with the one-argument constructor and so keep both flags
 * false. Both flux constructors catch any Exception, log it and leave a partly filled object
 * instead of failing. clone copies the sub-element tree deeply but shares the other reference
 * fields, such as dateVerif.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxCheckListElements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * DTO CHECK list element
 */
public class CheckListElement implements Serializable, Cloneable
{
    /* VARIABLES */
    private int mIDElement = -1;
    private String mLibelle = "";
    private int mStatut = -1;
    private int mFdrId = -1;
    /**
     * Unlike the other String fields this one has no default, so it is null until setNoPlanningId
     * is called.
     */
    private String mNoPlanningId;
    private boolean isCreatedOnTp = false;
    private boolean isElementOk = false;
    private boolean isElementNOk = false;
    private boolean isElementDepart = false;
    private boolean isElementArrive = false;
    /**
     * No constructor sets it, so it is null until setDateVerif is called.
     */
    private Date dateVerif;
    private String mObservation = "";
    /**
     * Null after the default constructor; both flux constructors give it a list, possibly empty.
     */
    private ArrayList<CheckListElement> mLstSSElements;
    private boolean isBlockingElm = false;

    /* METHODS */

    /**
     * Default constructor
     */
    public CheckListElement()
    {
    }

    /**
     * Overload constructor
     * @param mFluxElement - Element of checklist
     */
    public CheckListElement(FluxCheckListElements mFluxElement)
    {
        try
        {
            setIDElement(mFluxElement.getIdElement());
            setLibelle(mFluxElement.getLibelle());

            // A null or empty status keeps -1; a non-numeric value such as "x" is caught here and
            // also gives -1, so the rest of the element still gets built.
            if(mFluxElement.getStatut() != null && !mFluxElement.getStatut().isEmpty())
            {
                try
                {
                    setStatut(Integer.parseInt(mFluxElement.getStatut()));
                }
                catch (Exception e)
                {
                    Log.e("CheckListElement ", "error in statut element id=: " + getIDElement() + ";err=" + e.getMessage());
                    setStatut(-1);
                }
            }

            // Get bloquant value
            if(mFluxElement.getElmBloquant() != null && !mFluxElement.getElmBloquant().isEmpty())
            {
                // Only the exact string "1" sets the flag; "0", "true" or an empty value leave it
                // false.
                if(mFluxElement.getElmBloquant().equals("1"))
                    setBlockingElm(true);
            }

            // Add subelements
            setLstSSElements(new ArrayList<CheckListElement>());
            // A fresh list was set just above, so a null sub-element list in the flux yields an
            // empty mLstSSElements, not null.
            if(mFluxElement.getLstSSElementCl() != null)
            {
                // Each child goes through this same constructor, so the tree is built depth first;
                // a failure inside a child is caught by that child's own try and does not stop its
                // siblings.
                for (FluxCheckListElements fluxEl : mFluxElement.getLstSSElementCl())
                    getLstSSElements().add(new CheckListElement(fluxEl));
            }
        }
        catch (Exception e)
        {
            // Reached when, for instance, a flux getter throws; fields set before the failure are
            // kept and the rest keep their defaults.
            Log.e("CheckListElement ", "error in instance objet id=: " + getIDElement() + ";err=" + e.getMessage());
        }
    }

    /**
     * Overload constructor
     * @param mFluxElement - Element of checklist
     * @param mIsElementDepart - Start element
     */
    public CheckListElement(FluxCheckListElements mFluxElement, boolean mIsElementDepart)
    {
        // Like the one-argument constructor, this one reads the blocking flag into
        // isBlockingElm.
        try
        {
            this.setIDElement(mFluxElement.getIdElement());
            this.setLibelle(mFluxElement.getLibelle());

            if(mFluxElement.getStatut() != null && !mFluxElement.getStatut().isEmpty())
            {
                try
                {
                    this.setStatut(Integer.parseInt(mFluxElement.getStatut()));
                }
                catch (Exception e)
                {
                    Log.e("CheckListElement ", "error in statut element id=: " + getIDElement() + ";err=" + e.getMessage());
                    this.setStatut(-1);
                }
            }

            // Get bloquant value
            if(mFluxElement.getElmBloquant() != null && mFluxElement.getElmBloquant().equals("1"))
                setBlockingElm(true);

            // Exactly one of the two flags ends true, e.g. true gives depart=true and
            // arrive=false.
            if(mIsElementDepart)
            {
                setElementDepart(true);
                setElementArrive(false);
            }
            else
            {
                setElementDepart(false);
                setElementArrive(true);
            }

            // Add subelements
            if(getLstSSElements() == null)
                setLstSSElements(new ArrayList<CheckListElement>());

            // Sub-elements get the one-argument constructor, so they do not take on this element's
            // departure or arrival flag.
            if(mFluxElement.getLstSSElementCl() != null)
            {
                for (FluxCheckListElements fluxEl : mFluxElement.getLstSSElementCl())
                    getLstSSElements().add(new CheckListElement(fluxEl));
            }
        }
        catch (Exception e)
        {
            Log.e("CheckListElement ", "error in instance objet id=: " + getIDElement() + ";err=" + e.getMessage());
        }
    }

    @Override
    public CheckListElement clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field, including the dateVerif reference, so only the
        // sub-element list is rebuilt below.
        CheckListElement mReturn = (CheckListElement)super.clone();

        // Clone sous-element
        mReturn.mLstSSElements = new ArrayList<>();
        // The clone always gets a non-null list, empty when this element has none; each child is
        // cloned recursively, so editing the copy's tree leaves this one untouched.
        if(mLstSSElements != null)
        {
            for(CheckListElement mSS : mLstSSElements)
                mReturn.mLstSSElements.add(mSS.clone());
        }

        return mReturn;
    }

    /* ACCESSEURS */
    public int getIDElement() {
        return mIDElement;
    }

    public void setIDElement(int mIDElement) {
        this.mIDElement = mIDElement;
    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setLibelle(String mLibelle) {
        this.mLibelle = mLibelle;
    }

    public int getStatut() {
        return mStatut;
    }

    public void setStatut(int mStatut) {
        this.mStatut = mStatut;
    }

    public int getFdrId() {
        return mFdrId;
    }

    public void setFdrId(int mFdrId) {
        this.mFdrId = mFdrId;
    }

    public String getNoPlanningId() {
        return mNoPlanningId;
    }

    public void setNoPlanningId(String mNoPlanningId) {
        this.mNoPlanningId = mNoPlanningId;
    }

    public boolean isCreatedOnTp() {
        return isCreatedOnTp;
    }

    public void setCreatedOnTp(boolean isCreatedOnTp) {
        this.isCreatedOnTp = isCreatedOnTp;
    }

    public boolean isElementOk() {
        return isElementOk;
    }

    public void setElementOk(boolean isElementOk) {
        this.isElementOk = isElementOk;
    }

    public boolean isElementNOk() {
        return isElementNOk;
    }

    public void setElementNOk(boolean isElementNOk) {
        this.isElementNOk = isElementNOk;
    }

    public boolean isElementDepart() {
        return isElementDepart;
    }

    public void setElementDepart(boolean isElementDepart) {
        this.isElementDepart = isElementDepart;
    }

    public boolean isElementArrive() {
        return isElementArrive;
    }

    public void setElementArrive(boolean isElementArrive) {
        this.isElementArrive = isElementArrive;
    }

    public Date getDateVerif() {
        return dateVerif;
    }

    public void setDateVerif(Date dateVerif) {
        this.dateVerif = dateVerif;
    }

    public String getObservation() {
        return mObservation;
    }

    public void setObservation(String mObservation) {
        this.mObservation = mObservation;
    }

    public ArrayList<CheckListElement> getLstSSElements() {
        return mLstSSElements;
    }

    public void setLstSSElements(ArrayList<CheckListElement> mLstSSElements) {
        this.mLstSSElements = mLstSSElements;
    }

    public boolean isBlockingElm() {
        return isBlockingElm;
    }

    public void setBlockingElm(boolean isBlockingElm) {
        this.isBlockingElm = isBlockingElm;
    }
}
