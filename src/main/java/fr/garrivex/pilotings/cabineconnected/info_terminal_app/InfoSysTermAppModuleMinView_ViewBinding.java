/*
 * Assigns the two TextView fields of an InfoSysTermAppModuleMinView from views found by id and
 * clears them on unbind; the target field doubles as a flag, null once unbound.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoSysTermAppModuleMinView_ViewBinding implements Unbinder {
  private InfoSysTermAppModuleMinView target;

  /**
   * Uses the view itself as the root of both lookups.
   */
  public InfoSysTermAppModuleMinView_ViewBinding(InfoSysTermAppModuleMinView target) {
    this(target, target);
  }

  public InfoSysTermAppModuleMinView_ViewBinding(InfoSysTermAppModuleMinView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // TextView.
    target.textViewEquipementImei = Utils.findRequiredViewAsType(source, R.id.textViewEquipementImeiValue, "field 'textViewEquipementImei'", TextView.class);
    target.textViewAppVersion = Utils.findRequiredViewAsType(source, R.id.textViewAppVersionValue, "field 'textViewAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysTermAppModuleMinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewEquipementImei = null;
    target.textViewAppVersion = null;
  }
}
