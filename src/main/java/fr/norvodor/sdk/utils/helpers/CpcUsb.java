package fr.norvodor.sdk.utils.helpers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.debug.CpcProf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Handle usb device authorisation
 */
public class CpcUsb {
    private static final boolean PROF = false;
    private static final String TAG = "CpcUsb";
    private static final boolean DEBUG = false;

    /**
     * Register an Usb permission receiver
     *
     * @param ctx     context
     * @param Receiver the broadcast receiver
     */
    public static void registerUsbReceiver(Context ctx, BroadcastReceiver Receiver) {
        // Receives the "fr.norvodor.permission.usb" broadcast, which getUsbAuth sends by default
        // when no PendingIntent is given.
        ctx.registerReceiver(Receiver, new IntentFilter("fr.norvodor.permission.usb"));
    }

    /**
     * @see {@link #registerUsbReceiver(Context ctx, BroadcastReceiver Receiver)}
     */
    @Deprecated
    public static void RegisterUsbReceiver(Context ctx, BroadcastReceiver Receiver) {
        ctx.registerReceiver(Receiver, new IntentFilter("fr.norvodor.permission.usb"));
    }

    /**
     * Get usb authorization for the specified device. Sends the usb permission broadcast
     * when done.
     *
     * @param ctx     context
     * @param pid     pid of searched device
     * @param permIntent the pending intent to get the usb authorization, else null will be sent with the broadcast
     */
    @Deprecated
    public static void getDeviceUsbAuthorization(Context ctx, int pid, PendingIntent permIntent) {
        // A VID of -1 matches any vendor, so the first connected device with this PID is used.
        getDeviceUsbAuthorization(ctx, pid, -1, permIntent);
    }

    /**
     * Get usb authorization for the specified device.
     *
     * @param ctx     context
     * @param pid     pid of searched device
     * @param vid the VID of the device to authorize
     * @param permIntent the pending intent to get the usb authorization, else null will be sent with the broadcast
     */
    @Deprecated
    public static void getDeviceUsbAuthorization(Context ctx, int pid, int vid, PendingIntent permIntent) {
        getUsbAuth(ctx, pid, vid, permIntent);
    }

    /**
     * @param ctx ApplicationContext
     * @param pid product ID of device to authorize
     * @param vid vendor ID to authorize
     * @param permIntent not used, the default permission broadcast is sent
     * @param timeout timeout limit (in number of 100ms to elapse)
     * @return RESULT.OK if permission has been requested, NOT_CONNECTED if device is not connected in time
     */
    public static RESULT getUsbAuthorization(Context ctx, int pid, int vid, PendingIntent permIntent, int timeout) {
        // permIntent is ignored, and null is always passed on. The answer therefore always arrives
        // through the default broadcast. OK means the request was issued, not that permission was
        // granted.
        RESULT ret = RESULT.OK;
        if (waitingForDeviceConnected(ctx, pid, vid, timeout) == RESULT.OK) {
            getUsbAuth(ctx, pid, vid, null);
        } else {
            ret = RESULT.NOT_CONNECTED;
        }

        return ret;
    }

    /**
     * Wait the device with specific PID is connected
     *
     * @param ctx     context
     * @param PID     if -1 then PID value is ignored
     * @param VID     if -1 then VID value is ignored
     * @param timeout timeout before returning
     * @return RESULT.OK if device connected, TIMEOUT otherwise
     */
    public static RESULT waitingForDeviceConnected(Context ctx, int PID, int VID,
                                                   int timeout) {
        return waitingForDevice(ctx, true, PID, VID, timeout);
    }

    /**
     * Wait the device with specific PID is disconnected
     *
     * @param ctx     context
     * @param PID     if -1 then PID value is ignored
     * @param VID     if -1 then VID value is ignored
     * @param timeout timeout before returning
     * @return RESULT.OK if device disconnected, TIMEOUT otherwise
     */
    public static RESULT waitingForDeviceDisconnected(Context ctx, int PID, int VID,
                                                      int timeout) {
        return waitingForDevice(ctx, false, PID, VID, timeout);
    }


    /**
     * Polls every 100 ms, with timeout counting the remaining polls. For example, timeout 30
     * allows up to 31 checks and about 3 s of sleep, while timeout 0 checks once. A negative
     * timeout is decremented without ever reaching 0, so the loop in practice waits until the
     * state matches.
     */
    private static RESULT waitingForDevice(Context ctx, boolean connected, int PID, int VID,
                                           int timeout) {
        RESULT ret = RESULT.TIMEOUT;
        boolean wait = true;

        CpcProf.begin(DEBUG, "waitingForDevice" + connected);

        do {
            // Comparing with the connected flag lets one loop wait for either arrival or removal.
            if (connected == isPidConnected(ctx, PID, VID)) {
                ret = RESULT.OK;
                wait = false;
            } else {
                if (timeout == 0) {
                    wait = false;
                    ret = RESULT.TIMEOUT;
                } else {
                    timeout--;
                    SystemClock.sleep(100);
                }
            }
        } while (wait);

        CpcProf.end(DEBUG, "waitingForDevice" + connected);

        return ret;
    }


    private static void getUsbAuth(Context ctx, int pid, int vid, PendingIntent permIntent) {
        UsbManager mManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);

