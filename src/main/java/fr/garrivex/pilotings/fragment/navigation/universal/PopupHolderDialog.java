/*
 * Transparent dialog fragment that hosts one popup's fragment inside its container and can swap in
 * another popup in place. The content fragment is placed through the child fragment manager when
 * the view is created, and again on each updateContent call, which reshows the dialog if it is
 * hidden. dismiss() hides the soft keyboard before closing. Every dismissal is forwarded to an
 * optional listener.
 */
package fr.garrivex.pilotings.fragment.navigation.universal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.garrivex.pilotings.R;

public class PopupHolderDialog extends DialogFragment {

    private PopupContent popupContent;
    private DialogInterface.OnDismissListener onDismissListener;

    public PopupContent getPopupContent() {
        return popupContent;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * No-argument form used when the framework recreates the fragment. popupContent stays null in
     * that case, and nothing is placed in the container.
     */
    public PopupHolderDialog() {
    }

    public PopupHolderDialog(PopupContent popupContent) {
        this.popupContent = popupContent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_popup_holder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (popupContent != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, popupContent.getFragment())
                    .commit();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    private void showContent() {
        if (popupContent != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, popupContent.getFragment())
                    .commit();
        }
    }

    /**
     * Requires the dialog to exist already, because getDialog() is used directly. The content is
     * replaced before the visibility check, and show() is called with no tag.
     */
    public void updateContent(PopupContent popupContent) {
        hideKeyboard();
        this.popupContent = popupContent;
        showContent();
        if (!getDialog().isShowing()) {
            show(getFragmentManager(), null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private void hideKeyboard() {
        //Hide soft keyboard
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // check if no view has focus
            View v = getDialog().getWindow().getCurrentFocus();
            if (v == null) {
                v = new View(getActivity());
            }

            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the dialog window still exists to report its focused view.
        hideKeyboard();
        super.dismiss();
    }
}
