package fr.garrivex.pilotings.fragment.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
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

/**
 * The planning module (22). Today's tab lists the server's planned circuit; the driver picks
 * it and validates: the planned circuit is downloaded and becomes the running one, and the crew
 * step opens with the planned crew already chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanningStartTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void startsTheCircuitOfTheDayWithItsPlannedCrew() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setUseSelectionEquipage(true);
        assertTrue(Screens.module(home, 22) instanceof PlanningFragment);

        RecyclerView today = Screens.find(home.findViewById(R.id.frameLayoutListPlanning), RecyclerView.class);
        assertTrue(today.getAdapter() + " " + today.getHeight(),
                Screens.waitFor(() -> today.findViewHolderForAdapterPosition(0) != null, 30));
        today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_planning).performClick();
        home.findViewById(R.id.buttonStart).performClick();

        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof SelectEquipageFragment, 30));
        Circuit running = CircuitManager.getInstance(UniversalNavigationManager.CONTROLLER_FDR).getActualCircuit();
        assertEquals(301, running.getID());
        assertTrue(running.isPlannified());
        assertEquals(7, EquipageManager.getInstance().getEquipageSelected().get(0).getID());
    }
}
