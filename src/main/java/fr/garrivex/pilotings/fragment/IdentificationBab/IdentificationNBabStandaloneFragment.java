/*
 * Runs the screen for the standalone identification step of a circuit. It records that step on the
 * active circuit, declares circuit start and service start when their dates are missing, and shows
 * one cabin module view in a full-screen top container. A full menu and a compact menu send the
 * user to anomalies, messages, phone, LC stop configuration, the blacklist or the end-of-service
 * flow. Ending service is a chain: a confirmation popup, an optional arrival mileage popup, an
 * optional arrival checklist, then declareFinService. The endingKmOK and endingChecklistOK flags
 * let each popup callback call finishService again and skip the stages already passed.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CyclicUpdateTrigger;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.NbabConfigUIUpdater;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupMasterDetailFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.universal.WrapperFragment;
import fr.garrivex.pilotings.lavar.LavarBlacklistFragment;
import fr.garrivex.pilotings.lavar.carto.LavarNotificationListener;
import fr.garrivex.pilotings.lavar.carto.cabin.InMapCabinManager;
import fr.garrivex.pilotings.lavar.carto.cabin.LavarModuleFactory;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentificationNBabStandaloneFragment extends FragmentAdapter implements MenuView.MenuListener, PopUpConfigModeArretLC.PopUpConfigModeArretLCCallBack, ParametersNbabManager.ConfigLCUpdateListener, NbabConfigUIUpdater.NbabUIInterface, PopUpFragmentKilometrage.PopUpKilometrageCallBack, ChecklistGroupMasterDetailFragment.PopUpCheckListCallBack {

    /**
     * Menu action tags. createAndAddElementMenuCarto stores them as item tags, and
     * goToSelectedMenu compares them with equals to pick the action.
     */
    private static final String ACTION_TELEPHONE = "TELEPHONE";
    private static final String ACTION_FIN_CIRCUIT = "FIN_CIRCUIT";
    private static final String ACTION_VISU_MESSAGES = "MESSAGES";
    private static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
    private static final String ACTION_CONF_ARRET_LC = "CONF_ARRET_LC";
    private static final String ACTION_TAGS_BLACKLISTED = "TAGS_BLACKLISTED";

    private static final Logger LOG = new Logger(IdentificationNBabStandaloneFragment.class);

    private Unbinder unbinder;
    @BindView(R.id.containerFullViewIdentification)
    ViewGroup topPageContainer;
    @BindView(R.id.imageButtonMenu)
    AppCompatImageView mImageButtonMenu;
    @BindView(R.id.imageViewReturnBack)
    AppCompatImageView mImageViewReturnBack;
    @BindView(R.id.menu_carto)
    MenuView menuLayout;

    @BindView(R.id.menu_carto_compact)
    MenuView menuCompactLayout;

    @BindView(R.id.fullScreen_popup_factory)
    FullScreenPopupContainer fullScreenPopupContainer;

    private MainActivity mAct = null;

    private Circuit mCircuit = null;

    /**
     * The fragment last placed in containerFullViewIdentification; clearTopPages removes only this
     * one and then nulls it.
     */
    private Fragment currentTopPage = null;

    /**
     * True while the full menu is shown; the menu button toggles on it and onMenuHide checks it.
     */
    private Boolean isPopUpMenuOpen = false;
    /**
     * Built in configureInMapCabin, started in onResume and stopped in onPause.
     */
    private CabinManager inMapCabinManager;
    private CabinManager.ModuleInfo inMapCabinModuleInfo;

    /**
     * True from showPopUpCheckListArrive until validChkLGoToNextStep; while set, onResume reopens
     * the checklist and onBackPressed swallows back presses.
     */
    private boolean endingChecklistRunning;
    /**
     * Only ever set to true here, so a stage passed once is skipped by later finishService calls
     * for the life of this instance.
     */
    private boolean endingKmOK;
    private boolean endingChecklistOK;


    /**
     * The LC config and UI listeners are registered here and removed again in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Manager.enableTempManagers(true);
        View view = inflater.inflate(R.layout.fragment_identification_standalone, container, false);
        ParametersNbabManager.getInstance().addConfigLCUpdateListener(this);
        NbabConfigUIUpdater.getInstance().addInterface(this);
        // Binds the @BindView fields to the inflated layout; the Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
        NbabConfigUIUpdater.getInstance().removeInterface(this);
        ParametersNbabManager.getInstance().removeConfigLCUpdateListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assumes the host is a MainActivity; mAct is later used for popups, navigation and shared
        // preferences.
        mAct = (MainActivity)getActivity();
        // Built before any resume, because onResume asks this manager for the top view.
        configureInMapCabin();


        // The circuit comes from the CircuitManager of the currently selected controller.
        mCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();

        // The step is written and the circuit context saved only when it differs, so re-entering
        // this screen does not save again.
        if(mCircuit.getActualStep() != StepsIndicatorFragment.STEP_IDENTIFICATION_STANDALONE){
            mCircuit.setActualStep(StepsIndicatorFragment.STEP_IDENTIFICATION_STANDALONE);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }

        super.onActivityCreated(savedInstanceState);

        ImageViewCompat.setImageTintMode(mImageButtonMenu, PorterDuff.Mode.DST_OVER);
        // The single menu button toggles between the full menu and the compact menu according to
        // isPopUpMenuOpen.
        mImageButtonMenu.setOnClickListener((view) -> {
            if(isPopUpMenuOpen)
                hideMenu();
            else
                showMenu();
        });
        // The compact menu only routes clicks; its hide/show events are ignored, so only the full
        // menu's listener (this fragment) swaps the button icon.
        menuCompactLayout.setListener(new MenuView.MenuListener() {
            @Override
            public void onMenuItemClick(MenuView.ElementMenuCarto item, View from) {
                goToSelectedMenu(item.getTag());
            }

            @Override
            public void onMenuHide() {

            }

            @Override
            public void onMenuShow() {

            }
        });
        if(DeviceConfigHelper.getInstance().isNightTheme()) {
            mImageViewReturnBack.setImageResource(R.mipmap.ic_arrow_back_white_36dp);
        }
        mImageViewReturnBack.setOnClickListener(view -> onBackPressed());

        // hideMenu also shows the compact menu, so the screen starts with the compact menu visible
        // and the flag false.
        hideMenu();
        menuLayout.setListener(this);



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The action bar is hidden for as long as the fragment is attached; onDetach shows it
        // again.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        // Registered on attach so onEvent receives circuit-start events during the whole attach
        // lifetime; onDetach unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.show();
        EventBus.getDefault().unregister(this);
    }

    private void showMenu(){
        // The item list is rebuilt on each opening, so module-dependent entries reflect the
        // modules present at that moment.
        menuLayout.setMenuItems(creerListeElementsMenu(false));
        isPopUpMenuOpen = true;
        hideMenuCompact();
    }

    private void hideMenu(){
        showMenuCompact();
        isPopUpMenuOpen = false;
        menuLayout.hide();
    }
    private void showMenuCompact(){
        menuCompactLayout.setMenuItems(creerListeElementsMenu(true));
    }
    private void hideMenuCompact(){
        menuCompactLayout.hide();
    }

    @Override
    public void onResume() {
        // onPause removed the previous top page, so each resume wraps a fresh cabin view for the
        // first active module and keeps the menus visible.
        if(inMapCabinManager != null)
            inMapCabinManager.startAll();
        NbabConfigUIUpdater.getInstance().updateUIWithLCConfigs(getContext(), this);
        showFragmentOnTop(inMapCabinManager.createView(getContext(), inMapCabinModuleInfo.getId(), "full_details_STANDALONE"), true);
        // If the arrival checklist was in progress, it replaces the cabin view in the same
        // container and hides the menus again.
        if(endingChecklistRunning)
            showPopUpCheckListArrive();
        super.onResume();
    }

    @Override
    public void onPause() {
        if(inMapCabinManager != null)
            inMapCabinManager.stopAll();
        clearTopPages();
        super.onPause();
    }

    @Override
    public void onStart() {
        // onStart runs after onActivityCreated, so mCircuit is set here. Each declaration stores
        // its date before sending its command, so a later start does not declare it twice.
        if (mCircuit != null && mCircuit.getDateDebCircuit() == null)
            declareDebutCircuit();

        if (mCircuit != null && mCircuit.getDateDebService() == null)
            declareDebutService();

        super.onStart();
    }

    @Override
    public boolean onBackPressed() {
        // Back-press priority: a running checklist blocks back; an open full-screen popup consumes
        // it next; with no circuit the press is not handled; otherwise the end-of-service
        // confirmation opens.
        if(endingChecklistRunning)
            return true;
        if(fullScreenPopupContainer != null && fullScreenPopupContainer.onBackPressed())
            return true;
        if (mCircuit == null)
            return false;
        finirService(false);
        return true;
    }

    private void configureInMapCabin() {
        // A fixed one-entry module list; the numbers passed to ModuleInfo are used as given.
        final List<CabinManager.ModuleInfo> activeModules = new ArrayList<>(Arrays.asList(
                new CabinManager.ModuleInfo(201, "Lavar", 3, false)
        ));

        if (activeModules.size() == 0)
            return;

        inMapCabinManager =  InMapCabinManager.builder(this.getContext().getApplicationContext())
                .setConfigurationStore(new CabinManager.ConfigurationStore() {
                    @Override
                    public List<CabinManager.ModuleInfo> loadConfiguration() {
                        return activeModules;
                    }

                    @Override
                    public void saveConfiguration(List<CabinManager.ModuleInfo> activeModulesInfo, CabinManager.ModuleInfo currentModuleInfo) {

                    }
                })
                .setModuleFactory(new LavarModuleFactory(getActivity()))
                .setUpdateTrigger(new CyclicUpdateTrigger())
                .build();

        inMapCabinManager.setNotificationListener(new LavarNotificationListener(getContext()));
        // The first active module's info provides the id used in onResume to create the top view.
        if(inMapCabinManager != null && inMapCabinManager.getActiveModulesInfo().size() > 0){
            inMapCabinModuleInfo = inMapCabinManager.getActiveModulesInfo().get(0);
        }

    }

    public void showFragmentOnTop(View view, boolean keepMenu){
        // WrapperFragment's factory returns the given view unchanged, so an already built View can
        // be placed through a fragment transaction.
        showFragmentOnTop(WrapperFragment.newInstance(container -> view), keepMenu);
    }

    public void showFragmentOnTop(Fragment fragment, boolean keepMenu){
        // With keepMenu false, both menus and the menu button are hidden; clearTopPages makes the
        // button visible again.
        if(!keepMenu) {
            hideMenu();
            hideMenuCompact();
            mImageButtonMenu.setVisibility(View.GONE);
        }

        topPageContainer.setVisibility(View.VISIBLE);
        // replace drops whatever fragment was in the container, so only one top page exists at a
        // time and currentTopPage tracks it.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.containerFullViewIdentification, fragment)
                .commit();
        currentTopPage = fragment;
    }

    public void clearTopPages(){
        // Resets the screen to its base state: button visible, compact menu shown, top page
        // removed and container gone.
        mImageButtonMenu.setVisibility(View.VISIBLE);
        hideMenu();
        if(currentTopPage != null)
        {
            getFragmentManager()
                    .beginTransaction()
                    .remove(currentTopPage)
                    .commit();
            currentTopPage = null;
        }
        topPageContainer.setVisibility(View.GONE);
    }

    private void finirService(boolean circuitEnded) {

        String msg;
        // The circuitEnded form adds a "circuit finished" line before the question; both callers
        // in this class pass false.
        if(circuitEnded)
            msg = TextManager.getInstance().convert("Circuit terminé.") + "\n" + TextManager.getInstance().convert("Voulez-vous déclarer la fin de service ?");
        else
            msg = TextManager.getInstance().convert("Voulez-vous déclarer la fin de service ?");


        // "Oui" starts the finishService chain; "Non" closes the popup without changing any state.
        PilotingUtils.showPopUp(mAct,
                msg,
                TextManager.getInstance().convert("Oui"),
                (dialog, which) -> finishService(),

                TextManager.getInstance().convert("Non"),
                (dialog, which) ->  {}, false);
    }

    /**
     * Each call runs the first unfinished stage. Example: with mileage and both checklist settings
     * enabled, the first call opens the mileage popup; validKmGoToNextStep sets endingKmOK and
     * calls again, which opens the checklist; validChkLGoToNextStep sets endingChecklistOK, and
     * the third call declares end of service.
     */
    private void finishService() {
        if(DeviceConfigHelper.getInstance().isUseSaisiKmService() && !endingKmOK){
            showPopUpKilometrage(208, "Kilométrage d'arrivée");
        }else if(DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListArrive() && !endingChecklistOK){
            showPopUpCheckListArrive();
        }else{
            declareFinService();
        }
    }

    private PopUpFragmentKilometrage mPopUpFragmentKilometrage;
    private void showPopUpKilometrage(int typePopUp, String msg) {
        // Floating menus are closed before the mileage dialog is shown on the child fragment
        // manager.
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
        mPopUpFragmentKilometrage.setParent(this);
        mPopUpFragmentKilometrage.setTypeOfPopUp(typePopUp);
        mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert(msg));
        mPopUpFragmentKilometrage.show(getChildFragmentManager(), null);
    }

    private void showPopUpCheckListArrive() {
        // Set before showing, so a pause and resume reopens the checklist and back presses stay
        // blocked until it is validated.
        endingChecklistRunning = true;
        if(fullScreenPopupContainer != null)
            fullScreenPopupContainer.hideAllPopups();

        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();

        ChecklistGroupMasterDetailFragment checkListFr = ChecklistGroupMasterDetailFragment.newInstance(2 , false);
        checkListFr.setParent(this);
        // keepMenu false hides the menus and the button while the checklist fills the top
        // container.
        showFragmentOnTop(checkListFr, false);

    }



    public void declareDebutCircuit() {

        // The date is set and the context saved before the command is sent. A failed command is
        // only logged, so the date stays set and onStart will not retry it.
        mCircuit.setDateDebCircuit(new Date());

        // Sauvegarde du contexte de circuit
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

        // Execution de la commande DebutCircuit
        try {
            InterfaceCreator.getInstance().createExecDebutCircuitWithFDR(mCircuit, -1, KelinaManager.getInstance());
        }
        catch (Exception e) {
            LOG.error("Create cmdDebutCircuit err circuit id=:" + Integer.toString(mCircuit.getID()));
        }

        // The circuit's numeric ID, as a string, becomes the tour id. The manager is notified of
        // the tour start, and the same id is passed later to notifyNbabFinTournee.
        mCircuit.setIdTourneeNBab("" + mCircuit.getID());
        Log.e("FdrCartoController", "DebutTourneeBab convert string id  = " + mCircuit.getIdTourneeNBab());

        ParametersNbabManager.getInstance().notifyNbabDebutTournee(mCircuit.getIdTourneeNBab());
    }

    public void declareDebutService() {

        // Same order as the circuit start: date, saved context, then the command, with failures
        // only logged.
        mCircuit.setDateDebService(new Date());

        // Sauvegarde du contexte de circuit
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

        // Execution de la commande DebutService
        try {
            InterfaceCreator.getInstance().createExecDebutService(mCircuit, -1, KelinaManager.getInstance());
        }
        catch (Exception e) {
            LOG.error("Create cmdDebutService err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    public void declareFinService() {

        try {
            // Missing end-of-collection and end-of-circuit declarations are filled in first, so
            // the commands always go out in the order collection end, circuit end, service end.
            if (mCircuit.getDateFinCollecte() == null)
                declareFinCollecte();

            if (mCircuit.getDateFinCircuit() == null)
                declareFinCircuit();

            mCircuit.setDateFinService(new Date());

            // Execution de la commande FinService
            try {
                InterfaceCreator.getInstance().createExecFinService(mCircuit, -1, KelinaManager.getInstance());
            }
            catch (Exception e) {
                LOG.error("Create cmdFinService err circuit id=:" + Integer.toString(mCircuit.getID()));
            }

            ParametersNbabManager.getInstance().notifyNbabFinTournee(mCircuit.getIdTourneeNBab());

            // The saved context is deleted and the actual circuit cleared for the controller. With
            // mCircuit then null, onBackPressed returns false and onStart declares nothing.
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).deleteContexteCircuit();
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(null);

            Global.cklElement.clear();

            mCircuit = null;

            LibUtils.clearAllDialogFragment();

            // Driver de-identification is sent only when a driver is identified. The global and
            // the stored preferences are cleared only if creating the command did not throw.
            if (Global.condIdent != null) {
                try {
                    InterfaceCreator.getInstance().createInfoDesidentificationChauffeur(KelinaManager.getInstance());
                    Global.condIdent = null;
                    mAct.getSharedPreferences("IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE).edit().clear().apply();
                }
                catch (Exception e) {
                    LOG.error("Create createInfoDesidentificationChauffeur err circuit " + e.getMessage());
                }
            }

            // Either path leaves this screen: a waiting dialog that returns home, or the
            // activity's back handling.
            if(DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
                PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
            }
            else {
                mAct.onBackPressed();

            }
        }
        catch (Exception e) {
            // Any exception in the closing sequence is logged, and the screen is still left
            // through the activity's back handling.
            LOG.error("circuit declareFinService err  " + e.getMessage());
            mAct.onBackPressed();
        }

    }

    public void declareFinCollecte() {

        // Marks the end of collection with the same steps as the other declarations: date, saved
        // context, then the command, whose failures are only logged.
        mCircuit.setDateFinCollecte(new Date());

        // Sauvegarde du contexte de circuit
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

        // Execution de la commande FinCollecte
        try {
            InterfaceCreator.getInstance().createExecFinCollecte(mCircuit, -1, KelinaManager.getInstance());
        }
        catch (Exception e) {
            LOG.error("Create cmdFinCollecte err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    public void declareFinCircuit() {

        // Marks the end of the circuit with the same date, save and command steps.
        mCircuit.setDateFinCircuit(new Date());

        // Sauvegarde du contexte de circuit
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

        // Execution de la commande FinCircuit
        try {
            InterfaceCreator.getInstance().createExecFinCircuit(mCircuit, -1, KelinaManager.getInstance());
        }
        catch (Exception e) {
            LOG.error("Create cmdFinCircuit err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    /**
     * Builds one menu entry, sets whether the menu hides after it is clicked, appends it to the
     * list and returns it for further setup.
     */
    protected MenuView.ElementMenuCarto createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> list, String nom, String action, int image, boolean hideAfterClick) {
        MenuView.ElementMenuCarto nouvelElement = new MenuView.ElementMenuCarto(nom, action, image);
        nouvelElement.setHideAfterClick(hideAfterClick);
        list.add(nouvelElement);
        return nouvelElement;
    }


    /**
     * The compact list (miniature true) holds only anomalies and LC stop configuration. The full
     * list adds blacklist and end of collection, plus messages when module 6 is present and phone
     * when module 4 is present.
     */
    public ArrayList<MenuView.ElementMenuCarto> creerListeElementsMenu(boolean miniature) {
        ArrayList<MenuView.ElementMenuCarto> list = new ArrayList<>();
        createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Anomalies"), ACTION_DECLARATION_ANOMALIES, R.drawable.ic_alralio_menu_anomalies, true);
        createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Config. arrêt LC"), ACTION_CONF_ARRET_LC, R.drawable.ic_alralio_menu_arret_lc, true);

        if(!miniature) {
            createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Blacklist"), ACTION_TAGS_BLACKLISTED, R.drawable.ic_alralio_menu_visu_blacklist, true);
            createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Fin de collecte"), ACTION_FIN_CIRCUIT, R.drawable.ic_alralio_menu_fin_collecte, true);

            if (ModuleManager.getInstance().haveModuleOfId(6))
                createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Messages"), ACTION_VISU_MESSAGES, R.drawable.ic_alralio_menu_messages, true);


            if (ModuleManager.getInstance().haveModuleOfId(4))
                createAndAddElementMenuCarto(list, TextManager.getInstance().convert("Téléphone"), ACTION_TELEPHONE, R.drawable.ic_alralio_menu_telephone, true);


        }
        return list;
    }

    @Override
    public void onMenuItemClick(MenuView.ElementMenuCarto item, View from) {
        goToSelectedMenu(item.getTag());
    }


    @Override
    public void onMenuHide() {
        // When MenuView hides itself while the flag is still true, hideMenu restores the compact
        // menu and resets the flag.
        mImageButtonMenu.setImageResource(R.drawable.bt_plus_green_menu_carto_gauche);
        if(isPopUpMenuOpen)
            hideMenu();
    }

    @Override
    public void onMenuShow() {
        // The button shows the minus icon while the full menu is open; onMenuHide puts back the
        // plus icon.
        mImageButtonMenu.setImageResource(R.drawable.bt_moins_red_menu_carto_gauche);

    }

    /**
     * The tag is mapped to an index and then switched on; an unknown tag stays -1 and matches no
     * case. The "FromWhere" bundle value 12 is passed to every fragment opened from here.
     */
    private void goToSelectedMenu(String mItem){
        Bundle mBundle = new Bundle();
        mBundle.putInt("FromWhere", 12);

        int action = -1;
        if(mItem.equals(ACTION_DECLARATION_ANOMALIES)){
            action = 0;
        }else if(mItem.equals(ACTION_VISU_MESSAGES)){
            action = 1;
        }else if(mItem.equals(ACTION_FIN_CIRCUIT)){
            action = 2;
        }else if(mItem.equals(ACTION_TELEPHONE)){
            action = 3;
        }else if(mItem.equals(ACTION_CONF_ARRET_LC)){
            action = 4;
        }
        else if(mItem.equals(ACTION_TAGS_BLACKLISTED)){
            action = 5;
        }

        switch (action){
            case 0:
                mAct.createNewFragment(SelectTypeAnomalieFragment.class, mBundle);
                break;

            case 1:
                mAct.createNewFragment(MessageFragment.class, mBundle);
                break;

            case 2:
                // The end-of-collection menu entry enters finishService directly, without the
                // confirmation popup that the back button shows.
                finishService();
                break;

            case 3:
                // Module 4 is checked again when the phone action is chosen; without it the user
                // gets a "module not activated" popup.
                if (ModuleManager.getInstance().haveModuleOfId(4))
                    mAct.createNewFragment(ContactFragment.class, mBundle);
                else
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Ce module n'est pas activé."), false);

                break;
            case 4:
                showPopUpConfigArretLC();
                break;

            case 5:
                // The blacklist opens as a dialog on the child fragment manager and is not tracked
                // by this fragment.
                new LavarBlacklistFragment().show(getChildFragmentManager(), null);
                break;
        }
    }

    private void showPopUpConfigArretLC() {
        // Any exception while creating or showing the dialog is logged, and the screen stays as it
        // is.
        try {
            PopUpConfigModeArretLC lc = new PopUpConfigModeArretLC();
            lc.setParent(this);
            lc.show(getChildFragmentManager(), null);
        }catch (Exception err){
            LOG.error("error showPopUpConfigArretLC err :" + err.getMessage());
        }
    }


    @Override
    public void configLCUpdated() {
        // A changed LC configuration refreshes the same UI elements that onResume updates.
        NbabConfigUIUpdater.getInstance().updateUIWithLCConfigs(getContext(), this);
    }

    @Override
    public void endService() {
        // A service end requested through the UI updater goes through the same confirmation popup
        // as the back button.
        finirService(false);
    }

    @Override
    public FullScreenPopupContainer getPopupContainer() {
        return fullScreenPopupContainer;
    }

    @Override
    public void showLCConfigPopup() {
        showPopUpConfigArretLC();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ParametersNbabManager.OnNbabCircuitStartEvent event) {
        // Handled on the posting thread: SENT shows a loading popup, FAILED shows a "tour not
        // loaded" popup, and RECEIVED dismisses that popup from the full-screen container.
        switch (event.getState()) {
            case SENT: NbabConfigUIUpdater.getInstance().showPopupTourneeLoading(this); break;
            case FAILED: NbabConfigUIUpdater.getInstance().showPopupTourneeNonChargee(this); break;
            case RECEIVED: NbabConfigUIUpdater.getInstance().dismissPopupTourneeNonChargee(fullScreenPopupContainer);  break;
        }
    }


    @Override
    public void closePopUpKm() {
        // The mileage dialog is dismissed only when it exists and is visible.
        if (mPopUpFragmentKilometrage != null) {
            if (mPopUpFragmentKilometrage.isVisible()) {
                mPopUpFragmentKilometrage.dismiss();
            }
        }
    }

    @Override
    public void validKmGoToNextStep(int kmFromContoller) {
        // The entered mileage is not used here; the flag alone lets the next finishService call
        // move past the mileage stage.
        endingKmOK = true;
        finishService();
    }

    @Override
    public void closePopUpChkL() {

    }

    @Override
    public void validChkLGoToNextStep() {
        // Clearing endingChecklistRunning re-enables back handling and stops onResume from
        // reopening the checklist before service end is declared.
        endingChecklistOK = true;
        endingChecklistRunning = false;
        finishService();
    }

    @Override
    public void closePopUpConfLC() {

    }
}
