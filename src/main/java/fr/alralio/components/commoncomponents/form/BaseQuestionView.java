/*
 * Shows a question's title and the answers view that subclasses return from createAnswersView, and
 * keeps the question's chosen answers in step with its ready or waiting state. Answer views report
 * to it through BaseAnswerView.AnswerCallback. It records each answer on the Question, forwards
 * the event to the parent when the parent implements this class's AnswerCallback, and reports
 * ready or waiting to its state listener.
 */
package fr.alralio.components.commoncomponents.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alralio.components.commoncomponents.R;

/**
 * Vue permettant l'affichage d'une question e un formulaire
 */

public class BaseQuestionView extends BaseElementView implements BaseAnswerView.AnswerCallback {

    private AnswerCallback callback;

    private ViewGroup answersContainer;

    private TextView titleTextView;

    public BaseQuestionView(ElementViewFactory factory, Element element, BaseElementView parentView) {
        super(factory, parentView, element);
        // Answers are forwarded only when the parent implements AnswerCallback; otherwise callback
        // stays null and answers are only recorded on the question.
        if (parentView instanceof AnswerCallback){
            callback = (AnswerCallback) parentView;
        }
    }



    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {

        titleTextView = view.findViewById(R.id.textViewText);
        answersContainer = view.findViewById(R.id.layoutAnswerContainer);
        Question question = getElement();
        if (question.getText() != null && !question.getText().isEmpty()){
            titleTextView.setText(question.getText());
        }else{
            titleTextView.setVisibility(GONE);
        }
        View answersView = createAnswersView();
        if (answersView != null) {
            // The answers view starts with this question's enabled state, so answers under a
            // disabled question are disabled too.
            answersView.setEnabled(isEnabled());
            answersContainer.addView(answersView);
        }
        // The base implementation adds the inflated layout to this view and then runs initData, so
        // the title and answers are set before that.
        super.onInflateFinished(view, resid, parent);

    }

    public ViewGroup getAnswersView() {
        return answersContainer;
    }

    @Override
    public void onAnswer(BaseAnswerView view, Answer answer) {
        if (getQuestion() == null) return;
        getQuestion().addUserAnswer(answer);
        if (callback != null) callback.onAnswer(getQuestion(), this, answer, view);
        // Answering can only move the question to ready; going back to waiting happens in
        // onDiscardAnswer through checkState.
        if (getQuestion().hasUserAnswers()) setReady();
    }

    @Override
    public void onDiscardAnswer(BaseAnswerView view, Answer answer) {
        if (getQuestion() == null) return;
        getQuestion().removeUserAnswer(answer);
        if (callback != null) callback.onDiscardAnswer(getQuestion(), this, answer, view);
        checkState();

    }

    @Override
    protected void clearState() {
        super.clearState();
        // A hidden or disabled question drops its chosen answers, so when it is shown or enabled
        // again it starts unanswered.
        getQuestion().clearUserAnswer();
    }

    protected void checkState(){
        super.checkState();
        if (!getQuestion().hasUserAnswers() && getQuestion().isRequired()){
            setWaiting();
        }else{
            setReady();
        }
    }

    public Question getQuestion() {
        return getElement();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Permet de terminer l'initialisation du {@link BaseQuestionView}, en y ajoutant les réponses
     * @return la vue qui sera placée sous la question
     */
    protected View createAnswersView(){
        return null;
    }

    public interface AnswerCallback {

        boolean onAnswer(Question question, BaseQuestionView view, Answer answer, BaseAnswerView answerView);

        boolean onDiscardAnswer(Question question, BaseQuestionView view, Answer answer, BaseAnswerView answerView);
    }



}
