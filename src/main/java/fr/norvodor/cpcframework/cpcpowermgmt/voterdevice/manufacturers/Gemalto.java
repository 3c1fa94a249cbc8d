/*
 * Drives and reads power for a Gemalto voter device peripheral through GPIO 12, which is active
 * low. setPower writes the inverse of the requested state, and getPower reports on when the pin
 * reads 0. Both methods accept only Pin12 and pass any other interface to
 * PowerMgmtBase.invalidParams. Elyctis uses the same GPIO 12, so switching either one changes what
 * the other reads back.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice;

public class Gemalto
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
        // Set power on the given voter device interface (pin is active low)
        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        // The cast throws ClassCastException for an interface from another enum, and a null
        // interface makes this switch throw NullPointerException.
        switch (interfaceVoterDevice)
        {
            case Pin12:
                // Example: pwr true writes false and pulls the pin low, which powers the reader.
                Gpio.setPin(Gpio.GPIO_12, !pwr);

                break;

            default:
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces peripheralInterface,
                                   PowerMgmt.Models peripheralModel) {
        // Stays false on the default path, so an invalid interface reads as off if invalidParams
        // returns.
        boolean enabled = false;

        final InterfacesVoterDevice interfaceVoterDevice = (InterfacesVoterDevice) peripheralInterface;
        switch (interfaceVoterDevice)
        {
            case Pin12:
                // Mirrors the inverted write: a reading of 0 returns true, and any other value
                // returns false.
                enabled = Gpio.getPin(Gpio.GPIO_12) == 0;

                break;

            default:
                PowerMgmtBase.invalidParams(null, null, peripheralModel, peripheralInterface);
                break;
        }

        return enabled;
    }


    //  --------------------------------------------------------------------------------
}
