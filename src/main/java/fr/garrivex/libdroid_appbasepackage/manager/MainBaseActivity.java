/*
 * Activity that hosts one fragment container and a navigation drawer. It builds FragmentAdapter
 * subclasses by reflection, swaps them into R.id.container with slide animations and records each
 * one. The current fragment, the history stack, the current module and the last fragment per
 * module are static, so every instance of this activity shares them and they outlive its
 * recreation within the process. onCreate must run before any fragment switch, because it creates
 * the stack and map that switchFragment writes to. The drawer starts locked closed until
 * changeUseOfDrawer(true) unlocks it.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.R;

import java.util.HashMap;
import java.util.Stack;

public class MainBaseActivity extends AppCompatActivity {

    /**
     * Read by addFragmentToView to hide the outgoing fragment; it is reassigned only after the new
     * one is committed.
     */
    protected static FragmentAdapter mCurrentFragment;
    /**
     * Each switch pushes the new fragment, so the top of the stack is the same object as
     * mCurrentFragment.
     */
    protected static Stack<FragmentAdapter> mListFragment;
    protected Logger LOG = LoggerFactory.getLogger(MainBaseActivity.class);
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    /**
     * Key under which switchFragment records each new fragment. This class never assigns it, so it
     * stays null unless a subclass sets it; HashMap accepts null as a key.
     */
    protected static Integer mCurrentModule;
    /**
     * Holds the most recent fragment for each module id; a later switch in the same module
     * overwrites that entry.
     */
    protected static HashMap<Integer, FragmentAdapter> mLastFragmentKnowByModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainbase);


        // drawerLayout is null on a fresh instance, so the drawer is wired once per activity
        // object. Locking it closed stops a swipe from opening it.
        if (drawerLayout == null) {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The toggle links the drawer's open and close state to the action bar's home icon;
            // the two strings are its accessibility descriptions.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.setDrawerIndicatorEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The shared collections are created only when still null, so a recreated activity keeps
        // the history of earlier instances.
        if(mListFragment == null) {
            mListFragment = new Stack<>();
        }
        if(mLastFragmentKnowByModule == null) {
            mLastFragmentKnowByModule = new HashMap<>();
        }
    }

    /**
     * Passing true shows the home button and unlocks the drawer while a toggle exists. Passing
     * false hides the home button and keeps the drawer locked closed.
     */
    public void changeUseOfDrawer(boolean bolValue){
        if(bolValue) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if(drawerToggle != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }else{
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the drawer indicator match whether the drawer is open.
        if(drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the left drawer. super still receives the item, so the return
        // value comes from the superclass, not from this branch.
        if (android.R.id.home == item.getItemId()) {

            if(! drawerLayout.isDrawerOpen(Gravity.LEFT))
                drawerLayout.openDrawer(Gravity.LEFT);
            else
                drawerLayout.closeDrawers();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back press only closes an open drawer. super.onBackPressed is not called, so back never
        // finishes the activity from here, and no fragment's onBackPressed is asked.
        if(drawerToggle != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                drawerToggle.syncState();
            }
        }
    }

    /**
     * Hides mCurrentFragment, when this activity's fragment manager holds it, before the new
     * fragment replaces the container content.
     */
    private void addFragmentToView(FragmentAdapter fragment, int in, int out){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getFragments().contains(mCurrentFragment)) {
            transaction.hide(mCurrentFragment);
        }
        // setCustomAnimations comes before replace because it only applies to operations added
        // after it. replace removes the container's current content, and commit schedules the
        // transaction instead of running it at once.
        transaction.setCustomAnimations(in, out).replace(R.id.container, fragment, fragment.getTagForManager()).commit();
    }

    private void switchFragment(FragmentAdapter fragment, int in, int out, Integer moduleID){
        // The view change runs before mCurrentFragment is reassigned, because addFragmentToView
        // hides the old value; the new fragment is not yet in the manager, so it is never hidden.
        addFragmentToView(fragment, in, out);
        mCurrentFragment = fragment;
        mListFragment.push(mCurrentFragment);
        mLastFragmentKnowByModule.put(moduleID, mCurrentFragment);
    }

    /**
     * newInstance needs a public no-argument constructor. A class that cannot be built or is not a
     * FragmentAdapter is logged and leaves all state unchanged.
     */
    public void createNewFragment(Class<?> fragmentToLoad) {
        FragmentAdapter fragment = null;

        try {
            fragment = (FragmentAdapter) fragmentToLoad.newInstance();
        } catch (Exception e) {
            LOG.error("Error in creating new fragment 1 : "+e.getMessage());
        }

        if(fragment != null) {
            try {
                // The new fragment slides in from the right and the old one slides out to the
                // left. The fragment is recorded under mCurrentModule.
                switchFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            } catch (Exception e) {
                LOG.error("Error in creating new fragment 2 : "+e.getMessage());
            }
        }
    }

    /**
     * Same flow as createNewFragment, but the bundle is set as arguments before the fragment
     * enters any transaction.
     */
    public void createNewFragmentWithBundle(Class<?> fragmentToLoad, Bundle bundle){
        FragmentAdapter fragment = null;

        try{
            fragment = (FragmentAdapter) fragmentToLoad.newInstance();
            fragment.setArguments(bundle);
        }catch(Exception e){
            LOG.error("Error in creating new fragment with bundle 1 : "+e.getMessage());
        }

        if(fragment != null) {
            try {
                switchFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            } catch (Exception e) {
                LOG.error("Error in creating new fragment with bundle 2 : "+e.getMessage());
            }
        }
    }
}
