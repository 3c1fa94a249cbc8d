/*
 * Fills DebugListView's bound fields by looking up each id inside a source view, casting it, and
 * failing if it is absent. unbind clears the fields again and refuses a second call.
 */
package fr.garrivex.pilotings.cabineconnected.debug;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class DebugListView_ViewBinding implements Unbinder {
  private DebugListView target;

  public DebugListView_ViewBinding(DebugListView target) {
    // The view binds to its own children, so it is also the source.
    this(target, target);
  }

  public DebugListView_ViewBinding(DebugListView target, View source) {
    this.target = target;

    target.goToBottomBtn = Utils.findRequiredViewAsType(source, R.id.goToBottomBtn, "field 'goToBottomBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.debugList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DebugListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToBottomBtn = null;
    target.recyclerView = null;
  }
}
