package fr.garrivex.pilotings.fragment.guidage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;
import fr.garrivex.pilotings.fragment.guidage.address.GoToAddressFragment;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Job G1: the guidance module (2). Its tabs offer an address, a special point and the recent
 * destinations; the driver picks the depot among the special points and asks for guidance: the depot
 * becomes a recent destination, listed in its tab. An address searched by name is shown on the
 * map, and guiding to it makes it the latest destination.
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

    /** The device's geocoder: the place asked for, at the town hall's coordinates. */
    @Implements(Geocoder.class)
    public static class ShadowTownGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.FRANCE);
            address.setFeatureName(name);
            address.setLatitude(48.8566);
            address.setLongitude(2.3522);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowTownGeocoder.class)
    public void guidesToAnAddressFoundBySearch() throws Exception {
        MainActivity home = chain.toHome();
        ScreensC.module(home, 2);
        ((SearchView) home.findViewById(R.id.searchViewAdress)).setQuery("12 rue des Lilas", true);
        ScreensC.run(2);
        RecyclerView found = home.findViewById(R.id.recyclerResultAdress);
        found.measure(480, 800);
        found.layout(0, 0, 480, 800);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_equipier).performClick();
        ScreensC.run(1);
        for (Fragment tab : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (tab instanceof GoToAddressFragment) tab.getView().findViewById(R.id.buttonGuidage).performClick();
        }
        ScreensC.run(1);
        PointToShow latest = LatestPointManager.getInstance().getAllLatestPoint().get(0);
        assertEquals("12 rue des Lilas", latest.getName());
        assertEquals(48.8566, latest.getLat(), 1e-6);
    }
}
