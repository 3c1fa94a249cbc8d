/*
 * A full-screen view with an icon, a title, an OK button and an optional cancel button, filled
 * from a FullScreenPopupContent. ButterKnife binds its child views when inflation finishes,
 * releases them on detach and binds them again on the next attach, so setContent and the other
 * setters need the view attached. The isCancelable flag follows the content, and the container
 * reads it to decide whether back dismisses the popup.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;

public class FullScreenPopup extends ConstraintLayout {
    /**
     * True only when the current content has cancel text, unless setCancelable overrides it;
     * FullScreenPopupContainer checks it on back press.
     */
    private boolean isCancelable = false;
    @BindView(R.id.popup_title_view)
    public TextView titleView;
    @BindView(R.id.popup_ok_button)
    public Button okButton;
    @BindView(R.id.popup_cancel_button)
    public Button cancelButton;
    @BindView(R.id.popup_icon)
    public ImageView iconView;

    //ButterKnife
    private Unbinder unbinder;

    public FullScreenPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call rewrites the icon, title, OK text and OK listener, so showing another content
     * takes only a new call.
     */
    public void setContent(FullScreenPopupContent fullScreenPopupContent) {
        iconView.setImageResource(fullScreenPopupContent.getIconRes());
        titleView.setText(fullScreenPopupContent.getTitle());
        okButton.setText(fullScreenPopupContent.getOkButtonText());
        okButton.setOnClickListener(fullScreenPopupContent.getOnClickListener());
        if (fullScreenPopupContent.getCancelButtonText() != null) {
            isCancelable = true;
            cancelButton.setText(fullScreenPopupContent.getCancelButtonText());
            // The cancel button is shown whenever cancel text is given, whatever the popup's
            // visibility is at the moment this runs.
            cancelButton.setVisibility(VISIBLE);
            if (fullScreenPopupContent.getCancelClickListener() != null) {
                cancelButton.setOnClickListener(fullScreenPopupContent.getCancelClickListener());
            } else {
                // Without a cancel listener, the button hides only this view; the content stays in
                // the container's map, so getTopContent still returns it.
                cancelButton.setOnClickListener(view -> setVisibility(GONE));
            }
        } else {
            cancelButton.setVisibility(GONE);
            isCancelable = false;
        }
        // Button state comes from the content on every call, so a content that disabled its
        // buttons keeps them disabled when shown again.
        setButtonsEnabled(fullScreenPopupContent.areButtonsEnabled());
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
    public void setIcon(int iconRes) {iconView.setImageResource(iconRes);}

    public boolean isCancelable(){
        return isCancelable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the children once they exist as views; until then the fields are null.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after a detach has released the fields.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding sets the child fields to null until the next attach binds them again. Only
        // setButtonsEnabled checks for null, so it is the only setter that can be called meanwhile.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setButtonsEnabled(boolean areButtonsEnabled) {
        if (okButton != null) {
            okButton.setEnabled(areButtonsEnabled);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(areButtonsEnabled);
        }
    }

    /**
     * The value holds until the next setContent, which resets the flag from the cancel text.
     */
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }
}
