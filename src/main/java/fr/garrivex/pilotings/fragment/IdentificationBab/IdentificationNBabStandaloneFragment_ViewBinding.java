/*
 * Connects six views of an IdentificationNBabStandaloneFragment to its fields when constructed
 * from the source view, and nulls those fields again on unbind, so unbind is to be called once,
 * after which the fields are null.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;

public class IdentificationNBabStandaloneFragment_ViewBinding implements Unbinder {
  private IdentificationNBabStandaloneFragment target;

  public IdentificationNBabStandaloneFragment_ViewBinding(IdentificationNBabStandaloneFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or its view has another type,
    // so every field is non-null once the constructor returns.
    target.topPageContainer = Utils.findRequiredViewAsType(source, R.id.containerFullViewIdentification, "field 'topPageContainer'", ViewGroup.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_carto, "field 'menuLayout'", MenuView.class);
    target.menuCompactLayout = Utils.findRequiredViewAsType(source, R.id.menu_carto_compact, "field 'menuCompactLayout'", MenuView.class);
    target.mImageButtonMenu = Utils.findRequiredViewAsType(source, R.id.imageButtonMenu, "field 'mImageButtonMenu'", AppCompatImageView.class);
    target.mImageViewReturnBack = Utils.findRequiredViewAsType(source, R.id.imageViewReturnBack, "field 'mImageViewReturnBack'", AppCompatImageView.class);
    target.fullScreenPopupContainer = Utils.findRequiredViewAsType(source, R.id.fullScreen_popup_factory, "field 'fullScreenPopupContainer'", FullScreenPopupContainer.class);
  }

  @Override
  public void unbind() {
    IdentificationNBabStandaloneFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws rather than
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topPageContainer = null;
    target.menuLayout = null;
    target.menuCompactLayout = null;
    target.mImageButtonMenu = null;
    target.mImageViewReturnBack = null;
    target.fullScreenPopupContainer = null;
  }
}
