/*
 * Shows a two-tab pager with today's planning list and this week's planning list as child
 * fragments, and offers a refresh action that downloads planning circuits in the background.
 * onActivityCreated builds the tabs and registers this fragment with the shared PlanningManager.
 * The manager's download callbacks then redraw both lists and clear the spinner that the refresh
 * action put on the menu item. m_IsLoadingdata and menuItem carry an in-flight refresh from
 * onOptionsItemSelected to those callbacks. Selections made in the daily list are passed to the
 * PlanningFragment given through addParent, so addParent must be called before any selection
 * arrives.
 */
package fr.garrivex.pilotings.fragment.planning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class LstPlanningFragment extends FragmentAdapter implements LstDayliPlanningFragment.LstDayliPlanningCallback, PlanningManager.PlanningDLCallBack {

    public interface LstPlanningCallback {
        void onPlanningCircuitSelected(long idPlanningCircuit);
    }

    private ArrayList<PlanningCircuit> listPlanningCircuit = null;
    private Logger LOG = LoggerFactory.getLogger(LstPlanningFragment.class);
    private PlanningFragment parent;
    private MainActivity mAct;

    private ViewPager              mViewPager;
    /**
     * Child tab fragments in pager order: index 0 is the daily list and index 1 is the weekly
     * list. onPageSelected indexes this list with the page position, so its order must match the
     * adapter.add calls.
     */
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<>();
    private TabLayout              mTabLayout;
    private View                   mFakeUnderlineViewForTab;
    /**
     * The tab last reported as shown; it receives onTabChange when the user moves to another page.
     */
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;
    private boolean                mNeedToExit = false;
    /**
     * The refresh item currently showing the progress bar; the download callbacks clear its action
     * view through this reference.
     */
    private MenuItem               menuItem = null;
    /**
     * True from the start of a refresh until a download callback or onDestroyView resets it. While
     * it is set, another refresh cannot start.
     */
    private boolean                m_IsLoadingdata = false;

    private LstDayliPlanningFragment mLstDayliPlanningFragment;
    private LstHebdoPlanningFragment mLstHebdoPlanningFragment;


    public LstPlanningFragment() {
        super();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lst_planning, container, false);

        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewpager);
        mFakeUnderlineViewForTab = view.findViewById(R.id.fakeUnderlineViewForTab);

        // Theme 2 shows the vertical separators
        if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            (view.findViewById(R.id.verticalView1)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.verticalView2)).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to MainActivity; the page listener later uses mAct to reach the input
        // method service and the focused view.
        mAct = (MainActivity) getActivity();

        setRetainInstance(false);
        this.setHasOptionsMenu(true);

        // The list is recreated empty so that setupViewPager fills indexes 0 and 1 afresh. Child
        // fragments still held by the child manager are cleaned before the new ones are added.
        mFragmentAdapters = new ArrayList<FragmentAdapterForTabLayout>();
        LibUtils.cleanChildFragments(getChildFragmentManager());

        setupTablayout();
        setupViewPager(mViewPager);
        // This must run after setupViewPager, because the tab layout takes its tabs from the
        // adapter that setupViewPager sets on the pager.
        mTabLayout.setupWithViewPager(mViewPager);

        // Registers for download callbacks. Unregistration happens in onBackPressed and in
        // onDestroyView.
        PlanningManager.getInstance().addOneParent(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters so that download callbacks no longer reach a fragment without views. The
        // flag and the item reference are reset so that a refresh can start again with the next
        // view.
        PlanningManager.getInstance().removeOneParent(this);
        m_IsLoadingdata = false;
        menuItem = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPlanningCircuitSelected(int pos) {
        // Requires addParent to have been called; the position is passed on unchanged.
        parent.onPlanningCircuitSelected(pos);
    }

    public void addParent(PlanningFragment parentFragment) {
        this.parent = parentFragment;
    }

    public void removeParent() {
        this.parent = null;
    }


    private class RefreshPlanningCircuitTask extends AsyncTask<Void, Integer, Boolean> {

        private RefreshPlanningCircuitTask() {
            super();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
           // Runs on a pool thread with Global.sImei and the id of Global.sClient. The Boolean
           // result is not used because onPostExecute is empty; the UI changes only through
           // onPlanningDL and onPlanningDLFailed.
           return PlanningManager.getInstance().getPlanningCircuitFromNet(Global.sImei, Global.sClient.getClientID());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }


    @Override
    public void onPlanningAlreadyUpToDate() {
    }

    @Override
    public void onPlanningDL() {
        LOG.error("lstPlanningFragment onPlanningDL");
        // The null checks cover a callback that arrives before setupViewPager has created the
        // children.
        if( mLstDayliPlanningFragment != null) {
            mLstDayliPlanningFragment.showPlanningCircuit();
        }
        if( mLstHebdoPlanningFragment != null) {
            mLstHebdoPlanningFragment.showPlanningCircuit();
        }
        // Clearing the action view removes the progress bar set in onOptionsItemSelected and gives
        // the item back its normal look.
        m_IsLoadingdata = false;
        if( menuItem != null) {
            menuItem.setActionView(null);
        }

    }

    @Override
    public void onPlanningDLFailed() {
        LOG.error("lstPlanningFragment onPlanningDLFailed");
        // A failed download only ends the loading state; the lists keep what they showed before.
        m_IsLoadingdata = false;
        if( menuItem != null) {
            menuItem.setActionView(null);
        }

    }

    private void setupTablayout() {
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used so that both list fragments live inside this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        mLstDayliPlanningFragment = new LstDayliPlanningFragment();
        // Only the daily list receives this fragment as its callback, and that is how its
        // selections reach onPlanningCircuitSelected.
        mLstDayliPlanningFragment.addOneParent(this);
        mFragmentAdapters.add((FragmentAdapterForTabLayout) mLstDayliPlanningFragment);

        mLstHebdoPlanningFragment = new LstHebdoPlanningFragment();
        mFragmentAdapters.add((FragmentAdapterForTabLayout) mLstHebdoPlanningFragment);
        adapter.add(TextManager.getInstance().convert("Aujourd'hui"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Cette semaine"), mFragmentAdapters.get(1));

        viewPager.setAdapter(adapter);
        mCurrentFragmentShow = mFragmentAdapters.get(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int id) {

                InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);

                View openedKeyboard = mAct.getCurrentFocus();

                // Hide the keyboard when switching tabs
                if(openedKeyboard!=null) {
                    imm.hideSoftInputFromWindow(openedKeyboard.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The tab being left is told about the switch before the new one is recorded.
                // mCurrentFragmentShow starts as the tab shown first, so it is notified too.
                if (mCurrentFragmentShow != null ) {
                    mCurrentFragmentShow.onTabChange();
                }
                 mCurrentFragmentShow =  mFragmentAdapters.get(id);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onBackPressed() {

        // Removes both child fragments in one transaction. commitAllowingStateLoss lets the commit
        // go through even after the activity has saved its state; in that case the removal is not
        // kept in the saved state.
        if (mFragmentAdapters != null) {
            if (getActivity() != null) {
                final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                for (FragmentAdapter fragmentAdapter : mFragmentAdapters) {
                    fragmentTransaction.remove(fragmentAdapter);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }

            // The list is emptied and the manager registration is dropped before delegating;
            // either branch returns the base class result.
            mFragmentAdapters.clear();
            PlanningManager.getInstance().removeOneParent(this);

            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Called when we must create an animation
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A custom animation is built only when entering with a non-zero resource.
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
            // If loading the animation fails, the default is used. If that also throws, null means
            // the transition runs without an animation.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    Menu mMenuOption = null;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.mMenuOption = menu;

            // Drops the navigation item from the menu if it is there. Any error is swallowed so
            // the refresh item is still added.
            try {
                menu.removeItem(R.id.action_navigate);
            } catch (Exception e) {
            }
        inflater.inflate(R.menu.elt_refresh, menu);
        // mRefreshPlanning must be set here before onOptionsItemSelected compares item ids with
        // it.
        mRefreshPlanning = menu.findItem(R.id.action_refresh_data);
        mRefreshPlanning.setTitle(TextManager.getInstance().convert("Raffraichir"));


        super.onCreateOptionsMenu(menu, inflater);
    }

    private MenuItem mRefreshPlanning;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       if(item.getItemId() ==mRefreshPlanning.getItemId()  ){
           // While a refresh runs, further taps on refresh are consumed but ignored.
           if(! m_IsLoadingdata) {
               m_IsLoadingdata = true;
               // The spinner uses the action bar's themed context and is tinted white with a
               // MULTIPLY filter. It replaces the item's icon until a download callback clears it.
               ProgressBar progressBar = new ProgressBar(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());
               progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
               item.setActionView(progressBar);
               menuItem = item;
               m_IsLoadingdata = true;
               mAsyncTaskRefreshPlanningCircuit = new RefreshPlanningCircuitTask();
               // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks; below
               // API level 11, plain execute is used.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                   mAsyncTaskRefreshPlanningCircuit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
               } else {
                   mAsyncTaskRefreshPlanningCircuit.execute();
               }
           }
           return true;
       }

        // Other items return false, so other handlers can still process them.
        return false;
    }

    private RefreshPlanningCircuitTask mAsyncTaskRefreshPlanningCircuit;


    @Override
    public void onStop() {
        super.onStop();
    }
}
