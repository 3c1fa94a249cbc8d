package fr.garrivex.pilotings.fragment.kilometrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With usesaisikmservice, starting a circuit asks the mileage; an empty one is refused, a typed one is sent with the
 * circuit, kept as the last known, and the circuit goes on to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MileageTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void entersTheStartMileage() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigurations.getInstance().overloadConfig("useselectionequipage", false, false);
        DeviceConfigurations.getInstance().overloadConfig("usesaisieobservation", false, false);
        DeviceConfigurations.getInstance().overloadConfig("usechecklistfdr", false, false);
        DeviceConfigurations.getInstance().overloadConfig("usesaisikmservice", true, false);
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(8));
        StartChain.await(() -> home.getCurrentFragment() instanceof SelectCircuitFragment, 30);
        assertTrue(String.valueOf(home.getCurrentFragment()), home.getCurrentFragment() instanceof SelectCircuitFragment);
        home.findViewById(R.id.buttonStart).performClick();
        StartChain.await(() -> popUp(home) != null, 30);

        // no mileage known yet: validated as shown, the empty field is refused and the pop-up stays
        popUp(home).getView().findViewById(R.id.buttonValid).performClick();
        Screens.run(1);
        assertTrue(Screens.shown(home), Screens.shown(home).contains("Veuillez saisir un kilometrage"));
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getCurrentFragment() instanceof SelectCircuitFragment);
        // the field sits in its TextInputLayout, and takes the mileage typed
        EditText field = popUp(home).getView().findViewById(R.id.editTextKilometrage);
        assertSame(field, ((TextInputLayout) popUp(home).getView().findViewById(R.id.textInputLayoutKilometrage)).getEditText());
        assertEquals("the mileage takes a whole number", InputType.TYPE_CLASS_NUMBER, field.getInputType());
        StartChain.type(field, "12345");
        popUp(home).getView().findViewById(R.id.buttonValid).performClick();
        assertTrue(chain.awaitSent(10, "ADD_INFO_EXEC_FDR", "km=\"12345\""));
        assertTrue(Screens.shown(home), Screens.waitFor(() -> home.getCurrentFragment() instanceof UniversalCartoNavigationFragment, 10));
        assertEquals(12345, home.getSharedPreferences("LAST_KNOWN_KILOMETRAGE_PREF", Context.MODE_PRIVATE).getInt("last_known_kilometrage", 0));
    }

    private static Fragment popUp(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PopUpFragmentKilometrage && f.getView() != null) return f;
        }
        return null;
    }
}
