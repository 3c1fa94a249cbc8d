package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The circuit choice, opened on a started app as the manifest declares it: its version check of the fixed update
 * address fails here, the wait ends, and the list left by an earlier check is shown, sorted by
 * long name, on the circuit chosen last time.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCircuitActivityTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void failedCheckShowsTheCircuitsOnDisk() throws Exception {
        chain.toHome();
        File list = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.syterix.benavlibrarytest/data/CheckFileVersion/LesCircuits.xml");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), ("<CircuitList ver=\"1\"><Circuit id=\"7\" ver=\"1\" nc=\"B\" nl=\"Zola\"/>"
                + "<Circuit id=\"9\" ver=\"1\" nc=\"A\" nl=\"Ampere\"/></CircuitList>").getBytes());
        RuntimeEnvironment.getApplication().getSharedPreferences(SelectCircuitActivity.MODE_PREF, Context.MODE_PRIVATE)
                .edit().putInt(SelectCircuitActivity.KEY_PREF_ID_CIRCUIT, 7).commit();

        SelectCircuitActivity screen = openOnceListed();

        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("A ( Ampere ) ", spinner.getItemAtPosition(0));
        assertEquals(1, spinner.getSelectedItemPosition());
        assertTrue(screen.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void unreadableListLeavesNothingToValidate() throws Exception {
        chain.toHome();
        File list = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.syterix.benavlibrarytest/data/CheckFileVersion/LesCircuits.xml");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "<CircuitList><Circuit id=\"7\"".getBytes());

        SelectCircuitActivity screen = openOnceListed();

        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals(0, spinner.getCount());
        screen.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    /** Opens the circuit choice and waits until the list on disk has been read. */
    private static SelectCircuitActivity openOnceListed() throws InterruptedException {
        SelectCircuitActivity screen = Robolectric.buildActivity(SelectCircuitActivity.class).setup().get();
        View progress = screen.findViewById(R.id.progressBar2);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
