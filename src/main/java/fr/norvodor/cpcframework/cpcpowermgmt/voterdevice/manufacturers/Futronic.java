/*
 * Drives and reads power for a Futronic voter device peripheral through GPIO 137, which is active
 * low. setPower writes the inverse of the requested state, and getPower reports on only when the
 * pin reads 0. Both methods accept only the Pin137 interface and pass any other interface to
 * PowerMgmtBase.invalidParams, with null in the peripheral-type and manufacturer slots.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice;

public class Futronic 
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
                                boolean pwr)
    {
        // Set power on the given voter device interface (pin is active low)
        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        // The cast throws ClassCastException for an interface from another enum, and a null
        // interface makes this switch throw NullPointerException.
        switch (interfaceVoterDevice)
        {
            case Pin137:
                // Example: pwr false writes true and drives the pin high, which removes power.
                Gpio.setPin(Gpio.GPIO_137, !pwr);

                break;

            default:
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces peripheralInterface,
                                   PowerMgmt.Models peripheralModel) {
        // Stays false on the default path, so an unhandled interface reads as off if invalidParams
        // returns.
        boolean enabled = false;

        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        switch (interfaceVoterDevice)
        {
            case Pin137:
                // The inverse of the write above: 0 means powered, and any nonzero value counts as
                // off.
                enabled = Gpio.getPin(Gpio.GPIO_137) == 0;

                break;

            default:
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }

        return enabled;
    }

    //  --------------------------------------------------------------------------------

}
