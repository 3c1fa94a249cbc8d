package fr.garrivex.pilotings.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.BarCodeReceiver;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen shown while a pause, or a wait in the Dasri app, is running. It creates or resumes the
 * "pause" OT and shows the elapsed time, refreshed every second. On end it stamps the end date,
 * posts PauseEndEvent and leaves through onBackPressed.
 */
public class PauseFragment extends FragmentAdapter {

	@SuppressWarnings("unused")
	private static final String TAG_PAUSE = "pause";
	private static Logger LOG = LoggerFactory.getLogger(PauseFragment.class);

	private MainActivity mAct;
	private TextView mTextViewWaitingFromTitle;
	private TextView mTextViewWaitingFromDate;
	private Button mImageButtonMessages;
	private Button mImageButtonAnomalie;

	OT actionActivityPause;
	private Button buttonEndPause;
	private LinearLayout linearLayoutBackground;
	
	// utilise flag pour savoir si on ce trouvé déjà sur le fragment
	private boolean mNeedToExit = false;
	// utilise flag pour savoir si on arete le processus d'incrementation
	private boolean mContinueTimer = true;
	
	/**
	 * Blocks a second confirmation popup while one is open. Both popup buttons reset it.
	 */
	private boolean popupShown = false;	
	private Timer timer;

	public PauseFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		
		// verifie si on est un CitiPAV afin d'utiliser le bon fragement
		if (Global.isCitiPAVDevice()){
			view = inflater
			.inflate(R.layout.fragment_pause_citipav, container, false);
		}else {
			view = inflater
			.inflate(R.layout.fragment_pause, container, false);
		}

		mTextViewWaitingFromTitle = (TextView) view
				.findViewById(R.id.textViewRunningFrom);
		mTextViewWaitingFromDate = (TextView) view
				.findViewById(R.id.textViewRunningFromDate);
		mImageButtonMessages = (Button) view
				.findViewById(R.id.buttonMessage);
		mImageButtonAnomalie = (Button) view
				.findViewById(R.id.buttonAnomalie);
		
