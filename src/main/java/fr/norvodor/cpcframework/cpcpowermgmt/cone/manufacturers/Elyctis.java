/*
 * Switches power for the Lf214 reader through one of two paths and reads it back from the USB GPIO
 * expansion port. On ExpansionPort the request goes out as an inverted intent on USB GPIO 2, so a
 * low line means powered. On UsbGpioPort the USB dialog is disabled first and the RFID line of
 * PowerUtils is driven with the plain state. getPower serves both interfaces by reading pin value
 * 2 and inverting it, which matches the ExpansionPort write. Other models or interfaces go to
 * invalidParams.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

/**
 * Manage power in case of Elyctis
 */
public class Elyctis {

    /**
     * Last requested state for either path; getPower does not use it.
     */
    protected static boolean sPowerState;

    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interfaces,
                                PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case Lf214:
                switch (iface) {
                    case ExpansionPort:
                        // The line is driven inverted. For example, setPower(true) writes false to
                        // USB GPIO 2, and getPower later reads false and returns true.
                        UsbGpioExpansionPort.sendIntentUsbGpio2(context, !state);
                        sPowerState = state;
                        break;
                    case UsbGpioPort:
                        PowerUtils.disableUsbDialog(context);
                        // This path sends the plain state, not the inverted one, and goes through
                        // the RFID line of the shared PowerUtils instance.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.RFID, state);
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

    public static boolean getPower(Context context, PowerMgmt.Interfaces interfaces,
                                   PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case Lf214:
                switch (iface) {
                    case ExpansionPort:
                    case UsbGpioPort:
                        // Both interfaces read the same pin. An invalid model falls through to the
                        // final return false.
                        return !UsbGpioExpansionPort.getPinState(context, (byte) 2);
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
