package fr.garrivex.pilotings.fragment.collecte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.object.Module;
import fr.norvodor.cpcframework.hdkcfive.Rfid;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Bin collection (module 20) by the RFID reader of a C-Five terminal (rfidprovider 0), on circuit N01 with vehicle AB-123-CD. */
@RunWith(RobolectricTestRunner.class)
public class RfidCollecteJobTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_rfid.xml");

    @Test
    public void tagsReadWhileTheTriggerIsHeldAreCollectedAndSent() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(20, "Collecte", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutInfoCollecte).getView();
        ((EditText) screen.findViewById(R.id.autoCompleteCircuit)).setText("N01");
        ((EditText) screen.findViewById(R.id.editTextImmatriculationVehicule)).setText("AB-123-CD");
        screen.findViewById(R.id.buttonStartCollecte).performClick();
        ShadowLooper.idleMainLooper();

        // two bins' tags in the reader's field while the terminal's RFID trigger is held
        Rfid.bringTag(new byte[] {(byte) 0xE2, 0, 0, 1});
        Rfid.bringTag(new byte[] {(byte) 0xE2, 0, 0, 2});
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 235));
        List<Collecte> read = TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte();
        StartChain.await(() -> read.size() == 2, 10);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 235));
        assertEquals(2, read.size());
        assertEquals("E2000002", read.get(0).getCode());
        // the first read goes to the server once the next one is in
        assertTrue(chain.awaitSent(10, "MOB_ADD_COLLECTE", "E2000001"));

        // released, the reader reads nothing more: the next bin's tag is read on the next press
        Rfid.bringTag(new byte[] {(byte) 0xE2, 0, 0, 3});
        StartChain.await(() -> read.size() == 3, 1);
        assertEquals(2, read.size());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 235));
        StartChain.await(() -> read.size() == 3, 10);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 235));
        assertEquals("E2000003", read.get(0).getCode());
    }
}
