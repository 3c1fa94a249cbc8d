package fr.garrivex.pilotings.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the Wi-Fi supplicant state (App registers it for SUPPLICANT_STATE_CHANGED_ACTION) and posts
 * on EventBus when the link to the access point is completed, lost, or being negotiated, so that the
 * K3 sockets are stopped and restarted with it.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) return;
        SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        if (state == null) return;
        switch (state) {
            case COMPLETED:
                EventBus.getDefault().post(new OnWifiConnectionCompletedEvent());
                break;
            case DISCONNECTED:
                EventBus.getDefault().post(new OnWifiDisconnectedEvent());
                break;
            case ASSOCIATING:
            case ASSOCIATED:
            case AUTHENTICATING:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
                EventBus.getDefault().post(new OnWifiShowProgessEvent());
                break;
            default:
                break;
        }
    }

    /** The Wi-Fi link is up */
    public static class OnWifiConnectionCompletedEvent {
    }

    /** The Wi-Fi link is lost */
    public static class OnWifiDisconnectedEvent {
    }

    /** The link to an access point is being negotiated */
    public static class OnWifiShowProgessEvent {
    }
}
