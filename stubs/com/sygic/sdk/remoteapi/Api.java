// Stand-in for the Sygic Remote API's Api (com.sygic.sdk.remoteapi). Sygic is an outside navigation app that is
// not rebuilt here: connect binds to its service when the device has it, show brings its screen forward, and
// the navigation commands (ApiNavigation) are kept for the app to carry out. Without the service, commands
// throw IllegalStateException, as the real API fails when it is not connected.
package com.sygic.sdk.remoteapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class Api {
    private static Api current;
    private final Context context;
    private final String packageName;
    private final String serviceName;
    private final ApiCallback callback;
    private boolean connected;
    private boolean callbackRegistered;
    private boolean shown;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
            if (callback != null) callback.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            if (callback != null) callback.onServiceDisconnected();
        }
    };

    private Api(Context context, String packageName, String serviceName, ApiCallback callback) {
        this.context = context;
        this.packageName = packageName;
        this.serviceName = serviceName;
        this.callback = callback;
    }

    public static Api init(Context context, String packageName, String serviceName, ApiCallback callback) {
        current = new Api(context, packageName, serviceName, callback);
        return current;
    }

    static Api connectedApi() {
        if (current == null) throw new IllegalStateException("Sygic service not connected");
        return current.checkConnected();
    }

    private Api checkConnected() {
        if (!connected) throw new IllegalStateException("Sygic service not connected");
        return this;
    }

    public void connect() {
        Intent intent = new Intent().setComponent(new ComponentName(packageName, serviceName));
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            connected = false;
        }
    }

    public void disconnect() {
        if (connected) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
            }
        }
        connected = false;
    }

    public boolean isConnected() { return connected; }

    public void registerCallback() {
        checkConnected();
        callbackRegistered = true;
    }

    public void unregisterCallback() {
        callbackRegistered = false;
    }

    /** Brings Sygic's screen forward (its launch activity). */
    public void show(boolean bringToForeground) {
        checkConnected();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
        shown = true;
    }

    public void bringApplicationToBackground() {
        checkConnected();
        shown = false;
    }

    public void stopSygicService() {
        checkConnected();
        context.stopService(new Intent().setComponent(new ComponentName(packageName, serviceName)));
    }

    public boolean isShown() { return shown; }

    Context context() { return context; }
}
