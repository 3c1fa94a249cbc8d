/*
 * Runs an in-app map and turn-by-turn guidance on the HERE SDK and relays every event to the
 * registered parent callbacks. configureContext must come first, then prepareMapController, whose
 * asynchronous engine callback builds the map, cursor, cluster layer and listeners; many later
 * methods use mMap and m_navigationManager without a null check. Routing goes prepareNavigateTo* →
 * optional point-noir pass (temporary zones, penalties, drawing) → CoreRouter → routerListener →
 * showRoute and startGuidance. Without a valid GPS fix the request is parked in fields and
 * replayed by WaitValidGPSSignal. Drawn objects are grouped by a type key so each category can be
 * cleared on its own.
 */
package fr.garrivex.pilotings.manager.inappnavigationcontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.here.android.mpa.cluster.BasicClusterStyle;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.cluster.ClusterTheme;
import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.common.Version;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Location;
import com.here.android.mpa.mapping.LocationInfo;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCartoMarker;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapOverlay;
import com.here.android.mpa.mapping.MapOverlayType;
import com.here.android.mpa.mapping.MapPolygon;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapProxyObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.here.android.mpa.mapping.TransitAccessObject;
import com.here.android.mpa.mapping.TransitLineObject;
import com.here.android.mpa.mapping.TransitStopObject;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.DrivingDirection;
import com.here.android.mpa.routing.DynamicPenalty;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.RoutingError;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.MapTools;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.FabMenu;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.config.device.object.HereConfig;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager.InAppNavigationControllerCallBack;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;
import org.locationtech.jts.operation.buffer.BufferOp;

import static com.here.android.mpa.guidance.NavigationManager.MapUpdateMode.NONE;
import static com.here.android.mpa.guidance.NavigationManager.MapUpdateMode.POSITION_ANIMATION;
import static com.here.android.mpa.guidance.NavigationManager.MapUpdateMode.ROADVIEW;
import static com.here.android.mpa.guidance.NavigationManager.MapUpdateMode.ROADVIEW_NOZOOM;

/**
 * Acts at once as the navigation controller, as its own callback hub and as the map gesture
 * listener. SDK events enter through the listener fields and gesture methods below, and each
 * callback method fans out to every entry of mParents in registration order.
 */
public class InAppHereController implements InAppNavigationManager.InAppNavigationController, InAppNavigationManager.InAppNavigationControllerCallBack, MapGesture.OnGestureListener{

    /**
     * Maneuver code sent instead of an icon ordinal when the next maneuver is the END action, so
     * getNextManeuvreIcoName then yields "maneuver_icon_43".
     */
    private static final int DESTINATION_FLAG_ICON_ID = 43;

    /**
     * Keys of mHashMapMapMarkersList and mHashMapMapClusterMarkersList. Each key groups the map
     * objects of one category, so deleteAllObjectOnMap can clear that category without touching
     * the others; the string values only matter as map keys.
     */
    private static String TYPE_MARKER = "TYPE_MARKER";
    private static String TYPE_CLUSTERED_MARKER = "TYPE_CLUSTER_MARKER";
    private static String TYPE_ZONE = "TYPE_ZONE";
    private static String TYPE_POINT_NOIR = "TYPE_PN";
    private static String TYPE_BAV = "TYPE_BAV";
    private static String TYPE_CIRCUIT_TRONCON = "TYPE_CIRC_TRONCON";
    private static String TYPE_CONTAINER_CIRCUIT_TRONCON = "TYPE_CONTAINER_CIRCUIT_TRONCON";
    private static String TYPE_TEMP_ZONE = "TYPE__TEMP_ZONE";
    /**
     * Set by saveNewMapOverlay to one second after the last floating-menu overlay was added. Menu
     * and overlay removal is skipped until that moment has passed, and the field goes back to null
     * once the overlays are removed.
     */
    private Calendar lastMapOverlayAddedDate;
    /**
     * Subscription of the running point-noir pass; checkAndApplyPointNoir disposes it before
     * starting a new one, so only the latest pass reaches its subscriber and updateNavigation.
     */
    private Disposable checkDisposable;


    /**
     * Callback contract that widens the parent interface with guidance, routing, GPS-signal,
     * reverse-geocoding and map-initialisation events.
     */
    public interface NavigationHereCallBack extends InAppNavigationManager.InAppNavigationControllerCallBack {


        void distanceToNextGuidanceManeouvre(long distance);

        void icoNameToNextManeuvre(String nextGuidnaceIco);

        void updateActualRoadName(String roadName);

        void updateETA(Date newETA);

        void updateDistanceToArrival(long distance);

        void reverseGeocodeRequestResult(com.here.android.mpa.search.Location data);

        void OnMapMarkerSelected(ArrayList<String> lstData);

        void onDestinationReached();

        void onCalculationProgress(int percentage);

        void updateTimeToArrival(int eta);



        void onSignalGpsRestored();

        void onRouteUpdated();

        void onRerouteEnd();


        void onRouteCalculationFinished();

        void onRouteCalculationFailed(String error);

        void onGuidanceStarted();

        void onGuidanceCancel();

        void onSignalGpsLost();

        void onMapInitialized();

        void onMapInitFailed();

        void reverseGeocodeRequestFailed(String errorMsg);

        void onRouteCalculationStarted();

    }

    /**
     * Stays null until configureContext runs, so that call must precede any method that logs
     * through LOG.
     */
    private static Logger LOG;
    private Map mMap;
    /**
     * Marker per container id, filled by showContenantWithCustomIcon so a later call for the same
     * id re-icons the existing marker instead of adding a second one. isMarkerVisible reads it and
     * clearAllPavOnMap empties it.
     */
    private HashMap<Integer, MapMarker> mHashMapPavMarker = new HashMap<>();
    /**
     * Single container holding every troncon polyline, created lazily by showTroncon. Hiding it
     * hides the whole circuit while a route is shown, and clearMap empties it.
     */
    private MapContainer mMapContainerTroncon;

    private AndroidXMapFragment mapFragment;
    /**
     * Screen point where the position cursor sits. setCenterFixedCursorPosition, the road-view
     * listener and the position listener update it, and onPreDraw converts it back to a coordinate
     * for the cursor while in road view.
     */
    private PointF m_mapTransformCenter;
    private Context mContext;
    /**
     * Route currently drawn on the map, or null when none; clearRoute and onRouteUpdated replace
     * or drop it.
     */
    private MapRoute m_MapRoute;
    /**
     * Created lazily by whichever method first needs routing or penalties; the same router is
     * reused for every calculation.
     */
    private CoreRouter m_coreRouter;
    /**
     * Set only by setRouteOption; every route plan and setMapScheme read it, so routing and scheme
     * changes depend on that call having happened.
     */
    private RouteOptions m_routeOptions;
    /**
     * Display language read at engine init and passed to every RoadElement lookup.
     */
    private String mapDisplayLanguage;
    private MapMarker mMapMarkerFinish;
    /**
     * Dynamic penalty shared by every route calculation. setRoadBlockLst rebuilds it from points
     * noirs and AddPenaltyToGetRigthDirection adds a directional penalty to it.
     */
    private DynamicPenalty penalty;
    /**
     * Floating menus currently shown; created lazily and emptied by
     * closeAndRemoveAllFloatingMenuExcept.
     */
    private ArrayList<FabMenu> listCurrentFloatingMenu;
    /**
     * Overlays carrying the floating menus, removed together by removeAllMapOverlay once the
     * one-second guard has passed.
     */
    private ArrayList<MapOverlay> listCurrentMapOverlay;
    DrivingDirection mDriveingDirectionDestination;

    /**
     * Created in the engine callback and added to the map there; showContenant and
     * addObjectOnClusterMap put markers into it.
     */
    ClusterLayer m_ClusterLayer;
    private MapOverlay fabButtonClusterMapOverlay = null;
    /**
     * True after an explicit recenter. Every pan, pinch, rotate or tilt sets it false, after which
     * the position listener follows the user again only above 2.7 m/s until centerMapOnCurrentPos
     * sets it back.
     */
    private boolean mCanMoveToUserPosition = true;

    private View rootView;
    /**
     * Null until the engine init succeeds; methods that check it tolerate being called earlier,
     * the others do not.
     */
    private NavigationManager m_navigationManager =null;
    /**
     * Voice catalog and the package chosen from it; midVoicePackage keeps -1 until GetVoicePackage
     * finds a match.
     */
    VoiceCatalog mvoiceCatalog = null;
    VoicePackage mVoicePackage = null;
    long midVoicePackage = -1;
    /**
     * Icon code and distance of the next maneuver, stored by onNewGuidanceInstruction; -1 means no
     * instruction yet and makes getNextManeuvreIcoName return an empty string.
     */
    int m_icoIdNextMan = -1;
    long m_dstToNestMan = 0;
    /**
     * Fill and border colors for zones, points noirs and OT markers; the Dasri app replaces them
     * in prepareMapController, and objects drawn afterwards use the new values.
     */
    private int m_zoneColor = Color.parseColor("#80808080");
    private int m_pointNoirColor = Color.parseColor("#802196f3");
    private int m_OT_ZoneColor = Color.parseColor("#8042a5f5");
    private int m_zoneBorderLineColor = Color.BLACK;
    private boolean mGpsSignalValid = false;
    /**
     * Background task started when a navigation request arrives without a valid fix;
     * stopNavigation cancels it while it runs.
     */
    private AsyncTask mWaitValidGPSSignal;
    /**
     * Destination of a parked point request, read back by WaitValidGPSSignal.onPostExecute when
     * mModeGuidActif selects it.
     */
    private double mGuidToLat = 0;
    private double mGuidToLon = 0;
    /**
     * Container list of a parked multi-waypoint request, replayed the same way.
     */
    private ArrayList<Bav> mlstContenants = null;
    /**
     * Troncon of a parked troncon request, replayed the same way.
     */
    private Troncon mGuidToTroncon = null;
    /**
     * Troncon line colors by state: to do, active, next, done, plus an outline for troncons marked
     * hors carto.
     */
    private int m_ColorTronconAFaire = Color.BLACK;
    private int m_ColorTronconActif = Color.parseColor("#76ff03");
    private int m_ColorTronconSuivant = Color.parseColor("#2EBD32");
    private int m_ColorTronconRealise = Color.parseColor("#64ffda");
    private int m_ColorTronconHorsCarto = Color.RED;

    /**
     * Values stored in mModeGuidActif. onPostExecute switches on the literal numbers 0 to 3, so
     * these fields must keep their values.
     */
    private int GUIDAGE_TO_TRONCON=0;
    private int GUIDAGE_TO_POINT=1;
    private int GUIDAGE_TO_ADRESS=2;
    private int GUIDAGE_TO_LSTPOINT=3;
    private int mModeGuidActif=-1;
    /**
     * Cache path given to the SDK; prepareMapController assigns it just before calling
     * setIsolatedDiskCacheRootPath.
     */
    private String mPathToFile="";
    private boolean runningThreadPenalty = false;
    /**
     * Last known position, stored only when both values are non-zero. The engine callback centers
     * on it, or on a fixed coordinate while it is still 0,0.
     */
    private double mLastKnownPositionLat = 0;
    private double mLastKnownPositionLon = 0;
    /**
     * Set true by stopNavigation and false once startNavigation succeeds; onEnded reads it to tell
     * a cancelled guidance from a reached destination.
     */
    private boolean mNavCancelled=false;
    /**
     * Applied to the router only in prepareNavigateToTroncon, where checkEtatInternetConnection
     * then sets the connectivity again from the network state.
     */
    private CoreRouter.Connectivity connectivity = CoreRouter.Connectivity.ONLINE;

    /**
     * True only between a successful engine init and the next prepareMapController call.
     */
    private boolean mapEngineInitialized = false;

    /**
     * Chooses in speak between spoken text phrases and a list of sound-file names.
     */
    private boolean mUseTTSvoice = false;
    /**
     * When true, showRoute paints the route in ROUTE_GUIDANCE_COLOR, which the Dasri app takes
     * from UniversalNavigationManager.
     */
    private boolean useRoadGuidanceCustomColor = true;
    private int ROUTE_GUIDANCE_COLOR = Color.parseColor("#70bd95");

    /**
     * Created lazily by checkForMapDataUpdate or updateMapData.
     */
    MapLoader mMapLoader=null;


    /**
     * Truck-restriction display, reapplied by setMapScheme whenever the route options are in TRUCK
     * mode.
     */
    private boolean mShowTruckRestriction=false;
    /**
     * When true, showRoute adds a finish marker at the route destination.
     */
    private boolean mSchowMapMarkerFinish=false;

    /**
     * Stored so the value can be reapplied after init, after guidance starts and after guidance
     * ends.
     */
    private boolean mSpeedWarningEnabled = false;
    /**
     * When false, tracking is stopped and road view paused, including after a guidance ends.
     */
    private boolean mNeedTracking = true;

    private HashMap<String, ArrayList<MapObject>> mHashMapMapMarkersList = new HashMap<>();
    private HashMap<String, ArrayList<MapMarker>> mHashMapMapClusterMarkersList = new HashMap<>();
    private HashMap<String, ArrayList<MapContainer>> mHashMapMapContainers = new HashMap<>();
    /**
     * speak does nothing while this is false.
     */
    private boolean manoeuvreSpeakAuthorized = true;
    /**
     * When true, every navigation request goes through checkAndApplyPointNoir instead of
     * calculating the route directly.
     */
    private boolean usePointsNoir = true;

    /**
     * Maximum start-to-end distance, in km, before checkAndApplyPointNoir moves the end to the
     * midpoint; with 3 km, a 10 km trip is reduced to 5 km and then to 2.5 km.
     */
    private int dstLimitPnZoneInKM = 3;
    /**
     * Added to the radius of the outer temporary zone and to the radius of the point-noir search.
     */
    private int margeSecuriteRestrictionPn = 500;//distance en mètre
    /**
     * Plan of the last recalculation started by updateNavigation; forceRefreshPointsNoir reads it,
     * and it is cleared on cancel, failure, arrival and stopNavigation.
     */
    private AtomicReference<RoutePlan> currentRoute = new AtomicReference<>();
    /**
     * When true, routerListener zooms to the whole route before guidance starts.
     */
    private boolean zoomForShowAllItinaryWhenStartNav = false;
    /**
     * Custom cursor drawn instead of the SDK position indicator, which updateIndicatorIcon hides;
     * it is reset to null on each successful engine init so a fresh marker is built for the new
     * map.
     */
    private MapMarker m_positionIndicatorFixed=null;
    /**
     * True from resumeRoadView until the next map transform ends. While true the listeners leave
     * the cursor alone, and onMapTransformEnd switches the update mode to road view.
     */
    private boolean m_returningToRoadViewMode;
    /**
     * Zoom saved by pauseRoadView and reused by resumeRoadView, so returning to road view restores
     * the previous level.
     */
    private double m_lastZoomLevelInRoadViewMode = 19;
    /**
     * Last level set by zoomAutoBySpeed; the map is zoomed only when the computed level differs
     * from it.
     */
    private double m_lastZoomLevelInPositionAnimMode = 19;
    /**
     * Chooses ROADVIEW over ROADVIEW_NOZOOM and enables speed-based zoom in POSITION_ANIMATION.
     */
    private boolean useZoomAuto = true;
    /**
     * Transform center read once from the map and used as the base of every
     * setCenterFixedCursorPosition call, so repeated calls do not add their offsets up.
     */
    private PointF mapOriginalCenter = null;

//region Gestion des Listeners & session
    ArrayList<InAppNavigationControllerCallBack> mParents = new ArrayList<>();
    /**
     * Registers a callback once; a callback already present is ignored, so it never receives each
     * event twice.
     */
    @Override
    public void addOneParent(InAppNavigationControllerCallBack parent) {
        try{
            if(!mParents.contains(parent)){
                mParents.add(parent);
            }
        }catch (Exception ex){
            LOG.error("error in addOneParent InAppHereController"+ex.getMessage());
        }

    }

    /**
     * Removing a callback that is not registered leaves the list unchanged.
     */
    @Override
    public void removeOneParent(InAppNavigationControllerCallBack parent) {
        try{
            mParents.remove(parent);
        }catch (Exception ex){
            LOG.error("error in removeOneParent InAppHereController "+ex.getMessage());
        }

    }

