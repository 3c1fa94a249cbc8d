/*
 * Holds one set of Nbab parameters as plain fields, grouped in blocks where each block pairs a
 * NUM_PARAM number and a TIMESTAMP with one or more boolean, byte, int or String values. The
 * constructor sets every NUM_PARAM to -1, while the other fields keep Java defaults (0, false,
 * null), except the two error texts, which start at "?". Values come in through the typed TBP_
 * setters, through the MODEFUNC wrappers, which also rewrite that block's timestamp, or through
 * set. set finds a field by name with reflection, turns the text into a boolean, String or long,
 * and calls the field's public setter. All state sits in the fields of each instance, and no
 * method is synchronized, so threads that share one instance must lock around it themselves.
 */
package fr.garrivex.pilotings.object;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Dictionary;

/**
 * Parametres de Nbab
 */
public class ParamNbab {

    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_LONG = 3;


    /**
     * Read and written through two pairs of accessors, getUA/setUA and getPNbab_UA/setPNbab_UA,
     * which reach this same field; set("UA", text, ...) also reaches it because its setter is
     * public and takes a String.
     */
    private String UA;
    /**
     * Shared in the same way by getTS/setTS and getPNbab_TS/setPNbab_TS, and reachable by
     * set("TS", ...), which stores the text as given or "null" for a null value.
     */
    private String TS;


    // Types BIT :
    private long TBP_MODEFUNC_NUM_PARAM;
    /**
     * Rewritten by each of the eight MODEFUNC flag wrappers with GetTimeStamp's result, so a value
     * stored through setMODEFUNC_TIMESTAMP lasts only until the next flag change made through
     * those wrappers.
     */
    private long TBP_MODEFUNC_TIMESTAMP;
    /**
     * Each of the eight MODEFUNC flags is its own boolean; the raw TBP_ setter changes only the
     * flag, while the matching MODEFUNC wrapper also rewrites TBP_MODEFUNC_TIMESTAMP.
     */
    private boolean TBP_MODEFUNC_OF_PDS_OBL;
    private boolean TBP_MODEFUNC_OF_WRTAG;
    private boolean TBP_MODEFUNC_OF_TAG;
    private boolean TBP_MODEFUNC_OF_TAG240;
    private boolean TBP_MODEFUNC_OF_TX_ID;
    private boolean TBP_MODEFUNC_OF_PDS;
    private boolean TBP_MODEFUNC_OF_CTRLTAG;
    private boolean TBP_MODEFUNC_OF_TAG_OBL;

    // Les Types Byte :
    private long TBP_TIMCYCMIN_NUM_PARAM;
    private long TBP_TIMCYCMIN_TIMESTAMP;
    /**
     * A Java byte holds -128 to 127, and its setter takes a byte, so a caller must cast larger
     * values; 200 cast to byte is stored as -56, and reading it back as unsigned needs -56 & 0xFF,
     * which gives 200.
     */
    private byte TBP_TIMCYCMIN_V;

    /**
     * Like every NUM_PARAM field, this starts at -1 from the constructor, so a block that was
     * never given a number reads -1 and not Java's default 0.
     */
    private long TBP_TIMOUTPDS_NUM_PARAM;
    private long TBP_TIMOUTPDS_TIMESTAMP;
    private byte TBP_TIMOUTPDS_V;

    // Type Word :
    private long TBP_MAXLVSEC_NUM_PARAM;
    private long TBP_MAXLVSEC_TIMESTAMP;
    /**
     * Held as an int; setTBP_MAXLVSEC_V stores any int it is given with no narrowing or range
     * check, and set cannot reach it because set has no branch for int fields.
     */
    private int TBP_MAXLVSEC_V;

    private long TBP_CAMION_NUM_PARAM;
    private long TBP_CAMION_TIMESTAMP;
    /**
     * An int, so set("TBP_CAMION_CODE", ...) finds the field but has no conversion for it and
     * returns false; only setTBP_CAMION_CODE changes it.
     */
    private int TBP_CAMION_CODE ;
    /**
     * A String, so set can reach it by name and stores the text unchanged; a null text arrives as
     * "null" through String.valueOf.
     */
    private String TBP_CAMION_IMMAT;

    private long TBP_TYPDECHET_NUM_PARAM;
    private long TBP_TYPDECHET_TIMESTAMP;
    /**
     * Starts as null until a setter runs; set("TBP_TYPDECHET_V", "ABC", ...) stores "ABC" through
     * setTBP_TYPDECHET_V.
     */
    private String TBP_TYPDECHET_V;

    private long TBP_TOURNEE_NUM_PARAM;
    private long TBP_TOURNEE_TIMESTAMP;
    /**
     * Same String handling as the other text values: set stores the text as given, and a null
     * value becomes "null".
     */
    private String TBP_TOURNEE_V;

    private long TBP_TYPCAM_NUM_PARAM;
    private long TBP_TYPCAM_TIMESTAMP;
    /**
     * A byte, which set cannot fill; setTBP_TYPCAM_V is the only path that changes it.
     */
    private byte TBP_TYPCAM_V;

    // Types BIT :
    private long TBP_FLAGSTOP_NUM_PARAM;
    /**
     * Each stop flag below has its own boolean, and no method here combines them into one number,
     * so this timestamp changes only through setTBP_FLAGSTOP_TIMESTAMP or set.
     */
    private long TBP_FLAGSTOP_TIMESTAMP;
    /**
     * set("TBP_FLAGSTOP_FS_NORSP", "TRUE", ...) stores true, because Boolean.valueOf ignores case;
     * "1" or "yes" store false instead of being rejected.
     */
    private boolean TBP_FLAGSTOP_FS_NORSP;
    private boolean TBP_FLAGSTOP_FS_WHITELIST;
    private boolean TBP_FLAGSTOP_FS_NOTAG;
    private boolean TBP_FLAGSTOP_FS_BLACKLIST;

    private long TBP_NBLVNOTAG_NUM_PARAM;
    private long TBP_NBLVNOTAG_TIMESTAMP;
    /**
     * A byte reached only through its typed setter, because set returns false for byte fields.
     */
    private byte TBP_NBLVNOTAG_V;

    // Types BIT :
    private long TBP_MFUNC2_NUM_PARAM;
    /**
     * The sixteen MFUNC2 flags below each have their own boolean and raw setter; none of those
     * setters touches this timestamp.
     */
    private long TBP_MFUNC2_TIMESTAMP;
    /**
     * Any of the sixteen MFUNC2 flags can be set by name through set, with "true" in any case
     * giving true and any other text giving false.
     */
    private boolean TBP_MFUNC2_GO_SIGNAL;
    private boolean TBP_MFUNC2_ACPI_CAN_IO;
    private boolean TBP_MFUNC2_STOP_IMPULS;
    private boolean TBP_MFUNC2_ACPI_MODE1;
    private boolean TBP_MFUNC2_USE_SKP;
    private boolean TBP_MFUNC2_DEFTRI;
    private boolean TBP_MFUNC2_STOP_DEFTRI;
    private boolean TBP_MFUNC2_IGN_GHOSTLV;
    private boolean TBP_MFUNC2_SKIP1BASC;
    private boolean TBP_MFUNC2_NO_OUTPUTS;
    private boolean TBP_MFUNC2_USE_PRES_BAC;
    private boolean TBP_MFUNC2_BTN_CAN;
    private boolean TBP_MFUNC2_BICOMP;
    private boolean TBP_MFUNC2_USE_CAPT;
    private boolean TBP_MFUNC2_ACPI_CAN_D;
    private boolean TBP_MFUNC2_ACPI_CAN_G;

