package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpConfigModeArretLC;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.lavar.LavarBlacklistFragment;
import fr.garrivex.pilotings.lavar.identification.LavarIdentificationNoCartoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lavar round (module 33): a lifted bin shows on the cabin panel with the tag its reader detected before the lift. */
@RunWith(RobolectricTestRunner.class)
public class LavarTagTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void theLiftedBinShowsTheTagItsReaderDetected() throws Exception {
        MainActivity home = CircuitRound.open(chain, 33);
        View cabin = home.findViewById(R.id.inMapCabinPreviewContainer);
        chain.k3.sendTagGot(0, new byte[]{0x0A, 0x1B, 0x2C, 0x3D}, 0); // the left reader detects the bin
        chain.k3.sendLift(0, new byte[0], 1234); // then lifts it, with no tag in the lift's frame
        TextView weight = cabin.findViewById(R.id.bacWeightTextView);
        assertTrue(Screens.waitFor(() -> weight.getText().toString().equals("123 kg"), 10));
        assertEquals("[0a1b2c3d] [---] [---] ", StartChain.texts(cabin));
    }

    @Test
    public void theIdentificationMenuOpensTheBlacklistAndTheLiftStops() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 33);
        home.createNewFragment(LavarIdentificationNoCartoFragment.class, null);
        Screens.run(1);
        LavarIdentificationNoCartoFragment identification = (LavarIdentificationNoCartoFragment) home.getCurrentFragment();
        View screen = identification.getView();
        screen.findViewById(R.id.imageButtonMenu).performClick(); // the crew opens the menu
        ((ViewGroup) screen.findViewWithTag("TAGS_BLACKLISTED")).getChildAt(0).performClick();
        Screens.run(1);
        assertTrue(identification.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LavarBlacklistFragment));
        screen.findViewById(R.id.imageButtonMenu).performClick();
        ((ViewGroup) screen.findViewWithTag("CONF_ARRET_LC")).getChildAt(0).performClick();
        Screens.run(1);
        assertTrue(identification.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PopUpConfigModeArretLC));
    }
}
