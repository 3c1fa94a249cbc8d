/*
 * Runs the observation step of a circuit flow. It shows a step indicator, a circuit recap, an
 * observation-entry fragment and validate/cancel buttons. When the activity is created, it marks
 * the selected controller's current circuit as being at the observation step and saves that
 * circuit context. Validating saves the observation, sends observation info, then either opens a
 * starting-mileage pop-up, when the device config enables mileage entry, or moves straight to the
 * next screen chosen by the current module. The isPopUpOpen flag is shared by the show, close and
 * back-press paths, and the pop-up reports back through closePopUpKm or validKmGoToNextStep.
 */
package fr.garrivex.pilotings.fragment.circuits.recap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.checklist.LstElementChecklistFragment;
import fr.garrivex.pilotings.fragment.checklist.ShowElementToCheckFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ShowObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

/**
 * Implements the mileage pop-up callback so the pop-up can ask this fragment to close it or pass
 * on a validated value.
 */
public class RecapitulatifCircuitFragment extends FragmentAdapter  implements PopUpFragmentKilometrage.PopUpKilometrageCallBack {
    private Logger LOG = LoggerFactory.getLogger(RecapitulatifCircuitFragment.class);

    /**
     * Bundle keys used to carry the displayed fragment set and the selected element id across
     * recreation.
     */
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    private static final String SELECTED_CHKL_ELEMENT = "selectedChklElement";

    private FrameLayout mFrameLayoutStep = null;
    private FrameLayout mFrameLayoutRecapInfoCircuit = null;
    private FrameLayout mFrameLayoutSaisieObservations = null;


    private Button mButtonStart;
    private Button mButtonCancel;

    /**
     * 0 means the recap fragment is the displayed set and 1 means the observation fragment is, as
     * read by save and back handling; reset to 0 on every activity creation before restore.
     */
    private int mCurrentFragmentSet = 0;

    private RecapInfoCircuitFinishedFragment mRecapInfoCircuitFragment = null;
    private ShowObservationFragment mShowObservationFragment = null;
    private StepsIndicatorFragment mStepsIndicatorFragment = null;

    private Class<?> mPreviousFragment = null;

    MainActivity mAct;

    private View mDummedLayoutPopUp;
    private FrameLayout mFrameLayoutPopUp;
    private PopUpFragmentKilometrage mPopUpFragmentKilometrage;
    /**
     * Guards showPopUp, closePopUpKm and showPopUpKilometrageDepart against running twice, and
     * makes back close the pop-up first.
     */
    private boolean isPopUpOpen = false;

    /**
     * -1 stands for no selection; it is also the fallback when the bundle has no saved value.
     */
    private long idElementSelected = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps the fragment fields across configuration changes, which is why
        // onActivityCreated reuses any non-null child fragment it already holds.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_recapitulatif_circuit, container, false);

        mFrameLayoutStep = (FrameLayout) view.findViewById(R.id.frameLayoutStep);

        mFrameLayoutRecapInfoCircuit = (FrameLayout) view.findViewById(R.id.frameLayoutRecapInfoCircuit);
        mFrameLayoutSaisieObservations = (FrameLayout) view.findViewById(R.id.frameLayoutSaisieObservations);

        mButtonStart = (Button) view.findViewById(R.id.buttonStart);
        mButtonCancel = (Button) view.findViewById(R.id.buttonCancel);

        mFrameLayoutPopUp = (FrameLayout) view.findViewById(R.id.frameLayoutPopUpObsC);
        // Overlay shown behind the pop-up together with the pop-up container.
        mDummedLayoutPopUp = view.findViewById(R.id.transparent_pop_up_obsC);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is MainActivity; the cast fails otherwise.
        mAct = (MainActivity)this.getActivity();

        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Observation"), true);

