package fr.garrivex.pilotings.citipav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Nothing opens the PAV list, so an activity hosts it: it shows the current round's PAVs with their
 * distance from the truck, Collecter collects one, and its button goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPavFragmentTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void listShowsTheRoundsPavsCollectsAndGoesBack() throws Exception {
        chain.toHome();
        OT pav = new OT();
        pav.setId(7);
        pav.setNom("PAV Gare");
        // 0.01 degree east of the truck (an OT keeps the longitude in x, Gps the latitude)
        pav.setX(2.3622);
        pav.setY(48.8566);
        Gps.getInstance().setX(48.8566);
        Gps.getInstance().setY(2.3522);
        Mission round = new Mission(false);
        round.setListOT(new ArrayList<>(List.of(pav)));
        MissionController.getManager().setCurrentMission(round);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListPavFragment()).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("PAV Gare", ((TextView) list.getChildAt(0).findViewById(R.id.titleTxtView)).getText().toString());
        assertEquals("Collecter", ((TextView) activity.findViewById(R.id.positiveBtn)).getText().toString());
        String texts = StartChain.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[733 m]"));
        activity.findViewById(R.id.positiveBtn).performClick();
        assertEquals(2, pav.getState());

        activity.findViewById(R.id.backToMapBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
