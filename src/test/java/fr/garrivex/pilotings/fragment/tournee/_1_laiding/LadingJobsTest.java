package fr.garrivex.pilotings.fragment.tournee._1_laiding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.gdm.DeclareAnoSimpleGdmFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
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

/** Loading the truck: the stand-in's mission 1002 begins with a generated loading OT (theme 4, mob_config_gdm.xml). */
@RunWith(RobolectricTestRunner.class)
public class LadingJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_gdm.xml");

    private MainActivity home;

    private void click(int... ids) {
        for (int id : ids) home.getCurrentFragment().getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsEachOtsBinsWithAnAnomalyThenEndsTheMission() throws Exception {
        home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        for (Mission mission : MissionController.getManager().getAllMission()) {
            if (mission.getIDMission().equals("1002")) ((SelectMissionFragment) home.getCurrentFragment()).onMissionSelected(mission.getIDOnDevice());
        }
        ShadowLooper.idleMainLooper();
        click(R.id.buttonStart);
        yes();
        Mission mission = MissionController.getManager().getCurrentMission();
        assertEquals("1002", mission.getIDMission());
        assertEquals(1, mission.getIDStatus());
        assertEquals(1, TourJobsTest.commands(chain, "ETAT_MISSION"));
        assertTrue(home.getCurrentFragment() instanceof LadingTourneeFragment);

        // an anomaly on the loading OT, declared from its screen, goes with its state
        click(R.id.buttonAnomalies);
        Screens.click(home.getCurrentFragment().getView().findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno), 0);
        assertTrue(Screens.shown(home), Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnoSimpleGdmFragment, 5));
        ((EditText) home.getCurrentFragment().getView().findViewById(R.id.editViewAnoComment)).setText("Bacs abimes");
        click(R.id.buttonValidCreateAno);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof SimpleLadingTourneeFragment, 5));

        // 12 bins of the default type (2 wheels) for the loading OT, typed on the keypad
        click(R.id.button1, R.id.button2, R.id.buttonValidUserInput);
        OT loading = mission.getOTById(2011);
        assertEquals(2, loading.getState());
        assertTrue(chain.awaitSent(10, "MOB_ADD_ETAT_OT", "2011", "Bacs abimes"));
        assertEquals("12", loading.getValeurComplement("ORTEC_BAC_QUANTITE"));
        assertEquals("2", loading.getValeurComplement("ORTEC_TYPE_BAC"));
        assertTrue(chain.awaitSent(10, "MOB_ADD_CPL_VALUE", "ORTEC_BAC_QUANTITE", "\"12\""));
        assertTrue(StartChain.texts(home.getCurrentFragment().getView()).contains("Rue des Roses"));

        // 60 is past the type's 50: confirmed, the last OT ends the mission, back on the mission list
        click(R.id.button6, R.id.button0, R.id.buttonValidUserInput);
        yes();
        assertEquals(2, mission.getOTById(2012).getState());
        assertEquals(2, mission.getIDStatus());
        assertEquals(2, TourJobsTest.commands(chain, "ETAT_MISSION"));
        assertTrue(home.getCurrentFragment() instanceof SelectMissionFragment);
    }
}
