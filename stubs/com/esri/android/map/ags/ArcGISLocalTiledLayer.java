// Stand-in for ESRI ArcGIS Runtime's ArcGISLocalTiledLayer (com.esri.android.map.ags): the base map from a tile
// package on the device. Its tiles are not drawn here; the layer tells whether the package is there.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

import java.io.File;

public class ArcGISLocalTiledLayer extends Layer {
    private final String path;

    public ArcGISLocalTiledLayer(String path) {
        this.path = path;
    }

    public String getPath() { return path; }

    public boolean isInitialized() { return path != null && new File(path).exists(); }
}
