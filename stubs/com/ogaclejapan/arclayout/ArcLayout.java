// Stand-in for ArcLayout (com.ogaclejapan.arclayout), not served by Maven Central: a ViewGroup that lays its children on a half circle.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int cx = (r - l) / 2, cy = b - t;
        int radius = Math.min(cx, cy) * 3 / 4;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.PI * (i + 0.5) / count;
            int x = cx - (int) (radius * Math.cos(angle)), y = cy - (int) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
