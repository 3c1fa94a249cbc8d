/*
 * Handles SD card power by forwarding set and get calls to the BuiltIn manufacturer class; any
 * other intrabet manufacturer is reported through PowerMgmtBase.invalidParams, which receives null
 * in place of the peripheral type.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers.BuiltIn;

public class Sdcard {

  public static void setPower(PowerMgmt.Manufacturers man, PowerMgmt.Interfaces itf,
      PowerMgmt.Models mod, boolean on) {
    // The parameters arrive as manufacturer, interface, model, while invalidParams takes
    // manufacturer, model, interface, so reordering arguments here needs care.
    ManufacturersIntrabet m = (ManufacturersIntrabet) man;
    switch (m) {
      case BuiltIn:
        BuiltIn.setPower(itf, mod, on);
        break;
      default:
        PowerMgmtBase.invalidParams(null, man, mod, itf);
        break;
    }
  }

  public static boolean getPower(PowerMgmt.Manufacturers man, PowerMgmt.Interfaces itf,
      PowerMgmt.Models mod) {
    ManufacturersIntrabet m = (ManufacturersIntrabet) man;
    boolean ret = false;
    switch (m) {
      case BuiltIn:
        ret = BuiltIn.getPower(itf, mod);
        break;
      default:
        PowerMgmtBase.invalidParams(null, man, mod, itf);
        break;
    }
    return ret;
  }

}
