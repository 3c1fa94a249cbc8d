package fr.garrivex.android.util.Graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws under a horizontal paging RecyclerView one dot per item, the dot of the first visible
 * item filled.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (16 * mDensity);
    private final float mRadius = 4 * mDensity;
    private final float mPadding = 8 * mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        int count = adapter.getItemCount();

        float totalWidth = 2 * mRadius * count + mPadding * (count - 1);
        float x = (parent.getWidth() - totalWidth) / 2f + mRadius;
        float y = parent.getHeight() - mIndicatorHeight / 2f;

        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == active ? Color.DKGRAY : Color.LTGRAY);
            c.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mPadding;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}
