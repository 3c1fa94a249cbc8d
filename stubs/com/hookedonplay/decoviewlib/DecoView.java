// Stand-in for DecoView charting (com.hookedonplay.decoviewlib), not served by Maven Central: draws each series as an arc, events move them at once.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @return the index of the series, for {@link DecoEvent.Builder#setIndex} */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        if (event.getIndex() >= 0 && event.getIndex() < series.size()) {
            series.get(event.getIndex()).setPosition(event.getEndPosition());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SeriesItem item : series) {
            if (!item.isVisible() || item.getMaxValue() <= item.getMinValue()) continue;
            boolean pie = item.getChartStyle() == SeriesItem.ChartStyle.STYLE_PIE;
            float inset = pie ? 0 : item.getLineWidth() / 2;
            RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setColor(item.getColor());
            paint.setStyle(pie ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(item.getLineWidth());
            float sweep = 360f * (item.getPosition() - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            canvas.drawArc(bounds, -90, sweep, pie, paint);
        }
    }
}
