/*
 * Chooses the manufacturer handler for barcode reader power requests. Both methods cast the
 * manufacturer to this family's enum and forward Opticon requests with the interface and model
 * unchanged; any other manufacturer is ignored, and getPower then returns false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cizi.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cizi.PowerMgmt.ManufacturersCizi;
import fr.norvodor.cpcframework.cpcpowermgmt.cizi.manufacturers.Opticon;

public class BarcodeReader {

    static public void setPower(Context context, PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces itf, PowerMgmt.Models model, boolean state) {
        // A manufacturer from another family's enum throws ClassCastException here, and a null one
        // throws at the switch.
        ManufacturersCizi manuPrm = (ManufacturersCizi) manufacturer;

        switch (manuPrm) {
            case Opticon:
                Opticon.setPower(context, itf, model, state);
                break;
            // Unmatched manufacturers are dropped silently, without calling invalidParams.
            default:
                break;
        }
    }

    static public boolean getPower(Context context, PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces itf, PowerMgmt.Models model) {
        ManufacturersCizi manuPrm = (ManufacturersCizi) manufacturer;
        // Stays false when no manufacturer case matches.
        boolean isPowered = false;

        switch (manuPrm) {
            case Opticon:
                isPowered = Opticon.getPower(context, itf, model);
                break;
            default:
                break;
        }

        return isPowered;
    }
}
