// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): keeps its markers and camera. An animated
// move ends on the main looper after its duration; a new move cancels the one running.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;
    private Runnable running;
    private CancelableCallback runningCallback;
    private final Runnable onChange;

    GoogleMap(Context context, Runnable onChange) {
        this.context = context;
        this.onChange = onChange;
    }

    public void clear() {
        markers.clear();
        onChange.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        onChange.run();
        return m;
    }

    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        if (running != null) {
            handler.removeCallbacks(running);
            CancelableCallback previous = runningCallback;
            running = null;
            runningCallback = null;
            if (previous != null) previous.onCancel();
        }
        runningCallback = callback;
        running = () -> {
            running = null;
            runningCallback = null;
            cameraPosition = update.position;
            onChange.run();
            if (callback != null) callback.onFinish();
        };
        handler.postDelayed(running, Math.max(0, durationMs));
    }

    /** Needs a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs a location permission");
        }
        myLocationEnabled = enabled;
    }
}
