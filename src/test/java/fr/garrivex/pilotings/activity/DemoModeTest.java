package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Seven taps on the safety warning open the password dialog; 1234 turns on the Piloting demo, and
 * after the restart the home grid shows that demo's modules. The subclasses run the other passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    @Rule
    public StartChain chain;
    private final String password;
    private final List<Integer> modules;

    public DemoModeTest() {
        this("mob_config.xml", "1234", 15, 2, 6, 10, 16);
    }

    protected DemoModeTest(String config, String password, Integer... modules) {
        chain = new StartChain(config);
        this.password = password;
        this.modules = Arrays.asList(modules);
    }

    @Test
    public void showsTheDemoModulesAfterTheRestart() throws Exception {
        Activity screen = chain.open(chain.app.getPackageManager().getLaunchIntentForPackage(chain.app.getPackageName()));
        while (!(screen instanceof AvertissementActivity)) screen = chain.open(chain.waitForNextActivity(90));

        for (int i = 0; i < 7; i++) screen.findViewById(R.id.textView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        while (!(screen instanceof MainActivity)) screen = chain.open(chain.waitForNextActivity(90));
        GridView grid = screen.findViewById(R.id.gridView);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) shown.add(((Module) grid.getAdapter().getItem(i)).getID());
        assertEquals(modules, shown);
    }
}
