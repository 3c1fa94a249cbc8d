package com.syterix.benavlibrarytest;

import android.graphics.Bitmap;

/**
 * List of Navigation Listener.
 * 
 */
public interface OnNavigationInfoListener {
	/**
	 * Update of new bitmap manoeuvre.
	 * 
	 * @param previewBitmap
	 *            {@link Bitmap} contains manoeuvre symbol display on navigation panel
	 */
	public void onNewManeuverListener(Bitmap previewBitmap);

	/**
	 * Called when the user clicks on the map.
	 */

	public void onClickOnMapDetected(boolean timeElapsed);
}
