package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.here.android.mpa.guidance.NavigationManager;

import fr.garrivex.libdroid_geotransdial.ValidationCircuit;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.circuits.GuidageVersTronconFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The FDR round (module 8) with the exit alert (usealertesortiecircuit): leaving the circuit opens it, and its choices act. */
@RunWith(RobolectricTestRunner.class)
public class FdrCircuitLeaveTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void leavingTheCircuitOpensTheAlertWhoseChoicesAct() throws Exception {
        MainActivity home = CircuitRound.open(chain, 8);
        // automatic detection: the circuit's matching starts again
        Dialog alert = leave();
        alert.findViewById(R.id.textview_sc_detect_auto).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ValidationCircuit.getInstance().isStart());
        assertFalse(alert.isShowing());
        // back to where the circuit was left: guided to its section
        leave().findViewById(R.id.textview_sc_ret_decr).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NavigationManager.NavigationMode.NAVIGATION, NavigationManager.getInstance().getNavigationMode());
        // guidance to a section: the screen to choose it
        leave().findViewById(R.id.textview_sc_guid_tr).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof GuidageVersTronconFragment);
    }

    /** Driven along section 1, then off the circuit: the alert is shown and matching paused. */
    private Dialog leave() {
        for (int i = 0; i <= 3; i++) CircuitRound.drive(chain, 48.8566 + 0.0000667 * i, 2.3522 + 0.0003 * i);
        CircuitRound.drive(chain, 48.8500, 2.3530);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(ValidationCircuit.getInstance().isStart());
        return alert;
    }
}
