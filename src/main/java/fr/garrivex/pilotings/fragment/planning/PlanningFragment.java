/*
 * Drives the planning screen, where the user picks a planned circuit and then starts it. A list
 * child and a detail child share one container when the layout has no separate detail pane, and
 * sit side by side when it has one. mCurrentFragmentSet records which child is shown, and the back
 * and save handlers read it. Pressing the start button picks a navigation controller from the
 * available modules. It then registers this fragment with that controller's CircuitManager and
 * downloads the circuit on a background task. The download callbacks build the planned circuit and
 * send the user to the next configured screen: crew selection, checklist, observations, a
 * departure mileage popup, or map navigation.
 */
package fr.garrivex.pilotings.fragment.planning;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.GenericPopUpWithList;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the row choice from the list child, the download result from CircuitManager, the
 * mileage popup's close and validate calls, and the index chosen in the mode-selection popup.
 */
public class PlanningFragment extends FragmentAdapter implements LstPlanningFragment.LstPlanningCallback, CircuitManager.CircuitDLCallBack, PopUpFragmentKilometrage.PopUpKilometrageCallBack, GenericPopupAdapter.GenericPopupAdapterOnClickHandler {
    private Logger LOG = LoggerFactory.getLogger(PlanningFragment.class);

    // ***************************** //
    // ** Membres pour Les vues * ** //
    // ***************************** //
    private FrameLayout mFrameLayoutLstPlanning = null;
    /**
     * Acts as the layout switch: non-null means the two-pane layout with a dedicated detail
     * container, and null means list and detail take turns in frameLayoutListPlanning.
     */
    private FrameLayout mFrameLayoutShowPlanning = null;
    private FrameLayout mFrameLayoutStep = null;
    /**
     * Container for the departure-mileage popup fragment; it is shown and hidden together with
     * mDummedLayoutPopUp, which covers the screen behind it.
     */
    private FrameLayout mFrameLayoutPopUp = null;
    private View mDummedLayoutPopUp = null;
    private Button mButtonStart = null;
    private Button mButtonCircuitLibre = null;

    // ********************** //
    // ** Membres autres * ** //
    // ********************** //
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    public static final String KEY_SELECTED_CIRCUIT_REF = "SELECTED_CIRCUIT_REF";
    public static final String KEY_SELECTED_CIRCUIT_ID = "SELECTED_CIRCUIT_ID";

    private static final String SELECTED_CIRCUIT = "selectedCircuit";
    private static final String SELECTED_PLANNING_CIRCUIT = "selectedPlanning";

    /** Fragments composant **/
    private LstPlanningFragment mLstPlanningFragment = null;
    private ShowPlanningFragment mShowPlanningFragment = null;
    private StepsIndicatorFragment mStepsIndicatorFragment = null;

    private PopUpFragmentKilometrage mPopUpFragmentKilometrage;

    /**
     * In the single-pane layout, 0 means the list is displayed and 1 means the detail is
     * displayed; it is saved and restored across recreation.
     */
    private int mCurrentFragmentSet = 0;

    /**
     * Id of the chosen planning circuit, where -1 means none; only values above 0 are treated as a
     * real selection when restoring.
     */
    private long idPlanningCircuitSelected = -1;
    /**
     * Resolved from idPlanningCircuitSelected through PlanningManager; the start button and the
     * download task both read it, so it must be set before a download starts.
     */
    private PlanningCircuit planningCircuitSelected = null;

    private Class<?> mPreviousFragment = null;

    MainActivity mAct = null;
    private GenericPopUpWithList popUpChoix;

    private LinearLayout m_LinearLayoutWait = null;
    private TextView m_TextViewWait = null;

    private LoadCircuitDataTask mAsyncTaskGetCircuit;
    /**
     * Guards showPopUp and closePopUpKm so that opening or closing twice does nothing, and lets
     * onBackPressed close the popup first.
     */
    private boolean isPopUpOpen = false;

    // The required empty public constructor
    public PlanningFragment() {
    }

    // -------------------::
    // Surcharge Fragment
    // -------------------::
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Indique que le fragment reste en vie si juste la rotation de l’écran est effectuée.
        setRetainInstance(true);

