/*
 * Binder for LoadingFragment's five view fields. The constructor looks up each view by id in the
 * inflated layout and assigns it to the fragment's package-private field. unbind sets those fields
 * back to null and forgets the fragment, so the fragment's null checks see that no view is bound.
 */
package fr.garrivex.pilotings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of the given class. The string names the field in
    // that error message.
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'msgTextView'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarView, "field 'progressBar'", ProgressBar.class);
    target.msgTextViewImei = Utils.findRequiredViewAsType(source, R.id.txt_imei,"field 'msgTextViewImei'",TextView.class);
    target.msgTextViewVersionApp = Utils.findRequiredViewAsType(source, R.id.txt_versionApp,"field 'msgTextViewVersionApp'",TextView.class);
  }

  @Override
  public void unbind() {
    LoadingFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTextView = null;
    target.actionBtn = null;
    target.progressBar = null;
    target.msgTextViewImei = null;
    target.msgTextViewVersionApp = null;
  }
}
