/*
 * Holds the data of one OT as a mutable, serializable record: its loading and delivery places,
 * addresses, contacts, dates, state, anomalies, picture names, BAV data and free-form complements.
 * The FluxOT constructor parses the flux's string ids and coordinates into numbers, copies its
 * texts and contacts, and loads its complements and BAV fields. The no-argument constructor builds
 * an empty OT flagged as created locally. updateThisOTWithNewFlux later refreshes places, texts
 * and contacts from a newer flux, but leaves ids, state and complements untouched. Complements
 * share one string map in which a repeated code gets a "$n" key suffix, and the add, read and
 * replace helpers all follow that scheme.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.text.TextUtils;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_geotransdial.flux.FluxComplementOtInitValeur;
import fr.garrivex.libdroid_geotransdial.flux.FluxOT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OT implements Serializable, Cloneable {

    /**
     * Written into every serialized instance; a stream written with a different value fails to
     * deserialize with InvalidClassException, so change it only when the serialized form may
     * break.
     */
    private static final long serialVersionUID = 2l;

    /**
     * State codes held in mState and prevState; updateThisOTWithNewFlux compares against
     * ID_STATE_CANCEL and ID_STATE_FINISH, so those two values must stay stable.
     */
    public final static int ID_STATE_WAIT = 0;
    public final static int ID_STATE_IN_PROGRESS = 1;
    public final static int ID_STATE_FINISH = 2;
    public final static int ID_STATE_CANCEL = 3;
    public final static int ID_STATE_ON_SITE = 4;
    public final static int ID_STATE_ON_SITE_WITH_ANO = 5;
    public final static int ID_STATE_START_DELIVERY = 6;
    public final static int ID_STATE_FINISH_DELIVERY_WITH_ANO = 7;
    public final static int ID_STATE_FINISH_LAIDING_BY_OTHER = 8;
    public final static int ID_STATE_SIGNATURE_DELIVERY = 9;
    public final static int ID_STATE_PAUSE = 10;
    public final static int ID_STATE_RELEVE = 11;
    public final static int ID_STATE_SATISFACTION_DELIVERY = 12;
    public final static int ID_STATE_END_DELIVERY = 13;


    /**
     * Complement code to value; repeated codes are stored as "code", "code$1", "code$2" and so on
     * by addComplementEntry. Both constructors create it, but only some readers check it for null.
     */
    protected HashMap<String, String> mHashComplement;

    /******************
     *  Informations  *
     ******************/
    // Identifiant de l'OT
    private int mId = -1;
    // Identifiant de la Mission
    private int mIdMission = -1;
    private String mRefMission = "";
    // Identifiant du Client
    private int mIdClient = -1;
    // Identifiant de la donnée fixe
    private int mIDObj = -1;
    // Ordre de l'OT parmi les autre de la Mission
    private int mOrdre = -1;
    // Ordre fictif
    private int mOrdreFictif = -1;
    // Identifiant de la Zone de chargement
    private int mIDZoneC = -1;
    // Identifiant de la Zone de livraison
    private int mIDZoneL = -1;
    // Coordonnées du chargement
    private double mXC = 0.0d, mYC = 0.0d;
    // Coordonnées de la livraison
    private double mXL = 0.0d, mYL = 0.0d;
    // Etat de l'OT
    private int mState = ID_STATE_WAIT;
    /**
     * -1 until setPrevState is called; only the accessors below touch it and stateCorrected.
     */
    private int prevState = -1;
    private boolean stateCorrected;
    // Reference locale (ID de l'objet local)
    private String mLocalRef = "";
    // Nom
    private String mName = "";
    /**
     * Set only through its accessors; no constructor fills it.
     */
    private	String mFreePlaceName = "";
    // Nom de la zone de chargement
    private String mZoneCName = "";
    // Nom de la zone de livraison
    private String mZoneLName = "";
    // Numero
    private String mNumero = "";
    // Numero de BL
    private String mBLNumber = "";
    // Nom de l'état d'avancement
    private String mNomEtat = "";
    // Instruction de chargement
    private String mInstructionChargement = "";
    // Instruction de livraison
    private String mInstructionLivraison = "";
    // Adresse d'expédition
    private String mAdrE = "";
    // Ville d'expédition
    private String mVilleE = "";
    //Numero Rue Adresse De Destination
    private String mNumRueAdrD = "";
    // Adresse de destination
    private String mAdrD = "";
    // Ville de destination
    private String mVilleD = "";

    /**
     * Loading and delivery date and time strings, copied as received from the flux and never
     * parsed here.
     */
    private String mDateC = "";
    private String mHeureC = "";
    private String mDateL = "";
    private String mHeureL = "";

    // Date & Heure de debut d'OT
    private String mDateDebut = "";
    /**
     * Start and end date and time strings, set only through their setters; neither constructor
     * fills them.
     */
    private String mHeureDebut = "";
    // Date & Heure de fin d'OT
    private String mDateFin = "";
    private String mHeureFin = "";

    /*** Ajout ***/
    // Commentaires de l'OT
    private String mComment = "";

    //ID type OT
    private String mIdType = "";

    /**
     * Set only through its setter; null until then.
     */
    private Date mDateOnSite;

    /**
     * True when built by the no-argument constructor and false when built from a FluxOT;
     * updateThisOTWithNewFlux leaves it unchanged.
     */
    private boolean mIsCreatedOnTP;

    /******************
     *   Contact(s)   *
     ******************/
    // Contact d'expédition
    private Contact mContactC = null;
    // Contact de destination
    private Contact mContactL = null;

    /******************
     *  Tournée (XML) *
     ******************/
    // Chemin du dossier contenant les fichiers associé à l'OT (tournée, photo, sounds, videos...)
    private String mPathToFolder = "";
    // Liste des noms des photo associées à l'OT
    private ArrayList<String> mLstPicturesNames = new ArrayList<String>();

    /*Signature Image*/
    private String mSignatureName = "";

    /*********************
     *    Anomalie(s)    *
     *********************/
    // Liste d'anomalies
    private ArrayList<Anomalie> mLstAno = new ArrayList<Anomalie>();

    /****** Date (type Date) *****/
    private Date mDateDC, mDateFC;
    /**
     * Date-typed timestamps, null until their setters run; they are separate from the string dates
     * above, and nothing here keeps the two in step.
     */
    private Date mDateFL, mDateDL;
    private Date mDateFD, mDateDD;
    private Date mDateFW, mDateDW;


    /**
     * Zone objects are held apart from mIDZoneC and mIDZoneL; setting one never updates the
     * matching id.
     */
    private Zone mZoneC;

    public boolean isClosedBySystem() {
        return mClosedBySystem;
    }

    public void setClosedBySystem(boolean mClosedBySystem) {
        this.mClosedBySystem = mClosedBySystem;
    }

    /**
     * Declared after its accessors; false unless setClosedBySystem is called.
     */
    private boolean mClosedBySystem = false;


    public Zone getZoneC() {
        return mZoneC;
    }

    public void setZoneC(Zone mZoneC) {
        this.mZoneC = mZoneC;
    }

    public Zone getZoneL() {
        return mZoneL;
    }

    public void setZoneL(Zone mZoneL) {
        this.mZoneL = mZoneL;
    }

    /**
     * Delivery zone, mirror of mZoneC.
     */
    private Zone mZoneL;

    /*********************
     *  Variables Utiles  *
     *********************/
    private boolean mNeedToUpdate = false;
    /**
     * Set only through their setters; neither constructor nor updateThisOTWithNewFlux touches
     * them.
     */
    private boolean ladingByOther = false;
    private boolean deliveryByOther = false;

    /**
     * 0 until setActivityTypeCloture is called.
     */
    private int mActivityTypeCloture = 0;

    /*** Ajout ***/
    private List<ComplementOt> listComplementOT;

    /**
     * Kept apart from mBLNumber; each has its own accessors and neither is filled from the flux.
     */
    private String bonLivraison ="";

    private String mRefObj = "";

    /**
     * Both complement configuration fields start as empty strings and are set only through their
     * setters.
     */
    private String mComplementAppConfId ="";

    public String getComplementAppConfCode() {
        return mComplementAppConfCode;
    }

    public void setComplementAppConfCode(String mComplementAppConfCode) {
        this.mComplementAppConfCode = mComplementAppConfCode;
    }

    private String mComplementAppConfCode ="";

    public int getPoids() {
        return mPoids;
    }

    public void setPoids(int mPoids) {
        this.mPoids = mPoids;
    }

    public int getTauxRemplissage() {
        return mTauxRemplissage;
    }

    public void setTauxRemplissage(int mTauxRemplissage) {
        this.mTauxRemplissage = mTauxRemplissage;
    }

    /**
     * -1 by default, which these fields keep until their setters are called.
     */
    private int mPoids = -1;
    private int mTauxRemplissage = -1;

    // BAV
    private int mBavid = -1;
    private String mBavReference = "";
    /**
     * Kept as a string with "-1" as its default, unlike the int mBavid; both change from the flux
     * only when its BAV id isn't -1.
     */
    private String mPavid = "-1";
    private String mModeCalculBav ="";
    private String mDureeTheoriqueBav ="";
    private String mDistanceTheoriqueBav ="";

    // Detection BAV non prevu sur le TRN
    private boolean mIsBavNonPrevuOnTrn = false;

    // Detection BAV actif sur le TRN
    private boolean mIsBavActifOnTrn = true;


    // Tournee from Modele
    private String mIdTemplateModele = "";
    /**
     * Template id and flag are set only through their setters; no constructor reads them from a
     * flux.
     */
    private boolean mIsOTFromModele =false;

    /**
     * Activity window and break time are set only through their setters.
     */
    private Date dateStartActivity;
    private Date dateEndActivity;

    private int breakTime;
    private int activityType;


    /**
     * Free-form per-key objects read by getEvent and written by addEvent; a key holds one object
     * at a time.
     */
    private HashMap<String, Object> events = new HashMap<>();


    /**
     * Constructor.
     */
    public OT() {
        // Contacts start non-null here, so setContactCName and setContactLName can call straight
        // through on a new instance.
        mContactC = new Contact();
        mContactL = new Contact();
        if (mHashComplement == null) {
            mHashComplement = new HashMap<>();
        }

        // Marks this instance as created locally; the FluxOT constructor sets the opposite value.
        setIsCreatedOnTP(true);
    }

    /**
     * Constructor.
     * @param f Flux XML containing OT informations (OT["FluxOT"]).
     */

    public OT(FluxOT f) {

        // Variable
        mId             = Integer.parseInt(f.getIDOT());
        // Integer.parseInt and Double.parseDouble throw NumberFormatException on a non-numeric
        // flux value, so a malformed id, zone or coordinate aborts construction.
        mIdMission      = Integer.parseInt(f.getIdMiss());
        mIdClient       = Integer.parseInt(f.getIdClient());
        mState          = f.getEtat();
        mIDObj          = f.getIdobj();
        mOrdre          = f.getOrdre();
        // The fictive order starts equal to the real order; only setOrdreFictif makes them differ,
        // and updateThisOTWithNewFlux never resets it.
        mOrdreFictif    = f.getOrdre();
        mXC   = Double.parseDouble(f.getXCh());
        mYC   = Double.parseDouble(f.getYCh());
        mXL   = Double.parseDouble(f.getXLiv());
        mYL   = Double.parseDouble(f.getYLiv());
        mIDZoneC        = Integer.parseInt(f.getZExp());
        mIDZoneL        = Integer.parseInt(f.getZDest());
        mName           = f.getNomOT();
        mNomEtat        = f.getNomEtat();
        mNumero         = f.getNumOT();
        mInstructionChargement  = f.getIch();
        mInstructionLivraison   = f.getILiv();
        mDateC          = f.getDC();
        mHeureC         = f.getHC();
        mDateL          = f.getDL();
        mHeureL         = f.getHL();
        mAdrE           = f.getAddrExp();
        mAdrD           = f.getAddrDest();
        mVilleD         = f.getVilleDest();


        // Contact(s)
        mContactC = new Contact(f, false);
        // Both contacts come from the same flux; the boolean selects the delivery side (true) or
        // the loading side (false).
        mContactL = new Contact(f, true);

        if (mHashComplement == null) {
            mHashComplement = new HashMap<>();
        }

        // Built only here, so an OT from the no-argument constructor keeps this list null; each
        // entry is also mirrored into mHashComplement.
        this.listComplementOT = new ArrayList<>();

        // A null complement list leaves both the list and the map empty.
        if (f.getlComplement() != null) {
            for (FluxComplementOtInitValeur flux : f.getlComplement()) {

                ComplementOt complementOt = new ComplementOt(flux);
                this.listComplementOT.add(complementOt);

                // Goes through addComplementEntry so that two flux complements with the same code
                // both survive, the second under a "$1" key.
                addComplementEntry(complementOt.getCodeComplement(), complementOt.getValeur());
            }
        }

        // Runs after the complements are loaded and before the BAV block, so this flag is set even
        // when the BAV block fails.
        setIsCreatedOnTP(false);

        // BAV
        try {
            // Any exception inside this block is swallowed, so fields assigned before the failure
            // stay set and the rest keep their defaults; for example a null from getIsActif throws
            // after the five BAV fields are copied.
            if (f.getBavID() != -1) {
                this.mBavid = f.getBavID();
                this.mPavid = f.getPavID();
                this.mModeCalculBav = f.getModeCalculBav();
                this.mDureeTheoriqueBav = f.getDureeTheoBav();
                this.mDistanceTheoriqueBav = f.getDistTheoTotBav();

                // Only a non-empty value other than "1" marks the BAV as inactive
                if (!f.getIsActif().equals("1") && !f.getIsActif().isEmpty()) {
                    // For example "0" clears the flag while "1" and "" leave it at its default of
                    // true; nothing here sets it back to true.
                    this.setIsBavActifOnTrn(false);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Stores value under key when that key is free; otherwise it tries key$1, key$2 and so on, and
     * takes the first free one. Example: with "A" and "A$1" present, adding "A" stores under
     * "A$2". The suffix is always built from the bare key, so suffixes never stack like "A$1$1".
     */
    private void addComplementEntry(String key, String value) {

        String complementKey = key;
        int i = 1;

        // Duplicate keys get a "$n" suffix
        while (mHashComplement.containsKey(complementKey)) {
            complementKey = key.concat("$" + i);
            i++;
        }

        mHashComplement.put(complementKey, value);
    }

    /**
     * Refreshes places, coordinates, zones, names, instructions, dates, addresses and contacts
     * from a newer flux. Id, mission, client, state, state name, fictive order, complements and
     * picture list are kept, so local progress survives a refresh. The same NumberFormatException
     * rule as the constructor applies, and fields assigned before the failing parse are already
     * overwritten.
     */
    public void updateThisOTWithNewFlux(FluxOT f){
        mIDObj          = f.getIdobj();
        // A cancelled or finished OT keeps its order; any other state takes the order from the
        // flux.
        if(mState!=ID_STATE_CANCEL && mState!=ID_STATE_FINISH){
            mOrdre = f.getOrdre();
        }
        mXC             = Double.parseDouble(f.getXCh());
        mYC             = Double.parseDouble(f.getYCh());
        mXL             = Double.parseDouble(f.getXLiv());
        mYL             = Double.parseDouble(f.getYLiv());
        mIDZoneC        = Integer.parseInt(f.getZExp());
        mIDZoneL        = Integer.parseInt(f.getZDest());
        mName           = f.getNomOT();
        mNumero         = f.getNumOT();
        mInstructionChargement          = f.getIch();
        mInstructionLivraison           = f.getILiv();
        mDateC          = f.getDC();
        mHeureC         = f.getHC();
        mDateL          = f.getDL();
        mHeureL         = f.getHL();
        mAdrE           = f.getAddrExp();
        mAdrD           = f.getAddrDest();
        mVilleD         = f.getVilleDest();

        // Contacts are replaced by new objects rather than updated, so a caller still holding the
        // old Contact won't see the new values.
        mContactC       = new Contact(f, false);
        mContactL       = new Contact(f, true);

        // Guards the complement map for instances whose map is null, since the complement setters
        // use it without a check.
        if(mHashComplement==null){
            mHashComplement = new HashMap<>();
        }
        // BAV
        try {
            // Same BAV handling as the constructor; when the new flux has BAV id -1 the previous
            // BAV fields are kept.
            if (f.getBavID() != -1) {
                this.mBavid = f.getBavID();
                this.mPavid = f.getPavID();
                this.mModeCalculBav = f.getModeCalculBav();
                this.mDureeTheoriqueBav = f.getDureeTheoBav();
                this.mDistanceTheoriqueBav = f.getDistTheoTotBav();

                // Only a non-empty value other than "1" marks the BAV as inactive
                if (!f.getIsActif().equals("1") && !f.getIsActif().isEmpty()) {
                    this.setIsBavActifOnTrn(false);
                }
            }
        } catch (Exception e) {}

    }


    /*********************************************
     *                                           *
     *          Getter/Setter Function           *
     *                                           *
     *********************************************/

    /***** ***** Informations(s) ***** *****/
    // OT Name
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    // OT Local Reference
    public String getLocalRef() {
        return mLocalRef;
    }

    public void setLocalRef(String mLocalRef) {
        this.mLocalRef = mLocalRef;
    }


    /***** ***** Anomalie(s) ***** *****/

    // Get Anomalies List
    public ArrayList<Anomalie> getLstAno() {
        return mLstAno;
    }

    /**
     * Builds a new list of the anomalies whose type equals the argument, in list order; an unknown
     * type gives an empty list, and changing the result doesn't change mLstAno.
     */
    public ArrayList<Anomalie> getLstAnoByType(String type) {
        ArrayList<Anomalie> lst = new ArrayList<Anomalie>();
        for (Anomalie tmp : mLstAno) {
            if (tmp.getType().equals(type)) {
                lst.add(tmp);
            }
        }

        return lst;
    }

    // Set Anomalies List
    public void setLstAno(ArrayList<Anomalie> lst) {
        this.mLstAno = lst;
    }

    // Add one Anomalie
    public void addAno(Anomalie ano) {
        // setLstAno can store null, so the list is recreated here before adding.
        if (mLstAno == null) {
            mLstAno = new ArrayList<Anomalie>();
        }
        mLstAno.add(ano);
    }

    // OT ID Type
    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String idType) {
        this.mIdType = idType;
    }

    // Path To Folder
    public String getPathToFolder() {
        return mPathToFolder;
    }

    public void setPathToFolder(String mPathToFolder) {
        this.mPathToFolder = mPathToFolder;
    }

    // List Pictures
    public ArrayList<String> getLstPicturesNames() {
        return mLstPicturesNames;
    }


    // Get List Pictures Name (String)
    public String getStrLstPicturesNames() {
        // Every name is followed by ";", including the last: ["a.jpg", "b.jpg"] gives
        // "a.jpg;b.jpg;" and an empty list gives "".
        String lstStr = "";

        // For each picture's name of the list
        for (int i = 0; i < mLstPicturesNames.size(); i++) {
            // Add separator
            lstStr += mLstPicturesNames.get(i) + ";";
        }

        return lstStr;
    }

    public void setLstPicturesNames(ArrayList<String> mLstPicturesNames) {
        this.mLstPicturesNames = mLstPicturesNames;
    }

    /***** ***** Signature Name ***** *****/
    /**** SignatureName****/

    public String getSignatureName() {
        return mSignatureName;
    }

    public void setSignatureName(String mSignatureName) {
        this.mSignatureName = mSignatureName;
    }

    /*****OT has been delivered By Other******/

    public boolean isDeliveryByOther() {
        return deliveryByOther;
    }

    public void setDeliveryByOther(boolean deliveryByOther) {
        this.deliveryByOther = deliveryByOther;
    }


    /***** ***** COMMENT ***** *****/
    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    /***** ***** Contact(s) ***** *****/
    // Contact C : Contact of the shipment
    public void setContactCName(String name) {
        this.mContactC.setName(name);
    }


    ///Date On Site

    public Date getDateOnSite() {
        return mDateOnSite;
    }

    public void setDateOnSite(Date mDateOnSite) {
        this.mDateOnSite = mDateOnSite;
    }

    // Contact L : Contact of the delivery
    public void setContactLName(String name) {
        this.mContactL.setName(name);
    }

    // OT has been laden by other
    public boolean isLadingByOther() {
        return ladingByOther;
    }

    public void setLadingByOther(boolean ladingByOther) {
        this.ladingByOther = ladingByOther;
    }

    public String getBLNumber() {
        return mBLNumber;
    }

    public void setBLNumber(String BLNumber) {
        this.mBLNumber = BLNumber;
    }

    // Name
    public String getZoneCName() {
        return mZoneCName;
    }

    public void setZoneCName(String mZoneCName) {
        this.mZoneCName = mZoneCName;
    }

    public String getZoneLName() {
        return mZoneLName;
    }

    public void setZoneLName(String mZoneLName) {
        this.mZoneLName = mZoneLName;
    }


    // Id
    public int getIDZoneC() {
        return mIDZoneC;
    }

    public void setIDZoneC(int mIDZoneC) {
        this.mIDZoneC = mIDZoneC;
    }

    public int getIDZoneL() {
        return mIDZoneL;
    }

    public void setIDZoneL(int mIDZoneL) {
        this.mIDZoneL = mIDZoneL;
    }


    // Coordinate
    public double getXC() {
        return mXC;
    }

    public void setXC(double mXC) {
        this.mXC = mXC;
    }

    public double getYC() {
        return mYC;
    }

    public void setYC(double mYC) {
        this.mYC = mYC;
    }

    public double getXL() {
        return mXL;
    }

    public void setXL(double mXL) {
        this.mXL = mXL;
    }

    public double getYL() {
        return mYL;
    }

    public void setYL(double mYL) {
        this.mYL = mYL;
    }

    public String getInstructionChargement() {
        return mInstructionChargement;
    }

    public void setInstructionChargement(String mInstructionChargement) {
        this.mInstructionChargement = mInstructionChargement;
    }

    public String getInstructionLivraison() {
        return mInstructionLivraison;
    }

    /**
     * Splits the delivery instructions on the "#_#" separator: "x#_#y" gives ["x", "y"]. The list
     * is fixed-size, and trailing empty parts are dropped by split.
     */
    public List<String> getInstructionsLivraison() {
        if (mInstructionLivraison == null) {
            return null;
        }

        return Arrays.asList(mInstructionLivraison.split("#_#"));
    }

    /**
     * Same split as above joined with newlines, so "x#_#y" becomes "x\ny".
     */
    public String getInstructionsLivraisonAsText() {
        if (mInstructionLivraison == null) {
            return null;
        }

        return TextUtils.join("\n", mInstructionLivraison.split("#_#"));
    }

    public void setInstructionLivraison(String mInstructionLivraison) {
        this.mInstructionLivraison = mInstructionLivraison;
    }

    // Adress
    public String getAdrE() {
        return mAdrE;
    }

    public void setAdrE(String mAdrE) {
        this.mAdrE = mAdrE;
    }

    /**
     * Returned trimmed, while the stored value and setAdrD keep the raw text.
     */
    public String getAdrD() {
        return mAdrD.trim();
    }

    public void setAdrD(String mAdrD) {
        this.mAdrD = mAdrD;
    }

    // Contact
    public void setContactC(Contact mContactC) {
        this.mContactC = mContactC;
    }

    public void setContactL(Contact mContactL) {
        this.mContactL = mContactL;
    }

    // Need To Update
    public void setNeedToUpdate(boolean mNeedToUpdate) {
        this.mNeedToUpdate = mNeedToUpdate;
    }

    public boolean isNeedToUpdate() {
        return mNeedToUpdate;
    }

    // Contact
    public Contact getContactC() {
        // Lazily recreates a contact after setContactC(null), so this getter never returns null.
        if (mContactC == null) {
            mContactC = new Contact();
        }
        return mContactC;
    }

    public Contact getContactL() {
        if (mContactL == null) {
            mContactL = new Contact();
        }
        return mContactL;
    }
    /*** Free Place ***/
    public String getFreePlaceName() {
        return mFreePlaceName;
    }

    public void setFreePlaceName(String mFreePlaceName) {
        this.mFreePlaceName = mFreePlaceName;
    }
    // Get  &  Set Id
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    // Get  &  Set Mission Id
    public int getIdMission() {
        return mIdMission;
    }

    public void setIdMission(int idMission) {
        this.mIdMission = idMission;
    }

    // Get  &  Set Client Id
    public int getIdClient() {
        return mIdClient;
    }

    public void setIdClient(int idClient) {
        this.mIdClient = idClient;
    }

    // Get  &  Set State
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    // Get  &  Set IDObj
    public int getIDObj() {
        return mIDObj;
    }

    public void setIDObj(int id) {
        this.mIDObj = id;
    }

    // Get  &  Set Order
    public int getOrdre() {
        return mOrdre;
    }

    public void setOrdre(int order) {
        this.mOrdre = order;
    }

    // Get  &  Set X
    public double getX() {
        // Same field as getXC and setXC; sortByPos reads the loading coordinates through these two
        // aliases.
        return mXC;
    }

    public void setX(double x) {
        this.mXC = x;
    }

    // Get  &  Set Y
    public double getY() {
        return mYC;
    }

    public void setY(double y) {
        this.mYC = y;
    }

    // Get  &  Set OT name
    public String getNom() {
        // Alias of getName and setName on the same field.
        return mName;
    }

    public void setNom(String name) {
        this.mName = name;
    }

    // Get  &  Set OT number
    public String getNumero() {
        return mNumero;
    }

    public void setNumero(String number) {
        this.mNumero = number;
    }

    // Get  &  Set OT state name
    public String getNomEtat() {
        return mNomEtat;
    }

    public void setNomEtat(String nomEtat) {
        this.mNomEtat = nomEtat;
    }

    // Get  &  Set OT instruction
    public String getInstruction() {
        // Alias of the loading-instruction accessors, not the delivery ones.
        return mInstructionChargement;
    }

    public void setInstruction(String instruction) {
        this.mInstructionChargement = instruction;
    }

    // Get  &  Set date de chargement
    public String getDateC() {
        return mDateC;
    }

    public void setDateC(String dateC) {
        this.mDateC = dateC;
    }

    // Get  &  Set Time de chargement
    public String getHeureC() {
        return mHeureC;
    }

    public void setHeureC(String heureC) {
        this.mHeureC = heureC;
    }

    // Get  &  Set Date de livraison
    public String getDateL() {
        return mDateL;
    }

    public void setDateL(String dateL) {
        this.mDateL = dateL;
    }

    // Get  &  Set Time de livraison
    public String getHeureL() {
        return mHeureL;
    }

    public void setHeureL(String heureL) {
        this.mHeureL = heureL;
    }

    public String getDateDebut() {
        return mDateDebut;
    }

    public void setDateDebut(String mDateDebut) {
        this.mDateDebut = mDateDebut;
    }

    public String getHeureDebut() {
        return mHeureDebut;
    }

    public void setHeureDebut(String mHeureDebut) {
        this.mHeureDebut = mHeureDebut;
    }

    public String getDateFin() {
        return mDateFin;
    }

    public void setDateFin(String mDateFin) {
        this.mDateFin = mDateFin;
    }

    public String getHeureFin() {
        return mHeureFin;
    }

    public void setHeureFin(String mHeureFin) {
        this.mHeureFin = mHeureFin;
    }

    /***** ***** *****  ***** *****/

    // Sort OT List By Order
    public static ArrayList<OT> sortListOTByOrdre(ArrayList<OT> list) {

        // Sorts the given list in place by ascending getOrdre and returns that same list.
        // Collections.sort is stable, so OTs with equal orders keep their relative positions.
        Collections.sort(list, new Comparator<OT>() {
            @Override
            public int compare(OT o1, OT o2) {
                int ordre1 = o1.getOrdre();
                int ordre2 = o2.getOrdre();

                if (ordre1 == ordre2) {
                    return 0;
                } else if (ordre1 > ordre2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    // Sort OT List By Order fictif
    public static ArrayList<OT> sortListOTByFictifOrdre(ArrayList<OT> list) {

        // Same as sortListOTByOrdre but keyed on getOrdreFictif.
        Collections.sort(list, new Comparator<OT>() {
            @Override
            public int compare(OT o1, OT o2) {
                int ordre1 = o1.getOrdreFictif();
                int ordre2 = o2.getOrdreFictif();

                if (ordre1 == ordre2) {
                    return 0;
                } else if (ordre1 > ordre2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    public String getVilleE() {
        return mVilleE;
    }

    public void setVilleE(String mVilleE) {
        this.mVilleE = mVilleE;
    }

    public String getVilleD() {
        return mVilleD;
    }

    public void setVilleD(String mVilleD) {
        this.mVilleD = mVilleD;
    }

    // Get & Set Activity Type Id for cloture
    public int getActivityTypeCloture() {
        return mActivityTypeCloture;
    }

    public void setActivityTypeCloture(int mActivityTypeCloture) {
        this.mActivityTypeCloture = mActivityTypeCloture;
    }

    /** Get & Set Ordre Fictif.
     */
    public int getOrdreFictif() {
        return mOrdreFictif;
    }

    public void setOrdreFictif(int mOrdreFictif) {
        this.mOrdreFictif = mOrdreFictif;
    }

    /***** ***** Complement(s) ***** *****/
    // Get ComplementOt
    public String getValeurComplement(String codeComplement) {

        // Reads only the exact key, so suffixed duplicates such as "A$1" are never returned for
        // "A"; a missing code gives "" rather than null.
        if (mHashComplement.containsKey(codeComplement)) {
            return mHashComplement.get(codeComplement);
        } else {
            return "";
        }
    }

    // Get ComplementOt
    public List<String> getValeurComplements(String codeComplement) {
        // Returns null rather than an empty list when the map or the code is null, so callers must
        // tell null apart from "no values".
        if (mHashComplement == null || codeComplement == null) {
            return null;
        }

        List<String> result = new ArrayList<>();

        for (Map.Entry<String, String> entry : mHashComplement.entrySet()) {
            String key = entry.getKey();

            // The text before the first "$" is the base code: "A$2" counts as "A". Result order
            // follows HashMap iteration, not insertion or suffix order.
            if (entry.getKey().contains("$")) {
                key = entry.getKey().split("\\$")[0];
            }

            if (key.equals(codeComplement)) {
                result.add(entry.getValue());
            }
        }

        return result;
    }

    // Set ComplementOt
    public void setValeurComplement(String codeComplement, String valeur) {
        // Overwrites the bare key only; existing "$n" duplicates of the same code are left in
        // place.
        setValeurComplement(codeComplement, valeur, false);
    }

    // Set ComplementOt
    public void setValeurComplement(String codeComplement, String valeur, boolean allowDuplicates) {

        // true appends a new suffixed entry via addComplementEntry; false replaces the value under
        // the bare key.
        if (allowDuplicates) {
            addComplementEntry(codeComplement, valeur);
        }
        else {
            mHashComplement.put(codeComplement, valeur);
        }
    }

    // Set ComplementOt
    public void setValeurComplement(String codeComplement, List<String> valeurs) {

        if (mHashComplement == null || codeComplement == null) {
            return;
        }

        // Iterates over a copy because removing from mHashComplement while walking its own
        // entrySet would throw ConcurrentModificationException. Every key whose base code matches
        // is removed, suffixed or not.
        for (Map.Entry<String, String> entry : ((HashMap<String, String>)mHashComplement.clone()).entrySet()) {
            String key = entry.getKey();

            if (entry.getKey().contains("$")) {
                key = entry.getKey().split("\\$")[0];
            }

            if (key.equals(codeComplement)) {
                mHashComplement.remove(entry.getKey());
            }
        }

        // After the removal, numbering restarts: ["x", "y"] for "A" is stored as "A"="x" and
        // "A$1"="y".
        for (String s : valeurs) {
            addComplementEntry(codeComplement, s);
        }
    }

    /**
     * Returns the live map, so changes made by callers bypass the duplicate-key handling of
     * addComplementEntry.
     */
    public HashMap<String, String> getHashComplementOt() {
        return mHashComplement;
    }

    // Bon de Livraison Management
    public String getBonLivraison() {
        return bonLivraison;
    }

    public void setBonLivraison(String bonLivraison) {
        this.bonLivraison = bonLivraison;
    }

    // Sort OT List by Position
    public static ArrayList<OT> sortByPos(ArrayList<OT> ots) {
        // Sorts in place by distance from the current GPS position to each OT's loading
        // coordinates, nearest first, and returns the same list.
        Collections.sort(ots, new Comparator<OT>() {
            @Override
            public int compare(OT f1, OT f2) {
                // Si les deux sont nuls
                if (f1 == null && f2 == null) {
                    // Two null entries compare as equal; this branch is the only one that accepts
                    // nulls.
                    return 0;
                }
                else if (Gps.getInstance().isPositionValid()) {
                    // Great-circle distance (spherical law of cosines)
                    double R = 6367445;
                    // R is the sphere radius, so d1 and d2 come out in R's unit. Latitude and
                    // longitude are converted from degrees to radians before the trigonometry.
                    double rLat = Gps.getInstance().getX()*Math.PI/180; // phi1
                    double rLng = Gps.getInstance().getY()*Math.PI/180; // lambda1

                    // getX and getY return the loading coordinates mXC and mYC, so the delivery
                    // point plays no part in this ordering.
                    double rLat1 = f1.getX()*Math.PI/180; // phi2
                    double rLng1 = f1.getY()*Math.PI/180; // lambda2
                    double d1 = R*Math.acos( Math.sin(rLat1)*Math.sin(rLat) + Math.cos(rLat1)*Math.cos(rLat)*Math.cos(rLng1-rLng));

                    double rLat2 = f2.getX()*Math.PI/180; // phi2
                    double rLng2 = f2.getY()*Math.PI/180; // lambda2
                    double d2 = R*Math.acos( Math.sin(rLat2)*Math.sin(rLat) + Math.cos(rLat2)*Math.cos(rLat)*Math.cos(rLng2-rLng));
                    // Distances are truncated to int before subtracting: d1 = 1234.9 and d2 =
                    // 1234.2 both become 1234 and compare as equal.
                    return ((int)d1) - ((int)d2);
                }
                else {
                    // Without a valid GPS position no distance is computed and the comparator
                    // answers 1 for every pair, so the resulting order follows the sort's internal
                    // steps, not any distance.
                    return 1;
                }
            }

        });

        return ots;
    }

    public String getRefObj() {
        return mRefObj;
    }

    public void setRefObj(String mRefObj) {
        this.mRefObj = mRefObj;
    }

    public String getComplementAppConfId() {
        return mComplementAppConfId;
    }

    public void setComplementAppConfId(String mComplementAppConfId) {
        this.mComplementAppConfId = mComplementAppConfId;
    }



    public boolean isCreatedOnTP() {
        return this.mIsCreatedOnTP;
    }

    public void setIsCreatedOnTP(boolean isCreatedOnTP) {
        this.mIsCreatedOnTP = isCreatedOnTP;
    }


    /***** ***** BAV ***** *****/
    public int getBavId() {
        return mBavid;
    }

    public void setBavId(int id) {
        this.mBavid = id;
    }

    public String getPavId() {
        return mPavid;
    }

    public void setPavid(String id) {
        this.mPavid = id;
    }

    public String getModeCalculBav() {
        return mModeCalculBav;
    }

    public void setModeCalculBav(String mode) {
        this.mModeCalculBav = mode;
    }

    public String getDureeTheoriqueBav() {
        return mDureeTheoriqueBav;
    }

    public void setDureeTheoriqueBav(String duree) {
        this.mDureeTheoriqueBav = duree;
    }

    public String getDistanceTheoriqueBav() {
        return mDistanceTheoriqueBav;
    }

    public void setDistanceTheoriqueBav(String distance) {
        this.mDistanceTheoriqueBav = distance;
    }

    public String getBavReference() {
        return mBavReference;
    }

    public void setBavReference(String ref) {
        this.mBavReference = ref;
    }

    public boolean isBavNonPrevuOnTrn() {
        return mIsBavNonPrevuOnTrn;
    }

    public void setIsBavNonPrevuOnTrn(boolean isBavNonPrevuOnTrn) {
        this.mIsBavNonPrevuOnTrn = isBavNonPrevuOnTrn;
    }

    // ID Template Modele
    public String getIdTemplateModele() {
        return mIdTemplateModele;
    }

    public void setIdTemplateModele(String mIdTemplateModele) {
        this.mIdTemplateModele = mIdTemplateModele;
    }

    public boolean isOTFromModele() {
        return mIsOTFromModele;
    }

    public void setIsOTFromModele(boolean isOTFromModele) {
        this.mIsOTFromModele = isOTFromModele;
    }

    public String getRefMission() {
        return mRefMission;
    }

    public void setRefMission(String refMission) {
        this.mRefMission = refMission;
    }

    /**
     * Packs an id and a value as "id$$value"; a null id returns the value alone. Example: ("7",
     * "abc") gives "7$$abc".
     */
    public static String createComplmentValue(String id, String value) {
        if (id == null) {
            return value;
        } else {
            return id + "$$" + value;
        }
    }

    /**
     * Returns the part before the first "$$", or null when there is no "$$". "7$$abc" gives "7",
     * and "$$abc" gives the empty string.
     */
    public static String getId(String complementValue) {
        if (complementValue != null && complementValue.contains("$$")) {
            String[] s = complementValue.split("\\$\\$");
            if (s.length > 0) {
                return s[0];
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the part after the first "$$", or the input unchanged when there is no "$$" or no
     * non-empty tail. "7$$abc" gives "abc"; "7$$" gives "7$$" because split drops the trailing
     * empty part.
     */
    public static String getValue(String complementValue) {
        if (complementValue != null && complementValue.contains("$$")) {
            String[] s = complementValue.split("\\$\\$");
            if (s.length > 1) {
                return s[1];
            } else {
                return complementValue;
            }
        } else {
            return complementValue;
        }
    }


    public Date getDateStartActivity() {
        return dateStartActivity;
    }

    public void setDateStartActivity(Date dateStartActivity) {
        this.dateStartActivity = dateStartActivity;
    }

    public Date getDateEndActivity() {
        return dateEndActivity;
    }

    public void setDateEndActivity(Date dateEndActivity) {
        this.dateEndActivity = dateEndActivity;
    }

    public int getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    // Numero Rue D
    public String getNumRueAdrD() {
        return mNumRueAdrD;
    }

    public void setNumRueAdrD(String mNumRueAdrD) {
        this.mNumRueAdrD = mNumRueAdrD;
    }

    public Date getDateDC() {
        return mDateDC;
    }

    public void setDateDC(Date mDateDC) {
        this.mDateDC = mDateDC;
    }

    public Date getDateFC() {
        return mDateFC;
    }

    public void setDateFC(Date mDateFC) {
        this.mDateFC = mDateFC;
    }

    public Date getDateFL() {
        return mDateFL;
    }

    public void setDateFL(Date mDateFL) {
        this.mDateFL = mDateFL;
    }

    public Date getDateDD() {
        return mDateDD;
    }

    public void setDateDD(Date mDateDD) {
        this.mDateDD = mDateDD;
    }

    public Date getDateFD() {
        return mDateFD;
    }

    public void setDateFD(Date mDateFD) {
        this.mDateFD = mDateFD;
    }

    public Date getDateDL() {
        return mDateDL;
    }

    public void setDateDL(Date mDateDL) {
        this.mDateDL = mDateDL;
    }

    public Date getDateFW() {
        return mDateFW;
    }

    public void setDateFW(Date mDateFW) {
        this.mDateFW = mDateFW;
    }

    public Date getDateDW() {
        return mDateDW;
    }

    public void setDateDW(Date mDateDW) {
        this.mDateDW = mDateDW;
    }

    public boolean isBavActifOnTrn() {
        return this.mIsBavActifOnTrn;
    }

    /**
     * The FluxOT constructor and updateThisOTWithNewFlux call this only with false; this setter is
     * the one way to turn the flag back on.
     */
    public void setIsBavActifOnTrn(boolean isActif) {
        this.mIsBavActifOnTrn = isActif;
    }

    public HashMap<String, Object> getEvents() {
        return events;
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as ClassCastException where the caller
     * assigns the result; an absent key gives null.
     */
    public <M> M getEvent(String eventKey) {

        return (M) events.get(eventKey);
    }

    /**
     * A second call with the same key replaces the earlier event.
     */
    public void addEvent(String eventKey, Object event) {

        events.put(eventKey, event);
    }

    public int getPrevState() {
        return prevState;
    }

    public void setPrevState(int prevState) {
        this.prevState = prevState;
    }

    public void setStateCorrected(boolean stateCorrected) {
        this.stateCorrected = stateCorrected;
    }

    public boolean isStateCorrected() {
        return stateCorrected;
    }
}
