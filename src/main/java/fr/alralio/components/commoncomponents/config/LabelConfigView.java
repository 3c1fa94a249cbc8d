/*
 * Displays a config item's transformed value as read-only single-line text. It registers no
 * listener, so it never writes back to the item or reports an answer.
 */
package fr.alralio.components.commoncomponents.config;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class LabelConfigView extends ConfigItemView {

    private AppCompatTextView textView;

    public LabelConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        textView = new AppCompatTextView(getContext());

        // 150 dp in pixels is used as both the minimum and the maximum width, which fixes the
        // label width, e.g. 300 px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        textView.setMinimumWidth(width);
        textView.setMaxWidth(width);
        textView.setLines(1);

        // A null value leaves the text view empty.
        if (getConfigItem().getTransformedValue() != null) {
            textView.setText(getConfigItem().getTransformedValue());
        }
        return textView;
    }
}
