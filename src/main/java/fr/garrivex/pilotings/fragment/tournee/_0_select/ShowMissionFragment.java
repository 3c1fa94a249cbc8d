/*
 * Hosts a two-tab pager for one mission: the first tab shows mission information and the second
 * shows a map. The information tab uses a detail fragment on piloting devices and a plain one
 * otherwise. A mission given to setMission is kept, and showMission pushes it into both tab
 * fragments once they exist, so the call may come before or after the view is built. The map gets
 * one point for the mission's zone or its own coordinates, plus one route per entry of the
 * mission's list, parsed from a linestring complement. Map touches are relayed to every registered
 * parent, and back press removes the tab fragments from the child manager.
 */
package fr.garrivex.pilotings.fragment.tournee._0_select;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.List;

public class ShowMissionFragment extends FragmentAdapter implements ShowCartoFragment.ShowCartoFragmentCallback {

    /**
     * Complement key read from each entry of the mission's list; its value is the text that
     * createPointsFrom turns into route points.
     */
    private static final String CODE_COMPLEMENT_ROUTE = "TRAJET_LINESTRING";

    private MainActivity mAct;

    private DetailInfoMissionFragment mFragmentDetailInfo;
    private InfoMissionFragment mFragmentInfo;
    private ShowCartoFragment mFragmentCarto;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mFakeUnderlineViewForTab;

    private long mIdMission = -1;
    private Mission mMission = null;

    private Logger LOG = LoggerFactory.getLogger(ShowMissionFragment.class);
    /**
     * Index 0 holds the information fragment and index 1 the map fragment, matching the pager
     * positions so onPageSelected can look a fragment up by position.
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<FragmentAdapterForTabLayout>();
    /**
     * Fragment of the last page selected; stays null until the first page change.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;

    private boolean mNeedToExit = false;

    public interface ShowMissionFragmentCallback {
        public void onCartoTouched (boolean show);
    }

    /**
     * Listeners notified of map touches; addOneParent skips duplicates, so a parent registered
     * twice is still called once per event.
     */
    private ArrayList<ShowMissionFragmentCallback> mParents = new ArrayList<>() ;
    public void addOneParent (ShowMissionFragmentCallback add) {if (!mParents.contains(add)) mParents.add(add);}
    public void removeOneParent (ShowMissionFragmentCallback remove) {mParents.remove(remove);}

    /**
     * Called by the map fragment and forwarded unchanged to each parent in registration order.
     */
    @Override
    public void onCartoTouched(boolean show) {
        for (ShowMissionFragmentCallback parent : mParents) {
            parent.onCartoTouched(show);
        }
    }

    //fire some events in order to setup view and listener
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate le layout
        View v;
        // Picks the piloting smartphone layout first, then the citipav variant for the two listed
        // device kinds, else the default layout; each must contain the tab layout, pager and
        // underline view ids read below.
        if (Global.getIsPilotingSmartphone())
            v = inflater.inflate(R.layout.pil_fragment_show_mission, container, false);
        else {
            if (Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme())
                v = inflater.inflate(R.layout.fragment_show_mission_citipav, container, false);
            else
                v = inflater.inflate(R.layout.fragment_show_mission, container, false);
        }

        mTabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mFakeUnderlineViewForTab = (View) v.findViewById(R.id.fakeUnderlineViewForTab);

        // The vertical views are shown only for the piloting-M theme; other themes keep the
        // layout's own visibility.
        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            v.findViewById(R.id.verticalView1).setVisibility(View.VISIBLE);
            v.findViewById(R.id.verticalView2).setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the host is a MainActivity; the page listener later uses it to reach
        // the input method service.
        mAct = (MainActivity) getActivity();
        // Child fragments still held by the child manager are cleared before new tab fragments are
        // created, so the pager does not sit next to stale ones.
        LibUtils.cleanChildFragments(getChildFragmentManager());

