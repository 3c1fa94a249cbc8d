// Stand-in for the HERE SDK's NavigationManager (com.here.android.mpa.guidance): follows the positions of the
// PositioningManager along a started route. It tells the next manoeuvre and the distances and times left,
// passes each manoeuvre reached as a new instruction and ends the navigation at the destination. Events
// come on the main thread.
package com.here.android.mpa.guidance;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteTta;
import com.here.android.mpa.routing.RoutingError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavigationManager {
    /** Distance at which a manoeuvre or the destination counts as reached, in metres. */
    static final double REACHED = 20;

    public enum Error { NONE, INVALID_PARAMETERS, INVALID_OPERATION, OPERATION_NOT_ALLOWED }

    public enum MapUpdateMode { NONE, POSITION, POSITION_ANIMATION, ROADVIEW, ROADVIEW_NOZOOM }

    public enum NavigationMode { NONE, NAVIGATION, SIMULATION, TRACKING }

    public enum NavigationState { IDLE, RUNNING, PAUSED }

    public enum NaturalGuidanceMode { JUNCTION, STOP_SIGN, TRAFFIC_LIGHT }

    public enum TrafficAvoidanceMode { DISABLE, DYNAMIC, MANUAL }

    public enum UnitSystem { METRIC, IMPERIAL_US, IMPERIAL }

    public enum AudioEvent { MANEUVER, ROUTE, SAFETY_SPOT, SPEED_LIMIT, GPS, TRAFFIC }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode mode) {
        }

        public void onMapUpdateModeChanged(MapUpdateMode mode) {
        }

        public void onRouteUpdated(Route route) {
        }
    }

    public abstract static class NewInstructionEventListener {
        public void onNewInstructionEvent() {
        }
    }

    public abstract static class RerouteListener {
        public void onRerouteBegin() {
        }

        public void onRerouteEnd(RouteResult result, RoutingError error) {
        }
    }

    public abstract static class GpsSignalListener {
        public void onGpsLost() {
        }

        public void onGpsRestored() {
        }
    }

    public abstract static class SpeedWarningListener {
        public void onSpeedExceeded(String roadName, float speedLimit) {
        }

        public void onSpeedExceededEnd(String roadName, float speedLimit) {
        }
    }

    public static class RoadView {
        public abstract static class Listener {
            public void onPositionChanged(GeoCoordinate position) {
            }
        }

        private final List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

        public void addListener(WeakReference<Listener> listener) { listeners.add(listener); }

        public void removeListener(Listener listener) {
            for (WeakReference<Listener> w : listeners) if (w.get() == null || w.get() == listener) listeners.remove(w);
        }

        void positionChanged(GeoCoordinate c) {
            for (WeakReference<Listener> w : listeners) if (w.get() != null) w.get().onPositionChanged(c);
        }
    }

    private static final NavigationManager INSTANCE = new NavigationManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<NewInstructionEventListener>> instructionListeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<RerouteListener>> rerouteListeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<GpsSignalListener>> gpsListeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<SpeedWarningListener>> speedListeners = new CopyOnWriteArrayList<>();
    private final RoadView roadView = new RoadView();
    private final AudioPlayer audioPlayer = new AudioPlayer();
    private final VoiceGuidanceOptions voiceGuidanceOptions = new VoiceGuidanceOptions();
    private EnumSet<AudioEvent> enabledAudioEvents = EnumSet.allOf(AudioEvent.class);
    private EnumSet<NaturalGuidanceMode> naturalGuidanceMode = EnumSet.noneOf(NaturalGuidanceMode.class);
    private TrafficAvoidanceMode trafficAvoidanceMode = TrafficAvoidanceMode.DISABLE;
    private UnitSystem unitSystem = UnitSystem.METRIC;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private NavigationMode navigationMode = NavigationMode.NONE;
    private NavigationState runningState = NavigationState.IDLE;
    private boolean speedWarningEnabled;
    private float speedWarningAbsolute, speedWarningRelative, speedWarningFreeFlow;
    private Map map;
    private Route route;
    private List<Maneuver> maneuvers = new ArrayList<>();
    private int nextManeuver;
    private GeoCoordinate position;
    private Maneuver lastInstruction;

    public static NavigationManager getInstance() { return INSTANCE; }

    public void setMap(Map map) { this.map = map; }

    public Map getMap() { return map; }

    // ---- listeners
    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> l) { eventListeners.add(l); }

    public void removeNavigationManagerEventListener(NavigationManagerEventListener l) { remove(eventListeners, l); }

    public void addNewInstructionEventListener(WeakReference<NewInstructionEventListener> l) { instructionListeners.add(l); }

    public void removeNewInstructionEventListener(NewInstructionEventListener l) { remove(instructionListeners, l); }

    public void addRerouteListener(WeakReference<RerouteListener> l) { rerouteListeners.add(l); }

    public void removeRerouteListener(RerouteListener l) { remove(rerouteListeners, l); }

    public void addGpsSignalListener(WeakReference<GpsSignalListener> l) { gpsListeners.add(l); }

    public void addSpeedWarningListener(WeakReference<SpeedWarningListener> l) { speedListeners.add(l); }

    private static <T> void remove(List<WeakReference<T>> list, T l) {
        for (WeakReference<T> w : list) if (w.get() == null || w.get() == l) list.remove(w);
    }

    private static <T> List<T> live(List<WeakReference<T>> list) {
        List<T> out = new ArrayList<>();
        for (WeakReference<T> w : list) if (w.get() != null) out.add(w.get());
        return out;
    }

    // ---- modes
    public Error startNavigation(Route route) {
        if (route == null) return Error.INVALID_PARAMETERS;
        if (map == null) return Error.INVALID_OPERATION;
        this.route = route;
        maneuvers = route.getManeuvers();
        nextManeuver = 1;
        lastInstruction = null;
        navigationMode = NavigationMode.NAVIGATION;
        runningState = NavigationState.RUNNING;
        handler.post(() -> {
            for (NavigationManagerEventListener l : live(eventListeners)) {
                l.onNavigationModeChanged();
                l.onRunningStateChanged();
            }
            announce();
            if (position != null) onPosition(new GeoPosition(position));
        });
        return Error.NONE;
    }

    public Error startTracking() {
        if (navigationMode == NavigationMode.NAVIGATION) return Error.INVALID_OPERATION;
        navigationMode = NavigationMode.TRACKING;
        runningState = NavigationState.RUNNING;
        return Error.NONE;
    }

    public void stop() {
        final NavigationMode ended = navigationMode;
        if (ended == NavigationMode.NONE) return;
        end(ended);
    }

    private void end(final NavigationMode ended) {
        navigationMode = NavigationMode.NONE;
        runningState = NavigationState.IDLE;
        route = null;
        maneuvers = new ArrayList<>();
        handler.post(() -> {
            for (NavigationManagerEventListener l : live(eventListeners)) {
                l.onRunningStateChanged();
                l.onNavigationModeChanged();
                l.onEnded(ended);
            }
        });
    }

    public NavigationMode getNavigationMode() { return navigationMode; }

    public NavigationState getRunningState() { return runningState; }

    public MapUpdateMode getMapUpdateMode() { return mapUpdateMode; }

    public Error setMapUpdateMode(final MapUpdateMode mode) {
        mapUpdateMode = mode;
        for (NavigationManagerEventListener l : live(eventListeners)) l.onMapUpdateModeChanged(mode);
        return Error.NONE;
    }

    public RoadView getRoadView() { return roadView; }

    // ---- figures
    public Maneuver getNextManeuver() {
        return route != null && nextManeuver < maneuvers.size() ? maneuvers.get(nextManeuver) : null;
    }

    /** Metres to the next manoeuvre. */
    public long getNextManeuverDistance() {
        Maneuver m = getNextManeuver();
        if (m == null) return 0;
        return position == null ? 0 : Math.round(position.distanceTo(m.getCoordinate()));
    }

    /** Metres left along the route. */
    public long getDestinationDistance() {
        if (route == null) return 0;
        if (position == null) return route.getLength();
        double d = 0;
        GeoCoordinate from = position;
        for (int i = nextManeuver; i < maneuvers.size(); i++) {
            d += from.distanceTo(maneuvers.get(i).getCoordinate());
            from = maneuvers.get(i).getCoordinate();
        }
        return Math.round(d);
    }

    public RouteTta getTta(Route.TrafficPenaltyMode mode, boolean wholeRoute) {
        if (route == null) return new RouteTta(0);
        int whole = route.getTtaExcludingTraffic(0).getDuration();
        double share = route.getLength() == 0 ? 0 : (double) getDestinationDistance() / route.getLength();
        return new RouteTta((int) Math.round(whole * Math.min(1, share)));
    }

    public Date getEta(boolean wholeRoute, Route.TrafficPenaltyMode mode) {
        return new Date(System.currentTimeMillis() + getTta(mode, wholeRoute).getDuration() * 1000L);
    }

    // ---- settings
    public AudioPlayer getAudioPlayer() { return audioPlayer; }

    public VoiceGuidanceOptions getVoiceGuidanceOptions() { return voiceGuidanceOptions; }

    public EnumSet<AudioEvent> getEnabledAudioEvents() { return EnumSet.copyOf(enabledAudioEvents); }

    public void setEnabledAudioEvents(EnumSet<AudioEvent> events) { enabledAudioEvents = EnumSet.copyOf(events); }

    public Error setNaturalGuidanceMode(EnumSet<NaturalGuidanceMode> mode) {
        naturalGuidanceMode = EnumSet.copyOf(mode);
        return Error.NONE;
    }

    public Error setTrafficAvoidanceMode(TrafficAvoidanceMode mode) {
        trafficAvoidanceMode = mode;
        return Error.NONE;
    }

    public void setDistanceUnit(UnitSystem unit) { unitSystem = unit; }

    public boolean setSpeedWarningEnabled(boolean enabled) {
        speedWarningEnabled = enabled;
        return true;
    }

    public void setSpeedWarningOptions(float absolute, float relative, float freeFlow) {
        speedWarningAbsolute = absolute;
        speedWarningRelative = relative;
        speedWarningFreeFlow = freeFlow;
    }

    /** Says the last instruction again. */
    public boolean repeatVoiceCommand() {
        if (lastInstruction == null) return false;
        for (NewInstructionEventListener l : live(instructionListeners)) l.onNewInstructionEvent();
        return true;
    }

    // ---- positions, from the PositioningManager
    public void onPosition(GeoPosition p) {
        if (p == null || !p.isValid()) return;
        position = p.getCoordinate();
        if (mapUpdateMode == MapUpdateMode.ROADVIEW || mapUpdateMode == MapUpdateMode.ROADVIEW_NOZOOM) {
            if (map != null) map.setCenter(position, Map.Animation.NONE);
            roadView.positionChanged(position);
        }
        if (navigationMode != NavigationMode.NAVIGATION || route == null) return;
        boolean moved = false;
        while (nextManeuver < maneuvers.size() && position.distanceTo(maneuvers.get(nextManeuver).getCoordinate()) <= REACHED) {
            if (maneuvers.get(nextManeuver).getAction() == Maneuver.Action.END) {
                end(NavigationMode.NAVIGATION);
                return;
            }
            nextManeuver++;
            moved = true;
        }
        if (moved) announce();
    }

    private void announce() {
        lastInstruction = getNextManeuver();
        if (lastInstruction == null) return;
        for (NewInstructionEventListener l : live(instructionListeners)) l.onNewInstructionEvent();
    }
}
