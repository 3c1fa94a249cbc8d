/*
 * Base row view for config items. It extends the form's question view, casts its element to
 * ConfigItem, and lets subclasses supply the answer widget through createAnswersView. Whether the
 * item had a non-empty value is recorded once at construction and used after inflation to fade
 * unset rows to 0.4 alpha, while setEnabled sets the alpha to 1.0 or 0.3. The onAnswer and
 * onDiscardAnswer overrides only forward to the parent; subclasses call them after writing a new
 * transformed value.
 */
package fr.alralio.components.commoncomponents.config;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fr.alralio.components.commoncomponents.R;
import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.BaseQuestionView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class ConfigItemView extends BaseQuestionView {
    /**
     * Computed only in the constructor, so later answers do not change it; it only decides the
     * alpha applied in onInflateFinished.
     */
    private boolean valueInitialized = false;

    public ConfigItemView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, configItem, parent);
        // Both null and the empty string count as not initialized.
        valueInitialized = getConfigItem().getValue() != null && !getConfigItem().getValue().isEmpty();
    }

    @Override
    protected int getViewLayoutRes() {
        return R.layout.config_item_view;
    }

    @Override
    public void onInflateFinished(View view, int resource, ViewGroup parent) {
        super.onInflateFinished(view, resource, parent);
        // Runs after the parent's inflation handling; a later setEnabled call replaces this alpha
        // with 1.0 or 0.3.
        if (!valueInitialized) {
            setAlpha(0.4f);
        }
    }

    @Nullable
    protected String[] getAnswersAsArray() {
        // A null answer list gives null rather than an empty array, and the spinner builder checks
        // for that.
        if (getQuestion().getAnswers() == null) {
            return null;
        }
        // Index i holds the text of the i-th answer in the list's iteration order.
        String[] result = new String[getQuestion().getAnswers().size()];
        int i = 0;
        for (Answer answer : getQuestion().getAnswers()) {
            result[i] = answer.getText();
            i++;
        }

        return result;
    }

    @Override
    public void onAnswer(BaseAnswerView answerView, Answer answer) {
        super.onAnswer(answerView, answer);
    }

    @Override
    public void onDiscardAnswer(BaseAnswerView answerView, Answer answer) {
        super.onDiscardAnswer(answerView, answer);
    }

    public ConfigItem getConfigItem() {
        // Throws ClassCastException if the element given to the constructor is not a ConfigItem.
        return ((ConfigItem) getElement());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }
}
