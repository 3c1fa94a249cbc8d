/*
 * Sets and clears the container's viewStub field for ButterKnife. Construction looks up the
 * required stub by id in the source view, unbind sets the field to null, and a second unbind
 * throws IllegalStateException.
 */
package fr.garrivex.pilotings.composant;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class FullScreenPopupContainer_ViewBinding implements Unbinder {
  private FullScreenPopupContainer target;

  public FullScreenPopupContainer_ViewBinding(FullScreenPopupContainer target) {
    this(target, target);
  }

  public FullScreenPopupContainer_ViewBinding(FullScreenPopupContainer target, View source) {
    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FullScreenPopupContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
  }
}
