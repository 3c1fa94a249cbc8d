package fr.garrivex.pilotings.fragment.guidage;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapView;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.resolver.IdCarto2dResolver;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.manager.Carto2DManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guidance module on the HERE 2D map (idcarto2d 2): the zone chosen, then the recent destination, are shown on the map; leaving the screen pauses it. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceMapTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void showsTheZoneThenTheRecentDestinationOnTheMap() throws Exception {
        MainActivity home = chain.toHome();
        new IdCarto2dResolver().apply(new Config<>("idcarto2d", Carto2DManager.ID_HERE_CONTROLLER)); // as the device configuration applies it
        Screens.module(home, 2);
        ViewPager pager = home.getCurrentFragment().getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Screens.run(1);
        Screens.click((ListView) home.findViewById(R.id.listViewZone), 0);
        Screens.run(1);
        assertEquals("Dépôt", marker(home));
        home.findViewById(R.id.buttonGuidage).performClick();
        Screens.run(1);

        pager = Screens.module(home, 2).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        Screens.run(1);
        assertEquals("Dépôt", marker(home));
        home.onBackPressed();
        Screens.run(1);
    }

    private static String marker(MainActivity home) {
        for (MapObject o : ((MapView) home.findViewById(R.id.map)).getMap().getMapObjects()) {
            if (o instanceof MapMarker) return ((MapMarker) o).getTitle();
        }
        return null;
    }
}
