/*
 * Shows the module's whole frame list in a DebugListView, with touch enabled or not depending on
 * the constructor flag. The adapter wraps the module's own list, so after each data change a full
 * notifyDataSetChanged re-reads it. That same notification lets the list view follow the newest
 * frame while its autoscroll is on.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.cabineconnected.debug.DebugListView;

public class DebugKelinaPreview extends ModuleView<DebugKelinaModule> {
    public DebugListView listView;
    private KelinaTrameAdapter adapter;
    private Unbinder unbinder;
    private final boolean scrollbale;

    public DebugKelinaPreview(Context context, @NonNull DebugKelinaModule module, boolean enableScroll) {
        super(context, module, R.layout.debug_kelina_preview);
        scrollbale = enableScroll;
    }

    @Override
    protected void init() {
        super.init();

        unbinder = ButterKnife.bind(this);

        listView = findViewById(R.id.logList);
        // No copy is made, so new frames appear once the adapter is notified.
        adapter = new KelinaTrameAdapter(getModule().getFrames());
        listView.setAdapter(adapter);
        listView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        listView.enableTouch(scrollbale);
        // Starts at the newest frame instead of the oldest.
        listView.scrollToBottom(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onDataChanged(@Nullable Changeable.Info arg) {
        adapter.notifyDataSetChanged();
    }
}
