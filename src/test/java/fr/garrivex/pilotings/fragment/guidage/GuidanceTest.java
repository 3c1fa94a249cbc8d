package fr.garrivex.pilotings.fragment.guidage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.guidage.address.GoToAddressFragment;
import fr.garrivex.pilotings.fragment.guidage.address.SelectAddress;
import fr.garrivex.pilotings.manager.LatestPointManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guidance module (2). Its tabs offer an address, a special point and the recent
 * destinations; the driver picks the depot among the special points and asks for guidance: the depot
 * becomes a recent destination, listed in its tab. An address searched by name is shown on the
 * map, and guiding to it makes it the latest destination. On a device that is neither CitiPAV nor
 * Alralio the address is typed in a form, each field under its label, and shown on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidanceTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void guidesToASpecialPointThenListsItAmongRecentDestinations() throws Exception {
        MainActivity home = chain.toHome();
        assertTrue(Screens.module(home, 2) instanceof MainGuidageFragment);
        ViewPager pager = home.getCurrentFragment().getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        Screens.run(1);
        Screens.click((ListView) home.findViewById(R.id.listViewZone), 0);
        Screens.run(1);
        home.findViewById(R.id.buttonGuidage).performClick();
        Screens.run(1);
        assertEquals("Dépôt", LatestPointManager.getInstance().getAllLatestPoint().get(0).getName());

        pager = Screens.module(home, 2).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        Screens.run(1);
        assertTrue(Screens.texts(home.getCurrentFragment()), Screens.texts(home.getCurrentFragment()).contains("Dépôt"));
    }

    @Test
    public void recentDestinationsKeepToALoweredMaximum() throws Exception {
        chain.toHome();
        LatestPointManager latest = LatestPointManager.getInstance();
        latest.changeNumberOfMaxLatestPoint(3);
        for (String name : new String[]{"Dépôt", "Mairie", "Marché"}) latest.addNewPoint(new PointToShow(name, 43.93, 4.80));
        latest.changeNumberOfMaxLatestPoint(2);
        latest.addNewPoint(new PointToShow("Gare", 43.92, 4.81));
        assertEquals(2, latest.getAllLatestPoint().size());
        assertEquals("Gare", latest.getAllLatestPoint().get(0).getName());
    }

    /** The device's geocoder: the place asked for, at the town hall's coordinates. */
    @Implements(Geocoder.class)
    public static class ShadowTownGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.FRANCE);
            address.setFeatureName(name);
            address.setLatitude(48.8566);
            address.setLongitude(2.3522);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowTownGeocoder.class)
    public void guidesToAnAddressFoundBySearch() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 2);
        ((SearchView) home.findViewById(R.id.searchViewAdress)).setQuery("12 rue des Lilas", true);
        Screens.run(2);
        RecyclerView found = home.findViewById(R.id.recyclerResultAdress);
        found.measure(480, 800);
        found.layout(0, 0, 480, 800);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_equipier).performClick();
        Screens.run(1);
        for (Fragment tab : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (tab instanceof GoToAddressFragment) tab.getView().findViewById(R.id.buttonGuidage).performClick();
        }
        Screens.run(1);
        PointToShow latest = LatestPointManager.getInstance().getAllLatestPoint().get(0);
        assertEquals("12 rue des Lilas", latest.getName());
        assertEquals(48.8566, latest.getLat(), 1e-6);
    }

    @Test
    public void typesAnAddressInItsLabelledFieldsAndShowsItOnTheMap() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setAppIconAndNameThemeID(DeviceConfigHelper.ID_APP_THEME_PILOTING); // neither CitiPAV nor Alralio: the address form
        Screens.module(home, 2);
        View form = null, map = null;
        for (Fragment f : addressTab(home).getChildFragmentManager().getFragments()) {
            if (f instanceof SelectAddress) form = f.getView();
            else map = f.getView();
        }
        int[] fields = {R.id.editTextCountry, R.id.editTextCity, R.id.editTextStreet, R.id.editTextNum, R.id.editTextLat, R.id.editTextLon};
        int[] labels = {R.id.textInputLayoutCountry, R.id.textInputLayoutCity, R.id.textInputLayoutStreet, R.id.textInputLayoutNum,
                R.id.textInputLayoutLat, R.id.textInputLayoutLon};
        String[] hints = {"Pays", "Ville", "Adresse", "Numéro", "Latitude", "Longitude"};
        for (int i = 0; i < fields.length; i++) {
            TextInputLayout label = form.findViewById(labels[i]);
            assertSame(hints[i], form.findViewById(fields[i]), label.getEditText());
            assertEquals(hints[i], String.valueOf(label.getHint()));
            assertTrue(hints[i], StartChain.hasRoom(label));
        }
        // each bar heads its fields, its Valider follows them
        assertTrue(below(form, R.id.textViewAddress, R.id.editTextCountry) && below(form, R.id.editTextNum, R.id.buttonValidAddress));
        assertTrue(below(form, R.id.textViewCoor, R.id.editTextLat) && below(form, R.id.editTextLon, R.id.buttonValidCoor));
        assertTrue(StartChain.hasRoom(form.findViewById(R.id.buttonValidAddress)) && StartChain.hasRoom(form.findViewById(R.id.buttonValidCoor)));

        StartChain.type(form.findViewById(R.id.editTextCity), "Paris");
        StartChain.type(form.findViewById(R.id.editTextStreet), "rue des Lilas");
        StartChain.type(form.findViewById(R.id.editTextNum), "12");
        form.findViewById(R.id.buttonValidAddress).performClick();
        Screens.run(2);
        String shown = ((TextView) map.findViewById(R.id.textViewZoneName)).getText().toString();
        assertTrue(shown, shown.startsWith("12 rue des Lilas Paris"));

        // the coordinates' bar creates a zone there: its name under its label, its type by its list
        StartChain.type(form.findViewById(R.id.editTextLat), "48.85");
        StartChain.type(form.findViewById(R.id.editTextLon), "2.35");
        ((Toolbar) form.findViewById(R.id.textViewCoor)).getMenu().performIdentifierAction(R.id.action_add, 0);
        Screens.run(1);
        Dialog zone = ShadowDialog.getLatestDialog();
        TextInputLayout name = zone.findViewById(R.id.textInputLayoutZoneName);
        assertSame(zone.findViewById(R.id.editTextZoneName), name.getEditText());
        assertEquals("Nom de la zone", String.valueOf(name.getHint()));
        assertTrue(below(zone.getWindow().getDecorView(), R.id.textViewTypeZone, R.id.spinnerTypeZone));
    }

    /** The "Coordonnées" bar holds its two actions, titled by index: create a zone, take the GPS position. */
    @Test
    public void coordinatesBarTakesTheGpsPositionThenCreatesAZoneThere() throws Exception {
        View form = addressForm();
        Menu bar = ((Toolbar) form.findViewById(R.id.textViewCoor)).getMenu();
        assertEquals(2, bar.size());
        assertEquals("Créer une zone", String.valueOf(bar.getItem(0).getTitle()));
        assertEquals("Récupérer les coordonnées", String.valueOf(bar.getItem(1).getTitle()));
        assertTrue(StartChain.hasRoom(form.findViewById(bar.getItem(0).getItemId()))); // its icon on the bar

        gpsFixInParis();
        bar.performIdentifierAction(bar.getItem(1).getItemId(), 0);
        assertEquals("48.85", ((TextView) form.findViewById(R.id.editTextLat)).getText().toString());
        assertEquals("2.35", ((TextView) form.findViewById(R.id.editTextLon)).getText().toString());

        bar.performIdentifierAction(bar.getItem(0).getItemId(), 0);
        Screens.run(1);
        Dialog zone = ShadowDialog.getLatestDialog();
        assertTrue(zone.isShowing() && zone.findViewById(R.id.editTextZoneName) != null);
    }

    /** Coordinates typed by hand, away from the GPS fix: the zone is created at them. */
    @Test
    public void createsTheZoneAtTheCoordinatesTypedByHand() throws Exception {
        View form = addressForm();
        gpsFixInParis();

        StartChain.type(form.findViewById(R.id.editTextLat), "43.93");
        StartChain.type(form.findViewById(R.id.editTextLon), "4.8");
        ((Toolbar) form.findViewById(R.id.textViewCoor)).getMenu().performIdentifierAction(R.id.action_add, 0);
        Screens.run(1);
        AlertDialog zone = (AlertDialog) ShadowDialog.getLatestDialog();
        StartChain.type(zone.findViewById(R.id.editTextZoneName), "Quai");
        zone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1);
        List<Zone> zones = ZoneManager.getInstance().getAllZone();
        Zone created = zones.get(zones.size() - 1);
        assertTrue(created.getName(), created.getName().startsWith("Quai_"));
        assertEquals(43.93, created.getLat(), 1e-6);
        assertEquals(4.8, created.getLon(), 1e-6);
    }

    /** The address form of the guidance module, on the theme that shows it. */
    private View addressForm() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setAppIconAndNameThemeID(DeviceConfigHelper.ID_APP_THEME_PILOTING); // the address form
        Screens.module(home, 2);
        View form = null;
        for (Fragment f : addressTab(home).getChildFragmentManager().getFragments()) if (f instanceof SelectAddress) form = f.getView();
        return form;
    }

    private void gpsFixInParis() throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) chain.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Screens.run(1);
    }

    private static Fragment addressTab(MainActivity home) {
        for (Fragment tab : home.getCurrentFragment().getChildFragmentManager().getFragments()) if (tab instanceof GoToAddressFragment) return tab;
        return null;
    }

    private static boolean below(View form, int above, int under) {
        int[] a = new int[2], b = new int[2];
        form.findViewById(above).getLocationOnScreen(a);
        form.findViewById(under).getLocationOnScreen(b);
        return a[0] == b[0] && a[1] < b[1];
    }
}
