// Stand-in for ESRI ArcGIS Runtime's LocatorFindParameters (com.esri.core.tasks.geocode): the text to find.
package com.esri.core.tasks.geocode;

public class LocatorFindParameters {
    private final String text;

    public LocatorFindParameters(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}
