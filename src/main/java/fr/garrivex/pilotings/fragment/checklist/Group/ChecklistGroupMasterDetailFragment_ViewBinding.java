/*
 * Connects the fragment's annotated view fields to views found under a root view, then clears them
 * again on unbind. Each lookup is optional, so a view missing from the layout leaves its field
 * null rather than failing. This is why the fragment checks its buttons for null before wiring
 * them.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;

import fr.garrivex.pilotings.R;

public class ChecklistGroupMasterDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; its null value marks the binding as already cleared.
   */
  private ChecklistGroupMasterDetailFragment target;

  /**
   * Fills each bound field once at construction; the quoted field names serve only as descriptions
   * in lookup error messages.
   */
  public ChecklistGroupMasterDetailFragment_ViewBinding(ChecklistGroupMasterDetailFragment target,
      View source) {
    this.target = target;

    target.frmLayoutStp = Utils.findOptionalViewAsType(source, R.id.frameLayoutStep, "field 'frmLayoutStp'", FrameLayout.class);
    target.validateBtn = Utils.findOptionalViewAsType(source, R.id.buttonValidate, "field 'validateBtn'", Button.class);
    target.cancelBtn = Utils.findOptionalViewAsType(source, R.id.buttonRetry, "field 'cancelBtn'", Button.class);
    target.checklistMateriel = Utils.findOptionalViewAsType(source, R.id.buttonMaterialChecklist, "field 'checklistMateriel'", Button.class);
    target.detailContainer = Utils.findOptionalViewAsType(source, R.id.detailContainer, "field 'detailContainer'", CardView.class);
    target.graphContainer = Utils.findOptionalViewAsType(source, R.id.graphContainer, "field 'graphContainer'", LinearLayout.class);
    target.mTextNbElmChekedOkTitle = Utils.findOptionalViewAsType(source, R.id.textNbElmChekedOkTitle, "field 'mTextNbElmChekedOkTitle'", TextView.class);
    target.mTextNbElmChekedOkValue = Utils.findOptionalViewAsType(source, R.id.textNbElmChekedOkValue, "field 'mTextNbElmChekedOkValue'", TextView.class);
    target.mTextNbElmChekedNOkTitle = Utils.findOptionalViewAsType(source, R.id.textNbElmChekedNOKTitle, "field 'mTextNbElmChekedNOkTitle'", TextView.class);
    target.mTextNbElmChekedNOkValue = Utils.findOptionalViewAsType(source, R.id.textNbElmChekedNOKValue, "field 'mTextNbElmChekedNOkValue'", TextView.class);
    target.mTextNbElmToCheckTitle = Utils.findOptionalViewAsType(source, R.id.textNbElmToCheckTitle, "field 'mTextNbElmToCheckTitle'", TextView.class);
    target.mTextNbElmToCheckValue = Utils.findOptionalViewAsType(source, R.id.textNbElmToCheckValue, "field 'mTextNbElmToCheckValue'", TextView.class);
    target.mDecoView = Utils.findOptionalViewAsType(source, R.id.dynamicArcView, "field 'mDecoView'", DecoView.class);
  }

  @Override
  public void unbind() {
    ChecklistGroupMasterDetailFragment target = this.target;
    // Only one unbind is allowed: the reference is cleared right after this check, so a second
    // call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops references to the destroyed view hierarchy; the fragment triggers
    // this from onDestroyView.
    target.frmLayoutStp = null;
    target.validateBtn = null;
    target.cancelBtn = null;
    target.checklistMateriel = null;
    target.detailContainer = null;
    target.graphContainer = null;
    target.mTextNbElmChekedOkTitle = null;
    target.mTextNbElmChekedOkValue = null;
    target.mTextNbElmChekedNOkTitle = null;
    target.mTextNbElmChekedNOkValue = null;
    target.mTextNbElmToCheckTitle = null;
    target.mTextNbElmToCheckValue = null;
    target.mDecoView = null;
  }
}
