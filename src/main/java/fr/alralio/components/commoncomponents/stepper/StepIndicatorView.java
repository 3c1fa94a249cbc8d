/*
 * Draws a horizontal row of step labels joined by separators, which the user cannot touch, and
 * keeps it in step with a StepViewPager. bindPager builds one label per title from the pager's
 * adapter and one separator between each pair. It tags each child by position so it can be found
 * again, then follows page changes to activate the current label and scroll to it. In progressive
 * mode every child starts hidden, and labels are shown only up to the selected step.
 */
package fr.alralio.components.commoncomponents.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import fr.alralio.components.commoncomponents.R;

public class StepIndicatorView extends HorizontalScrollView {

	/**
	 * Labels and separators alternate here; for three titles the children are step_0, sep_0_1,
	 * step_1, sep_1_2, step_2.
	 */
	private LinearLayout container;

	/**
	 * -1 means no step has been selected yet, so there is no previous label to deactivate.
	 */
	private int selectedPosition = -1;

	public StepIndicatorView(Context context) {
		super(context);
		init();
	}

	public StepIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Returning true here, together with the consuming touch listener set in init, keeps taps and
	 * drags from scrolling the row; only setSelectedPosition moves it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		setEnabled(false);
		setHorizontalFadingEdgeEnabled(true);
		setFadingEdgeLength((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
														 8,
														 getResources().getDisplayMetrics()));

		// The 72dp trailing padding leaves empty space after the last label inside the scroll
		// range.
		setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()), 0);

		setOnTouchListener((v, event) -> true);
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		addView(container);
	}

	/**
	 * Titles are read once, so the pager must already have its adapter; without one getStepTitles
	 * returns null and nothing is built. Each call appends children without removing earlier ones.
	 */
	public void bindPager(StepViewPager pager, boolean progressive) {
		String[] titles = pager.getStepTitles();
		if (titles == null) return;
		for (int i = 0; i < titles.length; i++) {
			int visibility = progressive ? View.GONE : View.VISIBLE;
			View stepView = createStepViewInternal(titles[i], i);
			stepView.setVisibility(visibility);
			container.addView(stepView);
			if (i < titles.length - 1) {
				View stepSeparator = createStepSeparatorInternal(i, i + 1);
				stepSeparator.setVisibility(visibility);
				container.addView(stepSeparator);
			}
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setSelectedPosition(position, progressive);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (titles.length > 0) {
			setSelectedPosition(0, progressive);
		}
	}

	/**
	 * Example in progressive mode with three steps, selecting 1: step_1 and sep_0_1 become visible
	 * while sep_1_2 and step_2 are hidden, so going back to an earlier page hides the labels after
	 * it again.
	 */
	private void setSelectedPosition(int position, boolean progressive) {
		View step = getStepView(position);
		step.setActivated(true);

		if (selectedPosition >= 0) {
			View lastStep = getStepView(selectedPosition);
			if (lastStep != null) {
				lastStep.setActivated(false);
			}
		}

		if (progressive) {
			step.setVisibility(View.VISIBLE);
			// For position 0 the tag is sep_-1_0, which matches no view, hence the null check.
			View sep = getSeparatorView(position - 1, position);
			if (sep != null) {
				sep.setVisibility(View.VISIBLE);
			}
			int index = container.indexOfChild(step);
			if (index < 0) {
				return;
			}
			for (int i = index + 1; i < container.getChildCount(); i++) {
				container.getChildAt(i).setVisibility(View.GONE);
			}
		}

		selectedPosition = position;
		// Posted so the scroll runs after the visibility changes are laid out and getRight is
		// current; the scroll offset is clamped to the scrollable range.
		step.post(() -> smoothScrollTo(step.getRight(), 0));
	}

	private View getSeparatorView(int startPosition, int endPosition) {
		return findViewWithTag(getSeparatorTagFor(startPosition, endPosition));
	}

	private View getStepView(int step) {
		return findViewWithTag(getTagFor(step));
	}

	private View createStepSeparatorInternal(int start, int end) {
		View sep = createStepSeparator(start, end);
		sep.setTag(getSeparatorTagFor(start, end));
		return sep;
	}

	private View createStepSeparator(int start, int end) {
		return LayoutInflater.from(getContext()).inflate(R.layout.step_separator_view, container, false);
	}

	private View createStepViewInternal(String title, int position) {
		View stepView = createStepView(title, position);
		stepView.setTag(getTagFor(position));
		return stepView;
	}

	private View createStepView(String title, int position) {
		TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.step_item_view, container, false);
		view.setText(title);
		return view;
	}

	private Object getTagFor(int position) {
		return "step_" + position;
	}

	private Object getSeparatorTagFor(int start, int end) {
		return "sep_" + start + "_" + end;
	}

}
