/*
 * Builds, for each animation fraction, a color matrix that brings a dark, gray, transparent image
 * up to full color and opacity. Every call to evaluate rewrites one reused array and the single
 * ColorMatrix that getColorMatrix returns.
 */
package fr.garrivex.android.util.Graphics;

import android.animation.TypeEvaluator;
import android.graphics.ColorMatrix;

/**
 * Evaluates a {@link ColorMatrix} that fades in the alpha and the saturation of an object
 * while the animation runs.
 */
public class AlphaSatColorMatrixEvaluator implements TypeEvaluator
{
	float[] elements = new float[20];
	private ColorMatrix colorMatrix = new ColorMatrix();

	public ColorMatrix getColorMatrix()
	{
		return	colorMatrix;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue)
	{
		// Alpha offset reaches 255 at fraction 2/3: fraction 0.5 gives min(1.5, 2) / 2 * 255 =
		// 191.25, rounded to 191.
		float	alpha = fraction * 3;
		alpha = Math.min(alpha, 2);
		alpha = alpha / 2;
		alpha = alpha * 255;
		alpha = Math.round(alpha);

		float	r, g, b;
		
		float	sat = fraction * 3;
		sat = Math.min(sat, 2.5f);
		float	sature = (float)Math.round((1.0f - sat/2.5f) * 100);

		elements[19] = alpha;
		elements[14] = 
		elements[9] = 
		elements[4] = -sature;

		// Gray weights shrink as fraction grows, and the diagonal gains fraction. At fraction 1
		// the weights are 0 and the diagonal is 1.
		r = (1 - Math.max(0.2f, fraction)) * 0.213f;
		g = (1 - Math.max(0.2f, fraction)) * 0.715f;
		b = (1 - Math.max(0.2f, fraction)) * 0.072f;
		elements[0] = r + fraction;
		elements[1] = g;
		elements[2] = b;
		elements[5] = r;
		elements[6] = g + fraction;
		elements[7] = b;
		elements[10] = r;
		elements[11] = g;
		elements[12] = b + fraction;

		colorMatrix.set(elements);

		return colorMatrix;
	}
}
