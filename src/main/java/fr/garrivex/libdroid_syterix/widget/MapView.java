/*
 * Map widget built on the navigation view that keeps a view-mode flag and tells an optional
 * listener when the mode is set or queried. Picking an address posts a toast to the UI thread
 * while no navigation is running. A non-zero resize sizes symbolic maneuvers to a fifth of the
 * view.
 */
package fr.garrivex.libdroid_syterix.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.BeNavView;
import com.syterix.android.navframework.Address;

public class MapView extends BeNavView {
  private static final String TAG = "MapView class";
  Handler mHandler = new Handler();
  OnMapViewStateListener mMapViewStateListener;
  private boolean mViewMode;
  private boolean isSetStyle= false;

  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMapViewListener(OnMapViewStateListener callback) {
    mMapViewStateListener = callback;
  }

  /**
   * Ignored entirely when no listener is set, so the mode is only stored while someone listens.
   */
  public void changeMapViewMode(boolean viewMode) {
    if (mMapViewStateListener != null) {
      mViewMode = viewMode;
      notifyMapViewMode();
    }
  }

  /**
   * In navigation mode the answer comes from the native isNavigationMode, not from mViewMode; the
   * listener is notified in both branches, even when nothing changed.
   */
  public boolean getViewMode() {

    if (BeNavView.getInstance().isInNavigationMode()) {
      mViewMode = true;
      notifyMapViewMode();
      return isNavigationMode();

    } else {
      notifyMapViewMode();
      mViewMode = false;
      return mViewMode;
    }
  }

  private void notifyMapViewMode() {
    if (mMapViewStateListener != null) {
      mMapViewStateListener.mapViewModeChanged();
    }
  }

  @Override
  protected boolean pickedAddress(Address address) {
    Log.d("MapView", "Address picked: " + address.toString());
    address.getLocation();
    // Posted to the view's handler so the toast runs on the UI thread.
    getHandler().post(new Runnable() {

      public void run() {
        BeNavView instance = BeNavView.getInstance();
        if ((instance != null) && !(instance.isInNavigationMode()) ) {
          Toast.makeText(getContext(), "Test", Toast.LENGTH_LONG).show();
        }
      }
    });

    return false;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Zero sizes are skipped, the super call included; for example, 1000 by 600 passes 200 and 120
    // to initSymbolicManeuver.
    if (w != 0 && h != 0) {
      super.onSizeChanged(w, h, oldw, oldh);
      BeNavService beNavService = BeNavService.getService();
      if (beNavService != null) {
        beNavService.initSymbolicManeuver(w / 5, h / 5);
      }

    }

  }

  /**
   * Implemented in native code through JNI.
   */
  private native boolean isNavigationMode();

  public interface OnMapViewStateListener {
    public void mapViewModeChanged();
  }
}
