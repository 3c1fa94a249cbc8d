/*
 * Splits touches between a map and the LockableScrollView around it. A press made while the scroll
 * view is near the end of its content locks scrolling so the map gets the gesture, and lifting the
 * finger unlocks it. Until setScrollView is called, touches pass through unchanged.
 */
package fr.garrivex.pilotings.fragment.gdm.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import fr.garrivex.android.util.Graphics.LockableScrollView;

public class MapContainer extends FrameLayout {

	private LockableScrollView scrollView;

	public MapContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapContainer(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ( scrollView == null ) {
			return super.onInterceptTouchEvent(ev);
		}

		// Handle MapView's touch events.
		final int childHeight = scrollView.getChildAt(0).getMeasuredHeight();
		final int scrollViewHeight = scrollView.getMeasuredHeight();
		int distanceToBottom = 0;
		// This is the scroll left in pixels. For example, content 1200, viewport 800 and scrollY
		// 370 give 30, which is below the 50 threshold, so a press locks scrolling.
		distanceToBottom = childHeight - scrollViewHeight - scrollView.getScrollY();
		final int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (distanceToBottom < 50)
					scrollView.setScrollingEnabled(false);
				break;

			case MotionEvent.ACTION_UP:
				// Allow ScrollView to intercept touch events once again.
				scrollView.setScrollingEnabled(true);
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setScrollView(LockableScrollView scrollView) {
		this.scrollView = scrollView;
		// Any touch on the scroll view itself turns scrolling back on. Returning false leaves its
		// normal touch handling in place.
		this.scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MapContainer.this.scrollView.setScrollingEnabled(true);
				return false;
			}
		});
	}
}