    /**
     * After this no event reaches any parent until addOneParent is called again.
     */
    @Override
    public void removeAllParent() {
        try{
            mParents.clear();
        }catch (Exception ex){
            LOG.error("error in removeAllParent InAppHereController "+ex.getMessage());
        }
    }
//endregion

//region Map general gestion / Init / Load / position /

    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup container) {
        // The view and map fragment are built on first use only; later calls reuse the same
        // rootView.
        if(rootView==null)prepareMapController();
        // Detaches the cached view from its previous parent, since Android refuses to add a view
        // that already has one.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null) {
            parent.removeView(rootView);
        }
        firstCall = true;
        LoggerFactory.getLogger(InAppHereController.class).error("InAppHereController rootview getMapView");
        return rootView;
    }


    /**
     * Builds the cursor marker only when none exists for this map, falling back to a second icon
     * if the first resource fails, places it at the map center and hides the SDK position
     * indicator.
     */
    private void updateIndicatorIcon() {
        if(mapFragment!=null && m_positionIndicatorFixed==null){
            Image m_positionIndicatorImage = new Image();
            m_positionIndicatorFixed = new MapMarker();
            try {
                m_positionIndicatorImage.setImageResource(R.drawable.carto_nav_cursor);
                m_positionIndicatorFixed.setIcon(m_positionIndicatorImage);
            } catch (Exception e) {
                LOG.error("CursorIndicator color error="+e.getMessage());
                try {
                    m_positionIndicatorImage.setImageResource(R.mipmap.ic_navigation_black_36dp);
                    m_positionIndicatorFixed.setIcon(m_positionIndicatorImage);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            m_positionIndicatorFixed.setVisible(true);
            m_positionIndicatorFixed.setCoordinate(mMap.getCenter());
            // Far above every other z-index used in this class (at most 20), so the cursor draws
            // over routes, zones and markers.
            m_positionIndicatorFixed.setZIndex(65535);
            mMap.addMapObject(m_positionIndicatorFixed);
            mapFragment.getPositionIndicator().setVisible(false);
        }
    }


    /**
     * Reflects only the last engine init, not whether a route or guidance is active.
     */
    @Override
    public boolean isMapInitialized() {
        return mapEngineInitialized;
    }

    /**
     * Rebuilds the view and starts the engine init. Everything that needs mMap happens in the
     * asynchronous onEngineInitializationCompleted, so mapEngineInitialized stays false until then
     * and any exception in either part reports onMapInitFailed.
     */
    @Override
    public void prepareMapController() {
        try {

            mapEngineInitialized = false;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.fragment_show_carto_heremaps, null);
            // The map fragment is looked up in the activity, not in the inflated rootView, so
            // mContext must be an AppCompatActivity whose fragment manager already holds it.
            mapFragment = (AndroidXMapFragment)((AppCompatActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.mapfragment);

            // Cache root under external storage; a false return from the SDK is only logged and
            // init continues.
            mPathToFile = Environment.getExternalStorageDirectory()
                    + "/Android/data/"
                    + mContext.getPackageName() + "/data/HereMap";
            if (!MapSettings.setIsolatedDiskCacheRootPath(mPathToFile))
                LOG.error("HERE Error when loading disk cache");

            LoggerFactory.getLogger(InAppHereController.class).debug("INIT  0:  initialize Map Fragment : ");

            LOG.error("3D Here SDK version = " + Version.getSdkVersion());
            // Credentials come from the device config; without them init still runs and its
            // outcome arrives as the error code of the callback.
            HereConfig config = DeviceConfigHelper.getInstance().getHereConfig();
            ApplicationContext appContext = new ApplicationContext(mContext);
            if(config!=null) {
                appContext.setAppIdCode(config.getAppId(), config.getAppToken());
                appContext.setLicenseKey(config.getLicenseKey());
                Log.i("prepareMapController", "InAppHereController set infoLicenceHere OK");
            }else
                LOG.error("PB Here Config (license/id/token) is null.");
            // MapInitiationStarted is posted before init, and MapInitializedEvent or
            // MapInitialisationFailed after it, so EventBus listeners see both ends of the
            // process.
            EventBus.getDefault().post(new InAppNavigationManager.MapInitiationStarted());

            mapFragment.init(appContext, new OnEngineInitListener() {
                @Override
                public void onEngineInitializationCompleted(Error error) {
                    try {

                        if (error == Error.NONE) {
                            // now the map is ready to be used
                            m_positionIndicatorFixed = null;
                            // Wires positioning and GPS-signal listeners first. The SDK receives
                            // WeakReferences, so the strong fields of this class keep the
                            // listeners alive.
                            m_navigationManager = NavigationManager.getInstance();
                            PositioningManager.getInstance().addListener(new WeakReference<>(positionListener));
                            PositioningManager.getInstance().start(PositioningManager.LocationMethod.GPS_NETWORK);

                            m_navigationManager.addGpsSignalListener(new WeakReference<NavigationManager.GpsSignalListener>(m_navigationGpsSignalListener));

                            LoggerFactory.getLogger(InAppHereController.class).info("No error on loading map");
                            mMap = mapFragment.getMap();
                            mapDisplayLanguage = mMap.getMapDisplayLanguage();

                            // The update mode starts at NONE; resumeRoadView at the end of init
                            // recenters the camera, and onMapTransformEnd then switches to road
                            // view.
                            m_navigationManager.setMap(mMap);
                            m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.NONE);
                            // Center the map on the last known position, or on a default position
                            if(mLastKnownPositionLat!=0.0 && mLastKnownPositionLon!=0.0) {
                                mMap.setCenter(new GeoCoordinate(mLastKnownPositionLat, mLastKnownPositionLon), Map.Animation.NONE);
                            }else
                                mMap.setCenter(new GeoCoordinate(48.858785, 2.294415), Map.Animation.NONE);

                            // Initial camera: fading animations, zoom 19 and tilt 45; the
                            // transform listener added here is what completes every return to road
                            // view.
                            mMap.setFadingAnimations(true);
                            mMap.setZoomLevel(19);
                            mMap.addTransformListener(onTransformListener);
                            updateIndicatorIcon();

                            mMap.setTilt(45f);

                            // Only for vehicleType "5" the day or night scheme is applied right
                            // here; if that throws, the user gets a pop-up and the error is
                            // logged.
                            if (ParametersManager.getInstance().getParam("vehicleType", "0").equals("5")) {
                                try {
                                    if(isItDay())setMapDayTheme();
                                    else setMapNightTheme();
                                }catch (Exception ex){
                                    PilotingUtils.showPopUp((Activity) mContext, TextManager.getInstance().convert("Mode camion non accepté, veuillez changer le type de véhicule dans les paramètres de l'application."), true);
                                    LOG.error("Can't show truck informations on map : " + ex.getMessage());
                                }
                            }
                            // Traffic shown and extruded buildings, landmarks and the building
                            // layer hidden by default.
                            setInfoTrafficEnabled(true);
                            setExtrudedBuildingVisibility(false);

                            // Registers this object for map gestures; the pan, pinch, rotate and
                            // tilt handlers below leave road view when the user moves the map.
                            mapFragment.getMapGesture().addOnGestureListener(InAppHereController.this,100,false);
                            //creation du clusterLayer
                            m_ClusterLayer = new ClusterLayer();
                            // Must follow the creation of m_ClusterLayer, since
                            // setCustomClusterTheme sets its theme directly.
                            setCustomClusterTheme();
                            mMap.addClusterLayer(m_ClusterLayer);

                            // Tracking starts here regardless of mNeedTracking; setTrackingStatus
                            // can stop it afterwards.
                            m_navigationManager.startTracking();
                            m_navigationManager.setSpeedWarningEnabled(mSpeedWarningEnabled);
                            m_navigationManager.addSpeedWarningListener(new WeakReference<NavigationManager.SpeedWarningListener>(m_navigationSpeedWarningListener));

                            LoggerFactory.getLogger(InAppHereController.class).debug("INIT :  initialize Map Fragment : ");
                            // The flag and event are set only after every step above has
                            // succeeded; an exception earlier lands in the catch and reports
                            // failure instead.
                            mapEngineInitialized = true;
                            EventBus.getDefault().post(new InAppNavigationManager.MapInitializedEvent());

                            if(Global.isDasriApp()){
                                mapFragment.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT);
                            }else{
                                mapFragment.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT);
                            }

                            // Before each frame in road view, and not while returning to it, the
                            // cursor is moved to the coordinate under m_mapTransformCenter, so it
                            // stays at a fixed screen point while the map scrolls beneath it.
                            mapFragment.addOnMapRenderListener(new OnMapRenderListener() {
                                @Override
                                public void onPreDraw() {
                                    if(m_positionIndicatorFixed!=null){
                                        if((m_navigationManager.getMapUpdateMode().equals(ROADVIEW) || m_navigationManager.getMapUpdateMode().equals(ROADVIEW_NOZOOM)) && !m_returningToRoadViewMode){
                                            if(mMap!=null && m_mapTransformCenter!=null){
                                                try {
                                                    GeoCoordinate coordinate = mMap.pixelToGeo(m_mapTransformCenter);
                                                    if(coordinate!=null) {
                                                        m_positionIndicatorFixed.setCoordinate(coordinate);
                                                    }
                                                }catch (Exception ex){
                                                    LOG.error("Error when setCoordinate onPreDraw : "+ex.getMessage());
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onGraphicsDetached() {

                                }

                                @Override
                                public void onRenderBufferCreated() {

                                }

                                @Override
                                public void onSizeChanged(int i, int i1) {

                                }

                                @Override
                                public void onPostDraw(boolean b, long l) {

                                }
                            });

                            // Animated recenter onto the current fix; the end of that transform
                            // switches the update mode to road view.
                            resumeRoadView();

                            // Also starts the map data update check before parents are told.
                            onMapInitialized();

                        } else {
                            // An SDK error leaves the flag false and notifies parents and EventBus
                            // through onMapInitFailed.
                            mapEngineInitialized = false;
                            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: Cannot initialize Map Fragment : " + error);
                            onMapInitFailed();
                        }

                    }catch (Exception ex){
                        LOG.error("Erreur lors de l'init MapFragmetn HERE : "+ex.getMessage());
                        onMapInitFailed();
                    }
                }
            });

            // Colors are replaced only for the Dasri app; objects drawn afterwards use the new
            // values.
            if(Global.isDasriApp()){
                m_zoneColor = UniversalNavigationManager.getInstance().getZoneColor();
                m_pointNoirColor = UniversalNavigationManager.getInstance().getPointNoirColor();
                m_OT_ZoneColor = UniversalNavigationManager.getInstance().getOTZoneColor();
                m_zoneBorderLineColor = UniversalNavigationManager.getInstance().getZoneBorderLineColor();
            }

            // Kept so loadGuidanceVoice and startGuidance can download and select the voice
            // package later.
            mvoiceCatalog =VoiceCatalog.getInstance();

        }catch (Exception ex){
            LOG.error("Error when prepareMap on InAppHereController : "+ex.getMessage());
            onMapInitFailed();
        }
    }

    /**
     * Scheme names are HERE SDK identifiers; setMapScheme replaces them with truck or pedestrian
     * schemes depending on the route options.
     */
    @Override
    public void setMapDayTheme() {
        mMap.setMapScheme("carnav.day");
    }

    @Override
    public void setMapNightTheme() {
        mMap.setMapScheme("carnav.night");
    }

    /**
     * Read by speak on each call, so the change takes effect at the next instruction.
     */
    @Override
    public void setManoeuvreSpeakAuthorized(boolean value) {
        manoeuvreSpeakAuthorized = value;
    }

    /**
     * Starts tracking unless a guidance is running, and stops the navigation manager only when it
     * is merely tracking, so this call never ends an active guidance.
     */
    @Override
    public void setTrackingStatus(boolean status) {
        mNeedTracking = status;
        if(mNeedTracking){
            if(m_navigationManager.getNavigationMode() != NavigationManager.NavigationMode.NAVIGATION)m_navigationManager.startTracking();
            resumeRoadView();
        }else{
            if(m_navigationManager.getNavigationMode() == NavigationManager.NavigationMode.TRACKING)m_navigationManager.stop();
            pauseRoadView();
        }
    }

    /**
     * Day unless the device config asks for the night theme.
     */
    private boolean isItDay() {
        return !DeviceConfigHelper.getInstance().isNightTheme();
    }

    /**
     * Reports whether the map follows the user (true) or was moved by a gesture (false).
     */
    @Override
    public void onMapCentred(boolean isLock) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onMapCentred(isLock);
        }
    }

    /**
     * Cluster densities 2–9 are blue, 10–19 red and 20–49 green; a cluster of 50 or more markers
     * has no style set here.
     */
    private void setCustomClusterTheme() {
        BasicClusterStyle basicClusterStyle1 = new BasicClusterStyle();
        basicClusterStyle1.setFillColor(Color.BLUE);

        BasicClusterStyle basicClusterStyle2 = new BasicClusterStyle();
        basicClusterStyle2.setFillColor(Color.RED);

        BasicClusterStyle basicClusterStyle3 = new BasicClusterStyle();
        basicClusterStyle3.setFillColor(Color.GREEN);

        /* The cluster theme to be set to the Cluster Layer */
        ClusterTheme clusterTheme = new ClusterTheme();
        /* Set differentiated styles for each density range */
        clusterTheme.setStyleForDensityRange(2,9, basicClusterStyle1);
        clusterTheme.setStyleForDensityRange(10,19, basicClusterStyle2);
        clusterTheme.setStyleForDensityRange(20,49, basicClusterStyle3);

        /* Set the theme to the existing Cluster Layer */
        m_ClusterLayer.setTheme(clusterTheme);
    }

    /**
     * Starts the catalog download and also tries the package selection at once; the download
     * callback runs GetVoicePackage again once the catalog is there.
     */
    @Override
    public void loadGuidanceVoice() {
        try{
            GetVoiceCatalogue();
            GetVoicePackage();
        }catch(Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR:  initialize voiceSkin : " + ex);
        }
    }

    /**
     * Must be called first: it sets both mContext and LOG, which prepareMapController and every
     * logging path use.
     */
    @Override
    public void configureContext(Context context) {
        mContext = context;
        LOG = LoggerFactory.getLogger(InAppHereController.class);
    }

    /**
     * Appends a slash when missing, so "/sdcard/maps" becomes "/sdcard/maps/HEREMAP";
     * prepareMapController later assigns its own cache path to the same field.
     */
    @Override
    public void configurePathToMap(String PathToFile) {
        if(!PathToFile.endsWith("/")){
            PathToFile = PathToFile+"/";
        }
        mPathToFile = PathToFile+"HEREMAP";
    }

    /**
     * Arguments come as longitude then latitude; after centering, zooming to a 50 by 50 box around
     * the point fixes the zoom level.
     */
    @Override
    public void centerMapOnPoint(double Lon, double Lat, int zoomlevel) {
        try {
            mMap.setCenter(new GeoCoordinate(Lat, Lon), Map.Animation.NONE);
            GeoBoundingBox geoBoundingBox = new GeoBoundingBox(new GeoCoordinate(Lat,Lon), 50f, 50f);
            mMap.zoomTo(geoBoundingBox, Map.Animation.NONE, 0);
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("centerMapOnPoint erreur : "+ex.getMessage());
        }
    }


    /**
     * During guidance it simply returns to road view. Otherwise it switches to POSITION_ANIMATION,
     * centers on the current fix with its heading three levels below maximum zoom, and lets the
     * position listener follow the user again.
     */
    @Override
    public void centerMapOnCurrentPos() {
        if (!m_navigationManager.getRunningState().equals(NavigationManager.NavigationState.IDLE)) {
            resumeRoadView();
        } else{
            GeoPosition currentGeoPosition = PositioningManager.getInstance().getPosition();
            m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.POSITION_ANIMATION);
            mMap.setCenter(currentGeoPosition.getCoordinate(), Map.Animation.LINEAR);
            mMap.setOrientation((float) currentGeoPosition.getHeading(), Map.Animation.LINEAR);
            mMap.setZoomLevel(mMap.getMaxZoomLevel() - 3, Map.Animation.LINEAR);
            mCanMoveToUserPosition = true;
        }
        onMapCentred(true);
        closeAndRemoveAllFloatingMenu();
    }


    /**
     * Posted to the view's queue so it runs after layout, when the map has a transform center. The
     * x offset is added and y is mirrored around the original center: with original center
     * (400,600) and point (0,200), the new center is (400,1000).
     */
    @Override
    public void setCenterFixedCursorPosition(PointF centerScreenPT) {
        try{
            rootView.post(new Runnable() {
                public void run() {
                    if(mapOriginalCenter==null)mapOriginalCenter = mMap.getTransformCenter();

                    float x = (mapOriginalCenter.x+centerScreenPT.x);
                    float y = (mapOriginalCenter.y*2.0f)-centerScreenPT.y;
                    m_mapTransformCenter = new PointF(x,y);
                    mMap.setTransformCenter(m_mapTransformCenter);
                }
            });
        }catch (Exception ex){
            LOG.error("setCenterFixedCursorPosition err="+ex.getMessage());
        }
    }

    /**
     * Bearings from 90 to 270 inclusive give DIR_BACKWARD, any other value DIR_FORWARD: 180 gives
     * backward, 45 or 300 forward. The road element at the destination is penalised in that
     * direction and the penalty set on the router; a null penalty or router makes the catch return
     * false.
     */
    @Override
    public boolean AddPenaltyToGetRigthDirection(double LAT_destination,double LON_destination, int bearing_destination) {
        try{
            mDriveingDirectionDestination = DrivingDirection.DIR_FORWARD;
            if(bearing_destination>=90 && bearing_destination<=270){
                mDriveingDirectionDestination = DrivingDirection.DIR_BACKWARD;
            }else {
                mDriveingDirectionDestination = DrivingDirection.DIR_FORWARD;
            }

            mRoadElementDestiantion = RoadElement.getRoadElement(new GeoCoordinate(LAT_destination,LON_destination),mapDisplayLanguage);
            penalty.addRoadPenalty(mRoadElementDestiantion,mDriveingDirectionDestination, 0);
            m_coreRouter.setDynamicPenalty(penalty);
            return true;
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("AddPenaltyToGetRigthDirection erreur : "+ex.getMessage());
            return false;
        }

    }

//endregion

//region Map Zone / Circuit
    @Override
    public void prepareShowSection() {
        // Only the troncon container is emptied; zones, markers and points noirs stay.
        clearMap();
    }

    /**
     * Replaces every zone drawn before. Type "P" builds a polygon from its points and type "R" a
     * circle with the zone's radius; other types, empty point lists and non-positive radii are
     * logged and skipped. Each zone has its own try, so one bad zone does not stop the rest.
     */
    @Override
    public void ShowZoneOnMap(ArrayList<Zone> lstZones) {
        try{
            if(mMap!=null) {
                LoggerFactory.getLogger(InAppHereController.class).debug("ShowZoneOnMap not null");
                // TYPE_ZONE also holds the circles added by showMarker and showPOI, so those
                // circles disappear here as well while their markers stay.
                deleteAllObjectOnMap(TYPE_ZONE);
                for (Zone zone:lstZones){
                    try{
                        if(zone.getTypeZone().equals("P")) {
                            List<GeoCoordinate> polylineCoordinatesList = new ArrayList<>();
                            if (!zone.getListOfPolygonPoint().isEmpty()) {
                                for (MyPoint point : zone.getListOfPolygonPoint()) {
                                    polylineCoordinatesList.add(new GeoCoordinate(point.getLon(), point.getLat()));
                                }
                                GeoPolygon geoPolygon = new GeoPolygon(polylineCoordinatesList);
                                MapPolygon polyGon = new MapPolygon(geoPolygon);
                                polyGon.setGeoPolygon(geoPolygon);
                                polyGon.setFillColor(m_zoneColor);
                                polyGon.setLineColor(m_zoneBorderLineColor);
                                polyGon.setLineWidth(1);
                                polyGon.setGeodesicEnabled(true);
                                polyGon.setVisible(true);
                                polyGon.setOverlayType(MapOverlayType.AREA_OVERLAY);
                                addObjectOnMap(TYPE_ZONE,polyGon,false);
                            } else {
                                LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap pb no coord. zoneName/Type=" + zone.getName() + "/" + zone.getTypeZone());
                            }
                        }else if(zone.getTypeZone().equals("R")){
                            if(zone.getRayon()>0) {
                                GeoCoordinate pointCenter = new GeoCoordinate(zone.getLat(), zone.getLon());
                                MapCircle circle = new MapCircle();
                                circle.setCenter(pointCenter);
                                double radius = zone.getRayon();
                                circle.setRadius(radius);
                                circle.setFillColor(m_zoneColor);
                                circle.setLineColor(m_zoneBorderLineColor);
                                circle.setLineWidth(1);
                                circle.setVisible(true);
                                circle.setOverlayType(MapOverlayType.AREA_OVERLAY);
                                addObjectOnMap(TYPE_ZONE, circle,false);
                            }else{
                                LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap pb rayon invalid. zoneName/Type/Rayon=" + zone.getName() + "/" + zone.getTypeZone()+"/"+zone.getRayon());
                            }
                        }else{
                            LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap Type not R or P zoneName/Type=" + zone.getName() + "/" + zone.getTypeZone());
                        }
                    }catch (Exception ex){
                        LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap erreur show  zone : "+zone.getName()+";err="+ex.getMessage());
                    }
                }
            }else{
                LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap null");
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ShowZoneOnMap erreur : "+ex.getMessage());
        }
    }

    /**
     * Draws or restyles one troncon inside the shared container. Troncon ids are read as 1-based
     * positions in the TYPE_CIRCUIT_TRONCON list: id 3 reuses the entry at index 2 when the list
     * holds at least three, otherwise a new polyline is built from the troncon's display points.
     */
    @Override
    public void showTroncon(Troncon troncon, boolean isNext) {
        try{
            if(mMap!=null) {
                // The container is registered once under its own key, so deleteAllObjectOnMap for
                // TYPE_CIRCUIT_TRONCON does not remove it.
                if(mMapContainerTroncon==null){
                    mMapContainerTroncon = new MapContainer();
                    addObjectOnMap(TYPE_CONTAINER_CIRCUIT_TRONCON, mMapContainerTroncon, false);
                }
                if(!mHashMapMapMarkersList.containsKey(TYPE_CIRCUIT_TRONCON)){
                    mHashMapMapMarkersList.put(TYPE_CIRCUIT_TRONCON,new ArrayList<MapObject>());
                }
                MapPolyline mapPolyline = null;
                List<MapObject> lstTroncons = mHashMapMapMarkersList.get(TYPE_CIRCUIT_TRONCON);
                // troncons are stored by their id (1-based)
                if(!lstTroncons.isEmpty() && lstTroncons.size()>=troncon.getId()){
                    mapPolyline = (MapPolyline) lstTroncons.get(troncon.getId()-1);
                }
                // A new polyline is appended at the end of the list, so the id-to-position rule
                // holds only if troncons are first shown in id order.
                if(mapPolyline==null){
                    List<GeoCoordinate> polylineCoordinatesList = new ArrayList<>();
                    ArrayList<Coordinate> coordinatesList = new ArrayList<>();
                    for (MyPoint point : troncon.getLstPointToShow()) {
                        polylineCoordinatesList.add(new GeoCoordinate(point.getLat(), point.getLon()));
                        coordinatesList.add(new Coordinate(point.getLat(), point.getLon()));
                    }
                    GeoPolyline geoPolyline = new GeoPolyline(polylineCoordinatesList);
                    mapPolyline = new MapPolyline(geoPolyline);
                }
                mapPolyline.setLineWidth(10);
                // State decides color and drawing order: done (z 2), active and not done (z 4),
                // next (z 3), anything else (z 1); a troncon that is both active and done counts
                // as done.
                if(troncon.isFinRealise()){
                    mapPolyline.setLineColor(m_ColorTronconRealise);
                    mapPolyline.setCapStyle(MapPolyline.CapStyle.ROUND);
                    mapPolyline.setOverlayType(MapOverlayType.ROAD_OVERLAY);
                    mapPolyline.setZIndex(2);
                }else if(!troncon.isFinRealise() && troncon.isActive()){
                    mapPolyline.setLineColor(m_ColorTronconActif);
                    mapPolyline.setCapStyle(MapPolyline.CapStyle.ROUND);
                    mapPolyline.setOverlayType(MapOverlayType.ROAD_OVERLAY);
                    mapPolyline.setZIndex(4);
                }else if(isNext){
                    mapPolyline.setLineColor(m_ColorTronconSuivant);
                    mapPolyline.setCapStyle(MapPolyline.CapStyle.ROUND);
                    mapPolyline.setOverlayType(MapOverlayType.ROAD_OVERLAY);
                    mapPolyline.setZIndex(3);
                }else{
                    mapPolyline.setLineColor(m_ColorTronconAFaire);
                    mapPolyline.setCapStyle(MapPolyline.CapStyle.ROUND);
                    mapPolyline.setOverlayType(MapOverlayType.ROAD_OVERLAY);
                    mapPolyline.setZIndex(1);
                }
                // The outline is added but never removed here, so a troncon once marked hors carto
                // keeps it when restyled.
                if(troncon.isHorsCarto()){
                    mapPolyline.setOutlineColor(m_ColorTronconHorsCarto);
                    mapPolyline.setOutlineWidth(3);
                }
                // Removed before being added so a reused polyline is not held twice by the
                // container.
                mMapContainerTroncon.removeMapObject(mapPolyline);
                mMapContainerTroncon.addMapObject(mapPolyline);
                // Setting an element to itself keeps its position; a new polyline is appended
                // instead.
                if(lstTroncons.contains(mapPolyline)){
                    lstTroncons.set(lstTroncons.indexOf(mapPolyline),mapPolyline);
                }else{
                    lstTroncons.add(mapPolyline);
                }
            }
        }catch (Exception ex){
            LOG.error("InAppHereCTRL : error in showTroncon trid="+troncon.getId()+" ; error : "+ex.getMessage());
        }
    }





//endregion

//region Map Point Noir
    @Override
    public void showPointsNoirsOnMap(ArrayList<PointNoir> listePointsNoir) {
        try{
            // The router is created here as well, so later penalty work finds it.
            if(m_coreRouter==null) m_coreRouter = new CoreRouter();
            if(mMap!=null) {
                // Clears every point noir drawn before, then draws only those inside their
                // validity window, with the time check taken from the device config.
                deleteAllObjectOnMap(TYPE_POINT_NOIR);
                LoggerFactory.getLogger(InAppHereController.class).debug("showPointsNoirsOnMap not null");
                LOG.error("showPointsNoirsOnMap lst pn count ="+listePointsNoir.size());
                for (PointNoir pn:listePointsNoir){
                    try{
                        LOG.error("showPointsNoirsOnMap pnId="+pn.getID());
                        if(PointsNoirManager.getInstance().isBetweenValidityDateTime(pn, DeviceConfigHelper.getInstance().isUsePointsNoirsTimeCheck())){
                            LOG.error("showPointsNoirsOnMap isBetweenValidityDateTime pnId="+pn.getID());
                            showPointNoir(pn);
                        }
                    }catch (Exception ex){
                        LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap erreur show  zone : "+pn.getName()+";err="+ex.getMessage());
                    }

                }
            }else{
                LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap null");
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap erreur : "+ex.getMessage());
        }
    }

    /**
     * Picks one shape per point noir: a non-empty polygon first, else a circle with an icon for a
     * positive radius, else the visible segment as a thick road overlay; a point noir with none of
     * these is only logged.
     */
    private void showPointNoir(PointNoir pn) {
        Log.i("log_debug", "showPointNoir");
        if(!pn.getPolygon().isEmpty()){
            LOG.debug("showPointsNoirsOnMap draw polygon, point noir : "+pn.getName());
            List<GeoCoordinate> polylineCoordinatesList = new ArrayList<>();
            for (fr.garrivex.android.util.MyPoint point:pn.getListOfPolygonPoint()){
                polylineCoordinatesList.add(new GeoCoordinate(point.getLat(),point.getLon()));
            }
            GeoPolygon geoPolygon = new GeoPolygon(polylineCoordinatesList);
            MapPolygon polyGon = new MapPolygon(geoPolygon);
            polyGon.setGeoPolygon(geoPolygon);
            // An empty or unparsable color string falls back to m_zoneColor; Color.parseColor
            // throws IllegalArgumentException on bad input, which is caught here.
            if(pn.getColorZonePn().isEmpty()){
                polyGon.setFillColor(m_zoneColor);
            }else {
                try {
                    polyGon.setFillColor(Color.parseColor(pn.getColorZonePn()));
                }catch (Exception ex){
                    LOG.error("showPointsNoirsOnMap set color = "+pn.getColorZonePn()+"/"+pn.getName());
                    polyGon.setFillColor(m_zoneColor);
                }
            }
            polyGon.setLineColor(m_zoneBorderLineColor);
            polyGon.setLineWidth(1);
            polyGon.setZIndex(10);
            polyGon.setGeodesicEnabled(true);
            polyGon.setVisible(true);
            polyGon.setOverlayType(MapOverlayType.AREA_OVERLAY);
            addObjectOnMap(TYPE_POINT_NOIR,polyGon,false);
        }else {
            if (pn.getRayon() > 0) {
                LoggerFactory.getLogger(InAppHereController.class).debug("showPointsNoirsOnMap draw circle, point noir : " + pn.getName());
                GeoCoordinate pointCenter = new GeoCoordinate(pn.getLat(), pn.getLon());
                MapCircle circle = new MapCircle();
                circle.setCenter(pointCenter);
                double radius = pn.getRayon();
                circle.setRadius(radius);
                if (pn.getColorZonePn().isEmpty()) {
                    circle.setFillColor(m_zoneColor);
                } else {
                    try {
                        circle.setFillColor(Color.parseColor(pn.getColorZonePn()));
                    } catch (Exception ex) {
                        LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap set color = " + pn.getColorZonePn() + "/" + pn.getName());
                        circle.setFillColor(m_zoneColor);
                    }
                }
                circle.setLineColor(m_zoneBorderLineColor);
                circle.setLineWidth(1);
                circle.setVisible(true);
                circle.setZIndex(1);
                circle.setOverlayType(MapOverlayType.AREA_OVERLAY);
                addObjectOnMap(TYPE_POINT_NOIR,circle,false);

                // The icon is looked up by name among the app's drawables and scaled to 30 by 30
                // pixels before becoming the marker image.
                Image image = new Image();
                int id = mContext.getResources().getIdentifier(pn.getPictoNameWithoutExtension(),"drawable",mContext.getPackageName());
                Bitmap bimg = BitmapFactory.decodeResource(mContext.getResources(), id);
                bimg = Bitmap.createScaledBitmap(bimg, 30, 30, true);
                image.setBitmap(bimg);

                MapMarker map_icon = new MapMarker(pointCenter, image);
                map_icon.setTitle(pn.getName());
                map_icon.setDescription(pn.getDescription());
                map_icon.setVisible(true);
                map_icon.setZIndex(10);
                addObjectOnMap(TYPE_POINT_NOIR,map_icon,false);
            }else{
                // Segment points noirs are drawn from the visible segment points; the calculated
                // points are what createGeoObjectFrom hands to the routing penalties.
                if (!pn.getSegment().isEmpty()) {
                    LoggerFactory.getLogger(InAppHereController.class).debug("showPointsNoirsOnMap draw segment, point noir : " + pn.getName());
                    List<GeoCoordinate> realPolylineCoordinatesList = new ArrayList<>();
                    List<GeoCoordinate> calculatedPolylineCoordinatesList = new ArrayList<>();

                    for (fr.garrivex.android.util.MyPoint point : pn.getListOfVisibleSegmentPoint()) {
                        realPolylineCoordinatesList.add(new GeoCoordinate(point.getLat(), point.getLon()));
                    }

                    for (fr.garrivex.android.util.MyPoint point : pn.getListOfCalculatedSegmentPoint()) {
                        calculatedPolylineCoordinatesList.add(new GeoCoordinate(point.getLat(), point.getLon()));
                    }

                    GeoPolyline polyline = new GeoPolyline(realPolylineCoordinatesList);
                    GeoPolyline polylineApprove = new GeoPolyline(calculatedPolylineCoordinatesList);

                    MapPolyline mapPolyline = new MapPolyline(polyline);
                    mapPolyline.setGeoPolyline(polyline);
                    if (pn.getColorZonePn().isEmpty()) {
                        mapPolyline.setLineColor(m_zoneColor);
                    } else {
                        try {
                            mapPolyline.setLineColor(Color.parseColor(pn.getColorZonePn()));
                        } catch (Exception ex) {
                            LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap segment set color = " + pn.getColorZonePn() + "/" + pn.getName());
                            mapPolyline.setLineColor(m_zoneColor);
                        }
                    }

                    mapPolyline.setOutlineColor(m_zoneBorderLineColor);
                    mapPolyline.setOutlineWidth(1);
                    mapPolyline.setLineWidth(12);
                    mapPolyline.setOverlayType(MapOverlayType.ROAD_OVERLAY);
                    mapPolyline.setZIndex(10);
                    mapPolyline.setGeodesicEnabled(true);
                    mapPolyline.setVisible(true);
                    addObjectOnMap(TYPE_POINT_NOIR,mapPolyline,false);
                } else {
                    LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap Type not R, S or P zoneName/Type=" + pn.getName() + "/" + pn.getTypeZone());
                }

            }
        }
    }

    /**
     * Rebuilds the penalty from scratch for the id → geometry map made by createGeoObjectsFrom.
     * Each point noir is looked up again by id, and its value must match its shape (GeoPolygon,
     * GeoCoordinate or GeoPolyline) or the cast fails and the inner catch skips that entry.
     */
    public void setRoadBlockLst(HashMap<Integer, Object> pointNoirGeoJtsList) {
        try {
            if(penalty==null)penalty = new DynamicPenalty();
            penalty.clearAllRoadPenalties();
            penalty.clearAllAreaPenalties();
            penalty.setTrafficPenaltyMode(Route.TrafficPenaltyMode.OPTIMAL);
            if(m_coreRouter==null)m_coreRouter = new CoreRouter();
            // The router's penalty is cleared here; it is set again from penalty before the next
            // calculation in updateNavigation, startGuidance or prepareNavigateToTroncon.
            m_coreRouter.setDynamicPenalty(null);//Reset RoadElement

            // Without a map nothing is added, so the penalty stays empty after the clears above.
            if (mMap != null) {
                HashMap<Object, RoadElement> segments = new HashMap<>();
                for (HashMap.Entry<Integer, Object> entry : pointNoirGeoJtsList.entrySet()) {
                    Log.i("log_debug", "setRoadBlockLst");
                    try {
                        PointNoir pn = PointsNoirManager.getInstance().getPointNoirOfID(entry.getKey());
                        if(pn!=null) {
                            if (!pn.getPolygon().isEmpty()) {
                                GeoPolygon geoPolygon =(GeoPolygon) entry.getValue();
                                // A speed of 0 or below bans the whole polygon; a positive speed
                                // penalises every road element in its bounding box at that speed
                                // in both directions, which can include roads just outside the
                                // polygon.
                                if (pn.getVitesse() <= 0) {
                                    penalty.addBannedArea(geoPolygon);
                                } else {
                                    List<RoadElement> lstTemp = RoadElement.getRoadElements(geoPolygon.getBoundingBox(), mapDisplayLanguage);
                                    for (RoadElement r : lstTemp
                                    ) {
                                        penalty.addRoadPenalty(r, DrivingDirection.DIR_BOTH, pn.getVitesse());
                                    }
                                }
                            } else if (pn.getRayon() > 0) {
                                // For a circle only the road element at its center is penalised.
                                GeoCoordinate pointCenter =(GeoCoordinate) entry.getValue();
                                penalty.addRoadPenalty(RoadElement.getRoadElement(pointCenter, mapDisplayLanguage), DrivingDirection.DIR_BOTH, pn.getVitesse());
                            } else if (!pn.getSegment().isEmpty()) {
                                GeoPolyline geoPolyline = (GeoPolyline)entry.getValue();
                                // Reused per point noir and keyed by road identifier, so a road
                                // element hit by several points of the polyline is penalised once.
                                segments.clear();
                                //parcourir les points pour trouver le bon segment.
                                for (GeoCoordinate geo : geoPolyline.getAllPoints()
                                ) {
                                    RoadElement road = RoadElement.getRoadElement(geo, mapDisplayLanguage);
                                    if (road != null) {
                                        if (!segments.containsKey(road.getIdentifier())) {
                                            LOG.debug("setRoadBlockLst RoadElement not in hashmap");
                                            segments.put(road.getIdentifier(), road);
                                        }
                                    }
                                }
                                for (HashMap.Entry<Object, RoadElement> _roadelement : segments.entrySet()
                                ) {
                                    penalty.addRoadPenalty(_roadelement.getValue(), DrivingDirection.DIR_BOTH, pn.getVitesse());
                                }
                            } else {
                                LOG.error("setRoadBlockLst Type not R, S or P zoneName/Type=" + pn.getName() + "/" + pn.getTypeZone());
                            }
                        }

                    } catch (Exception ex) {
                        LoggerFactory.getLogger(InAppHereController.class).error("setRoadBlockLst erreur: " + ex.getMessage());
                    }
                }
            } else {
                LoggerFactory.getLogger(InAppHereController.class).error("setRoadBlockLst map null");
            }
        } catch (Exception ex) {
            LoggerFactory.getLogger(InAppHereController.class).error("setRoadBlockLst erreur : " + ex.getMessage());
        }
    }

    /**
     * Road element last penalised by AddPenaltyToGetRigthDirection.
     */
    RoadElement mRoadElementDestiantion = null;

    /**
     * Only forgets the stored element and returns true in both branches; the entry already added
     * to penalty stays until setRoadBlockLst clears it.
     */
    @Override
    public boolean DelPenaltyToGetRigthDirectionDestination() {
        if(mRoadElementDestiantion==null) return true;
        mRoadElementDestiantion = null;
        return true;
    }
//endregion

//region Map BAV / POI / Sites
    @Override
    public void showMarker(double LAT_destination,double LON_destination) {
        // Draws a circle of radius 15 in the OT color plus a marker; the circle goes under
        // TYPE_ZONE and the marker under TYPE_MARKER, so ShowZoneOnMap's clear removes the circle
        // but leaves the marker.
        try{
            if(mMap!=null) {
                GeoCoordinate pointCenter = new GeoCoordinate(LAT_destination, LON_destination);
                MapCircle circle = new MapCircle();
                circle.setCenter(pointCenter);
                double radius = 15;
                circle.setRadius(radius);
                circle.setFillColor(m_OT_ZoneColor);
                circle.setLineColor(m_zoneBorderLineColor);
                circle.setLineWidth(1);
                circle.setVisible(true);
                // The drawable is looked up by name at runtime, so renaming the resource breaks
                // this only when the method runs.
                int id = mContext.getResources().getIdentifier("current_pos", "drawable", mContext.getPackageName());
                Bitmap bimg = BitmapFactory.decodeResource(mContext.getResources(), id);
                Image image = new Image();
                image.setBitmap(bimg);
                MapMarker map_icon = new MapMarker(pointCenter,image);
                map_icon.setTitle("Destination");
                map_icon.setVisible(true);
                map_icon.setZIndex(10);

                addObjectOnMap(TYPE_ZONE, circle,false);
                addObjectOnMap(TYPE_MARKER,map_icon,false);
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ShowOTOnMap erreur : "+ex.getMessage());
        }
    }

    /**
     * Center and radius come from the POI's zone, looked up in the Dasri or the regular zone
     * manager; a zone that is not found throws and is only logged.
     */
    @Override
    public void showPOI(POI poi) {
        try{
            if(mMap!=null) {
                Zone otZone;
                if(Global.isDasriApp()){
                    otZone = DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poi.getZoneId());
                }else{
                    otZone = ZoneManager.getInstance().getZoneOfID(poi.getZoneId());
                }
                GeoCoordinate pointCenter = new GeoCoordinate(otZone.getLat(), otZone.getLon());
                MapCircle circle = new MapCircle();
                circle.setCenter(pointCenter);
                double radius = otZone.getRayon();
                circle.setRadius(radius);
                circle.setFillColor(m_OT_ZoneColor);
                circle.setLineColor(m_zoneBorderLineColor);
                circle.setLineWidth(1);
                circle.setVisible(true);

                int id = UniversalNavigationManager.getInstance().getIdImageMapMarkerPOI(poi);
                Bitmap bimg = BitmapFactory.decodeResource(mContext.getResources(), id);
                Image image = new Image();
                image.setBitmap(bimg);
                MapMarker map_icon = new MapMarker(pointCenter,image);
                map_icon.setTitle(poi.getLabel());
                // Builds "id;label;id;zoneId", the layout prepareMapMarkerSelected splits on ';':
                // id 7, label "A" and zone 3 give "7;A;7;3".
                map_icon.setDescription(poi.getId()+";"+poi.getLabel()+";"+ poi.getId()+";"+poi.getZoneId());
                map_icon.setVisible(true);
                map_icon.setZIndex(10);

                addObjectOnMap(TYPE_ZONE, circle,false);
                addObjectOnMap(TYPE_MARKER,map_icon,false);
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ShowOTOnMap erreur : "+ex.getMessage());
        }
    }

    /**
     * Takes longitude first, then latitude.
     */
    @Override
    public boolean isPositionVisible(double lon, double lat) {
        return mMap.getBoundingBox().contains(new GeoCoordinate(lat,lon));
    }

    /**
     * False for ids never shown through showContenantWithCustomIcon.
     */
    @Override
    public boolean isMarkerVisible(int idBav) {
        MapMarker mapMarker = mHashMapPavMarker.get(idBav);

        return mapMarker!=null && mMap.getBoundingBox().contains(mapMarker.getCoordinate());
    }

    /**
     * Adds a circle of radius 5 and a marker under TYPE_BAV; the marker also goes straight into
     * m_ClusterLayer, outside the tracked cluster list.
     */
    @Override
    public void showContenant(Bav contenant) {
        try{
            if(mMap!=null) {
                GeoCoordinate pointCenter = new GeoCoordinate(contenant.getLat(), contenant.getLon());
                MapCircle circle = new MapCircle();
                circle.setCenter(pointCenter);
                double radius = 5;
                circle.setRadius(radius);
                circle.setFillColor(m_OT_ZoneColor);
                circle.setLineColor(m_zoneBorderLineColor);
                circle.setLineWidth(1);
                circle.setVisible(true);
                int id = mContext.getResources().getIdentifier("current_pos", "drawable", mContext.getPackageName());
                Bitmap bimg = BitmapFactory.decodeResource(mContext.getResources(), id);
                Image image = new Image();
                image.setBitmap(bimg);
                MapMarker map_icon = new MapMarker(pointCenter,image);
                map_icon.setTitle(contenant.getNom());
                map_icon.setDescription(contenant.getNom());
                map_icon.setVisible(true);
                map_icon.setZIndex(10);
                m_ClusterLayer.addMarker(map_icon);
                addObjectOnMap(TYPE_BAV, circle,false);
                addObjectOnMap(TYPE_BAV,map_icon,false);
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ShowOTOnMap erreur : "+ex.getMessage());
        }
    }

    /**
     * Defaults to clustering the marker.
     */
    @Override
    public void showContenantWithCustomIcon(Bav contenant, Bitmap image) {
        showContenantWithCustomIcon(contenant,image,true);
    }

    /**
     * The first call for an id creates the marker, tracks it under TYPE_BAV and, with useIcoPoint,
     * in the cluster layer, then remembers it by id. Later calls remove that same marker from both
     * and add it back with the new bitmap, so each id keeps one marker object.
     */
    @Override
    public void showContenantWithCustomIcon(Bav contenant, Bitmap image,boolean useIcoPoint) {
        try{
            if(mMap!=null) {
                if(!mHashMapPavMarker.containsKey(contenant.getIDBav())){
                    LoggerFactory.getLogger(InAppHereController.class).error("showContenantWithCustomIcon not exist pav=" + contenant.getNom());
                    GeoCoordinate pointCenter = new GeoCoordinate(contenant.getLat(), contenant.getLon());
                    Image image_map_icon = new Image();
                    image_map_icon.setBitmap(image);
                    MapMarker map_icon = new MapMarker(pointCenter,image_map_icon);
                    map_icon.setTitle(contenant.getNom());
                    // Description "idBav;address;idMatiere" is what prepareMapMarkerSelected later
                    // splits into the data sent to parents.
                    map_icon.setDescription(contenant.getIDBav()+";"+contenant.getAdresseComplete() + ";"+contenant.getIdMatiere());
                    map_icon.setVisible(true);
                    map_icon.setZIndex(10);
                    PointF anchorPt = new PointF();
                    // Anchor (52,80) puts that pixel of the icon on the coordinate; showRoute uses
                    // the same anchor for the finish marker.
                    anchorPt.set(52,80);
                    map_icon.setAnchorPoint(anchorPt);
                    addObjectOnMap(TYPE_BAV,map_icon,useIcoPoint);
                    mHashMapPavMarker.put(contenant.getIDBav(),map_icon);
                }else{
                    MapMarker tmpMapMarker  = mHashMapPavMarker.get(contenant.getIDBav());
                    if(tmpMapMarker!=null){
                        // Removal goes through both tracking lists so the re-added marker is not
                        // listed twice.
                        deleteObjectInClusterMap(TYPE_CLUSTERED_MARKER,tmpMapMarker);
                        deleteObjectOnMap(TYPE_BAV,tmpMapMarker);
                        Image image_map_icon = new Image();
                        image_map_icon.setBitmap(image);
                        PointF anchorPt = new PointF();
                        anchorPt.set(52,80);
                        tmpMapMarker.setAnchorPoint(anchorPt);
                        tmpMapMarker.setIcon(image_map_icon);
                        tmpMapMarker.setVisible(true);
                        addObjectOnMap(TYPE_BAV,tmpMapMarker,useIcoPoint);
                    }
                }
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ShowOTOnMap erreur : "+ex.getMessage());
        }
    }

    private GeoCoordinate decalePOIonSamePosition(GeoCoordinate position){
        Collection<MapMarker> lstMarker = m_ClusterLayer.getMarkers();

        if(!lstMarker.isEmpty()){
            GeoCoordinate compareTo;
            for (MapMarker marker:lstMarker){
                compareTo = marker.getCoordinate();
                if(marker.getCoordinate().equals(compareTo)){
                    double newLat = position.getLatitude()+0.00002;
                    double newlon = position.getLongitude()+0.00002;
                    position.setLatitude(newLat);
                    position.setLongitude(newlon);
                    break;
                }
            }
        }
        return position;
    }



//endregion


//region Map Troncon & Guidage
    private void resetCurrentRoute() {
        // With no plan, forceRefreshPointsNoir runs its pass without a destination.
        currentRoute.set(null);
    }
    /**
     * Downloads the catalog asynchronously and, on success, selects the voice package again from
     * the refreshed list.
     */
    private void GetVoiceCatalogue(){
        mvoiceCatalog = mvoiceCatalog.getInstance();
        //Get the catalog and update VoiceSkin list
        mvoiceCatalog.downloadCatalog(new VoiceCatalog.OnDownloadDoneListener() {
            @Override
            public void onDownloadDone(VoiceCatalog.Error error) {
                if (error == VoiceCatalog.Error.NONE) {
                    if (error == VoiceCatalog.Error.NONE) {
                        LoggerFactory.getLogger(InAppHereController.class).debug("VoiceCatalog success download: ");
                        GetVoicePackage();
                    } else {
                        LoggerFactory.getLogger(InAppHereController.class).error("VoiceCatalog download error : " + error);
                    }
                }
            }
        });
    }
    /**
     * Keeps the last non-TTS package whose MARC code matches "fre" ignoring case; with no match
     * midVoicePackage stays -1. The package is downloaded only when it is not already local.
     */
    private void GetVoicePackage(){
        try{
            mvoiceCatalog.refreshVoiceSkins();
            List<VoicePackage> voicePackageList = mvoiceCatalog.getCatalogList();
            String language = "fre";
            midVoicePackage = -1;
            for (VoicePackage vp :voicePackageList){
                if (vp.getMarcCode().toLowerCase().compareToIgnoreCase(language) == 0 && !vp.isTts()) {
                    mVoicePackage = vp;
                    midVoicePackage = vp.getId();
                    LoggerFactory.getLogger(InAppHereController.class).debug("Voice packagesel id=" + vp.getId());
                }
            }

            if (! mvoiceCatalog.isLocalVoiceSkin(midVoicePackage)) {
                // Download the voice skin data from the voice catalog.
                mvoiceCatalog.downloadVoice(midVoicePackage, new VoiceCatalog.OnDownloadDoneListener() {
                    @Override
                    public void onDownloadDone(VoiceCatalog.Error error) {
                        if (error == VoiceCatalog.Error.NONE) {
                            LoggerFactory.getLogger(InAppHereController.class).debug("Voice package success download: ");
                        } else {
                            LoggerFactory.getLogger(InAppHereController.class).error("Voice package download error : " + error);
                        }
                    }
                });
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: get voiceSkin id=: " + midVoicePackage +" ;err="+ ex);
        }
    }

    /**
     * Only the troncon container is emptied; the polylines stay in the TYPE_CIRCUIT_TRONCON list,
     * so showTroncon can reuse them by id.
     */
    @Override
    public void clearMap() {
        if(mMap!=null) {
            if(mMapContainerTroncon!=null) {
                mMapContainerTroncon.removeAllMapObjects();
            }
        }
        Log.e("clear_map_success", "clearMap > success =" +false);
    }


    /**
     * Because of the short-circuit &&, the cluster removal runs only when the map removal
     * succeeded; the id map is cleared either way.
     */
    @Override
    public void clearAllPavOnMap() {
        boolean success = deleteAllObjectOnMap(TYPE_BAV);
        success = success && deleteAllObjectInClusterMap(TYPE_CLUSTERED_MARKER);
        mHashMapPavMarker.clear();
        Log.e("clear_map_success", "clearAllPavOnMap > success =" +success);
    }


    /**
     * Removes every tracked category except the troncon container and the cluster markers, then
     * returns to road view if the update mode was NONE.
     */
    @Override
    public void clearAllMap() {
        try {

            if (mMap != null) {
                deleteAllObjectOnMap(TYPE_MARKER);
                deleteAllObjectOnMap(TYPE_ZONE);
                deleteAllObjectOnMap(TYPE_BAV);
                deleteAllObjectOnMap(TYPE_POINT_NOIR);
                deleteAllObjectOnMap(TYPE_CIRCUIT_TRONCON);
                deleteAllObjectOnMap(TYPE_TEMP_ZONE);

                if(m_navigationManager.getMapUpdateMode().equals(NONE)){
                    resumeRoadView();
                }
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: clearAllMap: " + ex.getMessage());
        }
        Log.e("clear_map_success", "clearAllMap > success =" +false);
    }


    /**
     * The finish marker is removed only together with a route.
     */
    private void clearRoute(){
        if(m_MapRoute!=null) {
            mMap.removeMapObject(m_MapRoute);
            if(mMapMarkerFinish!=null) mMap.removeMapObject(mMapMarkerFinish);
            m_MapRoute = null;
        }
    }

    /**
     * Sets z-index 0 and ROAD_OVERLAY, replacing any values the caller set, adds the optional
     * finish marker and the route, then zooms to the whole route; this zoom happens on every call,
     * reroutes included.
     */
    private void showRoute(){
        if(m_MapRoute==null)return;
        m_MapRoute.setZIndex(0);
        m_MapRoute.setOverlayType(MapOverlayType.ROAD_OVERLAY);
        if(Global.isDasriApp())ROUTE_GUIDANCE_COLOR = UniversalNavigationManager.getInstance().getRouteGuidanceColor();
        if(useRoadGuidanceCustomColor)m_MapRoute.setColor(ROUTE_GUIDANCE_COLOR);
        if(mSchowMapMarkerFinish){
            try {

                Image m_positionIndicatorImage = new Image();
                m_positionIndicatorImage.setImageResource(R.drawable.marker_finish);
                mMapMarkerFinish =new MapMarker(m_MapRoute.getRoute().getDestination(),m_positionIndicatorImage);
                PointF pointF = new PointF();
                pointF.set(52,80);
                mMapMarkerFinish.setAnchorPoint(pointF);
                mMap.addMapObject(mMapMarkerFinish);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mMap.addMapObject(m_MapRoute);
        Route route=m_MapRoute.getRoute();
        GeoBoundingBox gb = route.getBoundingBox();
        mMap.zoomTo(gb, Map.Animation.BOW, -1);

    }

    /**
     * Routes from the current fix to the first display point of the troncon. Without a valid fix
     * it parks the troncon and mode, starts WaitValidGPSSignal and tells parents onGPSAwaiting;
     * the task calls this method again once a fix exists.
     */
    @Override
    public void prepareNavigateToTroncon(Troncon trocon) {
        mGpsSignalValid= PositioningManager.getInstance().hasValidPosition();
        if(mGpsSignalValid){
            if(m_coreRouter==null)m_coreRouter = new CoreRouter();
            m_coreRouter.setConnectivity(connectivity);
            // stopNavigation also sets mNavCancelled, so a guidance already running ends as
            // cancelled.
            stopNavigation();
            RoutePlan routePlan = new RoutePlan();
            routePlan.setRouteOptions(m_routeOptions);
            GeoCoordinate DestCoord = new GeoCoordinate(trocon.getLstPointToShow().get(0).getLat(), trocon.getLstPointToShow().get(0).getLon());
            GeoCoordinate startCoord = PositioningManager.getInstance().getPosition().getCoordinate();
            // The start waypoint is added only with a valid position; otherwise the plan holds the
            // destination alone.
            if(PositioningManager.getInstance().hasValidPosition() && startCoord.isValid()) {
                routePlan.addWaypoint(new RouteWaypoint(startCoord));
            }
            routePlan.addWaypoint(new RouteWaypoint(DestCoord));
            m_coreRouter.setDynamicPenalty(penalty);
            checkEtatInternetConnection();
            onRouteCalculationStarted();
            LOG.error("prepareNavigateToTroncon: actualPos="+PositioningManager.getInstance().getPosition().getCoordinate().getLatitude()+","+PositioningManager.getInstance().getPosition().getCoordinate().getLongitude());
            LOG.error("prepareNavigateToTroncon: destinationPos="+DestCoord.getLongitude()+","+DestCoord.getLatitude());
            // With points noirs the route is calculated later by updateNavigation, which reports
            // onRouteCalculationStarted again; otherwise it is calculated right here.
            if(usePointsNoir){
                checkAndApplyPointNoir(PositioningManager.getInstance().getPosition().getCoordinate(), DestCoord, margeSecuriteRestrictionPn, routePlan);
            }else {
                m_coreRouter.calculateRoute(routePlan, routerListener);
            }
        }else{
            mGuidToTroncon = trocon;
            mModeGuidActif=GUIDAGE_TO_TRONCON;
            mWaitValidGPSSignal = new WaitValidGPSSignal().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            for (InAppNavigationControllerCallBack parent :mParents){
                parent.onGPSAwaiting();
            }
        }
    }

    /**
     * True only while the navigation manager is in NAVIGATION mode, not while it is tracking.
     */
    @Override
    public boolean isGuidanceStarted() {
        return m_navigationManager!=null && m_navigationManager.getNavigationMode()== NavigationManager.NavigationMode.NAVIGATION;
    }

    /**
     * Outside guidance this returns the current time.
     */
    @Override
    public Date getETA() {
        if(isGuidanceStarted())return m_navigationManager.getEta(true, Route.TrafficPenaltyMode.DISABLED);
        else return new Date();
    }
    /**
     * 0 outside guidance.
     */
    @Override
    public long getDestinationDistance() {
        if (isGuidanceStarted()) return m_navigationManager.getDestinationDistance();
        else {
            return 0;
        }
    }

    /**
     * Duration from the SDK without traffic penalty; 0 outside guidance or when the call throws.
     */
    @Override
    public int getTimeToArrival() {
        int Eta =0;
        try {
            if (isGuidanceStarted()) {
                Eta = m_navigationManager.getTta(Route.TrafficPenaltyMode.DISABLED, true).getDuration();

            } else {
                return 0;
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: getTimeToArrival :" +ex.getMessage());
        }
        return Eta;
    }


    /**
     * Waits off the main thread until PositioningManager reports a valid fix or the task is
     * cancelled. onPostExecute then runs on the main thread and replays the parked request chosen
     * by mModeGuidActif.
     */
    private class WaitValidGPSSignal extends AsyncTask<Void, String,Void> {
        @Override
        protected Void doInBackground(Void... params) {
            PositioningManager.getInstance().start(PositioningManager.LocationMethod.GPS_NETWORK);
            // Checks continuously with no pause between checks; a cancelled task returns at once
            // and skips onPostExecute.
            while (!PositioningManager.getInstance().hasValidPosition()){
                if(isCancelled())return null;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {

            // The cases are the GUIDAGE_TO_* values: 0 troncon, 1 point, 3 list of containers.
            switch (mModeGuidActif) {
                case 0:
                   prepareNavigateToTroncon(mGuidToTroncon);
                   break;
                case 1:
                    prepareNavigateToPoint(mGuidToLat,mGuidToLon);
                    break;
                case 2:
                    break;
                case 3:
                    prepareNavigateToListOfContenant(mlstContenants);
                    break;
            }
        }

        @Override
        protected void onCancelled() {
        }

    }

    /**
     * Called by routerListener after the route is drawn. Centers on the start, rebinds map and
     * penalty, attaches navigation listeners, returns to road view, reloads the voice and starts
     * navigation on the route. If starting fails, tracking resumes when wanted and the error goes
     * to onRouteCalculationFailed.
     */
    private void startGuidance(){
        onRouteCalculationStarted();
        if(m_MapRoute==null)return;
        mMap.setCenter(m_MapRoute.getRoute().getRoutePlan().getWaypoint(0).getNavigablePosition(), Map.Animation.NONE);
        mMap.setTilt(80);
        updateIndicatorIcon();
        m_navigationManager.setMap(mMap);
        // Puts penalty back on the router after the calculation has finished.
        m_coreRouter.setDynamicPenalty(penalty);
        // Must come before startNavigation so no early instruction or mode change is missed.
        attachNavigationListeners();
        // Voice output uses the music stream and distances are metric.
        m_navigationManager.getAudioPlayer().setStreamId(AudioManager.STREAM_MUSIC);
        m_navigationManager.setDistanceUnit(NavigationManager.UnitSystem.METRIC);
        resumeRoadView();
        try{
            GetVoiceCatalogue();
            GetVoicePackage();
        }catch(Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR:  initialize voiceSkin : " + ex);
        }
        try{
            // The downloads above are asynchronous, so the skin may not be local yet; any failure
            // here is only logged and guidance still starts.
            m_navigationManager.getVoiceGuidanceOptions().setVoiceSkin(mvoiceCatalog.getLocalVoiceSkin(midVoicePackage));
        }catch(Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR:  initialize voiceSkin : " + ex);
        }
        EnumSet<NavigationManager.AudioEvent> audioEvents = m_navigationManager.getEnabledAudioEvents();
        m_navigationManager.setEnabledAudioEvents(audioEvents);

        // Traffic avoidance is off during guidance and natural guidance is limited to junctions.
        m_navigationManager.setTrafficAvoidanceMode(NavigationManager.TrafficAvoidanceMode.DISABLE);
        m_navigationManager.setNaturalGuidanceMode(EnumSet.of(NavigationManager.NaturalGuidanceMode.JUNCTION));

        if(m_MapRoute!=null && m_MapRoute.getRoute()!=null) {
            // Start navigation with the current route.
            NavigationManager.Error error = m_navigationManager.startNavigation(m_MapRoute.getRoute());
            m_navigationManager.setSpeedWarningEnabled(mSpeedWarningEnabled);
            // On success the cancel flag is cleared, so the next end of navigation counts as
            // arrival unless stopNavigation runs first.
            if (error != NavigationManager.Error.NONE) {
                if(mNeedTracking)m_navigationManager.startTracking();
                onRouteCalculationFailed(error.toString());
            } else {
                mNavCancelled =false;
            }
        }
    }

    /**
     * The SDK holds these listeners weakly; the final fields keep them alive. They are attached on
     * each startGuidance and detached in onEnded.
     */
    private void attachNavigationListeners(){
        if(m_navigationManager!=null){
            m_navigationManager.addNewInstructionEventListener(new WeakReference<>(m_navigationNewInstructionListener));
            m_navigationManager.addNavigationManagerEventListener(new WeakReference<>(m_navigationListener));
            m_navigationManager.addRerouteListener(new WeakReference<>(m_navigationRerouteListener));
        }
    }

    /**
     * Removes by listener instance, the same objects attachNavigationListeners registered.
     */
    private void DetachNavigationListeners(){
        if(m_navigationManager!=null){
            m_navigationManager.removeNewInstructionEventListener(m_navigationNewInstructionListener);
            m_navigationManager.removeNavigationManagerEventListener(m_navigationListener);
            m_navigationManager.removeRerouteListener(m_navigationRerouteListener);
        }
    }
    /**
     * Builds a distance phrase then a maneuver phrase. dst -1 means "then" with no distance;
     * otherwise dst 200 with icoId 1 gives the file list [after, "g5num_200", meters, turn right].
     */
    @Override
    public void speak(int dst, int icoId) {
        try {
            if (manoeuvreSpeakAuthorized) {
                if(mUseTTSvoice){
                    if (dst == -1) {
                        SpeechManager.getInstance().speak(TextManager.getInstance().convert("puis"), false);
                    } else {
                        SpeechManager.getInstance().speak(TextManager.getInstance().convert("Dans") + " " + dst + " " + TextManager.getInstance().convert("m\u00e8tres."), false);
                    }
                    String command = getSoundFileOfCommand(icoId);
                    SpeechManager.getInstance().speak(command, false);
                }else{
                    ArrayList<String> commands = new ArrayList<>();
                    if (dst == -1) {
                        commands.add(mContext.getResources().getString(R.string.voice_then));
                    } else {
                        commands.add(mContext.getResources().getString(R.string.voice_after));
                        // The number file name is built from the distance itself, so a sound file
                        // must exist for every value passed.
                        commands.add("g5num_"+dst);
                        commands.add(mContext.getResources().getString(R.string.voice_meters));
                    }
                    commands.addAll(getSoundRawFileOfCommand(icoId));
                    SpeechManager.getInstance().speakFile(commands);
                }
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: speak :" + ex.getMessage());
        }
    }

    /**
     * Codes 1–4 are the basic turns and 10–21 the roundabout exits from first to twelfth; any
     * other code yields the go-straight phrase.
     */
    private String getSoundFileOfCommand(int ico_maneouvre){
        String command="";
        switch (ico_maneouvre) {
            case 1:
                command = TextManager.getInstance().convert("Tournez à droite.");
                break;
            case 2:
                command = TextManager.getInstance().convert("Tournez à gauche.");
                break;
            case 3:
                command= TextManager.getInstance().convert("Allez tout droit.");
                break;
            case 4:
                command = TextManager.getInstance().convert("Faites demi-tour.");
                break;
            case 10:
                command = TextManager.getInstance().convert("Au rond-point, prenez la première sortie.");
                break;
            case 11:
                command = TextManager.getInstance().convert("Au rond-point, prenez la deuxième sortie.");
                break;
            case 12:
                command = TextManager.getInstance().convert("Au rond-point, prenez la troisième sortie.");
                break;
            case 13:
                command = TextManager.getInstance().convert("Au rond-point, prenez la quatrième sortie.");
                break;
            case 14:
                command = TextManager.getInstance().convert("Au rond-point, prenez la cinquième sortie.");
                break;
            case 15:
                command = TextManager.getInstance().convert("Au rond-point, prenez la sixième sortie.");
                break;
            case 16:
                command = TextManager.getInstance().convert("Au rond-point, prenez la septième sortie.");
                break;
            case 17:
                command = TextManager.getInstance().convert("Au rond-point, prenez la huitième sortie.");
                break;
            case 18:
                command = TextManager.getInstance().convert("Au rond-point, prenez la neuvième sortie.");
                break;
            case 19:
                command = TextManager.getInstance().convert("Au rond-point, prenez la dixième sortie.");
                break;
            case 20:
                command = TextManager.getInstance().convert("Au rond-point, prenez la onzi\u00e8ne sortie.");
                break;
            case 21:
                command=TextManager.getInstance().convert("Au rond-point, prenez la douzième sortie.");
                break;
            default:
                command=TextManager.getInstance().convert("Allez tout droit.");
                break;
        }
        return command;
    }
    /**
     * Same code mapping as the text version; roundabout codes return two names, the roundabout
     * entry before the exit entry.
     */
    private ArrayList<String> getSoundRawFileOfCommand(int ico_maneouvre){
        String command="";
        ArrayList<String> commandes = new ArrayList<>();
        switch (ico_maneouvre) {
            case 1:
                command = mContext.getResources().getString(R.string.voice_turn_right);
                commandes.add(command);
                break;
            case 2:
                command = mContext.getResources().getString(R.string.voice_turn_left);
                commandes.add(command);
                break;
            case 3:
                command = mContext.getResources().getString(R.string.voice_go_straigh);
                commandes.add(command);
                break;
            case 4:
                command = mContext.getResources().getString(R.string.voice_uturn);
                commandes.add(command);
                break;
            case 10:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit1);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 11:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit2);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 12:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit3);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 13:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit4);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 14:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit5);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 15:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit6);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 16:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit7);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 17:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit8);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 18:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit9);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 19:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit10);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 20:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit11);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            case 21:
                command = mContext.getResources().getString(R.string.voice_ROUNDABOUT_exit12);
                commandes.add(mContext.getResources().getString(R.string.voice_ROUNDABOUT));
                commandes.add(command);
                break;
            default:
                command = mContext.getResources().getString(R.string.voice_go_straigh);
                commandes.add(command);
                break;
        }
        return commandes;
    }
    /**
     * Forwards each new instruction: an END action becomes DESTINATION_FLAG_ICON_ID, any other
     * action the ordinal of the SDK icon enum, so these codes follow the enum order of the SDK.
     */
    private NavigationManager.NewInstructionEventListener m_navigationNewInstructionListener = new NavigationManager.NewInstructionEventListener() {
        @Override
        public void onNewInstructionEvent() {
            // Interpret and present the Maneuver object as it contains
            // turn by turn navigation instructions for the user.
            Maneuver maneuver = m_navigationManager.getNextManeuver();
            if (maneuver != null) {
                Maneuver.Action currentAction = maneuver.getAction();
                Maneuver.Icon currentIco = maneuver.getIcon();
                int mancode = -1;
                if(currentAction== Maneuver.Action.END)mancode = DESTINATION_FLAG_ICON_ID;
                else mancode = currentIco.ordinal();
                long distance = m_navigationManager.getNextManeuverDistance();
                onNewGuidanceInstruction(distance,mancode);
            }
        }
    };
    /**
     * Reroute begin is reported as onRouteUpdated and its end as onRerouteEnd; the new route
     * itself reaches the map through onRouteUpdated of m_navigationListener.
     */
    private final NavigationManager.RerouteListener m_navigationRerouteListener = new NavigationManager.RerouteListener() {
        @Override
        public void onRerouteBegin() {
            super.onRerouteBegin();
            onRouteUpdated();
        }

        @Override
        public void onRerouteEnd(RouteResult result, RoutingError error) {
            super.onRerouteEnd(result, error);
            InAppHereController.this.onRerouteEnd();
        }
    };
    /**
     * Relays loss and return of the GPS signal to every parent.
     */
    private final NavigationManager.GpsSignalListener m_navigationGpsSignalListener= new NavigationManager.GpsSignalListener() {
        @Override
        public void onGpsLost() {
            onSignalGpsLost();
            super.onGpsLost();
        }

        @Override
        public void onGpsRestored() {
            onSignalGpsRestored();
            super.onGpsRestored();
        }
    };

    /**
     * Speed warnings are only logged, not relayed to parents.
     */
    private final NavigationManager.SpeedWarningListener m_navigationSpeedWarningListener= new NavigationManager.SpeedWarningListener() {
        @Override
        public void onSpeedExceeded(String roadName, float warningSpeed) {
            super.onSpeedExceeded(roadName, warningSpeed);
            LOG.error("onSpeedExceeded : "+roadName+" - "+warningSpeed);
        }

        @Override
        public void onSpeedExceededEnd(String roadName, float warningSpeed) {
            super.onSpeedExceededEnd(roadName, warningSpeed);
            LOG.error("onSpeedExceededEnd : "+roadName+" - "+warningSpeed);
        }
    };

    /**
     * Only the update check has an effect: an available update starts updateMapData right away;
     * every other event is logged or ignored.
     */
    private MapLoader.Listener mMapLoaderListener = new MapLoader.Listener() {
        @Override
        public void onProgress(int i) {
            try {
                LoggerFactory.getLogger(InAppHereController.class).error("MapLoader onProgress : " + i);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onInstallationSize(long l, long l1) {
            try {
                LoggerFactory.getLogger(InAppHereController.class).error("MapLoader onInstallationSize l= : " + l + " / l1=" + l1);
            } catch (Exception ignored) {

            }

        }

        @Override
        public void onGetMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {

        }

        @Override
        public void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newMapVersion, MapLoader.ResultCode result) {

            if(updateAvailable){
                LOG.error("onCheckForUpdateComplete  map update need : currentMapVersion="+currentMapVersion +";nouvVersionMap="+newMapVersion);
                updateMapData();
            }else {
                LOG.error("onCheckForUpdateComplete  no update need : currentMapVersion="+currentMapVersion);
            }
        }

        @Override
        public void onPerformMapDataUpdateComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
            LOG.error("onPerformMapDataUpdateComplete  map update resCode="+resultCode.toString());
        }

        @Override
        public void onInstallMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
            try {
                LoggerFactory.getLogger(InAppHereController.class).error("onInstallMapPackagesComplete carte / result / installState" + mapPackage.getTitle() + " / " + resultCode.toString() + " / " + mapPackage.getInstallationState().toString());
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onUninstallMapPackagesComplete(MapPackage mapPackage, MapLoader.ResultCode resultCode) {
        }
    };


    /**
     * Handles the end of a NAVIGATION session only; ends of tracking are ignored.
     */
    private final NavigationManager.NavigationManagerEventListener m_navigationListener = new NavigationManager.NavigationManagerEventListener() {
        @Override
        public void onRunningStateChanged() {
        }
        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            // Removes the route, resumes tracking or pauses road view, shows the troncon circuit
            // again and reports cancel or arrival from mNavCancelled; only arrival clears
            // currentRoute.
            if (navigationMode == NavigationManager.NavigationMode.NAVIGATION) {
                clearRoute();
                m_navigationManager.setTrafficAvoidanceMode(NavigationManager.TrafficAvoidanceMode.DISABLE);
                if(mNeedTracking)m_navigationManager.startTracking();
                else pauseRoadView();
                m_navigationManager.setSpeedWarningEnabled(mSpeedWarningEnabled);
                if(mNavCancelled){
                    LoggerFactory.getLogger(InAppHereController.class).debug("NavigationManagerEventListener Nav Cancelled");
                    if(mMapContainerTroncon!=null)setVisibilityOfTronconCircuit(true);
                    onGuidanceCancel();
                }else{
                    LoggerFactory.getLogger(InAppHereController.class).debug("NavigationManagerEventListener Nav destination atteinte");
                    if(mMapContainerTroncon!=null)setVisibilityOfTronconCircuit(true);
                    resetCurrentRoute();
                    onDestinationReached();
                }
                // Detached last, after the parents have been told.
                DetachNavigationListeners();
            }
        }

        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode) {
            LoggerFactory.getLogger(InAppHereController.class).debug("InAppHereController NavigationManagerEventListener onMapUpdateModeChanged : " + m_navigationManager.getMapUpdateMode().toString());
        }

        // Replaces the drawn route with the rerouted one; showRoute then overwrites the z-index
        // and overlay set here.
        @Override
        public void onRouteUpdated(Route route) {
            mMap.removeMapObject(m_MapRoute);
            if(mMapMarkerFinish!=null)mMap.removeMapObject(mMapMarkerFinish);
            m_MapRoute = new MapRoute(route);
            m_MapRoute.setZIndex(20);
            m_MapRoute.setOverlayType(MapOverlayType.FOREGROUND_OVERLAY);
            showRoute();
        }

        // Entering NAVIGATION tells parents guidance started and that the map is centred.
        @Override
        public void onNavigationModeChanged() {
            LoggerFactory.getLogger(InAppHereController.class).debug("NavigationManagerEventListener onNavigationModeChanged : "+ m_navigationManager.getNavigationMode().toString());
            if(m_navigationManager.getNavigationMode() == NavigationManager.NavigationMode.NAVIGATION){
                onGuidanceStarted();
                onMapCentred(true);
            }
        }
    };

    /**
     * Finishes resumeRoadView: when its animated recenter ends, switches to ROADVIEW, or
     * ROADVIEW_NOZOOM without auto zoom, attaches the road-view listener and clears the returning
     * flag. Transforms at other times are ignored.
     */
    private final Map.OnTransformListener onTransformListener = new Map.OnTransformListener() {
        @Override
        public void onMapTransformStart() {
        }
        @Override
        public void onMapTransformEnd(MapState mapState) {
            if(m_returningToRoadViewMode){
                if(useZoomAuto){
                    m_navigationManager.setMapUpdateMode(ROADVIEW);

                }else {
                    m_navigationManager.setMapUpdateMode(ROADVIEW_NOZOOM);
                }
                m_navigationManager.getRoadView().addListener(new WeakReference<NavigationManager.RoadView.Listener>(roadViewListener));
                m_returningToRoadViewMode =false;
            }
        }
    };
    /**
     * Keeps m_mapTransformCenter at the screen pixel of the road-view position, which onPreDraw
     * turns back into the cursor coordinate.
     */
    private final NavigationManager.RoadView.Listener roadViewListener = new NavigationManager.RoadView.Listener() {
        @Override
        public void onPositionChanged(GeoCoordinate pt) {
                m_mapTransformCenter = mMap.projectToPixel(pt).getResult();
        }

    };


//endregion

//region Map Menu Floating

    private void showMultiMapMarker(Collection<MapMarker> lstMapMarker,GeoCoordinate geoCoordinatePosToShow) {
        // Closes the existing menus, then shows one menu for the clicked cluster's markers at the
        // cluster center.
        try {
            closeAndRemoveAllFloatingMenu();
            // Choosing a marker reports it like a direct tap; the list action opens
            // SelectOtFragment with ACTION_ECRAN_LST_OT set to 2.
            FabMenu.FabMenuListener back = new FabMenu.FabMenuListener() {
                @Override
                public void onMarkerSelected( MapMarker item) {
                    closeAndRemoveAllFloatingMenu();
                    prepareMapMarkerSelected(item);
                }
                @Override
                public void onBavListAsked() {
                    Bundle args = new Bundle();
                    args.putInt("ACTION_ECRAN_LST_OT",2);
                    ((MainActivity)(mapFragment.getActivity())).createNewFragment(SelectOtFragment.class,args);
                }

            };
            FabMenu fabButtonCluster = new FabMenu(mContext,lstMapMarker,back);
            fabButtonClusterMapOverlay = new MapOverlay(fabButtonCluster.getBoomMenuButton(),geoCoordinatePosToShow);
            mMap.addMapOverlay(fabButtonClusterMapOverlay);
            // saveNewMapOverlay also arms the one-second guard during which menu and overlay
            // removals are skipped.
            saveNewFloatingMenu(fabButtonCluster);
            saveNewMapOverlay(fabButtonClusterMapOverlay);
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("pb showMultiMapMarker :"+ex);
        }
    }

    /**
     * The list is created on first use.
     */
    private void saveNewFloatingMenu(FabMenu newFloatingMenu){
        if(listCurrentFloatingMenu ==null) listCurrentFloatingMenu =new ArrayList<>();
        listCurrentFloatingMenu.add(newFloatingMenu);
    }

    private void openLastFloatingMenu(){
        if(listCurrentFloatingMenu ==null) listCurrentFloatingMenu =new ArrayList<>();
        else {
            if(!listCurrentFloatingMenu.isEmpty()) {
                FabMenu fabMenu = listCurrentFloatingMenu.get(listCurrentFloatingMenu.size()-1);
                if(!fabMenu.isOpen()) fabMenu.open();
            }
        }
    }

    private void closeAllFloatingMenu(){
        if(listCurrentFloatingMenu ==null) listCurrentFloatingMenu =new ArrayList<>();
        else {
            for (FabMenu fabMenu : listCurrentFloatingMenu
            ) {
                if(fabMenu.isOpen())fabMenu.close();
            }
        }
    }

    /**
     * Does nothing within one second of the last overlay being added. After that it closes every
     * open menu except fabMenuKeep, drops those from the list and removes every overlay; menus
     * already closed stay in the list.
     */
    public void closeAndRemoveAllFloatingMenuExcept(FabMenu fabMenuKeep) {
        if(listCurrentFloatingMenu ==null || lastMapOverlayAddedDate ==null) listCurrentFloatingMenu =new ArrayList<>();
        else if(lastMapOverlayAddedDate.before(Calendar.getInstance())){
                List<FabMenu> lstFabMenuToDelete = new ArrayList<>();
                for (FabMenu fabMenu : listCurrentFloatingMenu
                ) {
                    if (fabMenu != fabMenuKeep) {
                        if (fabMenu.isOpen()) {
                            fabMenu.getBoomMenuButton().setAutoHide(false);
                            fabMenu.closeImmediately();
                            lstFabMenuToDelete.add(fabMenu);
                        }
                    }
                }
                listCurrentFloatingMenu.removeAll(lstFabMenuToDelete);
                removeAllMapOverlay();
        }
    }

    /**
     * No menu is kept.
     */
    @Override
    public void closeAndRemoveAllFloatingMenu(){
        closeAndRemoveAllFloatingMenuExcept(null);
    }

//endregion

//region Geocodage
    @Override
    public void geocodeRequest(String address, double lat, double lon) {
    }

    /**
     * The result or the error name is relayed asynchronously to the parents; an exception when
     * building the request is ignored.
     */
    @Override
    public void reverseGeocodeRequest(double lat, double lon) {
        try {
            GeoCoordinate coordinate = new GeoCoordinate(lat, lon);
            ReverseGeocodeRequest request = new ReverseGeocodeRequest(coordinate);
            request.execute(new ResultListener<com.here.android.mpa.search.Location>() {
                @Override
                public void onCompleted(com.here.android.mpa.search.Location location, ErrorCode error) {
                    if (error == ErrorCode.NONE) {
                        reverseGeocodeRequestResult(location);
                    } else {
                        reverseGeocodeRequestFailed(error.toString());
                    }
                }
            });
        }catch (Exception ignored){
        }
    }

//endregion

//region Listeners

    private PositioningManager.OnPositionChangedListener
            positionListener = new PositioningManager.OnPositionChangedListener() {
        // Runs on every fix. In NONE it only moves the cursor; in POSITION_ANIMATION it follows
        // the user when allowed and moves the camera only when navigation is idle. During guidance
        // it pushes distance, time, ETA and remaining distance to parents, and in every mode the
        // current road name when known.
        @Override
        public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, GeoPosition geoPosition, boolean b) {
            if(m_navigationManager.getMapUpdateMode().equals(NONE) && !m_returningToRoadViewMode){
                m_positionIndicatorFixed.setCoordinate(geoPosition.getCoordinate());
            }
            if(m_navigationManager.getMapUpdateMode().equals(POSITION_ANIMATION) && !m_returningToRoadViewMode){
                // Equivalent to following when auto-follow is on or speed exceeds 2.7 m/s (about
                // 9.7 km/h); after a gesture the camera stays put until the vehicle moves faster
                // than that.
                if((geoPosition.getSpeed() > 2.7 && !mCanMoveToUserPosition) || mCanMoveToUserPosition){
                    closeAndRemoveAllFloatingMenu();
                    m_positionIndicatorFixed.setCoordinate(geoPosition.getCoordinate());
                    if(m_navigationManager.getRunningState().equals(NavigationManager.NavigationState.IDLE)){
                        // Heading is applied only when both speed and heading are non-zero, so a
                        // stationary fix keeps the current orientation.
                        if (geoPosition.getSpeed() != 0 && geoPosition.getHeading() != 0)
                            mMap.setOrientation((float) geoPosition.getHeading(), Map.Animation.BOW);
                        mMap.setCenter(geoPosition.getCoordinate(), Map.Animation.BOW);
                        if(useZoomAuto)zoomAutoBySpeed(geoPosition.getSpeed());

                        // Keeps the fix's screen pixel as the cursor point.
                        m_mapTransformCenter = mMap.projectToPixel(geoPosition.getCoordinate()).getResult();
                    }
                }
            }
            if(m_navigationManager !=null) {
                if(isGuidanceStarted()) {
                    updateDistanceToNextGuidanceManeouvre(getNextManeuvreDistance());
                    updateTimeToArrival(getTimeToArrival());
                    updateETA(getETA());
                    updateDistanceToArrival(getDestinationDistance());
                }
            }
            if (PositioningManager.getInstance().getRoadElement()!=null){
                updateActualRoadName(PositioningManager.getInstance().getRoadElement().getRoadName());

            }

        }

        // When the fix becomes available again, the same guidance values and road name are pushed
        // at once instead of waiting for the next position update.
        @Override
        public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod, PositioningManager.LocationStatus locationStatus) {
            if (PositioningManager.LocationStatus.AVAILABLE == locationStatus) {
                if(m_navigationManager !=null && isGuidanceStarted()) {
                    updateDistanceToNextGuidanceManeouvre(getNextManeuvreDistance());
                    updateTimeToArrival(getTimeToArrival());
                    updateETA(getETA());
                    updateDistanceToArrival(getDestinationDistance());
                }
                if (PositioningManager.getInstance().getRoadElement()!=null){
                    updateActualRoadName(PositioningManager.getInstance().getRoadElement().getRoadName());
                }
            }
        }
    };

    private boolean firstCall = true;

    /**
     * Receives every route calculation started here, from the direct calls and from
     * updateNavigation.
     */
    private CoreRouter.Listener routerListener = new CoreRouter.Listener() {
        @Override
        public void onProgress(int percentage) {
            onCalculationProgress(percentage);
        }

        @Override
        public void onCalculateRouteFinished(List<RouteResult> routeResult,
                                             RoutingError error) {
            // A cancelled calculation resets the plan and reports a guidance cancel without
            // touching the drawn route.
            if (error == RoutingError.ROUTING_CANCELLED) {
                resetCurrentRoute();
                onGuidanceCancel();
            } else {
                // The old route is removed before the new result is checked, so a failed
                // calculation leaves no route on the map.
                clearRoute();
                // Check route results.
                if (error == RoutingError.NONE && routeResult.get(0).getRoute() != null) {
                    // Only the first result is used, which matches setRouteOption asking for one
                    // route.
                    m_MapRoute = new MapRoute(routeResult.get(0).getRoute());

                    // Draw the route on the map.
                    showRoute();
                    // The troncon circuit is hidden while the route is shown; onEnded shows it
                    // again.
                    if(mMapContainerTroncon!=null)setVisibilityOfTronconCircuit(false);
                    if(zoomForShowAllItinaryWhenStartNav){
                        GeoBoundingBox gb = routeResult.get(0).getRoute().getBoundingBox();
                        zoomToGeoboundingBox(gb);
                    }
                    // Start guidance when calculation finished.
                    startGuidance();
                    // Runs after startGuidance, so the values it pushes come from the new
                    // guidance; if guidance did not start they are zeros and the current time.
                    onRouteCalculationFinished();
                } else {
                    resetCurrentRoute();
                    onRouteCalculationFailed(error.toString());
                }
            }
        }
    };

    /**
     * Leaves road view only if the map is in it: detaches the road-view listener, saves the zoom
     * for resumeRoadView and switches to POSITION_ANIMATION by way of NONE.
     */
    private void pauseRoadView(){
        if(m_navigationManager.getMapUpdateMode().equals(ROADVIEW) || m_navigationManager.getMapUpdateMode().equals(ROADVIEW_NOZOOM)){
            m_navigationManager.setMapUpdateMode(NONE);
            m_navigationManager.getRoadView().removeListener(roadViewListener);
            m_lastZoomLevelInRoadViewMode = mMap.getZoomLevel();
            m_navigationManager.setMapUpdateMode(POSITION_ANIMATION);
        }
    }

    /**
     * First step of returning to road view: sets NONE, animates onto the current fix with the
     * saved zoom and tilt 80, and raises m_returningToRoadViewMode; onMapTransformEnd finishes the
     * switch.
     */
    private void resumeRoadView(){
        m_navigationManager.setMapUpdateMode(NONE);
        mMap.setTilt(80);
        mMap.setCenter(PositioningManager.getInstance().getPosition().getCoordinate(), Map.Animation.BOW,m_lastZoomLevelInRoadViewMode, -1, 80);
        m_returningToRoadViewMode = true;
    }
