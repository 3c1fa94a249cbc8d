package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

/**
 * Manage power in case of Gemalto
 */
public class Gemalto {

    /**
     * Last requested state of the Cr20 reader. Both interface paths write it, but getPower does
     * not read it.
     */
    protected static boolean sCr20PowerState;
    /**
     * The same for Cr30. The two readers are tracked separately, so switching one leaves the
     * other's flag unchanged.
     */
    protected static boolean sCr30PowerState;

    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interfaces,
                                PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case Cr20:
                switch (iface) {
                    case ExpansionPort:
                        // Inverted write: setPower(true) sends false on USB GPIO 4.
                        UsbGpioExpansionPort.sendIntentUsbGpio4(context, !state);
                        sCr20PowerState = state;
                        break;
                    case UsbGpioPort:
                        PowerUtils.disableUsbDialog(context);
                        // Cr20 uses the SMARTCARD line on this path.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.SMARTCARD, state);
                        sCr20PowerState = state;
                        break;
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        break;
                }
                break;
            case Cr30:
                switch (iface) {
                    case ExpansionPort:
                        UsbGpioExpansionPort.sendIntentUsbGpio3(context, !state);
                        sCr30PowerState = state;
                        break;
                    case UsbGpioPort:
                        PowerUtils.disableUsbDialog(context);
                        // Cr30 uses the SAM line on this path.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.SAM, state);
                        sCr30PowerState = state;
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
        switch (model) {
            case Cr20:    /* Gpio 4 */
                switch (iface) {
                    case ExpansionPort:
                    case UsbGpioPort:
                        // Pin value 8 is read for Cr20 and inverted, so a low line reports
                        // powered.
                        return !UsbGpioExpansionPort.getPinState(context, (byte) 8);
                    default:
                        PowerMgmtBase.invalidParams(null, null, models, interfaces);
                        return false;
                }
            case Cr30:    /* Gpio 3 */
                switch (iface) {
                    case ExpansionPort:
                    case UsbGpioPort:
                        // Cr30 reads pin value 4 with the same inversion. An invalid model reaches
                        // the trailing return false.
                        return !UsbGpioExpansionPort.getPinState(context, (byte) 4);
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
