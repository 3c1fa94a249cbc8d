// Stand-in for the Google Play Licensing library (LVL). There is no Play licence server here: every
// check is answered "not licensed", on a worker thread as the real checker answers.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    private boolean mDestroyed;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey, DeviceLimiter deviceLimiter) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        if (mDestroyed)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        }).start();
    }

    public synchronized void onDestroy() {
        mDestroyed = true;
    }
}
