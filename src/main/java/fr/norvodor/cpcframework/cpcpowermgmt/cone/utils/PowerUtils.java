package fr.norvodor.cpcframework.cpcpowermgmt.cone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import fr.norvodor.cpcframework.hdkcone.ExpansionPort;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;
import fr.norvodor.sdk.utils.core.CpcResult;
import fr.norvodor.sdk.utils.debug.CpcProf;
import fr.norvodor.sdk.utils.helpers.CpcUsb;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * PowerUtils
 * <p>
 * Util class to power on/off C-One gpio. To be used on C-One with adapter board.<br/>
 * Power on : Check power status, send intent and listen to
 * USB/FTDI port authorization.<br/>
 * Power off : Send intent and listen to USB/FTDI port
 * disconnection.<br/>
 * <br/>
 * <p>
 * <br>Usage :<br/><br/>
 * <code>
 * PowerUtils.Gpio gpio = PowerUtils.Gpio.FINGER_PRINT;<br/>
 * Context context;<br/><br/>
 * PowerUtils pwrUtils = PowerUtils.get(context, mNotifer, timeout);<br/><br/>
 * pwrUtils.powerGpio(gpio, false);<br/>
 * pwrUtils.powerGpio(gpio, true);<br/><br/>
 * </code><br/><br/>
 * <p>
 * In order to track power event, see {@link PowerUtilsNotifier}
 */
public class PowerUtils {
   private static final boolean DEBUG = true;
   private static final String PERM_DEV = "Permission Dev";
   private static final String PERM_EXP = "Permission Exp";
   /**
    * Extra power-on attempts after a TIMEOUT, granted only when the current PID is 42304 (the ASK
    * pair in setCurrentVidPid). That allows 6 attempts in total.
    */
   private static final int NB_ASK_RETRY = 5;
   /**
    * Used until the four-argument get() overrides it. 600000 ms is ten minutes.
    */
   private static final long DEFAULT_TIMEOUT_USB_PERMISSION = 600000; // milliseconds
   public static final int DEFAULT_TIMEOUT_POWER_UP = 50; // milliseconds
   private static final long DEFAULT_TIMEOUT_SERIAL_POWER_UP = 200; // milliseconds
   /**
    * Retries after NOT_CONNECTED. A value of 1 means one power-cycle retry at most.
    */
   private static final int NB_TRY = 1;
   private static final boolean IS_DEBUGGING = false;
   private static final boolean PROF = IS_DEBUGGING;
   private static final String TAG = "PowerUtils";

   /**
    * C-One gpio description
    */
   public enum Gpio {
      FINGER_PRINT(Interface.USB_USB),
      RFID(Interface.USB_USB),
      SAM(Interface.USB_USB),
      SMARTCARD(Interface.USB_USB),
      CR20(Interface.USB_USB),
      CR30(Interface.USB_USB),
      OCR(Interface.USB_SERIAL),
      ASK(Interface.SERIAL),
      ICLASS(Interface.USB_SERIAL),
      OK5127CKMINI(Interface.USB),
      SAMOK5127CKMINI(Interface.USB),
      FTDI_EXPANSION_PORT(Interface.USB);

      private final Interface intf;

      Gpio(Interface intf) {
         this.intf = intf;
      }

      /**
       *
       * @return Associated interface with current gpio
       */
      public final Interface getInterface(){
         return intf;
      }
   }

   private enum Interface {
      /**
       * Hybrid interface using "ftdi_usb_gpio" for power on/off and USB to connect device
       */
      USB_USB,

      /**
       * Hybrid interface using cpc_i2c and cpc_serial for power on/off and serial to connect device
       */
      SERIAL,
      /**
       * Hybrid interface using cpc_i2c and cpc_serial for power on/off and USB to connect device
       */
      USB_SERIAL,
      /**
       * Pure USB interface using USB expansion board
       */
      USB
   }

   /**
    * Pending orders in arrival order. Re-putting a queued gpio replaces its enable value but keeps
    * its original position, because LinkedHashMap keeps insertion order on re-put.
    */
   private final LinkedHashMap<Gpio, Boolean> mPowerFifo = new LinkedHashMap<>();
   private Timer mTimer = null;
   private TimeoutTask mTimeoutTask = null;
   private Gpio mCurrentGpio = null;
   private Context mContext = null;
   private boolean mIsInProgress = false;
   private boolean mIsPoweringExpBoard = false;
   private PowerUtilsNotifier mNotifier = null;
   private MyHandler mHandler = null;
   /**
    * Shared by every caller. Each get() replaces the context and notifier, so results of queued
    * orders go to whichever notifier was set last.
    */
   private static PowerUtils sInstance = null; // Class singleton

