package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.here.android.mpa.common.PositioningManager;

import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.navigation.universal.PopupHolderDialog;
import fr.garrivex.pilotings.lavar.carto.LavarCartoController;
import fr.garrivex.pilotings.lavar.carto.cabin.LavarCabinModule;
import fr.garrivex.pilotings.manager.ParametersNbabManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Lavar round (module 31): the circuit is drawn with the Lavar cabin panel on the map. */
@RunWith(RobolectricTestRunner.class)
public class LavarCartoTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void circuitIsDrawnWithTheCabinPanel() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        assertEquals(UniversalNavigationManager.CONTROLLER_LAVAR, UniversalNavigationManager.getInstance().getSelectedController());
        assertEquals(2, CircuitRound.sections(CircuitRound.map(home)).size());
        assertTrue(((ViewGroup) home.findViewById(R.id.inMapCabinPreviewContainer)).getChildCount() > 0);
    }

    @Test
    public void aPopupThatCameWhileTheStateWasSavedShowsOnReturn() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        UniversalCartoNavigationFragment map = (UniversalCartoNavigationFragment) home.getCurrentFragment();
        closeRoundPopups(home, map);
        Field stateSaved = FragmentManager.class.getDeclaredField("mStateSaved");
        stateSaved.setAccessible(true);
        stateSaved.setBoolean(home.getSupportFragmentManager(), true); // in the background, its state saved
        TextView message = new TextView(home);
        map.showPopUp(message, 0, "message");
        stateSaved.setBoolean(home.getSupportFragmentManager(), false); // back in front
        map.showPopUp(); // as onResume does
        ShadowLooper.idleMainLooper();
        assertTrue(message.getParent() != null);
    }

    @Test
    public void aSecondPopupAskedBeforeTheFirstIsOnScreenShowsWhenTheFirstCloses() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        UniversalCartoNavigationFragment map = (UniversalCartoNavigationFragment) home.getCurrentFragment();
        closeRoundPopups(home, map);
        TextView first = new TextView(home);
        TextView second = new TextView(home);
        map.showPopUp(first, 0, "first");
        map.showPopUp(second, 0, "second"); // before the first one's dialog is made
        ShadowLooper.idleMainLooper();
        assertTrue(first.getParent() != null);
        map.closePopUp();
        ShadowLooper.idleMainLooper();
        assertTrue(second.getParent() != null);
    }

    @Test
    public void theLeftMapNoLongerHearsTheZones() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        UniversalCartoNavigationFragment map = (UniversalCartoNavigationFragment) home.getCurrentFragment();
        leaveTheMap(home);
        assertFalse(((List<?>) field(ZoneManager.getInstance(), "mParents")).contains(map));
    }

    @Test
    public void theLeftRoundNoLongerHearsTheLcConfiguration() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        List<?> listeners = (List<?>) field(ParametersNbabManager.getInstance(), "configLCUpdateListeners");
        assertTrue(listeners.stream().anyMatch(l -> l instanceof LavarCartoController));
        leaveTheMap(home);
        assertFalse(listeners.stream().anyMatch(l -> l instanceof LavarCartoController || l instanceof LavarCabinModule));
    }

    /** A danger point whose picto the app does not have: its message is shown all the same. */
    @Test
    public void dangerPointWithAnUnknownPictoIsShown() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        PointNoir virage = new PointNoir();
        virage.setPictoName("picto_inconnu.png");
        virage.setDescription("Virage dangereux");
        virage.setVitesse(30);
        ((UniversalCartoNavigationFragment) home.getCurrentFragment()).onEnterZonePointNoir(virage);
        assertEquals("Virage dangereux", ((TextView) home.findViewById(R.id.textViewPointNoirMessage)).getText().toString());
    }

    private static void closeRoundPopups(MainActivity home, UniversalCartoNavigationFragment map) {
        for (int i = 0; i < 5 && home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PopupHolderDialog); i++) {
            map.closePopUp(); // a message the round showed
            ShadowLooper.idleMainLooper();
        }
    }

    /** The home grid replaces the map, and the engine's positioning stops, as in FdrCartoTest. */
    private static void leaveTheMap(MainActivity home) {
        home.createNewFragment(ModuleFragment.class);
        ShadowLooper.idleMainLooper();
        PositioningManager.getInstance().stop();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
