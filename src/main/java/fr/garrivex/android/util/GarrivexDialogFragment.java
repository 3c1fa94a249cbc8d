/*
 * Builds and shows an AlertDialog inside a retained DialogFragment so that it survives orientation
 * changes. A constructor stores the title, the icon, either a custom view or a message, and up to
 * three button labels with their listeners. onAttach keeps the Activity. onCreateDialog builds the
 * dialog once from those fields and keeps it in dialog, and later recreations return that same
 * instance. onStart then restyles the positive and neutral buttons from the shared static
 * POPUP_STYLE and isTablet values, and refreshes isTablet from a system property each time.
 */
package fr.garrivex.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.InputStream;

//Cette classe permet d'etendre et de creer sa propre dialog dans un fragment
public class GarrivexDialogFragment extends DialogFragment {

    /**
     * The built dialog. onCreateDialog reuses it when it is not null. The deprecated constructor
     * and changeData set it directly, and then the builder fields below are ignored.
     */
    private Dialog dialog = null;

    /**
     * Custom content. When it is not null it replaces m_textToShow as the dialog body.
     */
    private View mViewToShow = null;

    /**
     * Value of POPUP_STYLE that sends onStart to prepareViewForDasriApp.
     */
    public final static int DASRI_POPUP_STYLE = 0;
    /**
     * Static, so one setPopupStyle call affects the next onStart of every instance. The default -1
     * does not equal DASRI_POPUP_STYLE, so onStart falls through to the non-tablet check.
     */
    public static int POPUP_STYLE = -1;

    /**
     * With this constructor all fields keep their defaults, so the builder produces a dialog with
     * an empty title and message.
     */
    public GarrivexDialogFragment() {
    } // Nécessite un no-arg constructor

