package fr.garrivex.pilotings.fragment.pav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.circuits.observations.ObservationFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee.TourJobsTest;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.CitiPavCartoController;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The PAV tour jobs, on a CitiPAV device (mob_config_pav.xml) with the stand-in's tour 1101 and containers. */
@RunWith(RobolectricTestRunner.class)
public class PavJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    private MainActivity home;

    private View view(int id) {
        return home.getCurrentFragment().getView().findViewById(id);
    }

    /** From home, the module Tournées PAV (23): its list of tours. */
    private void openPavTours() throws Exception {
        home = chain.toHome();
        home.onModuleSelected(new Module(23, "Tournées PAV", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
    }

    private void yes() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsAPavTourCollectsAContainerWithItsWeightEditsItAndEndsTheTour() throws Exception {
        openPavTours();
        // start the planned tour: the start of service goes to the server, the map follows the tour
        view(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        Mission tour = MissionBavManager.getInstance().getCurrentMission();
        assertEquals("1101", tour.getIDMission());
        assertEquals(1, tour.getIDStatus());
        assertEquals(1, TourJobsTest.commands(chain, "ADD_INFO_BAV"));
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        // collect container 401 from its map pop-up, its weight typed on the keypad
        CitiPavCartoController map = ReflectionHelpers.getField(UniversalNavigationManager.getInstance(), "mCurrentCartoController");
        map.goToScreenCollecte(BavManager.getInstance().getBavOfID(401));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof CollectePavFragment);
        assertEquals("Commentaire", String.valueOf(Screens.find(view(R.id.rootLayout), TextInputLayout.class).getHint()));
        view(R.id.keyboard).findViewWithTag("4").performClick();
        view(R.id.keyboard).findViewWithTag("2").performClick();
        assertEquals("42", ((EditText) view(R.id.edTestKeyboard)).getText().toString());
        view(R.id.buttonStart).performClick();
        yes();
        // the collection (weight, fill rate) goes to the server, the map is shown again
        assertEquals(2, TourJobsTest.commands(chain, "ADD_INFO_BAV"));
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        // edit container 401 from its map pop-up (can_modify_existing_pav): its form shows it, the new name is sent
        map.goToScreenModifyBAV(BavManager.getInstance().getBavOfID(401));
        ShadowLooper.idleMainLooper();
        EditText name = (EditText) view(R.id.editViewPavName);
        assertEquals("Colonne verre Lilas", name.getText().toString());
        name.setText("Colonne verre Lilas haut");
        view(R.id.buttonValidCreatePav).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Colonne verre Lilas haut", BavManager.getInstance().getBavOfID(401).getNom());
        assertTrue(chain.awaitSent(10, "ADD_INFO_BAV", "bavid=\"401\"", "Colonne verre Lilas haut"));
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        // end the tour from the map menu
        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed("FIN_TOURNEE");
        ShadowLooper.idleMainLooper();
        yes();
        assertEquals(2, tour.getIDStatus());
        assertTrue(home.getCurrentFragment() instanceof ModuleFragment);
    }

    /** Container 401: collecting it keeps its OT's comment; editing it, another container's name is refused and its own is kept. */
    @Test
    public void collectsContainer401KeepingItsOtCommentThenRenamesItOnlyToAFreeName() throws Exception {
        openPavTours();
        view(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        OT ot = MissionBavManager.getInstance().getCurrentMission().getListOT().get(0);
        ot.setComment("Accès par la cour");
        CitiPavCartoController map = ReflectionHelpers.getField(UniversalNavigationManager.getInstance(), "mCurrentCartoController");
        map.goToScreenCollecte(BavManager.getInstance().getBavOfID(401));
        ShadowLooper.idleMainLooper();
        view(R.id.buttonStart).performClick();
        yes();
        assertEquals("Accès par la cour", ot.getComment());

        map.goToScreenModifyBAV(BavManager.getInstance().getBavOfID(401));
        ShadowLooper.idleMainLooper();
        ((EditText) view(R.id.editViewPavName)).setText("Colonne papier Marché");
        view(R.id.buttonValidCreatePav).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Colonne verre Lilas", BavManager.getInstance().getBavOfID(401).getNom());
        ((EditText) view(R.id.editViewPavName)).setText("Colonne verre Lilas");
        ((EditText) view(R.id.editViewPavRoad)).setText("rue des Lilas prolongée");
        view(R.id.buttonValidCreatePav).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("rue des Lilas prolongée", BavManager.getInstance().getBavOfID(401).getAdresse());
    }

    @Test
    public void createsATourOfEveryContainerWhenNoFlowIsChosen() throws Exception {
        openPavTours();
        view(R.id.imageViewBtCreatedTournee).performClick();
        String name = ((EditText) view(R.id.editTextMissionName)).getText().toString();
        view(R.id.buttonValidCreationTournee).performClick();
        yes();
        chain.waitForNextActivity(3);
        Mission created = null;
        for (Mission mission : MissionBavManager.getInstance().getAllMission()) {
            if (mission.isCreatedOnTP()) created = mission;
        }
        assertEquals(name, created.getLibelle());
        assertEquals("2", created.getIdTypeMission());
        assertEquals("2", created.getmNbBavTournee());
        assertEquals(1, TourJobsTest.commands(chain, "ADD_INFO_BAV"));
    }

    @Test
    public void thePavCreationScreenListsTheContainerTypes() throws Exception {
        openPavTours();
        view(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        // the map menu's "create a container"
        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed("CREATION_CONTENANT");
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof CreateNewPavFragment);
        SpinnerAdapter types = ((Spinner) view(R.id.spinnerTypeContenantPav)).getAdapter();
        assertEquals(1, types.getCount());
        assertEquals("Colonne aérienne 4 m3", ((BavTypeContenant) types.getItem(0)).getTypeContenantLibelle());
    }

    @Test
    public void theStartMileageStepOfAPavTourObservationIsKeptOnTheTour() throws Exception {
        openPavTours();
        for (Mission mission : MissionBavManager.getInstance().getAllMission()) {
            if ("1101".equals(mission.getIDMission())) MissionBavManager.getInstance().setCurrentMission(mission);
        }
        // tour 1101's observations validated with the start mileage asked: the tour is at the mileage step
        DeviceConfigurations.getInstance().overloadConfig("usesaisikmservice", true, false);
        home.createNewFragment(ObservationFragment.class, null);
        ShadowLooper.idleMainLooper();
        view(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(8, MissionBavManager.getInstance().getCurrentMission().getActualStep());
    }
}
