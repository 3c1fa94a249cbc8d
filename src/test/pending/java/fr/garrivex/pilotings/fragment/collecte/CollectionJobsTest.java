package fr.garrivex.pilotings.fragment.collecte;

import static org.junit.Assert.assertNotNull;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.ScreensBHarness;
import fr.garrivex.pilotings.fragment.collecte.dasri.FactorySelectionViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.InventoryViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.LoadingUnloadingClientViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.POISelectionViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.RoundSelectionViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs R1 and D2, D4-D7: bin collection and the DASRI screens opened through MainActivity.
 * Pending: runs once MainActivity and the screens enter the build together.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private ScreensBHarness app;

    @Before
    public void setUp() throws Exception {
        app = new ScreensBHarness();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void binCollectionStartsOnTheCircuitChoice() {
        MainCollectFragment screen = app.open(MainCollectFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutInfoCollecte));
    }

    @Test
    public void dasriRoundSelectionOpens() {
        RoundSelectionViewFragment screen = app.open(RoundSelectionViewFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.listView_rounds));
    }

    @Test
    public void dasriPointChoiceOpens() {
        POISelectionViewFragment screen = app.open(POISelectionViewFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.listView_poi));
    }

    @Test
    public void dasriLoadingAtTheClientAsksTheWeight() {
        LoadingUnloadingClientViewFragment screen = app.open(LoadingUnloadingClientViewFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.textView_weight_input_title));
    }

    @Test
    public void dasriFactoryChoiceOpens() {
        FactorySelectionViewFragment screen = app.open(FactorySelectionViewFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.listView_factory));
    }

    @Test
    public void dasriInventoryListsTheContainers() {
        InventoryViewFragment screen = app.open(InventoryViewFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.listView_containers));
    }
}
