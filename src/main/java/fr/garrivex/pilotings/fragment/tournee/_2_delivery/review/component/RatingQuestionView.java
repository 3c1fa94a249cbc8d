package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.widget.LinearLayout;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A star rating question: one mark out of its answers, side by side.
 */
public class RatingQuestionView extends RadioQuestionView {

    public RatingQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected int getAnswersOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
