/*
 * Switches the reader's power on the expansion port through the ASK line of PowerUtils, and keeps
 * the last requested state in a private flag that getPower returns. setPower ignores the model.
 * For any other interface setPower changes nothing and reports nothing, whereas getPower reports
 * such interfaces through invalidParams and returns false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Manage power in case of Ask
 */
public class Ask {

    /**
     * Private, so only setPower here updates it. It stays false until the first ExpansionPort
     * call.
     */
    private static boolean sPowerState;

    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interfaces,
                                PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        switch (iface) {
            case ExpansionPort:
                PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.ASK, state);
                sPowerState = state;
                break;
            default:
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaces, PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        switch (iface) {
            case ExpansionPort:
                // Cached value, not read from hardware.
                return sPowerState;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                return false;
        }
    }
}
