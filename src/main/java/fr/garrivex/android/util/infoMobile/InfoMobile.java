/*
 * Gathers telephony, RAM, storage, battery and serial-number details of the device and turns them
 * into readable strings, mainly the multi-line report built by createEtatParcListValue. A single
 * shared instance reads a TelephonyManager and a Context kept in static fields that configure
 * sets. Instance getters throw NotConfiguredException until configure has run, while the storage
 * helpers are static and need no setup. Byte counts go through convertBytes (1024-based units, up
 * to two decimals) or formatSize (KB or MB, whole numbers with comma grouping).
 */
package fr.garrivex.android.util.infoMobile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class InfoMobile {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static InfoMobile myself = null;

    /**
     * Static, so shared by all callers; set together by configure, though getDeviceID(Context)
     * also replaces tm on its own without touching this flag.
     */
    static boolean isConfigure = false;
    static TelephonyManager tm;
    static Context m_Ctxt;

    public static InfoMobile getInstance() {
        if (InfoMobile.myself == null) {
            InfoMobile.myself = new InfoMobile();
        }
        return InfoMobile.myself;
    }

    public boolean isConfigure() {
        return isConfigure;
    }

    /**
     * Stores both references and raises the flag; calling it again replaces the manager and
     * context used by every getter.
     */
    public void configure(TelephonyManager tm, Context ctxt) {
        InfoMobile.tm = tm;
        m_Ctxt = ctxt;
        isConfigure = true;
    }

    public static String createEtatParcListValue(Context ctx, String username, String codeLieuActivite,
                                                 String codeTypeMatReseau, String typeReseauWifi) throws NotConfiguredException {
        // Configures only on first use, so a later call with another Context keeps reading the
        // first one.
        if (!InfoMobile.getInstance().isConfigure()) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            InfoMobile.getInstance().configure(tm, ctx);
        }

        // Every value is queried fresh; the external memory parts are empty strings when storage
        // is not mounted, and the battery part is a float text such as "90.0".
        String etatString = username + " ( " + codeLieuActivite + " )\n"
                + "Info Network : "
                + InfoMobile.getInstance().getNetworkOperatorName() + " "
                + InfoMobile.getInstance().getLine1Number() + " "
                + InfoMobile.getInstance().getSimSerialNumber() + " "
                + InfoMobile.getInstance().getDeviceSoftwareVersion() + "\n"
                + "RAM disponible : " + InfoMobile.getInstance().getRAMSize() + "\n"
                + "M\u00e9moire faible ? : " + InfoMobile.getInstance().isRAMLow() + "\n"
                + "Android version : " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT + " " + Build.MODEL + " " + Build.PRODUCT + "\n"
                + "M\u00e9moire interne : " + InfoMobile.getAvailableInternalMemorySize() + " disponible sur " + InfoMobile.getTotalInternalMemorySize() + "\n"
                + "M\u00e9moire externe : " + InfoMobile.getAvailableExternalMemorySize() + " disponible sur " + InfoMobile.getTotalExternalMemorySize() + "\n"
                + "Batterie charg\u00e9e \u00e0 " + InfoMobile.getInstance().getBatteryLevel() + "\n"
                + "M\u00e9thode de recharge : " + InfoMobile.getInstance().getChargingMethod();

        return etatString;
    }

    /**
     * Same rules as the instance getDeviceID but takes its manager from ctx and needs no configure
     * call; it also writes that manager into the shared tm field.
     */
    public static String getDeviceID(Context ctx) {
        tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        String id = tm.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        int phoneType = tm.getPhoneType();
        // Only a phone type outside NONE, GSM and CDMA adds the prefix, e.g. id "123" becomes
        // "UNKNOWN: ID=123"; a null id becomes "not available" first.
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                break;
            default:
                id = "UNKNOWN: ID=" + id;
        }

        return id;
    }

    /**
     * Uses the configured manager and applies the same null fallback and phone-type prefix as the
     * static version.
     */
    public String getDeviceID() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        String id = tm.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        int phoneType = tm.getPhoneType();
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                break;
            default:
                id = "UNKNOWN: ID=" + id;
        }

        return id;
    }

    public String getSimSerialNumber() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        return tm.getSimSerialNumber();
    }

    public String getDeviceSoftwareVersion() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        return tm.getDeviceSoftwareVersion();
    }

    public String getLine1Number() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        return tm.getLine1Number();
    }

    public String getSimOperatorName() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        return tm.getSimOperatorName();
    }

    public String getNetworkOperatorName() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        return tm.getNetworkOperatorName();
    }

    /**
     * True only for the MEDIA_MOUNTED state, so any other state makes the external size methods
     * return "".
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes on the data partition are available blocks times block size, e.g. 1000 × 4096 =
     * 4,096,000 bytes, which convertBytes shows as "3.91 MB".
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return convertBytes(availableBlocks * blockSize);
    }

    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return convertBytes(totalBlocks * blockSize);
    }

    /**
     * Returns "" instead of a size when external storage is not mounted.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return convertBytes(availableBlocks * blockSize);
        } else {
            return "";
        }
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return convertBytes(totalBlocks * blockSize);
        } else {
            return "";
        }
    }

    /**
     * Divides by 1024 at most twice with integer division, so fractions are dropped, then groups
     * digits by three. Example: 3,000,000,000 gives 2929687 KB, then 2861 MB, shown as "2,861 MB";
     * values under 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Starts three digits from the right and steps left by three; stopping at zero keeps a
        // comma off the front, e.g. "2861" becomes "2,861".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Picks the largest 1024-based unit not above size and divides as a double; "#.##" keeps at
     * most two decimals and drops trailing zeros, e.g. 1536 gives "1.5 KB" and 0 gives "0 byte".
     * The decimal separator follows the default locale.
     */
    public static String convertBytes(long size) {

        DecimalFormat precision = new DecimalFormat("#.##");
        double kilobyte = 1024;
        double megabyte = kilobyte * 1024;
        double gigabyte = megabyte * 1024;
        double terabyte = gigabyte * 1024;
        double petabyte = terabyte * 1024;
        double exabyte = petabyte * 1024;
        if (size < kilobyte) {
            return precision.format(size) + " byte";
        } else if (size >= kilobyte && size < megabyte) {
            return precision.format(size / kilobyte) + " KB";
        } else if (size >= megabyte && size < gigabyte) {
            return precision.format(size / megabyte) + " MB";
        } else if (size >= gigabyte && size < terabyte) {
            return precision.format(size / gigabyte) + " GB";
        } else if (size >= terabyte && size < petabyte) {
            return precision.format(size / terabyte) + " TB";
        } else if (size >= petabyte && size < exabyte) {
            return precision.format(size / petabyte) + " PB";
        } else if (size >= exabyte) {
            return precision.format(size / exabyte) + " EB";
        }

        return "";
    }

    /**
     * Free RAM goes through formatSize, so it shows whole KB or MB with no decimals.
     */
    public String getRAMSize() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }
        ActivityManager activityManager = (ActivityManager) m_Ctxt.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return formatSize(memoryInfo.availMem);
    }

    /**
     * Reports the system's low-memory flag from a fresh MemoryInfo snapshot.
     */
    public boolean isRAMLow() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }
        ActivityManager activityManager = (ActivityManager) m_Ctxt.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }

    public String getBatteryLevel() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        // Registering a null receiver for this sticky broadcast only returns the last battery
        // intent without registering anything.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = m_Ctxt.registerReceiver(null, iFilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The cast to float comes before the division so it is not an integer division that
        // truncates to 0; e.g. level 45 of scale 50 gives 90.0.
        float batteryPct = (float) level / scale * 100.0F;

        return "" + batteryPct;
    }

    /**
     * Counts a battery as charging when its status is CHARGING or FULL, then names only a USB or
     * AC plug; any other plug value gives "".
     */
    public String getChargingMethod() throws NotConfiguredException {
        if (!isConfigure) {
            throw new NotConfiguredException("InfoMobile has not been configured yet !");
        }

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = m_Ctxt.registerReceiver(null, iFilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        if (isCharging) {
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

            if (usbCharge)
                return "use USB connection";
            else if (acCharge)
                return "use AC connection";
            else
                return "";
        } else {
            return "Not in charging mode";
        }
    }

    /**
     * Tries several system property keys in order and keeps the first non-empty value, then falls
     * back to Build.SERIAL; when every source is empty the result stays "Inconnu".
     */
    public String getSerialNumberTerminal() {
        String id = "Inconnu";
        try {
            // Reached by reflection; get is static, so the class object passed to invoke is
            // ignored as a receiver.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serial = (String) get.invoke(c, "gsm.sn1");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "ril.serialnumber");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "ro.serialno");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "sys.serialnumber");
            if (serial.equals("")) //Last try
                serial = android.os.Build.SERIAL;
            // If nothing works, the default value is kept
            if (!serial.equals(""))
                id = serial;
        } catch (Exception e) {
            // Any failure, including reflection errors, is only printed, and the default value is
            // returned.
            e.printStackTrace();
        }
        return id;
    }
}
