/*
 * Drives the observation step of a circuit: it shows a step indicator, a circuit recap pane and an
 * observation entry pane, and records observation as the current step in persistent state.
 * onCreateView binds the views, then onActivityCreated attaches the fragments, restores their
 * references from saved state, wires the validate and cancel buttons and records the step.
 * Validation may save and send the observation, then goToNextScreen either navigates at once or
 * opens the starting-kilometre pop-up. That pop-up's validKmGoToNextStep callback navigates, and
 * its closePopUpKm callback restores the observation display. mCurrentFragmentSet and isPopUpOpen
 * are the state these paths share.
 */
package fr.garrivex.pilotings.fragment.circuits.observations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.checklist.LstElementChecklistFragment;
import fr.garrivex.pilotings.fragment.checklist.ShowElementToCheckFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

/**
 * Implements the kilometre pop-up callback so PopUpFragmentKilometrage can call closePopUpKm and
 * validKmGoToNextStep on this fragment.
 */
public class ObservationFragment extends FragmentAdapter implements PopUpFragmentKilometrage.PopUpKilometrageCallBack{
	
	/**
	 * Bundle keys for the fragment-set index and the selected element id; both are written in
	 * onSaveInstanceState and read back in onActivityCreated.
	 */
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
	private static final String SELECTED_CHKL_ELEMENT = "selectedChklElement";

	private Logger LOG = LoggerFactory.getLogger(ObservationFragment.class);
	
	private FrameLayout mFrameLayoutStep = null;
	private FrameLayout mFrameLayoutRecapInfoCircuit = null;
	private FrameLayout mFrameLayoutSaisieObservations = null;
	private Button mButtonStart = null;
	private Button mButtonCancel = null;

	private FrameLayout mFrameLayoutPopUp;
	private View mDummedLayoutPopUp;
	
	/**
	 * Which pane set counts as shown: onSaveInstanceState saves the observation fragment when it
	 * is 1 and the recap fragment otherwise, and onActivityCreated rebuilds the recap fragment
	 * when the restored value is 1.
	 */
	private int mCurrentFragmentSet = 0;
	private RecapInfoCircuitFragment mRecapInfoCircuitFragment = null;
	private ShowObservationFragment mShowObservationFragment = null;
	private StepsIndicatorFragment mStepsIndicatorFragment = null;
	private Class<?> mPreviousFragment = null;
	private PopUpFragmentKilometrage mPopUpFragmentKilometrage;
	MainActivity mAct;
	
	/**
	 * Guards showPopUp, closePopUpKm and showPopUpKilometrageDepart so the pop-up is opened and
	 * torn down at most once per cycle.
	 */
	private boolean isPopUpOpen = false;
	/**
	 * -1 stands for no selection; the value is restored from, and written back to, the saved state
	 * under SELECTED_CHKL_ELEMENT.
	 */
	private long idElementSelected = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Retaining the instance keeps fields such as mStepsIndicatorFragment across configuration
		// changes, which is why onActivityCreated creates them only when null.
		setRetainInstance(true);

		// Views are only looked up here; onActivityCreated runs afterwards and relies on every one
		// of these fields being bound, including the pop-up frame and its backing view.
		View rootview = inflater.inflate(R.layout.fragment_observation_circuit, container, false);
		mFrameLayoutStep = (FrameLayout) rootview.findViewById(R.id.frameLayoutStep);
		mFrameLayoutRecapInfoCircuit = (FrameLayout) rootview.findViewById(R.id.frameLayoutRecapInfoCircuit);
		mFrameLayoutSaisieObservations = (FrameLayout) rootview.findViewById(R.id.frameLayoutSaisieObservations);
		mButtonStart = (Button) rootview.findViewById(R.id.buttonStart);
		mButtonCancel = (Button) rootview.findViewById(R.id.buttonCancel);
		mFrameLayoutPopUp = (FrameLayout) rootview.findViewById(R.id.frameLayoutPopUpObsC);
		mDummedLayoutPopUp = rootview.findViewById(R.id.transparent_pop_up_obsC);

