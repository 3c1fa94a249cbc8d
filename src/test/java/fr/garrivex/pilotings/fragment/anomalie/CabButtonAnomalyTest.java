package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cab button (TOR input 2 in the K3's info frame) opens the anomaly choice on the one type
 * the configuration ties to that input ("anocodetor"). (Declared outside a circuit, the app discards
 * it: FromWhere is set only while a circuit runs.)
 */
@RunWith(RobolectricTestRunner.class)
public class CabButtonAnomalyTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void aCabButtonOpensItsAnomalyType() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setUseDecAnoByTor(true);
        chain.sendInfo(); // the inputs at rest
        chain.k3.vehicle.tor = 0x02; // the button on input 2
        chain.sendInfo();
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof SelectTypeAnomalieFragment, 5));
        ListView types = home.getCurrentFragment().getView().findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno);
        assertEquals(1, types.getAdapter().getCount());
        assertEquals("41", ((Evenement) types.getAdapter().getItem(0)).getCode());
    }
}
