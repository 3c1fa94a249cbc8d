package fr.garrivex.pilotings.manager.universalnavigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapObject;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * A circuit round opened as the app opens it: the module chosen on the home grid, circuit 301 of the
 * interface server stand-in downloaded by the circuit screen, then the map the crew screen opens.
 */
final class CircuitRound {

    static MainActivity open(StartChain chain, int module) throws Exception {
        MainActivity home = chain.toHome();
        drive(chain, 48.8560, 2.3500); // the truck, before the circuit
        home.onModuleSelected(new Module(module, "Circuits", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController())
                .getCircuitFromNet(Global.sImei, Global.sClient.getClientID(), 301, "N01", 0, "");
        ShadowLooper.idleMainLooper();
        Bundle param = new Bundle();
        param.putInt("FROM_MODULE", 8);
        home.createNewFragment(UniversalCartoNavigationFragment.class, param);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (!(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment)) {
            throw new AssertionError("map not shown: " + home.getCurrentFragment());
        }
        return home;
    }

    static Map map(MainActivity home) {
        return ((AndroidXMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapfragment)).getMap();
    }

    /** The circuit's sections drawn on the map. */
    static List<MapObject> sections(Map map) {
        List<MapObject> drawn = new ArrayList<>();
        for (MapObject o : map.getMapObjects()) {
            if (o instanceof MapContainer) drawn.addAll(((MapContainer) o).getAllMapObjects());
        }
        return drawn;
    }

    /** A GPS fix, then one second of the device's clock. */
    static void drive(StartChain chain, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // the app's Gps takes a fix a second
        shadowOf((LocationManager) chain.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
