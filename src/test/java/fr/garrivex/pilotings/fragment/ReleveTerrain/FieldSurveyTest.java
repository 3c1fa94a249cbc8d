package fr.garrivex.pilotings.fragment.ReleveTerrain;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.object.Evenement;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The field survey module (30). One tap on a leaf type records the survey at once: the
 * anomaly with that type's code goes to the outbox, and the list is ready for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldSurveyTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void oneTapOnATypeRecordsTheSurvey() throws Exception {
        MainActivity home = chain.toHome();
        assertTrue(Screens.module(home, 30) instanceof SelectTypeAnomalieRltFragment);
        ListView types = home.findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno);
        Screens.click(types, 1);
        assertTrue(Screens.waitFor(() -> Screens.commands(chain).contains("BDE"), 10));
        assertTrue(home.getCurrentFragment() instanceof SelectTypeAnomalieRltFragment);
    }

    @Test
    public void aRowTappedInASearchedListRecordsItsOwnSubType() throws Exception {
        MainActivity home = chain.toHome();
        Evenement sub = new Evenement();
        sub.setCode("BDS");
        sub.setLibelle("Sous-type");
        ArrayList<Evenement> subs = new ArrayList<>();
        subs.add(sub);
        EvenementManager.getInstance().getListEvenement().get(1).setLstSSEvenement(subs); // "Bac débordant"
        assertTrue(Screens.module(home, 30) instanceof SelectTypeAnomalieRltFragment);
        ListView types = home.findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno);
        ListAnomalieRltToShowFragment list = (ListAnomalieRltToShowFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutListTypeAno1);
        list.onTextSearch("débordant");
        Screens.click(types, 0);
        Screens.click(home.findViewById(R.id.frameLayoutListTypeAno2).findViewById(R.id.listViewTypeAno), 0);
        assertTrue(Screens.waitFor(() -> Screens.commands(chain).contains("BDS"), 10));
    }
}
