/*
 * Drives and reads power for a built-in voter device peripheral through GPIO 20, which is active
 * high. setPower writes the requested state straight to the pin, and getPower reports on only when
 * the pin reads 1. Both methods accept only the Pin20 interface and pass anything else to
 * PowerMgmtBase.invalidParams.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice;

public class BuiltIn
{
    //  --------------------------------------------------------------------------------
    //  STATIC VARIABLES
    //  --------------------------------------------------------------------------------
    protected static boolean sPowerState = false;
    //  --------------------------------------------------------------------------------
    //  STATIC FUNCTIONS
    //  --------------------------------------------------------------------------------
    //  Public
    //  --------------------------------------------------------------------------------
    public static void setPower(PowerMgmt.Interfaces peripheralInterface,
                                PowerMgmt.Models peripheralModel,
                                boolean pwr) {

        // Set power on the given voter device interface
        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        // The cast above throws ClassCastException for an interface from another enum, and a null
        // interface makes this switch throw NullPointerException.
        switch (interfaceVoterDevice)
        {
            case Pin20:
                // Active high: pwr is written without inversion, unlike the active-low
                // manufacturer classes.
                Gpio.setPin(Gpio.GPIO_20, pwr);

                break;

            default:
                // The first two slots are passed as null because this class receives no peripheral
                // type or manufacturer.
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces peripheralInterface,
                                   PowerMgmt.Models peripheralModel) {
        // Remains false on the default path, so an unhandled interface reads as off if
        // invalidParams returns.
        boolean enabled = false;

        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        switch (interfaceVoterDevice)
        {
            case Pin20:
                // Any pin value other than 1 counts as off.
                enabled = Gpio.getPin(Gpio.GPIO_20) == 1;

                break;

            default:
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }

        return enabled;
    }

    //  --------------------------------------------------------------------------------
}
