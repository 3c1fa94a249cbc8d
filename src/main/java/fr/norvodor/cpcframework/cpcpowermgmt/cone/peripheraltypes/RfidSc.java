package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Agrident;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Ask;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Caen;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Elyctis;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Gemalto;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Hid;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Contains cone power management for all RFID smart card reader type
 */
public class RfidSc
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
        // The cast throws ClassCastException for a non-cone manufacturer, and a null one makes the
        // switch throw NullPointerException. Each case hands the interface and model on unchecked.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case Agrident:
                // Agrident and Caen take no notifier. Ask, Elyctis, Gemalto and Hid receive the
                // caller's notifier for asynchronous results.
                Agrident.setPower(context, iface, model, on);
                break;

            case Ask:
                Ask.setPower(context, notifier, iface, model, on);
                break;

            case Caen:
                Caen.setPower(context, iface, model, on);
                break;

            case Elyctis:
                Elyctis.setPower(context, notifier, iface, model, on);
                break;

            case Gemalto:
                Gemalto.setPower(context, notifier, iface, model, on);
                break;

            case Hid:
                Hid.setPower(context, notifier, iface, model, on);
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
        // The same cast and null rules apply as in setPower.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (mCone)
        {
            case Agrident:
                // Only Elyctis and Gemalto are queried with a context. Agrident, Ask, Caen and Hid
                // get just the interface and model.
                state = Agrident.getPower(iface, model);
                break;

            case Ask:
                state = Ask.getPower(iface, model);
                break;

            case Caen:
                state = Caen.getPower(iface, model);
                break;

            case Elyctis:
                state = Elyctis.getPower(context, iface, model);
                break;

            case Gemalto:
                state = Gemalto.getPower(context, iface, model);
                break;

            case Hid:
                state = Hid.getPower(iface, model);
                break;

            default:
                // If invalidParams returns, an unsupported manufacturer reports the false default.
                PowerMgmtBase.invalidParams(null, manufacturer, model, iface);
                break;
        }
        return state;
    }
}
