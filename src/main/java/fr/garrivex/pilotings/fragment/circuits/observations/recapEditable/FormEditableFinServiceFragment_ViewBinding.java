/*
 * Connects FormEditableFinServiceFragment's recapFormContainer field to the view with that id in
 * the given root, and clears the field again on unbind. The constructor throws if the view is
 * missing or has the wrong type. unbind can run only once; a second call throws
 * IllegalStateException because the target is already null.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class FormEditableFinServiceFragment_ViewBinding implements Unbinder {
  private FormEditableFinServiceFragment target;

  @UiThread
  public FormEditableFinServiceFragment_ViewBinding(FormEditableFinServiceFragment target,
      View source) {
    this.target = target;

    target.recapFormContainer = Utils.findRequiredViewAsType(source, R.id.recapFormContainer, "field 'recapFormContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormEditableFinServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recapFormContainer = null;
  }
}
