package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.view.LayoutInflater;
import android.view.View;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * An answer shown as a labelled check box.
 */
public class CheckBoxAnswerView extends RadioAnswerView {

    public CheckBoxAnswerView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.checkbox_answer_view, this);
    }
}
