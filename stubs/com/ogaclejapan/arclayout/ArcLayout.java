// Stand-in for ArcLayout (com.ogaclejapan.arclayout), which no registry serves: a ViewGroup that lays its children out along an arc.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int width = resolveSize(maxChild * 4, widthMeasureSpec);
        int height = resolveSize(width / 2 + maxChild, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Children go from left to right on a half circle centred at the bottom middle. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int cx = (r - l) / 2;
        int cy = b - t;
        int radius = Math.min(cx, cy);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.PI - Math.PI * (i + 0.5) / count;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = cx + (int) ((radius - w) * Math.cos(angle)) - w / 2;
            int y = cy - (int) ((radius - h) * Math.sin(angle)) - h;
            child.layout(x, y, x + w, y + h);
        }
    }
}
