package fr.garrivex.pilotings.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.DialogFragment;
import fr.garrivex.android.com.mail.SendMailThread;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.infoMobile.InfoMobile;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.BlacklistNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.EtatParc;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_peripherique.RFIDReader;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.GenericPopUpWithList;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.identificationChauffeur.PopUpFragmentIdentificationChauffeur;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
		MessageManager.MessageManagerCallback, 
		Gps.GPSChangeCallback,
		KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack,
		MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler,
		DialogPassword.DialogPasswordCallback {

	protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	protected static Integer mCurrentModule;

	protected static FragmentAdapter mCurrentFragment;

	/**
	 * Popup contenant la liste des identifiants client
	 */
	private GenericPopUpWithList popup;

	/** Popup d'identification chauffeur */
	private PopUpFragmentIdentificationChauffeur mPopUpFragmentIdentificationChauffeur;

	private boolean isPopUpOpen = false;

	private FrameLayout mFrameLayoutPopUp;

	private View mDummedLayoutPopUp;

	/** flag si annulation de l'identification autorisée */
	private boolean mbCancelIdentAutorise = false;
	
	private DialogFragment actSuspendDialog;

	/**
	 * Tasks wait here until runningEvents is empty.
	 */
	private List<Runnable> pendingActions = new ArrayList<>();

	/**
	 * Names of events still running; a non-empty list keeps pending actions waiting.
	 */
	private List<String> runningEvents = new ArrayList<>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case 221:
			case 235:
				if (ModuleManager.getInstance().haveModuleOfId(20) && !DeviceConfigHelper.getInstance().getRFIDAlwaysON()) {
					RFIDReader.getInstance(DeviceConfigHelper.getInstance().getTypeRFIDCommunicaction(), MainActivity.this).start();
				}
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case 221:
			case 235:
				if (ModuleManager.getInstance().haveModuleOfId(20) && !DeviceConfigHelper.getInstance().getRFIDAlwaysON()) {
					RFIDReader.getInstance(DeviceConfigHelper.getInstance().getTypeRFIDCommunicaction(), MainActivity.this).stop();
				}
				return false;
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * True on a build signed with test keys, when the Superuser package file exists, or when any
	 * "which su" command can be launched.
	 */
	public static boolean isRooted() {
		// Build signe avec des cles de test
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) {
			return true;
		}

		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
			// Do Nothing
		}

		return canExecuteCommand("/system/xbin/which su")
				|| canExecuteCommand("/system/bin/which su")
				|| canExecuteCommand("which su");
	}

	/**
	 * Success means only that the process could be started; its output and exit status are not
	 * read.
	 */
	private static boolean canExecuteCommand(String command) {
		boolean executedSuccesfully;
		try {
			Runtime.getRuntime().exec(command);
			executedSuccesfully = true;
		} catch (Exception e) {
			executedSuccesfully = false;
		}

		return executedSuccesfully;
	}



	public FragmentAdapter getCurrentFragment() {
		return mCurrentFragment;
	}

	/**
	 * Each log is either zipped beside itself and mailed, or zipped into the interface folder as a
	 * timestamped file. The source log is deleted only after its zip succeeds; on IOException it
	 * is kept.
	 */
	private void SendMailLogFile(String imeiMobile) {
		String textComp = "";
		// A null IMEI becomes an empty subject prefix instead of the text "null".
		imeiMobile = (imeiMobile == null) ? "" : imeiMobile;
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String[] emailsTo = { "logs@mail.example" };
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			String versionAPI = String.valueOf(Build.VERSION.SDK_INT);
			String versionOS = Build.VERSION.RELEASE;
			textComp = "  \n Information complementaire :  \n manufacturer "
					+ manufacturer + " \n model " + model + " \n versionAPI "
					+ versionAPI + " \n versionOS " + versionOS;
		} catch (Exception e) {
			// Do Nothing
		}
		String bodyMail = "The log file from this device : imei = "
				+ Global.sImei + "; version = CitiPAV V1.8.2 (0005)"
				+ " - code revision : 108020005";
		bodyMail += textComp;

		/* Envoi du fichier de log principal */
		try {
			String[] filesPath = {LoggerFactory.getInstance().getPathToFile()};
			if (DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
				FileTools.zip(filesPath, LoggerFactory.getInstance().getPathToFile() + ".zip");
				new SendMailThread(this, emailsTo,
						imeiMobile
								+ "["
								+ UrlAndPathManager.getInstance().getEnvironmentName()
								+ "] Piloting - new Log File",
						bodyMail, LoggerFactory.getInstance().getPathToFile() + ".zip").start();
			} else {
				LOG.error("move logs files to upload thread");
				String pathToInterfaceFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
				// Adds the separator only when missing, so folder paths with or without a trailing
				// slash give the same zip path.
				pathToInterfaceFolder += pathToInterfaceFolder.endsWith("/") ? "" : "/";
				String zipCible = pathToInterfaceFolder
						+ "logs"
						+ "_"
						+ dateFormat.format(new Date())
						+ ".zip";
				FileTools.zip(filesPath, zipCible);
			}
			FileTools.deleteFile(LoggerFactory.getInstance().getPathToFile());
		} catch (IOException e) {
			LOG.error("zip" + LoggerFactory.getInstance().getPathToFile()
					+ ".zip" + e.getMessage());
		}

		/* Envoi du fichier de log TrameInfo */
		try {
			// Recuperation des traces Bluetooth
			if (DeviceConfigHelper.getInstance().hasBluetoothConfig() || DeviceConfigHelper.getInstance().isUseKelina3Wifi()) {
				String[] filesPathBluetooth = {LoggerFactory.getInstance().getPathToFileTrameInfo()};
				if (DeviceConfigHelper.getInstance().getTypeEnvoiLog().equals("mail")) {
					FileTools.zip(
							filesPathBluetooth,
							LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip");
					new SendMailThread(this, emailsTo,
							imeiMobile
									+ "["
									+ UrlAndPathManager.getInstance().getEnvironmentName()
									+ "] Piloting - new Log File TrameInfo",
							bodyMail, LoggerFactory.getInstance().getPathToFileTrameInfo() + ".zip").start();
				} else {
					LOG.error("move logs files to upload thread");
					String pathToInterfaceFolder = UrlAndPathManager.getInstance().getPathToInterfaceFolder();
					pathToInterfaceFolder += pathToInterfaceFolder.endsWith("/") ? "" : "/";
					String zipCible = pathToInterfaceFolder
							+ "logs-BT"
							+ "_"
							+ dateFormat.format(new Date())
							+ ".zip";
					FileTools.zip(filesPathBluetooth, zipCible);
				}
				FileTools.deleteFile(LoggerFactory.getInstance().getPathToFileTrameInfo());
			}
		} catch (IOException e) {
			LOG.error("zip" + LoggerFactory.getInstance().getPathToFileTrameInfo()
					+ ".zip" + e.getMessage());
		}
		
		// Recorded even when both sends failed.
		Global.dateLastMailLogSent = new Date();
	}


	private void showPopUpIdenticationChauffeur(int modeIdentification) {
		// Nothing is shown while the bottom popup is open.
		if (isPopUpOpen) return;
		
		// Definition du mode
		switch (modeIdentification) {
			case 0 :
				mPopUpFragmentIdentificationChauffeur = PopUpFragmentIdentificationChauffeur.newInstance(0) ;
				break;
			case 1 :
				mPopUpFragmentIdentificationChauffeur = PopUpFragmentIdentificationChauffeur.newInstance(1) ;
				break;
			case 3 :
				mPopUpFragmentIdentificationChauffeur = PopUpFragmentIdentificationChauffeur.newInstance(3) ;
				break;
			default:
				break;
		}

		// Definition autorisation d'annulation
		mPopUpFragmentIdentificationChauffeur.setAutoriseCancel(mbCancelIdentAutorise);
		
		// On affiche la popup
		mPopUpFragmentIdentificationChauffeur.show(getSupportFragmentManager(), "ident_chauffeur_popup");

		ArrayList<String> listSounds = new ArrayList<String>();
		listSounds.add(getResources().getString(R.string.alerte_sound));
		SpeechManager.getInstance().speakFile(listSounds);
	}

	/**
	 * The isPopUpOpen flag makes repeated show calls no-ops.
	 */
	private void showPopUp() {
		
		if (isPopUpOpen) return;
		isPopUpOpen = true;

		mFrameLayoutPopUp.setEnabled(true);
		mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
		mDummedLayoutPopUp.setVisibility(View.VISIBLE);
		mFrameLayoutPopUp.setVisibility(View.VISIBLE);
	}

	/**
	 * Repeated close calls are also no-ops. Closing the bottom popup also dismisses the driver
	 * identification popup.
	 */
	public void closePopUp() {
		
		if (!isPopUpOpen) return;
		isPopUpOpen = false;

		mFrameLayoutPopUp.setEnabled(false);
		mFrameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));
		mDummedLayoutPopUp.setVisibility(View.INVISIBLE);
		mFrameLayoutPopUp.setVisibility(View.INVISIBLE);
		
		mPopUpFragmentIdentificationChauffeur.dismiss();
		
	}
	
	/**
	 * Events methods
	 * 
	 */
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final KelinaManager.TORActivatedEvent torActivatedEvent){
		// Si on a un TOR activé
		this.LOG.error("Main act : evnet TORActivatedEvent torNum "+ torActivatedEvent.getTorChanged());
		// On stock le TOR activé 
		if (DeviceConfigHelper.getInstance().isUseDecAnoByTor()) {
			goToScreenAnomalieBabTor(torActivatedEvent.getTorChanged());
		} else {
			switch (torActivatedEvent.getTorChanged()) {
			case 1:
				break; 
			case 2:
				break;
			case 3:
				break;
			}
		}		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final KelinaManager.TORDesactivatedEvent torDesactivatedEvent){
		
		switch (torDesactivatedEvent.getTorChanged()) {
		case 1:
			break; 
		case 2:
			break;
		case 3:
			break;
		}		
	}

	// Ouvre le module 25 (declaration d'anomalie par TOR)
	private void goToScreenAnomalieBabTor(int tor){
		try{
			Global.lastTORActivated = tor;
			
			Module mModule = new Module(25,"Event tor",new ArrayList<String>(),new ArrayList<Module>());
			onModuleSelected(mModule);
		}catch(Exception e){
			LOG.error("error in goToScreenAnomalieBabTor : " + e.getMessage());
		}
	}
	
	/**
	 * Definition du composant actuelle du circuit pour gerer l'indicateur de progression 
	 * @param circuitEtape L'etape du circuit actuelle identifie par son identifiant de progression
	 */
	private Class<? extends FragmentAdapter> checkActuelStepOfCircuit(int circuitEtape) {
		initStepIndicatorCircuit(circuitEtape);
		switch (circuitEtape) {
			case 1: 			// Departe tourne
			case 2: 			// Equipage FDR
				return SelectEquipageFragment.class;
			case 6: 			// Checklist de départ
				return ChecklistGroupFragment.class;
			case 7: 			// Observation
				return ObservationFragment.class;
			default:
				if (mCurrentModule==31) {
					// dans le cas de vidage de bac
					return IdentificationNBabStandaloneFragment.class;
				} else {
					// par default la navigation
					return UniversalCartoNavigationFragment.class;
				}
        }
		
	}


	private void showClientRiPopup() {
        List<ClientRi> listclientRi = ClientRiManager.getInstance().getAllClientRi();
        ArrayList<String> listclientRiString = new ArrayList<>();
        for (ClientRi clientRi : listclientRi) {
            listclientRiString.add(clientRi.getLibelle());
        }
        popup = GenericPopUpWithList.newInstance(listclientRiString, "Selectionnez votre identifiant client");
        popup.show(getSupportFragmentManager(), "clientRi_dialog");
    }
    
	/**
	 * The indicator always starts with step 0 and lists only enabled steps strictly before the
	 * current one. For example, circuitStep 7 with crew selection and both checklists enabled
	 * gives [0, 1, 2, 6]; step 7 itself is left out.
	 */
	private void initStepIndicatorCircuit(int circuitStep) {
		// Ajout des etapse de circuits
		try {
			ArrayList<Integer> arrayStep = new ArrayList<Integer>();
			arrayStep.add(0);
			if(DeviceConfigHelper.getInstance().isUseSelectionEquipage() && circuitStep>1) {
				arrayStep.add(1);
			}
			if(DeviceConfigHelper.getInstance().isUseSelectionEquipage() && circuitStep>2) {
				arrayStep.add(2);
			}
			if (DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListDepart() && circuitStep>6) {
				arrayStep.add(6);
			}
			if (DeviceConfigHelper.getInstance().isUseSaisieObservation() && circuitStep>7) {
				arrayStep.add(7);
			}
			if (DeviceConfigHelper.getInstance().isUseSaisiKmService() && circuitStep>8) {
				arrayStep.add(8);
			}
			Global.tmpValues.put("stepArray", arrayStep);
		} catch (Exception e) {
			LOG.error("initStepIndicatorCircuit err :" + e.getMessage());
		}
	}	
	
	
	/**
	 * 
	 * Methode appelé lors d'une reception des compteurs du BAB
	 * @param infoCompteurEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Protomicronet.onRecBabInfoCompteurs infoCompteurEvent) {
		Global.infoCompteurBacNbab = infoCompteurEvent.getInfoCompteurBac();
	}

	@Subscribe
	public void onMapInitialized(InAppNavigationManager.MapInitializedEvent event) {
		setEventFinished("map_initiated");
	}

	/**
	 * A failed map load still marks "map_initiated" finished, so actions waiting on it are not
	 * held forever.
	 */
	@Subscribe
	public void onMapInitialisationFailed(InAppNavigationManager.MapInitialisationFailed event) {
		setEventFinished("map_initiated");
		PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Echec d'initialisation de la cartographie.\n " +
				"Veuillez réessayer ulterieurement."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, false);
	}

	/**
	 * Names are kept without duplicates, so one setEventFinished call ends an event however many
	 * times it was added. The loading overlay is shown on every call.
	 */
	public void addRunningEvent(String event) {
		if (!runningEvents.contains(event)) {
			runningEvents.add(event);
		}
		showLoading();
	}

	/**
	 * Removing a name that is not running is harmless. When the list ends up empty, even on a
	 * first call with nothing ever added, every queued action runs at once.
	 */
	public void setEventFinished(String event) {
		runningEvents.remove(event);
		if (runningEvents.size() > 0) return;
		launchPendingActions();
	}

	public void addPendingAction(Runnable task) {
		pendingActions.add(task);
	}

	/**
	 * Pending actions run only once no event is left running. The loop walks a snapshot, so a task
	 * queued while another task runs stays in the list until the next launch. If a task throws,
	 * the tasks after it stay queued and the loading overlay is not removed.
	 */
	private void launchPendingActions() {
		// Parcours d'une copie : la liste est modifiee pendant l'iteration
		for (Runnable task : new ArrayList<>(pendingActions)) {
			pendingActions.remove(task);
			task.run();
		}
		hideLoading();
	}

	/**
	 * The tag lookup keeps a single overlay however many times this is called.
	 */
	public void showLoading() {
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		if (decorView != null) {
			View loadingLayout = decorView.findViewWithTag("layout_loading");
			if (loadingLayout == null) {
				loadingLayout = LayoutInflater.from(this).inflate(R.layout.layout_loading, decorView, false);
				loadingLayout.setTag("layout_loading");
				decorView.addView(loadingLayout);
			}
		}
	}

	/**
	 * Safe to call when no overlay is shown.
	 */
	private void hideLoading() {
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView == null) return;
        View loadingLayout = decorView.findViewWithTag("layout_loading");
        if (loadingLayout != null) {
            decorView.removeView(loadingLayout);
        }
	}


	/**
	 * Events
	 */

	@Subscribe
	public void onPauseStarted(PauseFragment.PauseStartEvent pauseFragment) {
		// The activity gets its end date and is saved as soon as the pause starts. Any earlier
		// choice dialog is dismissed so only one is shown. "Suspendre" keeps the saved state as it
		// is.
		OT currentActivite = ActionActivityManager.getInstance().getActionActivity();
		if (currentActivite == null) return;
		currentActivite.setDateEndActivity(new Date());
		ActionActivityManager.getInstance().saveActionActivity(currentActivite);
		if (actSuspendDialog != null)
			actSuspendDialog.dismiss();
		actSuspendDialog = PilotingUtils.showPopUp(
				this,
				TextManager.getInstance().convert("Souhaitez-vous mettre en attente l'activité en cours ou la terminer ?"),
				TextManager.getInstance().convert("Suspendre"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing, just hide the dialog
					}
				},
				TextManager.getInstance().convert("Arrêter"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkClotureActionActivity(-4);
					}
				}, false);
	}

	@Subscribe
	public void onPauseEnded(PauseFragment.PauseEndEvent pauseFragment) {
		OT currentActivite = ActionActivityManager.getInstance().getActionActivity();
		if (currentActivite == null) return;
		if (actSuspendDialog != null)
			actSuspendDialog.dismiss();
		Date dateEndPause = new Date();
		// Pause length in milliseconds added to the break time. A pause from 10:00:00 to 10:05:00
		// adds 300000. Global.sDateStartPause must be set before this event arrives.
		Date pauseTime = new Date(dateEndPause.getTime() - Global.sDateStartPause.getTime());
		currentActivite.setBreakTime((int) (currentActivite.getBreakTime() + pauseTime.getTime()));
		ActionActivityManager.getInstance().saveActionActivity(currentActivite);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Protomicronet.onBlacklistFileReceived blacklistFileReceived) {
		Log.i("onBlacklistFileReceived", "blacklist k3 received : need reload");
		// A new blacklist file replaces what is in memory.
		BlacklistNbabManager.getInstance().reload();
	}

	private void generateEtatParc() {
		try {
			Log.i("generateEtatParc", "debut generateEtatParc");
			// InfoMobile is configured only once, on first use.
			if (!InfoMobile.getInstance().isConfigure()) {
				TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				InfoMobile.getInstance().configure(telManager, this.getApplicationContext());
			}

			String appName;
			try {
				appName = getApplicationContext()
						.getApplicationInfo()
						.loadLabel(getApplicationContext().getPackageManager())
						.toString();
			} catch (Exception e) {
				// Fallback name when the label cannot be read.
				appName = "GEOMOBILE";
			}

			EtatParc etatParc = new EtatParc();
			// InfoTerminal
			etatParc.setImeiTerminal(Global.sImei);
			// Concatenating with "" turns the vehicle id into a String.
			etatParc.setIdentificantVehicule(Global.sVehicleID + "");

			etatParc.setApplicationName(appName);
			etatParc.setApplicationVersion("CitiPAV V1.8.2 (0005)");
			etatParc.setApplicationVersionCode("108020005");
			etatParc.setConfigurationAppId(DeviceConfigManager.getInstance().getApplicationConfigID());
			etatParc.setConfigurationAppVersion(DeviceConfigManager.getInstance().getApplicationConfigVersion());
			etatParc.setOperatorName(InfoMobile.getInstance().getNetworkOperatorName());
			etatParc.setNumTel(InfoMobile.getInstance().getLine1Number());
			etatParc.setNumSimCard(InfoMobile.getInstance().getSimSerialNumber());
			etatParc.setOsVersion(Build.VERSION.RELEASE);
			etatParc.setApiVersion(Build.VERSION.SDK_INT + "");
			etatParc.setManufacturerName(Build.MANUFACTURER);
			etatParc.setDeviceModelName(Build.MODEL);
			etatParc.setSerialNumber(InfoMobile.getInstance().getSerialNumberTerminal());
			etatParc.setAvailableInternalMemorySize(InfoMobile.getAvailableInternalMemorySize());
			etatParc.setTotalInternalMemorySize(InfoMobile.getTotalInternalMemorySize());
			etatParc.setDataConsumed(getDataConsumed());
			etatParc.setBatteryLevel(InfoMobile.getInstance().getBatteryLevel());
			etatParc.setEtatChargeBattery(InfoMobile.getInstance().getChargingMethod());

			etatParc.setPeseeType(DeviceConfigHelper.getInstance().getPeseeType());

			InterfaceCreator.getInstance().createInfoEtatParc(etatParc);
			Log.i("generateEtatParc", "fin generateEtatParc");
		} catch (Exception e) {
			Log.e("generateEtatParc", "erreur in generateEtatParc  : " + e.getMessage());
		}
	}
}
