/*
 * Implements SerialCommunication by forwarding each call over Binder to a separate serial service,
 * reached through an explicit bind intent. bind starts the connection asynchronously. Only after
 * onServiceConnected has stored the remote stub and set mIsBind do calls reach the port, and the
 * registered OnBindServiceListener is told of the connection and of a later disconnect. Remote
 * failures are caught and turned into fallback results such as -1, false or null, while openCom
 * reports an unbound connector as -6. Several methods copy the stub into a local variable before
 * testing it.
 */
package fr.norvodor.tools.cpcdirectserialcommunication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import fr.norvodor.service.serial.ISerialCommunicationService;
import fr.norvodor.tools.serialcommunication.OnBindServiceListener;
import fr.norvodor.tools.serialcommunication.SerialCommunication;

/**
 * This class is used to connect to service
 */

class SerialServiceConnector implements SerialCommunication {

    private static final boolean DEBUG = false;
    private static final String TAG = "SerialServiceConnector";
    private final static String SERVICE_PACKAGE_NAME = "fr.norvodor.service.serial";
    /**
     * The action is the package name plus ".BIND", and bind also pins the intent to that package.
     */
    private final static String SERVICE_ACTION_BIND = SERVICE_PACKAGE_NAME + ".BIND";
    /**
     * Null until the service connects and again after it disconnects. Methods that use it without
     * a null check need a connected service.
     */
    private ISerialCommunicationService mISerialCommunicationService;
    private OnBindServiceListener mOnBindServiceListener;
    /**
     * Set true only in onServiceConnected and false only in onServiceDisconnected; openCom and
     * listDevices check it first.
     */
    private boolean mIsBind = false;
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "Service connected");
            // The stub is stored before mIsBind is set and the listener is notified, so a listener
            // can already make calls from onBindService(true).
            mISerialCommunicationService = ISerialCommunicationService.Stub
                    .asInterface(service);
            mIsBind = true;
            // setOnBindServiceListener must run before the service connects; otherwise this
            // connect event is only logged and never delivered.
            if (mOnBindServiceListener != null) {
                mOnBindServiceListener.onBindService(true);
            } else {
                Log.e(TAG, "OnBindServiceListener is NULL");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "Service disconnected");
            // closeCom runs while the stub field is still set, so it still tries to close the port
            // on the service, and any RemoteException is logged there. Only after that is the stub
            // cleared.
            closeCom();
            mISerialCommunicationService = null;
            mIsBind = false;
            if (mOnBindServiceListener != null) {
                // The listener hears false on disconnect even though onServiceConnected might
                // later deliver true again.
                mOnBindServiceListener.onBindService(false);
            }
        }
    };

    @Override
    public int openCom(String port, int baudRate) {
        try {
            if (!mIsBind) {
                // Returns -6 before the service is bound. Otherwise 0 means only that the remote
                // call did not throw, because the service's own openCom result is not read.
                return -6;
            }
            mISerialCommunicationService.openCom(port, baudRate);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception :" + e.getMessage());
            return -1;
        }

        return 0;
    }

    @Override
    public void closeCom() {
        try {
            // Reading the field once into a local keeps the null check and the call on the same
            // stub, even if a disconnect clears the field in between.
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return;
            }
            service.closeCom();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }
    }

    @Override
    public int sendCom(byte[] dataToSend, int length) {
        try {
            // Passes through the service's own result. -1 is added when the IPC call throws or no
            // service is connected.
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return -1;
            }
            return service.sendCom(dataToSend, length);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return -1;
    }

    @Override
    public int receiveCom(int timeOut, int length, byte[] receivedData) {
        try {
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return -1;
            }
            // Returns the service's own count or code, or -1 when no service is connected or the
            // call throws.
            return service.receiveCom(timeOut, length,
                    receivedData);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return -1;
    }

    @Override
    public void setRts(boolean rts) {
        try {
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return;
            }
            service.setRts(rts);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }
    }

    @Override
    public boolean getCts() {
        try {
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return false;
            }
            return service.getCts();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return false;
    }

    @Override
    public byte getLatency() {
        try {
            return mISerialCommunicationService.getLatency();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        // -1 is the byte fallback when the remote call throws.
        return -1;
    }

    @Override
    public boolean setLatency(byte latency) {
        try {
            return mISerialCommunicationService.setLatency(latency);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return false;
    }

    @Override
    public void flush() {
        try {
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return;
            }
            service.flush();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }
    }

    @Override
    public boolean isOpened() {
        try {
            return mISerialCommunicationService.isOpened();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return false;
    }

    @Override
    public String[] listDevices() {
        if (!mIsBind) {
            // Returns null both when unbound and when the remote call throws, so callers must
            // handle a null array.
            return null;
        }
        try {
            return mISerialCommunicationService.listDevices();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns bindService's result, meaning only that the bind request was accepted. The stub
     * arrives later through mConnection, so calls made right after this return still see an
     * unconnected connector. BIND_AUTO_CREATE starts the service if it is not already running.
     */
    public boolean bind(Context context) {
        Log.d(TAG, "Binding to service");
        Intent intent = new Intent(SERVICE_ACTION_BIND);
        // Service intents must be explicit from Android 5.0 on
        intent.setPackage(SERVICE_PACKAGE_NAME);
        return context.bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public int getQueueStatus() {
        try {
            ISerialCommunicationService service = mISerialCommunicationService;
            if (service == null) {
                return -1;
            }
            // Returns -1 both with no service and on a remote error, the same value
            // DirectSerialCommunication uses for a failed available().
            return service.getQueueStatus();
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }

        return -1;
    }

    @Override
    public void setXonXoff(boolean xonXoff) {
        try {
            mISerialCommunicationService.setXonXoff(xonXoff);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }
    }

    @Override
    public void setHardwareFlowControl(boolean on) {
        try {
            mISerialCommunicationService.setHardwareFlowControl(on);
        } catch (RemoteException e) {
            Log.d(TAG, "Remote Exception : " + e.getMessage());
        }
    }

    @Override
    public void setOnBindServiceListener(OnBindServiceListener listener) {
        // Replaces any earlier listener and must be set before bind for the connect callback to be
        // delivered.
        mOnBindServiceListener = listener;
    }
}
