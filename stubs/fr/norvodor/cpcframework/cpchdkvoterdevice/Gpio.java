// Stand-in for the GPIO access of the voterdevice hardware development kit (a device): a bank of
// pins held in memory, each pin reads back the level last written (0 until written).
package fr.norvodor.cpcframework.cpchdkvoterdevice;

import java.util.HashMap;
import java.util.Map;

public class Gpio {

    public static final int GPIO_12 = 12;
    public static final int GPIO_18 = 18;
    public static final int GPIO_20 = 20;
    public static final int GPIO_137 = 137;

    private static final Map<Integer, Integer> sPins = new HashMap<>();

    public static synchronized void setPin(int pin, boolean high) {
        sPins.put(pin, high ? 1 : 0);
    }

    /**
     * @return 1 when high, 0 when low
     */
    public static synchronized int getPin(int pin) {
        Integer level = sPins.get(pin);
        return level == null ? 0 : level;
    }
}
