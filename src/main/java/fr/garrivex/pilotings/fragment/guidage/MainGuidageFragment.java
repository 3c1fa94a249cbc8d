/*
 * Hosts the guidance screen as tabbed pages in a ViewPager: going to an address, to a zone or to a
 * recent destination, each shown only when the device configuration enables it. onActivityCreated
 * reads the calling module from the arguments into the circuit and PAV flags, builds the pages,
 * which receive those flags, and then links the TabLayout to the pager. When a page is selected,
 * the page being left loses its map fragment and the new page creates and displays its own;
 * mCurrentFragmentShow tracks which page owns it. The same flags decide which screen whoIsPrevious
 * reports.
 */
package fr.garrivex.pilotings.fragment.guidage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.address.GoToAddressFragment;
import fr.garrivex.pilotings.fragment.guidage.latestpoint.LatestPointFragment;
import fr.garrivex.pilotings.fragment.guidage.specialpoints.SpecialPointFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

public class MainGuidageFragment extends FragmentAdapter {

    private Logger LOG = LoggerFactory.getLogger(MainGuidageFragment.class);

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private TabLayout mTabLayout;
    private ViewPagerAdapter adapter;

    /**
     * Pages are kept in the order they were added to the pager adapter, so a pager position
     * indexes this list directly. addPage keeps both in step.
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<FragmentAdapterForTabLayout>();

    /**
     * The page that currently owns the map fragment. It is set to the first enabled page during
     * setup and replaced on each page change, and stays null when no page is enabled.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;

    private boolean mNeedToExit = false;

    /**
     * Set from the FROM_MODULE argument and copied into every page during setupViewPager, so both
     * flags must be set before that runs.
     */
    private boolean mFromCircuit = false;
    private boolean mFromPAV = false;

    public MainGuidageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view;

        // CitiPAV devices get their own layout. Both layouts must provide the tabLayout, viewpager
        // and fakeUnderlineViewForTab ids looked up below, since those views are used without null
        // checks.
        if (Global.isCitiPAVDevice()) {
            view = inflater.inflate(
                    R.layout.fragment_main_guidage_citipav, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_main_guidage, container,
                    false);
        }

        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mFakeUnderlineView = view.findViewById(R.id.fakeUnderlineViewForTab);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setLogoAndTitleBarState(TextManager
                .getInstance().convert("Guidage"), true);

