package fr.garrivex.pilotings.citipav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Nothing opens the PAV list, so an activity hosts it: it shows what its view model gives, and its button goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListPavFragmentTest {

    @Test
    public void listShowsTheViewModelsPavsAndGoesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListPavFragment()).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("test", ((TextView) list.getChildAt(0).findViewById(R.id.titleTxtView)).getText().toString());
        assertEquals("Collecter", ((TextView) activity.findViewById(R.id.positiveBtn)).getText().toString());

        activity.findViewById(R.id.backToMapBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
