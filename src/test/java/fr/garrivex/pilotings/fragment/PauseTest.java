package fr.garrivex.pilotings.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ActionActivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The action bar's Pause item starts a pause (start event sent), the same item ends it (end event sent). */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void pausesAndResumesWork() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_pause);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof PauseFragment);
        assertTrue(Global.isInPause);
        String pause = "Tud150=\"" + ActionActivityManager.getInstance().getActionActivity("pause").getLocalRef() + "\"";
        assertTrue(chain.awaitSent(10, "Code=\"107\"", pause));

        shadowOf(home).clickMenuItem(R.id.action_pause);
        ShadowLooper.idleMainLooper();
        assertFalse(Global.isInPause);
        assertTrue(home.getCurrentFragment() instanceof ModuleFragment);
        assertTrue(chain.awaitSent(10, "Code=\"108\"", pause));
    }
}
