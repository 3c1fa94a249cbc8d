/*
 * Displays either a list of points or a circuit on a 2D map managed by Carto2DManager, with a name
 * label showing the distance from the current GPS position and a validation button that starts
 * guidance to the first point. onCreateView gives the map container a unique id, kept in
 * CONTAINER_ID and passed to every map call. onActivityCreated wires the button from the values
 * the chainable setters stored. onResume registers for GPS and geocoding callbacks and redraws
 * everything from the fields; onPause unregisters and clears the map. The point list and the
 * circuit exclude each other, since setting one nulls the other, and extra MapRoute polylines are
 * drawn over the points.
 */
package fr.garrivex.pilotings.fragment.guidage;

import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;

import com.esri.core.tasks.geocode.LocatorFindParameters;
import com.sygic.sdk.remoteapi.ApiLocation;
import com.sygic.sdk.remoteapi.model.Position;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.object.AddressGeoTrans;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowCartoFragment extends FragmentAdapterForTabLayout implements Gps.GPSChangeCallback,
        GeocodingManager.GeocodingManagerCallback {
    public static final String KEY_MAP_ROUTES = "map_routes";
    private static final long BN_CLASS_POI = 12110L;

    private Logger LOG = LoggerFactory.getLogger(ShowCartoFragment.class);
    private AlertDialog ad;
    private TextView mTextViewName;

    /**
     * Id of the map container, assigned in onCreateView and used as the key for every
     * Carto2DManager call; it stays 0 if no inner LinearLayout or no parent container was found.
     */
    private int CONTAINER_ID;
    private View mapView;
    private Button mButtonGuidage;
    private LinearLayout mLinearLayoutButtonGuidage;

    /**
     * Only element 0 drives the label, the guidance button and the geocoding callbacks. The list
     * instance given to setLstPointToShow is kept, so later setPointToShow calls clear and refill
     * the caller's list too.
     */
    private ArrayList<PointToShow> mLstPointToShow;
    private List<MapRoute> mapRoutes;
    private Circuit mCircuit;

    /**
     * The button settings below are held here because the setters may run before the view exists;
     * onActivityCreated applies them to the button.
     */
    private String mValidButtonText;
    private boolean mValidButtonEnable = true;
    private boolean mNeedToCreateZone = false;
    private int mValidButtonVisibility = View.VISIBLE;
    private View.OnClickListener mValidButtonOnClickListener;

    /**
     * Listeners are notified through onCartoTouched in the order they were added.
     */
    private ArrayList<ShowCartoFragmentCallback> mParents = new ArrayList<>();

    private MainActivity mAct;

    public interface ShowCartoFragmentCallback {
        void onCartoTouched(boolean touch);
    }

    /**
     * contains() relies on equals, so adding the same listener twice registers it once.
     */
    public void addOneParent(ShowCartoFragmentCallback mParent) {
        if (!mParents.contains(mParent)) {
            mParents.add(mParent);
        }
    }

    public void removeOneParent(ShowCartoFragmentCallback mParent) {
        mParents.remove(mParent);
    }

    private void onCartoTouched(boolean touch) {
        for (ShowCartoFragmentCallback callback : mParents) {
            callback.onCartoTouched(touch);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(inflater, container);

        mTextViewName = (TextView) v.findViewById(R.id.textViewZoneName);
        mButtonGuidage = (Button) v.findViewById(R.id.buttonGuidage);
        mLinearLayoutButtonGuidage = (LinearLayout) v.findViewById(R.id.linearLayoutButtonGuidage);
        //rechercher le control LINEAR LAYOUT

        LinearLayout linearLayoutMapView = (LinearLayout) v.findViewById(R.id.linearLayoutMapView);
        // The loop keeps overwriting the match, so the last LinearLayout child of
        // linearLayoutMapView becomes the map container.
        LinearLayout linearLayoutContainerMap = null;
        for (int nView = 0; nView < linearLayoutMapView.getChildCount(); nView++) {
            View view = linearLayoutMapView.getChildAt(nView);
            if (view instanceof LinearLayout) {
                linearLayoutContainerMap = (LinearLayout) view;
            }
        }

        if (linearLayoutContainerMap != null && container != null) {
            // Each new view adds one to the shared counter, so its container gets an id distinct
            // from any earlier view's. For example, a parent id of 100 with nbCall going from 4 to
            // 5 gives the id 105.
            Global.nbCall++;
            linearLayoutContainerMap.setId(container.getId() + Global.nbCall);
            mapView = Carto2DManager.getInstance().getMapView(inflater, linearLayoutContainerMap, linearLayoutContainerMap.getId(), savedInstanceState);

            if (mapView != null) {
                // The map is inserted at index 0 so it sits before the other children of the
                // container.
                linearLayoutContainerMap.addView(mapView, 0);
            }

            CONTAINER_ID = linearLayoutContainerMap.getId();
        }


        return v;
    }

    /**
     * Picks one of three layouts by device type; the smartphone check is tested first, so it wins
     * over the CitiPAV check.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v;
        if (Global.getIsPilotingSmartphone()) {
            v = inflater.inflate(R.layout.pil_fragment_show_point, container, false);
        } else {
            if (Global.isCitiPAVDevice()) {
                v = inflater.inflate(R.layout.fragment_show_point_citipav, container, false);
            } else {
                v = inflater.inflate(R.layout.fragment_show_point, container, false);
            }
        }
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A host activity that is not a MainActivity throws here, and the catch below logs it
            // and falls back to ModuleFragment.
            mAct = (MainActivity) getActivity();
            mAct.setLogoAndTitleBarState(null, true);

            if (Global.getIsPilotingSmartphone()) {
                mTextViewName.setVisibility(View.GONE);
            }

            // A null or empty text falls back to the translated "Guidage", so setValidButtonText
            // must run before this point to take effect.
            if (mValidButtonText == null || mValidButtonText.isEmpty()) {
                mValidButtonText = TextManager.getInstance().convert("Guidage");
            }

            if (mButtonGuidage != null) {
                mButtonGuidage.setText(mValidButtonText);
            }

            // A listener from setValidButtonOnClickListener replaces this default one only if it
            // was set before this method runs.
            if (mValidButtonOnClickListener == null) {
                mValidButtonOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLstPointToShow != null && !mLstPointToShow.isEmpty()) {
                            // The first point gets a new date and is recorded in
                            // LatestPointManager before either guidance path starts.
                            mLstPointToShow.get(0).changeDate();
                            LatestPointManager.getInstance().addNewPoint(mLstPointToShow.get(0));
                            // With controller ID 5, guidance stays in the app: a Zone built from
                            // the first point is passed through Global.tmpValues and
                            // UniversalCartoNavigationFragment is opened. Any other controller
                            // hands the coordinates to launchNavTo.
                            if (NavToManager.getInstance().getControllerID() == 5) {
                                Bundle bundle = new Bundle();
                                Class<?> cls = null;
                                if (getArguments() != null) {
                                    cls = (Class<?>) getArguments().getSerializable("CURRENT_FRAGMENT");
                                }
                                if (cls != null) {
                                    bundle.putSerializable("FROM", cls);
                                }
                                bundle.putString("DEST_NAME", mLstPointToShow.get(0).getName());
                                Zone z = new Zone();
                                z.setName(mLstPointToShow.get(0).getName());
                                z.setLat(mLstPointToShow.get(0).getLat());
                                z.setLon(mLstPointToShow.get(0).getLon());
                                Global.tmpValues.put("LOCATION_FOR_GUIDANCE", z);
                                // Coordinates of exactly 0.0/0.0 are treated as unset and only
                                // show a popup. A point at 0.0/2.3, for example, still passes this
                                // check.
                                if (z.getLat() == 0.0 && z.getLon() == 0.0) {
                                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Coordonnées non valides pour effectuer du guidage."), false);
                                } else {
                                    ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle, true);
                                }
                            } else {
                                NavToManager.getInstance().launchNavTo(Double.valueOf(mLstPointToShow.get(0).getLat()), Double.valueOf(mLstPointToShow.get(0).getLon()));
                            }
                        } else {
                            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Veuillez saisir et valider une adresse ou des coordonnées pour être guider."), false);
                        }
                    }

                };
            }

            if (mButtonGuidage != null) {
                mButtonGuidage.setOnClickListener(mValidButtonOnClickListener);
                mButtonGuidage.setEnabled(mValidButtonEnable);
                mButtonGuidage.setVisibility(mValidButtonVisibility);
            }

            showInfo(true);

            Gps.getInstance().addNewParent(this);

        } catch (Exception e) {
            LOG.error("onActivityCreated Show Carto Fragment" + e.getMessage());
            ((MainActivity) getActivity()).createNewFragment(ModuleFragment.class);
        }
    }


    /**
     * Texte qui sera dans le bouton de validation : basiquement "Guidage"
     *
     * @param text
     * @return On retourne un objet ShowCartoFragment. Cela permet de faire des enchainements.
     */
    public ShowCartoFragment setValidButtonText(String text) {
        mValidButtonText = text;
        return this;
    }

    /**
     * Activation du bouton de validation
     *
     * @param b true si actif
     * @return On retourne un objet ShowCartoFragment. Cela permet de faire des enchainements.
     */
    public ShowCartoFragment setValidButtonEnable(boolean b) {
        mValidButtonEnable = b;
        if (mButtonGuidage != null) {
            mButtonGuidage.setEnabled(mValidButtonEnable);
        }
        return this;
    }

    /**
     * FALSE par défaut.
     *
     * @param b nouvelle valeur du drapeau
     * @return On retourne un objet ShowCartoFragment. Cela permet de faire des enchainements.
     */
    public ShowCartoFragment setNeedToSaveAsZone(boolean b) {
        mNeedToCreateZone = b;
        return this;
    }

    @Override
    public void onAddressFind(AddressGeoTrans address) {
        if (address != null) {
            try {
                if (mLstPointToShow == null || mLstPointToShow.size() == 0) {
                    LOG.error("ShowCartoFragment onAddressFind error mLstPointToShow is null or size=0");
                    return;
                }

                // Exact double comparison with the first point's coordinates makes the code ignore
                // results for any other point, such as a lookup started before the point changed.
                if (address.getLatOri() == mLstPointToShow.get(0).getLat() && address.getLonOri() == mLstPointToShow.get(0).getLon()) {
                    String strAddress = "";
                    String separator = "";

                    // A street number of 0 counts as absent. Null parts are skipped and a space is
                    // added only between parts that are present. For example, number 12, street
                    // "Main St", no postal code and city "Lyon" give "12 Main St Lyon".
                    if (address.getStreetNumber() != 0) {
                        strAddress += address.getStreetNumber();
                        separator = " ";
                    }
                    if (address.getStreet() != null) {
                        strAddress += separator + address.getStreet();
                        separator = " ";
                    }
                    if (address.getPostalCode() != null) {
                        strAddress += separator + address.getPostalCode();
                        separator = " ";
                    }
                    if (address.getCity() != null) {
                        strAddress += separator + address.getCity();
                    }
                    //Il faut trouver une manière d'indiquer les XY et l'adresse
                    mLstPointToShow.get(0).setName(strAddress);
                    showNameOfPoint();
                }
            } catch (Exception e) {
                LOG.error("ShowCartoFragment onAddressFind error in : " + e.getMessage());
            }
        }
    }

    /**
     * For a forward-geocoding result that matches the first point's original coordinates, moves
     * that point to the found latitude and longitude and redraws it.
     */
    @Override
    public void onXYFind(AddressGeoTrans address) {
        if (address != null && mLstPointToShow != null) {
            if (mLstPointToShow.size() > 0 && address.getLatOri() == mLstPointToShow.get(0).getLat() && address.getLonOri() == mLstPointToShow.get(0).getLon()) {
                String strAddress = "";
                String separator = "";

                if (address.getStreetNumber() != 0) {
                    strAddress += address.getStreetNumber();
                    separator = " ";
                }
                if (address.getStreet() != null) {
                    strAddress += separator + address.getStreet();
                    separator = " ";
                }
                if (address.getPostalCode() != null) {
                    strAddress += separator + address.getPostalCode();
                    separator = " ";
                }
                if (address.getCity() != null) {
                    strAddress += separator + address.getCity();
                }
                //Il faut trouver une manière d'indiquer les XY et l'adresse
                mLstPointToShow.get(0).setLon(address.getLon());
                mLstPointToShow.get(0).setLat(address.getLat());
                showInfo(true);
            }
        } else {
            // Reached when the result or the point list is null; a non-null result that matches no
            // point shows nothing.
            Toast.makeText(mAct, TextManager.getInstance().convert("Pas de résultat trouvé pour cette adresse"), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Visibilité du bouton de validation : View.VISIBLE par défaut
     *
     * @param nVisibility pas le choix entre GONE,INVISIBLE ou VISIBLE
     * @return On retourne un objet ShowCartoFragment. Cela permet de faire des enchainements.
     */
    public ShowCartoFragment setValidButtonVisibility(@Visibility int nVisibility) {
        mValidButtonVisibility = nVisibility;
        // Values other than the three Visibility constants fall back to VISIBLE; for example,
        // passing 5 stores View.VISIBLE.
        if (mValidButtonVisibility != View.VISIBLE && mValidButtonVisibility != View.GONE && mValidButtonVisibility != View.INVISIBLE) {
            mValidButtonVisibility = View.VISIBLE;
        }
        if (mButtonGuidage != null) {
            mButtonGuidage.setVisibility(mValidButtonVisibility);
        }
        return this;
    }

    /**
     * Kept only in source, so lint can check the visibility arguments; nothing of it remains at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.VISIBLE, View.GONE, View.INVISIBLE})
    public @interface Visibility {

    }

    /**
     * Action liée au clique sur le bouton de validation
     *
     * @param listener
     * @return On retourne un objet ShowCartoFragment. Cela permet de faire des enchainements.
     */
    public ShowCartoFragment setValidButtonOnClickListener(View.OnClickListener listener) {
        mValidButtonOnClickListener = listener;
        return this;
    }

    @Override
    public void posUpdatedSoDoSomething() {
        updateDistanceToPoint();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Everything cleared in onPause is redrawn here from the fields: first the points,
            // then the circuit if one is set, then the routes. Any exception is logged and does
            // not reach the framework.
            Carto2DManager.getInstance().onResume();
            Gps.getInstance().addNewParent(this);
            GeocodingManager.getInstance().addParent(this);
            Carto2DManager.getInstance().showListPoint(mLstPointToShow, CONTAINER_ID);
            if (mCircuit != null) {
                showCircuit();
            }
            showMapRoutes();
        } catch (Exception e) {
            LOG.error("ShowCartoFragment onResume error in : " + e.getMessage());
        }
    }

    private void showMapRoutes() {
        if (mapRoutes == null) {
            return;
        }

        // The map is cleared before drawing so repeated resumes or setMapRoutes calls do not stack
        // duplicate polylines. The points are then drawn again.
        Carto2DManager.getInstance().clearMap(CONTAINER_ID);
        if (mLstPointToShow != null) {
            Carto2DManager.getInstance().showListPoint(mLstPointToShow, CONTAINER_ID);
        }

        // Each route becomes one polyline with its own width and color; its arrival point is
        // passed as a one-element marker list.
        for (MapRoute mapRoute : mapRoutes) {
            Carto2DManager.getInstance().showPolyline(
                    mapRoute.getPoints(),
                    Arrays.asList(mapRoute.getArrivalPoint()),
                    CONTAINER_ID,
                    mapRoute.getWidth(),
                    mapRoute.getColor()
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GPS and geocoding callbacks are removed so no updates reach a paused fragment, and
        // the map is cleared because onResume draws it again.
        Carto2DManager.getInstance().onPause();
        Gps.getInstance().removeOneParent(this);
        GeocodingManager.getInstance().removeOneParent(this);
        Carto2DManager.getInstance().clearMap(CONTAINER_ID);
    }

    /**
     * Replaces the contents of the current list with the single point, keeping the same list
     * instance, and then goes through setLstPointToShow to draw it.
     */
    public void setPointToShow(PointToShow point) {
        if (mLstPointToShow == null) {
            mLstPointToShow = new ArrayList<>();
        }
        mLstPointToShow.clear();
        mLstPointToShow.add(point);

        setLstPointToShow(this.mLstPointToShow);
    }

    /**
     * The list is stored by reference and drawn at once; showMapRoutes clears the map first, so
     * earlier routes disappear.
     */
    public void setMapRoutes(List<MapRoute> mapRoutes) {
        this.mapRoutes = mapRoutes;
        showMapRoutes();
    }

    public void setLstPointToShow(ArrayList<PointToShow> lstPointToShow) {
        // Clearing the circuit makes updateDistanceToPoint and onResume use the point list. The
        // list must hold at least one element, because get(0) is read below.
        this.mCircuit = null;
        this.mLstPointToShow = lstPointToShow;


        if ((this.mLstPointToShow.get(0).getLat() != 0.0
                && this.mLstPointToShow.get(0).getLon() != 0.0)
                || this.mLstPointToShow.get(0).getID() == -128) {
            this.mLstPointToShow.get(0).getName().isEmpty();
            showInfo(true);
        } else {
            showInfo(true);
        }
    }

    /**
     * Nulls the point list so that distance updates use the circuit branch. Drawing goes through
     * showPreVisuCircuit, whose onPostExecute calls showCircuit on the main thread.
     */
    public void setCircuitToShow(Circuit circuit) {
        mCircuit = circuit;
        mLstPointToShow = null;
        //Lancer l'affichage du circuit
        showPreVisuCircuit pre = new showPreVisuCircuit();
        // From API 11 the task runs on the shared thread pool rather than the default serial
        // executor.
        if (Build.VERSION.SDK_INT >= 11) {
            pre.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            pre.execute(new String[]{});
        }
    }

    /**
     * Sets the label to the first point's name and appends the distance from the GPS position when
     * a valid fix is present and the point's latitude is non-zero.
     */
    private void showNameOfPoint() {
        if (mLstPointToShow != null && !mLstPointToShow.isEmpty() && mLstPointToShow.get(0) != null && mTextViewName != null) {
            String strZoneName = mLstPointToShow.get(0).getName();

            if (Gps.getInstance().isPositionValid() && (Gps.getInstance().getX() != 0 && Gps.getInstance().getY() != 0 && mLstPointToShow.get(0).getLat() != 0)) {
                String mesure = "m";
                float fdist = 0;
                float[] distanceCalculated = new float[3];
                // Gps getX and getY are passed as the second latitude and longitude;
                // distanceBetween writes the distance in metres into element 0.
                Location.distanceBetween(mLstPointToShow.get(0).getLat(), mLstPointToShow.get(0).getLon(), Gps.getInstance().getX(), Gps.getInstance().getY(), distanceCalculated);

                if (distanceCalculated[0] >= 0) {
                    fdist = distanceCalculated[0];
                }

                // From 1000 m up the value is shown in kilometres, truncated by the int cast. For
                // example, 2500 m gives "2Km" with no space, and 850 m gives "850m".
                if (fdist >= 1000) {
                    fdist = fdist / 1000;
                    mesure = "Km";
                }


                strZoneName += " (" + (int) fdist + "" + mesure + ")";
            }

            mTextViewName.setText(strZoneName);
        }
    }

    /**
     * Sets the label to the circuit's short name, with the distance from the GPS position to the
     * first troncon. The try block also catches a parse failure on the GPS strings.
     */
    private void showNameOfCircuit() {
        try {
            if (mCircuit != null && !mCircuit.getLstTroncons().isEmpty() && mTextViewName != null) {
                String strCircuitName = mCircuit.getShortName();

                if (Gps.getInstance().isPositionValid() && (Gps.getInstance().getX() != 0 && Gps.getInstance().getY() != 0 && mCircuit.getLstTroncons().get(0).getLatitude() != 0)) {
                    String mesure = "m";
                    // The distance is cut to whole units before the unit switch, and a negative
                    // result is clamped to 0. For example, 1499.7 becomes 1499, then 1.499, and is
                    // shown as "1 Km" with a space.
                    double fdist = (int) LibUtils.computeDistance(Double.parseDouble(Gps.getInstance().getLattitude()),
                            Double.parseDouble(Gps.getInstance().getLongitude()),
                            mCircuit.getLstTroncons().get(0).getLongitude(),
                            mCircuit.getLstTroncons().get(0).getLatitude());

                    if (fdist < 0) {
                        fdist = 0;
                    }

                    if (fdist >= 1000) {
                        fdist = fdist / 1000;
                        mesure = "Km";
                    }

                    strCircuitName += " (" + (int) fdist + " " + mesure + ")";
                }

                mTextViewName.setText(strCircuitName);
            }
        } catch (Exception e) {
            LOG.error("Error in showNameOfCircuit :" + e.getMessage());
        }

    }

    private void showInfo(boolean zoomOnPin) {
        // Nothing is drawn while the fragment is not visible or has no label, so a point set
        // before the view exists is drawn later by onResume.
        if (mLstPointToShow != null && !mLstPointToShow.isEmpty() && mLstPointToShow.get(0) != null && mTextViewName != null && isVisible()) {
            showNameOfPoint();
            Carto2DManager.getInstance().clearMap(CONTAINER_ID);
            Carto2DManager.getInstance().showListPoint(mLstPointToShow, CONTAINER_ID);
        }
    }

    /**
     * Needs a visible fragment and its label view, like showInfo. The map is cleared, every
     * troncon is drawn in blue with 0, and then the first one is drawn again in red with 6 so it
     * is painted on top, and the map is centred on it.
     */
    private void showCircuit() {
        if (mCircuit != null && mTextViewName != null && isVisible()) {
            showNameOfCircuit();
            Carto2DManager.getInstance().clearMap(CONTAINER_ID);
            for (Troncon troncon : mCircuit.getLstTroncons()) {
                Carto2DManager.getInstance().showTronconWithColor(troncon, Color.BLUE, 0);
            }

            if (mCircuit.getLstTroncons().size() > 0) {
                Carto2DManager.getInstance().showTronconWithColor(mCircuit.getLstTroncons().get(0), Color.RED, 6);
                Carto2DManager.getInstance().setCenterMapOnPoint(mCircuit.getLstTroncons().get(0).getLatitude(), mCircuit.getLstTroncons().get(0).getLongitude());
            }
        }
    }

    /**
     * Public entry so that the host can clear this fragment's map through its container id.
     */
    public void clearMap() {
        Carto2DManager.getInstance().clearMap(CONTAINER_ID);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        try {
            // Only entering transitions with an animation resource get the listener. It sets
            // Global.animationInProgress to true at the start and back to false at the end; every
            // other case uses the default animation.
            if (enter && nextAnim != 0) {
                Animation a = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });
                return a;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception ex) {
            LOG.error("erreur animation " + ex.getMessage());
            // If the default animation also throws, null is returned, which means no animation.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ex2) {
               return null;
            }
        }
    }

    /**
     * The point list is checked first, so a circuit label is refreshed only after setCircuitToShow
     * has nulled the points.
     */
    private void updateDistanceToPoint() {
        if (mLstPointToShow != null) {
            showNameOfPoint();
        } else if (mCircuit != null) {
            showNameOfCircuit();
        }
    }

    /**
     * doInBackground does no work; the task only moves the drawing in showCircuit to a later turn
     * of the main thread.
     */
    private class showPreVisuCircuit extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                showCircuit();
            } catch (Exception e) {
                // Errors are logged rather than rethrown.
                LOG.error("showPreVisuCircuit error " + e.getMessage());
            }
        }
    }

    private class LocatorAsyncTask extends AsyncTask<LocatorFindParameters, Void, String> {
        String mAddress = "";

        public LocatorAsyncTask(String address) {
            mAddress = address;
        }

        @Override
        protected String doInBackground(LocatorFindParameters... params) {
            mException = null;
            String retVal = "";
            if (NavToManager.getInstance().getControllerID() == 2) {
                try {
                    Thread.sleep(1000);
                    Position position = ApiLocation.locationFromAddress(mAddress, false, true, 0);
                    mLstPointToShow.get(0).setLat(position.getX() / 100000.0);
                    mLstPointToShow.get(0).setLon(position.getY() / 100000.0);
                    showInfo(true);
                } catch (Exception e) {
                    LOG.error("We have tried... : " + e.getMessage());
                    retVal = "43.932551,4.781812";
                }
            } else {
                retVal = "43.932551,4.781812";
            }
            return retVal;
        }

        private Exception mException;

        @Override
        protected void onPostExecute(String retVal) {
            if (mException != null) {
                Log.w("PlaceSearch", "LocatorSyncTask failed with:");
                mException.printStackTrace();
                Toast.makeText(mAct, "search failed", Toast.LENGTH_LONG).show();
                return;
            }

            if (retVal.isEmpty()) {
                Toast.makeText(mAct, "no result found", Toast.LENGTH_LONG).show();
            } else {
                String[] strLatLon = retVal.split(",");
                double fLat = Double.parseDouble(strLatLon[0]);
                double fLon = Double.parseDouble(strLatLon[1]);
                mLstPointToShow.get(0).setLat(fLat);
                mLstPointToShow.get(0).setLon(fLon);
                showInfo(true);
            }
        }
    }

    /**
     * Describes one polyline for showMapRoutes: an id, a color, a width, the list of path points
     * and one arrival point drawn as a marker.
     */
    public static class MapRoute {
        private int id;
        private int color;
        private int width;
        private PointToShow arrivalPoint;
        private List<PointToShow> points;

        /**
         * Allows a subclass to refuse equality with plain MapRoute objects. equals checks it in
         * the reverse direction, so both sides must accept each other.
         */
        protected boolean canEqual(Object o) {
            return o instanceof MapRoute;
        }

        /**
         * Two routes are equal when id, color, width, arrival point and point list all match; two
         * null references count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MapRoute)) {
                return false;
            }
            MapRoute other = (MapRoute) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getId() != other.getId()) {
                return false;
            }
            if (getColor() != other.getColor()) {
                return false;
            }
            if (getWidth() != other.getWidth()) {
                return false;
            }
            PointToShow thisArrivalPoint = getArrivalPoint();
            PointToShow otherArrivalPoint = other.getArrivalPoint();
            if (thisArrivalPoint == null ? otherArrivalPoint != null : !thisArrivalPoint.equals(otherArrivalPoint)) {
                return false;
            }
            List<PointToShow> thisPoints = getPoints();
            List<PointToShow> otherPoints = other.getPoints();
            if (thisPoints == null ? otherPoints != null : !thisPoints.equals(otherPoints)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the multiplier 59 and uses 43 for a null reference. For
            // example, id 1, color 2, width 3 and both references null give 208981, then 12329922,
            // and finally 727465441. Larger values wrap around as int, in the same way on both
            // sides of equals.
            int result = ((getId() + 59) * 59 + getColor()) * 59 + getWidth();
            PointToShow thisArrivalPoint = getArrivalPoint();
            result = result * 59 + (thisArrivalPoint == null ? 43 : thisArrivalPoint.hashCode());
            List<PointToShow> thisPoints = getPoints();
            return result * 59 + (thisPoints != null ? thisPoints.hashCode() : 43);
        }

        public void setArrivalPoint(PointToShow arrivalPoint) {
            this.arrivalPoint = arrivalPoint;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPoints(List<PointToShow> points) {
            this.points = points;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "ShowCartoFragment.MapRoute(id=" + getId() + ", color=" + getColor() + ", width=" + getWidth()
                    + ", arrivalPoint=" + getArrivalPoint() + ", points=" + getPoints() + ")";
        }

        /**
         * The point list is kept by reference, so later changes to it show up in equals, hashCode
         * and the drawn polyline.
         */
        public MapRoute(int id, int color, int width, PointToShow arrivalPoint, List<PointToShow> points) {
            this.id = id;
            this.color = color;
            this.width = width;
            this.arrivalPoint = arrivalPoint;
            this.points = points;
        }

        public int getId() {
            return id;
        }

        public int getColor() {
            return color;
        }

        public int getWidth() {
            return width;
        }

        public PointToShow getArrivalPoint() {
            return arrivalPoint;
        }

        public List<PointToShow> getPoints() {
            return points;
        }
    }
}
