// Stand-in for the FTDI D2XX Android driver (com.ftdi.j2xx, a vendor jar that no registry serves):
// an FTDI chip driven through Android's USB host API with the chip's vendor control requests.
package com.ftdi.j2xx;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class FT_Device {

    private static final int OUT_REQTYPE = 0x40;
    private static final int IN_REQTYPE = 0xC0;
    private static final int SIO_RESET = 0;
    private static final int SIO_MODEM_CTRL = 1;
    private static final int SIO_SET_FLOW_CTRL = 2;
    private static final int SIO_SET_BAUD_RATE = 3;
    private static final int SIO_GET_MODEM_STATUS = 5;
    private static final int SIO_SET_LATENCY_TIMER = 9;
    private static final int SIO_GET_LATENCY_TIMER = 10;

    private UsbDeviceConnection mConnection;
    private UsbEndpoint mIn;
    private UsbEndpoint mOut;
    private final byte[] mPending = new byte[4096];
    private int mPendingLength = 0;

    FT_Device(UsbManager manager, UsbDevice device) {
        UsbInterface usbInterface = device.getInterfaceCount() > 0 ? device.getInterface(0) : null;
        if (usbInterface == null) {
            return;
        }
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    mIn = endpoint;
                } else {
                    mOut = endpoint;
                }
            }
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection != null && mIn != null && mOut != null && connection.claimInterface(usbInterface, true)) {
            mConnection = connection;
            control(SIO_RESET, 0);
        }
    }

    private int control(int request, int value) {
        return mConnection.controlTransfer(OUT_REQTYPE, request, value, 0, null, 0, 1000);
    }

    public synchronized boolean isOpen() {
        return mConnection != null;
    }

    public synchronized void close() {
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
    }

    public boolean setBaudRate(int baudRate) {
        int divisor = (int) Math.round(3000000.0 * 8 / baudRate);
        int value = (divisor >> 3) & 0x3FFF;
        int[] fractions = {0, 3, 2, 4, 1, 5, 6, 7};
        value |= fractions[divisor & 7] << 14;
        return control(SIO_SET_BAUD_RATE, value) >= 0;
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        return mConnection.controlTransfer(OUT_REQTYPE, SIO_SET_FLOW_CTRL, ((xoff & 0xFF) << 8) | (xon & 0xFF),
                flowControl, null, 0, 1000) >= 0;
    }

    public boolean setRts() {
        return control(SIO_MODEM_CTRL, 0x0202) >= 0;
    }

    public boolean clrRts() {
        return control(SIO_MODEM_CTRL, 0x0200) >= 0;
    }

    public boolean setLatencyTimer(byte latency) {
        return control(SIO_SET_LATENCY_TIMER, latency & 0xFF) >= 0;
    }

    public byte getLatencyTimer() {
        byte[] buffer = new byte[1];
        mConnection.controlTransfer(IN_REQTYPE, SIO_GET_LATENCY_TIMER, 0, 0, buffer, 1, 1000);
        return buffer[0];
    }

    /**
     * @return the modem status byte (0x10 is CTS)
     */
    public short getModemStatus() {
        byte[] buffer = new byte[2];
        mConnection.controlTransfer(IN_REQTYPE, SIO_GET_MODEM_STATUS, 0, 0, buffer, 2, 1000);
        return (short) (buffer[0] & 0xFF);
    }

    public boolean purge(byte flags) {
        if ((flags & D2xxManager.FT_PURGE_RX) != 0) {
            synchronized (this) {
                mPendingLength = 0;
            }
            control(SIO_RESET, 1);
        }
        if ((flags & D2xxManager.FT_PURGE_TX) != 0) {
            control(SIO_RESET, 2);
        }
        return true;
    }

    public int write(byte[] data, int length) {
        return mConnection.bulkTransfer(mOut, data, length, 1000);
    }

    /**
     * Reads the chip's packets, each led by two modem status bytes, into the pending buffer.
     */
    private synchronized void fill(int timeout) {
        byte[] packet = new byte[mIn.getMaxPacketSize()];
        int read = mConnection.bulkTransfer(mIn, packet, packet.length, timeout);
        if (read > 2) {
            int length = Math.min(read - 2, mPending.length - mPendingLength);
            System.arraycopy(packet, 2, mPending, mPendingLength, length);
            mPendingLength += length;
        }
    }

    public synchronized int getQueueStatus() {
        fill(1);
        return mPendingLength;
    }

    public synchronized int read(byte[] buffer, int length, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (mPendingLength < length && System.currentTimeMillis() < end) {
            fill((int) Math.max(1, end - System.currentTimeMillis()));
        }
        int count = Math.min(length, mPendingLength);
        System.arraycopy(mPending, 0, buffer, 0, count);
        System.arraycopy(mPending, count, mPending, 0, mPendingLength - count);
        mPendingLength -= count;
        return count;
    }
}
