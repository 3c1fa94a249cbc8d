/*
 * Drives the reader over a serial link with a request and reply pattern. Each operation first
 * moves the base class into a state (SCAN, PARAMETER, FIRMWARE), then sends a frame from Commands
 * through sendCommand. The reply bytes later reach OnBytesReceived, which stores them in the field
 * that matches the current state. Synchronous callers block in waitingForAnswer and then read that
 * field; asynchronous ones rely on the watchdog armed in sendCommand. Because those fields are
 * shared between the receiving path and callers, the state must be set before sending for a reply
 * to land in the right field.
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.decoded;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import fr.norvodor.sdk.barcode.BarcodeAbstract;
import fr.norvodor.sdk.barcode.BarcodeInterface;
import fr.norvodor.sdk.utils.core.CpcBytes;
import fr.norvodor.sdk.utils.core.CpcResult;

import java.io.UnsupportedEncodingException;

/**
 * This class manages the Honeywell N6603 Decoded Reader
 */

public class Reader extends BarcodeAbstract {

    public static final String TAG = "Honeywell N6603 Decoded";
    /**
     * Watchdog timeout for menu commands in milliseconds, the same unit scan() uses when it
     * multiplies its seconds by 1000.
     */
    protected static final int TIMEOUT = 1000;

    /**
     * Payload of the last scan without its symbology prefix; set to null at the start of each scan
     * so stale data is not returned.
     */
    private byte[] mDataRead = new byte[1024];
    private String mFirmwareVersion = "";
    /**
     * Raw reply to the last PARAMETER-state command, copied out by getParameterValue and parsed by
     * getScanTimeoutValue.
     */
    private byte[] mParameterRead = new byte[1024];
    /**
     * Name of the last scanned symbology, or a "not found" text followed by the two prefix bytes.
     */
    private String mSymbologyRead = "";
    private Symbologies mSymbologies = new Symbologies();

    /**
     * Constructor
     *
     * @param context The context where you Initialize the reader
     * @param handler Events are sent to this handler
     */
    public Reader(Context context, Handler handler) {
        super(context, handler);
    }


    @Override
    protected CpcResult.RESULT OnBytesReceived(byte[] buffer, int size) throws Exception {
        CpcResult.RESULT result = CpcResult.RESULT.OK;

        Log.d(TAG, "Bytes received - Buffer = " + CpcBytes.byteArrayToString(buffer));

        // The state set before sending decides where the reply is stored; any state not listed
        // returns IGNORE.
        switch (getCurrentState()) {
            case SCAN:
                int i = 0;
                // A reply starting with ']' carries a two-byte prefix whose second byte is looked
                // up as a one-character key, so only single-character keys can match; e.g. "]bABC"
                // with size 5 gives "Code 39" and data "ABC".
                if (buffer[0] == ']') {
                    if (mSymbologies.SymbologyHashMap.containsKey("" + (char) buffer[1]))
                        mSymbologyRead = mSymbologies.SymbologyHashMap.get("" + (char) buffer[1]).getName();
                    else
                        mSymbologyRead = "Symbology not found" + CpcBytes.byteArrayToAsciiString(new byte[]{buffer[0], buffer[1]});
                    i = 2;
                }
                // Only the first size bytes are kept, since the buffer can be longer than the
                // reply.
                mDataRead = new byte[size - i];
                System.arraycopy(buffer, i, mDataRead, 0, (size - i));
                break;

            case BAUDRATE:
                break;

            case PARAMETER:
                mParameterRead = new byte[size];
                System.arraycopy(buffer, 0, mParameterRead, 0, size);
                break;

            case FIRMWARE:
                // Decodes the whole buffer as UTF-8, not just the first size bytes.
                mFirmwareVersion = new String(buffer, "UTF8");
                break;

            case SAVE_SETTINGS:
                // Nothing to do
                break;
            case HANDSHAKE:
                break;
            default:
                result = CpcResult.RESULT.IGNORE;
                break;
        }
        return result;
    }

    @Override
    public CpcResult.RESULT getData(byte[] buffer) {
        CpcResult.RESULT result = CpcResult.RESULT.OK;

        Log.d(TAG, "getData : BEGIN");

        // NO_DATA covers both a scan still pending (null) and an empty reply.
        if (mDataRead == null)
            result = CpcResult.RESULT.NO_DATA;
        else {
            if (mDataRead.length == 0)
                result = CpcResult.RESULT.NO_DATA;
            else {
                // The caller's buffer must hold at least getDataLength() bytes; bytes past the
                // data are left untouched.
                if (buffer != null && mDataRead.length <= buffer.length) {
                    System.arraycopy(mDataRead, 0, buffer, 0, mDataRead.length);
                    Log.d(TAG, "getData : " + result.toString());
                } else
                    result = CpcResult.RESULT.INVALID_PARAM;
            }

        }
        return result;
    }

