/*
 * Switches power for several reader models that all share one cached flag. On ExpansionPort,
 * MultiIso, Lfx10 and IClassProx drive GPIO 1 to the opposite level of GPIO 3. On UsbGpioPort they
 * use the ICLASS line of PowerUtils. Ok5127CkMini on ExpansionPort drives two PowerUtils lines,
 * the reader line and then the SAM line. getPower returns the cached flag only for MultiIso and
 * Lfx10 on ExpansionPort; any other model, including IClassProx and Ok5127CkMini, is reported to
 * invalidParams and yields false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

/**
 * Manage power in case of Hid
 */
public class Hid {

    /**
     * One flag for all models, so the last setPower on any model overwrites it. It stays false
     * until then.
     */
    protected static boolean sPowerState;

    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interfaces,
                                PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case MultiIso:
            case Lfx10:
            case IClassProx:
                switch (iface) {
                    case ExpansionPort:
                        // Reset
                        ExpansionPort.sendIntentGpio1(context, !state);
                        // Power
                        ExpansionPort.sendIntentGpio3(context, state);
                        // For example, setPower(true) sends false to GPIO 1 and true to GPIO 3
                        // before the flag becomes true.
                        sPowerState = state;
                        break;
                    case UsbGpioPort:
                        PowerUtils.disableUsbDialog(context);
                        // On this path only the ICLASS line is driven, with the plain state and no
                        // separate reset line.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.ICLASS, state);
                        sPowerState = state;
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            case Ok5127CkMini:
                switch (iface) {
                    case ExpansionPort:
                        // Ok5127CkMini is powered through PowerUtils even on ExpansionPort. The
                        // dialog is disabled first, and the reader line is switched before its SAM
                        // line.
                        PowerUtils.disableUsbDialog(context);
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.OK5127CKMINI, state);
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.SAMOK5127CKMINI, state);
                        sPowerState = state;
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

    public static boolean getPower(PowerMgmt.Interfaces interfaces, PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case MultiIso:
            case Lfx10:
                switch (iface) {
                    case ExpansionPort:
                        // Returns the cached flag, so it can report a state that was set for
                        // another model sharing it.
                        return sPowerState;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        return false;
                }
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                break;
        }
        return false;
    }

}