		// Cas du Dasri
		if (Global.isDasriApp()) {
			// Bound only in the Dasri app. Elsewhere it stays null, and the listener set-up in
			// onActivityCreated relies on that null check.
			buttonEndPause = (Button) view.findViewById(R.id.button_end_pause);
			buttonEndPause.setText(TextManager.getInstance().convert("Fin de l'attente"));
			buttonEndPause.setVisibility(View.VISIBLE);
			
			// changes title text colors
			mTextViewWaitingFromDate.setTextColor(getResources().getColor(R.color.dasri_grey));
			mTextViewWaitingFromTitle.setTextColor(getResources().getColor(R.color.dasri_grey));
			mImageButtonMessages.setTextColor(getResources().getColor(R.color.dasri_grey));
			mImageButtonAnomalie.setTextColor(getResources().getColor(R.color.dasri_grey));
		}

		
		// modifie l'affichage des boutons en fonction des modules disponibles
		if (!ModuleManager.getInstance().haveModuleOfId(6))
			mImageButtonMessages.setVisibility(View.GONE);
		if (!ModuleManager.getInstance().haveModuleOfId(10))
			mImageButtonAnomalie.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Update local Dasri Round Manager
		DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.pause);
		
		// on efface les options du menu
		Global.clearOptionsNavigationStack();
		mAct = (MainActivity) getActivity();
		mAct.invalidateOptionsMenu();

		// titre et libellé selon le type d'application
		if (Global.isDasriApp()) {
			mAct.setLogoAndTitleBarState(TextManager.getInstance()
					.convert("Attente en cours..."), false);
			
			mTextViewWaitingFromTitle.setText(TextManager.getInstance().convert(
					"En attente depuis") + " : ");
		}
		else {
			mAct.setLogoAndTitleBarState(TextManager.getInstance()
					.convert("Repos en cours"), false);

			mTextViewWaitingFromTitle.setText(TextManager.getInstance().convert(
					"En pause depuis") + " : ");
		}
		mTextViewWaitingFromDate.setText(TextManager.getInstance().convert(""));

		// récupération de l'activité de pause en cours
		actionActivityPause = ActionActivityManager.getInstance()
				.getActionActivity("pause");

		// Cas ou ce n'etait par une reprise donc creation
		if ( actionActivityPause == null) {
			
			// requete de creation de fichier
			actionActivityPause = new OT();
			// Uses the same key string as the getActionActivity lookup above, so an unfinished
			// pause can be found on the next entry.
			actionActivityPause.setIdType("pause");

			// This pattern must match the one parsed in the resume branch. If parsing fails there,
			// the start falls back to the current time.
			actionActivityPause.setDateDebut(LibUtils.getStringDate(new Date(),
					"yyyy-MM-dd HH:mm:ss"));
			
			actionActivityPause.setLocalRef(UUID.randomUUID().toString());
			
			ActionActivityManager.getInstance().saveActionActivity(
					actionActivityPause);
			
			// CitiPAV devices get no start file here. Their pause is only recorded when it ends.
			if (Global.isCitiPAVDevice() == false)
				ActionActivityManager.getInstance().generateFileForActionActivity(actionActivityPause, "107");
			 
			// Send event about start of pause
			EventBus.getDefault().post(new PauseStartEvent());
			
		}
		// Cas ou c'etait une reprise de fichier on recupere la date de debut
		else {
			
			SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Restores the stored start so the elapsed time continues across re-entry. On
				// ParseException the Global value is left as it was.
				Global.sDateStartPause = dateFormat.parse(actionActivityPause.getDateDebut());
			} catch (ParseException e) {
				LOG.error("Erreur lors de la récupération de la date de début de pause : " + e.getMessage());
			}
		}

		// For a new pause, this is where the start is set. That relies on stopPause having reset
		// sDateStartPause to null.
		if (Global.sDateStartPause == null)
			Global.sDateStartPause = new Date();
		
		
		// Listener des boutons
		/***********************************************************************
		 * BOUTTON MESSAGE
		 **********************************************************************/
		if (ModuleManager.getInstance().haveModuleOfId(6)) {

			mImageButtonMessages.setText(ModuleManager.getInstance()
					.getModuleOfId(6).getName());
			Drawable dr = ModuleManager.getInstance()
					.getModuleOfId(6).getIcon();
			mImageButtonMessages.setCompoundDrawables(null, dr, null, null);
			mImageButtonMessages.setText(ModuleManager.getInstance()
					.getModuleOfId(6).getName());
			mImageButtonMessages.setCompoundDrawables(null, dr, null, null);
			mImageButtonMessages.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops the timer from sending ticks, and onBackPressed returns false from
					// then on, while the module screen opens.
					mNeedToExit = true;
					mContinueTimer = false;
					mAct.onModuleSelected(ModuleManager.getInstance()
							.getModuleOfId(6));
				}
			});
		}
		/***********************************************************************
		 * BOUTTON ANOMALIE
		 **********************************************************************/
		if (ModuleManager.getInstance().haveModuleOfId(10)) {

			mImageButtonAnomalie.setText(ModuleManager.getInstance()
					.getModuleOfId(10).getName());
			Drawable dr = ModuleManager.getInstance()
					.getModuleOfId(10).getIcon();
			mImageButtonAnomalie.setCompoundDrawables(null, dr, null, null);
			mImageButtonAnomalie.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mNeedToExit = true;
					mContinueTimer = false;
					mAct.onModuleSelected(ModuleManager.getInstance()
							.getModuleOfId(10));
				}
			});
		}
		
		// Dasri Buttons
		if (buttonEndPause != null) {
			buttonEndPause.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					buttonEndPausePressed();
				}
			});
		}

		Global.isInPause = true;
		mNeedToExit = false;
		
		// Save begin pause hour
		if (Global.isDasriApp()) {
			
			try {
				// Sent on every onActivityCreated, the resume case included. A failure is only
				// logged.
				InterfaceCreator.getInstance().createDasriStartWaitingFactory(
						DasriFactoryManager.getInstance().getCurrentFactory(),
						Global.convertDateWithFormat(Global.sDateStartPause, DasriManagement.getDasriRoundDateFormat()));
			}
			catch (Exception e) {
				LOG.error("Erreur when try to send MOB_ADD_DASRI_INFO => AttenteUsine Start");
			}
		}
		
	}
	
	/**
	 * Methode qui traite la pression du bouton de fin d'attente
	 */
	private void buttonEndPausePressed() {
		
		if (popupShown == false)
			showEndOfPauseChangementPopup();
	}
	
	
	private void showEndOfPauseChangementPopup() {

		popupShown = true;
		
		PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance()
				.convert(getResources().getString(R.string.msg_pause_end_of_pause)),
				TextManager.getInstance().convert(
				getResources().getString(R.string.msg_confirm)),
				new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Toast de confirmation
					DisplayInformation.showShortToast(mAct ,TextManager.getInstance().convert("Fin de l'attente signalée"));
					// stopPause already calls onBackPressed, and the timer is cancelled after it.
					stopPause();
					timer.cancel();
					popupShown = false;
					dialog.dismiss();
				}
			},
			
			TextManager.getInstance().convert(
			getResources().getString(R.string.msg_cancel)),
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					popupShown = false;
					dialog.dismiss();
				}
			}, false);
		
	}
	
	/*====================================================================*\
	|	    			Events Listeners	    			  			   |
	\*====================================================================*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BarCodeReceiver.DasriValidBarCode code) {
		
		String codeString = code.getBarCode();
		String categoryCode = DasriManagement.getCategoryFromBarCode(codeString);
		
		// Only a default branch exists, so every valid Dasri barcode is logged as not managed
		// here.
		switch (categoryCode) {
		default:
			LOG.error("Bar Code not managed for this fragment");
			break;
		}
	}
	
	/**
	 * Stop the current ACT
	 */
	public void stopPause() {

		// creation de la date de fin
		actionActivityPause.setDateFin(LibUtils.getStringDate(new Date(),
				"yyyy-MM-dd HH:mm:ss"));

		// on sauvegarde l'activité
		ActionActivityManager.getInstance().saveActionActivity(
				actionActivityPause);
		
		// Cas ou une mission est en cours et que la solution est CitiPAV
		// => Ajout a la mission en cours des donnees de pause
		if (Global.isCitiPAVDevice()) {
			if (ModuleManager.getInstance().haveModuleOfId(
					23)
					&& MissionBavManager.getInstance().getCurrentMission() != null) {

				Date now = new Date();
				// Elapsed milliseconds. For example, a start at 10:00:00 and now at 10:05:30 gives
				// 330000 ms passed to addTempsPause.
				Date pauseDate = new Date(now.getTime()
						- Global.sDateStartPause.getTime());
				MissionController.getManager().getCurrentMission().addTempsPause(pauseDate.getTime());

				// SaveInfoPauseChauffeurBAV
				int dureeEnSeconde = LibUtils.getTimeInSecondBetweenTwoDate( Global.sDateStartPause, new Date()) ;

				try {
					InterfaceCreator.getInstance().createInfoPauseChauffeurBAV(
							MissionController.getManager()
									.getCurrentMission(),
							actionActivityPause.getDateDebut(),
							actionActivityPause.getDateFin(), dureeEnSeconde);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// On Supprime l'activité car sinon elle yest toujour et elle est resaved a chaque debut de pause
			ActionActivityManager.getInstance().deleteActionActivity(actionActivityPause);
			
        }
		// Si pas de mission en cours et que le device n'est pas un CitiPAV => Creation c'un fichier ACT
		// OU ce n'est pas un CitiPAV avec un module fdr et car navigation circuit en cours et que le circuit en cours n'est pas null
		else {
			// For non-CitiPAV devices with module 8 and an active circuit, the pause goes into the
			// circuit and the OT is deleted. Otherwise a "108" file is generated and the OT is
			// kept.
			if (ModuleManager.getInstance().haveModuleOfId(
					8)
					&& CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null) {
				
				try {
					InterfaceCreator.getInstance().createInfoFdrPause(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(),
							Global.sDateStartPause, new Date(),"",KelinaManager.getInstance());
					
					// On Supprime l'activité car sinon elle yest toujour et elle est resaved a chaque debut de pause
					ActionActivityManager.getInstance().deleteActionActivity(actionActivityPause); 
				} catch (Exception e) {
					e.printStackTrace();
					ActionActivityManager.getInstance().generateFileForActionActivity(actionActivityPause, "108");
				}
				
			}
			else {
				ActionActivityManager.getInstance().generateFileForActionActivity(actionActivityPause, "108");
				
			}
		}
		
		// send event 
		PauseEndEvent event = new PauseEndEvent();
		// The event captures the start before the Global reset below. The Dasri block reads
		// event.startDate because sDateStartPause is null by then.
		event.startDate = Global.sDateStartPause;
		event.endDate = new Date();
		EventBus.getDefault().post(event);
		
		// Quit pause global state
		Global.isInPause = false;
		Global.sDateStartPause = null;
		
		// Save end pause hour
		if (Global.isDasriApp()) {
			
			Date pauseTime = new Date(event.endDate.getTime()
					- event.startDate.getTime());
			// Truncated to whole seconds. For example, 90500 ms gives 90.
			long duration = pauseTime.getTime() / 1000;	// set in seconds
			
			try {
				InterfaceCreator.getInstance().createDasriEndWaitingFactory(
						DasriFactoryManager.getInstance().getCurrentFactory(),
						Global.convertDateWithFormat(event.startDate, DasriManagement.getDasriRoundDateFormat()),
						Global.convertDateWithFormat(event.endDate, DasriManagement.getDasriRoundDateFormat()),
						duration);
			}
			catch (Exception e) {
				LOG.error("Erreur when try to send MOB_ADD_DASRI_INFO => AttenteUsine End");
			}
		}
		
		// on arete le fragment pour le verouiller
		mNeedToExit = true;
		// Set before leaving, so onBackPressed returns false and no further tick updates the view.
		mContinueTimer = false;
		
		// Must come last: it leaves the screen after every record and event is written.
		mAct.onBackPressed();

	}

	@Override
	public void onPause() {
		// Only non-Dasri apps cancel the timer here. In the Dasri app it keeps running until end
		// of pause is confirmed, the screen resumes or it is destroyed.
		if (Global.isDasriApp() == false)
			timer.cancel();
		super.onPause();
	}

	@Override
	public void onResume() {
		
		// on doit deverouiller quand on revient sur l'ecran
		mNeedToExit = false;
		mContinueTimer = true;
		
		// A new Timer is needed on each resume, because a cancelled java.util.Timer cannot
		// schedule again.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (Global.sDateStartPause != null) {
					if (mNeedToExit == false) {
						LOG.debug("Timer.schedule | tic");
						// Views must be changed on the UI thread, so the timer thread only signals
						// the handler.
						handler.sendEmptyMessage(0);
					}
				}
			}
		}, 0, 1 * 1000);

		super.onResume();
	}

	/**
	 * Handler permettant de mettre a jours le temps depuis la pause
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// on actualise le temps depuis la pause
			if (Global.sDateStartPause != null) {
				Date now = new Date();
				// Elapsed time in ms with hours not wrapped at 24. For example, 3723000 ms is 1 h
				// 2 min 3 s.
				Date pauseDate = new Date(now.getTime() - Global.sDateStartPause.getTime());
				String dateToDisplay = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(pauseDate.getTime());
				
				if (mTextViewWaitingFromDate != null)
					mTextViewWaitingFromDate.setText(dateToDisplay);
				
				LOG.debug("handler | Pause depuis : " + dateToDisplay);
			}
		}

	};

	@Override
	public void onStart() {
		super.onStart();

		//listen event bus
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		//stop listen event bus
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * Asynctask qui met a jour le temps depuis la pause
	 */
	private class UpdateWaitingFromValue extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (Global.sDateStartPause != null) {
				while (true) {
					if (mContinueTimer == false) {
							Date now = new Date();
							Date pauseDate = new Date(now.getTime() - Global.sDateStartPause.getTime());
							String dateToDisplay = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(pauseDate.getTime());
							LOG.debug("doInBackground | Pause depuis : " + dateToDisplay);
							publishProgress(dateToDisplay);
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								LOG.error("error here...");
							}						
					}
					else
						break;
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			if (mTextViewWaitingFromDate != null)
				mTextViewWaitingFromDate.setText(values[0]);
		}
	}

	/**
	 * Si la classe a était appeler apres un circuit alors on doit être rediriger
	 * vers le fragment carto
	 */
	@Override
	public Class<?> whoIsPrevious() {
		// The flag is reset when read, so only the next call returns ModuleFragment. Checks run in
		// order: module flag, active circuit, then the Dasri or stored previous class.
		if (Global.returnToModuleFragment) {
			// on reintinialise la cle
			Global.returnToModuleFragment = false;
			// on retourne au ModuleFragment
			return ModuleFragment.class;
		}

		// si on a un circuit actualiser en cours alors on doit retourner sur la
		// carto
		if (CircuitManager.getInstance(
				UniversalNavigationManager.getInstance()
						.getSelectedController()).getActualCircuit() != null)
			return UniversalCartoNavigationFragment.class;
		
		if (Global.isDasriApp()) 
			return Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingFactory);
		else
			return Global.sPreviousClass;
	}

	@Override
	public boolean onBackPressed() {
		// True while the pause runs. False once a module was chosen or the pause ended.
		return mContinueTimer;
	}

	
	/*====================================================================*\
	 * 	    	Infos Objects	    			  			   				 |
	\*====================================================================*/
	public class PauseStartEvent {

		private Date date;
		
		public Date getDate() {
			return date;
		}
	}
	
	/**
	 * stopPause fills startDate and endDate directly before posting.
	 */
	public class PauseEndEvent {

		private Date startDate;
		private Date endDate;
		
		public Date getStartDate() {
			return startDate;
		}
		public Date getEndDate() {
			return endDate;
		}
	}
	
}
