/*
 * Shows map frames that native code renders into a shared direct buffer. The frames are copied
 * into an RGB565 bitmap and drawn, scaled up when rendering runs at half size. Touches are passed
 * to SDLActivity with coordinates divided by the same scale. Attachment, window visibility and
 * view-tree visibility are combined to tell native code when the view goes to the background or
 * comes back, and to restore a screen wake lock. The public map-control methods call native code
 * only once the service reports it has finished loading.
 */
package com.syterix.android.benav;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.syterix.android.navframework.Address;

import java.nio.ByteBuffer;

import org.libsdl.app.SDLActivity;

public class BeNavView extends View implements View.OnTouchListener {

	/**
	 * If either side is larger than this, both are halved; for example 1280x720 renders at 640x360
	 * with a scale of 2.
	 */
	private static final int DOWNSCALE_LIMIT = 1024;
	
	private PowerManager.WakeLock _wakeLock;
	private Bitmap _offscreenBitmap;
	private ByteBuffer _offscreenBuffer;
	/**
	 * Ratio of view pixels to render pixels: onDraw multiplies by it and onTouch divides by it.
	 */
	private float _scale;
	/**
	 * Set by onSizeChanged and cleared when the view stops being shown; getInstance returns it.
	 */
	private static BeNavView _instance;
	private boolean _attachedToWindow;
	private boolean _windowVisible;
	/**
	 * Last computed shown state, so setUpdates only acts when the state changes.
	 */
	private boolean _shown = false;

	public BeNavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BeNavView(Context context) {
		super(context);
		init();
	}

