package fr.garrivex.pilotings.fragment.option.param;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.ParametersManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A settings page longer than the cab tablet's screen scrolls: the weighing page (111)'s save button can be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScrollTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pesee.xml");
    private MainActivity home;

    /** As in BluetoothScaleTest: the screen Robolectric leaves started would stay on the bus for the next test's tickets. */
    @After
    public void leaveTheBus() {
        if (home != null) EventBus.getDefault().unregister(home);
    }

    @Test
    public void theWeighingPageScrollsToItsSaveButton() throws Exception {
        home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int weighing = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(weighing).getID() != 111) weighing++;
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(weighing);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText(DeviceConfigHelper.getInstance().getAdminPassword());
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the scale's ticket formats, opened under their button, make the page longer than the screen
        home.findViewById(R.id.imageButtonPeseeSeeTickeAvaillable).performClick();
        ShadowLooper.idleMainLooper();
        View save = home.findViewById(R.id.buttonPeseeValider);
        assertFalse(StartChain.hasRoom(save));
        ViewParent page = save.getParent();
        while (page != null && !(page instanceof ScrollView)) page = page.getParent();
        assertNotNull("the save button is in a scrolling page", page);
        ((ScrollView) page).scrollTo(0, save.getBottom());
        ShadowLooper.idleMainLooper();
        assertTrue(StartChain.hasRoom(save));
    }
}
