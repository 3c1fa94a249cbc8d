package fr.norvodor.cpcframework.cpcpowermgmt;

import android.util.Log;

/**
 * Base of the device family power managers.
 */
public abstract class PowerMgmtBase implements PowerMgmt {

    private static final String TAG = "PowerMgmt";

    /**
     * Reports a combination of parameters that the device cannot power. Nothing is switched;
     * callers then return their default state.
     */
    public static void invalidParams(PeripheralTypes peripheral, Manufacturers manufacturer, Models model, Interfaces itf) {
        Log.e(TAG, "Invalid parameters : " + peripheral + ", " + manufacturer + ", " + model + ", " + itf);
    }
}