//endregion

//region Listeners MapGesture
    @Override
    public void onPanStart() {
        // Any pan leaves road view, stops auto-follow, tells parents the map is no longer centred
        // and closes menus and overlays, subject to the one-second guard.
        pauseRoadView();
        mCanMoveToUserPosition = false;
        onMapCentred(false);
        closeAndRemoveAllFloatingMenu();
        removeAllMapOverlay();
        Log.d("InAppHereCtrl","onPanStart");
    }

    /**
     * Auto-follow stays off after the gesture; only centerMapOnCurrentPos turns it back on.
     */
    @Override
    public void onPanEnd() {
        mCanMoveToUserPosition = false;
        Log.d("InAppHereCtrl","onPanEnd");
    }

    /**
     * Same exit from road view as a pan, without closing menus.
     */
    @Override
    public void onMultiFingerManipulationStart() {
        pauseRoadView();
        mCanMoveToUserPosition = false;
        onMapCentred(false);
    }

    @Override
    public void onMultiFingerManipulationEnd() {
        mCanMoveToUserPosition = false;
    }

    /**
     * Returns the first cluster proxy among the selected objects, or null when there is none.
     */
    private MapProxyObject getClusterInList(List<ViewObject> viewObjects) {
        for (ViewObject vo : viewObjects) {
            if (vo.getBaseType() == ViewObject.Type.PROXY_OBJECT) {
                MapProxyObject mpo = (MapProxyObject) vo;
                if (mpo.getType() == MapProxyObject.Type.CLUSTER_MARKER)
                    return mpo; // found
            }
        }
        return null;
    }



    /**
     * A cluster takes priority: with more than one marker a menu opens, and the method returns
     * true even for a single-marker cluster. Otherwise user markers are reported through
     * prepareMapMarkerSelected and proxy objects are only logged, and the method returns false.
     */
    @Override
    public boolean onMapObjectsSelected(List<ViewObject> objects) {
        try {
            LoggerFactory.getLogger(InAppHereController.class).error("onMapObjectsSelected");
            MapProxyObject clusterObj = getClusterInList(objects);
            if (clusterObj != null) {
                ClusterViewObject clusterViewObject = (ClusterViewObject) clusterObj;
                LoggerFactory.getLogger(InAppHereController.class).error("Found a Cluster clicked: markers#" + clusterViewObject.getMarkers().size());
                GeoCoordinate geoCoordinatePosToShow = clusterViewObject.getBoundingBox().getCenter();
                for (MapMarker marker:clusterViewObject.getMarkers()){
                    LoggerFactory.getLogger(InAppHereController.class).error("marker#: name="+marker.getTitle()+";desc="+marker.getDescription());
                }
                if (clusterViewObject.getMarkers().size() > 1)
                    showMultiMapMarker(clusterViewObject.getMarkers(),geoCoordinatePosToShow);
                return true;
            }else {
                // Every selected user marker is reported, so a tap on overlapping markers reaches
                // parents once per marker.
                for (ViewObject vo : objects) {
                    switch (vo.getBaseType()) {
                        case PROXY_OBJECT:
                            MapProxyObject mapProxyObject = (MapProxyObject) vo;
                            switch (mapProxyObject.getType()) {
                                case TRANSIT_ACCESS:
                                    // view object is a transit access
                                    TransitAccessObject tao = (TransitAccessObject) mapProxyObject;
                                    LoggerFactory.getLogger(InAppHereController.class).error("Found a TransitAccessObject");
                                    break;
                                case TRANSIT_LINE:
                                    // view object is a transit line
                                    TransitLineObject tlo = (TransitLineObject) mapProxyObject;
                                    LoggerFactory.getLogger(InAppHereController.class).error("Found a TransitLineObject");
                                    break;
                                case TRANSIT_STOP:
                                    // view object is a transit stop
                                    TransitStopObject tso = (TransitStopObject) mapProxyObject;
                                    LoggerFactory.getLogger(InAppHereController.class).error("Found a TransitStopObject");
                                    break;
                                case MAP_CARTO_MARKER:
                                    Location location = ((MapCartoMarker) mapProxyObject).getLocation();
                                    LocationInfo locationInfo = location.getInfo();
                                    String place = locationInfo.getField(LocationInfo.Field.PLACE_NAME);
                                    String poiCategory = locationInfo.getField(LocationInfo.Field.PLACE_CATEGORY);
                                    String phoneNumber = locationInfo.getField(LocationInfo.Field.PLACE_PHONE_NUMBER);
                                    LoggerFactory.getLogger(InAppHereController.class).error("Found a MAP_CARTO_MARKER : " + place);
                                    break;
                                default:
                                    LoggerFactory.getLogger(InAppHereController.class).error("ProxyObject.getType() unknown");
                                    break;
                            }
                            continue;
                        case USER_OBJECT:
                            // view object is a user object
                            if (((MapObject) vo).getType() == MapObject.Type.MARKER) {
                                LoggerFactory.getLogger(InAppHereController.class).error("ViewObject.getBaseType() is USER_OBJECT : marker");
                                MapMarker m = (MapMarker) vo;
                                if (m != null) {
                                    prepareMapMarkerSelected(m);
                                }
                            }
                            continue;
                        default:
                            LoggerFactory.getLogger(InAppHereController.class).error("ViewObject.getBaseType() is USER_OBJECT or unknown");
                            break;
                    }
                }
            }
        }catch (Exception ex){
            LoggerFactory.getLogger(InAppHereController.class).error("ERROR: onMapObjectsSelected :" +ex.getMessage());
        }
        return false;
    }

    /**
     * Turns a marker's ';'-separated description into the list sent to parents: the title first
     * except in the Dasri app, then fields 0 and 1, then fields 2 and 3 when present. "12;X;5"
     * outside Dasri gives [title, "12", "X", "5"].
     */
    private void prepareMapMarkerSelected(MapMarker mapmarker){
        try {
            ArrayList<String> lstData = new ArrayList<>();
            if(!Global.isDasriApp())lstData.add(mapmarker.getTitle());
            String desc = mapmarker.getDescription();
            // String.split drops trailing empty fields, so "12;X;;" yields only two fields; a
            // description without ';' makes the next-but-one line throw, which is logged with its
            // stack trace.
            String[] strAr = desc.split(";");
            lstData.add(strAr[0]);
            lstData.add(strAr[1]);
            if (strAr.length > 2) {
                if(strAr[2].isEmpty())lstData.add("");
                else lstData.add(strAr[2]);
            }
            if (strAr.length > 3) {
                if(strAr[3].isEmpty())lstData.add("");else lstData.add(strAr[3]);
            }
            OnMapMarkerSelected(lstData);
        }catch (Exception ex){
            LOG.error("Error prepareMapMarkerSelected : "+ex.getMessage());
            StackTraceElement[]  trace  =  ex.getStackTrace();
            for(StackTraceElement t:trace)
                LOG.error("-> "+t.toString());
        }
    }

