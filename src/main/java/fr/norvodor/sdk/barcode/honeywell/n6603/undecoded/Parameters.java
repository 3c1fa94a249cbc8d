/*
 * Translates a one-byte parameter address and its value bytes into calls on the hsm Decoder, and
 * holds the constants callers use to build those addresses. Addresses from 0x0A up to but not
 * including 0x3E select a symbology, whose decoder id is the address minus 0x0A, and that
 * symbology is enabled or disabled; addresses 1 to 5 select light mode, exposure mode, exposure
 * settings, OCR mode and OCR template. keyToSymMap links the string keys below to symbology
 * addresses, so a key's value can be passed straight to setParameter as the address byte. Reader
 * checks array lengths and takes the PARAMETER state before it calls setParameter.
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.undecoded;

import android.util.Log;

import androidx.annotation.NonNull;

import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;

import fr.norvodor.sdk.barcode.BuildConfig;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;

import java.util.HashMap;

import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.INVALID_PARAM;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.OK;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.WRONG_ADDRESS;

/**
 * Holds only static constants, a static lookup map and one static method, so it is used without
 * creating an instance.
 */
public class Parameters {
    private static final String TAG = "Parameters";
    /**
     * Tied to the build type, so the verbose symbology log in setParameter appears only in debug
     * builds.
     */
    private static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * setParameter tests a symbology value only against zero, so PARAMETER_OFF disables and any
     * non-zero byte, not just PARAMETER_ON, enables.
     */
    public static final byte PARAMETER_ON = 0x01;
    public static final byte PARAMETER_OFF = 0x00;

    /**
     * Parameter addresses for the switch in setParameter; all five are below 0x0A, so they can
     * never fall into the symbology address range.
     */
    public static final byte LIGHT_MODE = 0x01;
    public static final byte EXPOSURE_MODE = 0x02;
    public static final byte EXPOSURE_SETTINGS = 0x03;
    public static final byte OCR_MODE = 0x04;
    public static final byte OCR_TEMPLATE = 0x05;


    //Light mode values
    public static final byte LIGHT_MODE_NOTHING = 0;
    /**
     * Passed unchanged to Decoder.setLightsMode and returned unchanged by
     * Reader.getParameterValue.
     */
    public static final byte LIGHT_MODE_AIM_ONLY = 1;
    public static final byte LIGHT_MODE_LIGHT_ONLY = 2;
    public static final byte LIGHT_MODE_AIM_AND_LIGHT = 3;

    //Exposure mode values
    public static final byte EXP_MODE_FIXED = 0;
    /**
     * Reader.getParameterValue reports EXP_MODE_FIXED when the decoder returns 0 and EXP_MODE_HHP
     * for any other value.
     */
    public static final byte EXP_MODE_HHP = 1;

    //OCR mode values
    public static final byte OCR_OFF = 0;
    /**
     * Passed unchanged to Decoder.setOCRMode as the value byte of an OCR_MODE parameter.
     */
    public static final byte OCR_NORMAL_VIDEO = 1;
    public static final byte OCR_INVERSE = 2;
    public static final byte OCR_BOTH = 3;

    /**
     * Same value as the 0x0A that setParameter subtracts from a symbology address and the base of
     * the ids in keyToSymMap.
     */
    private final static int offset   = 0x0A;

    /**
     * Exposure setting
     */
    /* exposure method > trough main index 1 */
    public static final byte DEC_ES_EXPOSURE_METHOD		    =  0;
    /* target value > trough main index 1 */
    public static final byte DEC_ES_TARGET_VALUE		    =  1;
    /* percentile of the intesity histogram >  trough main index 1 */
    public static final byte DEC_ES_TARGET_PERCENTILE	        =  2;
    /* acceptable distance in intensity around target value >  trough main index 1 */
    public static final byte DEC_ES_TARGET_ACCEPT_GAP	        =  3;
    /* maximum exposure time in us > trough main index 1 */
    public static final byte DEC_ES_MAX_EXP			        =  4;
    /* maximum gain in dB > trough main index 1 */
    public static final byte DEC_ES_MAX_GAIN			=  5;
    /* setting of the frame rate in us > trough main index 1 */
    public static final byte DEC_ES_FRAME_RATE		        =  6;
	/* conform to image > trough main index 1 */
    public static final byte DEC_ES_CONFORM_IMAGE		=  7;
    /* number of tries the conform exposure procedure is going to use */
    public static final byte DEC_ES_CONFORM_TRIES		=  8;
    /* Z1 reject delta in intesity that qualifies a detected cluster as specular reflection */
    public static final byte DEC_ES_SPECULAR_EXCLUSION	        =  9;
    /* Z1 pixel saturation treshold >  trough main index 1 */
    public static final byte DEC_ES_SPECULAR_SAT		=  10;
    /* maximal specular percentage in a customers window */
    public static final byte DEC_ES_SPECULAR_LIMIT	        =  11;
	/* Desired exposure time in us */
    public static final byte DEC_ES_FIXED_EXP		        =  12;
    /* Desired gain in gain table entries */
    public static final byte DEC_ES_FIXED_GAIN		        =  13;
    /* frame rate for fixed exposure mode */
    public static final byte DEC_ES_FIXED_FRAME_RATE	        =  14;

