/*
 * Builds a screen of up to four tab fragments in a pager and routes the back key through them.
 * onCreateView picks a layout for the device type and captures the tab strip and the pager.
 * onActivityCreated then clears the child fragments, sets the tab gravity, fills the pager and
 * links the strip to it, in that order. The pager adapter and mFragmentAdapters are filled side by
 * side, so a page position indexes both. mCurrentFragmentShow is updated on each page change and
 * decides whether a back press is handled by the visible tab or removes every tab.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;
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
import fr.garrivex.pilotings.manager.ModuleManager;

import java.util.ArrayList;

public class MainBabFragment extends FragmentAdapter {


    private Logger LOG = LoggerFactory.getLogger(MainBabFragment.class);

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mFakeUnderlineView;

    /**
     * Tab fragments in pager order; entry i here is page i of the adapter, which onPageSelected
     * relies on when it calls get(position).
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<>();
    /**
     * Tab last reported by onPageSelected. It stays null until the user selects a page, and while
     * it is null onBackPressed goes straight to removing the tabs.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;
    private boolean mNeedToExit = false;

    public MainBabFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnedView;
        // Both layouts must hold the three ids looked up below, since mTabLayout and mViewPager
        // are used without null checks in onActivityCreated.
        if(Global.isCitiPAVDevice()) {
            returnedView = inflater.inflate(R.layout.fragment_main_guidage_citipav, container, false);
        } else {
            returnedView = inflater.inflate(R.layout.fragment_main_guidage, container, false);
        }
        mTabLayout = (TabLayout) returnedView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) returnedView.findViewById(R.id.viewpager);
        mFakeUnderlineView = returnedView.findViewById(R.id.fakeUnderlineViewForTab);
        return returnedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setLogoAndTitleBarState(TextManager.getInstance().convert("Test nbab"), true);
        setRetainInstance(false);

        // Runs before setupViewPager adds fresh tab instances to this same child fragment manager.
        LibUtils.cleanChildFragments(getChildFragmentManager());

        setupTablayout();

        setupViewPager(mViewPager);
        // Linked only after setupViewPager has set the adapter, so the strip's tabs are built from
        // that adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    private void setupViewPager(ViewPager viewPager) {

        // Without a module of id 2 the fragment asks to leave through onBackPressed; the tabs
        // below are still built in that same call.
        if (!ModuleManager.getInstance().haveModuleOfId(2)) {
            onBackPressed();
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Reset so that a repeated setup never doubles the list or keeps a tab from an earlier
        // adapter.
        mFragmentAdapters.clear();
        mCurrentFragmentShow = null;
        // Fixed tab order from 1 to 4; each entry is parsed below to pick the fragment and its
        // translated title.
        ArrayList<String> configTab = new ArrayList<>();
        configTab.add("1");
        configTab.add("2");
        configTab.add("3");
        configTab.add("4");

        FragmentAdapterForTabLayout fragment;
        String tabName;
        int tabNameInInt;
        for (String tab : configTab) {
            fragment = null;
            try {
                tabNameInInt = Integer.parseInt(tab);
            } catch (Exception e) {
                // -1 matches no case, so an unparsable entry yields no tab.
                tabNameInInt = -1;
                LOG.error("Error while parsing param of module guidage : string to convert = " + tab + "; error = " + e.getMessage());
            }
            tabName = "";
            switch (tabNameInInt) {
                case 1:
                    fragment = new IdentificationBac();
                    tabName = TextManager.getInstance().convert("Identification bac");
                    break;
                case 2:
                    fragment = new DiagnostiqueIoNbab();
                    tabName = TextManager.getInstance().convert("Test I/O");
                    break;
                case 3:
                    fragment = new InformationsNbab();
                    tabName = TextManager.getInstance().convert("Information Nbab");
                    break;

                case 4:
                    fragment = new InformationCompteurBac();
                    tabName = TextManager.getInstance().convert("Information cmpt bac");
                    break;
            }
            // Only matched entries are added, and always to both lists together, which keeps
            // mFragmentAdapters aligned with the adapter positions.
            if (fragment != null) {
                mFragmentAdapters.add(fragment);
                adapter.add(tabName, fragment);
            }
        }
        viewPager.setAdapter(adapter);

        // Masque le clavier et mémorise l'onglet affiché à chaque changement de page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The outgoing tab is told through onTabChange before the new one becomes current,
                // and the first selection has no outgoing tab. For example, moving from page 0 to
                // page 2 calls onTabChange on the first tab, then stores the third.
                if (mCurrentFragmentShow != null) {
                    mCurrentFragmentShow.onTabChange();
                    mCurrentFragmentShow = mFragmentAdapters.get(position);
                }
                mCurrentFragmentShow = mFragmentAdapters.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Centers the tabs, except on CitiPAV devices and Geomobile devices with the Alralio theme.
     */
    private void setupTablayout() {
        if (!Global.isCitiPAVDevice()) {
            if (!Global.isGeomobileDeviceWithAlralioTheme()) {
                mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mFragmentAdapters != null) {

            // If the visible tab consumes the back press, the screen stays: mNeedToExit is cleared
            // and the inverse of the parent's result is returned. Otherwise every tab is removed
            // in one transaction (only while attached to an activity), the list is emptied and the
            // parent's result is returned.
            if (mCurrentFragmentShow == null || !mCurrentFragmentShow.onBackPressed()) {

                if (getActivity() != null) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    for (FragmentAdapter fa : mFragmentAdapters) {
                        ft.remove(fa);
                    }
                    ft.commit();
                }
                mFragmentAdapters.clear();

                return super.onBackPressed();
            } else {
                mNeedToExit = false;
                return !super.onBackPressed();
            }
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, final int nextAnim) {

        try {
            // Only entering transitions with a real animation resource get the listener, which
            // sets Global.animationInProgress at the start and clears it at the end; other cases
            // use the default.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }

                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }
                });
                return anim;

            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            // If loading or the default fails, the default is tried once more, and null (no
            // animation) is the last resort.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }


    }
}
