/*
 * Routes power on/off requests and power-state queries for one device family's peripherals to
 * per-type handlers. The nested enums list the peripheral, model, interface and manufacturer
 * values this family accepts, and the downstream handlers cast to those same enums. setPower and
 * getPower cast the peripheral to this family's enum, switch on it and pass the context stored at
 * construction, which handlers use to send intents.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cizi;

import android.content.Context;
import android.util.Log;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cizi.peripheraltypes.BarcodeReader;

public class PowerMgmt extends PowerMgmtBase {

    private final static String TAG = "PowerMgmt.Cizi";

    // Enums
    public enum PeripheralTypesCizi implements PeripheralTypes {
        BarcodeReader,
    }

    public enum ModelsCizi implements Models {
        Mdi3100,
    }

    public enum InterfacesCizi implements Interfaces {
        ScannerPort,
    }

    public enum ManufacturersCizi implements Manufacturers {
        Opticon,
    }

    // Passed context to send intents
    protected Context mContext = null;

    public PowerMgmt(Context context) {
        mContext = context;
    }


    @Override
    public void setPower(PeripheralTypes peripheral, Manufacturers manufacturer, Models model, Interfaces itf, boolean state) {
        // The cast throws ClassCastException if the peripheral comes from another family's enum,
        // and a null peripheral passes the cast but throws NullPointerException at the switch.
        PeripheralTypesCizi p = (PeripheralTypesCizi) peripheral;
        // toString is called on every argument, so a null manufacturer, model or interface throws
        // here before anything is dispatched.
        Log.v(TAG, "setPower " + peripheral.toString() + ", " + manufacturer.toString() + ", " + model.toString() + ", " + itf.toString() + ", " + Boolean.toString(state));

        switch (p) {
            case BarcodeReader:
                // The handler takes the interface before the model, which is the reverse of this
                // method's parameter order.
                BarcodeReader.setPower(mContext, manufacturer, itf, model, state);
                break;

            default:
                invalidParams(peripheral, manufacturer, model, itf);
                break;
        }
    }

    @Override
    public boolean getPower(PeripheralTypes peripheral, Manufacturers manufacturer, Models model, Interfaces itf) {
        PeripheralTypesCizi p = (PeripheralTypesCizi) peripheral;
        // Stays false unless the handler reports the peripheral as powered.
        boolean isPowered = false;

        switch (p) {
            case BarcodeReader:
                isPowered = BarcodeReader.getPower(mContext, manufacturer, itf, model);
                break;

            default:
                invalidParams(peripheral, manufacturer, model, itf);
                break;
        }

        return isPowered;
    }
}
