/*
 * Mission holds one job: its list of OT objects plus contacts, zones, complement values,
 * collected-container records and accumulated times. It is built from a FluxMission, from plain
 * values or empty, and later refreshed in place by updateThisMissionWithNewFlux, which merges the
 * incoming OT list into the existing one rather than replacing it. Status writes through
 * setIDStatus are ranked by statusOrder so a status cannot fall back to a lower rank. Most list
 * getters sort mListOT with OT.sortListOTByOrdre and store the result, so reading the list also
 * reorders the mission's own list. Both flux paths move the OT named LAIDING_OT_NAME to the front
 * with ordre -1.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;
import android.util.SparseIntArray;

import fr.garrivex.libdroid_geotransdial.flux.FluxComplementMissionInitValeur;
import fr.garrivex.libdroid_geotransdial.flux.FluxMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxOT;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Mission implements Cloneable, Serializable {

    /* mission status values */
    public static final int ID_EMPTY = -1;
    /**
     * Values stored in mIDStatus; ID_EMPTY is the value before any status is set and is not part
     * of statusOrder.
     */
    public static final int ID_WAIT = 0;
    public static final int ID_IN_PROGRESS = 1;
    public static final int ID_FINSIH = 2;
    public static final int ID_CANCEL = 3;
    public static final int ID_IN_PAUSE = 4;

    /**
     * Name that marks the loading OT; after each flux decode or merge that OT is given ordre -1
     * and moved to index 0.
     */
    public static final String LAIDING_OT_NAME = "chgt_generated";
    /**
     * Rank of each status, used by validateStatus. A higher or equal rank may replace a lower one:
     * WAIT (0) can become IN_PROGRESS, IN_PAUSE or CANCEL (all 2), those three can replace each
     * other, and FINSIH (3) replaces all of them. A status absent from the table, such as
     * ID_EMPTY, reads as 0 when it is the current one.
     */
    private final static SparseIntArray statusOrder = new SparseIntArray() {
        {
            // order of status
            put(ID_WAIT, 0);
            put(ID_IN_PROGRESS, 2);
            put(ID_IN_PAUSE, 2);
            put(ID_CANCEL, 2);
            put(ID_FINSIH, 3);
        }
    };

    private static final long serialVersionUID = 0l;
    /**
     * Additional information about the Mission
     */
    protected String mIDMission = "";
    protected String mLocalRef = "";
    protected String mDateTheo = "";
    protected String mHeureTheo = "";
    protected String mDateTheoEnd = "";
    protected String mHeureTheoEnd = "";
    protected String mLibelle = "";
    protected String mIDObjet = "";
    protected String mIDSSObjet = "";
    protected String mComment = "";
    protected String mIDMissionR = "";

    /**
     * Starts at ID_EMPTY; the constructors assign it directly, while setIDStatus filters it
     * through validateStatus.
     */
    protected int mIDStatus = -1;

    protected String mHeureDebut = "";
    protected String mHeureFin = "";
    protected String mNbBac = "";
    /**
     * Coordinates are kept as strings and normalised so that an empty value reads as "0".
     */
    protected String mX = "0";
    protected String mY = "0";

    protected String mCodePostal = "";
    protected String mAdresse = "";
    protected String mVille = "";

    protected String mCodeTraitement = "";
    protected String mHeureAffectation = "";
    protected String mIDReftiers = "";

    protected String mDateMissionStringMode = "";
    protected String mCodeDriver = "";
    private String mTypeMission = "";
    private String mIdTypeMission = "";
    private ArrayList<Matiere> mListMatiere = new ArrayList<>();
    private String mReferenceMission = "";
    /**
     * Additional informations that the WS send us
     */
    protected String mCodeObjet = "";
    protected String mCodeSSObjet = "";
    private Date mDateDC;
    private Date mDateFC;
    private Date mDateDL;
    private Date mDateFL;
    protected Contact mContactE = null;
    protected Zone ZoneDest = null;
    protected Contact mContactD = null;
    private int mIDZoneDest = -1;
    private int mIDZoneExp = -1;
    /**
     * Deletion flag copied as received from the flux, without parsing.
     */
    private String mASupprimer = "0";


    /**
     * Other informations to use this object easier
     */
    protected ArrayList<OT> mListOT = new ArrayList<>();

    /**
     * Only the flux paths create or fill the init list; the plain list is read by
     * getUrlPdfComplement and getListComplementMissions.
     */
    protected ArrayList<ComplementMission> mListComplement = new ArrayList<>();
    protected ArrayList<ComplementMission> mListComplementInit = new ArrayList<>();
    // list equipier in app
    private ArrayList<Equipier> mListEquipier = new ArrayList<>();
    /**
     * Maps a container id to the id of the OT that collected it; a second put for the same
     * container replaces the OT id.
     */
    private HashMap<Integer, Integer> mHashPavDone = new HashMap<>();
    /**
     * Running totals increased by the add* methods below.
     */
    private long mTempsCollecte = 0L;
    private long mTempsPause = 0L;
    private long mTempsConduite = 0L;
    private String mNbBavTournee = "";
    private String mDureeTheoTourneeBav = "";
    private String mDistanceTheoTournee = "";
    private String mIdModeCalculTournee = "";
    private String mIdChauffeur = "";
    private Date mDateDebutPauseTournee;
    private Date mDateFinPauseTournee;
    private boolean isDemoPiloting = false;
    private boolean mIsMissionFromModele = false;
    private String mIDMissionModele = "";
    private String mVersionMissionModele = "";
    private String mKmDepart = null;
    private String mKmArrivee = null;
    /**
     * different values to know the situation of the mission
     */
    protected boolean mNeedUpdate;
    /**
     * True for missions built locally (the no-arg constructor defaults to true); a mission with
     * this flag keeps its OT list untouched during a flux merge.
     */
    protected boolean mIsCreatedOnTP;
    protected int mIDOnDevice;
    private int mActualStep = 0;
    /**
     * Folder of this mission, set by setPathToFolder and returned by both getPath and
     * getPathToFolder.
     */
    String mPath = "";
    /**
     * Complement code to value. No field initializer creates these maps: only the flux constructor
     * creates mHashComplement, and mHashComplementInit is also recreated on each merge. The lookup
     * methods below need them to exist.
     */
    protected HashMap<String, String> mHashComplement;
    protected HashMap<String, String> mHashComplementInit;
    /**
     * Cache for getDateHeureDebTheo; it keeps the last successfully parsed value.
     */
    private Date mDateHeureDebTheo;

    /**
     * mHashComplement and mHashComplementInit stay null after this constructor.
     */
    public Mission() {
        mNeedUpdate = false;
        mX = "0";
        mY = "0";
        mIsCreatedOnTP = true;
    }

    /**
     * Like the no-arg constructor, but the creation origin is chosen by the caller and the
     * processing code is preset.
     */
    public Mission(boolean isCreatedOnTP) {
        mX = "0";
        mY = "0";

        mNeedUpdate = false;
        mIsCreatedOnTP = isCreatedOnTP;
        mCodeTraitement = "G2I";
    }

    /**
     * super.clone is a shallow copy, so the clone shares the same OT lists, maps and contacts with
     * this mission.
     */
    public Mission clone() throws CloneNotSupportedException {
        return (Mission) super.clone();
    }

    /**
     * Builds a mission from stored string values. The status is assigned directly, not through
     * validateStatus, so any parsed value is accepted.
     */
    public Mission(String id, String dateTheo, String libelle, String idObjet, String idSSObjet, String comment, String idMissionR, String status,
                   String heureDebut, String heureFin, String nbBac, String x, String y, String codePostal, String adresse, String ville,
                   String codeTraitement, String heureAffectation, String idReftiers, boolean isCreatedOnTP, int idDevice, boolean needUpdate) {
        mIDMission = id;

        mDateTheo = dateTheo;

        mLibelle = libelle;
        mIDObjet = idObjet;
        mIDSSObjet = idSSObjet;

        mComment = comment;

        mIDMissionR = idMissionR;
        // A non-numeric status only prints the stack trace and leaves mIDStatus at ID_EMPTY (-1).
        try {
            mIDStatus = Integer.valueOf(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHeureDebut = heureDebut;
        mHeureFin = heureFin;

        mNbBac = nbBac;
        mX = x;
        mY = y;
        // Empty coordinates become "0" so later numeric use of getX and getY has a value; a null
        // argument would throw here.
        if (mX.equals(""))
            mX = "0";
        if (mY.equals(""))
            mY = "0";

        mCodePostal = codePostal;
        mAdresse = adresse;
        mVille = ville;

        mCodeTraitement = codeTraitement;
        mHeureAffectation = heureAffectation;

        mIDReftiers = idReftiers;

        mIsCreatedOnTP = isCreatedOnTP;
        mIDOnDevice = idDevice;
        mNeedUpdate = needUpdate;
    }

    /**
     * Builds the mission from a flux. Several fixed values mark data that the flux does not carry:
     * -1 ids, empty postcode and processing code. The origin flag is set to false further down.
     */
    public Mission(FluxMission m) {

        mIDMission = m.getId() + "";

        mDateTheo = m.getDD();

        mHeureTheo = m.getHD();

        mLibelle = m.getName();
        mIDObjet = "-1";
        mIDSSObjet = "-1";

        mComment = m.getIExp();

        mIDMissionR = "-1";

        mIDStatus = m.getEtat();

        mHeureDebut = "";
        mHeureFin = "";

        mNbBac = "-1";
        mX = m.getXDest() + "";
        mY = m.getYDest() + "";

        mCodePostal = "";
        mAdresse = m.getAddrExp();
        mVille = m.getVilleDest();

        mCodeTraitement = "";

        mHeureAffectation = m.getHD();

        mIDReftiers = "";

        mReferenceMission = m.getReferenceMission();

        // GET THE ADRESS
        mContactE = new Contact(m, false);
        mContactD = new Contact(m, true);

        // A zone string that is not an integer throws NumberFormatException out of the
        // constructor.
        setIdZoneDest(Integer.parseInt(m.getZDest()));
        setIDZoneExp(Integer.parseInt(m.getZExp()));

        mTypeMission = m.getTypeMission();
        mIdTypeMission = m.getIdTypeMission();
        /**
         * Get all collect of the mission
         */

        List<FluxOT> listFO = m.getlOT();
        // Keeps an OT when it has no container (getBavId() == -1) or when its container is active
        // on the route; any other OT is only logged and dropped.
        if (mListOT == null) {
            mListOT = new ArrayList<OT>();
        }

        for (FluxOT fluxOt : listFO) {
            try {
                OT ot = new OT(fluxOt);
                if (ot.getBavId() == -1) {
                    mListOT.add(ot);
                } else if (ot.isBavActifOnTrn()) {
                    mListOT.add(ot);
                } else
                    Log.e("Mission", "decode flux Mission bav is not actif" + ot.getBavId());

            } catch (Exception e) {
                // A decoding failure skips only that OT; the rest of the list is still read.
                Log.e("Mission", "error decode flux Mission " + m.getName() + ";err=" + e.getMessage());
            }

        }
        // The loop breaks right after it changes the list, so the iterator is never advanced on a
        // modified list and no ConcurrentModificationException is thrown.
        for (OT ot : mListOT) {
            if (ot.getNom().equals(LAIDING_OT_NAME)) {
                ot.setOrdre(-1);
                mListOT.remove(ot);
                mListOT.add(0, ot);
                break;
            }
        }

        /**
         * Get information not manage by the APP
         */
        mIsCreatedOnTP = false;
        // Marks the mission as received from the server, with no local row yet.
        mIDOnDevice = -1;

        // Get the list of init complement value
        List<FluxComplementMissionInitValeur> listComplementInit = m.getlComplementMissionInitValeur();
        // These null checks only matter for the maps; the two lists already come from field
        // initializers.
        if (mListComplement == null) {
            mListComplement = new ArrayList<ComplementMission>();
        }
        if (mHashComplement == null) {
            mHashComplement = new HashMap<String, String>();
        }

        if (mListComplementInit == null) {
            mListComplementInit = new ArrayList<ComplementMission>();
        }
        if (mHashComplementInit == null) {
            mHashComplementInit = new HashMap<String, String>();
        }

        for (FluxComplementMissionInitValeur cc : listComplementInit) {

            mListComplementInit.add(new ComplementMission(cc));
            mHashComplementInit.put(cc.getComplementCode(), cc.getValeur());
        }

        // Status is copied straight from the flux above, so a status with a lower rank than before
        // is possible here, unlike through setIDStatus.
        mASupprimer = m.getASupprimer();
        mNeedUpdate = false;
        // Route summary fields are optional. The first getter that throws stops the block, and the
        // fields after it keep their earlier values.
        try {
            mNbBavTournee = m.getNbBavTournee();
            mDureeTheoTourneeBav = m.getDureeTheoTourneeBav();
            mDistanceTheoTournee = m.getDistanceTheoTournee();
            mIdModeCalculTournee = m.getIdModeCalculTournee();
            mIdChauffeur = m.getIdChauffeur();
            mDateTheoEnd = m.getDateTheoFinTournee();
            mHeureTheoEnd = m.getHeureTheoFinTournee();

        } catch (Exception e) {

        }

        // Demo mode is switched on only by the exact string "1"; a null value or any other value
        // leaves it false.
        if (m.getIsDemoPiloting() != null && m.getIsDemoPiloting().equals("1")) {
            setDemoPiloting(true);
        }
    }

    /**
     * Returns the status to keep. Unknown incoming values rank 100 and always pass. Example:
     * current FINSIH (rank 3) and incoming WAIT (rank 0): 0 >= 3 fails, so FINSIH is kept.
     */
    private int validateStatus(int state) {
        if (statusOrder.get(state, 100) >= statusOrder.get(this.mIDStatus)) {
            return state;
        } else {
            return this.mIDStatus;
        }
    }

    /**
     * Refreshes this mission from a newer flux while keeping local OT state. Status, mission id,
     * reference and mission type are not touched here. OT merging runs only for missions that are
     * neither from a model nor created on the device.
     */
    public void updateThisMissionWithNewFlux(FluxMission m) throws Exception {
        /**
         * Change the value of Mission with flux
         */
        mDateTheo = m.getDD();
        // Descriptive fields are overwritten outright; the same fixed empty values as in the flux
        // constructor are applied again.
        mHeureTheo = m.getHD();
        mLibelle = m.getName();
        mComment = m.getIExp();
        mX = m.getXDest() + "";
        mY = m.getYDest() + "";
        mCodePostal = "";
        mAdresse = m.getAddrExp();
        mVille = m.getVilleDest();
        mCodeTraitement = "";
        mHeureAffectation = m.getHD();
        mIDReftiers = "";

        // GET THE ADRESS
        mContactE = new Contact(m, false);
        mContactD = new Contact(m, true);
        mASupprimer = m.getASupprimer();

        // A non-integer zone throws NumberFormatException before any OT is merged.
        setIdZoneDest(Integer.parseInt(m.getZDest()));
        setIDZoneExp(Integer.parseInt(m.getZExp()));

        // Remove all ot not in the list
        // Maj list ot and remove if exist all the ot not present in the list of
        // flux
        List<FluxOT> listFO = m.getlOT();
        if (mListOT == null) {
            mListOT = new ArrayList<OT>();
        }

        boolean isStillInList = true;
        ArrayList<Integer> listIdUpdated = new ArrayList<Integer>();
        // isStillInList is true when no existing OT matched the flux OT, meaning it must be added.
        // Matching uses the numeric OT id first. For OTs created on the device that have a
        // non-empty local reference, the local reference is compared with the flux OT reference.
        if (!isMissionModele() && !isCreatedOnTP()) {
            try {
                for (FluxOT fluxOt : listFO) {
                    isStillInList = true;

                    // Try to match all ot in the list
                    for (OT otUpdated : mListOT) {
                        // An IDOT that is not an integer throws here and is caught below as the
                        // generic merge error.
                        if (otUpdated.getId() == Integer.parseInt(fluxOt.getIDOT())) {
                            isStillInList = false;
                            otUpdated.updateThisOTWithNewFlux(fluxOt);
                            listIdUpdated.add(otUpdated.getId());
                            break;
                        } else if (otUpdated.isCreatedOnTP() && !otUpdated.getLocalRef().equals("")) {
                            // match by local refrence
                            if (otUpdated.getLocalRef().equals(fluxOt.getReferenceOt())) {
                                isStillInList = false;
                                otUpdated.updateThisOTWithNewFlux(fluxOt);
                                listIdUpdated.add(otUpdated.getId());
                                break;
                            }
                        }

                    }
                    // New OTs pass the same container filter as in the constructor; an OT that is
                    // filtered out is not recorded, so it is not added.
                    if (isStillInList) {
                        // ADD OT IN THIS OT IS NOT IN THE LIST
                        OT ot = new OT(fluxOt);
                        if (ot.getBavId() == -1) {
                            mListOT.add(ot);
                            listIdUpdated.add(ot.getId());
                        } else if (ot.isBavActifOnTrn()) {
                            mListOT.add(ot);
                            listIdUpdated.add(ot.getId());
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure while matching or adding is rethrown with a fixed message, and the
                // original exception is not attached. OTs merged before the failure stay updated.
                throw new Exception("error in update OT in updateThisMissionWithNewFlux");
            }
            // OTs are never removed while the mission is in progress or paused. Example: local ids
            // 5, 6, 7 and flux ids 5, 8 give 5 updated and 8 added; in progress the list is 5, 6,
            // 7, 8, while waiting it becomes 5, 8.
            if (getIDStatus() == ID_IN_PROGRESS || getIDStatus() == ID_IN_PAUSE) {
                Log.e("UpdateOtMission", " updateThisMissionWithNewFlux: trn en cours suppression OT non autorisé ");
                // On ne peux pas supprimer de la liste si le status est en trn
                // ou en pause
            } else {
                /**
                 * Detect all OT which in the list not present in the flux
                 */
                ArrayList<OT> listOTNouvelleRef = (ArrayList<OT>) mListOT.clone();
                // Removals go to a shallow copy because removing from mListOT while iterating it
                // would throw ConcurrentModificationException. The copy then replaces the list.
                try {
                    // Delete not match ot
                    for (OT otUpdated : mListOT) {
                        // Any OT whose id was neither matched nor added from this flux is dropped.
                        if (!listIdUpdated.contains(otUpdated.getId())) {

                            Log.e("UpdateOtMission", " updateThisMissionWithNewFlux: detection ot plus present id= " + otUpdated.getId());
                            listOTNouvelleRef.remove(otUpdated);
                        }
                    }
                    mListOT = listOTNouvelleRef;
                } catch (Exception e) {
                    Log.e("UpdateOtMission", "error while removing OT in updateThisMissionWithNewFlux");
                    throw new Exception("error while removing OT in updateThisMissionWithNewFlux");
                }
            }
        }

        // The loading OT is moved again because new OTs may have been appended after it.
        for (OT ot : mListOT) {
            if (ot.getNom().equals(LAIDING_OT_NAME)) {
                ot.setOrdre(-1);
                mListOT.remove(ot);
                mListOT.add(0, ot);
                break;
            }
        }
        // Get the list of init complement value
        List<FluxComplementMissionInitValeur> listComplementInit = m.getlComplementMissionInitValeur();

        // reset list
        mListComplementInit = new ArrayList<ComplementMission>();
        mHashComplementInit = new HashMap<String, String>();
        // Unlike the constructor, the init complements are rebuilt from the flux each time, so
        // codes missing from the new flux disappear.
        for (FluxComplementMissionInitValeur cc : listComplementInit) {
            mListComplementInit.add(new ComplementMission(cc));
            mHashComplementInit.put(cc.getComplementCode(), cc.getValeur());
        }
        // Same optional route fields as in the constructor; a failing getter leaves the later
        // fields unchanged.
        try {
            mNbBavTournee = m.getNbBavTournee();
            mDureeTheoTourneeBav = m.getDureeTheoTourneeBav();
            mDistanceTheoTournee = m.getDistanceTheoTournee();
            mIdModeCalculTournee = m.getIdModeCalculTournee();
            mIdChauffeur = m.getIdChauffeur();
            mDateTheoEnd = m.getDateTheoFinTournee();
            mHeureTheoEnd = m.getHeureTheoFinTournee();

        } catch (Exception e) {
        }

    }

    public String getPathToFolder() {
        return this.mPath;
    }

    /**
     * Builds "<path>/<mIDOnDevice>/" and gives each OT that has no folder yet the subfolder
     * "<that>/<otId>/". Example: "/data/m" with device id 12 gives "/data/m/12/", and OT 40 gets
     * "/data/m/12/40/". OTs that already have a folder keep it. path must not be null.
     */
    public void setPathToFolder(String path) {
        if (!path.endsWith("/")) {
            path += "/";
        }
        path += mIDOnDevice + "/";
        for (OT ot : mListOT) {
            if (ot.getPathToFolder().isEmpty()) {
                ot.setPathToFolder(path + ot.getId() + "/");
            }
        }
        this.mPath = path;
    }

    public String getPath() {
        return this.mPath;
    }
    public String getCodeDriver() {
        return mCodeDriver;
    }

    public void setCodeDriver(String mCodeDriver) {
        this.mCodeDriver = mCodeDriver;
    }



    public String getHeureTheoEnd() {
        return mHeureTheoEnd;
    }

    public void setHeureTheoEnd(String _mHeureTheoEnd) {
        this.mHeureTheoEnd = _mHeureTheoEnd;
    }

    public String getDateTheoEnd() {
        return mDateTheoEnd;
    }

    public void setDateTheoEnd(String _mDateTheoEnd) {
        this.mDateTheoEnd = _mDateTheoEnd;
    }

    public void setListOT(ArrayList<OT> listOT) {
        this.mListOT = listOT;
    }

    public String getHeureTheo() {
        return mHeureTheo;
    }

    public void setHeureTheo(String heureTheo) {
        this.mHeureTheo = heureTheo;
    }

    public String getIDMissionR() {
        return mIDMissionR;
    }

    public void setIDMissionR(String iDMissionR) {
        this.mIDMissionR = iDMissionR;
    }

    public String getNbBac() {
        return mNbBac;
    }

    public void setNbBac(String nbBac) {
        this.mNbBac = nbBac;
    }

    public String getIDReftiers() {
        return mIDReftiers;
    }

    public void setIDReftiers(String iDReftiers) {
        this.mIDReftiers = iDReftiers;
    }

    public void setIsCreatedOnTP(boolean isCreatedOnTP) {
        this.mIsCreatedOnTP = isCreatedOnTP;
    }

    public void setIDOnDevice(int id) {
        this.mIDOnDevice = id;
    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    public Contact getContactE() {
        return mContactE;
    }

    public void setContactE(Contact contactE) {
        this.mContactE = contactE;
    }

    public Contact getContactD() {
        return mContactD;
    }

    public void setContactD(Contact contactD) {
        this.mContactD = contactD;
    }

    public String getLocalRef() {
        return mLocalRef;
    }

    public void setLocalRef(String localRef) {
        this.mLocalRef = localRef;
    }


    public boolean isCreatedOnTP() {
        return mIsCreatedOnTP;
    }

    public String getDateTheo() {
        return mDateTheo;
    }

    public void setDateTheo(String dateTheo) {
        this.mDateTheo = dateTheo;

    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setLibelle(String libelle) {
        this.mLibelle = libelle;
    }

    public String getIDObjet() {
        return mIDObjet;
    }

    public void setIDObjet(String idObjet) {
        this.mIDObjet = idObjet;
    }

    public String getIDSSObjet() {
        return mIDSSObjet;
    }

    public void setIDSSObjet(String iDSSObjet) {
        this.mIDSSObjet = iDSSObjet;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public Date getDateFL() {
        return mDateFL;
    }

    public void setDateFL(Date dateFL) {
        this.mDateFL = dateFL;
    }

    public Date getDateDC() {
        return mDateDC;
    }

    public void setDateDC(Date dateDC) {
        this.mDateDC = dateDC;
    }

    public Date getDateDL() {
        return mDateDL;
    }

    public void setDateDL(Date dateDL) {
        this.mDateDL = dateDL;
    }

    public Date getDateFC() {
        return mDateFC;
    }

    public int getActualStep() {
        return mActualStep;
    }

    public void setActualStep(int step) {
        this.mActualStep = step;
    }

    public void setDateFC(Date dateFC) {
        this.mDateFC = dateFC;
    }

    /**
     * This getter and the two below turn a null field into "" and store it, so callers never
     * receive null.
     */
    public String getStartHourTheo() {
        if (mHeureTheo == null) {
            mHeureTheo = "";
        }
        return mHeureTheo;
    }

    public String getHeureDebut() {
        if (mHeureDebut == null) {
            mHeureDebut = "";
        }
        return mHeureDebut;
    }

    public void setHeureDebut(String heureDebut) {
        this.mHeureDebut = heureDebut;
    }

    public String getHeureFin() {
        if (mHeureFin == null) {
            mHeureFin = "";
        }
        return mHeureFin;
    }

    public void setHeureFin(String _hF) {
        this.mHeureFin = _hF;
    }

    public String getX() {
        // Stores "0" back when the value is empty; a null value would throw.
        if (mX.isEmpty()) {
            mX = "0";
        }
        return mX;
    }

    public void setX(String x) {
        this.mX = x;
    }

    public String getY() {
        if (mY.isEmpty()) {
            mY = "0";
        }
        return mY;
    }

    public void setY(String y) {
        this.mY = y;
    }

    public String getCodePostal() {
        return mCodePostal;
    }

    public void setCodePostal(String codePostal) {
        this.mCodePostal = codePostal;
    }

    public String getAdresse() {
        // Leading and trailing whitespace is removed on read only; the stored value stays as set.
        return mAdresse.trim();
    }

    public void setAdresse(String adresse) {
        this.mAdresse = adresse;
    }

    public String getVille() {
        return mVille;
    }

    public void setVille(String ville) {
        this.mVille = ville;
    }

    public String getCodeTraitement() {
        return mCodeTraitement;
    }

    public void setCodeTraitement(String codeTraitement) {
        this.mCodeTraitement = codeTraitement;
    }

    public String getHeureAffectation() {
        return mHeureAffectation;
    }

    public void setHeureAffectation(String heureAffectation) {
        this.mHeureAffectation = heureAffectation;
    }

    public String getIDMission() {
        return mIDMission;
    }

    public void setIDMission(String iDMission) {
        this.mIDMission = iDMission;
    }


    public String getNbbac() {
        return mNbBac;
    }

    public void setNbbac(String nbbac) {
        this.mNbBac = nbbac;
    }


    /**
     * Index mIDStatus:
     * <p/>
     * -1 = empty 0 = wait 1 = en cours 2 = cloture 3 = cancel 4 = en pause
     */
    public int getIDStatus() {
        // Returns the raw status; see getEtat for the exported code.
        return mIDStatus;
    }

    public void setIDStatus(int iDStatus) {
        // The value passes through validateStatus first, so a lower-ranked status is silently
        // ignored.
        mIDStatus = validateStatus(iDStatus);

    }

    public int getIDOnDevice() {
        return mIDOnDevice;
    }

    public void setIDOndevice(int iDOnDevice) {
        this.mIDOnDevice = iDOnDevice;
    }

    public boolean NeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(boolean _bUp) {
        this.mNeedUpdate = _bUp;
    }

    /***
     * Addition information getter and setter
     */
    public String getCodeObjet() {
        return mCodeObjet;
    }

    public void setCodeObjet(String codeObjet) {
        this.mCodeObjet = codeObjet;
    }

    public String getCodeSSObjet() {
        return mCodeSSObjet;
    }

    public void setCodeSSObjet(String codeSSObjet) {
        this.mCodeSSObjet = codeSSObjet;
    }

    public Contact getContactExp() {
        return mContactE;
    }


    public Contact getContactDest() {
        return mContactD;
    }

    public ArrayList<OT> getListOT() {
        // Sorting replaces mListOT with the sorted result, so this read also reorders the
        // mission's list.
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        return mListOT;
    }

    /**
     * With the flag set, a new filtered list is returned and changes to it do not reach the
     * mission; without it, the mission's own list is returned.
     */
    public ArrayList<OT> getListOT(boolean isBavActifOnTrn) {
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        if (isBavActifOnTrn) {
            ArrayList<OT> list = new ArrayList<OT>();
            for (OT ot : mListOT) {
                if (ot.isBavActifOnTrn()) {
                    list.add(ot);
                }
            }
            return list;
        }
        return mListOT;
    }

    /**
     * Retourne le premier OT non terminé, sinon le premier OT de la liste
     *
     * @return
     */
    public OT getFirstOTNotFinished() {
        // States 0 and 1 count as not finished. If none is found the first OT is returned whatever
        // its state, and an empty list throws IndexOutOfBoundsException.
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        for (OT ot : mListOT) {
            if (ot.getState() == 0 || ot.getState() == 1) {
                return ot;
            }
        }
        return mListOT.get(0);
    }

    public OT getFirstOTFinished() {
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        for (OT ot : mListOT) {
            // States 2, 7 and 8 count as finished here; null is returned when none match.
            if (ot.getState() == 2 || ot.getState() == 7 || ot.getState() == 8) {
                return ot;
            }
        }
        return null;
    }


    /**
     * Counts only state 2, while the method below counts everything else, so the two results
     * always add up to the list size.
     */
    public int getNbOTFinished() {
        int nb = 0;
        for (OT ot : mListOT) {
            if (ot.getState() == 2)
                nb++;
        }
        return nb;
    }

    public int getNbOTNotFinished() {
        int nb = 0;
        for (OT ot : mListOT) {
            if (ot.getState() != 2)
                nb++;
        }
        return nb;
    }

    /**
     * Sums the weights of state-2 OTs per destination city. Example: two finished OTs in one city
     * with weights 10 and 15 give that city 25. OTs in other states add nothing.
     */
    public HashMap<String, Integer> getPoidsCollecteByVille() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (OT ot : mListOT) {
            if (ot.getState() == 2) {
                if (map.containsKey(ot.getVilleD())) {
                    int nb = map.get(ot.getVilleD());
                    map.put(ot.getVilleD(), nb + ot.getPoids());
                } else {
                    map.put(ot.getVilleD(), ot.getPoids());
                }
            }
        }
        return map;
    }

    public ArrayList<OT> getListOTByOrder() {
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        return mListOT;
    }

    public ArrayList<OT> getListOTByOrder(boolean isBavActifOnTrn) {
        this.mListOT = OT.sortListOTByOrdre(this.mListOT);
        if (isBavActifOnTrn) {
            ArrayList<OT> listcopy = new ArrayList<OT>();
            for (OT ot : mListOT
            ) {
                if (ot.isBavActifOnTrn()) {
                    listcopy.add(ot);
                }
            }
            listcopy = OT.sortListOTByOrdre(listcopy);
            return listcopy;
        }
        // Unfiltered, the sort runs twice and the result of the second sort is returned.
        return OT.sortListOTByOrdre(this.mListOT);
    }

    public ArrayList<OT> getListOTByFictifOrder() {
        // Replaces the stored order with the fictitious order; later getters that sort by ordre
        // restore the normal order.
        this.mListOT = OT.sortListOTByFictifOrdre(this.mListOT);
        return mListOT;
    }


    public OT getOTById(int id) {

        for (OT ot : mListOT) {
            if (ot.getId() == id) {
                return ot;
            }
        }

        return null;
    }

    /**
     * Returns the last OT with this ordre rather than the first, or null. getOTByNum(-1) finds the
     * loading OT once it has been moved to the front.
     */
    public OT getOTByNum(int num) {
        OT ot = null;
        for (OT o : mListOT) {
            if (o.getOrdre() == num) {
                ot = o;
            }
        }
        return ot;
    }

    // maps the mission status to its exported state code
    public String getEtat() {
        // Exported code: IN_PROGRESS and IN_PAUSE give "2", FINSIH gives "3", CANCEL gives "1".
        // Any other status is written as its own number, so WAIT gives "0" and ID_EMPTY gives
        // "-1". The starting "2" is overwritten in every branch.
        String res = "2";
        if (getIDStatus() == ID_IN_PAUSE) {
            res = "2";
        } else if (getIDStatus() == ID_FINSIH) {
            res = "3";
        } else if (getIDStatus() == ID_IN_PROGRESS) {
            res = "2";
        } else if (getIDStatus() == ID_CANCEL) {
            res = "1";
        } else {
            res = String.valueOf(getIDStatus());
        }
        return res;
    }

    public String getDateMissionStringMode() {
        return mDateMissionStringMode;
    }

    public void setDateMissionStringMode(String c) {
        mDateMissionStringMode = c;
    }

    public Date getDateHeureDebTheo() {
        // Parses the theoretical date and start time as "dd/MM/yyyy HH:mm:ss". On a parse failure,
        // including a null part that becomes the text "null", the previous cached value is
        // returned, which may be null.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            mDateHeureDebTheo = formatter.parse(getDateTheo() + " " + getHeureTheo());
        } catch (ParseException e) {
        }
        return mDateHeureDebTheo;
    }

    public void setDateHeureDebTheo(Date date) {
        mDateHeureDebTheo = date;
    }

    public ArrayList<ComplementMission> getListComplementMissions() {
        return mListComplement;

    }

    /**
     * Collects complement values whose text ends with ".pdf"; the check is case-sensitive.
     * Requires every complement value to be non-null.
     */
    public ArrayList<String> getUrlPdfComplement() {
        ArrayList<String> listURl = new ArrayList<String>();
        for (int i = 0; i < mListComplement.size(); i++) {
            if (mListComplement.get(i).getValeur().endsWith(".pdf")) {
                listURl.add(mListComplement.get(i).getValeur());
            }
        }
        return listURl;
    }

    public HashMap<String, String> getHashComplementMissions() {
        return mHashComplement;

    }

    public ArrayList<ComplementMission> getListComplementMissionsInit() {
        return mListComplementInit;
    }

    public HashMap<String, String> getHashComplementMissionsInit() {
        return mHashComplementInit;
    }

    public String getTypeMission() {
        return mTypeMission;
    }

    public String getIdTypeMission() {
        return mIdTypeMission;
    }

    public void setIdTypeMission(String id) {
        mIdTypeMission = id;
    }

    public void setTypeMission(String type) {
        mTypeMission = type;
    }

    /**
     * Returns "" for an unknown code; mHashComplement must already exist.
     */
    public String getValeurComplement(String code) {
        if (mHashComplement.containsKey(code)) {
            return mHashComplement.get(code);

        } else {
            return "";
        }

    }

    public String getValeurComplementInit(String code) {
        if (mHashComplementInit.containsKey(code)) {
            return mHashComplementInit.get(code);

        } else {
            return "";
        }

    }

    /**
     * Both branches put the value, so the call inserts or replaces alike.
     */
    public void setValeurComplement(String code, String value) {
        if (mHashComplement.containsKey(code)) {
            mHashComplement.put(code, value);
        } else {
            mHashComplement.put(code, value);
        }
    }

    public int getIdZoneDest() {
        return mIDZoneDest;
    }

    public void setIdZoneDest(int mIDZoneDest) {
        this.mIDZoneDest = mIDZoneDest;
    }

    public int getIDZoneExp() {
        return mIDZoneExp;
    }

    public void setIDZoneExp(int iDZoneExp) {
        this.mIDZoneExp = iDZoneExp;
    }

    /**
     * Not finished here means state 0, 1 or 10, which differs from getFirstOTNotFinished (0 or 1)
     * and getNbOTNotFinished (anything but 2).
     */
    public boolean hasOtNotFinish() {
        boolean hasOtNotFinish = false;

        for (OT ot : mListOT) {
            if (ot.getState() == 0 || ot.getState() == 1 || 10 == ot.getState()) {
                return true;
            }
        }

        return hasOtNotFinish;
    }

    /**
     * Uses the same finished states (2, 7, 8) as getFirstOTFinished.
     */
    public boolean hasOtFinish() {
        boolean hasOtFinish = false;

        for (OT ot : mListOT) {
            if (ot.getState() == 2
                    || ot.getState() == 7
                    || ot.getState() == 8) {
                return true;
            }
        }

        return hasOtFinish;
    }

    public String getASupprimer() {
        return mASupprimer;
    }

    public void setASupprimer(String _a) {
        this.mASupprimer = _a;
    }

    public String getReferenceMission() {
        return mReferenceMission;
    }

    public void setReferenceMission(String mReferenceMission) {
        this.mReferenceMission = mReferenceMission;
    }

    public ArrayList<Equipier> getListEquipier() {
        return mListEquipier;
    }

    public void setListEquipier(ArrayList<Equipier> mListEquipier) {
        this.mListEquipier = mListEquipier;
    }

    public HashMap<Integer, Integer> getHashPavDone() {
        return mHashPavDone;
    }

    // function to fill the pav to hashpavdone of mission;
    public void addPavDoneInHashMap(int idPav, int idOT) {
        // Creates the map if needed. Recording a container again points it at the newer OT.
        if (mHashPavDone == null) {
            mHashPavDone = new HashMap<Integer, Integer>();
        }
        mHashPavDone.put(idPav, idOT);
    }

    /**
     * Also creates the map if needed, so this check never throws for a null map.
     */
    public boolean isPavAlreadyCollect(int idPav) {
        if (mHashPavDone == null) {
            mHashPavDone = new HashMap<Integer, Integer>();
        }
        return mHashPavDone.containsKey(idPav);
    }

    public boolean hasPavAlreadyCollect() {
        if (mHashPavDone == null || mHashPavDone.isEmpty()) {
            return false;
        }
        return true;
    }

    public OT getOtOfPavAlreadyCollect(int idPav) {
        // No null guard here, unlike the two methods above. The stored OT id is resolved through
        // getOTById, which returns null if that OT is no longer in the list.
        if (mHashPavDone.containsKey(idPav)) {
            return getOTById(mHashPavDone.get(idPav));
        } else {
            return null;
        }
    }

    public long getTempsCollecte() {
        return mTempsCollecte;
    }

    public void setTempsCollecte(long mTempsCollecte) {
        this.mTempsCollecte = mTempsCollecte;
    }

    /**
     * Adds a duration to the running total; the set* method above replaces it.
     */
    public void addTempsCollecte(long tempsCollecte) {
        mTempsCollecte += tempsCollecte;
    }

    public long getTempsPause() {
        return mTempsPause;
    }

    public void setTempsPause(long mTempsPause) {
        this.mTempsPause = mTempsPause;
    }

    public void addTempsPause(long tempsPause) {
        mTempsPause += tempsPause;
    }

    public long getTempsConduite() {
        return mTempsConduite;
    }

    public void setTempsConduite(long mTempsConduite) {
        this.mTempsConduite = mTempsConduite;
    }

    public void addTempsConduite(long tempsConduite) {
        mTempsConduite += tempsConduite;
    }

    public String getmNbBavTournee() {
        return mNbBavTournee;
    }

    public void setmNbBavTournee(String mNbBavTournee) {
        this.mNbBavTournee = mNbBavTournee;
    }

    public String getmDureeTheoTourneeBav() {
        return mDureeTheoTourneeBav;
    }

    public void setmDureeTheoTourneeBav(String mDureeTheoTourneeBav) {
        this.mDureeTheoTourneeBav = mDureeTheoTourneeBav;
    }

    public String getmDistanceTheoTournee() {
        return mDistanceTheoTournee;
    }

    public void setmDistanceTheoTournee(String mDistanceTheoTournee) {
        this.mDistanceTheoTournee = mDistanceTheoTournee;
    }

    public String getmIdModeCalculTournee() {
        return mIdModeCalculTournee;
    }

    public void setmIdModeCalculTournee(String mIdModeCalculTournee) {
        this.mIdModeCalculTournee = mIdModeCalculTournee;
    }

    public String getmIdChauffeur() {
        return mIdChauffeur;
    }

    public void setmIdChauffeur(String mIdChauffeur) {
        this.mIdChauffeur = mIdChauffeur;
    }

    public ArrayList<Matiere> getListMatiere() {
        return mListMatiere;
    }

    public void setListMatiere(ArrayList<Matiere> mListMatiere) {
        this.mListMatiere = mListMatiere;
    }


    public Date getDateDebutPauseTournee() {
        return mDateDebutPauseTournee;
    }

    public void setDateDebutPauseTournee(Date mDateDebutPauseTournee) {
        this.mDateDebutPauseTournee = mDateDebutPauseTournee;
    }

    public Date getDateFinPauseTournee() {
        return mDateFinPauseTournee;
    }

    public void setDateFinPauseTournee(Date mDateFinPauseTournee) {
        this.mDateFinPauseTournee = mDateFinPauseTournee;
    }

    public boolean isDemoPiloting() {
        return isDemoPiloting;
    }

    public void setDemoPiloting(boolean isDemo) {
        this.isDemoPiloting = isDemo;
    }

    public boolean isMissionModele() {
        return this.mIsMissionFromModele;
    }

    public void setIsMissionModele(boolean isModele) {
        this.mIsMissionFromModele = isModele;
    }

    public String getIDMissionModele() {
        return mIDMissionModele;
    }

    public void setIDMissionModele(String idmission) {
        this.mIDMissionModele = idmission;
    }

    public String getVersionMissionModele() {
        return mVersionMissionModele;
    }

    public void setVersionMissionModele(String versionModele) {
        this.mVersionMissionModele = versionModele;
    }

    public String getKmDepart() {
        return mKmDepart;
    }

    public void setKmDepart(String kmDepart) {
        this.mKmDepart = kmDepart;
    }

    public String getKmArrivee() {
        return mKmArrivee;
    }

    public void setKmArrivee(String kmArrivee) {
        this.mKmArrivee = kmArrivee;
    }

    /**
     * Returns the last OT of the leading run of finished OTs (states 2, 7, 8) in ordre order.
     * Example: states [2, 8, 0, 2] give the second OT. If the first OT is unfinished the loop
     * stops at once, and the result is getFirstOTFinished, here the fourth OT. It is null when no
     * OT is finished.
     */
    public OT getLastFinishedOTInOrder() {
        ArrayList<OT> listeOt = getListOTByOrder();
        OT oT = getFirstOTFinished();
        for (OT ot : listeOt
        ) {
            if (ot.getState() != 2 && ot.getState() != 7 && ot.getState() != 8) {
                break;
            }
            oT = ot;
        }

        return oT;
    }

}
