/*
 * Routes power requests for the fingerprint peripheral type to the matching manufacturer class.
 * Only Futronic is handled, and the interface and model are forwarded unchanged so that Futronic
 * can map them to its pin. Any other manufacturer is passed to PowerMgmtBase.invalidParams, with
 * the manufacturer supplied and the peripheral type left null.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ManufacturersVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers.Futronic;

public class FingerPrint
{
    //  --------------------------------------------------------------------------------
    //  STATIC FUNCTIONS
    //  --------------------------------------------------------------------------------
    //  Public
    //  --------------------------------------------------------------------------------
    public static void setPower(PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces peripheralInterface,
                                PowerMgmt.Models peripheralModel,
                                boolean pwr) {
        // Set power depending on manufacturer
        final ManufacturersVoterDevice manufacturerVoterDevice = (ManufacturersVoterDevice) manufacturer;
        // The cast throws ClassCastException for a manufacturer from another enum, and a null
        // manufacturer makes this switch throw NullPointerException.
        switch (manufacturerVoterDevice)
        {
            case Futronic:
                // Futronic checks the interface itself, so a wrong interface is reported from
                // there without the manufacturer.
                Futronic.setPower(peripheralInterface, peripheralModel, pwr);

                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, peripheralModel, peripheralInterface);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Manufacturers manufacturer,
                                   PowerMgmt.Interfaces peripheralInterface,
                                   PowerMgmt.Models peripheralModel) {
        // Stays false on the default path, so an unsupported manufacturer reads as off if
        // invalidParams returns.
        boolean enabled = false;

        final ManufacturersVoterDevice manufacturerVoterDevice = (ManufacturersVoterDevice) manufacturer;
        switch (manufacturerVoterDevice)
        {
            case Futronic:
                // Returns Futronic's decoded state, which is true when GPIO 137 reads 0.
                enabled = Futronic.getPower(peripheralInterface, peripheralModel);

                break;

            default:
                PowerMgmtBase.invalidParams(null, manufacturer, peripheralModel, peripheralInterface);
                break;
        }

        return enabled;
    }
    //  --------------------------------------------------------------------------------

}
