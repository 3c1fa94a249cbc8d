package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.widget.LinearLayout;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A yes/no question: one choice out of its two answers, side by side.
 */
public class BooleanQuestionView extends RadioQuestionView {

    public BooleanQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected int getAnswersOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
