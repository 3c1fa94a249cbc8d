/*
 * Binds the optional Validate and Retry buttons of StepRecapitulatifControlFragment from a source
 * view and clears them on unbind. The target reference is dropped on the first unbind, which makes
 * any later call fail.
 */
package fr.garrivex.pilotings.lavar.checklist.step.recap;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class StepRecapitulatifControlFragment_ViewBinding implements Unbinder {
    private StepRecapitulatifControlFragment target;

    public StepRecapitulatifControlFragment_ViewBinding(StepRecapitulatifControlFragment target, View source) {
        this.target = target;

        // Optional lookups return null when the id is missing instead of failing.
        target.validateBtn = Utils.findOptionalViewAsType(source, R.id.buttonValidate, "field 'validateBtn'", Button.class);
        target.retryBtn = Utils.findOptionalViewAsType(source, R.id.buttonRetry, "field 'retryBtn'", Button.class);
    }

    @Override
    public void unbind() {
        StepRecapitulatifControlFragment target = this.target;
        // A repeated unbind throws, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.validateBtn = null;
        target.retryBtn = null;
    }
}