        // With setRetainInstance the fields survive a rotation, so child fragments created on an
        // earlier pass may be reused below instead of rebuilt.
        View layout = inflater.inflate(R.layout.fragment_planning, container, false);

        mFrameLayoutLstPlanning = (FrameLayout) layout.findViewById(R.id.frameLayoutListPlanning);
        mFrameLayoutShowPlanning = (FrameLayout) layout.findViewById(R.id.frameLayoutShowPlanning); // GONE sur Smartphones
        mFrameLayoutStep = (FrameLayout) layout.findViewById(R.id.frameLayoutStep);
        mButtonStart = (Button) layout.findViewById(R.id.buttonStart);
        mButtonCircuitLibre = (Button) layout.findViewById(R.id.buttonCircuitNonPlannifier);

        // pop up
        m_LinearLayoutWait = (LinearLayout) layout.findViewById(R.id.linearWaitDownload);
        m_TextViewWait = (TextView) layout.findViewById(R.id.textViewWait);

        mFrameLayoutPopUp = (FrameLayout) layout.findViewById(R.id.frameLayoutPopUp);
        // Overlay made visible behind the mileage popup while it is open.
        mDummedLayoutPopUp = (View) layout.findViewById(R.id.transparent_pop_up);
        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The indicator may move to another step while a later screen or the mileage popup is
        // open, so returning here puts it back on the planning step.
        if (mStepsIndicatorFragment != null) {
            mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_PLANNING);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Planning"), true);

        // Disabled until a planning circuit is selected; the restore branches and
        // onPlanningCircuitSelected enable it.
        mButtonStart.setEnabled(false);
        mButtonStart.setVisibility(View.VISIBLE);

        Global.tmpValues.remove("stepArray");

