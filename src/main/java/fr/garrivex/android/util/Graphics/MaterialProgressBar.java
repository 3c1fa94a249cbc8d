/*
 * Shows a spinning CircularProgressDrawable as a view. The constructor builds the drawable from
 * styled attributes or from defaults, and onSizeChanged stretches it over the view. Draw paints it
 * on top of the view's own content, and visibility changes start or stop it. The drawable's
 * callback is this view, and verifyDrawable accepts it so that its invalidations redraw the view.
 */
package fr.garrivex.android.util.Graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import fr.garrivex.libdroid_utils.R;

public class MaterialProgressBar extends View
{
	private CircularProgressDrawable mDrawable;

	public MaterialProgressBar(Context context)
	{
		this(context, null);
	}

	public MaterialProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialProgressBar, defStyleAttr, 0);

			final int color = a.getColor(R.styleable.MaterialProgressBar_mstrokeColor, Color.parseColor("#C60C11"));
			// Stroke width is read as a plain integer number of dp, defaulting to 7, and is
			// converted to pixels below; 7 dp at density 2 gives 14 px.
			final int strokeWidth = a.getInt(R.styleable.MaterialProgressBar_mstrokeWidth, 7);

			final float strokeWidthInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
					getResources().getDisplayMetrics());
			mDrawable = new CircularProgressDrawable(color, strokeWidthInPixels);
			mDrawable.setCallback(this);

			if (getVisibility() == VISIBLE)
			{
				mDrawable.start();
			}

			// The TypedArray is recycled only after every value has been read from it.
			a.recycle();
		}
		else
		{
			// no attributes: default color and stroke width
			mDrawable = new CircularProgressDrawable(Color.parseColor("#C60C11"), 8);
			mDrawable.setCallback(this);

			if (getVisibility() == VISIBLE)
			{
				mDrawable.start();
			}
		}

	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		mDrawable.draw(canvas);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		if (mDrawable != null)
		{
			if (visibility == VISIBLE)
			{
				mDrawable.start();

			}
			else
			{
				mDrawable.stop();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds cover the whole view from its top-left corner, with padding ignored.
		mDrawable.setBounds(0, 0, w, h);
	}

	@Override
	protected boolean verifyDrawable(Drawable who)
	{
		return (who == mDrawable) || super.verifyDrawable(who);
	}
}
