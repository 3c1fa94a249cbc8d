package fr.garrivex.android.util.Graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * This class is a simple {@link ScrollView}, the main function of this class is to provide a "locked"
 * scroll view object.<br>
 * By default it's start with the scroll enable from the constructor.
 *
 */
public class LockableScrollView extends ScrollView
{
	// true means scrolling is enabled
	private boolean mScrollable = true;

	public LockableScrollView(Context context)
	{
		super(context);
	}

	public LockableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LockableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/*
	 * PUBLIC
	 */

	/**
	 * Use to enable scrolling, scroll is enabled by default.
	 * @param enable true to enable scrolling, false to lock it
	 */
	public void setScrollingEnabled(boolean enable)
	{
		// The change takes effect at the next ACTION_DOWN. A gesture this view already accepted
		// keeps reaching super.onTouchEvent.
		mScrollable = enable;
	}

	/**
	 * @return true if this view is scrollable, false otherwise
	 */
	public boolean isScrollable()
	{
		return mScrollable;
	}

	/*
	 * OVERRIDE
	 */

	/**
	 * Override the default behaviour which is
	 * <blockquote>
	 * Provide standard {@link ScrollView}-like behavior.
	 * </blockquote>
	 */
	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		switch ( ev.getAction() )
		{
		// Only ACTION_DOWN is gated. Returning false there means this view gets no further events
		// of that gesture.
		case MotionEvent.ACTION_DOWN:
			// if we can scroll pass the event to the superclass
			if ( mScrollable )
				return super.onTouchEvent(ev);
			// only continue to handle the touch event if scrolling enabled
			return mScrollable; 
		default:
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * Override the default behaviour which is
	 * <blockquote>
	 * Reference to ScrollView.onInterceptTouchEvent()
	 * </blockquote>
	 */
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		// just stop the events.
		if ( !mScrollable )
			return false;
		// While locked, refusing to intercept leaves touches to the children.
		return super.onInterceptTouchEvent(ev);
	}
}
