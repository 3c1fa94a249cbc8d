package fr.garrivex.pilotings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import fr.garrivex.android.config.TextManager;

/**
 * DisplayInformation
 * <p>
 * Classe utilitaire centralisant les differents type d'affichage
 */
public class DisplayInformation {

    /**
     * Shared by all callers, so a visible toast is reused instead of a new one being stacked on
     * it.
     */
    private static Toast toast;

    private DisplayInformation() {
    }

    /**
     * Affiche un toast court
     *
     * @param context Contexte de l'activité
     * @param txt     Texte a afficher
     */
    public static void showShortToast(Activity context, final String txt) {
        showToast(context, txt, Toast.LENGTH_SHORT);
    }

    /**
     * Affiche un toast long
     *
     * @param context Contexte de l'activité
     * @param txt     Texte a afficher
     */
    public static void showLongToast(Activity context, final String txt) {
        showToast(context, txt, Toast.LENGTH_LONG);
    }

    /**
     * Affiche un message toast au dessus du fragment demandeur.
     * <p>
     * Il est possible de dire si le toast est long ou court.
     *
     * @param activity Contexte de l'activité
     * @param txt      Texte a afficher
     * @param length   Longueur du toast : LENGTH_SHORT ou LENGTH_LONG
     */
    private static void showToast(final Activity activity, final String txt, final int length) {
        // Posted to the UI thread, so these methods can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While the current toast is visible, only its text is replaced and its duration
                // stays as first created. A different length argument has no effect until a new
                // toast is made.
                // From target SDK 30 a text toast has no view: it is then always made anew.
                if (toast != null && toast.getView() != null && toast.getView().getWindowVisibility() == View.VISIBLE) {
                    //We update the text (replace)
                    toast.setText(TextManager.getInstance().convert(txt));

                } else {
                    //We create a new one
                    toast = Toast.makeText(activity, TextManager.getInstance().convert(txt), length);

                    // Center text (better readable)
                    if (toast.getView() != null) {
                        TextView text = ((TextView) toast.getView().findViewById(android.R.id.message));
                        text.setGravity(Gravity.CENTER);
                    }
                    toast.show();

                }
            }
        });
    }


    /**
     * Affiche un message en debug
     *
     * @param message Message à afficher
     */
    public static void displayDebugLog(String message) {
        Log.d("DLOG", message);
    }

    /**
     * Cache le clavier virtuel
     *
     * @param context Contexte de l'activité actuelle
     * @param view    Vue actuelle
     */
    public static void hideKeyboard(final Activity context, View view) {
        if (view == null) {
            //auto detection
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no view, toggleSoftInput flips the keyboard state, so this call shows the
            // keyboard if it was hidden.
            imm.toggleSoftInput(0, 0);
        } else {
            //by view token
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Affiche le clavier virtuel
     *
     * @param context Contexte de l'activité actuelle
     */
    public static void displayKeyboard(final Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
