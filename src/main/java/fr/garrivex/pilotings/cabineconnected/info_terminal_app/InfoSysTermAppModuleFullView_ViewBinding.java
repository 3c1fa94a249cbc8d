/*
 * Links each widget field of InfoSysTermAppModuleFullView to its child view by id and clears them
 * on unbind. The constructor looks up all eleven views at once and throws if any is missing or of
 * another type. unbind works once, then rejects further calls.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoSysTermAppModuleFullView_ViewBinding implements Unbinder {
  private InfoSysTermAppModuleFullView target;

  public InfoSysTermAppModuleFullView_ViewBinding(InfoSysTermAppModuleFullView target) {
    this(target, target);
  }

  /**
   * The source is the view to search; the single-argument constructor passes the target itself.
   */
  public InfoSysTermAppModuleFullView_ViewBinding(InfoSysTermAppModuleFullView target, View source) {
    this.target = target;

    // A lookup throws when the id is absent or the view is not an ImageView or TextView as
    // requested, so layout and fields must match exactly.
    target.imageViewInfoEquipement = Utils.findRequiredViewAsType(source, R.id.imageViewInfoEquipement, "field 'imageViewInfoEquipement'", ImageView.class);
    target.imageInfoEnvir = Utils.findRequiredViewAsType(source, R.id.imageInfoEnvir, "field 'imageInfoEnvir'", ImageView.class);
    target.imageViewInfoComp = Utils.findRequiredViewAsType(source, R.id.imageViewInfoComp, "field 'imageViewInfoComp'", ImageView.class);
    target.textViewImeiTerminalValue = Utils.findRequiredViewAsType(source,
        R.id.textViewImeiTerminalValue, "field 'textViewImeiTerminalValue'", TextView.class);
    target.textViewVersAppValue = Utils.findRequiredViewAsType(source,
            R.id.textViewVersAppValue, "field 'textViewVersAppValue'", TextView.class);
    target.textViewAppNameValue = Utils.findRequiredViewAsType(source, R.id.textViewAppNameValue, "field 'textViewAppNameValue'", TextView.class);
    target.textViewDataSendTo = Utils.findRequiredViewAsType(source, R.id.textViewDataSendTo, "field 'textViewDataSendTo'", TextView.class);
    target.textViewModeDemoEtat = Utils.findRequiredViewAsType(source, R.id.textViewModeDemoEtat, "field 'textViewModeDemoEtat'", TextView.class);
    target.textViewModeleTerminalValue = Utils.findRequiredViewAsType(source, R.id.textViewModeleTerminalValue, "field 'textViewModeleTerminalValue'", TextView.class);
    target.textViewVersOS = Utils.findRequiredViewAsType(source, R.id.textViewVersOS, "field 'textViewVersOS'", TextView.class);
    target.textViewSerialNumberTerminal = Utils.findRequiredViewAsType(source,
            R.id.textViewSerialNumberTerminal, "field 'textViewSerialNumberTerminal'", TextView.class);

  }

  /**
   * Called from the target's onDetachedFromWindow; a second call throws because target has already
   * been set to null.
   */
  @Override
  public void unbind() {
    InfoSysTermAppModuleFullView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the widgets; code touching them afterwards, such as the click
    // listener, would see null.
    target.imageViewInfoEquipement = null;
    target.imageInfoEnvir = null;
    target.imageViewInfoComp = null;
    target.textViewImeiTerminalValue = null;
    target.textViewVersAppValue = null;
    target.textViewAppNameValue = null;
    target.textViewDataSendTo = null;
    target.textViewModeDemoEtat = null;
    target.textViewModeleTerminalValue = null;
    target.textViewVersOS = null;
    target.textViewSerialNumberTerminal = null;
  }
}
