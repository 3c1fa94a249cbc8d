package fr.garrivex.pilotings.fragment.collecte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.libdroid_peripherique.CFIVE.CfiveBarCode;
import fr.garrivex.libdroid_peripherique.Manager.BarCodeManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Bin collection (module 20) on the stand-in's circuit N01 with vehicle AB-123-CD, on a C-Five terminal. */
@RunWith(RobolectricTestRunner.class)
public class CollecteJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    private MainActivity home;

    private <T extends View> T view(int id) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutInfoCollecte).getView().findViewById(id);
    }

    /** Opens the collection module and starts tour N01 for vehicle AB-123-CD. */
    private void startTourN01() {
        home.onModuleSelected(new Module(20, "Collecte", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        this.<EditText>view(R.id.autoCompleteCircuit).setText("N01");
        this.<EditText>view(R.id.editTextImmatriculationVehicule).setText("AB-123-CD");
        view(R.id.buttonStartCollecte).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void collectsAScannedAndATypedTagFlagsAnEventAndClosesTheTour() throws Exception {
        home = chain.toHome();
        DeviceConfigHelper.getInstance().setTypeBarCodeCommunicaction(BarCodeManager.TERMINAL_CFIVE);
        startTourN01();
        assertTrue(home.getCurrentFragment() instanceof LstCollecteFragment);

        // a tag from the terminal's scanner service on exit (entry picked, then exit), then one from a keyboard scanner (keys, then a line feed) on entry
        view(R.id.radio_entree).performClick();
        view(R.id.radio_sortie).performClick();
        home.sendBroadcast(new Intent(CfiveBarCode.ACTION_SCAN_SUCCESS).putExtra(CfiveBarCode.BARCODE_DATA, "B0001"));
        ShadowLooper.idleMainLooper();
        view(R.id.radio_entree).performClick();
        for (char c : "B0002\n".toCharArray()) this.<EditText>view(R.id.editTextNumeroTag).append(String.valueOf(c));
        ShadowLooper.idleMainLooper();
        List<Collecte> read = TourneeCollecteManager.getInstance().getActualTournee().getListeCollecte();
        assertEquals(2, read.size());
        assertEquals("B0002", read.get(0).getCode());
        assertEquals(Collecte.TypeAction.ENTREE, read.get(0).getTypeAction());
        assertEquals("", this.<EditText>view(R.id.editTextNumeroTag).getText().toString());
        assertTrue(this.<TextView>view(R.id.textViewNombreTags).getText().toString().endsWith(": 2"));
        // the first read goes to the server once the next one is in
        assertTrue(chain.awaitSent(10, "MOB_ADD_COLLECTE", "B0001", "SORTIE", "301"));

        // event 1 on the last collected bin
        view(R.id.buttonEvenement).performClick();
        ShadowLooper.idleMainLooper();
        view(R.id.imageBoutonEvenement1).performClick();
        assertTrue(read.get(0).getEvenement1());
        view(R.id.buttonFermerBoiteABoutons).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof LstCollecteFragment);

        // closed: the tour's file for the server holds each bin with the vehicle and its event flags
        view(R.id.buttonCloturerCollecte).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutInfoCollecte) instanceof InfoCollecteFragment);
        File[] closed = new File(TourneeCollecteManager.getInstance().getFolderForFTPTransfert()).listFiles();
        String csv = new String(Files.readAllBytes(closed[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains(";B0002;0;") && csv.contains(";34;1;0;0;") && csv.contains(";34;0;0;0;"));
    }

    @Test
    public void aStartedTourIsOfferedAgainAfterARestart() throws Exception {
        home = chain.toHome();
        startTourN01();

        // the app is killed before the first bin: the manager reloads the tours it saved
        TourneeCollecteManager.getInstance().configureManager(UrlAndPathManager.getInstance().getPathToFolder());

        assertEquals("N01", TourneeCollecteManager.getInstance().getNameSavedActualTourneeCollecte());
    }

    @Test
    public void aScanAfterLeavingWithBackIsNotCollected() throws Exception {
        home = chain.toHome();
        DeviceConfigHelper.getInstance().setTypeBarCodeCommunicaction(BarCodeManager.TERMINAL_CFIVE);
        // the scanner is the app's own: a screen an earlier case left open stops listening
        BarCodeReader.getInstance(BarCodeManager.TERMINAL_CFIVE, home, home).removeAllParent();
        // tour N01 in progress, resumed on the collection screen
        List<Collecte> read = TourneeCollecteManager.getInstance().startTournee("N01", "AB-123-CD").getListeCollecte();
        home.onModuleSelected(new Module(20, "Collecte", new ArrayList<>(), new ArrayList<>()));
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getCurrentFragment() instanceof LstCollecteFragment);
        int collected = read.size();

        home.onBackPressed();
        Screens.run(1);
        BarCodeReader.getInstance(BarCodeManager.TERMINAL_CFIVE, home, home).dataReceived("B0009");
        ShadowLooper.idleMainLooper();

        assertEquals(collected, read.size());
    }
}