//endregion

//region Navigation

    @Override
    public boolean isPositionValid() {
        // Delegates to PositioningManager; it does not depend on the map being initialised.
        return PositioningManager.getInstance().hasValidPosition();
    }

    /**
     * Same flow as prepareNavigateToTroncon towards (Lat, Lon), except that connectivity comes
     * only from checkEtatInternetConnection and an exception reports the failure as
     * "INVALID_OPERATION".
     */
    @Override
    public void prepareNavigateToPoint(Double Lat,Double Lon) {
        try {
            mGpsSignalValid = PositioningManager.getInstance().hasValidPosition();
            if (mGpsSignalValid) {
                if (m_coreRouter == null) m_coreRouter = new CoreRouter();
                stopNavigation();
                RoutePlan routePlan = new RoutePlan();
                routePlan.setRouteOptions(m_routeOptions);
                GeoCoordinate DestCoord = new GeoCoordinate(Lat, Lon);
                if (PositioningManager.getInstance().hasValidPosition()) {
                    routePlan.addWaypoint(new RouteWaypoint(PositioningManager.getInstance().getPosition().getCoordinate()));
                }
                routePlan.addWaypoint(new RouteWaypoint(DestCoord));
                checkEtatInternetConnection();
                onRouteCalculationStarted();
                if (usePointsNoir) {
                    checkAndApplyPointNoir(PositioningManager.getInstance().getPosition().getCoordinate(), DestCoord, margeSecuriteRestrictionPn, routePlan);
                } else {
                    m_coreRouter.calculateRoute(routePlan, routerListener);
                }
            } else {
                mGuidToLat = Lat;
                mGuidToLon = Lon;
                mModeGuidActif = GUIDAGE_TO_POINT;
                mWaitValidGPSSignal = new WaitValidGPSSignal().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                for (InAppNavigationControllerCallBack parent : mParents) {
                    parent.onGPSAwaiting();
                }
            }
        }catch (Exception ex) {
            LoggerFactory.getLogger(InAppHereController.class).error("navToPoint erreur : " + ex.getMessage());
            onRouteCalculationFailed("INVALID_OPERATION");
        }

    }

    /**
     * Adds every container as a waypoint in list order after the current fix; the point-noir pass
     * only considers the fix and the last container. Exceptions are only logged.
     */
    @Override
    public void prepareNavigateToListOfContenant(ArrayList<Bav> lstNavlist) {

        try {
            mGpsSignalValid= PositioningManager.getInstance().hasValidPosition();
            if(mGpsSignalValid) {
                if (m_coreRouter == null) m_coreRouter = new CoreRouter();
                stopNavigation();
                RoutePlan routePlan = new RoutePlan();
                routePlan.setRouteOptions(m_routeOptions);
                if (PositioningManager.getInstance().hasValidPosition()) {
                    routePlan.addWaypoint(new RouteWaypoint(PositioningManager.getInstance().getPosition().getCoordinate()));
                }
                for (Bav mBav:lstNavlist
                     ) {
                    GeoCoordinate DestCoord = new GeoCoordinate(mBav.getLat(), mBav.getLon());
                    routePlan.addWaypoint(new RouteWaypoint(DestCoord));
                }
                checkEtatInternetConnection();
                onRouteCalculationStarted();
                if(usePointsNoir){
                    // With an empty list the last waypoint is the start itself, so the pass runs
                    // with start and end at the same point.
                    GeoCoordinate secondPost = routePlan.getWaypoint(routePlan.getWaypointCount()-1).getOriginalPosition();
                    checkAndApplyPointNoir(PositioningManager.getInstance().getPosition().getCoordinate(), secondPost, margeSecuriteRestrictionPn, routePlan);
                }else {
                    m_coreRouter.calculateRoute(routePlan, routerListener);
                }
            }else{
                mlstContenants=lstNavlist;
                mModeGuidActif = GUIDAGE_TO_LSTPOINT;
                mWaitValidGPSSignal = new WaitValidGPSSignal().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                for (InAppNavigationControllerCallBack parent :mParents){
                    parent.onGPSAwaiting();
                }
            }
        }catch (Exception ex) {
            LoggerFactory.getLogger(InAppHereController.class).error("navToPoint erreur : " + ex.getMessage());
        }
    }



    @Override
    public void prepareNavigateToAddress(String address) {
        Address here_addr = new Address();
        here_addr.setCity("Avignon");   //Set city name here
        here_addr.setCountryName("France"); //Set country name here
    }

    /**
     * Replaces the whole RouteOptions, so setTruckShippedHazardousGoods must be called afterwards.
     * Truck size and weights are set only in TRUCK mode, one route is requested, and route type
     * ids map 0 fastest, 1 shortest, 3 balanced, any other fastest. Ends by applying the matching
     * map scheme, which needs mMap.
     */
    @Override
    public void setRouteOption(float height, float length, float width, float limitedWeight, float weightPerAxle, int trailersCount, String hazardousGoods,
                               int transportModeId, int routeTypeId, boolean useHignWays, boolean usetollRoads, boolean useTunnels, boolean useFerries, boolean useCarShuttleTrains, boolean useDirtRoads, boolean useParks) {
        m_routeOptions = new RouteOptions();
        m_routeOptions.setTransportMode(getTransportMode(transportModeId));
        m_routeOptions.setRouteType(getRouteType(routeTypeId));
        if (m_routeOptions.getTransportMode() == RouteOptions.TransportMode.TRUCK) {
            m_routeOptions.setTruckLength(length);
            m_routeOptions.setTruckHeight(height);
            m_routeOptions.setTruckWidth(width);
            m_routeOptions.setTruckTrailersCount(trailersCount);
            m_routeOptions.setTruckLimitedWeight(limitedWeight);
            m_routeOptions.setTruckWeightPerAxle(weightPerAxle);
        }
        m_routeOptions.setHighwaysAllowed(useHignWays);
        m_routeOptions.setTollRoadsAllowed(usetollRoads);
        m_routeOptions.setTunnelsAllowed(useTunnels);
        m_routeOptions.setFerriesAllowed(useFerries);
        m_routeOptions.setCarShuttleTrainsAllowed(useCarShuttleTrains);
        m_routeOptions.setDirtRoadsAllowed(useDirtRoads);
        m_routeOptions.setParksAllowed(useParks);

        m_routeOptions.setRouteCount(1);

        setMapScheme();
    }

    /**
     * Truck mode uses the trucknav schemes and reapplies the truck-restriction setting; any other
     * mode uses the car schemes and hides every fleet feature. Requires m_routeOptions to be set.
     */
    public void setMapScheme(){
        if(m_routeOptions.getTransportMode()== RouteOptions.TransportMode.TRUCK){
            if(isItDay()){
                mMap.setMapScheme("trucknav.day");
            }else{
                mMap.setMapScheme("trucknav.night");
            }
            setSchowTruckRestriction(mShowTruckRestriction);

        }else{
            if(isItDay()){
                setMapDayTheme();
            }else{
                setMapNightTheme();
            }
            EnumSet<Map.FleetFeature> fleet = mMap.getFleetFeaturesVisible();
            fleet.clear();
            mMap.setFleetFeaturesVisible(fleet);
        }
    }

    /**
     * 0 selects the pedestrian schemes with fleet features hidden; any other value defers to the
     * route options.
     */
    @Override
    public void setMapScheme(int transportModeTpe){
        if(transportModeTpe!=0){
            setMapScheme();
        }else{
            if(isItDay()){
                mMap.setMapScheme("pedestrian.day");
            }else{
                mMap.setMapScheme("pedestrian.night");
            }

            EnumSet<Map.FleetFeature> fleet = mMap.getFleetFeaturesVisible();
            fleet.clear();
            mMap.setFleetFeaturesVisible(fleet);
        }
    }

    /**
     * Parses ';'-separated integer ids, so "1;4" selects the types for 1 and 4; empty parts are
     * skipped and a non-number throws NumberFormatException to the caller. Outside TRUCK mode the
     * set ends up empty.
     */
    @Override
    public void setTruckShippedHazardousGoods(String truckShippedHazardousGoods) {
        EnumSet<RouteOptions.HazardousGoodType> hazardousGoodTypes = m_routeOptions.getTruckShippedHazardousGoods();
        hazardousGoodTypes.clear();
        if (m_routeOptions.getTransportMode() == RouteOptions.TransportMode.TRUCK) {
            String[] strTypes = truckShippedHazardousGoods.split(";");
            if(strTypes!=null) {
                for (String sType :
                        strTypes) {
                    if(sType!=null && !sType.isEmpty()) hazardousGoodTypes.add(getHazardousGoodType(Integer.parseInt(sType)));
                }
            }
        }
        m_routeOptions.setTruckShippedHazardousGoods(hazardousGoodTypes);
    }

    /**
     * The id is passed straight to the SDK's getMode.
     */
    private RouteOptions.TransportMode getTransportMode(int transportModeId) {
        RouteOptions.TransportMode type = RouteOptions.TransportMode.TRUCK;
        return RouteOptions.TransportMode.getMode(transportModeId);
    }

    private RouteOptions.HazardousGoodType getHazardousGoodType(int typeId) {
        RouteOptions.HazardousGoodType type = RouteOptions.HazardousGoodType.OTHER;
        return RouteOptions.HazardousGoodType.getType(typeId);
    }

    /**
     * Ids 0, 1 and 3 are mapped; every other id keeps the FASTEST default.
     */
    private RouteOptions.Type getRouteType(int routeType) {
        RouteOptions.Type type = RouteOptions.Type.FASTEST;
        switch (routeType){
            case 0:
                type = RouteOptions.Type.FASTEST;
                break;
            case 1:
                type = RouteOptions.Type.SHORTEST;
                break;
            case 3:
                type = RouteOptions.Type.BALANCED;
                break;
        }
        return type;
    }

    /**
     * Always marks the next end of navigation as cancelled. Stops only a running NAVIGATION, so
     * tracking keeps running, cancels a busy router while restoring penalty on it, and cancels a
     * running GPS wait task. Every navigation request and updateNavigation call it first.
     */
    @Override
    public void stopNavigation() {
        mNavCancelled =true;
        if(m_navigationManager==null) return;
        if (m_navigationManager.getRunningState() != NavigationManager.NavigationState.IDLE) {
            if (m_navigationManager.getNavigationMode() == NavigationManager.NavigationMode.NAVIGATION) {
                resetCurrentRoute();
                m_navigationManager.stop();
                clearRoute();
            }
        }
        if(m_coreRouter!=null && m_coreRouter.isBusy()){
            m_coreRouter.cancel();
            m_coreRouter.setDynamicPenalty(penalty);
        }
        if(mWaitValidGPSSignal!=null) {
            if (mWaitValidGPSSignal.getStatus() == AsyncTask.Status.RUNNING) {
                mWaitValidGPSSignal.cancel(true);
            }
        }
    }
