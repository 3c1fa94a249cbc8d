// Stand-in for the FTDI D2XX Android driver (com.ftdi.j2xx, a vendor jar that no registry serves):
// the FTDI chips are looked up among the USB devices that Android lists, and opened through
// Android's USB host API.
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class D2xxManager {

    public static final byte FT_PURGE_RX = 1;
    public static final byte FT_PURGE_TX = 2;
    public static final short FT_FLOW_NONE = 0x0000;
    public static final short FT_FLOW_RTS_CTS = 0x0100;
    public static final short FT_FLOW_XON_XOFF = 0x0400;

    private static final int FTDI_VID = 0x0403;
    private static D2xxManager sInstance;

    private final List<int[]> mIds = new ArrayList<>();

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    public static class DriverParameters {
    }

    public static class FtDeviceInfoListNode {
        public String description;
        public String serialNumber;
        public int id;
    }

    private D2xxManager() {
        mIds.add(new int[]{FTDI_VID, 0x6001});
        mIds.add(new int[]{FTDI_VID, 0x6015});
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (context.getSystemService(Context.USB_SERVICE) == null) {
            throw new D2xxException("No USB host");
        }
        if (sInstance == null) {
            sInstance = new D2xxManager();
        }
        return sInstance;
    }

    /**
     * Adds a VID/PID pair to the devices that the driver takes.
     */
    public synchronized boolean setVIDPID(int vid, int pid) {
        mIds.add(new int[]{vid, pid});
        return true;
    }

    private synchronized List<UsbDevice> devices(Context context) {
        List<UsbDevice> found = new ArrayList<>();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int[] id : mIds) {
                if (device.getVendorId() == id[0] && device.getProductId() == id[1]) {
                    found.add(device);
                    break;
                }
            }
        }
        return found;
    }

    private List<UsbDevice> mLastList = new ArrayList<>();

    public int createDeviceInfoList(Context context) {
        mLastList = devices(context);
        return mLastList.size();
    }

    public int getDeviceInfoList(int count, FtDeviceInfoListNode[] nodes) {
        int n = Math.min(count, Math.min(nodes.length, mLastList.size()));
        for (int i = 0; i < n; i++) {
            UsbDevice device = mLastList.get(i);
            nodes[i] = new FtDeviceInfoListNode();
            nodes[i].description = device.getProductName();
            nodes[i].serialNumber = device.getSerialNumber();
            nodes[i].id = (device.getVendorId() << 16) | device.getProductId();
        }
        return n;
    }

    /**
     * Opens the first FTDI device whose product name is description, or gives null.
     */
    public FT_Device openByDescription(Context context, String description) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : devices(context)) {
            if (description != null && description.equals(device.getProductName())) {
                FT_Device ftDevice = new FT_Device(manager, device);
                return ftDevice.isOpen() ? ftDevice : null;
            }
        }
        return null;
    }
}
