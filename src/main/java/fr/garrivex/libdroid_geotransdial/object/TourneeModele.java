/*
 * Maps a FluxTourneeModele into a model round whose fields are mostly kept as strings. The
 * constructor first sets defaults. It then copies flux values through the setters inside a try
 * block that swallows any exception.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxTourneeModele;

public class TourneeModele
{
    private int 	mId;
    private String  mName;
    private String  mReference;
    private String  mVersion;
    private String  mIdType;
    private String  mTypeName;
    private String  mRemarque;
    private String  mNbElmTrn;
    private String  mDureeTheoTournee;
    private String  mDistanceTheoTournee;
    private String  mLstBavModele;

    public TourneeModele (FluxTourneeModele afluxBaseObject)
    {
        // These defaults remain for every field the copy below does not reach before something
        // throws.
        this.mId                    = -1;
        this.mName                  = "";
        this.mReference             = "";
        this.mVersion               = "";
        this.mIdType                = "-1";
        this.mTypeName              = "";
        this.mRemarque              = "";
        this.mNbElmTrn              = "";
        this.mDureeTheoTournee      = "";
        this.mDistanceTheoTournee   = "";
        this.mLstBavModele          = "";

        try
        {
            // The id is parsed first, so a null or non-numeric id string throws before anything
            // else is copied: for "abc" the object keeps id -1, an empty name and every other
            // default. A failure in a later step leaves earlier fields filled from the flux and
            // later ones at their defaults, with no sign given to the caller.
            this.setId(Integer.parseInt(afluxBaseObject.getIdTourneeModele()));
            this.setName(afluxBaseObject.getLibelleTournee());
            this.setReference(afluxBaseObject.getReferenceTournee());
            this.setVersion(afluxBaseObject.getVersionModele());
            this.setRemarque(afluxBaseObject.getRemarque());
            // The type id stays a String, so no parse can fail on it; its default is the text
            // "-1".
            this.setIdType(afluxBaseObject.getIdType());
            this.setTypeName(afluxBaseObject.getTypeName());
            this.setNbElmTrn(afluxBaseObject.getNbElmTournee());
            this.setLstBavModele(afluxBaseObject.getLstBavModel());
        }
        catch (Exception e) {   }
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String mReference) {
        this.mReference = mReference;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String mIdType) {
        this.mIdType = mIdType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getRemarque() {
        return mRemarque;
    }

    public void setRemarque(String mRemarque) {
        this.mRemarque = mRemarque;
    }

    public String getNbElmTrn() {
        return mNbElmTrn;
    }

    public void setNbElmTrn(String mNbElmTrn) {
        this.mNbElmTrn = mNbElmTrn;
    }

    public String getLstBavModele() {
        return mLstBavModele;
    }

    public void setLstBavModele(String mLstBavModele) {
        this.mLstBavModele = mLstBavModele;
    }
}
