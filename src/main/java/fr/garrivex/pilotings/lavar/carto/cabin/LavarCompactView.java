/*
 * Compact summary view that shows one total count per counter type and shows a warning icon when
 * the selected controller's circuit reports Nbab as not up to date with the server. Counts arrive
 * through onCountersUpdated, and the warning is refreshed when the view is attached and whenever
 * onLCConfigUpdated is called.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.composant.NbabConfigUIUpdater;
import fr.garrivex.pilotings.lavar.carto.cabin.object.BacCountersState;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

class LavarCompactView extends LavarView {

    @BindView(R.id.unknownBacView)
    public BacView unknownBacView;
    @BindView(R.id.blacklistedBacView)
    public BacView blacklistedBacView;
    @BindView(R.id.readBacView)
    public BacView readBacView;
    @BindView(R.id.warning)
    public ImageView warningView;

    /**
     * Last total shown for each counter type, used only to decide whether to highlight the view.
     */
    private SparseIntArray currentCounts = new SparseIntArray();
    private Unbinder unbinder;

    public LavarCompactView(Context context, LavarCabinModule module) {
        super(context, module, R.layout.lavar_compact_view);
    }

    @Override
    protected void init() {
        // Binding must run before the listener below is set, because warningView is null until
        // then.
        unbinder = ButterKnife.bind(this);
        warningView.setOnClickListener(v -> NbabConfigUIUpdater.getInstance().onWarningViewClicked());
        requestUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLCStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding sets the bound view fields back to null, so no callback after detach may touch
        // them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCountersUpdated(BacCountersState state) {
        int type = state.getType();
        BacView view = null;
        // Type 3 maps to read bacs, 1 to blacklisted and 2 to unknown; other types have no view
        // and are ignored.
        switch (type) {
            case 3:
                view = readBacView;
                break;
            case 1:
                view = blacklistedBacView;
                break;
            case 2:
                view = unknownBacView;
                break;
        }
        if (view == null) {
            return;
        }
        int previousCount = currentCounts.get(type, 0);
        // The total adds all three sides; for example, left 2, right 1 and big 0 give 3. The view
        // is highlighted only when the total differs from the last one, and since the default is
        // 0, a first total of 0 is not highlighted.
        int currentCount = state.getLeftBacCount() + state.getRightBacCount() + state.getBigBacCount();
        currentCounts.put(type, currentCount);
        view.setTitle(String.valueOf(currentCount));
        if (previousCount != currentCount) {
            view.highlight();
        }
    }

    protected void updateLCStatus() {
        // Shows the warning icon only while the circuit reports Nbab as out of date with the
        // server, and removes it from the layout otherwise.
        if (!CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).isNbabUpToDateWithServer()) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLCConfigUpdated() {
        super.onLCConfigUpdated();
        updateLCStatus();
    }
}
