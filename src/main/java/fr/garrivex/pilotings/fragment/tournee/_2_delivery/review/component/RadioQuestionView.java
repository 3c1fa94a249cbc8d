package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.BaseQuestionView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A question with a single choice: its answers are built by the factory, and choosing one
 * unchecks the answer chosen before.
 */
public class RadioQuestionView extends BaseQuestionView {

    private ViewGroup container;

    public RadioQuestionView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, element, parent);
    }

    protected int getAnswersOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    protected View createAnswersView() {
        if (getQuestion().getAnswers() == null)
            return null;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(getAnswersOrientation());
        for (Answer answer : getQuestion().getAnswers()) {
            if (answer == null)
                continue;
            BaseAnswerView answerView = (BaseAnswerView) getFactory().create(answer, this);
            if (answerView != null) {
                answerView.setCallback(this);
                layout.addView(answerView);
            }
        }
        setContainer(layout);
        return layout;
    }

    @Override
    public void onAnswer(BaseAnswerView view, Answer answer) {
        if (container != null && !allowsSeveralAnswers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != view && child instanceof RadioAnswerView) {
                    ((RadioAnswerView) child).setChecked(false);
                }
            }
        }
        super.onAnswer(view, answer);
    }

    protected boolean allowsSeveralAnswers() {
        return false;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