    @Override
    public int getDataLength() {
        return mDataRead == null ? 0 : mDataRead.length;
    }

    @Override
    public CpcResult.RESULT getFirmwareVersion() {

        // The state stays FIRMWARE so the reply is stored by OnBytesReceived, and the watchdog is
        // armed for TIMEOUT.
        if (CpcResult.RESULT.OK != setState(BarcodeInterface.State.FIRMWARE))
            return CpcResult.RESULT.WRONG_STATE;

        return sendCommand(Commands.getFwVersionCommand(), TIMEOUT);
    }

    @Override
    public CpcResult.RESULT getFirmwareVersion(StringBuilder version) {

        // Synchronous mode is set before sending so that waitingForAnswer blocks until the reply
        // arrives.
        setSynchronous(true);

        CpcResult.RESULT result = getFirmwareVersion();

        if (result == CpcResult.RESULT.OK) {
            result = waitingForAnswer();
            // Reads mFirmwareVersion, which the FIRMWARE branch of OnBytesReceived filled.
            version.append(getFirmwareVersionString());
            Log.d("Barcode", "Version received");
            resetState();
        }
        return result;
    }

    @Override
    public String getFirmwareVersionString() {
        return mFirmwareVersion;
    }

    @Override
    public CpcResult.RESULT getParameterValue() {
        return null;
    }

    @Override
    public byte[] getParameterValueBytes(byte paramId) {
        return new byte[0];
    }

    @Override
    public CpcResult.RESULT getParameterValue(byte paramId, byte[] value) {
        return getParameterValue(paramId, value, false);
    }

    @Override
    public CpcResult.RESULT getParameterValue(byte paramId, byte[] value, boolean isString) {

        CpcResult.RESULT result;
        setSynchronous(true);

        // Check wanted state is accepted
        if (CpcResult.RESULT.OK != setState(BarcodeInterface.State.PARAMETER))
            return CpcResult.RESULT.WRONG_STATE;


        Log.d(TAG, "sendCommand");
        // paramId indexes SymbologyArray, whose order is the HashMap's iteration order rather than
        // the order of the puts in Symbologies; the frame is the query form of that command name.
        result = sendCommand(Commands.generateCommand(mSymbologies.SymbologyArray.get(paramId).getCommandName()), TIMEOUT);
        if (result == CpcResult.RESULT.OK) {
            result = waitingForAnswer();
            // Copies at most value.length bytes; if the reply is shorter, the rest of value keeps
            // its old contents.
            System.arraycopy(mParameterRead, 0, value, 0, Math.min(mParameterRead.length, value.length));
        }
        // Reset on every path once setState succeeded, so the next command can set its own state.
        resetState();
        return result;
    }


