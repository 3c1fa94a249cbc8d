package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * An answer shown as a button with its picture (the element's "img" path) above its text.
 */
public class PictoAnswerView extends RadioAnswerView {

    public PictoAnswerView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void init() {
        super.init();
        if (getCompoundButton() != null) {
            getCompoundButton().setCompoundDrawablesWithIntrinsicBounds(null, getImageDrawable(), null, null);
        }
    }
}
