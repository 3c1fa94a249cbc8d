/*
 * Controls three outputs of the built-in expansion port, each on its own GPIO line chosen by
 * model: Led1 uses GPIO 1, Led2 GPIO 2, and None the expansion port power on GPIO 3. setPower
 * sends the requested level to that line and records it in a matching flag. getPower ignores the
 * flags and reads the live pin state, treating exactly 1 as on. Only the ExpansionPort interface
 * is accepted; any other interface or model goes to invalidParams, and getPower then returns
 * false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

/**
 * Manage power for builtIn device
 */
public class BuiltIn {

    // led1 -> gpio1
    // led2 -> gpio2
    // expansion port -> gpio3

    private static boolean sLed1PowerState;
    /**
     * Last requested states for LED 2 and the expansion port. Like the LED 1 flag, setPower writes
     * them but getPower reads the pins instead.
     */
    private static boolean sLed2PowerState;
    private static boolean sExpansionPortPowerState;

    public static void setPower(Context context, PowerMgmt.Interfaces interfaces, PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        // The model selects the GPIO line, and then the interface is checked. For example, Led2
        // with ExpansionPort sends state to GPIO 2 and stores it in sLed2PowerState.
        switch (model) {
            case Led1:
                switch (iface) {
                    case ExpansionPort:
                        ExpansionPort.sendIntentGpio1(context, state);
                        sLed1PowerState = state;
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            case Led2:
                switch (iface) {
                    case ExpansionPort:
                        ExpansionPort.sendIntentGpio2(context, state);
                        sLed2PowerState = state;
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            // Model None drives GPIO 3, and its flag is sExpansionPortPowerState.
            case None:
                switch (iface) {
                    case ExpansionPort:
                        ExpansionPort.sendIntentGpio3(context, state);
                        sExpansionPortPowerState = state;
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                break;
        }
    }

    public static boolean getPower(Context context, PowerMgmt.Interfaces interfaces, PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        // Stays false for any rejected combination.
        boolean ret = false;
        switch (model) {
            case Led1:
                switch (iface) {
                    case ExpansionPort:
                        // Levels are not inverted here. A pin value of 1 means on, and any other
                        // value, for example 0, means off.
                        ret = (ExpansionPort.getPinState(context, 1) == 1);
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            case Led2:
                switch (iface) {
                    case ExpansionPort:
                        ret = (ExpansionPort.getPinState(context, 2) == 1);
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            case None:
                switch (iface) {
                    case ExpansionPort:
                        // The expansion port supply is read from pin 3, the same line setPower
                        // drives for model None.
                        ret = (ExpansionPort.getPinState(context, 3) == 1);
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                break;
        }
        return ret;
    }
}
