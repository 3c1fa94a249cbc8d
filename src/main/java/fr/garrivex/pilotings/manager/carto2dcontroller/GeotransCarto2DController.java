/*
 * Shows ArcGIS maps for several screens at once, each picked by an integer id, and draws
 * positions, labelled segment ends and polylines on them. getMapView builds or reuses one layout
 * per id and registers that id's marker and polyline graphics layers in two maps. Every later
 * drawing call looks up the layout and layers by the same id, and it does nothing for an id that
 * never went through getMapView. configureContext must run before prepareMapController, which
 * builds the pin drawable that the single-point and position helpers need. When the GPS fix is
 * valid and mNeedToShowCurrentPos allows it, the fix is added as a vehicle icon rotated by its
 * heading.
 */
package fr.garrivex.pilotings.manager.carto2dcontroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.runtime.ArcGISRuntime;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.TextSymbol;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_esri.manager.MapManager;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.object.PointToShow;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeotransCarto2DController implements Carto2DManager.Carto2DController {

    private Logger LOG = LoggerFactory.getLogger(GeotransCarto2DController.class);
    private Drawable mDrawable = null;
    private Context mContext;
    /**
     * Read by every helper that draws the GPS icon; when false, only the given points are drawn
     * and framed.
     */
    private boolean mNeedToShowCurrentPos = true;
    /**
     * Inflated layouts by screen id; a cached layout is returned on the next getMapView call
     * instead of being inflated again, so its map keeps its layers and graphics.
     */
    private HashMap<Integer, LinearLayout> mMapFragmentHashMap = new HashMap<>();
    /**
     * Graphics layers keyed by a prefix plus the screen id, e.g. id 3 gives the keys "marker3" and
     * "poly3".
     */
    private HashMap<String, GraphicsLayer> mMapGraphicsLayerHashMap = new HashMap<>();
    private Bundle savedInstanceState = null;
    private static final String LAYER_MARKERS = "marker";
    private static final String LAYER_POLYLINES = "poly";

    private boolean mapTouched;

    /**
     * Attached to each map so other components can learn through the event bus when the map is
     * being touched, while the map's own gesture handling still runs.
     */
    class MyTouchListener extends MapOnTouchListener {

        public MyTouchListener(Context context, MapView view) {
            super(context, view);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // ACTION_DOWN posts touched true. ACTION_UP and a cancelled gesture post touched
            // false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    EventBus.getDefault().post(new Carto2DManager.CartoTouchedEvent(true));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    EventBus.getDefault().post(new Carto2DManager.CartoTouchedEvent(false));
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    EventBus.getDefault().post(new Carto2DManager.CartoTouchedEvent(false));
                    break;
                }
                default:
                    break;
            }
            // The base listener still receives every event, including ones not matched above, so
            // panning and zooming keep working; returning true marks the event as handled.
            super.onTouch(v, event);
            return true;
        }
    }

    @Override
    public void setCenterMapOnPoint(double Lon, double Lat) {

    }

    @Override
    public void setListMapObjects(ArrayList<Troncon> listmaptracks) {

    }

    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Returns the layout holding the map for this id, building it on first use. The MapView is
     * found by resource id when built but by child index 0 when reused, so the map must stay the
     * layout's first child.
     */
    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup container, int id) {

        LinearLayout lLayout;

        if (mMapFragmentHashMap.get(id) == null) {

            lLayout = (LinearLayout) inflater.inflate(R.layout.fragment_show_point_geotrans, container, false);


            MapView mMapView = (MapView) lLayout.findViewById(R.id.map);
            if (mMapView != null) {
                // Add the tiled layer
                mMapView.removeAll();

                // The base layer and the scale limits come from the shared MapManager, so every
                // screen uses the same map source and zoom range.
                mMapView.addLayer(MapManager.getInstance().getLayer());
                mMapView.setMaxScale(MapManager.getInstance().getMaxScale());
                mMapView.setMinScale(MapManager.getInstance().getMinScale());

                GraphicsLayer gFlashingPositionLayer = new GraphicsLayer();

                mMapGraphicsLayerHashMap.put(getMarkersLayerKey(id), gFlashingPositionLayer);

                GraphicsLayer gugTracksLayer = new GraphicsLayer();

                mMapGraphicsLayerHashMap.put(getPolylinesLayerKey(id), gugTracksLayer);

                // The polyline layer is added before the marker layer, so markers and labels are
                // drawn over the lines.
                mMapView.addLayer(gugTracksLayer);
                mMapView.addLayer(gFlashingPositionLayer);

                mMapView.setFocusableInTouchMode(false);
            }

            setTouchListenerToMapView(mMapView);
            mMapFragmentHashMap.put(id, lLayout);

        } else {
            lLayout = mMapFragmentHashMap.get(id);
            MapView mapView = (MapView) lLayout.getChildAt(0);
            // A reused map may have been paused by clearMap, so it is resumed before being shown
            // again.
            mapView.unpause();
            // A new listener is set on reuse as well, built with the context held at this moment.
            setTouchListenerToMapView(mapView);
        }

        // A cached layout can still be attached to an earlier container; Android refuses to add a
        // view that already has a parent, so it is detached first.
        if (lLayout.getParent() != null) {
            ViewGroup parent = (ViewGroup) lLayout.getParent();
            parent.removeView(lLayout);
        }

        return lLayout;
    }

    private String getMarkersLayerKey(int id) {
        return LAYER_MARKERS + id;
    }

    private String getPolylinesLayerKey(int id) {
        return LAYER_POLYLINES + id;
    }

    private void setTouchListenerToMapView(MapView mMapView) {
        mMapView.setOnTouchListener(new MyTouchListener(mContext, mMapView));
    }

    @Override
    public void prepareMapController() {
        // Sets the runtime client id before any map is shown, then tints the pin in the theme's
        // primary colour. Until this runs mDrawable stays null, which makes showListPoint draw a
        // line even for one point and makes AffichePosition draw nothing.
        ArcGISRuntime.setClientId(MapManager.getInstance().getClientID());
        int mapMarkerColor;

        mapMarkerColor = LibUtils.getColorPrimary(mContext);
        mDrawable = LibUtils.getTintedDrawable(mContext.getResources(), R.mipmap.ic_location_on_black_36dp, mapMarkerColor, false);
    }


    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void configureContext(Context context) {
        // Needed before prepareMapController and before any map is built, since the tint, the
        // drawables and the touch listeners all use this context.
        mContext = context;
    }

    @Override
    public void showTronconWithColor(Troncon mTroncon, int mIdLineColor, int mIdColor) {

    }


    /**
     * Only sets the flag; nothing is redrawn until the next drawing call reads it.
     */
    @Override
    public void showCurrentPosition(boolean mNeedToShowCurrentPos) {
        this.mNeedToShowCurrentPos = mNeedToShowCurrentPos;
    }

    @Override
    public void showActualPositionOrCountry(int id) {

        // With a fix, the GPS flag is forced on and the map frames the vehicle; without one, the
        // map frames two fixed points.
        if (isGPSPositionUpdated()) {
            showCurrentPosition(true);
            showActualPosition(id);
        } else {
            showCountry(id);
        }
    }

    /**
     * Clears the markers and sets the extent to the box spanned by two fixed points; no graphic is
     * added.
     */
    private void showCountry(int id) {
        LinearLayout lLayout = mMapFragmentHashMap.get(id);
        if (lLayout != null) {
            MapView mMapView = (MapView) lLayout.getChildAt(0);
            if (mMapView != null) {

                mMapView.unpause();

                GraphicsLayer gMarkersLayer = getMarkersLayer(id);
                gMarkersLayer.removeAll();

                ArrayList<PointToShow> list = new ArrayList<>();
                PointToShow lPoint = new PointToShow(Double.parseDouble("50.535211"), Double.parseDouble("-5.372646"));
                list.add(lPoint);

                lPoint = new PointToShow(Double.parseDouble("42.075183"), Double.parseDouble("9.286802"));
                list.add(lPoint);

                AfficheExtendSurLaCarte(list, mMapView, gMarkersLayer);
            }
        }
    }

    private GraphicsLayer getMarkersLayer(int id) {
        return mMapGraphicsLayerHashMap.get(getMarkersLayerKey(id));
    }

    private GraphicsLayer getPolylinesLayer(int id) {
        return mMapGraphicsLayerHashMap.get(getPolylinesLayerKey(id));
    }


    /**
     * Clears earlier markers, then draws only the GPS icon: the list passed on is empty and
     * AffichePosition does not read it.
     */
    private void showActualPosition(int id) {
        LinearLayout lLayout = mMapFragmentHashMap.get(id);
        if (lLayout != null) {
            MapView mMapView = (MapView) lLayout.getChildAt(0);
            if (mMapView != null) {

                mMapView.unpause();

                GraphicsLayer gMarkersLayer = getMarkersLayer(id);
                gMarkersLayer.removeAll();

                ArrayList<PointToShow> list = new ArrayList<>();
                AffichePosition(list, mMapView, gMarkersLayer);
            }
        }
    }

    /**
     * A fix counts only when the position is flagged valid and neither coordinate string is
     * exactly "0.0"; a string such as "0" or "0.00" passes this test.
     */
    private boolean isGPSPositionUpdated() {
        return !"0.0".equals(Gps.getInstance().getLattitude()) && !"0.0".equals(Gps.getInstance().getLongitude()) && Gps.getInstance().isPositionValid();
    }

    /**
     * Removes all graphics from both layers of this id and pauses its map; the show methods call
     * unpause before drawing again.
     */
    @Override
    public void clearMap(int id) {
        LinearLayout lLayout = mMapFragmentHashMap.get(id);

        if (lLayout != null) {
            MapView mMapView = (MapView) lLayout.getChildAt(0);
            if (mMapView != null) {

                GraphicsLayer gMarkersLayer = getMarkersLayer(id);
                gMarkersLayer.removeAll();
                GraphicsLayer gPolylinesLayer = getPolylinesLayer(id);
                gPolylinesLayer.removeAll();
            }
            mMapView.pause();
        }
    }

    /**
     * Adds a labelled square at each marker point, then draws the line through listUg
     * asynchronously. Neither layer is cleared first, so graphics from earlier calls stay until
     * clearMap or a call that clears them.
     */
    @Override
    public void showPolyline(List<PointToShow> listUg, List<PointToShow> listMarkers, int width, int polyline_color, int id) {

        LinearLayout lLayout = mMapFragmentHashMap.get(id);

        if (lLayout != null) {

            MapView mMapView = (MapView) lLayout.getChildAt(0);

            if (mMapView != null) {

                mMapView.unpause();

                GraphicsLayer gMarkersLayer = getMarkersLayer(id);

                if (listMarkers != null) {
                    // Symbole marqueur pour une extrémitée de troncon
                    int squareColor = Color.argb(150, Color.red(polyline_color), Color.green(polyline_color), Color.blue(polyline_color));
                    // Alpha 150 of 255 makes the square a translucent copy of the line colour;
                    // e.g. opaque red 0xFFFF0000 becomes 0x96FF0000.
                    SimpleMarkerSymbol symbolPointFrom = new SimpleMarkerSymbol(squareColor, 20, SimpleMarkerSymbol.STYLE.SQUARE);
                    SimpleLineSymbol outline = new SimpleLineSymbol(Color.GRAY, 1);
                    symbolPointFrom.setOutline(outline);


                    // Each marker gets two graphics at the same map point: the square and its name
                    // centred on it.
                    for (PointToShow pos1 : listMarkers) {

                        Point pointUG = MapManager.getInstance().getPoint(pos1.getLon(), pos1.getLat());

                        Graphic gPointFrom = new Graphic(pointUG, symbolPointFrom);
                        gMarkersLayer.addGraphic(gPointFrom);

                        TextSymbol condensedItalicText = new TextSymbol(15, pos1.getName(), Color.BLACK);
                        condensedItalicText.setVerticalAlignment(TextSymbol.VerticalAlignment.MIDDLE);
                        condensedItalicText.setHorizontalAlignment(TextSymbol.HorizontalAlignment.CENTER);

                        Graphic nameFrom = new Graphic(pointUG, condensedItalicText);
                        gMarkersLayer.addGraphic(nameFrom);
                    }
                }


                GraphicsLayer gPolylinesLayer = getPolylinesLayer(id);

                // A null or empty list draws no line and leaves the extent unchanged.
                if ((listUg != null) && (!listUg.isEmpty())) {

                    AffichePolyligneSurCarteAsych(listUg, mMapView, gPolylinesLayer, width, polyline_color);
                }
            }
        }
    }

    /**
     * subscribeOn with the main-thread scheduler posts the work to the main looper, so the graphic
     * is built on a later main-thread turn and showPolyline returns before the line exists.
     */
    private void AffichePolyligneSurCarteAsych(final List<PointToShow> listPoints, final MapView mMapView, final GraphicsLayer gLayer, final int width, final int color) {

        // The graphic is built on the main thread, since building it touches the map and its
        // layer. The final addGraphic and invalidate also run on the main thread.
        Single.fromCallable(() -> createPolylineGraphic(listPoints, mMapView, gLayer, width, color))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(AndroidSchedulers.mainThread())

                  .subscribe(new SingleObserver<Graphic>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onSuccess(Graphic graphic) {

                          // The line is added after any GPS icon that createPolylineGraphic
                          // already put into this layer.
                          gLayer.addGraphic(graphic);

                          mMapView.invalidate();
                      }

                      // A failure while building the graphic ends here; no line is added and
                      // nothing is logged.
                      @Override
                      public void onError(Throwable e) {

                      }
                  });
    }

    /**
     * Synchronous form used by showListPoint; the line and any GPS icon go into whichever layer is
     * passed.
     */
    private void AffichePolyligneSurCarte(List<PointToShow> listPoints, MapView mMapView, GraphicsLayer gLayer, int width, int color) {

        Graphic graphic = createPolylineGraphic(listPoints, mMapView, gLayer, width, color);
        gLayer.addGraphic(graphic);
        mMapView.invalidate();
    }


    /**
     * Builds the line in map coordinates while tracking the lon/lat box of the points it keeps,
     * sets the map extent to that box, and as a side effect adds the GPS icon straight to gLayer.
     * Returns the line graphic for the caller to add.
     */
    private Graphic createPolylineGraphic(List<PointToShow> listPoints, MapView mMapView, GraphicsLayer gLayer, int width, int color) {

        double minLongitude = Double.MAX_VALUE;
        double minLattitude = Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        double maxLattitude = -Double.MAX_VALUE;

        Polyline polyline = null;

        for (int i = 0; i < listPoints.size(); i++) {

            PointToShow pos = listPoints.get(i);

            double lon = pos.getLon();
            double lat = pos.getLat();
            // A point at exactly 0,0 is treated as missing. Example: (lon 2.0, lat 48.0), (0, 0),
            // (lon 3.0, lat 47.5) gives a two-point line and a box of lon 2.0 to 3.0, lat 47.5 to
            // 48.0.
            if ((lon != 0d) || (lat != 0d)) {
                Point pointUG = MapManager.getInstance().getPoint(lon, lat);

                // The first kept point starts the path and lineTo then adds it again. If every
                // point is skipped, the polyline stays null and the bounds keep their ±MAX_VALUE
                // start values.
                if (polyline == null) {
                    polyline = new Polyline();
                    polyline.startPath((float) pointUG.getX(), (float) pointUG.getY());
                }
                polyline.lineTo((float) pointUG.getX(), (float) pointUG.getY());

                if (lon < minLongitude)
                    minLongitude = lon;
                if (lat < minLattitude)
                    minLattitude = lat;
                if (lon > maxLongitude)
                    maxLongitude = lon;
                if (lat > maxLattitude)
                    maxLattitude = lat;
            }
        }

        // The icon needs a valid fix, non-zero X and Y and the display flag; it does not widen the
        // box, so the extent frames the line alone.
        if ((Gps.getInstance().isPositionValid()) && (Gps.getInstance().getX() != 0d) && (Gps.getInstance().getY() != 0d) && mNeedToShowCurrentPos) {
            Drawable mapMarker = mContext.getResources().getDrawable(R.drawable.vehi_cap_0);
            PictureMarkerSymbol mDisplayedNavigationPosition = new PictureMarkerSymbol(mapMarker);

            // the GPS Y value is passed as the first coordinate
            double lat = Gps.getInstance().getY();
            double lon = Gps.getInstance().getX();
            Point pos = MapManager.getInstance().getPoint(lat, lon);

            Graphic gpsPoint;
            // The heading string must parse as an integer or parseInt throws. A heading of 0
            // leaves the symbol unrotated; both branches build the same graphic and differ only in
            // whether the angle was set.
            int cap = Integer.parseInt(Gps.getInstance().getCap());
            if (cap != 0) {
                mDisplayedNavigationPosition.setAngle(cap);
                gpsPoint = new Graphic(pos, mDisplayedNavigationPosition);

            } else {
                gpsPoint = new Graphic(pos, mDisplayedNavigationPosition);
            }

            gLayer.addGraphic(gpsPoint);
        }

        Envelope env;
        // The box is passed with the map's minimum scale, and the extent changes only when a
        // non-empty envelope comes back.
        env = MapManager.getInstance().getEnvelope(minLongitude, maxLongitude, minLattitude, maxLattitude, mMapView.getMinScale());

        if ((mMapView != null) && (env != null) && (!env.isEmpty())) {
            mMapView.setExtent(env);
        }
        SimpleLineSymbol lLineSymbol = new SimpleLineSymbol(color, width, SimpleLineSymbol.STYLE.fromString("solid"));

        return new Graphic(polyline, lLineSymbol);
    }

    /**
     * Draws the first entry as a pin and, when allowed, the GPS icon, then frames both. Called
     * only with a one-element list; an entry at 0,0 or with ID -128 gets no pin and does not count
     * toward the box.
     */
    private void AfficheUnPointSurLaCarteEtPosition(ArrayList<PointToShow> list, MapView mMapView, GraphicsLayer gMarkersLayer) {

        double minLongitude = Double.MAX_VALUE;
        double minLattitude = Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        double maxLattitude = -Double.MAX_VALUE;
        PictureMarkerSymbol mDisplayedMarkerMarkerSymbol = new PictureMarkerSymbol(mContext, mDrawable);
        // Shifts the pin picture vertically by half its height, so the picture is not centred on
        // the location.
        mDisplayedMarkerMarkerSymbol.setOffsetY(mDrawable.getIntrinsicHeight() / 2);


        Drawable mapMarker = mContext.getResources().getDrawable(R.drawable.vehi_cap_0);
        PictureMarkerSymbol mDisplayedNavigationPosition = new PictureMarkerSymbol(mapMarker);


        PointToShow pos = list.get(0);
        double lat = pos.getLat();
        double lon = pos.getLon();
        boolean bFindOne = false;
        if ((((lat != 0d) || (lon != 0d)) && (pos.getID() != -128))) {
            Point pt = MapManager.getInstance().getPoint(lon, lat);
            Graphic gPosition = new Graphic(pt, mDisplayedMarkerMarkerSymbol);
            gMarkersLayer.addGraphic(gPosition);
            bFindOne = true;


            if (lon < minLongitude)
                minLongitude = lon;
            if (lat < minLattitude)
                minLattitude = lat;
            if (lon > maxLongitude)
                maxLongitude = lon;
            if (lat > maxLattitude)
                maxLattitude = lat;
        }


        if ((Gps.getInstance().isPositionValid()) && (Gps.getInstance().getX() != 0d) && (Gps.getInstance().getY() != 0d) && mNeedToShowCurrentPos) {
            // the GPS Y value is passed as the first coordinate
            lat = Gps.getInstance().getY();
            lon = Gps.getInstance().getX();
            Point pos1 = MapManager.getInstance().getPoint(lat, lon);

            Graphic gpspoint;
            int cap = Integer.parseInt(Gps.getInstance().getCap());
            if (cap != 0) {
                mDisplayedNavigationPosition.setAngle(cap);
                gpspoint = new Graphic(pos1, mDisplayedNavigationPosition);
            } else {
                gpspoint = new Graphic(pos1, mDisplayedNavigationPosition);
            }

            gMarkersLayer.addGraphic(gpspoint);

            bFindOne = true;

            // GPS Y goes into the longitude bounds and X into the latitude bounds, the same order
            // in which they are passed to getPoint, so the box matches the icon's point.
            if (lat < minLongitude)
                minLongitude = lat;
            if (lon < minLattitude)
                minLattitude = lon;
            if (lat > maxLongitude)
                maxLongitude = lat;
            if (lon > maxLattitude)
                maxLattitude = lon;

        }

        float[] distanceBetween = new float[3];
        distanceBetween[0] = 0;
        // results[0] receives the distance in metres between the box's corners.
        Location.distanceBetween(minLattitude, minLongitude, maxLattitude, maxLongitude, distanceBetween);

        Envelope env;

        // Example: corners 40 km apart exceed 30000, so the envelope uses the map's maximum scale;
        // a lone point gives 0 m and uses the minimum scale.
        if (distanceBetween[0] > 30000f) {
            env = MapManager.getInstance().getEnvelope(minLongitude, maxLongitude, minLattitude, maxLattitude, mMapView.getMaxScale());
        } else
            env = MapManager.getInstance().getEnvelope(minLongitude, maxLongitude, minLattitude, maxLattitude, mMapView.getMinScale());

        // bFindOne keeps the map still when neither a pin nor the GPS icon was drawn, in which
        // case the bounds are still ±MAX_VALUE.
        if ((mMapView != null) && (env != null) && (!env.isEmpty()) && (bFindOne) && (env.isValid())) {
            mMapView.setExtent(env);
        }

        mMapView.invalidate();

    }

    /**
     * Draws only the GPS icon and frames it; the list argument is not read. Nothing happens
     * without a prepared drawable and context, and any exception, such as a heading that does not
     * parse, is logged and swallowed.
     */
    private void AffichePosition(ArrayList<PointToShow> list, MapView mMapView, GraphicsLayer gMarkersLayer) {

        double minLongitude = Double.MAX_VALUE;
        double minLattitude = Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        double maxLattitude = -Double.MAX_VALUE;
        boolean bFindOne = false;

        try {

            if ((mDrawable != null) && (mContext != null)) {
                PictureMarkerSymbol mDisplayedMarkerMarkerSymbol = new PictureMarkerSymbol(mContext, mDrawable);
                mDisplayedMarkerMarkerSymbol.setOffsetY(mDrawable.getIntrinsicHeight() / 2);


                Drawable mapMarker = mContext.getResources().getDrawable(R.drawable.vehi_cap_0);
                PictureMarkerSymbol mDisplayedNavigationPosition = new PictureMarkerSymbol(mapMarker);


                if ((Gps.getInstance().isPositionValid()) && (Gps.getInstance().getX() != 0d) && (Gps.getInstance().getY() != 0d) && mNeedToShowCurrentPos) {
                    // the GPS Y value is passed as the first coordinate
                    double lat = Gps.getInstance().getY();
                    double lon = Gps.getInstance().getX();
                    Point pos1 = MapManager.getInstance().getPoint(lat, lon);

                    Graphic gpspoint;
                    int cap = Integer.parseInt(Gps.getInstance().getCap());
                    if (cap != 0) {
                        mDisplayedNavigationPosition.setAngle(cap);
                        gpspoint = new Graphic(pos1, mDisplayedNavigationPosition);

                    } else {
                        gpspoint = new Graphic(pos1, mDisplayedNavigationPosition);
                    }

                    gMarkersLayer.addGraphic(gpspoint);

                    bFindOne = true;

                    // Same swapped order as in the single-point helper: Y fills the longitude
                    // bounds and X the latitude bounds, matching the getPoint call.
                    if (lat < minLongitude)
                        minLongitude = lat;
                    if (lon < minLattitude)
                        minLattitude = lon;
                    if (lat > maxLongitude)
                        maxLongitude = lat;
                    if (lon > maxLattitude)
                        maxLattitude = lon;

                }

                // With one GPS point, min and max coincide, so the box has zero size; it is passed
                // with the map's minimum scale.
                Envelope env = MapManager.getInstance().getEnvelope(minLongitude, maxLongitude, minLattitude, maxLattitude, mMapView.getMinScale());
                if ((mMapView != null) && (env != null) && (!env.isEmpty()) && (bFindOne)) {
                    mMapView.setExtent(env);
                }

                mMapView.invalidate();

            }
        } catch (Exception e) {
            LOG.error("Error in AffichePosition : " + e.getMessage());
        }
    }

    /**
     * Sets the extent to the box around at most the first two entries and draws nothing. The first
     * entry counts only if it is not at 0,0 and its ID is not -128; the second, when present,
     * always counts, even at 0,0.
     */
    private void AfficheExtendSurLaCarte(ArrayList<PointToShow> list, MapView mMapView, GraphicsLayer gMarkersLayer) {

        double minLongitude = Double.MAX_VALUE;
        double minLattitude = Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        double maxLattitude = -Double.MAX_VALUE;
        boolean bFindOne = false;

        double lat = list.get(0).getLat();
        double lon = list.get(0).getLon();

        if ((((lat != 0d) || (lon != 0d)) && (list.get(0).getID() != -128))) {
            // Each comparison against the ±MAX_VALUE start holds for any finite coordinate, so
            // these four steps just seed the box with the first point.
            if (lon < Double.MAX_VALUE) {
                minLongitude = lon;
            }
            if (lat < Double.MAX_VALUE) {
                minLattitude = lat;
            }
            if (lon > -Double.MAX_VALUE) {
                maxLongitude = lon;
            }
            if (lat > -Double.MAX_VALUE) {
                maxLattitude = lat;
            }
            bFindOne = true;
        }


        // Entries after the second are ignored. Example: a first entry skipped for ID -128 and a
        // second at lon 1, lat 2 give a box of that single point.
        if (list.size() > 1) {
            lat = list.get(1).getLat();
            lon = list.get(1).getLon();
            if (lon < minLongitude)
                minLongitude = lon;
            if (lat < minLattitude)
                minLattitude = lat;
            if (lon > maxLongitude)
                maxLongitude = lon;
            if (lat > maxLattitude)
                maxLattitude = lat;
            bFindOne = true;
        }


        Envelope env = MapManager.getInstance().getEnvelope(minLongitude, maxLongitude, minLattitude, maxLattitude, mMapView.getMinScale());
        if ((mMapView != null) && (env != null) && (!env.isEmpty()) && (bFindOne)) {
            mMapView.setExtent(env);
        }

        mMapView.invalidate();

    }

    /**
     * Picks by list size: one point with a ready pin drawable is shown as a pin beside the GPS
     * icon, added without clearing earlier markers. Anything else clears the markers layer and
     * draws a blue line of width 2 through the points into that same layer, leaving the polyline
     * layer untouched.
     */
    @Override
    public void showListPoint(ArrayList<PointToShow> list, int id) {

        LinearLayout lLayout = mMapFragmentHashMap.get(id);
        if (lLayout != null) {
            MapView mMapView = (MapView) lLayout.getChildAt(0);

            if (mMapView != null) {

                mMapView.unpause();

                GraphicsLayer gMarkersLayer = getMarkersLayer(id);

                if (list.size() == 1 && mDrawable != null) {
                    AfficheUnPointSurLaCarteEtPosition(list, mMapView, gMarkersLayer);
                } else {
                    gMarkersLayer.removeAll();
                    AffichePolyligneSurCarte(list, mMapView, gMarkersLayer, 2, Color.BLUE);
                }

            }
        }

    }

}