        // A FROM_MODULE value of 8 sets the circuit flag and 23 sets the PAV flag. Any other
        // value, or no arguments at all, leaves both flags unchanged.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("FROM_MODULE")) {
                if (args.getInt("FROM_MODULE") == 8) {
                    setFromCircuit(true);
                } else if (args.getInt("FROM_MODULE") == 23) {
                    setFromPAV(true);
                }
            }
        }

        setRetainInstance(false);
        LibUtils.cleanChildFragments(getChildFragmentManager());

        // The flags above must be set before setupViewPager copies them into the pages. The pager
        // also needs its adapter before the TabLayout is linked to it, because the tabs are built
        // from that adapter.
        setupTablayout();
        setupViewPager(mViewPager);
        // Give the TabLayout the ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // Only the Piloting M theme gets custom tab views. Each tab's title moves into an inflated
        // tab_layout view with an icon, and the tab's own text is cleared. This runs after
        // setupWithViewPager, because that call creates the tabs being looped over.
        if ((DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
        ) {
            mFakeUnderlineView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {

                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                RelativeLayout relativeLayout =
                        (RelativeLayout) ((LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                R.layout.tab_layout,
                                mTabLayout,
                                false);


                // The first tab's divider is hidden, so dividers appear only between tabs.
                if ((i == 0) || ((DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M)
                )) {
                    relativeLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }

                TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                tabTextView.setText(tab.getText());
                tabTextView.setCompoundDrawablePadding(20);

                // The tab text is compared with the TextManager translation of each page title to
                // choose the icon. Any title that matches none of them gets the information icon.
                if (tab.getText().equals(TextManager.getInstance().convert("Aller à une adresse"))) {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.guidageadresse), null, null, null);
                    tab.setText("");
                } else if (tab.getText().equals(TextManager.getInstance().convert("Aller vers une zone"))) {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.pointsspeciaux), null, null, null);
                    tab.setText("");
                } else if (tab.getText().equals(TextManager.getInstance().convert("Destinations récentes"))) {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.guidagerecente), null, null, null);
                    tab.setText("");
                } else {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);
                    tab.setText("");
                }


                tab.setCustomView(relativeLayout);

            }

            // Marks the first tab's custom view as selected, matching the page the pager opens on.
            // This needs at least one tab, because getTabAt(0) is dereferenced.
            mTabLayout.getTabAt(0).getCustomView().setSelected(true);

        }
    }

    /**
     * Made visible only with the Piloting M theme; otherwise it keeps the visibility its layout
     * gives it.
     */
    private View mFakeUnderlineView;

    private void setupViewPager(ViewPager pager) {

        // Without module 2, onBackPressed is called first; the rest of the setup runs in either
        // case.
        if (!ModuleManager.getInstance().haveModuleOfId(2)) {
            onBackPressed();
        }

        adapter = new ViewPagerAdapter(getChildFragmentManager());
        mFragmentAdapters.clear();

        DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance();
        // Marks the first page of the loop below. That page becomes the one initially shown and is
        // flagged as the first driving fragment.
        boolean firstEnabled = true;

        // Each page is added only when its option is enabled, in this fixed order, which sets both
        // its tab position and its index in mFragmentAdapters. For example, with zones disabled,
        // recent destinations sits at position 1.
        if (configHelper.isGuidageToAddressEnabled()) {
            addPage(new GoToAddressFragment(), "Aller à une adresse");

        }
        if (configHelper.isGuidageToZoneEnabled()) {
            addPage(new SpecialPointFragment(), "Aller vers une zone");

        }
        if (configHelper.isGuidageToLatestDestEnabled()) {
            addPage(new LatestPointFragment(), "Destinations récentes");

        }

        // The first page becomes mCurrentFragmentShow and is told it is the first driving
        // fragment, then every page receives the circuit and PAV flags. The checks use exact class
        // equality, so a subclass of one of the three pages would match none of the branches.
        for (FragmentAdapterForTabLayout fragmentAdapter : mFragmentAdapters) {
            if (firstEnabled) {
                mCurrentFragmentShow = fragmentAdapter;
                firstEnabled = false;
                if (mCurrentFragmentShow != null) {
                    if (mCurrentFragmentShow.getClass() == GoToAddressFragment.class) {
                        ((GoToAddressFragment) mCurrentFragmentShow).setIsFirstDrivingFragment(true);
                    } else if (mCurrentFragmentShow.getClass() == LatestPointFragment.class) {
                        ((LatestPointFragment) mCurrentFragmentShow).setIsFirstDrivingFragment(true);
                    } else if (mCurrentFragmentShow.getClass() == SpecialPointFragment.class) {
                        ((SpecialPointFragment) mCurrentFragmentShow).setIsFirstDrivingFragment(true);
                    }
                }

            }

            if (fragmentAdapter.getClass() == GoToAddressFragment.class) {
                ((GoToAddressFragment) fragmentAdapter).setFromCircuit(mFromCircuit);
                ((GoToAddressFragment) fragmentAdapter).setFromPAV(mFromPAV);
            } else if (fragmentAdapter.getClass() == LatestPointFragment.class) {
                ((LatestPointFragment) fragmentAdapter).setFromCircuit(mFromCircuit);
                ((LatestPointFragment) fragmentAdapter).setFromPAV(mFromPAV);
            } else if (fragmentAdapter.getClass() == SpecialPointFragment.class) {
                ((SpecialPointFragment) fragmentAdapter).setFromCircuit(mFromCircuit);
                ((SpecialPointFragment) fragmentAdapter).setFromPAV(mFromPAV);
            }

            // Outside circuit and PAV mode, the navigation manager's selected controller is set to
            // 10. This happens once per page, so not at all when no page is enabled.
            if (!isFromCircuit() && !isFromPAV()) {
                UniversalNavigationManager.getInstance().setSelectedController(10);
            }
        }


        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Hides the soft keyboard left open by the previous page, but only when some view
                // currently has focus.
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getActivity().getCurrentFocus();
                if (v != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // remove previous ShowCartoFragment, if displayed
                if (mCurrentFragmentShow != null) {
                    // The page being left is notified and its map fragment is removed before the
                    // newly selected page builds its own.
                    mCurrentFragmentShow.onTabChange();
                    if (mCurrentFragmentShow.getClass() == GoToAddressFragment.class) {
                        ((GoToAddressFragment) mCurrentFragmentShow).removeShowCartoFragment();
                    } else if (mCurrentFragmentShow.getClass() == LatestPointFragment.class) {
                        ((LatestPointFragment) mCurrentFragmentShow).removeShowCartoFragment();
                    } else if (mCurrentFragmentShow.getClass() == SpecialPointFragment.class) {
                        ((SpecialPointFragment) mCurrentFragmentShow).removeShowCartoFragment();
                    }
                }

                // create a new ShowCartoFragment
                mCurrentFragmentShow = mFragmentAdapters.get(arg0);
                // Position arg0 indexes mFragmentAdapters directly, which works because addPage
                // fills the list in adapter order. The new page then creates and displays its map
                // fragment.
                if (mCurrentFragmentShow != null) {
                    if (mCurrentFragmentShow.getClass() == GoToAddressFragment.class) {
                        ((GoToAddressFragment) mCurrentFragmentShow).createAndDisplayShowCartoFragment();
                    } else if (mCurrentFragmentShow.getClass() == LatestPointFragment.class) {
                        ((LatestPointFragment) mCurrentFragmentShow).createAndDisplayShowCartoFragment();
                    } else if (mCurrentFragmentShow.getClass() == SpecialPointFragment.class) {
                        ((SpecialPointFragment) mCurrentFragmentShow).createAndDisplayShowCartoFragment();
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Adds the page to both the page list and the pager adapter so their indices stay aligned. The
     * adapter must already exist, and setupViewPager creates it before any call.
     */
    private void addPage(FragmentAdapterForTabLayout fragment, String title) {
        mFragmentAdapters.add(fragment);
        adapter.add(title, fragment);
    }

    private void setupTablayout() {

        // Tabs are centred except on CitiPAV devices and Geomobile devices with the Alralio
        // theme.
        if (!Global.isCitiPAVDevice() && !Global.isGeomobileDeviceWithAlralioTheme()) {
            mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        try {
            // Only enter transitions with an animation resource get a listener, which keeps
            // Global.animationInProgress true from the start to the end of the animation. Exit
            // transitions and a zero resource fall back to the default.
            if (enter && nextAnim != 0) {
                Animation animation = AnimationUtils.loadAnimation(
                        getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {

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
                return animation;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            // If loading or configuring the animation throws, the default animation is tried. If
            // that also throws, null is returned and the transition runs with no animation.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ex) {
                return null;
            }
        }
    }

    @Override
    public Class<?> whoIsPrevious() {
        // Coming from a circuit or from PAV, going back leads to the universal carto navigation
        // screen; otherwise the inherited previous screen applies.
        if (mFromCircuit) {
            return UniversalCartoNavigationFragment.class;
        } else if (isFromPAV()) {
            return UniversalCartoNavigationFragment.class;
        } else {
            return super.whoIsPrevious();
        }
    }

    public boolean isFromCircuit() {
        return mFromCircuit;
    }

    public void setFromCircuit(boolean fromCircuit) {
        this.mFromCircuit = fromCircuit;
    }

    public boolean isFromPAV() {
        return mFromPAV;
    }

    public void setFromPAV(boolean fromPAV) {
        this.mFromPAV = fromPAV;
    }


}
