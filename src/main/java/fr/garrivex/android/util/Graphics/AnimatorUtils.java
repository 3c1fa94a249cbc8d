/*
 * Static helpers that pair a view property name with float keyframes through
 * PropertyValuesHolder.ofFloat, so the holders can drive rotation, translation or scale in an
 * ObjectAnimator.
 */
package fr.garrivex.android.util.Graphics;

import android.animation.PropertyValuesHolder;

public class AnimatorUtils
{
	public static final String ROTATION = "rotation";
	public static final String TRANSLATION_X = "translationX";
	public static final String TRANSLATION_Y = "translationY";
	public static final String SCALE_X = "scaleX";
	public static final String SCALE_Y = "scaleY";
	
	/**
	 * The private constructor stops the class being instantiated from outside.
	 */
	private AnimatorUtils(){}

	/**
	 * Values are keyframes in order; a single value makes the animator start from the property's
	 * current value.
	 */
	public static PropertyValuesHolder rotation(float... values)
	{
		return PropertyValuesHolder.ofFloat(ROTATION, values);
	}
	
	public static PropertyValuesHolder translationX(float... values)
	{
		return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
	}

	public static PropertyValuesHolder translationY(float... values)
	{
		return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
	}

	public static PropertyValuesHolder scaleX(float... values)
	{
		return PropertyValuesHolder.ofFloat(SCALE_X, values);
	}

	public static PropertyValuesHolder scaleY(float... values)
	{
		return PropertyValuesHolder.ofFloat(SCALE_Y, values);
	}
}
