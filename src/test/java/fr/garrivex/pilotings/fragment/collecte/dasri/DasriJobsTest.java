package fr.garrivex.pilotings.fragment.collecte.dasri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.identificationChauffeur.DriverAuthenticationView;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.DasriCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;
import fr.garrivex.pilotings.service.UploadInterfaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The DASRI round (module 29, theme 5) as the driver works it: log in, start the round, pick the client,
 * collect its container by scan, see it in the inventory, wait at a factory and unload there, declare
 * anomalies, end the round. Scans come as the C-Five
 * scanner's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class DasriJobsTest {

    @Rule public StartChain chain = new StartChain("mob_config_dasri.xml");

    @Test
    public void driverCollectsAClientAndUnloadsAtTheFactory() throws Exception {
        MainActivity home = chain.toHome();
        // the upload service MainActivity starts, run as Android runs it
        for (Intent started; (started = shadowOf(chain.app).getNextStartedService()) != null; ) {
            if ("fr.garrivex.pilotings.UploadInterfaceService".equals(started.getAction())) {
                Robolectric.buildService(UploadInterfaceService.class, started).create().startCommand(0, 1);
            }
        }
        fix(48.8600, 2.3522); // 380 m from the client's zone
        home.onModuleSelected(new Module(29, "DASRI", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof DriverAuthenticationView);

        // badge scanned, password typed, checked by the server: a wrong one is refused
        scan("VSC00042");
        assertEquals("the password does not show", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) home.findViewById(R.id.editText_password_input)).getInputType());
        ((EditText) home.findViewById(R.id.editText_password_input)).setText("0000");
        view(home, R.id.button_validate).performClick();
        String refused = home.getString(R.string.msg_info_authentication_ko);
        StartChain.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 20);
        assertEquals("Identifiant ou mot de passe incorrect", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getCurrentFragment() instanceof DriverAuthenticationView);
        ((EditText) home.findViewById(R.id.editText_password_input)).setText("1234");
        view(home, R.id.button_validate).performClick();
        StartChain.await(() -> home.getCurrentFragment() instanceof RoundSelectionViewFragment, 20);
        assertEquals(15564, DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId());

        // the round chosen and started, then the map
        Screens.click((ListView) home.findViewById(R.id.listView_rounds), 0);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "DebTournee"));
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        // "Arrivée client", the client chosen from the list; its zone moved to the truck
        menu(DasriCartoController.ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT);
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof POISelectionViewFragment);
        Screens.click((ListView) home.findViewById(R.id.listView_poi), 0);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "MOB_ADD_ZONE", "Y=\"48.86"));
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof LoadingUnloadingClientViewFragment);

        // the expected carton scanned and the client left
        scan("VSB 0012261215000009");
        view(home, R.id.button_validate).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "IdentCont", "000009"));
        assertTrue(chain.awaitSent(10, "DepartPoi"));
        assertEquals(1, ContainerManager.getInstance().getVehicleInventory().size());

        // the inventory lists the carton on board, then back to the map
        menu(DasriCartoController.ACTION_DASRI_INVENTAIRE_CAMION);
        Screens.click((ListView) view(home, R.id.listView_containers), 0);
        assertEquals("VSB 0012261215000009", ((ListView) view(home, R.id.listView_containers_details)).getAdapter().getItem(0));
        view(home, R.id.button_validate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);

        // "Usine", the second factory, a wait there first
        menu(DasriCartoController.ACTION_DASRI_CHARGEMENT_DECHARGEMENT_USINE);
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof FactorySelectionViewFragment);
        assertNull("no field that nothing reads on the factory list", view(home, R.id.editText_filter_input));
        Screens.click((ListView) home.findViewById(R.id.listView_factory), 1);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof PauseFragment);
        assertTrue(chain.awaitSent(10, "AttenteUsineDebut"));
        view(home, R.id.button_end_pause).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "AttenteUsineFin"));
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof LoadingUnloadingViewFragment);
        assertTrue(chain.awaitSent(10, "ArriveeUsine"));
        scan("VSB 0012261215000009");
        view(home, R.id.button_validate).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "DepartUsine"));
        assertEquals(0, ContainerManager.getInstance().getVehicleInventory().size());

        // an anomaly of the DASRI list declared from the map's menu
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);
        menu(DasriCartoController.ACTION_DASRI_ANOMALIE);
        Screens.click((ListView) view(home, R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno), 0);
        // The stand-in server has no address lookup: the screen says so once the lookup fails.
        assertTrue(Screens.waitFor(() -> Screens.shown(home).contains("Echec de récupération de l'adresse"), 10));
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        ((EditText) view(home, R.id.editViewAnoComment)).setText("Couvercle casse");
        view(home, R.id.buttonValidCreateAno).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "ADD_INFO_DASRI", "Tud150=\"Couvercle casse", "NumeroRue=\" \""));
        // and one whose barcode is scanned, at a number with its complement
        scan("VSE00008");
        assertTrue(Screens.waitFor(() -> Screens.shown(home).contains("Echec de récupération de l'adresse"), 10));
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        ((EditText) view(home, R.id.editViewAnoComment)).setText("Fuite");
        ((EditText) view(home, R.id.editViewAnoNumber)).setText("12");
        ((Spinner) view(home, R.id.spinnerComplementNumAdress)).setSelection(1);
        view(home, R.id.buttonValidCreateAno).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "ADD_INFO_DASRI", "Tud150=\"Fuite", "NumeroRue=\"12 bis\""));

        // the round ended from the map's menu once its files are sent, back to the home grid
        menu(DasriCartoController.ACTION_DASRI_FIN_TOURNEE);
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "FinTournee"));
        StartChain.await(() -> home.getCurrentFragment() instanceof ModuleFragment, 30);
        assertTrue(Screens.shown(home), home.getCurrentFragment() instanceof ModuleFragment);
    }

    /** The factory chosen is the row tapped, in the list sorted nearest first. */
    @Test
    public void theFactoryTappedIsTheOneChosen() throws Exception {
        MainActivity home = toDasri();
        ContainerManager.getInstance().getVehicleInventory().add(new Container("VSB", "0012", "VSB 0012261215000009", 9, "plein")); // on board: the tap asks for a pause
        fix(48.8210, 2.3500); // by the south factory, listed first
        home.createNewFragment(FactorySelectionViewFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.click((ListView) home.findViewById(R.id.listView_factory), 1);
        assertEquals("Centre de traitement Nord", DasriFactoryManager.getInstance().getCurrentFactory().getLabel());
    }

    /** The client's screen opened with no current client: the pop-up asks for one. */
    @Test
    public void theClientScreenWithNoClientAsksForOne() throws Exception {
        MainActivity home = toDasri();
        DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.navigationToClient);
        home.createNewFragment(LoadingUnloadingClientViewFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.shown(home), Screens.shown(home).contains("Aucun client en cours."));
    }

    /** A row with containers already on board and no scan count of its own. */
    @Test
    public void aRowWithContainersOnBoardAndNoScanCountShows() throws Exception {
        MainActivity home = chain.toHome();
        ContainerView row = new ContainerView("VSB_0012_propre", R.drawable.dasri_bac_vide_blanc, "Carton", "2", "", "1");
        android.view.View shown = new ContainerListAdapter(home, Collections.singletonList(row)).getView(0, null, new ListView(home));
        assertEquals("1", ((TextView) shown.findViewById(R.id.textView_quantity_already_scanned)).getText().toString());
    }

    /** Home, then the DASRI module's first screen. */
    private MainActivity toDasri() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(29, "DASRI", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static android.view.View view(MainActivity home, int id) {
        return home.getCurrentFragment().getView().findViewById(id);
    }

    private void menu(String action) {
        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed(action);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A scan as the C-Five scanner service broadcasts it. */
    private void scan(String code) {
        chain.app.sendBroadcast(new Intent("fr.norvodor.intent.scansuccess").putExtra("BarcodeData", code));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A GPS fix seen by 8 satellites. */
    private void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        shadowOf((LocationManager) chain.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
