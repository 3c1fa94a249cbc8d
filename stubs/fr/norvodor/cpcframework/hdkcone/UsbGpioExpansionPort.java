// Stand-in for the USB GPIO expander of the C-One hardware development kit (a device): the lines
// are held in memory, one bit a line, all high at start.
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;

public class UsbGpioExpansionPort {

    private static int sLevels = 0xFF;

    public static void sendIntentUsbGpio1(Context context, boolean on) {
        set(1, on);
    }

    public static void sendIntentUsbGpio2(Context context, boolean on) {
        set(2, on);
    }

    public static void sendIntentUsbGpio3(Context context, boolean on) {
        set(3, on);
    }

    public static void sendIntentUsbGpio4(Context context, boolean on) {
        set(4, on);
    }

    private static synchronized void set(int line, boolean on) {
        int mask = 1 << (line - 1);
        sLevels = on ? (sLevels | mask) : (sLevels & ~mask);
    }

    /**
     * @param pin line number, 1 to 8
     * @return true when the line is high
     */
    public static synchronized boolean getPinState(Context context, byte pin) {
        return (sLevels & (1 << (pin - 1))) != 0;
    }
}
