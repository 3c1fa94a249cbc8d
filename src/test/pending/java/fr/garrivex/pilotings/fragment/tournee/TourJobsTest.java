package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.ScreensBHarness;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectTypeAnoGdmFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.SimpleLadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.EndDeliveryFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.TourneeFreeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs T1-T11: each screen of the tour flow opened through MainActivity with a downloaded mission.
 * Pending: runs once MainActivity and the screens enter the build together.
 */
@RunWith(RobolectricTestRunner.class)
public class TourJobsTest {

    private ScreensBHarness app;
    private Mission mission;

    @Before
    public void setUp() throws Exception {
        app = new ScreensBHarness();
        mission = app.downloadMission();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void selectTourShowsTheMissionList() {
        SelectTourneeFragment screen = app.open(SelectTourneeFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutListMission));
    }

    @Test
    public void createTourPopUpOpens() {
        PopUpFragmentAddNewTournee screen = app.open(PopUpFragmentAddNewTournee.class, null);
        assertNotNull(screen.getView());
    }

    @Test
    public void otListOfTheCurrentMission() {
        SelectOtFragment screen = app.open(SelectOtFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutPopUpAddOt));
    }

    @Test
    public void deliverAnOtShowsFinishAndCancel() {
        DeliveryInProgressFragment screen = app.open(DeliveryInProgressFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.buttonTerminerOT));
        assertNotNull(screen.getView().findViewById(R.id.buttonAnnulerOT));
    }

    @Test
    public void stepByStepDeliveryOpens() {
        DeliveryFragment screen = app.open(DeliveryFragment.class, null);
        assertNotNull(screen.getView());
    }

    @Test
    public void loadingTheTruckGoesBackToTheOtListWhileOtsRemain() {
        LadingTourneeFragment screen = app.open(LadingTourneeFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.textViewOTTitle));
        assertSame(fr.garrivex.pilotings.fragment.gdm.SelectOtFragment.class, screen.whoIsPrevious());
    }

    @Test
    public void complementDrivenMissionScreenOpens() {
        TourneeFreeFragment screen = app.open(TourneeFreeFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.linearLayoutMain));
    }

    @Test
    public void deliveryNoteFromLoadingReturnsToLoading() {
        Global.tmpValues.put(BonLivraisonFragment.LABEL_PREVIOUS_SCREEN_PARAM, BonLivraisonFragment.FROM_CHARGEMENT);
        BonLivraisonFragment screen = app.open(BonLivraisonFragment.class, null);
        assertSame(LadingTourneeFragment.class, screen.whoIsPrevious());
    }

    @Test
    public void addUnplannedOtPopUpOpens() {
        PopUpFragmentAddOt screen = app.open(PopUpFragmentAddOt.class, null);
        assertNotNull(screen.getView().findViewById(R.id.textViewTitleAddOt));
    }

    @Test
    public void endTheTourScreenOpens() {
        EndDeliveryFragment screen = app.open(EndDeliveryFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.textViewRunningFrom));
    }

    @Test
    public void gdmAnomalyTypeLeadsToTheGdmDeclarationAndBackToGdmDelivery() {
        app.open(SelectMissionFragment.class, null);
        Bundle args = new Bundle();
        args.putInt(SelectTypeAnomalieFragment.FROM_WHERE, SelectTypeAnomalieFragment.FROM_DELIVERY);
        SelectTypeAnoGdmFragment screen = app.open(SelectTypeAnoGdmFragment.class, args);
        assertSame(fr.garrivex.pilotings.fragment.gdm.DeliveryInProgressFragment.class, screen.whoIsPrevious());
        args.putInt(SelectTypeAnomalieFragment.FROM_WHERE, SelectTypeAnomalieFragment.FROM_FAST_LAIDING);
        assertSame(SimpleLadingTourneeFragment.class, screen.whoIsPrevious());
    }
}
