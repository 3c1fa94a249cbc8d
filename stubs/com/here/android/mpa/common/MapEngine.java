// Stand-in for the HERE SDK's MapEngine (com.here.android.mpa.common): the engine here has nothing to load,
// so init keeps the context and answers at once on the main thread.
package com.here.android.mpa.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    private static Context context;
    private boolean initialized;

    public static MapEngine getInstance() { return INSTANCE; }

    public static boolean isInitialized() { return INSTANCE.initialized; }

    static Resources resources() { return context == null ? null : context.getResources(); }

    public static Context getContext() { return context; }

    public void init(ApplicationContext appContext, final OnEngineInitListener listener) {
        context = appContext.getApplicationContext();
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE));
        }
    }
}
