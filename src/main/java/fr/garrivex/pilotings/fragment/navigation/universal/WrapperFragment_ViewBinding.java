/*
 * Binds the single container ViewGroup of a WrapperFragment from a source view and clears it on
 * unbind, failing if the id is missing or is not a ViewGroup.
 */
package fr.garrivex.pilotings.fragment.navigation.universal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class WrapperFragment_ViewBinding implements Unbinder {
  private WrapperFragment target;

  @UiThread
  public WrapperFragment_ViewBinding(WrapperFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrapperFragment target = this.target;
    // Repeat calls fail here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
