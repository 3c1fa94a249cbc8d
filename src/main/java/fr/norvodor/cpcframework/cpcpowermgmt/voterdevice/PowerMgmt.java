/*
 * Implements the PowerMgmtBase power operations for the voter device: the four nested enums supply
 * this device's concrete peripheral types, manufacturers, models and interfaces, and setPower and
 * getPower switch on the peripheral type to call the same-named class in the
 * voterdevice.peripheraltypes package. Manufacturer, model and interface are not checked here and
 * are handed on as received. A peripheral type without a case goes to the inherited invalidParams.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.BarcodeReader;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.FingerPrint;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.Rfid;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.SmartCard;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.Speaker;

/**
 * This class is used for managing power for PeripheralTypes connected to the voter device
 */
public class PowerMgmt extends PowerMgmtBase {


  /**
   * Peripheral types available for the device
   */
  public enum PeripheralTypesVoterDevice implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes {
    /**
     * Each constant has a case in both setPower and getPower; a new constant added without one
     * falls to invalidParams.
     */
    BarcodeReader,
    SmartCard,
    Rfid,
    FingerPrint,
    Speaker,
  }

  /**
   * Manufacturers available for the device
   */
  public enum ManufacturersVoterDevice implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers {
    /**
     * Manufacturer values for this device; this class does not inspect them and hands them on to
     * the peripheral classes.
     */
    Gemalto,
    Elyctis,
    Opticon,
    Futronic,
    BuiltIn,
  }

  /**
   * Models available for the device
   */
  public enum ModelsVoterDevice implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models {
    /**
     * Model values for this device, handed on unchanged like the manufacturer.
     */
    Mdl1000,
    Gemcore,
    MultiSlot,
    FS81,
    None,
  }

  /**
   * Interfaces available for the device
   */
  public enum InterfacesVoterDevice implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces {
    /**
     * Interface values for this device, also passed on without being examined here.
     */
    Pin18,
    Pin137,
    Pin12,
    Pin20,
  }

  @Override
  public void setPower(fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes pt, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers man,
                       fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models mod,
                       fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces itf, boolean on) {
    // The cast requires a voter device peripheral type; one from another device's enum throws
    // ClassCastException, and null throws NullPointerException at the switch.
    PeripheralTypesVoterDevice p = (PeripheralTypesVoterDevice) pt;
    switch (p) {
      case BarcodeReader:
        // The peripheral classes take manufacturer, interface, model, while this method receives
        // manufacturer, model, interface, so the last two are swapped when forwarding.
        BarcodeReader.setPower(man, itf, mod, on);
        break;
      case Rfid:
        Rfid.setPower(man, itf, mod, on);
        break;
      case SmartCard:
        SmartCard.setPower(man, itf, mod, on);
        break;
      case FingerPrint:
        FingerPrint.setPower(man, itf, mod, on);
        break;
      case Speaker:
        Speaker.setPower(man, itf, mod, on);
        break;
      default:
        invalidParams(pt, man, mod, itf);
        break;
    }
  }

  @Override
  public boolean getPower(fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes pt, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers man,
                          fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models mod,
                          fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces itf) {
    PeripheralTypesVoterDevice p = (PeripheralTypesVoterDevice) pt;
    // Default result when the peripheral type is rejected and invalidParams returns.
    boolean ret = false;
    switch (p) {
      case BarcodeReader:
        ret = BarcodeReader.getPower(man, itf, mod);
        break;
      case Rfid:
        ret = Rfid.getPower(man, itf, mod);
        break;
      case SmartCard:
        ret = SmartCard.getPower(man, itf, mod);
        break;
      case FingerPrint:
        ret = FingerPrint.getPower(man, itf, mod);
        break;
      case Speaker:
        ret = Speaker.getPower(man, itf, mod);
        break;
      default:
        invalidParams(pt, man, mod, itf);
        break;
    }
    return ret;
  }


}
