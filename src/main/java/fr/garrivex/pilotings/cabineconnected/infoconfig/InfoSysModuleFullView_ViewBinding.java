/*
 * Binds the seventeen view fields of an InfoSysModuleFullView to views found by id and clears them
 * again. The constructor runs every lookup in order and stops at the first missing or mistyped
 * view; unbind nulls the same seventeen fields and marks itself spent by clearing target.
 */
package fr.garrivex.pilotings.cabineconnected.infoconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoSysModuleFullView_ViewBinding implements Unbinder {
  /**
   * View whose fields are filled; null after unbind, which is how a repeated unbind is detected.
   */
  private InfoSysModuleFullView target;

  /**
   * Uses the target view as the root of every id lookup.
   */
  public InfoSysModuleFullView_ViewBinding(InfoSysModuleFullView target) {
    this(target, target);
  }

  /**
   * Assigning straight into package-private fields works because this class sits in the same
   * package as the view.
   */
  public InfoSysModuleFullView_ViewBinding(InfoSysModuleFullView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the requested class; the string names the field in that message.
    target.imageViewClient = Utils.findRequiredViewAsType(source, R.id.imageViewClient, "field 'imageViewClient'", ImageView.class);
    target.imageViewBoitier = Utils.findRequiredViewAsType(source, R.id.imageViewBoitier, "field 'imageViewBoitier'", ImageView.class);
    target.imageViewVehicule = Utils.findRequiredViewAsType(source, R.id.imageViewVehicule, "field 'imageViewVehicule'", ImageView.class);
    target.textViewIdClientTitle = Utils.findRequiredViewAsType(source, R.id.textViewIdClientTitle, "field 'textViewIdClientTitle'", TextView.class);
    target.textViewNomClientTitle = Utils.findRequiredViewAsType(source, R.id.textViewNomClientTitle, "field 'textViewNomClientTitle'", TextView.class);
    target.textViewIdServeurTitle = Utils.findRequiredViewAsType(source, R.id.textViewIdServeurTitle, "field 'textViewIdServeurTitle'", TextView.class);
    target.textViewIdBoitierTitle = Utils.findRequiredViewAsType(source, R.id.textViewIdBoitierTitle, "field 'textViewIdBoitierTitle'", TextView.class);
    target.textViewNomVehiculeTitle = Utils.findRequiredViewAsType(source, R.id.textViewNomVehiculeTitle, "field 'textViewNomVehiculeTitle'", TextView.class);
    target.textViewImmatVehiculeTitle = Utils.findRequiredViewAsType(source, R.id.textViewImmatVehiculeTitle, "field 'textViewImmatVehiculeTitle'", TextView.class);
    target.textViewPoidsMaxVehiculeTitle = Utils.findRequiredViewAsType(source, R.id.textViewPoidsMaxVehiculeTitle, "field 'textViewPoidsMaxVehiculeTitle'", TextView.class);
    // Value fields map to ids ending in Value, while their Java names drop that suffix, except for
    // textViewPoidsMaxVehiculeValue.
    target.textViewIdClient = Utils.findRequiredViewAsType(source, R.id.textViewIdClientValue, "field 'textViewIdClient'", TextView.class);
    target.textViewNomClient = Utils.findRequiredViewAsType(source, R.id.textViewNomClientValue, "field 'textViewNomClient'", TextView.class);
    target.textViewIdServeur = Utils.findRequiredViewAsType(source, R.id.textViewIdServeurValue, "field 'textViewIdServeur'", TextView.class);
    target.textViewIdBoitier = Utils.findRequiredViewAsType(source, R.id.textViewIdBoitierValue, "field 'textViewIdBoitier'", TextView.class);
    target.textViewNomVehicule = Utils.findRequiredViewAsType(source, R.id.textViewNomVehiculeValue, "field 'textViewNomVehicule'", TextView.class);
    target.textViewImmatVehicule = Utils.findRequiredViewAsType(source, R.id.textViewImmatVehiculeValue, "field 'textViewImmatVehicule'", TextView.class);
    target.textViewPoidsMaxVehiculeValue = Utils.findRequiredViewAsType(source, R.id.textViewPoidsMaxVehiculeValue, "field 'textViewPoidsMaxVehiculeValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysModuleFullView target = this.target;
    // A second unbind finds target already null and throws; the local copy lets the fields be
    // cleared after the shared reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the target, so any later use of them in
    // the view throws NullPointerException.
    target.imageViewClient = null;
    target.imageViewBoitier = null;
    target.imageViewVehicule = null;
    target.textViewIdClientTitle = null;
    target.textViewNomClientTitle = null;
    target.textViewIdServeurTitle = null;
    target.textViewIdBoitierTitle = null;
    target.textViewNomVehiculeTitle = null;
    target.textViewImmatVehiculeTitle = null;
    target.textViewPoidsMaxVehiculeTitle = null;
    target.textViewIdClient = null;
    target.textViewNomClient = null;
    target.textViewIdServeur = null;
    target.textViewIdBoitier = null;
    target.textViewNomVehicule = null;
    target.textViewImmatVehicule = null;
    target.textViewPoidsMaxVehiculeValue = null;
  }
}