//endregion

//region Callback
    @Override
    public void onDestinationReached() {
        // Each relay below calls the parents in registration order; a parent that throws stops the
        // loop for the parents after it.
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onDestinationReached();
        }
    }

    @Override
    public void onCalculationProgress(int percentage) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onCalculationProgress(percentage);
        }
    }

    @Override
    public void onGuidanceCancel() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onGuidanceCancel();
        }
    }

    @Override
    public void onGuidanceStarted() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onGuidanceStarted();
        }
    }


    @Override
    public void onRouteCalculationStarted() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onRouteCalculationStarted();
        }
    }

    /**
     * Besides the finish event, pushes the current guidance figures to each parent.
     */
    @Override
    public void onRouteCalculationFinished() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onRouteCalculationFinished();
            parent.updateDistanceToNextGuidanceManeouvre(getNextManeuvreDistance());
            parent.updateTimeToArrival(getTimeToArrival());
            parent.updateETA(getETA());
            parent.updateDistanceToArrival(getDestinationDistance());
        }
    }

    @Override
    public void onRouteCalculationFailed(String error) {
        if(error=="VIOLATES_OPTIONS"){
            error= "Impossible de calculer l'itinéraire, certaines routes sont bloquées, ou ne conviennent pas à votre véhicule";
        }else if(error == "INVALID_OPERATION"){
            error = "";
        }else if(error =="NETWORK_COMMUNICATION" || error=="NO_CONNECTIVITY"){
            error = "Signal réseau trop faible ou inexistant";
        }else if(error=="GRAPH_DISCONNECTED"){
            error = "une partie de la carte est manquante";
        }else if(error=="NO_END_POINT"){
            error = "destination introuvable";
        }
        for (InAppNavigationControllerCallBack parent :mParents){

            parent.onRouteCalculationFailed(error);
        }
    }


    @Override
    public void onSignalGpsLost() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onSignalGpsLost();
        }
    }

    @Override
    public void onSignalGpsRestored() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onSignalGpsRestored();
        }
    }

    @Override
    public void onRouteUpdated() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onRouteUpdated();
        }
    }

    @Override
    public void onRerouteEnd() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onRerouteEnd();
        }
    }

    @Override
    public void updateDistanceToNextGuidanceManeouvre(long distance) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateDistanceToNextGuidanceManeouvre(distance);
        }
    }

    @Override
    public void updateIcoNameToNextManeuvre(String icoName) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateIcoNameToNextManeuvre(icoName);
        }
    }

    @Override
    public void updateTimeToArrival(int Tta) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateTimeToArrival(Tta);
        }
    }

    @Override
    public void updateETA(Date Eta) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateETA(Eta);
        }
    }

    @Override
    public void updateDistanceToArrival(long distanceToDestinatio) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateDistanceToArrival(distanceToDestinatio);
        }
    }

    @Override
    public void updateActualRoadName(String roadName) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.updateActualRoadName(roadName);
        }
    }

    @Override
    public void OnMapMarkerSelected(ArrayList<String> lstData) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.OnMapMarkerSelected(lstData);
        }
    }

    /**
     * Starts the map data update check before telling the parents.
     */
    @Override
    public void onMapInitialized() {

        checkForMapDataUpdate();

        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onMapInitialized();
        }
    }

    /**
     * Parents are told first, then EventBus listeners.
     */
    @Override
    public void onMapInitFailed() {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.onMapInitFailed();
        }

        EventBus.getDefault().post(new InAppNavigationManager.MapInitialisationFailed());
    }

    @Override
    public void reverseGeocodeRequestResult(com.here.android.mpa.search.Location data) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.reverseGeocodeRequestResult(data);
        }
    }

    @Override
    public void reverseGeocodeRequestFailed(String errorMsg) {
        for (InAppNavigationControllerCallBack parent :mParents){
            parent.reverseGeocodeRequestFailed(errorMsg);
        }
    }

    /**
     * Left empty: the waiting state is sent straight to mParents by the prepareNavigateTo*
     * methods.
     */
    @Override
    public void onGPSAwaiting() {

    }

