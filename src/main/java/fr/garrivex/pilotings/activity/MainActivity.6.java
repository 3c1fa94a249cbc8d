package fr.garrivex.pilotings.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.syterix.android.benav.BeNavService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_connectedcabin.ui.CabinPanelLayout;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.MessageToSendNbab_Thread;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack
        , SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback {

    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    /**
     * Designe le module actuellement affiche
     */
    protected static Integer mCurrentModule = null;

    /**
     * Designe le fragment actuellement affiche
     */
    protected static FragmentAdapter mCurrentFragment = null;

    /**
     * HashMap conservant le derniers fragment connu ( null = aucun )
     */
    protected static HashMap<Integer, FragmentAdapter> mLastFragmentKnowByModule;

    private CabinPanelLayout cabinPanelLayout;

    private LinearLayout mLinearLayoutNoTouchInDrive;

    Runnable runnableShowPauseFragment;

    Handler handlerShowPauseFragment = new Handler();

    /**
     * Intent du service de géoposition
     */
    private Intent serviceIntent;

    private Intent uploadServiceIntent;

    private CheckLifeTrameTask mCheckLifeTrameTask = null;

    private CheckLifeBlueToothTrameTask mCheckLifeBlueToothTrameTask = null;

    //*****************************************************************
    // ****************** Class Methode surchargée(s)******************
    //*****************************************************************


    @Override
    public void onBackPressed() {
        // Back handling order: an expanded cabin panel is only collapsed, then nothing happens
        // while an animation runs or while the no-touch overlay is shown.
        if (cabinPanelLayout != null && cabinPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            cabinPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        if (Global.animationInProgress)
            return;
        if (mLinearLayoutNoTouchInDrive.getVisibility() == View.VISIBLE) {
            return;
        }

        // The keyboard is hidden before any fragment change; getCurrentFocus can be null when
        // nothing has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // If the current fragment want to stay on screen we do nothing
        if (mCurrentFragment != null && !mCurrentFragment.onBackPressed()) {

            // Change fragment on back button
            if (mCurrentFragment.whoIsPrevious() != null) {

                // Creation of the fragment to refresh tag
                FragmentAdapter newFragment = null;
                try {
                    // This instance is only built to get the tag. If the manager already holds a
                    // fragment with that tag, that one is reused instead.
                    newFragment = (FragmentAdapter) mCurrentFragment.whoIsPrevious().newInstance();
                } catch (Exception excep) {
                    LOG.error("Error creating new fragment to get tag : " + excep.getMessage());
                }
                if (newFragment != null) {
                    // Searching of the fragment to check if already exist
                    FragmentAdapter fragment;
                    fragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                    // Init the fragment with an existing fragment
                    if (fragment == null)
                        fragment = newFragment;

                    try {
                        // When restoreDefaultTheme returns true, the back press stops here: no
                        // transaction is made and mCurrentFragment and the map keep their previous
                        // values.
                        if (restoreDefaultTheme(fragment))
                            return;
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                    } catch (Exception e) {
                        LOG.error("Error in onBackPressed change fragment : " + e.getMessage());
                    }

                    // Units refresh of the main display.
                    mCurrentFragment = fragment;
                    // mCurrentModule may be null here; HashMap accepts a null key.
                    mLastFragmentKnowByModule.put(mCurrentModule, fragment);
                }
            } else if (!mCurrentFragment.getClass().equals(ModuleFragment.class)) {

                if (Global.sDateStartPause == null) {
                    try {
                        // Cancels a pause switch that is still waiting, so it cannot replace the
                        // module menu after it is shown.
                        handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                    } catch (Exception e) {
                        LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                    }

                    ModuleFragment newFragment = new ModuleFragment();
                    // Searching of the fragment to check if already exist
                    FragmentAdapter fragment;
                    fragment = (ModuleFragment) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                    // Init the fragment with an existing fragment
                    if (fragment == null)
                        fragment = newFragment;
                    if (restoreDefaultTheme(fragment))
                        return;
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                    // The old fragment is removed in a second transaction after the replace, and
                    // no entry is kept for the module (null value below), so reopening it starts
                    // over.
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commit();
                    mCurrentFragment = null;
                    // Units refresh of the main display.
                    mCurrentFragment = fragment;
                    mLastFragmentKnowByModule.put(mCurrentModule, null);

                    // mCurrentModule is unboxed for these comparisons, so this branch expects a
                    // module to be set. For module ids 16 to 19, the menu reopens with module 16
                    // selected.
                    if (mCurrentModule == 16 || mCurrentModule == 19 || mCurrentModule == 18 || mCurrentModule == 17)
                        ((ModuleFragment) mCurrentFragment).setModuleSelected(ModuleManager.getInstance().getModuleOfId(16));

                    // On cahore la gestion du module
                    mCurrentModule = null;

                    // When driver identification is required and no driver is identified yet, the
                    // driver module (id 1) is opened at once. A local Module is built if the
                    // manager does not know id 1.
                    if (DeviceConfigHelper.getInstance().isUseIdentificationCond() && Global.condIdent == null) {
                        Module driverModule = ModuleManager.getInstance().getModuleOfId(1);
                        if (driverModule == null)
                            driverModule = new Module(1, "Chauffeur", new ArrayList<String>(), new ArrayList<Module>());
                        this.onModuleSelected(driverModule);
                    }

                } else {
                    // Switch to the pause fragment, after one minute on a piloting device not already in pause
                    boolean pauseFragmentAlreadyStarted = Global.isInPause;
                    // Units refresh of the main display.
                    handlerShowPauseFragment = new Handler();

                    runnableShowPauseFragment = new Runnable() {
                        @Override
                        public void run() {
                            PauseFragment newFragment = new PauseFragment();
                            // Searching of the fragment to check if already exist
                            PauseFragment fragment;
                            fragment = (PauseFragment) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                            // Init the fragment with an existing fragment
                            if (fragment == null)
                                fragment = newFragment;
                            if (restoreDefaultTheme(fragment))
                                return;
                            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                    .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                            getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commit();
                            mCurrentFragment = null;
                            // Units refresh of the main display.
                            mCurrentFragment = fragment;
                            // The pause screen runs outside any module: it uses id -1 and records
                            // no last fragment for it.
                            mCurrentModule = -1;
                            mLastFragmentKnowByModule.put(mCurrentModule, null);
                        }
                    };
                    // A device that is not a piloting device, or one already in pause, shows the
                    // pause screen almost at once (1 ms); a piloting device waits 60 * 1000 =
                    // 60000 ms, one minute, before switching.
                    if (!Global.isPilotingDevice() || pauseFragmentAlreadyStarted)
                        handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 1);
                    else {
                        handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 60 * 1000);
                    }

                }
            } else {
                // Exit is confirmed with the plain popup only when no .xml message and no .jpg
                // photo is waiting to be sent. Otherwise the user is warned about pending data.
                int numMessagesSend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".xml");
                int numPhotoMessagesSend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".jpg");
                if (numMessagesSend <= 0 && numPhotoMessagesSend <= 0) {
                    showPopUpExit();
                } else {
                    showPopUpFileNosSend();
                }
            }
        }
    }

    private void showPopUpExit() {
        PilotingUtils.showPopUp(MainActivity.this, "", null, TextManager.getInstance().convert("Vous allez vous déconnecter.") + "\n"
                        + TextManager.getInstance().convert("Voulez vous vraiment quitter ?"),
                TextManager.getInstance().convert("Valider"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mLastFragmentKnowByModule.clear();
                        mCurrentModule = null;
                        stopAllToExit();
                    }
                },
                TextManager.getInstance().convert("Annuler"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }, false);
    }

    private void showPopUpFileNosSend() {
        PilotingUtils.showPopUp(MainActivity.this, "", null, TextManager.getInstance().convert("Attention des données sont en attente de transfert, voulez vous vraiment quitter ?"),
                TextManager.getInstance().convert("Valider"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mLastFragmentKnowByModule.clear();
                        mCurrentModule = null;
                        // The total weight is reset only on the exit path that leaves data unsent.
                        Global.poidsTotal = "0";
                        stopAllToExit();
                    }
                },
                TextManager.getInstance().convert("Annuler"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }, false);
    }

    /**
     * Shutdown order: stop the services, log traffic since the start counters, stop the loop tasks
     * by their flags, then the managers, and finally kill the process. Every step before the kill
     * must not throw outside a catch, or the process stays alive.
     */
    private void stopAllToExit() {
        if (this.serviceIntent != null) {
            stopService(serviceIntent);
            LOG.error("Service GeoPosition stopped");
        } else {
            LOG.error("Stop service GeoPosition impossible");
        }
        if (this.uploadServiceIntent != null) {
            stopService(uploadServiceIntent);
            LOG.error("uploda service stopped");
        } else {
            LOG.error("Stop upload service impossible");
        }
        // Global.startRX and Global.startTX hold the byte counters at start, so this logs only
        // this run's traffic for the app uid.
        LOG.error("Data reçues : " + Long.toString(TrafficStats.getUidRxBytes(getApplicationInfo().uid) - Global.startRX));
        LOG.error("Data envoyées : " + Long.toString(TrafficStats.getUidTxBytes(getApplicationInfo().uid) - Global.startTX));
        if (UploadInterfaceGeotrans.getInstance().getStarted()) {
            UploadInterfaceGeotrans.getInstance().setStarted(false);
        }
        if (mCheckLifeTrameTask != null) {
            mCheckLifeTrameTask.mNeedToRun = false;
            mCheckLifeTrameTask = null;
        }

        if (mCheckLifeBlueToothTrameTask != null) {
            mCheckLifeBlueToothTrameTask.mNeedToRun = false;
            mCheckLifeBlueToothTrameTask = null;
        }

        if (checkTask != null)
            checkTask.changeNeedToRun(false);
        if (BeNavService.getService() != null) {
            BeNavService.getService().requestExit();
        }

        Gps.getInstance().stop();
        MissionManager.getInstance().removeAllParents();
        MissionBavManager.getInstance().removeAllParents();
        ManagerManager.getInstance().stopAllToExit();
        KelinaManager.getInstance().stopAll();
        MessageToSendNbab_Thread.getInstance().stopThread_MsgToSend();

        // A failure in destroyManagers skips the screen flag and the MessageManager and
        // MissionManager stops below, but the outer catch still lets the process be killed.
        try {
            ManagerManager.getInstance().destroyManagers();
            LOG.error("Application détruite");
            keepScreenOn(false);
            // Each inner try is separate, so a MessageManager error does not prevent the mission
            // managers from stopping.
            try {
                MessageManager.getInstance().stopAllToExit();
            } catch (Exception e) {
                LOG.error("onDestroy MessageManager error " + e.getMessage());
            }
            try {
                MissionManager.getInstance().stopAllToExit();
                MissionBavManager.getInstance().stopAllToExit();
            } catch (Exception e) {
                LOG.error("onDestroy MissionManager error " + e.getMessage());
            }

        } catch (Exception excep) {
            LOG.error("onDestroy  error " + excep.getMessage());
        }
        LOG.error("(Main Act) close app");
        moveTaskToBack(true);
        // finishAndRemoveTask exists only from API 21 (LOLLIPOP); it also removes the task from
        // the recent list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Ajoute le fragment à l l'activité
     *
     * @param newFragment ( Fragment ) fragment à ajouter
     * @param animIn      ( int ) anim du nouveau fragment
     * @param animOut     ( int ) anim du fragment qui quite
     * @return fragment ajouté
     */
    private FragmentAdapter addFragmentToView(FragmentAdapter newFragment, int animIn, int animOut) {
        // An existing fragment with the same tag is reused and takes the new arguments. Callers
        // must use the returned instance, which may not be newFragment.
        Fragment fragment;
        fragment = getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
        // Init fragment with exists fragment
        if (fragment != null) {
            fragment.setArguments(newFragment.getArguments());
        } else {
            fragment = newFragment;
        }

        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                .setCustomAnimations(animIn, animOut)
                .replace(R.id.container, fragment, newFragment.getTagForManager()).commit();
        return (FragmentAdapter) fragment;
    }

    /**
     * Change le fragment en cours
     *
     * @param newFragment   ( FragmentAdapter ) fragment à ajouter
     * @param animIn        ( int ) anim du nouveau fragment
     * @param animOut       ( int ) anim du fragment qui quite
     * @param currentModule ( int ) module auquel le fragment est associé
     */
    private void switchFragment(FragmentAdapter newFragment, int animIn, int animOut, int currentModule) {
        // On masque le clavier
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) // Protect Exceptions
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // mCurrentFragment is set to the instance actually shown, and it is remembered as the last
        // fragment of the given module.
        mCurrentFragment = addFragmentToView(newFragment, animIn, animOut);

        // Mémorisaton du dernier fragment connu pour le module en cours
        mLastFragmentKnowByModule.put(currentModule, mCurrentFragment);
    }

    /**
     * Parameter screens use module id -1, so their fragment is recorded under -1.
     */
    public void createParamFragment(Class<?> fragmentClass) {
        mCurrentModule = -1;
        createNewFragment(fragmentClass);
    }

    public void createNewFragment(Class<?> fragmentClass) {
        createNewFragment(fragmentClass, null);
    }

    public void createNewFragment(Class<?> fragmentClass, Bundle bundle, boolean overridePrevious) {
        // Search if to go to previous on selected module
        if (!Global.isDasriApp() && !overridePrevious && mCurrentFragment != null) {
            if (mCurrentFragment.whoIsPrevious() == fragmentClass) {
                fragmentClass = ModuleFragment.class;
            }
        }

        FragmentAdapter newFragment = null;

        try {
            // The class needs a public no-argument constructor. On failure nothing changes and
            // only the error is logged.
            newFragment = (FragmentAdapter) fragmentClass.newInstance();
            newFragment.setArguments(bundle);
        } catch (Exception e) {
            LOG.error("Error in creating new fragment 1 : " + e.getMessage());
        }
        if (newFragment != null) {
            try {
                // From the background, the activity is brought back first for pause and message
                // screens. The requested fragment is still switched in afterwards.
                boolean isInBackground = isAppIsInBackground(getApplicationContext());
                if (isInBackground) {
                    showActivityInForeground(fragmentClass);
                }

                switchFragment(newFragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            } catch (Exception e) {
                LOG.error("Error in creating new fragment 2 : " + e.getMessage());
            }
        }
    }

    public void createNewFragment(Class<?> fragmentClass, Bundle bundle) {
        createNewFragment(fragmentClass, bundle, false);
    }

    private void showActivityInForeground(Class<?> fragmentClass) {
        if (fragmentClass == PauseFragment.class || fragmentClass == MessageFragment.class) {
            Intent foregroundIntent = createIntentForeground();
            if (foregroundIntent != null) {
                selectFragmentToShowInForegroundIntent(fragmentClass, foregroundIntent);
                startActivity(foregroundIntent);
                ModuleFragment newFragment = new ModuleFragment();
                // The module menu is switched in first, so the requested fragment is placed on top
                // of it by the caller.
                switchFragment(newFragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            }
        }
    }

    private void selectFragmentToShowInForegroundIntent(Class<?> fragmentClass, Intent intent) {
        if (fragmentClass == PauseFragment.class) {
            intent.putExtra("FragmentToShow", "PauseFragment");
        } else if (fragmentClass == MessageFragment.class) {
            intent.putExtra("FragmentToShow", "MessageFragment");
        }
    }

    private Intent createIntentForeground() {
        // REORDER_TO_FRONT brings the existing activity forward, and ACTION_MAIN with
        // CATEGORY_LAUNCHER matches the launcher entry. This never returns null.
        Intent foregroundIntent = new Intent(getBaseContext(), MainActivity.class);
        foregroundIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        foregroundIntent.setAction(Intent.ACTION_MAIN);
        foregroundIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return foregroundIntent;
    }

    private boolean isAppIsInBackground(Context context) {
        // Defaults to background; only a match with this package clears it.
        boolean isInBackground = true;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above KITKAT_WATCH (API 20) foreground processes are checked. Older versions look at the
        // top activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName component = taskInfo.get(0).topActivity;
            if (component.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    private void initFragmentToShow() {
        // Clears the extra and the action so the same launch intent does not open the fragment
        // again.
        getIntent().putExtra("FragmentToShow", "");
        getIntent().setAction("");
    }

    private void setFragmentOnCreateActivity() {
        try {
            String extra = "";
            String intentAction = "";
            Intent intent = getIntent();
            try {
                intentAction = intent.getAction();
            } catch (Exception e) {
                LOG.error("Problem consuming action from intent");
            }
            extra = intent.getStringExtra("FragmentToShow");

            // A non-null extra takes precedence: when present, even empty, the action is not
            // checked. The action is read only when the extra is absent.
            if ((extra != null && !extra.isEmpty()) || (intentAction != null && !intentAction.isEmpty())) {
                if (extra != null) {
                    if (extra.equals("PauseFragment")) {
                        createNewFragment(PauseFragment.class);
                    } else if (extra.equals("MessageNotification")) {
                        createNewFragment(MessageFragment.class);
                    }
                } else {
                    if (intentAction != null && intentAction.equals("MessageNotification")) {
                        createNewFragment(MessageFragment.class);
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Exception setFragmentOnCreateActivity : " + e.getMessage());
        }
    }

    /**
     * Ajoute le fragment à l l'activité
     *
     * @param newFragment ( Class ) classe du fragment à ajouter
     * @param pBundle     ( Bundle ) arguments du fragment
     */
    @Deprecated
    public void createNewFragmentWithBundle(Class<?> newFragment, Bundle pBundle) {
        createNewFragment(newFragment, pBundle);
    }

    private CheckLockingScreenTask checkTask = null;

    /**
     * Countdown of mTimeToWaitBeforeReleaseLock seconds (10 by default, one per loop). If it is
     * not cancelled, it sends message 0 to sHandler at the end.
     */
    private class CheckLockingScreenTask extends Thread {

        private int mTimeToWaitBeforeReleaseLock = 10;
        private boolean mNeedToRun = true;

        public CheckLockingScreenTask() {
            // The task registers itself as checkTask when created, and clears it when run ends.
            checkTask = this;
        }

        /**
         * Changing the time while running changes the seconds still left.
         */
        public void changeTime(int newTime) {
            mTimeToWaitBeforeReleaseLock = newTime;
        }

        public void changeNeedToRun(boolean need) {
            mNeedToRun = need;
        }

        @Override
        public void run() {
            while (mNeedToRun && mTimeToWaitBeforeReleaseLock > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
                mTimeToWaitBeforeReleaseLock--;
            }
            // A cancelled countdown ends without sending the message.
            if (mNeedToRun)
                sHandler.sendEmptyMessage(0);
            checkTask = null;
        }
    }

    /**
     * Hides the no-touch overlay and stops any running countdown before it sends its message.
     */
    public void suspendCheckLockingScreenTask() {
        Global.needToRefreshAuto = true;
        mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
        if (checkTask != null)
            checkTask.changeNeedToRun(false);
    }

}
