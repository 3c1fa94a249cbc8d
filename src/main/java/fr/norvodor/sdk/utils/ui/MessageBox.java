package fr.norvodor.sdk.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.norvodor.cpcframework.cpcutils.R;
import fr.norvodor.sdk.utils.ui.progress.RingProgressDialog;

/**
 * Helper class to display message box (message, title)
 */
public class MessageBox {

    /**
     * The string resources are resolved inside the runnable, on the UI thread, together with
     * building the dialog.
     */
    public static void displayMessageBoxOnUiThread(final Context ctx, final int title, final int msg) {
        UiHandler uiHandler = new UiHandler();
        uiHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayMessageBox(ctx, ctx.getString(title), ctx.getString(msg), null);
            }
        });
    }


    public static Dialog displayMessageBox(Context ctx, CharSequence title, CharSequence msg,
                                           DialogInterface.OnClickListener positiveListener) {
        return displayMessageBox(ctx, title, msg, positiveListener, null);
    }

    public static Dialog displayMessageBox(Context ctx, CharSequence title, CharSequence msg,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        Dialog dialog;

        // create builder
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setTitle(title);

        // If positive listener is null, set one that do nothing
        DialogInterface.OnClickListener myPositiveListener;
        if (positiveListener == null) {
            // A no-op listener still closes the dialog, because AlertDialog dismisses itself after
            // a button listener returns.
            myPositiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        } else {
            myPositiveListener = positiveListener;
        }
        builder.setPositiveButton(R.string.dlg_positive, myPositiveListener);

        // Negative button
        if (negativeListener != null) {
            builder.setNegativeButton(R.string.dlg_negative, negativeListener);
        }
        // Back and outside touches are ignored, so only a button closes the dialog.
        builder.setCancelable(false);
        dialog = builder.create();

        // show() can throw, for example when the context's window is gone. The dialog is still
        // returned, even if it is not shown.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public static Dialog displayMessageBox(Context ctx, int title, int msg, DialogInterface.OnClickListener positiveListener) {
        String strTitle = ctx.getString(title);
        String strMsg = ctx.getString(msg);

        return displayMessageBox(ctx, strTitle, strMsg, positiveListener);

    }

    public static Dialog displayMessageBox(Context ctx, int title, int msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String strTitle = ctx.getString(title);
        String strMsg = ctx.getString(msg);

        return displayMessageBox(ctx, strTitle, strMsg, positiveListener, negativeListener);

    }

    public static Dialog displayMessageBox(Context ctx, int title, int msg) {
        return displayMessageBox(ctx, title, msg, null);
    }

    public static Dialog displayMessageBoxFromHtml(Context ctx, int title, int msg, DialogInterface.OnClickListener positiveListener) {
        String strTitle = ctx.getString(title);
        String strMsg = ctx.getString(msg);

        CharSequence titleSequence = Html.fromHtml(strTitle);
        CharSequence msgSequence = Html.fromHtml(strMsg);


        return displayMessageBox(ctx, titleSequence, msgSequence, positiveListener);

    }

    public static Dialog displayMessageBoxFromHtml(Context ctx, int title, int msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String strTitle = ctx.getString(title);
        String strMsg = ctx.getString(msg);

        CharSequence titleSequence = Html.fromHtml(strTitle);
        CharSequence msgSequence = Html.fromHtml(strMsg);


        return displayMessageBox(ctx, titleSequence, msgSequence, positiveListener, negativeListener);

    }

    public static Dialog displayMessageBoxFromHtml(Context ctx, int title, int msg) {
        return displayMessageBoxFromHtml(ctx, title, msg, null);
    }

    /**
     * Closing the box always finishes the activity. The title is the fixed text "Error", not a
     * resource.
     */
    public static Dialog displayErrorBoxAndFinish(final Activity activity, CharSequence msg) {
        Dialog dialog;

        // create builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setTitle("Error");
        builder.setPositiveButton(R.string.dlg_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();
        // Unlike displayMessageBox, an exception from show() here reaches the caller.
        dialog.show();

        return dialog;
    }

    public static Dialog displayErrorBoxAndFinish(final Activity activity, int msgId) {
        String sMsg = activity.getString(msgId);
        return displayErrorBoxAndFinish(activity, sMsg);
    }

    /**
     * Create retry dialog
     *
     * @param context  context
     * @param title    title
     * @param message  message
     * @param positive listener to set on positive button
     * @param negative listener to set on negative button (null to disable)
     * @param neutral  listener to set on neutral button (if not null, the presented UI wil be
     *                 different)
     * @return a retry dialog
     * @deprecated use {@link #createRetryMessageBox(Context, CharSequence, CharSequence,
     * View.OnClickListener, View.OnClickListener, View.OnClickListener)}
     */
    @Deprecated
    public static Dialog displayRetryMessageBox(Context context, CharSequence title,
                                                CharSequence message,
                                                View.OnClickListener positive,
                                                View.OnClickListener negative,
                                                View.OnClickListener neutral) {
        return createRetryMessageBox(context, title, message, positive, negative, neutral);
    }

    /**
     * Create retry dialog
     *
     * @param context  context
     * @param title    title
     * @param message  message
     * @param positive listener to set on positive button
     * @param negative listener to set on negative button (null to disable)
     * @param neutral  listener to set on neutral button (if not null, the presented UI wil be
     *                 different)
     * @return a retry dialog, not shown yet
     */
    public static Dialog createRetryMessageBox(Context context, CharSequence title,
                                               CharSequence message,
                                               View.OnClickListener positive,
                                               View.OnClickListener negative,
                                               View.OnClickListener neutral) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Layout depends on which buttons are used
        View view;
        if (positive == null) {
            view = inflater.inflate(R.layout.dialog_retry_2, null);
        } else if (neutral == null) {
            view = inflater.inflate(R.layout.dialog_continue, null);
        } else {
            view = inflater.inflate(R.layout.dialog_retry, null);
        }

        // Negative button
        Button btnCancel = (Button) view.findViewById(R.id.alert_btn_cancel);
        // A null negative listener leaves the button shown but disabled, with no listener.
        if (negative != null) {
            btnCancel.setEnabled(true);
            btnCancel.setOnClickListener(negative);
        } else {
            btnCancel.setEnabled(false);
            btnCancel.setOnClickListener(null);
        }

        // Neutral button
        if (neutral != null) {
            Button btnRedo = (Button) view.findViewById(R.id.alert_btn_redo);
            btnRedo.setEnabled(true);
            btnRedo.setOnClickListener(neutral);
        }

        // Positive button
        if (positive != null) {
            Button btnOk = (Button) view.findViewById(R.id.alert_btn_ok);
            btnOk.setEnabled(true);
            btnOk.setOnClickListener(positive);
        }

        ((TextView) view.findViewById(R.id.alert_message)).setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setCancelable(false);
        // Not shown; the caller calls show().
        return builder.create();
    }

    /**
     * Creates and returns a progress box, displayed during time consuming task.
     *
     * @param context ctx
     * @param msg     message to display in the dialog
     * @param style   ring style
     * @return RingProgressDialog
     */
    public static RingProgressDialog createProgressBox(Context context, CharSequence msg, int style) {
        return new RingProgressDialog(context, msg, style);
    }
}
