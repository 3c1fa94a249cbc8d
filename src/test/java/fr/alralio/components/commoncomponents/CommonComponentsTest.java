package fr.alralio.components.commoncomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;
import fr.alralio.components.commoncomponents.form.Question;
import fr.alralio.components.commoncomponents.form.ReviewFlux;
import fr.alralio.components.commoncomponents.selection.DescriptionElement;
import fr.alralio.components.commoncomponents.selection.SelectionItem;
import fr.alralio.components.commoncomponents.selection.SelectionListView;
import fr.garrivex.pilotings.lavar.config.validator.MinValidator;
import fr.garrivex.pilotings.lavar.config.validator.NumberValidator;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonComponentsTest {

    /** A form read from JSON is answered, and its output carries the user's answers while the form keeps its own. */
    @Test
    public void reviewFormOutputCarriesUserAnswers() {
        ReviewFlux flux = ReviewFlux.fromJson("[{\"type\":\"RADIO\",\"id\":\"q1\",\"text\":\"Accueil ?\",\"order\":1,"
                + "\"reponses\":[{\"type\":\"RADIO\",\"id\":\"a1\",\"text\":\"Bien\"},{\"type\":\"RADIO\",\"id\":\"a2\",\"text\":\"Mal\"}]}]");
        Question question = (Question) flux.get(0);
        question.addUserAnswer(question.getAnswers().get(1));

        ReviewFlux output = ReviewFlux.createOutputFrom(Collections.<Element>singletonList(question));

        Question answered = (Question) output.get(0);
        assertEquals("q1", answered.getId());
        assertEquals(Collections.singletonList(question.getAnswers().get(1)), answered.getAnswers());
        assertEquals(2, question.getAnswers().size());
        assertTrue(output.toJson().contains("\"id\":\"a2\""));
    }

    /** A single free answer (id -1) becomes the question's value. */
    @Test
    public void freeAnswerBecomesTheValue() {
        Question question = new Question();
        question.setId("q2");
        Answer free = new Answer();
        free.setId("-1");
        free.setValue("RAS");
        question.addUserAnswer(free);

        Question output = question.createOutput();

        assertEquals("RAS", output.getValue());
        assertEquals(null, question.getValue());
    }

    /** A setting is checked by every validator: a number, then its bound. */
    @Test
    public void configItemRunsEveryValidator() {
        ConfigItem item = new ConfigItem("18$0", "Hysteresis", ConfigItem.TYPE_NUMBER, "5");
        item.addValidators(Arrays.asList(new NumberValidator(), new MinValidator(2)));

        assertTrue(item.isValid());
        assertFalse(item.isValid("abc"));
        assertEquals("La valeur doit être un nombre\nValeur minimum est 2.0\n", item.getErrorsString("abc"));
        assertFalse(item.isValid("1"));
    }

    /** The selection list shows its items and counts the done and failed ones in its progress bar. */
    @Test
    public void selectionListCountsItemStates() {
        ElementViewFactory factory = new ElementViewFactory() {
            @Override
            public <T extends BaseElementView> T create(Element element, BaseElementView parentView) {
                return null;
            }
        };
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SelectionListView list = new SelectionListView(activity, factory, 0);
        activity.setContentView(list);
        final java.util.List<SelectionItem> selected = new java.util.ArrayList<>();
        list.setListener(new fr.alralio.components.commoncomponents.masterdetails.Details<SelectionItem>() {
            @Override
            public void onSelectedId(SelectionItem item, java.util.HashMap<String, Object> params) {
                selected.add(item);
            }

            @Override
            public int getType() {
                return 1;
            }
        });

        list.updateData(Arrays.asList(
                new SelectionItem(1, "Bac 1", Collections.<DescriptionElement<?>>emptyList(), SelectionItem.Companion.getSTATE_OK(), null, 0),
                new SelectionItem(2, "Bac 2", Collections.<DescriptionElement<?>>emptyList(), SelectionItem.Companion.getSTATE_NOK(), null, 0),
                new SelectionItem(3, "Bac 3", Collections.<DescriptionElement<?>>emptyList(), SelectionItem.Companion.getSTATE_DEFAULT(), null, 0)));
        ShadowLooper.idleMainLooper();

        ProgressBar progress = list.findViewById(R.id.progressBar);
        assertEquals(3, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals(2, progress.getSecondaryProgress());
        assertEquals(1, selected.get(0).getId());
    }
}
