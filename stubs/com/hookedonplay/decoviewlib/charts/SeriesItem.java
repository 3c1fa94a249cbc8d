// Stand-in for DecoView charting (com.hookedonplay.decoviewlib), not served by Maven Central: one arc series (colour, range, position).
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {

    public enum ChartStyle { STYLE_DONUT, STYLE_PIE }

    final int color;
    final float min, max;
    float position;
    boolean visible;
    final float lineWidth;
    final ChartStyle chartStyle;
    final SeriesLabel label;

    private SeriesItem(Builder b) {
        color = b.color; min = b.min; max = b.max; position = b.initial;
        visible = b.visible; lineWidth = b.lineWidth; chartStyle = b.chartStyle; label = b.label;
    }

    public int getColor() { return color; }
    public float getMinValue() { return min; }
    public float getMaxValue() { return max; }
    public float getPosition() { return position; }
    public void setPosition(float position) { this.position = Math.max(min, Math.min(max, position)); visible = true; }
    public boolean isVisible() { return visible; }
    public float getLineWidth() { return lineWidth; }
    public ChartStyle getChartStyle() { return chartStyle; }

    public static class Builder {
        private final int color;
        private float min = 0, max = 100, initial = 0;
        private boolean visible = true;
        private float lineWidth = 30;
        private ChartStyle chartStyle = ChartStyle.STYLE_DONUT;
        private SeriesLabel label;

        public Builder(int color) { this.color = color; }
        public Builder setRange(float min, float max, float initial) { this.min = min; this.max = max; this.initial = initial; return this; }
        public Builder setInitialVisibility(boolean visible) { this.visible = visible; return this; }
        public Builder setLineWidth(float lineWidth) { this.lineWidth = lineWidth; return this; }
        public Builder setSeriesLabel(SeriesLabel label) { this.label = label; return this; }
        public Builder setChartStyle(ChartStyle chartStyle) { this.chartStyle = chartStyle; return this; }
        public Builder setCapRounded(boolean capRounded) { return this; }
        public Builder setShowPointWhenEmpty(boolean show) { return this; }
        public SeriesItem build() { return new SeriesItem(this); }
    }
}
