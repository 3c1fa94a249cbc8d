// Stand-in for the Sygic Remote API's Position (com.sygic.sdk.remoteapi.model): a point in hundred-thousandths
// of a degree.
package com.sygic.sdk.remoteapi.model;

public class Position {
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }

    public int getY() { return y; }
}
