package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A multiple-choice question: each of its answers is checked or unchecked on its own.
 */
public class CheckBoxQuestionView extends RadioQuestionView {

    public CheckBoxQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected boolean allowsSeveralAnswers() {
        return true;
    }
}
