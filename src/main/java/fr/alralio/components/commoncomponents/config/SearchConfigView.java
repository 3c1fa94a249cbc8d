/*
 * Shows a config item as a single-line auto-complete field with a fixed 150 dp width, prefilled
 * from the item's transformed value. The view registers itself as the field's text watcher.
 */
package fr.alralio.components.commoncomponents.config;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class SearchConfigView extends ConfigItemView implements TextWatcher {
    /**
     * Package-private and set only in createAnswersView, so it stays null until that method runs.
     */
    AutoCompleteTextView autoCompleteTextView;

    public SearchConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        autoCompleteTextView = new AutoCompleteTextView(getContext());

        // Same width rule as the label row: 150 dp in pixels is both the minimum and the maximum,
        // e.g. 450 px at density 3.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        autoCompleteTextView.setMinimumWidth(width);
        autoCompleteTextView.setMaxWidth(width);
        autoCompleteTextView.setLines(1);

        // The text is set before the watcher is added, so the prefill does not reach the
        // callbacks.
        if (getConfigItem().getTransformedValue() != null) {
            autoCompleteTextView.setText(getConfigItem().getTransformedValue());
        }
        autoCompleteTextView.addTextChangedListener(this);
        return autoCompleteTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
