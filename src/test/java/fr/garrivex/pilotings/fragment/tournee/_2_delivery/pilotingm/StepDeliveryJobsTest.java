package fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.LoadingDataActivity;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.tournee.BonLivraisonFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.ReviewFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The step-by-step delivery of a Piloting device (theme 1; MainActivity takes every device for a tablet), on the cab tablet: each
 * step opens beside the step list of DeliveryFragment; the unloading step opens the OT's delivery note (PILOTING_MARCHANDISES), and
 * the OT's satisfaction form (complement SATISFACTION_FORM) ends it. The picture buttons on the way (home's menu and pause, the
 * on-site step's anomaly, the note's new line) show their picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepDeliveryJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pil.xml");

    private MainActivity home;

    /** The step fragment DeliveryFragment shows beside its step list, once it is attached. */
    private View step(Class<? extends Fragment> cls) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        StartChain.await(() -> {
            for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 10);
        return found[0].getView();
    }

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void showsPicture(View screen, int id) {
        ImageView button = screen.findViewById(id);
        assertTrue(screen.getResources().getResourceEntryName(id), button.getDrawable() != null && StartChain.hasRoom(button));
    }

    private void answer(int button) {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOtIsDeliveredStepByStepToTheReviewForm() throws Exception {
        home = chain.toHome();
        showsPicture(home.getWindow().getDecorView(), R.id.imageViewMenu);
        showsPicture(home.getWindow().getDecorView(), R.id.imageViewPause);
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        click(home.getCurrentFragment().getView(), R.id.buttonStart);
        // back on the tours (the other one still to start), the tour in progress stays selected and is resumed
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(home.getCurrentFragment().getView(), R.id.buttonStart);
        click(home.getCurrentFragment().getView(), R.id.buttonStart);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getCurrentFragment() instanceof DeliveryFragment);
        showsPicture(step(OnSiteFragment.class), R.id.imageButtonAddAnomalie);
        OT ot = MissionController.getManager().getCurrentMission().getOTById(2001);
        // arrival on site, then unloading, its end, and the signature
        click(step(OnSiteFragment.class), R.id.buttonArrivedOnSite);
        assertEquals(4, ot.getState());
        click(step(OnSiteFragment.class), R.id.buttonGoToNextStep);
        // the goods detail from the unloading step: one more delivered, back to the steps
        click(step(DeliveryProgressFragment.class), R.id.buttonVoirBL);
        assertTrue(home.getCurrentFragment() instanceof BonLivraisonFragment);
        showsPicture(home.getCurrentFragment().getView(), R.id.fabAddLine);
        TableRow line = (TableRow) ((ViewGroup) home.getCurrentFragment().getView().findViewById(R.id.tableauBonLivraison)).getChildAt(1);
        ((ViewGroup) line.getChildAt(1)).getChildAt(2).performClick();
        click(home.getCurrentFragment().getView(), R.id.buttonStart);
        assertTrue(home.getCurrentFragment() instanceof DeliveryFragment);
        click(step(DeliveryProgressFragment.class), R.id.buttonArrivedOnSite);
        click(step(DeliveryProgressFragment.class), R.id.buttonGoToNextStep);
        View signature = step(SignatureFragment.class);
        ((EditText) signature.findViewById(R.id.editViewClientName)).setText("M. Durand");
        click(signature, R.id.buttonValidEndDeliveryOt);
        assertEquals(12, ot.getState());
        // the review form: one answer, validated; the delivery report is not mailed
        View review = step(ReviewFragment.class);
        StartChain.await(() -> review.findViewById(R.id.answerCompoundButton) != null, 10);
        ((CompoundButton) review.findViewById(R.id.answerCompoundButton)).setChecked(true);
        click(review, R.id.buttonValidEndDeliveryOt);
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, ot.getState());
        // the form's value is now the answer chosen, no longer the form
        assertFalse(ot.getValeurComplement("SATISFACTION_FORM").contains("Non"));
        assertTrue(ot.getValeurComplement("PILOTING_MARCHANDISES").contains("\"quantite_livre\":\"1\""));
        assertTrue(chain.awaitSent(20, "MOB_ADD_CPL_VALUE", "SATISFACTION_FORM", "Oui", "M. Durand", "PILOTING_MARCHANDISES"));
    }

    /** The screen is kept across a configuration change and builds its view again: each step is listed once. */
    @Test
    public void stepsAreListedOnceWhenTheViewIsBuiltAgain() throws Exception {
        home = chain.toHome();
        Screens.module(home, 15);
        Mission mission = MissionController.getManager().getAllMission().get(0);
        MissionController.getManager().setCurrentMission(mission);
        Global.tmpValues.put("otselected", mission.getListOT().get(0));
        try {
            home.createNewFragment(DeliveryFragment.class);
            ShadowLooper.idleMainLooper();
            Fragment delivery = home.getCurrentFragment();
            int steps = DeliveryFragment.mListViewModule.getAdapter().getCount();
            home.getSupportFragmentManager().beginTransaction().detach(delivery).commitNow();
            home.getSupportFragmentManager().beginTransaction().attach(delivery).commitNow();
            assertEquals(steps, DeliveryFragment.mListViewModule.getAdapter().getCount());
        } finally {
            Global.tmpValues.remove("otselected");
            MissionController.getManager().setCurrentMission(null);
        }
    }

    /** With no OT selected when the screen starts, the data are loaded again instead of a crash. */
    @Test
    public void withoutASelectedOtTheDataAreLoadedAgain() throws Exception {
        home = chain.toHome();
        Screens.module(home, 15);
        MissionController.getManager().setCurrentMission(MissionController.getManager().getAllMission().get(0));
        Global.tmpValues.remove("otselected");
        try {
            home.createNewFragment(DeliveryFragment.class);
            ShadowLooper.idleMainLooper();
            assertEquals(LoadingDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MissionController.getManager().setCurrentMission(null);
        }
    }
}
