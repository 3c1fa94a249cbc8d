// Stand-in for ESRI ArcGIS Runtime's Graphic (com.esri.core.map): a geometry with the symbol it is drawn with.
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

public class Graphic {
    private final Geometry geometry;
    private final Symbol symbol;

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }

    public Geometry getGeometry() { return geometry; }

    public Symbol getSymbol() { return symbol; }
}
