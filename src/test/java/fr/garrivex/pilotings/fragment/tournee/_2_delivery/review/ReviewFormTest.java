package fr.garrivex.pilotings.fragment.tournee._2_delivery.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.robolectric.RuntimeEnvironment;

import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.BaseQuestionView;
import fr.alralio.components.commoncomponents.form.Question;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The satisfaction form of the step-by-step delivery: the factory builds the question views from
 * the element types, and a RADIO question keeps one answer while a CHECKBOX question keeps each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewFormTest {

    private Question question(String type, String... answerTypes) {
        Question question = new Question();
        question.setId("Q");
        question.setType(type);
        question.setText("Satisfait ?");
        question.setDisplayed(true);
        ArrayList<Answer> answers = new ArrayList<>();
        for (int i = 0; i < answerTypes.length; i++) {
            Answer answer = new Answer();
            answer.setId("A" + i);
            answer.setType(answerTypes[i]);
            answer.setText("R" + i);
            answer.setDisplayed(true);
            answers.add(answer);
        }
        question.setAnswers(answers);
        return question;
    }

    private ViewGroup answersOf(BaseQuestionView view) throws InterruptedException {
        // the question layout is inflated off the main thread, then handed back to it
        for (int i = 0; i < 200 && (view.getAnswersView() == null || view.getAnswersView().getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getAnswersView());
        return (ViewGroup) view.getAnswersView().getChildAt(0);
    }

    private void check(ViewGroup answers, int index) {
        ((CompoundButton) answers.getChildAt(index).findViewById(R.id.answerCompoundButton)).setChecked(true);
    }

    @Test
    public void radioQuestionKeepsOnlyTheLastChoice() throws Exception {
        BaseElementView form = new BaseElementView(RuntimeEnvironment.getApplication(), (android.util.AttributeSet) null);
        Question question = question("RADIO", "LABEL", "LABEL", "PICTO");
        BaseQuestionView view = new FormElementFactory().create(question, form);
        ViewGroup answers = answersOf(view);
        assertEquals(3, answers.getChildCount());

        check(answers, 0);
        check(answers, 2);

        assertEquals(1, question.getUserAnswers().size());
        assertEquals("A2", question.getUserAnswers().get(0).getId());
    }

    @Test
    public void checkBoxQuestionKeepsEveryChoice() throws Exception {
        BaseElementView form = new BaseElementView(RuntimeEnvironment.getApplication(), (android.util.AttributeSet) null);
        Question question = question("CHECKBOX", "LABEL", "LABEL");
        BaseQuestionView view = new FormElementFactory().create(question, form);
        ViewGroup answers = answersOf(view);

        check(answers, 0);
        check(answers, 1);

        assertEquals(2, question.getUserAnswers().size());
    }

    @Test
    public void stepQuestionLeavesOutAMissingAnswer() throws Exception {
        BaseElementView form = new BaseElementView(RuntimeEnvironment.getApplication(), (android.util.AttributeSet) null);
        Question question = question("ETAPE", "PICTO");
        question.getAnswers().add(null);
        BaseQuestionView view = new FormElementFactory().create(question, form);
        assertEquals(1, answersOf(view).getChildCount());
    }
}