//endregion

    public void onNewGuidanceInstruction(long distanceToNextMan, int ico_id){
        // Stores the maneuver and pushes distance and icon name; code 2 becomes "maneuver_icon_2".
        m_icoIdNextMan=ico_id;
        m_dstToNestMan=distanceToNextMan;
        updateDistanceToNextGuidanceManeouvre(distanceToNextMan);
        updateIcoNameToNextManeuvre(getNextManeuvreIcoName());

    }

    /**
     * Returns the icon name of the last stored instruction, even after guidance has ended.
     */
    @Override
    public String getNextManeuvreIcoName() {
        if(m_icoIdNextMan!=-1) return "maneuver_icon_"+m_icoIdNextMan;
        return "";
    }
    /**
     * 0 outside guidance.
     */
    @Override
    public long getNextManeuvreDistance() {
        if(isGuidanceStarted())return m_navigationManager.getNextManeuverDistance();
        else return 0;
    }

    /**
     * Works only during guidance.
     */
    @Override
    public void repeatLastVoiceCommande() {
        if(isGuidanceStarted()){
            m_navigationManager.repeatVoiceCommand();
        }
    }

    /**
     * A coordinate with either value exactly 0 is ignored, so a previous position is kept.
     */
    @Override
    public void setLastKnownPosition(double latitude, double longitude) {
        if(latitude!=0.0 && longitude!=0.0) {
            mLastKnownPositionLat = latitude;
            mLastKnownPositionLon = longitude;
        }
    }


    /**
     * Registers the loader listener and starts an asynchronous check; the outcome arrives in
     * onCheckForUpdateComplete. Returns the value of the start call, or false on an exception.
     */
    private boolean checkForMapDataUpdate(){
        try {
            LOG.error("debut checkForMapDataUpdate");
            Boolean res = false;
            if(mMapLoader==null)mMapLoader = MapLoader.getInstance();

            mMapLoader.addListener(mMapLoaderListener);
            res = mMapLoader.checkForMapDataUpdate();
            LOG.error("fin checkForMapDataUpdate res="+res);
            return res;
        }catch (Exception ex){
            LOG.error("checkForMapDataUpdate err :"+ex.getMessage());
            return false;
        }

    }

    /**
     * Starts the update; completion is reported to onPerformMapDataUpdateComplete.
     */
    private boolean updateMapData(){
        try {
            LOG.error("debut updateMapData");
            Boolean res = false;
            if(mMapLoader==null)mMapLoader = MapLoader.getInstance();
            res =   mMapLoader.performMapDataUpdate();
            LOG.error("fin updateMapData res="+res);
            return res;
        }catch (Exception ex){
            LOG.error("updateMapData err :"+ex.getMessage());
            return false;
        }
    }

    /**
     * Returns 0 when building the coordinates or measuring throws.
     */
    @Override
    public double getDistanceBetweenTwoPoint(double Lat1, double Lon1, double Lat2, double Lon2){
        try{
            GeoCoordinate point1 = new GeoCoordinate(Lat1,Lon1);
            GeoCoordinate point2 = new GeoCoordinate(Lat2,Lon2);
            double dst = point1.distanceTo(point2);
            LOG.error("getDistanceBetweenTwoPoint dst="+dst);
            return dst;
        }catch (Exception ex){
            LOG.error("getDistanceBetweenTwoPoint err="+ex.getMessage());
            return 0;
        }
    }

    /**
     * Sets router connectivity from the current network state; m_coreRouter must already exist, as
     * every caller ensures.
     */
    private void checkEtatInternetConnection() {
        if(StatutsConnection.isConnected(mContext)){
            m_coreRouter.setConnectivity(CoreRouter.Connectivity.ONLINE);
        }else {
            m_coreRouter.setConnectivity(CoreRouter.Connectivity.OFFLINE);
        }
    }

    /**
     * Enabling shows only truck restrictions; disabling clears every fleet feature.
     */
    @Override
    public void setSchowTruckRestriction(boolean state){
        mShowTruckRestriction=state;
        if(mShowTruckRestriction){
            mMap.setFleetFeaturesVisible(java.util.EnumSet.of(Map.FleetFeature.TRUCK_RESTRICTIONS));
        }else {
            EnumSet<Map.FleetFeature> fleet = mMap.getFleetFeaturesVisible();
            fleet.clear();
            mMap.setFleetFeaturesVisible(fleet);
        }
    }

    /**
     * Read by showRoute, so it applies to the next route drawn.
     */
    @Override
    public void setSchowDestinationMarker(boolean show){
        try {
            mSchowMapMarkerFinish = show;

        }catch (Exception ignored){

        }
    }

    /**
     * Does nothing before the map exists.
     */
    @Override
    public void setInfoTrafficEnabled(boolean active){
        try {
            if(mMap!=null){
                mMap.setTrafficInfoVisible(active);
            }
        }catch (Exception ex){
            LOG.error("setInfoTrafficEnabled err="+ex.getMessage());
        }

    }

    /**
     * Stored first so it is reapplied after init, guidance start and guidance end; the SDK result
     * is only logged.
     */
    @Override
    public void setSpeedWarningEnabled(boolean active){
        try {
            LOG.error("setSpeedWarningEnabled value="+active);
            mSpeedWarningEnabled = active;
            if(m_navigationManager!=null){
                boolean res = m_navigationManager.setSpeedWarningEnabled(active);
                LOG.error("setSpeedWarningEnabled state="+res);
            }
        }catch (Exception ex){
            LOG.error("setSpeedWarningEnabled err="+ex.getMessage());
        }
    }

    /**
     * Not stored, so options set before init are lost.
     */
    @Override
    public void setSpeedWarningOption(float absoluteThreshold,float relativeThreshold,float freeFlowThreshold){
        try {
            if(m_navigationManager!=null){
                m_navigationManager.setSpeedWarningOptions(absoluteThreshold,relativeThreshold,freeFlowThreshold);
            }
        }catch (Exception ex){
            LOG.error("setSpeedWarningOption err="+ex.getMessage());
        }

    }

    /**
     * The building layer is hidden whatever the argument.
     */
    @Override
    public void setExtrudedBuildingVisibility(boolean active){
        try {
            if(mMap!=null){
                mMap.setExtrudedBuildingsVisible(active);
                mMap.setLandmarksVisible(active);
                mMap.setVisibleLayers(EnumSet.of(Map.LayerCategory.BUILDING),false);
            }
        }catch (Exception ex){
            LOG.error("setExtrudedBuildingVisibility err="+ex.getMessage());
        }

    }

    /**
     * Toggles the whole troncon container; individual troncons keep their styles.
     */
    private void setVisibilityOfTronconCircuit(boolean state) {
        try {
            if(mMapContainerTroncon!=null){
                mMapContainerTroncon.setVisible(state);
            }
        }catch (Exception ex){
            LOG.error("setVisibilityOfTronconCircuit err="+ex.getMessage());
        }
    }

    /**
     * Adds obj to the map and records it under the type key only when the SDK accepts it. With
     * usePoint it also goes into the cluster layer, which requires obj to be a MapMarker.
     */
    private boolean addObjectOnMap(String type,MapObject obj,boolean usePoint){
        boolean success = false;
        if(!mHashMapMapMarkersList.containsKey(type)){
            mHashMapMapMarkersList.put(type,new ArrayList<MapObject>());
        }

        ArrayList<MapObject> markerList =  mHashMapMapMarkersList.get(type);
        success = mMap.addMapObject(obj);
        if(success){
            markerList.add(obj);
            if(usePoint){
                addObjectOnClusterMap(TYPE_CLUSTERED_MARKER,obj);
            }
        }

        return success;
    }

    /**
     * Adds the marker to the cluster layer and records it under type in the cluster list.
     */
    private boolean addObjectOnClusterMap(String type,MapObject obj){
        boolean success = false;
        if(!mHashMapMapClusterMarkersList.containsKey(type)){
            mHashMapMapClusterMarkersList.put(type,new ArrayList<MapMarker>());
        }
        ArrayList<MapMarker> markerList =  mHashMapMapClusterMarkersList.get(type);
        m_ClusterLayer.addMarker((MapMarker)obj);
        markerList.add((MapMarker)obj);
        return success;
    }


    /**
     * The list is passed even for a type never used (null), and it is cleared only when the SDK
     * reports success, so a failed removal keeps the objects listed.
     */
    private boolean deleteAllObjectOnMap(String type){
        boolean success = false;
        ArrayList<MapObject> lstMarkers = null;
        if(mHashMapMapMarkersList.containsKey(type)){
            lstMarkers = mHashMapMapMarkersList.get(type);
        }
        success = mMap.removeMapObjects(lstMarkers);
        if(success && lstMarkers!=null){
            lstMarkers.clear();
        }
        return success;
    }

    /**
     * Same rule for the cluster layer: the list is cleared only on reported success.
     */
    private boolean deleteAllObjectInClusterMap(String type){
        boolean success = false;
        ArrayList<MapMarker> clusterLstMarkers = null;
        if(mHashMapMapClusterMarkersList.containsKey(type)){
            clusterLstMarkers = mHashMapMapClusterMarkersList.get(type);
        }
        success = m_ClusterLayer.removeMarkers(clusterLstMarkers);
        if(success && clusterLstMarkers!=null){
            clusterLstMarkers.clear();
        }
        return success;
    }

    /**
     * Removes one object; it stays listed when the SDK reports failure.
     */
    private boolean deleteObjectOnMap(String type,MapObject obj){
        boolean success = false;
        ArrayList<MapObject> lstMarkers = null;
        if(mHashMapMapMarkersList.containsKey(type)){
            lstMarkers = mHashMapMapMarkersList.get(type);
        }
        success = mMap.removeMapObject(obj);
        if(success && lstMarkers!=null){
            lstMarkers.remove(obj);
        }
        return success;
    }

    /**
     * Removes one marker from the cluster layer and from the cluster list on success.
     */
    private boolean deleteObjectInClusterMap(String type,MapMarker obj){
        boolean success = false;
        ArrayList<MapMarker> clusterLstMarkers = null;
        if(mHashMapMapClusterMarkersList.containsKey(type)){
            clusterLstMarkers = mHashMapMapClusterMarkersList.get(type);
        }
        success = m_ClusterLayer.removeMarker(obj);
        if(success && clusterLstMarkers!=null){
            clusterLstMarkers.remove(obj);
        }
        return success;
    }


    private void createCorridorringZone(ArrayList<Coordinate> coos) {
        int bufferRadius_m = DeviceConfigHelper.getInstance().getDistanceSortieCircuit();
        Coordinate[] parisCoordinatesArray = (coos.toArray(new Coordinate[coos.size()]));
        CoordinateArraySequence seq = new CoordinateArraySequence(parisCoordinatesArray);
        LineString line = new LineString(seq, new GeometryFactory());
        double bufferRadius_degree=0.00001;// approximately 1.1 m
        BufferOp bufferOp = new BufferOp(line);
        bufferRadius_degree=bufferRadius_degree*bufferRadius_m;
        Polygon polygon = (Polygon) bufferOp.getResultGeometry(bufferRadius_degree);
        Coordinate[] ps = polygon.getCoordinates();

        List<GeoCoordinate> polylineCoordinatesList = new ArrayList<>();
        for (Coordinate coordinate:ps) {
            polylineCoordinatesList.add(new GeoCoordinate(coordinate.getX(), coordinate.getY()));
        }

        GeoPolygon geoPolygon = new GeoPolygon(polylineCoordinatesList);
        MapPolygon polyGon = new MapPolygon(geoPolygon);
        polyGon.setGeoPolygon(geoPolygon);
        polyGon.setFillColor(m_zoneColor);
        polyGon .setLineColor(Color.RED);
        polyGon.setLineWidth(1);
        polyGon.setGeodesicEnabled(true);
        polyGon.setVisible(true);
        polyGon.setOverlayType(MapOverlayType.AREA_OVERLAY);
        addObjectOnMap(TYPE_ZONE,polyGon,false);
    }

    ///////////////////////////////Temporay Zone//////////////////////////////

    private void updateNavigation(final RoutePlan routePlan) {
        // Final step of a point-noir pass with a plan. It runs only while the router is idle:
        // stops the current guidance, sets the rebuilt penalty, puts the current fix as waypoint 0
        // when valid, records the plan in currentRoute and calculates, with the result going to
        // routerListener.
        if (m_coreRouter != null && routerListener != null) {
            LOG.debug("updateNavigation after set penalty point noir on corerouter : corerouter is busy=" + m_coreRouter.isBusy());
            if (!m_coreRouter.isBusy()) {
                LOG.debug("updateNavigation after set penalty point noir on corerouter : nav en cours on recalcul itinairaire avec les nouveaux penalty");
                stopNavigation();
                m_coreRouter.setDynamicPenalty(penalty);
                GeoCoordinate newStartCoord = PositioningManager.getInstance().getPosition().getCoordinate();
                if(PositioningManager.getInstance().hasValidPosition() && newStartCoord.isValid()) {

                    // Remove then insert keeps the other waypoints in order: [old start, A, B]
                    // becomes [fix, A, B].
                    routePlan.removeWaypoint(0);
                    routePlan.insertWaypoint(new RouteWaypoint(newStartCoord), 0);
                    LOG.debug("updateNavigation after set penalty point noir on corerouter : nav en cours : posDepart(x/y)="+routePlan.getWaypoint(0).getOriginalPosition().getLongitude()+"/"+routePlan.getWaypoint(0).getOriginalPosition().getLatitude()+" ;posDest(x/y)="+routePlan.getWaypoint(1).getOriginalPosition().getLongitude()+"/"+routePlan.getWaypoint(1).getOriginalPosition().getLatitude());
                }else{
                    LOG.error("updateNavigation after set penalty point noir on corerouter : nav en cours : posdepart invalid : posDepart(x/y)="+routePlan.getWaypoint(0).getOriginalPosition().getLongitude()+"/"+routePlan.getWaypoint(0).getOriginalPosition().getLatitude());
                }
                LOG.debug("updateNavigation after set penalty point noir on corerouter : nav en cours :corerouter is busy="+m_coreRouter.isBusy());
                currentRoute.set(routePlan);
                onRouteCalculationStarted();
                m_coreRouter.calculateRoute(currentRoute.get(), routerListener);
            }
        }
    }

    /**
     * Narrows the search area recursively: while start and end are at least dstLimitPnZoneInKM km
     * apart, the end is replaced by their midpoint. With a 3 km limit and 10 km, the end moves to
     * 5 km and then 2.5 km away, so the area is centered 1.25 km from the start.
     */
    private void checkAndApplyPointNoir(GeoCoordinate dep, GeoCoordinate arr, int margeSecu,final RoutePlan routePlan){
        float dstBetweenTwopoint=0;
        fr.garrivex.android.util.MyPoint centerPoint;
        if(arr!=null) {
            dstBetweenTwopoint = LibUtils.computeDistance(dep.getLatitude(), dep.getLongitude(), arr.getLatitude(), arr.getLongitude());
            centerPoint = MapTools.getCenterBetween2Point(dep.getLongitude(), dep.getLatitude(), arr.getLongitude(), arr.getLatitude());
            if(dstBetweenTwopoint>=(dstLimitPnZoneInKM*1000)){
                LOG.error("checkAndApplyPointNoir distance limit atteinte : distBetweenTwopoint="+dstBetweenTwopoint+";coordcenter(x,y)="+centerPoint.getLon()+","+centerPoint.getLat());
                checkAndApplyPointNoir(dep,new GeoCoordinate(centerPoint.getLat(),centerPoint.getLon()),margeSecu,routePlan);
                return;
            }
        }else{
            // Without an end the area is centered on the start and the distance stays 0.
            centerPoint = new fr.garrivex.android.util.MyPoint(dep.getLongitude(),dep.getLatitude());
        }

        LOG.error("checkAndApplyPointNoir: distBetweenTwopoint="+dstBetweenTwopoint+";coordcenter(x,y)="+centerPoint.getLon()+","+centerPoint.getLat());
        // Earlier temporary zones are dropped from the map key and from ZoneManager before the new
        // ones are registered.
        deleteAllObjectOnMap(TYPE_TEMP_ZONE);
        ZoneManager.getInstance().removeAllTemporalyZone();
        // Radius is half the distance plus 500, and the outer zone adds margeSecu: 2500 m with a
        // margin of 500 gives 1750 and 2250.
        int radiusZone = ((int) dstBetweenTwopoint) / 2 + 500;
        int radiusZoneWithMarge = margeSecu + radiusZone;
        // The zones are only registered with ZoneManager as type "R", classe 2 for the outer and 1
        // for the inner; createTemporalyZone draws nothing.
        createTemporalyZone(centerPoint, radiusZoneWithMarge, 2, Color.parseColor("#50d50000"));
        createTemporalyZone(centerPoint, radiusZone, 1, Color.parseColor("#8000bfa5"));

        // Disposing the previous pass keeps an older search from redrawing or recalculating after
        // a newer one has started.
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }

        fr.garrivex.android.util.MyPoint finalCenterPoint = centerPoint;
        // The search uses the outer radius converted to degrees and runs on a computation thread;
        // a null result becomes an error and reaches the error consumer.
        checkDisposable = Single.fromCallable(() -> {
                    ArrayList<PointNoir> pointNoirArrayList = PointsNoirManager.getInstance().getAllPointsNoirAroundDistance(finalCenterPoint.getLat(),finalCenterPoint.getLon(),MapTools.convertDistanceInMeterToDegrees(radiusZoneWithMarge));
                    if (pointNoirArrayList == null) {
                        throw new NullPointerException("pointsNoirs is null");
                    }else{
                        return pointNoirArrayList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .toFlowable()
                .flatMap(pointNoirArrayList -> {
                    if(routePlan!=null) {
                        // With a plan, penalties and drawing run together, and the zipped Single
                        // emits once both are done, so the subscriber below runs once.
                        // updateNavigation only starts a calculation while the router is not busy.
                        return setRoadBlockAsync(pointNoirArrayList).zipWith(showPointNoirsAsync(pointNoirArrayList), (a, b) -> a && b).toFlowable();
                    }else{
                        // Without a plan only drawing happens, and the subscriber then has nothing
                        // to do.
                        return showPointNoirsAsync(pointNoirArrayList).toFlowable();
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Runs on the main thread once the work above is done.
                    if(routePlan!=null) {
                        updateNavigation(routePlan);
                    }
                }, throwable -> LOG.error("checkAndApplyPointNoir err="+throwable.getMessage()));
    }

    /**
     * Drawing is scheduled on the main thread through subscribeOn.
     */
    private Single<Boolean> showPointNoirsAsync(ArrayList<PointNoir> pointNoirArrayList) {
        return Single.fromCallable(() -> {
            showPointsNoirsOnMap(pointNoirArrayList);
            return true;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Geometry building and penalty work run on a computation thread.
     */
    private Single<Boolean> setRoadBlockAsync(ArrayList<PointNoir> pointNoirArrayList) {
        return Single.fromCallable(() -> {
            setRoadBlockLst(createGeoObjectsFrom(pointNoirArrayList));
            return true;
        }).subscribeOn(Schedulers.computation());
    }


    /**
     * Keeps only points noirs valid now, keyed by id; a later duplicate id overwrites the earlier
     * entry, and a point noir with no usable shape is left out.
     */
    private HashMap<Integer,Object> createGeoObjectsFrom(ArrayList<PointNoir> listePointsNoir){
        Log.i("log_debug", "createGeoObjectsFrom");
        Object object = null;
        HashMap<Integer,Object> objects = new HashMap<>();
        for (PointNoir pn:listePointsNoir){
            try{
                if(PointsNoirManager.getInstance().isBetweenValidityDateTime(pn, DeviceConfigHelper.getInstance().isUsePointsNoirsTimeCheck())){
                    LOG.error("showPointsNoirsOnMap isBetweenValidityDateTime pnId="+pn.getID());
                    object = createGeoObjectFrom(pn);
                    if(object!=null)objects.put(pn.getID(),object);
                }
            }catch (Exception ex){
                LoggerFactory.getLogger(InAppHereController.class).error("showPointsNoirsOnMap erreur show  zone : "+pn.getName()+";err="+ex.getMessage());
            }
        }
        return objects;
    }

    /**
     * Returns the geometry setRoadBlockLst expects, with the same priority as showPointNoir:
     * GeoPolygon, else the center GeoCoordinate for a positive radius, else a GeoPolyline of the
     * calculated segment points, else null. The unchecked cast lets the caller store any of them
     * as Object.
     */
    private<M> M createGeoObjectFrom(PointNoir pn){
        Log.i("log_debug", "createGeoObjectFrom");
        if(!pn.getPolygon().isEmpty()){
            List<GeoCoordinate> polylineCoordinatesList = new ArrayList<>();
            for (fr.garrivex.android.util.MyPoint point:pn.getListOfPolygonPoint()){
                polylineCoordinatesList.add(new GeoCoordinate(point.getLat(),point.getLon()));
            }
            GeoPolygon geoPolygon = new GeoPolygon(polylineCoordinatesList);
            return (M) geoPolygon;
        }else {
            if (pn.getRayon() > 0) {
                return (M)new GeoCoordinate(pn.getLat(), pn.getLon());
            }else{
                if (!pn.getSegment().isEmpty()) {
                    List<GeoCoordinate> calculatedPolylineCoordinatesList = new ArrayList<>();

                    for (fr.garrivex.android.util.MyPoint point : pn.getListOfCalculatedSegmentPoint()) {
                        calculatedPolylineCoordinatesList.add(new GeoCoordinate(point.getLat(), point.getLon()));
                    }

                    return (M)new GeoPolyline(calculatedPolylineCoordinatesList);
                } else {
                    return null;
                }
            }
        }
    }


    /**
     * Reruns the point-noir pass from the current fix and always returns true. The end is waypoint
     * 1 of the current plan, taken only while guidance runs; otherwise the area is centered on the
     * fix, yet a non-null plan still gets its penalties rebuilt and its route recalculated.
     */
    @Override
    public boolean forceRefreshPointsNoir(boolean includeNonActivated) {
        GeoCoordinate arrivalCoord = null;
        LOG.error("forceRefreshPointsNoir debut");
        RoutePlan plan = currentRoute.get();
        if (plan != null) {
            if (m_coreRouter != null && routerListener != null && m_navigationManager.getNavigationMode() == NavigationManager.NavigationMode.NAVIGATION) {
                arrivalCoord = plan.getWaypoint(1).getOriginalPosition();
            }
        }
        checkAndApplyPointNoir(PositioningManager.getInstance().getPosition().getCoordinate(), arrivalCoord, margeSecuriteRestrictionPn, plan);
        LOG.error("forceRefreshPointsNoir fin");
        return true;
    }

    /**
     * Uses the default zone color.
     */
    private void createTemporalyZone(fr.garrivex.android.util.MyPoint centerPoint, int radius, int index) {
        createTemporalyZone(centerPoint,radius,index,m_zoneColor);
    }

    /**
     * Builds an "R" zone named PnGeofence<index> with classe index and adds it to ZoneManager's
     * temporary zones; creation errors are logged.
     */
    private void createTemporalyZone(fr.garrivex.android.util.MyPoint centerPoint, int radius, int index,int zoneColor) {
        Zone pnCircuitZone = null;
        try{
            pnCircuitZone = new Zone();
            pnCircuitZone.setLat(centerPoint.getLat());
            pnCircuitZone.setLon(centerPoint.getLon());
            pnCircuitZone.setName("PnGeofence"+index);
            pnCircuitZone.setRayon(radius);
            pnCircuitZone.setTypeZone("R");
            pnCircuitZone.setIdZoneType(-1);
            pnCircuitZone.setInterne("0");
            pnCircuitZone.setClasse(index);
            ZoneManager.getInstance().addTemporalyZone(pnCircuitZone);
        }catch (Exception ex){
            LOG.error("Error creation zone pn temporaire : "+ex.getMessage());
        }
    }

    /**
     * Read at the next navigation request.
     */
    @Override
    public void setUsePointsNoir(boolean enable) {
        try{
            usePointsNoir = enable;
        }catch (Exception ex){
            LOG.error("setUsePointsNoir err="+ex.getMessage());
        }
    }

    /**
     * Meters added to the zone radius in checkAndApplyPointNoir.
     */
    @Override
    public void setDistanceMargeZoneRestrictionPn(int distance) {
        try{
            margeSecuriteRestrictionPn = distance;
        }catch (Exception ex){
            LOG.error("setDistanceMargeZoneRestrictionPn err="+ex.getMessage());
        }
    }

    /**
     * Kilometres; checkAndApplyPointNoir multiplies the value by 1000.
     */
    @Override
    public void setDistanceLimitZoneRestrictionPn(int distanceInKm) {
        try{
            dstLimitPnZoneInKM = distanceInKm;
        }catch (Exception ex){
            LOG.error("setDistanceLimitZoneRestrictionPn err="+ex.getMessage());
        }
    }

    /**
     * A null box is ignored.
     */
    private void zoomToGeoboundingBox(GeoBoundingBox geoBoundingBox) {
        if(geoBoundingBox!=null){
            try {
                mMap.zoomTo(geoBoundingBox, Map.Animation.NONE, -1);
            }catch (Exception ex){
                LOG.error("zoomToGeoboundingBox err="+ex.getMessage());
            }
        }
    }

    /**
     * Speed arrives in m/s and is converted to km/h: 80 and above gives max−4, between 30 and 80
     * max−3, 30 or less max−2. 15 m/s is 54 km/h, giving max−3. The map is zoomed only when the
     * level changes.
     */
    private void zoomAutoBySpeed(double mSpeed){
        mSpeed = mSpeed*3.6;
        try{
            double zlvl = mMap.getMaxZoomLevel();
            if (mSpeed >= 80) {
                zlvl = mMap.getMaxZoomLevel() - 4;
            } else if (mSpeed < 80 && mSpeed > 30) {
                zlvl = mMap.getMaxZoomLevel() - 3;
            } else if (mSpeed <= 30) {
                zlvl = mMap.getMaxZoomLevel() - 2;
            } else if (mSpeed <= 20) {
                zlvl = mMap.getMaxZoomLevel() - 2;
            } else if (mSpeed <= 10) {
                zlvl = mMap.getMaxZoomLevel() - 1;
            }
            if(zlvl != m_lastZoomLevelInPositionAnimMode) {
                mMap.setZoomLevel(zlvl, Map.Animation.LINEAR);
                m_lastZoomLevelInPositionAnimMode = zlvl;
            }
        }catch (Exception ex){
            LOG.error("zoomAutoBySpeed err="+ex.getMessage());
        }
    }

    /**
     * Read on the next position update and the next return to road view.
     */
    @Override
    public void setEnabledZoomAuto(boolean enable){
        try{
            useZoomAuto = enable;
        }catch (Exception ex){
            useZoomAuto = true;
            LOG.error("setEnabledZoomAuto err="+ex.getMessage());
        }
    }

    @Override
    public void disableCartoTouch() {
    }

    @Override
    public void enableCartoTouch() {
    }

    /**
     * Taps are not handled here; selections arrive through onMapObjectsSelected.
     */
    @Override
    public boolean onTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onPinchLocked() {
    }

    /**
     * Same exit from road view as a pan, with menus and overlays closed.
     */
    @Override
    public boolean onPinchZoomEvent(float v, PointF pointF) {

        pauseRoadView();
        mCanMoveToUserPosition = false;
        onMapCentred(false);
        closeAndRemoveAllFloatingMenu();
        removeAllMapOverlay();
        Log.d("InAppHereCtrl","onPinchZoomEvent");
        return true;
    }

    @Override
    public void onRotateLocked() {
    }

    /**
     * Leaves road view and stops auto-follow; unlike pan and pinch, menus are left open.
     */
    @Override
    public boolean onRotateEvent(float v) {
        pauseRoadView();
        mCanMoveToUserPosition = false;
        onMapCentred(false);
        Log.d("InAppHereCtrl","onRotateEvent");
        return true;
    }

    /**
     * Same handling as a rotation.
     */
    @Override
    public boolean onTiltEvent(float v) {
        pauseRoadView();
        mCanMoveToUserPosition = false;
        onMapCentred(false);

        Log.d("InAppHereCtrl","onTiltEvent");
        return true;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onLongPressRelease() {

    }

    @Override
    public boolean onTwoFingerTapEvent(PointF pointF) {
        return false;
    }

    /**
     * Arms the guard: removals are skipped until one second after this call.
     */
    private void saveNewMapOverlay(MapOverlay newMapOverlay){
        if(listCurrentMapOverlay ==null) listCurrentMapOverlay =new ArrayList<>();
        listCurrentMapOverlay.add(newMapOverlay);
        lastMapOverlayAddedDate = Calendar.getInstance();
        lastMapOverlayAddedDate.add(Calendar.SECOND,1);
    }

    /**
     * Removes one overlay once the guard has passed, then disarms the guard.
     */
    private void removeOneMapOverlay(MapOverlay mapOverlay){
        if(listCurrentMapOverlay ==null || lastMapOverlayAddedDate ==null) listCurrentMapOverlay =new ArrayList<>();
        else {
            if(lastMapOverlayAddedDate.before(Calendar.getInstance())) {
                    mMap.removeMapOverlay(mapOverlay);
                listCurrentMapOverlay.remove(mapOverlay);
                lastMapOverlayAddedDate = null;
            }
        }
    }

    /**
     * Removes all overlays once the guard has passed and disarms it; with no overlay ever added it
     * only creates the empty list.
     */
    private void removeAllMapOverlay(){
        if(listCurrentMapOverlay ==null || lastMapOverlayAddedDate ==null) listCurrentMapOverlay =new ArrayList<>();
        else if(lastMapOverlayAddedDate.before(Calendar.getInstance())) {
            for (MapOverlay fabMenu : listCurrentMapOverlay
            ) {
                mMap.removeMapOverlay(fabMenu);
            }
            listCurrentMapOverlay.clear();
            lastMapOverlayAddedDate = null;
        }
    }
}
