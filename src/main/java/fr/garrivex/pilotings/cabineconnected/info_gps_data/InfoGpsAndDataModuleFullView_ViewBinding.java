/*
 * Binds the full view's twenty widget fields, two ImageViews and eighteen TextViews, to views in
 * its layout by id, and clears them all on unbind. The constructor fills every field in one pass.
 * unbind clears the same fields and can run only once per binding object.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoGpsAndDataModuleFullView_ViewBinding implements Unbinder {
  private InfoGpsAndDataModuleFullView target;

  public InfoGpsAndDataModuleFullView_ViewBinding(InfoGpsAndDataModuleFullView target) {
    // Uses the view itself as the root in which every id is searched.
    this(target, target);
  }

  public InfoGpsAndDataModuleFullView_ViewBinding(InfoGpsAndDataModuleFullView target,
      View source) {
    // Kept so unbind can reach the same view later; it also marks whether the bindings are still
    // active.
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has another
    // type; the first failure stops the constructor, and the fields after it stay unassigned.
    target.imageViewInfoGps = Utils.findRequiredViewAsType(source, R.id.imageViewInfoGps, "field 'imageViewInfoGps'", ImageView.class);
    target.imageViewInfoCon = Utils.findRequiredViewAsType(source, R.id.imageViewInfoCon, "field 'imageViewInfoCon'", ImageView.class);
    target.textViewNbSatGPSTitle = Utils.findRequiredViewAsType(source, R.id.textViewNbSatGPSTitle, "field 'textViewNbSatGPSTitle'", TextView.class);
    target.textViewLatGPSTitle = Utils.findRequiredViewAsType(source, R.id.textViewLatGPSTitle, "field 'textViewLatGPSTitle'", TextView.class);
    target.textViewLonGPSTitle = Utils.findRequiredViewAsType(source, R.id.textViewLonGPSTitle, "field 'textViewLonGPSTitle'", TextView.class);
    target.textViewDhGPSTitle = Utils.findRequiredViewAsType(source, R.id.textViewDhGPSTitle, "field 'textViewDhGPSTitle'", TextView.class);
    target.textViewNbSatGPSValue = Utils.findRequiredViewAsType(source, R.id.textViewNbSatGPSValue, "field 'textViewNbSatGPSValue'", TextView.class);
    target.textViewLatGPSValue = Utils.findRequiredViewAsType(source, R.id.textViewLatGPSValue, "field 'textViewLatGPSValue'", TextView.class);
    target.textViewLonGPSValue = Utils.findRequiredViewAsType(source, R.id.textViewLonGPSValue, "field 'textViewLonGPSValue'", TextView.class);
    target.textViewDhGPSValue = Utils.findRequiredViewAsType(source, R.id.textViewDhGPSValue, "field 'textViewDhGPSValue'", TextView.class);
    // The connection block's fields start here, following the same pattern as the GPS block above.
    target.textViewTypeConDataTitle = Utils.findRequiredViewAsType(source, R.id.textViewTypeConDataTitle, "field 'textViewTypeConDataTitle'", TextView.class);
    target.textViewSignalTitle = Utils.findRequiredViewAsType(source, R.id.textViewSignalTitle, "field 'textViewSignalTitle'", TextView.class);
    target.textViewEtatInternetTitle = Utils.findRequiredViewAsType(source, R.id.textViewEtatInternetTitle, "field 'textViewEtatInternetTitle'", TextView.class);
    target.textViewOperateurTitle = Utils.findRequiredViewAsType(source, R.id.textViewOperateurTitle, "field 'textViewOperateurTitle'", TextView.class);
    target.textViewAPNTitle = Utils.findRequiredViewAsType(source, R.id.textViewAPNTitle, "field 'textViewAPNTitle'", TextView.class);
    target.textViewTypeConDataValue = Utils.findRequiredViewAsType(source, R.id.textViewTypeConDataValue, "field 'textViewTypeConDataValue'", TextView.class);
    target.textViewSignalValue = Utils.findRequiredViewAsType(source, R.id.textViewSignalValue, "field 'textViewSignalValue'", TextView.class);
    target.textViewEtatInternetValue = Utils.findRequiredViewAsType(source, R.id.textViewEtatInternetValue, "field 'textViewEtatInternetValue'", TextView.class);
    target.textViewOperateurValue = Utils.findRequiredViewAsType(source, R.id.textViewOperateurValue, "field 'textViewOperateurValue'", TextView.class);
    target.textViewAPNValue = Utils.findRequiredViewAsType(source, R.id.textViewAPNValue, "field 'textViewAPNValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoGpsAndDataModuleFullView target = this.target;
    // A second call finds target already null and throws, so each binding object is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the object no longer holds the
    // view.
    this.target = null;

    // With every field null after this, any refresh that still runs fails on its first widget
    // access and is caught by that refresh's own try/catch.
    target.imageViewInfoGps = null;
    target.imageViewInfoCon = null;
    target.textViewNbSatGPSTitle = null;
    target.textViewLatGPSTitle = null;
    target.textViewLonGPSTitle = null;
    target.textViewDhGPSTitle = null;
    target.textViewNbSatGPSValue = null;
    target.textViewLatGPSValue = null;
    target.textViewLonGPSValue = null;
    target.textViewDhGPSValue = null;
    target.textViewTypeConDataTitle = null;
    target.textViewSignalTitle = null;
    target.textViewEtatInternetTitle = null;
    target.textViewOperateurTitle = null;
    target.textViewAPNTitle = null;
    target.textViewTypeConDataValue = null;
    target.textViewSignalValue = null;
    target.textViewEtatInternetValue = null;
    target.textViewOperateurValue = null;
    target.textViewAPNValue = null;
  }
}
