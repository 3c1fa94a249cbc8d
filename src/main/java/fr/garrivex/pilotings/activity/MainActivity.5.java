package fr.garrivex.pilotings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.MainBabFragment;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.ReleveTerrain.SelectTypeAnomalieRltFragment;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.DeliveryMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.LadingMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.collecte.MainCollectFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipement.MonitoringCapteurHolderFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.identificationChauffeur.DriverAuthenticationView;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.planning.PlanningFragment;
import fr.garrivex.pilotings.fragment.suiviConso.SuiviConsoFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tourneeModele.SelectTourneeModeleFragment;
import fr.garrivex.pilotings.lavar.checklist.IdentificationChecklistFragment;
import fr.garrivex.pilotings.lavar.config.NbabConfigHolderFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;
import java.util.Date;
import java.util.UUID;

/**
 * Main screen that turns a selected module into the fragment to show, and keeps the shared state
 * (navigation controller, theme, current module) in step with it.
 */
public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback
{
    /**
     * Static, so these values are shared by all instances and survive the finish/recreate done on
     * theme changes.
     */
    protected static FragmentAdapter mCurrentFragment;
    protected static Integer mCurrentModule;
    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    /**
     * Maps the module ID to a fragment class and an optional argument bundle. A selection can
     * instead only open a popup, restart the activity for a theme change, or wait for the map and
     * replay itself.
     */
    public void onModuleSelected(final Module driver)
    {
        Class<?> fragmentToShow = null;
        Bundle bundleToPut = null;
        // true when the module needs the map to be initialized before its fragment can be shown
        boolean shouldControllerBeInitiated = false;

        //if the app is paused, change the selected controller when the user selects a module
        if(Global.isInPause) {
            // Cases that choose their own controller override this value in the switch below.
            UniversalNavigationManager.getInstance().setSelectedController(10);
        }

        switch(driver.getID())
        {
            case 2:
                UniversalNavigationManager.getInstance().setSelectedController(10);
                if(Global.getIsPilotingSmartphone()) {
                    // External navigation to the current GPS position. No fragment is set, so no
                    // in-app screen changes.
                    NavToManager.getInstance().launchNavTo(Gps.getInstance().getX(), Gps.getInstance().getY());
                }
                else {
                    fragmentToShow = MainGuidageFragment.class;
                    shouldControllerBeInitiated = true;
                }
                break;

            case 1:
                if(Global.condIdent!=null){
                    // This flag is passed as CANCEL_IDENT_AUTORISE to crew selection. Nothing here
                    // sets it back to false.
                    mbCancelIdentAutorise = true;
                    //Alerte de déconnexion utilisateur
                    DialogInterface.OnClickListener onClickPliSuivantDrvDesidentButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try
                            {
                                // The de-identification is sent while condIdent still holds the
                                // driver. It is cleared only afterwards.
                                InterfaceCreator.getInstance().createInfoDesidentificationChauffeur(KelinaManager.getInstance());
                                Global.condIdent = null;
                                // Vidage des préférences relatives aux chauffeurs
                                getSharedPreferences("IDENTIFICATION_CONDUCTEUR", MODE_PRIVATE).edit().clear().apply();

                                // Runs the whole selection again with the same module. condIdent
                                // is now null, so the second pass skips this dialog and goes on to
                                // driver identification.
                                onModuleSelected(driver);
                            }
                            catch (Exception ex)
                            {
                                LOG.error("onModuleSelected :cmd desidientifaction err=> "+ ex.getMessage());
                            }
                        }
                    };
                    DialogInterface.OnClickListener onClickAnnulerPliSuivantDrvDesidentButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    };

                    PilotingUtils.showPopUp(MainActivity.this,
                            TextManager.getInstance().convert("Voulez vous désidentifier le conducteur : " + Global.condIdent.getNom() + " " + Global.condIdent.getPrenom() + "\n\r ?"),
                            TextManager.getInstance().convert("Oui"),onClickPliSuivantDrvDesidentButtonListener,TextManager.getInstance().convert("Non"),onClickAnnulerPliSuivantDrvDesidentButtonListener,false);
                    // Nothing else is shown until the user answers. "Non" does nothing, so the
                    // current screen stays.
                    return;
                }
                // Only type 2 opens crew selection. Other types use a popup and leave
                // fragmentToShow null.
                if(DeviceConfigHelper.getInstance().getTypeIdentificationCond() != 2) {
                    showPopUpIdenticationChauffeur(DeviceConfigHelper.getInstance().getTypeIdentificationCond());
                } else {
                    bundleToPut = new Bundle();
                    bundleToPut.putInt("FROM_MODULE", 1);
                    bundleToPut.putBoolean("CANCEL_IDENT_AUTORISE", mbCancelIdentAutorise);
                    fragmentToShow = SelectEquipageFragment.class;
                }
                break;

            case 24:
                fragmentToShow = ChecklistGroupFragment.class;
                break;

            case 25:
            {
                bundleToPut = new Bundle();
                // The last activated TOR input picks the anomaly code passed to the anomaly
                // screen.
                int codeAnoByTor = DeviceConfigHelper.getInstance().getAnoCodeForTor(Global.lastTORActivated);
                bundleToPut.putInt("CodeAnoByTor", codeAnoByTor);
                // FromWhere is added only while a circuit is active on the selected controller.
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null )
                    bundleToPut.putInt("FromWhere", 8);
                fragmentToShow = SelectTypeAnomalieFragment.class;
                break;
            }

            case 10:
                fragmentToShow = SelectTypeAnomalieFragment.class;
                break;

            case 8:
            case 33:
            {
                // 33 is the lavar variant of 8. It uses controller 3 instead of 1, and the
                // controller must be set before CircuitManager is looked up with it.
                boolean lavarMode = driver.getID() == 33;
                if(lavarMode) {
                    UniversalNavigationManager.getInstance().setSelectedController(3);
                } else {
                    UniversalNavigationManager.getInstance().setSelectedController(1);
                }
                mCurrentModule = driver.getID();
                shouldControllerBeInitiated = true;

                // A saved circuit context resumes at its step. Without one, a new circuit is
                // chosen.
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    // resume the circuit at its current step
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    // Restoring may leave no active circuit. The break then skips initThemeConfigs
                    // and shows nothing.
                    if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() == null) {
                        break;
                    }
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 8);
                        // Step 6 opens the checklist, with type 1.
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else if(needToIdentifyTheClientRi() && lavarMode)
                {
                    showClientRiPopup();
                }
                else
                {
                    bundleToPut = new Bundle();
                    bundleToPut.putBoolean("lavar_mode", lavarMode);
                    fragmentToShow = SelectCircuitFragment.class;
                }
                // Runs on all the paths above, including the client popup.
                initThemeConfigs(4);
                break;
            }

            case 35:
            {
                if(driver.getID() != 33) {
                    UniversalNavigationManager.getInstance().setSelectedController(4);
                }
                mCurrentModule = driver.getID();
                shouldControllerBeInitiated = true;

                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 8);
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else
                {
                    needToIdentifyTheClientRi();
                    fragmentToShow = SelectCircuitFragment.class;
                }
                break;
            }

            case 31:
            {
                mCurrentModule = driver.getID();
                UniversalNavigationManager.getInstance().setSelectedController(3);
                shouldControllerBeInitiated = true;

                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 31);
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else if(needToIdentifyTheClientRi())
                {
                    showClientRiPopup();
                }
                else
                {
                    bundleToPut = new Bundle();
                    bundleToPut.putBoolean("lavar_mode", true);
                    fragmentToShow = SelectCircuitFragment.class;
                }
                initThemeConfigs(4);
                break;
            }

            case 22:
                UniversalNavigationManager.getInstance().setSelectedController(1);
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    initThemeConfigs(4);
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    fragmentToShow = UniversalCartoNavigationFragment.class;
                }
                else
                {
                    initThemeConfigs(4);
                    fragmentToShow = PlanningFragment.class;
                }
                shouldControllerBeInitiated = true;
                break;

            case 4:
                fragmentToShow = ContactFragment.class;
                break;

            case 3:
                fragmentToShow = SuiviConsoFragment.class;
                break;

            case 6:
                fragmentToShow = MessageFragment.class;
                break;

            case 23:
                mCurrentModule = driver.getID();
                if (MissionBavManager.getInstance().hasMissionContext())
                {
                    MissionBavManager.getInstance().getMissionContext();
                }
                // 23 and 28 mark the PAV module as selected; 15 clears the mark.
                Global.tmpValues.put("ModulePavSelected", true);
                initThemeConfigs(3);
                UniversalNavigationManager.getInstance().setSelectedController(0);
                fragmentToShow = SelectTourneeFragment.class;
                shouldControllerBeInitiated = true;
                break;

            case 28:
                mCurrentModule = driver.getID();
                initThemeConfigs(3);
                if (MissionBavManager.getInstance().hasMissionContext())
                {
                    MissionBavManager.getInstance().getMissionContext();
                }
                Global.tmpValues.put("ModulePavSelected", true);
                UniversalNavigationManager.getInstance().setSelectedController(0);
                fragmentToShow = SelectTourneeModeleFragment.class;
                shouldControllerBeInitiated = true;
                break;

            case 27:
                fragmentToShow = MainBabFragment.class;
                break;

            case 29:
                UniversalNavigationManager.getInstance().setSelectedController(2);
                fragmentToShow = DriverAuthenticationView.class;
                break;

            case 30:
                fragmentToShow = SelectTypeAnomalieRltFragment.class;
                break;

            case 32:
                fragmentToShow = IdentificationChecklistFragment.class;
                break;

            case 20:
                initThemeConfigs(4);
                fragmentToShow = MainCollectFragment.class;
                break;

            case 18:
                fragmentToShow = LadingMainFragment.class;
                break;

            case 109:
                // The password gate is checked on each entry. While locked, only the dialog is
                // shown.
                if(!authorisedNbabSetting){
                    mDialogPassword = new DialogPassword(this, LibUtils.getAnnualPassword(), this);
                    mDialogPassword.show();
                    break;
                }
                KelinaManager.getInstance().getConfigNbab();
                fragmentToShow = NbabConfigHolderFragment.class;
                // The authorisation is used up here, so the next selection asks for the password
                // again.
                authorisedNbabSetting = false;
                break;

            case 17:
            {
                OT actionActivity = ActionActivityManager.getInstance().getActionActivity();
                // An existing waiting activity (type 2) is reused. Anything else is replaced by a
                // new one.
                if(actionActivity == null || actionActivity.getActivityType() != 2)
                {
                    actionActivity = new OT();
                    actionActivity.setActivityType(2);
                    actionActivity.setDateStartActivity(new Date());
                    actionActivity.setDateDebut(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    actionActivity.setLocalRef(UUID.randomUUID().toString());

                    // The activity is saved before its file is generated and before it is added to
                    // the tour.
                    ActionActivityManager.getInstance().saveActionActivity(actionActivity);

                    ActionActivityManager.getInstance().generateFileForActionActivity(actionActivity, "109");
                    ActionTourManager.getInstance().addActionActivity(actionActivity);
                }
                fragmentToShow = ManageWaitingFragment.class;
                break;
            }

            case 19:
                fragmentToShow = DeliveryMainFragment.class;
                break;

            case 15:
                mCurrentModule = driver.getID();
                Global.tmpValues.put("ModulePavSelected",false);
                // Theme 4 lists missions; every other theme lists tours.
                if(DeviceConfigHelper.getInstance().getConfigThemeID()==4)
                    fragmentToShow = SelectMissionFragment.class;
                else
                    fragmentToShow = SelectTourneeFragment.class;
                shouldControllerBeInitiated = true;
                break;
            case 120:
                fragmentToShow = MonitoringCapteurHolderFragment.class;
                break;

        }

        // A pending theme change wins over showing the fragment. changeTheme stores the module and
        // restarts, so the fragment is never created in this pass.
        if(needToChangeTheme()){
            changeTheme(driver);
        }else if(fragmentToShow != null && mCurrentFragment != null && (InAppNavigationManager.getInstance().isMapInitialized() || !shouldControllerBeInitiated)){
            //mCurrentFragment is Used to keep track of type of the current fragment
            mCurrentFragment.onModuleChanged();
            // mCurrentModule is static and only some cases set it. It is filled here only if it
            // has never been set.
            if(mCurrentModule == null)
            {
                mCurrentModule = driver.getID();
            }

            if(bundleToPut != null)
                createNewFragment(fragmentToShow, bundleToPut);
            else
            {
	            createNewFragment(fragmentToShow);
            }

            if(DeviceConfigHelper.getInstance().needToRemoveLogo())
            {
                ActionBar actionBar = getSupportActionBar();
                if(actionBar != null)
                    actionBar.setIcon(null);
            }

            // Runs after the fragment is created and the logo is handled.
            initFragmentToShow();
        }else if(!InAppNavigationManager.getInstance().isMapInitialized() && shouldControllerBeInitiated){
            addRunningEvent("map_initiated");
            addPendingAction(new Runnable() {
                @Override
                public void run() {
                    onModuleSelected(driver);
                }
            });
            LOG.error("onModuleSelected : wait for the map to be initiated => ");
        }else{
            LOG.error("onModuleSelected : error loading module fragment : "+driver.getName());
        }
    }

    private boolean mbCancelIdentAutorise = false;

    private boolean authorisedNbabSetting = false;

    /**
     * The "theme" key appears in tmpValues only once a theme switch has stored it.
     */
    private boolean isMultipleThemesEnabled(){
        return Global.tmpValues.get("theme") != null;
    }

    /**
     * No-op unless multiple themes are enabled. Otherwise the requested theme ID becomes the
     * configured one, and needToChangeTheme compares it with the stored one.
     */
    private void initThemeConfigs(int themeID){
        if(!isMultipleThemesEnabled()) return;
        DeviceConfigHelper.getInstance().setThemeID(themeID);
    }

    /**
     * driver may be null, as from restoreDefaultTheme. The values stored here let the restarted
     * activity reselect the module.
     */
    private void changeTheme(final Module driver){
        //Récupération de la variable pour relance après restart de l'activity
        Global.tmpValues.put("theme", DeviceConfigHelper.getInstance().getConfigThemeID());
        Global.tmpValues.put("selected_module", driver);
        Global.tmpValues.put("explicit_restart", true);

        Intent intent = new Intent(this, TransitionActivity.class);
        startActivity(intent);
        // 0, 0 turns off the transition animation between the two activities.
        overridePendingTransition(0, 0);
        // finish() after startActivity, so this instance is replaced rather than kept on the back
        // stack.
        finish();
    }

    /**
     * Stores the same restart state as changeTheme but rebuilds this activity with recreate()
     * instead of going through TransitionActivity.
     */
    private void switchThemeToNightMode(Module driver) {

        //Récupération de la variable pour relance après restart de l'activity
        Global.tmpValues.put("theme", DeviceConfigHelper.getInstance().getConfigThemeID());
        Global.tmpValues.put("selected_module", driver);
        Global.tmpValues.put("explicit_restart", true);
        recreate();
    }

    private boolean needToChangeTheme(){
        // The unboxing cast is only reached when "theme" is non-null, because of the
        // short-circuit. A non-Integer value there throws ClassCastException.
        return isMultipleThemesEnabled() && DeviceConfigHelper.getInstance().getConfigThemeID() != (int) Global.tmpValues.get("theme");
    }

    /**
     * Returns true when it has started a theme restart, after which the caller must not go on with
     * the fragment. This only happens for a ModuleFragment with no module left to select.
     */
    private boolean restoreDefaultTheme(Fragment current){
        if(isMultipleThemesEnabled()){
            if(current instanceof ModuleFragment){
                ModuleFragment moduleFragment = (ModuleFragment) current;
                if (moduleFragment.getModuleToSelect() == null){
                    initThemeConfigs(DeviceConfigHelper.getInstance().getDefaultConfigThemeID());
                    if(needToChangeTheme()){
                        // The fragment is detached before the activity is finished for the
                        // restart.
                        getSupportFragmentManager().beginTransaction().detach(current).commit();
                        changeTheme(null);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private DialogPassword mDialogPassword;
}
