package fr.garrivex.pilotings.fragment.circuits;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.checklist.Group.CheckListFDRState;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The circuit module's start, one user flow. The circuit is picked and
 * downloaded, the crew chosen, the departure checklist done with a blocking item found faulty,
 * the observations typed; each step writes its route-sheet command, then the map opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CircuitStartTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void startsACircuitThroughCrewChecklistAndObservations() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper config = DeviceConfigHelper.getInstance();
        config.setUseSelectionEquipage(true);
        config.setUseSaisieObservation(true);

        // the list holds the server's circuit, the first is shown; Start downloads it
        Fragment select = Screens.module(home, 8);
        assertTrue(select instanceof SelectCircuitFragment);
        assertTrue(Screens.waitFor(() -> Screens.texts(select).contains("N01"), 10));
        select.getView().findViewById(R.id.buttonStart).performClick();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof SelectEquipageFragment, 30));
        assertTrue(Screens.commands(chain).contains("<New "));

        // driver then loader, each picked in the crew list
        Fragment crew = home.getCurrentFragment();
        ListView list = crew.getView().findViewById(R.id.listViewEquipage);
        Screens.click(list, 0);
        crew.getView().findViewById(R.id.buttonStart).performClick();
        Screens.run(1);
        Screens.click(list, 0);
        crew.getView().findViewById(R.id.buttonStart).performClick();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof ChecklistGroupFragment, 10));
        assertTrue(Screens.commands(chain).contains("<Equip "));

        // the blocking "Feux stop" is found faulty; the driver answers the alert with a workshop visit
        Fragment checklist = home.getCurrentFragment();
        Screens.run(1);
        CheckListFDRState.getInstance().changeItemState("1", 1, null, true);
        CheckListFDRState.getInstance().changeItemState("4", 2, null, true);
        Fragment masterDetail = checklist.getChildFragmentManager().findFragmentById(R.id.materialChecklistContainer);
        masterDetail.getView().findViewById(R.id.buttonValidate).performClick();
        Screens.run(1);
        androidx.fragment.app.DialogFragment alert = (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("dial_chkl_elm_bl");
        alert.getDialog().findViewById(R.id.btn_valid_chkl_elm_bl).performClick();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof ObservationFragment, 10));
        String commands = Screens.commands(chain);
        assertTrue(commands, commands.contains("<Chk ") && commands.contains("RDV ATELIER"));

        // the crew's observation goes with the route sheet, then the map
        Fragment observation = home.getCurrentFragment();
        Screens.run(1);
        EditText crewField = observation.getView().findViewById(R.id.editTextObsEquipage);
        assertTrue("each observation field stands under its own title",
                observation.getView().findViewById(R.id.textViewTitreObsEquipage).getBottom() <= crewField.getTop()
                && observation.getView().findViewById(R.id.textViewTitreObsVehicule).getTop() >= crewField.getBottom());
        ((EditText) observation.getView().findViewById(R.id.editTextObsEquipage)).setText("Bac casse rue des Lilas");
        observation.getView().findViewById(R.id.buttonStart).performClick();
        assertTrue(Screens.waitFor(() -> Screens.commands(chain).contains("Bac casse rue des Lilas"), 10));
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof UniversalCartoNavigationFragment, 10));
    }
}
