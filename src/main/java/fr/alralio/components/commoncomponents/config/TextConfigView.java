/*
 * Edits a config item as a single-line text field with a fixed 150 dp width, prefilled from the
 * item's transformed value. After each edit the config item validates the whole text. Invalid text
 * shows the item's error message on the field and leaves the stored value unchanged. Valid text
 * becomes the new transformed value and is reported through onAnswer. Subclasses reuse this widget
 * and watcher and change only the layout or input type.
 */
package fr.alralio.components.commoncomponents.config;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class TextConfigView extends ConfigItemView implements TextWatcher {
    private AppCompatEditText editText;

    public TextConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        editText = new AppCompatEditText(getContext());

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        editText.setMinimumWidth(width);
        editText.setMaxWidth(width);
        editText.setLines(1);

        // The text is set before the watcher is registered, so prefilling neither validates nor
        // reports an answer.
        if (getConfigItem().getTransformedValue() != null) {
            editText.setText(getConfigItem().getTransformedValue());
        }
        editText.addTextChangedListener(this);
        return editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Each edit that yields valid text is saved at once, e.g. typing "12" may store "1" and
        // then "12" if both pass validation.
        if (!getConfigItem().isValid(text)) {
            // The null check covers calls made before createAnswersView has created the field.
            if (editText != null) {
                editText.setError(getConfigItem().getErrorsString(text));
            }
            return;
        }
        getConfigItem().setTransformedValue(text);
        onAnswer(null, null);

    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field is null until the answers view is built; the parent call still updates the
        // row's alpha.
        if (editText != null) {
            editText.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