        // With no caller intent, a broadcast PendingIntent with request code 0 is used. It is
        // mutable where required, so the system can add the device and grant extras. The same
        // action is registered by registerUsbReceiver.
        if(permIntent == null) {
            Intent intent = new Intent("fr.norvodor.permission.usb");
            intent.setPackage(ctx.getPackageName());
            int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
            permIntent = PendingIntent.getBroadcast(ctx, 0, intent, flags);
        }

        // The device values are copied into a list before iterating.
        ArrayList<UsbDevice> list = new ArrayList<>(mManager.getDeviceList().values());

        // Permission is requested only for the first matching device. Other matches need another
        // call.
        for(UsbDevice dev : list) {
            if(((pid == -1)  || (dev.getProductId() == pid))
                    && ((vid == -1) || (dev.getVendorId() == vid))
                    && checkIsUsbDeviceExists(dev)){
                mManager.requestPermission(dev, permIntent);
                break;
            }
        }
    }

    /**
     * Check if a Product ID is present in connected devices list.
     *
     * @param ctx context
     * @param PID Pid to search in devices list
     * @return true if Pid is connected, false otherwise
     */
    public static boolean isPidConnected(Context ctx, int PID) {
        return isPidConnected(ctx, PID, -1);
    }

    /**
     * Check if a Product ID is present in connected devices list.
     *
     * @param ctx context
     * @param PID Pid to search in devices list, ignored if -1
     * @param VID Vid to search in devices list, ignored if -1
     * @return true if Pid is connected, false otherwise
     */
    public static boolean isPidConnected(Context ctx, int PID, int VID) {
        boolean connected = false;
        UsbManager usbmanager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);

        CpcProf.begin(DEBUG, "getDeviceList");
        HashMap<String, UsbDevice> deviceList = usbmanager.getDeviceList();
        CpcProf.end(DEBUG, "getDeviceList");

        CpcProf.begin(DEBUG, "isPidConnected");

        for (UsbDevice device : deviceList.values()) {
            // -1 acts as a wildcard for PID or VID. A listed device also counts only if its device
            // node file still exists.
            if (((PID == -1) || (device.getProductId() == PID))
                    && ((VID == -1) || (device.getVendorId() == VID))
                    && checkIsUsbDeviceExists(device)) {
                connected = true;
                break;
            }
        }

        CpcProf.end(DEBUG, "isPidConnected");

        return connected;
    }

    /**
     * Check if a Vendor ID is present in connected devices list.
     *
     * @param ctx context
     * @param VID Vid to search in devices list
     * @return true if Vid is connected, false otherwise
     */
    public static boolean isVidConnected(Context ctx, int VID) {
        return isPidConnected(ctx, -1, VID);
    }

    /**
     * Get list of connected devices with specified Vid
     *
     * @param ctx context
     * @param VID Vid to check in devices list
     * @return Usb devices list
     */
    public static ArrayList<UsbDevice> getVidDevicesList(Context ctx, int VID) {
        UsbManager mUsbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        ArrayList<UsbDevice> vidList = new ArrayList<UsbDevice>();

        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            // Exact VID only. Here -1 is not a wildcard, and the device node file is not checked.
            if (device.getVendorId() == VID) {
                vidList.add(device);
            }
        }

        return vidList;
    }

    private static boolean checkIsUsbDeviceExists(UsbDevice dev) {
        // getDeviceName returns the device node path, such as /dev/bus/usb/001/002, so this checks
        // that the node is still present.
        File file = new File(dev.getDeviceName());
        return file.exists();
    }

    /**
     * Display the usb device list
     *
     * @param ctx context
     */
    public static void displayUsbDeviceList(Context ctx) {
        UsbManager usbmanager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        Log.v(TAG, "Size of usb list : " + usbmanager.getDeviceList().size());
        for (UsbDevice device : usbmanager.getDeviceList().values()) {
            Log.v(TAG, device.toString());
        }
    }

    /**
     * Returns the usb device list
     *
     * @param ctx context
     * @return the usb device list
     */
    public static String getUsbDeviceListLog(Context ctx) {
        StringBuilder stringbuilder = new StringBuilder();
        UsbManager usbmanager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        stringbuilder.append("Size of usb list : ").append(usbmanager.getDeviceList().size())
                .append("\n");
        for (UsbDevice device : usbmanager.getDeviceList().values()) {
            stringbuilder.append(String.format(Locale.US, "Usb device %s\n" + "vid : %d, pid %d\n", device.getDeviceName(), device.getVendorId(), device.getProductId()));
        }

        return stringbuilder.toString();
    }

    /**
     * Count number of device with specific PID and VID
     *
     * @param ctx context
     * @param VID if -1 then VID won't be taken into account
     * @param PID if -1 then PID won't be taken into account
     * @return Number of device found
     */
    public static int countDevice(Context ctx, int VID, int PID) {
        int count = 0;
        UsbManager manager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);

        for (UsbDevice device : manager.getDeviceList().values()) {
            // Unlike isPidConnected, this does not check the device node file, so it can count
            // devices that isPidConnected would skip.
            if (((PID == -1) || (device.getProductId() == PID))
                    && ((VID == -1) || (device.getVendorId() == VID))) {
                count++;
            }
        }

        return count;
    }

    /**
     * @param ctx ApplicationContext
     * @return Whether or not an USB device is connected
     */
    public static boolean isUsbConnected(Context ctx) {
        // Registering a null receiver returns the last sticky USB_STATE intent without registering
        // anything. The result is null when no such broadcast exists yet.
        final Intent usb = ctx.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        return usb != null && usb.getExtras().getBoolean("connected");
    }
}
