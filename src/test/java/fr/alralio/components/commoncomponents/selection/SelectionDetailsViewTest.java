package fr.alralio.components.commoncomponents.selection;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.alralio.components.commoncomponents.R;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The details of a selected item, as SelectionFragment builds them: its title, the screen's actions, then the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectionDetailsViewTest {

    @Test
    public void detailsRunTheActionsOnTheSelectedItemThenShowTheMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectionItem first = new SelectionItem(1, "PAV 1", Collections.<DescriptionElement<?>>emptyList(), SelectionItem.Companion.getSTATE_DEFAULT(), null, 0);
        SelectionItem second = new SelectionItem(2, "PAV 2", Collections.<DescriptionElement<?>>emptyList(), SelectionItem.Companion.getSTATE_OK(), null, 0);
        SelectionDetailsView details = new SelectionDetailsView(new ElementViewFactory() {
            @Override
            public <T extends BaseElementView> T create(Element element, BaseElementView parentView) {
                return null; // the items have no description elements
            }
        }, activity, first);
        List<Integer> collected = new ArrayList<>();
        details.setPositiveAction("Collecter", item -> {
            collected.add(item.getId());
            return kotlin.Unit.INSTANCE;
        });
        activity.setContentView(details);

        details.onSelectedId(second, null);
        Button collect = details.findViewById(R.id.positiveBtn);
        collect.performClick();
        assertEquals(Collections.singletonList(2), collected);
        assertEquals("PAV 2", ((TextView) details.findViewById(R.id.selectionTitleTxtView)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.negativeBtn).getVisibility());

        details.findViewById(R.id.mapBtn).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.mapContainer).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.infoContainer).getVisibility());
        assertEquals(View.GONE, collect.getVisibility());
    }
}
