/*
 * Shows the module's log lines in a DebugListView backed by a LogcatAdapter over the module's own
 * list. init binds the fields with ButterKnife, attaches the adapter with a vertical layout
 * manager, and sets touch from the constructor flag. Each module change triggers a full adapter
 * refresh, and detaching from the window releases the bindings.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.cabineconnected.debug.DebugListView;

public class DebugLogcatPreview extends ModuleView<DebugLogcatModule> {

    @BindView(R.id.logcatList)
    public DebugListView listView;

    private LogcatAdapter adapter;
    private Unbinder unbinder;
    /**
     * Passed to enableTouch; the factory sets it true for the full view and false for the preview.
     */
    private final boolean touchable;

    public DebugLogcatPreview(Context context, DebugLogcatModule module, boolean touchable) {
        super(context, module, R.layout.debug_logcat_preview);
        this.touchable = touchable;
    }

    @Override
    protected void init() {
        super.init();
        unbinder = ButterKnife.bind(this);
        adapter = new LogcatAdapter(getModule().getLogs());
        listView.setAdapter(adapter);
        listView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        listView.enableTouch(touchable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onDataChanged(Changeable.Info data) {
        adapter.notifyDataSetChanged();
    }
}
