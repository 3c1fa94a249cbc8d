/*
 * Lets the user pick a circuit, downloads it, and moves on to the next step of the start-of-route
 * flow. A list child fragment and a detail child fragment share one frame in portrait, where they
 * are swapped, or sit side by side in landscape. The Start button runs a background task that asks
 * CircuitManager for the selected circuit. The download callbacks turn the result into a
 * non-planned circuit with a random ID. In "lavar" mode with a client they also load category data
 * and the container-lift configuration in RxJava before goToNextScreen chooses the next screen
 * from the device configuration. The selected circuit, client, lavar flag, popup flag and the
 * portrait pane state are shared across these steps.
 */
package fr.garrivex.pilotings.fragment.circuits;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigLeveConteneurNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.Contract;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the callback target for four collaborators: selection in the circuit list, circuit
 * download results from CircuitManager, the kilometre popup, and lift-configuration download
 * results. It registers with each through addOneParent and must unregister through removeOneParent
 * when it leaves.
 */
public class SelectCircuitFragment extends FragmentAdapter implements LstCircuitFragment.LstCircuitCallback,
                                                                      CircuitManager.CircuitDLCallBack,
                                                                      PopUpFragmentKilometrage.PopUpKilometrageCallBack,
                                                                      ConfigLeveConteneurNbabManager.ConfigLCNbabDLCallBack {

    public static final String KEY_UUID_CIRCUIT_NOPLANNING_ID = "UUID_CIRCUIT_NOPLANNING_ID";
    public static final String KEY_SELECTED_CIRCUIT_ID = "SELECTED_CIRCUIT_ID";
    public static final String KEY_SELECTED_CIRCUIT_REF = "SELECTED_CIRCUIT_REF";
    /**
     * Used both as the fragment-argument key and as the saved-state key for the selected ClientRi.
     */
    public static final String SELECTED_CLIENT_RI = "selected_client_ri";


    private Logger LOG = LoggerFactory.getLogger(SelectCircuitFragment.class);

    /**
     * Saved-state key for the ID of the selected circuit.
     */
    private static final String SELECTED_CIRCUIT = "selectedCircuit";

    private FrameLayout mFrameLayoutLstCircuit = null;
    private FrameLayout mFrameLayoutCircuit = null;
    /**
     * Portrait pane state: 0 means the list occupies the list frame, and 1 means the detail
     * fragment has replaced it there. Landscape keeps it at 0.
     */
    private int mCurrentFragmentSet = 0;

    private LstCircuitFragment mLstCircuitFragment = null;
    private ShowCircuitFragment mShowCircuitFragment = null;
    private StepsIndicatorFragment mStepsIndicatorFragment = null;

    /**
     * Set only by onCircuitSelected and read by the download task and loadConfigLC. The Start
     * button dereferences it through the task, so a circuit must have been selected first.
     */
    private CircuitTheo mCircuitSelected = null;
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";

    /**
     * True when the inflated layout contains the separate detail frame, so the layout variant
     * decides the mode rather than the device rotation.
     */
    private boolean isLandscape = false;
    private LoadCircuitDataTask mAsyncTaskGetCircuit;
    private LinearLayout m_LinearLayoutWait = null;
    private TextView m_TextViewWait = null;
    MainActivity mAct = null;

    private PopUpFragmentKilometrage mPopUpFragmentKilometrage;
    private FrameLayout mFrameLayoutPopUp;
    /**
     * Guards showPopUp and closePopUpKm so that repeated calls do nothing, and lets onBackPressed
     * close the popup before anything else.
     */
    private boolean isPopUpOpen = false;
    private View mDummedLayoutPopUp;
    private Button mButtonStart, mButtonCancel;
    /**
     * Read from the "lavar_mode" argument. When true, a successful download is followed by
     * category data and lift-configuration loading instead of going straight to the next screen.
     */
    private boolean lavarMode = false;
    /**
     * Handle on the chained category and lift loads. It is disposed before a new load starts and
     * in onDestroy, so a stale chain cannot call goToNextScreen.
     */
    private Disposable loadingDataDisposable;
    private ClientRi clientRi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_select_circuit, container, false);

        // The detail frame exists only in the landscape layout. A null lookup here is what marks
        // portrait mode.
        mFrameLayoutLstCircuit = (FrameLayout) v.findViewById(R.id.frameLayoutListMission);
        mFrameLayoutCircuit = (FrameLayout) v.findViewById(R.id.frameLayoutMission);
        if (mFrameLayoutCircuit == null) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }

        mButtonStart = (Button) v.findViewById(R.id.buttonStart);
        mButtonCancel = (Button) v.findViewById(R.id.buttonCancel);

        m_LinearLayoutWait = (LinearLayout) v.findViewById(R.id.linearWaitDownload);
        m_TextViewWait = (TextView) v.findViewById(R.id.textViewWait);

        mFrameLayoutPopUp = (FrameLayout) v.findViewById(R.id.frameLayoutPopUp);
        mDummedLayoutPopUp = v.findViewById(R.id.transparent_pop_up);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host activity to be a MainActivity. Other hosts fail here with a
        // ClassCastException.
        mAct = (MainActivity) getActivity();

        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Circuit"), true);
        mAct.setVisibilityLogoOnBarState(false);

        // Drops any step array left in the global temporary values by an earlier flow.
        Global.tmpValues.remove("stepArray");

        // Suppression du choix du circuit précedent
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).deleteContexteCircuit();

        // Reset before restoring, so that a fresh creation always starts with the list shown.
        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
            // The child fragment manager restores the child fragments under their class names.
            // These stay null if they were not saved.
            mLstCircuitFragment = (LstCircuitFragment) getChildFragmentManager().getFragment(savedInstanceState, LstCircuitFragment.class.getName());
            mShowCircuitFragment = (ShowCircuitFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowCircuitFragment.class.getName());
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            savedInstanceState.getInt(SELECTED_CIRCUIT, -1);
            // The restored client may be replaced at the argument check further down.
            this.clientRi = (ClientRi) savedInstanceState.getSerializable(SELECTED_CLIENT_RI);
        }

        // If the portrait detail pane was showing when the state was saved, a new list fragment is
        // created and the state goes back to 0. After a restore the list frame therefore always
        // shows the list.
        if ((mLstCircuitFragment == null) || (mCurrentFragmentSet == 1)){
            mLstCircuitFragment = new LstCircuitFragment();
            mCurrentFragmentSet = 0;
        }
        // Registers this fragment so that taps in the list reach onCircuitSelected.
        mLstCircuitFragment.addOneParent(this);

        if (mShowCircuitFragment == null){
            mShowCircuitFragment = new ShowCircuitFragment();
        }

        // The list fragment is placed in the list frame in both modes. Only landscape also gets
        // the detail frame filled.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutListMission, mLstCircuitFragment, mLstCircuitFragment.getTagForManager()).commit();
        if (mFrameLayoutCircuit != null) {
            // Affichage du premier circuit en mode paysage.
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutMission, mShowCircuitFragment, mShowCircuitFragment.getTagForManager()).commit();

            // récuperation du circuit du contrat si existant dans le cas contraire le premier du referentiel
            if (ClientRiManager.getInstance().getCurrentContract()!=null){
                // The contract's circuit list must be non-empty, because get(0) is called
                // unconditionally when a contract exists.
                onCircuitSelected(ClientRiManager.getInstance().getCurrentContract().getCircuitList().get(0).getID());
                mButtonStart.setEnabled(true);
            }else{
                // Without a contract, the first referential circuit is preselected. An empty
                // referential leaves Start disabled because nothing can be downloaded.
                if (!CircuitReferentielManager.getInstance().getAllCircuitReferentiel().isEmpty()){
                    onCircuitSelected(CircuitReferentielManager.getInstance().getAllCircuitReferentiel().get(0).getID());
                    mButtonStart.setEnabled(true);
                }else{
                    mButtonStart.setEnabled(false);
                }
            }

        }

        mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait overlay is shown before the task starts. It is hidden again on download
                // failure, on a loading error, or in onResume.
                m_LinearLayoutWait.setVisibility(View.VISIBLE);
                mAsyncTaskGetCircuit = new LoadCircuitDataTask();
                // From API 11 onward, AsyncTask.execute uses a serial executor. executeOnExecutor
                // with the thread pool keeps this download from queueing behind other tasks.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                    mAsyncTaskGetCircuit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    mAsyncTaskGetCircuit.execute();
                }
            }
        });
        mButtonCancel.setText(TextManager.getInstance().convert("Annuler"));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the activity's back handling, which calls onBackPressed here
                // and may tear the child fragments down.
                mAct.onBackPressed();

            }
        });


        // En mode portrait, le bouton "Démarrer" reste masqué tant qu'aucun circuit n'est sélectionné.
        if (mFrameLayoutCircuit == null) {
            mButtonStart.setVisibility(View.INVISIBLE);
        }

        m_TextViewWait.setText(TextManager.getInstance().convert("Récupération du circuit en cours... Veuillez patienter ..."));

        if (mStepsIndicatorFragment == null){
            mStepsIndicatorFragment = new StepsIndicatorFragment();
        }
        // The steps indicator is placed in its own frame and set to the circuit step, in both
        // orientations.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutStep, mStepsIndicatorFragment, mStepsIndicatorFragment.getTagForManager()).commit();
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_CIRCTUIT);

        // Registers for circuit download callbacks. The same registration is removed in onDetach,
        // goToNextScreen and onBackPressed, so removal can happen more than once.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).addOneParent(this);

        if(getArguments()!=null) {
            // The "lavar_mode" flag comes only from the arguments. When no arguments are present
            // it keeps its default of false.
            lavarMode = getArguments().getBoolean("lavar_mode", false);
            // When arguments exist, their client replaces any restored one. It is set to null if
            // the key is absent from the arguments.
            clientRi = (ClientRi) getArguments().getSerializable(SELECTED_CLIENT_RI);
        }

        // Only lavar mode listens for lift-configuration callbacks. The same flag decides removal
        // in onDetach and onBackPressed.
        if(lavarMode)
            ConfigLeveConteneurNbabManager.getInstance().addOneParent(this);

    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Stops download callbacks from reaching a detached fragment, whose views and activity may
        // no longer be usable.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);
        if(lavarMode)
            ConfigLeveConteneurNbabManager.getInstance().removeOneParent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cuts the chain, so neither the counter nor the error handler in loadData runs
        // after the fragment is destroyed.
        if (loadingDataDisposable != null && !loadingDataDisposable.isDisposed()) {
            loadingDataDisposable.dispose();
        }
    }

    /**
     * Picks the next screen in a fixed priority order: crew selection, then the departure
     * checklist, then observations, then the starting kilometre popup, and finally the map
     * navigation. The first option enabled in DeviceConfigHelper wins.
     */
    private void goToNextScreen() {

        // Unregisters first so that no further download callback can call back into the navigation
        // that is about to happen.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);
        boolean isLavarMode = lavarMode;

        // Once the fragment is detached, nothing is done, because the child manager and the
        // activity are no longer reachable.
        if (isAdded()) {
            // Suppression des fragments liés au choix d'un circuit
            getChildFragmentManager().beginTransaction().remove(mShowCircuitFragment).remove(mLstCircuitFragment).commit();
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_MODULE", 8);
            try {
                // A failure while creating the new route sheet is only logged, and navigation
                // still goes ahead.
                InterfaceCreator.getInstance().createNewFdr(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "", "", KelinaManager.getInstance());
            }catch (Exception e){
                LOG.error("SelectCircuitFragment createNewFdr error : "+e.getMessage());
            }

            // Gestion de la navigation propre à la configuration.
            if(DeviceConfigHelper.getInstance().isUseSelectionEquipage())
            {
                // The crew selection is cleared except for the current driver, who is re-added so
                // the crew screen starts with that driver alone.
                final Equipier pilote = EquipageManager.getInstance().getConducteurSelected();
                EquipageManager.getInstance().clearEquipageSelected();
                if(pilote!= null)
                    EquipageManager.getInstance().addEquipierToEquipageSelected(pilote);
                ((MainActivity)getActivity()).createNewFragment(SelectEquipageFragment.class, bundle);
            }
            else
            {
                if(DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListDepart())
                {
                    // The checklist screen is opened with type 1 and only when both the checklist
                    // and departure-checklist options are on.
                    bundle.putInt("checklist_type", 1);
                    ((MainActivity)getActivity()).createNewFragment(ChecklistGroupFragment.class, bundle);
                }
                else
                {
                    if(DeviceConfigHelper.getInstance().isUseSaisieObservation())
                    {
                        ((MainActivity)getActivity()).createNewFragment(ObservationFragment.class, bundle);
                    }
                    // Saisie du kilométrage de départ si ce n'est pas une reprise.
                    else
                    {
                        // The kilometre popup opens only if the steps indicator is not already on
                        // the kilometre step. Once showPopUpKilometrageDepart has moved the
                        // indicator there, a later call goes to the map instead of reopening the
                        // popup.
                        if(DeviceConfigHelper.getInstance().isUseSaisiKmService() && mStepsIndicatorFragment.getActualStep() != StepsIndicatorFragment.STEP_KILOMETRAGE_DEP)
                            showPopUpKilometrageDepart();
                        else
                        {
                            ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Exceptions while saving are only logged, so a partly filled bundle can be kept.
        try {
            super.onSaveInstanceState(outState);
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            // The circuit is saved only when one is selected, and the client only when one is
            // present.
            if (mCircuitSelected!=null) outState.putInt(SELECTED_CIRCUIT, mCircuitSelected.getID());
            if (clientRi!=null) outState.putSerializable(SELECTED_CLIENT_RI, clientRi);
        }catch (Exception e){
            LOG.error("OnSaveInstanceState error : "+e.getMessage());
        }
    }

    /**
     * Returns true when the back press is consumed here and false to let the activity do its
     * default back handling.
     */
    @Override
    public boolean onBackPressed() {
        try{
            // An open kilometre popup takes priority: it is closed and the press is consumed. A
            // failure while closing falls through to the normal handling below.
            if (isPopUpOpen){
                closePopUpKm();
                return true;
            }
        }catch (Exception e){
            LOG.error("Error while closing popup KM : " + e.getMessage());
        }
        try {
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);

            if(lavarMode)
                ConfigLeveConteneurNbabManager.getInstance().removeOneParent(this);

            // In landscape both panes are torn down and unregistered, then the activity handles
            // the back press.
            if (isLandscape) {
                mShowCircuitFragment.onBackPressed();
                mLstCircuitFragment.removeOneParent(this);

                if (getActivity() != null) {
                    getChildFragmentManager().beginTransaction().remove(mShowCircuitFragment).remove(mLstCircuitFragment).commit();
                }
                // Appel du retour classique
                return false;
            } else {
                // In portrait with the detail pane shown, the list slides back in, Start is hidden
                // again, and the press is consumed. From the list, the press is passed on.
                if (mCurrentFragmentSet == 1) {
                    mShowCircuitFragment.onBackPressed();
                    getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.frameLayoutListMission, mLstCircuitFragment, mLstCircuitFragment.getTagForManager()).commit();
                    mCurrentFragmentSet = 0;
                    mButtonStart.setVisibility(View.INVISIBLE);
                    return true;
                } else {
                    mLstCircuitFragment.removeOneParent(this);
                    // Appel du retour classique
                    return false;
                }
            }
        }catch (Exception e){
            LOG.error("onBackPressed error : "+e.getLocalizedMessage());
        }
        // Reached only after an exception, so the press is consumed rather than navigating.
        return true;
    }

    @Override
    public void onCircuitSelected(int id) {

        // In portrait, the detail fragment slides in over the list frame and Start becomes
        // visible.
        if (mFrameLayoutCircuit == null){
            // Changement du fragment LstCircuit vers le fragment ShowCircuit
            mButtonStart.setVisibility(View.VISIBLE);
            // The existing detail instance is reused only while it is the one hosted in the list
            // frame. Otherwise, for example after running in the landscape frame, a fresh instance
            // is created.
            if (mShowCircuitFragment.getId() != R.id.frameLayoutListMission) {
                mShowCircuitFragment = new ShowCircuitFragment();
            }
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.frameLayoutListMission, mShowCircuitFragment, mShowCircuitFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 1;
        }

        // Without a contract, the circuit is looked up in the referential. With a contract, its
        // circuit list is searched. If the contract has circuits 3 and 7 and the ID is 7, the
        // second is chosen. An ID with no match leaves the previous selection in place, and
        // duplicate IDs resolve to the last match.
        if (ClientRiManager.getInstance().getCurrentContract() == null){
            mCircuitSelected = CircuitReferentielManager.getInstance().getCircuitOfID(id);
        }else {
            for (CircuitTheo circuit : ClientRiManager.getInstance().getCurrentContract().getCircuitList()){
                if (circuit.getID() == id){
                    mCircuitSelected = circuit;
                }
            }
        }

        // Whatever was resolved, possibly null from the referential lookup, is handed to the
        // detail pane, and Start is enabled.
        mShowCircuitFragment.setCircuit(mCircuitSelected);
        mButtonStart.setEnabled(true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim){
        try {
        if (enter && nextAnim != 0){
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LOG.debug("Animation started.");
                    Global.animationInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LOG.debug("Animation ended.");
                    Global.animationInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    LOG.debug("Animation repeating.");
                }
            });
            return anim;
        }
        // On any error the default animation is tried instead. If that also fails, null means no
        // animation.
        return super.onCreateAnimation(transit, enter, nextAnim);
        }catch (Exception e){
            LOG.error("erreur animation "+e.getMessage());
            try{
                return super.onCreateAnimation(transit, enter, nextAnim);
            }catch (Exception e3){return null;}
        }

    }

    /***
     * Callback de l'asyncTask lorsque le téléchargement du circuit est un succès.
     * @param circuitID
     * @param circuitName
     */
    @Override
    public void onCircuitDL(int circuitID, String circuitName) {
        // Turns the downloaded circuit into the actual non-planned circuit. If the manager has no
        // circuit for that ID, the failure path runs as if the download had failed.
        try {
            if(initCircuitNonPlannifier(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(circuitID)))
            {
                // A clientRi is needed before lavar mode loads category data. Without one, lavar
                // mode goes straight to the next screen like the normal mode.
                if (lavarMode && clientRi!=null) {
                    m_TextViewWait.setText(TextManager.getInstance().convert("Chargement de la configuration du système d'identification en cours... Veuillez patienter ..."));
                    if (clientRi != null) {
                        // On récupère et on charge les données bloquantes au niveau du manager pour cette catégorie.
                        loadData(clientRi, circuitID);
                        // puis on charge la configuration
                    }
                }
                else
                {
                    goToNextScreen();
                }
            }
            else
            {
                onCircuitDLFailed(circuitID, circuitName);
            }
        }catch (Exception e){
            LOG.error("SelectCircuitFragment onCircuitDL error : "+e.getMessage());
        }
    }

    /**
     * Runs the category-data load and then the lift-configuration load one after the other.
     * concatWith turns the two Singles into a stream of two items, so the counter reaches 2 only
     * after both have emitted. Only then does goToNextScreen run on the UI thread.
     */
    private void loadData(ClientRi ri, int circuitId) {
        // Any earlier chain is disposed first, so two downloads in a row never both reach the
        // counter.
        if (loadingDataDisposable != null && !loadingDataDisposable.isDisposed()) {
            loadingDataDisposable.dispose();
        }
        AtomicInteger atomicInteger = new AtomicInteger();
        loadingDataDisposable = loadOverloadedDataInBackground(ri)
                .concatWith(loagConfigLCInBackground(circuitId))
                .subscribe(state -> {
                    // The emitted booleans are not inspected: a false result from loadConfigLC
                    // still counts toward the two items.
                    if (atomicInteger.incrementAndGet() >= 2) {
                        // Both loads run on the io scheduler with no observeOn, so UI work has to
                        // be posted back through runOnUiThread.
                        mAct.runOnUiThread(() -> goToNextScreen());
                    }
                }, throwable -> {
                    // An error in either load stops the chain. Only the wait overlay is hidden,
                    // and the user stays on this screen.
                    LOG.error("SelectCircuitFragment loadData error : " + throwable.getMessage());
                    mAct.runOnUiThread(() -> m_LinearLayoutWait.setVisibility(View.GONE));
                });
    }

    private Single<Boolean> loadOverloadedDataInBackground(ClientRi clientRi) {
        // The work is deferred until subscription and runs on an io thread.
        return Single.fromCallable(() -> loadOverloadedData(clientRi)).subscribeOn(Schedulers.io());
    }

    private boolean loadOverloadedData(ClientRi clientRi) {
        // Only the client's first contract is used. Its circuit list decides whether events and
        // crew are fetched.
        Contract contract = clientRi.getContract().get(0);
        int categoryId = clientRi.getCategorieId();
        // New data is fetched only when the client's category differs from the current client's
        // vehicle category. Temporary managers are enabled either way.
        boolean shouldLoad = shouldLoadNewConfig(categoryId);
        if (shouldLoad) {
            // Each category gets its own temporary directory under external storage. Category 12,
            // for example, uses ".../data/tmp/category/12".
            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/data/tmp/category/" + categoryId;
            ContactManager.createTempInstance(dirPath).getContactFromNet(Global.sImei, Global.sClient.getClientID(), categoryId);
            if ((!contract.getCircuitList().isEmpty())) {
                EvenementManager.createTempInstance(dirPath).getEvenementFromNet(Global.sImei, Global.sClient.getClientID(), categoryId);
                // Events and crew are downloaded only when the contract lists circuits. Contacts,
                // zones and checklists are always fetched for a differing category.
                EquipageManager.createTempInstance(dirPath).getEquipiersFromNet(Global.sImei, Global.sClient.getClientID(), categoryId, Global.sVehicleID, DeviceConfigHelper.getInstance().isGetLstChauffeursByClient());
            }
            ZoneManager.createTempInstance(dirPath).getZoneFromNet(Global.sImei, Global.sClient.getClientID(), categoryId, DeviceConfigHelper.getInstance().getLstZonesByClient());
            CheckListFdrManager.createTempInstance(dirPath).getCheckListFDRFromNet(Global.sImei, Global.sClient.getClientID(), categoryId);
            // The actual circuit records which category overrode its data, and the circuit context
            // is saved with that mark. This requires initCircuitNonPlannifier to have set an
            // actual circuit beforehand.
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setOverloadedCategoryId(categoryId);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }
        // Network exceptions are not caught here, so they reach the error handler in loadData. On
        // success the result is always true.
        Manager.enableTempManagers(true);
        return true;
    }

    private boolean shouldLoadNewConfig(long categoryId) {
        // The int category is widened to long and compared with the stored vehicle category of the
        // current client.
        return categoryId != ClientManager.getInstance().getClient().getIdCatVehicule();
    }

    private Single<Boolean> loagConfigLCInBackground(int circuitId) {
        return Single.fromCallable(() -> {
            return loadConfigLC(circuitId);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the outcome of the lift-configuration download and false on any exception. A version
     * string that does not parse as an integer, for example, ends up here.
     */
    private Boolean loadConfigLC(int circuitId) {
        boolean resultConfigLC = false;
        try {
            int loginCircuit = 0;
            String md5Circuit = "";
            // The stored configuration for this circuit supplies the version and MD5 sent to the
            // server. Without one, version 0 and an empty MD5 are sent.
            ConfigLCNbab confLc = ConfigLeveConteneurNbabManager.getInstance().getConfigLCOfID(circuitId);

            if (confLc != null) {
                loginCircuit = Integer.parseInt(confLc.getVersion());
                md5Circuit = confLc.getMd5();
            }

            // on récupère la configuration du lève conteneur depuis le serveur
            resultConfigLC = ConfigLeveConteneurNbabManager.getInstance().getConfigLCFromNet(Global.sImei,
                    Global.sClient.getClientID(),
                    mCircuitSelected.getID(), circuitId, loginCircuit, md5Circuit);
        } catch (Exception e) {
            LOG.error("SelectCircuitFragment loadConfigLC error : " + e.getMessage());
        }

        return resultConfigLC;
    }

    /***
     * Callback de l'asyncTask lorsque le téléchargement du circuit est un échec.
     * @param circuitID
     * @param circuitName
     */
    @Override
    public void onCircuitDLFailed(final int circuitID, String circuitName) {
        // Falls back to the stored copy of the circuit when one exists and tells the user which
        // version will be used. Without a stored copy, the message says the route cannot continue.
        try {
            m_LinearLayoutWait.setVisibility(View.GONE);
            String message;
            Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(circuitID);

            if (circuit != null) {
                message = TextManager.getInstance().convert("Echec de téléchargement du circuit.") + "\n" + TextManager.getInstance().convert("Le circuit ") + circuitName + " " + TextManager.getInstance().convert("en mémoire en version ") + circuit.getVersion() + " " + TextManager.getInstance().convert("va être chargé.");
                // The stored copy becomes the non-planned actual circuit. In lavar mode this path
                // does not run loadData before moving on.
                initCircuitNonPlannifier(circuit);
            } else {
                message = TextManager.getInstance().convert("Echec de téléchargement du circuit.") + "\n" + TextManager.getInstance().convert("Le circuit ") + circuitName + TextManager.getInstance().convert(" n'est pas en mémoire, impossible de continuer.");
            }

            PilotingUtils.showPopUp(mAct, message, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Si le tournée non planifier sur le circuit s'est bien créee (Si on a initialisé un circuit en mémoire non planifier).
                    if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null)
                    {
                        goToNextScreen();
                    }
                }
            }, false);
        }catch (Exception e){
            LOG.error("SelectCircuitFragment onCircuitDLFailed error : "+e.getMessage());
        }
    }

    /**
     * Builds a new Circuit from the given one and gives it a fresh random no-planning ID, so each
     * start gets a distinct identifier. The manager's actual circuit becomes this new object.
     * Returns false, with nothing changed, when the circuit is null.
     */
    private boolean initCircuitNonPlannifier(Circuit circuit)
    {
        if(circuit != null) {
            String randomUID = UUID.randomUUID().toString();
            Circuit circuitOfflineByID = new Circuit(circuit);
            circuitOfflineByID.setNoPlanningId(randomUID);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(circuitOfflineByID);
            return true;
        }
        return false;
    }

    /***
     * Callback lorsque le téléchargement de la configuration du lève conteneur est un succès.
     * @param configLC
     */
    @Override
    public void onConfigLeveContDL(int configLC) {
        // Looks up the configuration by the ID the callback received. A missing entry is handled
        // as a failed download.
        ConfigLCNbab cni = ConfigLeveConteneurNbabManager.getInstance().getConfigLCOfID(configLC);
        Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
        if(cni!=null)
        {
            // The configuration is applied and its accelerometer constants are copied onto the
            // actual circuit before moving on.
            chargeConfigurationLC(cni);

            // on positionne les constantes pour l'accéléromètre
            circuit.setAccLC(cni.getAcc());
            circuit.setVarAccLC(cni.getVarAcc());
            // La configuration a bien été récupérée.
            goToNextScreen();
        }
        else // echec du téléchargement de la configuration du lève conteneur.
        {
            onConfigLeveContDLFailed(configLC);
        }

    }
    /***
     * Callback de l'asyncTask si le téléchargement de la configuration du lève conteneur a échoué.
     * @param configLC
     */
    @Override
    public void onConfigLeveContDLFailed(int configLC)
    {
        // The stored configuration, when found, is applied in place of the failed download. In
        // both branches the user is shown a message and continues to the next screen after OK.
        m_LinearLayoutWait.setVisibility(View.GONE);
        String message;
        ConfigLCNbab cni = ConfigLeveConteneurNbabManager.getInstance().getConfigLCOfID(configLC);
        if(cni != null)
        {
            message = TextManager.getInstance().convert("Echec du téléchargement de la configuration lève conteneur.") + "\n" + TextManager.getInstance().convert("la configuration lève conteneur en mémoire ") + " " + TextManager.getInstance().convert("va être chargée.");
            // on charge la configuration à partir des données chargées en mémoire
            chargeConfigurationLC(cni);
        }
        else
        {
            // Si la configuration en mémoire n'existe pas.
            message = TextManager.getInstance().convert("Echec du téléchargement de la configuration lève conteneur.") + "\n" + TextManager.getInstance().convert("La configuration du lève conteneur ") + TextManager.getInstance().convert(" n'est pas en mémoire.");
        }
        // On passe à la suite !
        PilotingUtils.showPopUp(mAct, message, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToNextScreen();
            }
        }, false);
    }


    private void showPopUp() {

        // A second call while the popup is open does nothing, so the open animation is not
        // restarted.
        if (isPopUpOpen) {
            return;
        }
        isPopUpOpen = true;
        mFrameLayoutPopUp.setEnabled(true);
        // lancement de l'animation
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
        mDummedLayoutPopUp.setVisibility(View.VISIBLE);
        mFrameLayoutPopUp.setVisibility(View.VISIBLE);

    }

    @Override
    public void closePopUpKm() {

        // Closing an already closed popup does nothing. This protects the fragment removal below
        // from running twice.
        if (!isPopUpOpen) {
            return;
        }

        isPopUpOpen = false;
        mFrameLayoutPopUp.setEnabled(false);
        // Reverses showPopUp with a 300 ms grow-down animation and hides the overlay.
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0.0F, 0.0F));
        mDummedLayoutPopUp.setVisibility(View.INVISIBLE);
        mFrameLayoutPopUp.setVisibility(View.INVISIBLE);
        // The kilometre fragment was added to the activity's fragment manager rather than the
        // child manager, so it is removed there.
        mAct.getSupportFragmentManager().beginTransaction().remove(mPopUpFragmentKilometrage).commit();
        // The steps indicator goes back to the circuit step, so a later goToNextScreen offers the
        // kilometre popup again.
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_CIRCTUIT);
    }

    @Override
    public void validKmGoToNextStep(int kilometrage) {
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_MODULE", 8);
        ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
    }

    private void showPopUpKilometrageDepart() {
        // Opening is refused while any popup is open, which prevents a second kilometre fragment
        // being added.
        if (isPopUpOpen) {
            return;
        }

        mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
        mPopUpFragmentKilometrage.setParent(this);
        // The popup is configured before it is added, so it has its type, title and parent when it
        // is created.
        mPopUpFragmentKilometrage.setTypeOfPopUp(201);
        mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert("Kilométrage départ"));
        mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUp, mPopUpFragmentKilometrage).commit();
        showPopUp();
        // Moving the indicator to the kilometre step is what lets goToNextScreen choose the map
        // over reopening this popup.
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Kilométrage départ"), true);
        mStepsIndicatorFragment.showStepsInProgress();
    }

    /**
     * Applies a lift configuration in three places: its ID on the actual circuit, the manager's
     * current configuration, and the saved parameters. An actual circuit must already be set.
     */
    private void chargeConfigurationLC(ConfigLCNbab configLC) {

        final Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
        circuit.setIdConfigLCTourneeNBab(configLC.getIdConfigLC());
        ConfigLeveConteneurNbabManager.getInstance().setActualConfigLC(configLC);

        // on enregistre la configuration dans les préférences
        ParametersNbabManager.getInstance().saveConfigLCToNbabParameters(configLC);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        // Coming back to the screen always hides the wait overlay, and any exception while doing
        // so is ignored.
        super.onResume();
        try {
            m_LinearLayoutWait.setVisibility(View.GONE);
        }catch (Exception e){}
    }

    /**
     * Downloads the selected circuit in the background and returns the manager's boolean result.
     */
    private class LoadCircuitDataTask extends AsyncTask<Void, Integer, Boolean> {

        public LoadCircuitDataTask(){
            super();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            boolean result = false;
            if (!Global.isDemo) {

                Circuit circuitCurrent = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(mCircuitSelected.getID());

                int loginCircuit = 0;
                String md5Circuit = "";
                if (circuitCurrent != null) {
                    loginCircuit = circuitCurrent.getVersion();
                    md5Circuit = circuitCurrent.getMd5();
                }
                if (clientRi != null) {
                    // With a client present, version 0 is sent while the stored MD5 is kept.
                    loginCircuit = 0;
                    result = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitFromNet(Global.sImei, Global.sClient.getClientID(), mCircuitSelected.getID(), mCircuitSelected.getNameShort(), loginCircuit, md5Circuit);
                }
                else {
                    result = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitFromNet(Global.sImei, Global.sClient.getClientID(), mCircuitSelected.getID(), mCircuitSelected.getNameShort(), loginCircuit, md5Circuit);
                }
            } else {
                // identifiant du circuit de démonstration
                result = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitFromNet(Global.sImei, Global.sClient.getClientID(), 14520, mCircuitSelected.getNameShort(), 0, "");
            }
            // The task returns the download result from getCircuitFromNet.
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
