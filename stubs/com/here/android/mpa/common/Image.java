// Stand-in for the HERE SDK's Image (com.here.android.mpa.common): a bitmap used as a marker icon.
package com.here.android.mpa.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class Image {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getBitmap() { return bitmap; }

    public void setImageResource(int resourceId) throws IOException {
        Resources res = MapEngine.resources();
        Bitmap b = res == null ? null : BitmapFactory.decodeResource(res, resourceId);
        if (b == null) throw new IOException("image resource " + resourceId + " not decoded");
        bitmap = b;
    }

    public long getWidth() { return bitmap == null ? 0 : bitmap.getWidth(); }
    public long getHeight() { return bitmap == null ? 0 : bitmap.getHeight(); }
}