   private int mNbTry = 0;
   private int mNbTimeoutTry = 0;
   private int mTimeoutPowerUp = DEFAULT_TIMEOUT_POWER_UP;
   private long mTimeoutPermission = DEFAULT_TIMEOUT_USB_PERMISSION;

   private int mCurrentPid = 0;
   private int mCurrentVid = 0;

   private final BroadcastReceiver mPowerServiceReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (DEBUG) Log.d(TAG, "Intent " + intent.getAction() + " received");
         // All state changes are funnelled onto the handler thread. The receiver only forwards the
         // extras.
         Message msg = mHandler.obtainMessage(MyHandler.MSG_PWR_BDCST_RECEIVER);
         msg.setData(intent.getExtras());
         mHandler.sendMessage(msg);
      }
   };

   private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (DEBUG) {
            Log.d(TAG, "mUsbReceiver");
         }

         // Permission broadcasts arriving while no order is active are dropped, so they cannot end
         // a later order.
         if (!isInProgress()) {
            Log.w(TAG, "Power not in progress - Abort broadcast");
            return;
         }

         Message msg = mHandler.obtainMessage(MyHandler.MSG_USB_BDCST_RECEIVER);
         msg.setData(intent.getExtras());
         mHandler.sendMessage(msg);
      }
   };

   private PowerUtils() {

      mTimer = new Timer();

      // The worker thread is never quit and lives as long as the singleton.
      HandlerThread thread = new HandlerThread("PowerUtils");
      thread.start();

      mHandler = new MyHandler(thread.getLooper(), this);
   }

   /**
    * @param ctx                 Application context
    * @param notifier            Power event notifier
    * @param timeoutPowerUp      Timeout until power on fail
    * @param timeoutPermission   Time to wait before user accept dialog
    * @return A power utils instance
    */
   public synchronized static PowerUtils get(Context ctx, final PowerUtilsNotifier notifier, final int timeoutPowerUp, int timeoutPermission) {

      if (notifier == null) {
         Log.w(TAG, "Set notifier to null");
      }
      if (null == sInstance) {
         sInstance = new PowerUtils();
      }
      sInstance.setContext(ctx.getApplicationContext());
      sInstance.setNotifier(notifier);
      sInstance.setTimeoutPowerUp(timeoutPowerUp);
      sInstance.setTimeoutPermission(timeoutPermission);
      return sInstance;
   }

   /**
    * @param ctx            Application context
    * @param notifier       Power event notifier
    * @param timeoutPowerUp Timeout until power on fail
    * @return A power utils instance
    */
   public synchronized static PowerUtils get(Context ctx, final PowerUtilsNotifier notifier, final int timeoutPowerUp) {

      if (notifier == null) {
         Log.w(TAG, "Set notifier to null");
      }
      if (null == sInstance) {
         sInstance = new PowerUtils();
      }
      sInstance.setContext(ctx.getApplicationContext());
      sInstance.setNotifier(notifier);
      sInstance.setTimeoutPowerUp(timeoutPowerUp);
      return sInstance;
   }

   /**
    * @param ctx             Application context
    * @param notifier        Power event notifier
    * @return A power utils instance
    */
   public synchronized static PowerUtils get(Context ctx, final PowerUtilsNotifier notifier) {

      if (notifier == null) {
         Log.w(TAG, "Set notifier to null");
      }
      if (null == sInstance) {
         sInstance = new PowerUtils();
      }
      sInstance.setContext(ctx.getApplicationContext());
      sInstance.setNotifier(notifier);
      return sInstance;
   }

   /**
    * Disable or set to null default dialog on your own device to have a faster behavior
    */
   public static void disableUsbDialog(Context ctx) {
      UsbManager usbMgr = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
      try {
         // A null device makes this throw. The exception is expected and ignored; only the call
         // itself is wanted.
         usbMgr.openDevice(null);
      } catch (NullPointerException ex) {
         // Nothing to do
      }
   }

   /**
    * Set context for power class to make registration easier
    *
    * @param context A valid application context
    */
   private void setContext(Context context) {
      this.mContext = context;
   }

   private void setNotifier(PowerUtilsNotifier mNotifer) {
      this.mNotifier = mNotifer;
   }

   private void setTimeoutPermission(int timeoutPermission) {
      this.mTimeoutPermission = timeoutPermission;
   }

   private void setTimeoutPowerUp(int timeoutPowerUp) {
      this.mTimeoutPowerUp = timeoutPowerUp;
   }

   /**
    * Trigger a gpio
    * If a power order is in progress, queue it.
    * A newer order for a gpio already queued overwrites the previous one.
    *
    * @param gpio   The gpio to tigger
    * @param enable Enable or disable gpio gpio
    */
   public synchronized void powerGpio(Gpio gpio, boolean enable) {
      Log.d(TAG, "powerGpio => gpio = " + gpio
            + " - enable = " + enable
            + " - isInProgress = " + (isInProgress() ? "true" : false));

      // In-progress is set before posting, so a concurrent call queues instead of starting a
      // second sequence. The order itself runs on the handler thread.
      if (isInProgress()) { // Stack order
         mPowerFifo.put(gpio, enable);
      } else {
         setIsInProgress(true);
         // arg1 carries enable as 1 or 0 and obj the gpio. Both are decoded in handleMessage.
         mHandler.sendMessage(mHandler.obtainMessage(MyHandler.MSG_POWER_GPIO,
               enable ? 1 : 0, 0, gpio));
      }

   }

   /**
    * Trigger a gpio
    * To be used on first power order or after a gpio order has been processed
    * (gpio processed in fifo)
    *
    * @param gpio   The gpio to trigger
    * @param enable Enable or disable gpio gpio
    */
   private void powerGpioInternal(Gpio gpio, boolean enable) {

      Log.i(TAG, "powerGpio " + enable + ", mCurrentGpio = " + gpio.toString());

      // Retries, timeouts and broadcasts all refer to this gpio until onEnd clears it.
      mCurrentGpio = gpio;

      if (enable) {
         powerOn(mCurrentGpio);
      } else {
         powerOff(mCurrentGpio);
      }

   }

   /**
    * Sets the VID/PID used for authorization, disconnection waits and callbacks. CR30/SAM and
    * CR20/SMARTCARD/SAMOK5127CKMINI share pairs, so those cannot be told apart by USB id. Unknown
    * values keep the previous pair.
    */
   private void setCurrentVidPid(Gpio gpio) {

      switch (gpio) {
         case FINGER_PRINT: {
            mCurrentPid = 4352;
            mCurrentVid = 4415;
         }
         break;
         case RFID: {
            mCurrentPid = 2;
            mCurrentVid = 8186;
         }
         break;
         case CR30:
         case SAM: {
            mCurrentPid = 13440;
            mCurrentVid = 2278;
         }
         break;
         case CR20:
         case SMARTCARD:
         case SAMOK5127CKMINI: {
            mCurrentPid = 13367;
            mCurrentVid = 2278;
         }
         break;
         case OCR: {
            mCurrentPid = 3104;
            mCurrentVid = 3104;
         }
         break;
         case ASK: {
            mCurrentPid = 42304;
            mCurrentVid = 49305;
         }
         break;
         case ICLASS: {
            mCurrentPid = 7194;
            mCurrentVid = 49305;
         }
         break;
         case OK5127CKMINI: {
            mCurrentPid = 20775;
            mCurrentVid = 1899;
         }
         break;
         case FTDI_EXPANSION_PORT: {
            mCurrentPid = 24592;
            mCurrentVid = 1027;
         }
         break;

         default:
            break;
      }
   }

   private void powerOn(Gpio gpio) {

      clearWatchdog(); // In case a previous power up

      // SERIAL devices report through the power-service broadcast or the 200 ms watchdog. Every
      // other interface goes through USB permission.
      if (gpio.getInterface() == Interface.SERIAL) {

         // Register serial receiver
         registerSerialReceiver();

         // Send intent
         powerDevice(gpio);

         // Set watchdog on power on
         setWatchdog(DEFAULT_TIMEOUT_SERIAL_POWER_UP);

      } else {

         // Register usb receiver
         CpcUsb.registerUsbReceiver(mContext, mUsbReceiver);

         // USB gpios and any gpio whose expansion port is already present are powered directly.
         // Otherwise the port is powered first, and onReceive calls powerOn again once its
         // permission arrives.
         if (gpio.getInterface() == Interface.USB || CpcUsb.isPidConnected(mContext, 24592, 1027)) { // Already power

            // Send intent
            powerDevice(gpio);

         } else { // Device on exp board

            // Send intent
            powerExpBoard();

         }

      }

   }

   /**
    * USB expansion gpios are powered up with false here and powered down with true in
    * powerOffInternal. ExpansionPort gpio 3 uses true for up.
    */
   private void powerUpDevice(Gpio gpio) {
      switch (gpio) {
         case ASK:
         case OK5127CKMINI:
         case SAMOK5127CKMINI: {
            ExpansionPort.sendIntentGpio3(mContext, true);
         }
         break;

         case ICLASS:
         case RFID: {
            UsbGpioExpansionPort.sendIntentUsbGpio2(mContext, false);
         }
         break;

         case CR20:
         case OCR:
         case SMARTCARD: {
            UsbGpioExpansionPort.sendIntentUsbGpio4(mContext, false);
         }
         break;

         case CR30:
         case SAM: {
            UsbGpioExpansionPort.sendIntentUsbGpio3(mContext, false);
         }
         break;

         case FINGER_PRINT: {
            UsbGpioExpansionPort.sendIntentUsbGpio1(mContext, false);
         }
         break;

         case FTDI_EXPANSION_PORT: {
            powerExpBoard();
         }
         break;

         default:
            break;
      }
   }

   private void powerDevice(Gpio gpio) {
      // Cleared so that a retry power-cycles only this device, not the whole board.
      mIsPoweringExpBoard = false; // Device not on exp board

      // Retrieve PID / VID
      setCurrentVidPid(gpio);
      // Power via intent
      powerUpDevice(gpio);


      // USB_SERIAL reports OK at once without waiting for enumeration. SERIAL falls through to
      // default because its result comes from the broadcast.
      switch (gpio.getInterface()) {
         case USB_USB:
         case USB: { // USB interface : Power has been done via intent

            if (DEBUG) Log.d(TAG, "Power on gpio " + gpio.toString() + " pid : " + mCurrentPid + ", vid : " + mCurrentVid);

            // Check permission
            askingForUsbAuth(mCurrentVid, mCurrentPid);

            CpcProf.begin(PROF, PERM_DEV);  // Begin prof
            break;
         }
         case USB_SERIAL: { // Hybrid interface
            unregisterUsbReceiver();
            onEndPowerUp(CpcResult.RESULT.OK, mCurrentVid, mCurrentPid);
            break;
         }
         default:
            break;
      }
   }

   private void askingForUsbAuth(int vid, int pid) {

      // CpcUsb takes pid before vid. A non-OK result ends the order now. OK means a permission
      // request is pending, and its broadcast or the watchdog ends the order.
      CpcResult.RESULT res = CpcUsb.getUsbAuthorization(mContext, pid, vid, null, mTimeoutPowerUp);
      if (res != CpcResult.RESULT.OK) {

         // Reports the current gpio's ids rather than the arguments, so an expansion-port failure
         // is reported under the device's VID/PID.
         onEndPowerUp(res, mCurrentVid, mCurrentPid);
      } else {

         if (DEBUG) Log.d(TAG, "Waiting for usb auth...");
         setWatchdog(mTimeoutPermission);

      }


   }

   private void powerExpBoard() {

      if (DEBUG) Log.d(TAG, "Power on exp port");

      // Tells retryPowerGpio to power the whole board down.
      mIsPoweringExpBoard = true;

      ExpansionPort.sendIntentGpio3(mContext, true);

      askingForUsbAuth(1027, 24592);

      CpcProf.begin(PROF, PERM_EXP);  // Begin prof
   }

   private void powerOffInternal(Gpio gpio) {

      switch (gpio) {
         case ASK:
         case SAMOK5127CKMINI:
         case OK5127CKMINI: {
            ExpansionPort.sendIntentGpio3(mContext, false);
         }
         break;

         case ICLASS:
         case RFID: {
            UsbGpioExpansionPort.sendIntentUsbGpio2(mContext, true);
         }
         break;

         case CR20:
         case OCR:
         case SMARTCARD: {
            UsbGpioExpansionPort.sendIntentUsbGpio4(mContext, true);
         }
         break;

         case CR30:
         case SAM: {
            UsbGpioExpansionPort.sendIntentUsbGpio3(mContext, true);
         }
         break;

         case FINGER_PRINT: {
            UsbGpioExpansionPort.sendIntentUsbGpio1(mContext, true);
         }
         break;

         case FTDI_EXPANSION_PORT: {
            powerDownExpBoard();
         }
         break;

      }
   }

   private void powerOff(Gpio gpio) {
      CpcResult.RESULT res = CpcResult.RESULT.OK;

      setCurrentVidPid(gpio);
      powerOffInternal(gpio);

      // USB-enumerated devices wait for disconnection with a limit of 50. The others get a fixed
      // 100 ms pause and always report OK.
      if (gpio.getInterface() == Interface.USB_USB || getCurrentGpio().getInterface() == Interface.USB) {
         res = CpcUsb.waitingForDeviceDisconnected(mContext, mCurrentPid, mCurrentVid, 50);
      } else {
         // Tempo to off device
         SystemClock.sleep(100);
      }

      onEndPowerDown(res, mCurrentVid, mCurrentPid);

   }

   private void powerDownExpBoard() {
      ExpansionPort.sendIntentGpio3(mContext, false);

      // The disconnection result is ignored, and the board is treated as off after the pause
      // below.
      CpcUsb.waitingForDeviceDisconnected(mContext, 24592, 1027, 100);
      SystemClock.sleep(200); // If it's turned off we give time to stabilize
   }

   /**
    * Power-cycles the current gpio and starts it again. In-progress must be cleared first, or
    * powerGpio would only queue the retry and nothing would start it.
    */
   private void retryPowerGpio() {
      if (mIsPoweringExpBoard) {
         powerDownExpBoard();
      } else {
         int count = CpcUsb.countDevice(mContext, 1027, 24592);
         // Several expansion ports cannot be told apart by VID/PID, so the whole board is powered
         // down instead.
         if (count > 1) {
            // Can't do anything when there's two || more devices plugged
            Log.e(TAG, "More than one unique device - reboot may needed");
            Log.e(TAG, CpcUsb.getUsbDeviceListLog(mContext));
            powerDownExpBoard();
         } else {
            // One device to turn off without using power diconnect
            powerOffInternal(mCurrentGpio);
            SystemClock.sleep(500);
         }
      }
      setIsInProgress(false);
      // Restart power up
      powerGpio(mCurrentGpio, true);
   }

   /**
    * Resets retry counters so each order gets its own budget. The next queued order is posted
    * before the notifier runs.
    */
   private synchronized void onEnd() {
      // Reset local variables
      mIsPoweringExpBoard = false;
      setIsInProgress(false);
      mCurrentGpio = null;
      mNbTry = 0;
      mNbTimeoutTry = 0;

      clearWatchdog();

      startNextOrder();
   }

   private void onEndPowerUp(CpcResult.RESULT res, int vid, int pid) {

      if (DEBUG) Log.v(TAG, "onEndPowerUp");

      // With NB_TRY at 1, only the first NOT_CONNECTED triggers a retry.
      if (res == CpcResult.RESULT.NOT_CONNECTED && mNbTry < NB_TRY) {
         mNbTry++;
         Log.w(TAG, "Power up : " + res.toString() + ", tries : " + mNbTry);
         // Need to reset power here, or CpcUsb do the job
         clearWatchdog();
         retryPowerGpio();
         return;
      }

      if (pid == 42304
            && res == CpcResult.RESULT.TIMEOUT
            && mNbTimeoutTry < NB_ASK_RETRY) {

         mNbTimeoutTry++;
         Log.w(TAG, "Power up : " + res.toString() + ", tries : " + mNbTimeoutTry);
         clearWatchdog();
         // powerOn re-registers receivers and re-sends the power intent. mNbTimeoutTry survives
         // because onEnd is not called.
         powerOn(mCurrentGpio);
         return;
      }

      // onEnd runs first, so an order issued from the notifier starts or queues behind the next
      // pending one rather than the finished one.
      if (mNotifier != null) {
         onEnd();
         if (DEBUG) Log.d(TAG, "Notify power up : " + res.toString());
         mNotifier.onPowerUp(res, vid, pid);
      } else {
         onEnd();
         Log.w(TAG, "No notifier to notify that power up res is " + res.toString());
      }

   }

   private void onEndPowerDown(CpcResult.RESULT res, int vid, int pid) {

      if (DEBUG) Log.v(TAG, "onEndPowerUp");

      // Runs before notifying, for the same reason as in onEndPowerUp.
      onEnd();
      if (mNotifier != null) {
         if (DEBUG) Log.d(TAG, "Notify power down : " + res.toString());
         mNotifier.onPowerDown(res, vid, pid);
      } else {
         Log.w(TAG, "No notifier to notify that power down res is " + res.toString());
      }

   }

   private synchronized void startNextOrder() {

      if (mPowerFifo.size() != 0) {
         // Takes the oldest entry. Since onEnd cleared in-progress, powerGpio posts it instead of
         // re-queueing it.
         Map.Entry<Gpio, Boolean> entry = mPowerFifo.entrySet().iterator().next();
         mPowerFifo.remove(entry.getKey());

         // Start power sequence
         powerGpio(entry.getKey(), entry.getValue());
      }


   }

   private synchronized boolean isInProgress() {
      return (mIsInProgress);
   }

   private synchronized void setIsInProgress(boolean isInProgress) {
      mIsInProgress = isInProgress;
   }

   private synchronized Gpio getCurrentGpio() {
      return (mCurrentGpio);
   }

   private synchronized int getCurrentPid() {
      return this.mCurrentPid;
   }

   private synchronized int getCurrentVid() {
      return this.mCurrentVid;
   }

   /**
    * Only the latest task is tracked, so any previous one is cleared first.
    */
   private void setWatchdog(long timeout) {
      if (DEBUG) Log.v(TAG, "setWatchdog");
      clearWatchdog();
      mTimeoutTask = new TimeoutTask();
      mTimer.schedule(mTimeoutTask, timeout);
   }

   private void clearWatchdog() {

      if (null != mTimeoutTask) {
         if (DEBUG) Log.v(TAG, "clearWatchdog");
         mTimeoutTask.cancel();
         // Removes cancelled tasks from the timer's queue.
         mTimer.purge();
         mTimeoutTask = null;
      } else {
         if (DEBUG) Log.d(TAG, "No watchdog to clear");
      }

   }

   private void onTimeout() {

      Log.e(TAG, "Timeout !");
      // A timeout firing after the order already ended is ignored.
      if (isInProgress()) {
         unregisterSerialReceiver();
         unregisterUsbReceiver();
         onEndPowerUp(CpcResult.RESULT.TIMEOUT, mCurrentVid, mCurrentPid);
      } else {
         Log.w(TAG, "Powering not in progress, abort timeout");
         clearWatchdog();
      }
   }

   private void onReceive(Bundle extras) {
      boolean permission = extras.getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED, false);
      UsbDevice device = (UsbDevice) extras.getParcelable(UsbManager.EXTRA_DEVICE);

      if (device == null) {
         Log.e(TAG, "Usb device is null");
         return;
      }

      if (device.getProductId() == 24592 && device.getVendorId() == 1027) { // Expansion port

         CpcProf.end(PROF, PERM_EXP); // End prof

         // Expansion-port branch: the USB receiver stays registered, because a second permission
         // broadcast for the device itself follows.
         if (!permission) { // Send event, do not clear local variable
            onEndPowerUp(CpcResult.RESULT.ERROR, getCurrentVid(), getCurrentPid());

         } else if (getCurrentGpio() != null) {
            Log.i(TAG, "mUsbReceiver, mCurrentGpio == " + getCurrentGpio().toString());

            // Release expansion port for FTDI gpio, any other case, power on/off
            if (getCurrentGpio() == Gpio.FTDI_EXPANSION_PORT) { // Power on exp port
               onEndPowerUp(CpcResult.RESULT.OK, getCurrentVid(), getCurrentPid());

            } else {
               // powerOn now finds the port present and powers the device directly.
               powerOn(getCurrentGpio());
            }

         } else {
            Log.w(TAG, "mUsbReceiver, mCurrentGpio == null");
            onEndPowerUp(CpcResult.RESULT.ERROR, getCurrentVid(), getCurrentPid());
         }

      } else { // Device

         CpcProf.end(PROF, PERM_DEV); // End prof

         // A device result ends USB listening for this order.
         unregisterUsbReceiver();

         if (!permission) {
            // Reports the broadcast device's ids, not mCurrentVid/mCurrentPid.
            onEndPowerUp(CpcResult.RESULT.USB_NOT_AUTHENTICATED, device.getVendorId(), device.getProductId());
         } else {
            onEndPowerUp(CpcResult.RESULT.OK, device.getVendorId(), device.getProductId());
         }

      }
   }

   private void onPwrGpio(Bundle extras) {
      unregisterSerialReceiver();

      // Notify
      int val = extras.getInt("PIN_VAL", 1);
      if (1 == val) { // Power UP
         onEndPowerUp(CpcResult.RESULT.OK, mCurrentVid, mCurrentPid);
      } else { // Power down
         onEndPowerDown(CpcResult.RESULT.OK, mCurrentVid, mCurrentPid);
      }
   }

   private void registerSerialReceiver() {
      // Register powerServiceReceiver on power service result intent
      IntentFilter intentFilter = new IntentFilter("fr.norvodor.intent.setpowerresult");
      intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
      mContext.registerReceiver(mPowerServiceReceiver, intentFilter);
   }

   private void unregisterSerialReceiver() {

      // Unregister power serial receiver
      try {
         mContext.unregisterReceiver(mPowerServiceReceiver);
      } catch (Exception e) {
         Log.w(TAG, e.toString());
      }
   }

   private void unregisterUsbReceiver() {

      try {

         mContext.unregisterReceiver(mUsbReceiver);
      } catch (IllegalArgumentException e) {
         Log.w(TAG, e.toString());
      }

   }

   /**
    * Holds the instance weakly. Messages for a collected instance go to the base handler and are
    * dropped.
    */
   private static class MyHandler extends Handler {

      static final int MSG_POWER_GPIO = 1;
      static final int MSG_TIME_OUT = 2;
      static final int MSG_USB_BDCST_RECEIVER = 3;
      static final int MSG_PWR_BDCST_RECEIVER = 4;
      private WeakReference<PowerUtils> mWeakRef = null;

      public MyHandler(Looper looper, PowerUtils pwrUtils) {

         super(looper);

         mWeakRef = new WeakReference<PowerUtils>(pwrUtils);
      }

      @Override
      public void handleMessage(Message msg) {
         PowerUtils pwrUtils = mWeakRef.get();
         if (pwrUtils == null) {
            super.handleMessage(msg);
            return;
         }

         switch (msg.what) {
            case MSG_POWER_GPIO: {
               pwrUtils.powerGpioInternal((Gpio) msg.obj, msg.arg1 == 1);
               break;
            }
            case MSG_TIME_OUT: {
               pwrUtils.onTimeout();
               break;
            }
            case MSG_USB_BDCST_RECEIVER: {
               pwrUtils.onReceive(msg.getData());
               break;
            }
            case MSG_PWR_BDCST_RECEIVER: {
               pwrUtils.onPwrGpio(msg.getData());
               break;
            }

         }
         super.handleMessage(msg);
      }

   }

   /**
    * Runs on the Timer thread and only posts a message, so state is touched on the handler thread
    * alone.
    */
   private class TimeoutTask extends TimerTask {

      @Override
      public void run() {
         mHandler.sendEmptyMessage(MyHandler.MSG_TIME_OUT);
      }

   }

   /**
    * Notifier to get power result
    */
   public interface PowerUtilsNotifier {

      /**
       * Called when power up
       *
       * @param res Power up result :<br/>
       *            <ul>
       *            <li>OK if power up done and no error occurred
       *            <li>TIMEOUT if expecting device not connected within the given
       *            timeout
       *            <li>ERROR if unclassified error occurred
       *            <li>USB_NOT_AUTHENTICATED if UsbManager doesn't get granted
       *            permission on the corresponding device
       *            </ul>
       * @param vid Vendor Id
       * @param pid Product Id
       */
      void onPowerUp(CpcResult.RESULT res, int vid, int pid);

      /**
       * Called when power down
       *
       * @param res Power Down result :<br/>
       *            <ul>
       *            <li>OK if power down done and no error occurred
       *            <li>TIMEOUT if expecting device not disconnected within the given
       *            timeout. Note : Power down is considered ok when only one usb
       *            device remains with the same VID/PID as notified device. If more
       *            than one device remains or if device has never been power up, the
       *            power down result is OK.
       *            <li>ERROR if unclassified error occurred
       *            </ul>
       * @param vid Vendor Id
       * @param pid Product Id
       */
      void onPowerDown(CpcResult.RESULT res, int vid, int pid);

   }

}
