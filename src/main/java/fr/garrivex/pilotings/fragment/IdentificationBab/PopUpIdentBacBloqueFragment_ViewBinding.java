/*
 * Binds each view of the dialog's layout to its field in PopUpIdentBacBloqueFragment, then clears
 * those fields again. ButterKnife.bind creates one instance for the fragment's root view and hands
 * it back as the Unbinder that onDestroyView() calls.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class PopUpIdentBacBloqueFragment_ViewBinding implements Unbinder {
  /**
   * target is set to null on the first unbind, which marks the bindings as cleared.
   */
  private PopUpIdentBacBloqueFragment target;

  public PopUpIdentBacBloqueFragment_ViewBinding(PopUpIdentBacBloqueFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or has another view type. The fragment then gets no half-bound state.
    target.imageButtonClosePopUp = Utils.findRequiredViewAsType(source, R.id.imageButtonClosePopUp, "field 'imageButtonClosePopUp'", ImageButton.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.layoutInfoLeveeDetailPb = Utils.findRequiredViewAsType(source, R.id.layoutInfoLeveeDetailPb, "field 'layoutInfoLeveeDetailPb'", LinearLayout.class);
    target.textViewInfoLeveeRaisonPB = Utils.findRequiredViewAsType(source, R.id.textViewInfoLeveeRaisonPB, "field 'textViewInfoLeveeRaisonPB'", TextView.class);
    target.imgViewPictoBac = Utils.findRequiredViewAsType(source, R.id.imgViewPictoBac, "field 'imgViewPictoBac'", ImageView.class);
    target.textViewInfoCondLveQuestion = Utils.findRequiredViewAsType(source, R.id.textViewInfoCondLveQuestion, "field 'textViewInfoCondLveQuestion'", TextView.class);
    target.textViewLeveeCoteTitle = Utils.findRequiredViewAsType(source, R.id.textViewLeveeCoteTitle, "field 'textViewLeveeCoteTitle'", TextView.class);
    target.textViewLeveeCoteValue = Utils.findRequiredViewAsType(source, R.id.textViewLeveeCoteValue, "field 'textViewLeveeCoteValue'", TextView.class);
    target.textViewLeveeNumPuceTitle = Utils.findRequiredViewAsType(source, R.id.textViewLeveeNumPuceTitle, "field 'textViewLeveeNumPuceTitle'", TextView.class);
    target.textViewLeveeNumPuceValue = Utils.findRequiredViewAsType(source, R.id.textViewLeveeNumPuceValue, "field 'textViewLeveeNumPuceValue'", TextView.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", Button.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", Button.class);
    target.btn_info_complementaire = Utils.findRequiredViewAsType(source, R.id.btn_info_complementaire, "field 'btn_info_complementaire'", Button.class);
  }

  @Override
  public void unbind() {
    PopUpIdentBacBloqueFragment target = this.target;
    // A second unbind() throws IllegalStateException instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy, so
    // those views can be garbage collected.
    target.imageButtonClosePopUp = null;
    target.textViewTitle = null;
    target.layoutInfoLeveeDetailPb = null;
    target.textViewInfoLeveeRaisonPB = null;
    target.imgViewPictoBac = null;
    target.textViewInfoCondLveQuestion = null;
    target.textViewLeveeCoteTitle = null;
    target.textViewLeveeCoteValue = null;
    target.textViewLeveeNumPuceTitle = null;
    target.textViewLeveeNumPuceValue = null;
    target.btn_no = null;
    target.btn_yes = null;
    target.btn_info_complementaire = null;
  }
}
