/*
 * Switches the GPS peripheral's power on GPIO_128, and accepts only interface Pin128. The line is
 * active-high: setPower copies the requested state to the pin, and getPower reports powered only
 * when the pin reads 1. Other interfaces are passed to PowerMgmtBase.invalidParams with a null
 * peripheral type and manufacturer, and getPower then returns false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;

/**
 * GPS management
 */
public class GpsMan {
    /* CHECKSTYLE IGNORE VisibilityModifier FOR 2 LINES */
    /* =========================================================== */
    /* Variables */
    protected static boolean sPowerState = false;
    /* END CHECKSTYLE IGNORE VisibilityModifier */

    /* =========================================================== */
    /* Public Methods */
    /* =========================================================== */

    public static void setPower(PowerMgmt.Interfaces itf, PowerMgmt.Models mdl, boolean state) {
        // The cast needs an InterfacesIntrabet value; an Interfaces value from another platform
        // throws ClassCastException.
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet interfaces =
                (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet) itf;

        switch (interfaces) {
            case Pin128:
                Gpio.setPin(Gpio.GPIO_128, state);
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
            case Pin128:
                // Only a reading of 1 counts as on; for example, after setPower(Pin128, mdl,
                // false) the pin reads 0 and this returns false.
                if (Gpio.getPin(Gpio.GPIO_128) == 1) {
                    powerState = true;
                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, mdl, itf);
                break;
        }

        return powerState;
    }
}
