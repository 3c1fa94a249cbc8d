package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieSimpleFragment;
import fr.garrivex.pilotings.fragment.tournee._0_select.SelectTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The tour jobs on the screens the Tournées module (15) opens, with the stand-in's mission 1001 (an OT delivered with a photo and an anomaly). */
@RunWith(RobolectricTestRunner.class)
public class TourJobsTest {

    @Rule
    public StartChain chain = new StartChain();

    private MainActivity home;

    /** The command files of that kind written for upload (still in the outbox or already sent). */
    public static int commands(StartChain chain, String kind) {
        int n = 0;
        for (File folder : new File[]{new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder()),
                new File(chain.server.getInboxFolder(), "commands")}) {
            String[] names = folder.list();
            if (names != null) for (String name : names) if (name.contains(kind)) n++;
        }
        return n;
    }

    private void click(int id) {
        home.getCurrentFragment().getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsTheTourDeliversAnOtAndEndsTheTour() throws Exception {
        home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectTourneeFragment);

        // select and start the tour: the first mission is selected, its state goes to the server
        click(R.id.buttonStart);
        Mission mission = MissionController.getManager().getCurrentMission();
        assertEquals("1001", mission.getIDMission());
        assertEquals(1, mission.getIDStatus());
        assertEquals(1, commands(chain, "ETAT_MISSION"));
        // the OT list, its first OT selected; starting it opens the delivery screen
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        click(R.id.buttonStart);
        yes();
        assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);
        assertEquals(1, mission.getOTById(2001).getState());
        assertEquals(1, commands(chain, "ETAT_OT"));
        // a photo: the camera writes the file the app names, the app keeps it on the OT and sends its name
        android.content.Intent camera = new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "camera";
        app.activityInfo.name = "camera.Shot";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(camera, app);
        ((androidx.appcompat.widget.Toolbar) home.getCurrentFragment().getView().findViewById(R.id.toolbarPhoto)).getMenu()
                .performIdentifierAction(R.id.action_take_pictures, 0);
        camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // the provider's path "external" is the external storage (res/xml/file_paths.xml)
        String shot = ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath();
        try (java.io.OutputStream out = new java.io.FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory(), shot.substring("/external/".length())))) {
            android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        String photo = mission.getOTById(2001).getLstPicturesNames().get(0);
        // an anomaly: its type chosen, a comment typed, back on the delivery
        ((androidx.appcompat.widget.Toolbar) home.getCurrentFragment().getView().findViewById(R.id.toolbarAnomalieOt)).getMenu()
                .performIdentifierAction(R.id.action_add, 0);
        ShadowLooper.idleMainLooper();
        Screens.click(home.getCurrentFragment().getView().findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno), 0);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieSimpleFragment, 5));
        ((android.widget.EditText) home.getCurrentFragment().getView().findViewById(R.id.editViewAnoComment)).setText("Porte fermée");
        click(R.id.buttonValidCreateAno);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);
        // deliver it: finished, back to the list on the next OT
        click(R.id.buttonTerminerOT);
        yes();
        assertEquals(2, MissionController.getManager().getCurrentMission().getOTById(2001).getState());
        assertEquals(2, commands(chain, "ETAT_OT"));
        assertTrue(chain.awaitSent(20, photo, "Porte fermée"));
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        assertTrue(StartChain.texts(home.getCurrentFragment().getView()).contains("Place du Marché"));
        // end the tour with one OT left: confirmed, the tour is over
        click(R.id.buttonEndDay);
        yes();
        assertEquals(2, MissionController.getManager().getMissionOfIdLocal(mission.getIDOnDevice()).getIDStatus());
        assertEquals(2, commands(chain, "ETAT_MISSION"));
        assertTrue(home.getCurrentFragment() instanceof SelectTourneeFragment);
    }
}
