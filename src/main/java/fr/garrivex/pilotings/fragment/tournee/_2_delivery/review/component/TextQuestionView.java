/*
 * Collects a free-text reply through an inflated text field and reports it as one reused answer
 * object. Each edit copies the whole text into that answer and reports it as given, or as
 * withdrawn once the field is empty. Clearing the state empties the field first, and enabling or
 * disabling the view applies to the field too.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.BaseQuestionView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class TextQuestionView extends BaseQuestionView {

    private Answer answer;//Only one
    private TextView textView;

    public TextQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, element, parent);
    }

    @Override
    protected void init() {
        super.init();
        // The watcher reads this field only when text changes, so this single instance is what
        // every callback reports.
        answer = new Answer();
        answer.setId("-1");//On fixe une valeur quelconque du moment que l'id est non null
    }

    @Override
    protected View createAnswersView() {
        textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_answer_view, this, false);
        textView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable e) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answer.setValue(s.toString());

                // Typing a then deleting it reports the answer with value a, then discards it with
                // an empty value.
                if(s.length()==0)
                    onDiscardAnswer(null, answer);
                else
                    onAnswer(null, answer);
            }
        });

        return textView;
    }

    @Override
    protected void clearState() {
        // Setting empty text runs the watcher, which discards the answer before the parent clears
        // its own state.
        if (textView != null) {
            textView.setText("");
        }
        super.clearState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }
}
