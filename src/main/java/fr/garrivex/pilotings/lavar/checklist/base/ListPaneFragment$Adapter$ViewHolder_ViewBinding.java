/*
 * Binds the label and value text views of a row holder in ListPaneFragment's adapter from its item
 * view, and clears both on unbind.
 */
package fr.garrivex.pilotings.lavar.checklist.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class ListPaneFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ListPaneFragment.Adapter.ViewHolder target;

  public ListPaneFragment$Adapter$ViewHolder_ViewBinding(ListPaneFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw IllegalStateException when the layout lacks the view, so the row
    // layout must define both ids.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.labelTextView, "field 'labelTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListPaneFragment.Adapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
  }
}
