package fr.garrivex.pilotings.fragment.exutoire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.circuits.observations.recapEditable.RecapFinServiceFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The end of a circuit from the map's menu: the truck is emptied at an exutoire
 * (weight and ticket go with the route sheet), then the end of service opens the recap, which lists
 * that vidage; confirming it declares the end of service. On the cab tablet, the weight and the ticket are typed into
 * their labelled fields, and the map's cabin panel shows its picture button that opens the cabin's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VidageAndRecapTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void emptiesAtTheExutoireThenConfirmsTheRecap() throws Exception {
        MainActivity home = chain.toHome();
        // straight to the map: no crew, checklist or observation step
        DeviceConfigHelper.getInstance().setUseSelectionEquipage(false);
        DeviceConfigHelper.getInstance().setUseCheckListFdr(false);
        DeviceConfigHelper.getInstance().setUseSaisieObservation(false);
        Fragment select = Screens.module(home, 8);
        assertTrue(Screens.waitFor(() -> Screens.texts(select).contains("N01"), 10));
        select.getView().findViewById(R.id.buttonStart).performClick();
        boolean onTheMap = Screens.waitFor(() -> home.getCurrentFragment() instanceof UniversalCartoNavigationFragment, 30);
        assertTrue(Screens.shown(home), onTheMap);
        ImageView cabinDetails = home.findViewById(R.id.inMapCabinExpandBtn);
        assertTrue(cabinDetails.getDrawable() != null && StartChain.hasRoom(cabinDetails));

        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed("VIDAGE");
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof ExutoireFragment, 5));
        Fragment exutoire = home.getCurrentFragment();
        Screens.click((ListView) home.findViewById(R.id.listViewExutoire), 0);
        TextView weight = home.findViewById(R.id.textViewPoids);
        TextView ticket = home.findViewById(R.id.textViewNumeroTicket);
        StartChain.type(weight, "4520");
        StartChain.type(ticket, "T-88");
        TextInputLayout weightLabel = home.findViewById(R.id.textInputLayoutPoids);
        TextInputLayout ticketLabel = home.findViewById(R.id.textInputLayoutNumeroTicket);
        assertSame(weight, weightLabel.getEditText());
        assertSame(ticket, ticketLabel.getEditText());
        assertTrue(StartChain.hasRoom(weightLabel));
        assertTrue(StartChain.hasRoom(ticketLabel));
        exutoire.getView().findViewById(R.id.buttonStart).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.waitFor(() -> Screens.commands(chain).contains("tckt=\"T-88\""), 10));
        assertTrue(Screens.commands(chain).contains("qte=\"4520\""));
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof UniversalCartoNavigationFragment, 5));

        UniversalNavigationManager.getInstance().onClickElementMenuCartoPerformed("FIN_SERVICE");
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        RecapFinServiceFragment recap = null;
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof RecapFinServiceFragment) recap = (RecapFinServiceFragment) f;
        }
        assertNotNull(recap);
        RecyclerView vidages = recap.getView().findViewById(R.id.recyclerViewVidages);
        assertEquals(1, vidages.getAdapter().getItemCount());
        recap.getView().findViewById(R.id.buttonValidate).performClick();
        assertTrue(Screens.waitFor(() -> Screens.commands(chain).contains("<ServF "), 10));
    }

    /** On a CitiPAV tablet a vidage card's material list is the PAV one: its spinner shows the vidage's material (Verre, after Papier). */
    @Test
    @SuppressWarnings("unchecked")
    public void aVidageCardShowsItsPavMaterial() throws Exception {
        MainActivity home = chain.toHome();
        assertTrue(BavMatiereManager.getInstance().getBavMatieresFromNet(Global.sImei, Global.sClient.getClientID()));
        Global.tmpValues.put("ModulePavSelected", true);
        try {
            Constructor<?> make = Class.forName(RecapFinServiceFragment.class.getPackage().getName() + ".RecyclerVidageAdapter").getConstructors()[0];
            make.setAccessible(true);
            ArrayList<Vidage> list = new ArrayList<>(List.of(new Vidage(1, new Date(), "T-88", "4520", "Déchetterie", "Verre", "1", "1")));
            RecyclerView.Adapter<RecyclerView.ViewHolder> cards = (RecyclerView.Adapter<RecyclerView.ViewHolder>) make.newInstance(list, home, home);
            RecyclerView.ViewHolder card = cards.createViewHolder(new FrameLayout(home), 0);
            cards.bindViewHolder(card, 0);
            assertEquals(1, ((Spinner) card.itemView.findViewById(R.id.spinnerFlux)).getSelectedItemPosition());
        } finally {
            Global.tmpValues.remove("ModulePavSelected");
        }
    }

    /** A stored vidage with no material, edited from the recap, keeps its own number (1 of 2 stored, not 3). */
    @Test
    public void anEditedVidageWithNoMaterialKeepsItsNumber() throws Exception {
        MainActivity home = chain.toHome();
        Vidage first = new Vidage(1, new Date(), "T-88", "4520", "Dépôt", "", "1", "");
        ExutoireManager.getInstance().addVidage(first);
        ExutoireManager.getInstance().addVidage(new Vidage(2, new Date(), "T-89", "3000", "Dépôt", "", "1", ""));
        Vidage[] updated = new Vidage[1];
        try {
            ExutoireFragment edit = new ExutoireFragment();
            edit.setListener(new ExutoireFragment.ExutoireCallback() {
                @Override public void onVidageUpdated(Vidage pVidage) { updated[0] = pVidage; }
                @Override public void onNewVidageAdd(Vidage pVidage) { }
                @Override public void onVidageCancel() { }
            });
            Bundle b = new Bundle();
            b.putInt(ExutoireFragment.VIDAGE_MODE_KEY, ExutoireFragment.VIDAGE_MODE_UPDATE);
            b.putInt(ExutoireFragment.VIDAGE_FROM, ExutoireFragment.VIDAGE_FROM_RECAP);
            b.putSerializable(ExutoireFragment.VIDAGE_KEY, first);
            home.showSecondFragmentOnTop(edit, b);
            ShadowLooper.idleMainLooper();
            edit.getView().findViewById(R.id.buttonStart).performClick();
            Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
            assertEquals("1", updated[0].getNumeroVidage());
        } finally {
            ExutoireManager.getInstance().resetListVidage();
        }
    }
}
