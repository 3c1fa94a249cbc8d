/*
 * Wraps a RecyclerView so that it follows the tail: while autoscroll is on, each whole-set change
 * from the adapter jumps the list to its last item. A user drag, which is possible only with touch
 * enabled, turns autoscroll off and shows a button that jumps back to the bottom and turns it on
 * again. With touch off, the layout swallows events before its children see them. The child views
 * are bound on inflation, unbound on detach and bound again on reattach.
 */
package fr.garrivex.pilotings.cabineconnected.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;

public class DebugListView extends FrameLayout {
    private Unbinder unbinder;
    private boolean autoscroll = true;
    private boolean touchable;

    @BindView(R.id.debugList)
    public RecyclerView recyclerView;
    @BindView(R.id.goToBottomBtn)
    public Button goToBottomBtn;

    public DebugListView(@NonNull Context context) {
        this(context, null);
    }

    public DebugListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.debug_list_view, this);
        unbinder = ButterKnife.bind(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a drag by the user stops the following. The null check covers the unbound
                // state after detach.
                if (touchable && goToBottomBtn != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    autoscroll = false;
                    goToBottomBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        goToBottomBtn.setOnClickListener(view -> {
            scrollToBottom(false);
            view.setVisibility(View.GONE);
            autoscroll = true;
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);

        // Only onChanged is overridden, so notifyDataSetChanged triggers autoscroll but item-range
        // notifications do not.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (autoscroll) scrollToBottom(false);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Detach nulls the fields, and binding again here restores them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void scrollToBottom(boolean smooth) {
        // The views are null while unbound, and the adapter may not be set yet. With ten items the
        // target position is 9.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (smooth)
                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            else
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off this returns false, which hands the intercepted events back to the parent
        // instead of consuming them here.
        return touchable && super.onTouchEvent(event);
    }

    public void enableTouch(boolean enable) {
        this.touchable = enable;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
