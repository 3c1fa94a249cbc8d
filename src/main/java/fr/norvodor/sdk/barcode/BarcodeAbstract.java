package fr.norvodor.sdk.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.helpers.CpcUsb;
import fr.norvodor.tools.cpcdirectserialcommunication.SerialFactory;
import fr.norvodor.tools.serialcommunication.OnInstanceCreatedListener;
import fr.norvodor.tools.serialcommunication.SerialCommunication;

import java.util.Arrays;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Base of the serial barcode readers: serial port, reading thread, state, synchronous wait,
 * watchdog of asynchronous commands and messages to the caller's handler.
 * <p>
 * A reader takes a state before sending a command (only from IDLE). Bytes received are handed to
 * {@link #OnBytesReceived}; an answer that is not IGNORE ends the command: the state goes back to
 * IDLE, a synchronous caller is woken up, an asynchronous one gets a message.
 */
public abstract class BarcodeAbstract implements BarcodeInterface {

    private static final String TAG = "BarcodeAbstract";
    private static final String PREFS = "fr.norvodor.sdk.barcode";
    private static final String PREF_SCAN_TIMEOUT = "scanTimeout";
    private static final String PREF_HANDSHAKE = "handShake";
    private static final int DEFAULT_SCAN_TIMEOUT = 5;
    private static final int ANSWER_TIMEOUT = 3000;

    protected final Context mContext;
    protected final Handler mHandler;
    protected SerialCommunication mSerialCommunication;
    protected volatile boolean mIsOpened = false;
    protected boolean mIsSync = false;
    protected final Object mutex = new Object();
    protected final Semaphore sem = new Semaphore(0);
    protected int mTimeoutValue;
    protected boolean isHandShakeEnabled;

    private final SharedPreferences mPrefs;
    private State mState = State.IDLE;
    /** Answers received in synchronous mode, one a permit of sem. */
    private final Queue<RESULT> mAnswers = new ConcurrentLinkedQueue<>();
    private Timer mWatchDog;
    private Thread mReadThread;

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Usb permission granted : " + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        }
    };

    /**
     * Thrown when a watchdog is set while another one is running.
     */
    public static class WatchDogAlreadySetException extends Exception {
        public WatchDogAlreadySetException() {
            super("Watchdog already set");
        }
    }

    public BarcodeAbstract(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mTimeoutValue = mPrefs.getInt(PREF_SCAN_TIMEOUT, DEFAULT_SCAN_TIMEOUT);
        isHandShakeEnabled = mPrefs.getBoolean(PREF_HANDSHAKE, false);
        SerialFactory.getInstance(context, new OnInstanceCreatedListener() {
            @Override
            public void OnInstanceCreated(SerialCommunication serialCommunication) {
                mSerialCommunication = serialCommunication;
            }
        });
    }

    /**
     * Handles bytes received while a command runs.
     *
     * @return OK or an error when the bytes answer the command, IGNORE when they do not
     */
    protected abstract RESULT OnBytesReceived(byte[] buffer, int length) throws Exception;

    /**
     * Called after each reception, once the answer is handled.
     */
    protected RESULT OnPostBytesReceived() {
        return RESULT.OK;
    }

    @Override
    public RESULT open(String id, int baudrate) {
        if (mSerialCommunication == null) {
            return RESULT.NOT_CONNECTED;
        }
        if (mSerialCommunication.openCom(id, baudrate) != SerialCommunication.ERROR_OK) {
            return RESULT.IO;
        }
        resetState();
        mIsOpened = true;
        mReadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, TAG);
        mReadThread.start();
        return RESULT.OK;
    }

    @Override
    public void close() {
        mIsOpened = false;
        cancelWatchDog();
        if (mReadThread != null) {
            try {
                mReadThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mReadThread = null;
        }
        if (mSerialCommunication != null) {
            mSerialCommunication.closeCom();
        }
        resetState();
    }

    @Override
    public boolean isOpened() {
        return mIsOpened;
    }

    private void readLoop() {
        byte[] buffer = new byte[1024];
        while (mIsOpened) {
            int available = mSerialCommunication.getQueueStatus();
            if (available <= 0) {
                sleep(10);
                continue;
            }
            int length = mSerialCommunication.receiveCom(100, Math.min(available, buffer.length), buffer);
            if (length > 0 && mIsOpened) {
                onBytes(Arrays.copyOf(buffer, length), length);
            }
        }
    }

    private void onBytes(byte[] bytes, int length) {
        cancelWatchDog();
        RESULT result;
        try {
            result = OnBytesReceived(bytes, length);
        } catch (Exception e) {
            Log.e(TAG, "Bytes received : " + e);
            result = RESULT.ERROR;
        }
        if (result != RESULT.IGNORE) {
            boolean sync = isSynchronous();
            resetState();
            if (sync) {
                mAnswers.add(result);
                sem.release();
            } else if (result == RESULT.OK) {
                sendMsgDataReady();
            } else {
                sendMsgDataError();
            }
        }
        OnPostBytesReceived();
    }

    /**
     * Waits for the answer of the command sent in synchronous mode.
     */
    protected RESULT waitingForAnswer() {
        return waitingForAnswer(ANSWER_TIMEOUT);
    }

    /**
     * @param timeout in ms
     * @return the answer, TIMEOUT when none came in time, ERROR when the wait was aborted
     */
    protected RESULT waitingForAnswer(int timeout) {
        try {
            if (!sem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
                return RESULT.TIMEOUT;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return RESULT.ERROR;
        }
        RESULT answer = mAnswers.poll();
        return answer != null ? answer : RESULT.ERROR;
    }

    /**
     * Ends an asynchronous command with a timeout message when no answer comes in time.
     *
     * @param timeout in ms
     */
    protected void setWatchDog(int timeout) throws WatchDogAlreadySetException {
        synchronized (mutex) {
            if (mWatchDog != null) {
                throw new WatchDogAlreadySetException();
            }
            mWatchDog = new Timer(TAG + " watchdog", true);
            mWatchDog.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (mutex) {
                        if (mWatchDog == null) {
                            return;
                        }
                        mWatchDog.cancel();
                        mWatchDog = null;
                    }
                    resetState();
                    sendMsgDataTimeout();
                }
            }, timeout);
        }
    }

    private void cancelWatchDog() {
        synchronized (mutex) {
            if (mWatchDog != null) {
                mWatchDog.cancel();
                mWatchDog = null;
            }
        }
    }

    protected RESULT setState(State state) {
        synchronized (mutex) {
            if (mState != State.IDLE) {
                return RESULT.WRONG_STATE;
            }
            mState = state;
            return RESULT.OK;
        }
    }

    protected State getCurrentState() {
        synchronized (mutex) {
            return mState;
        }
    }

    protected void resetState() {
        synchronized (mutex) {
            mState = State.IDLE;
        }
    }

    protected void resetStateWhenError(RESULT result) {
        if (result != RESULT.OK) {
            resetState();
        }
    }

    protected void resetStateWhenOk(RESULT result) {
        if (result == RESULT.OK) {
            resetState();
        }
    }

    protected void setSynchronous(boolean synchronous) {
        synchronized (mutex) {
            mIsSync = synchronous;
        }
    }

    protected boolean isSynchronous() {
        synchronized (mutex) {
            return mIsSync;
        }
    }

    protected int getScanTimeoutParam() {
        return mTimeoutValue;
    }

    protected void setScanTimeoutParam(int value) {
        mTimeoutValue = value;
        mPrefs.edit().putInt(PREF_SCAN_TIMEOUT, value).apply();
    }

    protected void setPrefHandShakeEnabled(boolean enabled) {
        isHandShakeEnabled = enabled;
        mPrefs.edit().putBoolean(PREF_HANDSHAKE, enabled).apply();
    }

    protected void sendMsgDataReady() {
        sendMsg(MSG_DATA_READY);
    }

    protected void sendMsgDataTimeout() {
        sendMsg(MSG_DATA_TIMEOUT);
    }

    protected void sendMsgDataError() {
        sendMsg(MSG_DATA_ERROR);
    }

    private void sendMsg(int what) {
        if (mHandler != null) {
            mHandler.obtainMessage(what).sendToTarget();
        }
    }

    protected void sleep(int ms) {
        SystemClock.sleep(ms);
    }

    /**
     * Listens to the USB permission answers.
     */
    protected void registerReceivers() {
        CpcUsb.registerUsbReceiver(mContext, mUsbReceiver);
    }

    /**
     * Asks the USB permission of the reader's device (-1 matches any id).
     */
    protected void GetUsbAuth(int pid, int vid) {
        CpcUsb.getDeviceUsbAuthorization(mContext, pid, vid, null);
    }
}
