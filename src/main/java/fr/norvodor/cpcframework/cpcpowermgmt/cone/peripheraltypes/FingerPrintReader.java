package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.IntegratedBiometrics;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Contains cone power management for all FingerPrintReader type
 */
public class FingerPrintReader
{
    /**
     * Power on/off peripheral
     *
     * @param context      Context of the activity
     * @param notifier     Interface for notification of asynchronous task
     * @param manufacturer Manufacturer value
     * @param iface        Interface value
     * @param model        Model value
     * @param on           True to power on, false to power off
     */
    public static
    void setPower(final Context context, final PowerUtils.PowerUtilsNotifier notifier, final PowerMgmt.Manufacturers manufacturer, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model, final boolean on) {
        // Only IntegratedBiometrics is handled. The cast throws ClassCastException for non-cone
        // types, and a null manufacturer makes the switch throw NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case IntegratedBiometrics:
                // This runs for every IntegratedBiometrics request before the interface is
                // checked, including ExpansionPort requests and ones that IntegratedBiometrics
                // rejects.
                PowerUtils.disableUsbDialog(context);
                // The notifier is forwarded only on set; getPower is synchronous and takes none.
                IntegratedBiometrics.setPower(context, notifier, iface, model, on);
                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
    }

    /**
     * Get power of peripheral
     *
     * @param context      Context of the activity
     * @param manufacturer Manufacturer value
     * @param iface        Interface value
     * @param model        Model value
     * @return True if on, false if off or not known
     */
    public static
    boolean getPower(final Context context, final PowerMgmt.Manufacturers manufacturer, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model) {
        boolean state = false; // False by default
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case IntegratedBiometrics:
                // This is the inverted pin-1 reading, not the last requested state.
                state = IntegratedBiometrics.getPower(context, iface, model);
                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
        return state;

    }
}
