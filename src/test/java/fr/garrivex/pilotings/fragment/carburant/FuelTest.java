package fr.garrivex.pilotings.fragment.carburant;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a running circuit, the map menu's Déclaration carburant sends the litres and the fuel type. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void declaresFuel() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigurations.getInstance().overloadConfig("useselectionequipage", false, false);
        DeviceConfigurations.getInstance().overloadConfig("usesaisieobservation", false, false);
        DeviceConfigurations.getInstance().overloadConfig("usechecklistfdr", false, false);
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(8));
        StartChain.await(() -> home.getCurrentFragment() instanceof SelectCircuitFragment, 30);
        assertTrue(String.valueOf(home.getCurrentFragment()), home.getCurrentFragment() instanceof SelectCircuitFragment);
        home.findViewById(R.id.buttonStart).performClick();
        StartChain.await(() -> home.findViewById(R.id.imageButtonMenu) != null, 30);
        home.findViewById(R.id.imageButtonMenu).performClick();
        View decor = home.getWindow().getDecorView();
        StartChain.await(() -> decor.findViewWithTag("PRISE_CARBURANT") != null, 10);

        ViewGroup item = (ViewGroup) decor.findViewWithTag("PRISE_CARBURANT");
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof ImageView) item.getChildAt(i).performClick();
        }
        StartChain.await(() -> popUp(home) != null, 10);
        EditText litres = popUp(home).getView().findViewById(R.id.editTextCarburantLitrage);
        assertSame(litres, ((TextInputLayout) popUp(home).getView().findViewById(R.id.textInputLayoutCarburantLitrage)).getEditText());
        StartChain.type(litres, "80");
        popUp(home).getView().findViewById(R.id.buttonValid).performClick();
        assertTrue(chain.awaitSent(10, "qte=\"80\"", "tcarburant=\"Gazoil\""));
    }

    private static Fragment popUp(MainActivity home) {
        return popUp(home.getSupportFragmentManager());
    }

    /** The map screen shows its pop-ups in a dialog fragment of its own. */
    private static Fragment popUp(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof PopUpFragmentCarburant && f.getView() != null) return f;
            Fragment inner = f.isAdded() ? popUp(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
