/*
 * Renders a step answer as a radio-style choice whose label shows the answer's order number, drawn
 * twice as large, on a line above the answer text, inflated from step_answer_view.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class StepAnswerView extends RadioAnswerView {

    private CardView cardView;

    public StepAnswerView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void init() {
        super.init();
        if (getCompoundButton() != null) {
            // The label is the order, a newline, then the text; order 12 with text Ready gives
            // "12\nReady".
            SpannableString spannable = new SpannableString(getAnswer().getOrder() + "\n" + getAnswer().getText());
            // The span is measured the same way the order was appended, so for order 12 it covers
            // indices 0 to 2 and leaves the newline and text at normal size.
            spannable.setSpan(new RelativeSizeSpan(2f), 0, String.valueOf(getAnswer().getOrder()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getCompoundButton().setText(spannable);
        }
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.step_answer_view, this);
    }
}
