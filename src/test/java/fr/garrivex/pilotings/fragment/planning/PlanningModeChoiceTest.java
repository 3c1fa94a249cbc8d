package fr.garrivex.pilotings.fragment.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The planning start with both circuit modules (8 and 35): the mode picked in the pop-up runs the planned circuit. */
@RunWith(RobolectricTestRunner.class)
public class PlanningModeChoiceTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_planning.xml");

    @Test
    public void startsThePlannedCircuitInTheModePicked() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setUseSelectionEquipage(true);
        Screens.module(home, 22);
        RecyclerView today = Screens.find(home.findViewById(R.id.frameLayoutListPlanning), RecyclerView.class);
        assertTrue(Screens.waitFor(() -> today.findViewHolderForAdapterPosition(0) != null, 30));
        today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_planning).performClick();
        home.findViewById(R.id.buttonStart).performClick();
        Screens.run(1);

        // "Selectionner le mode de fonctionnement souhaité": Circuits, Secteurs (a row fills the list); Secteurs is picked
        RecyclerView modes = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        modes.scrollToPosition(1);
        assertTrue(Screens.waitFor(() -> modes.findViewHolderForAdapterPosition(1) != null, 5));
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(Screens.shown(home), Screens.waitFor(() -> home.getCurrentFragment() instanceof SelectEquipageFragment, 30));
        assertEquals(UniversalNavigationManager.CONTROLLER_FDR_SECTEUR, UniversalNavigationManager.getInstance().getSelectedController());
        assertEquals(301, CircuitManager.getInstance(UniversalNavigationManager.CONTROLLER_FDR_SECTEUR).getActualCircuit().getID());
    }
}
