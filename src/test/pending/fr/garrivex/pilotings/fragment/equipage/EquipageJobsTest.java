package fr.garrivex.pilotings.fragment.equipage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;

/** Job S7: crew selection, as the circuit's first step opens it. */
@RunWith(RobolectricTestRunner.class)
public class EquipageJobsTest {

    @Test
    public void crewStepShowsTheCrewListAndSteps() {
        MainActivity act = ScreensCHost.start();
        Bundle b = new Bundle();
        b.putInt("FROM_MODULE", 8);
        act.createNewFragment(SelectEquipageFragment.class, b);
        ShadowLooper.idleMainLooper();
        FragmentAdapter f = act.getCurrentFragment();
        assertTrue(f instanceof SelectEquipageFragment);
        assertNotNull(f.getView().findViewById(R.id.frameLayoutListEquipage));
        assertNotNull(f.getView().findViewById(R.id.frameLayoutStep));
    }
}
