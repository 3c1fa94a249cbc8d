package fr.norvodor.cpcframework.cpcpowermgmt.cone.utils;

import android.content.Context;

import fr.norvodor.sdk.utils.core.CpcResult;
import fr.norvodor.sdk.utils.helpers.CpcUsb;

/**
 * To determine Device type between C-One and C-One with expansion board
 *
 * <p>
 * <br>Usage :<br/><br/>
 * <code>
 * Context context;<br/>
 * DeviceType.getDeviceType(context, new OnGetDeviceTypeListener() {<br/>
 *
 * @Override public void OnGetDeviceType(DeviceType.Type type) {<br/>
 * Log.e(TAG, "DeviceType : " + type.toString());<br/>
 * }<br/>
 * });<br/>
 * </code><br/><br/>
 * <p>
 * Result is returned through OnGetDeviceType method { C_ONE, C_ONE_EID }
 */
public class DeviceType {

   private static final String TAG = "DeviceType";

   public enum Type {
      C_ONE, C_ONE_EID
   }

   /**
    * Always reports through the listener. It answers at once when the expansion port is already
    * enumerated, and otherwise after a power-up and power-down probe. If that probe's power-down
    * does not end OK for the port's VID/PID, no type is reported.
    */
   public static void getDeviceType(final Context ctx, final OnGetDeviceTypeListener listener) {
      // Create notifier to ask permission

      PowerUtils.PowerUtilsNotifier pwrUtilsNotifier = new PowerUtils.PowerUtilsNotifier() {
         public void onPowerUp(CpcResult.RESULT res, int vid, int pid) {

            // Expansion port powered up and authorized
            if (res == CpcResult.RESULT.OK && vid == 1027 && pid == 24592) {
               // Create notifier to release permission
               PowerUtils.PowerUtilsNotifier pwrUtilsNotifier = new PowerUtils.PowerUtilsNotifier() {
                  public void onPowerUp(CpcResult.RESULT res, int vid, int pid) {
                  }

                  public void onPowerDown(CpcResult.RESULT res, int vid, int pid) {

                     if (res == CpcResult.RESULT.OK && vid == 1027 && pid == 24592) {

                        listener.OnGetDeviceType(Type.C_ONE_EID);

                     }

                  }
               };
               // Release permission
               PowerUtils.get(ctx, pwrUtilsNotifier, 500, 500).powerGpio(PowerUtils.Gpio.FTDI_EXPANSION_PORT, false);

            } else {
               listener.OnGetDeviceType(Type.C_ONE);
            }

         }

         public void onPowerDown(CpcResult.RESULT res, int vid, int pid) {
         }
      };

      // Check if FTDI port connected
      if (CpcUsb.countDevice(ctx, 1027, 24592) == 0) {
         // Not connected
         // Disable usb permission popup system
         PowerUtils.disableUsbDialog(ctx);
         // Ask permission
         PowerUtils.get(ctx, pwrUtilsNotifier, 1000, 2000).powerGpio(PowerUtils.Gpio.FTDI_EXPANSION_PORT, true);

      } else {
         // Permission OK Ftdi connected
         listener.OnGetDeviceType(Type.C_ONE_EID);
      }

   }

}
