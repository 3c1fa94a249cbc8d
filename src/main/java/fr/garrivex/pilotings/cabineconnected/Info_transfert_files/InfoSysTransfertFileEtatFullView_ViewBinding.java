/*
 * Binds the ten view fields of InfoSysTransfertFileEtatFullView to the views with matching ids
 * under a root view, and clears them again on unbind. The constructors fill every field in one
 * pass, so each field is usable as soon as construction returns. Unbind drops the target and nulls
 * the same fields, after which this binding object cannot be used again.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

// Generated code from Butter Knife. Do not modify!
public class InfoSysTransfertFileEtatFullView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  private InfoSysTransfertFileEtatFullView target;

  /**
   * Uses the target itself as the root view, so the target's own layout must already contain every
   * id looked up below.
   */
  public InfoSysTransfertFileEtatFullView_ViewBinding(InfoSysTransfertFileEtatFullView target) {
    this(target, target);
  }

  public InfoSysTransfertFileEtatFullView_ViewBinding(InfoSysTransfertFileEtatFullView target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view has another type, so a layout change that drops one of these ids breaks construction
    // instead of leaving a null field.
    target.textViewNbTotalFileToSendValue = Utils.findRequiredViewAsType(source, R.id.textViewNbTotalFileToSendValue, "field 'textViewNbTotalFileToSendValue'", TextView.class);
    target.textViewNbTotalCmdToSendValue = Utils.findRequiredViewAsType(source, R.id.textViewNbTotalCmdToSendValue, "field 'textViewNbTotalCmdToSendValue'", TextView.class);
    target.textViewNbTotalDocToSendValue = Utils.findRequiredViewAsType(source, R.id.textViewNbTotalDocToSendValue, "field 'textViewNbTotalDocToSendValue'", TextView.class);
    target.imageViewEtatTransfert = Utils.findRequiredViewAsType(source, R.id.imageViewEtatTransfert, "field 'imageViewEtatTransfert'", ImageView.class);
    target.textViewNbTotalFileFailedToSendValue = Utils.findRequiredViewAsType(source, R.id.textViewNbTotalFileFailedToSendValue, "field 'textViewNbTotalFileFailedToSendValue'", TextView.class);
    target.linearLayoutInfoLastCmdErreur = Utils.findRequiredViewAsType(source, R.id.linearLayoutInfoLastCmdErreur, "field 'linearLayoutInfoLastCmdErreur'", LinearLayout.class);
    target.textViewCmdErrNameValue = Utils.findRequiredViewAsType(source, R.id.textViewCmdErrNameValue, "field 'textViewCmdErrNameValue'", TextView.class);
    target.textViewCmdErrResponseServValue = Utils.findRequiredViewAsType(source, R.id.textViewCmdErrResponseServValue, "field 'textViewCmdErrResponseServValue'", TextView.class);
    target.textViewCmdErrTitle = Utils.findRequiredViewAsType(source, R.id.textViewCmdErrTitle, "field 'textViewCmdErrTitle'", TextView.class);
    target.textViewCmdDateRepValue = Utils.findRequiredViewAsType(source, R.id.textViewCmdDateRepValue, "field 'textViewCmdDateRepValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysTransfertFileEtatFullView target = this.target;
    // A second unbind call lands here, because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's references to its views; any code in the target
    // that reads them after unbind sees null.
    target.textViewNbTotalFileToSendValue = null;
    target.textViewNbTotalCmdToSendValue = null;
    target.textViewNbTotalDocToSendValue = null;
    target.imageViewEtatTransfert = null;
    target.textViewNbTotalFileFailedToSendValue = null;
    target.linearLayoutInfoLastCmdErreur = null;
    target.textViewCmdErrNameValue = null;
    target.textViewCmdErrResponseServValue = null;
    target.textViewCmdErrTitle = null;
    target.textViewCmdDateRepValue = null;
  }
}
