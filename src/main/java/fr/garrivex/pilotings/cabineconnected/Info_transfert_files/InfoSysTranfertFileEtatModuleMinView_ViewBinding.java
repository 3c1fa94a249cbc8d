/*
 * Wires the six view fields of the compact transfer card to the views with matching IDs and clears
 * them again on unbind. The constructor looks each view up in the source view and casts it to the
 * expected type. unbind nulls every field and forgets the target.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class InfoSysTranfertFileEtatModuleMinView_ViewBinding implements Unbinder {
  private InfoSysTranfertFileEtatModuleMinView target;

  public InfoSysTranfertFileEtatModuleMinView_ViewBinding(InfoSysTranfertFileEtatModuleMinView target) {
    // The target view itself serves as the source in which the IDs are looked up.
    this(target, target);
  }

  public InfoSysTranfertFileEtatModuleMinView_ViewBinding(InfoSysTranfertFileEtatModuleMinView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type, naming the
    // field in its message.
    target.imageViewWait = Utils.findRequiredViewAsType(source, R.id.imageViewWait, "field 'imageViewWait'", ImageView.class);
    target.imageViewEchec = Utils.findRequiredViewAsType(source, R.id.imageViewEchec, "field 'imageViewEchec'", ImageView.class);
    target.textViewTotalFileCountErrValue = Utils.findRequiredViewAsType(source, R.id.textViewTotalFileCountErrValue, "field 'textViewTotalFileCountErrValue'", TextView.class);
    target.textViewTotalFileCountErrTitle = Utils.findRequiredViewAsType(source, R.id.textViewTotalFileCountErrTitle, "field 'textViewTotalFileCountErrTitle'", TextView.class);
    target.textViewTotalFileCountWaitValue = Utils.findRequiredViewAsType(source, R.id.textViewTotalFileCountWaitValue, "field 'textViewTotalFileCountWaitValue'", TextView.class);
    target.textViewTotalFileCountWaitTitle = Utils.findRequiredViewAsType(source, R.id.textViewTotalFileCountWaitTitle, "field 'textViewTotalFileCountWaitTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysTranfertFileEtatModuleMinView target = this.target;
    // A second unbind on the same binding throws, because the first unbind cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewWait = null;
    target.imageViewEchec = null;
    target.textViewTotalFileCountErrValue = null;
    target.textViewTotalFileCountErrTitle = null;
    target.textViewTotalFileCountWaitValue = null;
    target.textViewTotalFileCountWaitTitle = null;
  }
}
