/*
 * Connects FromVidageFinServiceFragment's duration label, vidage list and add button to the views
 * with the matching ids in the source root. The constructor throws if any of the three views is
 * missing or has the wrong type. unbind nulls the three fields and the stored target, and a second
 * call throws IllegalStateException. The binding needs an inflated root, which onCreateView
 * supplies through ButterKnife.bind.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class FromVidageFinServiceFragment_ViewBinding implements Unbinder {
  private FromVidageFinServiceFragment target;

  @UiThread
  public FromVidageFinServiceFragment_ViewBinding(FromVidageFinServiceFragment target,
      View source) {
    this.target = target;

    target.textViewDureeTournee = Utils.findRequiredViewAsType(source, R.id.textViewDureeTournee, "field 'textViewDureeTournee'", TextView.class);
    target.recyclerViewVidages = Utils.findRequiredViewAsType(source, R.id.recyclerViewVidages, "field 'recyclerViewVidages'", RecyclerView.class);
    target.buttonAddVidage = Utils.findRequiredViewAsType(source, R.id.buttonAddVidage, "field 'buttonAddVidage'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromVidageFinServiceFragment target = this.target;
    // The target is set to null before the fields are cleared, so every later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDureeTournee = null;
    target.recyclerViewVidages = null;
    target.buttonAddVidage = null;
  }
}
