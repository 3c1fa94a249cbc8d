package fr.garrivex.pilotings.fragment.checklist.Group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.circuits.observations.recapEditable.RecapFinServiceFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The departure checklist (circuit step 6) and the arrival checklist (end of service), each item
 * picked in the master list and answered in its detail pane: the faulty blocking "Feux stop" raises
 * the workshop alert, and the arrival checklist, all answered, leads to the recap.
 */
@RunWith(RobolectricTestRunner.class)
public class FdrChecklistsTest {

    @Rule
    public StartChain chain = new StartChain();

    /** Picks an item of the master list; its detail pane shows it. */
    private static View pick(Fragment checklist, int position, String label) throws Exception {
        RecyclerView list = checklist.getView().findViewById(R.id.masterListView);
        list.getChildAt(position).performClick();
        Screens.run(1);
        View detail = checklist.getChildFragmentManager().findFragmentById(R.id.detailContainer).getView();
        assertEquals(label, ((TextView) detail.findViewById(R.id.paneTitleTextView)).getText().toString());
        return detail;
    }

    private static void yes(Fragment checklist, int position, String label) throws Exception {
        View detail = pick(checklist, position, label);
        assertEquals("the comment field has its label", "Commentaire", String.valueOf(Screens.find(detail, TextInputLayout.class).getHint()));
        detail.findViewById(R.id.text_item_state_yes).performClick();
        assertTrue(label, CheckListFDRState.getInstance().getAllItem().get(position).isElementOk());
    }

    /** Starts round N01 with both checklists and gives the departure checklist. */
    private static Fragment departure(MainActivity home) throws Exception {
        DeviceConfigHelper.getInstance().setUseSelectionEquipage(false);
        DeviceConfigHelper.getInstance().setUseSaisieObservation(false);
        DeviceConfigHelper.getInstance().setTypeCheckListFdr(DeviceConfigHelper.ID_CONF_CHKL_BOTH);
        Fragment select = Screens.module(home, 8);
        assertTrue(Screens.waitFor(() -> Screens.texts(select).contains("N01"), 10));
        select.getView().findViewById(R.id.buttonStart).performClick();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof ChecklistGroupFragment, 30));
        Screens.run(1);
        return home.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.materialChecklistContainer);
    }

    @Test
    public void eachItemIsAnsweredTheBlockingOneAlertsAndTheArrivalLeadsToTheRecap() throws Exception {
        MainActivity home = chain.toHome();
        // departure: "Niveaux" is fine, "Feux" holds the blocking "Feux stop", found faulty
        Fragment departure = departure(home);
        yes(departure, 0, "Niveaux");
        pick(departure, 1, "Feux").findViewWithTag("4").performClick();
        assertTrue(CheckListFDRState.getInstance().isHaveElementBloquant());
        departure.getView().findViewById(R.id.buttonValidate).performClick();
        Screens.run(1);
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dial_chkl_elm_bl");
        assertNotNull(Screens.shown(home), alert);
        alert.getDialog().findViewById(R.id.btn_valid_chkl_elm_bl).performClick();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof UniversalCartoNavigationFragment, 10));

        // arrival: both items answered, then the recap
        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed("FIN_SERVICE");
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        Screens.run(1);
        Fragment map = home.getCurrentFragment();
        Fragment arrival = map.getChildFragmentManager().findFragmentById(R.id.topPageContainer);
        assertTrue(String.valueOf(arrival), arrival instanceof ChecklistGroupMasterDetailFragment);
        yes(arrival, 0, "Lavage");
        yes(arrival, 1, "Pneus");
        arrival.getView().findViewById(R.id.buttonValidate).performClick();
        assertTrue(Screens.shown(home), Screens.waitFor(() ->
                map.getChildFragmentManager().findFragmentById(R.id.topPageContainer) instanceof RecapFinServiceFragment, 10));
    }

    /** A detail pane replaced by another item's stops listening to the shared checklist state. */
    @Test
    public void aDetailPaneLeftForAnotherItemNoLongerListens() throws Exception {
        Fragment departure = departure(chain.toHome());
        pick(departure, 0, "Niveaux");
        Fragment standard = departure.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        pick(departure, 1, "Feux");
        Fragment group = departure.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        pick(departure, 0, "Niveaux");
        Field listeners = CheckListFDRState.class.getDeclaredField("changeListeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(CheckListFDRState.getInstance())).contains(standard));
        assertFalse(((List<?>) listeners.get(CheckListFDRState.getInstance())).contains(group));
    }
}
