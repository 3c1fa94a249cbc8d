package fr.garrivex.android.util.Graphics;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * This class provides some animations such as zoom in/out, translate ...
 */
public class AnimationCreator
{
	/**
	 * @return a {@link TranslateAnimation} object.
	 */
	public static TranslateAnimation createTransalteAnimation( float fromXValue, float toXValue, float fromYValue, float toYValue )
	{
		// All four values are fractions of the view's own size, so -1 on X means one full width to
		// the left.
		return new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue,
				Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue
				);
	}

	/**
	 * @return a {@link ScaleAnimation} object.
	 */
	private static ScaleAnimation createScaleAnimation( float fromX, float toX, float fromY, float toY, float pivotX, float pivotY )
	{
		// The scale factors are absolute, and the pivots are fractions of the view's own size, so
		// 0.5 is the center.
		return new ScaleAnimation(
				fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
	}

	/**
	 * @return a {@link AlphaAnimation} object
	 */
	private static AlphaAnimation getAlphaAnimation( float fromAlpha, float toAlpha )
	{
		return new AlphaAnimation(fromAlpha,toAlpha);
	}
	
	/**
	 * Get a {@link LayoutAnimationController} object for get the "left to right animation"<br>
	 * It is used for a {@link AdapterView}
	 *
	 * @param duration the duration for the animation
	 * @return a {@link LayoutAnimationController} object
	 */
	public static LayoutAnimationController getLstLeftToRightInAnimation(int duration)
	{
		AnimationSet leftToRightInAnimation = getLeftToRightInAnimation(duration);
		// A delay of 0.25 starts each child a quarter of the animation duration after the previous
		// one.
		return new LayoutAnimationController(leftToRightInAnimation, 0.25f);
	}

	/**
	 * Get a {@link AnimationSet} for get the "left to right animation".<br>
	 * During the animation, the alpha is used.
	 *
	 * @param duration the duration for the animation
	 * @return a {@link AnimationSet} object
	 */
	public static AnimationSet getLeftToRightInAnimation(int duration)
	{
		// Passing true makes the children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(0.0f,1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// The view starts one full width to the left and ends in its own place.
		Animation translate = createTransalteAnimation(-1.0f, 0.0f, 0.0f, 0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return set;
	}
	
	/**
	 * Get a {@link AnimationSet} for get the "right to left animation".<br>
	 * During the animation, the alpha is used.
	 *
	 * @param duration the duration for the animation
	 * @return a {@link AnimationSet} object
	 */
	public static AnimationSet getRightToLeftInAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(0.0f,1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// The view starts one full width to the right and ends in its own place.
		Animation translate = createTransalteAnimation(1.0f,0.0f,0.0f,0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return set;
	}
	
	/**
	 * Get a {@link AnimationSet} for get the "down to up animation".<br>
	 * During the animation, the alpha is used.
	 *
	 * @param duration the duration for the animation
	 * @return a {@link AnimationSet} object
	 */
	public static AnimationSet getBottomToTopInAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(0.0f,1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// The view starts one full height below and ends in its own place.
		Animation translate = createTransalteAnimation(0.0f, 0.0f, +1.0f, 0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return set;
	}
	
	/**
	 * Get a {@link AnimationSet} for get the "top to bottom animation".<br>
	 * During the animation, the alpha is used.
	 *
	 * @param duration the duration for the animation
	 * @return a {@link AnimationSet} object
	 */
	public static AnimationSet getTopToBottomInAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(0.0f,1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// The view starts one full height above and ends in its own place.
		Animation translate = createTransalteAnimation(0.0f, 0.0f, -1.0f, 0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return set;
	}

	/**
	 * Get a {@link AnimationSet} for get an animation like "left to right animation".<br>
	 * During the animation the horizontal zoom is used.
	 *
	 * @param duration the duration for the animation
	 * @return a {@link AnimationSet} object
	 */
	public static AnimationSet getLeftToRightInAnimation(int duration, float finalPercent)
	{
		AnimationSet set = new AnimationSet(true);
		// Fill after keeps the final scale applied once the animation ends, instead of snapping
		// back to full width.
		set.setFillAfter(true);
		set.setFillEnabled(true);

		// finalPercent is a percentage, so 50 gives a final X scale of 0.5. The pivot is at the
		// left edge so the view grows rightward, and the height stays unchanged.
		Animation grow = createScaleAnimation(
				0.0f, finalPercent/100.0f, 1.0f, 1.0f,
				0.0f, 0.0f
				);
		grow.setDuration(duration);
		set.addAnimation(grow);

		return set;
	}

	/**
	 * Get a {@link LayoutAnimationController} object to set the "left to right animation"<br>
	 * It is used while the out transition for a {@link AdapterView}
	 *
	 * @param duration the duration for the animation
	 * @return a {@link LayoutAnimationController} object
	 */
	public static LayoutAnimationController getLstLeftToRightOutAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(1.0f,0.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// The view moves from its own place to one full width to the right.
		Animation translate = createTransalteAnimation(0.0f, 1.0f, 0.0f, 0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return new LayoutAnimationController(set, 0.25f);
	}
	
	/**
	 * Get a {@link LayoutAnimationController} object to set the "top to bottom Animation".<br>
	 * It is used for a {@link AdapterView}
	 *
	 * @param duration the duration for the animation
	 * @return a {@link LayoutAnimationController} object
	 */
	public static LayoutAnimationController getLstUpToBottomAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = getAlphaAnimation(0.0f,1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// This uses the same motion as getTopToBottomInAnimation, staggered by 0.25 per child.
		Animation translate = createTransalteAnimation(0.0f, 0.0f, -1.0f, 0.0f);
		translate.setDuration(duration);
		set.addAnimation(translate);
		return new LayoutAnimationController(set, 0.25f);
	}
	
	/**
	 * Get a {@link Animation} object for get the "zoom in animation".
	 *
	 * @param duration the duration for the animation
	 * @param pivotX the x coordinate for the during the zoom center (float between 0 and 1).
	 * @param pivotY the y coordinate for the during the zoom center (float between 0 and 1).
	 * @return a {@link Animation} object
	 * @see {@link ScaleAnimation}
	 */
	public static Animation getGrowUpAnimation(int duration, float pivotX, float pivotY)
	{
		// The view grows from zero size to full size around the pivot.
		Animation grow = createScaleAnimation(
				0.0f, 1.0f, 0.0f, 1.0f,
				pivotX, pivotY
				);
		grow.setDuration(duration);
		return grow;
	}
	
	/**
	 * Get a {@link Animation} object for get the "zoom out animation".
	 *
	 * @param duration the duration for the animation
	 * @param pivotX the x coordinate for the during the zoom center (float between 0 and 1).
	 * @param pivotY the y coordinate for the during the zoom center (float between 0 and 1).
	 * @return a {@link Animation} object
	 * @see {@link ScaleAnimation}
	 */
	public static Animation getGrowDownAnimation(int duration, float pivotX, float pivotY)
	{
		// This is the reverse of getGrowUpAnimation: the view shrinks from full size to nothing
		// around the pivot.
		Animation grow = createScaleAnimation(
				1.0f, 0.0f, 1.0f, 0.0f,
				pivotX, pivotY
				);
		grow.setDuration(duration);
		return grow;
	}
	
	/**
	 * Get a {@link LayoutAnimationController} object for get the "zoom in animation".<br>
	 *
	 * @param duration the duration for the animation
	 * @return a {@link LayoutAnimationController} object
	 */
	public static LayoutAnimationController getGrowUpLayoutAnimation(int duration)
	{
		AnimationSet set = new AnimationSet(true);
		// The pivot is the center of each child.
		set.addAnimation(getGrowUpAnimation(duration, 0.5f, 0.5f));
		return new LayoutAnimationController(set, 0.25f);
	}
}
