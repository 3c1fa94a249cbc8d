// Stand-in for ESRI ArcGIS Runtime's GraphicsLayer (com.esri.android.map): the graphics drawn above the map.
package com.esri.android.map;

import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.List;

public class GraphicsLayer extends Layer {
    private final List<Graphic> graphics = new ArrayList<>();

    public synchronized int addGraphic(Graphic graphic) {
        graphics.add(graphic);
        changed();
        return graphics.size() - 1;
    }

    public synchronized void removeAll() {
        graphics.clear();
        changed();
    }

    public synchronized List<Graphic> getGraphics() { return new ArrayList<>(graphics); }
}
