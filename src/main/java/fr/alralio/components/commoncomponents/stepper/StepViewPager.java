/*
 * A ViewPager that ignores all touch, so pages change only when code sets the current item. It
 * accepts only a StepPagerAdapter and registers it as its own page change listener.
 */
package fr.alralio.components.commoncomponents.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class StepViewPager extends ViewPager {


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	public StepViewPager(@NonNull Context context) {
		super(context);
		init();
	}

	public StepViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Keeps up to 100 pages on each side of the current one alive, so step fragments are not
		// destroyed when moving between steps.
		setOffscreenPageLimit(100);
	}

	public String[] getStepTitles() {
		return getAdapter() != null ? getAdapter().getTitles() : null;
	}

	@Override
	public StepPagerAdapter getAdapter() {
		return (StepPagerAdapter) super.getAdapter();
	}

	public void setAdapter(StepPagerAdapter adapter) {
		addOnPageChangeListener(adapter);
		super.setAdapter(adapter);
		// Posted so the adapter also selects the page shown at start, which receives no page
		// change event.
		post(() -> adapter.onPageSelected(getCurrentItem()));
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (!(adapter instanceof StepPagerAdapter)) {
			throw new IllegalArgumentException("The adapter must be an instance of StepPagerAdapter");
		}
		setAdapter((StepPagerAdapter) adapter);
	}
}
