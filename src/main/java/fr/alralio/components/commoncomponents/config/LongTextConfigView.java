/*
 * A text config row that uses a vertical layout and lets the inherited edit text grow to four
 * lines, with text anchored at the top-left. Validation and saving are inherited unchanged.
 */
package fr.alralio.components.commoncomponents.config;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.alralio.components.commoncomponents.R;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class LongTextConfigView extends TextConfigView {
    public LongTextConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected int getViewLayoutRes() {
        return R.layout.vertical_config_item_view;
    }

    @Override
    protected View createAnswersView() {
        // The cast holds because the parent creates an AppCompatEditText, which is an EditText;
        // setMaxLines then raises the parent's one-line maximum to four.
        EditText editText = (EditText) super.createAnswersView();
        editText.setMaxLines(4);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        return editText;
    }
}
