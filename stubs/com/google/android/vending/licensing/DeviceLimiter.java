// Stand-in for the Google Play Licensing library (LVL): the per-device limit hook.
package com.google.android.vending.licensing;

public interface DeviceLimiter {
    int isDeviceAllowed(String userId);
}