	// Setup
	private void init() {
		setOnTouchListener(this);

		_wakeLock = null;
		_offscreenBitmap = null;
		_offscreenBuffer = null;
		_scale = 1.0f;
		_attachedToWindow = false;
		_windowVisible = false;
		_shown = false;
	}
    private void clearLock() {
    	if (_wakeLock != null && _wakeLock.isHeld()){
			_wakeLock.release();
			_wakeLock = null;
		}    	
    }
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_attachedToWindow = true;
		setUpdates();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		_attachedToWindow = false;
		setUpdates();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		_windowVisible = (visibility == VISIBLE);
		setUpdates();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		setUpdates();
	}

	/**
	 * Walks up from this view through each parent that is a View. Any view that is not VISIBLE
	 * gives false, and reaching a parent that is not a View, such as the view root, gives true.
	 */
	private boolean isVisible() {
		View current = this;

		do {
			if (current.getVisibility() != VISIBLE) {
				return false;
			}

			ViewParent parent = current.getParent();

			if (!(parent instanceof View)) {
				return true;
			}
			current = (View) parent;
		} while (current != null);

		return false;
	}

	private void setUpdates() {
		// The view counts as shown only when it is attached, its window is visible and every view
		// up the chain is visible.
		boolean shown = _attachedToWindow && _windowVisible && isVisible();
		if (shown != _shown) {
			_shown = shown;
			
			if (_shown)
			{
				// _shown is already updated here, so if the service is missing or not started this
				// change is not acted on until the state changes again.
				if (BeNavService.getService() == null || !BeNavService.getService().started()){
					return;
				}
				// Resumes native rendering, then takes the wake lock again if the service recorded
				// that the screen was locked.
				backgroundEnd();
				
				if (BeNavService.getService().screenLocked())
				{
					screenLock();
				}
			}
			else
			{		
				if (BeNavService.getService() == null || !BeNavService.getService().started()){
					return;
				}
				
				// Pauses native rendering, releases the wake lock and clears the static instance.
				background();
				clearLock();
				_instance = null;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int scaledW = w;
		int scaledH = h;
		if (scaledW > DOWNSCALE_LIMIT || scaledH > DOWNSCALE_LIMIT)
		{
			scaledW /= 2;
			scaledH /= 2;
			_scale = 2.0f;
		}
		else
		{
			_scale = 1.0f;
		}
		
		// RGB565 pixel format
		SDLActivity.onNativeResize(scaledW, scaledH, -2062217214);
		// Guards the bitmap and buffer, which flipOffScreen and onDraw also use. flipOffScreen
		// calls postInvalidate, so it may run off the UI thread.
		synchronized (this) {
			if( _offscreenBitmap == null || _offscreenBitmap.getWidth() != w || _offscreenBitmap.getHeight() != scaledH )
			{
				_offscreenBitmap = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.RGB_565);
				// Two bytes per RGB565 pixel, so 640x360 needs 460800 bytes.
				_offscreenBuffer = ByteBuffer.allocateDirect(scaledW*scaledH*2);
				// Gives native code the buffer it renders into.
				setOffscreenBuffer(_offscreenBuffer, scaledW, scaledH);
			}
		}
		onResize();
		// The instance is published only after native code has been told the new size.
		_instance = this;
	}

	protected void flipOffScreen() {
		synchronized (this) {
			// copyPixelsFromBuffer reads from the buffer's current position, so the buffer is
			// rewound before each copy.
			_offscreenBuffer.rewind();
			_offscreenBitmap.copyPixelsFromBuffer(_offscreenBuffer);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			if (_scale != 1.0f)
			{
				// Draws the half-size bitmap enlarged so it fills the view.
				canvas.scale(_scale, _scale);
			}
			canvas.drawBitmap(_offscreenBitmap, 0, 0, null);
		}
	}

	/**
	 * Takes a bright-screen wake lock only once. It also records the lock in the service so
	 * setUpdates can take it again when the view is shown.
	 */
	private void screenLock() {
		if (_wakeLock == null) {
			_wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BeNavView");
			_wakeLock.acquire();
		}
		if (BeNavService.getService() != null && BeNavService.getService().started())
		{
			BeNavService.getService().setScreenLocked(true);
		}					
	}

	private void screenUnlock() {
		if (BeNavService.getService() != null && BeNavService.getService().started())
		{
			BeNavService.getService().setScreenLocked(false);
		}			
		clearLock();
	}
	
	/**
	 * Larger of the horizontal and vertical dpi.
	 */
	private float getPixelDensity() {
	   DisplayMetrics metrics = getResources().getDisplayMetrics();
	   return Math.max(metrics.xdpi, metrics.ydpi);
	}
	
	private native int onResize();
	private native void setOffscreenBuffer(ByteBuffer offscreenBuffer, int scaledW, int scaledH);
	private native void background();
	private native void backgroundEnd();
	
	//Map view controls
	private native boolean zoomIn();
	private native boolean zoomOut();
	private native boolean zoomToRoute();
	private native boolean zoomToDestination();
	private native boolean navigationMode();
	private native boolean browsingMode();
	private native boolean isNavigationMode();
	
	/**
	 * Null before the first size change and after the view is hidden.
	 */
	public static BeNavView getInstance(){
		return _instance;
	}
	
	private void pickContactAddress()  {

	}
	
	private void callNumber(String number)  {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		getContext().startActivity(callIntent);
	}
	
	protected boolean pickedAddress(Address address)  {
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
	    final int deviceId = event.getDeviceId();
	    final int pointerCount = event.getPointerCount();
	    int actionIndex = event.getActionIndex();
	    final int pointerId = event.getPointerId(actionIndex);
	    int action = event.getActionMasked();
	    float x = event.getX(actionIndex);
	    float y = event.getY(actionIndex);
	    float p = event.getPressure(actionIndex);
	    
		// Converts view coordinates to render coordinates, for example x 800 becomes 400 at a
		// scale of 2.
		if (_scale != 1.0f)
		{
		    x /= _scale;
		    y /= _scale;
		}
	    
	    SDLActivity.TouchEvent touchEvent = new SDLActivity.TouchEvent(deviceId, action); 
	    // Non-move events, or a move with one pointer, send only the action pointer. A move with
	    // several pointers sends all of them, because one move event can update any of them.
	    if ((action != MotionEvent.ACTION_MOVE) || (pointerCount <= 1)) {
		    touchEvent.addPointer(pointerId, p, x, y);
	    } else {
		    for (int i = 0; i < pointerCount; i++) {
		        final int pId = event.getPointerId(i);
		        x = event.getX(i);
		        y = event.getY(i);
			    if (_scale != 1.0f)
			    {
			    	x /= _scale;
			    	y /= _scale;
			    }
		        p = event.getPressure(i);
		        touchEvent.addPointer(pId, p, x, y);
		    }
	    }
   
	    // If SDL does not consume the touch, it is reported as not handled.
	    if(!SDLActivity.onTouch(v, touchEvent)){
	    	return false;
	    }
	    
	    // On the last finger lifting inside the visible area, performClick lets click listeners
	    // run. The raw view coordinates are used because the rect is in view space.
	    if (action == MotionEvent.ACTION_UP && pointerCount == 1)
	    {
	    	Rect rect = new Rect();
	    	getLocalVisibleRect(rect);
	    	if (rect.contains((int)event.getX(), (int)event.getY()))
	    	{
		    	performClick();
	    	}
	    }
	    return true;
	}

	/**
	 * This and the following map controls return false without calling native code until the
	 * service has finished loading.
	 */
	public boolean mapZoomIn() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return zoomIn();
		}
		return false;
	}

	public boolean mapZoomOut() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){	
			return zoomOut();
		}
		return false;
	}

	public boolean mapZoomToRoute() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return zoomToRoute();
		}
		return false;
	}
	
	public boolean mapZoomToDestination() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return zoomToDestination();
		}
		return false;
	}
	
	public boolean switchNavigationMode() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return navigationMode();
		}
		return false;
	}
	
	public boolean switchBrowsingMode() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return browsingMode();
		}
		return false;
	}
	
	public boolean isInNavigationMode() {
		if (BeNavService.getService() != null && BeNavService.getService().doneLoading()){
			return isNavigationMode();
		}
		return false;
	}
}
