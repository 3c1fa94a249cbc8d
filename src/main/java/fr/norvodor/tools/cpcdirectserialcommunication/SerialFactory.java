package fr.norvodor.tools.cpcdirectserialcommunication;

import android.content.Context;
import android.os.Build;

import fr.norvodor.sdk.utils.debug.Log;
import fr.norvodor.tools.serialcommunication.OnBindServiceListener;
import fr.norvodor.tools.serialcommunication.OnInstanceCreatedListener;

/**
 * This class retrieves an instance of SerialCommunication
 * <p/>
 * Serial port creation depends on API
 * For API <= 18 {@link DirectSerialCommunication} is used, else
 * {@link SerialServiceConnector}
 */

public class SerialFactory {

    private static final String TAG = "SerialFactory";

    /**
     * On KitKat and later this returns the result of bindService, and the listener fires later,
     * only once the service connects. Before KitKat the listener fires at once and true is
     * returned.
     */
    public static boolean getInstance(final Context context, final OnInstanceCreatedListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Running KITKAT : Need to bind to Android service
            final SerialServiceConnector serial = new SerialServiceConnector();
            serial.setOnBindServiceListener(new OnBindServiceListener() {

                @Override
                public void onBindService(boolean bound) {
                    if (bound) {
                        listener.OnInstanceCreated(serial);
                    } else {
                        // Reached when a bound service disconnects. The caller's listener gets no
                        // notice, and no new instance is created.
                        Log.e(TAG, "Service died");
                    }
                }
            });
            return serial.bind(context);
        } else {
            //Classic behaviour under KITKAT, direct access to serial port
            listener.OnInstanceCreated(new DirectSerialCommunication());
            return true;
        }
    }

}
