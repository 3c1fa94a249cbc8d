// Stand-in for the HERE SDK's OnEngineInitListener (com.here.android.mpa.common).
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error { NONE, MISSING_APP_CREDENTIAL, UNKNOWN }

    void onEngineInitializationCompleted(Error error);
}
