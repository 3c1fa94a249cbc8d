/*
 * Connects NbabConfigsDuplicationDialog's two buttons, vehicle list and filter field to the views
 * with matching ids under the given root, and clears them on unbind. Each lookup uses
 * findRequiredViewAsType, which throws IllegalStateException when a view is missing or of another
 * type. The dialog calls unbind from onDestroyView.
 */
package fr.garrivex.pilotings.lavar.config.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class NbabConfigsDuplicationDialog_ViewBinding implements Unbinder {
  private NbabConfigsDuplicationDialog target;

  public NbabConfigsDuplicationDialog_ViewBinding(NbabConfigsDuplicationDialog target,
      View source) {
    this.target = target;

    target.buttonCancelDuplicate = Utils.findRequiredViewAsType(source, R.id.buttonCancelDuplicateConfig, "field 'buttonCancelDuplicate'", Button.class);
    target.buttonLoadDuplicate = Utils.findRequiredViewAsType(source, R.id.buttonValidDuplicateConfig, "field 'buttonLoadDuplicate'", Button.class);
    target.listViewVehicule = Utils.findRequiredViewAsType(source, R.id.listViewListVehicule, "field 'listViewVehicule'", ListView.class);
    target.vehiculeFilter = Utils.findRequiredViewAsType(source, R.id.vehicule_name_filter, "field 'vehiculeFilter'", EditText.class);
  }

  @Override
  public void unbind() {
    NbabConfigsDuplicationDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancelDuplicate = null;
    target.buttonLoadDuplicate = null;
    target.listViewVehicule = null;
    target.vehiculeFilter = null;
  }
}
