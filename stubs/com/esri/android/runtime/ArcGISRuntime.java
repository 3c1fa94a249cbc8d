// Stand-in for ESRI ArcGIS Runtime's ArcGISRuntime (com.esri.android.runtime): keeps the client id; without one
// the runtime stays in developer mode.
package com.esri.android.runtime;

public class ArcGISRuntime {
    private static String clientId;

    public static void setClientId(String id) { clientId = id; }

    public static String getClientId() { return clientId; }
}
