// Stand-in for the barcode scanner lines of the Cizi hardware development kit (a device): the
// system service that the intents drive is not here, the lines are held in memory.
package fr.norvodor.cpcframework.hdkcizi;

import android.content.Context;

public class Barcode {

    private static boolean sPower;
    private static boolean sBus;
    private static boolean sTrigger;
    private static boolean sWakeup;

    public static synchronized void sendIntentScanPower(Context context, boolean on) {
        sPower = on;
    }

    public static synchronized void sendIntentScanBus(Context context, boolean on) {
        sBus = on;
    }

    public static synchronized void sendIntentScanTrigger(Context context, boolean on) {
        sTrigger = on;
    }

    public static synchronized void sendIntentScanWakeup(Context context, boolean on) {
        sWakeup = on;
    }

    public static synchronized boolean getScanPower(Context context) {
        return sPower;
    }
}
