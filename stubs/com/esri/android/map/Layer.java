// Stand-in for ESRI ArcGIS Runtime's Layer (com.esri.android.map): one layer of a MapView.
package com.esri.android.map;

public abstract class Layer {
    private MapView mapView;

    void attach(MapView mapView) { this.mapView = mapView; }

    protected void changed() {
        if (mapView != null) mapView.postInvalidate();
    }

    public MapView getMapView() { return mapView; }
}
