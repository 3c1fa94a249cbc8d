// Stand-in for ESRI ArcGIS Runtime's PictureMarkerSymbol (com.esri.core.symbol): a marker drawn with a picture.
package com.esri.core.symbol;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol implements Symbol {
    private final Drawable drawable;
    private float angle;
    private float offsetY;

    public PictureMarkerSymbol(Drawable drawable) {
        this.drawable = drawable;
    }

    public PictureMarkerSymbol(Context context, Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() { return drawable; }

    public PictureMarkerSymbol setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public float getAngle() { return angle; }

    public PictureMarkerSymbol setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }
}
