/*
 * Implements SerialCommunication on top of the FTDI D2XX driver. The constructor obtains the
 * driver manager. listDevices returns device descriptions, and openCom opens a device by one of
 * these descriptions, sets the baud rate and purges both buffers. The other operations first check
 * that a device is present and open; if not, they return an error code, false or 0, or do nothing.
 * mFtDevice is the shared state: it stays null until openCom succeeds, so openCom must come before
 * any I/O.
 */
package fr.norvodor.tools.cpcftdiserialcommunication;

import android.content.Context;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import fr.norvodor.tools.serialcommunication.OnBindServiceListener;
import fr.norvodor.tools.serialcommunication.SerialCommunication;

public class FtdiSerialCommunication implements SerialCommunication {

    private final static String TAG = "FtdiSerialCommunication";

    public static final int FTDIPID = 0x6015;
    public static final String USB_INTENT_FILTER = "com.ftdi.j2xx";

    /**
     * Rebuilt from scratch on every listDevices call.
     */
    private D2xxManager.FtDeviceInfoListNode[] mDeviceList = null;
    private D2xxManager mFtD2xx = null;
    private FT_Device mFtDevice = null;
    private Context mContext = null;
    private final boolean DEBUG = false;

    private D2xxManager.DriverParameters mD2xxDrvParameter = null;

    public FtdiSerialCommunication(Context ctxt) {
        // The field starts null in a new instance, so the passed context is always stored.
        if (mContext == null) {
            mContext = ctxt;
        }

        if (mD2xxDrvParameter == null) {
            mD2xxDrvParameter = new D2xxManager.DriverParameters();
        }

        try {
            // If the driver throws, the constructor returns with mFtD2xx null: openCom then gives
            // ERROR_OPEN and listDevices gives null.
            mFtD2xx = D2xxManager.getInstance(mContext);
        } catch (D2xxManager.D2xxException ex) {
            return;
        }

        // Adds this vendor/product pair to the ones the driver recognises before any device is
        // listed or opened.
        if (!mFtD2xx.setVIDPID(0x0403, 0xADA1)) {
        }
    }

    @Override
    public int openCom(String name, int iBaudRate) {
        if (mFtD2xx == null) {
            return ERROR_OPEN;
        }
        // The name is matched against the device description, the same strings that listDevices
        // returns.
        mFtDevice = mFtD2xx.openByDescription(mContext, name);

        if (mFtDevice == null) {
            return ERROR_OPEN;
        }

        mFtDevice.setBaudRate(iBaudRate);

        // Purges the receive and transmit buffers so that bytes queued before the open are not
        // read or sent.
        flush();

        return ERROR_OK;
    }

    @Override
    public void closeCom() {
        // An UnsupportedOperationException from the driver is swallowed, and mFtDevice keeps its
        // reference, so isOpened asks the device itself.
        try {
            if (mFtDevice != null) {
                if (mFtDevice.isOpen()) {
                    mFtDevice.close();
                }
            }
        } catch (UnsupportedOperationException e) {
        }
    }

    @Override
    public int sendCom(byte[] data, int len) {
        if (mFtDevice == null) {
            return ERROR_FAIL;
        }
        if (!mFtDevice.isOpen()) {
            return ERROR_FAIL;
        }

        // A short write maps to ERROR_FAIL; on success the return equals len.
        int res = mFtDevice.write(data, len);

        String sDataWrite = "";
        for (int i = 0; i < len; i++) sDataWrite += String.format("%02X", data[i]);

        if (res != len) {
            return ERROR_FAIL;
        }

        return res;
    }

    @Override
    public int receiveCom(int timeout, int actualLen, byte[] buffer) {
        int readCount = 0;

        if (mFtDevice == null) {
            return ERROR_FAIL;
        }
        if (!mFtDevice.isOpen()) {
            return ERROR_FAIL;
        }

        // Reads up to actualLen bytes into buffer, waiting up to timeout; a read of 0 bytes
        // becomes ERROR_TIMEOUT, and any other count is passed through unchanged.
        readCount = mFtDevice.read(buffer, actualLen, timeout);

        if (readCount == 0) {
            return ERROR_TIMEOUT;
        }
        return readCount;
    }

