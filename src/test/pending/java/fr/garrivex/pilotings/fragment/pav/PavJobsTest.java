package fr.garrivex.pilotings.fragment.pav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.ScreensBHarness;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tourneeModele.SelectTourneeModeleFragment;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.keyboard.KeyboardAlralio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs P1, P2, P4, P5, P7: the PAV screens opened through MainActivity.
 * Pending: runs once MainActivity and the screens enter the build together.
 */
@RunWith(RobolectricTestRunner.class)
public class PavJobsTest {

    private ScreensBHarness app;

    @Before
    public void setUp() throws Exception {
        app = new ScreensBHarness();
        app.downloadMission();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void pavTourSelectionOpensInPavMode() {
        Global.tmpValues.put("ModulePavSelected", true);
        SelectTourneeFragment screen = app.open(SelectTourneeFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutListMission));
    }

    @Test
    public void tourModelListShowsTheModels() {
        SelectTourneeModeleFragment screen = app.open(SelectTourneeModeleFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutListMission));
    }

    @Test
    public void collectWeightTypedOnTheKeypadMovesTheWeight() {
        Bundle args = new Bundle();
        args.putInt("ACTION_ECRAN_COLLECTE", CollectePavFragment.ACTION_COLLECTE_COLONNE);
        CollectePavFragment screen = app.open(CollectePavFragment.class, args);
        KeyboardAlralio keypad = screen.getView().findViewById(R.id.keyboard);
        EditText weight = screen.getView().findViewById(R.id.edTestKeyboard);
        weight.requestFocus();
        keypad.findViewWithTag("4").performClick();
        keypad.findViewWithTag("2").performClick();
        keypad.findViewWithTag(".").performClick();
        assertEquals("42", weight.getText().toString());
        assertEquals("42", ((TextView) screen.getView().findViewById(R.id.textViewPoids)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void createPavFromTheMapReturnsToTheMap() {
        Bundle args = new Bundle();
        args.putBoolean("FROM_CARTO", true);
        CreateNewPavFragment screen = app.open(CreateNewPavFragment.class, args);
        assertNotNull(screen.getView().findViewById(R.id.toolbarNewPavAdresse));
        assertSame(UniversalCartoNavigationFragment.class, screen.whoIsPrevious());
    }

    @Test
    public void statisticsCountCollectedAndRemainingContainers() {
        Bundle args = new Bundle();
        args.putBoolean("FROM_CARTO", true);
        StatisticFragment screen = app.open(StatisticFragment.class, args);
        assertEquals("Nb. contenants collectés : 0",
                ((TextView) screen.getView().findViewById(R.id.textViewStatNbCollected)).getText().toString());
        assertEquals("Nb. contenants à collecter : 2",
                ((TextView) screen.getView().findViewById(R.id.textViewStatNbToCollect)).getText().toString());
        assertSame(UniversalCartoNavigationFragment.class, screen.whoIsPrevious());
    }
}
