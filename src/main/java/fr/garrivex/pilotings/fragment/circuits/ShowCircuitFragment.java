/*
 * Shows one theoretical circuit in two tabs, an information page and a map, each a child fragment
 * inside a ViewPager. onCreateView finds the tab bar, pager and underline view, then
 * onActivityCreated builds both children, ties the tabs to the pager, adds custom tab views for
 * one theme and calls showCircuit. setCircuit may come before or after that, because showCircuit
 * does nothing until the circuit and both children exist. Whichever call comes last pushes the
 * circuit to them. Each page change hides the keyboard and calls onTabChange on the tab being
 * left.
 */
package fr.garrivex.pilotings.fragment.circuits;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class ShowCircuitFragment extends FragmentAdapter {

    private MainActivity mAct;
    private long mIdCircuit = -1;
    private CircuitTheo mCircuit = null;
    /**
     * Short name of the circuit, used in showCircuit to look up the matching Circuit in
     * CircuitManager.
     */
    private String mRefCircuit = "";
    private TabLayout mTabLayout;


    private ViewPager mViewPager;
    private View mFakeUnderlineViewForTab;

    private Logger LOG = LoggerFactory.getLogger(ShowCircuitFragment.class);

    private InfoCircuitFragment mFragmentInfo;
    private ShowCartoFragment mFragmentCarto;
    /**
     * Index 0 is the information fragment and index 1 the map, matching pager positions, so
     * onPageSelected can map a position straight to its fragment.
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<>();

    /**
     * Tab now on screen; it gets onTabChange when the user leaves it, then this field moves to the
     * new tab.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;
    private boolean mNeedToExit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_show_info_circuit, container, false);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mFakeUnderlineViewForTab = (View) mView.findViewById(R.id.fakeUnderlineViewForTab);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);
        LibUtils.cleanChildFragments(getChildFragmentManager());
        setupTablayout();
        setupViewPager(mViewPager);
        // Creates one tab per adapter page using the page titles, so the loop below sees two tabs
        // titled by the translated "Informations" and "Cartographie".
        mTabLayout.setupWithViewPager(mViewPager);

        // Only this theme replaces the default tabs with the tab_layout view and shows the extra
        // underline view.
        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            mFakeUnderlineViewForTab.setVisibility(View.VISIBLE);

            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab mTab = mTabLayout.getTabAt(i);
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, mTabLayout, false);

                // Only tabs after the first one show a divider
                if (i == 0 || DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    relativeLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }
                TextView titleTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                titleTextView.setText(mTab.getText());
                titleTextView.setCompoundDrawablePadding(20);
                // Picks the icon by comparing the tab title with the same translated string given
                // to the adapter in setupViewPager; if either string changes, the map tab falls
                // back to the information icon.
                if (mTab.getText().equals(TextManager.getInstance().convert("Cartographie"))) {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.cartographie), null, null, null);
                } else {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);
                }
                mTab.setCustomView(relativeLayout);
            }
            // The pager starts on page 0, so the first custom view is marked selected by hand to
            // match.
            mTabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        showCircuit();
    }

    /**
     * Builds the two child fragments, registers them with their titles and listens for page
     * changes; it must run before setupWithViewPager, which reads this adapter.
     */
    private void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        mFragmentAdapters.clear();
        mFragmentInfo = new InfoCircuitFragment();
        mFragmentAdapters.add(mFragmentInfo);//0

        mFragmentCarto = new ShowCartoFragment();
        // The map here is view-only, so its validation button is removed from the layout.
        mFragmentCarto.setValidButtonVisibility(View.GONE);
        mFragmentAdapters.add(mFragmentCarto);//1

        adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Cartographie"), mFragmentAdapters.get(1));
        viewpager.setAdapter(adapter);
        // Page 0 is shown first, so the information fragment starts as the current tab.
        mCurrentFragmentShow = mFragmentAdapters.get(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Activity.INPUT_METHOD_SERVICE);
                //Find the currently focused view, so we can grab the correct window token from it.
                View locView = mAct.getCurrentFocus();
                if (locView != null) {
                    imm.hideSoftInputFromWindow(locView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mCurrentFragmentShow != null) {
                    // The old tab is told before the field is replaced, e.g. swiping from 0 to 1
                    // calls onTabChange on the information fragment, then stores the map fragment.
                    mCurrentFragmentShow.onTabChange();
                }
                mCurrentFragmentShow = mFragmentAdapters.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Removes every child fragment in a single transaction when the activity is still attached,
     * empties the list, then defers to the parent's back handling for the return value.
     * commitAllowingStateLoss lets the removal commit even after the activity state has been
     * saved.
     */
    @Override
    public boolean onBackPressed() {
        if (mFragmentAdapters != null) {
            if (getActivity() != null) {
                FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

                for (FragmentAdapter fs : mFragmentAdapters) {
                    mFragmentTransaction.remove(fs);
                }
                mFragmentTransaction.commitAllowingStateLoss();
            }

            mFragmentAdapters.clear();
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    private void setupTablayout() {
    }

    /**
     * A null circuit leaves the earlier circuit, id and short name in place, and showCircuit still
     * runs, so the last circuit is pushed again.
     */
    public void setCircuit(CircuitTheo circuit) {
        if (circuit != null) {
            this.mCircuit = circuit;
            this.mIdCircuit = circuit.getID();
            this.mRefCircuit = circuit.getNameShort();
        }

        showCircuit();
    }

    /**
     * Gives the circuit to the information fragment, then chooses what the map shows from the live
     * circuit found by short name.
     */
    private void showCircuit() {
        if (mCircuit != null) {
            if (mFragmentCarto == null) {
                return;
            }
            if (mFragmentInfo == null) {
                return;
            }
            mFragmentInfo.setCircuit(mCircuit);
            Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfRef(mRefCircuit);
            if (circuit != null) {
                // A live circuit with at least one section is drawn as a route; with none, or with
                // no live circuit at all, the map gets a single point named by the short name at
                // coordinates 0, 0 with ID -128.
                if (!circuit.getLstTroncons().isEmpty()) {
                    mFragmentCarto.setCircuitToShow(circuit);
                } else {
                    PointToShow mPoint = new PointToShow(mCircuit.getNameShort(), 0, 0);
                    mPoint.setID(-128);
                    mFragmentCarto.setPointToShow(mPoint);

                }
            } else {
                PointToShow mPoint = new PointToShow(mCircuit.getNameShort(), 0, 0);
                mPoint.setID(-128);
                mFragmentCarto.setPointToShow(mPoint);
            }
        }
    }
}
