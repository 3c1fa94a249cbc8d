package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Adding an unplanned container to the PAV tour 1101 (container 401) from its OT list's menu. */
@RunWith(RobolectricTestRunner.class)
public class UnplannedOtJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    @Test
    public void addsTheNearbyContainer402ToTheStartedTour() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(23, "Tournées PAV", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        Mission tour = MissionBavManager.getInstance().getCurrentMission();
        // the OT list, as the collection screen goes back to it; its menu opens the pop-up
        home.createNewFragment(SelectOtFragment.class);
        ShadowLooper.idleMainLooper();
        ((SelectOtFragment) home.getCurrentFragment()).onMenuItemClick(new MenuView.ElementMenuCarto("", "ADD_CONTENANT_NON_PREVU", 0), null);
        ShadowLooper.idleMainLooper();
        PopUpFragmentAddOt popUp = (PopUpFragmentAddOt) home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutPopUpAddOt);
        Spinner nearby = popUp.getView().findViewById(R.id.spinnerTypeMatiereOT);
        assertEquals(2, nearby.getCount());
        for (int i = 0; i < nearby.getCount(); i++) {
            if (((Bav) nearby.getItemAtPosition(i)).getIDBav() == 402) nearby.setSelection(i);
        }
        popUp.getView().findViewById(R.id.buttonAddOtValid).performClick();
        ShadowLooper.idleMainLooper();
        OT added = tour.getListOT().get(tour.getListOT().size() - 1);
        assertEquals(402, added.getBavId());
        assertEquals("Colonne papier Marché", added.getNom());
        assertTrue(added.isBavNonPrevuOnTrn());
        assertFalse(popUp.isAdded());
    }
}
