package fr.garrivex.pilotings.fragment.actionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.DeliveryMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.LadingMainFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.ManageLadingActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.tournee.TourJobsTest;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The activity modules (16: loading 18, delivery 19, waiting 17). */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    @Rule
    public StartChain chain = new StartChain();

    /** The manager outlives the methods: the activity the last one left in its cache goes. */
    @Before
    public void forgetTheLastActivity() throws Exception {
        java.lang.reflect.Field cache = ActionActivityManager.class.getDeclaredField("mOTList");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(ActionActivityManager.getInstance())).clear();
    }

    @Test
    public void aWaitingActivityStartsAtOnceAndEndsWithItsComment() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(17, "Attente", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        // the waiting starts at once: its activity is saved and sent (code 109)
        assertTrue(home.getCurrentFragment() instanceof ManageWaitingFragment);
        OT waiting = ActionActivityManager.getInstance().getActionActivity();
        assertEquals(ActionActivityManager.TYPE_WAITING, waiting.getActivityType());
        int sent = TourJobsTest.commands(chain, "");
        assertTrue(sent > 0);
        // end it with a comment: closed by the user (type 1), sent again (code 110), the screen left
        ((android.widget.EditText) home.getCurrentFragment().getView().findViewById(R.id.editViewComment)).setText("Quai occupé");
        home.getCurrentFragment().getView().findViewById(R.id.buttonValidActivity).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActionActivityManager.TYPE_CLOTURE_ACT_MANUEL, waiting.getActivityTypeCloture());
        assertEquals("Quai occupé", waiting.getComment());
        assertTrue(TourJobsTest.commands(chain, "") > sent);
        assertFalse(home.getCurrentFragment() instanceof ManageWaitingFragment);
    }

    @Test
    public void anActivityReplacedInTheTourIsSavedWithIt() throws Exception {
        chain.toHome();
        ActionTourManager tours = ActionTourManager.getInstance();
        tours.saveActionTour(new Mission());
        OT started = new OT();
        started.setLocalRef("A1");
        tours.addActionActivity(started);
        // the same activity, ended with its comment, replaces the started one
        OT ended = new OT();
        ended.setLocalRef("A1");
        ended.setComment("Quai occupé");
        tours.addActionActivity(ended);
        // the tour as the next start reads it back
        java.lang.reflect.Field cache = ActionTourManager.class.getDeclaredField("mTour");
        cache.setAccessible(true);
        cache.set(tours, null);
        assertEquals("Quai occupé", tours.getActionTour().getListOT().get(0).getComment());
    }

    @Test
    public void aLoadingIsStartedFromItsFormOnAFreePlace() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(18, "Chargement", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof LadingMainFragment);
        android.view.View form = home.getCurrentFragment().getView();
        // the form opens on "Autre": a name and a free place are enough, the map's button validates
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingName)).setText("Gravats");
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingFreePoint)).setText("Quai 3");
        form.findViewById(R.id.buttonGuidage).performClick();
        ShadowLooper.idleMainLooper();
        OT lading = ActionActivityManager.getInstance().getActionActivity();
        assertEquals(ActionActivityManager.TYPE_LADING, lading.getActivityType());
        assertEquals("Quai 3", lading.getFreePlaceName());
        assertTrue(chain.awaitSent(20, "Gravats"));
        assertTrue(home.getCurrentFragment() instanceof ManageLadingActionFragment);
        // its goods note (PILOTING_CHGT_MARCHANDISES): a reference loaded once, listed on the loading
        ((androidx.appcompat.widget.Toolbar) home.getCurrentFragment().getView().findViewById(R.id.toolbarMarchandiseOtLaiding))
                .getMenu().performIdentifierAction(R.id.action_add, 0);
        ShadowLooper.idleMainLooper();
        android.widget.TableRow line = (android.widget.TableRow) ((android.view.ViewGroup) home.getCurrentFragment().getView()
                .findViewById(R.id.tableauBonLivraison)).getChildAt(1);
        ((android.widget.EditText) line.getChildAt(0)).setText("P1");
        ((android.view.ViewGroup) line.getChildAt(1)).getChildAt(2).performClick();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ManageLadingActionFragment);
        assertTrue(lading.getBonLivraison().contains("\"quantite_chargee\":\"1\""));
        assertTrue(StartChain.texts(home.getCurrentFragment().getView()).contains("P1"));
    }

    @Test
    public void aDeliveryNeedsItsNoteNumberBeforeItStarts() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(19, "Livraison", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof DeliveryMainFragment);
        android.view.View form = home.getCurrentFragment().getView();
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingName)).setText("Béton");
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingFreePoint)).setText("Chantier Nord");
        // without a delivery note number nothing starts
        form.findViewById(R.id.buttonGuidage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ActionActivityManager.getInstance().getActionActivity());
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingBL)).setText("BL-77");
        form.findViewById(R.id.buttonGuidage).performClick();
        ShadowLooper.idleMainLooper();
        OT delivery = ActionActivityManager.getInstance().getActionActivity();
        assertEquals(ActionActivityManager.TYPE_DELIVERY, delivery.getActivityType());
        assertEquals("BL-77", delivery.getBLNumber());
        assertTrue(chain.awaitSent(20, "BL-77"));
        assertTrue(home.getCurrentFragment() instanceof ManageDeliveryActionFragment);
    }
}
