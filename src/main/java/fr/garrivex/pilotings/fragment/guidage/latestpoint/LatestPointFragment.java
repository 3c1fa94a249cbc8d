/*
 * A tab fragment that hosts two child fragments: a list of latest points and a map that shows the
 * selected point. A two-pane layout has a separate map frame; in a one-pane layout
 * mFrameLayoutZone is null and the map replaces the list in the list frame. The list calls
 * onLatestPointSelected after it is registered with addOneParent, and in one pane this swaps in
 * the map and sets mCurrentFragmentSet to 1. onSaveInstanceState saves both children or only the
 * one shown, and onActivityCreated reconnects to them or creates the list.
 * createAndDisplayShowCartoFragment, on a fresh start, shows the map and selects the first stored
 * latest point.
 */
package fr.garrivex.pilotings.fragment.guidage.latestpoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class LatestPointFragment extends FragmentAdapterForTabLayout
        implements LstLatestPointFragment.LstLatestPointCallback {

    /**
     * Bundle key under which mCurrentFragmentSet is saved.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private Logger LOG = LoggerFactory.getLogger(LatestPointFragment.class);

    private LstLatestPointFragment mLstLatestPointFragment;
    private ShowCartoFragment mShowCartoFragment;
    private FrameLayout mFrameLayoutLstZone = null;
    private FrameLayout mFrameLayoutZone = null;
    /**
     * 0 while the list fills the list frame, 1 once a one-pane selection has put the map there.
     */
    private int mCurrentFragmentSet = 0;
    /**
     * Non-null only after a restore; displayShowCartoFragment then does nothing, and
     * createShowCartoFragment looks the map up in it.
     */
    private Bundle savedBundle = null;
    /**
     * Set through setIsFirstDrivingFragment before onActivityCreated; it triggers the map display
     * once and is then reset.
     */
    private boolean isFirstDrivingFragment = false;
    private boolean mFromCircuit = false;
    private boolean mFromPAV = false;

    public LatestPointFragment() {
        // keep it empty
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_goto_latestpoint, container, false);

        mFrameLayoutLstZone = (FrameLayout)view.findViewById(R.id.frameLayoutListLatestPoint);
        // A null map frame is how the rest of the class detects the one-pane layout.
        mFrameLayoutZone = (FrameLayout)view.findViewById(R.id.frameLayoutLatestPoint);

        return view;
    }

    @Override
    public void onTabChange() {
        // Hides the list's option menu when the tab changes; this expects the list to exist.
        mLstLatestPointFragment.showOptionMenu(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        try {

            super.onActivityCreated(savedInstanceState);

            // Needed for onCreateOptionsMenu to be called for this fragment.
            setHasOptionsMenu(true);

            FragmentManager childFm = getChildFragmentManager();

            if (savedInstanceState != null) { // fragment is restored: reconnect to it
                mLstLatestPointFragment = (LstLatestPointFragment) childFm.getFragment(savedInstanceState, LstLatestPointFragment.class.getName());
                mShowCartoFragment = (ShowCartoFragment) childFm.getFragment(savedInstanceState, ShowCartoFragment.class.getName());
                this.savedBundle = savedInstanceState;
                // Defaults to 0 when the key is absent.
                mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            }

            // A new list is made when none was restored, and also when the saved state had the map
            // shown, since a one-pane save then stores only the map.
            if ((mLstLatestPointFragment == null) || (mCurrentFragmentSet == 1)) {
                mLstLatestPointFragment = new LstLatestPointFragment();
            }

            // listen to lst event
            mLstLatestPointFragment.addOneParent(this);

            // The list frame is filled only on a fresh start; on restore the child fragment
            // manager brings back its own fragments.
            if ( savedInstanceState == null ) {
                if ((getActivity() != null) && (mLstLatestPointFragment != null)) {

                    childFm.beginTransaction().replace(R.id.frameLayoutListLatestPoint, mLstLatestPointFragment, mLstLatestPointFragment.getTagForManager())
                            .addToBackStack("")
                            .commit();

                }
            }

            // One-shot: the flag is cleared so later re-creations do not redisplay the map.
            if ( this.isFirstDrivingFragment ) {
                this.createAndDisplayShowCartoFragment();
                isFirstDrivingFragment = false;
            }
        }
        catch (Exception e)
        {
            LOG.error("error onActivityCreated");
        }
    }

    public void createAndDisplayShowCartoFragment () {
        // As written, createShowCartoFragment always returns true, so the display step always
        // follows.
        if ( createShowCartoFragment() ) {
            displayShowCartoFragment();
        }
    }

    private void displayShowCartoFragment () {

        try {

            // After a restore nothing is shown here; the restored child state is used instead.
            if (savedBundle == null) { // it's the first time, open the display fragment

                // In one pane there is no map frame, so neither the map nor a first point is set
                // up here.
                if ( mFrameLayoutZone != null ) {

                    if ( mShowCartoFragment == null )
                    {
                        mShowCartoFragment = new ShowCartoFragment();
                    }
                    getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutLatestPoint, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                            .commit();

                    // The first stored point is selected at once; an empty list leaves the map
                    // with no point.
                    ArrayList<PointToShow> allPointsToShow = LatestPointManager.getInstance().getAllLatestPoint();
                    if ( !allPointsToShow.isEmpty() ) {
                        onLatestPointSelected(allPointsToShow.get(0));
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("Error when display ShowCartoFragment : " + e.getMessage());
        }

    }

    private boolean createShowCartoFragment ()
    { // create only if not already done

        boolean needReturn = true;

        if (mShowCartoFragment != null ) { // no need to create
            // An existing map is cleared and reused instead of being recreated.
            mShowCartoFragment.clearMap();
        }
        else {

            if (savedBundle != null) { // restored: reconnect to it
                // The lookup may give no fragment when the map was not saved, for example when it
                // was not added.
                mShowCartoFragment = (ShowCartoFragment) getChildFragmentManager().getFragment(savedBundle, ShowCartoFragment.class.getName());
            }
            else // it's the first time
            {
                mShowCartoFragment = new ShowCartoFragment();
            }
        }

        return needReturn;
    }

    public void removeShowCartoFragment ()
    {
        // remove ShowCartoFragment
        if (mShowCartoFragment != null)
        {
            // Removed without a back stack entry, so Back does not bring it back.
            getChildFragmentManager().beginTransaction().remove( mShowCartoFragment ).commit();
        }

    }

    public void setIsFirstDrivingFragment ( boolean isFirstDrivingFragment )
    {
        this.isFirstDrivingFragment = isFirstDrivingFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        try {
            // Drops the navigate action from the shared menu; a failure here is ignored.
            menu.removeItem(R.id.action_navigate);
        }
        catch (Exception e)
        {
            // Not serious....
        }

        // Shows the list's own menu items each time this menu is built.
        mLstLatestPointFragment.showOptionMenu(true);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onDestroyView() {

        // Each child is removed only if the fragment manager finds a fragment with its id;
        // clearing the field makes the next onActivityCreated build a new list.
        super.onDestroyView();

        // remove LstLatestPointFragment
        if (mLstLatestPointFragment != null) {
            FragmentManager fm = getFragmentManager();
            if (fm.findFragmentById(mLstLatestPointFragment.getId()) != null) {
                fm.beginTransaction().remove( mLstLatestPointFragment ).commit();
                mLstLatestPointFragment = null;
            }
        }

        // remove ShowCartoFragment
        if (mShowCartoFragment != null) {
            FragmentManager fm = getFragmentManager();
            if (fm.findFragmentById(mShowCartoFragment.getId()) != null) {
                fm.beginTransaction().remove( mShowCartoFragment ).commit();
                mShowCartoFragment = null;
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        try {
            // Two panes: the list is saved if present, the map only while added.
            if (mFrameLayoutZone != null)
            { // we are in two panes

                if (getActivity()!=null) {

                    FragmentManager childFm = getChildFragmentManager();


                    if (mLstLatestPointFragment != null) {
                        childFm.putFragment(savedInstanceState, LstLatestPointFragment.class.getName(), mLstLatestPointFragment);
                    }
                    if (mShowCartoFragment != null && mShowCartoFragment.isAdded()) {
                        childFm.putFragment(savedInstanceState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
            }
            else
            { // only one pane

                // A single pane saves only the child currently in the frame: the map while it is
                // shown, otherwise the list. onActivityCreated relies on this choice.
                if ((mCurrentFragmentSet == 1) && (mShowCartoFragment != null) && !mShowCartoFragment.isAdded()) {
                    // The map is no longer added, so the list is saved and restored instead.
                    mCurrentFragmentSet = 0;
                }
                if (mCurrentFragmentSet == 1) {
                    if ((getActivity() != null ) && ( mShowCartoFragment != null )){

                        FragmentManager childFm = getChildFragmentManager();

                        childFm.putFragment(savedInstanceState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
                else {

                    if ((getActivity() != null) && (mLstLatestPointFragment != null)) {

                        FragmentManager childFm = getChildFragmentManager();

                        childFm.putFragment(savedInstanceState, LstLatestPointFragment.class.getName(), mLstLatestPointFragment);
                    }
                }
            }

            // Saved in both layouts, so a restore knows which child was shown.
            savedInstanceState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        }
        catch (Exception e)
        {
            // Any failure is only logged, and the bundle may hold only part of the state.
            LOG.error("onSaveInstanceState LatestPoint : " + e.getMessage());
        }
    }

    @Override
    public void onLatestPointSelected(PointToShow pointToShow) {

       try {

           if (mFrameLayoutZone == null)
           { //only one frame

               // One pane: the map slides in over the list in the same frame and is put on the
               // back stack, so Back returns to the list. This needs mShowCartoFragment to be set;
               // otherwise the exception is caught and logged.
               getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                       .replace(R.id.frameLayoutListLatestPoint, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                       .addToBackStack("")
                       .commit();

               this.mCurrentFragmentSet = 1;
           }

           // In two panes only this step runs; the map already sits in its own frame.
           mShowCartoFragment.setPointToShow(pointToShow);

       }
       catch (Exception e)
       {
            LOG.error("onLatestPointSelected LatestPoint : " + e.getMessage());
       }

    }

    public void setShowCartoFragment(ShowCartoFragment showCartoFragment) {
        // Lets a caller supply the map fragment that later selections will use.
        this.mShowCartoFragment = showCartoFragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // Same as the list's entry animation: a listener is attached only when entering with a
            // real animation resource.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        // Global flag, true while the entry animation runs and false when it ends.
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
        }
        catch (Exception e)
        {
            LOG.error("erreur animation " + e.getMessage())  ;

            // If the animation cannot be loaded, fall back to the default, or null when that also
            // throws.
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            catch (Exception e1)
            {
                return null;
            }
        }
    }

    public boolean isFromCircuit() {
        // mFromCircuit and mFromPAV are only stored and returned here; nothing in this class reads
        // them.
        return mFromCircuit;
    }

    public void setFromCircuit(boolean mFromCircuit) {
        this.mFromCircuit = mFromCircuit;
    }

    public boolean isFromPAV() {
        return mFromPAV;
    }

    public void setFromPAV (boolean isFromPAV)
    {
        this.mFromPAV = isFromPAV;
    }

}
