/*
 * Switches power for the ai310e reader and reports whether it is on. setPower accepts only the
 * UsbGpioPort interface and drives the OCR line through the PowerUtils instance built from the
 * context and notifier. getPower reads the USB GPIO expansion pin state directly instead of using
 * the cached flag. Every other model or interface combination is handed to
 * PowerMgmtBase.invalidParams and does not touch the hardware.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;
import android.hardware.usb.UsbManager;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

/**
 * Manage power in case of AccessIs
 */
public class AccessIs {

    /**
     * Last state passed to a successful setPower. It starts false, and getPower below does not
     * consult it.
     */
    protected static boolean sPowerState;

    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interfaces,
                                PowerMgmt.Models models, boolean state) {
        // The casts assume the caller passes the cone variants. Any other type throws
        // ClassCastException, and a null model or interface throws NullPointerException at the
        // switch.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        switch (model) {
            case ai310e:
                switch (iface) {
                    case UsbGpioPort:
                        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        manager.openDevice(null);
                        // Power goes through the OCR line of PowerUtils. The cached flag is
                        // updated only after this call returns, so an exception leaves it
                        // unchanged.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.OCR, state);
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

    public static boolean getPower(Context context, PowerMgmt.Interfaces interfaces, PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone model =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) models;
        // Defaults to false, so an invalid combination is reported and then returns off.
        boolean ret = false;
        switch (model) {
            case ai310e:
                switch (iface) {
                    case ExpansionPort:
                    case UsbGpioPort:

                        // The pin reading is inverted, so a false pin state means powered.
                        // ExpansionPort and UsbGpioPort both read the same pin, value 8.
                        ret = !UsbGpioExpansionPort.getPinState(context, (byte) 8);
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
