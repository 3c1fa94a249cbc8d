/*
 * Shows the GPS link as a compact status row labelled KELINA GPS, turning the module's recorded
 * connection state into a status value. The state is read at init and again on each data change,
 * whatever the message: LOW_CONNECTION gives 423, CONNECTED gives 190, and every other state gives
 * 329.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.kelina.GPSdClient;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.ui.StatusCompactView;
import fr.garrivex.pilotings.R;

/**
 * Kelina GPS connection info view
 */
public class KelinaGPSCompactView extends StatusCompactView<KelinaGPSModule> {

    public KelinaGPSCompactView(Context context, KelinaGPSModule module) {
        super(context, module);
    }

    protected void init() {
        super.init();
        setText("KELINA GPS");
        setIcon(R.drawable.kelina_ok);
        updateStatus();
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        Log.e("COMPACT VIEW", "onDataChanged");
        updateStatus();
    }

    private void updateStatus() {
        // Read straight from the module's field, which starts as DISCONNECTED, so before any
        // status event the row shows 329.
        GPSdClient.KelinaGPSConnection connection = getModule().currentStatus;

        Log.e("KELINA GPS COMPACT V", "updateStatus: " + connection.toString());

        switch (connection) {
            case LOW_CONNECTION:
                setStatus(423);
                break;
            case CONNECTED:
                setStatus(190);
                break;
            default:
                setStatus(329);
        }

    }

}
