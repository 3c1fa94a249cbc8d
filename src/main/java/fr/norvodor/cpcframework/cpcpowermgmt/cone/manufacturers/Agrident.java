/*
 * Powers the reader on the expansion port by driving GPIO 3 and then GPIO 1 to the same level.
 * Power queries are answered from a cached flag rather than from the hardware. The model argument
 * never selects behaviour; it is only passed on when an invalid interface is reported.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

/**
 * Manage power in case of Agrident
 */
public class Agrident {

    /**
     * Cached power state, shared by every model. It stays false until the first ExpansionPort
     * setPower.
     */
    protected static boolean sPowerState;

    public static void setPower(Context context, PowerMgmt.Interfaces interfaces, PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        switch (iface) {
            case ExpansionPort:
                // Both lines receive the same state, GPIO 3 first, and the flag is written only
                // after both intents are sent.
                ExpansionPort.sendIntentGpio3(context, state);
                ExpansionPort.sendIntentGpio1(context, state);
                sPowerState = state;
                break;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaces, PowerMgmt.Models models) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        switch (iface) {
            case ExpansionPort:
                // Reflects only the last request made through this class, not a hardware reading.
                return sPowerState;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                return false;
        }
    }
}
