/*
 * Powers the Intrabet's Quectel module on interface Pin150 using three GPIO lines. GPIO_131
 * follows the requested state, GPIO_150 is pulsed high to start the module, and GPIO_149 is read
 * as the module's status. Power-on blocks the calling thread while it polls GPIO_149 for up to
 * TIMEOUT (3000 ms), then waits a further 150 ms once the status reads 1. Power-off only lowers
 * GPIO_131. getPower reads GPIO_149 alone, so the state it reports follows the module's status,
 * not what setPower last wrote.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import android.os.SystemClock;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;

/**
 * Implementation of Quectel power management
 */

public class Quectel {

    /* CHECKSTYLE IGNORE VisibilityModifier FOR 2 LINES */
    /* =========================================================== */
    /* Variables */
    protected static boolean sPowerState = false;
    /* END CHECKSTYLE IGNORE VisibilityModifier */
    private static final long TIMEOUT = 3000;

    /* =========================================================== */
    /* Public Methods */
    /* =========================================================== */

    public static void setPower(PowerMgmt.Interfaces itf, PowerMgmt.Models mdl, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet interfaces =
                (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet) itf;

        switch (interfaces) {
            case Pin150:
                // 1. Set GPIO 131 to the requested state
                Gpio.setPin(Gpio.GPIO_131, state);

                // Only power-on pulses GPIO_150; for state false the method ends after writing
                // GPIO_131.
                if (state) {
                    // 2. Power Module
                    Gpio.setPin(Gpio.GPIO_150, true);

                    // 3. Wait for module on status or timeout
                    long startTime = SystemClock.uptimeMillis();
                    // sysTime starts equal to startTime, so the first loop check sees zero elapsed
                    // time.
                    long sysTime = startTime;

                    // Polls every 10 ms until GPIO_149 reads nonzero or 3000 ms of uptime have
                    // passed, which is about 300 rounds at most. Because the time check comes
                    // before each sleep, the loop can run one sleep past TIMEOUT.
                    while ((Gpio.getPin(Gpio.GPIO_149) == 0) && ((sysTime - startTime) < TIMEOUT)) {

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag that sleep cleared and leaves the loop
                            // early; with the flag set, the 150 ms sleep below, if it is reached,
                            // throws at once, so GPIO_150 is released without that wait.
                            Thread.currentThread().interrupt();
                            break;
                        }
                        sysTime = SystemClock.uptimeMillis();

                    }

                    // 4. If status is set on 1, wait for 150ms, then release the module power pin.
                    if (Gpio.getPin(Gpio.GPIO_149) == 1) {
                        // The 150 ms hold runs only when the status is 1; on a timeout the pin is
                        // released at once.
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                        }
                    }

                    // GPIO_150 is released on every power-on path: when the status rose, when the
                    // wait timed out, and when the thread was interrupted.
                    Gpio.setPin(Gpio.GPIO_150, false);


                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, mdl, itf);
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces itf, PowerMgmt.Models mdl) {
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet interfaces =
                (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet) itf;
        boolean powerState = false;

        switch (interfaces) {
            case Pin150:
                // The status comes from GPIO_149, not GPIO_131, so after a power-on that timed out
                // with the status still 0, this reports off.
                if (Gpio.getPin(Gpio.GPIO_149) == 1) {
                    powerState = true;
                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, mdl, itf);
        }

        return powerState;
    }


}
