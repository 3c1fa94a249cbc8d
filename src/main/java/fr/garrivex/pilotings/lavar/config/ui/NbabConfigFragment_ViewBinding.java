/*
 * Connects NbabConfigFragment's six view fields to the views with matching ids under the given
 * root, and clears them again on unbind. Each lookup uses findOptionalViewAsType, so a view absent
 * from the layout leaves its field null instead of throwing. The fragment keeps the returned
 * Unbinder and calls it in onDestroyView.
 */
package fr.garrivex.pilotings.lavar.config.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class NbabConfigFragment_ViewBinding implements Unbinder {
  private NbabConfigFragment target;

  public NbabConfigFragment_ViewBinding(NbabConfigFragment target, View source) {
    this.target = target;

    target.validBtn = Utils.findOptionalViewAsType(source, R.id.validBtn, "field 'validBtn'", Button.class);
    target.cancelBtn = Utils.findOptionalViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.imageViewBtDuplicateConfiguration = Utils.findOptionalViewAsType(source, R.id.imageViewBtDuplicateConfiguration, "field 'imageViewBtDuplicateConfiguration'", ImageView.class);
    target.msgContainer = Utils.findOptionalViewAsType(source, R.id.nbabConfigMsgContainer, "field 'msgContainer'", ViewGroup.class);
    target.msgText = Utils.findOptionalViewAsType(source, R.id.nbabConfigMsgText, "field 'msgText'", TextView.class);
    target.msgProgress = Utils.findOptionalViewAsType(source, R.id.nbabConfigMsgProgress, "field 'msgProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NbabConfigFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.validBtn = null;
    target.cancelBtn = null;
    target.imageViewBtDuplicateConfiguration = null;
    target.msgContainer = null;
    target.msgText = null;
    target.msgProgress = null;
  }
}
