// Stand-in for the HERE SDK's CoreRouter (com.here.android.mpa.routing): answers with a route through the
// plan's waypoints, on the main thread, as the real router does once done. A plan of fewer than two
// waypoints, or with a waypoint in a banned area of the dynamic penalty, finds no route.
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoreRouter {
    public enum Connectivity { DEFAULT, ONLINE, OFFLINE }

    public interface Listener {
        void onProgress(int percentage);

        void onCalculateRouteFinished(List<RouteResult> results, RoutingError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Connectivity connectivity = Connectivity.DEFAULT;
    private DynamicPenalty dynamicPenalty = new DynamicPenalty();
    private Runnable pending;
    private Listener pendingListener;

    public CoreRouter setConnectivity(Connectivity connectivity) {
        this.connectivity = connectivity;
        return this;
    }

    public CoreRouter setDynamicPenalty(DynamicPenalty penalty) {
        this.dynamicPenalty = penalty != null ? penalty : new DynamicPenalty();
        return this;
    }

    public boolean isBusy() { return pending != null; }

    public void cancel() {
        if (pending == null) return;
        handler.removeCallbacks(pending);
        final Listener l = pendingListener;
        pending = null;
        pendingListener = null;
        handler.post(() -> l.onCalculateRouteFinished(Collections.emptyList(), RoutingError.ROUTING_CANCELLED));
    }

    public void calculateRoute(final RoutePlan plan, final Listener listener) {
        if (pending != null) cancel();
        pendingListener = listener;
        pending = () -> {
            pending = null;
            pendingListener = null;
            listener.onProgress(100);
            List<RouteResult> results = new ArrayList<>();
            RoutingError error = check(plan);
            if (error == RoutingError.NONE) results.add(new RouteResult(new Route(plan)));
            listener.onCalculateRouteFinished(results, error);
        };
        handler.post(pending);
    }

    private RoutingError check(RoutePlan plan) {
        if (plan == null || plan.getWaypointCount() < 2) return RoutingError.INVALID_PARAMETERS;
        for (RouteWaypoint w : plan.waypoints()) {
            if (w.getOriginalPosition() == null || !w.getOriginalPosition().isValid()) return RoutingError.INVALID_PARAMETERS;
            if (dynamicPenalty.isBanned(w.getOriginalPosition())) return RoutingError.NO_ROUTE_FOUND;
        }
        return RoutingError.NONE;
    }
}
