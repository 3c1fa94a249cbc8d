/*
 * A BeNavView subclass that reports navigation-mode changes to one optional listener and sizes the
 * service's maneuver display from the view size. changeMapViewMode updates mViewMode only when a
 * listener is set, and then notifies that listener. getViewMode reads the navigation state of the
 * getInstance singleton and notifies the listener on both branches. onSizeChanged forwards only
 * non-zero sizes.
 */
package com.syterix.benavlibrarytest;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.BeNavView;
import com.syterix.android.navframework.Address;

public class MapView extends BeNavView {

    Handler mHandler = new Handler();
    private boolean isSetStyle = false;
    private boolean mViewMode;
    private static final String  TAG = "MapView class";
    OnMapViewStateListener mMapViewStateListener;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context){
        super(context);
    }

    public void setMapViewListener(OnMapViewStateListener l){

        mMapViewStateListener = l;
    }

    public void changeMapViewMode(boolean newMode){

        if (mMapViewStateListener != null) {
            mViewMode = newMode;
            notifyMapViewMode();
        }
    }

    public boolean getViewMode(){

        // Reads the state of the getInstance singleton, which may be a different object from this
        // view.
        if (getInstance().isInNavigationMode()){

            mViewMode = true;
            notifyMapViewMode();
            return isNavigationMode();
        }

        else{

            notifyMapViewMode();
            mViewMode = false;
            return mViewMode;
        }
    }

    private void notifyMapViewMode(){

        if (mMapViewStateListener != null) {
            mMapViewStateListener.mapViewModeChanged();
        }
    }

    @Override
    protected boolean pickedAddress(Address address) {

        address.getLocation();

        // The navigation-mode check is posted to run later on the view's thread rather than inside
        // this callback.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (MapView.getInstance()!=null) {
                    MapView.getInstance().isInNavigationMode();
                }
            }
        });

        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // A zero width or height skips both the base call and the maneuver setup. A 1080 by 1920
        // view initializes the maneuver area at 216 by 384.
        if (w != 0 && h != 0) {

            super.onSizeChanged(w, h, oldw, oldh);

            if (BeNavService.getService() != null)
                BeNavService.getService().initSymbolicManeuver(w / 5, h / 5);
        }
    }

    private native boolean isNavigationMode();
    public interface OnMapViewStateListener{

        void mapViewModeChanged();
    }
}
