package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E1, three-tab form: with the module's "VersionSimple=0" parameter the type choice opens the information, documents and signature tabs. */
@RunWith(RobolectricTestRunner.class)
public class DeclareAnomalyThreeTabTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void opensTheThreeTabScreenWhenTheModuleSaysSo() throws Exception {
        MainActivity home = chain.toHome();
        ModuleManager.getInstance().getModuleOfId(10).getLstParams().add("VersionSimple=0");
        assertTrue(ScreensC.module(home, 10) instanceof SelectTypeAnomalieFragment);
        DeclareAnomalyTest.pickFirstType(home);
        assertTrue(ScreensC.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieFragment, 5));
        TabLayout tabs = home.getCurrentFragment().getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
    }

}
