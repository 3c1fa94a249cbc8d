package fr.garrivex.pilotings.fragment.gdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.tournee.TourJobsTest;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The GDM variant: theme 4 (mob_config_gdm.xml) lists missions in the Tournées module (15); starting an OT opens its delivery. */
@RunWith(RobolectricTestRunner.class)
public class GdmJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_gdm.xml");

    @Test
    public void startsTheMissionAndItsFirstOt() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectMissionFragment);
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        Mission mission = MissionController.getManager().getCurrentMission();
        assertEquals("1001", mission.getIDMission());
        assertEquals(1, mission.getIDStatus());
        assertEquals(1, TourJobsTest.commands(chain, "ETAT_MISSION"));
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        // its first OT started: confirmed, sent, and the delivery screen opens
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, TourJobsTest.commands(chain, "ETAT_OT"));
        assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);
    }
}
