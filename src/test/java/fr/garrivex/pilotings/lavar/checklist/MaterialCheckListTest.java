package fr.garrivex.pilotings.lavar.checklist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fr.alralio.components.commoncomponents.stepper.StepViewPager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;

import k3.K3Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The material checklist (module 32) checks the NBAB's readers, buttons and sensors from the K3's frames. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCheckListTest {
    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void readersButtonsAndSensorsAreCheckedFromTheirFrames() throws Exception {
        // the NBAB's configuration: an environment box, button boxes
        chain.k3.setConfigFile("PM", "<ParamNbab><P n=\"23\"><S n=\"0\" v=\"1\"/><S n=\"12\" v=\"0\"/></P></ParamNbab>");
        MainActivity home = chain.toHome();
        Screens.module(home, 32);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "OUI"
        StepViewPager pager = home.findViewById(R.id.stepPager);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null, 60));
        View screen = (View) pager.getParent();
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.buttonStart).performClick(); // through the four steps
        ShadowLooper.idleMainLooper();

        chain.k3.sendTagGot(0, new byte[]{0x0A, 0x1B}, 0); // the left reader reads a chip
        chain.k3.setIo(K3Unit.IO_G0, 0x01 | 0x08); // left button 1 pressed, a bin on the left
        chain.k3.sendEnvButtons(0x01); // environment button 1
        assertTrue(Screens.waitFor(() -> screen.findViewWithTag("EB1").isActivated(), 10));
        String shown = StartChain.texts(screen);
        assertTrue(shown, shown.contains("[0a1b] [Lecteur gauche] [Attente contrôle] [Lecteur droit]")
                && shown.contains("[Capteur operationnel] [Bac gauche] [Attente contrôle] [Bac droit]"));
        for (String checked : new String[]{"GB1", "EB1"}) {
            assertTrue(checked, screen.findViewWithTag(checked).isActivated() && screen.findViewWithTag(checked).isSelected());
        }
        assertFalse(screen.findViewWithTag("GB2").isActivated());
    }
}
