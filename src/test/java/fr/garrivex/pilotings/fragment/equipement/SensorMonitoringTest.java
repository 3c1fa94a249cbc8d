package fr.garrivex.pilotings.fragment.equipement;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.manager.HardwareSensorManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The sensor monitoring (module 120) follows the TOR and ANA inputs of the K3's info frames. */
@RunWith(RobolectricTestRunner.class)
public class SensorMonitoringTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void sensorMonitoringFollowsTheTorAndAnaInputs() throws Exception {
        MainActivity home = chain.toHome();
        chain.sendInfo(); // the inputs at rest
        Screens.module(home, 120);
        chain.k3.vehicle.tor = 0x02; // input 2
        chain.sendInfo();
        assertTrue(Screens.shown(home), Screens.shown(home).contains("[En attente] [TOR1] [Activé] [TOR2]"));

        RecyclerView sections = home.findViewById(R.id.masterListView);
        sections.findViewHolderForAdapterPosition(HardwareSensorManager.SECTION_ANA).itemView.performClick();
        ShadowLooper.idleMainLooper();
        chain.k3.vehicle.ana[0] = 37;
        chain.sendInfo();
        assertTrue(Screens.shown(home), Screens.shown(home).contains("[37.0] [ANA1] [0.0] [ANA2]"));
    }
}
