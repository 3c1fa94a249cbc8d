/*
 * Connects each widget field of InfoGpsAndDataModuleMinView to the child view with the matching id
 * and clears those fields again on unbind. The constructor runs every lookup at once and fails
 * fast if a required view is absent or has the wrong type. unbind nulls the same sixteen fields
 * and refuses a second call. One instance serves one bind and unbind cycle of one target view.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

/**
 * The target reference is the only state; it is non-null from construction until unbind, which is
 * how a repeated unbind is detected.
 */
public class InfoGpsAndDataModuleMinView_ViewBinding implements Unbinder {
  private InfoGpsAndDataModuleMinView target;

  /**
   * The view is searched as its own source, so the ids must belong to children of the view itself.
   */
  public InfoGpsAndDataModuleMinView_ViewBinding(InfoGpsAndDataModuleMinView target) {
    this(target, target);
  }

  /**
   * Every field is assigned before the constructor returns; if one lookup fails, the exception
   * leaves the binder unreturned and the fields already set stay assigned.
   */
  public InfoGpsAndDataModuleMinView_ViewBinding(InfoGpsAndDataModuleMinView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view cannot be cast to the
    // requested class; the quoted field name is used only in that error message.
    target.textViewEtatGPSTitle = Utils.findRequiredViewAsType(source, R.id.textViewEtatGPSTitle, "field 'textViewEtatGPSTitle'", TextView.class);
    target.textViewEtatDataTitle = Utils.findRequiredViewAsType(source, R.id.textViewEtatDataTitle, "field 'textViewEtatDataTitle'", TextView.class);
    target.imageViewGPSEtat = Utils.findRequiredViewAsType(source, R.id.imageViewGPSEtat, "field 'imageViewGPSEtat'", ImageView.class);
    target.imageViewEtatData = Utils.findRequiredViewAsType(source, R.id.imageViewEtatData, "field 'imageViewEtatData'", ImageView.class);

    target.textViewEtatNbSatGPSTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewEtatNbSatGPSTitle, "field 'textViewEtatNbSatGPSTitle'", TextView.class);
    target.textViewEtatNbSatGPSValue = Utils.findRequiredViewAsType(source,
            R.id.textViewEtatNbSatGPSValue, "field 'textViewEtatNbSatGPSValue'", TextView.class);
    target.textViewLatGPSTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewLatGPSTitle, "field 'textViewLatGPSTitle'", TextView.class);

    target.textViewLatGPSValue = Utils.findRequiredViewAsType(source,
            R.id.textViewLatGPSValue, "field 'textViewLatGPSValue'", TextView.class);
    target.textViewLonGPSTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewLonGPSTitle, "field 'textViewLonGPSTitle'", TextView.class);

    target.textViewLonGPSValue = Utils.findRequiredViewAsType(source,
            R.id.textViewLonGPSValue, "field 'textViewLonGPSValue'", TextView.class);
    target.textViewTypeConnexionDataTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewTypeConnexionDataTitle, "field 'textViewTypeConnexionDataTitle'", TextView.class);


    target.textViewTypeConnexionDataValue = Utils.findRequiredViewAsType(source,
            R.id.textViewTypeConnexionDataValue, "field 'textViewTypeConnexionDataValue'", TextView.class);
    target.textViewSignalDataTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewSignalDataTitle, "field 'textViewSignalDataTitle'", TextView.class);

    target.textViewSignalDataValue = Utils.findRequiredViewAsType(source,
            R.id.textViewSignalDataValue, "field 'textViewSignalDataValue'", TextView.class);
    target.textViewEtatConnexionInternetTitle = Utils.findRequiredViewAsType(source,
            R.id.textViewEtatConnexionInternetTitle, "field 'textViewEtatConnexionInternetTitle'", TextView.class);

    target.textViewEtatConnexionInternetValue = Utils.findRequiredViewAsType(source,
            R.id.textViewEtatConnexionInternetValue, "field 'textViewEtatConnexionInternetValue'", TextView.class);

  }

  /**
   * Unbind may be called exactly once per instance; the target's onDetachedFromWindow is its
   * caller.
   */
  @Override
  public void unbind() {
    InfoGpsAndDataModuleMinView target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if clearing fails a later
    // call still reports the bindings as cleared.
    this.target = null;

    // Clearing every widget field lets the detached view tree be released while the target object
    // is still referenced elsewhere.
    target.textViewEtatGPSTitle = null;
    target.textViewEtatDataTitle = null;
    target.imageViewGPSEtat = null;
    target.imageViewEtatData = null;
    target.textViewEtatNbSatGPSTitle = null;
    target.textViewEtatNbSatGPSValue = null;
    target.textViewLatGPSTitle = null;
    target.textViewLatGPSValue = null;
    target.textViewLonGPSTitle = null;
    target.textViewLonGPSValue = null;
    target.textViewTypeConnexionDataTitle = null;
    target.textViewTypeConnexionDataValue = null;
    target.textViewSignalDataTitle = null;
    target.textViewSignalDataValue = null;
    target.textViewEtatConnexionInternetTitle = null;
    target.textViewEtatConnexionInternetValue = null;
  }
}
