package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.garrivex.pilotings.R;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.ListOtFragment2;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The OT list of the Tournées module (15) on the stand-in's mission 1001 (OTs 2001 and 2002), in its own class: TourJobsTest ends that tour. */
@RunWith(RobolectricTestRunner.class)
public class OtListJobsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void theOtOnSiteFirstInTheListIsSelected() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        // the first OT is on site, the second still to do: back home and the tour resumed, its list selects the first
        MissionController.getManager().getCurrentMission().getOTById(2001).setState(4);
        for (int i = 0; i < 2; i++) {
            home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
            ShadowLooper.idleMainLooper();
        }
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        assertEquals(0, SelectOtFragment.mPositionOtSelected);
    }

    /** Outside PAV mode, typing in the search field filters the tour's OT list, and a row tapped picks the OT it shows. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void theSearchFiltersTheOtList() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        ListOtFragment2 list = new ListOtFragment2();
        List<OT> picked = new ArrayList<>();
        list.addOneParent(picked::add);
        home.getSupportFragmentManager().beginTransaction().add(list, null).commitNow();
        MenuBuilder menu = new MenuBuilder(home);
        list.onCreateOptionsMenu(menu, home.getMenuInflater());
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("marché", false);
        RecyclerView view = list.getView().findViewById(R.id.recyclerViewOt);
        RecyclerView.Adapter rows = view.getAdapter();
        assertEquals(1, rows.getItemCount());
        RecyclerView.ViewHolder row = rows.createViewHolder(view, 0);
        rows.bindViewHolder(row, 0);
        picked.clear();
        row.itemView.performClick();
        assertEquals("Place du Marché", picked.get(0).getNom());
    }
}
