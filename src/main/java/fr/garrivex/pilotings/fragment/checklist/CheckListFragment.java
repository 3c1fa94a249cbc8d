/*
 * Runs a checklist screen in which a list child fragment and a detail child fragment share the
 * element list in Global.cklElement, and the user marks each element as OK or not OK. The detail
 * fragment reports each mark back here, and this class relays it to the list fragment. Validation
 * is refused until every element has a mark. Once validated, a copy of the list is handed to
 * InterfaceCreator, the shared state is cleared and a next screen is opened, chosen from the
 * checklist type and the current module. The two children sit either in two separate frames or
 * take turns in one frame, which mCurrentFragmentSet tracks, and a material checklist overlay
 * hides the main layout while its container has children.
 */
package fr.garrivex.pilotings.fragment.checklist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.lavar.checklist.IdentificationChecklistFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

/**
 * Receives callbacks from both children: the list calls onElementClSelected, and the detail calls
 * onElementCheckOk or onElementCheckNOk, which are forwarded to the list fragment.
 */
public class CheckListFragment extends FragmentAdapter implements
        LstElementChecklistFragment.LstElementClCallback,
        ShowElementToCheckFragment.ShowElementToCheckCallback {
    /**
     * Set from outside through setParent; goToNextScreen uses it for arrival checklists (type 2),
     * and onDetach notifies it only when it is non-null.
     */
    private PopUpCheckListCallBack parent;

    public void setParent(PopUpCheckListCallBack parent) {
        this.parent = parent;
    }

    private Logger LOG = LoggerFactory.getLogger(CheckListFragment.class);
    /**
     * Bundle key for mCurrentFragmentSet; SELECTED_CHKL_ELEMENT serves both as a Bundle key and as
     * a key in Global.tmpValues.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private static final String SELECTED_CHKL_ELEMENT = "selectedChklElement";
    MainActivity mAct;
    private FrameLayout mFrameLayoutStep = null;
    private FrameLayout mFrameLayoutLstElement = null;
    private FrameLayout mFrameLayoutElementCheck = null;
    /**
     * 0 means the list occupies frameLayoutListElementCl, 1 means the detail replaced it there; it
     * only changes when frameLayoutElementToCheck is absent from the layout.
     */
    private int mCurrentFragmentSet = 0;
    private LstElementChecklistFragment mLstElementChecklistFragment = null;
    private ShowElementToCheckFragment mShowElementToCheck = null;
    private Button mButtonStart;
    private Button mButtonCancel;
    private StepsIndicatorFragment mStepsIndicatorFragment = null;
    private Class<?> mPreviousFragment = null;
    private LinearLayout mLinearLayoutCheckListMain = null;
    /**
     * 1 is the default and keeps the "Checklist départ" title; 2 comes from the CHK_LST_TYPE
     * argument, switches the title to "Checklist arrivée" and makes validation call the parent
     * callback.
     */
    int mCheckListType = 1;
    /**
     * -1 means no element has been selected yet.
     */
    private long idElementSelected = -1;

    private Button buttonMaterialChecklist;
    private ViewGroup materialChecklistContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The instance is retained across configuration changes, so fields such as mCheckListType
        // and the child references survive them.
        setRetainInstance(true);
        View layout = inflater.inflate(R.layout.fragment_checklist, container,
                false);
        mFrameLayoutStep = (FrameLayout) layout
                .findViewById(R.id.frameLayoutStep);
        mFrameLayoutLstElement = (FrameLayout) layout
                .findViewById(R.id.frameLayoutListElementCl);
        mFrameLayoutElementCheck = (FrameLayout) layout
                .findViewById(R.id.frameLayoutElementToCheck);
        mLinearLayoutCheckListMain = (LinearLayout) layout
                .findViewById(R.id.linearLayoutCheckListMain);
        mButtonStart = (Button) layout.findViewById(R.id.buttonStart);
        mButtonCancel = (Button) layout.findViewById(R.id.buttonCancel);
        buttonMaterialChecklist = layout.findViewById(R.id.buttonMaterialChecklist);
        materialChecklistContainer = layout.findViewById(R.id.materialChecklistContainer);
        // Hides the main checklist layout as soon as the material checklist fragment is added to
        // its container, and shows it again once the container is empty; onBackPressed relies on
        // this visibility to detect the overlay.
        materialChecklistContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                mLinearLayoutCheckListMain.setVisibility(View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Si le fragment is refermé (container vide), on réaffiche tout
                if (materialChecklistContainer.getChildCount() == 0) {
                    mLinearLayoutCheckListMain.setVisibility(View.VISIBLE);
                }
            }
        });
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity, otherwise this cast throws.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Checklist départ"),
                true);
        Bundle args = getArguments();
        // Whenever the argument is present, whatever its value, the step indicator frame is hidden
        // and the main layout gets a white background.
        if (args != null && args.containsKey("CHK_LST_TYPE")) {
            mCheckListType = args.getInt(
                    "CHK_LST_TYPE",
                    1);
            DeviceConfigHelper.getInstance();
            if (mCheckListType == 2)
                mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Checklist arrivée"),
                        true);
            mFrameLayoutStep.setVisibility(View.GONE);
            mLinearLayoutCheckListMain.setBackgroundColor(Color.WHITE);
        }
        if (mStepsIndicatorFragment == null) {
            mStepsIndicatorFragment = new StepsIndicatorFragment();
        }
        // The step indicator is always attached and moved to the checklist step, even when its
        // frame is hidden.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayoutStep, mStepsIndicatorFragment,
                mStepsIndicatorFragment.getTagForManager()).commit();
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_CHECKLIST);
        // Starts from the list state; a saved value, if any, overrides it just below.
        mCurrentFragmentSet = 0;
        if (savedInstanceState != null) {
            // Restored from the activity's fragment manager because onSaveInstanceState stores the
            // children there.
            mLstElementChecklistFragment = (LstElementChecklistFragment) getActivity().getSupportFragmentManager().
                    getFragment(savedInstanceState, LstElementChecklistFragment.class.getName());
            mShowElementToCheck = (ShowElementToCheckFragment) getActivity().getSupportFragmentManager().
                    getFragment(savedInstanceState, ShowElementToCheckFragment.class.getName());

            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET,
                    0);
            idElementSelected = savedInstanceState
                    .getLong(SELECTED_CHKL_ELEMENT, -1L);
        }

        // When the detail was showing in the single frame, only the detail was saved, so a fresh
        // list fragment is built instead.
        if (mLstElementChecklistFragment == null || mCurrentFragmentSet == 1) {
            mLstElementChecklistFragment = new LstElementChecklistFragment();
        }

        // The type and the parent link are set on every pass because onBackPressed unregisters
        // this fragment from both children.
        mLstElementChecklistFragment
                .setCheckListType(this.mCheckListType);
        mLstElementChecklistFragment.addOneParent(this);
        if (mShowElementToCheck == null) {
            mShowElementToCheck = new ShowElementToCheckFragment();
        }
        mShowElementToCheck.addOneParent(this);
        // Children are committed only on first creation; after a restore the fragment manager
        // re-attaches them itself.
        if (savedInstanceState == null) {
            FragmentTransaction ft2 = mAct.getSupportFragmentManager()
                    .beginTransaction();
            ft2.replace(R.id.frameLayoutListElementCl,
                    mLstElementChecklistFragment,
                    mLstElementChecklistFragment.getTagForManager()).commit();
            // Only the two-frame layout has a separate place for the detail; in the single-frame
            // layout it is swapped in on selection.
            if (mFrameLayoutElementCheck != null) {
                FragmentTransaction ft1 = mAct.getSupportFragmentManager()
                        .beginTransaction();
                ft1.replace(R.id.frameLayoutElementToCheck,
                        mShowElementToCheck,
                        mShowElementToCheck.getTagForManager()).commit();
            }
        }
        mButtonStart
                .setText(TextManager.getInstance().convert("VALIDER"));
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the send copies Global.cklElement and does nothing if it is
                // empty, so clearing before sending would send nothing.
                if (isAllElementChecked()) {
                    sendInfoCheckListToServer();
                    clearAllElement();
                    goToNextScreen();
                } else {
                    PilotingUtils
                            .showPopUp(
                                    mAct,
                                    "Tous les élements n'ont pas été vérifiés.",
                                    true);
                }
            }
        });

        mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling throws away all marks and the selected id, then lets the activity
                // handle back navigation.
                clearAllElement();
                mAct.onBackPressed();
            }
        });
        // A selection stored in Global.tmpValues takes precedence over the id restored from the
        // Bundle.
        if (Global.tmpValues.containsKey(SELECTED_CHKL_ELEMENT)) {
            idElementSelected = (long) Global.tmpValues
                    .get(SELECTED_CHKL_ELEMENT);
        }

        // Modules 23 and 28 keep their progress in the current mission, and other modules keep it
        // in the circuit of the selected controller; sendInfoCheckListToServer uses the same
        // split.
        if (mAct.getCurrentModule() == 23 ||
            mAct.getCurrentModule() == 28
        ){
            MissionBavManager.getInstance().getCurrentMission().setActualStep(StepsIndicatorFragment.STEP_CHECKLIST);
            MissionBavManager.getInstance().updateCurrentMission();
        }else {
            CircuitManager.getInstance(
                    UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit()
                    .setActualStep(StepsIndicatorFragment.STEP_CHECKLIST);
            CircuitManager.getInstance(
                    UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }

        // The overlay is put on the back stack so that onBackPressed can close it with
        // popBackStack.
        buttonMaterialChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.materialChecklistContainer, new IdentificationChecklistFragment())
                        .addToBackStack("material_checklist")
                        .commit();
            }
        });
        // The material checklist button is shown only when isLavarSelected returns true.
        if(UniversalNavigationManager.getInstance().isLavarSelected()){
            buttonMaterialChecklist.setVisibility(View.VISIBLE);
        }
        else {
            buttonMaterialChecklist.setVisibility(View.GONE);
        }
    }

    /**
     * @return true si tous les éléments ont été vérifiés
     */
    private boolean isAllElementChecked() {
        // Counts the elements marked either OK or not OK; with 3 elements and 2 marked, 2 != 3
        // gives false. An empty list gives 0 == 0, so it counts as fully checked.
        int i = 0;
        for (CheckListElement clE : Global.cklElement) {
            if (clE.isElementOk() || clE.isElementNOk()) {
                i++;
            }
        }
        if (i == Global.cklElement.size()) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Any exception is only logged; if putFragment throws, the two values below are not stored
        // either.
        try {
            // The two-frame layout saves both children, while the single-frame layout saves only
            // the one currently showing, as given by mCurrentFragmentSet.
            if (mFrameLayoutElementCheck != null) {
                this.getActivity().getSupportFragmentManager().putFragment(bundle, LstElementChecklistFragment.class.getName(), mLstElementChecklistFragment);
                this.getActivity().getSupportFragmentManager().putFragment(bundle, ShowElementToCheckFragment.class.getName(), mShowElementToCheck);
            } else if (mCurrentFragmentSet == 1) {
                this.getActivity().getSupportFragmentManager().putFragment(bundle, ShowElementToCheckFragment.class.getName(), mShowElementToCheck);
            } else {
                this.getActivity().getSupportFragmentManager().putFragment(bundle, LstElementChecklistFragment.class.getName(), mLstElementChecklistFragment);
            }
            bundle.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            bundle.putLong(SELECTED_CHKL_ELEMENT, idElementSelected);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public boolean onBackPressed() {
        // A hidden main layout means the material overlay is open, so back closes only the overlay
        // and is consumed.
        if (mLinearLayoutCheckListMain.getVisibility() == View.GONE) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        // Returning false lets the caller continue normal back handling; before that, the fragment
        // unregisters from both children and clears the shared checklist state.
        if (mLstElementChecklistFragment != null
                && mShowElementToCheck != null) {
            if (mFrameLayoutElementCheck != null) {
                mLstElementChecklistFragment.removeOneParent(this);
                mShowElementToCheck.removeOneParent(this);
                clearAllElement();
                return false;
            } else {
                // In the single frame with the detail showing, back slides the list back in
                // instead of leaving the screen.
                if (mCurrentFragmentSet == 1) { // On doit afficher la liste des
                    // éléments de check liste :
                    FragmentTransaction ft = getActivity()
                            .getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left,
                                    android.R.anim.slide_out_right);
                    ft.replace(R.id.frameLayoutListElementCl,
                            mLstElementChecklistFragment,
                            mLstElementChecklistFragment.getTagForManager())
                            .commit();
                    mCurrentFragmentSet = 0;
                    return true;
                } else {
                    mLstElementChecklistFragment.removeOneParent(this);
                    mShowElementToCheck.removeOneParent(this);
                    clearAllElement();
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public Class<?> whoIsPrevious() {
        // A previous step of 1 or 2 both lead back to crew selection; any other step uses the base
        // class answer.
        if (StepsIndicatorFragment.getPreviousStep() == 2) {
            return SelectEquipageFragment.class;
        }
        if (StepsIndicatorFragment.getPreviousStep() == 1) {
            return SelectEquipageFragment.class;
        }

        return super.whoIsPrevious();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only enter transitions with an animation resource get a listener, which sets
        // Global.animationInProgress while the animation runs. On failure the code falls back to
        // the base animation, and to null if that throws too.
        Animation anim = null;
        try {
            if (enter && nextAnim != 0) {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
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
            } else {
                anim = super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                anim = super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ex) {
                anim = null;
            }
        }
        return anim;
    }

    @Override
    public void onElementClSelected(CheckListElement checkListElement) {
        // In the single-frame layout the detail slides in over the list and the state becomes 1;
        // with two frames the detail is already visible.
        if (mFrameLayoutElementCheck == null) {
            final FragmentTransaction ft = getActivity()
                    .getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_left);
            ft.replace(R.id.frameLayoutListElementCl, mShowElementToCheck,
                    mShowElementToCheck.getTagForManager()).commit();
            mCurrentFragmentSet = 1;
        }
        // The selected element goes to the detail, its id is kept for saved state, and the
        // validate button is shown and enabled.
        mShowElementToCheck.setElementSelected(checkListElement);
        idElementSelected = checkListElement.getIDElement();
        mButtonStart.setVisibility(View.VISIBLE);
        mButtonStart.setEnabled(true);
    }

    @Override
    public void onElementCheckOk() {
        // The detail only reports the result; the list fragment applies it to the selected
        // element.
        mLstElementChecklistFragment.onElementCheckOk();
    }

    @Override
    public void onElementCheckNOk() {
        mLstElementChecklistFragment.onElementCheckNOk();
    }

    /**
     * Récupérer la liste des éléments checkés et l'envoyer au serveur.
     */
    private void sendInfoCheckListToServer() {
        try {
            // With an empty list nothing is sent, but the tmpValues key is still removed.
            if (Global.cklElement.size() > 0) {
                // On fait une copie
                ArrayList<CheckListElement> tmp = (ArrayList<CheckListElement>) Global.cklElement
                        .clone();
                if(mAct.getCurrentModule() == 28 ||
                   mAct.getCurrentModule() == 23
                ){
                    // The mission is saved before the checklist message is built from it.
                    MissionBavManager.getInstance().updateCurrentMission();
                    InterfaceCreator.getInstance().createInfoCitiPavChecklist(MissionBavManager.getInstance().getCurrentMission(), tmp, KelinaManager.getInstance());
                }else {
                    InterfaceCreator
                    .getInstance()
                    .createInfoFdrChecklist(
                            CircuitManager.getInstance(
                                    UniversalNavigationManager.getInstance().getSelectedController())
                                    .getActualCircuit(), tmp,
                            KelinaManager.getInstance());
                }
            }
        } catch (Exception e) {
            LOG.error("erreur sendInfoCheckListToServer " + e.getMessage());
        }
        // Runs even when building the message failed, because the exception is caught above.
        Global.tmpValues
                .remove(SELECTED_CHKL_ELEMENT);
    }

    /**
     * Aller à l'écran suivant
     */
    private void goToNextScreen() {
        // FROM_MODULE is set to 31 for module 31, to 23 for both modules 23 and 28, and to 8 for
        // navigation in other modules; ObservationFragment receives an empty Bundle.
        Bundle bdl = new Bundle();
        // An arrival checklist opens no fragment here; the parent decides the next step.
        if (mCheckListType == 2) {
            parent.validChkLGoToNextStep();
        } else if(mAct.getCurrentModule() == 31){
            bdl.putInt("FROM_MODULE", 31);
            ((MainActivity) getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class, bdl);
        } else{
            if (mAct.getCurrentModule() == 23 ||
                mAct.getCurrentModule() == 28){
                bdl.putInt("FROM_MODULE", 23);
                ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bdl);
            }
            else {
                // For modules other than 23, 28 and 31, the observation entry screen comes first
                // when the device configuration enables it; otherwise the map navigation opens
                // directly.
                if(DeviceConfigHelper.getInstance().isUseSaisieObservation()){
                    ((MainActivity) getActivity()).createNewFragment(ObservationFragment.class, bdl);
                }else {
                    bdl.putInt("FROM_MODULE", 8);
                    ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bdl);
                }
            }
        }
    }

    /**
     * Implemented by the host of an arrival checklist: validChkLGoToNextStep is called after
     * validation, and closePopUpChkL on detach.
     */
    public interface PopUpCheckListCallBack {
        void validChkLGoToNextStep();

        void closePopUpChkL();
    }

    @Override
    public void onDetach() {
        // The parent is told to close on every detach, whether the checklist was validated,
        // cancelled or left with back.
        super.onDetach();
        if(parent != null)
            parent.closePopUpChkL();
    }

    /**
     * Resets the checklist state shared through Global; it is called on validate, on cancel and
     * when back leaves the screen.
     */
    private void clearAllElement() {
        Global.tmpValues
                .remove(SELECTED_CHKL_ELEMENT);
        Global.cklElement
                .clear();
    }
}
