/*
 * Hosts a panel whose first child is a fixed-width content view and whose second is a narrow tab
 * that stays visible; tapping the tab slides the content in or out. Any child added from outside
 * is redirected into an inner horizontal container, so children declared in XML land there in
 * order. Hiding pushes the content left by a negative margin equal to its width, and showing
 * resets that margin to zero, with layout changes animated by ChangeBounds. show(int) also
 * schedules an automatic hide.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import fr.garrivex.pilotings.R;

public class MiniSlidingPanel extends LinearLayout {

	/**
	 * Widths in pixels from attributes 0 and 1, defaulting to 250dp and 50dp; the single-argument
	 * constructor skips resolving them, so they stay -1.
	 */
	private int contentWidth = -1;
	private int emergedWidth = -1;

	private boolean isVisible = false;

	private LinearLayout container;
	private View contentContainer;
	private View emergedContainer;

	/**
	 * Held as one Runnable so the same instance can be removed from the handler when hiding or
	 * rescheduling.
	 */
	private Runnable hideAction = this::hide;


	public MiniSlidingPanel(Context context) {
		super(context);
		init();
	}

	public MiniSlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		resolveAttrs(attrs, 0);
		init();
	}

	public MiniSlidingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		resolveAttrs(attrs, defStyleAttr);
		init();
	}

	private void resolveAttrs(AttributeSet attrs, int defStyleAttr) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MiniSlidingPanel, defStyleAttr, 0);
		contentWidth = (int) a.getDimension(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
		emergedWidth = (int) a.getDimension(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
		a.recycle();
	}

	private void init() {
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		setPadding(0, padding, padding, padding);
		setClipToPadding(false);

		container = new LinearLayout(getContext());
		container.setOrientation(HORIZONTAL);
		container.setBackgroundResource(R.drawable.in_app_cabin_sliding_panel_bg);
		float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			container.setElevation(elevation);
			container.setTranslationZ(elevation);
		}
		addView(container);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// init adds the container itself through this method, so it must go to the real parent;
		// every other child goes inside the container.
		if (!child.equals(container)) {
			container.addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	/**
	 * On récupère les vues de la même manière qu'avec les include,
	 * la mise en place des tailles est faites ici car elles nécessitent l'existence
	 * des vues.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are picked by position: index 0 is the sliding content and index 1 the tab; a
		// missing one throws.
		contentContainer = container.getChildAt(0);
		emergedContainer = container.getChildAt(1);
		if(contentContainer == null){
			throw new RuntimeException("MiniSlidingPanel must have a content container");
		}
		if(emergedContainer == null){
			throw new RuntimeException("MiniSlidingPanel must have an emerged container");
		}
		LayoutParams contentContainerParams = (LayoutParams) contentContainer.getLayoutParams();
		contentContainerParams.width = contentWidth;
		contentContainer.setLayoutParams(contentContainerParams);
		// Starts collapsed; the content width must already be set here because hide uses it for
		// the negative margin.
		hide();

		emergedContainer.getLayoutParams().width = emergedWidth;
		emergedContainer.setOnClickListener(v -> toggle());
	}

	private void toggle() {
		if (isVisible) {
			hide();
		} else {
			show();
		}
	}


	public void show() {
		// When already open, this returns early without starting a transition.
		if (isVisible) {
			return;
		}
		((LayoutParams) contentContainer.getLayoutParams()).leftMargin = 0;
		isVisible = true;
		contentContainer.requestLayout();

		ChangeBounds transition = new ChangeBounds();
		transition.setDuration(200);
		// The new margin is only requested, not yet laid out, so ChangeBounds captures the old
		// bounds now and animates to the new ones over 200 ms.
		TransitionManager.beginDelayedTransition((ViewGroup) this, transition);
	}

	public void hide() {
		if (getHandler() != null) {
			getHandler().removeCallbacks(hideAction);
		}
		// We need to lock its size to prevent jumps during the transition
		if(getLayoutParams() != null) {
			// The panel's own width is fixed at the container's current measured width while the
			// content slides away.
			getLayoutParams().width = container.getMeasuredWidth();
			requestLayout();
		}

		((LayoutParams) contentContainer.getLayoutParams()).leftMargin = -contentWidth;
		isVisible = false;
		contentContainer.requestLayout();

		Transition transition = new ChangeBounds();
		transition.addListener(new Transition.TransitionListener() {
			@Override
			public void onTransitionStart(Transition transition) {

			}

			@Override
			public void onTransitionEnd(Transition transition) {
				// We set back to wrap content to prevent blocking touches out of the margin made by the op
				if(getLayoutParams() != null) {
					getLayoutParams().width = LayoutParams.WRAP_CONTENT;
					requestLayout();
				}
			}

			@Override
			public void onTransitionCancel(Transition transition) {

			}

			@Override
			public void onTransitionPause(Transition transition) {

			}

			@Override
			public void onTransitionResume(Transition transition) {

			}
		});
		// Unlike show, this transition is scoped to the container rather than the whole panel.
		TransitionManager.beginDelayedTransition(container, transition);
	}

	public boolean isOpen() {
		return isVisible;
	}

	/**
	 * Each call cancels any pending auto-hide and starts a new delay of millis, even when the
	 * panel is already open; a manual hide also cancels it.
	 */
	public void show(int millis) {
		if (getHandler() != null) {
			getHandler().removeCallbacks(hideAction);
		}
		postDelayed(hideAction, millis);
		show();
	}
}
