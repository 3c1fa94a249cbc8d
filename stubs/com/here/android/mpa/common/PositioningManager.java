// Stand-in for the HERE SDK's PositioningManager (com.here.android.mpa.common): takes fixes from Android's
// LocationManager (GPS and network providers) and hands them to its listeners.
package com.here.android.mpa.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PositioningManager {
    public enum LocationMethod { NONE, GPS, NETWORK, GPS_NETWORK, INDOOR }

    public enum LocationStatus { OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE, AVAILABLE }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private static final PositioningManager INSTANCE = new PositioningManager();
    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private volatile GeoPosition position;
    private boolean started;
    private LocationMethod method = LocationMethod.NONE;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            onLocation(l);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static PositioningManager getInstance() { return INSTANCE; }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPositionChangedListener listener) {
        synchronized (listeners) {
            listeners.removeIf(w -> w.get() == null || w.get() == listener);
        }
    }

    @SuppressLint("MissingPermission")
    public boolean start(LocationMethod method) {
        if (started) return true;
        Context context = MapEngine.getContext();
        if (context == null) return false;
        this.method = method;
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (lm.getAllProviders().contains(provider)) {
                        lm.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                        Location last = lm.getLastKnownLocation(provider);
                        if (last != null && position == null) onLocation(last);
                    }
                }
            } catch (SecurityException ignored) {
            }
        });
        started = true;
        return true;
    }

    @SuppressLint("MissingPermission")
    public void stop() {
        Context context = MapEngine.getContext();
        if (started && context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) lm.removeUpdates(locationListener);
        }
        started = false;
    }

    public boolean isActive() { return started; }

    public GeoPosition getPosition() {
        GeoPosition p = position;
        return p != null ? p : new GeoPosition(new GeoCoordinate(Double.NaN, Double.NaN));
    }

    public boolean hasValidPosition() {
        GeoPosition p = position;
        return p != null && p.isValid();
    }

    public RoadElement getRoadElement() {
        GeoPosition p = position;
        return p == null ? null : RoadElement.getRoadElement(p.getCoordinate(), null);
    }

    private void onLocation(Location l) {
        boolean first = position == null;
        GeoPosition p = new GeoPosition(new GeoCoordinate(l.getLatitude(), l.getLongitude(), l.getAltitude()), l.getBearing(), l.getSpeed());
        position = p;
        List<OnPositionChangedListener> targets = new ArrayList<>();
        synchronized (listeners) {
            for (WeakReference<OnPositionChangedListener> w : listeners) if (w.get() != null) targets.add(w.get());
        }
        // Guidance takes the fix first, so listeners read figures of this fix.
        com.here.android.mpa.guidance.NavigationManager.getInstance().onPosition(p);
        for (OnPositionChangedListener t : targets) {
            if (first) t.onPositionFixChanged(method, LocationStatus.AVAILABLE);
            t.onPositionUpdated(method, p, false);
        }
    }
}
