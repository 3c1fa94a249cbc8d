package fr.garrivex.pilotings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.n776.gpio.IOManager;
import com.n776.gpio.IOModule;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.lightsensor.LightSensor;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements
		MessageManager.MessageManagerCallback, Gps.GPSChangeCallback, KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback,
		GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback{

	private IOManager gpioN776;
	private AlertDialog accDialog;
	private CountDownTimer accTimer;

	private enum ACC_MODE {
		TRAMEINFO, TRAMEINFO_AND_GPIOACC, GPIOACC, NONE
	};

	private ACC_MODE acc_mode;

	private FrameLayout frameLayoutSecondScreen;

	/**
	 * Created during activity construction, so messages are handled on the thread that built the
	 * activity. The worker threads post here instead of touching the UI.
	 */
	private Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			releaseScreenBlock();
		}
	};

	private class CheckLockingScreenTask extends Thread
	{
		private int mTimeToWaitBeforeReleaseLock = 10;
		private boolean mNeedToRun = true;

		public CheckLockingScreenTask()
		{
			checkTask = this;
		}

		public void changeTime(int aTimeToWaitBeforeReleaseLock)
		{
			this.mTimeToWaitBeforeReleaseLock = aTimeToWaitBeforeReleaseLock;

		}

		public void changeNeedToRun(boolean aChange)
		{
			this.mNeedToRun = aChange;
		}

		public void run()
		{
			// Counts down whole seconds, 10 by default, so about 10 s. changeTime restarts the
			// count from the new value. changeNeedToRun(false) ends the wait without releasing the
			// lock.
			while (this.mNeedToRun && this.mTimeToWaitBeforeReleaseLock>0)
			{
				try {
					sleep(1000);
				} catch (Exception e) { }
				this.mTimeToWaitBeforeReleaseLock--;
			}

			// releaseScreenBlock is reached through sHandler so it runs on the handler's thread,
			// not this worker.
			if (this.mNeedToRun)
				sHandler.sendEmptyMessage(0);
			checkTask = null;
		}
	}

	protected LightSensor myLightSensor;

	protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);

	private Handler handlerWatchSunChange = null;
	private Runnable runnableWatchSunChange = null;

	private CheckLockingScreenTask checkTask = null;

	public void reloadTheme()
	{
		LOG.error("Sunset/Sunrise detected : change theme now");

		fr.garrivex.pilotings.object.Module selectedModule = null;
		try
		{
			selectedModule = ModuleManager.getInstance().getModuleOfId(this.getCurrentModule());
		}
		catch (Exception e) { }

		this.switchThemeToNightMode(selectedModule);
	}

	public boolean needToReloadTheme()
	{
		boolean aResult = false;
		int selectedThemeID = DeviceConfigHelper.getInstance().getConfigThemeID();
		// Only theme ID 4 can trigger a reload. It is needed when night is active without the
		// night theme, or when day is active without either default theme.
		if (selectedThemeID == 4)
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
		List<?> allClientRi = ClientRiManager.getInstance().getAllClientRi();
		// A null list counts as empty.
		return allClientRi != null && !allClientRi.isEmpty();
	}

	private int mThemeId = 0;

	private class CheckLifeTrameTask extends Thread
	{
		private boolean mNeedToRun = true;
		private int mTimeBeforeStart = 0;
		private int secondesMaxAvantPremiereTrame = 5, secondesAvantPremiereTrame=0;
		
		public CheckLifeTrameTask()
		{
			// The default start delay is 100 ms. The other constructor takes seconds, so 3 gives
			// 3000 ms.
			this.mTimeBeforeStart = 1*100;
		}

		public CheckLifeTrameTask(int timeBeforeStartInSeconds)
		{
			this.mTimeBeforeStart = timeBeforeStartInSeconds*1000;
		}

		public void run()
		{
			// Without a Bluetooth config the task returns after its initial wait and checks
			// nothing.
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
							// Loss is signalled before the broken notice. Clearing
							// mCheckLifeTrameTask lets a new check task be started. With
							// mNeedToRun false the sleep is skipped and the next pass returns.
							sHandlerLifeTrameLoose.sendEmptyMessage(0);
							this.mNeedToRun = false;
							mCheckLifeTrameTask = null;
							sHandlerLifeTrameBroken.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is not connected");
						}
					}
					else if (DeviceConfigHelper.getInstance().hasBluetoothConfig() &&
							this.mNeedToRun == true			)
					{
						if (KelinaManager.getInstance().isBluetoothConnectedToPasserelle() == true && KelinaManager.getInstance().trameinfo.getImputationLienOk() == true)
						{
							nombreAlertesBluetoothMaximum=0;
							sHandlerLifeTrameOK.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is connected");
						}
						else
						{
							sHandlerLifeTrameLoose.sendEmptyMessage(0);
							this.mNeedToRun = false;
							mCheckLifeTrameTask = null;
							sHandlerLifeTrameBroken.sendEmptyMessage(0);
							LOG.debug("Notify handler bt is not connected");
						}
					}
					else
					{

						if ( mDateLastTrameInfo != null )
						{
							Date currentDate = new Date();


							// The 5-minute test (300000 ms) runs first and needs contact on. It
							// stops the task. A gap over 5 s, or over 5 minutes with contact off,
							// only reports a broken link and keeps polling.
							if ( (currentDate.getTime() - mDateLastTrameInfo.getTime()) > (5*1000*60) && KelinaManager.getInstance().trameinfo.getContactOn() == true)
							{
								LOG.debug("Notify handler no more trame info");
								sHandlerLifeTrameLoose.sendEmptyMessage(0);
								this.mNeedToRun = false;
								mCheckLifeTrameTask = null;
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
							// With no frame yet, one count is added per pass, about one per
							// second. Loss is reported once the count has reached 5, on the sixth
							// pass, and the task stops.
							if ( secondesAvantPremiereTrame >= secondesMaxAvantPremiereTrame)
							{
								sHandlerLifeTrameLoose.sendEmptyMessage(0);
								this.mNeedToRun = false;
								mCheckLifeTrameTask = null;
							}
							secondesAvantPremiereTrame++;
						}
					}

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
				// With the PAV module selected the thread sleeps Integer.MAX_VALUE ms, about 24.8
				// days, which parks it. An interrupt is swallowed and the loop starts at once.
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
					long diff = (new Date().getTime() - Global.dateDebutReceptionTrame);
					long diffSeconds = diff / 1000;
					// Integer division of diff skips logging during the first second after
					// Global.dateDebutReceptionTrame. The rate is received / (received + lost) *
					// 100: 90 received and 10 lost log "90%", with nf dropping every decimal.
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
					long diff = ( ( new Date().getTime() - Global.dateDebutApplication) );
					double diffSeconds = diff / 1000;
					
					// Assumes one frame per second since Global.dateDebutApplication, so lost =
					// elapsed seconds minus nbTrame. With 120 s elapsed and 114 frames it logs "P
					// 6.0" and "95%". diff / 1000 is long division, so only whole seconds count,
					// and nothing is logged in the first second.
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

	private int nombreAlertesBluetoothMaximum=0;
	private boolean mBluetoothConnected=false;

	private CheckLifeTrameTask mCheckLifeTrameTask = null;

	private Date mDateLastTrameInfo = null;

	private int nbTrame = 0;

	private int nbTramesPerdues = 0;

	NumberFormat nf = new DecimalFormat("0");

	private Handler sHandlerLifeTrameLoose = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyNoMoreLifeTrame();
		}
	};

	private Handler sHandlerLifeTrameBroken = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyLifeTrameBroken();
		}
	};

	private Handler sHandlerLifeTrameOK = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyLifeTrameOK();
		}
	};

	public void MainActivity() {
	}

	private void loadGPIO_N776() {
		gpioN776 = IOManager.getInstance();
		boolean initIsOk = gpioN776.autoInitN776();

		Log.d("gpio", "init is ok: " + initIsOk);

		// The listener is only registered if the N776 init succeeded. Otherwise ACC changes are
		// never seen.
		if (initIsOk) {
			gpioN776.setListener((module -> {
				Log.d("event gpio", module.getName() + " state: "
						+ module.getStat().name());

				switch (module.getName()) {
				case "gpio_ACC":
					if (module.getStat() == IOModule.DEVICE_STATE.HIGH) {
						// The acc_mode field is read when the event fires, not when the listener
						// is set.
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

	private boolean gpioACCLogic(ACC_MODE acc_mode, boolean accOn) {
		switch (acc_mode) {
		case TRAMEINFO:

			// This mode reads only the frame's contact flag; accOn is ignored.
			if (KelinaManager.getInstance().trameinfo.getContactOn()) {
				dismissAccDialog();
			} else /* acc off */{

				// Screen shutdown takes precedence when both shutdown options are set.
				if (DeviceConfigHelper.getInstance().isAccShutdownScreen())
					displayScreenOffDialog();
				else if (DeviceConfigHelper.getInstance()
						.isAccShutdownTablet())
					displayDeviceOffDialog();
			}
			break;
		case TRAMEINFO_AND_GPIOACC:

			// Both the frame contact and the GPIO line must agree. When they differ, the dialog
			// and countdown stay as they are.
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

		// The result is always false.
		return false;
	}

	private void initAccDialog() {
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
		if (accDialog == null) {
			initAccDialog();
		}
		// a running countdown would otherwise keep going unnoticed
		if (accTimer != null)
			accTimer.cancel();
		int timeInMillis = DeviceConfigHelper.getInstance()
				.getAccScreenShutdownTimer() * 60 * 1000;
		accTimer = new CountDownTimer(timeInMillis, 100) {
			public void onTick(long millisUntilFinished) {
				String message = getString(R.string.acc_screen_off_warning,
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1);
				accDialog.setMessage(message);
			}

			// If tablet shutdown is also configured, the screen countdown chains into the device
			// countdown. Either way the screen-off broadcast is sent.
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
		int timeInMillis = DeviceConfigHelper.getInstance()
				.getAccTabletShutdownTimer() * 60 * 1000;
		accTimer = new CountDownTimer(timeInMillis, 100) {
			public void onTick(long millisUntilFinished) {
				String message = getString(R.string.acc_device_off_warning,
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
				accDialog.setMessage(message);
			}

			public void onFinish() {
				dismissAccDialog();
				ShutDown();
			}
		}.start();

		if (!accDialog.isShowing())
			accDialog.show();

	}

	private void dismissAccDialog() {
		if (accDialog != null) {
			if (accDialog.isShowing())
				accDialog.dismiss();
		}

		// Cancelling the timer stops a pending screen-off or shutdown once ACC comes back.
		if (accTimer != null)
			accTimer.cancel();
	}

	private void initLightSensor()
	{
		try
		{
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
			// An NPE from sensor setup is logged and the activity continues with no sensor.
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
						// Polls every 6 minutes (360000 ms). Polling stops after a theme reload,
						// and whenever neither module 31 nor 33 is present.
						handlerWatchSunChange.postDelayed(runnableWatchSunChange, 1000*60*6L);
					}
				}
			}
		};

		handlerWatchSunChange.postDelayed(runnableWatchSunChange, 1000*60*6L);
	}

	private void ShutDown()
	{
		sendBroadcast(new Intent("com.android.settings.ShutdownBroadcast"));
	}

	private void ScreenOff(boolean screenOff)
	{
		if (screenOff)
			sendBroadcast(new Intent("com.android.settings.ScreenOffBroadcast"));
		else
			sendBroadcast(new Intent("com.android.settings.ScreenOnBroadcast"));
	}

	public void showSecondFragmentOnTop(Fragment fragment, Bundle bundle)
	{
		try
		{
			if (bundle != null)
				fragment.setArguments(bundle);
			// Any failure, such as a missing container, is swallowed and the overlay stays as it
			// was.
			getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutSecondScreen, fragment).commit();
			frameLayoutSecondScreen.setVisibility(View.VISIBLE);
		}
		catch (Exception e) { }
	}

	public void hideSecondFragmentOnTop()
	{
		try
		{
			// Only hides the container; the fragment stays attached.
			frameLayoutSecondScreen.setVisibility(View.GONE);
		}
		catch (Exception e) { }
	}

	public static boolean isTablet() {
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
