/*
 * Binds the three text views of a frame row by id inside the row's item view, and clears them on
 * unbind, which throws if called twice.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class KelinaTrameAdapter$FrameViewHolder_ViewBinding implements Unbinder {
  private KelinaTrameAdapter.FrameViewHolder target;

  /**
   * There is no one-argument form here because a view holder is not a view, so the item view is
   * always passed as the source.
   */
  public KelinaTrameAdapter$FrameViewHolder_ViewBinding(KelinaTrameAdapter.FrameViewHolder target,
      View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", TextView.class);
  }

  @Override
  public void unbind() {
    KelinaTrameAdapter.FrameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.typeText = null;
    target.contentText = null;
  }
}