    @Override
    public CpcResult.RESULT getScanTimeoutValue(int[] value, boolean waitAnswer) {
        CpcResult.RESULT result;
        setSynchronous(true);

        // Check wanted state is accepted
        if (CpcResult.RESULT.OK != setState(BarcodeInterface.State.PARAMETER))
            return CpcResult.RESULT.WRONG_STATE;

        result = sendCommand(Commands.generateCommand(Commands.SET_SCAN_TIMEOUT_COMMAND), TIMEOUT);
        if (result == CpcResult.RESULT.OK) {

            result = waitingForAnswer();

            if (result == CpcResult.RESULT.OK) {
                try {

                    String str = new String(mParameterRead, "UTF8");
                    // The number lies after "TRGSTO" and before the last two characters of the
                    // reply; it is in milliseconds and integer division turns it into seconds,
                    // e.g. "30000" gives 30 and "1500" gives 1.
                    int begin = str.indexOf(Commands.SET_SCAN_TIMEOUT_COMMAND) + Commands.SET_SCAN_TIMEOUT_COMMAND.length();
                    value[0] = Integer.parseInt(str.substring(begin, str.length() - 2)) / 1000;

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        resetState();
        return result;
    }

    @Override
    public CpcResult.RESULT getSymbology(byte[] symbology) {
        // The symbology array must be at least as long as the name bytes; nothing after the name
        // is cleared or terminated.
        System.arraycopy(mSymbologyRead.getBytes(), 0, symbology, 0, mSymbologyRead.getBytes().length);
        return CpcResult.RESULT.OK;
    }

    private void clearDataRead() {
        mDataRead = null;
    }

    @Override
    public CpcResult.RESULT scan(boolean waitAnswer) {

        Log.d(TAG, "scan : BEGIN");

        // Cleared before the state check, so getData reports NO_DATA until a new scan reply
        // arrives.
        clearDataRead();

        if (CpcResult.RESULT.OK != setState(BarcodeInterface.State.SCAN))
            return CpcResult.RESULT.WRONG_STATE;

        // Clear read buffer
        if (mSerialCommunication.getQueueStatus() > 0) {
            byte[] read = new byte[mSerialCommunication.getQueueStatus()];
            mSerialCommunication.receiveCom(100, mSerialCommunication.getQueueStatus(), read);
        }

        setSynchronous(waitAnswer);
        // With waitAnswer no watchdog is armed (a zero timeout skips it) and waitingForAnswer gets
        // the duration instead; without it the watchdog covers the scan, e.g. a 5 s scan timeout
        // gives 5000.
        int timeout = 0;

        if (!waitAnswer) {
            timeout = getScanTimeoutParam() * 1000;
        }
        CpcResult.RESULT result = sendCommand(Commands.TRIG_COMMAND, timeout);
        if (result == CpcResult.RESULT.OK && waitAnswer) {
            result = waitingForAnswer(getScanTimeoutParam() * 1000);
        }
        resetStateWhenError(result);
        Log.d(TAG, "Scan : " + result.toString());
        return result;
    }

    @Override
    public CpcResult.RESULT abortScan() {
        Log.d(TAG, "abortScan : BEGIN");

        // Only allowed while the state is SCAN.
        if (getCurrentState() != BarcodeInterface.State.SCAN)
            return CpcResult.RESULT.WRONG_STATE;
        CpcResult.RESULT result = sendCommand(Commands.ABORT_SCAN_COMMAND, TIMEOUT);

        if (CpcResult.RESULT.OK == result) {

            synchronized (mutex) {
                // In synchronous mode one permit is released on sem, then after 100 ms one permit
                // is taken back if still available, so a permit nothing consumed during the pause
                // does not stay behind for a later wait.
                if (mIsSync) {
                    sem.release();
                    SystemClock.sleep(100);
                    sem.tryAcquire();
                }

            }
            resetState();
        }
        return result;
    }

    /**
     * This method is not implemented
     */
    @Override
    public CpcResult.RESULT setBaudRate(BarcodeInterface.BaudRate baudRate) {
        return null;
    }

    @Override
    public CpcResult.RESULT setParameterValue(byte[] paramId, byte[] value, boolean isString) {

        Log.d(TAG, "setParameterValue : BEGIN");

        CpcResult.RESULT result;

        // Check wanted state is accepted
        if (CpcResult.RESULT.OK != setState(BarcodeInterface.State.PARAMETER))
            result = CpcResult.RESULT.WRONG_STATE;
        else {
            // paramId bytes are sent as ASCII text framed as MENU_COMMAND, the text, then '.',
            // with no '?'; e.g. "c39ENA1" travels between the prefix and the '.'.
            result = sendCommand(Commands.generateCommand(CpcBytes.byteArrayToAsciiString(paramId), "", false), TIMEOUT);
            resetState();
        }
        return result;

    }

    @Override
    public CpcResult.RESULT setScanTimeoutValue(int time) {
        Log.d(TAG, "setScanTimeoutValue : " + time);
        CpcResult.RESULT result;

        // The range is in seconds, but the reader is sent milliseconds, e.g. 30 becomes
        // "TRGSTO30000".
        if ((time < 0) || (time > 300)) {
            Log.e(TAG, "setScanTimeoutValue: value must be between 0 and 300");
            result = CpcResult.RESULT.INVALID_PARAM;
        } else {

            byte[] command = Commands.generateCommand(Commands.SET_SCAN_TIMEOUT_COMMAND, Integer.toString(time * 1000), false);
            result = sendCommand(command, TIMEOUT);
            if (result == CpcResult.RESULT.OK) {
                // Stored in seconds only after the frame was sent successfully; scan() reads it
                // back and multiplies it by 1000.
                setScanTimeoutParam(time);
            }
        }
        return result;
    }

    /**
     * Returns NOT_OPENED before any I/O, IO when sendCom reports zero or fewer bytes, ERROR if a
     * watchdog is already running or any other exception occurs, else OK.
     */
    private CpcResult.RESULT sendCommand(byte command[], int timeout) {

        CpcResult.RESULT result = CpcResult.RESULT.OK;

        Log.d(TAG, "sendCommand : " + CpcBytes.byteArrayToAsciiString(command));
        if (!mIsOpened) {
            result = CpcResult.RESULT.NOT_OPENED;
        } else {
            try {
                if (mSerialCommunication.sendCom(command, command.length) <= 0)
                    result = CpcResult.RESULT.IO;
                else {
                    // A zero timeout leaves the watchdog unarmed, which synchronous scans use
                    // because they wait themselves.
                    if (timeout > 0)
                        setWatchDog(timeout);
                }
            } catch (WatchDogAlreadySetException e) {
                Log.e(TAG, "Watchdog already set, a command is in progress");
                Log.e(TAG, e.toString());
                result = CpcResult.RESULT.ERROR;
            } catch (Exception e) {
                e.printStackTrace();
                result = CpcResult.RESULT.ERROR;
            }
        }

        Log.d(TAG, "Send command ends with result " + result.name());
        return result;
    }


    @Override
    public CpcResult.RESULT enableHandShake(boolean enable) {
        return null;
    }




}
