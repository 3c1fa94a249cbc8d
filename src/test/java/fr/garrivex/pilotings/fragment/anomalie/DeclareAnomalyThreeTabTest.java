package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.service.UploadInterfaceService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The anomaly module, three-tab form: with the module's "VersionSimple=0" parameter the type choice opens the information, documents
 * and signature tabs; the comment typed on the information tab, Valider then Oui, and the server receives the anomaly.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclareAnomalyThreeTabTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void declaresAnAnomalyOnTheThreeTabScreen() throws Exception {
        MainActivity home = chain.toHome();
        // the upload service MainActivity starts, run as Android runs it
        for (Intent started; (started = shadowOf(chain.app).getNextStartedService()) != null; ) {
            if ("fr.garrivex.pilotings.UploadInterfaceService".equals(started.getAction())) {
                Robolectric.buildService(UploadInterfaceService.class, started).create().startCommand(0, 1);
            }
        }
        ModuleManager.getInstance().getModuleOfId(10).getLstParams().add("VersionSimple=0");
        assertTrue(Screens.module(home, 10) instanceof SelectTypeAnomalieFragment);
        DeclareAnomalyTest.pickFirstType(home);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieFragment, 5));
        TabLayout tabs = home.getCurrentFragment().getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());

        ((EditText) home.findViewById(R.id.editViewAnoComment)).setText("Bac brule");
        home.findViewById(R.id.buttonValidCreateAno).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        File received = new File(chain.server.getInboxFolder(), "commands");
        assertTrue(Screens.shown(home), Screens.waitFor(() -> received.list() != null
                && String.join(" ", received.list()).contains("MOB_ADD_EVENEMENT"), 20));
        assertTrue(Screens.commands(chain).contains("Bac brule"));
    }

    @Test
    public void undoingADeletionAfterARefusedOneRestoresTheDeletedPicture() throws Exception {
        MainActivity home = chain.toHome();
        ModuleManager.getInstance().getModuleOfId(10).getLstParams().add("VersionSimple=0");
        Screens.module(home, 10);
        DeclareAnomalyTest.pickFirstType(home);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieFragment, 5));
        AnomalieDocumentFragment documents = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnomalieDocumentFragment) documents = (AnomalieDocumentFragment) f;
        }
        File folder = Files.createTempDirectory("ano").toFile();
        Files.write(new File(folder, "a_pict.jpg").toPath(), "A".getBytes());
        Files.write(new File(folder, "b_pict.jpg").toPath(), "B".getBytes());
        Anomalie ano = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");
        ano.getLstPicturesNames().addAll(Arrays.asList("a_pict.jpg", "b_pict.jpg"));

        // the first picture deleted (Oui), the second one asked for and kept (Non), then Annuler
        documents.onItemRemoved(new File(folder, "a_pict.jpg").getAbsolutePath(), 0);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        documents.onItemRemoved(new File(folder, "b_pict.jpg").getAbsolutePath(), 0);
        Screens.answer(home, DialogInterface.BUTTON_NEGATIVE);
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        assertEquals(Arrays.asList("a_pict.jpg", "b_pict.jpg"), ano.getLstPicturesNames());
        assertEquals("A", new String(Files.readAllBytes(new File(folder, "a_pict.jpg").toPath())));
        assertEquals("B", new String(Files.readAllBytes(new File(folder, "b_pict.jpg").toPath())));
    }

}
