/*
 * Runs the application's main screen. It configures the shared singleton managers once per
 * process, swaps module screens in one fragment container, and reacts to GPS positions,
 * KelinaManager frames, voice commands, messages, missions and hardware events. Module choice
 * flows from onModuleSelected through createNewFragment, switchFragment and addFragmentToView,
 * which share the static mCurrentFragment, mCurrentModule and mLastFragmentKnowByModule.
 * newTrameInfoAvailable drives the pause screen from the chrono imputation, can republish the
 * frame position as a GPS test location, and feeds the counters that the watchdog threads check
 * and log. Those threads report back through main-thread Handlers that update menu icons and alert
 * popups, and EventBus subscriptions are live only between onStart and onStop. Theme changes
 * restart the activity through Global.tmpValues keys that onConfigured and onDestroy read back.
 */
package fr.garrivex.pilotings.activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.n776.gpio.IOManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.lightsensor.LightSensor;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_connectedcabin.ui.CabinPanelLayout;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.GenericPopUpWithList;
import fr.garrivex.pilotings.fragment.identificationChauffeur.PopUpFragmentIdentificationChauffeur;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.Gson;
import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.com.WebUpload;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.GarrivexDialogFragment;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigStructNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.pilotings.MessageToSendNbab_Thread;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigsStructProvider;
import fr.garrivex.pilotings.manager.BarCodeReceiver;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.UpdaterManager;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.addressmanager.AddressManager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CyclicUpdateTrigger;
import fr.garrivex.libdroid_geotransdial.manager.ActiviteManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneCatManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.pilotings.CabinModuleFactory;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import java.io.File;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import androidx.fragment.app.Fragment;
import fr.garrivex.libdroid_peripherique.Manager.NFCManager;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import android.content.DialogInterface;
import androidx.appcompat.app.ActionBar;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.fragment.IdentificationBab.MainBabFragment;
import fr.garrivex.pilotings.fragment.ReleveTerrain.SelectTypeAnomalieRltFragment;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.DeliveryMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.LadingMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.collecte.MainCollectFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipement.MonitoringCapteurHolderFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.identificationChauffeur.DriverAuthenticationView;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.planning.PlanningFragment;
import fr.garrivex.pilotings.fragment.suiviConso.SuiviConsoFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tourneeModele.SelectTourneeModeleFragment;
import fr.garrivex.pilotings.lavar.checklist.IdentificationChecklistFragment;
import fr.garrivex.pilotings.lavar.config.NbabConfigHolderFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;
import java.util.UUID;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import com.syterix.android.benav.BeNavService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationProvider;
import android.os.SystemClock;
import androidx.core.app.ActivityCompat;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.ManageLadingActionFragment;
import fr.garrivex.pilotings.manager.ParametersManager;
import org.greenrobot.eventbus.ThreadMode;
import androidx.core.app.NotificationCompat;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Contract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import fr.garrivex.android.com.mail.SendMailThread;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.infoMobile.InfoMobile;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.BlacklistNbabManager;
import fr.garrivex.libdroid_geotransdial.object.EtatParc;
import fr.garrivex.libdroid_peripherique.RFIDReader;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import com.n776.gpio.IOModule;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback
{

	/**
	 * Bundle key for the flag that makes SelectCircuitFragment run in lavar mode. onModuleSelected
	 * and onGenericPopupItemClick write the same text as a literal, so a change here has to be
	 * repeated at those places.
	 */
	public final static String LAVAR_MODE = "lavar_mode";

	/**
	 * Each key below repeats a literal used elsewhere in this class. onDestroy and changeTheme use
	 * "explicit_restart"; onConfigured reads "LASTPOSITION_KNOWN_PREF",
	 * "LAST_KNOWN_KILOMETRAGE_PREF" and "selected_module" directly; the loading events use
	 * "map_initiated"; onGenericPopupItemClick compares against "assistance_dialog". Renaming a
	 * constant alone therefore changes nothing at those sites.
	 */
	private static final String	EXPLICIT_RESTART = "explicit_restart";
	private static final String	LASTPOSITION_KNOWN_PREF = "LASTPOSITION_KNOWN_PREF";
	private static final String KEY_MAP_INITIATED = "map_initiated";
	private static final String LAST_KNOWN_POSITION_LAT = "last_known_position_lat";
	private static final String LAST_KNOWN_POSITION_LON = "last_known_position_lon";
	private static final String LAST_KNOWN_KILOMETRAGE_PREF = "LAST_KNOWN_KILOMETRAGE_PREF";
	private static final String LAST_KNOWN_KILOMETRAGE = "last_known_kilometrage";
	private static final String SELECTED_MODULE = "selected_module";
	private static final String KEY_POPUP_ASSISTANCE = "assistance_dialog";

	/**
	 * Static, so the value outlives a recreated activity in the same process, and onConfigured can
	 * keep it or find it again by tag. It is the fragment last placed in R.id.container. Pause
	 * toggling, message popups, speech forwarding and back navigation all branch on its class, so
	 * they expect it to be set once onConfigured has run.
	 */
	protected static FragmentAdapter mCurrentFragment;
	/**
	 * The same ID is used for every new-message notification, so NotificationManager replaces the
	 * previous entry instead of stacking a new one.
	 */
	private static int messageNotificationID = 1000;
	/**
	 * Last fragment shown for each module ID, filled by switchFragment and onBackPressed. Keys
	 * follow mCurrentModule, so -1 (pause or parameter screens) and null can appear as keys, and
	 * HashMap accepts both. Both exit popups clear it.
	 */
	protected static HashMap<Integer, FragmentAdapter> mLastFragmentKnowByModule;
	/**
	 * Module whose screens are on display: a module ID, -1 for pause and parameter screens, or
	 * null on the module list. createNewFragment passes it to the int parameter of switchFragment,
	 * so it must be non-null before any fragment switch. Otherwise the unboxing exception is
	 * caught there, logged, and no switch happens.
	 */
	protected static Integer mCurrentModule;
	private CabinPanelLayout cabinPanelLayout;
	// Permet de lire un message
	private TextToSpeech mTts;
	/**
	 * Full-screen overlay that posUpdatedSoDoSomething raises at or above Global.sSpeedToBlock.
	 * Its empty click listener consumes taps, and onBackPressed does nothing while it is visible.
	 */
	private LinearLayout mLinearLayoutNoTouchInDrive;
	private FrameLayout	mFrameLayoutPopUp;
	private FrameLayout frameLayoutSecondScreen;
	private Thread.UncaughtExceptionHandler defaultUEH;

	// NFC
	private NfcAdapter mAdapter;
	/**
	 * Reopens this activity with FLAG_ACTIVITY_SINGLE_TOP. While foreground dispatch is on, a
	 * scanned tag therefore reaches onNewIntent of the running instance instead of starting a new
	 * one.
	 */
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFiltersArray;
	private String fragmentToShowOnNewIntent = "";
	private String actionOnNewIntent = "";

	/**
	 * Kept so stopAllToExit can stop the position service. It stays null when onConfigured skips
	 * the start (demo mode or position logging disabled), and stopAllToExit then only logs.
	 */
	private Intent serviceIntent;
	private Intent uploadServiceIntent;

	/**
	 * The list popup shown most recently. onGenericPopupItemClick uses its tag
	 * ("assistance_dialog", "clientRi_dialog" or "contract_dialog") to decide which list the
	 * clicked index belongs to, so opening another list replaces the reference.
	 */
	private GenericPopUpWithList popup;

	// traite le problème des fragments non visibles si
	// question sur le choix du chauffeur
	// était ouverte au top départ.
	private boolean				mIsRestoredToTop = false;

	public Integer getCurrentModule()
	{
		return mCurrentModule;
	}

	/**
	 * Number of loss alerts already shown. notifyNoMoreLifeTrame shows the alert popup only while
	 * this is below 2. CheckLifeTrameTask sets it back to 0 each time it sees a healthy link, so
	 * two fresh alerts are allowed after every recovery.
	 */
	private int						nombreAlertesBluetoothMaximum = 0;
	/**
	 * Set true on each received frame and false after a loss notification. Both logging threads
	 * append it to their statistics lines.
	 */
	private boolean					mBluetoothConnected = false;
	/**
	 * True while frame positions are published through a GPS test provider. removeGPSTestProvider
	 * does nothing unless this is set, and clears it when done.
	 */
	private boolean					useKelinaGPS = false;
	/**
	 * Bluetooth status item. onCreateOptionsMenu copies its icon onto the newly inflated item
	 * before replacing the reference, so the red or green state set by the life-frame handlers
	 * survives menu rebuilds.
	 */
	private MenuItem				mBluetoothStatut;
	private MenuItem				mStatistic;

	/**
	 * Handler and runnable for a delayed switch to PauseFragment. Both fields are replaced
	 * whenever a new delay is scheduled, so removeCallbacks only cancels the most recent pending
	 * switch.
	 */
	Handler							handlerShowPauseFragment = new Handler();
	Runnable runnableShowPauseFragment;
	/**
	 * Guard for the slide-in frame managed by showPopUp and closePopUp.
	 * showPopUpIdenticationChauffeur also returns at once while it is true.
	 */
	private boolean					isPopUpOpen = false;

	/**
	 * One dialog and one countdown are shared by the screen-off and device-off warnings. Each
	 * display method cancels a running timer before starting its own, and dismissAccDialog stops
	 * both.
	 */
	private AlertDialog accDialog;
	private CountDownTimer accTimer;
	/**
	 * State of the GPS test provider fed with frame positions. mockLocation is reused through
	 * reset() for every frame rather than reallocated.
	 */
	private LocationListener mockLocationListener;
	private Location mockLocation;
	private String mocLocationProvider;

	private OT mOT;
	/**
	 * Item in the hourglass slot. posUpdatedSoDoSomething writes the satellite count into its
	 * title, and onCreateOptionsMenu carries the old title over when the menu is rebuilt.
	 */
	private MenuItem mOptionTemperature;
	private MenuItem mOptionPause;
	private MenuItem mOptionConduite;
	/**
	 * Weight item, inflated only when module 23 exists. While it is null, updatePoidsTotal returns
	 * before storing anything.
	 */
	private MenuItem mOptionPoids;
	private MenuItem	mGoToInfo;
	private IOManager gpioN776;
	/**
	 * Full wake lock, acquired without a timeout in onConfigured and released in onDestroy, so
	 * each activity instance holds one for its whole life.
	 */
	private PowerManager.WakeLock wakeLock;

	private MediaPlayer	mp;

	private Vibrator vib;

	protected LightSensor myLightSensor;

	/**
	 * Replaced in configureManagers after LoggerFactory is reconfigured, so from then on the field
	 * uses a logger built with the new settings.
	 */
	protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

	/**
	 * Pattern "0" prints whole numbers. The logging threads format the reception percentage with
	 * it, so 95.6 is written as 96.
	 */
	NumberFormat nf = new DecimalFormat("0");

	/**
	 * Wall-clock time of the previous frame, 0 before the first one. newTrameInfoAvailable
	 * compares the current gap against the mean gap to estimate lost frames.
	 */
	private long timeAtLastTrameReceived = 0;
	/**
	 * Mean gap between frames in milliseconds, computed as totalTimeIntervals / nbTrame. It stays
	 * 0 until a second frame arrives, which keeps the loss estimate off.
	 */
	private long intervalBetweenTrameReceived = 0;
	/**
	 * Estimated number of lost frames, summed in newTrameInfoAvailable. CheckLifeKelina3TrameTask
	 * prints it as P and uses it in its percentage.
	 */
	private int nbTramesPerdues = 0;

	/**
	 * Passed to the identification popup and to SelectEquipageFragment as permission to cancel.
	 * onModuleSelected sets it true when an identified driver is asked to sign out, and no code in
	 * this class sets it back to false.
	 */
	private boolean mbCancelIdentAutorise = false;

	private DialogPassword mDialogPassword;

	/**
	 * Sum of all gaps between consecutive frames in milliseconds. No code resets it, so it keeps
	 * growing for the life of the activity.
	 */
	private long totalTimeIntervals = 0;

	// Quand les conditions d'execution de l'action en attente seront remplies, il faudra lancer l'action
	// et la retirer de la liste.
	private List<Runnable> pendingActions = new ArrayList<Runnable>();
	/**
	 * Names of asynchronous operations still running, such as "map_initiated". addRunningEvent
	 * adds a name once and shows the loading overlay. setEventFinished removes a name and, when
	 * the list is empty, runs pendingActions and hides the overlay.
	 */
	private List<String> runningEvents = new ArrayList<String>();
	// Nb mobilités à base 0 autorisé dans les paramètres
	private boolean authorisedNbabSetting = false;

	// Thèmes
	private int	mThemeId = 0;

	// Gestion dialogue
	private View mDummedLayoutPopUp;
	private PopUpFragmentIdentificationChauffeur mPopUpFragmentIdentificationChauffeur;
	/**
	 * Handler for the six-minute theme check. onDestroy removes its runnable so a destroyed
	 * activity schedules no further checks.
	 */
	private Handler handlerWatchSunChange = null;

	private Runnable runnableWatchSunChange = null;

	LinkedHashMap<Integer, String> assistanceHashMap = new LinkedHashMap<Integer, String>();
	/**
	 * Client chosen in the clientRi list. The following contract-list click reads this client's
	 * contracts by index, and a null value makes that click do nothing.
	 */
	private ClientRi clientRI = null;

	// on mémorise la date de la dernière info GPS reçue
	private Date lastDateReveivedInfoGPS = new Date();
	// thread d'accomplissement de tache suite au défaut de déverouillage automatique de l'organiseur
	private CheckLockingScreenTask checkTask = null;
	private CheckLifeTrameTask	mCheckLifeTrameTask = null;
	private CheckLifeBlueToothTrameTask	mCheckLifeBlueToothTrameTask = null;
	private CheckLifeKelina3TrameTask mCheckLifeKelinaTrameTask = null;
	// on mémorise la date de la dernière trame reçue
	private Date mDateLastTrameInfo = null;
	/**
	 * Handlers created as fields use the looper of the thread constructing the activity, which is
	 * the main thread. Messages sent from the worker threads below therefore run their callbacks
	 * on the UI thread, where views may be changed. This one ends the driving overlay when
	 * CheckLockingScreenTask's countdown expires.
	 */
	private Handler sHandler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			releaseScreenBlock();
		}
	};

	/**
	 * CheckLifeTrameTask posts here when frames have stopped. notifyNoMoreLifeTrame then alerts
	 * the user on the UI thread.
	 */
	private Handler sHandlerLifeTrameLoose = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			notifyNoMoreLifeTrame();
		}
	};

	/**
	 * Posted on a short silence or an unhealthy link. The callback turns the Bluetooth icon red
	 * and makes the pause item visible.
	 */
	private Handler sHandlerLifeTrameBroken = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			notifyLifeTrameBroken();
		}
	};

	/**
	 * Posted about once a second while the link is healthy. notifyLifeTrameOK sets the green icon
	 * each time and does more only when the pause item is visible.
	 */
	private Handler sHandlerLifeTrameOK = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			notifyLifeTrameOK();
		}
	};

	// Gestion GPS
	private LocationManager	mLocationManager = null;
	/**
	 * Clocks advanced by the frame gap in the mock-location block. The interval in milliseconds
	 * times 1,000,000 gives nanoseconds, so a 1000 ms gap adds 1,000,000,000 ns.
	 */
	private long elapsedTimeNanos = 0; // horloge interne
	private long currentTime = System.currentTimeMillis(); // horloge système

	/**
	 * Stays false until NavToManager.prepareController returns true. newTrameInfoAvailable retries
	 * the call on each frame until then.
	 */
	private boolean isControllerPrepared = false;
	NotificationManager mNotificationManager;

	/**
	 * Frames counted since Global.dateDebutReceptionTrame. newTrameInfoAvailable resets it to 0
	 * when that start time has just been moved forward.
	 */
	private int nbTrame = 0;
	/**
	 * -1 means no chrono imputation has been seen yet. The first frame after that only records the
	 * value (and may open the pause screen), while later frames react to changes.
	 * notifyLifeTrameOK sets it back to -1 to force that first-frame path again.
	 */
	private int lastImputationChrono = -1;
	/**
	 * Time of the last imputation change. The driving auto-close in newTrameInfoAvailable measures
	 * from it, and checkClotureActionActivity passes it to forceCloseActionActivity.
	 */
	private Date dateLastChangeImputationChrono = null;

	/**
	 * handleMessage is empty, so any message sent to this handler is dropped.
	 */
	public Handler mHandlerUpdatePoids = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		}
	};

	// maintient la liste des commandes vocales de l'application pour en réalisant des tests de similarités
	// pouvoir identifier si une commande vocale reconnue par l'application correspond à une commande
	private String[] mCommandeVocale = {"retour", "quitter", "lis", "lit", "lire", "message", "dernier", "premier", "lit"};

	// Gestion Popup lors de réception de données GPIO pour indiquer à l'utilisateur sa situation de pause
	// la clé doit mettre en avant la popup qui ne doit pas être présentée.
	private HashMap<Class, Boolean> popupDisplayed = new HashMap<Class, Boolean>()
													{
														{
															// Both mission managers start as having no popup
															// shown. Other keys, such as DasriRoundManager, are
															// added on first use; a missing key reads as null,
															// which the receivers treat as not shown.
															put(MissionManager.class, false);
															put(MissionBavManager.class, false);
														}
													};

	/**
	 * Kept so that a new pause start, or a pause end, can dismiss the earlier suspend-or-stop
	 * question.
	 */
	private DialogFragment	actSuspendDialog;

	/**
	 * While this loss alert is visible, notifyNoMoreLifeTrame returns at once, so repeated loss
	 * signals do not stack dialogs.
	 */
	private DialogFragment	lifeTrameDialog;

	// Envoie périodiquement le fichier de log par mail
	private final Runnable mRunnableSendLogByMail = new Runnable()
	{
		@Override
		public void run()
		{
			// Despite the name, the value is milliseconds since Global.dateLastMailLogSent.
			// Example: a last send 1 h ago gives 3,600,000 ms, which is below the 14,400,000 ms
			// period, so nothing is sent on this run.
			secondesDepuisDernierEnvoi = new Date().getTime() - Global.dateLastMailLogSent.getTime();
			if (secondesDepuisDernierEnvoi >= tempsEntreDeuxEnvois)
			{
				// SendMailLogFile sets Global.dateLastMailLogSent to now at its end.
				SendMailLogFile("[Envoi fr\u00e9quenciel] ");
			}
			// Reschedules for the time left in the period: with 3,600,000 ms elapsed, the next run
			// is in 10,800,000 ms (3 h). After a send, the elapsed value is stale and the delay
			// can be zero or negative, which Handler treats as due at once. That run sees the
			// fresh send date and schedules a full period.
			mHandlerSendLogByMail.postDelayed(MainActivity.this.mRunnableSendLogByMail, tempsEntreDeuxEnvois - secondesDepuisDernierEnvoi);
		}
	};

	private Handler mHandlerSendLogByMail = new Handler();

	private long secondesDepuisDernierEnvoi = 0;

	/**
	 * 4 h × 60 min × 60 s × 1000 = 14,400,000 ms between log sends.
	 */
	private final long tempsEntreDeuxEnvois = 4 * 60 * 60 * 1000; // en ms

	/**
	 * Decides which inputs gpioACCLogic trusts for the ignition state; nothing in this class
	 * changes it from GPIOACC.
	 */
	private ACC_MODE acc_mode = ACC_MODE.GPIOACC;

	private enum ACC_MODE
	{
		TRAMEINFO, // Utilisation de la callback trameinfo CAT 3/4
		TRAMEINFO_AND_GPIOACC, // Utilisation de la callback trameinfo CAT 3/4 + GPIO
		GPIOACC, // GPIO
		NONE // rien
	}

	@Override
	protected void onBeforeCreate()
	{
		super.onBeforeCreate();
		// For crash debugging
		FatalExceptionHandler.init(this);


		// Eco mode changes the system brightness and screen timeout before the theme is set and
		// before any view exists.
		if(DeviceConfigHelper.getInstance().isModeEcoEnergie())
		{
			activateEcoMode();
		}
		// setTheme has to come before views are inflated for the theme to apply to them.
		setTheme(DeviceConfigHelper.getInstance().getThemeIDNoTitleBar());
	}

	/**
	 * Countdown thread for the driving overlay. It sleeps in one-second steps and, unless stopped,
	 * asks the UI thread through sHandler to hide the overlay. Example: started with 10 s, a
	 * changeTime(10) when 4 s are left makes it run 10 more seconds, so the overlay clears about
	 * 10 s after the last over-speed position.
	 */
	private class CheckLockingScreenTask extends Thread
	{
		private boolean	mNeedToRun = true;
		private int		mTimeToWaitBeforeReleaseLock = 10;

		/**
		 * Publishes itself in checkTask before start is called, so callers can reach it even
		 * before run begins.
		 */
		public CheckLockingScreenTask()
		{
			checkTask = this;
		}

		/**
		 * Resets the remaining seconds. The loop reads the field every second, so a call made
		 * during the wait extends it.
		 */
		public void changeTime(int timeToWaitBeforeReleaseLock)
		{
			mTimeToWaitBeforeReleaseLock = timeToWaitBeforeReleaseLock;
		}

		/**
		 * Setting false ends the loop at its next check and skips the hide message. The callers in
		 * this class hide the overlay themselves before stopping the thread.
		 */
		public void changeNeedToRun(boolean mNeedToRun)
		{
			this.mNeedToRun = mNeedToRun;
		}

		@Override
		public void run()
		{
			while ((mNeedToRun) && (mTimeToWaitBeforeReleaseLock > 0))
			{
				try
				{
					// An interrupted sleep is ignored and the countdown simply continues.
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}

				mTimeToWaitBeforeReleaseLock--;
			}

			// Hide only when the countdown ran out, not when the thread was stopped.
			if (mNeedToRun) sHandler.sendEmptyMessage(0);

			// Cleared last, so a later over-speed position starts a fresh thread instead of
			// touching a finished one.
			checkTask = null;
		}
	}

    @Override
    protected void onConfigured(Bundle inSavedInstanceState) {
        super.onConfigured(inSavedInstanceState);

        // récupération du module selectionné grace à l'écran de login
        fr.garrivex.pilotings.object.Module mDriver = (fr.garrivex.pilotings.object.Module) Global.tmpValues.get("selected_module");

        // Restores Global fields from the bundle; the recreation branch further down makes the
        // same call again before reading its own keys.
        if(inSavedInstanceState!=null) Global.restoreInstanceState(inSavedInstanceState);
        // isTablet returns true unconditionally, so Global.isTablet is always true here.
        Global.isTablet = isTablet();
        if (Global.isDasriApp()) {

            // Dasri mode uses popup style 0 and portrait orientation. When no barcode prefix is
            // set yet, it is read once from the Dasri client; any failure there is only logged.
            GarrivexDialogFragment.setPopupStyle(0);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // set prefix bar code for dasri
            try {
                if (DasriManagement.getDasriBarCodePrefix().equals("")) {
                    String prefix = DasriClientManager.getInstance().getDasriClient().getBarCodeHeader();
                    DasriManagement.setDasriBarCodePrefix(prefix);
                }
            } catch (Exception e) {
                Log.d("DLOG", "Dasri error : can't set prefix " + e);
            }
        }

        // chargement des managers
        configureManagers(inSavedInstanceState);
        Global.animationInProgress = false;
        // The weight total and the odometer come back from preferences, so the menu and Global
        // values survive a process restart. updatePoidsTotal, onSaveInstanceState and onDestroy
        // write the weight; a missing value reads as "0" and 0.
        String sValue = getSharedPreferences("PREFS_POIDS_TOTAL", Context.MODE_PRIVATE).getString("POIDS_TOTAL", "0");
        Global.poidsTotal = sValue;
        int accurateKM=getSharedPreferences("LAST_KNOWN_KILOMETRAGE_PREF",Context.MODE_PRIVATE).getInt("last_known_kilometrage",0);
        Global.kilometrageVeh=accurateKM;
        // instanciation du UEH par defaut
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();



        // The same theme resource is applied to the Theme object. watchForSunChanges then
        // schedules the first day/night check six minutes later.
        mThemeId = DeviceConfigHelper.getInstance().getThemeIDNoTitleBar();
        getTheme().applyStyle(mThemeId, true);
        watchForSunChanges();
        // Recreation path. Each value is restored only when its key is present, so a missing key
        // keeps the current Global value.
        if (inSavedInstanceState!=null) {
            // on restaure l'état de l'application
            LOG.debug("restoreInstance");
            Global.restoreInstanceState(inSavedInstanceState);

            LOG.errorTrameInfo("Recreation application");

            if (inSavedInstanceState.containsKey("isDemo")) {
                Global.isDemo = inSavedInstanceState.getBoolean("isDemo");
            }

            if (inSavedInstanceState.containsKey("IMEI")) {
                Global.sImei = inSavedInstanceState.getString("IMEI");
            }

            if (inSavedInstanceState.containsKey("codeEcranCurrent")) {
                Global.codeEcranCurrent = inSavedInstanceState.getString("codeEcranCurrent");
            }

            if (inSavedInstanceState.containsKey("nbTrame")) {
                nbTrame = inSavedInstanceState.getInt("nbTrame");
            }

            if (inSavedInstanceState.containsKey("codeEcranPrecedent")) {
                Global.codeEcranPrecedent = inSavedInstanceState.getString("codeEcranPrecedent");
            }
            if (inSavedInstanceState.containsKey("idendConducteur")) {
                Global.condIdent = (Equipier) inSavedInstanceState.getSerializable("idendConducteur");
            }

            // on restore le fragment mCurrentFragment
            if (inSavedInstanceState.containsKey("mCurrentFragmentTag")) {

                // With no fragments left in the manager there is nothing to restore, so the user
                // is sent through LoadingDataActivity and this instance finishes.
                if(getSupportFragmentManager().getFragments()==null||getSupportFragmentManager().getFragments().isEmpty()){
                    LOG.error("list fragment empty");
                    Intent loadData = new Intent(this,LoadingDataActivity.class);
                    startActivity(loadData);
                    finish();
                }
                // The tag saved in onSaveInstanceState is looked up first. The copy written to
                // Global.tmpValues is the fallback when the bundle tag finds no fragment.
                mCurrentFragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag(inSavedInstanceState.getString("mCurrentFragmentTag"));
                if (mCurrentFragment == null) {
                    LOG.error("try to restore mCurrentFragment in Global.tmpValues");
                    mCurrentFragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag((String) Global.tmpValues.get("mCurrentFragmentTag"));

                }
                if (mCurrentFragment != null) {
                    LOG.error("mCurrentFragment tag = " + mCurrentFragment.getTag());
                } else {
                    LOG.error("mCurrentFragment null");
                }
            } else {
                LOG.error("mCurrentFragment not saved");
            }

            // on restore le module en cours de navigation
            if (inSavedInstanceState.containsKey("mCurrentModule")) {
                mCurrentModule = inSavedInstanceState.getInt("mCurrentModule");
            }

            if (mCurrentFragment!=null) {
                LOG.debug("mCurrentFragment restored : " + mCurrentFragment.getTag());
            }

            // Zones, zone categories and zone types are downloaded only when their managers report
            // nothing restored.
            restoreZones();
        }


        if (Global.isCitiPAVDevice() && Global.isTablet) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }



        setContentView(R.layout.activity_main);

        // on ajoute la toolbar avec le titre
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }


        cabinPanelLayout = (CabinPanelLayout) findViewById(R.id.cabin_panel);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDummedLayoutPopUp = findViewById(R.id.transparent_pop_up_Main);
        mFrameLayoutPopUp = (FrameLayout) findViewById(R.id.frameLayoutPopUp);
        frameLayoutSecondScreen = (FrameLayout) findViewById(R.id.frameLayoutSecondScreen);

        // Created once per process. The map is static, so entries from an earlier instance remain.
        if (mLastFragmentKnowByModule == null) {
            mLastFragmentKnowByModule = new HashMap<>();
        }

        // Fresh start: the first screen is the module list (with the preselected module, if any)
        // or, when configured, the navigation map. It is added under its manager tag so that later
        // lookups by getTagForManager find it.
        if (inSavedInstanceState == null) {
            FragmentAdapter mCurrentFragment = null;
            if (!DeviceConfigHelper.getInstance().getStartOnCarto()) {
                mCurrentFragment = new ModuleFragment().setModuleSelected(mDriver);
            } else {
                mCurrentFragment = new UniversalCartoNavigationFragment();
            }
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.container, mCurrentFragment, mCurrentFragment.getTagForManager()).commit();
            // The local variable shadows the static field, so the field is assigned explicitly
            // here.
            MainActivity.mCurrentFragment = mCurrentFragment;
        }

        // removeAllParent clears earlier listeners before this instance registers, so only the
        // current activity receives message callbacks. The mission managers are added again in
        // onResume and removed in onPause.
        MessageManager.getInstance().removeAllParent();
        KelinaManager.getInstance().addOneParent(this);
        ManagerManager.getInstance().changeContext(this);
        MessageManager.getInstance().addOneParent(this);
        MissionManager.getInstance().addOneParent(this);
        MissionBavManager.getInstance().addOneParent(this);

        NavToManager.getInstance().setDefaultClassToLaunch(getClass());
        NavToManager.getInstance().setClassToLaunch(getClass());

        // on rattache la carto à ses callbacks.
        try {
            // Map controller errors are only logged, so startup continues without the map.
            Carto2DManager.getInstance().prepareMapController();
        } catch (Exception e) {
            LOG.error("Error when Carto2DManager.prepareMapController : " + e.getMessage());
        }
        // on configure l'upload vers le serveur ...
        if (!UploadInterfaceGeotrans.getInstance().getStarted()) {

            UploadInterfaceGeotrans.getInstance().configure(
                    Global.sImei
                    , UrlAndPathManager.getInstance().getUrlFor("url_interface_command")
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolder()
                    , UrlAndPathManager.getInstance().getPathToErrorFolder()
                    , 60000
                    , getApplicationContext()

                    , UrlAndPathManager.getInstance().getUrlFor("url_interface_upload_file")
            );

            // ... Et aux photos
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("Imei", Global.sImei);
            WebUpload.getInstance().setmParamPost(param);
        }

        // on verifie s'il y a un module cartographique
        if (ModuleManager.getInstance().haveCartoModule()) {

            try {
                SharedPreferences settings = getSharedPreferences("LASTPOSITION_KNOWN_PREF", Context.MODE_PRIVATE);
                double latitudeKnown = 0;
                double longitudeKnown = 0;
                if (settings.contains("last_known_position_lat")) {
                    latitudeKnown = Double.parseDouble(settings.getString("last_known_position_lat", "0"));
                    longitudeKnown = Double.parseDouble(settings.getString("last_known_position_lon", "0"));
                }

                // A coordinate of exactly 0 is treated as unknown, so a stored position with
                // latitude or longitude 0 is never restored. Unparseable strings are caught and
                // logged.
                if (latitudeKnown != 0 && longitudeKnown != 0) {
                    LOG.debug("test setLastKnownPosition lat/lon : " + latitudeKnown + "/" + longitudeKnown);
                    InAppNavigationManager.getInstance().setLastKnownPosition(latitudeKnown, longitudeKnown);
                }
            } catch (Exception e) {
                LOG.error("Error when InAppNavigationManager.setLastKnownPosition : " + e.getMessage());
            }

            // on raccroche la carto embarquée à ses callbacks.
            try {

                InAppNavigationManager.getInstance().prepareMapController();
            } catch (Exception e) {
                LOG.error("Error when InAppNavigationManager.prepareMapController : " + e.getMessage());
            }
        }

        //configuration et initialisation du InterfaceCreator
        try {
            // Reads Global.sClient, which configureManagers sets. If it is null, the call throws
            // and only a log line results.
            InterfaceCreator.getInstance().configure(
                    Global.sImei // immatriculation boitier = imei
                    , "" + Global.sClient.getClientID() // id du client
                    , "" + Global.sVehicleID // id du véhicule
                    , "" + Global.sIdBoitier // id du boitier
                    , "" + Global.sIdServer // id du serveur
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolder()
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolderTemp()
                    , Global.isDemo
            );

        } catch (Exception e) {
            LOG.error("Error while configurating InterfaceCreator : " + e.getMessage());
        }

        // lancement des services
        try {
            // si le "need to log pos" est actif
            if (!Global.isDemo && DeviceConfigHelper.getInstance().isNeedToLogPos()) {
                LOG.error("Start GeoPositionService");
                if (serviceIntent == null)
                    serviceIntent = new Intent("fr.garrivex.pilotings.GeoPositionService");
                serviceIntent.setPackage("fr.garrivex.pilotings");
                serviceIntent.putExtra("time_to_take_pos", DeviceConfigHelper.getInstance().getTimeToTakePos());
                serviceIntent.putExtra("time_to_send_pos", DeviceConfigHelper.getInstance().getTimeToSendPos());
                serviceIntent.putExtra("imei", Global.sImei);
                serviceIntent.putExtra("path_to_interface", UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                serviceIntent.putExtra("vehicule_id", "" + Global.sVehicleID);

                serviceIntent.putExtra("cap_to_take_pos", DeviceConfigHelper.getInstance().getCapToTakePos());
                serviceIntent.putExtra("dist_to_take_pos", DeviceConfigHelper.getInstance().getDistToTakePos());
                serviceIntent.putExtra("take_pos_by_cap", DeviceConfigHelper.getInstance().isTakePosByCap());
                serviceIntent.putExtra("take_pos_by_date", DeviceConfigHelper.getInstance().isTakePosByDate());
                serviceIntent.putExtra("take_pos_by_dist", DeviceConfigHelper.getInstance().isTakePosByDist());
                serviceIntent.putExtra("client_id", Global.sClient.getClientID());
                startService(serviceIntent);
            }

            // lancement de la fusion et de l'upload des fichiers ...
            uploadServiceIntent = new Intent("fr.garrivex.pilotings.UploadInterfaceService");
            // The upload service is started on every run, including demo mode. setPackage makes
            // the implicit action resolve only inside this application package.
            uploadServiceIntent.setPackage("fr.garrivex.pilotings");
            UrlAndPathManager urlAndPathManager = UrlAndPathManager.getInstance();
            uploadServiceIntent.putExtra("upload_url", urlAndPathManager.getUrlFor("url_interface_command"));
            uploadServiceIntent.putExtra("upload_path", urlAndPathManager.getPathToInterfaceFolder());
            uploadServiceIntent.putExtra("error_path", urlAndPathManager.getPathToErrorFolder());
            uploadServiceIntent.putExtra("imei", Global.sImei);
            startService(uploadServiceIntent);
        } catch (Exception e) {
            LOG.error("Error while configurating loggerPosition : " + e.getMessage());
        }


        mLinearLayoutNoTouchInDrive = (LinearLayout) findViewById(R.id.linearLayoutNoTouchInDrive);
        // The empty listener consumes every tap that lands on the overlay, so nothing underneath
        // reacts while it is shown.
        mLinearLayoutNoTouchInDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing (just intercept touch event)
            }
        });
        TextView textViewNoTouchInDrive = (TextView) findViewById(R.id.textViewNoTouchInDrive);
        textViewNoTouchInDrive.setText(TextManager.getInstance().convert("Impossible d'utiliser l'application pendant que vous conduisez.") + "\n\n" + TextManager.getInstance().convert("Merci de vous arrêter pour utiliser de nouveau l'application"));


        ImageView imageViewBackground = (ImageView) findViewById(R.id.imageViewBackground);

        // The background image and the color filter are applied only when their config strings are
        // non-empty.
        if (!DeviceConfigHelper.getInstance().getPathToBackgroundFile().isEmpty()) {
            imageViewBackground.setImageDrawable(GraphicTools.getDrawable(this, DeviceConfigHelper.getInstance().getPathToBackgroundFile()));
        }

        View viewColorFilter = (View) findViewById(R.id.viewColorFilter);
        if (!DeviceConfigHelper.getInstance().getBackgroundColorFilter().isEmpty()) {
            viewColorFilter.setBackgroundColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter()));
        }


        // on lance la reconnaissance vocale
        SpeechManager.getInstance().setNeedToRunContinuously(true).setTextToFindToSend("");

        // Recognition is set to run continuously. It starts only when enabled and not already
        // listening, so a recreated activity does not open a second session.
        if (DeviceConfigHelper.getInstance().isUseVoiceRecognizing() && !SpeechManager.getInstance().isListening())
            SpeechManager.getInstance().start();

        // on met le volume sonnerie du device sur le media
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The screen stays on unless automatic standby is configured.
        keepScreenOn(!DeviceConfigHelper.getInstance().getVeilleAutomatique());

        // etat du parc
        generateEtatParc();

        // Files waiting in the error folder, and queued .xml commands and .jpg photos, are only
        // counted and logged here.
        int nbFileError = UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir();

        if (nbFileError > 0) {
            LOG.error("getNbFileInErrorDir  : " + nbFileError);
        }
        int nbCommande = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".xml");
        int nbFileTosend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".jpg");

        if (nbCommande > 0 || nbFileTosend > 0) {
            LOG.error("nbCommande  : " + nbCommande);
            LOG.error("nbFileTosend  : " + nbFileTosend);
        }

        // Wakelock
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // FULL_WAKE_LOCK keeps the screen and CPU on; the lock is released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyWakelockTag");

        wakeLock.acquire();

        UpdaterManager.getInstance().setActivity(this);
        UpdaterManager.getInstance().checkUpdate();

        // Outside demo mode the two watchdog threads start here. newTrameInfoAvailable,
        // connectionOK and onResume start them again whenever their fields are null.
        if (!Global.isDemo) {

            // on lance les taches de verif de la réception des trames et des infos de la carte bluetooth
            if (mCheckLifeTrameTask == null) {
                mCheckLifeTrameTask = new CheckLifeTrameTask();
                mCheckLifeTrameTask.start();
            }

            if (mCheckLifeBlueToothTrameTask == null) {
                mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                mCheckLifeBlueToothTrameTask.start();
            }

        }

        // thread d'envoi de message depuis Idea
        MessageToSendNbab_Thread.getInstance().configure(5000L, Global.listMessageToSendIdea);
        // The message sender thread is always configured but started only when module 31 or 33
        // exists; stopAllToExit stops it.
        if (ModuleManager.getInstance().haveModuleOfId(31) || ModuleManager.getInstance().haveModuleOfId(33)) {

            MessageToSendNbab_Thread.getInstance().startThread_MsgToSend();
        }

        // lancement de l'envoi des logs par mail
        mHandlerSendLogByMail.postDelayed(mRunnableSendLogByMail, 20000);

        // Start instant of the application. CheckLifeBlueToothTrameTask derives its expected frame
        // count from the seconds elapsed since this time.
        Global.dateDebutApplication = new Date().getTime();

        // Rebuilds the menu now that the module list and client data are known.
        invalidateOptionsMenu();


        if (DeviceConfigHelper.getInstance().isUseIdentificationCond()) {

            SharedPreferences app_preferences = getSharedPreferences("IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE);

            // A non-empty JSON string in preferences is a driver still signed in, and Gson
            // restores it. Otherwise the driver module (ID 1) is opened, which asks for
            // identification. A local Module named Chauffeur is built when the configuration has
            // none.
            if (!"".equals(app_preferences.getString("CONDUCTEUR_IDENT", ""))) {
                Global.condIdent = new Gson().fromJson(app_preferences.getString("CONDUCTEUR_IDENT", ""), Equipier.class);
            } else {

                fr.garrivex.pilotings.object.Module driverModule = ModuleManager.getInstance().getModuleOfId(1);
                if (driverModule == null) {
                    driverModule = new fr.garrivex.pilotings.object.Module(1, "Chauffeur", new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
                }
                onModuleSelected(driverModule);
            }
        }


        PlaySoundOrVibrate.getInstance(this);

        BarCodeReceiver.getInstance().setMainActivity(this);

        initConnectedCabin();

        // Initialiser les configurations Identéa
        initNbabConfigs();
        loadGPIO_N776();
        initLightSensor();

        LOG.debug("Fin onCreate MainActivity");

    }

    /**
     * Registers the configuration sources for NbabConfigHelper: ParametersNbabManager as the
     * fallback, and an anonymous provider that reads groups and parameters for a version triple
     * from ConfigStructNbabManager.
     */
    private void initNbabConfigs() {
        NbabConfigHelper.getInstance().setFallbackProvider(ParametersNbabManager.getInstance());
        NbabConfigHelper.getInstance().registerProvider(new NbabConfigsStructProvider() {
            @Override
            public List<Group> getGroups(String verHi, int verLo, String versionApp) {
                return ConfigStructNbabManager.getInstance().getAllGroups(verHi,verLo,versionApp);
            }

            @Override
            public List<ParamNbab> getParams(String verHi, int verLo, String versionApp) {
                return ConfigStructNbabManager.getInstance().getAllParamNbab(verHi,verLo,versionApp);
            }
        });
        // Initializes at once when the identification system version is already known. Otherwise
        // onNbabHelloMsg does it from the first hello message.
        if (Global.infoConfigSysIdentifacation != null) {
            NbabConfigHelper.getInstance().init(String.valueOf(Global.infoConfigSysIdentifacation.getVerHi()), Global.infoConfigSysIdentifacation.getVerLo(),
                    Global.infoConfigSysIdentifacation.getVersionAPP());
        }
    }



    // Subscribers
    @Subscribe
    public void onConfigFileReceived(Protomicronet.onConfigFileReceived ocf) {
        // A newly received configuration file makes ParametersNbabManager read its XML again.
        ParametersNbabManager.getInstance().readXml();
    }


    // Pour le connected cabin factory

    private void initConnectedCabin() {

        // The cabin module list is persisted in the device configuration; the moduleToFocus
        // argument is not stored.
        CabinManager.ConfigurationStore configStore = new CabinManager.ConfigurationStore() {
            @Override
            public void saveConfiguration(List<CabinManager.ModuleInfo> modules, CabinManager.ModuleInfo moduleToFocus) {
                DeviceConfigHelper.getInstance().setCabinModules(modules);
            }

            @Override
            public List<CabinManager.ModuleInfo> loadConfiguration() {
                return DeviceConfigHelper.getInstance().getCabinModules();
            }
        };

        try {
            // buildSingle creates the shared CabinManager. An exception leaves it unbuilt, which
            // the check below handles.
            CabinManager.builder(getApplicationContext())
                    .setConfigurationStore(configStore)
                    .setUpdateTrigger(new CyclicUpdateTrigger())
                    .setModuleFactory(new CabinModuleFactory())
                    .buildSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On défini le manager
        if (CabinManager.isBuilt()) {
            cabinPanelLayout.setCabinManager(CabinManager.getInstance());
            CabinManager.getInstance().startAllServices();
        } else {
            cabinPanelLayout.setPanelHeight(0);
        }
    }



    /**
     * Permet de mettre à jour le type de NEBAB connecté, ce message est réçu à la connexion à l'appareil (si la NEBAB est reconnue)
     *
     * @param pMsg : Information du NEBAB connecté
     */
    @Subscribe
    public void onNbabHelloMsg(Protomicronet.onRecMsgHelloBab pMsg) {

        // Only the first hello message initializes the helper. Later ones are ignored, even if
        // they report another version.
        if (NbabConfigHelper.getInstance().isInitialized() == false) {
            MsgBabHello babHello = pMsg.getInformationNbab();
            NbabConfigHelper.getInstance().init(String.valueOf(babHello.getVerHi()), babHello.getVerLo(), babHello.getVersionAPP());
        }

    }


    /**
     * Writes system settings, which requires the write-settings permission; any failure is caught
     * and logged. It sets manual brightness to 75 on the system 0–255 scale, sets a window
     * brightness value and a 15,000 ms screen-off timeout, and turns off hardware acceleration for
     * the window.
     */
    private void activateEcoMode() {
        try {
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 75);
            Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

            // get current window-attributes
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.screenBrightness = 75.0f;
            // set attributes to window
            this.getWindow().setAttributes(lp);
            // change screen-off timeout to 15 sec
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        } catch (Exception e) {

            LOG.error("Error when activateEcoMode : " + e.getMessage() + " => " + e.getStackTrace());

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The weight total goes to preferences first, then Global values and the fragment tag go
        // into the bundle. The tag is also copied to Global.tmpValues for onConfigured's fallback
        // lookup.
        LOG.debug("saveInstance");
        try {
            SharedPreferences preferences = getSharedPreferences("PREFS_POIDS_TOTAL", Context.MODE_PRIVATE);
            preferences.edit().putString("POIDS_TOTAL", Global.poidsTotal).commit();

            outState.putBoolean("isDemo", Global.isDemo);
            outState.putString("IMEI", Global.sImei);
            outState.putString("codeEcranPrecedent", Global.codeEcranPrecedent);
            outState.putString("codeEcranCurrent", Global.codeEcranCurrent);
            if (mCurrentFragment != null) {
                outState.putString("mCurrentFragmentTag", mCurrentFragment.getTag());
                Global.tmpValues.put("mCurrentFragmentTag", mCurrentFragment.getTag());
                LOG.debug("mCurrentFragment tag : " + mCurrentFragment.getTag());
            } else
                LOG.debug("mCurrentFragment is null");

            // A null module is not saved, so a restore leaves mCurrentModule null.
            if (mCurrentModule != null) {
                outState.putInt("mCurrentModule", mCurrentModule);
            }
            ManagerManager.getInstance().saveInstanceState(outState);
            // Sauvegarde les variables dans Global
            Global.saveInstanceState(outState);
            // Removing the key when no driver is signed in keeps a stale driver from coming back
            // on restore.
            if (Global.condIdent != null) {
                outState.putSerializable("idendConducteur", Global.condIdent);
            } else {
                outState.remove("idendConducteur");
            }
            // super is called inside the try, so an exception earlier in the block also skips the
            // framework's own state save.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus registration lasts from onStart to onStop, so the @Subscribe methods here
        // receive nothing while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ActiviteManager.getInstance().getAllActivite();
        if (mTts == null) initTTS();
        // Any client RI selected earlier is cleared each time the activity becomes visible.
        ClientRiManager.getInstance().unselectClientRi();
    }

    @Override
    protected void onStop() {

        try {
            // Traffic since Global.startRX and Global.startTX, in bytes, is logged on every stop.
            LOG.error("Data reçues : " + Long.toString(TrafficStats.getUidRxBytes(getApplicationInfo().uid) - Global.startRX));
            LOG.error("Data envoyées : " + Long.toString(TrafficStats.getUidTxBytes(getApplicationInfo().uid) - Global.startTX));


            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {

            LOG.error("erreur lors de la lecture des datas consommées");

        }


        // TTS is shut down on stop; onStart, or the first getTts call, builds a new engine.
        stopTTS();
        super.onStop();
    }

    private void initTTS() {
        try {
            // Lance le TTS
            mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        getTts().setLanguage(Locale.getDefault());
                    }

                }
            });
        } catch (Exception e) {
            LOG.error("Exception onCreate MainActivity : textToSpeech");
        }
    }

    private void stopTTS() {
        if (null != mTts) {
            mTts.shutdown();
            mTts = null;
        }
    }

    private void configureManagers(Bundle savedInstanceState) {

        // Runs once per process because ManagerManager.isConfigured guards it. A recreated
        // activity keeps the existing managers, and onConfigured points their context at the new
        // instance.
        if (ManagerManager.getInstance().isConfigured() == false) {
            // Leftover manager threads are stopped before configuration starts; the false argument
            // is passed through to ManagerManager.
            ManagerManager.getInstance().stopAllToExit(false);

            ManagerManager.getInstance().setIsDemo(Global.isDemo);
            ManagerManager.getInstance().setSavedInstanceState(savedInstanceState);
            ManagerManager.getInstance().changeContext(this);

            // Logger : réinitialisation
            LoggerFactory.getInstance().configure(
                    this, "debug",
                    Environment.getExternalStorageDirectory()
                            + "/Android/data/" + getPackageName() + "/Logs/");
            // The logger is fetched again so that it uses the factory settings just applied.
            LOG = LoggerFactory.getLogger(MainActivity.class);


            // Récupération du thème
            DeviceConfigHelper deviceHelper = DeviceConfigHelper.getInstance();
            this.getTheme().applyStyle(deviceHelper.getThemeIDNoTitleBar(), true);

            // log level
            LoggerFactory.getInstance().changeLevel(deviceHelper.getLogLevel());

            // Theme ID
            deviceHelper.setThemeID(deviceHelper.getConfigThemeID());

            // on s'assure que le dossier template est bien créé
            File template = new File(UrlAndPathManager.getInstance().getPathToTemplateFolder());
            // mkdir creates only the last folder of the path, so its parent folder must already
            // exist.
            if (!template.exists()) {
                template.mkdir();
            }


            try {
                AddressManager.getInstance().configureAddressController(0);
                TransfertHTTP.context = this;

                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // The IMEI from LibUtils becomes Global.sImei, which every later server call and
                // file name uses. A failure shows an error popup and triggers a back press.
                Global.sImei = LibUtils.getDeviceID(tm, this);
            } catch (Exception e) {
                LOG.error("error creating login_activity : " + e.getMessage());
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Une erreur est survenue ..."), false);
                this.onBackPressed();
            }

            LOG.error("error recupr client Manager : ");
            // initialisation des variables globales
            Global.sClient = ClientManager.getInstance().getClient();
            // Everything below needs a client record. With none, there are no downloads, no module
            // threads and no GPS configuration.
            if (Global.sClient != null) {
                Global.sVehicleID = Global.sClient.getIdVehicule();
                Global.sVehicleCat = Global.sClient.getIdCatVehicule();
                Global.sIdBoitier = Global.sClient.getIdBoitier();
                Global.sIdServer = Global.sClient.getIdServer();

                // Configuration du message manager (demarrage de
                // l'agent
                // phase 1)
                MessageManager.getInstance().setExtraConfiguration(Global.sImei, Global.sClient.getClientID() + "", Global.sVehicleID + "");
                // Extra config qui permettra de lancer le geocoding
                // an back
                GeocodingManager.getInstance().setExtraConfiguration(Global.sClient.getClientID() + "", Global.sImei);

                // Modules are always fetched; events are fetched except in Dasri mode.
                ModuleManager.getInstance().getModuleFromNet(Global.sImei);
                if ( ! Global.isDasriApp() ) {
                    EvenementManager.getInstance().getEvenementFromNet(Global.sImei, Global.sClient.getClientID(), Global.sVehicleCat);
                }

                // Depart des modules
                if (ModuleManager.getInstance().haveModuleOfId(6)) {
                    // Module 6 allows the message manager thread. Without it, the manager is also
                    // stopped completely further down.
                    MessageManager.getInstance().canRunThread(true);
                } else {
                    MessageManager.getInstance().canRunThread(false);
                }

                // Si le module de circuit organisation est activé
                if (ModuleManager.getInstance().haveModuleOfId(8)) {
                    // Module 8 triggers the referential downloads: circuits, crew members (per
                    // client or not, according to the config), activities, planning, box
                    // configuration and PointsNoirManager data.
                    CircuitReferentielManager.getInstance().getCircuitReferentielFromNet(Global.sImei, Global.sClient.getClientID());
                    // Permet de basculer entre get lst chauffeurs et get lst Chauffeurs par client
                    EquipageManager.getInstance().getEquipiersFromNet(Global.sImei, Global.sClient.getClientID(), ClientManager.getInstance().getClient().getIdCatVehicule(), ClientManager.getInstance().getClient().getIdVehicule(), DeviceConfigHelper.getInstance().isGetLstChauffeursByClient());
                    ActiviteManager.getInstance().getActiviteFromNet(Global.sImei, Global.sClient.getClientID());
                    PlanningManager.getInstance().getPlanningCircuitFromNet(Global.sImei, Global.sClient.getClientID());
                    ConfigurationBoitierManager.getInstance().getConfigurationBoitierFromNet(Global.sClient.getClientID(), Global.sVehicleID);
                    PointsNoirManager.getInstance().getPointsNoirFromNet(Global.sImei, Global.sClient.getClientID());
                }
                if (ModuleManager.getInstance().haveModuleOfId(4)) {
                    ContactManager.getInstance().getContactFromNet(Global.sImei, Global.sClient.getClientID(), 0L);
                }

                if (Global.sClient != null) {
                    MissionManager.getInstance().setValue(Global.sClient.getClientID() + "", Global.sImei);
                }
                if (!Global.isDemo) {
                    // Outside demo mode, complements are fetched with a fixed version label.
                    // Module 15 repeats the same two calls below.
                    ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)", Global.isPilotingDevice());
                    ComplementManager.getInstance().getPdfComplement();
                }
                // Module 15 loads missions locally, sets the client and IMEI, checks availability
                // and starts a background thread that fetches missions.
                if (ModuleManager.getInstance().haveModuleOfId(15)) {
                    MissionManager.getInstance().loadMission();
                    if (Global.sClient != null) {
                        MissionManager.getInstance().setValue(Long.toString(Global.sClient.getClientID()), Global.sImei);
                    }
                    MissionManager.getInstance().checkAvailaibilityOfMission(true);
                    MissionManager.getInstance().startThreadGetMission();
                    if (!Global.isDemo) {
                        ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)", Global.isPilotingDevice());
                        ComplementManager.getInstance().getPdfComplement();
                    }
                }
                // Modules 23 and 28 do the same with MissionBavManager.
                if (ModuleManager.getInstance().haveModuleOfId(23) || ModuleManager.getInstance().haveModuleOfId(28)) {
                    MissionBavManager.getInstance().loadMission();
                    if (Global.sClient != null) {
                        MissionBavManager.getInstance().setValue(Long.toString(Global.sClient.getClientID()), Global.sImei);
                    }
                    MissionBavManager.getInstance().checkAvailaibilityOfMission(true);
                    MissionBavManager.getInstance().startThreadGetMission();
                }
                // si on a pas le module envoie de message on arrete tout
                // et
                // on se déconnecte du serveur
                if (!ModuleManager.getInstance().haveModuleOfId(6)) {
                    MessageManager.getInstance().stopAllToExit();
                }


                // GPS is configured with the device minimum time and distance.
                // removeGPSTestProvider repeats this call to return to real positions.
                Gps.getInstance().configure(getApplicationContext(), DeviceConfigHelper.getInstance().getGpsMinTime(), DeviceConfigHelper.getInstance().getGpsMinDistance());
            }
        }

    }

    private void restoreZones() {
        // Each download runs only when its manager reports nothing restored. All three read
        // Global.sClient, so a client must be loaded by then.
        if (!ZoneManager.getInstance().zonesAlreadyRestored()) {
            LOG.debug("Zones not restored, downloading from net");
            ZoneManager.getInstance().getZoneFromNet(Global.sImei, Global.sClient.getClientID(), 0L,DeviceConfigHelper.getInstance().getLstZonesByClient());
        }
        if (!ZoneCatManager.getInstance().zonesCatAlreadyRestored()) {
            LOG.debug("ZoneCat not restored, downloading from net");
            ZoneCatManager.getInstance().getZoneCatFromNet(Global.sImei, Global.sClient.getClientID());
        }
        if (!ZoneTypeManager.getInstance().zonesTypeAlreadyRestored()) {
            LOG.debug("ZoneType not restored, downloading from net");
            ZoneTypeManager.getInstance().getZoneTypeFromNet(Global.sImei, Global.sClient.getClientID());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Listeners added here are removed in onPause, so GPS, speech and mission callbacks reach
        // this activity only while it is resumed.
        Gps.getInstance().addNewParent(this);
        SpeechManager.getInstance().addOneParent(this);
        MissionManager.getInstance().addOneParent(this);
        MissionBavManager.getInstance().addOneParent(this);


        try {
            if (myLightSensor != null) {
                myLightSensor.sensorRegister_onResume();
            }

            // démarre le thread qui check la vie de la connection bluetooth : interne
            if (mCheckLifeBlueToothTrameTask == null) {
                // The watchdog threads stopped in onPause are started again here.
                mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                mCheckLifeBlueToothTrameTask.start();
            }

            // démarre le thread qui check la vie de la connection bluetooth : externe ou toutes connexions
            if (mCheckLifeTrameTask == null) {
                mCheckLifeTrameTask = new CheckLifeTrameTask();
                mCheckLifeTrameTask.start();
            }
        } catch (Exception e) {
            LOG.error("onResume " + e.getMessage());
        }

        // Si la séquence de type de communication doit etre lancé
        // Si on a besoin de lancer le scan

        if (DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction() >= 0) {
            // A barcode communication type of 0 or more enables the scanner; it is stopped again
            // in onPause.
            try {
                BarCodeReader.getInstance(DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction(), getApplicationContext(), this).start();

                BarCodeReceiver.getInstance(); // Initialisation ;

            } catch (Exception e) {
                LOG.error("Error when init barcode scanner");
            }

        }

        // Attention à ne faire apparaître la popup uniquement si on est dans le module Piloting ! Popup propre
        if (DeviceConfigHelper.getInstance().isWaitingFilesUpload() && UploadInterfaceGeotrans.getInstance().checkPresenceOfFilesToUploadExceptTracking() && isModuleFragmentCurrentFragment()) {
            // Pending uploads show a waiting popup only on the module list and only if the
            // activity is not finishing. Failures to show it are logged with the queue size.
            try {
                if (isFinishing() == false) {
                    PopUpEndMission.showWaitingDialogAndReturnHome(this, false);
                }
            } catch (Exception e) {
                LOG.error("Can't show PopUpEndMission to send wainting files : " + UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking() + " in queue");
            }
        }

        /* Relance le créator du fragment courant si besoin */
        setFragmentOnCreateActivity();

    }

    /**
     * Vérifie si le fragment courant est le module fragment
     *
     * @return true si le fragment courant est le module fragment
     */
    public boolean isModuleFragmentCurrentFragment() {
        // Compares manager tags, built as "fragment" followed by the class name. It throws if no
        // current fragment is set.
        String moduleFragmentTagID = "fragmentfr.garrivex.pilotings.fragment.ModuleFragment";
        return (getCurrentFragment().getTagForManager().equals(moduleFragmentTagID));
    }

    @Override
    public void onPause() {
        super.onPause();

        // In Dasri mode every open dialog fragment is closed when the activity pauses.
        if (Global.isDasriApp()) {
            DisplayInformation.displayDebugLog("Dasri - Close all pilotings popups");
            LibUtils.clearAllDialogFragment();
        }


        Gps.getInstance().removeOneParent(this);
        SpeechManager.getInstance().removeOneParent(this);
        MissionBavManager.getInstance().removeOneParent(this);
        MissionManager.getInstance().removeOneParent(this);


        if (myLightSensor != null) {
            myLightSensor.sensorUnRegister_onPause();
        }


        // Destruction du thread de check

        if (mCheckLifeTrameTask != null) {
            // Threads are stopped through their flag and the fields cleared. Each thread exits at
            // its next loop check, within about a second, and onResume starts new ones.
            mCheckLifeTrameTask.mNeedToRun = false;
            mCheckLifeTrameTask = null;
        }


        if (mCheckLifeBlueToothTrameTask != null) {
            mCheckLifeBlueToothTrameTask.mNeedToRun = false;
            mCheckLifeBlueToothTrameTask = null;
        }


        // A running overlay countdown is stopped without hiding the overlay.
        if (checkTask != null) {
            checkTask.changeNeedToRun(false);
        }

        // Arrête la réception du scanner
        if (DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction() >= 0) {
            // Same config test as onResume, so the scanner stops exactly when it was started.
            try {
                BarCodeReader.getInstance(DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction(), getApplicationContext(), this).stop();
            } catch (Exception e) {
                LOG.error("Error when stop barcode scanner");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending log-send and theme-check callbacks are removed, the wake lock is released and
        // the weight total is persisted one last time.
        mHandlerSendLogByMail.removeCallbacks(mRunnableSendLogByMail);
        if (handlerWatchSunChange != null) handlerWatchSunChange.removeCallbacks(runnableWatchSunChange);
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        SharedPreferences preferences = getSharedPreferences("PREFS_POIDS_TOTAL", Context.MODE_PRIVATE);
        preferences.edit().putString("POIDS_TOTAL", Global.poidsTotal).commit();

        // explicit_restart is set by changeTheme and switchThemeToNightMode. It is reset, then the
        // original intent is started again with CLEAR_TOP and no transition, which brings up a
        // fresh MainActivity.
        Boolean explicitRestart = (Boolean) Global.tmpValues.get("explicit_restart");
        if (explicitRestart != null && explicitRestart) {
            Global.tmpValues.put("explicit_restart", false);
            overridePendingTransition(0, 0);
            getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(getIntent());
        }
    }



    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Each attached fragment may trigger a theme restart when it is the bare module list; see
        // restoreDefaultTheme.
        restoreDefaultTheme(childFragment);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            menu.removeItem(R.id.action_navigate);
        } catch (Exception ex) { }

        // Every call inflates all items again. The Bluetooth, satellite and weight fields are
        // first used to copy the previous icon or title onto the new item, then replaced by it.
        MenuInflater inflater = getMenuInflater();


        //DEFAULT
        if (DeviceConfigHelper.getInstance().hasBluetoothConfig()) {

            inflater.inflate(R.menu.elt_bluetooth_state, menu);
            MenuItem statutbt = menu.findItem(R.id.bluetooth_state);
            statutbt.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            statutbt.setTitle(TextManager.getInstance().convert("Connexion bluetooth"));

            if (this.mBluetoothStatut != null)
                statutbt.setIcon(this.mBluetoothStatut.getIcon());

            mBluetoothStatut = statutbt;

        }




        inflater.inflate(R.menu.elt_hourglass, menu);
        MenuItem hourglass = menu.findItem(R.id.action_hourglass);
        hourglass.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The satellite item is hidden on a piloting smartphone and shown otherwise.
        if (Global.getIsPilotingSmartphone()) {
            hourglass.setVisible(false);
        }else
            hourglass.setVisible(true);

        // "0 sat." is the title until a first position arrives or an earlier title is copied over.
        hourglass.setTitle(TextManager.getInstance().convert("0 sat."));
        hourglass.setIcon(null);
        if(this.mOptionTemperature != null)
            hourglass.setTitle(this.mOptionTemperature.getTitle());

        mOptionTemperature = hourglass;


        if(ModuleManager.getInstance().haveModuleOfId(23)) {


            inflater.inflate(R.menu.elt_weigth, menu);
            MenuItem login = menu.findItem(R.id.action_weigth);
            login.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            login.setIcon(null);
            if(this.mOptionPoids != null)
                login.setTitle(this.mOptionPoids.getTitle());

            // Load percentage: 3000 kg loaded of a 5000 kg maximum gives 60. Global.poidsTotal
            // must parse as a number.
            double pourcentage = (Double.parseDouble(Global.poidsTotal) * 100) / ClientManager.getInstance().getClient().getPoidsMaxVehicule();

            SpannableString s = new SpannableString(Global.poidsTotal + " KG ");
            int color = Color.GREEN;

            // Below 50 is green, strictly between 50 and 90 is orange, and above 90 is red;
            // exactly 50 or 90 keeps the initial green. Above 90 the view text also grows to 24
            // sp.
            if (pourcentage < 50.0){
                color = Color.GREEN;
            }else if (pourcentage < 90.0 && pourcentage >50.0){
                color = Color.rgb(255, 165, 0);
            }else if (pourcentage > 90.0){
                color = Color.RED;
            }

            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            // The action view is found by ID. Before the menu is laid out it can be missing, and
            // then only the span color applies.
            View mapButton = (View)findViewById(R.id.action_weigth);
            if (mapButton != null && mapButton instanceof TextView){
                TextView titleActionsMessageTv = (TextView)mapButton;
                titleActionsMessageTv.setTextColor(color);
                if (pourcentage > 90.0)
                    titleActionsMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            login.setTitle(s);

            mOptionPoids = login;

        }


        //PAUSE
        if(ModuleManager.getInstance().haveModuleOfId(16) || ModuleManager.getInstance().haveModuleOfId(15) || ModuleManager.getInstance().haveModuleOfId(23) ) {


            // The pause item exists only with module 15, 16 or 23.
            inflater.inflate(R.menu.elt_pause, menu);
            MenuItem pause = menu.findItem(R.id.action_pause);
            pause.setTitle(TextManager.getInstance().convert("Pause"));

            // On the pause screen the same item reads Travail and shows the work icon, so it acts
            // as a toggle.
            if(mCurrentFragment.getClass() == PauseFragment.class) {
                pause.setTitle(TextManager.getInstance().convert("Travail"));
                pause.setIcon(R.drawable.travail_icon);
            }

            // SI module POIDS dispo
            if (Global.isCitiPAVDevice()) {
                // Visibility rules, checked in order. On the device type tested first, the item
                // shows only with module 23 and the pause-button option. Otherwise module 1 shows
                // it. Otherwise, with a connected gateway and a Bluetooth config, it shows only
                // until a frame has arrived. In every other case it shows.
                if (ModuleManager.getInstance().haveModuleOfId(23) && DeviceConfigHelper.getInstance().isBoutonPauseOn()) {
                    pause.setVisible(true);
                } else {
                    pause.setVisible(false);
                }
            } else if (ModuleManager.getInstance().haveModuleOfId(1)) {
                pause.setVisible(true);
            } else if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() && DeviceConfigHelper.getInstance().hasBluetoothConfig()) {

                if (mDateLastTrameInfo == null)
                    pause.setVisible(true);
                else
                    pause.setVisible(false);

            } else {
                pause.setVisible(true);
            }


            mOptionPause = pause;

        }


        // Dasri builds get a settings entry; the others get a brightness entry. Both open the
        // sound and light popup.
        if (Global.isDasriApp()) {
            inflater.inflate(R.menu.elt_settings, menu);
            mGoToInfo = menu.findItem(R.id.action_settings);
            mGoToInfo.setTitle(TextManager.getInstance().convert("Paramètres"));
        } else {
            inflater.inflate(R.menu.elt_brightness, menu);
            mGoToInfo = menu.findItem(R.id.action_brightness);
            mGoToInfo.setTitle(TextManager.getInstance().convert("Luminosité"));
        }

        // The statistic item is inflated but hidden in both branches.
        inflater.inflate(R.menu.elt_statistic, menu);
        mStatistic = menu.findItem(R.id.action_statistic);

        if (Global.isCitiPAVDevice()) {
            mStatistic.setTitle(TextManager.getInstance().convert("Statistique"));

            // TODO: commenter pour afficher le menu des statistiques
            mStatistic.setVisible(false);

        } else {
            mStatistic.setVisible(false);
        }




        return true;
    }


    public void showPopUpSoundAndLight() {
        startActivity(new Intent(this, SoundAndLightPopUpActivity.class));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NfcAdapter.getDefaultAdapter returns null on devices without NFC, so the enable and
        // disable methods below assume NFC hardware is present.
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        intentFiltersArray = NFCManager.getInstance().getIntentFiltersArray();
    }


    public void enableForegroundNFCDispatch() {
        // While enabled, tags that match the NFCManager filters and tech lists are delivered to
        // this activity as long as it is in front.
        mAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, NFCManager.techListsArray);

    }


    public void disableForegroundNFCDispatch() {
        mAdapter.disableForegroundDispatch(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {

        String action = intent.getAction();

        if (action == null)
            return;

        // Tag intents go to NFCManager. Any other action, with its FragmentToShow extra, is copied
        // onto the activity's own intent, which onResume reads right after through
        // setFragmentOnCreateActivity.
        if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED) || action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            NFCManager.getInstance().onNewTagIntent(intent);
        } else {

            try {
                getIntent().setAction(action);
                getIntent().putExtra("FragmentToShow", intent.getStringExtra("FragmentToShow"));

            } catch (Exception ex) {
                LOG.error("Error onNewIntent : " + ex.getMessage());
            }
        }
    }


    /**
     * OptionItem Event Handler
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Items handled here return false instead of calling super. The home button triggers
        // onBackPressed and then still goes through super.
        boolean callSupper = true;

        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }

        switch (item.getItemId()) {

            case R.id.action_brightness:
            case R.id.action_settings:

                showPopUpSoundAndLight();
                callSupper = false;
                break;

            case R.id.action_pause:

                // Outside a pause, the current fragment class is saved in Global.sPreviousClass
                // and PauseFragment is shown, after making mCurrentModule non-null because
                // createNewFragment needs it. On the pause screen, stopPause is asked to end the
                // pause.
                if(mCurrentFragment.getClass() != PauseFragment.class && !Global.isInPause) {

                    if (mCurrentModule == null) {
                        mCurrentModule = -1;
                    }

                    Global.sPreviousClass = mCurrentFragment.getClass();
                    createNewFragment(PauseFragment.class);

                    item.setIcon(R.drawable.travail_icon);
                    callSupper = false;

                } else {
                    ((PauseFragment)mCurrentFragment).stopPause();
                    item.setIcon(R.drawable.repos);
                    callSupper = false;
                }



                break;

            // Statistics open as a parameter screen, which sets mCurrentModule to -1.
            case R.id.action_statistic:
                if (isTablet()) {
                    createParamFragment(StatisticFragment.class);
                }
                break;
        }

        if(!callSupper)
            return false;
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a module ID to a fragment class and optional arguments, sometimes selecting a
     * navigation controller, then dispatches: a theme restart, the fragment itself, or a wait for
     * the map. Modules that need the map set shouldControllerBeInitiated; if the map is not ready,
     * the whole call is queued and replayed once the map_initiated event finishes. Cases that only
     * open a dialog leave fragmentToShow null and end in the error-log branch.
     */
    public void onModuleSelected(final Module driver)
    {
        Class<?> fragmentToShow = null;
        Bundle bundleToPut = null;
        // true when the module needs the map to be initialized before its fragment can be shown
        boolean shouldControllerBeInitiated = false;

        //if the app is paused, change the selected controller when the user selects a module
        if(Global.isInPause) {
            // During a pause, any module choice first selects controller 10.
            UniversalNavigationManager.getInstance().setSelectedController(10);
        }

        switch(driver.getID())
        {
            // Module 2: on a smartphone, navigation is handed to an external launch at the current
            // GPS coordinates. Otherwise the guidance fragment opens and needs the map.
            case 2:
                UniversalNavigationManager.getInstance().setSelectedController(10);
                if(Global.getIsPilotingSmartphone()) {
                    NavToManager.getInstance().launchNavTo(Gps.getInstance().getX(), Gps.getInstance().getY());
                }
                else {
                    fragmentToShow = MainGuidageFragment.class;
                    shouldControllerBeInitiated = true;
                }
                break;

            case 1:
                // An identified driver is asked to sign out first. On Oui, the sign-out record is
                // created, the stored driver cleared and this method called again, which then
                // reaches the identification branch.
                if(Global.condIdent!=null){
                    mbCancelIdentAutorise = true;
                    //Alerte de déconnexion utilisateur
                    DialogInterface.OnClickListener onClickPliSuivantDrvDesidentButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try
                            {
                                InterfaceCreator.getInstance().createInfoDesidentificationChauffeur(KelinaManager.getInstance());
                                Global.condIdent = null;
                                // Vidage des préférences relatives aux chauffeurs
                                getSharedPreferences("IDENTIFICATION_CONDUCTEUR", MODE_PRIVATE).edit().clear().apply();

                                onModuleSelected(driver);
                            }
                            catch (Exception ex)
                            {
                                LOG.error("onModuleSelected :cmd desidientifaction err=> "+ ex.getMessage());
                            }
                        }
                    };
                    DialogInterface.OnClickListener onClickAnnulerPliSuivantDrvDesidentButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    };

                    PilotingUtils.showPopUp(MainActivity.this,
                            TextManager.getInstance().convert("Voulez vous désidentifier le conducteur : " + Global.condIdent.getNom() + " " + Global.condIdent.getPrenom() + "\n\r ?"),
                            TextManager.getInstance().convert("Oui"),onClickPliSuivantDrvDesidentButtonListener,TextManager.getInstance().convert("Non"),onClickAnnulerPliSuivantDrvDesidentButtonListener,false);
                    return;
                }
                // Identification type 2 uses the crew selection screen with FROM_MODULE 1; the
                // other types open the identification popup with that type.
                if(DeviceConfigHelper.getInstance().getTypeIdentificationCond() != 2) {
                    showPopUpIdenticationChauffeur(DeviceConfigHelper.getInstance().getTypeIdentificationCond());
                } else {
                    bundleToPut = new Bundle();
                    bundleToPut.putInt("FROM_MODULE", 1);
                    bundleToPut.putBoolean("CANCEL_IDENT_AUTORISE", mbCancelIdentAutorise);
                    fragmentToShow = SelectEquipageFragment.class;
                }
                break;

            case 24:
                fragmentToShow = ChecklistGroupFragment.class;
                break;

            case 25:
            {
                bundleToPut = new Bundle();
                // Module 25 opens the anomaly list with the code configured for the last activated
                // TOR input, which goToScreenAnomalieBabTor sets. FromWhere is 8 when a circuit is
                // active on the selected controller.
                int codeAnoByTor = DeviceConfigHelper.getInstance().getAnoCodeForTor(Global.lastTORActivated);
                bundleToPut.putInt("CodeAnoByTor", codeAnoByTor);
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null )
                    bundleToPut.putInt("FromWhere", 8);
                fragmentToShow = SelectTypeAnomalieFragment.class;
                break;
            }

            case 10:
                fragmentToShow = SelectTypeAnomalieFragment.class;
                break;

            case 8:
            case 33:
            {
                // Module 33 is the lavar variant of module 8: it selects controller 3 instead of 1
                // and passes lavar_mode true.
                boolean lavarMode = driver.getID() == 33;
                if(lavarMode) {
                    UniversalNavigationManager.getInstance().setSelectedController(3);
                } else {
                    UniversalNavigationManager.getInstance().setSelectedController(1);
                }
                mCurrentModule = driver.getID();
                shouldControllerBeInitiated = true;

                // A saved circuit context is reloaded, and the fragment follows its current step
                // through checkActuelStepOfCircuit; step 6 also asks for checklist type 1.
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    // resume the circuit at its current step
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    // If the context holds no circuit, break leaves fragmentToShow null and skips
                    // initThemeConfigs.
                    if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() == null) {
                        break;
                    }
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 8);
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else if(needToIdentifyTheClientRi() && lavarMode)
                {
                    // In lavar mode with client RI entries, the client list popup opens, and the
                    // circuit screen follows from the contract choice in onGenericPopupItemClick.
                    showClientRiPopup();
                }
                else
                {
                    bundleToPut = new Bundle();
                    bundleToPut.putBoolean("lavar_mode", lavarMode);
                    fragmentToShow = SelectCircuitFragment.class;
                }
                // Theme 4 is recorded only when multiple themes are enabled; the dispatch below
                // then decides whether a restart is needed.
                initThemeConfigs(4);
                break;
            }

            case 35:
            {
                if(driver.getID() != 33) {
                    UniversalNavigationManager.getInstance().setSelectedController(4);
                }
                // Module 35 uses controller 4 and, with no saved circuit, opens the circuit list
                // directly without any client RI popup.
                mCurrentModule = driver.getID();
                shouldControllerBeInitiated = true;

                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() == null) {
                        break;
                    }
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 8);
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else
                {
                    needToIdentifyTheClientRi();
                    fragmentToShow = SelectCircuitFragment.class;
                }
                break;
            }

            case 31:
            {
                // Module 31 uses controller 3 like module 33, tags resumed steps with FROM_MODULE
                // 31, and gets IdentificationNBabStandaloneFragment as its default step screen
                // (see checkActuelStepOfCircuit).
                mCurrentModule = driver.getID();
                UniversalNavigationManager.getInstance().setSelectedController(3);
                shouldControllerBeInitiated = true;

                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() == null) {
                        break;
                    }
                    int actualStep = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getActualStep();
                    fragmentToShow = checkActuelStepOfCircuit(actualStep);
                    if(fragmentToShow != null) {
                        bundleToPut = new Bundle();
                        bundleToPut.putInt("FROM_MODULE", 31);
                        if(actualStep == 6)
                            bundleToPut.putInt("CHK_LST_TYPE", 1);
                    }
                }
                else if(needToIdentifyTheClientRi())
                {
                    showClientRiPopup();
                }
                else
                {
                    bundleToPut = new Bundle();
                    bundleToPut.putBoolean("lavar_mode", true);
                    fragmentToShow = SelectCircuitFragment.class;
                }
                initThemeConfigs(4);
                break;
            }

            case 22:
                // Module 22 resumes navigation when a circuit context exists and opens the
                // planning screen otherwise; both need the map.
                UniversalNavigationManager.getInstance().setSelectedController(1);
                if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).haveCircuitContexte())
                {
                    initThemeConfigs(4);
                    CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getContexteCircuit();
                    fragmentToShow = UniversalCartoNavigationFragment.class;
                }
                else
                {
                    initThemeConfigs(4);
                    fragmentToShow = PlanningFragment.class;
                }
                shouldControllerBeInitiated = true;
                break;

            case 4:
                fragmentToShow = ContactFragment.class;
                break;

            case 3:
                fragmentToShow = SuiviConsoFragment.class;
                break;

            case 6:
                fragmentToShow = MessageFragment.class;
                break;

            case 23:
                // Module 23 reloads any saved mission context, sets the ModulePavSelected flag
                // (read by the logging threads) and opens the round list on controller 0 with
                // theme 3.
                mCurrentModule = driver.getID();
                if (MissionBavManager.getInstance().hasMissionContext())
                {
                    MissionBavManager.getInstance().getMissionContext();
                }
                Global.tmpValues.put("ModulePavSelected", true);
                initThemeConfigs(3);
                UniversalNavigationManager.getInstance().setSelectedController(0);
                fragmentToShow = SelectTourneeFragment.class;
                shouldControllerBeInitiated = true;
                break;

            case 28:
                // Module 28 follows the same steps as module 23 but opens the round model list.
                mCurrentModule = driver.getID();
                initThemeConfigs(3);
                if (MissionBavManager.getInstance().hasMissionContext())
                {
                    MissionBavManager.getInstance().getMissionContext();
                }
                Global.tmpValues.put("ModulePavSelected", true);
                UniversalNavigationManager.getInstance().setSelectedController(0);
                fragmentToShow = SelectTourneeModeleFragment.class;
                shouldControllerBeInitiated = true;
                break;

            case 27:
                fragmentToShow = MainBabFragment.class;
                break;

            case 29:
                UniversalNavigationManager.getInstance().setSelectedController(2);
                fragmentToShow = DriverAuthenticationView.class;
                break;

            case 30:
                fragmentToShow = SelectTypeAnomalieRltFragment.class;
                break;

            case 32:
                fragmentToShow = IdentificationChecklistFragment.class;
                break;

            case 20:
                initThemeConfigs(4);
                fragmentToShow = MainCollectFragment.class;
                break;

            case 18:
                fragmentToShow = LadingMainFragment.class;
                break;

            case 109:
                // Without the one-use pass, only the password dialog opens. onPasswordValid then
                // calls this method again with the pass set.
                if(!authorisedNbabSetting){
                    mDialogPassword = new DialogPassword(this, LibUtils.getAnnualPassword(), this);
                    mDialogPassword.show();
                    break;
                }
                // The configuration is requested from KelinaManager before its screen opens, and
                // the pass is used up.
                KelinaManager.getInstance().getConfigNbab();
                fragmentToShow = NbabConfigHolderFragment.class;
                authorisedNbabSetting = false;
                break;

            case 17:
            {
                // Module 17 reuses a current activity of type 2, or creates one with start dates
                // and a random local reference, saves it, generates its file with code "109" and
                // adds it to the tour. It then opens the waiting screen.
                OT actionActivity = ActionActivityManager.getInstance().getActionActivity();
                if(actionActivity == null || actionActivity.getActivityType() != 2)
                {
                    actionActivity = new OT();
                    actionActivity.setActivityType(2);
                    actionActivity.setDateStartActivity(new Date());
                    actionActivity.setDateDebut(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    actionActivity.setLocalRef(UUID.randomUUID().toString());

                    ActionActivityManager.getInstance().saveActionActivity(actionActivity);

                    ActionActivityManager.getInstance().generateFileForActionActivity(actionActivity, "109");
                    ActionTourManager.getInstance().addActionActivity(actionActivity);
                }
                fragmentToShow = ManageWaitingFragment.class;
                break;
            }

            case 19:
                fragmentToShow = DeliveryMainFragment.class;
                break;

            case 15:
                mCurrentModule = driver.getID();
                Global.tmpValues.put("ModulePavSelected",false);
                // Module 15 opens the mission list under the ALRALIO_STD theme and the round list
                // otherwise. It clears the ModulePavSelected flag.
                if(DeviceConfigHelper.getInstance().getConfigThemeID()==DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD)
                    fragmentToShow = SelectMissionFragment.class;
                else
                    fragmentToShow = SelectTourneeFragment.class;
                shouldControllerBeInitiated = true;
                break;
            case 120:
                fragmentToShow = MonitoringCapteurHolderFragment.class;
                break;

        }

        // A pending theme change wins and restarts the activity with this module. Otherwise the
        // fragment is shown when the map is ready or not needed; otherwise the call waits for the
        // map.
        if(needToChangeTheme()){
            changeTheme(driver);
        }else if(fragmentToShow != null && mCurrentFragment != null && (InAppNavigationManager.getInstance().isMapInitialized() || !shouldControllerBeInitiated)){
            //mCurrentFragment is Used to keep track of type of the current fragment
            mCurrentFragment.onModuleChanged();
            // createNewFragment needs a non-null mCurrentModule, so modules that did not set one
            // use their own ID.
            if(mCurrentModule == null)
            {
                mCurrentModule = driver.getID();
            }

            if(bundleToPut != null)
                createNewFragment(fragmentToShow, bundleToPut);
            else
            {
	            createNewFragment(fragmentToShow);
            }

            // Some configurations remove the action-bar logo once a module screen is shown.
            if(DeviceConfigHelper.getInstance().needToRemoveLogo())
            {
                ActionBar actionBar = getSupportActionBar();
                if(actionBar != null)
                    actionBar.setIcon(null);
            }

            // Clears the intent's FragmentToShow and action so that onResume does not replay a
            // notification target over the chosen module.
            initFragmentToShow();
        }else if(!InAppNavigationManager.getInstance().isMapInitialized() && shouldControllerBeInitiated){
            // Registering the event shows the loading overlay. The queued runnable calls this
            // method again once onMapInitialized or onMapInitialisationFailed finishes the event.
            addRunningEvent("map_initiated");
            addPendingAction(new Runnable() {
                @Override
                public void run() {
                    onModuleSelected(driver);
                }
            });
            LOG.error("onModuleSelected : wait for the map to be initiated => ");
        }else{
            LOG.error("onModuleSelected : error loading module fragment : "+driver.getName());
        }
    }

    private boolean isMultipleThemesEnabled(){
        // The presence of a "theme" value in Global.tmpValues switches the multi-theme logic on;
        // without it the theme helpers below do nothing.
        return Global.tmpValues.get("theme") != null;
    }

    private void initThemeConfigs(int themeID){
        // Sets the configured theme ID only when multiple themes are enabled; the actual restart
        // is decided by needToChangeTheme.
        if(!isMultipleThemesEnabled()) return;
        DeviceConfigHelper.getInstance().setThemeID(themeID);
    }

    /**
     * Records the theme, the module to reopen and the restart flag, then hands over to
     * TransitionActivity and finishes. onDestroy sees explicit_restart and starts MainActivity
     * again, and its onConfigured reads selected_module.
     */
    private void changeTheme(final Module driver){
        //Récupération de la variable pour relance après restart de l'activity
        Global.tmpValues.put("theme", DeviceConfigHelper.getInstance().getConfigThemeID());
        Global.tmpValues.put("selected_module", driver);
        Global.tmpValues.put("explicit_restart", true);

        Intent intent = new Intent(this, TransitionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Same bookkeeping as changeTheme, but recreate() rebuilds this activity in place. The
     * onDestroy run during the recreate also sees explicit_restart and starts getIntent() with
     * CLEAR_TOP.
     */
    private void switchThemeToNightMode(Module driver) {

        //Récupération de la variable pour relance après restart de l'activity
        Global.tmpValues.put("theme", DeviceConfigHelper.getInstance().getConfigThemeID());
        Global.tmpValues.put("selected_module", driver);
        Global.tmpValues.put("explicit_restart", true);
        recreate();
    }

    private boolean needToChangeTheme(){
        // isMultipleThemesEnabled is checked first, so the cast only ever sees a stored theme ID.
        return isMultipleThemesEnabled() && DeviceConfigHelper.getInstance().getConfigThemeID() != (int) Global.tmpValues.get("theme");
    }

    /**
     * For a bare module list (no module to select) with multiple themes, the default theme is set.
     * If that differs from the running one, the fragment is detached and the activity restarts.
     * Returning true tells callers to stop their own transaction.
     */
    private boolean restoreDefaultTheme(Fragment current){
        if(isMultipleThemesEnabled()){
            if(current instanceof ModuleFragment){
                ModuleFragment moduleFragment = (ModuleFragment) current;
                if (moduleFragment.getModuleToSelect() == null){
                    initThemeConfigs(DeviceConfigHelper.getInstance().getDefaultConfigThemeID());
                    if(needToChangeTheme()){
                        getSupportFragmentManager().beginTransaction().detach(current).commit();
                        changeTheme(null);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    //*****************************************************************
    // ****************** Class Methode surchargée(s)******************
    //*****************************************************************


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded cabin panel, and does nothing during an animation or
        // while the driving overlay is up.
        if (cabinPanelLayout != null && cabinPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            cabinPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        if (Global.animationInProgress)
            return;
        if (mLinearLayoutNoTouchInDrive.getVisibility() == View.VISIBLE) {
            return;
        }

        // The soft keyboard is hidden before any fragment change.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // If the current fragment want to stay on screen we do nothing
        if (mCurrentFragment != null && !mCurrentFragment.onBackPressed()) {

            // Change fragment on back button
            if (mCurrentFragment.whoIsPrevious() != null) {

                // Creation of the fragment to refresh tag
                FragmentAdapter newFragment = null;
                // The current fragment declined the back press and names a previous class. A
                // throwaway instance supplies the manager tag, an existing fragment with that tag
                // is reused, and it replaces the current one with the slide animation.
                try {
                    newFragment = (FragmentAdapter) mCurrentFragment.whoIsPrevious().newInstance();
                } catch (Exception excep) {
                    LOG.error("Error creating new fragment to get tag : " + excep.getMessage());
                }
                if (newFragment != null) {
                    // Searching of the fragment to check if already exist
                    FragmentAdapter fragment;
                    fragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                    // Init the fragment with an existing fragment
                    if (fragment == null)
                        fragment = newFragment;

                    try {
                        // A theme restart takes over, so nothing else changes.
                        if (restoreDefaultTheme(fragment))
                            return;
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                    } catch (Exception e) {
                        LOG.error("Error in onBackPressed change fragment : " + e.getMessage());
                    }

                    // Units refresh of the main display.
                    mCurrentFragment = fragment;
                    // The fragment shown is remembered as the last one for the current module.
                    mLastFragmentKnowByModule.put(mCurrentModule, fragment);
                }
            } else if (!mCurrentFragment.getClass().equals(ModuleFragment.class)) {

                // Outside a pause, any scheduled pause switch is cancelled, the module list
                // replaces the current screen, the remembered fragment for this module is dropped
                // and mCurrentModule goes back to null.
                if (Global.sDateStartPause == null) {
                    try {
                        handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                    } catch (Exception e) {
                        LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                    }

                    ModuleFragment newFragment = new ModuleFragment();
                    // Searching of the fragment to check if already exist
                    FragmentAdapter fragment;
                    fragment = (ModuleFragment) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                    // Init the fragment with an existing fragment
                    if (fragment == null)
                        fragment = newFragment;
                    if (restoreDefaultTheme(fragment))
                        return;
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                    // A second transaction removes the old fragment instead of only hiding it.
                    getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commit();
                    mCurrentFragment = null;
                    // Units refresh of the main display.
                    mCurrentFragment = fragment;
                    mLastFragmentKnowByModule.put(mCurrentModule, null);

                    // Modules 16 to 19 return to the list with module 16 preselected.
                    if (mCurrentModule == 16 || mCurrentModule == 19 || mCurrentModule == 18 || mCurrentModule == 17)
                        ((ModuleFragment) mCurrentFragment).setModuleSelected(ModuleManager.getInstance().getModuleOfId(16));

                    // On cahore la gestion du module
                    mCurrentModule = null;

                    // When identification is required and no driver is set, the driver module
                    // opens again straight away.
                    if (DeviceConfigHelper.getInstance().isUseIdentificationCond() && Global.condIdent == null) {
                        Module driverModule = ModuleManager.getInstance().getModuleOfId(1);
                        if (driverModule == null)
                            driverModule = new Module(1, "Chauffeur", new ArrayList<String>(), new ArrayList<Module>());
                        this.onModuleSelected(driverModule);
                    }

                } else {
                    // Switch to the pause fragment, after one minute on a piloting device not already in pause
                    boolean pauseFragmentAlreadyStarted = Global.isInPause;
                    // Units refresh of the main display.
                    handlerShowPauseFragment = new Handler();

                    // During a pause, back leads to PauseFragment instead of the list. The
                    // runnable reuses an existing PauseFragment by tag and sets mCurrentModule to
                    // -1.
                    runnableShowPauseFragment = new Runnable() {
                        @Override
                        public void run() {
                            PauseFragment newFragment = new PauseFragment();
                            // Searching of the fragment to check if already exist
                            PauseFragment fragment;
                            fragment = (PauseFragment) getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
                            // Init the fragment with an existing fragment
                            if (fragment == null)
                                fragment = newFragment;
                            if (restoreDefaultTheme(fragment))
                                return;
                            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                    .replace(R.id.container, fragment, fragment.getTagForManager()).commit();
                            getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commit();
                            mCurrentFragment = null;
                            // Units refresh of the main display.
                            mCurrentFragment = fragment;
                            mCurrentModule = -1;
                            mLastFragmentKnowByModule.put(mCurrentModule, null);
                        }
                    };
                    // The pause screen appears after 1 ms when not on a piloting device or when
                    // already in pause, and after 60,000 ms otherwise.
                    if (!Global.isPilotingDevice() || pauseFragmentAlreadyStarted)
                        handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 1);
                    else {
                        handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 60 * 1000);
                    }

                }
            } else {
                // On the module list, back means exit. Pending .xml commands or .jpg photos switch
                // to the popup warning that data is still waiting.
                int numMessagesSend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".xml");
                int numPhotoMessagesSend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".jpg");
                if (numMessagesSend <= 0 && numPhotoMessagesSend <= 0) {
                    showPopUpExit();
                } else {
                    showPopUpFileNosSend();
                }
            }
        }
    }

    /**
     * On confirm, the per-module memory is cleared and the whole application stops through
     * stopAllToExit.
     */
    private void showPopUpExit() {
        PilotingUtils.showPopUp(MainActivity.this, "", null, TextManager.getInstance().convert("Vous allez vous déconnecter.") + "\n"
                        + TextManager.getInstance().convert("Voulez vous vraiment quitter ?"),
                TextManager.getInstance().convert("Valider"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mLastFragmentKnowByModule.clear();
                        mCurrentModule = null;
                        stopAllToExit();
                    }
                },
                TextManager.getInstance().convert("Annuler"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }, false);
    }

    /**
     * Same as the plain exit, except that Global.poidsTotal is reset to "0" before exiting.
     */
    private void showPopUpFileNosSend() {
        PilotingUtils.showPopUp(MainActivity.this, "", null, TextManager.getInstance().convert("Attention des données sont en attente de transfert, voulez vous vraiment quitter ?"),
                TextManager.getInstance().convert("Valider"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mLastFragmentKnowByModule.clear();
                        mCurrentModule = null;
                        Global.poidsTotal = "0";
                        stopAllToExit();
                    }
                },
                TextManager.getInstance().convert("Annuler"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }, false);
    }

    /**
     * Stops, in order: the two services, traffic logging, the upload flag, the watchdog threads,
     * the BeNav service, GPS, the mission listener lists, the managers, KelinaManager and the
     * message sender. It then destroys the managers, clears the screen-on flag, moves the task
     * back, removes it on API 21 and later, and kills the process.
     */
    private void stopAllToExit() {
        if (this.serviceIntent != null) {
            stopService(serviceIntent);
            LOG.error("Service GeoPosition stopped");
        } else {
            LOG.error("Stop service GeoPosition impossible");
        }
        if (this.uploadServiceIntent != null) {
            stopService(uploadServiceIntent);
            LOG.error("uploda service stopped");
        } else {
            LOG.error("Stop upload service impossible");
        }
        LOG.error("Data reçues : " + Long.toString(TrafficStats.getUidRxBytes(getApplicationInfo().uid) - Global.startRX));
        LOG.error("Data envoyées : " + Long.toString(TrafficStats.getUidTxBytes(getApplicationInfo().uid) - Global.startTX));
        if (UploadInterfaceGeotrans.getInstance().getStarted()) {
            UploadInterfaceGeotrans.getInstance().setStarted(false);
        }
        if (mCheckLifeTrameTask != null) {
            mCheckLifeTrameTask.mNeedToRun = false;
            mCheckLifeTrameTask = null;
        }

        if (mCheckLifeBlueToothTrameTask != null) {
            mCheckLifeBlueToothTrameTask.mNeedToRun = false;
            mCheckLifeBlueToothTrameTask = null;
        }

        if (checkTask != null)
            checkTask.changeNeedToRun(false);
        if (BeNavService.getService() != null) {
            BeNavService.getService().requestExit();
        }

        Gps.getInstance().stop();
        MissionManager.getInstance().removeAllParents();
        MissionBavManager.getInstance().removeAllParents();
        ManagerManager.getInstance().stopAllToExit();
        KelinaManager.getInstance().stopAll();
        MessageToSendNbab_Thread.getInstance().stopThread_MsgToSend();

        try {
            ManagerManager.getInstance().destroyManagers();
            LOG.error("Application détruite");
            keepScreenOn(false);
            try {
                MessageManager.getInstance().stopAllToExit();
            } catch (Exception e) {
                LOG.error("onDestroy MessageManager error " + e.getMessage());
            }
            try {
                MissionManager.getInstance().stopAllToExit();
                MissionBavManager.getInstance().stopAllToExit();
            } catch (Exception e) {
                LOG.error("onDestroy MissionManager error " + e.getMessage());
            }

        } catch (Exception excep) {
            LOG.error("onDestroy  error " + excep.getMessage());
        }
        LOG.error("(Main Act) close app");
        moveTaskToBack(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        // Killing the process ends the app at this point, including any manager thread still
        // running.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Ajoute le fragment à l l'activité
     *
     * @param newFragment ( Fragment ) fragment à ajouter
     * @param animIn      ( int ) anim du nouveau fragment
     * @param animOut     ( int ) anim du fragment qui quite
     * @return fragment ajouté
     */
    private FragmentAdapter addFragmentToView(FragmentAdapter newFragment, int animIn, int animOut) {
        // An existing fragment with the same tag is reused and receives the new arguments;
        // otherwise the new instance is added. The current fragment is hidden and the container
        // replaced, and the method returns whichever fragment was placed.
        Fragment fragment;
        fragment = getSupportFragmentManager().findFragmentByTag(newFragment.getTagForManager());
        // Init fragment with exists fragment
        if (fragment != null) {
            fragment.setArguments(newFragment.getArguments());
        } else {
            fragment = newFragment;
        }

        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                .setCustomAnimations(animIn, animOut)
                .replace(R.id.container, fragment, newFragment.getTagForManager()).commit();
        return (FragmentAdapter) fragment;
    }

    /**
     * Change le fragment en cours
     *
     * @param newFragment   ( FragmentAdapter ) fragment à ajouter
     * @param animIn        ( int ) anim du nouveau fragment
     * @param animOut       ( int ) anim du fragment qui quite
     * @param currentModule ( int ) module auquel le fragment est associé
     */
    private void switchFragment(FragmentAdapter newFragment, int animIn, int animOut, int currentModule) {
        // On masque le clavier
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden, the fragment placed, and the placed fragment becomes current and
        // is remembered for the given module.
        View v = getCurrentFocus();
        if (v != null) // Protect Exceptions
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        mCurrentFragment = addFragmentToView(newFragment, animIn, animOut);

        // Mémorisaton du dernier fragment connu pour le module en cours
        mLastFragmentKnowByModule.put(currentModule, mCurrentFragment);
    }

    /**
     * Parameter screens use module -1, so they have a non-null module key and are not tied to a
     * real module.
     */
    public void createParamFragment(Class<?> fragmentClass) {
        mCurrentModule = -1;
        createNewFragment(fragmentClass);
    }

    public void createNewFragment(Class<?> fragmentClass) {
        createNewFragment(fragmentClass, null);
    }

    public void createNewFragment(Class<?> fragmentClass, Bundle bundle, boolean overridePrevious) {
        // Search if to go to previous on selected module
        if (!Global.isDasriApp() && !overridePrevious && mCurrentFragment != null) {
            // Requesting the class that the current fragment names as its previous one is treated
            // as going back to the module list, unless in Dasri mode or when overridePrevious is
            // true.
            if (mCurrentFragment.whoIsPrevious() == fragmentClass) {
                fragmentClass = ModuleFragment.class;
            }
        }

        FragmentAdapter newFragment = null;

        try {
            // newInstance needs a public no-argument constructor. A failure leaves newFragment
            // null, and nothing is shown.
            newFragment = (FragmentAdapter) fragmentClass.newInstance();
            newFragment.setArguments(bundle);
        } catch (Exception e) {
            LOG.error("Error in creating new fragment 1 : " + e.getMessage());
        }
        if (newFragment != null) {
            try {
                // From the background, the pause and message screens first bring the activity to
                // the front.
                boolean isInBackground = isAppIsInBackground(getApplicationContext());
                if (isInBackground) {
                    showActivityInForeground(fragmentClass);
                }

                switchFragment(newFragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            } catch (Exception e) {
                LOG.error("Error in creating new fragment 2 : " + e.getMessage());
            }
        }
    }

    public void createNewFragment(Class<?> fragmentClass, Bundle bundle) {
        createNewFragment(fragmentClass, bundle, false);
    }

    /**
     * Only the pause and message screens trigger this. The relaunch intent carries the target
     * name, the activity is brought forward and the module list is switched in. onResume then
     * opens the target from the intent extra.
     */
    private void showActivityInForeground(Class<?> fragmentClass) {
        if (fragmentClass == PauseFragment.class || fragmentClass == MessageFragment.class) {
            Intent foregroundIntent = createIntentForeground();
            if (foregroundIntent != null) {
                selectFragmentToShowInForegroundIntent(fragmentClass, foregroundIntent);
                startActivity(foregroundIntent);
                ModuleFragment newFragment = new ModuleFragment();
                switchFragment(newFragment, R.anim.slide_in_right, R.anim.slide_out_left, mCurrentModule);
            }
        }
    }

    private void selectFragmentToShowInForegroundIntent(Class<?> fragmentClass, Intent intent) {
        if (fragmentClass == PauseFragment.class) {
            intent.putExtra("FragmentToShow", "PauseFragment");
        } else if (fragmentClass == MessageFragment.class) {
            intent.putExtra("FragmentToShow", "MessageFragment");
        }
    }

    /**
     * REORDER_TO_FRONT with the launcher action and category brings the existing activity forward
     * instead of stacking a new one.
     */
    private Intent createIntentForeground() {
        Intent foregroundIntent = new Intent(getBaseContext(), MainActivity.class);
        foregroundIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        foregroundIntent.setAction(Intent.ACTION_MAIN);
        foregroundIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return foregroundIntent;
    }

    /**
     * Assumes background until proven otherwise. Above API 20 it looks for a foreground process
     * that lists this package, and on older versions it compares the package of the top task's
     * activity.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName component = taskInfo.get(0).topActivity;
            if (component.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    /**
     * Clears the replay target so that onResume opens nothing extra.
     */
    private void initFragmentToShow() {
        getIntent().putExtra("FragmentToShow", "");
        getIntent().setAction("");
    }

    /**
     * Reads the target from the intent. The extra "PauseFragment" opens the pause screen, and the
     * extra or action "MessageNotification" opens messages. A present extra takes priority over
     * the action, and any other value does nothing.
     */
    private void setFragmentOnCreateActivity() {
        try {
            String extra = "";
            String intentAction = "";
            Intent intent = getIntent();
            try {
                intentAction = intent.getAction();
            } catch (Exception e) {
                LOG.error("Problem consuming action from intent");
            }
            extra = intent.getStringExtra("FragmentToShow");

            if ((extra != null && !extra.isEmpty()) || (intentAction != null && !intentAction.isEmpty())) {
                if (extra != null) {
                    if (extra.equals("PauseFragment")) {
                        createNewFragment(PauseFragment.class);
                    } else if (extra.equals("MessageNotification")) {
                        createNewFragment(MessageFragment.class);
                    }
                } else {
                    if (intentAction != null && intentAction.equals("MessageNotification")) {
                        createNewFragment(MessageFragment.class);
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Exception setFragmentOnCreateActivity : " + e.getMessage());
        }
    }

    /**
     * Ajoute le fragment à l l'activité
     *
     * @param newFragment ( Class ) classe du fragment à ajouter
     * @param pBundle     ( Bundle ) arguments du fragment
     */
    @Deprecated
    public void createNewFragmentWithBundle(Class<?> newFragment, Bundle pBundle) {
        createNewFragment(newFragment, pBundle);
    }

    /**
     * Lets the user work at speed: needToRefreshAuto makes posUpdatedSoDoSomething hide the
     * overlay, and the countdown is stopped.
     */
    public void suspendCheckLockingScreenTask() {
        Global.needToRefreshAuto = true;
        mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
        if (checkTask != null)
            checkTask.changeNeedToRun(false);
    }


    @Override
    public void posUpdatedSoDoSomething() {

        // With module 23 and a current mission, each position update splits the elapsed time into
        // driving or collection time.
        if (ModuleManager.getInstance().haveModuleOfId(23) && MissionBavManager.getInstance().getCurrentMission() != null) {
            Date date = new Date();
            long diff = date.getTime() - lastDateReveivedInfoGPS.getTime();
            // Gaps over 4000 ms between positions count as collection time and shorter ones as
            // driving. Updates every 1 s add 1000 ms of driving each; a 10 s gap adds 10,000 ms of
            // collection.
            if (diff > 4000) {
                MissionBavManager.getInstance().getCurrentMission().addTempsCollecte(diff);
            } else {
                MissionBavManager.getInstance().getCurrentMission().addTempsConduite(diff);
            }

            lastDateReveivedInfoGPS = new Date();
        }

        // The satellite count and weight titles are refreshed on every position, whether or not
        // driving blocking is enabled.
        if (mOptionTemperature != null) {
            mOptionTemperature.setTitle(Gps.getInstance().getNbSatellite() + " sat.");
        }

        if (mOptionPoids != null) {
            mOptionPoids.setTitle(Global.poidsTotal + " KG");
        }

        // The blocking logic below runs only when Global.needToBlockWhenDriving is set.
        if (!Global.needToBlockWhenDriving) {return;}

        LOG.debug("posUpdatedSoDoSomething in MainActivity, dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());

        //Lorsque la position est mise à jour, je regarde si je suis au dessus de la vitesse fixé si j'ai besoin de bloquer l'utilisateur
        try {
            if (Gps.getInstance().isPositionValid()) {
                // Below the speed limit, or while needToRefreshAuto holds, the overlay is hidden
                // and its countdown stopped.
                if ((Gps.getInstance().getVitInKmPerHour() < Global.sSpeedToBlock || !Global.needToBlockWhenDriving || Global.needToRefreshAuto)) {
                    LOG.debug("posUpdatedSoDoSomething in MainActivity : hide NoTouchInDrive (GPS valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                    mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
                    if (checkTask != null) {
                        checkTask.changeNeedToRun(false);
                    }
                    // needToRefreshAuto stays set while a delivery, lading or waiting screen is
                    // current, so those screens remain usable at speed.
                    if (mCurrentFragment.getClass() != ManageDeliveryActionFragment.class && mCurrentFragment.getClass() != ManageLadingActionFragment.class && mCurrentFragment.getClass() != ManageWaitingFragment.class) {
                        Global.needToRefreshAuto = false;
                    }
                } else {
                    LOG.debug("posUpdatedSoDoSomething in MainActivity : show NoTouchInDrive (GPS valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                    // At or above the limit the overlay shows, and the countdown starts or, if
                    // already running, is reset to 10 s.
                    mLinearLayoutNoTouchInDrive.setVisibility(View.VISIBLE);
                    if (checkTask == null) {
                        new CheckLockingScreenTask().start();
                    } else {
                        checkTask.changeTime(10);
                    }
                }
            } else {
                // Without a valid fix the overlay is removed, whatever the speed.
                LOG.debug("posUpdatedSoDoSomething in MainActivity : hide NoTouchInDrive (GPS not valid), dateGPS : " + Gps.getDatetime(Gps.DEBUG_FORMAT) + " || vitesse : " + Gps.getInstance().getSpeed());
                mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
                if (checkTask != null) {
                    checkTask.changeNeedToRun(false);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception in posUpdatedSoDoSomething : " + e.getMessage());
        }
    }


    @Override
    public void newTrameInfoAvailable() {

        try {

            // Runs for every frame. It updates the last-frame time, restarts missing watchdog
            // threads, may publish the frame position as a GPS test location, drives the pause
            // screen from the chrono imputation and updates reception statistics. Everything is
            // inside one try, so a failure in one step skips the remaining steps for that frame.
            mBluetoothConnected = true;
            Date currentDate = new Date();
            long interval = 0;
            // Gap since the previous frame, 0 for the first one.
            if (mDateLastTrameInfo != null) {
                interval = currentDate.getTime() - mDateLastTrameInfo.getTime();
            }
            mDateLastTrameInfo = currentDate;
            // Outside demo mode, each watchdog thread whose field is null is started again.
            if (!Global.isDemo) {
                if (mCheckLifeTrameTask == null) {
                    mCheckLifeTrameTask = new CheckLifeTrameTask();
                    mCheckLifeTrameTask.start();
                }

                if (mCheckLifeBlueToothTrameTask == null) {
                    mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                    mCheckLifeBlueToothTrameTask.start();
                }
                if (mCheckLifeKelinaTrameTask == null) {
                    mCheckLifeKelinaTrameTask = new CheckLifeKelina3TrameTask();
                    mCheckLifeKelinaTrameTask.start();
                }
            }
            // Position du boîtier Kelina injectée comme fournisseur GPS de test
            if (DeviceConfigHelper.getInstance().isUseKelinaGPS() && KelinaManager.getInstance().trameinfo.getNbsat() >= 3) {

                // The frame position is used when Kelina GPS is configured and the frame reports
                // at least 3 satellites. The test provider itself is set up only while
                // mLocationManager is null.
                if (mLocationManager == null) {
                    currentTime = System.currentTimeMillis();
                    mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    useKelinaGPS = true;
                    mocLocationProvider = LocationManager.GPS_PROVIDER;

                    // check permission else return ...
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Without any location permission the method returns here, so the
                        // remaining steps are skipped for this frame.
                        return;
                    }
                    mockLocationListener = new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }

                        @Override
                        public void onLocationChanged(Location location) {

                        }
                    };



                    // Registers GPS_PROVIDER as a test provider, which LocationManager accepts
                    // only when the app is allowed to mock locations. A refusal throws into the
                    // outer catch.
                    mLocationManager.addTestProvider(mocLocationProvider, false, true,
                            false, false, true,
                            true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                    mLocationManager.setTestProviderEnabled(mocLocationProvider, true);
                    mLocationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER,
                            LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                }
                // The local clocks advance by the frame gap. Example: a 1000 ms gap adds 1000 to
                // currentTime.
                if (interval != 0) {
                    elapsedTimeNanos += 1000000 * interval;
                    currentTime += interval;
                }

                if (mockLocation == null) {
                    mockLocation = new Location(mocLocationProvider);
                } else {
                    mockLocation.reset();
                }
                // The location's times come from the system clocks, not from the frame.
                mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                mockLocation.setTime(System.currentTimeMillis());
                mockLocation.setProvider(mocLocationProvider);

                mockLocation.setAltitude(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mockLocation.setBearingAccuracyDegrees(1f);
                    mockLocation.setVerticalAccuracyMeters(1f);
                    mockLocation.setSpeedAccuracyMetersPerSecond(1f);
                }
                mockLocation.setAccuracy(5f);

                mockLocation.setLatitude(KelinaManager.getInstance().trameinfo.getLatitude());
                mockLocation.setLongitude(KelinaManager.getInstance().trameinfo.getLongitude());
                try {
                    // Speed arrives in km/h and Location expects m/s: 36 km/h / 3.6 = 10 m/s. On
                    // failure a speed of 2 m/s is written.
                    float speedKPH = KelinaManager.getInstance().trameinfo.getVitesse();
                    mockLocation.setSpeed(speedKPH / 3.6f);
                } catch (Exception e) {
                    LOG.error("error set speed in mocklocation" + e.getMessage());
                    mockLocation.setSpeed((float) 2);
                }

                mockLocation.setBearing(KelinaManager.getInstance().trameinfo.getCap());

                Bundle bundle = new Bundle();
                // The satellite count goes into the "satellites" extra, where GPS locations report
                // it.
                bundle.putInt("satellites", KelinaManager.getInstance().trameinfo.getNbsat());
                mockLocation.setExtras(bundle);

                mLocationManager.setTestProviderLocation(mocLocationProvider, mockLocation);


            } else if (mLocationManager != null) {
                // With Kelina GPS off or fewer than 3 satellites, a provider set up earlier is
                // removed.
                removeGPSTestProvider();
            }

            // Retried on each frame until the navigation controller reports it is ready.
            if (!isControllerPrepared) {
                isControllerPrepared = NavToManager.getInstance().prepareController();
            }

            // First imputation since -1: the value 3 (chrono in pause) opens PauseFragment at
            // once, unless the current or previous class is already the pause screen.
            if (lastImputationChrono == -1) {
                lastImputationChrono = KelinaManager.getInstance().trameinfo.getImputationchrono();
                if (lastImputationChrono == 3) {
                    //Le chrono est en pause
                    if (mCurrentFragment.getClass() != PauseFragment.class && Global.sPreviousClass != PauseFragment.class) {
                        if (mCurrentModule == null) {
                            mCurrentModule = -1;
                        }

                        Global.sPreviousClass = mCurrentFragment.getClass();
                        createNewFragment(PauseFragment.class);
                    }
                }
                LOG.debug("first imputation received  " + lastImputationChrono);
                dateLastChangeImputationChrono = new Date();
            } else {
                int imputationchrono = KelinaManager.getInstance().trameinfo.getImputationchrono();
                // On a change of imputation, entering 3 schedules the pause screen: 60,000 ms
                // later on a piloting device and after 1 ms otherwise. Leaving 3 ends the pause,
                // or clears its Global state, and cancels any pending switch.
                if (lastImputationChrono != imputationchrono) {
                    //Le chrono a été modifié
                    LOG.error("New imputation received : " + imputationchrono);
                    if (imputationchrono == 3) {
                        //On lance la pause
                        handlerShowPauseFragment = new Handler();
                        runnableShowPauseFragment = new Runnable() {
                            public void run() {
                                if (mCurrentModule == null) {
                                    mCurrentModule = -1;
                                }

                                Global.sPreviousClass = mCurrentFragment.getClass();
                                createNewFragment(PauseFragment.class);
                            }
                        };
                        if (Global.isPilotingDevice()) {
                            //On démarre la pause après une minute
                            handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 60000);
                        } else {
                            handlerShowPauseFragment.postDelayed(runnableShowPauseFragment, 1);
                        }


                    } else if (lastImputationChrono == 3) {
                        //On quitte la pause
                        if (mCurrentFragment.getClass() == PauseFragment.class) {
                            ((PauseFragment) mCurrentFragment).stopPause();
                        } else {
                            Global.sDateStartPause = null;
                            Global.sPreviousClass = null;
                        }
                        try {
                            handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                        } catch (Exception e) {
                            LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                        }
                    }
                    // The new value and the change time are recorded for the next comparison and
                    // for the driving timeout.
                    lastImputationChrono = imputationchrono;
                    dateLastChangeImputationChrono = new Date();
                } else {

                    // While the value stays at 0, once delayRestartDriving minutes (default "15",
                    // so 900,000 ms) have passed since the last change, the current action
                    // activity is closed with type -1. This repeats on each later frame, but
                    // checkClotureActionActivity does nothing when no activity exists.
                    if (lastImputationChrono == 0) {
                        long delay = Long.parseLong(ParametersManager.getInstance().getParam("delayRestartDriving", "15"));
                        long diff = currentDate.getTime() - dateLastChangeImputationChrono.getTime();
                        if (diff > delay * 60 * 1000) {
                            LOG.debug("cloture auto 15 min driving : ");
                            checkClotureActionActivity(-1);
                        }
                    }
                    // While the value stays at 0, 1 or 2 and PauseFragment is current, the pause
                    // is stopped and any pending switch cancelled.
                    if (imputationchrono == 0 || imputationchrono == 1 || imputationchrono == 2) {
                        //On quitte la pause
                        if (mCurrentFragment.getClass() == PauseFragment.class) {
                            ((PauseFragment) mCurrentFragment).stopPause();
                            try {
                                handlerShowPauseFragment.removeCallbacks(runnableShowPauseFragment);
                            } catch (Exception e) {
                                LOG.error("Impossible d'annuler la mise en pause : " + e.getMessage());
                            }
                        }
                    }
                }
            }

            // Reception statistics. The start time is set on the first frame and moved forward
            // while nbTrame is 0 and less than 15 s have passed. (now - start) / 1000 is integer
            // division, so a start moved just now gives 0 and resets nbTrame before the increment.
            if(Global.dateDebutReceptionTrame == 0){
                Global.dateDebutReceptionTrame = new Date().getTime();
            }

            double timeReceptionTrame = (new Date().getTime() - Global.dateDebutReceptionTrame) / 1000;

            if(nbTrame == 0 && timeReceptionTrame<15){
                Global.dateDebutReceptionTrame = new Date().getTime();
            }

            double timeReceptionTrame2 = (new Date().getTime() - Global.dateDebutReceptionTrame) / 1000;

            if(timeReceptionTrame2==0) {
                nbTrame = 0;
            }

            nbTrame++;

            // Loss estimate: a gap longer than 1.5 times the mean counts gap / (1.5 × mean) lost
            // frames, truncated by the int compound assignment. Example: a mean of 1000 ms and a
            // 4000 ms gap add 4000 / 1500 = 2.67, so 2.
            if (intervalBetweenTrameReceived > 0 && (new Date().getTime() - timeAtLastTrameReceived) > 1.5 * intervalBetweenTrameReceived) {
                nbTramesPerdues += (new Date().getTime() - timeAtLastTrameReceived)/(1.5 * intervalBetweenTrameReceived);
            }
            if(nbTramesPerdues < 0){nbTramesPerdues = 0;}

            // Mean gap = sum of gaps / nbTrame, using long division. Example: 10 gaps totalling
            // 10,500 ms with nbTrame 11 give 954 ms.
            if (timeAtLastTrameReceived != 0) {
                totalTimeIntervals += new Date().getTime() - timeAtLastTrameReceived;
                intervalBetweenTrameReceived = totalTimeIntervals / nbTrame;
            }
            timeAtLastTrameReceived = new Date().getTime();
        }catch (Exception e){
            LOG.error("newTrameInfoAvailable : " + e.getMessage());
        }
    }

    private void removeGPSTestProvider() {
        // Acts only while a test provider is installed. mLocationManager is cleared, so the next
        // qualifying frame sets the provider up again.
        if (useKelinaGPS) {
            LocationManager locationManager;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                locationManager.removeUpdates(mockLocationListener);
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
                locationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
                mLocationManager = null;
                mockLocationListener = null;
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                LOG.error("Remove GPS Test provider success");
            } catch (Exception e) {
                LOG.error("Remove GPS Test provider error : " + e.getLocalizedMessage());
            }
            if (locationManager != null) {
                // After removal, GPS is configured again with the device settings so that real
                // positions flow.
                Gps.getInstance().configure(getApplicationContext(), DeviceConfigHelper.getInstance().getGpsMinTime(), DeviceConfigHelper.getInstance().getGpsMinDistance());
            }
            useKelinaGPS = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewTramePeseeReceivedEvent event){
        try{
            LOG.error("NewTramePeseeReceivedEvent MainAct: pds="+event.getPoidsPeseeReceived()+";pdsT="+Global.poidsTotal);
            // Each weighing adds its weight to the running total. A total that cannot be parsed
            // throws and is only logged.
            updatePoidsTotal(Double.parseDouble(Global.poidsTotal) + event.getPoidsPeseeReceived());

        }catch (Exception e){
            LOG.error("newTrameInfoAvailable err: "+e.getMessage());
        }
    }

    public void updatePoidsTotal(double poids) {
        try {
            // Nothing is stored, not even Global.poidsTotal, until the weight menu item exists.
            if (mOptionPoids == null) {return;}
            Global.poidsTotal = String.valueOf(poids);
            double poidsMaxVehicule = (double) ClientManager.getInstance().getClient().getPoidsMaxVehicule();
            // Same color bands as onCreateOptionsMenu. Example: 4600 of 5000 kg is 92 percent,
            // shown in red with 24 sp text; exactly 50 or 90 falls to green.
            double percentage = ((poids * 100) / poidsMaxVehicule);
            SpannableString spanString = new SpannableString(Global.poidsTotal + " KG ");
            int COLOR_GREEN = Color.GREEN;
            int COLOR_ORANGE = Color.rgb(255, 165, 0);
            int COLOR_RED = Color.RED;
            int color;
            if (percentage < 50) {
                color = COLOR_GREEN;
            }else if (percentage < 90 && percentage > 50) {
                color = COLOR_ORANGE;
            }else if (percentage > 90) {
                color = COLOR_RED;
            }else{
                color = COLOR_GREEN;
            }
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);

            View view = findViewById(R.id.action_weigth);

            if (view != null && view instanceof TextView) {
                ((TextView) view).setTextColor(color);
                if(percentage > 90){
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
            }
            mOptionPoids.setTitle(spanString);
            // stockage poids total
            SharedPreferences prefsTemp = getSharedPreferences("PREFS_POIDS_TOTAL", MODE_PRIVATE);
            SharedPreferences.Editor editorTemp = prefsTemp.edit();
            editorTemp.putString("POIDS_TOTAL", Global.poidsTotal).commit();
        } catch (Exception e) {
            LOG.error("mAct updatePoidsTotal err: "+e.getMessage());
        }
    }

    @Override
    public void connectionLost() {
        // A lost connection is only logged; loss handling comes from the watchdog threads.
        LOG.error("bt is not connected");
    }

    @Override
    public void connectionOK() {

        // A new connection starts the frame watchdog when none is running.
        LOG.error("bt is connected");
        //On lance une tâche pour vérifier que l'on reçoit bien des trames ...
        if (mCheckLifeTrameTask == null) {
            mCheckLifeTrameTask = new CheckLifeTrameTask();
            mCheckLifeTrameTask.start();
        }
    }

    /**
     * Closes the current action activity with the given closure type: -1 from the driving timeout,
     * -4 from the pause dialog. The last imputation change is passed as its date. If one of the
     * three activity screens is current, back navigation then leaves it.
     */
    public void checkClotureActionActivity(int typeCloture) {
        OT ot = ActionActivityManager.getInstance().getActionActivity();
        if (ot != null) {
            ot.setActivityTypeCloture(typeCloture);
            ActionActivityManager.getInstance().saveActionActivity(ot);
            ActionActivityManager.getInstance().forceCloseActionActivity(ot, dateLastChangeImputationChrono);
            if (mCurrentFragment.getClass() == ManageDeliveryActionFragment.class || mCurrentFragment.getClass() == ManageLadingActionFragment.class || mCurrentFragment.getClass() == ManageWaitingFragment.class) {
                onBackPressed();
            }
        }
    }


    public static int getMessageNotificationID() {
        return messageNotificationID;
    }

    //----------------BLUETOOTH CONNECTION-------------------------------------------------------------------------------
    private void notifyLifeTrameBroken() {
        // Acts only once the menu exists: red icon, pause item visible, link marked down and any
        // GPS test provider removed.
        if (mBluetoothStatut != null && mOptionPause != null) {
            mBluetoothStatut.setIcon(R.drawable.bluetooth_icone_rouge);
            mOptionPause.setVisible(true);
            mBluetoothConnected = false;
            removeGPSTestProvider();
        }
    }

    private void notifyLifeTrameOK() {
        if (mBluetoothStatut != null && mOptionPause != null) {
            mBluetoothStatut.setIcon(R.drawable.bluetooth_icone_vert);
            // A visible pause item means the link had been reported broken. lastImputationChrono
            // is reset to -1 and the last frame processed again so the pause state is
            // re-evaluated. The item is then hidden, except with module 23 on the device type
            // checked first.
            if (mOptionPause.isVisible()) {
                lastImputationChrono = -1;
                newTrameInfoAvailable();
                mBluetoothConnected = true;
                if (Global.isCitiPAVDevice()) {
                    if (ModuleManager.getInstance().haveModuleOfId(23)) {
                        mOptionPause.setVisible(true);
                    } else {
                        mOptionPause.setVisible(false);
                    }
                } else {
                    mOptionPause.setVisible(false);
                }
            }
        }
    }

    private void releaseScreenBlock() {
        mLinearLayoutNoTouchInDrive.setVisibility(View.GONE);
    }

    private void notifyNoMoreLifeTrame() {
        if (lifeTrameDialog != null && lifeTrameDialog.isVisible()) {
            return;
        }
        // At most two alert popups between recoveries. The sound and the repeating vibration play
        // only in the disconnected-terminal case with ignition contact on. A gateway link whose
        // chrono-link flag is false gets a silent chrono message instead.
        if (nombreAlertesBluetoothMaximum < 2) {
            mp = MediaPlayer.create(this, R.raw.beep21);
            vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Alert vibration pattern, repeated until the popup is closed
            long[] pattern = {500L, 500L, 200L, 500L, 200L, 500L, 200L, 1000L, 200L, 1000L, 200L, 1000L, 200L, 500L, 200L, 500L, 200L, 500L};
            String text;
            if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() && !KelinaManager.getInstance().trameinfo.getImputationLienOk()) {
                text = "Probl\u00e8me d\u00e9tect\u00e9 : Chronotachygraphe non fonctionnel.";
            } else {
                if (KelinaManager.getInstance().trameinfo.getContactOn()) {
                    // Repeat index 0 loops the pattern until vib.cancel() runs in the OK handler.
                    vib.vibrate(pattern, 0);
                    mp.start();
                }
                text = "Terminal d\u00e9connect\u00e9 du v\u00e9hicule, merci de vous rapprocher.";
            }
            // OK stops the sound and vibration and restarts the watchdog after a 30 s delay.
            lifeTrameDialog = PilotingUtils.showPopUp(this, TextManager.getInstance().convert(text), TextManager.getInstance().convert("OK"), (DialogInterface.OnClickListener) (dialog, id) -> {
                mp.stop();
                mp.release();
                vib.cancel();
                mCheckLifeTrameTask = new CheckLifeTrameTask(30);
                mCheckLifeTrameTask.start();
            }, false);
            nombreAlertesBluetoothMaximum++;
        } else {
            // Past the limit no popup is shown; the watchdog only restarts, with a 30 s delay.
            mCheckLifeTrameTask = new CheckLifeTrameTask(30);
            mCheckLifeTrameTask.start();
        }
        // Whichever branch ran, the link is marked down and any GPS test provider removed.
        mBluetoothConnected = false;
        removeGPSTestProvider();
    }

    @Override
    public void MessageUpdate(String s) {
        // Reacts only to the "MessageUnread" signal, and only while the message notification is
        // shown, by running the full announcement again.
        if (s == "MessageUnread"){
            if(Global.messageNotificationVisible) { //Check si la notification est affichée, alors on la remet a jour
                MessageUpdate();
            }
        }
    }

    @Override
    public void MessageUpdate() {
        // Announce the new message, then notify it or show a popup
        LOG.debug("Message recus");
        HashMap<String, String> map = new HashMap<String, String>();
        // The announcement plays on the notification stream, and QUEUE_FLUSH interrupts anything
        // being spoken.
        map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
        getTts().speak(TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextToSpeech.QUEUE_FLUSH, map);
        LOG.debug("Text to speech");

        // In the background a system notification is posted; in the foreground a popup appears.
        if (isAppIsInBackground(this.getApplicationContext())){
            sendNewMessageNotification();
        }else{
            if(mCurrentFragment.getClass() != MessageFragment.class ){
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }, true);
            }else {
                // On the message screen, OK refreshes the current fragment through onResume; if
                // the module list has become current by then, OK opens module 6 instead.
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Vous avez re\u00E7u un nouveau message"), TextManager.getInstance().convert("OK"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(mCurrentFragment.getClass() != ModuleFragment.class){
                                    mCurrentFragment.onResume();
                                }else {
                                    onModuleSelected(ModuleManager.getInstance().getModuleOfId(6));
                                }
                            }
                        } , false);
            }

        }
    }
    /**
     * A tap on the notification relaunches this activity with the action and extra
     * "MessageNotification", which setFragmentOnCreateActivity turns into the message screen.
     * FLAG_ONE_SHOT lets the PendingIntent fire once, and UPDATE_CURRENT replaces the extras of an
     * existing one. Global.messageNotificationVisible records that the notification is showing.
     */
    private void sendNewMessageNotification(){
        Intent notificationIntent = null;
        notificationIntent = createIntentForeground();
        notificationIntent.setAction("MessageNotification");
        notificationIntent.putExtra("FragmentToShow", "MessageNotification");
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilderm = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getApplicationName(this.getApplicationContext()))
                .setContentText("Vous avez re\u00E7u un nouveau message")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        mBuilderm.setContentIntent(intent);
        // get a Notification manager
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // display the notification
        mNotificationManager.notify(messageNotificationID, mBuilderm.build());
        Global.messageNotificationVisible = true;
    }
    public static String getApplicationName(Context context) {
        // Resolves the label resource of the application; it throws when the label is a plain
        // string rather than a resource.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    //----------------Voice RECOGNING------------------------------------------------------------------------------------
    @Override
    public void onSpeechRecognized(ArrayList<String> recognized) {
        if(!recognized.isEmpty()){
            boolean goForward = true;
            for (String s : recognized) {
                s = s.toLowerCase();
                // Keywords pass through TextManager.convert, so they follow the configured
                // language. Back or quit is checked before reading.
                if(s.contains(TextManager.getInstance().convert("retour")) || s.contains(TextManager.getInstance().convert("quitter"))){
                    goForward = false;
                    onBackPressed();
                    break;
                }

                // A read command needs one of lis, lit or lire together with message, and module 6
                // must exist. The code treats index 0 as the latest message (dernier) and the
                // final index as the first (premier).
                if(((s.contains(TextManager.getInstance().convert("lis")) ) || (s.contains(TextManager.getInstance().convert("lit")) ) || (s.contains(TextManager.getInstance().convert("lire")) ))&& s.contains(TextManager.getInstance().convert("message"))){
                    goForward = false;
                    fr.garrivex.pilotings.object.Module modM = ModuleManager.getInstance().getModuleOfId(6);
                    if (modM == null) {
                        break;
                    }

                    fr.garrivex.libdroid_geotransdial.object.Message messageToLecture = null;
                    ArrayList<fr.garrivex.libdroid_geotransdial.object.Message> listeMessage = MessageManager.getInstance().getAllMessage();
                    //Dernier
                    if(s.contains(TextManager.getInstance().convert("dernier"))){
                        if(!listeMessage.isEmpty()){
                            messageToLecture = listeMessage.get(0);
                        }
                    }else{
                        //Check premier
                        if(s.contains(TextManager.getInstance().convert("premier")) || s.matches(".*\\b" + TextManager.getInstance().convert("1") + "\\b.*")){
                            // "premier", or the word "1", reads the final index of the list.
                            if(listeMessage.size() >= 1){
                                messageToLecture = listeMessage.get(listeMessage.size() -1);
                            }
                        } else{
                            // Other numbers are matched by substring from the highest index down
                            // to 2. Example: with 5 messages, "lire message 3" tests 4, then 3,
                            // and reads index 3.
                            if(listeMessage.size() >= 2){
                                //From the last to the first
                                for(int i = listeMessage.size()-1; i >= 2; i--){
                                    //Getting the number in the speech recognition
                                    if(s.contains( i + "")){
                                        messageToLecture = listeMessage.get(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(messageToLecture != null){
                        messageToLecture.getFrom();
                        SpeechManager.getInstance().speak(TextManager.getInstance().convert("Message de") + messageToLecture.getFrom() + " : " + messageToLecture.getMessage());
                    }else{
                        if(listeMessage.isEmpty()){
                            SpeechManager.getInstance().speak(TextManager.getInstance().convert("Vous n'avez pas re\u00E7u de message."));
                        }else{
                            SpeechManager.getInstance().speak(TextManager.getInstance().convert("Aucun message correspondant."));
                        }
                    }

                    // Only the first alternative that contains a read command is handled.
                    break;
                }
            }
            // When no command matched any alternative, the whole list goes to the current
            // fragment.
            if(goForward){
                mCurrentFragment.onSpeechRecognized(recognized);
            }
        }
    }

    @Override
    public void missionReceived(MissionManager missionManager) {
        LOG.debug("Mission recus");

        try {
            // One popup per manager class at a time. The flag is set before speaking and showing,
            // and reset only when the user presses OK.
            Boolean shown = popupDisplayed.get(missionManager.getClass());

            if (shown == null || !shown) {
                popupDisplayed.put(missionManager.getClass(), true);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));

                String msg = missionManager.getMissionReceivedMsg();
                if (mTts != null) {
                    mTts.speak(msg, TextToSpeech.QUEUE_FLUSH, map);
                }

                PilotingUtils.showPopUp(this, msg, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        popupDisplayed.put(missionManager.getClass(), false);
                    }
                }, false);

            }
        } catch (Exception e) {
            LOG.error("Error mission recieved : " + e.getMessage());
        }
    }

    /**
     * Same single-popup rule as missionReceived, keyed on DasriRoundManager, with a fixed message.
     */
    @Subscribe
    public void onRoundReceived(DasriRoundManager.RoundReceivedEvent event) {
        LOG.debug("Mission recus");

        try {
            Boolean shown = popupDisplayed.get(DasriRoundManager.class);

            if (shown == null || !shown) {
                popupDisplayed.put(DasriRoundManager.class, true);

                HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));

                String msg = "Vous avez re\u00E7u une mise \u00E0 jour de vos tourn\u00e9es";
                if (mTts != null) {
                    mTts.speak(msg, TextToSpeech.QUEUE_FLUSH, map);
                }

                PilotingUtils.showPopUp(this, msg, TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        popupDisplayed.put(DasriRoundManager.class, false);
                    }
                }, false);

            }
        } catch (Exception e) {
            LOG.error("Error mission recieved : " + e.getMessage());
        }
    }

    public void keepScreenOn(boolean keep){
        // FLAG_KEEP_SCREEN_ON only affects this window while it is visible.
        if(keep){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Re-enables the home button and sets the translated title when one is given. The logo depends
     * on the app icon theme, and gprsCheck is not read.
     */
    public void setLogoAndTitleBarState(String s, boolean gprsCheck) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (s != null) {
            getSupportActionBar().setTitle(TextManager.getInstance().convert(s));
        }
        if ((DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) || (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M)) {
            getSupportActionBar().setIcon(R.drawable.logo_actionbar);
        } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            getSupportActionBar().setIcon(null);
        } else if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_DASRI) {
            getSupportActionBar().setIcon(null);
        } else {
            getSupportActionBar().setIcon(R.drawable.logo_garrivex);
        }
    }
    public void setVisibilityLogoOnBarState(boolean state) {
        if(state == false) {
            getSupportActionBar().setIcon(null);
        }
    }
    public TextToSpeech getTts() {
        // Builds the engine lazily. The engine returned right after creation may not be
        // initialized yet.
        if(mTts == null){
            initTTS();
        }
        return mTts;
    }

    @Override
    public void onPasswordValid(String password) {
        // The entered password is lowercased and compared with the annual password. Module 109
        // must exist for the reopen.
        if (password.toLowerCase().equals(LibUtils.getAnnualPassword())) {
            fr.garrivex.pilotings.object.Module module = ModuleManager.getInstance().getModuleOfId(109);
            if (module == null) {
                return;
            }
            authorisedNbabSetting = true;
            onModuleSelected(module);
        }
    }

    @Override
    public void onPasswordInValid(String password) {
        // A wrong password clears the pass and only shows an error popup.
        authorisedNbabSetting = false;
        PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Mot de passe incorrect"), true);
    }

    @Override
    public void onGenericPopupItemClick(int which) {
        // The popup is dismissed first, then its tag decides which list the index refers to.
        if (popup == null)
            return;
        popup.dismiss();
        if (popup.getTag().equals("assistance_dialog")) {
            // LinkedHashMap values keep insertion order, matching the list order that
            // showAssistancePopup displayed, so the index points at the same entry.
            ArrayList<String> mArrayListAssistanceHashMap = new ArrayList<String>(assistanceHashMap.values());
            String itemHashMapAssistance = mArrayListAssistanceHashMap.get(which);
            // Calling the manager needs module 4. Without it, a popup explains and then reopens
            // identification with the configured type.
            if (itemHashMapAssistance.equals(getString(R.string.call_manager))) {
                if (ModuleManager.getInstance().getModuleOfId(4) != null) {
                    onModuleSelected(ModuleManager.getInstance().getModuleOfId(4));
                } else {
                    PilotingUtils.showPopUp(this, "Votre configuration ne vous permet pas de t\u00e9l\u00e9phoner.", "OK", (DialogInterface.OnClickListener) (dialog, which1) -> {
                        showPopUpIdenticationChauffeur(DeviceConfigHelper.getInstance().getTypeIdentificationCond());
                    }, false);
                }
            }
            if (itemHashMapAssistance.equals(getString(R.string.use_nfc_card))) {
                showPopUpIdenticationChauffeur(3);
            }
            if (itemHashMapAssistance.equals(getString(R.string.type_badge_number ))) {
                showPopUpIdenticationChauffeur(0);
            }
        } else if (popup.getTag().equals("clientRi_dialog")) {
            // Index into getAllClientRi, the same order showClientRiPopup used to build the
            // labels. The contract list follows.
            clientRI = ClientRiManager.getInstance().getAllClientRi().get(which);
            ClientRiManager.getInstance().setCurrentClientRi(clientRI);
            showContractsPopup(clientRI);

        } else if (popup.getTag().equals("contract_dialog")) {
            // The chosen contract becomes current, and the circuit list opens in lavar mode with
            // the selected client.
            if (clientRI != null) {
                Contract c = clientRI.getContract().get(which);
                ClientRiManager.getInstance().setCurrentContract(c);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_client_ri", clientRI);
                bundle.putBoolean("lavar_mode", true);
                createNewFragment(SelectCircuitFragment.class, bundle);
            }
        }
    }

    /**
     * Shows the contract labels of the client in list order, so the clicked index maps straight
     * back to getContract().
     */
    private void showContractsPopup(ClientRi clientRi) {
        List<Contract> list = clientRi.getContract();
        ArrayList<String> strList = new ArrayList<>();
        for (Contract c : list) {
            strList.add(c.getLibelle());
        }
        popup = GenericPopUpWithList.newInstance(strList, "Selectionnez votre contrat");
        popup.show(getSupportFragmentManager(), "contract_dialog");
    }
    /**
     * Reuses one LinkedHashMap keyed by icon ID, so putting the same keys again keeps the original
     * order and size. The popup cannot be cancelled, so the user must pick an action.
     */
    public void showAssistancePopup() {
        assistanceHashMap.put(ModuleManager.getInstance().getTelephoneIconID() , getString(R.string.call_manager));
        assistanceHashMap.put(R.drawable.ic_nfc , getString(R.string.use_nfc_card));
        assistanceHashMap.put(R.drawable.ic_card_identification , getString(R.string.type_badge_number));
        popup = GenericPopUpWithList.newInstance(assistanceHashMap, getString(R.string.chose_action));
        popup.setCancelable(false);
        popup.show(getSupportFragmentManager(), "assistance_dialog");
    }
    public void setCurrentFragment(FragmentAdapter f){
        mCurrentFragment = f;
    }

    /**
     * Builds a traffic summary since the month-start counters: app received and sent (RG, TG) and
     * device total received and sent (RT, TT), each scaled to a unit.
     */
    private String getDataConsumed() {
        double rxValueAtMonthStart;
        double txValueAtMonthStart;
        double rxTotalValueAtMonthStart;
        double txTotalValueAtMonthStart;

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // The month-start counters come from this activity's own preferences as strings. A missing
        // key gives -1, so the subtraction adds one byte.
        rxValueAtMonthStart = Double.parseDouble(prefs.getString("RX_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        txValueAtMonthStart = Double.parseDouble(prefs.getString("TX_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        rxTotalValueAtMonthStart = Double.parseDouble(prefs.getString("RX_TOTAL_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));
        txTotalValueAtMonthStart = Double.parseDouble(prefs.getString("TX_TOTAL_VALUE_AT_FIRST_DAY_OF_MONTH", "-1"));

        TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        double uidRx = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        uidRx -= rxValueAtMonthStart;
        double uidTx = TrafficStats.getUidTxBytes(getApplicationInfo().uid);
        uidTx -= txValueAtMonthStart;
        double totalRx = TrafficStats.getTotalRxBytes();
        totalRx -= rxTotalValueAtMonthStart;
        double totalTx = TrafficStats.getTotalTxBytes();
        totalTx -= txTotalValueAtMonthStart;

        String uidRxUnit = "o";
        String uidTxUnit = "o";
        String totalRxUnit = "o";
        String totalTxUnit = "o";
        double uidRxDivider = 1.0;
        double uidTxDivider = 1.0;
        double totalRxDivider = 1.0;
        double totalTxDivider = 1.0;

        // Each figure picks its own unit: above 1,000,000 bytes it is m, above 1000 it is k,
        // otherwise o (bytes). Example: 2,500,000 received bytes print as RG:2.5m.
        if (((uidRx / 1000) > 1)) {
            if ((uidRx / 1000000) > 1) {
                uidRxUnit = "m";
                uidRxDivider = 1000000d;
            } else {
                uidRxUnit = "k";
                uidRxDivider = 1000d;
            }
        }
        if (((uidTx / 1000) > 1)) {
            if ((uidTx / 1000000) > 1) {
                uidTxUnit = "m";
                uidTxDivider = 1000000;
            } else {
                uidTxUnit = "k";
                uidTxDivider = 1000;
            }
        }
        if (((totalRx / 1000) > 1)) {
            if ((totalRx / 1000000) > 1) {
                totalRxUnit = "m";
                totalRxDivider = 1000000d;
            } else {
                totalRxUnit = "k";
                totalRxDivider = 1000d;
            }
        }
        if (((totalTx / 1000) > 1)) {
            if ((totalTx / 1000000) > 1) {
                totalTxUnit = "m";
                totalTxDivider = 1000000;
            } else {
                totalTxUnit = "k";
                totalTxDivider = 1000;
            }
        }

        uidRx /= uidRxDivider;
        uidTx /= uidTxDivider;
        totalRx /= totalRxDivider;
        totalTx /= totalTxDivider;

        // "0.##" keeps up to two decimals and drops trailing zeros.
        DecimalFormat df = new DecimalFormat("0.##");
        String dataInfo = "RG:" + df.format(uidRx) + uidRxUnit
                + ";TG:" + df.format(uidTx) + uidTxUnit
                + ";RT:" + df.format(totalRx) + totalRxUnit
                + ";TT:" + df.format(totalTx) + totalTxUnit;
        LOG.debug(dataInfo);
        return dataInfo;
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Key codes 221 and 235 start the RFID reader while the key is held, and onKeyUp stops
			// it, only with module 20 and when the reader is not configured as always on. These
			// keys return false without reaching super.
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

	public static boolean isRooted() {
		// Build signe avec des cles de test
		String buildTags = Build.TAGS;
		// A build signed with test keys counts as rooted, as does the presence of the Superuser
		// package.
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

		// Each probe counts as positive as soon as Runtime.exec starts the process; the output and
		// the exit code are not read.
		return canExecuteCommand("/system/xbin/which su")
				|| canExecuteCommand("/system/bin/which su")
				|| canExecuteCommand("which su");
	}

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
	 * Packs the main log and, when configured, the frame log, and either mails each zip or leaves
	 * it in the interface folder, then deletes the original log files.
	 */
	private void SendMailLogFile(String imeiMobile) {
		String textComp = "";
		// The argument is a subject prefix; the periodic runnable passes "[Envoi fréquenciel] ".
		// Null becomes empty.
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
			// With log type "mail", the main log is zipped next to itself and mailed from a
			// background thread. Other types zip it into the interface folder as logs_ followed by
			// a yyyyMMddHHmmss stamp and .zip. Either way the original log file is then deleted.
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
				// A slash is appended only when missing, so folder paths with or without a
				// trailing slash give the same zip path.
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
				// The frame log is handled the same way, with the logs-BT prefix, but only when
				// Bluetooth or Kelina3 Wi-Fi is configured.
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
		
		// Recorded even when zipping failed, because IOException is caught above. The periodic
		// runnable measures from this date.
		Global.dateLastMailLogSent = new Date();
	}


	private void showPopUpIdenticationChauffeur(int modeIdentification) {
		// Nothing opens while the slide-in popup is flagged open. Modes 0, 1 and 3 each build a
		// new popup with that mode, and the cancel permission comes from mbCancelIdentAutorise.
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

		// The alert sound resource is played through SpeechManager each time the popup opens.
		ArrayList<String> listSounds = new ArrayList<String>();
		listSounds.add(getResources().getString(R.string.alerte_sound));
		SpeechManager.getInstance().speakFile(listSounds);
	}

	private void showPopUp() {
		
		// The flag makes repeated calls harmless. The frame slides up in 300 ms over a visible
		// dimming layer.
		if (isPopUpOpen) return;
		isPopUpOpen = true;

		mFrameLayoutPopUp.setEnabled(true);
		mFrameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
		mDummedLayoutPopUp.setVisibility(View.VISIBLE);
		mFrameLayoutPopUp.setVisibility(View.VISIBLE);
	}

	public void closePopUp() {
		
		// Only an open popup is closed. The frame slides down in 300 ms, both layers are hidden
		// and the identification popup is dismissed.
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
			// When anomaly declaration by TOR is configured, an activated input opens module 25.
			// Otherwise every case is empty, so the event has no effect.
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
		
		// Every case is empty, so a deactivation has no effect here.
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
			// Stores the input number in Global.lastTORActivated, which case 25 of
			// onModuleSelected reads, then opens a local module 25.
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
		// Records the completed steps for the progress indicator, then maps the step to a screen.
		// Steps 1 and 2 give crew selection, 6 the checklist and 7 observations. Any other step
		// gives the standalone identification screen under module 31, and navigation otherwise.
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
				// mCurrentModule is compared with 31 after unboxing, so it must be set before this
				// runs; every caller sets it first.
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
        // Labels follow the getAllClientRi order, which onGenericPopupItemClick relies on when it
        // maps the index back.
        List<ClientRi> listclientRi = ClientRiManager.getInstance().getAllClientRi();
        ArrayList<String> listclientRiString = new ArrayList<>();
        for (ClientRi clientRi : listclientRi) {
            listclientRiString.add(clientRi.getLibelle());
        }
        popup = GenericPopUpWithList.newInstance(listclientRiString, "Selectionnez votre identifiant client");
        popup.show(getSupportFragmentManager(), "clientRi_dialog");
    }
    
	private void initStepIndicatorCircuit(int circuitStep) {
		// Ajout des etapse de circuits
		try {
			// Step 0 is always listed; each later step is added only when its feature is enabled
			// and the circuit is past it. Example: at step 7, with crew selection and both
			// checklists enabled, the list is [0, 1, 2, 6].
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
		// The latest box counters are kept in Global for other screens to read.
		Global.infoCompteurBacNbab = infoCompteurEvent.getInfoCompteurBac();
	}

	@Subscribe
	public void onMapInitialized(InAppNavigationManager.MapInitializedEvent event) {
		// Success and failure both finish the map_initiated event, so queued module selections run
		// once no other event is pending. After a failure they find the map still uninitialized.
		setEventFinished("map_initiated");
	}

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

	public void addRunningEvent(String event) {
		// Each name is stored once, and the loading overlay shows whether or not the name was new.
		if (!runningEvents.contains(event)) {
			runningEvents.add(event);
		}
		showLoading();
	}

	public void setEventFinished(String event) {
		runningEvents.remove(event);
		// Pending actions wait while any other event is still running.
		if (runningEvents.size() > 0) return;
		launchPendingActions();
	}

	public void addPendingAction(Runnable task) {
		pendingActions.add(task);
	}

	/**
	 * Each task is removed before it runs, so a task that queues itself again (as onModuleSelected
	 * does when the map is still missing) stays queued for the next finish.
	 */
	private void launchPendingActions() {
		// Parcours d'une copie : la liste est modifiee pendant l'iteration
		for (Runnable task : new ArrayList<>(pendingActions)) {
			pendingActions.remove(task);
			task.run();
		}
		hideLoading();
	}

	public void showLoading() {
		// The overlay is added to the window decor view, so it covers the toolbar too. The
		// "layout_loading" tag keeps it single.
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

	private void hideLoading() {
		// Finds the overlay by the same tag and removes it if present.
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
		// Starting a pause closes the current activity period and saves it, then asks whether to
		// suspend or stop it. An earlier question is dismissed first.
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
						// Stopping closes the activity with closure type -4.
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
		// Pause length = now minus Global.sDateStartPause, in ms, which is added to the activity's
		// break time. Example: a 90 s pause adds 90,000.
		Date pauseTime = new Date(dateEndPause.getTime() - Global.sDateStartPause.getTime());
		// The sum is cast to int, so a total above 2,147,483,647 ms would wrap.
		currentActivite.setBreakTime((int) (currentActivite.getBreakTime() + pauseTime.getTime()));
		ActionActivityManager.getInstance().saveActionActivity(currentActivite);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Protomicronet.onBlacklistFileReceived blacklistFileReceived) {
		Log.i("onBlacklistFileReceived", "blacklist k3 received : need reload");
		// A new blacklist file makes BlacklistNbabManager load it again.
		BlacklistNbabManager.getInstance().reload();
	}

	private void generateEtatParc() {
		// Collects a device snapshot (identifiers, versions, operator and SIM data, memory, data
		// use and battery) into an EtatParc and hands it to InterfaceCreator for upload. Any
		// failure is only logged.
		try {
			Log.i("generateEtatParc", "debut generateEtatParc");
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
				// A label that cannot be loaded falls back to a fixed name.
				appName = "GEOMOBILE";
			}

			EtatParc etatParc = new EtatParc();
			// InfoTerminal
			etatParc.setImeiTerminal(Global.sImei);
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
			// getDataConsumed also writes its summary to the debug log.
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
;

	public void reloadTheme()
	{
		// Keeps the current module so the recreated activity reopens it.
		LOG.error("Sunset/Sunrise detected : change theme now");

		fr.garrivex.pilotings.object.Module selectedModule = null;
		try
		{
			// Any lookup failure leaves selectedModule null, and the recreate still happens.
			selectedModule = ModuleManager.getInstance().getModuleOfId(this.getCurrentModule());
		}
		catch (Exception e) { }

		this.switchThemeToNightMode(selectedModule);
	}

	public boolean needToReloadTheme()
	{
		// Only the ALRALIO_STD configured theme is checked. A night flag with a non-night style,
		// or a day flag with a style other than the two day styles, means a reload.
		boolean aResult = false;
		int selectedThemeID = DeviceConfigHelper.getInstance().getConfigThemeID();
		if (selectedThemeID == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD)
		{
			if (DeviceConfigHelper.getInstance().isNightTheme() && (this.mThemeId != R.style.NightAlralioAppThemeNoActionBar)  )
			{
				aResult = true;
			}
			else if (DeviceConfigHelper.getInstance().isNightTheme() == false)
			{
				if ( (this.mThemeId == R.style.AlralioAppTheme) || (this.mThemeId == R.style.AlralioAppThemeNoActionBar) )
				{
					// default theme already loaded
				}
				else
					aResult = true;
			}
		}
		return aResult;
	}

	private boolean needToIdentifyTheClientRi()
	{
		// A non-empty client RI list means the user must choose a client before lavar circuits.
		List<?> allClientRi = ClientRiManager.getInstance().getAllClientRi();
		return allClientRi != null && !allClientRi.isEmpty();
	}

	/**
	 * Watchdog for the frame link. After a start delay, it checks once a second and posts OK,
	 * broken or loss messages to the UI handlers. On loss it clears mCheckLifeTrameTask and ends,
	 * leaving notifyNoMoreLifeTrame to start the next watchdog.
	 */
	private class CheckLifeTrameTask extends Thread
	{
		private boolean mNeedToRun = true;
		private int mTimeBeforeStart = 0;
		private int secondesMaxAvantPremiereTrame = 5, secondesAvantPremiereTrame=0;
		
		public CheckLifeTrameTask()
		{
			// The default start delay is 1*100 = 100 ms. The int constructor takes seconds, so 30
			// gives 30,000 ms.
			this.mTimeBeforeStart = 1*100;
		}

		public CheckLifeTrameTask(int timeBeforeStartInSeconds)
		{
			this.mTimeBeforeStart = timeBeforeStartInSeconds*1000;
		}

		public void run()
		{
			// Without a Bluetooth config, the thread ends after its start delay.
			if (DeviceConfigHelper.getInstance().hasBluetoothConfig() == false)
				this.mNeedToRun = false;

			try
			{
				sleep(this.mTimeBeforeStart);
			}
			catch (Exception e) { }

			while (true)
			{
				if (this.mNeedToRun == true)
				{
					// With a pesee config, health is just the gateway connection.
					if (DeviceConfigHelper.getInstance().isPeseeConfig())
					{
						if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() == true)
						{
							nombreAlertesBluetoothMaximum=0;
							sHandlerLifeTrameOK.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is connected");
						}
						else
						{
							// On failure the thread clears its own field and stops, then posts
							// both the loss and the broken messages.
							this.mNeedToRun = false;
							mCheckLifeTrameTask = null;
							sHandlerLifeTrameLoose.sendEmptyMessage(0);
							sHandlerLifeTrameBroken.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is not connected");
						}
					}
					else if (DeviceConfigHelper.getInstance().hasBluetoothConfig() &&
							this.mNeedToRun == true			)
					{
						// With a Bluetooth config, the gateway must be connected and the frame's
						// chrono-link flag true.
						if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() == true && KelinaManager.getInstance().trameinfo.getImputationLienOk() == true)
						{
							nombreAlertesBluetoothMaximum=0;
							sHandlerLifeTrameOK.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is connected");
						}
						else
						{
							this.mNeedToRun = false;
							mCheckLifeTrameTask = null;
							sHandlerLifeTrameLoose.sendEmptyMessage(0);
							sHandlerLifeTrameBroken.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is not connected");
						}
					}
					else
					{

						// Otherwise, silence since the last frame decides. Over 5 minutes (300,000
						// ms) with contact on, the thread stops and reports loss; over 5,000 ms it
						// reports broken but keeps watching; otherwise it reports OK.
						if ( mDateLastTrameInfo != null )
						{
							Date currentDate = new Date();


							if ( (currentDate.getTime() - mDateLastTrameInfo.getTime()) > (5*1000*60) && KelinaManager.getInstance().trameinfo.getContactOn() == true)
							{
								LOG.debug("Notify handler no more trame info");
								this.mNeedToRun = false;
								mCheckLifeTrameTask = null;
								sHandlerLifeTrameLoose.sendEmptyMessage(0);
							}
							else if ( (currentDate.getTime() - mDateLastTrameInfo.getTime()) > (5*1000) )
							{
								LOG.debug("Notify handler no more trame info");
								sHandlerLifeTrameBroken.sendEmptyMessage(0);
							}
							else 
							{
								nombreAlertesBluetoothMaximum=0;
								sHandlerLifeTrameOK.sendEmptyMessage(0);
							}
							
						}
						else 
						{
							// Before any frame, the counter is checked and then incremented once
							// per pass, so loss is reported on the sixth pass, about 5 s after the
							// start delay.
							if ( secondesAvantPremiereTrame >= secondesMaxAvantPremiereTrame)
							{
								this.mNeedToRun = false;
								mCheckLifeTrameTask = null;
								sHandlerLifeTrameLoose.sendEmptyMessage(0);
							}
							secondesAvantPremiereTrame++;
						}
					}

				}
				else
					return;

				// The 1 s sleep is skipped once stopped; the next pass sees the flag and returns.
				if (this.mNeedToRun)
				{
					try {
						sleep(1000);
					} catch (Exception e) { }
				}
			}
		}
	}

	private class CheckLifeKelina3TrameTask extends Thread
	{
		private boolean mNeedToRun = true;

		public CheckLifeKelina3TrameTask()
		{
		}

		public void run()
		{
			if ( DeviceConfigHelper.getInstance().isUseKelina3Wifi() == false )
				mNeedToRun = false;

			try
			{
				// With the ModulePavSelected flag true, the first sleep lasts Integer.MAX_VALUE
				// ms, about 24.8 days; otherwise logging starts after 1 s.
				if ( Global.tmpValues.containsKey("ModulePavSelected") && ((Boolean)Global.tmpValues.get("ModulePavSelected") == true) )
					sleep(Integer.MAX_VALUE);
				else 
					sleep(1000);
			}
			catch (Exception e) { }

			while (true)
			{
				if (this.mNeedToRun == true)
				{
					// Percentage = received / (received + lost) × 100. Example: 90 received and 10
					// lost print 90%. Lines are skipped while less than a second has passed since
					// Global.dateDebutReceptionTrame.
					long diff = (new Date().getTime() - Global.dateDebutReceptionTrame);
					long diffSeconds = diff / 1000;
					if (diffSeconds != 0)
					LOG.errorTrameInfo("T " + nbTrame + " P " + (double) nbTramesPerdues + " - " + nf.format((double) (nbTrame/((float) nbTrame+nbTramesPerdues))*100.0) + "%  -  " + KelinaManager.getInstance().trameinfo.getImputationchrono()  + ","+KelinaManager.getInstance().trameinfo.getDateGPSString()+ ","+KelinaManager.getInstance().trameinfo.getHourGPSString()+ ","+KelinaManager.getInstance().trameinfo.getNbsat()+ ","+KelinaManager.getInstance().trameinfo.getContactOn()+","+mBluetoothConnected);
				}
				else
					return;

				if (this.mNeedToRun)
				{
					try {
						sleep(1000);
					} catch (Exception e) { }
				}
			}
		}
	}

	private class CheckLifeBlueToothTrameTask extends Thread
	{
		private boolean mNeedToRun = true;

		public CheckLifeBlueToothTrameTask()
		{
		}

		public void run()
		{

			if ( DeviceConfigHelper.getInstance().hasBluetoothConfig() == false )
				mNeedToRun = false;

			if ( DeviceConfigHelper.getInstance().isPeseeConfig())
				mNeedToRun = false;

			try
			{
				// With the ModulePavSelected flag true, it waits in 1 s steps until stopped and
				// then returns at the loop; otherwise logging starts after 1 s.
				if ( Global.tmpValues.containsKey("ModulePavSelected") && ((Boolean)Global.tmpValues.get("ModulePavSelected") == true) )
					while (mNeedToRun) sleep(1000);
				else 
					sleep(1000);
			}
			catch (Exception e) { }

			while (true)
			{
				if (this.mNeedToRun == true)
				{
					// Assumes one frame per second since Global.dateDebutApplication. Example:
					// after 120 s with 114 frames, P is 6 and the rate prints 95%.
					long diff = ( ( new Date().getTime() - Global.dateDebutApplication) );
					double diffSeconds = diff / 1000;
					
					if (diffSeconds != 0)
						LOG.errorTrameInfo("T " + nbTrame + " P " + (diffSeconds - nbTrame) + " - " + nf.format(nbTrame/diffSeconds*100.0) + "%  -  " + KelinaManager.getInstance().trameinfo.getImputationchrono()  +","+KelinaManager.getInstance().trameinfo.getDateGPSString()+ ","+KelinaManager.getInstance().trameinfo.getHourGPSString()+ ","+KelinaManager.getInstance().trameinfo.getNbsat()+ ","+KelinaManager.getInstance().trameinfo.getContactOn()+","+mBluetoothConnected);
				}
				else
					return;

				if (this.mNeedToRun)
				{
					try {
						sleep(1000);
					} catch (Exception e) { }
				}
			}
		}
	}

	public void MainActivity() {
	}

	private void loadGPIO_N776() {
		gpioN776 = IOManager.getInstance();
		// The listener is installed only when the GPIO board initializes; otherwise ignition
		// changes are never seen here.
		boolean initIsOk = gpioN776.autoInitN776();

		Log.d("gpio", "init is ok: " + initIsOk);

		if (initIsOk) {
			gpioN776.setListener((module -> {
				Log.d("event gpio", module.getName() + " state: "
						+ module.getStat().name());

				switch (module.getName()) {
				// Only the gpio_ACC line is handled: HIGH means ignition on. The state is passed
				// with acc_mode to gpioACCLogic.
				case "gpio_ACC":
					if (module.getStat() == IOModule.DEVICE_STATE.HIGH) {
						gpioACCLogic(acc_mode, true);
					} else
						gpioACCLogic(acc_mode, false);
					break;
				default:
					break;
				}
			}));
		}
	}

	/**
	 * Decides between dismissing the warning and starting a countdown, from the frame contact
	 * flag, the GPIO line, or both, according to the mode. When ignition is off, the screen-off
	 * warning takes priority over the device-off warning. The result is false in every case.
	 */
	private boolean gpioACCLogic(ACC_MODE acc_mode, boolean accOn) {
		switch (acc_mode) {
		case TRAMEINFO:

			if (KelinaManager.getInstance().trameinfo.getContactOn()) {
				dismissAccDialog();
			} else /* acc off */{

				if (DeviceConfigHelper.getInstance().isAccShutdownScreen())
					displayScreenOffDialog();
				else if (DeviceConfigHelper.getInstance()
						.isAccShutdownTablet())
					displayDeviceOffDialog();
			}
			break;
		case TRAMEINFO_AND_GPIOACC:

			// In the combined mode, both sources must agree; a mixed state changes nothing.
			if (KelinaManager.getInstance().trameinfo.getContactOn()
					&& accOn) {
				dismissAccDialog();
			} else if (!KelinaManager.getInstance().trameinfo.getContactOn()
					&& !accOn) /* acc off */{
				if (DeviceConfigHelper.getInstance().isAccShutdownScreen())
					displayScreenOffDialog();
				else if (DeviceConfigHelper.getInstance()
						.isAccShutdownTablet())
					displayDeviceOffDialog();
			}
			break;
		case GPIOACC:
			if (accOn) {
				dismissAccDialog();
			} else /* acc off */{
				if (DeviceConfigHelper.getInstance().isAccShutdownScreen())
					displayScreenOffDialog();
				else if (DeviceConfigHelper.getInstance().isAccShutdownTablet())
					displayDeviceOffDialog();
			}
			break;
		case NONE:
		default:
			break;
		}

		return false;
	}

	private void initAccDialog() {
		// Creates the shared warning dialog and shows it at once; the countdowns then rewrite its
		// message.
		accDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.acc_warning_popup_title))
				.setMessage(
						getString(R.string.acc_warning_popup_default_message))
				.setPositiveButton(android.R.string.yes,
						(dialog, which) -> {
						}).create();

		accDialog.show();
	}

	private void displayScreenOffDialog() {
		// The dialog is created on first use, and any running countdown is replaced.
		if (accDialog == null) {
			initAccDialog();
		}
		// a running countdown would otherwise keep going unnoticed
		if (accTimer != null)
			accTimer.cancel();
		// Minutes from the config × 60 × 1000: 2 minutes give 120,000 ms, ticking every 100 ms.
		int timeInMillis = DeviceConfigHelper.getInstance()
				.getAccScreenShutdownTimer() * 60 * 1000;
		accTimer = new CountDownTimer(timeInMillis, 100) {
			public void onTick(long millisUntilFinished) {
				// Remaining seconds are shown plus one, so 59,950 ms left reads 60 rather than 59.
				String message = getString(R.string.acc_screen_off_warning,
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1);
				accDialog.setMessage(message);
			}

			// When it ends, the device-off countdown follows if tablet shutdown is configured;
			// otherwise the dialog closes. Either way the screen-off broadcast is sent.
			public void onFinish() {
				cancel();
				if (DeviceConfigHelper.getInstance().isAccShutdownTablet())
					displayDeviceOffDialog();
				else
					dismissAccDialog();
				ScreenOff(true);

			}
		}.start();

		if (!accDialog.isShowing())
			accDialog.show();
	}

	private void displayDeviceOffDialog() {
		if (accDialog == null) {
			initAccDialog();
		}
		// a running countdown would otherwise keep going unnoticed
		if (accTimer != null)
			accTimer.cancel();
		// Minutes from the config × 60 × 1000, ticking every 100 ms.
		int timeInMillis = DeviceConfigHelper.getInstance()
				.getAccTabletShutdownTimer() * 60 * 1000;
		accTimer = new CountDownTimer(timeInMillis, 100) {
			public void onTick(long millisUntilFinished) {
				// Seconds are shown without the +1 used by the screen-off warning, so 59,950 ms
				// left reads 59.
				String message = getString(R.string.acc_device_off_warning,
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
				accDialog.setMessage(message);
			}

			public void onFinish() {
				// At zero the dialog closes and the shutdown broadcast is sent.
				dismissAccDialog();
				ShutDown();
			}
		}.start();

		if (!accDialog.isShowing())
			accDialog.show();

	}

	private void dismissAccDialog() {
		// Safe to call with no dialog or timer. It closes the dialog if shown and stops any
		// countdown.
		if (accDialog != null) {
			if (accDialog.isShowing())
				accDialog.dismiss();
		}

		if (accTimer != null)
			accTimer.cancel();
	}

	private void initLightSensor()
	{
		try
		{
			// The sensor callbacks only log day and night. Registration happens in onResume and
			// release in onPause. A NullPointerException while building it is logged and leaves
			// the field null, which those calls check.
			this.myLightSensor = new LightSensor(this, new LightSensor.LightSensorListener() {

				@Override
				public void onIsNightComing() {
					Log.d("sensor", "night");
				}

				@Override
				public void onIsDayComing() {
					Log.d("sensor", "day");
				}
			});
			// 10000 is the maximum the sensor's light percentage is scaled against.
			this.myLightSensor.setMaxRange(10000);
			Log.d("sensor", "light sensor init ok light: " + this.myLightSensor.getPercentLight());
		}
		catch (NullPointerException e)
		{
			this.LOG.error("Light Sensor null context");
		}
	}

	private void watchForSunChanges()
	{
		// Every six minutes (1000 × 60 × 6 = 360,000 ms), with module 31 or 33, the day/night
		// theme is checked. A needed reload recreates the activity instead of rescheduling;
		// without those modules the check stops after its first run.
		handlerWatchSunChange = new Handler();
		runnableWatchSunChange = new Runnable() {
			@Override
			public void run() {
				if (ModuleManager.getInstance().haveModuleOfId(31) || ModuleManager.getInstance().haveModuleOfId(33)  )
				{

					if (needToReloadTheme() == true)
					{
						reloadTheme();
					}
					else
					{
						handlerWatchSunChange.postDelayed(runnableWatchSunChange, 1000*60*6L);
					}
				}
			}
		};

		handlerWatchSunChange.postDelayed(runnableWatchSunChange, 1000*60*6L);
	}

	private void ShutDown()
	{
		// Broadcasts the shutdown action; nothing else in this activity waits for a result.
		sendBroadcast(new Intent("com.android.settings.ShutdownBroadcast"));
	}

	private void ScreenOff(boolean screenOff)
	{
		// true broadcasts the screen-off action and false the screen-on action.
		if (screenOff)
			sendBroadcast(new Intent("com.android.settings.ScreenOffBroadcast"));
		else
			sendBroadcast(new Intent("com.android.settings.ScreenOnBroadcast"));
	}

	public void showSecondFragmentOnTop(Fragment fragment, Bundle bundle)
	{
		try
		{
			// The fragment is placed in the second frame above the main container, and the frame
			// made visible; errors are ignored.
			if (bundle != null)
				fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutSecondScreen, fragment).commit();
			frameLayoutSecondScreen.setVisibility(View.VISIBLE);
		}
		catch (Exception e) { }
	}

	public void hideSecondFragmentOnTop()
	{
		try
		{
			// Only the frame is hidden; the fragment stays attached until another one replaces it.
			frameLayoutSecondScreen.setVisibility(View.GONE);
		}
		catch (Exception e) { }
	}

	public static boolean isTablet() {
		// Returns true unconditionally. onConfigured stores it in Global.isTablet, and the
		// statistic option checks it.
		return true;
	}

	@Override
	public void newTramePeseeInfoBrutAvailable(String trame){}
	
	@Override
	public void missionUpdate(MissionManager manager) {
		return;
	}

	@Subscribe
	public void onMapInitiationStarted(InAppNavigationManager.MapInitiationStarted aEvent) {
	}


	@Override
	public void onSpeechReady() { }

	@Override
	public void onSpeechStart() { }

	@Override
	public void onSpeechEnd() { }

	@Override
	public void onSpeechError() { }

}
