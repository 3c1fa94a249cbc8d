// Stand-in for ESRI ArcGIS Runtime's SimpleLineSymbol (com.esri.core.symbol): a line of a colour and width.
package com.esri.core.symbol;

import java.util.Locale;

public class SimpleLineSymbol implements Symbol {
    public enum STYLE {
        SOLID, DASH, DOT, DASHDOT, NULL;

        public static STYLE fromString(String name) {
            return valueOf(name.toUpperCase(Locale.ROOT));
        }
    }

    private final int color;
    private final float width;
    private final STYLE style;

    public SimpleLineSymbol(int color, float width) {
        this(color, width, STYLE.SOLID);
    }

    public SimpleLineSymbol(int color, float width, STYLE style) {
        this.color = color;
        this.width = width;
        this.style = style;
    }

    public int getColor() { return color; }
    public float getWidth() { return width; }
    public STYLE getStyle() { return style; }
}
