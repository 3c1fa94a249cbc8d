/*
 * Compact status chip for the identification link. It shows the TAG label, optionally with a
 * message from the module, and a status derived from KelinaManager's connection flag plus the
 * module's error flag. Any text other than TAG reverts to TAG six seconds later. On a change from
 * OK to failure it logs an error and, when the link itself is down and the device config enables
 * it, sends an exploitation message with event code 40005.
 */
package fr.garrivex.pilotings.cabineconnected.identification;

import android.content.Context;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.ui.StatusCompactView;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class IdentificationCompactView extends StatusCompactView<IdentificationModule> {

    public static final String TAG = "IDEN";

    /**
     * Kept in a field so the same instance can be removed before a new reset is scheduled.
     */
    private Runnable resetAction = this::resetText;

    private static final String EVENT_CODE_LOST_IDENTIFICATION = "40005";

    private static final Logger LOG = new Logger(IdentificationCompactView.class);

    public IdentificationCompactView(Context context, IdentificationModule module) {
        super(context, module);
    }

    /**
     * Starts false, so a failure on the very first update is neither logged nor reported.
     */
    private boolean wasOK = false;

    @Override
    protected void init() {
        super.init();
        setIcon(R.drawable.identification_ok);
        setText(TAG);
        updateStatus();
    }

    @Override
    protected void onDataChanged(Changeable.Info data) {
        String text = data.getMsg();
        if (text != null && !text.isEmpty()) {
            setText(TAG + ": (" + text + ")");
        } else
            setText(TAG);
        updateStatus();
    }

    @Override
    public void setText(String text) {
        if (getHandler() == null) return;
        // Cancelling first means only the timer for the latest message survives.
        getHandler().removeCallbacks(resetAction);
        if (!TAG.equals(text))
            postDelayed(resetAction, 6000);
        super.setText(text);
    }

    private void resetText() {
        // Calls the superclass directly so this reset doesn't schedule another one.
        super.setText(TAG);
    }

    private void updateStatus() {
        boolean isOK = KelinaManager.getInstance().isIdentificationConnectionOk();
        // Status is 190 when connected and 329 when not; it becomes 423 when connected but the
        // module reports errors.
        setStatus(isOK ? 190 : 329);
        if (isOK && getModule().isHasErros()) {
            setStatus(423);
        }
        if (!isOK || getModule().isHasErros()) {
            if (wasOK) {
                LOG.error("isOK : " + isOK + ", hasError : " + getModule().isHasErros());
                try {
                    if (!isOK && DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {
                        InterfaceCreator.getInstance()
                                .createMsgExploitationLavar(EVENT_CODE_LOST_IDENTIFICATION,
                                        "isOK : " + isOK + ", hasError : " + getModule().isHasErros());
                    }

                } catch (Exception e) {
                    LOG.error(e.getMessage());
                }
            }
            wasOK = false;
        } else {
            wasOK = true;
        }

    }
}
