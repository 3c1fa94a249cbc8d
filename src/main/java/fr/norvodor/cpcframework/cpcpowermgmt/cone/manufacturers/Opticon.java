package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.hdkcone.Barcode;

/**
 * Contains cone power management for Opticon
 */
public class Opticon
{
    /**
     * Shared by all callers. Only setPower writes it; getPower asks Barcode and ignores this
     * value.
     */
    protected static boolean sPowerState;

    /**
     * Power on/off peripheral
     *
     * @param context Context of the activity
     * @param iface   Interface value
     * @param model   Model value
     * @param on      True to power on, false to power off
     */
    public static
    void setPower(final Context context, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model, final boolean on) {
        // Both casts throw ClassCastException for non-cone enum types. A null model makes the
        // switch throw NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) iface;
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (mCone)
        {
            case Mdi3100:
                switch (iCone)
                {
                    case ScannerPort:
                        // The trigger is set to false before the power changes, so both switching
                        // on and switching off leave the scan trigger released.
                        Barcode.sendIntentScanTrigger(context, false);
                        Barcode.sendIntentScanPower(context, on);
                        sPowerState = on; // Remember last requested state
                        break;

                    default:
                        // Other interfaces or models leave power, the trigger and sPowerState
                        // unchanged.
                        PowerMgmtBase.invalidParams(null, null, model, iface);
                        break;
                }
                break;

            default:
                PowerMgmtBase.invalidParams(null, null, model, iface);
                break;
        }
    }

    /**
     * Get power of peripheral
     *
     * @param context Context of the activity
     * @param iface   Interface value
     * @param model   Model value
     * @return True if on, false if off or not known
     */
    public static
    boolean getPower(final Context context, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model) {
        boolean state = false; // False by default
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) iface;
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (mCone)
        {
            case Mdi3100:
                switch (iCone)
                {
                    case ScannerPort:
                        // This reflects what Barcode reports, not the last request stored in
                        // sPowerState.
                        state = Barcode.getScanPower(context);
                        break;

                    default:
                        PowerMgmtBase.invalidParams(null, null, model, iface);
                        break;
                }
                break;

            default:
                PowerMgmtBase.invalidParams(null, null, model, iface);
                break;
        }
        return state;
    }
}
