package fr.garrivex.pilotings.fragment.option.param;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.ui.CabinViewTag;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.cabineconnected.debug.kelina.DebugKelinaModule;
import fr.garrivex.pilotings.cabineconnected.debug.kelina.DebugKelinaPreview;
import fr.garrivex.pilotings.cabineconnected.debug.kelina.KelinaTrameAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The K3's info frame (the vehicle's state) in the system settings (103) and the cabin panel's K3 frames module. */
@RunWith(RobolectricTestRunner.class)
public class FrameInfoTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void frameInfoShowsInTheSystemSettingsAndTheCabinPanel() throws Exception {
        chain.toHome();
        DeviceConfigHelper.getInstance().setCabinModules(Arrays.asList(
                new CabinManager.ModuleInfo(DebugKelinaModule.ID, "Debug", CabinManager.ModuleInfo.STATE_SERVICE, false)));
        MainActivity home = (MainActivity) chain.open(new Intent(chain.app, MainActivity.class));
        chain.k3.vehicle.latitude = 12.5;
        chain.k3.vehicle.satellites = 7;
        chain.k3.vehicle.chrono = 1;
        chain.sendInfo();

        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int system = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(system).getID() != 103) system++;
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(system);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText(DeviceConfigHelper.getInstance().getMasterPassword());
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String shown = Screens.shown(home);
        assertTrue(shown, shown.contains("<tr1") && shown.contains("Nombre de satellite : 7") && shown.contains("Latitude : 12.5")
                && shown.contains("Imputation Chrono : Travail (1)"));

        // the cabin panel's K3 frames module lists the info frame
        DebugKelinaPreview frames = (DebugKelinaPreview) CabinManager.getInstance().<DebugKelinaModule>createView(home, DebugKelinaModule.ID, CabinViewTag.TAG_PREVIEW);
        home.<ViewGroup>findViewById(android.R.id.content).addView(frames);
        KelinaTrameAdapter rows = (KelinaTrameAdapter) frames.listView.getRecyclerView().getAdapter();
        boolean listed = false;
        for (int i = 0; i < rows.getItemCount(); i++) {
            KelinaTrameAdapter.FrameViewHolder row = rows.createViewHolder(frames.listView.getRecyclerView(), 0);
            rows.bindViewHolder(row, i);
            listed |= row.typeText.getText().toString().equals("INFO") && row.contentText.getText().toString().contains("3C747231"); // <tr1
        }
        assertTrue(listed);
    }
}
