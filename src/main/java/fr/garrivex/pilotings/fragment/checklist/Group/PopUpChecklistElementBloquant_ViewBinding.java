/*
 * Binds the alert popup's four view fields from its inflated layout and clears them again. The
 * constructor looks each id up in the source view, and a missing view leaves its field null.
 * unbind nulls every field and may be called only once.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class PopUpChecklistElementBloquant_ViewBinding implements Unbinder {
  private PopUpChecklistElementBloquant target;

  public PopUpChecklistElementBloquant_ViewBinding(PopUpChecklistElementBloquant target,
      View source) {
    this.target = target;

    // Each lookup tolerates an absent view; the quoted field name identifies the field in lookup
    // error messages.
    target.icoAlerte = Utils.findOptionalViewAsType(source, R.id.iconeAlerte_chkl, "field 'icoAlerte'", ImageView.class);
    target.msgAlerte = Utils.findOptionalViewAsType(source, R.id.textViewMsgAlert, "field 'msgAlerte'", TextView.class);
    target.btnCancel = Utils.findOptionalViewAsType(source, R.id.btn_cancel_chkl_elm_bl, "field 'btnCancel'", Button.class);
    target.btnValid = Utils.findOptionalViewAsType(source, R.id.btn_valid_chkl_elm_bl, "field 'btnValid'", Button.class);
  }

  @Override
  public void unbind() {
    PopUpChecklistElementBloquant target = this.target;
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icoAlerte = null;
    target.msgAlerte = null;
    target.btnCancel = null;
    target.btnValid = null;
  }
}
