package com.syterix.android.benav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Messenger;

import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The BeNav service reports its state to its client over a Messenger: what happened before the
 * client attached is replayed to it, then only changes are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeNavNotificationTest {

    private final List<String> received = new ArrayList<>();

    @Test
    public void stateKnownBeforeTheClientIsReplayedThenOnlyChangesFollow() {
        BeNavNotification notification = new BeNavNotification();
        notification.onLoadingStateChanged(IBeNavClient.STATE_STARTED);
        notification.onNewInstruction("Tournez à droite");

        IStub stub = BeNavClientMarshaller.CreateStub(new Recorder(), BeNavService.class);
        notification.setMessenger(stub.getMessenger());
        notification.onLoadingStateChanged(IBeNavClient.STATE_STARTED);
        notification.onNewInstruction("Tournez à droite");
        notification.onLoadingStateChanged(IBeNavClient.STATE_RUNNING);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("state 3", "instruction Tournez à droite", "state 5"), received);
    }

    private class Recorder implements IBeNavClient {
        @Override public void onBeNavServiceConnected(Messenger m) { }
        @Override public void onLoadingStateChanged(int state) { received.add("state " + state); }
        @Override public void onLoadingProgress(float progress) { }
        @Override public void onPlanningRoute(float progress) { }
        @Override public void onGuidanceStateChanged(EB_NAV_STATE state) { }
        @Override public void onGuidanceError(EB_GUIDANCE_ERROR error) { }
        @Override public void onNewInstruction(String instruction) { received.add("instruction " + instruction); }
        @Override public void onCurrentRoadInfo(String info) { }
        @Override public void onNewSpeedLimit(int speed) { }
        @Override public void onNewSpeed(int speed) { }
        @Override public void onNewManeuver(Bitmap maneuver) { }
        @Override public void onNewETA(int eta, int distance) { }
        @Override public void onViaPointReached(int index) { }
    }
}
