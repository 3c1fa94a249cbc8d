package fr.garrivex.android.util.Graphics;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An arc of the given colour and stroke width turning round the centre of its bounds, one turn a
 * second, while it is started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final float mStrokeWidth;
    private final ValueAnimator mRotation = ValueAnimator.ofFloat(0f, 360f);
    private float mAngle;

    public CircularProgressDrawable(int color, float strokeWidth) {
        mStrokeWidth = strokeWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setDuration(1000);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = mStrokeWidth / 2f + 0.5f;
        mArcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(mArcBounds, mAngle, SWEEP_ANGLE, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!mRotation.isRunning()) mRotation.start();
    }

    @Override
    public void stop() {
        mRotation.cancel();
    }

    @Override
    public boolean isRunning() {
        return mRotation.isRunning();
    }
}
