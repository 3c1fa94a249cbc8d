/*
 * Chooses which view class displays each form element by matching the element's type string: exact
 * names for most types, and a prefix test for the two rating families. Every view it builds
 * receives this factory together with its parent view, so nested elements are built through the
 * same mapping. A type with no match, including a null type, yields null instead of a view.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.review;

import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.BooleanQuestionView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.Char30AnswerView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.CheckBoxAnswerView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.CheckBoxQuestionView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.LinkView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.PictoAnswerView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.RadioQuestionView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.RatingAnswerView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.RatingQuestionView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.StepAnswerView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.StepQuestionView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component.TextQuestionView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * Indique au contrôleur les classes Views à utiliser pour afficher les éléments associés aux questions
 */

public class FormElementFactory implements ElementViewFactory {

    /**
     * The generic return type is chosen by the caller and the cast is unchecked, so if a view does
     * not match the expected type, a ClassCastException appears at the caller's assignment rather
     * than here.
     */
    @Override
    public <T extends BaseElementView> T create(Element element, BaseElementView parent) {
        // Comparisons are written as constant.equals(type), so a null type fails every exact match
        // without throwing.
        if("RADIO".equals(element.getType())) {
            return (T)new RadioQuestionView(this, parent, element);
        } else if("TEXT".equals(element.getType())) {
            return (T)new TextQuestionView(this, parent, element);
        } else if("PICTO".equals(element.getType())) {
            return (T)new PictoAnswerView(this, parent, element);
        } else if("CHECKBOX".equals(element.getType())) {
            return (T)new CheckBoxQuestionView(this, parent, element);
        } else if("LABEL".equals(element.getType())) {
            return (T)new CheckBoxAnswerView(this, parent, element);
        } else if("LINK".equals(element.getType())) {
            return (T)new LinkView(this, parent, element);
        } else if("BOOLEAN".equals(element.getType())) {
            return (T)new BooleanQuestionView(this, parent, element);
        } else if(element.getType() != null && element.getType().startsWith("ETOILE")) {
            return (T)new RatingQuestionView(this, parent, element);
        } else if(element.getType() != null && element.getType().startsWith("ANSWER_RATING")) {
            return (T)new RatingAnswerView(this, parent, element);
        } else if("CHAR30".equals(element.getType())) {
            return (T)new Char30AnswerView(this, parent, element);
        } else if("ETAPE".equals(element.getType())) {
            return (T)new StepQuestionView(this, parent, element);
        } else if("ETAPE_PICTO".equals(element.getType())) {
            return (T)new StepAnswerView(this, parent, element);
        }

        // Reached for any unlisted type, so callers must handle a null view.
        return null;
    }
}
