/*
 * Points MenuView's menuItemsContainer at the FlexboxLayout with id gridLayoutMenu in the given
 * source view and clears it again on unbind; if no such view exists, the lookup throws.
 */
package fr.garrivex.pilotings.composant;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.pilotings.R;

public class MenuView_ViewBinding implements Unbinder {
	private MenuView target;

	public MenuView_ViewBinding(MenuView target) {
		this(target, target);
	}

	public MenuView_ViewBinding(MenuView target, View source) {
		this.target = target;

		target.menuItemsContainer = Utils.findRequiredViewAsType(source, R.id.gridLayoutMenu, "field 'menuItemsContainer'", FlexboxLayout.class);
	}

	@Override
	public void unbind() {
		MenuView target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.menuItemsContainer = null;
	}
}
