/*
 * ButterKnife binding for BLAdapter.BLViewHolder: the constructor looks up four required views by
 * id in the item view and stores them in the holder's fields, and unbind clears them again, which
 * is allowed only once.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class BLAdapter$BLViewHolder_ViewBinding implements Unbinder {
  private BLAdapter.BLViewHolder target;

  @UiThread
  public BLAdapter$BLViewHolder_ViewBinding(BLAdapter.BLViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.removeBtn, "field 'removeBtn'", ImageView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLAdapter.BLViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.removeBtn = null;
    target.contentEditText = null;
    target.editBtn = null;
  }
}
