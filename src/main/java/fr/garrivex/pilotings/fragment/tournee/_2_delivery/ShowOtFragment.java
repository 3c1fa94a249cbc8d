/*
 * Shows one OT in a two-tab pager, with an information tab and a map tab, and offers a toolbar
 * action that starts guidance towards it. onCreateView picks a layout by device type.
 * onActivityCreated then builds the child fragments, the tabs and the menu, and finally calls
 * showOt to push the current OT into both children. setOt can arrive before or after that, because
 * showOt does nothing until both children exist. The map position comes from a Bav record when the
 * current mission has a given type code, and otherwise from a zone or the OT's own scaled
 * coordinates; route lines are parsed from a complement value of each OT in the same mission.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.pav.CreateNewPavFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.List;

public class ShowOtFragment extends FragmentAdapter
{
    /**
     * Complement key whose value holds an OT's route as a comma-separated list of "longitude
     * latitude" pairs; createPointsFrom parses that value.
     */
    private static final String CODE_COMPLEMENT_ROUTE = "TRAJET_LINESTRING";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Child tabs in pager order: index 0 is the info fragment and index 1 the map fragment.
     * onPageSelected looks fragments up by position, so this order must match the order in which
     * they are added to the pager adapter.
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters;

    /**
     * Tab that was visible before the current page change, told through onTabChange when the user
     * leaves it; it stays null until the first page change.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow;
    protected MenuItem mNavigateTo;
    protected MenuItem mMenuCartoContenants;
    protected MenuItem mMenuCreationContenants;
    protected MenuItem mMenuPauseTournee;

    private Logger LOG = LoggerFactory.getLogger(ShowOtFragment.class);

    private boolean mNeedToExit;

    /**
     * OT on display; setOt only ever replaces it with a non-null value, and onDestroy clears it.
     */
    private OT mOt = null;
    private View mFakeUnderlineViewForTab;
    private InfoOtFragment mFragmentInfo;
    private ShowCartoFragment mFragmentCarto;

    public ShowOtFragment()
    {
        mCurrentFragmentShow = null;
        mNavigateTo = null;
        mMenuCartoContenants = null;
        mMenuCreationContenants = null;
        mMenuPauseTournee = null;

        mNeedToExit = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        // Three layouts are possible: a smartphone layout, a variant for two specific device
        // families, and a default layout. Each of them must contain the tabLayout, viewpager and
        // fakeUnderlineViewForTab ids looked up below.
        if(Global.getIsPilotingSmartphone())
        {
            view = inflater.inflate(R.layout.pil_fragment_show_ot, container, false);
        }
        else if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme())
        {
            view = inflater.inflate(R.layout.fragment_show_mission_citipav, container, false);
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_show_mission, container, false);
        }

        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        mFakeUnderlineViewForTab = view.findViewById(R.id.fakeUnderlineViewForTab);

        // Under the PILOTING_M theme, both vertical separators of the layout are made visible;
        // other themes leave them as the layout defines them.
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
        {
            // on affiche les 2 séparateurs
            view.findViewById(R.id.verticalView1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.verticalView2).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The list must exist before setupViewPager, which appends the two children to it.
        mFragmentAdapters = new ArrayList<>();

        // Removes child fragments left over from an earlier instance (for example after a
        // configuration change) before fresh ones are created, so the pager does not end up with
        // duplicate children.
        LibUtils.cleanChildFragments(getChildFragmentManager());

        setupTablayout();
        setupViewPager(mViewPager);

        // Called only after setupViewPager, so the tabs are created from the adapter's titles; the
        // custom-view loop below depends on those tabs already existing.
        mTabLayout.setupWithViewPager(mViewPager);

        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
        {
            mFakeUnderlineViewForTab.setVisibility(View.VISIBLE);
            // on applique les couleurs pour la tablayout
            for (int i = 0; i < mTabLayout.getTabCount(); i++)
            {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);

                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, mTabLayout, false);
                // This block already requires the PILOTING_M theme, so only the first tab hides
                // its left divider here; each later tab keeps it as a separator from its
                // neighbour.
                if (i == 0 || DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
                {
                    // on cache les séparateurs
                    relativeLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }
                TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                tabTextView.setText(tab.getText());
                tabTextView.setCompoundDrawablePadding(20);
                // The icon is chosen by comparing the tab text with the same converted
                // "Cartographie" string that setupViewPager used as the map tab title; every other
                // tab gets the information icon.
                if(tab.getText().equals(TextManager.getInstance().convert("Cartographie")))
                {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.cartographie), null, null, null);
                }
                else
                {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);
                }

                tab.setCustomView(relativeLayout);
            }

            // on selectionne par défaut le 1er tab
            mTabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        setHasOptionsMenu(true);
        // Runs last, once mFragmentInfo and mFragmentCarto exist, so an OT given earlier through
        // setOt is shown now.
        showOt();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        try
        {
            // Drops any navigate item left by an earlier inflation so the menu does not hold it
            // twice; any failure here is ignored.
            menu.removeItem(R.id.action_navigate);
        }
        catch (Exception e) { }

        inflater.inflate(R.menu.elt_navigation, menu);
        MenuItem tmp = menu.findItem(R.id.action_navigate);
        mNavigateTo = menu.findItem(R.id.action_navigate);
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));

        // The flag is read from a shared map of temporary values; if the key is missing the
        // condition is false, so no cast of a null value is tried.
        if(   Global.tmpValues.containsKey("ModulePavSelected")
           && (boolean) Global.tmpValues.get("ModulePavSelected")
           )
        {
            //si le module pav s'est lancé on ajoute l'item cartographie des contenants
            inflater.inflate(R.menu.elt_cartographie, menu);
            MenuItem tmpCarto = menu.findItem(R.id.action_carto);
            mMenuCartoContenants = menu.findItem(R.id.action_carto);
            mMenuCartoContenants.setTitle(TextManager.getInstance().convert("Cartographie des contenants"));
            mMenuCartoContenants.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // After inflation the containers-map item is shown always, but both it and the
            // navigate item are then set invisible, so neither appears while this flag is set.
            tmpCarto.setVisible(false);
            tmp.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the navigate branch returns true. The containers-map and container-creation
        // branches fall through to the final return false, even after they have acted.
        if (item.getItemId() == mNavigateTo.getItemId())
        {
            if(mOt != null)
            {
                // For the special mission type the target is the Bav linked to the OT; otherwise
                // it is the OT's zone or the OT itself.
                if(isFromPAV())
                {
                    Bav bav = BavManager.getInstance().getBavOfID(mOt.getBavId());

                    if(bav != null)
                    {
                        // Records the OT id on the Bav, which is then read back into the bundle
                        // below when the controller ID is 5.
                        bav.setIdOt(mOt.getId());

                        double lat = bav.getLat();
                        double lon = bav.getLon();

                        // When the navigation controller ID is 5, an in-app map fragment is opened
                        // with the Bav and OT ids in the bundle, and the 0,0 coordinate check is
                        // skipped. Any other controller goes through NavToManager, with a popup
                        // shown when both coordinates are zero.
                        if(NavToManager.getInstance().getControllerID() == 5)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putInt("FROM_MODULE", 23);
                            bundle.putInt("NAV_TO_PAV_ID", bav.getIDBav());
                            bundle.putInt("OT_ID", bav.getIdOt());

                            ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
                        }
                        else
                        {
                            if (lat == 0 && lon == 0) {
                                PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Ce contenant ne possède pas de coordonnées valides pour effectuer du guidage."), false);
                            } else
                            {
                                NavToManager.getInstance().setClassToLaunch(getClass());
                                NavToManager.getInstance().launchNavTo(lat, lon);
                            }
                        }
                    }
                    else
                    {
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Cet OT ne possède pas de coordonnées valides pour effectuer du guidage."), false);
                    }
                }
                else
                {
                    Zone zone = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
                    double latitude = 0.0d;
                    double longitude = 0.0d;
                    // Zone coordinates are used only if the zone exists and both its lat and lon
                    // are non-zero.
                    if(zone != null && zone.getLon() != 0 && zone.getLat() != 0) // si la zone existe et est géolocalisée dans la DB télérelevé alors
                    {
                        latitude = zone.getLat();
                        longitude = zone.getLon();
                    }
                    else if(mOt.getXL() != 0) // sinon, si la zone n'existe pas ou n'est pas géolocalisée, et que l'OT est géolocalisé alors
                    {
                        latitude = mOt.getYL() / 100000.0;
                        longitude = mOt.getXL() / 100000.0;
                    }

                    if (latitude == 0 && longitude == 0) {
                        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Cette OT ne possède pas de coordonnées valides pour effectuer du guidage."), false);
                    } else
                    {
                        // Registers this class with NavToManager before the external navigation
                        // starts.
                        NavToManager.getInstance().setClassToLaunch(getClass());
                        NavToManager.getInstance().launchNavTo(latitude, longitude);
                    }
                }
            }

            return true;
        }
        else if (mMenuCartoContenants != null && item.getItemId() == mMenuCartoContenants.getItemId())
        {
            goToCartoScreen();
        }
        else if (mMenuCreationContenants != null && item.getItemId() == mMenuCreationContenants.getItemId())
        {
            if (DeviceConfigHelper.getInstance().canCreateNewPav())
            {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.createNewFragment(CreateNewPavFragment.class);
            }
            else
            {
                PilotingUtils.showPopUp((MainActivity) getActivity(), TextManager.getInstance().convert("Vous n'avez pas l'autorisation de créer un contenant depuis ce terminal"), false);
            }
        }

        return false;
    }

    private boolean isFromPAV()
    {
        // True only when there is a current mission, the mission types are loaded, a type with the
        // given code exists, and the mission's type id, compared as a string, equals that type's
        // id. The type is looked up twice by its code.
        return MissionController.getManager().getCurrentMission() != null
                && TypeMissionManager.getInstance().getAllTypeMission() != null
                && TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV") != null
                && MissionController.getManager().getCurrentMission().getIdTypeMission()
                .equals(String.valueOf(TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID()));
    }

    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        mFragmentInfo = new InfoOtFragment();
        mFragmentAdapters.add(mFragmentInfo);

        mFragmentCarto = new ShowCartoFragment();
        // The map tab is only a viewer here, so its validation button is hidden.
        mFragmentCarto.setValidButtonVisibility(View.GONE); // on ne souhaite pas afficher le bouton de validation
        mFragmentAdapters.add(mFragmentCarto);

        // Titles go through TextManager; the tab-icon check in onActivityCreated compares against
        // this same converted "Cartographie" text.
        adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Cartographie"), mFragmentAdapters.get(1));

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Hides the soft keyboard on each page change so it does not stay open over the
                // map tab.
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null)
                {
                    mgr.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Notifies the tab being left before recording the new one, so each child hears
                // only about leaving its own page.
                if (mCurrentFragmentShow != null)
                {
                    mCurrentFragmentShow.onTabChange();
                }

                mCurrentFragmentShow = mFragmentAdapters.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    private void setupTablayout()
    {
        // Tabs are centred except on the two device families that also get the alternate layout in
        // onCreateView.
        if(!Global.isCitiPAVDevice() && !Global.isGeomobileDeviceWithAlralioTheme())
        {
            mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
    }

    public void setOt(OT ot)
    {
        // A null argument keeps the OT already held, but the display is still refreshed with it.
        if(ot != null)
        {
            mOt = ot;
        }
        showOt();
    }

    private void showOt()
    {
        // All three must be set: before onActivityCreated the children are null and nothing is
        // drawn, and the OT is shown later by the call at the end of onActivityCreated.
        if(mOt != null && mFragmentCarto != null && mFragmentInfo != null)
        {
            if(isFromPAV())
            {
                Bav bav = BavManager.getInstance().getBavOfID(mOt.getBavId());
                // If the Bav is not found, the map point is left unchanged, but the info tab still
                // receives the OT below.
                if (bav != null)
                {
                    double lat = bav.getLat();
                    double lng = bav.getLon();
                    mFragmentCarto.setPointToShow(new PointToShow(bav.getNom(), lat, lng));
                }
            }
            else
            {
                mOt.getValeurComplement(CODE_COMPLEMENT_ROUTE);

                Zone zone = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
                double latitude;
                double longitude;
                // Unlike the navigate action, this fallback does not check XL, so an OT without a
                // geolocated zone is placed at its own coordinates even when they are zero.
                if(zone != null && zone.getLon() != 0 && zone.getLat() != 0) // si la zone existe et est géolocalisée dans la DB télérelevé alors
                {
                    latitude = zone.getLat();
                    longitude = zone.getLon();
                }
                else
                {
                    latitude = mOt.getYL() / 100000.0;
                    longitude = mOt.getXL() / 100000.0;
                }

                PointToShow pointOt = new PointToShow(mOt.getNom(), latitude, longitude);
                mFragmentCarto.setPointToShow(pointOt);

                // getMapRoutes returns null when the displayed OT has no route, and that null is
                // passed to the map as is.
                mFragmentCarto.setMapRoutes(getMapRoutes(mOt));
            }

            mFragmentInfo.setOt(mOt);
        }
        else if (mOt == null)
        {
            if (mFragmentCarto != null)
            {
                mFragmentCarto.setPointToShow(new PointToShow("", Gps.getInstance().getX(), Gps.getInstance().getY()));
                mFragmentCarto.setMapRoutes(null);
            }
        }
     }

    /**
     * Renvoi la liste des tracés de la carte, c'est à dire le tracé de l'OT en cours et de tous les autres de
     * la mission, s'il y en a. Renvoie null si l'OT en cours n'a pas de tracé.
     */
    private List<ShowCartoFragment.MapRoute> getMapRoutes(OT ot)
    {
        // Routes for the other OTs are added first and the displayed OT's route last, so its
        // green, thicker line is the last entry in the list.
        List<ShowCartoFragment.MapRoute> routes = new ArrayList<>();

        // on ajoute le tracé de chaque autre OT de la mission.
        Mission mission = MissionController.getManager().getMissionById(ot.getIdMission());
        // A missing mission or OT list leaves only the displayed OT's route, if it has one.
        if(mission != null && mission.getListOT() != null)
        {
            for (OT otLoop : mission.getListOT())
            {
                if(otLoop.getId() == ot.getId()) // si on est sur l'OT en cours, on ignore
                    continue;

                // An OT without a route value gives a null point list from createPointsFrom, and
                // its MapRoute is still added with only its numbered marker.
                String tracerOt = otLoop.getValeurComplement(CODE_COMPLEMENT_ROUTE);
                List<PointToShow> mapPoints = createPointsFrom(tracerOt);
                int routeColor;
                // les tracés des OTs fictives seront affichés en gris, ainsi que les aires numérotées des OTs
                if(otLoop.getOrdreFictif() == 1)
                {
                    routeColor = Color.LTGRAY;
                }
                else
                {
                    routeColor = Color.BLUE;
                }
                // A negative order falls back to the fictive order, and the label shows that
                // number minus one. For example, order -1 with fictive order 3 gives the label
                // "2", and order 4 gives "3".
                int numOt = otLoop.getOrdre() < 0 ? otLoop.getOrdreFictif() : otLoop.getOrdre();
                routes.add(new ShowCartoFragment.MapRoute(otLoop.getId(),
                                                          routeColor,
                                                          5,
                                                          new PointToShow(String.valueOf(numOt - 1), otLoop.getYL() / 100000.0, otLoop.getXL() / 100000.0),
                                                          mapPoints));
            }
        }

        String tracerOt = ot.getValeurComplement(CODE_COMPLEMENT_ROUTE);
        // When the displayed OT has no route, null is returned and the other OTs' routes collected
        // above are discarded.
        if(tracerOt == null)
        {
            return null;
        }

        /// On ajoute le tracé de l'OT afficher.
        List<PointToShow> mapPoints = createPointsFrom(tracerOt);
        // on met l'aire numérotée à la position géographique de l'OT (et non aux positions du tracé, qui ne représente pas un seul point)
        routes.add(new ShowCartoFragment.MapRoute(ot.getId(),
                                                  Color.GREEN,
                                                  6,
                                                  new PointToShow(String.valueOf(ot.getOrdre() - 1), ot.getYL() / 100000.0, ot.getXL() / 100000.0),
                                                  mapPoints));

        return routes;
    }

    private List<PointToShow> createPointsFrom(String tracerOt)
    {
        List<PointToShow> mapPoints = null;
        try
        {
            // A null or empty string gives null, not an empty list.
            if(tracerOt != null && !tracerOt.isEmpty())
            {
                // For example "2.35 48.85,2.36 48.86" becomes two points, with latitude 48.85,
                // longitude 2.35 and then latitude 48.86, longitude 2.36; PointToShow takes
                // latitude first.
                String[] points = tracerOt.split(",");
                mapPoints = new ArrayList<>();
                for(String point : points)
                {
                    // chaque point est au format "longitude latitude"
                    String[] coords = point.split(" ");
                    // A pair with one token throws ArrayIndexOutOfBounds, and a space after a
                    // comma leaves an empty first token that fails to parse; either way the catch
                    // below returns null for the whole route.
                    mapPoints.add(new PointToShow(Double.parseDouble(coords[1]), Double.parseDouble(coords[0]), true));
                }
            }
        }
        catch (Exception e)
        {
            // Any parsing error discards every point already read, so a route is shown either
            // completely or not at all.
            mapPoints = null;
            LOG.error("createPointsFrom : cannot create list of geoposition from the given linestring => " + e.getMessage());
        }

        return mapPoints;
    }

    public void goToCartoScreen()
    {
        // on créé un nouveau fragment universal carto
        ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
    }

    @Override
    public boolean onBackPressed()
    {
        // Child cleanup happens only while the list exists and the fragment is attached; in every
        // case the base class decides the return value.
        if(mFragmentAdapters != null)
        {
            if(getActivity() != null)
            {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                for (FragmentAdapter fragmentAdapter : mFragmentAdapters)
                {
                    // Each child handles the back press before it is removed, and all removals go
                    // into one transaction.
                    fragmentAdapter.onBackPressed();
                    fragmentTransaction.remove(fragmentAdapter);
                }

                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved, which can happen during back navigation.
                fragmentTransaction.commitAllowingStateLoss();
                // Clearing the list means a second back press removes nothing again.
                mFragmentAdapters.clear();

                return super.onBackPressed();
            }
            else
            {
                return super.onBackPressed();
            }
        }
        else
        {
            return super.onBackPressed();
        }
    }

    private void pauseTournee()
    {
        // Asks for confirmation first; only "Oui" pauses the round, and "Non" closes the popup
        // without acting.
        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Voulez-vous mettre en pause la tournée ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        declarePauseTournee();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // rien
                    }
                },
                false);
    }

    private void declarePauseTournee()
    {
        // Sets status 4 on the current mission and saves it before leaving the screen, so the new
        // status is stored before the activity handles the back press. This assumes a current
        // mission exists.
        MissionController.getManager().getCurrentMission().setIDStatus(4);
        MissionController.getManager().updateCurrentMission();
        getActivity().onBackPressed();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        if(mViewPager != null)
        {
            // Detaching the adapter lets the pager release its child fragments together with the
            // view.
            mViewPager.setAdapter(null);
            mViewPager.destroyDrawingCache();
        }

        if(mTabLayout != null)
        {
            mTabLayout.destroyDrawingCache();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Child fragments are removed before the references below are nulled, while the child
        // manager can still reach them.
        LibUtils.cleanChildFragments(getChildFragmentManager());

        // Every held view, child fragment, OT and menu item reference is cleared, so the instance
        // keeps nothing from this screen after destruction.
        if(mOt != null)
        {
            mOt = null;
        }

        if(mTabLayout != null)
        {
            mTabLayout = null;
        }

        if(mViewPager != null)
        {
            mViewPager.destroyDrawingCache();
        }

        if(mFragmentAdapters != null)
        {
            mFragmentAdapters = null;
        }

        if(mCurrentFragmentShow != null)
        {
            mCurrentFragmentShow = null;
        }

        if(mFragmentInfo != null)
        {
            mFragmentInfo = null;
        }

        if(mFakeUnderlineViewForTab != null)
        {
            mFakeUnderlineViewForTab = null;
        }

        if(mFragmentCarto != null)
        {
            mFragmentCarto = null;
        }

        if(mNavigateTo != null)
        {
            mNavigateTo = null;
        }

        if(mMenuCartoContenants != null)
        {
            mMenuCartoContenants = null;
        }

        if(mMenuCreationContenants != null)
        {
            mMenuCreationContenants = null;
        }

        if(mMenuPauseTournee != null)
        {
            mMenuPauseTournee = null;
        }

        super.onDestroy();
    }
}
