// Stand-in for ESRI ArcGIS Runtime's MapOnTouchListener (com.esri.android.map): the touch handler of a MapView.
package com.esri.android.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class MapOnTouchListener implements View.OnTouchListener {
    private final MapView view;

    public MapOnTouchListener(Context context, MapView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public MapView getMapView() { return view; }
}
