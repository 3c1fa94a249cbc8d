// Stand-in for the HERE SDK's BasicClusterStyle (com.here.android.mpa.cluster): the look of a cluster.
package com.here.android.mpa.cluster;

public class BasicClusterStyle {
    private int fillColor;

    public BasicClusterStyle setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() { return fillColor; }
}
