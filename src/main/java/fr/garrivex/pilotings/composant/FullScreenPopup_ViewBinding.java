/*
 * Fills and clears the four child view fields of FullScreenPopup for ButterKnife. The two-argument
 * constructor looks up each required view by id in the source view and casts it, failing if one is
 * missing; the one-argument form uses the popup itself as the source. unbind sets every field to
 * null, which is why setButtonsEnabled checks for null.
 */
package fr.garrivex.pilotings.composant;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class FullScreenPopup_ViewBinding implements Unbinder {
  private FullScreenPopup target;

  public FullScreenPopup_ViewBinding(FullScreenPopup target) {
    this(target, target);
  }

  public FullScreenPopup_ViewBinding(FullScreenPopup target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.popup_title_view, "field 'titleView'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.popup_ok_button, "field 'okButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.popup_cancel_button, "field 'cancelButton'", Button.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.popup_icon, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullScreenPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.titleView = null;
    target.okButton = null;
    target.cancelButton = null;
    target.iconView = null;
  }
}
