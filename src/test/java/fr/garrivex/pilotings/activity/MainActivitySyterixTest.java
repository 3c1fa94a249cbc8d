package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syterix.android.benav.downloader.BeNavDownloaderActivity;

import fr.garrivex.pilotings.StartChain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The BeNav map screen, opened on a started app, goes up to the engine: with no BeNav maps on the
 * device it hands over to the map downloader and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySyterixTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void withoutMapsTheDownloaderIsOpened() throws Exception {
        chain.toHome();
        // created only: an activity that finishes in onCreate is neither shown nor laid out
        Activity screen = Robolectric.buildActivity(MainActivitySyterix.class).create().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeNavDownloaderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
