/*
 * Wraps a native serial port, opened by path and baud rate, behind the SerialCommunication
 * interface and reports failures as integer codes instead of exceptions. openCom must succeed
 * before the other port methods are used, because only openCom creates the SerialPort and caches
 * its input and output streams in fields that later calls read. receiveCom polls getQueueStatus
 * until bytes arrive or the timeout passes, and on timeout it calls flush to discard pending
 * input. The latency pair returns fixed values, and setting a bind listener throws.
 */
package fr.norvodor.tools.cpcdirectserialcommunication;

import android.os.SystemClock;
import android.util.Log;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import fr.norvodor.sdk.utils.core.CpcBytes;
import fr.norvodor.tools.serialcommunication.OnBindServiceListener;
import fr.norvodor.tools.serialcommunication.SerialCommunication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DirectSerialCommunication implements SerialCommunication {

    private static final String TAG = "DirectSerial";
    private final boolean DEBUG = true;
    /**
     * Set true only after openCom has obtained both streams, and cleared by closeCom.
     */
    private boolean mIsOpened = false;
    /**
     * Replaced on every successful openCom. closeCom closes it but keeps the reference, so a
     * second closeCom finds mIsOpened false and only logs.
     */
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    public DirectSerialCommunication() {

    }

    @Override
    public int openCom(String port, int baudrate) {

        Log.d(TAG, "openCom(" + port + ", " + Integer.toString(baudrate) + ")" + " : START");

        try {
            // Returns 0 on success, -4 on a SecurityException and -5 on an IOException while
            // opening. In both error cases the port and stream fields keep their previous values
            // and mIsOpened is unchanged.
            mSerialPort = new SerialPort(new File(port), baudrate, 0);
        } catch (SecurityException ex) {
            // No permissions to read/write to the port
            Log.d(TAG, "openCom() : END" + " ERROR" + " : " + "SecurityException");
            return -4;
        } catch (IOException ex) {
            Log.d(TAG, "openCom() : END" + " ERROR" + " : " + "IOException");
            return -5;
        }
        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();
        mIsOpened = true;
        Log.d(TAG, "openCom() : END" + " OK");
        return 0;
    }

    @Override
    public void closeCom() {

        Log.d(TAG, "closeCom() : START");

        if (mSerialPort != null) {
            if (mIsOpened) {
                mSerialPort.close();
                mIsOpened = false;
                Log.d(TAG, "closeCom() : CLOSE OK");
            } else {
                Log.d(TAG, "closeCom() : PORT NOT OPEN");
            }
        }
        mIsOpened = false;
        Log.d(TAG, "closeCom() : END" + " OK");
    }

    @Override
    public int sendCom(byte[] send, int size) {

        Log.d(TAG, "sendCom(...) : START");

        try {
            // Writes the first size bytes of send in one call and returns size, or -1 when the
            // write throws.
            mOutputStream.write(send, 0, size);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "sendCom(...) : END" + " ERROR" + " : " + "ERROR_FAIL");
            return -1;
        }

        Log.d(TAG, "sendCom(...) : END" + " OK");

        return size;
    }

    @Override
    public int receiveCom(int timeout, int size, byte[] recv) {

        Log.d(TAG, "ReceiveCOM(...) : START");

        int read = 0;
        // Uptime is monotonic, so wall-clock changes cannot stretch or cut the timeout.
        long currentTime = SystemClock.uptimeMillis();
        long startTime = currentTime;

        // Keeps polling until a read returns a nonzero count or more than timeout ms have passed.
        // For example, timeout 100 starting at uptime 5000 keeps polling through 5100 and stops at
        // 5101 or later. A read returning -1 at end of stream also ends the loop, and that -1 is
        // returned.
        while (read == 0 && currentTime - startTime <= timeout) {
            try {
                // Reads only when bytes are already queued, so the read has data to return at
                // once. A -1 from getQueueStatus is treated like an empty queue, and polling
                // continues.
                if (getQueueStatus() > 0) {
                    read = mInputStream.read(recv, 0, size);
                }
                try {
                    // The 1 ms pause stops the loop from spinning; an interrupt is printed and
                    // polling continues.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            currentTime = SystemClock.uptimeMillis();
        }

        // Data read just before the deadline is still returned
        if (read == 0 && currentTime - startTime > timeout) {
            Log.d(TAG, "ReceiveCOM(...) : END" + " ERROR" + " : " + "ERROR_TIMEOUT");
            // Discards late input so the next exchange starts from an empty buffer; -3 is the
            // timeout code.
            flush();
            return -3;
        } else {
            Log.d(TAG, "ReceiveCOM(...) : END" + " OK");

            Log.d(TAG,
                    "ReceiveCOM : "
                            + Integer.toString(read));
            Log.d(TAG,
                    "ReceiveCOM Read: "
                            + CpcBytes.byteArrayToString(recv));

            // May be fewer than size bytes. Only the first read bytes of recv are new, although
            // the log above prints the whole buffer.
            return read;
        }
    }

    @Override
    public void setRts(boolean rts) {

        Log.d(TAG, "setRts : START");

        mSerialPort.setRts(rts);

        Log.d(TAG, "setRts : END OK");
    }

    @Override
    public void flush() {

        Log.d(TAG, "flush : START");

        try {
            mOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
			/* Look how many data are awaiting in the buffer */
            int byteAvailable = mInputStream.available();
            if (byteAvailable > 0) {
				/* Create an empty buffer */
                byte[] buffer = new byte[byteAvailable];
				/* And remove everything */
                mInputStream.read(buffer, 0, byteAvailable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "flush : END OK");
    }

    @Override
    public synchronized boolean isOpened() {
        return mIsOpened;
    }

    @Override
    public String[] listDevices() {

        Log.d(TAG, "listDevices : START");

        // Scans for device paths on each call and needs no open port.
        String[] ports = new SerialPortFinder().getAllDevices();

        Log.d(TAG, "listDevices : END OK");

        return ports;
    }

    @Override
    public boolean getCts() {

        Log.d(TAG, "getCts : START");

        boolean cts = mSerialPort.getCts();

        Log.d(TAG, "getCts : END OK");

        return cts;
    }

    @Override
    public int getQueueStatus() {
        try {
            // Bytes readable without blocking, or -1 when available() throws; receiveCom treats
            // only values above 0 as data ready.
            return mInputStream.available();
        } catch (IOException e) {
            Log.d(TAG, "getQueueStatus() : END" + " ERROR" + " : " + "ERROR_FAIL");
            return -1;
        }
    }

    @Override
    public void setXonXoff(boolean enable) {

        Log.d(TAG, "setXonXoff : START with " + (enable ? 1 : 0) + ".");

        mSerialPort.setXonXoff(enable);

        Log.d(TAG, "setXonXoff : END OK");
    }

    @Override
    public void setHardwareFlowControl(boolean enable) {

        Log.d(TAG, "setHardwareFlowControl : START");

        mSerialPort.setHardwareFlowControl(enable);

        Log.d(TAG, "setHardwareFlowControl : END OK");
    }

    @Override
    public byte getLatency() {
        /* Latency is not handled by direct access */
        return 0;
    }

    @Override
    public boolean setLatency(byte latency) {
        /* Latency is not handled by direct access */
        return false;
    }

    @Override
    public void setOnBindServiceListener(OnBindServiceListener listener) {
        // Direct access has no service to bind, so there is nothing to notify.
        throw new UnsupportedOperationException("Not supported");
    }
}
