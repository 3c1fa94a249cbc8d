package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertTrue;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;

import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The PAV round (module 23): the containers of the chosen round are placed on the in-app map. */
@RunWith(RobolectricTestRunner.class)
public class CitiPavCartoTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void roundContainersAreOnTheMap() throws Exception {
        MainActivity home = chain.toHome();
        // what the loading screen fetches on a device with the PAV module
        BavManager.getInstance().getBavFromNet(Global.sImei, Global.sClient.getClientID());
        MissionBavManager.getInstance().setTourneeBav(true);
        MissionBavManager.getInstance().setValue(Long.toString(Global.sClient.getClientID()), Global.sImei);
        MissionBavManager.getInstance().checkAvailaibilityOfMission(true);
        home.onModuleSelected(new Module(23, "Tournées PAV", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        // the round screen's start: a planned round goes straight to the map
        MissionBavManager.getInstance().setCurrentMission(MissionBavManager.getInstance().getAllMission().get(0));
        home.createNewFragment(UniversalCartoNavigationFragment.class);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        Map map = ((AndroidXMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapfragment)).getMap();
        List<String> titles = new ArrayList<>();
        for (MapObject o : map.getMapObjects()) if (o instanceof MapMarker) titles.add(((MapMarker) o).getTitle());
        for (ClusterLayer layer : map.getClusterLayers()) for (MapMarker m : layer.getMarkers()) titles.add(m.getTitle());
        assertTrue(titles.toString(), titles.contains("Colonne verre Lilas"));
    }
}
