/*
 * Binds and clears the progress bar and message text inside a MapProgressDialog, and throws if
 * either id is missing or holds a view of the wrong class.
 */
package fr.garrivex.pilotings.fragment.navigation.universal;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class MapProgressDialog_ViewBinding implements Unbinder {
  private MapProgressDialog target;

  @UiThread
  public MapProgressDialog_ViewBinding(MapProgressDialog target) {
    // Uses the card itself as the search root, because its children were inflated directly into
    // it.
    this(target, target);
  }

  @UiThread
  public MapProgressDialog_ViewBinding(MapProgressDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCaculIti, "field 'progressBar'", ProgressBar.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.textViewInfoGuidage, "field 'msgText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapProgressDialog target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.msgText = null;
  }
}
