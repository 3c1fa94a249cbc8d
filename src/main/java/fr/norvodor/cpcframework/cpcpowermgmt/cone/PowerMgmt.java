/*
 * Routes power on/off requests and power-state queries for a second device family to one handler
 * per peripheral type: barcode reader, expansion port, fingerprint reader, LED, OCR reader and
 * RFID/SC. The nested enums define the peripheral, model, interface and manufacturer values this
 * family accepts, and handlers cast their arguments to those enums. Every call passes the stored
 * context. The optional notifier is passed only to the setPower calls of the fingerprint, OCR and
 * RFID handlers, and getPower never passes it. A peripheral with no matching case goes to
 * invalidParams.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.BarcodeReader;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.ExpansionPort;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.FingerPrintReader;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.Led;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.OcrReader;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.RfidSc;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

public class PowerMgmt extends PowerMgmtBase {

    private final static String TAG = "PowerMgmt.Cone";

    // Enums
    public enum PeripheralTypesCone implements PeripheralTypes {
        BarcodeReader,
        ExpansionPort,
        FingerPrintReader,
        Led,
        OcrReader,
        RfidSc,
    }

    public enum ModelsCone implements Models {
        ai310e,
        Abr200,
        Columbo,
        Cr20,
        Cr30,
        IClassProx,
        Led1,
        Led2,
        Lf214,
        Lfx10,
        Mdi3100,
        MultiIso,
        None,
        Ok5127CkMini,
        R1270c,
        Ucm108,
    }

    public enum InterfacesCone implements Interfaces {
        ExpansionPort,
        ScannerPort,
        UsbGpioPort,
    }

    public enum ManufacturersCone implements Manufacturers {
        AccessIs,
        Agrident,
        Ask,
        BuiltIn,
        Caen,
        Elyctis,
        Gemalto,
        Hid,
        IntegratedBiometrics,
        Opticon,
    }

    // Passed context to send intents
    protected Context mContext = null;
    /**
     * Null when the one-argument constructor is used, and handed on as-is to the handlers that
     * accept it.
     */
    private PowerUtils.PowerUtilsNotifier mNotifier = null;

    public PowerMgmt(Context context, PowerUtils.PowerUtilsNotifier notifier) {
        mContext = context;
        mNotifier = notifier;
    }
    public PowerMgmt(Context context) {
        // Delegates to the two-argument constructor so both constructors set fields in one place.
        this(context, null);
    }


    @Override
    public void setPower(PeripheralTypes periph, Manufacturers manu, Models model, Interfaces itf, boolean state) {
        // The cast throws ClassCastException if the peripheral belongs to another family's enum,
        // and a null value throws NullPointerException at the switch.
        PeripheralTypesCone p = (PeripheralTypesCone) periph;
        switch (p) {
            case BarcodeReader:
                // Handlers take the interface before the model, which is the reverse of this
                // method's parameter order.
                BarcodeReader.setPower(mContext, manu, itf, model, state);
                break;

            case ExpansionPort:
                ExpansionPort.setPower(mContext, manu, itf, model, state);
                break;

            case FingerPrintReader:
                // Only the fingerprint, OCR and RFID handlers receive the notifier, so callers
                // that want callbacks from other peripherals get none.
                FingerPrintReader.setPower(mContext, mNotifier, manu, itf, model, state);
                break;

            case Led:
                Led.setPower(mContext, manu, itf, model, state);
                break;

            case OcrReader:
                OcrReader.setPower(mContext, mNotifier, manu, itf, model, state);
                break;

            case RfidSc:
                RfidSc.setPower(mContext, mNotifier, manu, itf, model, state);
                break;

            default:
                invalidParams(periph, manu, model, itf);
                break;
        }
    }

    @Override
    public boolean getPower(PeripheralTypes periph, Manufacturers manu, Models model, Interfaces itf) {
        PeripheralTypesCone p = (PeripheralTypesCone) periph;
        // Stays false when the default branch runs.
        boolean isPowered = false;

        switch (p) {
            case BarcodeReader:
                isPowered = BarcodeReader.getPower(mContext, manu, itf, model);
                break;

            case ExpansionPort:
                isPowered = ExpansionPort.getPower(mContext, manu, itf, model);
                break;

            case FingerPrintReader:
                // Power queries take no notifier, even for the handlers whose setPower receives
                // one.
                isPowered = FingerPrintReader.getPower(mContext, manu, itf, model);
                break;

            case Led:
                isPowered = Led.getPower(mContext, manu, itf, model);
                break;

            case OcrReader:
                isPowered = OcrReader.getPower(mContext, manu, itf, model);
                break;

            case RfidSc:
                isPowered = RfidSc.getPower(mContext, manu, itf, model);
                break;

            default:
                invalidParams(periph, manu, model, itf);
                break;
        }

        return isPowered;
    }
}
