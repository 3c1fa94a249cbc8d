/*
 * Switches the Gemalto peripheral's power through GPIO_24, and accepts only interface Pin24. As
 * with Gebe, the line is active-low: setPower writes the negated state, and getPower treats a
 * reading of 0 as powered. Other interfaces are passed to PowerMgmtBase.invalidParams with a null
 * peripheral type and manufacturer, and getPower then returns false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;

/**
 * Implementation of Gemalto power management
 */

public class Gemalto {

    /* CHECKSTYLE IGNORE VisibilityModifier FOR 2 LINES */
    /* =========================================================== */
    /* Variables */
    protected static boolean sPowerState = false;
    /* END CHECKSTYLE IGNORE VisibilityModifier */

    /* =========================================================== */
    /* Public Methods */
    /* =========================================================== */

    public static void setPower(PowerMgmt.Interfaces itf, PowerMgmt.Models mdl, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet interfaces =
                (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet) itf;

        switch (interfaces) {
            case Pin24:
                // The write is inverted: state true writes false to GPIO_24, so the peripheral is
                // on while the pin is low.
                Gpio.setPin(Gpio.GPIO_24, !state);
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
            case Pin24:
                // A reading of 0 means on, which is the level setPower writes for state true; any
                // other reading reports off.
                if (Gpio.getPin(Gpio.GPIO_24) == 0) {
                    powerState = true;
                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, mdl, itf);
        }

        return powerState;
    }

}
