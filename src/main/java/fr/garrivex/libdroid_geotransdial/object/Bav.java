/*
 * Holds one container record: identity, type and material ids, RFID and barcode numbers, raw and
 * map-matched positions, address, collection state and picture names. The FluxBav constructor
 * converts the received values, scaling coordinates, parsing numeric ids and building a full
 * address. A failure at any step is logged and leaves the remaining fields at their defaults.
 * clone gives a shallow copy, and the other members are plain accessors.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBav;

import java.io.Serializable;
import java.util.ArrayList;

public class Bav implements Serializable, Cloneable {

    private int mIDBav=-1;
    private int mIDObjet = -1;
    private double mLat=0;
    private double mLon=0;
    private String mNom ="";
    /**
     * -1 marks a value not received; the FluxBav constructor keeps it when the matching text field
     * is empty.
     */
    private int mIdTypeContenant =-1;
    private int mIdMatiere=-1;
    private int mIdTypePrehension =-1;
    private String mNumRfid ="";
    private String mNumCAB = "";
    private double mLatMapmatche=0;
    private double mLonMapmatche=0;
    private int mCap=-1;
    private int mIdClient=-1;
    private String mInfoComplementaire="";
    private String mNumRue="";
    private String mAdresse="";
    private String mCodePostal="";
    private String mVille="";
    private String mAdresseComplete="";
    private String mReference="";
    private ArrayList<String> mLstPicturesNames = new ArrayList<>();

    /**
     * Apart from isActif and dateDerniereCollecte, these are never read from FluxBav and change
     * only through their setters.
     */
    private int mIdOt=-1;
    private boolean isCollecter=false;
    private int mPoids=-1;
    private int mTauxRemplissage=-1;
    private boolean isCreatedOnTp=false;
    private boolean isActif=true;
    /**
     * Stays null, not "", unless the FluxBav constructor copies a value, and the getter returns it
     * unchanged.
     */
    private String dateDerniereCollecte=null;

    public Bav()
    {
    }

    /**
     * Fields are copied in order inside one try block; if a call or parse throws, the error is
     * logged with mIDBav, the fields set before the failure keep their values and the later ones
     * stay at their defaults.
     */
    public Bav(FluxBav bav)
    {
        try
        {
            mIDBav = bav.getIdBav();
            mIDObjet = bav.getIdObjet();
            mNom = bav.getNom();
            // Parsed only when the text is non-null and non-empty, otherwise -1 stays; non-numeric
            // text throws NumberFormatException into the catch below.
            if(bav.getIdTypeContenant() != null && !bav.getIdTypeContenant().isEmpty())
                mIdTypeContenant = Integer.parseInt(bav.getIdTypeContenant());
            if(bav.getIdMatiere() != null && !bav.getIdMatiere().isEmpty())
                mIdMatiere = Integer.parseInt(bav.getIdMatiere());
            mNumRfid = bav.getNumRFID();
            mNumCAB = bav.getNumCAB();

            // Coordinates arrive scaled by 100000: a flux value of 4885660 becomes 48.8566, and
            // dividing by 100000.0 keeps the fractional part.
            mLat = bav.getLat() /100000.0;
            mLon = bav.getLon() /100000.0;
            mLatMapmatche = bav.getLatMapmatche() /100000.0;
            mLonMapmatche = bav.getLonMapmatche() /100000.0;

            // These check only for an empty string before parsing, so "" keeps -1, while a null
            // value throws into the catch and ends the copy there.
            if(bav.getCap().isEmpty() != true)
                mCap = Integer.parseInt(bav.getCap());
            if(bav.getIdClient().isEmpty() != true)
                mIdClient = Integer.parseInt(bav.getIdClient());

            mInfoComplementaire = bav.getInfoComplementaire();
            mNumRue = bav.getNumRue();
            mAdresse = bav.getAdresse();
            mCodePostal = bav.getCodePostal();
            mVille = bav.getVille();
            // Joins the four parts with single spaces, so "12", "rue Haute", "75001" and "Paris"
            // give "12 rue Haute 75001 Paris"; an empty part still leaves its spaces, and later
            // setter changes to the parts do not update this string.
            setAdresseComplete(mNumRue + " " + mAdresse + " " + mCodePostal + " " + mVille);

            // Only a non-empty value other than "1" deactivates; null, "" and "1" all leave the
            // default true.
            if(bav.getActif() != null && !bav.getActif().isEmpty() && !bav.getActif().equals("1"))
                setActif(false);

            dateDerniereCollecte=bav.getDateDerniereCollecte();
        }catch (Exception e)
        {
            Log.e("BAV ","error in instance objet id=: " + mIDBav + ";err=" + e.getMessage());
        }
    }

    /**
     * Object.clone copies field by field, so the copy shares the same mLstPicturesNames list with
     * the original; if cloning fails, it logs and returns null.
     */
    public Bav clone() {
        Bav clone = null;
        try{

            clone = (Bav) super.clone();

        }catch (Exception e) {
            Log.e("BAV ","error in clone : " + e.getMessage());}
        return clone;
    }

    public int getIDObjet() {
        return mIDObjet;
    }

    public void setIDObjet(int IDObjet) {
        this.mIDObjet= IDObjet;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        this.mLon = lon;
    }

    public String getNom() {
        return mNom;
    }

    public void setNom(String nom) {
        this.mNom = nom;
    }

    public int getIdOt() {
        return mIdOt;
    }

    public void setIdOt(int idOt) {
        this.mIdOt = idOt;
    }

    public int getIdMatiere() {
        return mIdMatiere;
    }

    public void setIdMatiere(int idMatiere) {
        this.mIdMatiere = idMatiere;
    }

    public String getAdresseComplete() {
        return mAdresseComplete;
    }

    public void setAdresseComplete(String adresseComplete) {
        this.mAdresseComplete = adresseComplete;
    }

    /**
     * Returns "" in place of a null street number.
     */
    public String getNumRue() {
        if(mNumRue != null)
            return mNumRue;
        else
            return "";
    }

    public void setNumRue(String numRue) {
        this.mNumRue = numRue;
    }

    public String getAdresse() {
        return mAdresse;
    }

    public void setAdresse(String adresse) {
        this.mAdresse = adresse;
    }

    public String getCodePostal() {
        return mCodePostal;
    }

    public void setCodePostal(String codePostal) {
        this.mCodePostal = codePostal;
    }

    public String getVille() {
        return mVille;
    }

    public void setVille(String ville) {
        this.mVille = ville;
    }

    public int getIdClient() {
        return mIdClient;
    }

    public void setIdClient(int idClient) {
        this.mIdClient = idClient;
    }

    public int getIdTypeContenant() {
        return mIdTypeContenant;
    }

    public void setIdTypeContenant(int idTypeContenant) {
        this.mIdTypeContenant = idTypeContenant;
    }

    public int getCap() {
        return mCap;
    }

    public void setCap(int cap) {
        this.mCap = cap;
    }

    /**
     * Returns "" in place of a null value.
     */
    public String getInfoComplementaire() {
        if(mInfoComplementaire != null)
            return mInfoComplementaire;
        else
            return "";
    }

    public void setInfoComplementaire(String infoComplementaire) {
        this.mInfoComplementaire = infoComplementaire;
    }

    public ArrayList<String> getLstPicturesNames() {
        return mLstPicturesNames;
    }

    public void setLstPicturesNames(ArrayList<String> lstPicturesNames) {
        this.mLstPicturesNames = lstPicturesNames;
    }

    /**
     * Each name is followed by ";", so ["p1.jpg"] gives "p1.jpg;" and an empty list gives "".
     */
    public String getStrLstPicturesNames() {
        String ans="";
        for(int i=0; i<mLstPicturesNames.size(); i++)
            ans += mLstPicturesNames.get(i) + ";";
        return ans;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        this.mReference = reference;
    }

    public String getNumRfid() {
        return mNumRfid;
    }

    public void setNumRfid(String numRfid) {
        this.mNumRfid = numRfid;
    }

    public String getNumCAB() {
        return mNumCAB;
    }

    public void setNumCAB(String numCAB) {
        this.mNumCAB = numCAB;
    }

    public int getIDBav() {
        return mIDBav;
    }

    public void setIDBav(int IDBav) {
        this.mIDBav = IDBav;
    }

    public double getLatMapmatche() {
        return mLatMapmatche;
    }

    public void setLatMapmatche(double latMapmatche) {
        this.mLatMapmatche = latMapmatche;
    }

    public double getLonMapmatche() {
        return mLonMapmatche;
    }

    public void setLonMapmatche(double lonMapmatche) {
        this.mLonMapmatche = lonMapmatche;
    }

    public int getIdTypePrehension() {
        return mIdTypePrehension;
    }

    public void setIdTypePrehension(int IdTypePrehension) {
        this.mIdTypePrehension = IdTypePrehension;
    }

    public int getmPoids() {
        return mPoids;
    }

    public void setmPoids(int mPoids) {
        this.mPoids = mPoids;
    }

    public int getmTauxRemplissage() {
        return mTauxRemplissage;
    }

    public void setmTauxRemplissage(int mTauxRemplissage) {
        this.mTauxRemplissage = mTauxRemplissage;
    }

    public boolean isCollecter() {
        return isCollecter;
    }

    public void setCollecter(boolean collecter) {
        isCollecter = collecter;
    }

    public boolean isCreatedOnTp() {
        return isCreatedOnTp;
    }

    public void setIsCreatedOnTp(boolean createdOnTp) {
        isCreatedOnTp = createdOnTp;
    }

    public boolean isActif() {
        return isActif;
    }

    public void setActif(boolean actif) {
        isActif = actif;
    }

    public String getDateDerniereCollecte() {
        return dateDerniereCollecte;
    }
}
