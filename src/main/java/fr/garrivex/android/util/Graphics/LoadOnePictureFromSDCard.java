package fr.garrivex.android.util.Graphics;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

/**
 * This class represents an asynchronous action in order to get the data of a picture
 * from a SD card. Then we display the image into an {@link ImageView}.
 *
 */
public class LoadOnePictureFromSDCard extends AsyncTask<String, Void, Void>
{
	public static final int MODE_THUMBNAIL = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_SCALED = 2;

	BitmapDrawable	drawable = null;
	ImageView	mIV = null;
	int mMode = MODE_THUMBNAIL;
	Logger		LOG = LoggerFactory.getLogger(LoadOnePictureFromSDCard.class);
	Context mContext;

	/**
	 * Constructor for an asynchronous job that consists in "get data of one picture and display
	 * the image into a {@link ImageView}".
	 *
	 * @param context the current {@link Context}
	 * @param iv the {@link ImageView} in which we are going to display the picture
	 * @param mode is one of the <code>static final int</code> such as MODE_THUMBNAIL, MODE_NORMAL, MODE_SCALED
	 */
	public LoadOnePictureFromSDCard(Context context, ImageView iv, int mode)
	{
		mIV = iv;
		mContext = context;
		mMode = mode;
	}

	/**
	 * Asynchronous job involved.<br>
	 * Here we retrieve the image and create a {@link BitmapDrawable}.<br>
	 * Depending on the mode, the picture is loaded as a thumbnail, as is, or scaled by the screen density.
	 *
	 * @param uris the URI of the picture on the SD card
	 */
	@Override
	protected Void doInBackground( String... uris )
	{
		// Exceptions are only logged, and drawable keeps whatever value it had when the exception
		// was thrown.
		try
		{
			// Any mode other than the three constants leaves drawable null, so onPostExecute does
			// nothing.
			if ( mMode == MODE_THUMBNAIL )
				drawable = GraphicTools.getThumbnail( mContext, uris[0] );
				else
			if ( mMode == MODE_NORMAL )
				drawable = GraphicTools.getDrawable( mContext, uris[0] );
				else
			if ( mMode == MODE_SCALED )
				drawable = GraphicTools.getScaledDrawable( mContext, uris[0] );
		}
		catch (Exception e)
		{
			LOG.error("Error in doInBackground of LoadOnePictureFromSDCard, uri = " +uris[0] + " : " + e.getMessage() );
		}
		return null;
	}

	/**
	 * Set the {@link BitmapDrawable} into the {@link ImageView} and animate its color filter.
	 * Nothing is done if no {@link BitmapDrawable} was loaded.
	 *
	 * @param result not used
	 */
	@Override
	protected void onPostExecute( Void result )
	{
		// This runs on the UI thread, after doInBackground has assigned drawable.
		if ( drawable != null )
		{
			mIV.setImageDrawable( drawable );
			
			AlphaSatColorMatrixEvaluator satEvaluator = new AlphaSatColorMatrixEvaluator();
			final ColorMatrixColorFilter filter = new ColorMatrixColorFilter( satEvaluator.getColorMatrix() );
			drawable.setColorFilter( filter );
			// Each frame, the animator passes the evaluator's shared matrix to the filter's
			// "colorMatrix" setter. Only the fraction matters, because the evaluator ignores start
			// and end values.
			ObjectAnimator animator = ObjectAnimator.ofObject(
					filter, "colorMatrix", satEvaluator, satEvaluator.getColorMatrix()
					);
			animator.addUpdateListener(
					new ValueAnimator.AnimatorUpdateListener(){
						@Override
						public void onAnimationUpdate(ValueAnimator animation)
						{
							// Setting the filter again on every update makes the drawable pick up
							// the changed matrix and redraw.
							drawable.setColorFilter( filter );
						}
					}
				);
			// Alpha is full from fraction 2/3 and the saturation offset reaches 0 at 5/6. The
			// default interpolator maps time to fraction non-linearly.
			animator.setDuration( 5000 );
			animator.start();
		}
	}
}
