/*
 * Hosts a zone list and a map as child fragments inside one tab, either side by side when the
 * layout has a frameLayoutZone container, or in a single pane where the map replaces the list.
 * onActivityCreated builds or restores the list child and hands it this fragment. Choosing a zone
 * through LstZoneCallback gives the map child a PointToShow for that zone. mCurrentFragmentSet
 * records which child fills the single pane, and onSaveInstanceState stores it with the children
 * that apply. savedBundle is set only on restore, and it stops displayShowCartoFragment from
 * replacing children the fragment manager has already re-attached.
 */
package fr.garrivex.pilotings.fragment.guidage.specialpoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class SpecialPointFragment extends FragmentAdapterForTabLayout implements
        LstZoneFragment.LstZoneCallback {

    private Logger LOG = LoggerFactory.getLogger(SpecialPointFragment.class);

    private LstZoneFragment mLstZoneFragment;
    private ShowCartoFragment mShowCartoFragment;
    private FrameLayout mFrameLayoutLstZone = null;
    private FrameLayout mFrameLayoutZone = null;
    /**
     * Bundle key for mCurrentFragmentSet; it is written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    /**
     * 0 means the list fills the single pane, and 1 means onZoneSelected has slid the map in over
     * it; it only becomes 1 when mFrameLayoutZone is null.
     */
    private int mCurrentFragmentSet = 0;
    /**
     * Non-null only after a restore; createShowCartoFragment then recovers the map from it, and
     * displayShowCartoFragment returns early.
     */
    private Bundle savedBundle = null;
    /**
     * Set through setIsFirstDrivingFragment before onActivityCreated, which consumes it once to
     * show the map straight away and then clears it.
     */
    private boolean isFirstDrivingFragment = false;

    private boolean mFromCircuit = false;
    private boolean mFromPAV = false;

    private MainActivity mAct;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflate the layout for this fragment
        View view = paramLayoutInflater.inflate(
                R.layout.fragment_goto_specialpoint, paramViewGroup, false);

        mFrameLayoutLstZone = (FrameLayout) view
                .findViewById(R.id.frameLayoutListZone);
        // If the inflated layout has no frameLayoutZone view this stays null, and the rest of the
        // class treats null as single-pane mode.
        mFrameLayoutZone = (FrameLayout) view
                .findViewById(R.id.frameLayoutZone);
        return view;
    }

    public void onTabChange() {
        // mLstZoneFragment is only assigned in onActivityCreated, so this must not run before it.
        mLstZoneFragment.showOptionMenu(false);
    }

    public void onCreateOptionsMenu(Menu paramMenu,
                                    MenuInflater paramMenuInflater) {

        // Any exception here is ignored so the list child's menu and the parent's menu setup still
        // run.
        try {
            paramMenu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }

        if (mLstZoneFragment != null)
            mLstZoneFragment.showOptionMenu(true);

        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        mAct = (MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(null, true);
        setHasOptionsMenu(true);

        if (paramBundle != null) {
            // Recovers the list child saved under its class name by onSaveInstanceState.
            mLstZoneFragment = (LstZoneFragment) getChildFragmentManager()
                    .getFragment(paramBundle, LstZoneFragment.class.getName());
            savedBundle = paramBundle;

            mCurrentFragmentSet = paramBundle.getInt(CURRENT_FRAGMENT_SET, 0);
        }

        // In single-pane mode with the map showing (state 1), onSaveInstanceState stored only the
        // map, so a fresh list is built here.
        if (mLstZoneFragment == null || mCurrentFragmentSet == 1) {
            mLstZoneFragment = new LstZoneFragment();
        }

        mLstZoneFragment.addOneParent(this);

        // The list is only placed on a fresh start; on restore, the child fragment manager
        // re-attaches its saved children itself.
        if (paramBundle == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayoutListZone, mLstZoneFragment,
                            mLstZoneFragment.getTagForManager())
                    .commit();
        }

        if (isFirstDrivingFragment) {
            createAndDisplayShowCartoFragment();
            isFirstDrivingFragment = false;
        }
    }

    public void createAndDisplayShowCartoFragment() {
        // createShowCartoFragment always returns true, so the display step always follows.
        if (createShowCartoFragment()) {
            displayShowCartoFragment();
        }
    }

    private void displayShowCartoFragment() {
        try {
            if (savedBundle != null) {
                // After a restore the map child is already attached, so nothing is replaced and no
                // zone is selected automatically.
                return;
            } else {
                if (mFrameLayoutZone != null) {
                    if (mShowCartoFragment == null) {
                        mShowCartoFragment = new ShowCartoFragment();
                    }

                    getChildFragmentManager().beginTransaction().
                            replace(R.id.frameLayoutZone, mShowCartoFragment,
                                    mShowCartoFragment.getTagForManager()).commit();

                    // Selecting the first zone gives the map something to show; in two-pane mode
                    // onZoneSelected only passes it the point.
                    ArrayList<Zone> allZone = ZoneManager.getInstance().getAllZone();
                    if(allZone != null && !allZone.isEmpty()) onZoneSelected(allZone.get(0));
                }
            }
        } catch (Exception e) {
            LOG.error("Error when display ShowCartoFragment : " + e.getMessage());
        }
    }

    private boolean createShowCartoFragment() {
        // An existing map is reused and cleared. Otherwise it is taken from the saved state or
        // newly created.
        if (null != mShowCartoFragment) {
            mShowCartoFragment.clearMap();
        } else if (null != savedBundle) {
            mShowCartoFragment = (ShowCartoFragment) getChildFragmentManager().getFragment(savedBundle, ShowCartoFragment.class.getName());
        } else {
            mShowCartoFragment = new ShowCartoFragment();
        }
        return true;
    }

    public void removeShowCartoFragment() {
        if (mShowCartoFragment != null) {
            // The reference is kept, so a later createShowCartoFragment reuses this instance and
            // clears it.
            getChildFragmentManager().beginTransaction().remove(mShowCartoFragment).commit();
        }
    }

    public void setIsFirstDrivingFragment(boolean isFirstDrivingFragment) {
        this.isFirstDrivingFragment = isFirstDrivingFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Two-pane mode saves both children; single-pane mode saves only the child in the
            // pane, chosen by mCurrentFragmentSet. The map is saved only when added, because
            // putFragment requires a fragment attached to the manager.
            if (mFrameLayoutZone != null) {
                if (mAct != null) {
                    if (mLstZoneFragment != null) {
                        getChildFragmentManager().putFragment(outState,
                                LstZoneFragment.class.getName(),
                                mLstZoneFragment);
                    }
                    if (mShowCartoFragment != null && mShowCartoFragment.isAdded()) {
                        getChildFragmentManager().putFragment(outState,
                                ShowCartoFragment.class.getName(),
                                mShowCartoFragment);
                    }
                }
            } else {
                if (mCurrentFragmentSet == 1) {
                    if (mAct != null) {
                        if (mShowCartoFragment != null && mShowCartoFragment.isAdded()) {
                            getChildFragmentManager().putFragment(outState,
                                    ShowCartoFragment.class.getName(),
                                    mShowCartoFragment);
                        }
                    }
                } else {
                    if (mAct != null) {
                        if (mLstZoneFragment != null) {
                            getChildFragmentManager().putFragment(outState,
                                    LstZoneFragment.class.getName(),
                                    mLstZoneFragment);
                        }
                    }
                }
            }
            // Skipped if any putFragment call throws, in which case the state then restores as 0.
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void onZoneSelected(Zone zone) {
        // In single-pane mode the map replaces the list in the same container with a slide, and
        // the state becomes 1. mShowCartoFragment must already be set, by createShowCartoFragment
        // or setShowCartoFragment.
        if (mFrameLayoutZone == null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frameLayoutListZone, mShowCartoFragment, mShowCartoFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 1;
        }
        mShowCartoFragment.setPointToShow(new PointToShow(zone));
    }

    public void setShowCartoFragment(ShowCartoFragment showCartoFragment) {
        mShowCartoFragment = showCartoFragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // Only an entering transition with an animation resource gets the listener.
            // Global.animationInProgress is true from its start until its end.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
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

                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            // On failure the default animation is tried, and if that also throws, null is
            // returned.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public boolean isFromCircuit() {
        // These two flags are set and read only through their accessors; nothing in this class
        // acts on them.
        return mFromCircuit;
    }

    public void setFromCircuit(boolean mFromCircuit) {
        this.mFromCircuit = mFromCircuit;
    }

    public boolean isFromPAV() { return mFromPAV; }

    public void setFromPAV(boolean mFromPAV) { this.mFromPAV = mFromPAV; }
}
