/*
 * Routes power on, off and status requests for the Intrabet's peripherals to a handler class
 * chosen by peripheral type. The four enums supply the Intrabet values of the framework's
 * Manufacturers, Models, Interfaces and PeripheralTypes contracts. Callers pass these values
 * through the generic setPower and getPower overrides, which cast the peripheral type back to
 * PeripheralTypesIntrabet and switch on it. The chosen handler gets the manufacturer, interface
 * and model unchanged, in that order, which is not the order of this class's own parameters. Any
 * type the switch does not match is handed to PowerMgmtBase.invalidParams instead.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;

/**
 * Specific power management class for the Intrabet
 */

public class PowerMgmt extends PowerMgmtBase {

    /**
     * Manufacturer identifiers for the Intrabet; each of the six names matches a class in the
     * manufacturers package that drives that maker's power lines.
     */
    public enum ManufacturersIntrabet implements Manufacturers {
        Gemalto,
        Gebe,
        Opticon,
        Quectel,
        BuiltIn, GpsMan
    }


    /**
     * Model identifiers for the Intrabet; the manufacturer classes accept a model but use it only
     * when reporting invalid parameters.
     */
    public enum ModelsIntrabet implements Models {
        Mdl1000,
        Gpt4352,
        Gemcore, M95, None,
        GPSXX
    }

    /**
     * Each constant names the interface a manufacturer class accepts: Pin137 for Opticon, Pin65
     * for Gebe, Pin24 for Gemalto, Pin150 for Quectel, Pin26 for BuiltIn and Pin128 for GpsMan,
     * each mapped to the GPIO of the same number.
     */
    public enum InterfacesIntrabet implements Interfaces {
        Pin137,
        Pin65,
        Pin24,
        Pin150,
        Pin26, Pin128
    }

    /**
     * Peripheral categories for the Intrabet; each constant selects one handler class in the
     * peripheraltypes package in both setPower and getPower.
     */
    public enum PeripheralTypesIntrabet implements PeripheralTypes {
        BarcodeReader,
        Printer,
        SmartCard,
        Wwan,
        SDcard,
        Gps,
    }

    @Override
    public void setPower(PeripheralTypes pt, Manufacturers mf, Models mdl, Interfaces itf, boolean state) {
        // The cast throws ClassCastException if pt belongs to another platform's PeripheralTypes,
        // and switching on null throws NullPointerException, so callers must pass a non-null
        // PeripheralTypesIntrabet.
        PeripheralTypesIntrabet peripheral = (PeripheralTypesIntrabet) pt;

        switch (peripheral) {
            case BarcodeReader:
                // The argument order changes here: the handlers take manufacturer, interface,
                // model and state, while this method receives model before interface.
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.BarcodeReader
                        .setPower(mf, itf, mdl, state);
                break;
            case Printer:
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Printer
                        .setPower(mf, itf, mdl, state);
                break;
            case SmartCard:
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.SmartCard
                        .setPower(mf, itf, mdl, state);
                break;
            case Wwan:
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Wwan
                        .setPower(mf, itf, mdl, state);
                break;
            case SDcard:
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Sdcard
                        .setPower(mf, itf, mdl, state);
                break;
            case Gps:
                fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Gps
                        .setPower(mf, itf, mdl, state);
                break;
            // A value that matches no case is reported through invalidParams with all four
            // original arguments, and no handler runs.
            default:
                PowerMgmtBase.invalidParams(pt, mf, mdl, itf);
                break;
        }

    }

    /**
     * Uses the same dispatch and cast rules as setPower, but returns the handler's reading instead
     * of writing a state.
     */
    @Override
    public boolean getPower(PeripheralTypes pt, Manufacturers mf, Models mdl, Interfaces itf) {
        PeripheralTypesIntrabet peripheral = (PeripheralTypesIntrabet) pt;
        // Starts as false, so the default branch returns off; only a handler's result can make the
        // method return true.
        boolean powerState = false;

        switch (peripheral) {
            case BarcodeReader:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.BarcodeReader
                        .getPower(mf, itf, mdl);
                break;
            case Printer:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Printer
                        .getPower(mf, itf, mdl);
                break;
            case SmartCard:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.SmartCard
                        .getPower(mf, itf, mdl);
                break;
            case Wwan:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Wwan
                        .getPower(mf, itf, mdl);
                break;
            case SDcard:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Sdcard
                        .getPower(mf, itf, mdl);
                break;
            case Gps:
                powerState = fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Gps
                        .getPower(mf, itf, mdl);
                break;
            default:
                PowerMgmtBase.invalidParams(pt, mf, mdl, itf);
                break;
        }

        return powerState;
    }

}
