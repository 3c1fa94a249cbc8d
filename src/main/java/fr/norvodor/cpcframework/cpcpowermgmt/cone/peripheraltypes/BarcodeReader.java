package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Opticon;

/**
 * Contains cone power management for all barcode reader types
 */
public class BarcodeReader
{
    /**
     * Power on/off peripheral
     *
     * @param context      Context of the activity
     * @param manufacturer Manufacturer value
     * @param iface        Interface value
     * @param model        Model value
     * @param on           True to power on, false to power off
     */
    public static
    void setPower(final Context context, final PowerMgmt.Manufacturers manufacturer, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model, final boolean on) {
        // Dispatches by manufacturer, and only Opticon is handled. The cast throws
        // ClassCastException for a non-cone manufacturer, and a null one makes the switch throw
        // NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case Opticon:
                // Model and interface checks happen inside Opticon, which has no notifier
                // parameter.
                Opticon.setPower(context, iface, model, on);
                break;

            default:
                // The manufacturer is passed here, where the manufacturer classes pass null for
                // it.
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
            case Opticon:
                // A combination that Opticon rejects also comes back as false.
                state = Opticon.getPower(context, iface, model);
                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
        return state;
    }
}