    /**
     * onCreateDialog returns the supplied Dialog as it is and never runs the builder.
     */
    @Deprecated
    public GarrivexDialogFragment(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param _viewToShow est une vue pouvant être composée de plusieurs éléments graphiques (button, listview, ...)
     */
    public GarrivexDialogFragment(String _title, Drawable _titleIcon, View _viewToShow, String _textOk, DialogInterface.OnClickListener _listenerOk, String _textNOk, DialogInterface.OnClickListener _listenerNok, String _textOther, DialogInterface.OnClickListener _listenerOther, boolean _isCancelable) {
        // In the custom-view forms m_textToShow stays empty and is never shown.
        m_title = _title;
        m_titleIcon = _titleIcon;
        mViewToShow = _viewToShow;
        m_textOk = _textOk;
        m_listenerOk = _listenerOk;
        m_textNOk = _textNOk;
        m_listenerNok = _listenerNok;
        m_textOther = _textOther;
        m_listenerOther = _listenerOther;
        m_isCancelable = _isCancelable;
    }

    /**
     * Two-button form. m_textOther keeps its empty default, so onCreateDialog adds no neutral
     * button.
     */
    public GarrivexDialogFragment(String _title, Drawable _titleIcon, View _viewToShow, String _textOk, DialogInterface.OnClickListener _listenerOk, String _textNOk, DialogInterface.OnClickListener _listenerNok, boolean _isCancelable) {
        m_title = _title;
        m_titleIcon = _titleIcon;
        mViewToShow = _viewToShow;
        m_textOk = _textOk;
        m_listenerOk = _listenerOk;
        m_textNOk = _textNOk;
        m_listenerNok = _listenerNok;
        m_isCancelable = _isCancelable;
    }

    /**
     * Message form with three buttons. mViewToShow stays null, so the builder uses setMessage.
     */
    public GarrivexDialogFragment(String _title, Drawable _titleIcon, String _textToShow, String _textOk, DialogInterface.OnClickListener _listenerOk, String _textNOk, DialogInterface.OnClickListener _listenerNok, String _textOther, DialogInterface.OnClickListener _listenerOther, boolean _isCancelable) {
        m_title = _title;
        m_titleIcon = _titleIcon;
        m_textToShow = _textToShow;
        m_textOk = _textOk;
        m_listenerOk = _listenerOk;
        m_textNOk = _textNOk;
        m_listenerNok = _listenerNok;
        m_textOther = _textOther;
        m_listenerOther = _listenerOther;
        m_isCancelable = _isCancelable;
    }

    /**
     * Message form with only positive and negative buttons.
     */
    public GarrivexDialogFragment(String _title, Drawable _titleIcon, String _textToShow, String _textOk, DialogInterface.OnClickListener _listenerOk, String _textNOk, DialogInterface.OnClickListener _listenerNok, boolean _isCancelable) {
        m_title = _title;
        m_titleIcon = _titleIcon;
        m_textToShow = _textToShow;
        m_textOk = _textOk;
        m_listenerOk = _listenerOk;
        m_textNOk = _textNOk;
        m_listenerNok = _listenerNok;
        m_isCancelable = _isCancelable;
    }

    /**
     * Affects every instance, including ones already on screen, at their next onStart.
     */
    public static void setPopupStyle(int popupStyle) {
        POPUP_STYLE = popupStyle;
    }

    /**
     * Swaps in a ready-made dialog and shows the fragment again under the tag "maj". Because
     * dialog is no longer null, onCreateDialog returns it instead of building one. The fragment
     * must be attached, since getActivity() is dereferenced.
     */
    public void changeData(Dialog _dialog) {
        dialog = _dialog;

        // The old window is dismissed before show creates the dialog again.
        this.dismiss();
        this.show(this.getActivity().getSupportFragmentManager(), "maj");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for the AlertDialog.Builder in onCreateDialog, which the framework calls after
        // attachment.
        m_activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Evite que la boite de dialogue ne se ferme lors d'un changement d'orientation
     */
    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        // Drops the fragment's own references to the listeners. The dialog stored in dialog was
        // already given them by the builder, so a retained dialog still reacts to its buttons.
        this.m_listenerOk = null;
        this.m_listenerNok = null;
        this.m_listenerOther = null;

        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // La valeur 'true' est passée en parametre afin de ne pas perdre
        // la dialogbox si changement d'orientation
        setRetainInstance(true);

        // Utiliser cette gestion permet de garder les dialog box lors des
        // changements d'orientation du device
        if (dialog == null) {
            // m_activity is set in onAttach, which runs before this method.
            AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

            builder.setTitle(m_title);
            builder.setIcon(m_titleIcon);

            if(mViewToShow != null) {
                // A View can have only one parent. After a recreation the stored view may still
                // sit inside the old dialog's layout, so its parent is emptied first, because
                // adding an attached view would throw IllegalStateException.
                if(mViewToShow.getParent() == null) {
                    builder.setView(mViewToShow);
                } else {
                    ((ViewGroup) mViewToShow.getParent()).removeAllViews();

                    builder.setView(mViewToShow);
                }
            } else {
                // Without a custom view the plain text is used. The empty default gives an empty
                // message.
                builder.setMessage(m_textToShow);
            }

            // The positive button is set in every built dialog. setCancelable decides whether back
            // presses and outside taps can close it.
            builder.setPositiveButton(m_textOk, m_listenerOk)
                    .setCancelable(m_isCancelable);

            // A negative button is added only when there is both a non-empty label and a listener.
            if(!m_textNOk.equals("") && m_listenerNok != null) {
                builder.setNegativeButton(m_textNOk, m_listenerNok);
            }

            // The neutral button follows the same rule. The 8-argument constructors leave
            // m_textOther empty, so they never get one.
            if(!m_textOther.equals("") && m_listenerOther != null) {
                builder.setNeutralButton(m_textOther, m_listenerOther);
            }

            // Stored so that recreations after rotation return this same instance.
            dialog = builder.create();

            return dialog;
        }

        // Quoi qu'il arrive, il faut faire quelque chose !
        // On ne va quand meme pas retourner 'null' (ca produit une erreur)
        return dialog;
    }

    /**
     * Reads the static isTablet, which only onStart refreshes. Before the first onStart it is
     * false, so this method reports true.
     */
    public static boolean getIsPilotingSmartphone() { return !isTablet; }

    private void prepareViewForDasriApp() {
        // Gives both buttons bold text at size 18 (sp), a fixed width of 260 pixels and a 5-pixel
        // bottom margin. The casts rely on the buttons sitting in a LinearLayout-based button bar.
        Button buttonOK = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonOther = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);

        buttonOK.setTextSize(18);
        buttonOK.setTypeface(buttonOK.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams layoutParamsButtonOk = (LinearLayout.LayoutParams) buttonOK.getLayoutParams();
        layoutParamsButtonOk.width = 260;
        layoutParamsButtonOk.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsButtonOk.setMargins(0, 0, 0, 5);

        buttonOther.setTextSize(18);
        buttonOther.setTypeface(buttonOK.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams layoutParamsButtonOther = (LinearLayout.LayoutParams) buttonOther.getLayoutParams();
        layoutParamsButtonOther.width = 260;
        layoutParamsButtonOther.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsButtonOther.setMargins(0, 0, 0, 5);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the shared flag before getIsPilotingSmartphone reads it below. Each start
        // launches a getprop process.
        isTablet = isTablet();
        // The DASRI style takes priority. Otherwise only non-tablet devices get the phone layout,
        // and tablets keep the default buttons.
        if(POPUP_STYLE == DASRI_POPUP_STYLE) {
            prepareViewForDasriApp();
        } else if(getIsPilotingSmartphone()) {
            Button buttonOK = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            // Despite its local name this is the neutral button, the same one that
            // prepareViewForDasriApp styles.
            Button buttonNo = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);

            buttonOK.setTextSize(15);
            buttonOK.setTypeface(buttonOK.getTypeface(), Typeface.BOLD);
            LinearLayout.LayoutParams layoutParamsButtonOk = (LinearLayout.LayoutParams) buttonOK.getLayoutParams();
            // Both buttons get width 180 and weight 1 so that they share the bar. The opposite
            // 10-pixel margins leave a 20-pixel gap between them.
            layoutParamsButtonOk.width = 180;
            layoutParamsButtonOk.weight = 1;
            layoutParamsButtonOk.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsButtonOk.setMargins(0, 0, 10, 0);

            buttonNo.setTextSize(15);
            buttonNo.setTypeface(buttonNo.getTypeface(), Typeface.BOLD);
            LinearLayout.LayoutParams layoutParamsButtonNo = (LinearLayout.LayoutParams) buttonNo.getLayoutParams();
            layoutParamsButtonNo.width = 180;
            layoutParamsButtonNo.weight = 1;
            layoutParamsButtonNo.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsButtonNo.setMargins(10, 0, 0, 0);

            // Unless the neutral label is exactly "Non", the positive button also gets a 10-pixel
            // left margin.
            if(!"Non".contentEquals(buttonNo.getText())) {
                layoutParamsButtonOk.setMargins(10, 0, 10, 0);
            }

            // For the label "Voir plus tard" both widths become 0 with weight 1, so a horizontal
            // bar splits the space equally, and the positive text shrinks to 13.
            if("Voir plus tard".contentEquals(buttonNo.getText())) {
                buttonOK.setTextSize(13);
                buttonOK.setTypeface(buttonOK.getTypeface(), Typeface.BOLD);
                layoutParamsButtonOk.width = 0;
                layoutParamsButtonOk.weight = 1;
                layoutParamsButtonOk.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParamsButtonOk.setMargins(0, 0, 10, 0);

                buttonNo.setTextSize(15);
                buttonNo.setTypeface(buttonNo.getTypeface(), Typeface.BOLD);
                layoutParamsButtonNo.width = 0;
                layoutParamsButtonNo.weight = 1;
                layoutParamsButtonNo.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParamsButtonNo.setMargins(10, 0, 0, 0);
            }

        }

    }

    /**
     * Runs getprop ro.build.characteristics and returns true when the output contains "tablet" in
     * any letter case. Only one read of at most 1024 bytes is examined. Any failure to start or
     * read the process is printed and yields false.
     */
    public static boolean isTablet()
    {
        try
        {
            // lit la propriete systeme decrivant le type d'appareil
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            try {
                InputStream inputStr = process.getInputStream();
                byte[] buffer = new byte[1024];
                try {
                    inputStr.read(buffer);
                } finally {
                    inputStr.close();
                }
                // new String(buffer) also decodes the unused trailing zero bytes, which do not
                // affect the contains check.
                return new String(buffer).toLowerCase().contains("tablet");
            } finally {
                // Runs whether the read succeeded or threw, so the process is destroyed and its
                // error stream closed in both cases.
                process.destroy();
                process.getErrorStream().close();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return false;
    }

    // le parent contenant la boite de dialogue
    private Activity m_activity = null;

    // les attributs de la boite de dialogue
    private String m_title = "";
    private Drawable m_titleIcon = null;

    /**
     * The message body, used only when mViewToShow is null.
     */
    private String m_textToShow = "";

    private String m_textOk = "";
    private DialogInterface.OnClickListener m_listenerOk = null;

    /**
     * An empty label or a null listener suppresses the negative button.
     */
    private String m_textNOk = "";
    private DialogInterface.OnClickListener m_listenerNok = null;

    /**
     * An empty label or a null listener suppresses the neutral button.
     */
    private String m_textOther = "";
    private DialogInterface.OnClickListener m_listenerOther = null;

    /**
     * Passed to setCancelable; true unless a constructor says otherwise.
     */
    private boolean m_isCancelable = true;

    /**
     * Shared across all instances and written by onStart from isTablet().
     */
    public static boolean isTablet;
}
