/*
 * Shows only the newest frame of the module: the date, socket name and content go into three text
 * views, and the background colour marks the frame type. It redraws the whole row on every data
 * change reported for the module. It does nothing once the views have been unbound.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

import java.util.List;

public class DebugKelinaCompactView extends ModuleView<DebugKelinaModule> {
    private Unbinder unbinder;

    @BindView(R.id.dateText)
    public TextView dateText;
    @BindView(R.id.typeText)
    public TextView typeText;
    @BindView(R.id.content)
    public TextView contentText;

    public DebugKelinaCompactView(Context context, @NonNull DebugKelinaModule module) {
        super(context, module, R.layout.debug_frame_item);
    }

    @Override
    protected void init() {
        super.init();

        unbinder = ButterKnife.bind(this);
        updateUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onDataChanged(@Nullable Changeable.Info arg) {
        updateUI();
    }

    private void updateUI() {
        // Unbinding on detach nulls the fields, so change notifications that arrive late stop
        // here.
        if (dateText == null) return;

        List<Frame> frames = getModule().getFrames();
        // While there are no frames yet, the previous text and background stay as they are.
        if (frames != null && !frames.isEmpty()) {
            Frame lastFrame = frames.get(frames.size() - 1);

            dateText.setText(lastFrame.getDatetime());
            typeText.setText(lastFrame.getSocketName());
            contentText.setText(lastFrame.getContent());

            // Avoir des informations sur les erreurs ou l'envoi de trame
            String color;
            switch (lastFrame.getType()) {
                case Frame.TYPE_IN:
                    // Vert semi-transparent
                    color = "#3000ff00";
                    break;
                case Frame.TYPE_OUT:
                    // Rouge semi-transparent
                    color = "#30ff0000";
                    break;
                case Frame.TYPE_ERROR:
                    // Rouge
                    color = "#ff0000";
                    break;
                default:
                    // Unknown types get a fully transparent background, with an ARGB alpha of 00.
                    color = "#00000000";
            }
            // parseColor reads 8-digit strings as ARGB, so the 0x30 alpha above gives about 19%
            // opacity, while the 6-digit error colour is fully opaque.
            setBackgroundColor(Color.parseColor(color));
        }
    }
}
