/*
 * Binds the compact view's three text views by id from a source view and fails on a missing id. It
 * clears them on unbind, and a second unbind throws because the target reference is already gone.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class DebugKelinaCompactView_ViewBinding implements Unbinder {
  private DebugKelinaCompactView target;

  public DebugKelinaCompactView_ViewBinding(DebugKelinaCompactView target) {
    // The compact view is itself the root that holds the ids.
    this(target, target);
  }

  public DebugKelinaCompactView_ViewBinding(DebugKelinaCompactView target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugKelinaCompactView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail.
    this.target = null;

    target.dateText = null;
    target.typeText = null;
    target.contentText = null;
  }
}
