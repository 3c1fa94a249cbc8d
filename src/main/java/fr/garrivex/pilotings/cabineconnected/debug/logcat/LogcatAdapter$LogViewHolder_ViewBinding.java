/*
 * Assigns a LogViewHolder's logText from R.id.logText in the item view, where
 * findRequiredViewAsType throws if the view is absent, and sets it back to null on unbind.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class LogcatAdapter$LogViewHolder_ViewBinding implements Unbinder {
  private LogcatAdapter.LogViewHolder target;

  @UiThread
  public LogcatAdapter$LogViewHolder_ViewBinding(LogcatAdapter.LogViewHolder target, View source) {
    this.target = target;

    target.logText = Utils.findRequiredViewAsType(source, R.id.logText, "field 'logText'", TextView.class);
  }

  @Override
  public void unbind() {
    LogcatAdapter.LogViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logText = null;
  }
}
