package fr.norvodor.sdk.utils.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress box shown during a time consuming task.
 */
public class RingProgressDialog extends ProgressDialog {

    public RingProgressDialog(Context context, CharSequence msg, int style) {
        super(context);
        setMessage(msg);
        setProgressStyle(style);
        setIndeterminate(true);
        setCancelable(false);
    }
}
