// Stand-in for the Sygic Remote API's WayPoint (com.sygic.sdk.remoteapi.model): a destination in
// hundred-thousandths of a degree.
package com.sygic.sdk.remoteapi.model;

public class WayPoint {
    private int x;
    private int y;

    public void SetLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }

    public int getY() { return y; }
}