        // Order matters: the pager needs its adapter before setupWithViewPager creates the tabs,
        // and the custom tab views below read those tabs' texts.
        setupTablayout();
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);

        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mFakeUnderlineViewForTab.setVisibility(View.VISIBLE);

            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                RelativeLayout relativeLayout = (RelativeLayout)
                        LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, mTabLayout, false);

                // Inside this block the theme check is already true, so the divider stays visible
                // on every tab except the first, where it is made invisible.
                if (i != 0 && DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
                    ;
                else
                    relativeLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);

                TextView tabTitle = (TextView) relativeLayout.findViewById(R.id.tab_title);
                tabTitle.setText(tab.getText());
                tabTitle.setCompoundDrawablePadding(20);

                // The icon is chosen by comparing the tab text with the converted map title; any
                // other title, including the information tab's, gets the information icon.
                if (tab.getText().equals(TextManager.getInstance().convert("Cartographie")))
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.cartographie), null, null, null);
                else
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);

                tab.setCustomView(relativeLayout);
            }

            //pour mettre le 1er tab à true
            mTabLayout.getTabAt(0).getCustomView().setSelected(true);

        }

        // Shows a mission set before the view existed; if none was set yet, showMission does
        // nothing.
        showMission();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds exactly two pages whose titles are bound to list indexes 0 and 1; adding or
     * reordering fragments must keep those indexes in step.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        mFragmentAdapters.clear();

        if (Global.isPilotingDevice()) {
            mFragmentDetailInfo = new DetailInfoMissionFragment();
            mFragmentAdapters.add(mFragmentDetailInfo);
        } else {
            mFragmentInfo = new InfoMissionFragment();
            mFragmentAdapters.add(mFragmentInfo);
        }
        mFragmentCarto = new ShowCartoFragment();
        // The map is used here for display only, so its validate button is hidden.
        mFragmentCarto.setValidButtonVisibility(View.GONE);
        mFragmentAdapters.add(mFragmentCarto);

        adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Cartographie"), mFragmentAdapters.get(1));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //ferme le clavier si une page est différent que la précédente
                InputMethodManager inputManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = mAct.getCurrentFocus();
                if (v != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The page being left is told first, then the new page becomes current; on the
                // first change nothing is notified because no page was recorded yet.
                if (mCurrentFragmentShow != null)
                    mCurrentFragmentShow.onTabChange();

                mCurrentFragmentShow = mFragmentAdapters.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupTablayout() {
        // Tabs are centered except on the two device kinds that use the citipav layout.
        if (!Global.isCitiPAVDevice() && !Global.isGeomobileDeviceWithAlralioTheme()) {
            mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
    }

    /**
     * A null mission keeps the previously stored one but still refreshes the tabs with it.
     */
    public void setMission(Mission mission) {
        if (mission != null) {
            mMission = mission;
            mIdMission = mission.getIDOnDevice();
        }

        showMission();
    }

    //appelle toutes les fragments
    // Utilise la mission déjà set dans l'objet ET appelle la méthode de chaque fragment
    //pour afficher la mission
    private void showMission() {
        // Both the mission and the tab fragments must exist; this is why the method is called from
        // both setMission and onActivityCreated.
        if (mMission != null && mFragmentCarto != null) {
            if (mFragmentInfo != null || mFragmentDetailInfo != null) {

                double lat = 0;
                double lon = 0;
                Zone destinationZone = null;
                // The piloting-M theme locates the mission by its exp zone, and other themes by
                // its dest zone.
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    destinationZone = ZoneManager.getInstance().getZoneOfID(mMission.getIDZoneExp());

                } else
                    destinationZone = ZoneManager.getInstance().getZoneOfID(mMission.getIdZoneDest());

                // A zone with either coordinate equal to zero is ignored, and the mission's own
                // X/Y strings are used instead; for example, Y "4885000" gives lat 48.85. If
                // neither source applies, the point stays at 0, 0.
                if (destinationZone != null && destinationZone.getLon() != 0 && destinationZone.getLat() != 0) {
                    lat = destinationZone.getLat();
                    lon = destinationZone.getLon();

                } else if (!mMission.getX().isEmpty()) {
                    lat =  Double.parseDouble(mMission.getY()) / 100000.0;
                    lon =  Double.parseDouble(mMission.getX()) / 100000.0;
                }

                mFragmentCarto.setPointToShow(new PointToShow(mMission.getLibelle(), lat, lon));
                mFragmentCarto.setMapRoutes(getMapRoutes(mMission));

                // Only one of the two information fragments was created in setupViewPager, so only
                // one branch applies.
                if (mFragmentDetailInfo != null) {
                    mFragmentDetailInfo.setMission(mMission);
                }
                else {
                    mFragmentInfo.setMission(mMission);
                }
            }
        }
    }

    /**
     * Builds one route of width 5 per list entry: gray when getOrdreFictif() is 1, blue otherwise.
     * The marker label is the order minus one, using getOrdreFictif() when getOrdre() is negative;
     * for example, order -1 and fictif 3 give label "2". The marker position divides the entry's
     * YL and XL by 100000.0. An entry without a usable linestring still yields a route, with a
     * null point list.
     */
    private List<ShowCartoFragment.MapRoute> getMapRoutes(Mission mission) {
        List<ShowCartoFragment.MapRoute> listRoutes = new ArrayList<>();

        if (mission != null && mission.getListOT() != null) {
            for (OT ot : mission.getListOT()) {
                List<PointToShow> pointsList = createPointsFrom(ot.getValeurComplement(CODE_COMPLEMENT_ROUTE));
                int color = (ot.getOrdreFictif() == 1 ? Color.LTGRAY : Color.BLUE);
                int ordreOT = (ot.getOrdre() < 0 ? ot.getOrdreFictif() : ot.getOrdre());

                ShowCartoFragment.MapRoute maproute = new ShowCartoFragment.MapRoute(ot.getId(), color, 5,
                        new PointToShow(String.valueOf(ordreOT - 1), ot.getYL() / 100000.0, ot.getXL() / 100000.0),
                        pointsList);

                listRoutes.add(maproute);
            }
        }
        return listRoutes;
    }

    /**
     * Expects comma-separated pairs of space-separated numbers, where the second number of each
     * pair is passed first; "10 20,30 40" gives points (20, 10) and (40, 30). Null or empty input
     * returns null. Any pair that fails to parse, such as one with a space after the comma or a
     * single number, makes the whole result null rather than a partial list.
     */
    private List<PointToShow> createPointsFrom(String linestring) {
        List<PointToShow> pointsList = null;
        try {
            if (linestring != null && !linestring.isEmpty()) {
                String[] pointsString = linestring.split(",");
                pointsList = new ArrayList<>();

                for (String pointString : pointsString) {
                    String[] splitPoints = pointString.split(" ");

                    PointToShow pointShow = new PointToShow(Double.parseDouble(splitPoints[1]), Double.parseDouble(splitPoints[0]), true);
                    pointsList.add(pointShow);
                }
            }
        } catch (Exception e) {
            LOG.error("createPointsFrom : cannot create list of geoposition from the given linestring => " + e.getMessage());
            pointsList = null;
        }

        return pointsList;
    }

    @Override
    public boolean onBackPressed() {
        // Removes every tab fragment from the child manager before the list is cleared;
        // commitAllowingStateLoss lets this run even after the state was saved, and the removal is
        // skipped when no activity is attached.
        if (mFragmentAdapters != null) {

            if (getActivity() != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                for (FragmentAdapter fragment : mFragmentAdapters)
                    transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }

            mFragmentAdapters.clear();

            return super.onBackPressed();
        } else
            return super.onBackPressed();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only enter animations with a resource id get a listener, which sets
        // Global.animationInProgress while the animation runs and clears it at the end; other
        // cases use the default behaviour.
        try {
            if (enter && nextAnim != 0) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });

                return animation;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            // If loading fails, the default animation is tried, and if that throws too, no
            // animation is returned.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
                return null;
            }
        }
    }
}
