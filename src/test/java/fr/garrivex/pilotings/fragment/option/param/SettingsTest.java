package fr.garrivex.pilotings.fragment.option.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home menu's Paramètres lists the options; the user option's vehicle height and type are kept when leaving it. On the cab tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void savesAUserSetting() throws Exception {
        MainActivity home = chain.toHome();
        openOption(home, 101, null);
        assertTrue(home.getCurrentFragment() instanceof MainParamFragment);
        EditText height = home.findViewById(R.id.editTextVehicleHeightParam);
        assertEquals("the height takes a decimal number", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, height.getInputType());
        height.setText("3.8");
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
        openOption(home, 102, DeviceConfigHelper.getInstance().getAdminPassword());
        assertEquals("the delay takes a whole number", InputType.TYPE_CLASS_NUMBER, ((EditText) home.findViewById(R.id.editTextDelayRestartDriveParam)).getInputType());
        home.findViewById(R.id.radioOrderByDate).performClick();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("0", ParametersManager.getInstance().getParam("orderByOrder", ""));
    }

    /** Opens the settings option of that id from home's options menu, as the user does (with its password, if it asks one). */
    private static void openOption(MainActivity home, int id, String password) {
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int option = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(option).getID() != id) option++;
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(option);
        if (password != null) {
            AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) asked.findViewById(R.id.password)).setText(password);
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether the label sits by its field on screen: on its row (their heights overlap, the label on the left) or right above it (less than a line between). */
    public static boolean sitsBy(View label, View field) {
        int[] l = new int[2], f = new int[2];
        label.getLocationOnScreen(l);
        field.getLocationOnScreen(f);
        int labelBottom = l[1] + label.getHeight();
        boolean row = l[1] < f[1] + field.getHeight() && f[1] < labelBottom && l[0] + label.getWidth() <= f[0];
        boolean above = labelBottom <= f[1] && f[1] - labelBottom < label.getHeight();
        return label.isShown() && field.isShown() && label.getHeight() > 0 && (row || above);
    }

    private static void assertBy(MainActivity home, int... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            View label = home.findViewById(pairs[i]);
            View field = home.findViewById(pairs[i + 1]);
            assertTrue(StartChain.texts(label) + "by its field", sitsBy(label, field.getParent() instanceof RadioGroup ? (View) field.getParent() : field));
        }
    }

    /** Settings 101, 102 and 103: each label by its own field (a radio's label by the radio's group), the hazardous goods' names by their boxes. */
    @Test
    public void eachLabelSitsByItsField() throws Exception {
        MainActivity home = chain.toHome();
        openOption(home, 101, null);
        home.findViewById(R.id.switchWithHazardousGoods).performClick();
        ShadowLooper.idleMainLooper();
        assertBy(home, R.id.textViewVehicleParam, R.id.editTextVehicleHeightParam,
                R.id.textViewVehicleHeightParam, R.id.editTextVehicleHeightParam, R.id.textViewVehicleWidthParam, R.id.editTextVehicleWidthParam,
                R.id.textViewVehicleLengthParam, R.id.editTextVehicleLengthParam, R.id.textViewVehicleWeightParam, R.id.editTextVehicleWeightParam,
                R.id.textViewVehicleWeightByEssieuParam, R.id.editTextVehicleWeightByEssieuParam,
                R.id.textViewMateriaDangerous, R.id.switchWithHazardousGoods,
                R.id.textViewMatiereExplosive, R.id.checkBoxExplosiveMatiere, R.id.textViewMatiereGAS, R.id.checkBoxGASMatiere,
                R.id.textViewMatiereInflamable, R.id.checkBoxFlammableMatiere, R.id.textViewMatiereCombustible, R.id.checkBoxCombustibleMatiere,
                R.id.textViewMatiereOrganic, R.id.checkBoxOrganicMatiere, R.id.textViewMatierePoison, R.id.checkBoxPoisonMatiere,
                R.id.textViewMatiereRadioActive, R.id.checkBoxRadioactiveMatiere, R.id.textViewMatiereCorrosive, R.id.checkBoxCorrosiveMatiere,
                R.id.textViewMatiereNocifToWater, R.id.checkBoxWaterNocif,
                R.id.textViewRoadParam, R.id.radioFaster,
                R.id.textViewWithoutPeageParam, R.id.switchWithoutPeage, R.id.textViewWithoutHighwayParam, R.id.switchWithoutHighway,
                R.id.textViewWithoutTunnelParam, R.id.switchWithoutTunnel, R.id.textViewWithoutFerriesParam, R.id.switchWithoutFerries,
                R.id.textViewWithoutDirtRoadParam, R.id.switchWithoutDirtRoad, R.id.textViewWithoutCarShuttleTrainParam, R.id.switchWithoutCarShuttleTrain,
                R.id.textViewModeParam, R.id.radioCar, R.id.textViewDayNightOption, R.id.radioDay,
                R.id.textViewMobileInfoParam, R.id.textViewImei);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        openOption(home, 102, DeviceConfigHelper.getInstance().getAdminPassword());
        assertBy(home, R.id.textViewVitessMaxParam, R.id.editTextVitessMaxParam, R.id.textViewVitessMaxMainRoadParam, R.id.editTextVitessMaxMainRoadParam,
                R.id.textViewVitessMaxSecondRoadParam, R.id.editTextVitessMaxSecondRoadParam, R.id.textViewVitessMaxRoadLevel3Param, R.id.editTextVitessMaxRoadLevel3Param,
                R.id.textViewVitessMaxRoadLevel4Param, R.id.editTextVitessMaxRoadLevel4Param, R.id.textViewDelayRestartDriveParam, R.id.editTextDelayRestartDriveParam,
                R.id.textViewOrdreLiv, R.id.radioOrderByID, R.id.textViewSoftwareVersion, R.id.radioVersionC);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        openOption(home, 103, DeviceConfigHelper.getInstance().getMasterPassword());
        assertBy(home, R.id.textViewTrameInfoParam, R.id.textViewTrameInfo, R.id.textViewTORParam, R.id.radioButtonTOR1);
    }

    /** Taxi, chosen and kept on leaving, is the vehicle checked when the user option opens again. */
    @Test
    public void reopensWithTheTaxiChosen() throws Exception {
        MainActivity home = chain.toHome();
        openOption(home, 101, null);
        home.findViewById(R.id.radioTaxi).performClick();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        openOption(home, 101, null);
        assertTrue(((RadioButton) home.findViewById(R.id.radioTaxi)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.radioBus)).isChecked());
    }
}
