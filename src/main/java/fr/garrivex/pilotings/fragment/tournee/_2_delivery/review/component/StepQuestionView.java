/*
 * Shows a question's answers as step choices in a wrapping flexbox instead of a single column.
 * Before the parent initialisation runs, each answer's type is rewritten to carry the question
 * type as a prefix, so views built later for those answers see the combined type. Answer views
 * come from the element factory, report back to this view as their callback, and the flexbox is
 * registered as the container.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;

import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;
import fr.alralio.components.commoncomponents.form.Question;

public class StepQuestionView extends RadioQuestionView {

    public StepQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void init() {
        // With no question or no answer list, the parent init is skipped entirely.
        if (getQuestion() == null || getQuestion().getAnswers() == null)
            return;

        // Prefix each answer type with the question type
        for (Answer answer : getQuestion().getAnswers()) {
            if (answer == null)
                continue;
            // Question type step with answer type a gives the answer type step_a.
            answer.setType(getQuestion().getType() + "_" + answer.getType());
        }

        super.init();
    }

    @Override
    protected View createAnswersView() {
        FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 0);
        flexboxLayout.setLayoutParams(layoutParams);
        flexboxLayout.setFlexWrap(3);

        Question question = (Question) getElement();

        // With no answer list there is no answers view, and the flexbox built above is dropped
        // without becoming the container.
        if (question.getAnswers() == null)
            return null;

        BaseAnswerView answerView;

        for (Answer answer : question.getAnswers()) {
            if(answer == null)
                continue;
            // The factory result must be a BaseAnswerView or the cast throws; a null result is
            // skipped.
            answerView = (BaseAnswerView) getFactory().create(answer, this);
            if (answerView != null) {
                answerView.setCallback(this);
                flexboxLayout.addView(answerView);
            }
        }

        setContainer(flexboxLayout);
        return flexboxLayout;
    }
}