        if (mStepsIndicatorFragment == null) mStepsIndicatorFragment = new StepsIndicatorFragment();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The indicator lives in the child fragment manager, while the recap and observation
        // fragments go into the activity's manager. goToStep is called right after this
        // asynchronous commit.
        ft.replace(R.id.frameLayoutStep, mStepsIndicatorFragment, mStepsIndicatorFragment.getTagForManager()).commit();
        // step 7: observation
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_OBSERVATION);

        mCurrentFragmentSet = 0;

        if (savedInstanceState != null) {
            // Looked up in the activity's fragment manager because that is where they were added
            // and saved.
            mRecapInfoCircuitFragment = (RecapInfoCircuitFinishedFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, RecapInfoCircuitFinishedFragment.class.getName());
            mShowObservationFragment = (ShowObservationFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, ShowObservationFragment.class.getName());

            mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            idElementSelected = savedInstanceState.getLong(SELECTED_CHKL_ELEMENT, -1);

        }

        // When the restored set is 1 the recap fragment is rebuilt as a new instance rather than
        // reused.
        if (mRecapInfoCircuitFragment == null  || mCurrentFragmentSet == 1) mRecapInfoCircuitFragment = new RecapInfoCircuitFinishedFragment();
        if (mShowObservationFragment == null) mShowObservationFragment = new ShowObservationFragment();


        // Fragments are only placed on first creation; after recreation the activity's fragment
        // manager restores them itself.
        if (savedInstanceState == null) {
            FragmentTransaction fts = mAct.getSupportFragmentManager().beginTransaction();
            fts.replace(R.id.frameLayoutRecapInfoCircuit, mRecapInfoCircuitFragment, mRecapInfoCircuitFragment.getTagForManager()).commit();

            // The observation container may be absent from the inflated layout, in which case only
            // the recap is placed.
            if (mFrameLayoutSaisieObservations != null) {
                FragmentTransaction ftsi = mAct.getSupportFragmentManager().beginTransaction();
                ftsi.replace(R.id.frameLayoutSaisieObservations, mShowObservationFragment, mShowObservationFragment.getTagForManager()).commit();
            }
        }


        mButtonStart.setText(TextManager.getInstance().convert("VALIDER"));
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order is save, send, navigate. The send catches its own exceptions, so a failed
                // send still lets navigation proceed.
                saveObservationCircuit();

                sendObservationFdrToServer();
                goToNextScreen();
            }
        });

        mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAct.onBackPressed();
            }
        });

        // Records the observation step on the current circuit and persists it, so a saved circuit
        // context points at this screen.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setActualStep(StepsIndicatorFragment.STEP_OBSERVATION);
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Any failure is logged and swallowed. The bundle may then lack entries, and restore falls
        // back to 0, -1 and new fragments.
        try {
            // With both containers present both fragments are saved. With one container only the
            // fragment for the current set (1 = observation, 0 = recap) is saved.
            if (mFrameLayoutSaisieObservations != null) {
                getActivity().getSupportFragmentManager().putFragment(outState, RecapInfoCircuitFinishedFragment.class.getName(), mRecapInfoCircuitFragment);
                getActivity().getSupportFragmentManager().putFragment(outState, ShowObservationFragment.class.getName(), mShowObservationFragment);
            } else {
                if (mCurrentFragmentSet == 1) {
                    getActivity().getSupportFragmentManager().putFragment(outState, ShowObservationFragment.class.getName(), mShowObservationFragment);
                } else {
                    getActivity().getSupportFragmentManager().putFragment(outState, RecapInfoCircuitFinishedFragment.class.getName(), mRecapInfoCircuitFragment);
                }
            }
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
            outState.putLong(SELECTED_CHKL_ELEMENT,idElementSelected );
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " +e.getMessage());
        }
    }


    @Override
    public boolean onBackPressed() {
        try {
            // An open pop-up consumes the back press by closing itself, so the screen stays.
            if (isPopUpOpen) {
                closePopUpKm();
                return true;
            }
        } catch (Exception e) {
            LOG.error("Error while closing popup KM : " + e.getMessage());
        }



        // Returning false hands the back press to the activity; that is the outcome whenever both
        // containers and fragments exist.
        if (mRecapInfoCircuitFragment != null  && mFrameLayoutSaisieObservations != null && mShowObservationFragment != null) {
            if (mFrameLayoutSaisieObservations != null) {
                return false;
            } else {

                if (mCurrentFragmentSet == 1) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    ft.replace(R.id.frameLayoutListElementCl, mRecapInfoCircuitFragment, mRecapInfoCircuitFragment.getTagForManager()).commit();
                    mCurrentFragmentSet = 0;
                    mButtonStart.setVisibility(View.INVISIBLE);

                    return true;
                }

            }
        }


        return false;
    }

    @Override
    public Class<?> whoIsPrevious() {
        // step 6: checklist questions
        if (StepsIndicatorFragment.getPreviousStep() == 6) {
            return ChecklistGroupFragment.class;
        }
        // steps 1 and 2: crew selection
        if (StepsIndicatorFragment.getPreviousStep() == 1) {
            return SelectEquipageFragment.class;
        }
        if (StepsIndicatorFragment.getPreviousStep() == 2) {
            return SelectEquipageFragment.class;
        }

        return super.whoIsPrevious();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        try {
            // Only entering transitions that name an animation resource get a tracked animation.
            // Global.animationInProgress is true from its start to its end, so other code can tell
            // a transition is running.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        nextAnim);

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
            }
            else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception ee) {
                return null;
            }
        }
    }



    private void sendObservationFdrToServer() {
        try {
            // Builds observation info from the selected controller's current circuit. Errors are
            // only logged, so the validate click continues.
            InterfaceCreator.getInstance().createInfoFdrObservation(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), "", KelinaManager.getInstance());
         } catch (Exception e) {
            LOG.error("erreur sendObservationFdrToServer " + e.getMessage());
        }
    }


    private void goToNextScreen() {
        // With mileage entry enabled, navigation is deferred until the pop-up calls
        // validKmGoToNextStep.
        if (DeviceConfigHelper.getInstance().isUseSaisiKmService()) {
            showPopUpKilometrageDepart();
        } else {
               Bundle extra = new Bundle();
            // module 31: quick identification, module 8: circuits
            if (mAct.getCurrentModule().intValue() == 31) {
                // FROM_MODULE tells the next screen which module started the flow.
                extra.putInt("FROM_MODULE", 31);
                ((MainActivity) getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class, extra);
            } else {
                extra.putInt("FROM_MODULE", 8);
                ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, extra);
            }
        }
    }

    private void saveObservationCircuit() {
        // Skipped if the observation fragment was never created.
        if (mShowObservationFragment != null) mShowObservationFragment.saveObservation();
    }


    private void showPopUp() {

        // Early return keeps a second call from replaying the show animation.
        if (isPopUpOpen) return;

        isPopUpOpen = true;

        mFrameLayoutPopUp.setEnabled(true);
        // The animation is set before the views become visible so it plays as they appear.
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
        mDummedLayoutPopUp.setVisibility(View.VISIBLE);
        mFrameLayoutPopUp.setVisibility(View.VISIBLE);

    }



    @Override
    public void closePopUpKm() {

        // Safe to call when already closed; the early return makes it a no-op.
        if (!isPopUpOpen) return;
        isPopUpOpen = false;

        mFrameLayoutPopUp.setEnabled(false);
        mFrameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));
        mDummedLayoutPopUp.setVisibility(View.GONE);
        mFrameLayoutPopUp.setVisibility(View.GONE);
        
        // The pop-up was added to the activity's fragment manager, so it is removed there; the
        // field is null if no pop-up was ever created.
        if (mPopUpFragmentKilometrage != null) {
            mAct.getSupportFragmentManager().beginTransaction().remove(mPopUpFragmentKilometrage).commit();
        }
        // Returns the indicator and title bar to the observation step that the mileage pop-up
        // replaced.
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_OBSERVATION);
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Observation"), true);

    }

    @Override
    public void validKmGoToNextStep(int km) {
        // Routes the same way as the non-mileage branch of goToNextScreen: module 31 goes to
        // identification, any other module to carto navigation.
        Bundle extra = new Bundle();
        if (mAct.getCurrentModule().intValue() == 31) {
            extra.putInt("FROM_MODULE", 31);
            ((MainActivity) getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class, extra);
        } else {
            extra.putInt("FROM_MODULE", 8);

            ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, extra);

        }
    }


    private void showPopUpKilometrageDepart(){

        // Prevents stacking a second pop-up fragment into the container while one is shown.
        if (isPopUpOpen) return;

        // A new pop-up instance is created on each opening and kept so closePopUpKm can remove it.
        mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
        mPopUpFragmentKilometrage.setParent(this);
        // 201: starting mileage pop-up
        mPopUpFragmentKilometrage.setTypeOfPopUp(201);
        mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert("Kilométrage départ"));
        // Added rather than replaced into the pop-up container; showPopUp then reveals the
        // container and overlay.
        mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUpObsC, mPopUpFragmentKilometrage).commit();
        showPopUp();

        // step 8: mileage
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Kilométrage départ"), true);

        // Persists the mileage step as the circuit's current step so the saved context reflects
        // the open pop-up.
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setActualStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
    }


}
