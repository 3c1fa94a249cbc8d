/*
 * Keeps a single shared set of hotspot settings (name, password and auth algorithm index) and
 * switches the device's Wi-Fi access point on and off by calling WifiManager's hidden
 * isWifiApEnabled and setWifiApEnabled methods through reflection. configApState turns station
 * Wi-Fi off, builds a WifiConfiguration from the stored fields and enables the access point.
 * turnOff disables it again. The setters must run before configApState for their values to be
 * applied, and because the instance is shared, every caller sees the last values set.
 */
package fr.garrivex.android.com;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApManager {

    /**
     * Created lazily by getInstance and never replaced after that.
     */
    private static ApManager sInstance = null;
    private String mName = "AndroidAP";
    private String mPassword = "";
    /**
     * No method in this class assigns it, so it stays 0 and that index is the one written into
     * allowedAuthAlgorithms.
     */
    private int mAuthAlgorithm = 0;

    private static Logger LOG = LoggerFactory.getLogger(ApManager.class);

    private ApManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ApManager getInstance() {
        if (sInstance == null) {
            synchronized (ApManager.class) {
                if (sInstance == null) {
                    sInstance = new ApManager();
                }
            }
        }
        return sInstance;
    }

    public void setApName(String name) {
        mName = name;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Any failure here returns false, so false means either off or unknown: a missing method, a
     * denied access or a null result that cannot be unboxed.
     */
    public boolean isApOn(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        } catch (Throwable ignored) {
        }
        return false;
    }

    public boolean turnOff(Context context) {
        if (isApOn(context)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(false);
            try {
                Method method = wm.getClass().getMethod(
                        "setWifiApEnabled", WifiConfiguration.class, boolean.class);
                // A null configuration with false asks the platform to stop the access point; a
                // failure is only logged.
                method.invoke(wm, null, false);
            } catch (Exception e) {
                LOG.error("Error turning ap off : " + e.getMessage());
            }
        }
        // Returns true in every case, including when the access point was already off or the
        // reflective call failed.
        return true;
    }

    public boolean configApState(Context context, String APname) {
        // The name is stored on the shared instance, so later calls to configApState(Context)
        // reuse it.
        setApName(APname);
        return configApState(context);
    }

    public boolean configApState(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wificonfiguration = null;
        try {
            // If the access point is already running, it returns at once and the new name or
            // password is not applied; call turnOff first to change the settings.
            if (isApOn(context)) {
                return true;
            }
            wifimanager.setWifiEnabled(false);

            Method method = wifimanager.getClass().getMethod(
                    "setWifiApEnabled", WifiConfiguration.class, boolean.class);
            wificonfiguration = new WifiConfiguration();

            wificonfiguration.SSID = mName;

            // The SSID, the auth algorithm index and, when a password is set, a WPA-PSK key are written.
            wificonfiguration.allowedAuthAlgorithms.set(mAuthAlgorithm);
            // A null or empty password sets no key-management bit and leaves preSharedKey
            // untouched.
            if (mPassword != null && mPassword.length() > 0) {
                wificonfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wificonfiguration.preSharedKey = mPassword;
            }

            // set the AP channel through whichever hidden field the platform exposes
            Field f2 = null;
            // Tries the field name apChannel first, then Channel; if neither exists, f2 stays null
            // and no channel is written.
            try {
                f2 = WifiConfiguration.class.getField("apChannel");
            } catch (Exception e2) {
                try {
                    f2 = WifiConfiguration.class.getField("Channel");
                } catch (Exception e3) {

                }

            }
            if (f2 != null) {
                f2.setInt(wificonfiguration, 11);
            }
            // The earlier check returned if the access point was on, so the flag is normally true
            // here.
            method.invoke(wifimanager, wificonfiguration, !isApOn(context));
        } catch (Exception e) {
            LOG.error("Error in configApState : " + e.getMessage());
            // Any failure in the steps above is logged and reported as false.
            return false;
        }
        return true;
    }

}
