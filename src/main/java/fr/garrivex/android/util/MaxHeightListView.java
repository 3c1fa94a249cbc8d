/*
 * A ListView whose height is capped by a maxHeight value read from XML attributes, falling back to
 * 300 pixels when the attribute is absent. onMeasure replaces the height constraint from the
 * parent with that cap.
 */
package fr.garrivex.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import fr.garrivex.libdroid_utils.R;

public class MaxHeightListView extends ListView {
    /**
     * Only init sets this, so it stays 0 for the context-only constructor and in the layout
     * editor.
     */
    private int maxHeight;
    private final int defaultHeight = 300;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView);
            // The default is used unchanged as a pixel size.
            maxHeight = styleAttrs.getDimensionPixelSize(R.styleable.MaxHeightListView_maxHeight, defaultHeight);
            styleAttrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the list be shorter than maxHeight but never taller, whatever height the
        // parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
