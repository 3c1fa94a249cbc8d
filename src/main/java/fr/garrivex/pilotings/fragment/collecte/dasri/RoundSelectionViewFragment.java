/*
 * Lets the user pick a round from the list of open rounds, or resume a round saved in the current
 * round flow. Once the activity exists, it prunes old closed-round records (outside demo mode),
 * sets the round manager state to round selection and wires the listeners. It then either builds
 * the sorted round list or restores the saved flow into ContainerManager, DasriRoundManager and
 * DasriFactoryManager and asks to resume. Confirming a round saves a new flow and opens the next
 * screen once GPS has a valid position and more than four satellites. EventBus registration in
 * onResume, undone in onStop, lets a received round rebuild the list.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager.RoundReceivedEvent;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager.RoundState;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriSave;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.manager.BarCodeReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Écran permettant de selectionner une tournée
 */
public class RoundSelectionViewFragment extends FragmentAdapter{
	private static Logger LOG = LoggerFactory.getLogger(RoundSelectionViewFragment.class);
	private Button buttonShowMoreRounds, buttonCancel;
	private TextView textViewActionToDo,textViewInfoMessage;
	private ListView listViewRounds;
	/**
	 * Rows backing the list adapter, in the same order as the ListView positions, so a clicked
	 * position indexes straight into this list to get the round id.
	 */
	private List<RoundSelectionView> listRoundSelectionView = new ArrayList<RoundSelectionView>();
	private Round selectedRound = null;
	/**
	 * Guards the confirmation popup: the first tap sets it and later taps are ignored. Only the
	 * cancel button resets it; confirming leaves it set while the fragment moves on.
	 */
	private boolean popupShown = false;
	private MainActivity mainActivity;
	/**
	 * Age limit in days handed to isRemovableClosedRound when pruning closed rounds.
	 */
	final private int LIMIT_NUMBER_OF_DAYS = 30;
	private Dialog popupDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_round_selection_view, container,
				false);
		// Views are looked up here because onActivityCreated attaches listeners to them and fills
		// them, so they must exist by then.
		initializeView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a MainActivity, otherwise this cast throws; every popup and navigation
		// below goes through this reference.
		mainActivity = (MainActivity) getActivity();

		// title bar management
		mainActivity.setLogoAndTitleBarState(TextManager.getInstance().convert("Sélection de tournée"), false);

		// In demo mode a round counts as closed by its state value, not by the closed-round file,
		// so the file is not pruned.
		if (!Global.isDemo) {
			//Checking if a at least one closed rounds can be removed
			checkAndUpdateClosedRoundFile();
		}


		DasriRoundManager.getInstance().setCurrentRoundState(RoundState.roundSelection);

		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonCancelPressed();
			}
		});

		listViewRounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				onRoundsListViewClick(v, pos);

			}

		});
		buttonShowMoreRounds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonShowMoreRoundsPressed();
			}
		});


		// Si aucune tournée n'est sélectionnée, on affiche la liste des tournées disponibles
		if (!checkPresenceOfCurrentRoundFlow()) {
			prepareRoundSelectionListView();
		} 
		// Sinon, onaffiche la pop up demandant si on veut reprendre la fiche en cours
		else {
			previousRoundResumption();
		}
	}

	/**
	 * Initialisation des composants de la vue
	 * @param view
	 */
	private void initializeView(View view) {


		buttonShowMoreRounds = (Button) view.findViewById(R.id.button_next_rounds);
		buttonCancel = (Button) view.findViewById(R.id.button_cancel);
		textViewActionToDo = (TextView) view.findViewById(R.id.textView_info_action_to_do);
		listViewRounds = (ListView) view.findViewById(R.id.listView_rounds);
		textViewInfoMessage = (TextView) view.findViewById(R.id.textView_info_round_selection);
		buttonShowMoreRounds.setText(TextManager.getInstance().convert("Tournées suivantes"));
		textViewInfoMessage.setText(TextManager.getInstance().convert(getResources().getString(R.string.msg_info_no_round_available)));

		buttonShowMoreRounds.setVisibility(View.GONE);

	}

	/**
	 * Mise à jour du fichier contenant les tournées clôturées afin de réduire la taille de la liste
	 */
	private void checkAndUpdateClosedRoundFile(){
		// Any exception during pruning is only logged; if it happens before updateClosedRoundsFile
		// the file stays as it was.
		try {
			DasriRoundManager.getInstance().getClosedRoundDataFromFile();
			// When an id is removed the closed list shrinks and the next id moves into slot i, so
			// i-- makes the loop check it instead of skipping it. Example: ids [5, 8, 9] with 5
			// removable gives [8, 9], and i goes back to 0 to check 8. An id only gets checked if
			// a loaded round carries it.
			for (int i = 0; i < DasriRoundManager.getInstance().getClosedRound().getClosedRoundIdList().size(); i++) {
				for (Round round : DasriRoundManager.getInstance().getAllRounds()) {
					if (round.getId() == DasriRoundManager.getInstance().getClosedRound().getClosedRoundIdList().get(i)) {
						if (DasriRoundManager.getInstance().getClosedRound().isRemovableClosedRound(round.getId(), LIMIT_NUMBER_OF_DAYS)) {
							DasriRoundManager.getInstance().getClosedRound().removeClosedRoundFromLists(round.getId());
							i--;
							break;
						}
					}
				}
			}
			// The file is rewritten after the loop even if nothing was removed.
			DasriRoundManager.getInstance().updateClosedRoundsFile();
		} catch (Exception e) {
			LOG.error("Error checkAndUpdateClosedRoundFile : " + e.getMessage());
		}

	}
	/**
	 *  Resumes the round saved in the current round flow.
	 */
	private void previousRoundResumption(){

		// if presence of a not finished flow, we resume
		DasriSave previousFlow = DasriRoundManager.getInstance().getCurrentRoundFlowToObject();
		// With no readable flow nothing is restored, no popup is shown and the round list is
		// built instead.
		if (previousFlow == null) {
			prepareRoundSelectionListView();
			return;
		}
		// We set the vehicule inventory with the one saved
		ContainerManager.getInstance().setVehicleInventory(previousFlow.getVehicleInventorySave());
		// We set the containers to load
		if (previousFlow.getContainersToLoad() == null) {
			// A missing list in the saved flow becomes an empty one, so later code can iterate it
			// without a null check.
			ContainerManager.getInstance().containersToLoad = new ArrayList<>();
		} else {
			ContainerManager.getInstance().containersToLoad = previousFlow.getContainersToLoad();
		}
		// We set the containers to unload
		if (previousFlow.getContainersToUnload() == null) {
			ContainerManager.getInstance().containersToUnload = new ArrayList<>();
		} else {
			ContainerManager.getInstance().containersToUnload = previousFlow.getContainersToUnload();
		}

		// We set the current Round re inflated
		DasriRoundManager.getInstance().setCurrentRound(previousFlow.getRoundSaved());
		// We set the current POI list from round re inflated
		DasriRoundManager.getInstance().setCurrentRoundPOI(previousFlow.getRoundPOI());
		// We set the current factory from factory management
		DasriFactoryManager.getInstance().setCurrentFactory(previousFlow.getCurrentFactory());

		//  Which screen the application needs to show 
		RoundState previousState = previousFlow.getRoundState();
		// The current round must be set before this call, because the popup text reads the label
		// from getCurrentRound.
		showLastRoundLoadingPopup(previousState);
	}

	/**
	 *	This method checks if a current flow is save in the saved file
	 * @return
	 */
	private boolean checkPresenceOfCurrentRoundFlow(){
		if(DasriRoundManager.getInstance().checkPresenceOfCurrentRoundFlow())
			return true;
		else 
			return false;
	}

	/**
	 * Fonction de préparation de la listview affichant les tournées
	 */
	private void prepareRoundSelectionListView(){
		// Detaching the adapter and clearing the rows first makes repeated calls, such as from
		// missionReceived, rebuild the list instead of appending to it.
		listViewRounds.setAdapter(null);
		listRoundSelectionView.clear();
		// Recuperation des tournées cloturées depuis le fichier
		DasriRoundManager.getInstance().getClosedRoundDataFromFile();

		for (Round round:DasriRoundManager.getInstance().getAllRounds()) {

			// Closed means state 2 in demo mode, otherwise the id is in the closed-round list read
			// from the file just above. Rounds with no POI are also left out below.
			boolean isNotClosedRound = (Global.isDemo) ? (round.getState() != 2) : (!DasriRoundManager.getInstance().getClosedRound().checkPresenceOfRoundIdInList(round.getId()));;
					// On affiche que les rounds non cloturés et avec au moins une poi
					if (isNotClosedRound && round.getListRoundPOI().size() > 0) {


						RoundSelectionView tmpRoundSelectionView = new RoundSelectionView(round.getId(), round.getLabel(), 0, 0);
						// Utilisation des méthodes de calcul des quantités de DasriRoundManager
						tmpRoundSelectionView.setReusableToGiveValue(DasriRoundManager.getInstance().calculateTheTotalOfReusableToGive(round));
						tmpRoundSelectionView.setSingleUsageToGiveValue(DasriRoundManager.getInstance().calculateTheTotalOfSingleUsageToGive(round));
						tmpRoundSelectionView.setReusableToRecoverValue(DasriRoundManager.getInstance().calculateTheTotalOfReusableToRecover(round));
						tmpRoundSelectionView.setSingleUsageToRecoverValue(DasriRoundManager.getInstance().calculateTheTotalOfSingleUsageToRecover(round));

						tmpRoundSelectionView.setStartDate(round.getTheoreticalStartDate());
						// Duration is divided by 3600.0, so 5400 gives 1.5. Distance is divided by
						// 1000.
						tmpRoundSelectionView.setDuration(round.getTheoreticalDuration()/3600.0);
						tmpRoundSelectionView.setDistance(round.getTheoreticalDistance()/1000);
						listRoundSelectionView.add(tmpRoundSelectionView);
					}
		}
		SimpleDateFormat formatter = DasriManagement.getDasriRoundDateFormat();
		// sort of round list by date (insertion into the already sorted part before index)
		for(int index = 1; index < listRoundSelectionView.size(); index++){
			try {
				Date currentDate = formatter.parse(listRoundSelectionView.get(index).getStartDate());
				for (int i = 0; i < index; i++) {
					if (currentDate.before(formatter.parse(listRoundSelectionView.get(i).getStartDate()))) {
						
						// Inserting at i shifts the moved row to index+1, which is why that slot
						// is removed. Example: dates [10, 12, 11], index 2: i=1 matches, giving
						// [10, 11, 12, 11], then remove(3) leaves [10, 11, 12].
						listRoundSelectionView.add(i,listRoundSelectionView.get(index));
						listRoundSelectionView.remove(index+1);
						
						break;
					}
				}
			} catch (Exception e) {
				DisplayInformation.displayDebugLog("Error sorting rounds");
			}
		}
		
		RoundSelectionListAdapter customAdapter = new RoundSelectionListAdapter(mainActivity,
				listRoundSelectionView);

		listViewRounds.setAdapter(customAdapter);
		// With zero rows, the no-round message set in initializeView stays visible.
		textViewActionToDo.setText(TextManager.getInstance().convert("Sélectionnez une tournée parmis les " +listRoundSelectionView.size()+ " disponible(s):"));
		if (listRoundSelectionView.size() >0) {
			textViewInfoMessage.setVisibility(View.GONE);
		}

	}

	/**
	 * Affiche un message aprés résumé d'une / tournée
	 * @param roundState
	 */
	private void showLastRoundLoadingPopup(final RoundState roundState){

		// INVISIBLE hides the message but keeps its space in the layout.
		textViewInfoMessage.setVisibility(View.INVISIBLE);

		PilotingUtils.showPopUp(mainActivity, 
				TextManager.getInstance().convert(getResources().getString(R.string.msg_info_last_round_resumption)) +
				"\n\n" + DasriRoundManager.getInstance().getCurrentRound().getLabel(),
				TextManager.getInstance().convert("Ok"),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DisplayInformation.showLongToast(
						mainActivity,
						"Reprise de la tournée "+DasriRoundManager.getInstance().getCurrentRound().getLabel());


				// A flow saved without a state resumes at navigationToFactory. Either way,
				// navigation needs a valid position and at least five satellites, or the waiting
				// popup takes over.
				if (roundState == null) {
					if (Gps.getInstance().isPositionValid() && Gps.getInstance().getNbSat() > 4) {
						mainActivity.createNewFragment(Global.getClassForDasriRoundState(RoundState.navigationToFactory));
					} else {
						showPopUpWaitingGpsSignal(RoundState.navigationToFactory);
					}
				} else {
					if (Gps.getInstance().isPositionValid() && Gps.getInstance().getNbSat() > 4) {
						mainActivity.createNewFragment(Global.getClassForDasriRoundState(roundState));
					} else {
						showPopUpWaitingGpsSignal(roundState);
					}
				}


			}
		}, false);
	}


	/**
	 * Afficher une fenêtre de confirmation de sélection d'une tournée
	 * @param round
	 */
	private void showRoundSelectionConfirmationPopup(final Round round){

		PilotingUtils.showPopUp(mainActivity, 
				"",
				null, 
				getResources().getString(R.string.msg_round_selection_confirmation) + ":\n\n" + round.getLabel(),
				TextManager.getInstance().convert(getResources().getString(R.string.msg_confirm)), 
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				// POI ordering and the real start date are set before the start flow is built and
				// before the round becomes current, so both the return flow and the saved flow
				// include them.
				DasriRoundManager.getInstance().organizeRoundPOIByCollectOrder(round);
				round.setRealStartDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));
				try {
					InterfaceCreator.getInstance().createDasriStartRoundReturnFlow(round);
				} catch (Exception e) {
					DisplayInformation.displayDebugLog("Error while creating start round return flow:" + e);
				}
				DasriRoundManager.getInstance().setCurrentRound(round);

				DisplayInformation.showShortToast(
						mainActivity,
						DasriRoundManager.getInstance().getCurrentRound().getLabel()+" démarrée");


				// Saving the round flow so the round can be resumed later
				DasriSave roundFlow = new DasriSave(DasriRoundManager.getInstance().getCurrentRound());
				// Saving the flow here is what lets checkPresenceOfCurrentRoundFlow find it on the
				// next visit, so the round can be resumed.
				DasriRoundManager.getInstance().saveRoundToFlow(roundFlow);
				if (Gps.getInstance().isPositionValid() && Gps.getInstance().getNbSat() > 4) {
					mainActivity.createNewFragment(Global.getClassForDasriRoundState(RoundState.navigationToFactory));
				} else {
					showPopUpWaitingGpsSignal(RoundState.navigationToFactory);
				}


			}
		}, TextManager.getInstance().convert(getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling clears the current round and resets popupShown so another row can be
				// chosen.
				DasriRoundManager.getInstance().setCurrentRound(null);
				popupShown = false;
				dialog.dismiss();


			}
		}, false);
	}
	/**
	 * Defines the action to launch on round click in the rounds list. A pop up is showed to confirm the round selection. 
	 * @param view
	 * @param indexOfSelectedRound
	 */
	private void onRoundsListViewClick(View view, int indexOfSelectedRound){
		if (!popupShown) {
			popupShown = true;
		}
		else{
			return;
		}
		// Maps the clicked position to its row, then the row's round id to the Round held by the
		// manager.
		Round selectedRound  = DasriRoundManager.getInstance().getRoundsById(listRoundSelectionView.get(indexOfSelectedRound).getRoundId());
		showRoundSelectionConfirmationPopup(selectedRound);
	}
	/**
	 * Afficher une pop en attendant le signal gps
	 * @param nextScreen
	 */
	private void showPopUpWaitingGpsSignal(final RoundState nextScreen)
	{
		final ProgressDialog waitingGps = new ProgressDialog(mainActivity);
		waitingGps.setTitle("En attente du signal GPS");
		waitingGps.setMessage(Gps.getInstance().getNbSat() + " satellites disponibles");
		// The dialog can't be dismissed by the user; it closes only once the GPS condition below
		// is met.
		waitingGps.setCancelable(false);
		waitingGps.show();
		// The polling runs off the UI thread so sleeping doesn't block the screen. It waits 1 s,
		// then every 500 ms refreshes the satellite count on the UI thread until the position is
		// valid with more than four satellites. There is no timeout, and an interrupt is logged
		// and polling goes on.
		Thread thread = new Thread(new Runnable(){
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.e("DLOG", "Error while waiting GPS fix");
				}
				while (!Gps.getInstance().isPositionValid() || Gps.getInstance().getNbSat() <= 4) {
					mainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								waitingGps.setMessage(Gps.getInstance().getNbSat() + " satellites disponibles");
							}
							catch (Exception e) {
								Log.d("DLOG", "Error updating nbsat !!");
							}
						}
					});

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						Log.e("DLOG", "Error while waiting GPS fix");
					}
				}
				// Dismissing the dialog and switching fragments must happen on the UI thread,
				// hence runOnUiThread.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						waitingGps.dismiss();
						DisplayInformation.showLongToast(mainActivity,"GPS OK");
						mainActivity.createNewFragment(Global.getClassForDasriRoundState(nextScreen));
					}
				});

			}
		});
		thread.start();
	}

	// /******************************BUTTON PRESSED **********************************/ 
	private void buttonShowMoreRoundsPressed(){

	}

	private void buttonValidatePressed(){

	}
	private void buttonCancelPressed(){


		// Cancelling leaves through the activity's own back handling.
		mainActivity.onBackPressed();	

	}

	/************************ EVENTBUS EVENT **********************************/

	//	reception d'une tournée
	@Subscribe
	public void missionReceived(RoundReceivedEvent event){
		// A newly received round triggers a full rebuild; the clear at the start of
		// prepareRoundSelectionListView prevents duplicate rows.
		prepareRoundSelectionListView();

	}
	//	reception d'un code barre+ controle
	@SuppressWarnings("incomplete-switch")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BarCodeReceiver.DasriValidBarCode dasriValidBarCode)
	{
		String categorie = DasriManagement.getCategoryFromBarCode(dasriValidBarCode.getBarCode());
		

		// The switch has only a default case, so every barcode category gets the not-managed toast
		// on this screen.
		switch (categorie) {
		
		
		
		default:
			DisplayInformation.showShortToast(mainActivity, getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
			break;
		}
	}
	
	@Override
	public boolean onBackPressed() {

		return false;
	}

	@Override
	public Class<?> whoIsPrevious() {
		// Every branch returns ModuleFragment. The branches differ only in that, outside the DASRI
		// app, a set returnToModuleFragment flag is reset to false.
		if (Global.isDasriApp()) {
			if (Global.isDasriApp()) {
				return ModuleFragment.class;
			}
		} else if (Global.returnToModuleFragment) {
			Global.returnToModuleFragment = false;
			return ModuleFragment.class;
		}
		return ModuleFragment.class;
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		//si l'eventBus n'est pas un abonné, replacer la procédure getDefault().
		if(!EventBus.getDefault().isRegistered(this)){
			try {
				EventBus.getDefault().register(this);
			} catch (Exception e) {
				DisplayInformation.displayDebugLog(getClass().getSimpleName() + " Error subscribing barcode event");
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering here pairs with onResume, so no round or barcode events reach this
		// fragment while it is stopped.
		EventBus.getDefault().unregister(this);
	}

	
	// /***************************Gestion des animations*****************************/
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int animationId) {
		try {

			// A custom animation is built only for entering with a nonzero id.
			// Global.animationInProgress is true from its start to its end; any other case uses
			// the default.
			if (enter && animationId != 0) {
				Animation animation = AnimationUtils.loadAnimation(getActivity(), animationId);

				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation anim) {
						LOG.debug("Animation started.");
						Global.animationInProgress = true;
					}

					@Override
					public void onAnimationRepeat(Animation anim) {
						LOG.debug("Animation repeating.");
					}
					@Override
					public void onAnimationEnd(Animation anim) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;


					}
				});
				return animation;

			} else {
				return super.onCreateAnimation(transit, enter, animationId);
			}

		} catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, animationId);
			} catch (Exception e2) {
				return null;
			}
		}
	}
}
