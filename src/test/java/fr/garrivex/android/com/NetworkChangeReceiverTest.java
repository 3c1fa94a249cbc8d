package fr.garrivex.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkChangeReceiverTest {

    public static class Subscriber {
        final List<Boolean> statuses = new ArrayList<>();

        @Subscribe
        public void onEvent(NetworkChangeReceiver.onNetworkStatusChanged event) {
            statuses.add(event.isHaveInternetConnection());
        }
    }

    /** Each connectivity broadcast becomes a status event; the checks read the same state. */
    @Test
    public void connectivityChangesArePostedAsStatusEvents() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        InternetUtils.init(context);
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(context, intent);
        assertTrue(InternetUtils.isConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(context, intent);
        assertFalse(InternetUtils.isConnected());
        assertFalse(StatutsConnection.isConnected(context));
        EventBus.getDefault().unregister(subscriber);

        assertEquals(List.of(true, false), subscriber.statuses);
    }
}
