package fr.garrivex.pilotings.fragment.circuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.recapEditable.RecapFinServiceFragment;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.fragment.planning.PlanningFragment;

/** Jobs C1, C2, C4, C6, C7: circuits, planning, observations, exutoire, end-of-service recap. */
@RunWith(RobolectricTestRunner.class)
public class CircuitJobsTest {

    @Test
    public void circuitModuleOpensTheCircuitChoiceWithItsSteps() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 8);
        assertTrue(f instanceof SelectCircuitFragment);
        assertNotNull(f.getView().findViewById(R.id.frameLayoutStep));
        assertNotNull(f.getView().findViewById(R.id.buttonStart));
    }

    @Test
    public void planningModuleShowsDayAndWeekTabs() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 22);
        assertTrue(f instanceof PlanningFragment);
        TabLayout tabs = act.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void observationStepOpensItsEntryPane() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.step(act, ObservationFragment.class);
        assertTrue(f instanceof ObservationFragment);
        assertNotNull(f.getView().findViewById(R.id.frameLayoutSaisieObservations));
    }

    @Test
    public void exutoireScreenListsItsExutoires() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.step(act, ExutoireFragment.class);
        assertTrue(f instanceof ExutoireFragment);
        assertNotNull(f.getView().findViewById(R.id.frameLayoutListExutoire));
    }

    @Test
    public void endOfServiceRecapShowsFormAndVidagesPanes() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.step(act, RecapFinServiceFragment.class);
        assertNotNull(f.getView().findViewById(R.id.buttonValidate));
        assertNotNull(f.getView().findViewById(R.id.recapFormContainer));
        assertNotNull(f.getView().findViewById(R.id.recyclerViewVidages));
    }
}
