package fr.garrivex.pilotings.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The messages module lists the server's message, which the driver reads, acknowledges and hears. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public StartChain chain = new StartChain();

    /** Opens the messages module once the server's message has been downloaded. */
    private MainActivity openMessages() throws Exception {
        MainActivity home = chain.toHome();
        for (int i = 0; i < 300 && MessageManager.getInstance().getAllMessage().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(6));
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void readsAcknowledgesAndHearsAMessage() throws Exception {
        MainActivity home = openMessages();
        assertTrue(home.getCurrentFragment() instanceof MessageFragment);

        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Bonjour, secteur Nord ce matin.", ((TextView) home.findViewById(R.id.textViewContent)).getText().toString());

        home.findViewById(R.id.buttonValidReadMess).performClick();
        assertFalse(home.findViewById(R.id.buttonValidReadMess).isEnabled());
        assertTrue(chain.awaitSent(10, "MOB_CONFIRM_MSG", "Id=\"9001\""));

        home.findViewById(R.id.imageButtonReadMessage).performClick();
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.endsWith("Bonjour, secteur Nord ce matin."));
    }

    /** A list's "no item" label (Aucun message, Aucun type d'anomalie...) shows only when its list is empty, on the cab tablet (where the message's read-aloud button shows its picture). */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNoItemLabelShowsOnlyUnderAnEmptyList() throws Exception {
        MainActivity home = openMessages();
        ListView messages = home.findViewById(R.id.listViewMessage);
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(StartChain.hasRoom(messages));
        assertFalse(home.findViewById(R.id.textViewNoMessage).isShown());
        ImageButton readAloud = home.findViewById(R.id.imageButtonReadMessage);
        assertTrue(readAloud.getDrawable() != null && StartChain.hasRoom(readAloud));

        // The anomaly screen lists the types in two lists; the stand-in's types all go to the first.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(10));
        ShadowLooper.idleMainLooper();
        View full = home.findViewById(R.id.frameLayoutListTypeAno1);
        View empty = home.findViewById(R.id.frameLayoutListTypeAno2);
        assertTrue(((ListView) full.findViewById(R.id.listViewTypeAno)).getAdapter().getCount() > 0);
        assertFalse(full.findViewById(R.id.textViewNoTypeAno).isShown());
        assertEquals(0, ((ListView) empty.findViewById(R.id.listViewTypeAno)).getAdapter().getCount());
        assertTrue(StartChain.hasRoom(empty.findViewById(R.id.textViewNoTypeAno)));
    }
}
