package fr.garrivex.pilotings.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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

/** A list's "no item" label (Aucun message, Aucun type d'anomalie...) shows only when its list is empty. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmptyListLabelTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void theNoItemLabelShowsOnlyUnderAnEmptyList() throws Exception {
        MainActivity home = chain.toHome();
        for (int i = 0; i < 300 && MessageManager.getInstance().getAllMessage().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(6));
        ShadowLooper.idleMainLooper();
        ListView messages = home.findViewById(R.id.listViewMessage);
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(StartChain.hasRoom(messages));
        assertFalse(home.findViewById(R.id.textViewNoMessage).isShown());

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
