/*
 * Describes one popup: its alert type, icon, title, OK text and listener, optional cancel text and
 * listener, and whether its buttons are enabled. Ordering follows the alert type alone, which is
 * how FullScreenPopupContainer picks the content to show when several are pending.
 */
package fr.garrivex.pilotings.composant;

import android.view.View.OnClickListener;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class FullScreenPopupContent implements Comparable<FullScreenPopupContent> {
    private AlertType alertType;
    private int iconRes;
    private String title;
    private String okButtonText;
    private OnClickListener onClickListener;

    /**
     * A null cancel text makes FullScreenPopup hide its cancel button and mark itself not
     * cancelable.
     */
    private String cancelButtonText;
    private OnClickListener cancelClickListener;
    /**
     * No constructor sets this; it stays true unless setAreButtonsEnabled is called, and
     * setContent applies it to both buttons.
     */
    private boolean areButtonsEnabled = true;

    public FullScreenPopupContent(AlertType alertType, int iconRes, String title, String okButtonText, OnClickListener onClickListener) {
        // A content without a cancel button: both cancel fields are null.
        this(alertType, iconRes, title, okButtonText, onClickListener,null,null);
    }

    public FullScreenPopupContent(AlertType alertType, int iconRes, String title, String okButtonText, OnClickListener onClickListener, String cancelButtonText, OnClickListener cancelClickListener) {
        this.alertType = alertType;
        this.iconRes = iconRes;
        this.title = title;
        this.okButtonText = okButtonText;
        this.onClickListener = onClickListener;
        this.cancelButtonText = cancelButtonText;
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public int compareTo(@NonNull FullScreenPopupContent o) {
        // Enum compareTo uses declaration order, so CIRCUIT sorts before CONFIG and is shown
        // first. A null alertType on this side throws NullPointerException.
        int comparison = this.alertType.compareTo(o.alertType);
        if (comparison == 0) {
            comparison = alertType.compareTo(o.alertType);
        }
        return comparison;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public OnClickListener getCancelClickListener() {
        return cancelClickListener;
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setAreButtonsEnabled(boolean areButtonsEnabled) {
        this.areButtonsEnabled = areButtonsEnabled;
    }

    public boolean areButtonsEnabled() {
        return areButtonsEnabled;
    }

    /**
     * Declaration order is display priority: earlier constants win in getTopContent, so reordering
     * them changes which popup is shown.
     */
    public enum AlertType {
        CIRCUIT, CONFIG
    }
}
