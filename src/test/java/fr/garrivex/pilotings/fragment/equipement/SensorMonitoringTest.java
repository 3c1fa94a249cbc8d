package fr.garrivex.pilotings.fragment.equipement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;
import fr.garrivex.pilotings.manager.HardwareSensorManager;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sensor monitoring (module 120): the chassis (CAN) section lists its values, each row with its state. */
@RunWith(RobolectricTestRunner.class)
public class SensorMonitoringTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_nbab.xml");

    @Test
    public void showsTheChassisValues() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(120));
        ScreensC.run(2);
        assertTrue(home.getCurrentFragment() instanceof MonitoringCapteurHolderFragment);
        RecyclerView sections = home.findViewById(R.id.masterListView);
        sections.measure(480, 800);
        sections.layout(0, 0, 480, 800);
        sections.findViewHolderForAdapterPosition(HardwareSensorManager.SECTION_CAN).itemView.performClick();
        ScreensC.run(1);
        TextView speed = home.findViewById(R.id.capteurItemsContainer).findViewWithTag("0").findViewById(R.id.text_item_state);
        assertEquals("0.0km/h", speed.getText().toString());
    }
}
