package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The PAV tours screen (module 23) on the cab tablet: the details pane and the tour-creation panel have their room; the list has no stray field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourScreensRoomTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    private MainActivity home;

    private View view(int id) {
        return home.getCurrentFragment().getView().findViewById(id);
    }

    private void openPavTours() throws Exception {
        home = chain.toHome();
        home.onModuleSelected(new Module(23, "Tournées PAV", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDetailsPaneShowsTheSelectedTour() throws Exception {
        openPavTours();
        TextView name = view(R.id.frameLayoutMission).findViewById(R.id.textViewMissionName);
        assertEquals("Tournée verre", name.getText().toString());
        assertTrue(StartChain.hasRoom(name));
        assertTrue(StartChain.hasRoom(view(R.id.frameLayoutListMission)));
        assertNull(view(R.id.frameLayoutListMission).findViewById(R.id.editTextMissionName));
        assertTrue(StartChain.hasRoom(view(R.id.buttonStart)));
    }

    @Test
    public void theCreationPanelOpensWithItsControlsAndCloses() throws Exception {
        openPavTours();
        View panel = view(R.id.frameLayoutNouvTournee);
        View create = view(R.id.buttonValidCreationTournee);
        assertFalse(panel.isShown());
        assertFalse(create.isShown());

        view(R.id.imageViewBtCreatedTournee).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartChain.hasRoom(panel.findViewById(R.id.editTextMissionName)));
        assertEquals("the name field has its label", "Nom de la tournée", String.valueOf(Screens.find(panel, TextInputLayout.class).getHint()));
        assertTrue(StartChain.hasRoom(panel.findViewById(R.id.recyclerMatieresBav)));
        assertTrue(StartChain.hasRoom(create));
        assertTrue(StartChain.hasRoom(view(R.id.buttonCancelCreationTournee)));

        view(R.id.imageViewBtCreatedTournee).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isShown());
        assertFalse(create.isShown());
    }
}
