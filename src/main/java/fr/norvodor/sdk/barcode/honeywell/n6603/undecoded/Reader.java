/*
 * Drives an hsm Decoder as a barcode reader through the BarcodeAbstract contract, using the fixed
 * address "Camera". open creates and connects the decoder and starts a HandlerThread whose
 * ScanHandler runs scans in the background; close quits that thread and disconnects. scan takes
 * the SCAN state and either runs doScan on the caller's thread or posts a message so doScan runs
 * on the handler thread and reports through the base class's data-ready, timeout or error
 * messages. Decoded bytes are kept in sDataRead under the base class's mutex and copied out by
 * getData. Parameter reads and writes take the PARAMETER state, call the decoder or
 * Parameters.setParameter, and release the state with resetState.
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.undecoded;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;

import fr.norvodor.sdk.barcode.BarcodeAbstract;
import fr.norvodor.sdk.barcode.BarcodeInterface;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.debug.CpcProf;
import fr.norvodor.sdk.utils.os.OsException;
import fr.norvodor.sdk.utils.os.SystemProperties;

import java.lang.ref.WeakReference;

import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.ERROR;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.INVALID_PARAM;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.NOT_CONNECTED;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.OK;
import static fr.norvodor.sdk.utils.core.CpcResult.RESULT.WRONG_FORMAT;

/**
 * Barcode reader N6603
 */
public class Reader extends BarcodeAbstract implements DecoderListener {

    /**
     * System property to define if barcode is enable: true or false
     */
    public static final String BARCODE_PROPERTY_BARCODE_SCAN_ENABLE =
            "persist.sys.barcode.enable";

    // ///////////////////////////////////////////////////////////////////////////
    // Constants
    // ///////////////////////////////////////////////////////////////////////////
    private static final boolean DEBUG = false;

    /**
     * Each instance gets the class's simple name plus a running static counter, so the first
     * reader logs as "Reader0" and the next as "Reader1"; the static fields at the end are
     * initialised before any instance exists.
     */
    @NonNull
    private final String TAG = sTAG + count++;

    /**
     * Last decoded barcode, read and written only while holding mutex. It is null until the first
     * successful scan, and a failed or timed-out scan leaves the previous bytes in place.
     */
    @Nullable
    private byte[] sDataRead = null;

    // Attributes
    private Decoder sDecoder;
    /**
     * Non-null only between a successful open and close; isOpened uses it as the open flag, and
     * async scans are posted to it.
     */
    private ScanHandler handler;
    /**
     * Hosts the looper for handler, so asynchronous doScan calls run off the caller's thread.
     */
    private HandlerThread thread;

    // ///////////////////////////////////////////////////////////////////////////
    // Constructors
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     *
     * @param ctx     Context
     * @param handler Handler
     */
    public Reader(@NonNull Context ctx, @NonNull Handler handler) {
        // No decoder is created here; open must be called before scan or parameter access.
        super(ctx, handler);
    }

    @Override
    @NonNull
    public RESULT open(@NonNull String address, int baudrate) {
        // The address must be exactly "Camera"; the baud rate argument is not used.
        if (!"Camera".equals(address)) {
            return INVALID_PARAM;
        }

        // Reopening first closes the existing decoder and thread, so at most one connection per
        // instance exists.
        if (sDecoder != null) {
            close();
        }

        CpcProf.begin(false, "open");
        RESULT result = OK;
        // The reader registers itself as listener so the decoder can call onKeepGoingCallback and
        // onMultiReadCallback.
        sDecoder = new Decoder();
        sDecoder.setDecoderListeners(this);

        // The scan-enable system property is set to true only while the decoder library connects,
        // and set back to false on both the success and failure paths.
        enableBarcode(true);

        try {
            CpcProf.begin(false, "connect");
            sDecoder.connectDecoderLibrary();
            CpcProf.end(false, "connect");
            //Start the decoder thread

            thread = new HandlerThread(TAG);
            thread.start();
            // ScanHandler holds this reader weakly and runs doScan on the new thread whenever it
            // receives SCAN.
            handler = new ScanHandler(thread.getLooper(), this);
            enableBarcode(false);
        } catch (DecoderException e) {
            // On failure no thread or handler is created, so isOpened reports false even though
            // sDecoder stays assigned.
            Log.e(TAG, "Decode exception : " + e.toString());
            enableBarcode(false);
            result = ERROR;
        }

        CpcProf.end(false, "open");

        return result;
    }

