package fr.norvodor.cpcframework.cpcpowermgmt.cone.utils;

import java.util.EventListener;

/**
 * Listener used to receive C-One type. See {@link DeviceType} for more details
 */
public interface OnGetDeviceTypeListener extends EventListener {

   /**
    * Called once per request, either on the caller's thread or on the PowerUtils worker thread.
    */
   void OnGetDeviceType(DeviceType.Type type);

}
