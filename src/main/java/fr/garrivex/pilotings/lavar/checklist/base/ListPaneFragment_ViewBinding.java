/*
 * Binds ListPaneFragment's itemsListView from the given root view and clears it on unbind.
 */
package fr.garrivex.pilotings.lavar.checklist.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class ListPaneFragment_ViewBinding implements Unbinder {
  private ListPaneFragment target;

  public ListPaneFragment_ViewBinding(ListPaneFragment target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the view is missing, unlike the required
    // lookups used for the row holder; onViewCreated would then fail when it uses the list.
    target.itemsListView = Utils.findOptionalViewAsType(source, R.id.itemsListView, "field 'itemsListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListPaneFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsListView = null;
  }
}
