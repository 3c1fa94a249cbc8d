package fr.garrivex.pilotings.fragment.identificationChauffeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver module with identification by the crew list (typeidentificationcond 2): the driver picked is identified, kept and told to the server. */
@RunWith(RobolectricTestRunner.class)
public class CrewDriverIdentificationTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void identifiesTheDriverPickedInTheCrewList() throws Exception {
        MainActivity home = chain.toHome();
        DeviceConfigHelper.getInstance().setTypeIdentificationCond(DeviceConfigHelper.ID_CONF_IDENT_COND_LISTE);
        Fragment crew = Screens.module(home, 1);
        assertTrue(crew instanceof SelectEquipageFragment);

        Screens.click((ListView) crew.getView().findViewById(R.id.listViewEquipage), 0);
        crew.getView().findViewById(R.id.buttonStart).performClick();
        Screens.run(1);

        assertEquals("Martin Paul", Global.condIdent.getNom());
        assertTrue(home.getSharedPreferences("IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE).getString("CONDUCTEUR_IDENT", "").contains("Martin Paul"));
        assertTrue(chain.awaitSent(10, "ADD_IDENT_CHAUFFEUR", "codeChauffeur=\"1007\""));
        assertTrue(home.getCurrentFragment() instanceof ModuleFragment);
    }
}