    /**
     * Each constant is a distinct single bit (1, 2, 4, 8, 16), so several can be combined with
     * bitwise OR without overlap.
     */
    public final static int USER            = 0x0001;// ///User selectable barcode
    public final static int PASSPORT        = 0x0002;// ///Passport
    public final static int ISBN            = 0x0004;
    public final static int MICRE13B        = 0x0010;
    public final static int PRICE_FIELD    = 0x0008;// ///price field barcode labels

    /**
     * The int_ keys name numeric settings and have no entry in keyToSymMap; only the bool_
     * symbology keys below are mapped.
     */
    public static String LIGTH_MODE_KEY = "int_light_and_aim_list";
    public static String EXPOSURE_MODE_KEY = "int_exposure_list";
    public static String SCAN_TIMEOUT_KEY = "int_scan_timeout_list";
    public static String OCR_MODE_KEY = "int_ocr_mode";
    public static String OCR_TEMPLATE_KEY = "int_ocr_template";
    /**
     * Each bool_SYM key is a map key in keyToSymMap, which turns it into the address byte that
     * enables or disables that symbology.
     */
    public static String AZTEC_SYM_KEY = "bool_SYM_AZTEC";
    public static String CODABAR_SYM_KEY = "bool_SYM_CODABAR";
    public static String CODE11_SYM_KEY = "bool_SYM_CODE11";
    public static String CODE128_SYM_KEY = "bool_SYM_CODE128";
    public static String CODE39_SYM_KEY = "bool_SYM_CODE39";
    public static String CODE49_SYM_KEY = "bool_SYM_CODE49";
    public static String CODE93_SYM_KEY = "bool_SYM_CODE93";
    public static String COMPOSITE_SYM_KEY = "bool_SYM_COMPOSITE";
    public static String DATAMATRIX_SYM_KEY = "bool_SYM_DATAMATRIX";
    public static String EAN8_SYM_KEY = "bool_SYM_EAN8";
    public static String EAN13_SYM_KEY = "bool_SYM_EAN13";
    public static String INT25_SYM_KEY = "bool_SYM_INT25";
    public static String MAXICODE_SYM_KEY = "bool_SYM_MAXICODE";
    public static String MICROPDF_SYM_KEY = "bool_SYM_MICROPDF";
    public static String OCR_SYM_KEY = "bool_SYM_OCR";
    public static String PDF417_SYM_KEY = "bool_SYM_PDF417";
    public static String POSTNET_SYM_KEY = "bool_SYM_POSTNET";
    public static String QR_SYM_KEY = "bool_SYM_QR";
    public static String RSS_SYM_KEY = "bool_SYM_RSS";
    public static String UPCA_SYM_KEY = "bool_SYM_UPCA";
    public static String UPCE0_SYM_KEY = "bool_SYM_UPCE0";
    public static String UPCE1_SYM_KEY = "bool_SYM_UPCE1";
    public static String ISBT_SYM_KEY = "bool_SYM_ISBT";
    public static String BPO_SYM_KEY = "bool_SYM_BPO";
    public static String CANPOST_SYM_KEY = "bool_SYM_CANPOST";
    public static String AUSPOST_SYM_KEY = "bool_SYM_AUSPOST";
    public static String IATA25_SYM_KEY = "bool_SYM_IATA25";
    public static String CODABLOCK_SYM_KEY = "bool_SYM_CODABLOCK";
    public static String JAPOST_SYM_KEY = "bool_SYM_JAPOST";
    public static String PLANET_SYM_KEY = "bool_SYM_PLANET";
    public static String DUTCHPOST_SYM_KEY = "bool_SYM_DUTCHPOST";
    public static String MSI_SYM_KEY = "bool_SYM_MSI";
    public static String TLCODE39_SYM_KEY = "bool_SYM_TLCODE39";
    public static String TRIOPTIC_SYM_KEY = "bool_SYM_TRIOPTIC";
    public static String CODE32_SYM_KEY = "bool_SYM_CODE32";
    public static String STRT25_SYM_KEY = "bool_SYM_STRT25";
    public static String MATRIX25_SYM_KEY = "bool_SYM_MATRIX25";
    public static String PLESSEY_SYM_KEY = "bool_SYM_PLESSEY";
    public static String CHINAPOST_SYM_KEY = "bool_SYM_CHINAPOST";
    public static String KOREAPOST_SYM_KEY = "bool_SYM_KOREAPOST";
    public static String TELEPEN_SYM_KEY = "bool_SYM_TELEPEN";
    public static String CODE16K_SYM_KEY = "bool_SYM_CODE16K";
    public static String POSICODE_SYM_KEY = "bool_SYM_POSICODE";
    public static String COUPONCODE_SYM_KEY = "bool_SYM_COUPONCODE";
    public static String USPS4CB_SYM_KEY = "bool_SYM_USPS4CB";
    public static String IDTAG_SYM_KEY = "bool_SYM_IDTAG";
    public static String LABEL_SYM_KEY = "bool_SYM_LABEL";
    public static String GS1128_SYM_KEY = "bool_SYM_GS1_128";
    public static String HANXIN_SYM_KEY = "bool_SYM_HANXIN";
    public static String GRIDMATRIX_SYM_KEY = "bool_SYM_GRIDMATRIX";

