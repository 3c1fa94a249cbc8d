/*
 * Binds the compact view's statusViewsContainer field to a view in the layout and clears that
 * field again on unbind.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoGpsAndDataCompactView_ViewBinding implements Unbinder {
  private InfoGpsAndDataCompactView target;

  public InfoGpsAndDataCompactView_ViewBinding(InfoGpsAndDataCompactView target) {
    // Uses the view itself as the root in which the container is searched.
    this(target, target);
  }

  public InfoGpsAndDataCompactView_ViewBinding(InfoGpsAndDataCompactView target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view is not a ViewGroup.
    target.statusViewsContainer = Utils.findRequiredViewAsType(source, R.id.statusViewsContainer, "field 'statusViewsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    InfoGpsAndDataCompactView target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusViewsContainer = null;
  }
}
