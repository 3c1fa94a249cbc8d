package com.syterix.benavlibrarytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceActivity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syterix.android.navframework.AddressLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The destination screens and the settings open while the BeNav engine is not loaded: the
 * address locator is then absent and the screens show their fields empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {

    private View open(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void destinationScreensOpenWithoutTheEngine() {
        assertNull(AddressLocator.getInstance());

        View gps = open(new GPSCoordinatesFragment());
        assertNotNull(gps.findViewById(R.id.latitudeText));
        assertNotNull(gps.findViewById(R.id.longitudeText));
        assertNotNull(gps.findViewById(R.id.goButton));

        View favourites = open(new FavoritesFragment());
        assertNotNull(favourites.findViewById(R.id.list));
    }

    @Test
    public void settingsListRouteAndViewOptions() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).get();
        List<PreferenceActivity.Header> headers = new ArrayList<>();
        settings.onBuildHeaders(headers);

        assertEquals(RouteOptionsPreferenceFragment.class.getName(), headers.get(0).fragment);
        assertEquals(ViewAndSoundPreferenceFragment.class.getName(), headers.get(1).fragment);
    }

    /** Go with empty fields, before the map exists, only tells the user that a field is empty. */
    @Test
    public void goWithEmptyFieldsBeforeTheMapExistsTellsTheFieldIsEmpty() {
        assertNull(MapView.getInstance());

        View gps = open(new GPSCoordinatesFragment());
        gps.findViewById(R.id.goButton).performClick();

        assertEquals(gps.getContext().getString(R.string.emptyField), ShadowToast.getTextOfLatestToast());
    }
}