		return rootview;
	}

	@Override
	public void onResume	()
	{
		super.onResume();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceSate)
	{
		super.onActivityCreated(savedInstanceSate);

		mAct=((MainActivity) getActivity());
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Observation"),true);

		if(mStepsIndicatorFragment == null)
		{
			mStepsIndicatorFragment = new StepsIndicatorFragment();
		}		
		
        // The step indicator goes through the child fragment manager, while the recap and
        // observation panes below go through the activity's manager.
        FragmentManager fm1 = getChildFragmentManager();
        FragmentTransaction ft1 = fm1.beginTransaction();
        ft1.replace(R.id.frameLayoutStep, mStepsIndicatorFragment, mStepsIndicatorFragment.getTagForManager()).commit();
        
        mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_OBSERVATION);

        // Reset before restoring, so a fresh start always begins on set 0 even when the retained
        // instance held another value.
        mCurrentFragmentSet = 0;
        if(savedInstanceSate != null)
        {
        	// Fragment references come back by class name, the same keys putFragment used in
        	// onSaveInstanceState.
        	mRecapInfoCircuitFragment = (RecapInfoCircuitFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceSate, RecapInfoCircuitFragment.class.getName());
        	mShowObservationFragment = (ShowObservationFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceSate, ShowObservationFragment.class.getName());
        	mCurrentFragmentSet = savedInstanceSate.getInt(CURRENT_FRAGMENT_SET, 0);
        	idElementSelected = savedInstanceSate.getLong(SELECTED_CHKL_ELEMENT, -1);
        }
        
        // A restored set index of 1 discards the restored recap fragment and builds a new one.
        if(mRecapInfoCircuitFragment == null || mCurrentFragmentSet == 1)
        {
        	mRecapInfoCircuitFragment = new RecapInfoCircuitFragment();
        }
        if(mShowObservationFragment == null)
        {
        	mShowObservationFragment = new ShowObservationFragment();
        }

        // The replace transactions run only on a fresh start; after a restore the fragments are
        // taken from the saved state instead.
        if(savedInstanceSate == null)
        {
        	FragmentManager fm2 = mAct.getSupportFragmentManager();
        	FragmentTransaction ft2 = fm2.beginTransaction();
        	ft2.replace(R.id.frameLayoutRecapInfoCircuit, mRecapInfoCircuitFragment, mRecapInfoCircuitFragment.getTagForManager()).commit();
        	
        	// The observation pane is attached only when the layout provides its frame.
        	if(mFrameLayoutSaisieObservations != null)
            {
        		FragmentManager fm3 = mAct.getSupportFragmentManager();
        		FragmentTransaction ft3 = fm3.beginTransaction();
        		ft3.replace(R.id.frameLayoutSaisieObservations, mShowObservationFragment, mShowObservationFragment.getTagForManager()).commit();
            }
            
        }
        
        mButtonStart.setText(TextManager.getInstance().convert("VALIDER"));
		mButtonStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	
            	// For modules 23 and 28 validation skips saving and sending and goes straight to
            	// navigation; for any other module the observation is saved before it is sent.
            	if(mAct.getCurrentModule().intValue() != 23 && mAct.getCurrentModule().intValue() != 28) {
            		saveObservationCircuit();
                	sendObservationFdrToServer();
            	}
            	
            	// Runs even when the send failed, because sendObservationFdrToServer logs and
            	// swallows its exceptions.
            	goToNextScreen();
                             
            }

            });
		
		mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
		mButtonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAct.onBackPressed();				
			}
		});

        // Modules 23 and 28 store STEP_OBSERVATION on the current mission through
        // MissionBavManager; any other module stores it on the actual circuit and then saves the
        // circuit context.
        if(mAct.getCurrentModule().intValue() != 23 && mAct.getCurrentModule().intValue() != 28) {

            // Enregistrement de l'état une fois les observations terminés
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setActualStep(StepsIndicatorFragment.STEP_OBSERVATION);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }else{
            MissionBavManager.getInstance().getCurrentMission().setActualStep(StepsIndicatorFragment.STEP_OBSERVATION);
            MissionBavManager.getInstance().updateCurrentMission();
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// An exception from putFragment, such as a fragment not held by the activity's manager, is
		// logged, and the set index and element id are then not written.
		try
		{
			// With the observation frame present both fragments are saved; otherwise only the one
			// matching mCurrentFragmentSet.
			if(mFrameLayoutSaisieObservations != null)
            {	
            	getActivity().getSupportFragmentManager().putFragment(outState,RecapInfoCircuitFragment.class.getName(), mRecapInfoCircuitFragment);
            	getActivity().getSupportFragmentManager().putFragment(outState,ShowObservationFragment.class.getName(), mShowObservationFragment);
            }
            else                
            {               
                if(mCurrentFragmentSet == 1)
                {
                    getActivity().getSupportFragmentManager().putFragment(outState,ShowObservationFragment.class.getName(), mShowObservationFragment);
                }
                else
                {
                    getActivity().getSupportFragmentManager().putFragment(outState,RecapInfoCircuitFragment.class.getName(), mRecapInfoCircuitFragment);
                }   
            }
			
			outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
			outState.putLong(SELECTED_CHKL_ELEMENT, idElementSelected);
			
		}
		catch(Exception e)
		{
			LOG.error("OnSaveInstanceState error : " + e.getMessage());	
		}
	}

	@Override
	public boolean onBackPressed() {
		
		// When both fragments exist and the observation frame is present, both panes are on
		// screen, so the press is left to the activity by returning false; false is also returned
		// when any of them is missing.
		if(mRecapInfoCircuitFragment != null && ((mFrameLayoutSaisieObservations != null) && mShowObservationFragment != null))
        {
			if(mFrameLayoutSaisieObservations != null)
            {
                return false;
            }
            else
            {
                if(mCurrentFragmentSet == 1)
                {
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
	public Class<?> whoIsPrevious(){
		// Maps the step before observation to the screen to go back to: STEP_CHECKLIST gives
		// ChecklistGroupFragment, STEP_CHOIX_CONDUCTEUR and STEP_CHOIX_RIPEUR both give
		// SelectEquipageFragment, and any other step falls back to the superclass.
		int previousStep = StepsIndicatorFragment.getPreviousStep();
		if(previousStep == StepsIndicatorFragment.STEP_CHECKLIST)
			return  ChecklistGroupFragment.class;
		else if(previousStep == StepsIndicatorFragment.STEP_CHOIX_CONDUCTEUR)
			return SelectEquipageFragment.class;
		else if(previousStep == StepsIndicatorFragment.STEP_CHOIX_RIPEUR)
			return SelectEquipageFragment.class;

		return super.whoIsPrevious();
	}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,int nextAnim)
	{
		try
		{
			// Only entering transitions with an animation resource get the listener, which sets
			// Global.animationInProgress at start and clears it at end.
			if(enter && nextAnim != 0){		
				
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
			}
			else
			{
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
		}
		catch(Exception e)
		{
			// If loading or wiring the animation throws, the superclass default is tried, and
			// null, meaning no animation, is returned if that throws too.
			LOG.error("erreur animation " + e.getMessage());
			
			try
			{
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
			catch(Exception e2)
			{
				return null;
			}
		}
	}


    private void sendObservationFdrToServer()
    {
        try {

            // Builds the observation FDR info from the actual circuit of the selected controller,
            // with an empty string as second argument; any exception is logged and not rethrown.
            InterfaceCreator.getInstance().createInfoFdrObservation(
                        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(),
       		    		"",
               		    KelinaManager.getInstance());

        } catch (Exception e) {
            LOG.error("erreur sendObservationFdrToServer " + e.getMessage());
        }
    }

    private void goToNextScreen(){
        // charge suivant : nav cartographique
        Bundle bundle;
        bundle = new Bundle();

        // Passage par saisie d'un kilométrage départ ?
        if(DeviceConfigHelper.getInstance().isUseSaisiKmService())
        {
            showPopUpKilometrageDepart();
        }
        else {
            // Module 31 opens IdentificationNBabStandaloneFragment; any other module opens the map
            // navigation fragment, passing its own module number as FROM_MODULE.
            if(mAct.getCurrentModule().intValue() == 31) {
                bundle.putInt("FROM_MODULE", 31);
                ((MainActivity) getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class, bundle);
            }else{
                bundle.putInt("FROM_MODULE",mAct.getCurrentModule());
                ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class,bundle);
            }
        }
    }

    private void saveObservationCircuit(){
        // The null check lets validation go on when the observation fragment was never created.
        if(mShowObservationFragment!=null){
             mShowObservationFragment.saveObservation();
        }
    }

	private void showPopUp() {
		// A second call while open is ignored, so the animation and visibility are not reapplied.
		if(isPopUpOpen) {
			return;
		}

		isPopUpOpen = true;
	    mFrameLayoutPopUp.setEnabled(true);
		mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
	    // The backing view and the pop-up frame become visible together; closePopUpKm hides both
	    // with GONE.
	    mDummedLayoutPopUp.setVisibility(View.VISIBLE);
	    mFrameLayoutPopUp.setVisibility(View.VISIBLE);

	}

	@Override
	public void closePopUpKm() {
		if(!isPopUpOpen)
			return;
		
		isPopUpOpen = false;
		mFrameLayoutPopUp.setEnabled(false);
		mFrameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300,0,0));
		mDummedLayoutPopUp.setVisibility(View.GONE);
		mFrameLayoutPopUp.setVisibility(View.GONE);

		// The pop-up fragment is removed from the activity's manager, where
		// showPopUpKilometrageDepart added it, before the indicator and title return to the
		// observation step.
		if(mPopUpFragmentKilometrage != null)
        {
			mAct.getSupportFragmentManager().beginTransaction().remove(mPopUpFragmentKilometrage).commit();
        }
		
		mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_OBSERVATION);
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Observation"),true);
	}

    @Override
    public void validKmGoToNextStep(int km) {
        Bundle bundle;
        bundle = new Bundle();
        // Same routing as goToNextScreen, except the non-31 branch sets FROM_MODULE to 8 instead
        // of the current module number.
        if(mAct.getCurrentModule().intValue() == 31){
            bundle.putInt("FROM_MODULE",31);
            ((MainActivity)getActivity()).createNewFragment(IdentificationNBabStandaloneFragment.class,bundle);
        }else {
            bundle.putInt("FROM_MODULE", 8);
            ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, bundle);
        }

    }

	private void showPopUpKilometrageDepart() {

		// Returning early while open keeps a second PopUpFragmentKilometrage from being added to
		// the frame.
		if (isPopUpOpen)
			return;

		// The new pop-up is given this fragment, a PopUpKilometrageCallBack, as its parent.
		mPopUpFragmentKilometrage = new PopUpFragmentKilometrage();
		mPopUpFragmentKilometrage.setParent(this);
		mPopUpFragmentKilometrage.setTypeOfPopUp(201);
		mPopUpFragmentKilometrage.setTitreToShow(TextManager.getInstance().convert("Kilométrage départ"));

		mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUpObsC, mPopUpFragmentKilometrage).commit();

		showPopUp();

		// Indicator, title and persisted step all move to STEP_KILOMETRAGE_DEP; closePopUpKm moves
		// the indicator and title back, but not the persisted step.
		mStepsIndicatorFragment.goToStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Kilométrage départ"),true);


        // Step 8 is written through CircuitManager, except for modules 23 and 28 which use the current mission.
        if(mAct.getCurrentModule().intValue() != 23 && mAct.getCurrentModule().intValue() != 28) {
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setActualStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }else{
            MissionBavManager.getInstance().getCurrentMission().setActualStep(StepsIndicatorFragment.STEP_KILOMETRAGE_DEP);
            MissionBavManager.getInstance().updateCurrentMission();
        }

	}
	

}
