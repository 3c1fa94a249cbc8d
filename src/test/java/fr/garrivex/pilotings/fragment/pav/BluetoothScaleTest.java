package fr.garrivex.pilotings.fragment.pav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.ParcelUuid;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.option.param.SettingsTest;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.CitiPavCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live weighing on a CitiPAV device with a Bluetooth scale (mob_config_pesee.xml: a PM1155 behind the paired
 * gateway "SD1000 PESEE", Robolectric's Bluetooth): the ticket the scale prints shows as the weight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothScaleTest.ShadowGateway.class)
public class BluetoothScaleTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pesee.xml");

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String TICKET = "Heure  10:12\nDate   15/12/26\n\nNet    123kg\n";
    private BluetoothDevice scale;
    private MainActivity home;

    @Before
    public void pairTheScale() {
        scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(scale).setName("SD1000 PESEE");
        shadowOf(scale).setUuids(new ParcelUuid[]{new ParcelUuid(SPP)});
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale));
    }

    /** Robolectric leaves the screen started, still on the bus for the next test's tickets; its onStop would take it off. */
    @After
    public void leaveTheBus() {
        if (home != null) EventBus.getDefault().unregister(home);
    }

    /** Robolectric's device hands one socket to every caller; Android's, and this one, a new socket on each call. */
    @Implements(BluetoothDevice.class)
    public static class ShadowGateway extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            return Shadow.newInstanceOf(BluetoothSocket.class);
        }
    }

    /** The scale prints its ticket on the weighing link's socket; waits for the text to show the weight. */
    private String print(Supplier<CharSequence> shown, String weight) throws Exception {
        StartChain.await(() -> KelinaManager.getInstance().networkTaskBtPesee != null && KelinaManager.getInstance().networkTaskBtPesee.isConnected, 10);
        BluetoothSocket socket = ReflectionHelpers.getField(KelinaManager.getInstance().networkTaskBtPesee, "mBlueSocket");
        shadowOf(socket).getInputStreamFeeder().write(TICKET.getBytes(StandardCharsets.ISO_8859_1));
        StartChain.await(() -> shown.get().toString().startsWith(weight), 10);
        return shown.get().toString();
    }

    @Test
    public void theTicketAddsToTheTruckLoad() throws Exception {
        home = chain.toHome();
        Toolbar bar = home.findViewById(R.id.toolbar);
        assertEquals("123.0 KG ", print(() -> bar.getMenu().findItem(R.id.action_weigth).getTitle(), "123"));
    }

    @Test
    public void theTicketIsTheCollectedContainersWeight() throws Exception {
        home = chain.toHome();
        home.onModuleSelected(new Module(23, "Tournées PAV", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        CitiPavCartoController map = ReflectionHelpers.getField(UniversalNavigationManager.getInstance(), "mCurrentCartoController");
        map.goToScreenCollecte(BavManager.getInstance().getBavOfID(401));
        ShadowLooper.idleMainLooper();
        assertEquals("123 kg", print(((TextView) home.getCurrentFragment().getView().findViewById(R.id.textViewPoids))::getText, "123"));
    }

    /** Opens the weighing settings (option 111) from home's options menu, with the admin password. */
    private void openWeighingSettings() throws Exception {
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
    }

    @Test
    public void theWeighingDiagnosticShowsTheTicketsWeight() throws Exception {
        openWeighingSettings();
        assertEquals("123.0", print(((TextView) home.findViewById(R.id.textViewPeseePoidsRecu))::getText, "123"));
        assertEquals(TICKET, ((TextView) home.findViewById(R.id.textViewPeseeTicketRecu)).getText().toString());
    }

    /** The weighing page's picture buttons (help, ticket formats, send, clear) each show their picture on the cab tablet. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWeighingPagesButtonsShowTheirPicture() throws Exception {
        openWeighingSettings();
        for (int id : new int[] {R.id.imageButtonPeseeHelp, R.id.imageButtonPeseeSeeTickeAvaillable, R.id.imageButtonPeseeSendTicketReceipt, R.id.imageButtonPeseeClearReceipt}) {
            ImageButton button = home.findViewById(id);
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            ShadowLooper.idleMainLooper();
            assertTrue(button.getContentDescription() + " shows a picture", button.getDrawable() != null && StartChain.hasRoom(button));
        }
    }

    /** The weighing page on the cab tablet: the model's label by its list; longer than the screen with the scale's ticket formats open, it scrolls to its save button. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWeighingPageScrollsToItsSaveButton() throws Exception {
        openWeighingSettings();
        assertTrue(SettingsTest.sitsBy(home.findViewById(R.id.textViewPeseeTypeTitle), home.findViewById(R.id.spinnerPeseeConfigModel)));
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
