/*
 * Sets CapteursControlPanelFragment_2's itemsContainer by id from the given root view, and clears
 * both it and the target reference on unbind.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class CapteursControlPanelFragment_2_ViewBinding implements Unbinder {
    private CapteursControlPanelFragment_2 target;

    public CapteursControlPanelFragment_2_ViewBinding(CapteursControlPanelFragment_2 target, View source) {
        this.target = target;

        // An absent id leaves the field null rather than failing.
        target.itemsContainer = Utils.findOptionalViewAsType(source, R.id.capteurItemsContainer, "field 'itemsContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CapteursControlPanelFragment_2 target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemsContainer = null;
    }
}
