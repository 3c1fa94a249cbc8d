/*
 * Connects the fragment to its layout. The constructor looks up three required views by id in the
 * source view and assigns them to the fragment's fields. unbind sets those fields back to null and
 * drops the reference to the fragment.
 */
package fr.garrivex.pilotings.lavar.identification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.composant.MenuView;

public class LavarIdentificationNoCartoFragment_ViewBinding implements Unbinder {
    private LavarIdentificationNoCartoFragment target;

    public LavarIdentificationNoCartoFragment_ViewBinding(LavarIdentificationNoCartoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view id is missing from the layout or has the wrong
        // type.
        target.inMapCabinPreviewContainer = Utils.findRequiredViewAsType(source, R.id.inMapCabinPreviewContainer, "field 'inMapCabinPreviewContainer'", ViewGroup.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_carto, "field 'menuLayout'", MenuView.class);
        target.mImageButtonMenu = Utils.findRequiredViewAsType(source, R.id.imageButtonMenu, "field 'mImageButtonMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        LavarIdentificationNoCartoFragment target = this.target;
        // target becomes null after the first unbind, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inMapCabinPreviewContainer = null;
        target.menuLayout = null;
        target.mImageButtonMenu = null;
    }
}
