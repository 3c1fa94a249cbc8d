/*
 * Links the five view fields of an InfoSysModuleMinView to views found by id under a source view
 * and sets them back to null on unbind, after which a further unbind throws.
 */
package fr.garrivex.pilotings.cabineconnected.infoconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoSysModuleMinView_ViewBinding implements Unbinder {
  private InfoSysModuleMinView target;

  /**
   * Uses the target view itself as the root of every lookup.
   */
  public InfoSysModuleMinView_ViewBinding(InfoSysModuleMinView target) {
    this(target, target);
  }

  public InfoSysModuleMinView_ViewBinding(InfoSysModuleMinView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class, so construction stops at the first bad view.
    target.imageViewClient = Utils.findRequiredViewAsType(source, R.id.imageViewClient, "field 'imageViewClient'", ImageView.class);
    target.imageViewVehicule = Utils.findRequiredViewAsType(source, R.id.imageViewVehicule, "field 'imageViewVehicule'", ImageView.class);
    target.textViewClientName = Utils.findRequiredViewAsType(source, R.id.textViewClientNameValue, "field 'textViewClientName'", TextView.class);
    target.textViewVehiculeName = Utils.findRequiredViewAsType(source, R.id.textViewVehiculeNameValue, "field 'textViewVehiculeName'", TextView.class);
    target.textViewVehiculeImmatValue = Utils.findRequiredViewAsType(source, R.id.textViewVehiculeImmatValue, "field 'textViewVehiculeImmatValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysModuleMinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the view's fields null; the view must not touch them after detach.
    target.imageViewClient = null;
    target.imageViewVehicule = null;
    target.textViewClientName = null;
    target.textViewVehiculeName = null;
    target.textViewVehiculeImmatValue = null;
  }
}
