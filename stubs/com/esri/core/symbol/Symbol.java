// Stand-in for ESRI ArcGIS Runtime's Symbol (com.esri.core.symbol): how a graphic is drawn.
package com.esri.core.symbol;

public interface Symbol {
}
