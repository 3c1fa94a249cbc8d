/*
 * Runs a crew selection screen in up to two steps, first a single conducteur and then any number
 * of ripeurs, or accompagnants when FROM_MODULE is 23. A list child and a detail child are placed
 * in frame layouts. Picks come back through onEquipageSelected, which tags each Equipier with a
 * role and adds it to the shared EquipageManager selection. The start button advances actualStep,
 * or once past the ripeur step sends the crew through InterfaceCreator and opens the next screen.
 * The step is mirrored into the current circuit through CircuitManager and kept in the saved-state
 * bundle.
 */
package fr.garrivex.pilotings.fragment.equipage;

import android.content.Context;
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

import com.google.gson.Gson;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.checklist.CheckListFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.planning.PlanningFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectEquipageFragment extends FragmentAdapter implements
		LstEquipageFragment.LstEquipageCallback,
		ShowEquipageFragment.ShowEquipageCallback {

	private Logger LOG = LoggerFactory.getLogger(SelectEquipageFragment.class);

	/**
	 * Bundle keys that onSaveInstanceState writes and onActivityCreated reads back, so a recreated
	 * screen resumes at the same step with the same child showing.
	 */
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
	private static final String SELECTED_EQUIPIER = "selectedConducteur";
	private static final String ACTUAL_STEP = "actualStep";

	private FrameLayout mFrameLayoutLstEquipage = null;
	private FrameLayout mFrameLayoutEquipage = null;
	private FrameLayout mFrameLayoutStep = null;

	/**
	 * 0 while the list occupies frameLayoutListEquipage and 1 when the detail fragment has
	 * replaced it there; only the one-pane layout ever sets it to 1, in onEquipageSelected.
	 */
	private int mCurrentFragmentSet = 0;
	/**
	 * Id of the Equipier last chosen or shown, -1 when none; it is saved and restored with the
	 * instance state.
	 */
	private int idSelectedEquipier = -1;

	private LstEquipageFragment mLstEquipageFragment = null;
	private ShowEquipageFragment mShowEquipageFragment = null;
	private StepsIndicatorFragment mStepsIndicatorFragment = null;

	/**
	 * Derived from whether the inflated layout contains the detail frame, not from the screen
	 * orientation; onBackPressed uses it to choose between tearing down and swapping children.
	 */
	private boolean isLandscape = false;

	private Equipier actualEquipierSelected = null;
	private int idCircuitSelected = -1;

	private ArrayList<Equipier> equipageChoisi;

	// steps : 0="none", 1="conducteur", 2="ripeur/accomp", 3="identification conducteur validée"
	public static final int NUMBER_MAX_OF_STEPS = 2;

	public static final int STEP_CONDUCTEUR_CHOICE = 1;

	public static final int STEP_RIPEURS_CHOICE = 2;

	/**
	 * Reached only when fromModule is 1; because it is above STEP_RIPEURS_CHOICE, the start
	 * handler finishes on the same click instead of opening the ripeur step.
	 */
	public static final int STEP_IDENT_COND_OK = 3;

	/**
	 * Starts at 0 ("none"), and goToNextStep turns it into STEP_CONDUCTEUR_CHOICE on first
	 * display; a restored value skips that first transition.
	 */
	private int actualStep = 0;

	private LinearLayout m_LinearLayoutWaitLoadCircuit = null;

	private TextView m_TextViewWait = null;


	/**
	 * Copied from the FROM_MODULE argument; stays -1 when the fragment is opened without it.
	 */
	private int fromModule = -1;
	//Module 1 représente l'identification conducteur | Module 23 représente l'accompagnement

	private Button mButtonStart;

	private Button mButtonCancel;

	// Bloque le retour arrière quand l'annulation de l'identification n'est pas autorisée
	private boolean mLockBackPressed = false;

	/**
	 * Two layouts are possible, so any of the looked-up views may be absent; mFrameLayoutEquipage
	 * being null is what marks the one-pane layout used everywhere below.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mLayout;
		if(Global.isCitiPAVDevice()){
			mLayout = inflater.inflate(R.layout.fragment_select_equipage_citipav,
					container, false);
		}
		else
		{
			mLayout = inflater.inflate(R.layout.fragment_select_equipage,
					container, false);
		}
		
		mFrameLayoutLstEquipage = (FrameLayout) mLayout
				.findViewById(R.id.frameLayoutListEquipage);
		mFrameLayoutEquipage = (FrameLayout) mLayout
				.findViewById(R.id.frameLayoutInfoEquipage);
		mFrameLayoutStep = (FrameLayout) mLayout
				.findViewById(R.id.frameLayoutStep);

		isLandscape = (mFrameLayoutEquipage != null);

		mButtonStart = (Button) mLayout
				.findViewById(R.id.buttonStart);
		mButtonCancel = (Button) mLayout
				.findViewById(R.id.buttonCancel);

		// Only the circuit id is restored here; the other saved values are read once the activity
		// exists, in onActivityCreated.
		if(savedInstanceState != null)
		{
			if(savedInstanceState.containsKey("SELECTED_CIRCUIT_ID"))
			{
				this.idCircuitSelected = savedInstanceState.getInt("SELECTED_CIRCUIT_ID");
			}
		}
		
		m_LinearLayoutWaitLoadCircuit = (LinearLayout) mLayout.findViewById(R.id.linearWaitLoadCircuit);
		m_TextViewWait = (TextView)mLayout.findViewById(R.id.textViewWait);
		
		// The step indicator exists only when isCitiPAVDevice() is false; elsewhere the frame is
		// hidden and the field stays null, which refreshStepIndicator and whoIsPrevious both check
		// for.
		if(!Global.isCitiPAVDevice()){
			if (mStepsIndicatorFragment == null)
				mStepsIndicatorFragment = new StepsIndicatorFragment();

			FragmentTransaction mTransaction = this.getChildFragmentManager()
					.beginTransaction();
			mTransaction
					.replace(R.id.frameLayoutStep, mStepsIndicatorFragment,
							mStepsIndicatorFragment.getTagForManager()).commit();
	
			mStepsIndicatorFragment.showStepsInProgress();
		}else{
			mFrameLayoutStep.setVisibility(View.GONE);
		}

		return mLayout;
	}

	MainActivity mAct;

	/**
	 * Rebuilds the child fragments, restores state, seeds the selection from a planning circuit,
	 * wires both buttons and then sets the starting step from fromModule. The step decision reads
	 * the selection before some branches clear it.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		mAct = (MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert(
				"Sélection d'un conducteur"), true);

		// Reset before restoring so that a fresh start always shows the list first.
		mCurrentFragmentSet = 0;

		Bundle args = this.getArguments();

		if(args != null && args.containsKey("FROM_MODULE"))
		{
			this.fromModule = args.getInt("FROM_MODULE", -1);
		}

		boolean planningCircuitSelectedLoaded = false;
		if (savedInstanceState != null) {

			FragmentManager mFragmentManager = this.getChildFragmentManager();

			// The children come back from the child FragmentManager under their class names;
			// either may be null and is recreated below.
			mLstEquipageFragment = (LstEquipageFragment) mFragmentManager
					.getFragment(savedInstanceState,
							LstEquipageFragment.class.getName());
			mShowEquipageFragment = (ShowEquipageFragment) mFragmentManager
					.getFragment(savedInstanceState,
							ShowEquipageFragment.class.getName());

			mCurrentFragmentSet = savedInstanceState.getInt(
					CURRENT_FRAGMENT_SET, 0);
			idSelectedEquipier = savedInstanceState.getInt(SELECTED_EQUIPIER,
					-1);
			actualStep = savedInstanceState.getInt(ACTUAL_STEP, 0);
			
			if(savedInstanceState.containsKey("SELECTED_CIRCUIT_ID"))
			{
				this.idCircuitSelected = savedInstanceState.getInt("SELECTED_CIRCUIT_ID");
			}

			/* Add equipiers selected in planningCircuitSelected Global */
			if(savedInstanceState.containsKey("idPlanningCircuitSelected")){
				// Every equipier of the saved planning circuit joins the selection, and the flag
				// stops the Global.tmpValues branch below from adding the same crew a second time.
				int idPlanningCircuit = savedInstanceState.getInt("idPlanningCircuitSelected");
				for(Equipier equip : PlanningManager.getInstance().getPlanningCircuitOfID(
						idPlanningCircuit).getListEquipiers()){
					EquipageManager.getInstance().addEquipierToEquipageSelected(equip);
				}
				planningCircuitSelectedLoaded = true;
			}
		}

		/* Add equipiers selected in planningCircuitSelected Global */
		if(!planningCircuitSelectedLoaded && Global.tmpValues.containsKey("idPlanningCircuitSelected")){
			// The id is held in Global.tmpValues as a Long and narrowed to int. Each planning
			// equipier is swapped for EquipageManager's own instance of the same ID, carrying over
			// the planning role, so later role changes act on the manager's object. A failing
			// equipier is logged and skipped while the others are still added.
			int idPlanningCircuit = (int)((Long)Global.tmpValues.get("idPlanningCircuitSelected")).longValue();
			for(Equipier equip : PlanningManager.getInstance().getPlanningCircuitOfID(
					idPlanningCircuit).getListEquipiers()){
				try{
					Equipier actualCondSel = 
							EquipageManager.getInstance().getEquipierOfID(equip.getID());
					actualCondSel.setRoleEquipier(equip.getRoleEquipier());
					EquipageManager.getInstance().addEquipierToEquipageSelected(actualCondSel);
				}catch(Exception e){
					LOG.error("Error when add equipiers from planningCircuitSelected : " + e.getMessage());
				}
			}
		}

		equipageChoisi = new ArrayList<Equipier>();

		// A fresh list fragment is also built when the detail was on screen (set 1), and the set
		// goes back to 0 so the list is what gets shown.
		if ((mLstEquipageFragment == null)
				|| (mCurrentFragmentSet == 1)) {
			mLstEquipageFragment = new LstEquipageFragment();
			mCurrentFragmentSet = 0;
		}

		// Registers this fragment with each child through addOneParent; onBackPressed undoes this
		// with removeOneParent before the children are dropped.
		mLstEquipageFragment.addOneParent(this);

		if (mShowEquipageFragment == null)
			mShowEquipageFragment = new ShowEquipageFragment();

		/*
		 * Transmet les arguments au fragment d'affichage de l'équipage
		 */
		mShowEquipageFragment.setArguments(this.getArguments());

		mShowEquipageFragment.addOneParent(this);

		FragmentTransaction mTransaction = this.getChildFragmentManager()
				.beginTransaction();

		mTransaction
				.replace(R.id.frameLayoutListEquipage, mLstEquipageFragment,
						mLstEquipageFragment.getTagForManager()).commit();

		// Two-pane only. At the conducteur step, start is usable only once a conducteur is in the
		// selection; at the ripeur step it is always enabled, so the crew can be confirmed without
		// any ripeur.
		if (mFrameLayoutEquipage != null) {
			FragmentTransaction mTransaction2 = this.getChildFragmentManager()
					.beginTransaction();

			mTransaction2
					.replace(R.id.frameLayoutInfoEquipage,
							mShowEquipageFragment,
							mShowEquipageFragment.getTagForManager()).commit();

			if (actualStep <= STEP_CONDUCTEUR_CHOICE) {
				if (EquipageManager.getInstance().hasConducteurSelected()) {
					mButtonStart.setEnabled(true);
				} else
					mButtonStart.setEnabled(false);
			} else if (actualStep == STEP_RIPEURS_CHOICE) {
				mButtonStart.setEnabled(true);
			}

		}

		mButtonStart.setText(TextManager.getInstance().convert(
				"Valider conducteur"));
		mButtonStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the conducteur step, isCitiPAVDevice() jumps straight to
				// STEP_RIPEURS_CHOICE and module 1 jumps to STEP_IDENT_COND_OK. In other cases the
				// step stays at 1, so the check below fails and goToNextStep opens the ripeur step
				// instead. The crew is copied onto the current circuit when there is one.
				if (actualStep == STEP_CONDUCTEUR_CHOICE) {
					if(Global.isCitiPAVDevice()){
						//Sur Citipav pas de sélection de Ripeurs
						actualStep = STEP_RIPEURS_CHOICE;
					}else if (fromModule == 1)
					{
						actualStep = STEP_IDENT_COND_OK;
					}
					if(CircuitManager.getInstance(
							UniversalNavigationManager.getInstance()
							.getSelectedController()
							).getActualCircuit()!=null){
						CircuitManager
						.getInstance(
								UniversalNavigationManager
								.getInstance()
								.getSelectedController())
								.getActualCircuit().setLstEquipages(
										EquipageManager.getInstance()
										.getEquipageSelected());
					}
				}
				// Example: fromModule 1 at step 1 moves to 3, passes this test and finishes at
				// once, while fromModule 8 stays at 1 and reaches the else branch.
				if (actualStep >= STEP_RIPEURS_CHOICE) {
					// Marks the current mission with status 1 and a start time taken from the
					// device clock in HH:mm:ss, then persists it through updateCurrentMission
					// before the screen changes.
					if(fromModule == 23
							|| (Global.isCitiPAVDevice() 
								&& MissionController.getManager().getCurrentMission()!=null)/*
							 * Si module 23 ou
							 * TOURNEE_CITIPAV
							 */ ){

						// On sauvegarde la liste de l'équipage
						// (normalement il y a toujours au moins un
						// conducteur de choisi)

						MissionController
						.getManager()
						.getCurrentMission()
						.setListEquipier(
								EquipageManager.getInstance()
								.getEquipageSelected());
						MissionController.getManager()
						.getCurrentMission().setIDStatus(1);

						Date date = new Date();
						// Renseignement de l'heure de départ
						MissionController.getManager()
						.getCurrentMission()
						.setHeureDebut(
								new SimpleDateFormat("HH:mm:ss").format(date));
						MissionController.getManager()
						.updateCurrentMission();

					}
					goToNextScreenFromStart();
				} else {
					goToNextStep();
				}

			}
		});

		mButtonCancel.setText(TextManager.getInstance().convert("ANNULER"));
		// Cancel goes through the activity's back handling rather than closing the fragment
		// directly, so the back rules and the lock below apply to it too.
		mButtonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAct.onBackPressed();
			}
		});

		// sur téléphone le bouton n'apparaît qu'après une sélection
		if (mFrameLayoutEquipage == null) {
			mButtonStart.setVisibility(View.INVISIBLE);
		}

		// Only a first display still has step 0; a restored step is kept as it was.
		if (this.actualStep == 0)
			goToNextStep();

		/****************************************************/
		/** Management of the different cases **/
		if (fromModule == 23 ||
				fromModule == 28 ||
				Global.isCitiPAVDevice()) {

			// When both a conducteur and ripeurs are already chosen, the screen reopens on the
			// ripeur step; otherwise it starts at the conducteur step.
			if (EquipageManager.getInstance().hasConducteurSelected()
					&& EquipageManager.getInstance().hasRipeursSelected()) {

				// conducteur et ripeurs déjà choisis : on affiche
				// directement les ripeurs
				turnToRipeurSelection();
			} else {
				turnToConducteurSelection();
			}
			
			
			m_TextViewWait.setText(TextManager.getInstance().convert("Chargement des contenants en cours... Veuillez patienter ..."));
			
			// Cleared after the step decision so that decision still sees the earlier crew; the
			// user then rebuilds the selection from empty.
			EquipageManager.getInstance().clearEquipageSelected();
		} else if(fromModule == 1) {
			EquipageManager.getInstance().clearEquipageSelected();
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Identification conducteur"), true);
			mFrameLayoutStep.setVisibility(View.GONE);
			
			// Si l'annulation de l'identification n'est pas autorisée,
			// on masque ANNULER et on bloque le retour arrière
			if(args != null && args.containsKey("CANCEL_IDENT_AUTORISE"))
			{
				if(!args.getBoolean("CANCEL_IDENT_AUTORISE", true)){
					mButtonCancel.setVisibility(View.GONE);
					mLockBackPressed = true;
				}
							
			}
		}
		else {
			// A known identified conducteur (Global.condIdent) moves to the ripeur step only if
			// ripeurs are already chosen; without one, any selected conducteur is enough to move
			// on.
			if (Global.condIdent != null) {
				if (EquipageManager.getInstance().hasRipeursSelected()) {
					/*
					 * Conservation de l'équipage déjà sélectionné
					 */
					turnToRipeurSelection();
				}
			} else {
				// un conducteur est déjà choisi : on passe aux ripeurs
				if (EquipageManager.getInstance().hasConducteurSelected()) {
					turnToRipeurSelection();
				}
			}
			
			m_TextViewWait.setText(TextManager.getInstance().convert("Chargement du circuit en cours... Veuillez patienter ..."));
		}
	}

	/**
	 * Shows the wait overlay, sends one outbound message chosen by mode, removes both children and
	 * then replaces the screen. Send errors are logged inside the send helpers, so navigation
	 * happens even when sending fails.
	 */
	private void goToNextScreenFromStart() {

		m_LinearLayoutWaitLoadCircuit.setVisibility(View.VISIBLE);
	
		if(this.fromModule == 1) {
			//Envoie de l'identification CONDUCTEUR
			this.sendIdentificationConducteur();
		}
		else if(Global.isCitiPAVDevice()){
			
			// A mission flagged as created on TP, or as a mission model, is first created remotely
			// with its crew before the DebutTournee message is sent.
			if(MissionController.getManager().getCurrentMission() != null
					&& (MissionController.getManager().getCurrentMission().isCreatedOnTP() 
					|| MissionController.getManager().getCurrentMission().isMissionModele())){
				
				//Si la mission est créée sur le tpsrvpda -> il faut la créer ici.
				this.sendCreationNewTourneeWithEquipage();
				
				try {
					// Blocks the calling thread, here the click handler's, for one second between
					// the creation message and the DebutTournee message.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			
			//Envoi de DebutTourneeBAV
			sendDebutTournee();
			
		}else{
			//Envoie de l'équipage sélectionné
			sendEquipageSel();
		}

		/**
		 * Update of the stepsIndication
		 */
		refreshStepIndicator();

		// Both children are detached before another fragment is created, so none of them stay in
		// the child FragmentManager afterwards.
		getChildFragmentManager().beginTransaction()
		.remove(mLstEquipageFragment).remove(mShowEquipageFragment)
		.commit();

		Bundle param = new Bundle();

		// Any fromModule of 0 or below, including the default -1, is passed on as 8.
		if(this.fromModule <= 0){
			param.putInt("FROM_MODULE", 8);
		}else{
			param.putInt("FROM_MODULE", this.fromModule);
		}
		
		/* remove idPlanningCircuitSelected to avoid effects between two differents plannings */
		Global.tmpValues.remove("idPlanningCircuitSelected");


		// The target is tested in order: module 1 goes back to the module menu after releasing the
		// back lock. Then come the Fdr departure checklist group (checklist_type 1), the Pav
		// departure checklist (CHK_LST_TYPE 1), and observations outside isCitiPAVDevice(); the
		// map navigation screen is the fallback.
		if (this.fromModule == 1){
			//Affichage du menu module
			mLockBackPressed = false;
			mAct.createNewFragment(ModuleFragment.class);
		}
		else if(DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListDepart()){
			param.putInt("checklist_type", 1);
			((MainActivity)this.getActivity()).createNewFragment(ChecklistGroupFragment.class, param);
		}else if(DeviceConfigHelper.getInstance().isUseCheckListPav() && DeviceConfigHelper.getInstance().isUseCheckListDepartCitipav()){
			//CITIPAV
			param.putInt("CHK_LST_TYPE", 1);
			((MainActivity)this.getActivity()).createNewFragment(CheckListFragment.class, param);
		}else if(!Global.isCitiPAVDevice() && DeviceConfigHelper.getInstance().isUseSaisieObservation()){
			((MainActivity)this.getActivity()).createNewFragment(ObservationFragment.class, param);
		}
		else {
			((MainActivity)this.getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, param);
		}

	}


	/**
	 * Asks InterfaceCreator to create the current mission remotely, stamped with the current time;
	 * failures are only logged.
	 */
	private void sendCreationNewTourneeWithEquipage() {
		
		//Création de la mission sur TPSRVPDA
		try {
			InterfaceCreator.getInstance().createNewTourneeBavWithoutBav(MissionController.getManager().
					getCurrentMission(), 
					new Date());
		} catch (Exception e) {	
			LOG.error("Error when creating mission in InterfaceCreator : " + e.getMessage());
		}
		
	}

	/**
	 * Sends the selected crew for the current circuit of the selected controller, together with
	 * the KelinaManager instance; failures are only logged.
	 */
	private void sendEquipageSel() {
		
		//Envoie de l'équipage choisi
		try {
			InterfaceCreator.getInstance().createInfoFdrEquipage(
					CircuitManager
					.getInstance(
							UniversalNavigationManager
							.getInstance()
							.getSelectedController())
							.getActualCircuit(), EquipageManager.getInstance()
							.getEquipageSelected(),
							KelinaManager.getInstance());
		} catch (Exception e) {
			LOG.error("Error in sendEquipageSel  : " + e.getMessage());
		}
		
	}

	/**
	 * Sends the start-of-service message for the current mission, stamped with the current time;
	 * failures are only logged.
	 */
	private void sendDebutTournee() {
		
		//Envoie de DebutTournee
		try {
			InterfaceCreator.getInstance().createExecDebutServiceTourneeBav(MissionController.getManager().
					getCurrentMission(), 
					new Date());
		} catch (Exception e) {	
			LOG.error("SelectEquipageFragment startTourneeBav CMD_IN_PROGRESS err: "+ e.getMessage());
		}
		
	}
	
	private void sendIdentificationConducteur(){
		// The chosen driver is kept and sent as the identification pop-up does.
		Global.condIdent = EquipageManager.getInstance().getConducteurSelected();
		// Stored as JSON under CONDUCTEUR_IDENT in private preferences; apply() writes in the
		// background, and a null conducteur is written as the JSON text "null".
		mAct.getSharedPreferences("IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE).edit()
				.putString("CONDUCTEUR_IDENT", new Gson().toJson(Global.condIdent)).apply();
		try {
			InterfaceCreator.getInstance().createInfoIdentificationChauffeur(Global.condIdent, KelinaManager.getInstance());
		} catch (Exception e) {
			LOG.error("Error in sendIdentificationConducteur : " + e.getMessage());
		}
	}

	/**
	 * Stores only the three int values; an exception here is logged and not rethrown, so saving
	 * never interrupts the lifecycle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		try {
			super.onSaveInstanceState(outState);

			outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
			outState.putInt(SELECTED_EQUIPIER, idSelectedEquipier);
			outState.putInt(ACTUAL_STEP, actualStep);

		} catch (Exception e) {
			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}

	}

	/**
	 * Two-pane only. When no conducteur is selected yet, the identified conducteur
	 * Global.condIdent is given role 1 and added. Whichever conducteur results is shown in the
	 * detail pane, and start is enabled.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (mFrameLayoutEquipage != null) {
			/* Select actual conducteur */
			EquipageManager mEM = EquipageManager.getInstance();
			if (!mEM.hasConducteurSelected()) {
				/* Le conducteur courant */
				if (Global.condIdent != null) {
					Global.condIdent.setRoleEquipier(1);
					actualEquipierSelected = Global.condIdent;
					mEM.addEquipierToEquipageSelected(actualEquipierSelected);
				}
			} else {
				actualEquipierSelected = EquipageManager.getInstance()
						.getConducteurSelected();
			}

			if (actualEquipierSelected != null) {
				idSelectedEquipier = actualEquipierSelected.getID();
				mShowEquipageFragment.setEquipierToShow(actualEquipierSelected);
				mButtonStart.setEnabled(true);
			}

		}
	}

	/**
	 * The shared previous-step value only counts while this screen has a step indicator: 4 leads
	 * back to planning and 0 to circuit selection. Module 23 leads back to tour selection, and
	 * anything else falls through to the default.
	 */
	@Override
	public Class<?> whoIsPrevious() {
		/** CARTO**/
		if (mStepsIndicatorFragment != null
				&& StepsIndicatorFragment.getPreviousStep() == 4) {
			return (PlanningFragment.class);
		}
		if (mStepsIndicatorFragment != null
				&& StepsIndicatorFragment.getPreviousStep() == 0) {
			return (SelectCircuitFragment.class);
		}

		if(this.fromModule == 23){
			/** TOURNEE **/
			return (SelectTourneeFragment.class);
		}
		
		return (super.whoIsPrevious());
	}

	/**
	 * Returns true for the cases handled here, namely the lock, ripeur step to conducteur step,
	 * and one-pane detail to list. It returns false after releasing the children, leaving the rest
	 * to the caller.
	 */
	@Override
	public boolean onBackPressed() {

		if(mLockBackPressed){
			return true;
		}

		// Going back from the ripeur step keeps the conducteur, drops only the ripeurs and shows
		// the conducteur again; if that fails, the whole selection is cleared instead.
		if (actualStep == STEP_RIPEURS_CHOICE) {
			try {
				EquipageManager.getInstance().removeRipeursFromEquipage();
				turnToConducteurSelection();
				actualEquipierSelected = EquipageManager.getInstance()
						.getConducteurSelected();
				mShowEquipageFragment.setEquipierToShow(actualEquipierSelected);
			} catch (Exception e) {
				LOG.error("Error in onBackPressed when return to conducteur selection : " + e.getMessage());
				EquipageManager.getInstance().clearEquipageSelected();
			}

			return true;
		} else {
			/* Removing all equipages selected */
			EquipageManager.getInstance().clearEquipageSelected();
			// In two-pane mode, module 23 also drops the current mission. The children are
			// unregistered, then removed only while the fragment still has an activity.
			if (isLandscape) {
				if(this.fromModule == 23){				
					MissionController.getManager().setCurrentMission(null);
				}
				mShowEquipageFragment.onBackPressed();
				mLstEquipageFragment.removeOneParent(this);
				mShowEquipageFragment.removeOneParent(this);

				if (this.getActivity() != null) {
					getChildFragmentManager().beginTransaction()
					.remove(mShowEquipageFragment)
					.remove(mLstEquipageFragment).commit();
				}
				return false;
			} else {
				// One-pane with the detail showing: slides the list back in, resets the set to 0
				// and hides start until the next pick.
				if (mCurrentFragmentSet == 1) {
					mShowEquipageFragment.onBackPressed();

					FragmentTransaction mTransaction = this
							.getChildFragmentManager().beginTransaction()
							.setCustomAnimations(android.R.anim.slide_in_left,
									android.R.anim.slide_out_right);

					mTransaction
							.replace(R.id.frameLayoutListEquipage,
									mLstEquipageFragment,
									mLstEquipageFragment.getTagForManager())
							.commit();

					mCurrentFragmentSet = 0;

					mButtonStart.setVisibility(View.INVISIBLE);
					return true;

				} else {
					mLstEquipageFragment.removeOneParent(this);
					mShowEquipageFragment.removeOneParent(this);
					return false;
				}
			}
		}
	}

	/**
	 * One-pane layouts first slide the detail in over the list. The picked Equipier then gets the
	 * role of the current step and joins the selection, and any failure is logged.
	 */
	@Override
	public void onEquipageSelected(int idEquipier) {
		try {
			if (mFrameLayoutEquipage == null) {// phone/cityPAV
				mButtonStart.setVisibility(View.VISIBLE);

				// getId() gives the container id of an added fragment and 0 otherwise, so a detail
				// not currently in the list frame is replaced by a fresh one with the same
				// arguments.
				if (mShowEquipageFragment.getId() != R.id.frameLayoutListEquipage) {
					mShowEquipageFragment = new ShowEquipageFragment();
					mShowEquipageFragment.setArguments(this.getArguments());
					mShowEquipageFragment.addOneParent(this);
				}

				getChildFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.slide_in_right,
								R.anim.slide_out_left)
						.replace(R.id.frameLayoutListEquipage,
								mShowEquipageFragment,
								mShowEquipageFragment.getTagForManager())
						.commit();

				mCurrentFragmentSet = 1;
			}

			idSelectedEquipier = idEquipier;
			/* Select actual conducteur */
			EquipageManager mEM = EquipageManager.getInstance();
			actualEquipierSelected = mEM
					.getEquipierOfID(idSelectedEquipier);
			// At most one conducteur is kept. Example: choosing A then B at step 1 gives B role 1,
			// removes A, then adds B. At the ripeur step each pick gets role 2 and is added next
			// to the others.
			if (actualStep == STEP_CONDUCTEUR_CHOICE) {
				actualEquipierSelected.setRoleEquipier(1);
				if (mEM.hasConducteurSelected()) {
					mEM.removeEquipierFromEquipage(mEM
							.getIdConducteur());
				}
			} else if (actualStep == STEP_RIPEURS_CHOICE) {
				actualEquipierSelected.setRoleEquipier(2);
			}
			mEM.addEquipierToEquipageSelected(actualEquipierSelected);

			mShowEquipageFragment.setEquipierToShow(actualEquipierSelected);
			mButtonStart.setEnabled(true);
		} catch (Exception e) {
			LOG.error("Error onEquipageSelected : " + e.getMessage());
		}

	}

	/**
	 * Reapplies the list filter for the current step after a crew member is removed.
	 */
	@Override
	public void onEquipierRemoved() {

		refreshListeEquipiers();
	}

	/**
	 * While an entering animation runs, Global.animationInProgress is true, and the listener
	 * resets it when the animation ends. Exits and nextAnim 0 use the default. A failure retries
	 * the default and returns null if that fails too.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

		try {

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

				return (anim);
			} else
				return super.onCreateAnimation(transit, enter, nextAnim);
		} catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception e2) {				
				return null;
			}		
		}

	}

	/**
	 * Manage the selection of the conducteur.
	 */
	private void turnToConducteurSelection() {

		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert(
				"Sélection d'un conducteur"), true);
		mButtonStart.setText(TextManager.getInstance().convert(
				"Valider conducteur"));
		actualStep = STEP_CONDUCTEUR_CHOICE;
		mLstEquipageFragment.setMultiSelectionOff();
		mLstEquipageFragment.showEquipierConducteur();

		refreshStepIndicator();
		
		if(!(fromModule == 23 && 
				fromModule == 28 && Global.isCitiPAVDevice())){
			if(CircuitManager.getInstance(
					UniversalNavigationManager.getInstance()
					.getSelectedController()
					).getActualCircuit()!=null){
				CircuitManager
				.getInstance(
						UniversalNavigationManager.getInstance()
						.getSelectedController()).getActualCircuit()
						.setActualStep(actualStep);
				CircuitManager
				.getInstance(
						UniversalNavigationManager.getInstance()
						.getSelectedController()).saveContexteCircuit();
			}
		}
					

	}

	/**
	 * Manage the selection of Ripeurs.
	 */
	private void turnToRipeurSelection() {

		if(this.fromModule != 23){
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Sélection d'un ou plusieurs ripeurs"), true);
			mButtonStart.setText(TextManager.getInstance().convert("Valider ripeurs"));
		}else{
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Sélection d'un ou plusieurs accompagnants"), true);
			mButtonStart.setText(TextManager.getInstance().convert("Valider accompagnants"));
		}
		
		actualStep = STEP_RIPEURS_CHOICE;
		mLstEquipageFragment.setMultiSelectionOn();
		mLstEquipageFragment.showEquipierRipeur();

		
		refreshStepIndicator();
		if(CircuitManager.getInstance(
						UniversalNavigationManager.getInstance()
						.getSelectedController()
						).getActualCircuit()!=null){
			CircuitManager
					.getInstance(
							UniversalNavigationManager.getInstance()
									.getSelectedController())
					.getActualCircuit()
					.setLstEquipages(
							EquipageManager
									.getInstance()
									.getEquipageSelected());

			CircuitManager
					.getInstance(
							UniversalNavigationManager.getInstance()
									.getSelectedController()).getActualCircuit()
					.setActualStep(actualStep);
			CircuitManager
					.getInstance(
							UniversalNavigationManager.getInstance()
									.getSelectedController()).saveContexteCircuit();
		}
	}

	/**
	 * Example: at STEP_IDENT_COND_OK (3) neither filter applies, so every equipier is listed.
	 */
	private void refreshListeEquipiers() {
		if (actualStep == STEP_CONDUCTEUR_CHOICE) {
			mLstEquipageFragment.showEquipierConducteur();
		} else if (actualStep == STEP_RIPEURS_CHOICE) {
			mLstEquipageFragment.showEquipierRipeur();
		} else {
			mLstEquipageFragment.showAllEquipiers();
		}
	}

	/**
	 * Moves 0 to 1, and 1 to 2 except under isCitiPAVDevice(), where the step stays at 1; step 2
	 * and above are left unchanged, since finishing is done by the start handler.
	 */
	private void goToNextStep() {
		// NOTA : l'étape par défaut correspond à aucune étape = 0;
		if (actualStep == 0) {
			/* On passe le conducteur en premier */
			turnToConducteurSelection();
		} else if (actualStep == STEP_CONDUCTEUR_CHOICE && !Global.isCitiPAVDevice()) {
			/* On propose de sélectionner les ripeurs, sauf sur CITIPAV */
			turnToRipeurSelection();
		} else if (actualStep == STEP_RIPEURS_CHOICE) {
			return;
		}
	}
	
	/**
	 * Used to refresh the "StepsIndicator" The indicator is used only if
	 * "StepsIndicator" is present in the layout.
	 */
	private void refreshStepIndicator() {
		if (mStepsIndicatorFragment != null)
			mStepsIndicatorFragment.goToStep(actualStep);
	}

	/**
	 * Exposes the current step, 0 to 3, as described by the step constants above.
	 */
	public int getActualStep() {
		return actualStep;
	}
}
