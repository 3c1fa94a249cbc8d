package fr.garrivex.pilotings.activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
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

public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback
{

	public final static String LAVAR_MODE = "lavar_mode";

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
	 * These static fields are shared by every MainActivity instance and outlive a single instance
	 * within the process.
	 */
	protected static FragmentAdapter mCurrentFragment;
	private static int messageNotificationID = 1000;
	protected static HashMap<Integer, FragmentAdapter> mLastFragmentKnowByModule;
	protected static Integer mCurrentModule;
	private CabinPanelLayout cabinPanelLayout;
	// Permet de lire un message
	private TextToSpeech mTts;
	private LinearLayout mLinearLayoutNoTouchInDrive;
	private FrameLayout	mFrameLayoutPopUp;
	private FrameLayout frameLayoutSecondScreen;
	private Thread.UncaughtExceptionHandler defaultUEH;

	// NFC
	private NfcAdapter mAdapter;
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFiltersArray;
	private String fragmentToShowOnNewIntent = "";
	private String actionOnNewIntent = "";

	private Intent serviceIntent;
	private Intent uploadServiceIntent;

	private GenericPopUpWithList popup;

	// traite le problème des fragments non visibles si
	// question sur le choix du chauffeur
	// était ouverte au top départ.
	private boolean				mIsRestoredToTop = false;

	/**
	 * Can return null, since the static Integer starts out null.
	 */
	public Integer getCurrentModule()
	{
		return mCurrentModule;
	}

	private int						nombreAlertesBluetoothMaximum = 0;
	private boolean					mBluetoothConnected = false;
	private boolean					useKelinaGPS = false;
	private MenuItem				mBluetoothStatut;
	private MenuItem				mStatistic;

	Handler							handlerShowPauseFragment = new Handler();
	Runnable runnableShowPauseFragment;
	private boolean					isPopUpOpen = false;

	private AlertDialog accDialog;
	private CountDownTimer accTimer;
	private LocationListener mockLocationListener;
	private Location mockLocation;
	private String mocLocationProvider;

	private OT mOT;
	private MenuItem mOptionTemperature;
	private MenuItem mOptionPause;
	private MenuItem mOptionConduite;
	private MenuItem mOptionPoids;
	private MenuItem	mGoToInfo;
	private IOManager gpioN776;

	private MediaPlayer	mp;

	private Vibrator vib;

	protected LightSensor myLightSensor;

	protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

	NumberFormat nf = new DecimalFormat("0");

	private long timeAtLastTrameReceived = 0;
	private long intervalBetweenTrameReceived = 0;
	private int nbTramesPerdues = 0;

	private boolean mbCancelIdentAutorise = false;

	private DialogPassword mDialogPassword;

	private long totalTimeIntervals = 0;

	// Quand les conditions d'execution de l'action en attente seront remplies, il faudra lancer l'action
	// et la retirer de la liste.
	private List<Runnable> pendingActions = new ArrayList<Runnable>();
	private List<String> runningEvents = new ArrayList<String>();
	// Nb mobilités à base 0 autorisé dans les paramètres
	private boolean authorisedNbabSetting = false;

	// Thèmes
	private int	mThemeId = 0;

	// Gestion dialogue
	private View mDummedLayoutPopUp;
	private PopUpFragmentIdentificationChauffeur mPopUpFragmentIdentificationChauffeur;
	private Handler handlerWatchSunChange = null;

	private Runnable runnableWatchSunChange = null;

	LinkedHashMap<Integer, String> assistanceHashMap = new LinkedHashMap<Integer, String>();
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
	 * Built without a Looper, so it is bound to the thread that constructs the activity. Worker
	 * threads such as CheckLockingScreenTask post here so that releaseScreenBlock runs on that
	 * thread.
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
	 * Any message, whatever its content, triggers notifyNoMoreLifeTrame on the activity's thread.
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
	 * Any message, whatever its content, triggers notifyLifeTrameBroken on the activity's thread.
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
	 * Any message, whatever its content, triggers notifyLifeTrameOK on the activity's thread.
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
	private long elapsedTimeNanos = 0; // horloge interne
	/**
	 * Captured once, when the activity instance is built.
	 */
	private long currentTime = System.currentTimeMillis(); // horloge système

	private boolean isControllerPrepared = false;
	NotificationManager mNotificationManager;

	private int nbTrame = 0;
	private int lastImputationChrono = -1;
	private Date dateLastChangeImputationChrono = null;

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
															put(MissionManager.class, false);
															put(MissionBavManager.class, false);
														}
													};

	private DialogFragment	actSuspendDialog;

	private DialogFragment	lifeTrameDialog;

	// Envoie périodiquement le fichier de log par mail
	private final Runnable mRunnableSendLogByMail = new Runnable()
	{
		@Override
		public void run()
		{
			// This value is in milliseconds, since it is the difference of two getTime() results.
			secondesDepuisDernierEnvoi = new Date().getTime() - Global.dateLastMailLogSent.getTime();
			if (secondesDepuisDernierEnvoi >= tempsEntreDeuxEnvois)
			{
				SendMailLogFile("[Envoi fr\u00e9quenciel] ");
			}
			// Reschedules for the rest of the interval. For example, 1 h after the last send the
			// next run comes 3 h later. When the interval has already passed, the delay is zero or
			// negative, and Handler runs it as soon as possible.
			mHandlerSendLogByMail.postDelayed(MainActivity.this.mRunnableSendLogByMail, tempsEntreDeuxEnvois - secondesDepuisDernierEnvoi);
		}
	};

	private Handler mHandlerSendLogByMail = new Handler();

	private long secondesDepuisDernierEnvoi = 0;

	/**
	 * 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours.
	 */
	private final long tempsEntreDeuxEnvois = 4 * 60 * 60 * 1000; // en ms

	/**
	 * Starts in GPIO mode until something else changes it.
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


		// Eco mode is chosen before the theme so both are in place early in creation.
		if(DeviceConfigHelper.getInstance().isModeEcoEnergie())
		{
			activateEcoMode();
		}
		// setTheme only affects views inflated after this call.
		setTheme(DeviceConfigHelper.getInstance().getThemeIDNoTitleBar());
	}

	/**
	 * Counts down in one-second steps, then releases the screen block through sHandler unless it
	 * was cancelled first.
	 */
	private class CheckLockingScreenTask extends Thread
	{
		private boolean	mNeedToRun = true;
		private int		mTimeToWaitBeforeReleaseLock = 10;

		/**
		 * Registers itself in checkTask while it is alive. run() clears checkTask when the
		 * countdown ends.
		 */
		public CheckLockingScreenTask()
		{
			checkTask = this;
		}

		/**
		 * Replaces the number of seconds still to wait, even while the countdown is running. A
		 * value of 0 or less ends the loop at its next check.
		 */
		public void changeTime(int timeToWaitBeforeReleaseLock)
		{
			mTimeToWaitBeforeReleaseLock = timeToWaitBeforeReleaseLock;
		}

		/**
		 * Passing false stops the loop at its next check and skips the release.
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
					// An interrupted sleep is ignored and the tick still counts, so an interrupt
					// shortens at most one second and does not stop the task.
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}

				mTimeToWaitBeforeReleaseLock--;
			}

			// A cancelled task never sends the release message.
			if (mNeedToRun) sHandler.sendEmptyMessage(0);

			checkTask = null;
		}
	}

}
