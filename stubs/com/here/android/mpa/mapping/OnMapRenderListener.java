// Stand-in for the HERE SDK's OnMapRenderListener (com.here.android.mpa.mapping).
package com.here.android.mpa.mapping;

public interface OnMapRenderListener {
    void onPreDraw();

    void onPostDraw(boolean invalidated, long renderTime);

    void onSizeChanged(int width, int height);

    void onGraphicsDetached();

    void onRenderBufferCreated();
}
