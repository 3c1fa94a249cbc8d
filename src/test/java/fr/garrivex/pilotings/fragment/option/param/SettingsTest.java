package fr.garrivex.pilotings.fragment.option.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.ParametersManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** X1: the home menu's Paramètres lists the options; the user option's vehicle height and type are kept when leaving it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void savesAUserSetting() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof MainParamFragment);

        ListView options = home.findViewById(R.id.listViewMessage);
        int user = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(user).getID() != 101) user++;
        shadowOf(options).performItemClick(user);
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.editTextVehicleHeightParam)).setText("3.8");
        home.findViewById(R.id.radioTruck).performClick();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("3.8", ParametersManager.getInstance().getParam("vehicleHeight", ""));
        assertEquals(UserParamFragment.VALUE_PARAM_VEHICLE_TYPE_TRUCK, ParametersManager.getInstance().getParam("vehicleType", ""));
    }

    /** The administrator option, behind its password: OTs ordered by date is the order saved. */
    @Test
    public void savesTheOtOrderByDate() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int admin = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(admin).getID() != 102) admin++;
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(admin);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText(DeviceConfigHelper.getInstance().getAdminPassword());
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.radioOrderByDate).performClick();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("0", ParametersManager.getInstance().getParam("orderByOrder", ""));
    }
}
