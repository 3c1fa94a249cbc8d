/*
 * Binds the eight annotated fields of InfoSysConsoDataModuleMinView to views with the same ids,
 * which is what ButterKnife.bind in that view's init sets up, and clears them on unbind.
 * Construction fills all fields in one pass, and unbind can succeed only once per binding.
 */
package fr.garrivex.pilotings.cabineconnected.consodata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

// Generated code from Butter Knife. Do not modify!
public class InfoSysConsoDataModuleMinView_ViewBinding implements Unbinder {
  private InfoSysConsoDataModuleMinView target;

  /**
   * Uses the view itself as the root, so its inflated layout must contain all eight ids.
   */
  public InfoSysConsoDataModuleMinView_ViewBinding(InfoSysConsoDataModuleMinView target) {
    this(target, target);
  }

  public InfoSysConsoDataModuleMinView_ViewBinding(InfoSysConsoDataModuleMinView target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view is
    // not of the requested type, so the layout and these ids must change together.
    target.imageViewDownload = Utils.findRequiredViewAsType(source, R.id.imageViewDownload, "field 'imageViewDownload'", ImageView.class);
    target.imageViewUpload = Utils.findRequiredViewAsType(source, R.id.imageViewUpload, "field 'imageViewUpload'", ImageView.class);
    target.textViewDataDownloadTitle = Utils.findRequiredViewAsType(source, R.id.textViewDataDownloadTitle, "field 'textViewDataDownloadTitle'", TextView.class);
    target.textViewDataDownloadUniteValue = Utils.findRequiredViewAsType(source, R.id.textViewDataDownloadUniteValue, "field 'textViewDataDownloadUniteValue'", TextView.class);
    target.textViewDataDownloadValue = Utils.findRequiredViewAsType(source, R.id.textViewDataDownloadValue, "field 'textViewDataDownloadValue'", TextView.class);
    target.textViewDataUploadTitle = Utils.findRequiredViewAsType(source, R.id.textViewDataUploadTitle, "field 'textViewDataUploadTitle'", TextView.class);
    target.textViewDataUploadUniteValue = Utils.findRequiredViewAsType(source, R.id.textViewDataUploadUniteValue, "field 'textViewDataUploadUniteValue'", TextView.class);
    target.textViewDataUploadValue = Utils.findRequiredViewAsType(source, R.id.textViewDataUploadValue, "field 'textViewDataUploadValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoSysConsoDataModuleMinView target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the min view's fields are null; its setText calls rely on the binding still being
    // in place.
    target.imageViewDownload = null;
    target.imageViewUpload = null;
    target.textViewDataDownloadTitle = null;
    target.textViewDataDownloadUniteValue = null;
    target.textViewDataDownloadValue = null;
    target.textViewDataUploadTitle = null;
    target.textViewDataUploadUniteValue = null;
    target.textViewDataUploadValue = null;
  }
}
