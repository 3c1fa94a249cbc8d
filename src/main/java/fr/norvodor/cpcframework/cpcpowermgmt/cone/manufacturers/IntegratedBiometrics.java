package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

/**
 * Contains cone power management for IntegratedBiometrics
 */
public class IntegratedBiometrics
{
    /**
     * Static, so one value is shared by every caller in the process. Only setPower writes it, and
     * only with the state that was requested; getPower never reads it and reads the pin instead.
     */
    protected static boolean sPowerState;

    /**
     * Power on/off peripheral
     *
     * @param context  Context of the activity
     * @param notifier Interface for notification of asynchronous tasks
     * @param iface    Interface value
     * @param model    Model value
     * @param on       True to power on, false to power off
     */
    public static
    void setPower(final Context context, final PowerUtils.PowerUtilsNotifier notifier, final PowerMgmt.Interfaces iface, final PowerMgmt.Models model, final boolean on) {
        // Both casts throw ClassCastException unless the cone enum types are passed. A null model
        // makes the switch below throw NullPointerException.
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone iCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) iface;
        final fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone mCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (mCone)
        {
            case Columbo:
                switch (iCone)
                {
                    case UsbGpioPort:
                        // The USB dialog is disabled before the GPIO changes. The caller's
                        // notifier goes to PowerUtils for its asynchronous result.
                        PowerUtils.disableUsbDialog(context);
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.FINGER_PRINT, on);
                        sPowerState = on; // Remember last requested state
                        break;

                    case ExpansionPort:
                        UsbGpioExpansionPort.sendIntentUsbGpio1(context, !on); // Pin is inverted: powered when false
                        sPowerState = on; // Remember last requested state
                        break;

                    default:
                        // Any other interface leaves the hardware and sPowerState unchanged.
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
            case Columbo:
                switch (iCone)
                {
                    case UsbGpioPort:
                    case ExpansionPort:
                        // Both interfaces are reported from pin 1, inverted, so true means the pin
                        // reads false. This holds even for UsbGpioPort, which setPower drives
                        // through a PowerUtils GPIO.
                        state = !UsbGpioExpansionPort.getPinState(context, (byte) 1); // Pin is inverted: powered when false
                        break;

                    default:
                        // If invalidParams returns, an unsupported combination reports the false
                        // default.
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
