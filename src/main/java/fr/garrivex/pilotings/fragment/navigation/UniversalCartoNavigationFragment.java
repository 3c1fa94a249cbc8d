/*
 * Hosts the in-app navigation map screen: it inflates the layout, attaches the map view supplied
 * by InAppNavigationManager, and turns that manager's guidance callbacks into panel, maneuver,
 * progress and alert updates. Most decisions are passed to the UniversalNavigationManager
 * singleton, which this fragment serves as its MapView and which is initialised once in
 * onCreateView. If that init fails, onActivityCreated only offers an exit and skips all wiring.
 * Listeners are registered with the GPS, zone, black point and navigation singletons in onResume
 * and removed in onPause, and navigation is configured once the map reports it is initialised. The
 * fragment also runs a priority queue of popups shown one at a time in a single dialog, an overlay
 * area for top pages, and an optional in-map cabin preview with a sliding panel.
 */
package fr.garrivex.pilotings.fragment.navigation;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.here.android.mpa.search.Location;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CyclicUpdateTrigger;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationCapteur;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.MiniSlidingPanel;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.circuits.MenuNavigationPopUpFragment;
import fr.garrivex.pilotings.fragment.circuits.PopUpFragment;
import fr.garrivex.pilotings.fragment.navigation.universal.MapProgressDialog;
import fr.garrivex.pilotings.fragment.navigation.universal.PopupContent;
import fr.garrivex.pilotings.fragment.navigation.universal.PopupHolderDialog;
import fr.garrivex.pilotings.fragment.navigation.universal.WrapperFragment;
import fr.garrivex.pilotings.fragment.pav.PopUpFragmentPavPlusProche;
import fr.garrivex.pilotings.lavar.carto.cabin.CabinPreview;
import fr.garrivex.pilotings.lavar.carto.cabin.InMapCabinManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniversalCartoNavigationFragment extends FragmentAdapter implements SensorEventListener,
        Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, InAppNavigationManager.InAppNavigationControllerCallBack,
        ZoneManager.ZoneManagerCallBack, MenuNavigationPopUpFragment.MenuPopUpCallBack, PopUpFragment.PopUpCallBack,
        PointsNoirManager.PointNoirManagerCallBack, PopUpFragmentPavPlusProche.PopUpFragmentPavPlusProcheCallBack,
        UniversalNavigationManager.MapView, MenuView.MenuListener, CabinPreview.UpdateCallback {
    public static final String ACTION_VISU_MESSAGES = "MESSAGES";
    public static final String ACTION_TELEPHONE = "TELEPHONE";
    public static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
    public static final String ACTION_GUIDAGE_VERS = "GUIDAGE_VERS";
    public static final String ACTION_ARRETER_GUIDAGE = "ARRETER_GUIDAGE";
    public static final String ACTION_VIDAGE = "VIDAGE";
    /**
     * Bundle key for the list of black points the vehicle is currently inside; written in
     * onSaveInstanceState and read back in onCreateView.
     */
    private static final String KEY_POINTS_NOIRS_IN = "key_points_noirs_in";
    private static Logger LOG = LoggerFactory.getLogger(UniversalCartoNavigationFragment.class);
    /**
     * Obtained in onCreateView; the light sensor is registered with it in onResume only for
     * certain modules and unregistered in onPause.
     */
    private SensorManager sensorManager = null;
    private Sensor lightSensor;
    @BindView(R.id.textViewWaitLoad)
    TextView m_TextViewWait;
    @BindView(R.id.imageButtonMenu)
    ImageView mImageButtonMenu;
    @BindView(R.id.textHeaderInfoRight)
    TextView mTextViewHeaderInfoRight;
    @BindView(R.id.textHeaderInfoLeft)
    TextView mTextViewHeaderInfoLeft;
    private SearchManager mSearchManager;
    private SearchView mSearchView;
    private SearchView.SearchAutoComplete mSearchViewAutoComplete;
    private UniversalNavigationManager unManager;
    /**
     * Set when unManager.init throws IllegalStateException. When it is true, isManagerReady
     * returns false, onActivityCreated shows only an exit popup, and back presses go straight to
     * the default handling.
     */
    private boolean initWithErrors;

    @BindView(R.id.bottomPanelContainer)
    ViewGroup bottomPanelContainer;

    @BindView(R.id.textViewDistance)
    TextView mTextViewDistance;

    @BindView(R.id.progressBarLoad)
    View progressBar;

    @BindView(R.id.imageViewLogoAction)
    ImageView mImageViewManoeuvre;

    @BindView(R.id.textViewCircuitAction)
    TextView mTextViewCircuitAction;

    @BindView(R.id.linearLayoutBottomPanel)
    LinearLayout mLinearLayoutBottomPanel;

    @BindView(R.id.linearLayoutBottomPanelForGuidance)
    LinearLayout mlinearLayoutBottomPanelForGuidance;
    @BindView(R.id.layoutHeaderInfo)
    ViewGroup headerInfoLayout;

    @BindView(R.id.imageViewPointNoirsDanger)
    ImageView mImageViewPointNoirDanger;

    @BindView(R.id.textViewPointNoirMessage)
    TextView mTextViewPointNoirMessage;
    @BindView(R.id.centerBtn)
    AppCompatImageView centerBtn;
    /**
     * Set when the user closes the open sliding panel by touching outside the cabin area. While it
     * is set, onPreviewUpdated ignores preview updates that carry no new data, so the panel does
     * not pop open again on its own.
     */
    private boolean cabinDoNotDisturb;
    @BindView(R.id.myImageTextViewVitesse)
    TextView mTextViewPointNoirVitesse;
    @BindView(R.id.textViewTitleInfo)
    TextView mTextViewTitleInfo;
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;
    @BindView(R.id.imageViewBtSoundAndLight)
    ImageView mButtonSoundAndLight;
    @BindView(R.id.imageViewPointNoirsVitesse)
    ImageView mImageViewPointNoirVitesse;
    /**
     * Black points the vehicle is inside, in order of entry; the last entry is the one displayed.
     * The list is saved across recreation under KEY_POINTS_NOIRS_IN.
     */
    private List<PointNoir> pointNoirActifs = new ArrayList<>();
    MainActivity mAct = null;
    @BindView(R.id.linearLayoutNextStepInformations)
    ViewGroup manoeuvreLayout;
    @BindView(R.id.imageViewBtStopGuidage)
    ImageView mImageViewBtStopGuidage;
    @BindView(R.id.imageViewBtStartStopTournee)
    ImageView mImageViewBtStartStopTournee;
    @BindView(R.id.layoutTitle)
    ViewGroup titleLayout;
    @BindView(R.id.textViewTimeToArrival)
    TextView mtextViewTimeToArrival;
    @BindView(R.id.textViewDistArrival)
    TextView mtextViewDistArrival;
    @BindView(R.id.textViewETA)
    TextView mtextViewETA;
    @BindView(R.id.textViewSpeed)
    TextView mtextViewSpeed;
    @BindView(R.id.alertMsgText)
    TextView alertMsgText;
    @BindView(R.id.imageViewAlerteAlgo)
    ImageView alertIcon;
    @BindView(R.id.mainRelativeLayout)
    ContainerView mainContainer;
    @BindView(R.id.textViewRightNbBac)
    TextView mTextViewNbBacRight;
    @BindView(R.id.textViewLeftNbBac)
    TextView mTextViewNbBacLeft;
    @BindView(R.id.imageViewLeftRipper)
    ImageView mImageViewRipperLeft;
    @BindView(R.id.imageViewRightRipper)
    ImageView mImageViewRipperRight;
    @BindView(R.id.menu_carto)
    MenuView menuLayout;
    @BindView(R.id.menu_carto_compact)
    MenuView menuCompactLayout;

    /**
     * True between showMenu and hideMenu. While it is true, map marker selections are ignored and
     * a back press closes the menu first.
     */
    private Boolean isPopUpMenuOpen = false;

    /**
     * Stays false until the map is initialised or fails to initialise, and back presses are
     * swallowed until then. A full-screen popup or a failed manager init still handle back as
     * before.
     */
    private boolean enableBackButton=false;

    @BindView(R.id.mapContainer)
    ViewGroup mapContainer;
    private View mapView;

    @BindView(R.id.progress_view)
    MapProgressDialog mapProgressDialog;
    /**
     * 48 dp in pixels, computed in onCreateView; it is the base vertical offset of the fixed
     * centre cursor. For example, at a display density of 2.0 it is 96 px.
     */
    private float margeInpx=0;

    @BindView(R.id.topPageContainer)
    ViewGroup topPageContainer;
    /**
     * Fragment currently placed in topPageContainer, or null when no top page is shown;
     * clearTopPages removes it.
     */
    private Fragment currentTopPage;
    /**
     * The one dialog that shows popup content. It is null when no popup is up, and its dismiss
     * listener resets it to null before the next queued popup is shown.
     */
    private PopupHolderDialog popupHolderDialog;
    /**
     * Popups waiting to be shown, in insertion order. The highest priority is found by scanning
     * the list, and content leaves the list while it is in the dialog.
     */
    private List<PopupContent> popupContentQueue = new ArrayList<>();

    @BindView(R.id.fullScreen_popup_container)
    FullScreenPopupContainer fullScreenPopupContainer;

    @BindView(R.id.inMapCabinContainer)
    ViewGroup inMapCabinContainer;
    @BindView(R.id.inMapCabinPreviewContainer)
    ViewGroup inMapCabinPreviewContainer;
    @BindView(R.id.inMapCabinCompactContainer)
    ViewGroup inMapCabinCompactContainer;

    @BindView(R.id.inMapCabinCloseTopPage)
    AppCompatImageView inMapCabinCloseTopPage;
    @BindView(R.id.inMapCabinExpandBtn)
    AppCompatImageView inMapCabinExpandBtn;
    /**
     * First active cabin module. Its id is used to create the preview, compact and full-detail
     * views.
     */
    private CabinManager.ModuleInfo inMapCabinModuleInfo;

    @BindView(R.id.inMapSlidingPanel)
    MiniSlidingPanel inMapMiniSlidingPanel;

    /**
     * Stays null when the navigation manager supplies no cabin configuration; onResume and onPause
     * start and stop its modules only when it exists.
     */
    private CabinManager inMapCabinManager;
    private Unbinder unbinder;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Light level drives the map theme only when both automatic parameters are "1" and the
        // device is not already on its night theme.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            String dayModeAuto = ParametersManager.getInstance().getParam("dayModeAuto", "0");
            String tunnelDetectionAuto = ParametersManager.getInstance().getParam("tunnelDetectionAuto", "0");
            if (dayModeAuto.equals("1") && tunnelDetectionAuto.equals("1") && (!DeviceConfigHelper.getInstance().isNightTheme())) {
                // Two thresholds give hysteresis: below 8 switches to night and above 110 switches
                // to day, while any value from 8 to 110 keeps the current theme. For example, a
                // reading of 50 changes nothing, so the theme does not flicker near a single
                // cut-off.
                if (event.values[0] < 8) {
                    InAppNavigationManager.getInstance().setMapNightTheme();
                } else if (event.values[0] > 110) {
                    InAppNavigationManager.getInstance().setMapDayTheme();
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Manager.enableTempManagers(true);

        View rootView = inflater.inflate(R.layout.fragment_universal_carto_2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        unManager = UniversalNavigationManager.getInstance();
        // The child fragment manager is handed over before init runs.
        UniversalNavigationManager.getInstance().setChildFragmentManager(getChildFragmentManager());
        // An init failure is recorded instead of rethrown, so the view still inflates and
        // onActivityCreated can offer an exit popup.
        try {
            unManager.init(this, getArguments());
            initWithErrors = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            initWithErrors = true;
        }
        sensorManager = (SensorManager) (getActivity()).getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        m_TextViewWait.setText(TextManager.getInstance().convert("Chargement en cours,\nveuillez patienter ..."));
        // The map view comes from the shared navigation manager. The manager only receives
        // mapContainer as a reference; this fragment adds the view to the container itself below.
        mapView = InAppNavigationManager.getInstance().getMapView(inflater, mapContainer);
        // Runs once the map view has been attached and its message is processed, hiding the
        // loading spinner. The null check covers a view that was unbound before the message ran,
        // since ButterKnife unbinding clears bound fields.
        mapView.post(()->{
            if(progressBar!=null) {
                progressBar.setVisibility(View.GONE);
            }
        });

        //recuperation de la marge en pixel 48 dp en px
        margeInpx= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // Before the first layout pass the bottom container's measured height is 0, so this first
        // cursor offset is usually just the 48 dp margin.
        InAppNavigationManager.getInstance().setCenterFixedCursorPosition(new PointF(0,getMargeInpx()));
        mapContainer.addView(mapView);
        // The map progress overlay starts hidden, and only showProgress makes it visible.
        mapProgressDialog.setVisibility(View.GONE);

        TextView mapLoadingText = rootView.findViewById(R.id.textViewLoadingMap);
        mapLoadingText.setText(TextManager.getInstance().convert("Cartographie en cours de chargement.") +"\n"+TextManager.getInstance().convert("Merci de patienter..."));
        // The loading text colour is chosen to contrast with the configured background filter
        // colour. The configured value must be a colour string that Color.parseColor accepts, or
        // it throws.
        mapLoadingText.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

        // Keeps the alert icon and text visible only while the alert text is non-empty. Setting an
        // empty or null message through showAlert therefore hides both.
        alertMsgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    alertMsgText.setVisibility(View.VISIBLE);
                    alertIcon.setVisibility(View.VISIBLE);
                } else
                {
                    alertMsgText.setVisibility(View.GONE);
                    alertIcon.setVisibility(View.GONE);
                }
            }
        });

        centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppNavigationManager.getInstance().centerMapOnCurrentPos();
            }
        });
        // Holds the cabin container's last laid-out frame in its parent's coordinates. It is
        // shared by the layout listener below, which updates it, and the touch interceptor, which
        // reads it.
        Rect inCabinBounds=new Rect();
        inMapCabinContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            inCabinBounds.left=left;
            inCabinBounds.right=right;
            inCabinBounds.top=top;
            inCabinBounds.bottom=bottom;
        });

        // On a touch down outside the cabin frame, an open sliding panel is closed and
        // do-not-disturb is set. The interceptor always returns false, so the touch still reaches
        // the map and the other children.
        mainContainer.setInterceptor(event -> {
            if(inMapMiniSlidingPanel!=null && inMapMiniSlidingPanel.isOpen()) {
                if(event.getAction()==MotionEvent.ACTION_DOWN && !inCabinBounds.contains((int)event.getX(),(int) event.getY())) {
                    inMapMiniSlidingPanel.hide();
                    cabinDoNotDisturb = true;
                }
            }
            return false;
        });


        // The menu button is shown or hidden from the manager's menu items, which needs init to
        // have run above.
        initMenuBtn();

        // Replaces the empty list with the black points saved before recreation, so the warning
        // can be shown again.
        if (savedInstanceState != null) {
            pointNoirActifs = (List<PointNoir>) savedInstanceState.getSerializable(KEY_POINTS_NOIRS_IN);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closing top pages during view teardown may fail, and any exception is swallowed so
        // destruction continues.
        try {
            clearTopPages();
        }
        catch (Exception ignored){}

        // Unbinding clears every bound view field, which is why several callbacks below check
        // views for null.
        if(unbinder!=null) {
            unbinder.unbind();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Checks run in a fixed order, and returning true consumes the press: full-screen popup,
        // failed init (default handling), map not ready (swallowed), open top page, open menu,
        // then a tour the manager wants to stop.
        if(fullScreenPopupContainer!=null && fullScreenPopupContainer.onBackPressed()){
            return true;
        }

        if(initWithErrors) {
            return super.onBackPressed();
        }

        if(!enableBackButton){
            return true;
        }

        if(topPageContainer!=null && topPageContainer.getVisibility()==View.VISIBLE){
            clearTopPages();
            return true;
        }

        if (isPopUpMenuOpen) {
            hideMenu();
            return true;
        }

        // When the manager blocks back, the press stops the tour instead of leaving the screen.
        if (unManager.canBlockBackPressed()) {
            unManager.StopTournee();
            return true;
        }
        return super.onBackPressed();
    }

    private void initGestureListener(){
        new GestureDetectorCompat(getActivity(), new MyGestureListener());
        // A touch down on the compact cabin view opens the sliding panel. Returning true consumes
        // the whole gesture so it does not reach the map.
        inMapCabinCompactContainer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                inMapMiniSlidingPanel.show();
            }
            return true;
        });
    }


    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (velocityX > 600) {
                inMapMiniSlidingPanel.show();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a failed init, a popup that cannot be cancelled offers only an exit. Its button
        // triggers the activity's back handling, which reaches the default path because
        // initWithErrors is set, and the early return skips all registration below.
        if(initWithErrors) {
            LibUtils.showPopUp(getActivity(), "Impossible de charger les données", "Sortir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            }, false);
            return;
        }
        // mAct must be set before configureInMapCabin, which reads the activity theme through it.
        mAct = (MainActivity) getActivity();
        configureInMapCabin();
        // Back is enabled now only if the map was already initialised; otherwise onMapInitialized
        // or onMapInitFailed enables it.
        enableBackButton=InAppNavigationManager.getInstance().isMapInitialized();
        mAct.setLogoAndTitleBarState(null, true);
        setHasOptionsMenu(true);
        m_TextViewWait.setVisibility(View.VISIBLE);

        setupMenu();
        initStopTourneeBtn();
        initStopGuidingBtn();
        // The left and right bin counters start hidden and are shown only when the device
        // configuration asks for them.
        if (DeviceConfigHelper.getInstance().isSchowInfoNbBac()) {
            mTextViewNbBacLeft.setVisibility(View.VISIBLE);
            mTextViewNbBacRight.setVisibility(View.VISIBLE);
        }

        mButtonSoundAndLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Affiche le pop up son/lumiere
                mAct.showPopUpSoundAndLight();
            }
        });

        initActionBar();
        // Registers for the popup events handled by the two onEvent methods on the main thread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);


        initGuidanceUI();
        initRightPanel();
        initBottomPanel();
        initRippersUI();
        mLinearLayoutBottomPanel.setVisibility(View.GONE);
        showTourneeInformation();
        // Zone entry and exit callbacks go to unManager; this fragment is removed from ZoneManager
        // in onDestroy.
        ZoneManager.getInstance().addOneParent(this);
        ZoneManager.getInstance().startCheckInAndOutZone();

        initTitleLayout();
        initHeaderInfo();

        //init maneuver UI
        initManeuverUI();
        // Tapping the maneuver icon repeats the last spoken instruction.
        mImageViewManoeuvre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppNavigationManager.getInstance().repeatLastVoiceCommande();
            }
        });
        InAppNavigationManager.getInstance().addOneParent(this);

        // When the map is already initialised, for example after the fragment is recreated,
        // navigation is configured here; otherwise onMapInitialized does it.
        if (InAppNavigationManager.getInstance().isMapInitialized()) {
            initNavigation();
        }

    }

    private void setupMenu() {
        // The same button toggles the full menu open or closed, depending on isPopUpMenuOpen.
        mImageButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopUpMenuOpen) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        });

        final List<MenuView.ElementMenuCarto> menuConfig = unManager.createMenuItems(false);
        // A null item list hides the menu button. initMenuBtn applies the same rule and also hides
        // it for an empty list.
        if (menuConfig == null) {
            //disable menu
            mImageButtonMenu.setVisibility(View.GONE);
        }

        // Starts with the full menu closed, which also fills the compact menu and re-enables map
        // touch.
        hideMenu();
        menuLayout.setListener(this);
        // The compact menu only forwards item clicks; its show and hide notifications are ignored,
        // unlike those of the full menu.
        menuCompactLayout.setListener(new MenuView.MenuListener() {
            @Override
            public void onMenuShow() {

            }

            @Override
            public void onMenuHide() {

            }

            @Override
            public void onMenuItemClick(MenuView.ElementMenuCarto menuItem, View v) {
                goToSelectedMenu(menuItem.getTag());
            }
        });
    }
    private void configureInMapCabin(){
        //on configure la preview pour la map
         final List<CabinManager.ModuleInfo> configs=unManager.getInMapCabinConfigs();
        // With no cabin configuration the method returns before any cabin state is created, so
        // inMapCabinManager stays null and the cabin container keeps its layout visibility.
        if(configs==null || configs.size()==0) {
            return;
        }
        inMapCabinManager =InMapCabinManager.builder(getContext().getApplicationContext())
                .setConfigurationStore(new CabinManager.ConfigurationStore() {
                    @Override
                    public List<CabinManager.ModuleInfo> loadConfiguration() {
                        return configs;
                    }

                    @Override
                    public void saveConfiguration(List<CabinManager.ModuleInfo> config, CabinManager.ModuleInfo changedModuleInfo) {

                    }
                })
                .setModuleFactory(unManager.getInMapCabinModuleFactory())
                .setUpdateTrigger(new CyclicUpdateTrigger())
                .build();
        inMapCabinManager.setNotificationListener(unManager.getInMapCabinNotificationListener());
        if(inMapCabinManager==null || inMapCabinManager.getActiveModulesInfo().size()<1){
            return;
        }
        // Only the first active module is shown. The same id is used to create the "preview",
        // "compact" and "full_details" views.
        inMapCabinModuleInfo=inMapCabinManager.getActiveModulesInfo().get(0);
        ModuleView preview=inMapCabinManager.createView(getContext(), inMapCabinModuleInfo.getId(), "preview");
        // Only a CabinPreview can report updates back, which reach onPreviewUpdated.
        if(preview instanceof CabinPreview){
            ((CabinPreview) preview).setUpdateCallback(this);
        }
        inMapCabinPreviewContainer.addView(preview);
        inMapCabinCompactContainer.addView(inMapCabinManager.createView(getContext(), inMapCabinModuleInfo.getId(), "compact"));
        inMapCabinContainer.setVisibility(View.VISIBLE);

        //gestion du click pour expand la preview
        TypedValue typedValue=new TypedValue();
        // The close and expand icons are tinted with the theme's primary colour, but only when
        // that attribute resolves.
        if(mAct.getTheme().resolveAttribute(R.attr.colorPrimary,typedValue,true)){
            inMapCabinCloseTopPage.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
            inMapCabinExpandBtn.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        }
        // Expanding opens the module's full-detail view as a top page. Passing true keeps the
        // on-screen controls visible (see hideControls).
        inMapCabinExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragmentOnTop(inMapCabinManager.createView(getContext(), inMapCabinModuleInfo.getId(), "full_details"),true);
            }
        });
        initGestureListener();
        inMapCabinCloseTopPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTopPages();
            }
        });

    }

    private void initRippersUI() {
        // Each ripper indicator is shown or hidden according to its manager flag;
        // setRipperLeftStateTo and setRipperRightStateTo then colour them.
        if (unManager.isRipperLeftEnabled()) {
            mImageViewRipperLeft.setVisibility(View.VISIBLE);
        } else {
            mImageViewRipperLeft.setVisibility(View.GONE);
        }
        if (unManager.isRipperRightEnabled()) {
            mImageViewRipperRight.setVisibility(View.VISIBLE);
        } else {
            mImageViewRipperRight.setVisibility(View.GONE);
        }
    }

    private void initBottomPanel() {
        // The bottom panel slides in from the bottom over 800 ms when enabled.
        if (unManager.isBottomPanelEnabled()) {
            mLinearLayoutBottomPanel.setVisibility(View.VISIBLE);
            Animation animation = AnimationCreator.getBottomToTopInAnimation(800);
            mLinearLayoutBottomPanel.setAnimation(animation);
        } else {
            mLinearLayoutBottomPanel.setVisibility(View.GONE);
        }
    }

    private void initRightPanel() {
    }

    private void initTitleLayout() {
        if (unManager.isTitleLayoutEnabled()) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void initHeaderInfo() {
        // The header layout follows its manager flag, but the two texts below are only ever
        // revealed: an empty or null text leaves its view as it was in the layout.
        if (unManager.isHeaderInfoEnabled()) {
            headerInfoLayout.setVisibility(View.VISIBLE);
        } else {
            headerInfoLayout.setVisibility(View.GONE);
        }
        String rightText = unManager.getHeaderInfoRightText();
        String leftText = unManager.getHeaderInfoLeftText();
        showHeaderInfoRight(rightText);
        showHeaderInfoLeft(leftText);
    }

    @Override
    public void connectionLost() {
    }

    @Override
    public void connectionOK() {
    }

    @Override
    public void newTrameInfoAvailable() {

    }

    @Override
    public void newTramePeseeInfoBrutAvailable(String chaineBrute) {

    }

    @Override
    public void goToScreenDeclarationRemplissage(Bav bav) {

    }

    @Override
    public void goToScreenAnomalie(Bav bav) {

    }

    @Override
    public void goToScreenCollecte(Bav bav) {

    }

    @Override
    public void declareIgnoreCollecteBAV(Bav bav) {

    }

    @Override
    public void goToScreenModifyBAV(Bav bav) {

    }

    @Override
    public void reverseGeocodeRequestFailed(String error) {

    }

    @Override
    public void reverseGeocodeRequestResult(Location location) {

    }

    private void initStopGuidingBtn() {
        // The stop-guidance button starts hidden; initGuidanceUI and onGuidanceStarted show it
        // while guidance runs.
        int idButton = unManager.getIdImageButtonStopGuidage();
        mImageViewBtStopGuidage.setImageResource(idButton);
        mImageViewBtStopGuidage.setVisibility(View.GONE);
        mImageViewBtStopGuidage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled on click so stop requests are not repeated;
                // onGuidanceStarted enables it again.
                mImageViewBtStopGuidage.setEnabled(false);
                unManager.StopGuidance();
            }
        });
    }

    private void initStopTourneeBtn() {
        // The button stays hidden unless the manager enables it. A background resource id of 0 or
        // below means the button keeps its default background.
        mImageViewBtStartStopTournee.setVisibility(View.GONE);
        if (!unManager.isBtnStartStopTourneeEnabled()) {
            return;
        }
        int idButton = unManager.getIdImageButtonStopTournee();
        mImageViewBtStartStopTournee.setImageResource(idButton);
        int bgResId = unManager.getIdBgButtonStopTournee();
        if (bgResId > 0) {
            mImageViewBtStartStopTournee.setBackgroundResource(bgResId);
        }
        mImageViewBtStartStopTournee.setVisibility(View.VISIBLE);
        mImageViewBtStartStopTournee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unManager.StopTournee();
            }
        });
    }

    private void initActionBar() {
        // The bar may be absent, in which case title and visibility are left alone.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(unManager.getActionBarTitle());
        if (unManager.isActionBarVisible()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        // The action bar is shown again on exit, in case initActionBar hid it for this screen.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        InAppNavigationManager.getInstance().removeOneParent(this);
        ZoneManager.getInstance().removeOneParent(this);
        EventBus.getDefault().unregister(this);
        // Manager lifecycle calls are forwarded only after a successful init, here and in onStart,
        // onStop, onResume and onPause.
        if (isManagerReady()) {
            unManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        if (isManagerReady()) {
            unManager.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isManagerReady()) {
            // Leaving the foreground tells the manager to exit the map through exitCarto, not just
            // to pause.
            unManager.exitCarto();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cabin modules run only while the fragment is resumed, and onPause stops them.
        if(inMapCabinManager!=null) {
            inMapCabinManager.startAll();
        }
        if (isManagerReady()) {
            // Each listener is registered only when the manager enables that feature, while
            // onPause removes all of them without checking the flags.
            if (unManager.isPointsNoirEnabled()) {
                PointsNoirManager.getInstance().startCheckInAndOutZone();
                PointsNoirManager.getInstance().addOneParent(this);
            }
            if (unManager.isGpsListenerEnabled()) {
                Gps.getInstance().addNewParent(this);
            }
            if (unManager.isKelinaCallbackEnabled()) {
                KelinaManager.getInstance().addOneParent(this);
            }
            InAppNavigationManager.getInstance().addOneParent(this);
            unManager.onResume();
        }

        // The light sensor listens only when any of three specific modules is installed, so
        // onSensorChanged never runs otherwise.
        if (ModuleManager.getInstance().haveModuleOfId(31) ||
                ModuleManager.getInstance().haveModuleOfId(32) ||
                ModuleManager.getInstance().haveModuleOfId(33)) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Shows any popup that was queued while the fragment could not show dialogs, for example
        // one whose show failed after state was saved.
        showPopUp();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(inMapCabinManager!=null) {
            inMapCabinManager.stopAll();
        }
        PointsNoirManager.getInstance().removeOneParent(this);
        Gps.getInstance().removeOneParent(this);
        KelinaManager.getInstance().removeOneParent(this);
        InAppNavigationManager.getInstance().removeOneParent(this);
        if (isManagerReady()) {
            unManager.onPause();
        }
        sensorManager.unregisterListener(this, lightSensor);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The navigate action is dropped from this screen's menu, and any failure to remove it is
        // ignored.
        try {
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }
        // The search view is built only when the manager enables it. Any exception while building
        // it is logged and leaves the menu without a working search.
        if (unManager.isSearchViewEnabled()) {
            try {

                inflater.inflate(R.menu.elt_search, menu);
                MenuItem searchItem = menu.findItem(R.id.action_search);
                mSearchView =(SearchView) MenuItemCompat.getActionView(searchItem);
                searchItem.setTitle(TextManager.getInstance().convert("Rechercher"));
                searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
                // Get the search text field
                mSearchViewAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
                mSearchViewAutoComplete.setTextColor(Color.WHITE);
                mSearchView.setLongClickable(false);
                mSearchViewAutoComplete.setLongClickable(false);
                mSearchViewAutoComplete.setTextIsSelectable(false);
                mSearchViewAutoComplete.setAdapter(unManager.createSearchAdapter());
                // Suggestions start after one typed character, in a drop-down 250 px wide.
                mSearchViewAutoComplete.setThreshold(1);
                mSearchViewAutoComplete.setDropDownWidth(250);
                mSearchManager = (SearchManager) (mAct.getSystemService(Context.SEARCH_SERVICE));
                // Searchable info is read from the activity's own component, so a submitted query
                // is routed by the system's search setup for that activity.
                mSearchView.setSearchableInfo(mSearchManager.getSearchableInfo(mAct.getComponentName()));
                mSearchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                mSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                    @Override
                    public boolean onSuggestionSelect(int position) {
                        try {
                            LOG.debug("onSuggestionSelect " + position);
                        } catch (Exception e) {
                            LOG.error("onSuggestionSelect error : " + e.getMessage());
                        }
                        // Returning true consumes highlight events, so the search text is not
                        // changed by moving through suggestions.
                        return true;
                    }

                    @Override
                    public boolean onSuggestionClick(int position) {
                        // The suggestion text is read from the adapter supplied by the manager and
                        // placed in the field without submitting it. Clearing focus then closes
                        // the keyboard before the manager handles the choice.
                        String selected_suggestion = (String) mSearchViewAutoComplete.getAdapter().getItem(position);
                        mSearchView.setQuery(selected_suggestion, false);
                        mSearchView.clearFocus();

                        return unManager.onSearchSuggestionClick(position, selected_suggestion);
                    }
                });



                if (mSearchView != null) {
                    // Both handlers return false, so submit and text changes keep the SearchView's
                    // default behaviour.
                    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });

                    mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focus changes go to the manager, for example so it can react while
                            // the user types.
                            unManager.onSearchQueryTextFocusChanged(hasFocus);
                        }
                    });
                }

            } catch (Exception e) {
                LOG.error("onCreateOptionsMenu mSearchView error" + e.getMessage());
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onGPSAwaiting() {
        // A progress value of 0 is passed with the no-signal label; the overlay stays up until
        // hideProgress.
        showProgress("Pas de signal GPS", 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UniversalNavigationManager.EventNewPopUpToShow e) {
        ShowPopUpParametrable(e);
    }

     /**
      * Closes the current popup, which lets the next queued one appear. When the event asks to
      * close all popups, the full menu is closed as well.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UniversalNavigationManager.EventClosePopUp e) {
        closePopUp();
        if(e.needToCloseAllPopUp()){
            hideMenu();
        }
    }

    private void initNavigation() {
        InAppNavigationManager.getInstance().setSchowTruckRestriction(true);
        InAppNavigationManager.getInstance().setSpeedWarningEnabled(DeviceConfigHelper.getInstance().isUseAlerteVitesse());
        InAppNavigationManager.getInstance().setInfoTrafficEnabled(DeviceConfigHelper.getInstance().isUseInfoTraffic());
        // Ajout des options d'envoi de véhicule
        float vehicleHeight = Float.parseFloat(ParametersManager.getInstance().getParam("vehicleHeight", "4"));
        float vehicleLenght = Float.parseFloat(ParametersManager.getInstance().getParam("vehicleLenght", "10"));
        float vehicleWidth = Float.parseFloat(ParametersManager.getInstance().getParam("vehicleWidth", "2.5"));
        float vehicleWeight = Float.parseFloat(ParametersManager.getInstance().getParam("vehicleWeight", "26"));
        float vehicleWeightByEssieu = Float.parseFloat(ParametersManager.getInstance().getParam("vehicleWeightByEssieu", "10"));
        int vehicleType = Integer.parseInt(ParametersManager.getInstance().getParam("vehicleType", "5"));
        // Each option is the negation of its stored flag. Boolean.parseBoolean is true only for
        // "true" in any case, so a stored "true" passes false and any other value, or no value,
        // passes true.
        boolean roadWithoutHighway = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutHighway", "false"));
        boolean roadWithoutPeage = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutPeage", "false"));
        boolean roadWithoutTunnels = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutTunnels", "false"));
        boolean roadWithoutFerries = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutFerries", "false"));
        boolean roadWithoutDirtRoads = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutDirtRoads", "false"));
        boolean roadWithoutCarShuttleTrains = !Boolean.parseBoolean(ParametersManager.getInstance().getParam("roadWithoutCarShuttleTrains", "false"));
        // The CO2 class, extra emission, fuel category and hazardous-materials flag are fixed here
        // and are not read from parameters.
        int vehicleCO2CategoryClass = 0;
        String vehicleComplementaryEmission = "";
        int loarriCatgorieDieselOrEssence = 0;
        boolean isHazardousMaterialsList = true;

        InAppNavigationManager.getInstance().setRouteOption(vehicleHeight, vehicleLenght, vehicleWidth, vehicleWeight, vehicleWeightByEssieu, vehicleCO2CategoryClass, vehicleComplementaryEmission, vehicleType, loarriCatgorieDieselOrEssence, roadWithoutHighway, roadWithoutPeage, roadWithoutTunnels, roadWithoutFerries, roadWithoutDirtRoads, roadWithoutCarShuttleTrains, isHazardousMaterialsList);
        // Affectation du code matiere dangereuse
        String matSelectedCode = ParametersManager.getInstance().getParam("matSelectedCode", "");
        InAppNavigationManager.getInstance().setTruckShippedHazardousGoods(matSelectedCode);
        InAppNavigationManager.getInstance().setDistanceLimitZoneRestrictionPn(DeviceConfigHelper.getInstance().getDistanceLimitZoneRestrictionPn());
        InAppNavigationManager.getInstance().setDistanceMargeZoneRestrictionPn(DeviceConfigHelper.getInstance().getDistanceMargeZoneRestrictionPn());
        InAppNavigationManager.getInstance().setUsePointsNoir(DeviceConfigHelper.getInstance().isUsePointsNoirs());
        InAppNavigationManager.getInstance().setEnabledZoomAuto(DeviceConfigHelper.getInstance().isUseZoomAutoCarto());
        // The manager's own navigation setup runs after all map options are applied, and then the
        // waiting text is removed.
        unManager.initNavigation();
        m_TextViewWait.setVisibility(View.GONE);
    }

    private void showIndicationsPointNoir(boolean showMessage, PointNoir pointNoirUtilise) {
        // Does nothing when black points are disabled, so the list and its views stay as they
        // were.
        if (!unManager.isPointsNoirEnabled()) {
            return;
        }
        // A null point clears every active point. An entry appends its point, so the same point
        // entered twice appears twice, and an exit removes only the first matching copy.
        if (pointNoirUtilise == null) {
            pointNoirActifs.clear();
        } else if (showMessage){
            pointNoirActifs.add(pointNoirUtilise);
        } else if (pointNoirActifs.contains(pointNoirUtilise)) {
            pointNoirActifs.remove(pointNoirUtilise);
        }

        if (pointNoirActifs.isEmpty()) {
            mTextViewPointNoirMessage.setVisibility(View.GONE);
            mImageViewPointNoirDanger.setVisibility(View.GONE);
            mImageViewPointNoirVitesse.setVisibility(View.GONE);
            mTextViewPointNoirVitesse.setVisibility(View.GONE);
        } else {
            // The most recently entered point is displayed. If it is outside its validity window,
            // the views keep whatever they showed before.
            final PointNoir pointNoir = pointNoirActifs.get(pointNoirActifs.size() - 1);
            if (pointNoir != null && PointsNoirManager.getInstance().isBetweenValidityDateTime(pointNoir, DeviceConfigHelper.getInstance().isUsePointsNoirsTimeCheck())) {
                mTextViewPointNoirMessage.setVisibility(View.VISIBLE);
                mImageViewPointNoirDanger.setVisibility(View.VISIBLE);
                mImageViewPointNoirVitesse.setVisibility(View.VISIBLE);
                mTextViewPointNoirVitesse.setVisibility(View.VISIBLE);
                mTextViewPointNoirVitesse.setText("" + pointNoir.getVitesse());
                mTextViewPointNoirMessage.setText(pointNoir.getDescription());
                // The picto name must match a drawable. If it does not, getIdentifier returns 0,
                // no bitmap is decoded and the danger image is left empty.
                final int resID = getResources().getIdentifier(pointNoir.getPictoNameWithoutExtension(), "drawable", getContext().getPackageName());
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), resID);
                // A decoded picto is always scaled to 155×134 px, whatever the source size.
                if (imageBitmap != null) {
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap, 155, 134, true);
                }
                mImageViewPointNoirDanger.setImageBitmap(imageBitmap);
                // Speech is produced only on entry, not when an exit refreshes the display.
                // QUEUE_FLUSH interrupts any speech already playing, and the stream parameter
                // routes it to the music stream.
                if (showMessage) {
                    String espritSTreamId = "" + AudioManager.STREAM_MUSIC;
                    // tts message Point Noir
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("streamType", espritSTreamId);
                    String message = "Attention, danger signalé";
                    message = TextManager.getInstance().convert(message);
                    mAct.getTts().speak(message, TextToSpeech.QUEUE_FLUSH, params);
                }
            }
        }
    }

    @Override
    public void posUpdatedSoDoSomething() {
        // The manager handles each position update first; onPostGpsUpdate runs after the speed
        // display is refreshed.
        unManager.posUpdatedSoDoSomething();
        if (InAppNavigationManager.getInstance().isGuidanceStarted()) {
            // Speed is shown as a whole number in the default locale, and only while guidance
            // runs. For example, 47.6 km/h is formatted as "48 Km/h".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            String speedToDisplay = "" + format.format(Gps.getInstance().getVitInKmPerHour());
            mtextViewSpeed.setText(speedToDisplay + " Km/h");
        }
       unManager.onPostGpsUpdate();

    }


    @Override
    public void doActionWhenItemMenuClicked(String whichClick) {
        // Menu item clicks from the navigation popup reach the manager the same way as clicks from
        // the menu views.
        unManager.onClickElementMenuCartoPerformed(whichClick);
    }



    @Override
    public void onEnterZonePointNoir(PointNoir pointNoir) {
        // Entering and leaving a black point zone both go through showIndicationsPointNoir, which
        // keeps the active list and the warning views in step.
        showIndicationsPointNoir(true, pointNoir);
    }

    @Override
    public void onExitZonePointNoir(PointNoir pointNoir) {
        showIndicationsPointNoir(false, pointNoir);
    }

    @Override
    public void onEnterZone(Zone zone) {
           unManager.onEnterZone(zone);
    }

    @Override
    public void onExitZone(Zone zone) {
        unManager.onExitZone(zone);
    }

    private boolean isRipperCapteur(ConfigurationCapteur capteur) {
        return capteur.getCategorieCapteur() == "RIPPER_DROIT" || capteur.getCategorieCapteur() == "RIPPER_GAUCHE";
    }

    private void refreshRipperState(ConfigurationCapteur capteur, boolean state) {
        if (capteur.getCategorieCapteur() == "RIPPER_DROIT") {
            setRipperRightStateTo(state);
        } else if (capteur.getCategorieCapteur() == "RIPPER_GAUCHE") {
            setRipperLeftStateTo(state);
        }
    }

    private void setRipperLeftStateTo(boolean state) {
        // Green marks the ripper as active and red as inactive; both use the same icon as a tinted
        // background.
        if (state) {
            mImageViewRipperLeft.setBackground(LibUtils.getTintedDrawable(mAct.getResources(), R.drawable.ic_ripeur, R.color.spinner_color_green, true));
        } else {
            mImageViewRipperLeft.setBackground(LibUtils.getTintedDrawable(mAct.getResources(), R.drawable.ic_ripeur, R.color.spinner_color_red, true));
        }
    }

    private void setRipperRightStateTo(boolean state) {
        if (state) {
            mImageViewRipperRight.setBackground(LibUtils.getTintedDrawable(mAct.getResources(), R.drawable.ic_ripeur, R.color.spinner_color_green, true));
        } else {
            mImageViewRipperRight.setBackground(LibUtils.getTintedDrawable(mAct.getResources(), R.drawable.ic_ripeur, R.color.spinner_color_red, true));
        }

    }

    @Override
    public void showTourneeInformation() {
    }



    @Override
    public void onDestinationReached() {
        // The UI is refreshed from the guidance state before the manager handles arrival.
        initGuidanceUI();
        unManager.onDestinationReached();
    }

    @Override
    public void initGuidanceUI() {
        // The guidance panel, maneuver area and stop button all follow whether guidance has
        // started.
        if (InAppNavigationManager.getInstance().isGuidanceStarted()) {
            hideGuidancePanel(false);
            hideManeuverUI(false);
            mImageViewBtStopGuidage.setVisibility(View.VISIBLE);
        } else {
            hideGuidancePanel(true);
            hideManeuverUI(true);
            mImageViewBtStopGuidage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCalculationProgress(int progress) {
        initGuidanceUI();
        // The percentage is appended to the label; for example, 40 gives "...en cours... 40%" and
        // sets the bar to 40.
        showProgress("Calcul de l'itinéraire en cours... " + progress + "%", progress);
    }

    @Override
    public void onGuidanceCancel() {
        // Route events below re-enable the menu button and rerun initMenuBtn, because the items
        // the manager offers may change with the route state.
        hideProgress();
        mImageButtonMenu.setEnabled(true);
        initMenuBtn();
        initGuidanceUI();
        unManager.onGuidanceCancel();
    }
    @Override
    public void onGuidanceStarted() {
        hideProgress();
        mImageButtonMenu.setEnabled(true);
        initMenuBtn();
        // The maneuver area is shown only when the manager enables the right panel.
        if (unManager.isRightPanelEnabled()) {
            manoeuvreLayout.setVisibility(View.VISIBLE);
        }
        hideGuidancePanel(false);
        mImageViewBtStopGuidage.setVisibility(View.VISIBLE);
        // Re-enables the stop button, which was disabled when it was last clicked.
        mImageViewBtStopGuidage.setEnabled(true);
        unManager.onGuidanceStarted();
    }

    @Override
    public void showProgress(String label, int progressValue) {
        // Progress is ignored while the fragment is detached or not visible, and a later
        // hideProgress still works.
        if (getActivity() != null && isVisible()) {
            mapProgressDialog.setVisibility(View.VISIBLE);
            mapProgressDialog.setMsg(label);
            mapProgressDialog.setProgress(progressValue);
        }
    }

    @Override
    public void hideProgress() {
        mapProgressDialog.setVisibility(View.GONE);
    }

    @Override
    public FullScreenPopupContainer getFullScreenPopupContainer(){
        return fullScreenPopupContainer;
    }

    @Override
    public void onRouteCalculationStarted() {
        showProgress("Calcul de l'itinéraire en cours...", 0);
        // While a route is computed, the bottom panel is hidden and the guidance panel is shown.
        mLinearLayoutBottomPanel.setVisibility(View.GONE);
        hideGuidancePanel(false);
    }

    @Override
    public void onRouteCalculationFinished() {
        hideProgress();
        mImageButtonMenu.setEnabled(true);
        initMenuBtn();
    }

    @Override
    public void onRouteCalculationFailed(String errorMessage) {
        hideProgress();
        mImageButtonMenu.setEnabled(true);
        initMenuBtn();
        initGuidanceUI();
        unManager.onRouteCalculationFailed(errorMessage);
    }

    @Override
    public void onSignalGpsLost() {
        // The no-signal overlay appears only for screens that use the GPS listener;
        // onSignalGpsRestored always hides it.
        if (unManager.isGpsListenerEnabled()) {
            showProgress("Pas de signal GPS", 0);
        }
    }

    @Override
    public void onSignalGpsRestored() {
        hideProgress();
    }

    @Override
    public void onRouteUpdated() {
        // The rerouting overlay appears only when the manager enables route state; onRerouteEnd
        // hides it.
        if (unManager.isRouteStateEnabled()) {
            showProgress("Recalcul de l'itinéraire ....", 0);
        }
    }

    @Override
    public void onRerouteEnd() {
        hideProgress();
    }

    @Override
    public void updateDistanceToNextGuidanceManeouvre(long distance) {
        // Updates are dropped while the maneuver area is hidden or unbound.
        if (manoeuvreLayout == null || manoeuvreLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Distances above 2,000,000,000 are shown as empty text. Above 1000 m the value is shown
        // in km with one decimal, so 1549 gives "1,5 Km" or "1.5 Km" depending on the locale. From
        // 1000 m down it is cut to tens of metres, so 987 gives "980 m".
        if (distance > 2000000000) {
            String dist = "";
            showManeuverRemainingDistance(dist);
        } else if (distance > 1000) {
            float distKm = Float.parseFloat(""+distance) / 1000.0f;
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(1);
            format.setMaximumFractionDigits(1);
            String dist = "" + format.format(distKm) + " Km";
            showManeuverRemainingDistance(dist);
        } else {
            String dist = "" + arrondirALaDizaine(distance) + " m";
            showManeuverRemainingDistance(dist);
        }
    }


    /**
     * Truncates toward zero rather than rounding: 987 gives 980, and -15 gives -10. The value
     * passes through an int, which is enough for the distances of at most 1000 passed here.
     */
    private long arrondirALaDizaine(long n) {
        int p=(int)(n/10);
        return p * 10L;
    }

    private float arrondirALaDizaine(float n) {
        int p=(int)(n/10);
        return p * 10.0f;
    }

    private double arrondirALaDizaine(double n) {
        int p=(int)(n/10);
        return p * 10.0;
    }

    @Override
     public void updateIcoNameToNextManeuvre(String nextActionIcoName){
        // Updates only while the maneuver area is visible. The icon name must match a drawable,
        // because an unknown name gives id 0 and getDrawable then throws
        // Resources.NotFoundException.
        if (manoeuvreLayout.getVisibility() == View.VISIBLE) {
            showManeuverIcon(getResources().getDrawable(getManeuverIconResourceId(nextActionIcoName)));
        }
    }

    public int getManeuverIconResourceId(String name) {
        // Looks up a drawable by name in the activity's package, returning 0 when there is none.
        String packageName = mAct.getPackageName();
        int resId = mAct.getResources().getIdentifier(name, "drawable", packageName);
        return resId;
    }

    @Override
    public void updateTimeToArrival(int timeInSeconds) {
        // Above one hour, whole hours are shown truncated, so 5400 s gives "1 h". Otherwise whole
        // minutes are shown, so 3600 s gives "60 mn" and 150 s gives "2 mn".
        if (timeInSeconds > 3600) {
            mtextViewTimeToArrival.setText("" + (timeInSeconds / 3600) + " h");
        } else {
            mtextViewTimeToArrival.setText("" + ((timeInSeconds * 60) / 3600) + " mn");
        }
    }

    @Override
    public void updateETA(Date eta) {
        mtextViewETA.setText(unManager.formatETA(eta));
    }

    @Override
    public void updateDistanceToArrival(long distance) {
        // Above 1000 m the value is shown in km with one decimal; below that the raw metre value
        // is shown, without the rounding to tens used for maneuvers. The manager then receives the
        // distance as well.
        if (distance > 1000) {
            float distKm = Float.parseFloat(""+distance) / 1000.0f;
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(1);
            format.setMaximumFractionDigits(1);
            mtextViewDistArrival.setText(format.format(distKm) + " Km");
        } else {
            mtextViewDistArrival.setText(distance + " m");
        }
        unManager.updateDistanceToArrival(distance);
    }

    @Override
    public void updateActualRoadName(String roadName) {
        // When the manager handles the road name itself and returns true, this screen does not
        // display it.
        if(unManager.updateActualRoadName(roadName)) {
            return;
        }
        showRoadName(roadName);
    }

    @Override
    public void showRoadName(CharSequence roadName){
        // The name is shown only while the bottom panel is visible. Otherwise it is dropped and
        // not kept for later.
        if (mLinearLayoutBottomPanel != null && mLinearLayoutBottomPanel.getVisibility() == View.VISIBLE) {
            mTextViewCircuitAction.setText(roadName);
        }
    }

    @Override
    public void hideGuidancePanel(boolean hide) {

        // The height is read at call time, before the visibility change is laid out, so a panel
        // that has just appeared may report 0 or its previous height. The post delays the cursor
        // update until after the pending layout work.
        mlinearLayoutBottomPanelForGuidance.setVisibility(hide ? View.GONE : View.VISIBLE);
        final float panelHeight=mlinearLayoutBottomPanelForGuidance.getMeasuredHeight();
        mlinearLayoutBottomPanelForGuidance.post(()->{
            // With the panel shown, the cursor is raised by the panel height plus 48 dp, so a 200
            // px panel and a 96 px margin give 296. With it hidden, getMargeInpx gives the margin
            // plus any visible bottom container.
            if(!hide) {
                //on modifie la valeur du marquer du centre fixe pour l'afficher plus haut
                InAppNavigationManager.getInstance().setCenterFixedCursorPosition(new PointF(0, panelHeight + margeInpx));
            }
            else{
                InAppNavigationManager.getInstance().setCenterFixedCursorPosition(new PointF(0, getMargeInpx()));
            }
        });



    }

    public void hideBottomPanels(boolean hide){
        if(hide){
            bottomPanelContainer.setVisibility(View.GONE);
        }
        else{
            bottomPanelContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void OnMapMarkerSelected(ArrayList<String> datas) {
        // Marker taps are ignored while the full menu covers the map.
        if (isPopUpMenuOpen) {
            return;
        }
        unManager.onMapMarkerSelected(datas);
    }

    @Override
    public void showAlert(String message) {
        // Always uses the danger icon and the red text colour. A null message becomes empty text,
        // which the watcher in onCreateView turns into hidden views.
        String text = message == null ? "" : message;
        alertIcon.setImageResource(R.drawable.panneau_danger);
        alertMsgText.setTextColor(getResources().getColor(R.color.red_normal_flat_alralio));
        alertMsgText.setText(text);
    }

    @Override
    public void showAlert(String message, int textColor, int iconResId) {
        if (message == null) {
            message = "";
        }
        // A negative icon id keeps the icon that is already shown.
        if (iconResId > -1) {
            alertIcon.setImageResource(iconResId);
        }
        alertMsgText.setText(message);
        alertMsgText.setTextColor(textColor);
    }

    @Override
    public void showHeaderInfoRight(String rightValue) {
        // Header and title texts are only revealed here, never hidden. Null or empty values leave
        // the view unchanged.
        if (mTextViewHeaderInfoRight == null || rightValue == null || rightValue.isEmpty()) {
            return;
        }
        mTextViewHeaderInfoRight.setVisibility(View.VISIBLE);
        mTextViewHeaderInfoRight.setText(rightValue);
    }

    @Override
    public void showHeaderInfoLeft(String leftValue) {
        if (mTextViewHeaderInfoLeft == null || leftValue == null || leftValue.isEmpty()) {
            return;
        }
        mTextViewHeaderInfoLeft.setVisibility(View.VISIBLE);
        mTextViewHeaderInfoLeft.setText(leftValue);
    }

    @Override
    public void showTitle(String label) {
        if (mTextViewTitle == null || label == null || label.isEmpty()) {
            return;
        }
        mTextViewTitle.setVisibility(View.VISIBLE);
        String convertLabel = label;
        mTextViewTitle.setText(convertLabel);
    }

    @Override
    public void showTitleInfo(String info) {
        if (mTextViewTitleInfo == null || info == null || info.isEmpty()) {
            return;
        }
        mTextViewTitleInfo.setVisibility(View.VISIBLE);
        mTextViewTitleInfo.setText(info);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Activity> T getActivityContext() {
        return (T) getActivity();
    }

    @Override
    public void startNavigationToSelectedBAV(Bav selectedBav) {

    }

    @Override
    public void startNavigationToTronconSelected() {

    }

    @Override
    public void showBavSelected(Bav bav, boolean centerMapOnBav) {

    }

    @Override
    public void onMapInitialized() {
        // Map setup runs in order: panel hidden, menu button refreshed, navigation configured,
        // then start-up actions. Those start-up actions are delayed on this thread's handler by 2
        // s, and all markers are shown after 4 s.
        hideGuidancePanel(true);
        initMenuBtn();
        initNavigation();
        long DELAI_AVANT_ACTION_DEMARRAGE = 2 * 1000;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                unManager.actionDemarrage();
            }
        }, DELAI_AVANT_ACTION_DEMARRAGE);
        long DELAI_AVANT_SHOW_POINT_PERDU = 4 * 1000;
        handler.postDelayed(new Runnable() {
            public void run() {
                unManager.showAllMapMarker();
            }
        }, DELAI_AVANT_SHOW_POINT_PERDU);
        // Back is enabled only once the map is ready; onMapInitFailed enables it too, so the user
        // can still leave.
        enableBackButton=true;
    }

    @Override
    public void onMapInitFailed() {
        enableBackButton=true;
    }

    @Override
    public void onMapCentred(boolean centered) {
        // The centre button shrinks away over 800 ms once the map is centred on the position, and
        // grows back when the map moves off it. Both animations pivot on the button's centre.
        if (centered) {
            final Animation animationOut = AnimationCreator.getGrowDownAnimation(800,0.5f,0.5f);
            centerBtn.setAnimation(animationOut);
            centerBtn.setVisibility(View.GONE);
        } else {
            centerBtn.setVisibility(View.VISIBLE);
            final Animation animationOut = AnimationCreator.getGrowUpAnimation(800,0.5f,0.5f);
            centerBtn.setAnimation(animationOut);
        }
    }

    private void showMenu() {
        // Items are rebuilt from the manager every time the menu opens. Map touch is disabled
        // while it is open, and the compact menu is hidden in its place.
        menuLayout.setMenuItems(unManager.createMenuItems(false));
        isPopUpMenuOpen = true;

        InAppNavigationManager.getInstance().disableCartoTouch();
        unManager.onMenuOpened();
        hideMenuCompact();
    }

    private void hideMenu() {
        showMenuCompact();
        // The flag is cleared before menuLayout.hide(), so if hiding triggers onMenuHide, that
        // callback sees the menu closed and does not call hideMenu again.
        isPopUpMenuOpen = false;
        menuLayout.hide();
        InAppNavigationManager.getInstance().enableCartoTouch();
        unManager.onMenuClosed();
    }

    private void showMenuCompact() {
        menuCompactLayout.setMenuItems(unManager.createMenuItems(true));
    }

    private void hideMenuCompact() {
        menuCompactLayout.hide();
    }

    @Override
    public void initMenuBtn() {
        final List<MenuView.ElementMenuCarto> menuConfig = unManager.createMenuItems(false);
        // A null or empty item list hides the button. This is re-evaluated after route and
        // guidance events because the manager's items can change.
        if (menuConfig == null || menuConfig.isEmpty()) {
            mImageButtonMenu.setVisibility(View.GONE);
        } else {
            mImageButtonMenu.setVisibility(View.VISIBLE);
        }
    }

    private void goToSelectedMenu(String itemTag) {
        unManager.onClickElementMenuCartoPerformed(itemTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The full menu is re-laid out only on a change to landscape or portrait; other
        // orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (menuLayout != null) {
                menuLayout.requestLayout();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (menuLayout != null) {
                menuLayout.requestLayout();
            }
        }
    }

    @Override
    public void initManeuverUI() {
        if (mTextViewDistance != null && mImageViewManoeuvre != null) {
            // Resets the maneuver area to a placeholder distance with no icon; both views must
            // still be bound.
            mTextViewDistance.setText("--- m");
            mImageViewManoeuvre.setImageDrawable(null);
        }
    }

    @Override
    public void hideManeuverUI(boolean hide) {
        manoeuvreLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showManeuverIcon(Drawable icon) {
        mImageViewManoeuvre.setImageDrawable(icon);
    }

    @Override
    public void showManeuverRemainingDistance(String distance) {
        mTextViewDistance.setText(distance);
    }



    @Override
    public void initTextView() {
        // Puts placeholder dashes in the maneuver, title, title info and road-name views.
        initManeuverUI();
        showTitle(TextManager.getInstance().convert("---"));
        showTitleInfo("---");
        mTextViewCircuitAction.setText(TextManager.getInstance().convert("---"));
    }

    @Override
    public void hideRightPanel(boolean hide) {
        if (manoeuvreLayout != null) {
            manoeuvreLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void hideBottomPanel(boolean hide) {
        if (mLinearLayoutBottomPanel != null) {
            mLinearLayoutBottomPanel.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    public void stopGuidage() {
        // After guidance stops, the bottom panel comes back only when enabled. The guidance panel
        // is hidden, which also lowers the centre cursor.
        if (unManager.isBottomPanelEnabled() && mLinearLayoutBottomPanel != null) {
            mLinearLayoutBottomPanel.setVisibility(View.VISIBLE);
        }
        if (mlinearLayoutBottomPanelForGuidance != null) {
            hideGuidancePanel(true);
        }
        initManeuverUI();
    }

    @Override
    public void performBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager adds its state to the bundle first and the bundle it returns is passed to
        // super. The black point list is then written into outState itself.
        super.onSaveInstanceState(unManager.onSaveInstanceState(outState));
        outState.putSerializable(KEY_POINTS_NOIRS_IN, (Serializable) pointNoirActifs);
    }

    @Override
    public Class<?> whoIsPrevious() {
       // Returns null when the manager failed to initialise.
       if(isManagerReady()) {
           return unManager.whoIsPrevious();
       }
       return null;
    }

    private boolean isManagerReady() {
        return !initWithErrors && unManager != null;
    }


    @Override
    public void onMenuItemClick(MenuView.ElementMenuCarto menuItem, View v) {
        goToSelectedMenu(menuItem.getTag());
    }

    @Override
    public void onMenuHide() {
        // Switches the button icon back to "plus". If the menu view closed itself while the state
        // still says open, hideMenu brings the state and map touch back in line.
        mImageButtonMenu.setImageResource(unManager.getIdImageButtonMenuPlus());
        if (isPopUpMenuOpen) {
            hideMenu();
        }
    }

    @Override
    public void onMenuShow() {
        mImageButtonMenu.setImageResource(unManager.getIdImageButtonMenuMoins());
    }

    private void ShowPopUpParametrable(UniversalNavigationManager.EventNewPopUpToShow e) {
        // Floating map menus are closed first. The popup gets priority 0 and no tag, so it is
        // never deduplicated and any popup with a higher priority takes its place.
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        PopUpFragment popUpFragment = new PopUpFragment();
        popUpFragment.setParent(this);
        popUpFragment.setEventPopUpToShow(e);
        popUpFragment.setTypeOfPopUp(5);
        showPopUp(popUpFragment,0,null);
    }

    public void showFragmentOnTop(View view, boolean hideutils) {
       // Wraps a plain view in a fragment so it can be shown as a top page.
       showFragmentOnTop(WrapperFragment.newInstance(group ->view),hideutils);
    }

    @Override
    public void showFragmentOnTop(Fragment fragment, boolean hideUtils){
        // A visible top page is removed before the new one replaces the container content.
        if(currentTopPage !=null && topPageContainer.getVisibility()==View.VISIBLE){
            clearTopPages();
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.topPageContainer, fragment)
                .commit();
        currentTopPage=fragment;
        inMapCabinCloseTopPage.setVisibility(View.VISIBLE);
        topPageContainer.setVisibility(View.VISIBLE);
        // The map is hidden while a top page covers the screen. hideUtils true passes false to
        // hideControls and so keeps the controls visible, while false hides them.
        mapContainer.setVisibility(View.GONE);
        hideControls(!hideUtils);
    }

    @Override
    public void clearTopPages() {
        if(currentTopPage !=null) {
            // The removal is committed asynchronously. The map comes back, any full-screen popups
            // are closed and the controls are shown again.
            getChildFragmentManager().beginTransaction().remove(currentTopPage).commit();
            currentTopPage=null;
        }
        topPageContainer.setVisibility(View.GONE);
        inMapCabinCloseTopPage.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        // force close fullscreen popups
        fullScreenPopupContainer.hideAllPopups();
        hideControls(false);
    }

    @Override
    public void hideControls(boolean hide){
        // Hiding also hides the top-page close icon, but showing does not bring it back. The
        // bottom panel container always follows the same flag.
        if(hide){
            mButtonSoundAndLight.setVisibility(View.GONE);
            mImageViewBtStartStopTournee.setVisibility(View.GONE);
            mImageButtonMenu.setVisibility(View.GONE);
            inMapCabinCloseTopPage.setVisibility(View.GONE);
        } else {
            mButtonSoundAndLight.setVisibility(View.VISIBLE);
            mImageViewBtStartStopTournee.setVisibility(View.VISIBLE);
            mImageButtonMenu.setVisibility(View.VISIBLE);
        }
        hideBottomPanels(hide);
    }

    /**
     * A non-null tag already waiting is dropped. A null tag is never checked for duplicates.
     * Floating map menus are closed before queuing. An IllegalStateException raised while showing
     * is logged so the caller keeps running; the content stays queued for onResume.
     */
    @Override
    public void showPopUp(Fragment fragment, int priority, String tag) {
        if(tag!=null && isAlreadyQueued(tag)) {
            return;
        }
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        // A higher priority wins when the queue is scanned.
        PopupContent popupContent = new PopupContent(priority, fragment, tag);
        queuePopupContent(popupContent);
        try {
            showPopUp();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    public void showPopUp(View view, int priority, String tag){
        // Wraps the view in a fragment that returns this same view each time it is created.
        showPopUp(WrapperFragment.newInstance(new WrapperFragment.ViewCreator() {
            @Override
            public View createView(ViewGroup parent) {
                return view;
            }
        }),priority,tag);
    }

    private boolean isAlreadyQueued(String tag){
        // Only waiting popups are checked. The popup currently in the dialog has left the queue,
        // so a popup with the same tag can be queued again while it is showing.
        for (PopupContent popupContent:this.popupContentQueue) {
            if(tag.equals(popupContent.getTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showPopUp(){
        // Without an activity nothing is shown, and queued content waits for the next call, such
        // as the one in onResume.
        if(getActivity()==null) {
            return;
        }
        PopupContent popupContent = getPrioritizedPopupContent();
        if(popupContent==null) {
            return;
        }
        // The highest-priority popup is shown only when the rules below allow it; otherwise it
        // stays queued until the current dialog is dismissed.
        if (isAuthorizedToShow(popupContent)) {
           showPopUp(popupContent);
        }
    }

    private boolean isAuthorizedToShow(PopupContent popupContent) {
        // Showing is allowed when there is no dialog, its dialog is missing or not on screen, it
        // holds no content, or the candidate has a strictly higher priority. With priority 2 on
        // screen, another popup of priority 2 waits, while one of priority 3 replaces it.
        return popupHolderDialog == null || popupHolderDialog.getDialog()==null || !popupHolderDialog.getDialog().isShowing() || popupHolderDialog.getPopupContent()==null || popupHolderDialog.getPopupContent().getPriority() < popupContent.getPriority();
    }


    /**
     * The content leaves the queue before it is shown, so the queue only ever holds waiting
     * popups. Without a holder, a new dialog is created. With a showing holder, the current
     * content goes back into the queue and is replaced in place, so it comes back after the newer
     * one is dismissed. With a holder whose dialog is not on screen yet, the content goes back
     * into the queue and is shown once that dialog is dismissed.
     */
    private void showPopUp(PopupContent popupContent) {
        //on retire le content de la queue
        popupContentQueue.remove(popupContent);

        if (popupHolderDialog == null) {
            popupHolderDialog = new PopupHolderDialog(popupContent);
            popupHolderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the manager is told which fragment closed, the holder is
                    // released, and the next queued popup, if any, is shown.
                    if (popupHolderDialog.getPopupContent() != null) {
                        unManager.onClosePopUp(popupHolderDialog.getPopupContent().getFragment());
                    }
                    popupHolderDialog = null;
                    if(popupContentQueue.size()>0){
                        showPopUp();
                    }
                }
            });
            try {
                // Uses the activity's fragment manager so the dialog sits above this fragment;
                // this throws IllegalStateException once state has been saved.
                popupHolderDialog.show(getActivity().getSupportFragmentManager(), null);
            } catch (IllegalStateException e) {
                // Not shown (state already saved): the holder is freed and the content waits in
                // the queue again, so onResume shows it.
                popupHolderDialog = null;
                queuePopupContent(popupContent);
                throw e;
            }
        } else if (popupHolderDialog.getDialog() != null && popupHolderDialog.getDialog().isShowing()) {
            // The content on screen goes back to the queue, so it reappears after the newer popup
            // is dismissed.
            queuePopupContent(popupHolderDialog.getPopupContent());
            popupHolderDialog.updateContent(popupContent);

        } else {
            queuePopupContent(popupContent);
        }
    }

    private void queuePopupContent(PopupContent popupContent){
        popupContentQueue.add(popupContent);
    }


    private PopupContent getPrioritizedPopupContent(){
        PopupContent pc=null;
        for (PopupContent popupContent:popupContentQueue) {
            // The comparison is strictly greater, so among popups of equal priority the one queued
            // first wins. A queue of A(1), B(3), C(3) gives B.
            if(pc==null || popupContent.getPriority()>pc.getPriority()) {
                pc=popupContent;
            }
        }
        return pc;
    }

    @Override
    public void closePopUp(){
        // Dismissing runs the dismiss listener, which shows the next queued popup, so this closes
        // one popup and leaves the queue intact.
        if(popupHolderDialog!=null) {
            popupHolderDialog.dismiss();
        }
    }

    private boolean isPopupDismissed(String tag) {
        return popupHolderDialog== null || popupHolderDialog.getPopupContent()==null || !tag.equals(popupHolderDialog.getPopupContent().getTag());

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A custom animation is loaded only for entering transitions with a resource id.
            // Global.animationInProgress stays true from its start to its end.
            if(enter &&  nextAnim!=0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation arg0)
                    {
                        LOG.debug("Animation started.");
                        Global.animationInProgress=true;

                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0)
                    {
                        LOG.debug("Animation repeating.");

                    }
                    @Override
                    public void onAnimationEnd(Animation arg0)
                    {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress=false;
                    }
                });


                return anim;
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        }catch (Exception e){
            LOG.error("erreur animation "+e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }catch (Exception ignored){}
            return null;
        }

    }

    @Override
    public void onPreviewUpdated(CabinPreview preview, boolean dataUpdated) {
        // Updates without new data are ignored after the user dismissed the panel.
        if(!dataUpdated && cabinDoNotDisturb) {
            return;
        }

        // An update of the preview's first item opens the sliding panel with show(5000) and clears
        // do-not-disturb, so later updates may open it again.
        if(preview.getItemId()==0) {
            if(inMapMiniSlidingPanel!=null) {
                inMapMiniSlidingPanel.show(5000);
            }
            cabinDoNotDisturb=false;
        }
    }

    private float getMargeInpx(){
        try {
            // The visible bottom container's measured height is added to the 48 dp base, so 96 px
            // plus a 120 px container gives 216. Any exception, such as on an unbound field, falls
            // back to the base margin.
            if (bottomPanelContainer.getVisibility() == View.VISIBLE) {
                return margeInpx + bottomPanelContainer.getMeasuredHeight();
            }
            return margeInpx;
        }catch (Exception e){
            return margeInpx;
        }
    }



    /**
     * Root layout that asks an interceptor first about every touch, before the normal
     * ConstraintLayout handling.
     */
    public static class ContainerView extends ConstraintLayout {
        private TouchEventInterceptor interceptor;
        private Rect bounds;

        public ContainerView(Context context) {
            super(context);
        }

        public ContainerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }





        /**
         * Must be set before the first touch reaches the layout, because onInterceptTouchEvent
         * calls the interceptor without a null check; onCreateView sets it.
         */
        public void setInterceptor(TouchEventInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // A true answer from the interceptor steals the gesture from the children; the
            // fragment's interceptor always answers false.
            return interceptor.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        }



        private interface TouchEventInterceptor {
            boolean onInterceptTouchEvent(MotionEvent ev);
        }

        @Override
        public void setVisibility(int visibility){
            super.setVisibility(visibility);
        }
    }
}
