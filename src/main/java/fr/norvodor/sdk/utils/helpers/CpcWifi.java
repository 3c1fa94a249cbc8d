package fr.norvodor.sdk.utils.helpers;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;

import java.util.List;

/**
 * Wifi management class
 */
public class CpcWifi {

    private static final String TAG = "CpcWifi";
    private static final boolean DEBUG = true;

    /**
     * MAST SSID
     */
    public static final String MAST_SSID = "\"CPC_MAST\"";
    /**
     * MAST PASS
     */
    public static final String MAST_PASS = "\"<MAST_PASSWORD>\"";

    /**
     * LAB SSID
     */
    public static final String LAB_SSID = "\"CPC_LAB\"";
    /**
     * LAB PASS
     */
    public static final String LAB_PASS = "\"<LAB_PASSWORD>\"";
    private WifiManager mManager = null;

    /**
     * Constructor
     *
     * @param ctx Context of calling Application
     */
    public CpcWifi(Context ctx) {
        mManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Return Internal WifiManager
     *
     * @return Internal WifiManager
     */
    public WifiManager getWifiManager() {
        return mManager;
    }

    /**
     * Delete all wifi configurations on device
     *
     * @return RESULT.OK on success
     */
    public RESULT deleteAllConfigs() {

        RESULT ret = RESULT.OK;

        try {
            // An empty list removes nothing and returns OK. A null list throws inside the try and
            // is reported as ERROR.
            List<WifiConfiguration> w = mManager.getConfiguredNetworks();
            for (WifiConfiguration c : w) {
                if (DEBUG) Log.v(TAG, "Remove network " + c.SSID);
                if (!mManager.removeNetwork(c.networkId)) {
                    ret = RESULT.ERROR;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in deleteAllConfigs");
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }

        return ret;
    }

    /**
     * Enable or disable Wifi
     *
     * @param enabled True to enable Wifi, false otherwise
     */
    public void enableWifi(boolean enabled) {
        // setWifiEnabled is called only when the state actually changes.
        if (mManager.isWifiEnabled() != enabled) mManager.setWifiEnabled(enabled);
    }

    /**
     * Add Mast Wifi config with password in WPA PSK mode
     *
     * @return RESULT.ALREADY_SET if SSID already present, RESULT.ERROR if something went wrong, RESULT.OK
     * on success
     */
    public RESULT addMasterisationWifi() {
        return addWifiWpaPsk(MAST_SSID, MAST_PASS);
    }

    /**
     * Add Lab Wifi config with password in WPA PSK mode
     *
     * @return RESULT.ALREADY_SET if SSID already present, RESULT.ERROR if something went wrong, RESULT.OK
     * on success
     */
    public RESULT addLaboratoireWifi() {
        return addWifiWpaPsk(LAB_SSID, LAB_PASS);
    }

    /**
     * Add new wifi configuration
     *
     * @param ssid SSID to connect with
     * @param pass PreSharedKey for wpa,wpa2
     * @return RESULT.ALREADY_SET if SSID already present, RESULT.ERROR if something went wrong, RESULT.OK
     * on success
     */
    public RESULT addWifiWpaPsk(String ssid, String pass) {
        RESULT ret = RESULT.OK;
        // Duplicates are found by exact SSID text, quotes included, so callers must pass the
        // quoted form, e.g. "\"CPC_LAB\"".
        if (isNetworkInList(ssid)) {
            if (DEBUG) Log.w(TAG, "SSID already present : " + ssid);
            ret = RESULT.ALREADY_SET;
        } else {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = ssid;
            conf.preSharedKey = pass;
            conf.status = WifiConfiguration.Status.ENABLED;
            // The network is set up for WPA-PSK key management with the WPA and RSN protocol bits and
            // status ENABLED.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            // addNetwork returns -1 on failure. The new network is persisted only if
            // saveConfiguration also succeeds.
            int id = mManager.addNetwork(conf);

            if (id == -1) {
                Log.e(TAG, "Add network failed : " + conf.toString());
                ret = RESULT.ERROR;
            } else {
                if (!mManager.saveConfiguration()) {
                    Log.e(TAG, "Save config failed");
                    ret = RESULT.ERROR;
                }
            }
        }
        return ret;
    }

    /**
     * Check if WpaSupplicant list contains SSID
     *
     * @param SSID SSID to check
     * @return true if present, false otherwise
     */
    public boolean isNetworkInList(String SSID) {
        boolean ret = false;
        List<WifiConfiguration> list = mManager.getConfiguredNetworks();
        if (list != null) {
            for (WifiConfiguration config : list) {
                if (SSID.contentEquals(config.SSID)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Disable or enable wifi network
     *
     * @param enabled true to enable network, false to disable network
     * @param SSID    SSID of network to disable or enable
     * @return RESULT.OK on success
     */
    @SuppressWarnings("SameParameterValue")
    public RESULT enableNetwork(boolean enabled, String SSID) {
        RESULT ret = RESULT.OK;
        int networkId = -1;
        List<WifiConfiguration> list = mManager.getConfiguredNetworks();

        if (list != null) {
            // The loop does not stop at the first match, so if an SSID is configured more than
            // once, the last id wins.
            for (WifiConfiguration config : list) {
                if (config.SSID.contentEquals(SSID)) {
                    networkId = config.networkId;
                }
            }
        }

        // -1 means the SSID is not configured or the list was null, and both give ERROR.
        if (networkId != -1) {
            // The second argument is disableOthers, so enabling this network also disables all
            // other configured networks.
            if (enabled && !mManager.enableNetwork(networkId, true)) {
                Log.e(TAG, "Enable network " + networkId + " Failed : " + SSID);
                ret = RESULT.ERROR;
            } else if (!enabled && !mManager.disableNetwork(networkId)) {
                Log.e(TAG, "Disable network " + networkId + " Failed : " + SSID);
                ret = RESULT.ERROR;
            } else {
                // The configuration is saved only after the enable or disable call succeeded.
                if (!mManager.saveConfiguration()) {
                    Log.e(TAG, "Save config failed");
                    ret = RESULT.ERROR;
                }
            }
        } else {
            ret = RESULT.ERROR;
        }

        return ret;
    }
}
