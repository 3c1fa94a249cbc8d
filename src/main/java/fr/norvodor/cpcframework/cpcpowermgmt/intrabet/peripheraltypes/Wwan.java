/*
 * Forwards WWAN power control and power-state queries to the Quectel class when the manufacturer
 * is Quectel; every other intrabet manufacturer reaches PowerMgmtBase.invalidParams with a null
 * peripheral type and, for getPower, a false result if that call returns.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmtBase;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers.Quectel;

public class Wwan {

  public static void setPower(PowerMgmt.Manufacturers man, PowerMgmt.Interfaces itf,
      PowerMgmt.Models mod, boolean on) {
    // A manufacturer not of the intrabet enum throws ClassCastException here.
    ManufacturersIntrabet m = (ManufacturersIntrabet) man;
    switch (m) {
      case Quectel:
        Quectel.setPower(itf, mod, on);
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
      case Quectel:
        ret = Quectel.getPower(itf, mod);
        break;
      default:
        PowerMgmtBase.invalidParams(null, man, mod, itf);
        break;
    }
    return ret;
  }
}
