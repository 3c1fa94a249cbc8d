/*
 * Makes the pager take its first child's height when the parent allows an AT_MOST height. It
 * measures once normally, measures the first child again at the fixed pager width, then measures
 * itself with that child's height as an exact size. Other height modes pass straight through.
 */
package com.syterix.benavlibrarytest;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

		if (wrapHeight) { // Keep the current measured width
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int measuredWidth = this.getMeasuredWidth();
			int measuredHeight = this.getMeasuredHeight();

			int widthMeasureSpecExactly = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
			if (this.getChildCount() > 0) {
				// Height follows the first child
				View child = this.getChildAt(0);

				// The child may use up to the first-pass height; e.g. a 400 px limit with a 250 px
				// page yields a 250 px pager.
				child.measure(widthMeasureSpecExactly, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST));
				measuredHeight = child.getMeasuredHeight();
			}
			super.onMeasure(widthMeasureSpecExactly, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
