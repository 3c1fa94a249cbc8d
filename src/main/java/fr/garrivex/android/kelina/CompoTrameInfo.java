/*
 * Keeps a running copy of the vehicle data frames that arrive on the default EventBus, decodes the
 * driver card, position, RFID and chronotachograph bits they carry, and accumulates time, distance
 * and fuel counters from one frame to the next. Each frame passes from onEvent to
 * OnRecNewTrameInfo, which copies it into mInfo and then updates the counters. The counters come
 * in pairs numbered 1 and 2, which every frame updates in the same way. A mobile set always
 * advances, while a user set advances only when IdentificationOk accepts the current card code.
 * The getters read mInfo, the saved index baselines and these counters, and turn them into
 * formatted litres, L/100 km, CO2, ratios and percentages, or "N.C" when a divisor or baseline is
 * missing.
 */
package fr.garrivex.android.kelina;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;

import java.lang.reflect.Field;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompoTrameInfo {
    private final static int CONDUITE = 0;
    private final static int TRAVAIL = 1;
    private final static int DISPO = 2;
    private final static int REPOS = 3;
    /**
     * Used only in the catch block of OnRecNewTrameInfo, where any exception raised while updating
     * the counters is logged.
     */
    private static Logger LOG = LoggerFactory.getLogger(CompoTrameInfo.class );

//region res

    private String PrevChauffeur = "NULL";
    private String Lastcodechauffeur = "NULL";
    /**
     * Overwritten with the card code of every incoming frame before anything else is decoded. It
     * starts empty, so IdentificationOk returns false and the user counters stay still until the
     * first frame arrives.
     */
    private String mCodeCarteChauffeur = "";
    private String mNomChauffeur = "";
    private String mPrenomChauffeur = "";

    private boolean mIdentificationForce = false;

    /**
     * Timestamp of the previous frame, in the same unit as getDateheure80. Because it starts at 0,
     * the elapsed time computed for the very first frame equals that frame's full timestamp.
     */
    private int LastDh80TrameInfo = 0;

    private int LastImputationEtatCond1 = Integer.MAX_VALUE;
    private int LastImputationEtatCond2 = Integer.MAX_VALUE;
    private static int ConduiteMaxJour_9h = 32400;                // 9h en secondes
    private static int ConduiteMaxJour_10h = 36000;               // 10h en secondes
    private static int ConduiteMaxSem_56h = 201600;                         // 56h en secondes
    private static int ConduiteMaxMois_224h = 806400;                   //224h en secondes
    /**
     * 240 h in seconds: 240 × 3600 = 864000.
     */
    private static int TravailMaxMois_240h = 864000;
    /**
     * -1 marks "no previous fuel total yet". On the first counted frame it takes the current
     * total, so that frame's fuel delta is 0.
     */
    private double mLastConsoTotal = -1;
    /**
     * Starts at Long.MAX_VALUE. For any non-negative odometer, the first counted frame therefore
     * computes a negative distance, which is clamped to 0 before this field takes the real
     * odometer value.
     */
    private long mLastKmTotal = Long.MAX_VALUE;
    /**
     * Read only in the RPM filter of OnRecNewTrameInfo. When true, frames whose TOR input matches
     * mMaskTorActiv add nothing to the RPM time counters, but they still add to the phase
     * counters.
     */
    private boolean mIgnoreActivTorInRpm = false;
    /**
     * Same role as mIgnoreActivTorInRpm, but it drops frames whose speed is exactly 0 from the RPM
     * time counters.
     */
    private boolean mIgnoreNullSpeedInRpm = false;
    private int mSeuilAna1 = -1;
    private int mSeuilAna2 = -1;
    private int mSeuilAna3 = -1;
    private int mSeuilAna4 = -1;
    /**
     * Fuel index baseline for mobile set 1. It stays at -1 until the first counted frame with a
     * non-zero total, is set once, and is then subtracted from the live total by the getters.
     * While it is -1 those getters return "N.C".
     */
    private double mMemo1MobileIndexConso = -1;
    private double mMemo2MobileIndexConso = -1;
    private double mMemo2MobileIndexDistance = -1;
    /**
     * Odometer baseline that pairs with mMemo1MobileIndexConso. It is set once from the first
     * non-zero kmtotal and subtracted from the live odometer by getCumul1DistanceTotale,
     * getCumul1LCTotale and getEcart1Objectif.
     */
    private double mMemo1MobileIndexDistance = -1;
    /**
     * Seconds spent in the low RPM band for mobile set 1. The RPM ratio and percentage getters
     * divide it by mCumul1MobileTpsTotal.
     */
    private long mCumul1MobileRpmLow = 0;
    private long mCumul2MobileRpmLow = 0;
    private long mCumul1MobileRpmGood = 0;
    private long mCumul2MobileRpmGood = 0;
    private long mCumul1MobileRpmHigh = 0;
    private long mCumul2MobileRpmHigh = 0;
    /**
     * User-side index baselines. They are captured once, from the first non-zero totals seen while
     * a card is identified. The user getters do not read them; they use the mMemo*User sums
     * instead.
     */
    private double mMemo1UserIndexConso = -1;
    private double mMemo2UserIndexConso = -1;
    private double mMemo2UserIndexDistance = -1;
    private double mMemo1UserIndexDistance = -1;
    private long mCumul1UserRpmLow = 0;
    private long mCumul2UserRpmLow = 0;
    private long mCumul1UserRpmGood = 0;
    private long mCumul2UserRpmGood = 0;
    private long mCumul1UserRpmHigh = 0;
    private long mCumul2UserRpmHigh = 0;
    /**
     * Returned as they are by the reset date and time getters. They start empty.
     */
    private String mCumul1UserDateReset = "";
    private String mCumul1UserHeureReset = "";
    private String mCumul2UserDateReset = "";
    private String mCumul2UserHeureReset = "";
    /**
     * Fuel summed frame by frame while a card is identified, rather than taken as a difference of
     * indexes. The user getters treat 0 as "not computed yet" and return "N.C".
     */
    private double mMemo1UserConso = 0;
    private double mMemo2UserConso = 0;
    private double mMemo2UserDistance = 0;
    private double mMemo1UserDistance = 0;


    private boolean ContactOnBefore = false;
    private int DH80ContactOff = Integer.MIN_VALUE;
    private boolean CumulSaved = false;
    private boolean mEnabledCumulChrono = false;
    private boolean mEnabledCumulCan = false;
    private long mCumulDrv1Cond = 0;
    private long mCumulDrv1CondCont = 0;
    public long mCumulDrv1CondJour = 0;
    private long mCumulDrv1CondSem = 0;
    private long mCumulDrv1CondDeuxSem = 0;
    private long mCumulDrv1Dispo = 0;
    private long mCumulDrv1Repos = 0;
    private long mCumulDrv1Travail = 0;
    private int mCumulDrv1JourTrav = 0;
    private int mCumulDrv1NbExceptRJCourt = 0;
    private int mCumulNbExceptRHCourt = 0;
    private int mCumulNbExcept10H = 0;
    private long mCumulCondSemPrec = 0;
    private long mGainReposDrv1 = 0;
    private long mReportReposSem1 = 0;
    private long mReportReposSem2 = 0;
    private long mReportReposSem3 = 0;
    private long CumulIc = 0;
    private boolean AttentePause30m = false;
    private boolean AttentePause9h = false;
    private boolean Warning4h30Done = false;
    private boolean Alarm4h30Done = false;
    private boolean Warning9hDone = false;
    private boolean Alarm9hDone = false;
    private boolean Warning10hDone = false;
    private boolean Alarm10hDone = false;
    private boolean Warning56hDone = false;
    private boolean Alarm56hDone = false;
    private boolean Warning90hDone = false;
    private boolean Alarm90hDone = false;
    private boolean ICAvant = false;
    private boolean ReposAvant = false;
    private boolean ConduiteAvant = false;
    private boolean WarningDepTSCont6hDone = false;
    private boolean AlarmDepTSCont6hDone = false;
    private boolean Warning52hDone = false;
    private boolean Alarm52hDone = false;
    private boolean WarningDepTSMax10hDone = false;
    private boolean AlarmDepTSMax10hDone = false;
    private boolean WarningDepTSMax12hDone = false;
    private boolean AlarmDepTSMax12hDone = false;
    private boolean mDebServAv5H = false;
    private boolean mTS10hmax = false;
    private long mCumulDrv1DispoJour = 0;
    private long mCumulDrv1ReposJour = 0;
    private long mCumulDrv1TravailJour = 0;
    private long mCumulDrv1DispoSem = 0;
    private long mCumulDrv1ReposSem = 0;
    private long mCumulDrv1TravailSem = 0;
    private long mCumulDrv1TsJour = 0;
    private long mCumulDrv1TsSem = 0;
    private long mCumulDrv1TsDeuxSem = 0;
    private long mCumulDrv1TsMois = 0;
    private long mCumulDrv1TsCont = 0;
    private long mCumulDrv1DispoDeuxSem = 0;
    private long mCumulDrv1ReposDeuxSem = 0;
    private long mCumulDrv1TravailDeuxSem = 0;
    private long mDrv1DhDebServ = 0;
    private int mFirstImputDrv1Dh80 = 0;
    private int mLastImputDrv1Dh80 = 0;
    private int mCumulNbDepassAmplitude = 0;
    private int mCumulNbRepos24h = 0;
    private int mCumulNbRepos45h = 0;
    /**
     * Remaining driving allowances start at their maxima in seconds: 10 h = 36000, 56 h = 201600,
     * 224 h = 806400.
     */
    private long mCumulDrv1RstConduiteJour = ConduiteMaxJour_10h;
    private long mCumulDrv1RstConduiteSem = ConduiteMaxSem_56h;
    private long mCumulDrv1RstConduiteMois = ConduiteMaxMois_224h;
    /**
     * Daily service time limits in seconds: 36000 for 10 h and 3600 × 12 = 43200 for 12 h.
     */
    private long mTpsServiceJourMax10h = 36000;//10h max
    private long mTpsServiceJourMax12h = 3600 * 12;//*12h max
    private int mCumulAmplitude = 0;
    /**
     * Evaluated once, when the instance is built, so it holds the construction date formatted as
     * dd/MM/yyyy.
     */
    private String mLastDateCumul = LibUtils.getStringDate(new Date(), "dd/MM/yyyy");
    private long mCumulDispoSemPrec = 0;
    private long mCumulTravailSemPrec = 0;
    private long mCumulReposSemPrec = 0;
    private long mCumulTsSemPrec = 0;
    /**
     * Warning lead times in seconds: 15 × 60 = 900, 60 × 60 = 3600, and 20 × 3600 = 72000 for the
     * weekly and two-week values.
     */
    private int mTpsWarningCondCont = 15 * 60;
    private int mTpsWarningCondJour = 60 * 60;
    private int mTpsWarningCondSem = 20 * 3600;
    private int mTpsWarningCond2Sem = 20 * 3600;
    /**
     * Fuel burnt during frames classed as Conduite, as a double. getCumul1ConsoCond divides it by
     * mCumul1MobileDistCond, and getCumul1ConsoTrav subtracts it.
     */
    private double mCumul1MobileConsoCond = 0;
    private double mCumul2MobileConsoCond = 0;
    /**
     * Seconds of frames that passed both RPM filters. It is the shared denominator of the three
     * RPM band ratios of mobile set 1.
     */
    private long mCumul1MobileTpsTotal = 0;
    private long mCumul2MobileTpsTotal = 0;
    /**
     * Seconds of frames classed as Travail. getCumul1ConsoTrav uses it to turn litres into litres
     * per hour.
     */
    private long mCumul1MobileTpsActivTor = 0;
    private long mCumul2MobileTpsActivTor = 0;
    /**
     * Seconds of frames classed as Gachis. Multiplied by mConsoParHeureArret / 3600, it gives the
     * idle fuel in litres.
     */
    private long mCumul1MobileTpsGach = 0;
    private long mCumul2MobileTpsGach = 0;
    private long mCumul1MobileTpsCond = 0;
    private long mCumul2MobileTpsCond = 0;
    /**
     * Distance summed over Conduite frames, in the odometer's unit. It is the divisor of
     * getCumul1ConsoCond.
     */
    private long mCumul1MobileDistCond = 0;
    private long mCumul2MobileDistCond = 0;
    private double mCumul1UserConsoCond = 0;
    private double mCumul2UserConsoCond = 0;
    private long mCumul1UserTpsTotal = 0;
    private long mCumul2UserTpsTotal = 0;
    private long mCumul1UserTpsActivTor = 0;
    private long mCumul2UserTpsActivTor = 0;
    private long mCumul1UserTpsGach = 0;
    private long mCumul2UserTpsGach = 0;
    private long mCumul1UserTpsCond = 0;
    private long mCumul2UserTpsCond = 0;
    private long mCumul1UserDistCond = 0;
    private long mCumul2UserDistCond = 0;
    /**
     * ANDed with the frame's TOR byte. Any shared set bit classes the frame as Travail and, when
     * mIgnoreActivTorInRpm is on, keeps it out of the RPM counters.
     */
    private byte mMaskTorActiv = 0;
    /**
     * Litres per hour while the vehicle is idle. Each consumer divides it by 3600 to get litres
     * per second of Gachis time.
     */
    private float mConsoParHeureArret = 0;
    /**
     * A frame counts as Conduite only when its speed is strictly greater than this value and no
     * active TOR bit is set.
     */
    private int mVitesseDeplacement = 0;
    /**
     * Target consumption per 100 km. It scales the distance in the getEcart* getters.
     */
    private float mObjectifConso = 0;
    /**
     * RPM band limits: rpm <= mRpmLow is low, mRpmLow < rpm <= mRpmHigh is good, and rpm >
     * mRpmHigh is high.
     */
    private int mRpmLow = 0;
    private int mRpmHigh = 0;
    /**
     * Multiplier from litres to the CO2 figure. At the default of 2.62, 10 L gives 26.2.
     */
    private float mgCo2ParLitre = (float) 2.62;
    /**
     * Filled from a "K" record in the datepesee string. Each field keeps its last value until the
     * next "K" record arrives.
     */
    private String mLatPrec = "";
    private String mLonPrec = "";
    private String mAltPrec = "";
    private String mVitPrec = "";
    private String mModeCalcPrec = "";
    private String mPdopPrec = "";
    private String mHdopPrec = "";
    private String mVdopPrec = "";
    /**
     * Filled from an "R" record in the same string.
     */
    private String mLevelRFID = "";
    private String mTagRFID = "";
    private String mAlarmRFID = "";
    private String mSuloDate = "";
    private String mSuloHeure = "";
    private String mSuloRefTag = "";
    private String mSuloPoids = "";
    private String mSuloSide = "";
    private String mSuloEStatus = "";
    private String mSuloTor = "";
    private String mLastSuloString = "";
    private int OldTor = -1;
    private int OldAna = -1;
    private int mPoidsSel = 0;
    private int mVolumeSel = 0;
    /**
     * Decoded from the four CAN chrono bytes on each frame. They are assigned in OnRecNewTrameInfo
     * but read by no getter in this class.
     */
    private byte mCanChrDriveRecognize = 0;
    private byte mCanChrDrv2Ws = 0;
    private byte mCanChrDrv1Ws = 0;
    private boolean mCanChrOverSpeed = false;
    private boolean mCanChrDrv1CardPres = false;
    private byte mCanChrDrv1TimeRelState = 0;
    private boolean mCanChrDrv2CardPres = false;
    private byte mCanChrDrv2TimeRelState = 0;
    private byte mCanChrDirIndic = 0;
    private byte mCanChrTachPerf = 0;
    private byte mCanChrHandlingInf = 0;
    private byte mCanChrSysEvent = 0;
    private boolean mImputationLienOk = false;
    private boolean mImputationDeplacement = false;
    private byte mImputationEtatCond1 = 0;
    private byte mImputationEtatCond2 = 0;
    private int mTempoSave = Integer.MAX_VALUE;


    /**
     * Private copy of the latest frame, overwritten field by field on each frame. Before the first
     * frame it is a freshly built TrameInfo, so the totals read through its getters are whatever
     * that default holds.
     */
    private TrameInfo mInfo = new TrameInfo();

 //endregion

    public CompoTrameInfo() {
        // From this point on, onEvent receives every NewTrameInfoEvent posted to the default bus.
        EventBus.getDefault().register(this);
    }

    //Get / set
    public byte getMaskTorActiv() {
        return mMaskTorActiv;
    }

    public void setMaskTorActiv(byte mMaskTorActiv) {
        this.mMaskTorActiv = mMaskTorActiv;
    }

    public float getConsoParHeureArret() {
        return mConsoParHeureArret;
    }

    public void setConsoParHeureArret(float mConsoParHeureArret) {
        this.mConsoParHeureArret = mConsoParHeureArret;
    }

    public int getVitesseDeplacement() {
        return mVitesseDeplacement;
    }

    public void setVitesseDeplacement(int mVitesseDeplacement) {
        this.mVitesseDeplacement = mVitesseDeplacement;
    }

    public float getObjectifConso() {
        return mObjectifConso;
    }

    public void setObjectifConso(float mObjectifConso) {
        this.mObjectifConso = mObjectifConso;
    }

    public int getRpmLow() {
        return mRpmLow;
    }

    public void setRpmLow(int mRpmLow) {
        this.mRpmLow = mRpmLow;
    }

    public int getRpmHigh() {
        return mRpmHigh;
    }

    public void setRpmHigh(int mRpmHigh) {
        this.mRpmHigh = mRpmHigh;
    }

    public float getCo2ParLitre() {
        return mgCo2ParLitre;
    }

    public void setCo2ParLitre(float mgCo2ParLitre) {
        this.mgCo2ParLitre = mgCo2ParLitre;
    }


    /**
     * Computes 100000 × fuel / distance over the Conduite frames and formats it with one decimal.
     * For example, 30 L over 100000 distance units gives "30.0". It returns "N.C" when no Conduite
     * distance has been counted, which also avoids a division by zero.
     */
    public String getCumul1ConsoCond() {

        if (mCumul1MobileDistCond != 0) {
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma.
            return String.format("%.1f", (100000F * ((float) (mCumul1MobileConsoCond / mCumul1MobileDistCond))));
        } else return "N.C";
    } // L/100km

    public String getCumul2ConsoCond() {

        if (mCumul2MobileDistCond != 0) {
            return String.format("%.1f", (100000F * ((float) (mCumul2MobileConsoCond / mCumul2MobileDistCond))));
        } else return "N.C";
    }  // L/100km


    public String getCumul1UserConsoCond() {

        if (mCumul1UserDistCond != 0) {
            return String.format("%.1f", (100000F * ((float) (mCumul1UserConsoCond / mCumul1UserDistCond))));
        } else return "N.C";
    } // L/100km

    public String getCumul2UserConsoCond() {

        if (mCumul2UserDistCond != 0) {
            return String.format("%.1f", (100000F * ((float) (mCumul2UserConsoCond / mCumul2UserDistCond))));
        } else return "N.C";
    }  // L/100km


    /**
     * Converts idle seconds into litres using the hourly idle rate. For example, 2.0 L/h over 1800
     * s gives 2.0 / 3600 × 1800 = "1.0". There is no "N.C" case; with no idle time the result is
     * "0.0".
     */
    public String getCumul1ConsoGach() {

    return String.format("%.1f", (getConsoParHeureArret() / 3600)* mCumul1MobileTpsGach );
            }  //Litres


//  Conso Cumulee gachis 2
    public String getCumul2ConsoGach() {

            return String.format("%.1f", (getConsoParHeureArret() / 3600)* mCumul2MobileTpsGach );
            }  // Litres


    public String getCumul1UserConsoGach() {

        return String.format("%.1f", (getConsoParHeureArret() / 3600)* mCumul1UserTpsGach );
    }  //Litres


    //  Conso Cumulee gachis 2
    public String getCumul2UserConsoGach() {

        return String.format("%.1f", (getConsoParHeureArret() / 3600)* mCumul2UserTpsGach );
    }  // Litres

    /**
     * Litres per hour while Travail is active. It takes the fuel used since the baseline,
     * subtracts the idle litres and the driving litres, divides the remainder by the Travail
     * seconds and multiplies by 3600.
     */
    public String getCumul1ConsoTrav() {

        if ((mMemo1MobileIndexConso !=-1)&&(mCumul1MobileTpsActivTor !=0)&&(mInfo.getConsototal() !=0)) {
            // Worked example: total 1050, baseline 1000, idle 5 L, driving 35 L and 3600 s of
            // Travail give (50 − 5 − 35) / 3600 × 3600 = "10.0".
            String s = String.format("%.1f",(((mInfo.getConsototal() - mMemo1MobileIndexConso) - (getConsoParHeureArret() / 3600 * mCumul1MobileTpsGach) - mCumul1MobileConsoCond) / mCumul1MobileTpsActivTor * 3600.0));
            // une valeur négative est ramenée à 0
            return s.startsWith("-") ? "0" : s;
        }
            else return "N.C";
    } //Litre/H

    public String getCumul2ConsoTrav() {
        if ((mMemo2MobileIndexConso !=-1)&&(mCumul2MobileTpsActivTor !=0)&&(mInfo.getConsototal() !=0)) {
            String s = String.format("%.1f",(((mInfo.getConsototal() - mMemo2MobileIndexConso) - (getConsoParHeureArret() / 3600 * mCumul2MobileTpsGach) - mCumul2MobileConsoCond) / mCumul2MobileTpsActivTor * 3600.0));
            // une valeur négative est ramenée à 0
            return s.startsWith("-") ? "0" : s;
        }
        else return "N.C";
    } //Litre/H

    /**
     * Returns the fuel used since the set 1 baseline. It requires the live total to be strictly
     * greater than the baseline, so it gives "N.C" right after the baseline is captured.
     */
    public String getCumul1ConsoTotale() {

        if ((mInfo.getConsototal() != 0) && (mMemo1MobileIndexConso != -1)&&(mInfo.getConsototal() > mMemo1MobileIndexConso))
            return String.format("%.1f",(mInfo.getConsototal() - mMemo1MobileIndexConso));
            else return "N.C";

    } //Litre

    public String getCumul2ConsoTotale() {

        // Unlike set 1, this accepts a total equal to the baseline, which formats as "0.0".
        if ((mInfo.getConsototal() != 0) && (mMemo2MobileIndexConso != -1)&&(mInfo.getConsototal() >= mMemo2MobileIndexConso)) {

            return String.format("%.1f",(mInfo.getConsototal() - mMemo2MobileIndexConso));
        }
            else return "N.C";

    } //Litre

    /**
     * Shows the fuel summed frame by frame while identified. A sum of exactly 0 shows as "N.C"
     * rather than "0.0".
     */
    public String getCumul1UserConsoTotale(){

        if (mMemo1UserConso != 0) {
            return String.format("%.1f",mMemo1UserConso);
        }
        else return "N.C";

    } // litre

    public String getCumul2UserConsoTotale(){

        if (mMemo2UserConso != 0) {
            return String.format("%.1f",mMemo2UserConso);
        }
        else return "N.C";

    } // litre

    /**
     * Computes odometer minus the set 1 distance baseline. It returns "N.C" until the baseline is
     * captured or while the odometer reads 0.
     */
    public String getCumul1DistanceTotale(){

        if ((mInfo.getKmtotal() != 0) && (mMemo1MobileIndexDistance != -1))
                return String.format("%.1f",(mInfo.getKmtotal()-mMemo1MobileIndexDistance));
        else
        return "N.C";

    }

    public String getCumul2DistanceTotale() {
        if ((mInfo.getKmtotal() != 0) && (mMemo2MobileIndexDistance != -1))
            return String.format("%.1f",(mInfo.getKmtotal()-mMemo2MobileIndexDistance));
        else
            return "N.C";

    }

    public String getCumul1UserDistanceTotale(){

        if (mMemo1UserDistance != 0) {
            return String.format("%.1f",mMemo1UserDistance);
        }
        else return "N.C";

    }

    public String getCumul2UserDistanceTotale(){

        if (mMemo2UserDistance != 0) {
            return String.format("%.1f",mMemo2UserDistance);
        }
        else return "N.C";

    }

    /**
     * L/100 km over the whole span since the baselines, not just the Conduite frames. It computes
     * 100000 × fuel delta / distance delta; for example, 60 L over 200000 units gives "30.0". The
     * final condition rules out a zero distance delta.
     */
    public String getCumul1LCTotale() {

        if ((mInfo.getConsototal() != 0) &&
                (mMemo1MobileIndexConso != -1)
                && (mInfo.getKmtotal() != 0) &&
                (mMemo1MobileIndexDistance != -1) && ((mInfo.getKmtotal()-mMemo1MobileIndexDistance)!=0))

            return String.format("%.1f",(100000 * ((mInfo.getConsototal() - mMemo1MobileIndexConso) / (mInfo.getKmtotal()-mMemo1MobileIndexDistance))));
        else return "N.C";
    }   //L/100km

    public String getCumul2LCTotale() {

        if ((mInfo.getConsototal() != 0) &&
                (mMemo2MobileIndexConso != -1)
                && (mInfo.getKmtotal() != 0) &&
                (mMemo2MobileIndexDistance != -1) && ((mInfo.getKmtotal() - mMemo2MobileIndexDistance) != 0))

            return String.format("%.1f",(100000 * ((mInfo.getConsototal() - mMemo2MobileIndexConso) / (mInfo.getKmtotal() - mMemo2MobileIndexDistance))));
        else return "N.C";

    }  //L/100km

    /**
     * Same formula as getCumul1LCTotale, applied to the identified-driver sums. Either sum being 0
     * gives "N.C".
     */
    public String Cumul1UserLCTotale(){

        if ((mMemo1UserConso != 0)&&(mMemo1UserDistance !=0)){
            return String.format("%.1f",(100000 * (mMemo1UserConso / (mMemo1UserDistance))));

        }
        else return "N.C";

    } //L/100km

    public String getCumul2UserLCTotale(){

        if ((mMemo2UserConso != 0)&&(mMemo2UserDistance !=0)){
            return String.format("%.1f",(100000 * (mMemo2UserConso / (mMemo2UserDistance))));
        }
        else return "N.C";

    } //L/100km

    /**
     * Allowed litres minus used litres: objectif × distance / 100000 − fuel delta. With an
     * objective of 30, a distance of 200000 and 55 L used, it returns 60 − 55 = "5.0", so a
     * positive result means below target. It falls back to "0", not "N.C".
     */
    public String getEcart1Objectif() {
        if ((mInfo.getConsototal() != 0) && (mMemo1MobileIndexConso != -1) && (mInfo.getKmtotal() != 0) && (mMemo1MobileIndexDistance != -1) && ((mInfo.getKmtotal()-mMemo1MobileIndexDistance)!=0))
            return String.format("%.1f",(getObjectifConso() * ((mInfo.getKmtotal()-mMemo1MobileIndexDistance) / 100000) - (mInfo.getConsototal() - mMemo1MobileIndexConso)));
        else
            return "0";

    }  //L, écart Objectif -consommation

    public String getEcart2Objectif() {
        if ((mInfo.getConsototal() != 0) && (mMemo2MobileIndexConso != -1) && (mInfo.getKmtotal() != 0) && (mMemo2MobileIndexDistance != -1) && ((mInfo.getKmtotal()-mMemo2MobileIndexDistance)!=0))
            return String.format("%.1f",(getObjectifConso() * ((mInfo.getKmtotal()-mMemo2MobileIndexDistance) / 100000) - (mInfo.getConsototal() - mMemo2MobileIndexConso)));
        else
            return "0";

    }  //L, écart Objectif -consommation

    /**
     * The same difference, computed from the identified-driver sums.
     */
    public String getEcart1UserObjectif(){

        if ((mMemo1UserConso != 0)&&(mMemo1UserDistance !=0)){
            return String.format("%.1f",(getObjectifConso() * ((mMemo1UserDistance)/100000) - (mMemo1UserConso)));

        }
        else return "0";

    } // L, écart Objectif -consommation

    public String getEcart2UserObjectif(){

        if ((mMemo2UserConso != 0)&&(mMemo2UserDistance !=0)){
            return String.format("%.1f",(getObjectifConso() * ((mMemo2UserDistance) / 100000) - (mMemo2UserConso)));

        }
        else return "0";

    } // L, écart Objectif -consommation

    /**
     * Fuel used since the set 1 baseline times mgCo2ParLitre. For example, 10 L at 2.62 gives
     * "26.2".
     */
    public String getCumul1Co2(){

        if ((mInfo.getConsototal() != 0) &&
                (mMemo1MobileIndexConso != -1)){
            return String.format("%.1f",((mInfo.getConsototal() - mMemo1MobileIndexConso) * getCo2ParLitre()));

        }
            else return "N.C";

        }

public String getCumul2Co2(){

        if ((mInfo.getConsototal() != 0) &&
        (mMemo2MobileIndexConso != -1)){
                return String.format("%.1f",((mInfo.getConsototal() - mMemo2MobileIndexConso) * getCo2ParLitre()));
        }
        else return "N.C";

        }

/**
 * CO2 from the identified-driver fuel sum. A sum of 0 gives "N.C".
 */
public String getCumul1UserCo2(){

        if (mMemo1UserConso != 0) {
                return String.format("%.1f",(getCo2ParLitre() * (mMemo1UserConso)));
    }
        else return "N.C";

        }

public String getCumul2UserCo2(){

        if (mMemo2UserConso != 0) {
                return String.format("%.1f",(getCo2ParLitre() * (mMemo2UserConso)));
    }
        else return "N.C";

        }

/**
 * Share of counted seconds spent in the low RPM band, as a float from 0 to 1. For example, 600 of
 * 2400 s gives 0.25. It returns 0 before any time has been counted.
 */
public float getCumulRpmLow1(){
    if (mCumul1MobileTpsTotal!=0){
        return (float)mCumul1MobileRpmLow/(float)mCumul1MobileTpsTotal;
    }
    else
    return 0;
}   // 0-1

public float getCumulRpmGood1(){
    if (mCumul1MobileTpsTotal!=0){
        return (float)mCumul1MobileRpmGood/(float)mCumul1MobileTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulRpmHigh1(){
    if (mCumul1MobileTpsTotal!=0){
        return (float)mCumul1MobileRpmHigh/(float)mCumul1MobileTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulRpmLow2(){
    if (mCumul2MobileTpsTotal!=0){
        return (float)mCumul2MobileRpmLow/(float)mCumul2MobileTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulRpmGood2(){
    if (mCumul2MobileTpsTotal!=0){
        return (float)mCumul2MobileRpmGood/(float)mCumul2MobileTpsTotal;
    }
    else
    return 0;
}  // 0-1

public float getCumulRpmHigh2(){
    if (mCumul2MobileTpsTotal!=0){
        return (float)mCumul2MobileRpmHigh/(float)mCumul2MobileTpsTotal;}
    else
    return 0;
}  // 0-1

public float getCumulUserRpmLow1(){
    if (mCumul1UserTpsTotal!=0){
        return (float)mCumul1UserRpmLow/(float)mCumul1UserTpsTotal;
    }
    else
    return 0;
}   // 0-1

public float getCumulUserRpmGood1(){
    if (mCumul1UserTpsTotal!=0){
        return (float)mCumul1UserRpmGood/(float)mCumul1UserTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulUserRpmHigh1(){
    if (mCumul1UserTpsTotal!=0){
        return (float)mCumul1UserRpmHigh/(float)mCumul1UserTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulUserRpmLow2(){
    if (mCumul2UserTpsTotal!=0){
        return (float)mCumul2UserRpmLow/(float)mCumul2UserTpsTotal;
    }
    else
    return 0;
}    // 0-1

public float getCumulUserRpmGood2(){
    if (mCumul2UserTpsTotal!=0){
        return (float)mCumul2UserRpmGood/(float)mCumul2UserTpsTotal;
    }
    else
    return 0;
}  // 0-1

public float getCumulUserRpmHigh2(){
    if (mCumul2UserTpsTotal!=0){
        return (float)mCumul2UserRpmHigh/(float)mCumul2UserTpsTotal;
    }
    else
    return 0;
}  // 0-1

public String getCumul1UserDateReset(){
        return mCumul1UserDateReset;
    }

public String getCumul1UserHeureReset(){
        return mCumul1UserHeureReset;
    }

public String getCumul2UserDateReset(){
        return mCumul2UserDateReset;
    }

public String getCumul2UserHeureReset(){
        return mCumul2UserHeureReset;
    }

/**
 * The same ratio as a percentage string with one decimal. For example, 600 of 2400 s gives "25.0".
 * It returns "N.C" rather than 0 when no time has been counted.
 */
public String getPcentRpmLow1(){
    if (mCumul1MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1MobileRpmLow/(float)mCumul1MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}   // %

public String getPcentRpmLow2(){
    if (mCumul2MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2MobileRpmLow/(float)mCumul2MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}   // %

public String getPcentUserRpmLow1(){
    if (mCumul1UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1UserRpmLow/(float)mCumul1UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}   // %

public String getPcentUserRpmLow2(){
    if (mCumul2UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2UserRpmLow/(float)mCumul2UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}   // %

public String getPcentRpmHigh1(){
    if (mCumul1MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1MobileRpmHigh/(float)mCumul1MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}  // %

public String getPcentRpmHigh2(){
    if (mCumul2MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2MobileRpmHigh/(float)mCumul2MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}  // %

public String getPcentUserRpmHigh1(){
    if (mCumul1UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1UserRpmHigh/(float)mCumul1UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}  // %

public String getPcentUserRpmHigh2(){
    if (mCumul2UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2UserRpmHigh/(float)mCumul2UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}  // %

public String getPcentRpmGood1(){
    if (mCumul1MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1MobileRpmGood/(float)mCumul1MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}   // %

public String getPcentRpmGood2(){
    if (mCumul2MobileTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2MobileRpmGood/(float)mCumul2MobileTpsTotal*100.0f));
    }
    else
    return "N.C";
}    // %

public String getPcentUserRpmGood1(){
    if (mCumul1UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul1UserRpmGood/(float)mCumul1UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}    // %

public String getPcentUserRpmGood2(){
    if (mCumul2UserTpsTotal!=0){
        return String.format("%.1f",((float)mCumul2UserRpmGood/(float)mCumul2UserTpsTotal*100.0f));
    }
    else
    return "N.C";
}  // %

 /**
  * Runs once per frame. It copies the frame into mInfo and decodes its side fields. If the frame
  * passes the CAN gate, it also adds the elapsed time, distance and fuel to the counter pairs.
  * Every getter reads the state left here, so the order of steps matters: the card code must be
  * set before IdentificationOk is called, and the deltas must be computed before the phase
  * counters use them.
  */
 void OnRecNewTrameInfo(TrameInfo Info) {
    double ConsoTrameCond;
    long DistanceDepuisDerTrame;

    try {
        Field[] Fields;
        //tableau classe TrameInfo;
        Fields = TrameInfo.class.getFields();
        int taille = Fields.length;

        for (int i1 = 0; i1 < taille; i1++) {
            Field Field1 = Fields[i1];
            try {
                // A field that cannot be accessed only prints a stack trace; the loop carries on
                // with the remaining fields.
                Field1.set(mInfo, Field1.get(Info));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Read from the argument rather than from mInfo. It decides, for the rest of this frame,
        // whether the user counters move.
        mCodeCarteChauffeur = Info.getCodechauffeur();
// décodage ligne # du infoAIS
    String LigneAIS = mInfo.getDatepesee();
        if ((LigneAIS != "")&&(LigneAIS !=null)) {
            // The caret is escaped because split takes a regular expression, in which an unescaped
            // ^ is an anchor.
            String[] ValsAis = LigneAIS.split("\\^");
            // A "K" record needs the tag plus eight values. A shorter record leaves the previous
            // position fields as they were.
            if ("K".equals(ValsAis[0]) && (ValsAis.length >= 9)) {
                // Latitude;Longitude;Altitude;Vitesse;ModeCalcul;Pdop;Hdop;Vdop
                mLatPrec = ValsAis[1];
                mLonPrec = ValsAis[2];
                mAltPrec = ValsAis[3];
                mVitPrec = ValsAis[4];
                mModeCalcPrec = ValsAis[5];
                mPdopPrec = ValsAis[6];
                mHdopPrec = ValsAis[7];
                mVdopPrec = ValsAis[8];
                                    }
                            // An "R" record needs the tag plus three values: level, tag and alarm.
                            if ("R".equals(ValsAis[0]) && ValsAis.length >= 4) {

                                mLevelRFID = ValsAis[1];
                                mTagRFID = ValsAis[2];
                                mAlarmRFID = ValsAis[3];
                            }

        }
        // Each mask keeps a bit group that is then shifted down. For a byte of 211 (binary
        // 11010011), bits 7–6 give 3, bits 5–3 give 2, and bits 2–0 give 3.
        mCanChrDriveRecognize = (byte)((mInfo.getCanChrono1() & 192) >> 6);
        mCanChrDrv2Ws = (byte)((mInfo.getCanChrono1() & 56) >> 3);
        mCanChrDrv1Ws = (byte)(mInfo.getCanChrono1() & 7);
        // Only the 2-bit value 1 maps to true; the values 0, 2 and 3 all give false.
        mCanChrOverSpeed = (((((mInfo.getCanChrono2() & 192) >> 6) == 1) ? true: false));
        mCanChrDrv1CardPres =((((mInfo.getCanChrono2() & 48) >> 4) == 1) ? true: false);
        // The low nibble is kept as is, giving a value from 0 to 15.
        mCanChrDrv1TimeRelState = (byte)(mInfo.getCanChrono2() & 15);
        mCanChrDrv2CardPres =((((mInfo.getCanChrono3() & 48) >> 4) == 1) ? true: false);
        mCanChrDrv2TimeRelState = (byte)(mInfo.getCanChrono3() & 15);
        mCanChrDirIndic = (byte)((mInfo.getCanChrono4() & 192) >> 6);
        mCanChrTachPerf = (byte)((mInfo.getCanChrono4() & 48) >> 4);
        mCanChrHandlingInf = (byte)((mInfo.getCanChrono4() & 12) >> 2);
        mCanChrSysEvent = (byte)(mInfo.getCanChrono4()& 3);


            // Seconds since the previous frame. For example, a previous timestamp of 1000 and a
            // current one of 1004 give 4. The baseline moves before the gate below, so a rejected
            // frame still becomes the reference for the next one.
            int ElapsedSecTrameInfo = mInfo.getDateheure80()- LastDh80TrameInfo;
            LastDh80TrameInfo =  mInfo.getDateheure80();
            // Counting happens only when CAN cumulation is on, the engine is turning and the gap
            // to the previous frame is under 10. A long gap is therefore never credited as engine
            // time.
            if ((mEnabledCumulCan == true) && (mInfo.getRpm() > 0) &&
                    (ElapsedSecTrameInfo < 10)){
                // This parses as (flag && speed == 0) ? false : true, so the frame is rejected
                // only when the flag is on and the speed is exactly 0.
                boolean CondVitesseOK = (mIgnoreNullSpeedInRpm == true)
                        && (mInfo.getVitesse() == 0) ? false : true;
                boolean CondTorOK = (mIgnoreActivTorInRpm == true)
                        && (((mInfo.getTor() & mMaskTorActiv) != 0)) ? false : true;

                if ((CondVitesseOK == true) && (CondTorOK == true)) {
                    //RPM activation continue (en mode mobile)
                    if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1MobileTpsTotal) {
                        mCumul1MobileTpsTotal += ElapsedSecTrameInfo;


                    }
                    if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2MobileTpsTotal) {
                        mCumul2MobileTpsTotal += ElapsedSecTrameInfo;
                    }

                    // User counters follow the mobile ones but only while a card is identified.
                    // Time counted without a card never reaches them.
                    if (IdentificationOk() == true) {
                        //RPM activation continue (en mode user)
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1UserTpsTotal) {
                            mCumul1UserTpsTotal += ElapsedSecTrameInfo;


                        }
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2UserTpsTotal) {
                            mCumul2UserTpsTotal += ElapsedSecTrameInfo;
                        }

                    }
                    // With mRpmLow = 1200 and mRpmHigh = 1800, 1200 rpm goes to the low band, 1500
                    // to the good band and 2000 to the high band. While mRpmLow <= mRpmHigh, each
                    // frame lands in exactly one band.
                    if (mInfo.getRpm() <= mRpmLow) {
                        // RPM faible continu (en mode mobile)
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1MobileRpmLow) {
                            mCumul1MobileRpmLow += ElapsedSecTrameInfo;
                        }
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2MobileRpmLow) {
                            mCumul2MobileRpmLow += ElapsedSecTrameInfo;
                        }
                        if (IdentificationOk() == true) {
                            // RPM faible continu (en mode user)
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1UserRpmLow) {
                                mCumul1UserRpmLow += ElapsedSecTrameInfo;
                            }
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2UserRpmLow) {
                                mCumul2UserRpmLow += ElapsedSecTrameInfo;
                            }
                        }
                    }
                    if ((mInfo.getRpm() > mRpmLow) && (mInfo.getRpm() <= mRpmHigh)) {
                        // RPM bon continu (en mode mobile)
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1MobileRpmGood) {
                            mCumul1MobileRpmGood += ElapsedSecTrameInfo;
                        }
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2MobileRpmGood) {
                            mCumul2MobileRpmGood += ElapsedSecTrameInfo;
                        }
                        if (IdentificationOk() == true) {
                            // RPM bon continu  (en mode user)
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1UserRpmGood) {
                                mCumul1UserRpmGood += ElapsedSecTrameInfo;
                            }
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2UserRpmGood) {
                                mCumul2UserRpmGood += ElapsedSecTrameInfo;
                            }
                        }
                    }
                    if (mInfo.getRpm() > mRpmHigh) {
                        // RPM high continu (en mode mobile)
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1MobileRpmHigh) {
                            mCumul1MobileRpmHigh += ElapsedSecTrameInfo;
                        }
                        if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2MobileRpmHigh) {
                            mCumul2MobileRpmHigh += ElapsedSecTrameInfo;
                        }
                        if (IdentificationOk() == true) {
                            // RPM high continu (en mode user)
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul1UserRpmHigh) {
                                mCumul1UserRpmHigh += ElapsedSecTrameInfo;
                            }
                            if (Long.MAX_VALUE - ElapsedSecTrameInfo > mCumul2UserRpmHigh) {
                                mCumul2UserRpmHigh += ElapsedSecTrameInfo;
                            }
                        }
                    }
                }

            } else {
                // cumul CAN désactivé, moteur arrêté ou trame trop ancienne : aucun cumul
                return;
            }
                //Incrémentation distance
                if (mLastKmTotal == Long.MIN_VALUE)
                    mLastKmTotal = mInfo.getKmtotal();
                // Distance since the last counted frame, in the odometer's unit.
                DistanceDepuisDerTrame = mInfo.getKmtotal() - mLastKmTotal;
                // A negative jump or one above 1000 counts as 0, so an odometer reset or a glitch
                // adds nothing. For example, 5000 → 5200 adds 200, while 5000 → 10 adds 0.
                if ((DistanceDepuisDerTrame < 0) || (DistanceDepuisDerTrame > 1000)) {//  Pour Gérer l'effet RZ
                    DistanceDepuisDerTrame = 0;
                }
                mLastKmTotal = mInfo.getKmtotal();
                if (mLastConsoTotal == -1)
                    mLastConsoTotal = mInfo.getConsototal();
                 // The same idea for fuel: a drop, or a rise above 10.0 in one frame, counts as 0.
                 // The baseline still moves to the new total.
                 ConsoTrameCond = mInfo.getConsototal() -mLastConsoTotal;
                if ((ConsoTrameCond < 0.0) || (ConsoTrameCond > 10.0)) {//  Pour Gérer l'effet RZ
                    ConsoTrameCond = 0.0;
                }
                mLastConsoTotal = mInfo.getConsototal();
            //Calcul cumul / index mobile
                if ((mMemo1MobileIndexConso == -1) && (mInfo.getConsototal() != 0)) {
                    mMemo1MobileIndexConso = mInfo.getConsototal();
                }
                if ((mMemo2MobileIndexConso == -1) && (mInfo.getConsototal() != 0)) {
                    mMemo2MobileIndexConso = mInfo.getConsototal();
                }
                if ((mMemo1MobileIndexDistance == -1) && (mInfo.getKmtotal() != 0)) {
                    mMemo1MobileIndexDistance = mInfo.getKmtotal();
                }
                if ((mMemo2MobileIndexDistance == -1) && (mInfo.getKmtotal() != 0)) {
                    mMemo2MobileIndexDistance = mInfo.getKmtotal();
                }
                //Calcul cumul / index user
                if (IdentificationOk() == true) {
                    if ((mMemo1UserIndexConso == -1) && (mInfo.getConsototal() != 0)) {
                        mMemo1UserIndexConso = mInfo.getConsototal();
                    }
                    if ((mMemo2UserIndexConso == -1) && (mInfo.getConsototal() != 0)) {
                        mMemo2UserIndexConso = mInfo.getConsototal();
                    }
                    if ((mMemo1UserIndexDistance == -1) && (mInfo.getKmtotal() != 0)) {
                        mMemo1UserIndexDistance = mInfo.getKmtotal();
                    }
                    if ((mMemo2UserIndexDistance == -1) && (mInfo.getKmtotal() != 0)) {
                        mMemo2UserIndexDistance = mInfo.getKmtotal();
                    }
                    // Clamped deltas are added only while identified, so these sums cover only
                    // identified driving. A reset or glitch frame adds 0.
                    mMemo1UserConso = (mMemo1UserConso + ConsoTrameCond);
                    mMemo1UserDistance = (mMemo1UserDistance + DistanceDepuisDerTrame);
                    mMemo2UserConso = (mMemo2UserConso + ConsoTrameCond);
                    mMemo2UserDistance = (mMemo2UserDistance + DistanceDepuisDerTrame);
                }
                //Calcul phases
                TypeEtat PhaseEtatActuel = TypeEtat.Gachis;
                // The TOR check comes first. An active TOR bit makes the frame Travail even at
                // driving speed, and only then is the speed compared with mVitesseDeplacement.
                // Anything else, idle or slow, is Gachis.
                if ((mInfo.getTor() & mMaskTorActiv) != 0) {
                    PhaseEtatActuel = TypeEtat.Travail;
                } else if (mInfo.getVitesse() > mVitesseDeplacement) {
                    PhaseEtatActuel = TypeEtat.Conduite;
                } else
                    PhaseEtatActuel = TypeEtat.Gachis;
                //calcul cumul phase
                    if (PhaseEtatActuel == TypeEtat.Conduite) {
                        // Conduite is the only phase that adds fuel and distance as well as time,
                        // which is what getCumul*ConsoCond divide.
                        if ((Long.MAX_VALUE - ConsoTrameCond) > mCumul1MobileConsoCond) {
                            mCumul1MobileConsoCond += ConsoTrameCond;
                        }
                        if ((Long.MAX_VALUE - ConsoTrameCond) > mCumul2MobileConsoCond) {
                            mCumul2MobileConsoCond += ConsoTrameCond;
                        }
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1MobileTpsCond) {
                            mCumul1MobileTpsCond += ElapsedSecTrameInfo;
                        }
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2MobileTpsCond) {
                            mCumul2MobileTpsCond += ElapsedSecTrameInfo;
                        }
                        if ((Long.MAX_VALUE - DistanceDepuisDerTrame) > mCumul1MobileDistCond) {
                            mCumul1MobileDistCond += DistanceDepuisDerTrame;
                        }
                        if ((Long.MAX_VALUE - DistanceDepuisDerTrame) > mCumul2MobileDistCond) {
                            mCumul2MobileDistCond += DistanceDepuisDerTrame;
                        }
                        if (IdentificationOk() == true) {
                            if ((Long.MAX_VALUE - ConsoTrameCond) > mCumul1UserConsoCond) {
                                mCumul1UserConsoCond += ConsoTrameCond;
                            }
                            if ((Long.MAX_VALUE - ConsoTrameCond) > mCumul2UserConsoCond) {
                                mCumul2UserConsoCond += ConsoTrameCond;
                            }
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1UserTpsCond) {
                                mCumul1UserTpsCond += ElapsedSecTrameInfo;
                            }
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2UserTpsCond) {
                                mCumul2UserTpsCond += ElapsedSecTrameInfo;
                            }
                            if ((Long.MAX_VALUE - DistanceDepuisDerTrame) > mCumul1UserDistCond) {
                                mCumul1UserDistCond += DistanceDepuisDerTrame;
                            }
                            if ((Long.MAX_VALUE - DistanceDepuisDerTrame) > mCumul2UserDistCond) {
                                mCumul2UserDistCond += DistanceDepuisDerTrame;
                            }
                        }
                    }
                    // Gachis adds time only; the idle litres are derived later from
                    // mConsoParHeureArret.
                    if (PhaseEtatActuel == TypeEtat.Gachis) {
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1MobileTpsGach) {
                            mCumul1MobileTpsGach += ElapsedSecTrameInfo;
                        }
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2MobileTpsGach) {
                            mCumul2MobileTpsGach += ElapsedSecTrameInfo;
                        }
                        if (IdentificationOk() == true) {
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1UserTpsGach) {
                                mCumul1UserTpsGach += ElapsedSecTrameInfo;
                            }
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2UserTpsGach) {
                                mCumul2UserTpsGach += ElapsedSecTrameInfo;
                            }
                        }
                    }
                    // Travail adds time only; getCumul*ConsoTrav derives its fuel as the remainder
                    // after the idle and driving fuel.
                    if (PhaseEtatActuel == TypeEtat.Travail) {
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1MobileTpsActivTor) {
                            mCumul1MobileTpsActivTor += ElapsedSecTrameInfo;
                        }
                        if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2MobileTpsActivTor) {
                            mCumul2MobileTpsActivTor += ElapsedSecTrameInfo;
                        }
                        if (IdentificationOk() == true) {
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul1UserTpsActivTor) {
                                mCumul1UserTpsActivTor += ElapsedSecTrameInfo;
                            }
                            if ((Long.MAX_VALUE - ElapsedSecTrameInfo) > mCumul2UserTpsActivTor) {
                                mCumul2UserTpsActivTor += ElapsedSecTrameInfo;
                            }
                        }
                    }

        } catch (Exception ex) {
            // Only the message is logged. Counters already updated earlier in this frame keep
            // their new values.
            LOG.error("CompoTrameInfo (calcul can,chrono) err :" + ex.getMessage());

        }

    }

    /**
     * Compares the frame's driver card code with "65535" and with the empty string. User counters
     * advance only while this returns true.
     */
    public boolean IdentificationOk(){
        // A code of "65535" or "" gives false, and any other code gives true. A null code matches
        // neither string, so it also gives true.
        return !("65535".equals(mCodeCarteChauffeur)||"".equals(mCodeCarteChauffeur)) ;
    }

    /**
     * Runs on the main thread, so counter updates and getter reads made on that thread do not
     * interleave. Any exception escaping OnRecNewTrameInfo is dropped silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewTrameInfoEvent event) {
        try {
            OnRecNewTrameInfo(event.getTrameInfo());
        }
        catch (Exception e) {
        }

    }

    /**
     * Phase of a single frame, chosen in OnRecNewTrameInfo. It decides which of the phase counters
     * that frame's time, fuel and distance go to.
     */
    public enum TypeEtat {
        Travail, Conduite, Gachis
    }

}