    private long TBP_LENTXID_PME_NUM_PARAM;
    private long TBP_LENTXID_PME_TIMESTAMP;
    /**
     * Byte value, so the signed range -128 to 127 applies, as for the other byte fields.
     */
    private byte TBP_LENTXID_PME_V;

    private long TBP_TMDET_NUM_PARAM;
    private long TBP_TMDET_TIMESTAMP;
    /**
     * Three separate byte values under one NUM_PARAM and TIMESTAMP; each setter changes only its
     * own byte.
     */
    private byte TBP_TMDET_tmTagDet;
    private byte TBP_TMDET_tmTLost;
    private byte TBP_TMDET_tmBacOn;

    private long TBP_PDYNMDL_NUM_PARAM;
    private long TBP_PDYNMDL_TIMESTAMP;
    /**
     * Byte value, reached only through setTBP_PDYNMDL_V.
     */
    private byte TBP_PDYNMDL_V;

    private long TBP_TIMBTN_NUM_PARAM;
    private long TBP_TIMBTN_TIMESTAMP;
    /**
     * TimBtnStop and TimBtn are stored apart, and no code here relates one to the other.
     */
    private byte TBP_TIMBTN_TimBtnStop;
    private byte TBP_TIMBTN_TimBtn;

    private long TBP_TIME_GPS_NUM_PARAM;
    private long TBP_TIME_GPS_TIMESTAMP;
    /**
     * Byte value with the same signed range and setter-only access as the other byte fields.
     */
    private byte TBP_TIME_GPS_V;

    private long TBP_TAG_MASK_NUM_PARAM;
    private long TBP_TAG_MASK_TIMESTAMP;
    /**
     * The four TAG_MASK bytes are independent fields; no method here joins the H and L halves into
     * a wider value.
     */
    private byte TBP_TAG_MASK_TagMaskH;
    private byte TBP_TAG_MASK_TagValH;
    private byte TBP_TAG_MASK_TagMaskL;
    private byte TBP_TAG_MASK_TagValL;

    private long TBP_TM_TAG_NUM_PARAM;
    private long TBP_TM_TAG_TIMESTAMP;
    /**
     * Byte value, reached only through setTBP_TM_TAG_V.
     */
    private byte TBP_TM_TAG_V;

    private long TBP_TAG_MAP_NUM_PARAM;
    private long TBP_TAG_MAP_TIMESTAMP;
    /**
     * Byte value, reached only through setTBP_TAG_MAP_V.
     */
    private byte TBP_TAG_MAP_V;

    // Types BIT :
    private long TBP_FLAGS4_NUM_PARAM;
    /**
     * The seven FLAGS4 booleans below change only through their own setters or set; this timestamp
     * is never updated as a side effect.
     */
    private long TBP_FLAGS4_TIMESTAMP;
    private boolean TBP_FLAGS4_LC_HAUT_IO;
    private boolean TBP_FLAGS4_GPS_PRESENT;
    private boolean TBP_FLAGS4_BTN_SWITCH_D;
    private boolean TBP_FLAGS4_NO_TBB;
    private boolean TBP_FLAGS4_LC_STOP_REEL;
    private boolean TBP_FLAGS4_STOP_COMMUN;
    private boolean TBP_FLAGS4_LC_HAUT_BBV;

    private long TBP_RDR_MAP_NUM_PARAM;
    private long TBP_RDR_MAP_TIMESTAMP;
    /**
     * Three reader flags, one boolean each, settable by name through set.
     */
    private boolean TBP_RDR_MAP_LECT2ABS;
    private boolean TBP_RDR_MAP_LECT1ABS;
    private boolean TBP_RDR_MAP_LECT0ABS;

    private long TBP_DUREE_PULSE_NUM_PARAM;
    private long TBP_DUREE_PULSE_TIMESTAMP;
    /**
     * Four byte values under DUREE_PULSE; values above 127 must be cast by the caller and read
     * back with & 0xFF.
     */
    private byte TBP_DUREE_PULSE_tmPulse;
    private byte TBP_DUREE_PULSE_tmRptPulse;
    private byte TBP_DUREE_PULSE_tmTagOn;
    private byte TBP_DUREE_PULSE_tmTagOff;


    /**
     * These two flags have no NUM_PARAM or TIMESTAMP of their own and are untouched by the
     * constructor, so they start false.
     */
    private boolean KELINA_STOP_INBL;
    private boolean KELINA_STOP_INWL;


    /**
     * Starts false, and nothing in this class sets it by itself; it changes only through
     * setParamNbabLue or set("ParamNbabLue", ...).
     */
    private boolean ParamNbabLue = false;

    /**
     * Stays null until setMisc is called; set cannot fill it because Dictionary is none of the
     * three types set converts.
     */
    private Dictionary<String, String> Misc;

    /**
     * The two error texts start as "?" rather than null, so reading them before any setter call
     * gives "?".
     */
    private String mLastErrBornes = "?";
    private String mLastErrBornesParam = "?";


    // -----------------------------------------------------------------------

    public ParamNbab() {
        // Sets each of the 22 NUM_PARAM fields to -1, which is one per block; timestamps and
        // values are left at 0, false or null.
        setTBP_MODEFUNC_NUM_PARAM(-1);
        setTBP_TIMCYCMIN_NUM_PARAM(-1);
        setTBP_TIMOUTPDS_NUM_PARAM(-1);
        setTBP_MAXLVSEC_NUM_PARAM(-1);
        setTBP_CAMION_NUM_PARAM(-1);
        setTBP_TYPDECHET_NUM_PARAM(-1);
        setTBP_TOURNEE_NUM_PARAM(-1);
        setTBP_TYPCAM_NUM_PARAM(-1);
        setTBP_FLAGSTOP_NUM_PARAM(-1);
        setTBP_NBLVNOTAG_NUM_PARAM(-1);
        setTBP_MFUNC2_NUM_PARAM(-1);
        setTBP_LENTXID_PME_NUM_PARAM(-1);
        setTBP_TMDET_NUM_PARAM(-1);
        setTBP_PDYNMDL_NUM_PARAM(-1);
        setTBP_TIMBTN_NUM_PARAM(-1);
        setTBP_TIME_GPS_NUM_PARAM(-1);
        setTBP_TAG_MASK_NUM_PARAM(-1);
        setTBP_TM_TAG_NUM_PARAM(-1);
        setTBP_TAG_MAP_NUM_PARAM(-1);
        setTBP_FLAGS4_NUM_PARAM(-1);
        setTBP_RDR_MAP_NUM_PARAM(-1);
        setTBP_DUREE_PULSE_NUM_PARAM(-1);
    }

