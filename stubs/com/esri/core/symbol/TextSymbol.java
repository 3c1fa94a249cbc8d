// Stand-in for ESRI ArcGIS Runtime's TextSymbol (com.esri.core.symbol): a text label.
package com.esri.core.symbol;

public class TextSymbol implements Symbol {
    public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum VerticalAlignment { TOP, MIDDLE, BOTTOM }

    private final int size;
    private final String text;
    private final int color;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
    private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;

    public TextSymbol(int size, String text, int color) {
        this.size = size;
        this.text = text;
        this.color = color;
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) { horizontalAlignment = alignment; }
    public void setVerticalAlignment(VerticalAlignment alignment) { verticalAlignment = alignment; }
    public String getText() { return text; }
    public int getSize() { return size; }
    public int getColor() { return color; }
}
