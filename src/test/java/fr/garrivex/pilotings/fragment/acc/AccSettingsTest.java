package fr.garrivex.pilotings.fragment.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** The settings' ACC option, behind the master password, turns the screen off after ACC off and sets its delay. */
@RunWith(RobolectricTestRunner.class)
public class AccSettingsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void setsTheScreenShutdownAfterAcc() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int acc = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(acc).getID() != 114) acc++;
        openAcc(home, acc);
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AccSettingFragment));

        boolean screenOff = DeviceConfigHelper.getInstance().isAccShutdownScreen();
        home.findViewById(R.id.switch_acc_screen).performClick();
        assertEquals(!screenOff, DeviceConfigHelper.getInstance().isAccShutdownScreen());

        home.findViewById(R.id.acc_setting_second_panel).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment delay = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog_acc_screen");
        assertTrue("the delay field stands under its title, before the buttons",
                top(delay.getView().findViewById(R.id.acc_dialog_title)) < top(delay.getView().findViewById(R.id.acc_delay))
                && top(delay.getView().findViewById(R.id.acc_delay)) < top(delay.getView().findViewById(R.id.acc_dialog_validation_button)));
        EditText field = delay.getView().findViewById(R.id.acc_delay);
        assertEquals("the delay field takes numbers only", InputType.TYPE_CLASS_NUMBER, field.getInputType() & InputType.TYPE_MASK_CLASS);
        field.setText("5");
        delay.getView().findViewById(R.id.acc_dialog_validation_button).performClick();
        assertEquals(5, DeviceConfigHelper.getInstance().getAccScreenShutdownTimer());
    }

    @Test
    public void aDelayTooLongForAnIntLeavesTheSettingAsItWas() throws Exception {
        MainActivity home = chain.toHome();
        int before = DeviceConfigHelper.getInstance().getAccScreenShutdownTimer();
        AccDelayDialogFragment delay = AccDelayDialogFragment.newInstance(AccDelayDialogMode.SCREEN, () -> { });
        delay.show(home.getFragmentManager(), "dialog_acc_screen");
        ShadowLooper.idleMainLooper();
        ((EditText) delay.getView().findViewById(R.id.acc_delay)).setText("99999999999");
        delay.getView().findViewById(R.id.acc_dialog_validation_button).performClick();
        assertEquals(before, DeviceConfigHelper.getInstance().getAccScreenShutdownTimer());
    }

    @Test
    public void aDelaySavedOnceTheSettingsAreRebuiltShowsOnTheNewSettings() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int acc = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(acc).getID() != 114) acc++;
        // the second opening rebuilds the settings under the open delay dialog, as a rotation does
        for (int i = 0; i < 2; i++) {
            openAcc(home, acc);
            if (i == 0) home.findViewById(R.id.acc_setting_second_panel).performClick();
        }
        DialogFragment delay = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog_acc_screen");
        ((EditText) delay.getView().findViewById(R.id.acc_delay)).setText("7");
        delay.getView().findViewById(R.id.acc_dialog_validation_button).performClick();
        assertEquals(home.getString(R.string.screen_delay_hint, 7), ((TextView) home.findViewById(R.id.acc_screen_hint)).getText().toString());
    }

    /** Taps the ACC option of the settings list and gives the master password. */
    private static void openAcc(MainActivity home, int acc) {
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(acc);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText(DeviceConfigHelper.getInstance().getMasterPassword());
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int top(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[1];
    }
}
