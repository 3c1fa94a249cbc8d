/*
 * Form question holding its offered answers, read from the "reponses" JSON key, and the user's
 * chosen answers, which are transient and so skipped by Gson. Chosen answers are matched by id:
 * adding an answer whose id is already chosen does nothing, and removing drops the first chosen
 * answer with that id. createOutput builds a copy for submission whose answer list holds only the
 * chosen answers.
 */
package fr.alralio.components.commoncomponents.form;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Question d'un formulaire
 */

public class Question extends Element {

    @SerializedName("reponses")
    private ArrayList<Answer> answers;

    /**
     * Stays null until the first add or remove call; hasUserAnswers treats null and empty the same
     * way.
     */
    private transient ArrayList<Answer> userAnswers;


    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public Question addUserAnswer(Answer answer){
        if (userAnswers == null) userAnswers = new ArrayList<>();
        if (answer != null){
            if (!containsUserAnswer(answer))
                userAnswers.add(answer);
        }
        return this;
    }

    public Question removeUserAnswer(Answer answer){
        if (userAnswers == null) {
            userAnswers = new ArrayList<>();
        }
        if (answer != null) {
            // Find current answer to be discarded
            Iterator<Answer> iterator = userAnswers.iterator();
            while (iterator.hasNext()) {
                Answer userAnswer = iterator.next();
                if (userAnswer.getId().equals(answer.getId())) {
                    // The loop breaks right after removing, so the iterator is never used after
                    // the list changes.
                    userAnswers.remove(userAnswer);
                    break;
                }
            }
        }
        return this;
    }

    private boolean containsUserAnswer(Answer answer) {
        if (userAnswers == null) return false;
        for (Answer userAnswer: userAnswers) {
            if (userAnswer.getId().equals(answer.getId())) {
                return true;
            }
        }
        return false;
    }

    public void clearUserAnswer(){
        if (userAnswers != null)
            userAnswers.clear();
    }

    public List<Answer> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<Answer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public boolean hasUserAnswers(){
        return userAnswers != null && userAnswers.size() > 0;
    }

    @Override
    public Question createOutput(){
        Question question = (Question) super.createOutput();
        // The edits below work on these cloned lists, not on the lists this question held before
        // the call.
        if (answers != null) question.setAnswers((ArrayList<Answer>) answers.clone());
        if (userAnswers != null) question.setUserAnswers((ArrayList<Answer>) userAnswers.clone());
        // A single chosen answer with id "-1" puts its value on the question and empties the
        // offered answers. Otherwise the offered answers are replaced by the chosen ones, or
        // emptied when none were chosen. Offered A, B and C with B chosen give an output whose
        // answers are [B].
        if (question.getUserAnswers() != null && question.getUserAnswers().size() == 1 && question.getUserAnswers().get(0) != null && question.getUserAnswers().get(0).getId().equals("-1")){
            question.setValue((question.getUserAnswers().get(0).getValue()));
            if (question.getAnswers() != null){
                question.getAnswers().clear();
            }
        }else if (question.getAnswers() != null && question.getUserAnswers() != null){
            question.getAnswers().clear();
            question.getAnswers().addAll(question.getUserAnswers());
        }else if (question.getUserAnswers() == null && question.getAnswers() != null){
            question.getAnswers().clear();
        }
        return question;
    }

}
