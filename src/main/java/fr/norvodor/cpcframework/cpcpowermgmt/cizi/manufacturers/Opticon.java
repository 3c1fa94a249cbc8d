/*
 * Powers one scanner model on its scanner port by broadcasting intents through the Barcode helper,
 * and reads the power state back from that same helper. Both methods cast the model and interface
 * to this family's enums and switch first on model, then on interface. An unknown model goes to
 * invalidParams, while an unknown interface under a known model does nothing. The last state set
 * is kept in a static field shared by every caller.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cizi.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cizi.PowerMgmt.InterfacesCizi;
import fr.norvodor.cpcframework.cpcpowermgmt.cizi.PowerMgmt.ModelsCizi;
import fr.norvodor.cpcframework.hdkcizi.Barcode;

public class Opticon {

    /**
     * Updated only after the scanner-port intents are sent, so it holds the last state requested
     * on that path.
     */
    private static boolean sPowerState = false;

    static public void setPower(Context context, PowerMgmt.Interfaces itf, PowerMgmt.Models model, boolean state) {
        InterfacesCizi itfPrm = (InterfacesCizi) itf;
        ModelsCizi modelPrm = (ModelsCizi) model;

        switch (modelPrm) {

            case Mdi3100:
                switch (itfPrm) {
                    case ScannerPort:
                        // Power, trigger and wakeup are done through intent broadcasts
                        Barcode.sendIntentScanPower(context, state);
                        // Send scanner bus
                        Barcode.sendIntentScanBus(context, state);
                        // Power and bus intents go out first for either state; only power-up adds
                        // the trigger and wakeup intents, so power-down sends just two broadcasts
                        // with false.
                        if (state == true) {
                            Barcode.sendIntentScanTrigger(context, state);
                            Barcode.sendIntentScanWakeup(context, state);
                        }
                        sPowerState = state;
                        break;

                    // Other interfaces are ignored without calling invalidParams, and the stored
                    // state is left unchanged.
                    default:
                        break;

                }
                break;

            default:
                // Peripheral and manufacturer are passed as null because this level receives only
                // the model and interface.
                PowerMgmtBase.invalidParams(null, null, model, itf);
                break;
        }
    }

    static public boolean getPower(Context context, PowerMgmt.Interfaces itf, PowerMgmt.Models model) {
        InterfacesCizi itfPrm = (InterfacesCizi) itf;
        ModelsCizi modelPrm = (ModelsCizi) model;
        // Returned as false when the interface is not the scanner port.
        boolean isPowered = false;

        switch (modelPrm) {

            case Mdi3100:
                switch (itfPrm) {
                    case ScannerPort:
                        // The state is read from the Barcode helper rather than from sPowerState.
                        isPowered = Barcode.getScanPower(context);
                        break;

                    default:
                        break;
                }
                break;

            default:
                PowerMgmtBase.invalidParams(null, null, model, itf);
                break;
        }

        return isPowered;
    }
}
