// Part of the HERE SDK stand-in (com.here.android.mpa.mapping): the plain view under MapView and
// AndroidXMapFragment. It draws what the Map holds (lines, areas, circles, markers, the route) as flat
// shapes, passes taps and pans to the MapGesture and tells the render listeners of each frame.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapSurface extends View implements MapGesture.MapHolder {
    private final MapGesture mapGesture = new MapGesture(this);
    private final List<OnMapRenderListener> renderListeners = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map map;
    private CopyrightLogoPosition copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_CENTER;
    private float downX, downY;

    public MapSurface(Context context) {
        super(context);
    }

    public MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Map getMap() { return map; }

    public void setMap(Map map) {
        this.map = map;
        if (map != null) {
            map.setViewSize(getWidth(), getHeight());
            map.setOnChange(this::postInvalidate);
        }
        postInvalidate();
    }

    public MapGesture getMapGesture() { return mapGesture; }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) { copyrightLogoPosition = position; }

    void addOnMapRenderListener(OnMapRenderListener listener) {
        if (listener != null) renderListeners.add(listener);
    }

    public void onResume() {
        postInvalidate();
    }

    public void onPause() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) map.setViewSize(w, h);
        for (OnMapRenderListener l : renderListeners) l.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = e.getX() - downX, dy = e.getY() - downY;
                if (Math.hypot(dx, dy) < 10) mapGesture.tap(new PointF(e.getX(), e.getY()));
                else mapGesture.pan(dx, dy);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (OnMapRenderListener l : renderListeners) l.onPreDraw();
        long start = System.currentTimeMillis();
        canvas.drawColor(map != null && map.getMapScheme().contains("night") ? Color.rgb(40, 44, 52) : Color.rgb(236, 232, 224));
        if (map != null) {
            for (MapObject o : map.getMapObjects()) draw(canvas, o);
        }
        for (OnMapRenderListener l : renderListeners) l.onPostDraw(true, System.currentTimeMillis() - start);
    }

    private void draw(Canvas canvas, MapObject o) {
        if (!o.isVisible()) return;
        if (o instanceof MapContainer) {
            for (MapObject c : ((MapContainer) o).getAllMapObjects()) draw(canvas, c);
        } else if (o instanceof MapPolyline && ((MapPolyline) o).getPolyline() != null) {
            stroke(canvas, ((MapPolyline) o).getPolyline().getAllPoints(), ((MapPolyline) o).getLineColor(), ((MapPolyline) o).getLineWidth(), false);
        } else if (o instanceof MapRoute && ((MapRoute) o).getRoute() != null) {
            GeoPolyline shape = new GeoPolyline(((MapRoute) o).getRoute().getRouteGeometry());
            stroke(canvas, shape.getAllPoints(), ((MapRoute) o).getColor() != 0 ? ((MapRoute) o).getColor() : Color.BLUE, 8, false);
        } else if (o instanceof MapPolygon && ((MapPolygon) o).getPolygon() != null) {
            stroke(canvas, ((MapPolygon) o).getPolygon().getAllPoints(), ((MapPolygon) o).getFillColor(), 0, true);
        } else if (o instanceof MapCircle && ((MapCircle) o).getCenter() != null) {
            MapCircle c = (MapCircle) o;
            PointF p = map.projectToPixel(c.getCenter()).getResult();
            PointF edge = map.projectToPixel(new GeoCoordinate(c.getCenter().getLatitude() + c.getRadius() / 111320d, c.getCenter().getLongitude())).getResult();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p.x, p.y, Math.abs(p.y - edge.y), paint);
        } else if (o instanceof MapMarker && ((MapMarker) o).getCoordinate() != null) {
            MapMarker m = (MapMarker) o;
            PointF p = map.projectToPixel(m.getCoordinate()).getResult();
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), p.x - m.getIcon().getWidth() / 2f, p.y - m.getIcon().getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8, paint);
            }
        }
    }

    private void stroke(Canvas canvas, List<GeoCoordinate> points, int color, int width, boolean fill) {
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.projectToPixel(points.get(i)).getResult();
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (fill) path.close();
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, width));
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