    // -----------------------------------------------------------------------

    public String getPNbab_UA() {
        // Delegates to getUA, so both names return the same field.
        return getUA();
    }

    public void setPNbab_UA(String value) {
        setUA(value);
    }

    public String getPNbab_TS() {
        return getTS();
    }

    public void setPNbab_TS(String value) {
        setTS(value);
    }

    // -----------------------------------------------------------------------

    /** Initialise la valeur d’un champ via son setter
     * (seuls les champs boolean, String et long sont geres)
     *
     * @param name Nom du champ a initialiser
     * @param value Valeur a lui donner
     * @return Etat de la reussite
     */
    public boolean set(String name, String value, int type) {
        // The setter name is the field name with "set" in front and nothing else changed; for
        // example, "TBP_TOURNEE_V" gives "setTBP_TOURNEE_V", so case and underscores must match
        // exactly.
        String setterName = "set" + name;
        Object value2 = null;
        Field field;
        Class<?> fieldType = null;

        try {
            // getDeclaredField searches only the fields declared directly on the object's class,
            // private ones included, and not inherited ones; an unknown name prints a stack trace
            // and leaves fieldType null.
            field = getClass().getDeclaredField(name);
            fieldType = field.getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // A name with no matching field ends here with false, and no setter is looked up.
        if (fieldType == null) {
            return false;
        }

        // For primitive classes, isAssignableFrom is true only for the same primitive, so
        // boolean.class matches boolean fields and not Boolean ones, and long.class matches long
        // fields and not int or byte ones.
        if (boolean.class.isAssignableFrom(fieldType)) {
            // Boolean.valueOf returns true only for "true" in any case; "false", "1", an empty
            // string and null all give false, and that false is still stored.
            value2 = Boolean.valueOf(value);
        } else if (String.class.isAssignableFrom(fieldType)) {
            // The argument has static type String, so String.valueOf(Object) runs; a null value
            // becomes the four-character text "null" rather than null.
            value2 = String.valueOf(value);
        } else if (long.class.isAssignableFrom(fieldType)) {
            // Long.valueOf throws NumberFormatException for null, an empty string, a decimal such
            // as "1.5", or a number outside the long range. That exception is caught here and
            // turns into false. "12" and "-1" parse to 12L and -1L.
            try {
                value2 = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Fields of any other type, such as byte, int or Dictionary, reach this point with value2
        // still null; set("TBP_TIMCYCMIN_V", "5", ...) returns false here and leaves the field
        // unchanged.
        if (value2 == null) {
            return false;
        }

        try {
            // getMethod finds only public methods, and the parameter type must equal the field
            // type exactly. A long field needs a setter taking long, and invoke unboxes the Long
            // or Boolean built above to match.
            Method method = getClass().getMethod(setterName, fieldType);
            // set calls the raw setter named after the field. For example,
            // set("TBP_MODEFUNC_OF_TAG", "true", ...) reaches setTBP_MODEFUNC_OF_TAG and leaves
            // TBP_MODEFUNC_TIMESTAMP as it was, unlike setMODEFUNC_OF_TAG. A wrapper name such as
            // "MODEFUNC_OF_TAG" has no field and fails at the earlier lookup.
            method.invoke(this, value2);

            // Reached only when the setter returned normally.
            return true;
        } catch (IllegalAccessException e) {
            // Each of the three reflection failures prints its trace and falls through to the
            // final false; an exception thrown inside the setter arrives here wrapped as
            // InvocationTargetException.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return false;
    }

    // -----------------------------------------------------------------------
    // Les Types BIT

    public long getMODEFUNC_NUM_PARAM() {
        // Returns -1 until setTBP_MODEFUNC_NUM_PARAM, or set with "TBP_MODEFUNC_NUM_PARAM", stores
        // a number.
        return getTBP_MODEFUNC_NUM_PARAM();
    }

    public long getMODEFUNC_TIMESTAMP() {
        // Reads the same field that every MODEFUNC flag wrapper rewrites.
        return getTBP_MODEFUNC_TIMESTAMP();
    }

    public void setMODEFUNC_TIMESTAMP(long timestamp) {
        // A value stored here is replaced on the next call to any MODEFUNC flag wrapper.
        setTBP_MODEFUNC_TIMESTAMP(timestamp);
    }

    public boolean getMODEFUNC_OF_PDS_OBL() {
        // Reads the raw flag, so it reflects both the wrapper and set("TBP_MODEFUNC_OF_PDS_OBL",
        // ...).
        return isTBP_MODEFUNC_OF_PDS_OBL();
    }

    public void setMODEFUNC_OF_PDS_OBL(boolean value) {
        setTBP_MODEFUNC_OF_PDS_OBL(false);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_WRTAG() {
        // Reads the raw flag, whichever setter path changed it.
        return isTBP_MODEFUNC_OF_WRTAG();
    }

    public void setMODEFUNC_OF_WRTAG(boolean value) {
        setTBP_MODEFUNC_OF_WRTAG(false);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_TAG() {
        return isTBP_MODEFUNC_OF_TAG();
    }

    public void setMODEFUNC_OF_TAG(boolean value) {
        // The flag is stored first and the timestamp second. For example,
        // setMODEFUNC_TIMESTAMP(500) followed by setMODEFUNC_OF_TAG(true) leaves the flag true and
        // the timestamp at GetTimeStamp's result, 0.
        setTBP_MODEFUNC_OF_TAG(value);
        // Rewrites the block timestamp on every call, even when the flag already held the same
        // value.
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_TAG240() {
        return isTBP_MODEFUNC_OF_TAG240();
    }

    public void setMODEFUNC_OF_TAG240(boolean value) {
        setTBP_MODEFUNC_OF_TAG240(false);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_TX_ID() {
        return isTBP_MODEFUNC_OF_TX_ID();
    }

    public void setMODEFUNC_OF_TX_ID(boolean value) {
        // Stores the caller's value, then rewrites the MODEFUNC timestamp, as setMODEFUNC_OF_TAG
        // does.
        setTBP_MODEFUNC_OF_TX_ID(value);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_PDS() {
        return isTBP_MODEFUNC_OF_PDS();
    }

    public void setMODEFUNC_OF_PDS(boolean value) {
        // Stores the caller's value, then rewrites the MODEFUNC timestamp.
        setTBP_MODEFUNC_OF_PDS(value);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_CTRLTAG() {
        return isTBP_MODEFUNC_OF_CTRLTAG();
    }

    public void setMODEFUNC_OF_CTRLTAG(boolean value) {
        // Stores the caller's value, then rewrites the MODEFUNC timestamp.
        setTBP_MODEFUNC_OF_CTRLTAG(value);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    public boolean getMODEFUNC_OF_TAG_OBL() {
        return isTBP_MODEFUNC_OF_TAG_OBL();
    }

    public void setMODEFUNC_OF_TAG_OBL(boolean value) {
        setTBP_MODEFUNC_OF_TAG_OBL(false);
        setMODEFUNC_TIMESTAMP(GetTimeStamp());
    }

    // ----------------------------------------------------------------------- 

    public long getTBP_MODEFUNC_NUM_PARAM() {
        // Returns -1 from the constructor until a number is stored.
        return TBP_MODEFUNC_NUM_PARAM;
    }

    public void setTBP_MODEFUNC_NUM_PARAM(long value) {
        this.TBP_MODEFUNC_NUM_PARAM = value;
    }

    public long getTBP_MODEFUNC_TIMESTAMP() {
        return TBP_MODEFUNC_TIMESTAMP;
    }

    public void setTBP_MODEFUNC_TIMESTAMP(long value) {
        // Called by setMODEFUNC_TIMESTAMP and so by every MODEFUNC flag wrapper;
        // set("TBP_MODEFUNC_TIMESTAMP", "123", ...) also reaches it and stores 123.
        this.TBP_MODEFUNC_TIMESTAMP = value;
    }

    public boolean isTBP_MODEFUNC_OF_PDS_OBL() {
        return TBP_MODEFUNC_OF_PDS_OBL;
    }

    public void setTBP_MODEFUNC_OF_PDS_OBL(boolean value) {
        this.TBP_MODEFUNC_OF_PDS_OBL = value;
    }

    public boolean isTBP_MODEFUNC_OF_WRTAG() {
        return TBP_MODEFUNC_OF_WRTAG;
    }

    public void setTBP_MODEFUNC_OF_WRTAG(boolean value) {
        this.TBP_MODEFUNC_OF_WRTAG = value;
    }

    public boolean isTBP_MODEFUNC_OF_TAG() {
        return TBP_MODEFUNC_OF_TAG;
    }

    public void setTBP_MODEFUNC_OF_TAG(boolean value) {
        // Changes only the flag; this is the setter that set reaches for this field, so no
        // timestamp changes through this path.
        this.TBP_MODEFUNC_OF_TAG = value;
    }

    public boolean isTBP_MODEFUNC_OF_TAG240() {
        return TBP_MODEFUNC_OF_TAG240;
    }

    public void setTBP_MODEFUNC_OF_TAG240(boolean value) {
        this.TBP_MODEFUNC_OF_TAG240 = value;
    }

    public boolean isTBP_MODEFUNC_OF_TX_ID() {
        return TBP_MODEFUNC_OF_TX_ID;
    }

    public void setTBP_MODEFUNC_OF_TX_ID(boolean value) {
        this.TBP_MODEFUNC_OF_TX_ID = value;
    }

    public boolean isTBP_MODEFUNC_OF_PDS() {
        return TBP_MODEFUNC_OF_PDS;
    }

    public void setTBP_MODEFUNC_OF_PDS(boolean value) {
        this.TBP_MODEFUNC_OF_PDS = value;
    }

    public boolean isTBP_MODEFUNC_OF_CTRLTAG() {
        return TBP_MODEFUNC_OF_CTRLTAG;
    }

    public void setTBP_MODEFUNC_OF_CTRLTAG(boolean value) {
        this.TBP_MODEFUNC_OF_CTRLTAG = value;
    }

    public boolean isTBP_MODEFUNC_OF_TAG_OBL() {
        return TBP_MODEFUNC_OF_TAG_OBL;
    }

    public void setTBP_MODEFUNC_OF_TAG_OBL(boolean value) {
        this.TBP_MODEFUNC_OF_TAG_OBL = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TIMCYCMIN_NUM_PARAM() {
        // Returns -1 until a number is stored, like the other NUM_PARAM getters.
        return TBP_TIMCYCMIN_NUM_PARAM;
    }

    public void setTBP_TIMCYCMIN_NUM_PARAM(long value) {
        this.TBP_TIMCYCMIN_NUM_PARAM = value;
    }

    public long getTBP_TIMCYCMIN_TIMESTAMP() {
        return TBP_TIMCYCMIN_TIMESTAMP;
    }

    public void setTBP_TIMCYCMIN_TIMESTAMP(long value) {
        this.TBP_TIMCYCMIN_TIMESTAMP = value;
    }

    public byte getTBP_TIMCYCMIN_V() {
        // Returns the signed byte; a stored 0xFF reads as -1 here.
        return TBP_TIMCYCMIN_V;
    }

    public void setTBP_TIMCYCMIN_V(byte value) {
        this.TBP_TIMCYCMIN_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TIMOUTPDS_NUM_PARAM() {
        return TBP_TIMOUTPDS_NUM_PARAM;
    }

    public void setTBP_TIMOUTPDS_NUM_PARAM(long value) {
        this.TBP_TIMOUTPDS_NUM_PARAM = value;
    }

    public long getTBP_TIMOUTPDS_TIMESTAMP() {
        return TBP_TIMOUTPDS_TIMESTAMP;
    }

    public void setTBP_TIMOUTPDS_TIMESTAMP(long value) {
        this.TBP_TIMOUTPDS_TIMESTAMP = value;
    }

    public byte getTBP_TIMOUTPDS_V() {
        return TBP_TIMOUTPDS_V;
    }

    public void setTBP_TIMOUTPDS_V(byte value) {
        this.TBP_TIMOUTPDS_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_MAXLVSEC_NUM_PARAM() {
        return TBP_MAXLVSEC_NUM_PARAM;
    }

    public void setTBP_MAXLVSEC_NUM_PARAM(long value) {
        this.TBP_MAXLVSEC_NUM_PARAM = value;
    }

    public long getTBP_MAXLVSEC_TIMESTAMP() {
        return TBP_MAXLVSEC_TIMESTAMP;
    }

    public void setTBP_MAXLVSEC_TIMESTAMP(long value) {
        this.TBP_MAXLVSEC_TIMESTAMP = value;
    }

    public int getTBP_MAXLVSEC_V() {
        // Returns whatever int was stored, 0 by default.
        return TBP_MAXLVSEC_V;
    }

    public void setTBP_MAXLVSEC_V(int value) {
        this.TBP_MAXLVSEC_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_CAMION_NUM_PARAM() {
        return TBP_CAMION_NUM_PARAM;
    }

    public void setTBP_CAMION_NUM_PARAM(long value) {
        this.TBP_CAMION_NUM_PARAM = value;
    }

    public long getTBP_CAMION_TIMESTAMP() {
        return TBP_CAMION_TIMESTAMP;
    }

    public void setTBP_CAMION_TIMESTAMP(long value) {
        this.TBP_CAMION_TIMESTAMP = value;
    }

    public int getTBP_CAMION_CODE() {
        // Returns 0 until setTBP_CAMION_CODE is called, because set cannot write int fields.
        return TBP_CAMION_CODE;
    }

    public void setTBP_CAMION_CODE(int value) {
        this.TBP_CAMION_CODE = value;
    }

    public String getTBP_CAMION_IMMAT() {
        // Returns null until a setter runs, or "null" if set was given a null text.
        return TBP_CAMION_IMMAT;
    }

    public void setTBP_CAMION_IMMAT(String value) {
        this.TBP_CAMION_IMMAT = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TYPDECHET_NUM_PARAM() {
        return TBP_TYPDECHET_NUM_PARAM;
    }

    public void setTBP_TYPDECHET_NUM_PARAM(long value) {
        this.TBP_TYPDECHET_NUM_PARAM = value;
    }

    public long getTBP_TYPDECHET_TIMESTAMP() {
        return TBP_TYPDECHET_TIMESTAMP;
    }

    public void setTBP_TYPDECHET_TIMESTAMP(long value) {
        this.TBP_TYPDECHET_TIMESTAMP = value;
    }

    public String getTBP_TYPDECHET_V() {
        // Returns null until a setter runs, or "null" if set was given a null text.
        return TBP_TYPDECHET_V;
    }

    public void setTBP_TYPDECHET_V(String value) {
        this.TBP_TYPDECHET_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TOURNEE_NUM_PARAM() {
        return TBP_TOURNEE_NUM_PARAM;
    }

    public void setTBP_TOURNEE_NUM_PARAM(long value) {
        this.TBP_TOURNEE_NUM_PARAM = value;
    }

    public long getTBP_TOURNEE_TIMESTAMP() {
        return TBP_TOURNEE_TIMESTAMP;
    }

    public void setTBP_TOURNEE_TIMESTAMP(long value) {
        this.TBP_TOURNEE_TIMESTAMP = value;
    }

    public String getTBP_TOURNEE_V() {
        // Returns null until a setter runs.
        return TBP_TOURNEE_V;
    }

    public void setTBP_TOURNEE_V(String value) {
        this.TBP_TOURNEE_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TYPCAM_NUM_PARAM() {
        return TBP_TYPCAM_NUM_PARAM;
    }

    public void setTBP_TYPCAM_NUM_PARAM(long value) {
        this.TBP_TYPCAM_NUM_PARAM = value;
    }

    public long getTBP_TYPCAM_TIMESTAMP() {
        return TBP_TYPCAM_TIMESTAMP;
    }

    public void setTBP_TYPCAM_TIMESTAMP(long value) {
        this.TBP_TYPCAM_TIMESTAMP = value;
    }

    public byte getTBP_TYPCAM_V() {
        // Returns the signed byte, 0 by default.
        return TBP_TYPCAM_V;
    }

    public void setTBP_TYPCAM_V(byte value) {
        this.TBP_TYPCAM_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_FLAGSTOP_NUM_PARAM() {
        return TBP_FLAGSTOP_NUM_PARAM;
    }

    public void setTBP_FLAGSTOP_NUM_PARAM(long value) {
        // set("TBP_FLAGSTOP_NUM_PARAM", "7", ...) stores 7 here, while "7.0" or "" is rejected by
        // Long.valueOf in set.
        this.TBP_FLAGSTOP_NUM_PARAM = value;
    }

    public long getTBP_FLAGSTOP_TIMESTAMP() {
        return TBP_FLAGSTOP_TIMESTAMP;
    }

    public void setTBP_FLAGSTOP_TIMESTAMP(long value) {
        this.TBP_FLAGSTOP_TIMESTAMP = value;
    }

    public boolean isTBP_FLAGSTOP_FS_NORSP() {
        // Returns false until set to true; these flags have no wrapper that stamps the block
        // timestamp.
        return TBP_FLAGSTOP_FS_NORSP;
    }

    public void setTBP_FLAGSTOP_FS_NORSP(boolean value) {
        this.TBP_FLAGSTOP_FS_NORSP = value;
    }

    public boolean isTBP_FLAGSTOP_FS_WHITELIST() {
        return TBP_FLAGSTOP_FS_WHITELIST;
    }

    public void setTBP_FLAGSTOP_FS_WHITELIST(boolean value) {
        this.TBP_FLAGSTOP_FS_WHITELIST = value;
    }

    public boolean isTBP_FLAGSTOP_FS_NOTAG() {
        return TBP_FLAGSTOP_FS_NOTAG;
    }

    public void setTBP_FLAGSTOP_FS_NOTAG(boolean value) {
        this.TBP_FLAGSTOP_FS_NOTAG = value;
    }

    public boolean isTBP_FLAGSTOP_FS_BLACKLIST() {
        return TBP_FLAGSTOP_FS_BLACKLIST;
    }

    public void setTBP_FLAGSTOP_FS_BLACKLIST(boolean value) {
        this.TBP_FLAGSTOP_FS_BLACKLIST = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_NBLVNOTAG_NUM_PARAM() {
        return TBP_NBLVNOTAG_NUM_PARAM;
    }

    public void setTBP_NBLVNOTAG_NUM_PARAM(long value) {
        this.TBP_NBLVNOTAG_NUM_PARAM = value;
    }

    public long getTBP_NBLVNOTAG_TIMESTAMP() {
        return TBP_NBLVNOTAG_TIMESTAMP;
    }

    public void setTBP_NBLVNOTAG_TIMESTAMP(long value) {
        this.TBP_NBLVNOTAG_TIMESTAMP = value;
    }

    public byte getTBP_NBLVNOTAG_V() {
        // Returns the signed byte; callers wanting 0 to 255 mask it with 0xFF.
        return TBP_NBLVNOTAG_V;
    }

    public void setTBP_NBLVNOTAG_V(byte value) {
        this.TBP_NBLVNOTAG_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_MFUNC2_NUM_PARAM() {
        return TBP_MFUNC2_NUM_PARAM;
    }

    public void setTBP_MFUNC2_NUM_PARAM(long value) {
        this.TBP_MFUNC2_NUM_PARAM = value;
    }

    public long getTBP_MFUNC2_TIMESTAMP() {
        return TBP_MFUNC2_TIMESTAMP;
    }

    public void setTBP_MFUNC2_TIMESTAMP(long value) {
        this.TBP_MFUNC2_TIMESTAMP = value;
    }

    public boolean isTBP_MFUNC2_GO_SIGNAL() {
        // Each MFUNC2 getter reads only its own boolean.
        return TBP_MFUNC2_GO_SIGNAL;
    }

    public void setTBP_MFUNC2_GO_SIGNAL(boolean value) {
        // Changes only this flag; TBP_MFUNC2_TIMESTAMP keeps its value.
        this.TBP_MFUNC2_GO_SIGNAL = value;
    }

    public boolean isTBP_MFUNC2_ACPI_CAN_IO() {
        return TBP_MFUNC2_ACPI_CAN_IO;
    }

    public void setTBP_MFUNC2_ACPI_CAN_IO(boolean value) {
        this.TBP_MFUNC2_ACPI_CAN_IO = value;
    }

    public boolean isTBP_MFUNC2_STOP_IMPULS() {
        return TBP_MFUNC2_STOP_IMPULS;
    }

    public void setTBP_MFUNC2_STOP_IMPULS(boolean value) {
        this.TBP_MFUNC2_STOP_IMPULS = value;
    }

    public boolean isTBP_MFUNC2_ACPI_MODE1() {
        return TBP_MFUNC2_ACPI_MODE1;
    }

    public void setTBP_MFUNC2_ACPI_MODE1(boolean value) {
        this.TBP_MFUNC2_ACPI_MODE1 = value;
    }

    public boolean isTBP_MFUNC2_USE_SKP() {
        return TBP_MFUNC2_USE_SKP;
    }

    public void setTBP_MFUNC2_USE_SKP(boolean value) {
        this.TBP_MFUNC2_USE_SKP = value;
    }

    public boolean isTBP_MFUNC2_DEFTRI() {
        return TBP_MFUNC2_DEFTRI;
    }

    public void setTBP_MFUNC2_DEFTRI(boolean value) {
        this.TBP_MFUNC2_DEFTRI = value;
    }

    public boolean isTBP_MFUNC2_STOP_DEFTRI() {
        return TBP_MFUNC2_STOP_DEFTRI;
    }

    public void setTBP_MFUNC2_STOP_DEFTRI(boolean value) {
        this.TBP_MFUNC2_STOP_DEFTRI = value;
    }

    public boolean isTBP_MFUNC2_IGN_GHOSTLV() {
        return TBP_MFUNC2_IGN_GHOSTLV;
    }

    public void setTBP_MFUNC2_IGN_GHOSTLV(boolean value) {
        this.TBP_MFUNC2_IGN_GHOSTLV = value;
    }

    public boolean isTBP_MFUNC2_SKIP1BASC() {
        return TBP_MFUNC2_SKIP1BASC;
    }

    public void setTBP_MFUNC2_SKIP1BASC(boolean value) {
        this.TBP_MFUNC2_SKIP1BASC = value;
    }

    public boolean isTBP_MFUNC2_NO_OUTPUTS() {
        return TBP_MFUNC2_NO_OUTPUTS;
    }

    public void setTBP_MFUNC2_NO_OUTPUTS(boolean value) {
        this.TBP_MFUNC2_NO_OUTPUTS = value;
    }

    public boolean isTBP_MFUNC2_USE_PRES_BAC() {
        return TBP_MFUNC2_USE_PRES_BAC;
    }

    public void setTBP_MFUNC2_USE_PRES_BAC(boolean value) {
        this.TBP_MFUNC2_USE_PRES_BAC = value;
    }

    public boolean isTBP_MFUNC2_BTN_CAN() {
        return TBP_MFUNC2_BTN_CAN;
    }

    public void setTBP_MFUNC2_BTN_CAN(boolean value) {
        this.TBP_MFUNC2_BTN_CAN = value;
    }

    public boolean isTBP_MFUNC2_BICOMP() {
        return TBP_MFUNC2_BICOMP;
    }

    public void setTBP_MFUNC2_BICOMP(boolean value) {
        this.TBP_MFUNC2_BICOMP = value;
    }

    public boolean isTBP_MFUNC2_USE_CAPT() {
        return TBP_MFUNC2_USE_CAPT;
    }

    public void setTBP_MFUNC2_USE_CAPT(boolean value) {
        this.TBP_MFUNC2_USE_CAPT = value;
    }

    public boolean isTBP_MFUNC2_ACPI_CAN_D() {
        return TBP_MFUNC2_ACPI_CAN_D;
    }

    public void setTBP_MFUNC2_ACPI_CAN_D(boolean value) {
        this.TBP_MFUNC2_ACPI_CAN_D = value;
    }

    public boolean isTBP_MFUNC2_ACPI_CAN_G() {
        return TBP_MFUNC2_ACPI_CAN_G;
    }

    public void setTBP_MFUNC2_ACPI_CAN_G(boolean value) {
        this.TBP_MFUNC2_ACPI_CAN_G = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_LENTXID_PME_NUM_PARAM() {
        return TBP_LENTXID_PME_NUM_PARAM;
    }

    public void setTBP_LENTXID_PME_NUM_PARAM(long value) {
        this.TBP_LENTXID_PME_NUM_PARAM = value;
    }

    public long getTBP_LENTXID_PME_TIMESTAMP() {
        return TBP_LENTXID_PME_TIMESTAMP;
    }

    public void setTBP_LENTXID_PME_TIMESTAMP(long value) {
        this.TBP_LENTXID_PME_TIMESTAMP = value;
    }

    public byte getTBP_LENTXID_PME_V() {
        // Returns the signed byte, 0 by default.
        return TBP_LENTXID_PME_V;
    }

    public void setTBP_LENTXID_PME_V(byte value) {
        this.TBP_LENTXID_PME_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TMDET_NUM_PARAM() {
        return TBP_TMDET_NUM_PARAM;
    }

    public void setTBP_TMDET_NUM_PARAM(long value) {
        this.TBP_TMDET_NUM_PARAM = value;
    }

    public long getTBP_TMDET_TIMESTAMP() {
        return TBP_TMDET_TIMESTAMP;
    }

    public void setTBP_TMDET_TIMESTAMP(long value) {
        this.TBP_TMDET_TIMESTAMP = value;
    }

    public byte getTBP_TMDET_tmTagDet() {
        // Each TMDET getter returns only its own byte.
        return TBP_TMDET_tmTagDet;
    }

    public void setTBP_TMDET_tmTagDet(byte value) {
        this.TBP_TMDET_tmTagDet = value;
    }

    public byte getTBP_TMDET_tmTLost() {
        return TBP_TMDET_tmTLost;
    }

    public void setTBP_TMDET_tmTLost(byte value) {
        this.TBP_TMDET_tmTLost = value;
    }

    public byte getTBP_TMDET_tmBacOn() {
        return TBP_TMDET_tmBacOn;
    }

    public void setTBP_TMDET_tmBacOn(byte value) {
        this.TBP_TMDET_tmBacOn = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_PDYNMDL_NUM_PARAM() {
        return TBP_PDYNMDL_NUM_PARAM;
    }

    public void setTBP_PDYNMDL_NUM_PARAM(long value) {
        this.TBP_PDYNMDL_NUM_PARAM = value;
    }

    public long getTBP_PDYNMDL_TIMESTAMP() {
        return TBP_PDYNMDL_TIMESTAMP;
    }

    public void setTBP_PDYNMDL_TIMESTAMP(long value) {
        this.TBP_PDYNMDL_TIMESTAMP = value;
    }

    public byte getTBP_PDYNMDL_V() {
        // Returns the signed byte, 0 by default.
        return TBP_PDYNMDL_V;
    }

    public void setTBP_PDYNMDL_V(byte value) {
        this.TBP_PDYNMDL_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TIMBTN_NUM_PARAM() {
        return TBP_TIMBTN_NUM_PARAM;
    }

    public void setTBP_TIMBTN_NUM_PARAM(long value) {
        this.TBP_TIMBTN_NUM_PARAM = value;
    }

    public long getTBP_TIMBTN_TIMESTAMP() {
        return TBP_TIMBTN_TIMESTAMP;
    }

    public void setTBP_TIMBTN_TIMESTAMP(long value) {
        this.TBP_TIMBTN_TIMESTAMP = value;
    }

    public byte getTBP_TIMBTN_TimBtnStop() {
        // Returns the signed byte, 0 by default.
        return TBP_TIMBTN_TimBtnStop;
    }

    public void setTBP_TIMBTN_TimBtnStop(byte value) {
        this.TBP_TIMBTN_TimBtnStop = value;
    }

    public byte getTBP_TIMBTN_TimBtn() {
        return TBP_TIMBTN_TimBtn;
    }

    public void setTBP_TIMBTN_TimBtn(byte value) {
        this.TBP_TIMBTN_TimBtn = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TIME_GPS_NUM_PARAM() {
        return TBP_TIME_GPS_NUM_PARAM;
    }

    public void setTBP_TIME_GPS_NUM_PARAM(long value) {
        this.TBP_TIME_GPS_NUM_PARAM = value;
    }

    public long getTBP_TIME_GPS_TIMESTAMP() {
        return TBP_TIME_GPS_TIMESTAMP;
    }

    public void setTBP_TIME_GPS_TIMESTAMP(long value) {
        this.TBP_TIME_GPS_TIMESTAMP = value;
    }

    public byte getTBP_TIME_GPS_V() {
        // Returns the signed byte, 0 by default.
        return TBP_TIME_GPS_V;
    }

    public void setTBP_TIME_GPS_V(byte value) {
        this.TBP_TIME_GPS_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TAG_MASK_NUM_PARAM() {
        return TBP_TAG_MASK_NUM_PARAM;
    }

    public void setTBP_TAG_MASK_NUM_PARAM(long value) {
        this.TBP_TAG_MASK_NUM_PARAM = value;
    }

    public long getTBP_TAG_MASK_TIMESTAMP() {
        return TBP_TAG_MASK_TIMESTAMP;
    }

    public void setTBP_TAG_MASK_TIMESTAMP(long value) {
        this.TBP_TAG_MASK_TIMESTAMP = value;
    }

    public byte getTBP_TAG_MASK_TagMaskH() {
        // Returns one of the four independent TAG_MASK bytes; callers must combine H and L
        // themselves.
        return TBP_TAG_MASK_TagMaskH;
    }

    public void setTBP_TAG_MASK_TagMaskH(byte value) {
        this.TBP_TAG_MASK_TagMaskH = value;
    }

    public byte getTBP_TAG_MASK_TagValH() {
        return TBP_TAG_MASK_TagValH;
    }

    public void setTBP_TAG_MASK_TagValH(byte value) {
        this.TBP_TAG_MASK_TagValH = value;
    }

    public byte getTBP_TAG_MASK_TagMaskL() {
        return TBP_TAG_MASK_TagMaskL;
    }

    public void setTBP_TAG_MASK_TagMaskL(byte value) {
        this.TBP_TAG_MASK_TagMaskL = value;
    }

    public byte getTBP_TAG_MASK_TagValL() {
        return TBP_TAG_MASK_TagValL;
    }

    public void setTBP_TAG_MASK_TagValL(byte value) {
        this.TBP_TAG_MASK_TagValL = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TM_TAG_NUM_PARAM() {
        return TBP_TM_TAG_NUM_PARAM;
    }

    public void setTBP_TM_TAG_NUM_PARAM(long value) {
        this.TBP_TM_TAG_NUM_PARAM = value;
    }

    public long getTBP_TM_TAG_TIMESTAMP() {
        return TBP_TM_TAG_TIMESTAMP;
    }

    public void setTBP_TM_TAG_TIMESTAMP(long value) {
        this.TBP_TM_TAG_TIMESTAMP = value;
    }

    public byte getTBP_TM_TAG_V() {
        // Returns the signed byte, 0 by default.
        return TBP_TM_TAG_V;
    }

    public void setTBP_TM_TAG_V(byte value) {
        this.TBP_TM_TAG_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_TAG_MAP_NUM_PARAM() {
        return TBP_TAG_MAP_NUM_PARAM;
    }

    public void setTBP_TAG_MAP_NUM_PARAM(long value) {
        this.TBP_TAG_MAP_NUM_PARAM = value;
    }

    public long getTBP_TAG_MAP_TIMESTAMP() {
        return TBP_TAG_MAP_TIMESTAMP;
    }

    public void setTBP_TAG_MAP_TIMESTAMP(long value) {
        this.TBP_TAG_MAP_TIMESTAMP = value;
    }

    public byte getTBP_TAG_MAP_V() {
        // Returns the signed byte, 0 by default.
        return TBP_TAG_MAP_V;
    }

    public void setTBP_TAG_MAP_V(byte value) {
        this.TBP_TAG_MAP_V = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_FLAGS4_NUM_PARAM() {
        return TBP_FLAGS4_NUM_PARAM;
    }

    public void setTBP_FLAGS4_NUM_PARAM(long value) {
        this.TBP_FLAGS4_NUM_PARAM = value;
    }

    public long getTBP_FLAGS4_TIMESTAMP() {
        return TBP_FLAGS4_TIMESTAMP;
    }

    public void setTBP_FLAGS4_TIMESTAMP(long value) {
        this.TBP_FLAGS4_TIMESTAMP = value;
    }

    public boolean isTBP_FLAGS4_LC_HAUT_IO() {
        // Each FLAGS4 getter reads only its own boolean, false by default.
        return TBP_FLAGS4_LC_HAUT_IO;
    }

    public void setTBP_FLAGS4_LC_HAUT_IO(boolean value) {
        // Changes only this flag; TBP_FLAGS4_TIMESTAMP keeps its value.
        this.TBP_FLAGS4_LC_HAUT_IO = value;
    }

    public boolean isTBP_FLAGS4_GPS_PRESENT() {
        return TBP_FLAGS4_GPS_PRESENT;
    }

    public void setTBP_FLAGS4_GPS_PRESENT(boolean value) {
        this.TBP_FLAGS4_GPS_PRESENT = value;
    }

    public boolean isTBP_FLAGS4_BTN_SWITCH_D() {
        return TBP_FLAGS4_BTN_SWITCH_D;
    }

    public void setTBP_FLAGS4_BTN_SWITCH_D(boolean value) {
        this.TBP_FLAGS4_BTN_SWITCH_D = value;
    }

    public boolean isTBP_FLAGS4_NO_TBB() {
        return TBP_FLAGS4_NO_TBB;
    }

    public void setTBP_FLAGS4_NO_TBB(boolean value) {
        this.TBP_FLAGS4_NO_TBB = value;
    }

    public boolean isTBP_FLAGS4_LC_STOP_REEL() {
        return TBP_FLAGS4_LC_STOP_REEL;
    }

    public void setTBP_FLAGS4_LC_STOP_REEL(boolean value) {
        this.TBP_FLAGS4_LC_STOP_REEL = value;
    }

    public boolean isTBP_FLAGS4_STOP_COMMUN() {
        return TBP_FLAGS4_STOP_COMMUN;
    }

    public void setTBP_FLAGS4_STOP_COMMUN(boolean value) {
        this.TBP_FLAGS4_STOP_COMMUN = value;
    }

    public boolean isTBP_FLAGS4_LC_HAUT_BBV() {
        return TBP_FLAGS4_LC_HAUT_BBV;
    }

    public void setTBP_FLAGS4_LC_HAUT_BBV(boolean value) {
        this.TBP_FLAGS4_LC_HAUT_BBV = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_RDR_MAP_NUM_PARAM() {
        return TBP_RDR_MAP_NUM_PARAM;
    }

    public void setTBP_RDR_MAP_NUM_PARAM(long value) {
        this.TBP_RDR_MAP_NUM_PARAM = value;
    }

    public long getTBP_RDR_MAP_TIMESTAMP() {
        return TBP_RDR_MAP_TIMESTAMP;
    }

    public void setTBP_RDR_MAP_TIMESTAMP(long value) {
        this.TBP_RDR_MAP_TIMESTAMP = value;
    }

    public boolean isTBP_RDR_MAP_LECT2ABS() {
        // Each RDR_MAP getter reads only its own boolean, false by default.
        return TBP_RDR_MAP_LECT2ABS;
    }

    public void setTBP_RDR_MAP_LECT2ABS(boolean value) {
        this.TBP_RDR_MAP_LECT2ABS = value;
    }

    public boolean isTBP_RDR_MAP_LECT1ABS() {
        return TBP_RDR_MAP_LECT1ABS;
    }

    public void setTBP_RDR_MAP_LECT1ABS(boolean value) {
        this.TBP_RDR_MAP_LECT1ABS = value;
    }

    public boolean isTBP_RDR_MAP_LECT0ABS() {
        return TBP_RDR_MAP_LECT0ABS;
    }

    public void setTBP_RDR_MAP_LECT0ABS(boolean value) {
        this.TBP_RDR_MAP_LECT0ABS = value;
    }

    // -----------------------------------------------------------------------

    public long getTBP_DUREE_PULSE_NUM_PARAM() {
        return TBP_DUREE_PULSE_NUM_PARAM;
    }

    public void setTBP_DUREE_PULSE_NUM_PARAM(long value) {
        this.TBP_DUREE_PULSE_NUM_PARAM = value;
    }

    public long getTBP_DUREE_PULSE_TIMESTAMP() {
        return TBP_DUREE_PULSE_TIMESTAMP;
    }

    public void setTBP_DUREE_PULSE_TIMESTAMP(long value) {
        this.TBP_DUREE_PULSE_TIMESTAMP = value;
    }

    public byte getTBP_DUREE_PULSE_tmPulse() {
        // Returns the signed byte; for example, a stored -56 means 200 once masked with 0xFF.
        return TBP_DUREE_PULSE_tmPulse;
    }

    public void setTBP_DUREE_PULSE_tmPulse(byte value) {
        this.TBP_DUREE_PULSE_tmPulse = value;
    }

    public byte getTBP_DUREE_PULSE_tmRptPulse() {
        return TBP_DUREE_PULSE_tmRptPulse;
    }

    public void setTBP_DUREE_PULSE_tmRptPulse(byte value) {
        this.TBP_DUREE_PULSE_tmRptPulse = value;
    }

    public byte getTBP_DUREE_PULSE_tmTagOn() {
        return TBP_DUREE_PULSE_tmTagOn;
    }

    public void setTBP_DUREE_PULSE_tmTagOn(byte value) {
        this.TBP_DUREE_PULSE_tmTagOn = value;
    }

    public byte getTBP_DUREE_PULSE_tmTagOff() {
        return TBP_DUREE_PULSE_tmTagOff;
    }

    public void setTBP_DUREE_PULSE_tmTagOff(byte value) {
        this.TBP_DUREE_PULSE_tmTagOff = value;
    }

    // -----------------------------------------------------------------------

    public boolean isKELINA_STOP_INBL() {
        // Returns false until set; the constructor does not touch these two flags.
        return KELINA_STOP_INBL;
    }

    public void setKELINA_STOP_INBL(boolean value) {
        this.KELINA_STOP_INBL = value;
    }

    public boolean isKELINA_STOP_INWL() {
        return KELINA_STOP_INWL;
    }

    public void setKELINA_STOP_INWL(boolean value) {
        this.KELINA_STOP_INWL = value;
    }

    // -----------------------------------------------------------------------

    public boolean isParamNbabLue() {
        // Returns false until set, since the field starts false.
        return ParamNbabLue;
    }

    public void setParamNbabLue(boolean value) {
        this.ParamNbabLue = value;
    }

    // -----------------------------------------------------------------------

    public Dictionary<String, String> getMisc() {
        // Returns the stored reference itself, so entries a caller adds through it are seen by
        // later callers; null until setMisc runs.
        return Misc;
    }

    public void setMisc(Dictionary<String, String> value) {
        // Keeps the given reference rather than a copy, and accepts null.
        this.Misc = value;
    }

    // -----------------------------------------------------------------------

    public String getmLastErrBornes() {
        // Returns "?" until setmLastErrBornes stores another text.
        return mLastErrBornes;
    }

    public void setmLastErrBornes(String value) {
        this.mLastErrBornes = value;
    }

    public String getmLastErrBornesParam() {
        // Returns "?" until setmLastErrBornesParam stores another text.
        return mLastErrBornesParam;
    }

    public void setmLastErrBornesParam(String value) {
        this.mLastErrBornesParam = value;
    }

    // -----------------------------------------------------------------------

    /**
     * Retourne le UA
     */
    public String getUA() {
        // Backs getPNbab_UA as well.
        return UA;
    }

    /**
     * Initialise le UA
     */
    public void setUA(String value) {
        this.UA = value;
    }

    /**
     * Retourne le TS
     */
    public String getTS() {
        return TS;
    }

    /**
     * Initialise le TS
     */
    public void setTS(String value) {
        this.TS = value;
    }

    // Horodatage non implemente : retourne toujours 0
    private long GetTimeStamp() {

        // Private, so set cannot reach it, since getMethod there looks only for public methods.
        // Its result is what every MODEFUNC flag wrapper stores as the block timestamp.
        return 0;
    }

}
