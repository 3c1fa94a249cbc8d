package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.libdroid_connectedcabin.R;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;

/**
 * Compact view of a module: an icon, a text, and a status shown as the colour of the icon. The
 * status is a hue in degrees (taken modulo 360), e.g. 190 blue when fine, 329 red when not,
 * 423 (63) yellow in between.
 */
public abstract class StatusCompactView<T extends Module> extends ModuleView<T> {

    private ImageView iconView;
    private TextView textView;

    public StatusCompactView(Context context, T module) {
        super(context, module, R.layout.status_compact_view);
        iconView = findViewById(R.id.status_icon);
        textView = findViewById(R.id.status_text);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setStatus(int hue) {
        iconView.setColorFilter(Color.HSVToColor(new float[]{hue % 360, 0.8f, 0.9f}));
    }
}
