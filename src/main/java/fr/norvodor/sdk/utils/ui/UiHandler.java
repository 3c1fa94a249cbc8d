package fr.norvodor.sdk.utils.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread.
 */
public class UiHandler extends Handler {

    public UiHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Runs the action at once on the main thread, else posts it there.
     */
    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == getLooper()) {
            action.run();
        } else {
            post(action);
        }
    }
}
