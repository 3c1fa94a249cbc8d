/*
 * Powers the reader on the expansion port by driving GPIO 2, 3 and 4, in that order, to the
 * requested level. Power queries are answered from a cached flag instead of reading pins. The
 * model is never inspected; it is only forwarded when an unsupported interface is reported through
 * invalidParams.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

/**
 * Manage power in case of Caen
 */
public class Caen {

    /**
     * Cached power state. It is false until the first ExpansionPort setPower and is set only after
     * all three lines have been sent.
     */
    protected static boolean sPowerState;

    public static void setPower(Context context, PowerMgmt.Interfaces interfaces, PowerMgmt.Models models, boolean state) {
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iface =
                (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaces;
        switch (iface) {
            case ExpansionPort:
                ExpansionPort.sendIntentGpio2(context, state);
                ExpansionPort.sendIntentGpio3(context, state);
                ExpansionPort.sendIntentGpio4(context, state);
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
                // Reports the last request, not a hardware reading, so it stays false until
                // setPower has run in this process.
                return sPowerState;
            default:
                PowerMgmtBase.invalidParams(null, null, models, interfaces);
                return false;
        }
    }
}
