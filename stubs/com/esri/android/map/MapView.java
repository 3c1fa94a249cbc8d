// Stand-in for ESRI ArcGIS Runtime's MapView (com.esri.android.map): a plain view that keeps its layers, scale
// limits and extent, and draws the graphics of its graphics layers inside the extent as flat shapes.
package com.esri.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleLineSymbol;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final List<Layer> layers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double maxScale;
    private double minScale;
    private Envelope extent;
    private boolean paused;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int addLayer(Layer layer) {
        layers.add(layer);
        layer.attach(this);
        postInvalidate();
        return layers.size() - 1;
    }

    public void removeAll() {
        layers.clear();
        postInvalidate();
    }

    public Layer[] getLayers() { return layers.toArray(new Layer[0]); }

    public void setExtent(Geometry geometry) {
        if (geometry instanceof Envelope) extent = (Envelope) geometry;
        else if (geometry instanceof Point) extent = new Envelope(((Point) geometry).getX(), ((Point) geometry).getY(), ((Point) geometry).getX(), ((Point) geometry).getY());
        postInvalidate();
    }

    public Envelope getExtent() { return extent; }

    public void setMaxScale(double maxScale) { this.maxScale = maxScale; }

    public double getMaxScale() { return maxScale; }

    public void setMinScale(double minScale) { this.minScale = minScale; }

    public double getMinScale() { return minScale; }

    public void pause() { paused = true; }

    public void unpause() { paused = false; }

    public boolean isPaused() { return paused; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(236, 232, 224));
        if (extent == null || extent.isEmpty()) return;
        for (Layer layer : layers) {
            if (!(layer instanceof GraphicsLayer)) continue;
            for (Graphic g : ((GraphicsLayer) layer).getGraphics()) draw(canvas, g);
        }
    }

    private float px(double x) {
        return (float) ((x - extent.getXMin()) / Math.max(extent.getWidth(), 1e-9) * getWidth());
    }

    private float py(double y) {
        return (float) ((extent.getYMax() - y) / Math.max(extent.getHeight(), 1e-9) * getHeight());
    }

    private void draw(Canvas canvas, Graphic g) {
        if (g.getGeometry() instanceof Point) {
            Point p = (Point) g.getGeometry();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(px(p.getX()), py(p.getY()), 8, paint);
        } else if (g.getGeometry() instanceof Polyline) {
            Polyline line = (Polyline) g.getGeometry();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(g.getSymbol() instanceof SimpleLineSymbol ? ((SimpleLineSymbol) g.getSymbol()).getColor() : Color.BLUE);
            paint.setStrokeWidth(g.getSymbol() instanceof SimpleLineSymbol ? ((SimpleLineSymbol) g.getSymbol()).getWidth() : 2);
            for (int i = 0; i < line.getPathCount(); i++) {
                List<Point> pts = line.getPath(i);
                Path path = new Path();
                for (int j = 0; j < pts.size(); j++) {
                    if (j == 0) path.moveTo(px(pts.get(j).getX()), py(pts.get(j).getY()));
                    else path.lineTo(px(pts.get(j).getX()), py(pts.get(j).getY()));
                }
                canvas.drawPath(path, paint);
            }
        }
    }
}
