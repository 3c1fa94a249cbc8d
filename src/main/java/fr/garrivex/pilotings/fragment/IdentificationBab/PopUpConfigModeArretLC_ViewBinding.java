/*
 * Connects each bound view field of PopUpConfigModeArretLC to the view with the matching id under
 * the given root, cast to the field's declared type, and later clears them all. The constructor
 * runs inside ButterKnife.bind from the dialog's onCreateView. unbind is what the dialog's
 * onDestroyView reaches through the stored Unbinder.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class PopUpConfigModeArretLC_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PopUpConfigModeArretLC target;

  /**
   * Every lookup is a required one: if the layout lacks an id or the view has another type,
   * binding fails at once with a message naming the field from the string given. btn_valid is
   * looked up as a TextView, matching its field type.
   */
  public PopUpConfigModeArretLC_ViewBinding(PopUpConfigModeArretLC target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.imageButtonClosePopUp = Utils.findRequiredViewAsType(source, R.id.imageButtonClosePopUp, "field 'imageButtonClosePopUp'", ImageButton.class);
    target.imgViewConfALC1acc = Utils.findRequiredViewAsType(source, R.id.imgViewConfALC1acc, "field 'imgViewConfALC1acc'", ImageView.class);
    target.textViewConfALC1Title = Utils.findRequiredViewAsType(source, R.id.textViewConfALC1Title, "field 'textViewConfALC1Title'", TextView.class);
    target.switchConfALC1 = Utils.findRequiredViewAsType(source, R.id.switchConfALC1, "field 'switchConfALC1'", SwitchCompat.class);
    target.imgViewConfALC2acc = Utils.findRequiredViewAsType(source, R.id.imgViewConfALC2acc, "field 'imgViewConfALC2acc'", ImageView.class);
    target.textViewConfALC2Title = Utils.findRequiredViewAsType(source, R.id.textViewConfALC2Title, "field 'textViewConfALC2Title'", TextView.class);
    target.switchConfALC2 = Utils.findRequiredViewAsType(source, R.id.switchConfALC2, "field 'switchConfALC2'", SwitchCompat.class);
    target.imgViewConfALC3acc = Utils.findRequiredViewAsType(source, R.id.imgViewConfALC3acc, "field 'imgViewConfALC3acc'", ImageView.class);
    target.textViewConfALC3Title = Utils.findRequiredViewAsType(source, R.id.textViewConfALC3Title, "field 'textViewConfALC3Title'", TextView.class);
    target.switchConfALC3 = Utils.findRequiredViewAsType(source, R.id.switchConfALC3, "field 'switchConfALC3'", SwitchCompat.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textViewError, "field 'textViewError'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_valid = Utils.findRequiredViewAsType(source, R.id.btn_valid, "field 'btn_valid'", TextView.class);
    target.layoutConfALC1 = Utils.findRequiredViewAsType(source, R.id.layoutConfALC1, "field 'layoutConfALC1'", ViewGroup.class);
    target.layoutConfALC2 = Utils.findRequiredViewAsType(source, R.id.layoutConfALC2, "field 'layoutConfALC2'", ViewGroup.class);
    target.layoutConfALC3 = Utils.findRequiredViewAsType(source, R.id.layoutConfALC3, "field 'layoutConfALC3'", ViewGroup.class);
    target.layoutInfoLC = Utils.findRequiredViewAsType(source, R.id.layoutInfoLC, "field 'layoutInfoLC'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PopUpConfigModeArretLC target = this.target;
    // A second call throws because target is cleared first. After that every field is set to null,
    // which is why showError in the dialog checks textViewError before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageButtonClosePopUp = null;
    target.imgViewConfALC1acc = null;
    target.textViewConfALC1Title = null;
    target.switchConfALC1 = null;
    target.imgViewConfALC2acc = null;
    target.textViewConfALC2Title = null;
    target.switchConfALC2 = null;
    target.imgViewConfALC3acc = null;
    target.textViewConfALC3Title = null;
    target.switchConfALC3 = null;
    target.textViewError = null;
    target.btn_cancel = null;
    target.btn_valid = null;
    target.layoutConfALC1 = null;
    target.layoutConfALC2 = null;
    target.layoutConfALC3 = null;
    target.layoutInfoLC = null;
  }
}