    @Override
    public void setRts(boolean enabled) {
        if (mFtDevice == null) {
            return;
        }
        if (!mFtDevice.isOpen()) {
            return;
        }
        if (enabled) {
            mFtDevice.setRts();
        } else {
            mFtDevice.clrRts();
        }
    }

    @Override
    public boolean setLatency(byte latencyMs) {
        if (mFtDevice == null) {
            return false;
        }
        if (!mFtDevice.isOpen()) {
            return false;
        }
        // The mask reads the byte as unsigned, so only the value 0 is rejected here.
        if ((latencyMs & 0xFF) == 0) {
            return false;
        }
        if (latencyMs >= 256) {
            return false;
        }

        return mFtDevice.setLatencyTimer(latencyMs);
    }

    @Override
    public byte getLatency() {
        // 0 also signals "no open device", the same value setLatency refuses.
        if (mFtDevice == null) {
            return 0;
        }
        if (!mFtDevice.isOpen()) {
            return 0;
        }

        return mFtDevice.getLatencyTimer();
    }

    @Override
    public void flush() {
        if (mFtDevice == null) {
            return;
        }
        if (!mFtDevice.isOpen()) {
            return;
        }

        // Receive and transmit are purged by two separate calls, receive first.
        mFtDevice.purge((byte) (D2xxManager.FT_PURGE_RX));
        mFtDevice.purge((byte) (D2xxManager.FT_PURGE_TX));
    }

    @Override
    public synchronized boolean isOpened() {
        if (mFtDevice == null) {
            return false;
        }
        return mFtDevice.isOpen();
    }

    @Override
    public String[] listDevices() {
        // Returns null, not an empty array, when there is no driver or no device is attached.
        String ret[] = null;

        if (mFtD2xx == null) {
            return ret;
        }
        int tempDevCount = mFtD2xx.createDeviceInfoList(mContext);
        if (tempDevCount == 0) {
            return ret;
        }
        mDeviceList = new D2xxManager.FtDeviceInfoListNode[tempDevCount];
        // get list of devicelist with its information
        mFtD2xx.getDeviceInfoList(tempDevCount, mDeviceList);

        ret = new String[mDeviceList.length];
        for (int i = 0; i < tempDevCount; i++) {
            ret[i] = mDeviceList[i].description;
        }

        return ret;
    }

    @Override
    public boolean getCts() {
        boolean isCtsOn = false;
        int modemStatus = 0;

        if (mFtDevice == null) {
            return false;
        }
        if (!mFtDevice.isOpen()) {
            return false;
        }

        modemStatus = mFtDevice.getModemStatus();
        // Only bit 0x10 of the modem status is read, as the CTS line.
        isCtsOn = (0x10 == (modemStatus & 0x10));

        return isCtsOn;
    }

    @Override
    public int getQueueStatus() {
        // When closed this returns 0, which callers cannot tell apart from an empty queue.
        if (mFtDevice == null) {
            return 0;
        }
        if (!mFtDevice.isOpen()) {
            return 0;
        }

        return mFtDevice.getQueueStatus();
    }

    @Override
    public void setXonXoff(boolean enabled) {
        if (mFtDevice == null) {
            return;
        }
        if (!mFtDevice.isOpen()) {
            return;
        }

        if (enabled) {
            // 0x11 and 0x13 are the ASCII XON and XOFF characters.
            mFtDevice.setFlowControl(D2xxManager.FT_FLOW_XON_XOFF, (byte) 0x11, (byte) 0x13);
        } else {
            // Disabling either flow-control mode sets FT_FLOW_NONE, which also clears the other
            // mode.
            mFtDevice.setFlowControl(D2xxManager.FT_FLOW_NONE, (byte) 0, (byte) 0);
        }
    }

    @Override
    public void setHardwareFlowControl(boolean enabled) {
        if (mFtDevice == null) {
            return;
        }
        if (!mFtDevice.isOpen()) {
            return;
        }
        if (enabled) {
            mFtDevice.setFlowControl(D2xxManager.FT_FLOW_RTS_CTS, (byte) 0, (byte) 0);
        } else {
            mFtDevice.setFlowControl(D2xxManager.FT_FLOW_NONE, (byte) 0, (byte) 0);
        }
    }

    @Override
    public void setOnBindServiceListener(OnBindServiceListener listener) {
        // Always throws for this backend, so callers must not register a bind listener on it.
        throw new UnsupportedOperationException("Not supported fro FTDI");
    }
}
