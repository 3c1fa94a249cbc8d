/*
 * Fills MaterialCheckListFragment's four bound view fields from its inflated layout and clears
 * them again on unbind, the pairing that ButterKnife.bind and Unbinder.unbind rely on.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.stepper.StepIndicatorView;
import fr.alralio.components.commoncomponents.stepper.StepViewPager;

public class MaterialCheckListFragment_ViewBinding implements Unbinder {
    private MaterialCheckListFragment target;

    public MaterialCheckListFragment_ViewBinding(MaterialCheckListFragment target, View source) {
        this.target = target;

        // Each lookup is required: a layout lacking one of these ids, or holding a view of another
        // type, fails here instead of leaving a null field.
        target.stepViewPager = Utils.findRequiredViewAsType(source, R.id.stepPager, "field 'stepViewPager'", StepViewPager.class);
        target.stepIndicatorView = Utils.findRequiredViewAsType(source, R.id.stepIndicatorView, "field 'stepIndicatorView'", StepIndicatorView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'cancelBtn'", Button.class);
        target.startBtn = Utils.findRequiredViewAsType(source, R.id.buttonStart, "field 'startBtn'", Button.class);
    }

    @Override
    public void unbind() {
        MaterialCheckListFragment target = this.target;
        // A second unbind throws, because the target reference is cleared first. After unbinding,
        // the fragment sees null in all four fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepViewPager = null;
        target.stepIndicatorView = null;
        target.cancelBtn = null;
        target.startBtn = null;
    }
}
