/*
 * Base view for one answer of a form. Subclasses call triggerOnAnswer when the answer is chosen
 * and triggerOnDiscaredAnswer when it is withdrawn. Each method first notifies the callback,
 * usually the question view, and then applies or revokes the answer element's actions on their
 * target views.
 */
package fr.alralio.components.commoncomponents.form;

/**
 * Vue permettant l'affichage d'une réponse e un formulaire
 */

public class BaseAnswerView extends BaseElementView {


    private AnswerCallback callback;

    public BaseAnswerView(ElementViewFactory factory, BaseElementView parentView, Element element) {
        super(factory, parentView, element);
    }

    public AnswerCallback getCallback() {
        return callback;
    }

    public void setCallback(AnswerCallback callback) {
        this.callback = callback;
    }

    public Answer getAnswer(){
        return getElement();
    }


    protected void triggerOnAnswer(){
        if (getCallback() != null){
            getCallback().onAnswer(this, getAnswer());
        }
        // Actions run after the callback, so the question has already recorded the answer.
        invokeActions();
    }

    protected void triggerOnDiscaredAnswer(){
        if (getCallback() != null){
            getCallback().onDiscardAnswer(this, getAnswer());
        }
        revokeActions();
    }

    public interface AnswerCallback{
        void onAnswer(BaseAnswerView view, Answer answer);
        void onDiscardAnswer(BaseAnswerView view, Answer answer);
    }


}
