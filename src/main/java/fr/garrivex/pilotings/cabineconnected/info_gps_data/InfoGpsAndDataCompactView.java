/*
 * Compact module view that shows two status indicators, DATA then GPS, inside a container taken
 * from the layout cbco_info_gps_data_compact_view. init binds the container, clears it, builds
 * both indicators and sets their first status. Every change notification from the module, whatever
 * its message, refreshes both indicators through updateStatus. The binding is released when the
 * view leaves the window.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.ui.StatusCompactView;
import fr.garrivex.pilotings.R;

public class InfoGpsAndDataCompactView extends ModuleView<InfoGpsAndData> {



    /**
     * Indicator whose own onDataChanged does nothing; the outer view sets its status through
     * setStatus.
     */
    public static class StatusView extends StatusCompactView<InfoGpsAndData>
    {
        public StatusView(Context context, InfoGpsAndData module) {
            super(context, module);
        }

        @Override
        protected void onDataChanged(Changeable.Info info) {

        }
    }

    @BindView(R.id.statusViewsContainer)
    public ViewGroup statusViewsContainer;

    private StatusView gpsStatusView;
    private StatusView dataStatusView;



    private Unbinder unbinder;

    @Override
    protected void init() {
        super.init();
        // Must run before statusViewsContainer is used, since binding is what assigns that field.
        unbinder = ButterKnife.bind(this);


        // Dropping existing children means a repeated init leaves only the two new indicators.
        statusViewsContainer.removeAllViews();
        // One LayoutParams instance is shared by both indicators: width wraps the content, height
        // fills the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        gpsStatusView = new StatusView(getContext(), getModule());
        gpsStatusView.setLayoutParams(layoutParams);
        gpsStatusView.setText("GPS");
        gpsStatusView.setIcon(R.drawable.gps_ok);


        dataStatusView = new StatusView(getContext(), getModule());
       dataStatusView.setLayoutParams(layoutParams);
       dataStatusView.setText("DATA");
       dataStatusView.setIcon(R.drawable.data_ok);


        // The order of adding puts DATA before GPS in the container.
        statusViewsContainer.addView(dataStatusView);
        statusViewsContainer.addView(gpsStatusView);


       updateStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder is null if init never ran, so this check avoids unbinding nothing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public InfoGpsAndDataCompactView(final Context context, final InfoGpsAndData module) {
        super(context, module, R.layout.cbco_info_gps_data_compact_view);
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        updateStatus();
    }

    private void updateStatus()
    {
        // Skips the update until init has created both indicators, for example when a change
        // arrives earlier.
        if (gpsStatusView != null && dataStatusView != null)
        {

            // A valid position passes 190 and an invalid one 329; the data line uses the same pair
            // with the test negated, so connected gives 190 and disconnected gives 329.
            gpsStatusView.setStatus(getModule().getGpsInfo().isPositionValid() ?
                    190 : 329);

            dataStatusView.setStatus(!getModule().isConnexionDataOk() ?
                    329 : 190);
        }
    }
}
