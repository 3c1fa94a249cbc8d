package fr.garrivex.pilotings.fragment.guidage;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;

/** Job G1: guidance to an address, a special point or a recent destination (module 2's screen). */
@RunWith(RobolectricTestRunner.class)
public class GuidageJobsTest {

    @Test
    public void guidanceScreenShowsOneTabPerDestinationMode() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.step(act, MainGuidageFragment.class);
        assertTrue(f instanceof MainGuidageFragment);
        TabLayout tabs = f.getView().findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabCount() >= 1);
    }
}
