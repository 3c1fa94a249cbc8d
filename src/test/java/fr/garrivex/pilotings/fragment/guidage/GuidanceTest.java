package fr.garrivex.pilotings.fragment.guidage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;
import fr.garrivex.pilotings.manager.LatestPointManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job G1: the guidance module (2). Its tabs offer an address, a special point and the recent
 * destinations; the driver picks the depot among the special points and asks for guidance: the depot
 * becomes a recent destination, listed in its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void guidesToASpecialPointThenListsItAmongRecentDestinations() throws Exception {
        MainActivity home = chain.toHome();
        assertTrue(ScreensC.module(home, 2) instanceof MainGuidageFragment);
        ViewPager pager = home.getCurrentFragment().getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        ScreensC.run(1);
        ScreensC.click((ListView) home.findViewById(R.id.listViewZone), 0);
        ScreensC.run(1);
        home.findViewById(R.id.buttonGuidage).performClick();
        ScreensC.run(1);
        assertEquals("Dépôt", LatestPointManager.getInstance().getAllLatestPoint().get(0).getName());

        pager = ScreensC.module(home, 2).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        ScreensC.run(1);
        assertTrue(ScreensC.texts(home.getCurrentFragment()), ScreensC.texts(home.getCurrentFragment()).contains("Dépôt"));
    }
}
