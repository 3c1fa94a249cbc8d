// Stand-in for the barcode scanner lines of the C-One hardware development kit (a device): the
// system service that the intents drive is not here, the lines are held in memory.
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;

public class Barcode {

    private static boolean sPower;
    private static boolean sTrigger;

    public static synchronized void sendIntentScanPower(Context context, boolean on) {
        sPower = on;
    }

    public static synchronized void sendIntentScanTrigger(Context context, boolean on) {
        sTrigger = on;
    }

    public static synchronized boolean getScanPower(Context context) {
        return sPower;
    }
}