    // Values are the decoder symbology ids shifted by offset
    final public static HashMap<String, Integer> keyToSymMap = new HashMap<>();
    static {
        // Every value here lies between 10 and 59, inside the 0x0A to 0x3D range setParameter
        // accepts. For example QR_SYM_KEY maps to 27, and setParameter then calls enableSymbology
        // or disableSymbology with 27 - 10 = 17.
        keyToSymMap.put(AZTEC_SYM_KEY, 10);
        keyToSymMap.put(CODABAR_SYM_KEY, 11);
        keyToSymMap.put(CODE11_SYM_KEY, 12);
        keyToSymMap.put(CODE128_SYM_KEY, 13);
        keyToSymMap.put(CODE39_SYM_KEY, 14);
        keyToSymMap.put(CODE93_SYM_KEY, 16);
        keyToSymMap.put(DATAMATRIX_SYM_KEY, 18);
        keyToSymMap.put(EAN8_SYM_KEY, 19);
        keyToSymMap.put(EAN13_SYM_KEY, 20);
        keyToSymMap.put(INT25_SYM_KEY, 21);
        keyToSymMap.put(MAXICODE_SYM_KEY, 22);
        keyToSymMap.put(MICROPDF_SYM_KEY, 23);
        keyToSymMap.put(PDF417_SYM_KEY, 25);
        keyToSymMap.put(QR_SYM_KEY, 27);
        keyToSymMap.put(RSS_SYM_KEY, 28);
        keyToSymMap.put(UPCA_SYM_KEY, 29);
        keyToSymMap.put(UPCE0_SYM_KEY, 30);
        keyToSymMap.put(UPCE1_SYM_KEY, 31);
        keyToSymMap.put(BPO_SYM_KEY, 33);
        keyToSymMap.put(CANPOST_SYM_KEY, 34);
        keyToSymMap.put(AUSPOST_SYM_KEY, 35);
        keyToSymMap.put(IATA25_SYM_KEY, 36);
        keyToSymMap.put(CODABLOCK_SYM_KEY, 37);
        keyToSymMap.put(JAPOST_SYM_KEY, 38);
        keyToSymMap.put(PLANET_SYM_KEY, 39);
        keyToSymMap.put(DUTCHPOST_SYM_KEY, 40);
        keyToSymMap.put(MSI_SYM_KEY, 41);
        keyToSymMap.put(TLCODE39_SYM_KEY, 42);
        keyToSymMap.put(TRIOPTIC_SYM_KEY, 43);
        keyToSymMap.put(CODE32_SYM_KEY, 44);
        keyToSymMap.put(STRT25_SYM_KEY, 45);
        keyToSymMap.put(MATRIX25_SYM_KEY, 46);
        keyToSymMap.put(CHINAPOST_SYM_KEY, 48);
        keyToSymMap.put(KOREAPOST_SYM_KEY, 49);
        keyToSymMap.put(TELEPEN_SYM_KEY, 50);
        keyToSymMap.put(COUPONCODE_SYM_KEY, 53);
        keyToSymMap.put(USPS4CB_SYM_KEY, 54);
        keyToSymMap.put(IDTAG_SYM_KEY, 55);
        keyToSymMap.put(GS1128_SYM_KEY, 57);
        keyToSymMap.put(HANXIN_SYM_KEY, 58);
        keyToSymMap.put(COMPOSITE_SYM_KEY, 17);
        keyToSymMap.put(CODE49_SYM_KEY, 15);
        keyToSymMap.put(OCR_SYM_KEY, 24);
        keyToSymMap.put(POSTNET_SYM_KEY, 26);
        keyToSymMap.put(ISBT_SYM_KEY, 32);
        keyToSymMap.put(PLESSEY_SYM_KEY, 47);
        keyToSymMap.put(CODE16K_SYM_KEY, 51);
        keyToSymMap.put(POSICODE_SYM_KEY, 52);
        keyToSymMap.put(GRIDMATRIX_SYM_KEY, 59);
        keyToSymMap.put(LABEL_SYM_KEY, 56);
    }

