package fr.garrivex.pilotings.lavar.config;

import static fr.garrivex.pilotings.manager.K3Link.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.garrivex.pilotings.manager.K3Link;
import fr.garrivex.pilotings.manager.ParametersNbabManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The NBAB parameters: the helper is set up as MainActivity does on the NBAB hello, reads the
 * parameter file the K3 stand-in sends, and writes the user's edits back to the NBAB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NbabConfigHelperTest {
    @Rule
    public K3Link link = new K3Link();

    @Test
    public void parametersAreReadFromTheNbabAndEditsWrittenBack() {
        link.k3.setConfigFile("PM", "<ParamNbab><P n=\"18\" ts=\"1700000000\"><S n=\"0\" v=\"1\"/><S n=\"2\" v=\"0\"/></P></ParamNbab>");
        link.readParameterFiles();
        NbabConfigHelper helper = NbabConfigHelper.getInstance();
        helper.setFallbackProvider(ParametersNbabManager.getInstance());

        helper.init("3", 1, "APP");

        await(() -> helper.getInt("18$2") == 0);
        assertTrue(helper.getBoolean("18$0"));
        assertFalse(helper.hasPendingConfigs());

        // an edit back to the stored value is no edit; another one is sent to the NBAB
        helper.inject("18$0", 1);
        assertFalse(helper.hasPendingConfigs());
        helper.inject("18$2", 1);
        assertTrue(helper.applyInjection());
        await(() -> link.k3.getConfigFile("PM").contains("<S n=\"2\" v=\"1\"/>"));
        assertTrue(link.k3.getConfigFile("PM").contains("<S n=\"0\" v=\"1\"/>"));
        assertEquals(1, helper.getInt("18$2"));
        assertFalse(helper.hasPendingConfigs());
    }
}
