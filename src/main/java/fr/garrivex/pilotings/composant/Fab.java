/*
 * Floating button that animates its own show and hide with 200 ms scale animations using a shared
 * interpolator resource, for use as an AnimatedFab. show moves the button to the given translation
 * and, only if it was not visible, grows it from zero around its pivot shifted by that
 * translation. hide shrinks it around its current translated pivot when visible and then marks it
 * INVISIBLE. In both paths visibility is set after the animation starts, so repeated calls animate
 * only when the state changes.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;

import fr.garrivex.pilotings.R;

/**
 * Simple FAB wrapper implementing AnimatedFab with scale show/hide animations.
 */
public class Fab extends FloatingActionButton implements AnimatedFab {

    private static final int FAB_ANIM_DURATION = 200; // Fab animation show/hide duration

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show() {
        // The plain show moves the translation back to 0, 0.
        show(0, 0);
    }

    @Override
    public void show(float translationX, float translationY) {
        setTranslation(translationX, translationY);

        if (getVisibility() != View.VISIBLE) {
            float fromDiameter = 0f;
            float toDiameter = 1f;

            float pivotX = getPivotX() + translationX;
            float pivotY = getPivotY() + translationY;

            ScaleAnimation expand;
            // If either shifted pivot coordinate is zero, scaling uses the view's own centre
            // instead of absolute coordinates; for example, a pivot of (0, 40) scales from the
            // centre.
            if (pivotX == 0 || pivotY == 0) {
                expand = new ScaleAnimation(fromDiameter, toDiameter, fromDiameter, toDiameter,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                expand = new ScaleAnimation(fromDiameter, toDiameter, fromDiameter, toDiameter,
                        pivotX, pivotY);
            }

            expand.setDuration(FAB_ANIM_DURATION);
            expand.setInterpolator(getInterpolator());

            startAnimation(expand);
        }

        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        float toDiameter = 0f;

        if (getVisibility() == View.VISIBLE) {
            float fromDiameter = 1f;
            float pivotX = getPivotX() + getTranslationX();
            float pivotY = getPivotY() + getTranslationY();

            ScaleAnimation shrink = new ScaleAnimation(fromDiameter, toDiameter, fromDiameter, toDiameter,
                    pivotX, pivotY);
            shrink.setDuration(FAB_ANIM_DURATION);
            shrink.setInterpolator(getInterpolator());

            startAnimation(shrink);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        setVisibility(View.INVISIBLE);
    }

    private void setTranslation(float translationX, float translationY) {
        // Translation uses a property animator, separate from the scale Animation, so both run
        // together over the same duration.
        animate().setInterpolator(getInterpolator())
                .setDuration(FAB_ANIM_DURATION)
                .translationX(translationX)
                .translationY(translationY);
    }

    /**
     * Gets the custom interpolator used for FAB animation.
     */
    private Interpolator getInterpolator() {
        // Loaded again on each call.
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }

}
