/*
 * Connects a LavarPreviewView to its four layout views by resource id and clears them again on
 * unbind, which may run only once per binding.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class LavarPreviewView_ViewBinding implements Unbinder {
  private LavarPreviewView target;

  /**
   * Uses the preview itself as the view hierarchy to search.
   */
  public LavarPreviewView_ViewBinding(LavarPreviewView target) {
    this(target, target);
  }

  public LavarPreviewView_ViewBinding(LavarPreviewView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // preview layout must hold all four views.
    target.bacViewPreviewLeft = Utils.findRequiredViewAsType(source, R.id.bacViewPreviewLeft, "field 'bacViewPreviewLeft'", BacView.class);
    target.bacViewPreviewRight = Utils.findRequiredViewAsType(source, R.id.bacViewPreviewRight, "field 'bacViewPreviewRight'", BacView.class);
    target.bacView4Wheel = Utils.findRequiredViewAsType(source, R.id.bacView4Wheel, "field 'bacView4Wheel'", BacView.class);
    target.normalBacsGroup = Utils.findRequiredViewAsType(source, R.id.normalBacsGroup, "field 'normalBacsGroup'", Group.class);
  }

  @Override
  public void unbind() {
    LavarPreviewView target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bacViewPreviewLeft = null;
    target.bacViewPreviewRight = null;
    target.bacView4Wheel = null;
    target.normalBacsGroup = null;
  }
}
