package fr.garrivex.pilotings.fragment.actionactivity;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ActivityReviewFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.tournee.BonLivraisonFragment;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A delivery activity (module 19) on a device with the activities module (16), whose satisfaction forms
 * are loaded at start: its goods note (complement PILOTING_MARCHANDISES) and its review form.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryNoteJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    private static void yes() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDeliveryGetsItsGoodsNoteAndReviewThenEnds() throws Exception {
        MainActivity home = chain.toHome();
        // the activities' tour is started above their grid, then a delivery is chosen
        ModuleFragment grid = (ModuleFragment) home.getCurrentFragment();
        grid.onModulePressed(ModuleManager.getInstance().getModuleOfId(16));
        grid.getView().findViewById(R.id.buttonTournee).performClick();
        yes();
        grid.onModulePressed(ModuleManager.getInstance().getModuleOfId(19));
        ShadowLooper.idleMainLooper();
        android.view.View form = home.getCurrentFragment().getView();
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingName)).setText("Béton");
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingBL)).setText("BL-78");
        ((android.widget.EditText) form.findViewById(R.id.editViewParamLadingFreePoint)).setText("Chantier Sud");
        form.findViewById(R.id.buttonGuidage).performClick();
        ShadowLooper.idleMainLooper();
        // goods detail: the note's line is filled (reference typed, one delivered) and validated
        ((androidx.appcompat.widget.Toolbar) home.getCurrentFragment().getView().findViewById(R.id.toolbarMarchandiseOtLaiding))
                .getMenu().performIdentifierAction(R.id.action_add, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof BonLivraisonFragment);
        android.widget.TableRow line = (android.widget.TableRow) ((android.view.ViewGroup) home.getCurrentFragment().getView()
                .findViewById(R.id.tableauBonLivraison)).getChildAt(1);
        ((android.widget.EditText) line.getChildAt(0)).setText("R1");
        ((android.view.ViewGroup) line.getChildAt(1)).getChildAt(2).performClick();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ManageDeliveryActionFragment);
        assertTrue(StartChain.texts(home.getCurrentFragment().getView()).contains("R1"));
        // end of delivery: the satisfaction form first, one answer chosen, then confirmed
        home.getCurrentFragment().getView().findViewById(R.id.buttonValidActivity).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ActivityReviewFragment);
        android.view.View review = home.getCurrentFragment().getView();
        StartChain.await(() -> review.findViewById(R.id.answerCompoundButton) != null, 10);
        ((android.widget.CompoundButton) review.findViewById(R.id.answerCompoundButton)).setChecked(true);
        review.findViewById(R.id.buttonValidEndDeliveryOt).performClick();
        ShadowLooper.idleMainLooper();
        yes();
        yes();
        // the note and the answers go to the server as the delivery's complements
        assertTrue(chain.awaitSent(20, "MOB_ADD_CPL_VALUE", "PILOTING_MARCHANDISES", "R1", "SATISFACTION_FORM_C", "Oui"));
    }
}