    @Override
    public boolean isOpened() {
        // Open means the handler exists, which happens only after connectDecoderLibrary succeeded.
        return handler != null;
    }

    @Override
    public void close() {
        try {
            if (thread != null) {
                // Quitting the looper discards scan messages still queued; a scan already inside
                // doScan is not interrupted here.
                thread.quit();
            }
            handler = null;
            if (sDecoder != null) {
                sDecoder.disconnectDecoderLibrary();
            }
            sDecoder = null;
        } catch (DecoderException e) {
            e.printStackTrace();
        } finally {
            // Runs even when disconnecting throws, so the scan-enable property always ends as
            // false after close.
            enableBarcode(false);
        }
    }

    @Override
    @NonNull
    protected RESULT setState(@NonNull BarcodeInterface.State state) {
        // Every state change, and so every scan, parameter access and firmware query, is refused
        // with NOT_CONNECTED until open succeeds; other state rules come from the base class.
        if (!isOpened()) {
            return NOT_CONNECTED;
        }
        return super.setState(state);
    }

    @Override
    @NonNull
    public RESULT scan(boolean synchronous) {
        RESULT result = setState(BarcodeInterface.State.SCAN);

        if (OK == result) {
            // Set synchronous value
            setSynchronous(synchronous);
            if (synchronous) {
                // Blocks the caller for up to the scan timeout and returns TIMEOUT, ERROR or OK
                // directly without posting messages.
                result = doScan();
            } else {
                // Returns OK at once; the outcome arrives later as a data-ready, timeout or error
                // message from doScan.
                handler.sendEmptyMessage(ScanHandler.SCAN);
            }
        }
        return result;
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // BarcodeAbstract integration
    //
    // ///////////////////////////////////////////////////////////////////////////

    @NonNull
    @Override
    public RESULT getSymbology(@NonNull byte[] symbology) {
        return RESULT.NOT_IMPLEMENTED;
    }

    @Override
    @NonNull
    public RESULT abortScan() {
        // Returns OK whether or not a decoder exists and even if stopScanning throws.
        try {
            if (sDecoder != null) {
                sDecoder.stopScanning();
            }
        } catch (DecoderException e) {
            e.printStackTrace();
        }
        return RESULT.OK;
    }

    @Override
    @NonNull
    public RESULT setBaudRate(@NonNull BarcodeInterface.BaudRate brate) {
        return RESULT.NOT_AUTHORIZED;
    }

    @Override
    @NonNull
    public RESULT setParameterValue(@NonNull byte[] parameter_number,
                                    @NonNull byte[] parameter_value,
                                    boolean synchronous) {
        RESULT result;

        // Enforces the sizes Parameters.setParameter indexes: exactly one address byte and at
        // least one value byte.
        if (parameter_number.length != 1 || parameter_value.length < 1) {
            return WRONG_FORMAT;
        }

        result = setState(BarcodeInterface.State.PARAMETER);
        // Any refusal from setState, including NOT_CONNECTED, is reported to the caller as
        // WRONG_STATE.
        if (OK != result) {
            return RESULT.WRONG_STATE;
        }

        try {
            result = Parameters.setParameter(sDecoder, parameter_number, parameter_value);
        } catch (DecoderException
                e) {
            result = ERROR;
            e.printStackTrace();
        }
        // Runs after both success and a caught DecoderException, so the PARAMETER state is always
        // released.
        resetState();
        return result;
    }

    @NonNull
    @Override
    public RESULT setScanTimeoutValue(int time_out) {
        // Stored by the base class and read by the next doScan; a scan already waiting keeps the
        // timeout it started with.
        setScanTimeoutParam(time_out);
        return RESULT.OK;
    }

    @NonNull
    @Override
    protected RESULT OnBytesReceived(@NonNull byte[] data, int length) throws Exception {
        return RESULT.NOT_IMPLEMENTED;
    }

    @NonNull
    @Override
    public RESULT enableHandShake(boolean enable) {
        return RESULT.NOT_IMPLEMENTED;
    }

    @NonNull
    @Override
    public RESULT getData(@NonNull byte[] data) {
        RESULT result = OK;
        synchronized (mutex) {
            if (sDataRead == null) {
                result = ERROR;
            } else if (data == null) {
                result = INVALID_PARAM;
            } else {
                // Copies as many bytes as fit. For example a 12-byte barcode into an 8-byte buffer
                // yields the first 8 bytes and OK; getDataLength gives the size needed.
                System.arraycopy(sDataRead, 0, data, 0, Math.min(sDataRead.length, data.length));
            }

            return result;
        }
    }

    @Override
    public int getDataLength() {
        synchronized (mutex) {
            // Returns 0 before any successful scan.
            return (sDataRead != null ? sDataRead.length : 0);
        }
    }

    @NonNull
    @Override
    public RESULT getFirmwareVersion() {
        return RESULT.NOT_IMPLEMENTED;
    }

    @NonNull
    @Override
    public RESULT getFirmwareVersion(@NonNull StringBuilder version) {
        String fVersion = getFirmwareVersionString();
        // The revision string always contains "-", so a length of 1 means both revisions were
        // empty and is reported as ERROR.
        if (fVersion.length() > 1) {
            version.append(fVersion);
        } else {
            return ERROR;
        }
        return RESULT.OK;
    }

    @NonNull
    @Override
    public String getFirmwareVersionString() {
        String version = "";
        RESULT result = setState(BarcodeInterface.State.FIRMWARE);
        if (RESULT.OK != result) {
            // The FIRMWARE state was not taken, so nothing is released on this early return.
            return version;
        }

        if (sDecoder != null) {
            try {
                // Built as decoder revision, a dash, then API revision.
                version = sDecoder.getDecoderRevision() + "-" + sDecoder.getAPIRevision();
                if (version.length() > 1) {
                    // The state is released on every path after it was taken, including an
                    // exception or an empty revision.
                    resetState();
                    return version;
                }
            } catch (DecoderException e) {
                e.printStackTrace();
            }
        }
        resetState();
        return "";
    }

    @NonNull
    @Override
    public RESULT getParameterValue() {
        return RESULT.NOT_IMPLEMENTED;
    }

    @NonNull
    @Override
    public RESULT getParameterValue(byte parameter_number,
                                    @NonNull byte[] parameter_value) {

        // The value buffer needs at least one byte, because each readable parameter writes only
        // index 0.
        if (parameter_value.length < 1) {
            return WRONG_FORMAT;
        }

        RESULT result = setState(BarcodeInterface.State.PARAMETER);
        if (OK != result) {
            return RESULT.WRONG_STATE;
        }

        // Only light mode, exposure mode, OCR mode and OCR template can be read back;
        // EXPOSURE_SETTINGS, symbology addresses and any other byte give INVALID_PARAM.
        switch (parameter_number) {
            case Parameters.LIGHT_MODE:
                try {
                    // The cast keeps only the low 8 bits of the decoder's int.
                    parameter_value[0] = (byte) sDecoder.getLightsMode();
                } catch (DecoderException e) {
                    e.printStackTrace();
                    result = ERROR;
                }
                break;

            case Parameters.EXPOSURE_MODE:
                try {
                    int val = sDecoder.getExposureMode();
                    // Normalises the decoder's value: 0 becomes EXP_MODE_FIXED and any other value
                    // becomes EXP_MODE_HHP.
                    if (val == 0)
                        parameter_value[0] = Parameters.EXP_MODE_FIXED;
                    else
                        parameter_value[0] = Parameters.EXP_MODE_HHP;
                } catch (DecoderException e) {
                    e.printStackTrace();
                    result = ERROR;
                }
                break;

            case Parameters.OCR_MODE:
                try {
                    parameter_value[0] = (byte)sDecoder.getOCRMode();
                } catch (DecoderException e) {
                    e.printStackTrace();
                    result = ERROR;
                }
                break;

            case Parameters.OCR_TEMPLATE:
                try {
                    parameter_value[0] = (byte)sDecoder.getOCRTemplates();
                } catch (DecoderException e) {
                    e.printStackTrace();
                    result = ERROR;
                }
                break;

            default:
                result = INVALID_PARAM;
                break;
        }
        resetState();
        return result;
    }

    @NonNull
    @Override
    public RESULT getParameterValue(byte parameter_number,
                                    @NonNull byte[] parameter_value,
                                    boolean synchronous) {
        // The synchronous flag is ignored; reads always complete before returning.
        return getParameterValue(parameter_number, parameter_value);
    }

    @Nullable
    @Override
    public byte[] getParameterValueBytes(byte parameter_number) {
        // Every readable parameter is one byte long; on any failure an empty array, never null, is
        // returned.
        byte[] param = new byte[1];
        RESULT result = getParameterValue(parameter_number, param);

        if (RESULT.OK == result) {
            return param;
        }
        return new byte[0];
    }

    @Override
    public RESULT getScanTimeoutValue(@NonNull int[] time_out, boolean synchronous) {
        if ((time_out == null) || (time_out.length < 1)) {
            Log.e(TAG, "Parameter value is invalid (value length < 1)");
            return INVALID_PARAM;
        }
        // Reads the timeout value kept by the base class; the decoder is not queried and no open
        // is required.
        time_out[0] = getScanTimeoutParam();
        return RESULT.OK;
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Helper
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Enable/Disable the barcode reading feature
     * by setting the key BARCODE_PROPERTY_BARCODE_SCAN_ENABLE
     *
     * @param enable if true the key will be set to true, else to false
     */

    public static void enableBarcode(boolean enable) {

        final String barcodeEnable = enable ? "true" : "false";
        Log.i(sTAG, "enableBarcode : " + barcodeEnable);

        try {
            // A failure to set the property is only printed; callers cannot tell whether the
            // change took effect.
            SystemProperties.set(BARCODE_PROPERTY_BARCODE_SCAN_ENABLE, barcodeEnable);
        } catch (OsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Perform a scan
     *
     * @return Result
     */
    @NonNull
    private RESULT doScan() {
        RESULT result = OK;
        // Works on a local copy of the field, so a later reassignment of sDecoder does not change
        // the decoder this scan uses.
        final Decoder decoder = sDecoder;
        CpcProf.begin(false, TAG);

        //Perform the decode

        try {
            // The stored scan timeout is multiplied by 1000 before being passed to waitForDecode,
            // which blocks until a decode, an error or the timeout.
            decoder.waitForDecode(getScanTimeoutParam() * 1000);
        } catch (DecoderException e) {
            Log.e(TAG, "Error " + e.getErrorCode() + ", " + e.toString());
            // 5 is the decoder timeout error code
            if (e.getErrorCode() == 5) {
                result = RESULT.TIMEOUT;
            } else {
                result = ERROR;
            }
        }

        CpcProf.end(false, TAG);

        // Data is fetched only after a successful decode; the fetched bytes replace sDataRead
        // under mutex so getData never sees a partial update.
        if (result == OK) {
            // Read Data
            try {
                synchronized (mutex) {
                    sDataRead = decoder.getBarcodeByteData();
                }
            } catch (DecoderException e) {
                e.printStackTrace();
                result = ERROR;
            }
        }

        // Only asynchronous scans post exactly one of the three result messages; synchronous
        // callers get the RESULT from scan instead.
        if (!isSynchronous()) {
            if (result == OK) {
                sendMsgDataReady();
            } else if (result == RESULT.TIMEOUT) {
                sendMsgDataTimeout();
            } else {
                sendMsgDataError();
            }
        }

        // Releases the SCAN state taken by scan, whichever outcome occurred.
        resetState();

        return result;
    }

    @Override
    public boolean onKeepGoingCallback() {
        // Both decoder callbacks answer true unconditionally.
        return true;
    }

    @Override
    public boolean onMultiReadCallback() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Some static data
    // ///////////////////////////////////////////////////////////////////////////
    private static int count = 0;
    /**
     * Shared prefix for the per-instance TAG and the tag used by the static enableBarcode.
     */
    private static String sTAG = Reader.class.getSimpleName();

    /**
     * Keeps only a weak reference to the reader, so a queued message does not keep the reader
     * reachable; once the reader is collected, messages get default Handler handling.
     */
    private static class ScanHandler extends Handler {
        public static final int SCAN = 1;
        private final WeakReference<Reader> mWeakRef;

        ScanHandler(Looper looper, Reader decoder) {
            super(looper);
            mWeakRef = new WeakReference<Reader>(decoder);
        }

        @Override
        public void handleMessage(Message msg) {
            Reader reader = mWeakRef.get();
            if (reader == null) {
                super.handleMessage(msg);
                return;
            }

            // Only SCAN is acted on; any other message code is ignored.
            switch (msg.what) {
                case SCAN:
                    reader.doScan();
                    break;

                default:
                    break;
            }
        }
    }
}
