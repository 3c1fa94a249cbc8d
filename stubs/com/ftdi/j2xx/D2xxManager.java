// Stand-in for the FTDI D2XX Android driver (com.ftdi.j2xx), a vendor jar that no registry serves.
// The FTDI USB device is not rebuilt: this manager sees no device attached, so nothing opens.
package com.ftdi.j2xx;

import android.content.Context;

public class D2xxManager {
    public static final byte FT_PURGE_RX = 1;
    public static final byte FT_PURGE_TX = 2;
    public static final short FT_FLOW_NONE = 0x0000;
    public static final short FT_FLOW_RTS_CTS = 0x0100;
    public static final short FT_FLOW_XON_XOFF = 0x0400;

    private static D2xxManager instance;

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    public static class DriverParameters {
    }

    public static class FtDeviceInfoListNode {
        public String description;
    }

    private D2xxManager() {
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    public boolean setVIDPID(int vendorId, int productId) {
        return true;
    }

    public int createDeviceInfoList(Context context) {
        return 0;
    }

    public int getDeviceInfoList(int numDevices, FtDeviceInfoListNode[] list) {
        return 0;
    }

    public FT_Device openByDescription(Context context, String description) {
        return null;
    }
}
