package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A free-text answer of at most 30 characters. The text is the answer's value; an empty field
 * discards the answer.
 */
public class Char30AnswerView extends BaseAnswerView {

    private TextView textView;

    public Char30AnswerView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void createViewAsyc() {
        textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_answer_view, this, false);
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        textView.setHint(getAnswer().getText());
        textView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable e) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getAnswer().setValue(s.toString());
                if (s.length() == 0)
                    triggerOnDiscaredAnswer();
                else
                    triggerOnAnswer();
            }
        });
        addView(textView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }
}
