package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.AccessIs;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Contains cone power management for all OcrReader type
 */
public class OcrReader
{
    /**
     * Power on/off peripheral
     *
     * @param context      Context of the activity
     * @param notifier     Interface for notification of asynchronous tasks
     * @param manufacturer Manufacturer value
     * @param iface        Interface value
     * @param model        Model value
     * @param on           True to power on, false to power off
     */
    public static
    void setPower(final Context context, final PowerUtils.PowerUtilsNotifier notifier, final PowerMgmt.Manufacturers manufacturer, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model, final boolean on) {
        // Only AccessIs is handled. The cast throws ClassCastException for non-cone types, and a
        // null manufacturer makes the switch throw NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case AccessIs:
                // The USB dialog is disabled for every AccessIs request, before AccessIs checks
                // the interface or model.
                PowerUtils.disableUsbDialog(context);
                // The notifier is forwarded here only; getPower takes none.
                AccessIs.setPower(context, notifier, iface, model, on);
                break;

            default:
                // The manufacturer is included here, where the manufacturer classes pass null.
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
            case AccessIs:
                // Whatever AccessIs reports is returned as is.
                state = AccessIs.getPower(context, iface, model);
                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
        return state;
    }
}
