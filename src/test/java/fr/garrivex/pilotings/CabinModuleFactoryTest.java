package fr.garrivex.pilotings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CabinManager.ModuleInfo;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's cabin panel holds the modules the device configuration lists, made by CabinModuleFactory. */
@RunWith(RobolectricTestRunner.class)
public class CabinModuleFactoryTest {
    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void cabinPanelShowsTheConfiguredModules() throws Exception {
        chain.toHome();
        DeviceConfigHelper.getInstance().setCabinModules(Arrays.asList(
                new ModuleInfo(1, "Info", ModuleInfo.STATE_ENABLED, false),
                new ModuleInfo(7, "Identification", ModuleInfo.STATE_SERVICE, false)));

        MainActivity home = (MainActivity) chain.open(new Intent(chain.app, MainActivity.class));

        CabinManager cabin = CabinManager.getInstance();
        assertTrue(cabin.isModuleActiveAndVisible(1) && cabin.isModuleActive(7));
        // a service module shows in the panel's bar
        android.view.View compact = home.getWindow().getDecorView().findViewWithTag("compact_7");
        assertEquals("[IDEN] ", StartChain.texts(compact));
    }
}
