package fr.norvodor.cpcframework.cpcpowermgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ManufacturersVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ModelsVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.PeripheralTypesVoterDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PowerMgmtTest {

    private final PowerMgmt powerMgmt = new fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt();

    /** The voter device's barcode reader is switched on and off on its active-low pin 18. */
    @Test
    public void switchesTheBarcodeReaderOfTheVoterDevice() {
        powerMgmt.setPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Opticon,
                ModelsVoterDevice.Mdl1000, InterfacesVoterDevice.Pin18, false);
        assertFalse(powerMgmt.getPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Opticon,
                ModelsVoterDevice.Mdl1000, InterfacesVoterDevice.Pin18));
        assertEquals(1, Gpio.getPin(Gpio.GPIO_18));

        powerMgmt.setPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Opticon,
                ModelsVoterDevice.Mdl1000, InterfacesVoterDevice.Pin18, true);
        assertTrue(powerMgmt.getPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Opticon,
                ModelsVoterDevice.Mdl1000, InterfacesVoterDevice.Pin18));
        assertEquals(0, Gpio.getPin(Gpio.GPIO_18));
    }

    /** A manufacturer that does not make the peripheral writes no pin and reads as off. */
    @Test
    public void anUnsupportedManufacturerSwitchesNothing() {
        Gpio.setPin(Gpio.GPIO_12, false);
        powerMgmt.setPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Gemalto,
                ModelsVoterDevice.Gemcore, InterfacesVoterDevice.Pin12, true);
        assertEquals(0, Gpio.getPin(Gpio.GPIO_12));
        assertFalse(powerMgmt.getPower(PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Gemalto,
                ModelsVoterDevice.Gemcore, InterfacesVoterDevice.Pin12));
    }
}
