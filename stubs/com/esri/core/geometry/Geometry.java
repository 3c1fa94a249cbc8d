// Stand-in for ESRI ArcGIS Runtime's Geometry (com.esri.core.geometry): coordinates in the map's projection.
package com.esri.core.geometry;

public abstract class Geometry {
    public abstract boolean isEmpty();

    public boolean isValid() { return !isEmpty(); }
}
