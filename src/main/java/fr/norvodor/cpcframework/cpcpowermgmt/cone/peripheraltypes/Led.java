package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.BuiltIn;

/**
 * Contains cone power management for all led type
 */
public class Led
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
        // Only BuiltIn is handled. The cast throws ClassCastException for a non-cone manufacturer,
        // and a null one makes the switch throw NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case BuiltIn:
                // Interface and model are checked inside BuiltIn, which takes no notifier.
                BuiltIn.setPower(context, iface, model, on);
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
            case BuiltIn:
                // Whatever BuiltIn reports is returned as is, including its false for rejected
                // combinations.
                state = BuiltIn.getPower(context, iface, model);
                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
        return state;
    }
}
