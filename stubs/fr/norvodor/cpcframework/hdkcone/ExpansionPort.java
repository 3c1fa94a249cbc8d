// Stand-in for the expansion port GPIO lines of the C-One hardware development kit (a device):
// the four lines are held in memory.
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;

public class ExpansionPort {

    private static final int[] sPins = new int[5];

    public static void sendIntentGpio1(Context context, boolean on) {
        set(1, on);
    }

    public static void sendIntentGpio2(Context context, boolean on) {
        set(2, on);
    }

    public static void sendIntentGpio3(Context context, boolean on) {
        set(3, on);
    }

    public static void sendIntentGpio4(Context context, boolean on) {
        set(4, on);
    }

    private static synchronized void set(int pin, boolean on) {
        sPins[pin] = on ? 1 : 0;
    }

    /**
     * @return 1 when the line (1 to 4) is high, 0 when low
     */
    public static synchronized int getPinState(Context context, int pin) {
        return sPins[pin];
    }
}
