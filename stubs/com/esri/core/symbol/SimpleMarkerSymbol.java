// Stand-in for ESRI ArcGIS Runtime's SimpleMarkerSymbol (com.esri.core.symbol): a plain shape marker.
package com.esri.core.symbol;

public class SimpleMarkerSymbol implements Symbol {
    public enum STYLE { CIRCLE, SQUARE, CROSS, DIAMOND, X }

    private final int color;
    private final int size;
    private final STYLE style;
    private SimpleLineSymbol outline;

    public SimpleMarkerSymbol(int color, int size, STYLE style) {
        this.color = color;
        this.size = size;
        this.style = style;
    }

    public SimpleMarkerSymbol setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
        return this;
    }

    public int getColor() { return color; }
    public int getSize() { return size; }
    public STYLE getStyle() { return style; }
}
