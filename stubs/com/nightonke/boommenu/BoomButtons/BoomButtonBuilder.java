// Stand-in for BoomMenu's BoomButtonBuilder (com.nightonke.boommenu.BoomButtons): what one opened button shows.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.drawable.Drawable;

@SuppressWarnings("unchecked")
public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {
    private int normalColor;
    private Drawable normalImageDrawable;
    private String normalText;
    private OnBMClickListener listener;

    public T normalColor(int color) {
        normalColor = color;
        return (T) this;
    }

    public T normalImageDrawable(Drawable drawable) {
        normalImageDrawable = drawable;
        return (T) this;
    }

    public T normalText(String text) {
        normalText = text;
        return (T) this;
    }

    public T listener(OnBMClickListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public int getNormalColor() { return normalColor; }
    public String getNormalText() { return normalText; }
    public OnBMClickListener getListener() { return listener; }
}
