/*
 * Renders a single-choice config item as a horizontal radio group when it has at most two answers
 * and as a dropdown spinner otherwise; the choice is made when the answers view is created. Both
 * forms preselect the answer whose id equals the item's transformed value. When the user picks an
 * answer, its id is stored as the new transformed value and onAnswer is called. setEnabled passes
 * the enabled state to whichever of the spinner or radio buttons exists, then updates the row's
 * alpha.
 */
package fr.alralio.components.commoncomponents.config;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class SingleChoiceConfigView extends ConfigItemView implements AdapterView.OnItemSelectedListener {
    private AppCompatSpinner spinner;
    private RadioGroup radioGroup;

    public SingleChoiceConfigView(ElementViewFactory viewFactory, BaseElementView parent, Element configItem) {
        super(viewFactory, parent, configItem);
    }

    @Override
    protected View createAnswersView() {
        // Without an answer list, an empty placeholder view is returned and no listener is
        // attached.
        if (getConfigItem().getAnswers() == null)
            return new View(getContext());

        // For example, two answers give two radio buttons and three give a spinner; an empty list
        // also takes the radio path and yields an empty group.
        if (getConfigItem().getAnswers().size() <= 2) {
            return createRadioAnswerView();
        } else {
            return createSpinnerAnswerView();
        }
    }


    private View createSpinnerAnswerView() {
        spinner = new AppCompatSpinner(getContext());

        // If the answer array is null, the spinner is returned with no adapter and no listener.
        String[] answers = getAnswersAsArray();
        if (answers == null) {
            return spinner;
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                answers);

        spinner.setAdapter(adapter);

        String id = getConfigItem().getTransformedValue();
        if (id != null) {
            // The counter starts at -1 and is incremented before the comparison, so it equals the
            // current answer's index. For example, a match on the third answer selects position 2;
            // with no match the spinner keeps its default first item.
            int position = -1;
            for (Answer answer : getConfigItem().getAnswers()) {
                position++;
                if (id.equals(answer.getId())) {
                    spinner.setSelection(position);
                    break;
                }
            }

        }

        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    private View createRadioAnswerView() {

        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        if (getConfigItem().getAnswers() == null) {
            return radioGroup;
        }

        for (Answer answer : getConfigItem().getAnswers()) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(answer.getText());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            radioGroup.addView(radioButton);
            // getId() is called on every answer, so each answer needs a non-null id; a null
            // transformed value simply leaves every button unchecked.
            if (answer.getId().equals(getConfigItem().getTransformedValue())) {
                radioButton.setChecked(true);
            }


            // The listener is attached after the initial setChecked, so preselecting a button
            // stores nothing and reports no answer. It acts only when a button becomes checked, so
            // a button unchecked by the group's exclusivity does nothing.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    getConfigItem().setTransformedValue(answer.getId());
                    onAnswer(null, null);
                }
            });
        }
        // New buttons take the row's current enabled state, since setEnabled may have run before
        // the buttons existed.
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(isEnabled());
            }
        }

        return radioGroup;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the config item's answer list directly, so the adapter's order must
        // match that list; a position outside the list throws IndexOutOfBoundsException.
        getConfigItem().setTransformedValue(getConfigItem().getAnswers().get(position).getId());
        onAnswer(null, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (spinner != null) {
            spinner.setEnabled(enabled);
        }
        if (radioGroup != null) {
            // Each button is set one by one because enabling or disabling a RadioGroup does not
            // pass the change to its child buttons.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(enabled);
            }
        }
        super.setEnabled(enabled);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
