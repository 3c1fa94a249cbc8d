package fr.garrivex.pilotings.fragment.IdentificationBab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;

/** Jobs L4 (lift-stop modes) and L6 (NBAB test and diagnosis tabs, module 27). */
@RunWith(RobolectricTestRunner.class)
public class IdentificationJobsTest {

    @Test
    public void nbabTestModuleShowsItsTabs() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 27);
        assertTrue(f instanceof MainBabFragment);
        TabLayout tabs = f.getView().findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void liftStopPopupShowsTheThreeModesAndCloses() {
        MainActivity act = ScreensCHost.start();
        PopUpConfigModeArretLC popUp = new PopUpConfigModeArretLC();
        popUp.show(act.getSupportFragmentManager(), "lc");
        ShadowLooper.idleMainLooper();
        View v = popUp.getView();
        assertNotNull(v.findViewById(R.id.switchConfALC1));
        assertNotNull(v.findViewById(R.id.switchConfALC3));
        v.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("lc") == null);
    }
}