        // Defaults to the list; it is overwritten only when a saved state is present.
        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
            // getFragment returns null for a key that was not saved; in single-pane mode only the
            // visible child is stored, so one of these two can come back null.
            mLstPlanningFragment = (LstPlanningFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, LstPlanningFragment.class.getName());
            mShowPlanningFragment = (ShowPlanningFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, ShowPlanningFragment.class.getName());
            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            idPlanningCircuitSelected = savedInstanceState.getLong(SELECTED_PLANNING_CIRCUIT, -1);
            // The saved id is a long but the lookup takes an int, so the value is narrowed; with
            // no saved id, -1 is looked up.
            planningCircuitSelected = PlanningManager.getInstance().getPlanningCircuitOfID((int) idPlanningCircuitSelected);
        }

        // When the detail was showing in single-pane mode, the list was not saved, so a new list
        // instance is built for the later swap back.
        if (mLstPlanningFragment == null || mCurrentFragmentSet == 1) {
            mLstPlanningFragment = new LstPlanningFragment();
        }
        // Both children call back into this fragment, so the parent link is set again on every
        // creation, including on reused or restored instances.
        mLstPlanningFragment.addParent(this);

        if(mShowPlanningFragment == null){
            mShowPlanningFragment = new ShowPlanningFragment();
        }
        mShowPlanningFragment.addParent(this);

        // On a fresh start the children are placed in their containers; after recreation the
        // activity's FragmentManager has already restored them.
        if (savedInstanceState == null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutListPlanning, mLstPlanningFragment, mLstPlanningFragment.getTagForManager()).commit();

            if (mFrameLayoutShowPlanning != null)
            {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutShowPlanning, mShowPlanningFragment, mShowPlanningFragment.getTagForManager()).commit();
                if (PlanningManager.getInstance().getAllPlanningCircuit() != null && !PlanningManager.getInstance().getAllPlanningCircuit().isEmpty()){
                    // Only a positive id counts as a selection; on a first start it is still -1,
                    // so the detail stays empty and the button stays disabled.
                    if(idPlanningCircuitSelected > 0)
                    {
                        mShowPlanningFragment.setIdPlanningCircuit(idPlanningCircuitSelected);
                        mButtonStart.setEnabled(true);
                        mButtonStart.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            // This if has no braces, so it guards the if below it: the restored selection is
            // pushed to the detail only when the detail pane exists and PlanningManager holds at
            // least one planning circuit.
            if (mFrameLayoutShowPlanning != null && PlanningManager.getInstance().getAllPlanningCircuit() != null && !PlanningManager.getInstance().getAllPlanningCircuit().isEmpty())

            if(idPlanningCircuitSelected > 0)
            {
                mShowPlanningFragment.setIdPlanningCircuit(idPlanningCircuitSelected);
                mButtonStart.setEnabled(true);
                mButtonStart.setVisibility(View.VISIBLE);
            }
        }

        if (mStepsIndicatorFragment == null) {
            mStepsIndicatorFragment = new StepsIndicatorFragment();
        }
        // The steps indicator belongs to this fragment's child manager, unlike the two planning
        // children, which live in the activity's manager.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutStep, mStepsIndicatorFragment, mStepsIndicatorFragment.getTagForManager()).commit();
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_PLANNING);

        // INIT LES BOUTONS
        mButtonStart.setText(TextManager.getInstance().convert("Valider"));
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no resolved planning circuit does nothing, even if the button was
                // enabled from a restored id whose lookup returned null.
                if (planningCircuitSelected != null) {
                    checkPopUpChoixModeFoncNeeded();
                }
            }
        });

        // Runs in both branches, so a positive restored id always enables the button, even in
        // single-pane mode where the detail is not on screen.
        if (idPlanningCircuitSelected > 0) {
            mShowPlanningFragment.setIdPlanningCircuit(idPlanningCircuitSelected);
            mButtonStart.setEnabled(true);
            mButtonStart.setVisibility(View.VISIBLE);
        }

        // Bouton circuit non planifiees
        mButtonCircuitLibre.setText(TextManager.getInstance().convert("Liste des circuits"));
        mButtonCircuitLibre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCircuitNonPlannifier();
            }
        });

        m_TextViewWait.setText(TextManager.getInstance().convert("Récupération du circuit en cours... Veuillez patienter ..."));

    }


    /**
     * Leaves this screen for the unplanned circuit list. It first stops listening for download
     * callbacks, then tears down the children in the way that matches the layout, and finally
     * opens SelectCircuitFragment; any exception is only logged.
     */
    private void goToCircuitNonPlannifier() {
        try {
            // The CircuitManager instance depends on the selected controller, so this unregisters
            // from whichever controller is current.
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);

            if (mFrameLayoutShowPlanning != null) {
                // In two-pane mode both children are removed from the activity's manager, because
                // they were added there and not to this fragment's child manager.
                mLstPlanningFragment.onBackPressed();

                mLstPlanningFragment.removeParent();
                mShowPlanningFragment.removeParent();
                if(getActivity() != null){
                    getActivity().getSupportFragmentManager().beginTransaction().remove(mShowPlanningFragment).remove(mLstPlanningFragment).commit();
                }
            } else {
                // In single-pane detail mode, the list slides back into the shared container, as
                // in onBackPressed, before the screen is left.
                if (mCurrentFragmentSet == 1) {
                    mLstPlanningFragment.onBackPressed();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    ft.replace(R.id.frameLayoutListPlanning, mLstPlanningFragment, mLstPlanningFragment.getTagForManager()).commit();
                    mCurrentFragmentSet = 0;
                    mButtonStart.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mLstPlanningFragment.removeParent();
                    mShowPlanningFragment.removeParent();
                }
            }
            ((MainActivity) getActivity()).createNewFragment(SelectCircuitFragment.class, null);
        }catch(Exception e){
            LOG.error("goToCircuitNonPlannifier err:"+e.getMessage());
        }
    }

    /**
     * Unregisters from the CircuitManager and removes both planning children. It stores the
     * selected id in Global.tmpValues for later screens and opens the first enabled next step,
     * checking device options in this order: crew selection; the departure checklist, which needs
     * both checklist options; observations; departure mileage; and otherwise map navigation.
     */
    private void goToNextScreen() {
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);
        getFragmentManager().beginTransaction().remove(mShowPlanningFragment).remove(mLstPlanningFragment).commit();

        Bundle bundle = new Bundle();
        // Every destination reached from here gets the same bundle; 8 is passed under FROM_MODULE.
        bundle.putInt("FROM_MODULE", 8);
        Global.tmpValues.put("idPlanningCircuitSelected", idPlanningCircuitSelected);

        if (DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
            // Crew chosen on an earlier run is cleared so that SelectEquipageFragment starts
            // empty.
            EquipageManager.getInstance().clearEquipageSelected();
            ((MainActivity) getActivity()).createNewFragment(SelectEquipageFragment.class, bundle);
        } else {
            if (DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListDepart()) {
                bundle.putInt("checklist_type", 1);
                ((MainActivity) getActivity()).createNewFragment(ChecklistGroupFragment.class, bundle);
            } else{
                if (DeviceConfigHelper.getInstance().isUseSaisieObservation()) {
                    ((MainActivity) getActivity()).createNewFragment(ObservationFragment.class, bundle);
                }
                else if (DeviceConfigHelper.getInstance().isUseSaisiKmService() && mStepsIndicatorFragment.getActualStep() != StepsIndicatorFragment.STEP_KILOMETRAGE_DEP)
                {
                    // The step check keeps the popup from opening again when the indicator already
                    // shows the mileage step; the popup then leads on through validKmGoToNextStep.
                    showPopUpKilometrageDepart();
                }
                else{
                    // Va vers le suivant
                    ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putFragment throws for a fragment that is not attached to the manager; the catch then
        // also skips the two puts below, so a later restore falls back to the list (0) and no
        // selection (-1).
        try {
            // Ecriture que si le fragment est visible
            if (mFrameLayoutShowPlanning != null) // LandScape avec 2 volets
            {
                getActivity().getSupportFragmentManager().putFragment(outState, LstPlanningFragment.class.getName(), mLstPlanningFragment);
                getActivity().getSupportFragmentManager().putFragment(outState, ShowPlanningFragment.class.getName(), mShowPlanningFragment);
            } else {
                // Only the child currently in the shared container is attached, so only that one
                // is saved; onActivityCreated rebuilds the list when the saved set is 1.
                if(mCurrentFragmentSet == 1) // Dans planning
                {
                    getActivity().getSupportFragmentManager().putFragment(outState, ShowPlanningFragment.class.getName(), mShowPlanningFragment);
                }
                else{
                    getActivity().getSupportFragmentManager().putFragment(outState, LstPlanningFragment.class.getName(), mLstPlanningFragment);
                }
            }
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            outState.putLong(SELECTED_PLANNING_CIRCUIT, idPlanningCircuitSelected);
        } catch (Exception e) {
            LOG.error("PLanning Fragment OnSaveInstanceState error : " + e.getMessage());
        }

    }

    /**
     * Returns true when the press was handled here (the mileage popup was closed, or in
     * single-pane mode the detail went back to the list) and false when the caller should leave
     * the screen.
     */
    @Override
    public boolean onBackPressed() {
        try {
            if(isPopUpOpen) {
                closePopUpKm();
                return true;
            }
        } catch (Exception e) {
            LOG.error("Error while closing popup KM : " + e.getMessage());
        }

        // Reached only when no popup was open; it unregisters from download callbacks even when
        // the press ends up only going back from detail to list.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);
        // Both children can be null when this screen was never laid out again, for example after
        // the app restarts, so nothing is torn down then.
        if (mLstPlanningFragment != null && mShowPlanningFragment != null) {
            // Si l'ecran n'a pas ete re-affiche (ex : redemarrage de l'application
            // puis retour sur cet ecran), les fragments ne sont pas forcement inflate
            if(mFrameLayoutShowPlanning != null) { //Landscape
                mLstPlanningFragment.onBackPressed();
                mLstPlanningFragment.removeParent();
                mShowPlanningFragment.removeParent();
                if(getActivity() != null){
                    getActivity().getSupportFragmentManager().beginTransaction().remove(mShowPlanningFragment).remove(mLstPlanningFragment).commit();
                }
                return false;
            }else {  // Portrait
                // Going back from detail to list keeps the screen open; the start button is hidden
                // again until another row is picked.
                if(mCurrentFragmentSet == 1) { // Ou se trouve le detail
                    mLstPlanningFragment.onBackPressed();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    ft.replace(R.id.frameLayoutListPlanning, mLstPlanningFragment, mLstPlanningFragment.getTagForManager()).commit();
                    mCurrentFragmentSet = 0;

                    mButtonStart.setVisibility(View.INVISIBLE);
                    return true;
                }
                else // Ou se trouve la liste, et ou on peut quitter l'activite
                {
                    mLstPlanningFragment.removeParent();
                    mShowPlanningFragment.removeParent();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * In single-pane mode the detail slides over the list and the start button is shown; in both
     * layouts the selection is stored, resolved through PlanningManager, and the button is
     * enabled.
     */
    @Override
    public void onPlanningCircuitSelected(long idPlanningCircuit) {
        if (mFrameLayoutShowPlanning == null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            ft.replace(R.id.frameLayoutListPlanning, mShowPlanningFragment, mShowPlanningFragment.getTagForManager()).commit();
            mCurrentFragmentSet = 1;
            mButtonStart.setVisibility(View.VISIBLE);
        }

        mShowPlanningFragment.setIdPlanningCircuit(idPlanningCircuit);
        idPlanningCircuitSelected = idPlanningCircuit;
        // The long id is narrowed to int for the lookup; if no planning circuit has that id, this
        // is null and the start button does nothing.
        planningCircuitSelected = PlanningManager.getInstance().getPlanningCircuitOfID((int) idPlanningCircuitSelected);
        mButtonStart.setEnabled(true);
    }

    /**
     * Success callback from CircuitManager. It unregisters first so that no further callbacks
     * arrive, then builds the planned circuit from the stored copy; if that fails, it falls back
     * to the failure path, which shows a message.
     */
    @Override
    public void onCircuitDL(int idCircuit, String refCircuit) {
        try {
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).removeOneParent(this);
            if (initCircuitPlannifier(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(idCircuit)))
            {
                goToNextScreen();
            } else {
                onCircuitDLFailed(idCircuit, refCircuit);
            }
        } catch (Exception e) {
            LOG.error("PlanningFragment onCircuitDL err :" + e.getMessage());
        }
    }

    /**
     * Returns false for a null circuit, and also when any step throws, for instance when
     * planningCircuitSelected is null. On success the controller's CircuitManager holds the new
     * planned circuit as its actual circuit.
     */
    private boolean initCircuitPlannifier(Circuit circuit)
    {
        if(circuit != null){
            try {
                // The planned data is written on a new Circuit built from the stored one, not on
                // the object held by the manager.
                Circuit circuitPlannifie = new Circuit(circuit);
                // The road-sheet id is set as a string, for example 42 becomes "42".
                circuitPlannifie.setFdrId("" + planningCircuitSelected.getIdFeuilleDeRoute());
                circuitPlannifie.setPlannified(true);
                circuitPlannifie.setDateDebCircuitTheo(planningCircuitSelected.getDateDebut());
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(circuitPlannifie);

                return true;
            } catch (Exception e) {
                LOG.error("PlanningFragment initCircuitPlannifier err :" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Hides the wait panel. If an older copy of the circuit is stored, it sets that copy as the
     * actual circuit and says so; otherwise it says the flow cannot continue. The dialog's OK
     * button moves on only if the manager then holds an actual circuit.
     */
    @Override
    public void onCircuitDLFailed(int idCircuit, String refCircuit) {
        m_LinearLayoutWait.setVisibility(View.GONE);
        String message = "";
        Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(idCircuit);
        if (circuit != null)
        {
            message = TextManager.getInstance().convert("Echec de téléchargement du circuit.") + "\n";
            message += TextManager.getInstance().convert("Le circuit ") + refCircuit + TextManager.getInstance().convert("en mémoire en version ")  + circuit.getVersion() + TextManager.getInstance().convert(" va être chargé.");
            initCircuitPlannifier(circuit);
        }
        else
        {
            message = TextManager.getInstance().convert("Echec de téléchargement du circuit.") + "\n";
            message += TextManager.getInstance().convert("Le circuit ")  + refCircuit + TextManager.getInstance().convert(" n'est pas en mémoire, impossible de continuer.");
        }

        PilotingUtils.showPopUp(mAct,
                message,
                TextManager.getInstance().convert("OK"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Initier le circuit si c'est bien et bien une version plus ancienne en mémoire.
                        if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null)
                        {
                            // If no stored copy existed, the actual circuit can still be null
                            // here, and OK just closes the dialog.
                            goToNextScreen();
                        }
                    }
                },
                false);
    }

    /**
     * Only entering transitions with a real animation resource are loaded here, so
     * Global.animationInProgress is true while they run; other cases go to the default handling.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Chargement de l'animation désiré selon le type
        try {
            if (!enter || nextAnim == 0) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } else {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {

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
                return animation;
            }
        }catch(Exception e){
            LOG.error("erreur animation "+e.getMessage());
            // If the default handling also throws, null is returned, which means no animation.
            try { return super.onCreateAnimation(transit, enter, nextAnim);}catch(Exception e2){ return null; }
        }
    }

    /** Interception des boutons de retours sur les POPUP **/
    @Override
    public void onGenericPopupItemClick(int index) {
        // Only the mode-selection dialog (tag "dial") is handled. The index refers to the same
        // getCircuitModules list that built the dialog's names, so it picks the module that was
        // shown at that row.
        if(popUpChoix != null && popUpChoix.getTag().equals("dial")) {
            popUpChoix.dismiss();
            // The module's id picks the controller: 8 gives 1, 35 gives 4, 33 gives 3, and any
            // other id leaves the current controller in place.
            fr.garrivex.pilotings.object.Module mod = ModuleManager.getInstance().getCircuitModules().get(index);
            if (mod.getID() == 8) {
                setControllerCarto(1);
            }
            else if (mod.getID() == 35) {
                setControllerCarto(4);
            }
            else if(mod.getID() == 33) {
                setControllerCarto(3);
            }
            // The controller is set first because CircuitManager.getInstance is keyed by it;
            // registering before the download lets the download callbacks reach this fragment.
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).addOneParent(this);
            getCircuit();
        }
    }


    /*****************************************************************************
     **
     ** Pop up kilometrage
     **
     *****************************************************************************/
    private void showPopUp() {
        // Shows the popup container and overlay with a 300 ms bottom-to-top animation; it does
        // nothing if the popup is already open.
        if(isPopUpOpen){
            return;
        }
        isPopUpOpen = true;
        mFrameLayoutPopUp.setEnabled(true);
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
        mDummedLayoutPopUp.setVisibility(View.VISIBLE);
        mFrameLayoutPopUp.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showPopUp, removes the mileage fragment from the activity's manager and moves the
     * indicator to step 0. The open flag ensures mPopUpFragmentKilometrage was set by
     * showPopUpKilometrageDepart before it is removed here.
     */
    @Override
    public void closePopUpKm() {
        if(!isPopUpOpen){
            return;
        }
        isPopUpOpen = false;
        mFrameLayoutPopUp.setEnabled(false);
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0f, 0f));
        mDummedLayoutPopUp.setVisibility(View.INVISIBLE);
        mFrameLayoutPopUp.setVisibility(View.INVISIBLE);

        mAct.getSupportFragmentManager().beginTransaction().remove(mPopUpFragmentKilometrage).commit();

        mStepsIndicatorFragment.goToStep(0);
    }

    /**
     * Called when the mileage is confirmed; the type argument is not read, and navigation always
     * opens with FROM_MODULE set to 8.
     */
    @Override
    public void validKmGoToNextStep(int type) {
        // Transition de navigation cartographique
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_MODULE", 8);
        ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
    }

    /**
     * Builds a new popup fragment each time, wires it back to this fragment and adds it to the
     * activity's manager inside frameLayoutPopUp. It then opens the popup and moves the indicator
     * and title bar to the departure mileage step.
     */
    private void showPopUpKilometrageDepart() {
        if(isPopUpOpen){
            return;
        }
        mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
        mPopUpFragmentKilometrage.setParent((PopUpFragmentKilometrage.PopUpKilometrageCallBack) this);
        mPopUpFragmentKilometrage.setTypeOfPopUp(201);
        mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert("Kilométrage départ"));
        mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUp, mPopUpFragmentKilometrage).commit();
        showPopUp();

        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Kilométrage départ"), true);
        mStepsIndicatorFragment.showStepsInProgress();
    }



    /**
     * With two or more modules, the user picks one from a dialog, and onGenericPopupItemClick
     * continues. With one module or none, module 8 is preferred over 35; if neither is present,
     * nothing is started and the wait panel stays hidden.
     */
    private void checkPopUpChoixModeFoncNeeded() {
        List<fr.garrivex.pilotings.object.Module> allModule = ModuleManager.getInstance().getCircuitModules();
        if (allModule.size() > 1) {
            ArrayList<String> arrayListName = new ArrayList<>();
            for (fr.garrivex.pilotings.object.Module mod : allModule) {
                arrayListName.add(mod.getName());
            }
            FragmentManager fm = getChildFragmentManager();
            popUpChoix = GenericPopUpWithList.newInstance(arrayListName, "Selectionner le mode de fonctionnement souhaité");
            // The tag must stay "dial", because onGenericPopupItemClick checks it before acting.
            popUpChoix.show(fm, "dial");

        } else {
            if (ModuleManager.getInstance().haveModuleOfId(8)) {
                setControllerCarto(1);
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).addOneParent(this);
                getCircuit();
            }
            else if (ModuleManager.getInstance().haveModuleOfId(35)) {
                setControllerCarto(4);
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).addOneParent(this);
                getCircuit();
            }
        }
    }
    /**
     * Changing the controller changes which CircuitManager instance every later getInstance call
     * in this fragment returns.
     */
    private void setControllerCarto(int typeController) {
        UniversalNavigationManager.getInstance().setSelectedController(typeController);
    }

    /**
     * Shows the wait panel and starts the download; it is hidden on failure in onCircuitDLFailed,
     * or the screen is left on success.
     */
    private void getCircuit() {
        m_LinearLayoutWait.setVisibility(View.VISIBLE);
        mAsyncTaskGetCircuit = new LoadCircuitDataTask();
        // From Honeycomb on, plain execute runs tasks one at a time on a shared serial queue, so
        // the thread pool is used to keep this download from waiting behind other tasks.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mAsyncTaskGetCircuit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            mAsyncTaskGetCircuit.execute();
    }

    // *******************************************************
    // ***
    // *** ASYNC_TASK pour la récupération et le traitement de des infos Circuit
    // ***
    // *******************************************************
    private class LoadCircuitDataTask extends AsyncTask<Void, Integer, Boolean>
    {
        /**
         * Runs off the UI thread and reads planningCircuitSelected, so the selection must not be
         * cleared while it runs.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean Resultat;
            if(!Global.isDemo)
            {
                // When no copy is stored, version 0 and an empty checksum are sent with the
                // request.
                int version = 0;
                String md5Circuit = "";
                // The stored copy is looked up so that its version and checksum go with the
                // request.
                Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitOfID(planningCircuitSelected.getIdCircuit());
                if(circuit != null)
                {
                    version = circuit.getVersion();
                    md5Circuit = circuit.getMd5();
                }
                Resultat = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitFromNet(
                        Global.sImei,
                        Global.sClient.getClientID(),
                        planningCircuitSelected.getIdCircuit(),
                        planningCircuitSelected.getCodeCircuit(),
                        version,
                        md5Circuit);
            }else{
                // Demo mode always asks for the fixed demo circuit with version 0 and no checksum,
                // and only the planning's circuit code is taken from the selection.
                Resultat = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getCircuitFromNet(
                        Global.sImei,
                        Global.sClient.getClientID(),
                        14520, // ID Circuit Demo
                        planningCircuitSelected.getCodeCircuit(),
                        0,"");
            }

            return Resultat;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {

        }

        @Override
        protected void onPostExecute(Boolean result)
        {

        }

    }

}
