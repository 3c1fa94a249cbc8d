package fr.garrivex.android.util.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * This class gives you some static methods in order to manage pictures from a SD card and some other functionalities.
 * It can be used in order to quickly display a picture into an {@link ImageView} for example.
 *
 */
public class GraphicTools
{
	/**
	 * This methods creates a {@link Bitmap} from the specified picture.<br>
	 * The picture is scaled by the density of the screen device.
	 *
	 * @param context the current {@link Context}
	 * @param uri the URI of the picture into the device
	 * @return a {@link BitmapDrawable} scaled by the screen density<br>
	 * {@code null} if the file doesn't exist.
	 */
	public static BitmapDrawable getScaledDrawable(Context context, String uri)
	{
		BitmapDrawable bd = null;
		File f = new File(uri);
		if (f.exists())
		{
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			if (bitmap == null)
			{
				return null;
			}
			float density = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 101 px at
			// density 1.5 gives 151.5 + 0.5, which is 152.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth() * density + 0.5f), (int)((float)bitmap.getHeight() * density + 0.5f), true);
			bd = new BitmapDrawable(context.getResources(), scaledBitmap);
		}

		return bd;
	}

	/**
	 * This methods creates a thumbnail {@link Bitmap} from the specified picture.<br>
	 *
	 * @param context the current {@link Context}
	 * @param uri the URI of the picture into the device
	 * @return a {@link BitmapDrawable} downsampled by a factor of 4
	 */
	public static BitmapDrawable getThumbnail(Context context, String uri)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 keeps one pixel in four per dimension. For example, a 4000x3000 image
		// decodes as 1000x750.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(uri, options);
		// There is no existence check here, so this returns a drawable even when decodeFile
		// returned null.
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * This methods creates a {@link BitmapDrawable} from the specified picture.<br>
	 *
	 * @param context the current {@link Context}
	 * @param uri the URI of the picture into the device
	 * @return a {@link BitmapDrawable} of the picture<br>
	 * {@code null} if the file doesn't exist.
	 */
	public static BitmapDrawable getDrawable(Context context, String uri)
	{
		BitmapDrawable bd = null;
		File f = new File(uri);
		if (f.exists())
		{
			bd = new BitmapDrawable(context.getResources(), uri);
		}
		return bd;
	}

	public  static int getContrastColor(int color)
	{
		// Counting the perceptive luminance - human eye favors green color...
		double a = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color))/255;
		// a is the darkness of the color. Light colors get black and dark colors get white. For
		// example, pure blue gives 1 - 0.114 = 0.886, so the result is white.
		int d = a < 0.5 ? 0 : 255;
		return Color.rgb(d, d, d);
	}
}
