package fr.norvodor.sdk.utils.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.provider.PrefsContract;
import fr.norvodor.sdk.utils.provider.PrefsProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpcPrefsTest {

    private CpcPrefs prefs;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PrefsProvider.class, PrefsContract.AUTHORITY);
        prefs = new CpcPrefs(RuntimeEnvironment.getApplication());
    }

    /** Values are stored as text through the provider and read back by type; the last write wins. */
    @Test
    public void storesAndReadsPreferences() {
        assertEquals(RESULT.OK, prefs.putInt("scanTimeout", 5));
        assertEquals(RESULT.OK, prefs.putInt("scanTimeout", 7));
        assertEquals(7, prefs.getInt("scanTimeout", 0));
        assertEquals(RESULT.OK, prefs.putBoolean("wedge", true));
        assertEquals(true, prefs.getBoolean("wedge", false));
        assertEquals("7", prefs.getString("scanTimeout", null));

        assertEquals(RESULT.OK, prefs.setPowerState("RS232", "VCC", 1));
        assertEquals(1, prefs.getPowerState("RS232", "VCC"));
        assertEquals(RESULT.OK, prefs.deleteAllPowerState());
        assertEquals(-1, prefs.getPowerState("RS232", "VCC"));
    }

    /** Missing or unreadable values give the default; absent keys and apps are NOT_FOUND; an app is listed once. */
    @Test
    public void reportsMissingAndDuplicateEntries() {
        prefs.putString("port", "abc");
        assertEquals(3, prefs.getInt("port", 3));
        assertEquals(3, prefs.getInt("none", 3));
        assertEquals(RESULT.NOT_FOUND, prefs.deleteEntry("none"));
        assertEquals(RESULT.OK, prefs.deleteEntry("port"));

        assertEquals(RESULT.OK, prefs.putWedgeApp("fr.garrivex.pilotings"));
        assertEquals(RESULT.ALREADY_SET, prefs.putWedgeApp("fr.garrivex.pilotings"));
        ArrayList<String> apps = new ArrayList<>();
        assertEquals(RESULT.OK, prefs.getListOfWedgeApp(apps));
        assertEquals(Arrays.asList("fr.garrivex.pilotings"), apps);
        assertEquals(RESULT.NOT_FOUND, prefs.removeWedgeApp("other"));
        assertEquals(RESULT.OK, prefs.removeWedgeApp("fr.garrivex.pilotings"));
    }

    /** Reading a key that has no row closes the provider's cursor. */
    @Test
    public void closesCursorOfMissingKey() {
        Robolectric.setupContentProvider(TrackingProvider.class, PrefsContract.AUTHORITY);
        assertEquals(3, prefs.getInt("none", 3));
        assertTrue(TrackingProvider.last.isClosed());
    }

    /** Keeps the last cursor it returned. */
    public static class TrackingProvider extends PrefsProvider {
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return last = super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}
