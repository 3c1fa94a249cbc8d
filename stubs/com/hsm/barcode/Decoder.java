// Stand-in for the Honeywell imager SDK (com.hsm.barcode, a vendor library that no registry
// serves). The camera imager is a device that is not here: the settings are kept, and a decode
// sees no barcode and ends in the decoder's timeout error once the time is out.
package com.hsm.barcode;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

public class Decoder {

    /** Error code of a decode that found nothing in time. */
    public static final int RESULT_ERR_NODECODE = 5;
    /** Error code of a call made while the library is not connected. */
    public static final int RESULT_ERR_NOT_CONNECTED = 2;

    private boolean mConnected;
    private DecoderListener mListener;
    private int mLightsMode;
    private int mExposureMode;
    private int[] mExposureSettings = new int[0];
    private int mOcrMode;
    private int mOcrTemplates;
    private final Set<Integer> mSymbologies = new HashSet<>();
    private volatile boolean mScanning;

    public void setDecoderListeners(DecoderListener listener) {
        mListener = listener;
    }

    public void connectDecoderLibrary() throws DecoderException {
        mConnected = true;
    }

    public void disconnectDecoderLibrary() throws DecoderException {
        checkConnected();
        mConnected = false;
    }

    private void checkConnected() throws DecoderException {
        if (!mConnected) {
            throw new DecoderException(RESULT_ERR_NOT_CONNECTED, "Decoder not connected");
        }
    }

    /**
     * Decodes until a barcode is seen, the time is out, stopScanning is called or the listener
     * asks to stop.
     */
    public void waitForDecode(int timeout) throws DecoderException {
        checkConnected();
        mScanning = true;
        long end = SystemClock.uptimeMillis() + timeout;
        while (mScanning && SystemClock.uptimeMillis() < end
                && (mListener == null || mListener.onKeepGoingCallback())) {
            SystemClock.sleep(10);
        }
        mScanning = false;
        throw new DecoderException(RESULT_ERR_NODECODE, "No barcode decoded");
    }

    public void stopScanning() throws DecoderException {
        checkConnected();
        mScanning = false;
    }

    public byte[] getBarcodeByteData() throws DecoderException {
        checkConnected();
        return new byte[0];
    }

    public String getDecoderRevision() throws DecoderException {
        checkConnected();
        return "stand-in";
    }

    public String getAPIRevision() throws DecoderException {
        checkConnected();
        return "1";
    }

    public void enableSymbology(int symbology) throws DecoderException {
        checkConnected();
        mSymbologies.add(symbology);
    }

    public void disableSymbology(int symbology) throws DecoderException {
        checkConnected();
        mSymbologies.remove(symbology);
    }

    public void setLightsMode(int mode) throws DecoderException {
        checkConnected();
        mLightsMode = mode;
    }

    public int getLightsMode() throws DecoderException {
        checkConnected();
        return mLightsMode;
    }

    public void setExposureMode(int mode) throws DecoderException {
        checkConnected();
        mExposureMode = mode;
    }

    public int getExposureMode() throws DecoderException {
        checkConnected();
        return mExposureMode;
    }

    public void setExposureSettings(int[] settings) throws DecoderException {
        checkConnected();
        mExposureSettings = settings.clone();
    }

    public void setOCRMode(int mode) throws DecoderException {
        checkConnected();
        mOcrMode = mode;
    }

    public int getOCRMode() throws DecoderException {
        checkConnected();
        return mOcrMode;
    }

    public void setOCRTemplates(int templates) throws DecoderException {
        checkConnected();
        mOcrTemplates = templates;
    }

    public int getOCRTemplates() throws DecoderException {
        checkConnected();
        return mOcrTemplates;
    }
}
