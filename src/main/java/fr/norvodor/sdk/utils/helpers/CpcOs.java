package fr.norvodor.sdk.utils.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import fr.norvodor.sdk.utils.core.CpcString;

import java.util.List;

/**
 * Get information on the running OS.
 */
public class CpcOs {

    /**
     * Every isXxx check below takes a device as matching when either Build.MODEL or Build.DEVICE
     * equals one of its names, so a build that sets only one of the two fields still matches.
     */
    private static final String TAG = "CpcOs";
    private static final boolean DEBUG = true;

    public static final String MODEL_CITEID = "TDM3730";
    public static final String MODEL_INTRABET = "IntrabetTerminal";
    public static final String MODEL_CIZI = "tbts710";
    public static final String MODEL_CONE_OLD1 = "msm8960";

    public static final String MODEL_CONE = "C-One";
    public static final String MODEL_TN45 = "TN450A1";
    public static final String MODEL_ROBOLECTRIC = "robolectric";

    public static final String MODEL_C5_OLD = "msm8909";

    public static final String MODEL_C5_2 = "C-five";
    public static final String MODEL_C5 = "PCT5200";
    public static final String MODEL_C8 = "TN800A1";

    /**
     * All three names count as C-One, and isCone tests each against both Build.MODEL and
     * Build.DEVICE.
     */
    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    private static final String[] modelsOfCOne = {MODEL_CONE, MODEL_TN45, MODEL_CONE_OLD1};
    private static final String[] modelsOfCFive = {MODEL_C5_2, MODEL_C5, MODEL_C5_OLD};

    /**
     * Check if Norvodor product
     *
     * @return true is a C-One, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isCone() {
        boolean isCone = CpcString.isStringInArray(modelsOfCOne, Build.MODEL) ||
                CpcString.isStringInArray(modelsOfCOne, Build.DEVICE);
        return isCone;
    }

    /**
     * Check if Norvodor product
     *
     * @return true is Intrabet, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isIntrabet() {
        // contentEquals is an exact, case-sensitive match, so "intrabetterminal" would not count
        // as Intrabet.
        boolean isIntrabet = Build.MODEL.contentEquals(MODEL_INTRABET) ||
                Build.DEVICE.contentEquals(MODEL_INTRABET);
        return isIntrabet;
    }

    /**
     * Check if Norvodor product
     *
     * @return true is CitEid, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isCitEid() {
        boolean isCitEid = Build.MODEL.contentEquals(MODEL_CITEID) ||
                Build.DEVICE.contentEquals(MODEL_CITEID);
        return isCitEid;
    }

    /**
     * Check if Norvodor product
     *
     * @return true is Cizi, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isCizi() {
        boolean isCizi = Build.MODEL.contentEquals(MODEL_CIZI) ||
                Build.DEVICE.contentEquals(MODEL_CIZI);
        return isCizi;
    }

    /**
     * Check if Norvodor product
     *
     * @return true is a C5, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isC5() {
        boolean isCFive = CpcString.isStringInArray(modelsOfCFive, Build.MODEL) ||
                CpcString.isStringInArray(modelsOfCFive, Build.DEVICE);
        return isCFive;
    }

    /**
     * Check if Norvodor product
     *
     * @return true is a C8, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isC8() {
        boolean isC8 = Build.MODEL.contentEquals(MODEL_C8) ||
                Build.DEVICE.contentEquals(MODEL_C8);
        return isC8;
    }

    /**
     * Check if Robolectric run
     *
     * @return true is Robolectric run, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isRobolectric() {
        // Robolectric is detected from the whole Build.FINGERPRINT, not from MODEL or DEVICE like
        // the product checks.
        return Build.FINGERPRINT.equals(MODEL_ROBOLECTRIC);
    }

    public static String getBuildSerial() {
        // Surrounding whitespace is removed before the serial is returned.
        return Build.SERIAL.trim();
    }

    /**
     * Allows to get system service package
     *
     * @return package name of system service
     */
    private static String getSystemServicePackage() {
        // This is the result when no product check matches. The checks run in order and the first
        // match wins, so a device matching both the C-One and C5 lists gets a C-One package.
        String systemServicePackage = "fr.norvodor.service";
        if (CpcOs.isCone()) {
            // Only the "userdebug" build type selects the debug package. Every other type gets the
            // release package.
            if (!Build.TYPE.equals("userdebug")) {
                systemServicePackage = "fr.norvodor.service.cone";
            } else {
                systemServicePackage = "fr.norvodor.service.conedebug";
            }
        } else if (CpcOs.isCizi()) {
            systemServicePackage = "fr.norvodor.service.cizi";

        } else if (CpcOs.isC5()) {
            // On C5, the debug package depends on the build ID prefix "90", not on Build.TYPE as
            // it does on C-One.
            if (!Build.ID.startsWith("90")) {
                systemServicePackage = "fr.norvodor.service.cfive";
            } else {
                systemServicePackage = "fr.norvodor.service.cfivedebug";
            }


        } else if (CpcOs.isC8()) {

            systemServicePackage = "fr.norvodor.service.cheight";

        } else if (CpcOs.isIntrabet()) {
            systemServicePackage = "fr.norvodor.service.intrabet";

        } else if (CpcOs.isCitEid()) {
            systemServicePackage = "fr.norvodor.service.citeid";
        }

        if (DEBUG) {
            Log.v(TAG, "System service package : " + systemServicePackage);
        }

        return systemServicePackage;
    }

    /**
     * Allows to get system service package
     *
     * @return package name of system service
     */
    public static String getSystemServicePackage(Context context) {
        String systemServicePackage;
        // The installed package list is fetched once and used for both the exact lookup and the
        // fallback search.
        final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

        systemServicePackage = getSystemServicePackage();

        //Check whether the expected system service package is installed
        boolean exists = false;
        for (PackageInfo pkgInfo : packages) {
            if (pkgInfo.packageName.equals(systemServicePackage)) {
                exists = true;
                break;
            }
        }

        //If system service does not exist, get package of cone service
        if (!exists) {
            // Fallback: take the first installed package whose name starts with
            // "fr.norvodor.service.cone". This prefix matches both the cone and conedebug
            // packages. If none is found, the expected name is returned even though it is not
            // installed.
            for (PackageInfo pkgInfo : packages) {
                if (pkgInfo.packageName.startsWith("fr.norvodor.service.cone")) {   //debug or not
                    systemServicePackage = pkgInfo.packageName;
                    break;
                }
            }
        }

        if (DEBUG) {
            Log.v(TAG, "System service package : " + systemServicePackage);
        }

        return systemServicePackage;
    }
}
