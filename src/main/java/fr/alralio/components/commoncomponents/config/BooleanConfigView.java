/*
 * Shows a boolean config item as a switch that reads from and writes back to the item's
 * transformed value as the strings "true" and "false". The switch is set to its initial state
 * before the listener is attached, so this setChecked neither writes back nor reports an answer.
 * Each later toggle stores the new value and then calls onAnswer when switched on or
 * onDiscardAnswer when switched off.
 */
package fr.alralio.components.commoncomponents.config;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class BooleanConfigView extends ConfigItemView implements CompoundButton.OnCheckedChangeListener {
    private SwitchCompat checkBox;

    public BooleanConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        checkBox = new SwitchCompat(getContext());



        // 48 dp is converted to pixels for the screen density, e.g. 96 px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        checkBox.setSwitchMinWidth(width);
        // Boolean.valueOf gives false for null or for any string other than "true" (case ignored),
        // so a missing value shows the switch off.
        boolean v = Boolean.valueOf(getConfigItem().getTransformedValue());
        checkBox.setChecked(v);


        checkBox.setOnCheckedChangeListener(this);
        return checkBox;
    }

    /**
     * <p>Called when the checked state of a compound button has changed.</p>
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getConfigItem().setTransformedValue(String.valueOf(isChecked));
        if (isChecked) {
            onAnswer(null, null);
        } else {
            onDiscardAnswer(null, null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
        }
        // The switch is null until createAnswersView runs, hence the check; the parent call then
        // sets the row's alpha.
        super.setEnabled(enabled);
    }
}
