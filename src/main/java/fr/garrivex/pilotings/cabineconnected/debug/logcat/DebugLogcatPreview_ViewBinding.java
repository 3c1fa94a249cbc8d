/*
 * Binds and clears the preview's listView field in the ButterKnife style: the constructor looks up
 * R.id.logcatList in the source view and assigns it, and unbind sets it back to null.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.cabineconnected.debug.DebugListView;

public class DebugLogcatPreview_ViewBinding implements Unbinder {
  private DebugLogcatPreview target;

  @UiThread
  public DebugLogcatPreview_ViewBinding(DebugLogcatPreview target) {
    // The preview is itself a View, so it serves as its own lookup root.
    this(target, target);
  }

  @UiThread
  public DebugLogcatPreview_ViewBinding(DebugLogcatPreview target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.logcatList, "field 'listView'", DebugListView.class);
  }

  @Override
  public void unbind() {
    DebugLogcatPreview target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
