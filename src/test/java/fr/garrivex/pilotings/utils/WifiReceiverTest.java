package fr.garrivex.pilotings.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiReceiverTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(WifiReceiver.OnWifiConnectionCompletedEvent e) { events.add(e); }

    @Subscribe
    public void on(WifiReceiver.OnWifiDisconnectedEvent e) { events.add(e); }

    @Subscribe
    public void on(WifiReceiver.OnWifiShowProgessEvent e) { events.add(e); }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @After
    public void unregister() { EventBus.getDefault().unregister(this); }

    private void send(WifiReceiver receiver, SupplicantState state) {
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state));
    }

    /** The supplicant states become the events the K3 sockets follow: negotiating, up, lost; others say nothing. */
    @Test
    public void supplicantStatesBecomeWifiEvents() {
        WifiReceiver receiver = new WifiReceiver();
        send(receiver, SupplicantState.ASSOCIATING);
        send(receiver, SupplicantState.COMPLETED);
        send(receiver, SupplicantState.SCANNING);
        send(receiver, SupplicantState.DISCONNECTED);

        assertEquals(3, events.size());
        assertEquals(WifiReceiver.OnWifiShowProgessEvent.class, events.get(0).getClass());
        assertEquals(WifiReceiver.OnWifiConnectionCompletedEvent.class, events.get(1).getClass());
        assertEquals(WifiReceiver.OnWifiDisconnectedEvent.class, events.get(2).getClass());
    }
}
