package fr.garrivex.pilotings.fragment.gdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.tournee.TourJobsTest;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.io.OutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The GDM variant: theme 4 (mob_config_gdm.xml) lists missions in the Tournées module (15); starting an OT opens its delivery, where a photo is taken. */
@RunWith(RobolectricTestRunner.class)
public class GdmJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_gdm.xml");

    @Test
    public void startsTheMissionAndItsFirstOt() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectMissionFragment);
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        Mission mission = MissionController.getManager().getCurrentMission();
        assertEquals("1001", mission.getIDMission());
        assertEquals(1, mission.getIDStatus());
        assertEquals(1, TourJobsTest.commands(chain, "ETAT_MISSION"));
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        // its first OT started: confirmed, sent, and the delivery screen opens
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, TourJobsTest.commands(chain, "ETAT_OT"));
        assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);

        // a delivery photo: the device's camera writes its picture, which is kept with the OT and listed
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capture);
        home.findViewById(R.id.btn_add_photo).performClick();
        Intent shot = shadowOf(home).getNextStartedActivityForResult().intent;
        try (OutputStream out = home.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null);
        RecyclerView photos = home.findViewById(R.id.listViewPhotoActivity);
        photos.measure(480, 800);
        photos.layout(0, 0, 480, 800);
        assertEquals(1, mission.getListOT().get(0).getLstPicturesNames().size());
        assertNotNull(photos.getChildAt(0).findViewById(R.id.imageView));
    }

    @Test
    public void opensTheListWithNoMissionToStart() throws Exception {
        MainActivity home = chain.toHome();
        // every mission marked as deleted: none is left to preselect
        for (Mission mission : MissionController.getManager().getAllMission()) mission.setASupprimer("1");
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectMissionFragment);
        assertFalse(home.getCurrentFragment().getView().findViewById(R.id.buttonStart).isEnabled());
    }

    @Test
    public void showsNoAddressOfThePreviousMission() throws Exception {
        MainActivity home = chain.toHome();
        Mission first = MissionController.getManager().getAllMission().get(0);
        Mission second = MissionController.getManager().getAllMission().get(1);
        first.setAdresse("1 rue du Dépôt");
        second.setIdZoneDest(999); // a zone the device does not know
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        SelectMissionFragment list = (SelectMissionFragment) home.getCurrentFragment();
        list.onMissionSelected(first.getIDOnDevice());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewMissionAdresseValue).getVisibility());
        list.onMissionSelected(second.getIDOnDevice());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.findViewById(R.id.textViewMissionAdresseValue).getVisibility());
    }

    @Test
    public void selectsTheTappedOtOfAFilteredList() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 15);
        try {
            ListOtFragment list = (ListOtFragment) otList(home, MissionController.getManager().getAllMission().get(0))
                    .getChildFragmentManager().findFragmentById(R.id.frameLayoutListMission);
            list.onTextSearch("Marché"); // only the second OT, "Place du Marché", is left
            Screens.click((ListView) list.getView().findViewById(R.id.listViewMessage), 0);
            assertEquals(1, SelectOtFragment.mPositionOtSelected);
        } finally {
            MissionController.getManager().setCurrentMission(null);
        }
    }

    @Test
    public void opensTheOtListOnTheme3() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper config = DeviceConfigHelper.getInstance();
        int theme = config.getConfigThemeID(), icon = config.getAppIconAndNameThemeID();
        Screens.module(home, 15);
        Mission mission = MissionController.getManager().getAllMission().get(0);
        config.setConfigThemeID(DeviceConfigHelper.ID_APP_THEME_ALRALIO);
        config.setAppIconAndNameThemeID(DeviceConfigHelper.ID_APP_THEME_ALRALIO);
        try {
            assertEquals(View.VISIBLE, otList(home, mission).getView().findViewById(R.id.buttonDeclarationTaux).getVisibility());
        } finally {
            MissionController.getManager().setCurrentMission(null);
            config.setConfigThemeID(theme);
            config.setAppIconAndNameThemeID(icon);
        }
    }

    /** The anomaly section of the delivery opened and an anomaly added at once, before the scroll that follows the opening. */
    @Test
    public void addsAnAnomalyRightAfterOpeningItsSection() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 15);
        DeviceConfigHelper config = DeviceConfigHelper.getInstance();
        int maxAno = config.getLimitMaxAnoInOt();
        config.setLimitMaxAnoInOt(5);
        try {
            otList(home, MissionController.getManager().getAllMission().get(0)).getView().findViewById(R.id.buttonStart).performClick();
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);
            home.findViewById(R.id.text_ano_title).performClick();
            home.findViewById(R.id.btn_add_ano).performClick();
            Screens.run(1);
            assertTrue(home.getCurrentFragment() instanceof SelectTypeAnoGdmFragment);
        } finally {
            MissionController.getManager().setCurrentMission(null);
            config.setLimitMaxAnoInOt(maxAno);
        }
    }

    /** The OT list of a mission, as the tours module opens it once the mission is under way. */
    private static Fragment otList(MainActivity home, Mission mission) {
        MissionController.getManager().setCurrentMission(mission);
        home.createNewFragment(SelectOtFragment.class);
        ShadowLooper.idleMainLooper();
        return home.getCurrentFragment();
    }

    /** The OT under way first in the list is the one selected, to resume, when its mission's OT list opens. */
    @Test
    public void selectsTheFirstOtWhenItIsUnderWay() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 15);
        Mission mission = MissionController.getManager().getAllMission().get(0);
        mission.getListOT().get(0).setState(1);
        try {
            Button start = otList(home, mission).getView().findViewById(R.id.buttonStart);
            assertEquals("Reprendre", start.getText().toString());
        } finally {
            mission.getListOT().get(0).setState(0);
            MissionController.getManager().setCurrentMission(null);
        }
    }
}
