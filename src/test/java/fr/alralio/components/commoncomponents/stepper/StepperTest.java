package fr.alralio.components.commoncomponents.stepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.lavar.checklist.step.recap.StepRecapitulatifControlFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The stepper as the material checklist screen (module 32) uses it, once the K3 stand-in confirms the checklist start, to its recap. */
@RunWith(RobolectricTestRunner.class)
public class StepperTest {
    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void checklistStepsAreWalkedThroughToTheRecap() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(32, "Checklist", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "OUI"

        StepViewPager pager = home.findViewById(R.id.stepPager);
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        View screen = (View) pager.getParent();
        Button next = screen.findViewById(R.id.buttonStart);
        Button back = screen.findViewById(R.id.buttonCancel);
        assertEquals(4, ((StepPagerAdapter) pager.getAdapter()).getRealCount());
        assertEquals("Suivant", next.getText().toString());
        assertFalse(back.isEnabled());

        for (int i = 0; i < 3; i++) next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Terminer", next.getText().toString());
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(back.isEnabled());

        // the last step ends the checklist and opens its recap
        next.performClick();
        next.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "OUI"
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.materialChecklistContainer)
                instanceof StepRecapitulatifControlFragment);
    }
}
