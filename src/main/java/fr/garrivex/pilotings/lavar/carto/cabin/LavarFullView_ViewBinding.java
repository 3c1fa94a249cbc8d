/*
 * Connects a LavarFullView to the views in its layout and later releases them. The constructor
 * looks up fourteen child views by resource id and stores them in the target's fields. unbind
 * clears those fields and may run only once per binding, because the first call drops the target
 * reference.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class LavarFullView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind runs; a null value marks the binding as cleared.
   */
  private LavarFullView target;

  /**
   * Searches the target's own hierarchy, for when the target view is itself the layout root.
   */
  public LavarFullView_ViewBinding(LavarFullView target) {
    this(target, target);
  }

  public LavarFullView_ViewBinding(LavarFullView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the given
    // class, so the layout must contain all fourteen views; the quoted text names the field in
    // that error.
    target.bacViewRight = Utils.findRequiredViewAsType(source, R.id.bacViewRight, "field 'bacViewRight'", BacView.class);
    target.bacViewLeft = Utils.findRequiredViewAsType(source, R.id.bacViewLeft, "field 'bacViewLeft'", BacView.class);
    target.bacView4Wheel = Utils.findRequiredViewAsType(source, R.id.bacView4Wheel, "field 'bacView4Wheel'", BacView.class);
    target.normalBacsGroup = Utils.findRequiredViewAsType(source, R.id.normalBacsGroup, "field 'normalBacsGroup'", Group.class);
    target.unknownBigBacView = Utils.findRequiredViewAsType(source, R.id.unknownBigBacView, "field 'unknownBigBacView'", BacView.class);
    target.unknownNormalBacView = Utils.findRequiredViewAsType(source, R.id.unknownNormalBacView, "field 'unknownNormalBacView'", BacView.class);
    target.blacklistedBigBacView = Utils.findRequiredViewAsType(source, R.id.blacklistedBigBacView, "field 'blacklistedBigBacView'", BacView.class);
    target.blacklistedNormalBacView = Utils.findRequiredViewAsType(source, R.id.blacklistedNormalBacView, "field 'blacklistedNormalBacView'", BacView.class);
    target.readBigBacView = Utils.findRequiredViewAsType(source, R.id.readBigBacView, "field 'readBigBacView'", BacView.class);
    target.readNormalBacView = Utils.findRequiredViewAsType(source, R.id.readNormalBacView, "field 'readNormalBacView'", BacView.class);
    target.imageViewBtAnomalieIdent = Utils.findRequiredViewAsType(source, R.id.imageViewBtAnomalieIdent, "field 'imageViewBtAnomalieIdent'", ImageView.class);
    // The warning card is bound from the id warning, not from an id matching the field name.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warningView'", CardView.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.warningIcon, "field 'warningIcon'", ImageView.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.warningText, "field 'warningText'", TextView.class);
  }

  @Override
  public void unbind() {
    LavarFullView target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so the binding stops holding the view
    // even while the reset runs.
    this.target = null;

    // After this the target's view fields are null and must not be used until the view is bound
    // again.
    target.bacViewRight = null;
    target.bacViewLeft = null;
    target.bacView4Wheel = null;
    target.normalBacsGroup = null;
    target.unknownBigBacView = null;
    target.unknownNormalBacView = null;
    target.blacklistedBigBacView = null;
    target.blacklistedNormalBacView = null;
    target.readBigBacView = null;
    target.readNormalBacView = null;
    target.imageViewBtAnomalieIdent = null;
    target.warningView = null;
    target.warningIcon = null;
    target.warningText = null;
  }
}
