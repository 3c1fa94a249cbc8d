// Stand-in for Google Maps' MapView (com.google.android.gms.maps): a plain view holding a GoogleMap, handed
// out on the main looper once the view is created; it draws the markers around the camera target. It keeps
// whether it is resumed (between onResume and onPause), when the real one renders and follows the location.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(getContext(), this::postInvalidate);
        created = true;
    }

    public void onResume() {
        resumed = true;
        postInvalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() { return resumed; }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (!created) throw new IllegalStateException("onCreate must come first");
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(236, 232, 224));
        if (map == null || map.getCameraPosition() == null || map.getCameraPosition().target == null) return;
        CameraPosition cam = map.getCameraPosition();
        double scale = 256 * Math.pow(2, cam.zoom) / 360d;
        paint.setColor(Color.RED);
        for (Marker m : map.getMarkers()) {
            if (m.getPosition() == null) continue;
            float x = (float) (getWidth() / 2d + (m.getPosition().longitude - cam.target.longitude) * scale);
            float y = (float) (getHeight() / 2d - (m.getPosition().latitude - cam.target.latitude) * scale);
            canvas.drawCircle(x, y, 10, paint);
        }
    }
}
