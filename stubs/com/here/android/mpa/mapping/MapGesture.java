// Stand-in for the HERE SDK's MapGesture (com.here.android.mpa.mapping): the gesture listeners of a map view.
// A tap is passed on as the map objects under it (markers within 24 px) and then as a tap event.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.ViewObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapGesture {
    public interface OnGestureListener {
        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);

        boolean onTapEvent(PointF point);

        boolean onDoubleTapEvent(PointF point);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scaleFactor, PointF point);

        void onRotateLocked();

        boolean onRotateEvent(float rotateAngle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF point);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF point);
    }

    private final List<OnGestureListener> listeners = new CopyOnWriteArrayList<>();
    private final MapHolder holder;

    interface MapHolder {
        Map getMap();
    }

    MapGesture(MapHolder holder) {
        this.holder = holder;
    }

    public void addOnGestureListener(OnGestureListener listener, int priority, boolean allowSystemHandling) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** A tap at a point of the view. */
    public void tap(PointF point) {
        List<ViewObject> selected = objectsAt(point);
        for (OnGestureListener l : listeners) {
            if (!selected.isEmpty() && l.onMapObjectsSelected(selected)) return;
            if (l.onTapEvent(point)) return;
        }
    }

    /** A pan of the view by dx, dy pixels. */
    public void pan(float dx, float dy) {
        for (OnGestureListener l : listeners) l.onPanStart();
        Map map = holder.getMap();
        if (map != null) {
            PointF c = map.getTransformCenter();
            map.setCenter(map.pixelToGeo(new PointF(c.x - dx, c.y - dy)), Map.Animation.NONE);
        }
        for (OnGestureListener l : listeners) l.onPanEnd();
    }

    private List<ViewObject> objectsAt(PointF point) {
        List<ViewObject> found = new ArrayList<>();
        Map map = holder.getMap();
        if (map == null) return found;
        for (MapObject o : map.getMapObjects()) {
            if (o instanceof MapMarker && o.isVisible() && ((MapMarker) o).getCoordinate() != null) {
                PointF p = map.projectToPixel(((MapMarker) o).getCoordinate()).getResult();
                if (Math.hypot(p.x - point.x, p.y - point.y) <= 24) found.add(o);
            }
        }
        return found;
    }
}
