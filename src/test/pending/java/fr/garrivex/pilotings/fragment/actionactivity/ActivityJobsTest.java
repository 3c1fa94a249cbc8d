package fr.garrivex.pilotings.fragment.actionactivity;

import static org.junit.Assert.assertNotNull;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.ScreensBHarness;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.DeliveryMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.LadingMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs A2-A4: the loading, delivery and waiting activity screens opened through MainActivity.
 * Pending: runs once MainActivity and the screens enter the build together.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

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
    public void loadingActivityShowsItsParameters() {
        LadingMainFragment screen = app.open(LadingMainFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutParamLading));
    }

    @Test
    public void deliveryActivityShowsItsParameters() {
        DeliveryMainFragment screen = app.open(DeliveryMainFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.frameLayoutParamLading));
    }

    @Test
    public void waitingActivityShowsItsRunningTime() {
        ManageWaitingFragment screen = app.open(ManageWaitingFragment.class, null);
        assertNotNull(screen.getView().findViewById(R.id.textViewRunningFrom));
    }
}
