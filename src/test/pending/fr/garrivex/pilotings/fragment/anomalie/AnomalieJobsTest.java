package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ReleveTerrain.SelectTypeAnomalieRltFragment;
import fr.garrivex.pilotings.fragment.ScreensCHost;

/** Jobs E1-E4: anomaly types (module 10), cab button (25), field survey (30), the declare screens. */
@RunWith(RobolectricTestRunner.class)
public class AnomalieJobsTest {

    @Test
    public void anomalyModuleOpensTheTypeChoice() {
        MainActivity act = ScreensCHost.start();
        assertTrue(ScreensCHost.module(act, 10) instanceof SelectTypeAnomalieFragment);
    }

    @Test
    public void cabButtonOpensTheTypeChoiceWithItsCode() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 25);
        assertTrue(f instanceof SelectTypeAnomalieFragment);
        assertTrue(f.getArguments().containsKey("CodeAnoByTor"));
    }

    @Test
    public void fieldSurveyModuleOpensItsTypeChoice() {
        MainActivity act = ScreensCHost.start();
        assertTrue(ScreensCHost.module(act, 30) instanceof SelectTypeAnomalieRltFragment);
    }

    @Test
    public void simpleAndTabbedDeclareScreensOpen() {
        MainActivity act = ScreensCHost.start();
        assertTrue(ScreensCHost.step(act, DeclareAnomalieSimpleFragment.class) instanceof DeclareAnomalieSimpleFragment);
        assertTrue(ScreensCHost.step(act, DeclareAnomalieFragment.class) instanceof DeclareAnomalieFragment);
    }

    @Test
    public void operatingMessageChoiceOpensFromTheDeliveryTaskButton() {
        MainActivity act = ScreensCHost.start();
        Bundle b = new Bundle();
        b.putInt("FromWhere", 2);
        b.putBoolean("useMsgExploitation", true);
        b.putBoolean("useMsgExploitationModeSimple", false);
        act.createNewFragmentWithBundle(SelectTypeMsgExploitationFragment.class, b);
        ShadowLooper.idleMainLooper();
        assertTrue(act.getCurrentFragment() instanceof SelectTypeMsgExploitationFragment);
    }
}
