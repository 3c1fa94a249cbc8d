/*
 * Shows the K3 link as a compact status row labelled KELINA, whose status value comes from the
 * manager's connection check. The message carried by each data change picks the step: the
 * connection and reconnection texts sent by KelinaModule switch the label to a wifi notice, the
 * reconnected text restores the plain label, and any other message re-reads the status.
 */
package fr.garrivex.pilotings.cabineconnected.kelina;

import android.content.Context;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.ui.StatusCompactView;
import fr.garrivex.pilotings.R;

/**
 * Kelina K3 connection info view
 */
public class KelinaCompactView extends StatusCompactView<KelinaModule> {

    public static final String EVENT_CODE_LOST_KELINA_CONNECTION = "40004";

    private static final String TAG = "KELINA";

    private boolean previousStateOK = false;

    public KelinaCompactView(Context context, KelinaModule module) {
        super(context, module);
    }

    protected void init() {
        super.init();
        setText(TAG);
        setIcon(R.drawable.kelina_ok);
        updateStatus();
    }

    private void updateStatus() {
        // 190 when the manager reports the connection OK, otherwise 329.
        setStatus(KelinaManager.getInstance().isKelinaConnectionOk() ? 190 : 329);
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        switch (info.getMsg()) {
            case "Connexion":
            case "Reconnexion":
                setText(TAG + " (Reconnexion wifi)");
                break;

            case "Reconnect\u00e9":
                setText(TAG);
                break;
            default:
                updateStatus();
        }
    }

}
