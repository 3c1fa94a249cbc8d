/*
 * Fills the BacView's annotated fields by looking up each child by id, and clears them all again
 * on unbind. BacView creates it in onFinishInflate or onAttachedToWindow and calls unbind on
 * detach.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class BacView_ViewBinding implements Unbinder {
  private BacView target;

  @UiThread
  public BacView_ViewBinding(BacView target) {
    this(target, target);
  }

  /**
   * source is the view searched for the children. Each lookup throws if the id is missing or the
   * view has another type, so the bac_view layout must contain all seven.
   */
  @UiThread
  public BacView_ViewBinding(BacView target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.bacIconView, "field 'iconImageView'", AppCompatImageView.class);
    target.bacContentIconView = Utils.findRequiredViewAsType(source, R.id.bacContentIconView, "field 'bacContentIconView'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.bacTitleTextView, "field 'titleTextView'", AppCompatTextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", AppCompatImageButton.class);
    target.actionBtn1 = Utils.findRequiredViewAsType(source, R.id.actionBtn1, "field 'actionBtn1'", AppCompatImageButton.class);
    target.actionBtn2 = Utils.findRequiredViewAsType(source, R.id.actionBtn2, "field 'actionBtn2'", AppCompatImageButton.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.bacWeightTextView, "field 'weightTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BacView target = this.target;
    // Clearing target makes a second unbind throw instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.bacContentIconView = null;
    target.titleTextView = null;
    target.actionBtn = null;
    target.actionBtn1 = null;
    target.actionBtn2 = null;
    target.weightTextView = null;
  }
}