    /**
     * Set an N6603 Parameter
     *
     * @param decoder     Decoder object
     * @param attribute   Parameter
     * @param value       Values of parameter
     * @return Result
     * @throws DecoderException
     */
    static RESULT setParameter(@NonNull Decoder decoder,
                               @NonNull byte[] attribute,
                               @NonNull byte[] value) throws DecoderException {
        // Stays OK unless EXPOSURE_SETTINGS gets a wrong-length value or the address matches no
        // known parameter.
        RESULT result = OK;
        // The address is a signed byte, so 0x0A to 0x3D (10 to 61) select symbology ids 0 to 51;
        // bytes above 127 read as negative, miss this range and fall to the switch, which answers
        // WRONG_ADDRESS.
        if (attribute[0] >= 0x0A && attribute[0] < 0x3E) {
            // Logs the decoder symbology id, that is the address minus 0x0A, not the address
            // itself.
            if (DEBUG) Log.v(TAG, "enable : " + value[0] + ", sym : " + (attribute[0] - 0x0A));
            // Only the first value byte counts; extra bytes are ignored for symbologies and
            // single-byte settings.
            if (value[0] == 0) {
                decoder.disableSymbology(attribute[0] - 0x0A);
            } else {
                decoder.enableSymbology(attribute[0] - 0x0A);
            }
        } else {

            // Each branch forwards value[0] except EXPOSURE_SETTINGS; a DecoderException from any
            // call propagates to the caller instead of becoming a RESULT.
            switch (attribute[0]) {
                case LIGHT_MODE:
                    decoder.setLightsMode(value[0]);
                    break;

                case EXPOSURE_MODE:
                    decoder.setExposureMode(value[0]);
                    break;

                case EXPOSURE_SETTINGS:
                    // Exactly two value bytes are required; one or three bytes give INVALID_PARAM
                    // and the decoder is not called.
                    if (value == null || value.length != 2) {
                        result = INVALID_PARAM;
                    } else {
                        // Each byte is widened to int with sign extension, so a value byte of 0xFF
                        // reaches the decoder as -1, not 255.
                        int[] expParam = new int[2];
                        expParam[0] = value[0];
                        expParam[1] = value[1];
                        decoder.setExposureSettings(expParam);
                    }
                    break;

                case OCR_MODE:
                    decoder.setOCRMode(value[0]);
                    break;

                case OCR_TEMPLATE:
                    decoder.setOCRTemplates(value[0]);
                    break;

                // Any address outside the symbology range and not 1 to 5, such as 0 or 6, is
                // reported as WRONG_ADDRESS with no decoder call.
                default:
                    result = WRONG_ADDRESS;
                    break;
            }
        }
        return result;
    }
}
