package fr.garrivex.pilotings.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.Layer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.google.android.gms.maps.model.Marker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.libdroid_esri.manager.MapManager;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;
import fr.garrivex.pilotings.config.device.resolver.IdCarto2dResolver;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The passive 2D map chosen by the device configuration ("idcarto2d"): 0 the ESRI map (also the
 * default), 3 Google Maps. Points given to the manager end up on the chosen map.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class Carto2DManagerTest {

    private static final int MAP_ID = 7;

    private ViewGroup showMap(int idcarto2d, Activity activity) {
        // As the app does: the device configuration picks the controller, then the screen
        // hands its context to the managers.
        new IdCarto2dResolver().apply(new Config<>("idcarto2d", idcarto2d));
        Carto2DManager.getInstance().changeContext(activity);
        Carto2DManager.getInstance().prepareMapController();
        FrameLayout container = new FrameLayout(activity);
        container.addView(Carto2DManager.getInstance().getMapView(LayoutInflater.from(activity), container, MAP_ID, null));
        return container;
    }

    @Test
    public void esriMapDrawsThePointsAsALineAndFramesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup container = showMap(Carto2DManager.ID_GEOTRANS_CONTROLLER, activity);
        MapView map = (MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        Carto2DManager.getInstance().showListPoint(new ArrayList<>(Arrays.asList(
                new PointToShow(43.90, 4.80), new PointToShow(43.95, 4.85))), MAP_ID);

        // Base layer, then the track layer, then the markers layer, which holds the line.
        Layer[] layers = map.getLayers();
        assertEquals(MapManager.getInstance().getLayer(), layers[0]);
        List<Graphic> graphics = ((GraphicsLayer) layers[2]).getGraphics();
        Polyline line = (Polyline) graphics.get(graphics.size() - 1).getGeometry();
        assertEquals(3, line.getPointCount());
        Envelope extent = map.getExtent();
        for (PointToShow p : Arrays.asList(new PointToShow(43.90, 4.80), new PointToShow(43.95, 4.85))) {
            Point xy = MapManager.getInstance().getPoint(p.getLon(), p.getLat());
            assertTrue(xy.getX() > extent.getXMin() && xy.getX() < extent.getXMax());
            assertTrue(xy.getY() > extent.getYMin() && xy.getY() < extent.getYMax());
        }
    }

    @Test
    public void esriMapFramesPointsWestOfGreenwich() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup container = showMap(Carto2DManager.ID_GEOTRANS_CONTROLLER, activity);
        MapView map = (MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        Carto2DManager.getInstance().showListPoint(new ArrayList<>(Arrays.asList(
                new PointToShow(47.21, -1.56), new PointToShow(47.25, -1.50))), MAP_ID);

        // framed on the two points, not stretched east to the meridian
        assertTrue(map.getExtent().getXMax() < MapManager.getInstance().getPoint(-1.0, 47.25).getX());
    }

    @Test
    public void googleMapKeepsAPointOnTheMeridianWhenShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showMap(Carto2DManager.ID_GOOGLEMAP_CONTROLLER, activity);
        shadowOf(Looper.getMainLooper()).idle();
        Carto2DManager.getInstance().showListPoint(new ArrayList<>(Arrays.asList(
                new PointToShow("Greenwich", 51.4779, 0.0))), MAP_ID);
        // the screen is shown again: the cached map is handed out once more
        FrameLayout container = new FrameLayout(activity);
        container.addView(Carto2DManager.getInstance().getMapView(LayoutInflater.from(activity), container, MAP_ID, null));
        shadowOf(Looper.getMainLooper()).idle();

        com.google.android.gms.maps.MapView map = (com.google.android.gms.maps.MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        final List<Marker> markers = new ArrayList<>();
        map.getMapAsync(googleMap -> markers.addAll(googleMap.getMarkers()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, markers.size());
        assertEquals("Greenwich", markers.get(0).getTitle());
    }

    @Test
    public void googleMapShowsPointsGivenBeforeItIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup container = showMap(Carto2DManager.ID_GOOGLEMAP_CONTROLLER, activity);
        com.google.android.gms.maps.MapView map = (com.google.android.gms.maps.MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        Carto2DManager.getInstance().showListPoint(new ArrayList<>(Arrays.asList(
                new PointToShow("Déchetterie", 43.93, 4.78))), MAP_ID);
        shadowOf(Looper.getMainLooper()).idle();

        final List<Marker> markers = new ArrayList<>();
        map.getMapAsync(googleMap -> markers.addAll(googleMap.getMarkers()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, markers.size());
        assertEquals("Déchetterie", markers.get(0).getTitle());
    }

    @Test
    public void googleMapPausesAndResumesWithItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup container = showMap(Carto2DManager.ID_GOOGLEMAP_CONTROLLER, activity);
        com.google.android.gms.maps.MapView map = (com.google.android.gms.maps.MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        Carto2DManager.getInstance().onResume();
        Carto2DManager.getInstance().onPause();
        assertFalse(map.isResumed());
        Carto2DManager.getInstance().onResume();
        assertTrue(map.isResumed());
    }

    @Test
    public void hereMapDrawsAndRecoloursATronconAfterPoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceConfigurations.getInstance().setReady(true); // no device configuration: no HERE keys, day scheme
        ViewGroup container = showMap(Carto2DManager.ID_HERE_CONTROLLER, activity);
        shadowOf(Looper.getMainLooper()).idle();
        Carto2DManager.getInstance().showListPoint(new ArrayList<>(Arrays.asList(
                new PointToShow("Dépôt", 43.93, 4.78))), MAP_ID);
        Troncon troncon = new Troncon();
        troncon.setId(1);
        troncon.setLstPointToShow(new ArrayList<>(Arrays.asList(new MyPoint(4.80, 43.90), new MyPoint(4.85, 43.95))));

        Carto2DManager.getInstance().showTronconWithColor(troncon, Color.RED, 6);
        Carto2DManager.getInstance().showTronconWithColor(troncon, Color.GREEN, 4);

        List<MapPolyline> lines = new ArrayList<>();
        for (MapObject o : ((com.here.android.mpa.mapping.MapView) container.findViewById(R.id.map)).getMap().getMapObjects()) {
            if (o instanceof MapPolyline) lines.add((MapPolyline) o);
        }
        assertEquals(1, lines.size());
        assertEquals(Color.GREEN, lines.get(0).getLineColor());
    }
}
