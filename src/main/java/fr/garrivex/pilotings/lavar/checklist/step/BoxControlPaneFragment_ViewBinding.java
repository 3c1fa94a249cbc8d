/*
 * Binds BoxControlPaneFragment's view fields to views found by id in the given root, and clears
 * them all on unbind, releasing the fragment reference.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.pilotings.R;

public class BoxControlPaneFragment_ViewBinding implements Unbinder {
    private BoxControlPaneFragment target;

    public BoxControlPaneFragment_ViewBinding(BoxControlPaneFragment target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is absent from the layout instead of
        // failing, but a present view of the wrong type still fails the cast.
        target.waitingDescTextView = Utils.findOptionalViewAsType(source, R.id.waitingDesc, "field 'waitingDescTextView'", AppCompatTextView.class);
        target.okDescTextView = Utils.findOptionalViewAsType(source, R.id.okDesc, "field 'okDescTextView'", AppCompatTextView.class);
        target.nokDescTextView = Utils.findOptionalViewAsType(source, R.id.nokDesc, "field 'nokDescTextView'", AppCompatTextView.class);
        target.ledDescView = source.findViewById(R.id.leddesc);
        target.btnDesc = source.findViewById(R.id.btnDesc);
        target.boxBtnContainer = Utils.findOptionalViewAsType(source, R.id.boxBtnContainer, "field 'boxBtnContainer'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        BoxControlPaneFragment target = this.target;
        // A second unbind on the same binding throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.waitingDescTextView = null;
        target.okDescTextView = null;
        target.nokDescTextView = null;
        target.ledDescView = null;
        target.btnDesc = null;
        target.boxBtnContainer = null;
    }
}
