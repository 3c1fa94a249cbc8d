/*
 * A text config row limited to numeric input: it reuses the parent's edit text, validation and
 * saving, and only switches the keyboard to decimal numbers.
 */
package fr.alralio.components.commoncomponents.config;

import android.text.Editable;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class NumberConfigView extends TextConfigView {
    /**
     * Holds the same widget as the parent's private field and is assigned in createAnswersView.
     */
    private AppCompatEditText editText;

    public NumberConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        editText = (AppCompatEditText) super.createAnswersView();
        // This allows digits and a decimal point; without the signed flag the number keyboard
        // offers no minus sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        return editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Validation and storing happen entirely in the parent's handler.
        super.afterTextChanged(s);


    }
}
