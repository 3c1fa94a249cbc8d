package fr.garrivex.pilotings.fragment.pav;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

/**
 * Binds cboMajPositionBav by id. The lookup throws if the view is missing or has another type.
 */
public class CreateNewPavFragment_ViewBinding implements Unbinder {
  private CreateNewPavFragment target;

  @UiThread
  public CreateNewPavFragment_ViewBinding(CreateNewPavFragment target, View source) {
    this.target = target;

    target.cboMajPositionBav = Utils.findRequiredViewAsType(source, R.id.cboMajPositionBav, "field 'cboMajPositionBav'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewPavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cboMajPositionBav = null;
  }
}
