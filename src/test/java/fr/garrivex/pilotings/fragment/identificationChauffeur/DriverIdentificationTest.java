package fr.garrivex.pilotings.fragment.identificationChauffeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The driver module asks for the badge; an unknown badge is refused, a badge of the crew list identifies the driver and tells the server. */
@RunWith(RobolectricTestRunner.class)
public class DriverIdentificationTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void identifiesTheDriverByBadge() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(1, "Chauffeur", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        View popUp = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ident_chauffeur_popup")).getDialog().getWindow().getDecorView();
        // the badge field sits in its TextInputLayout (hidden with it in NFC mode); a badge of no one in the crew is refused
        EditText badge = popUp.findViewById(R.id.editTextIdentificationChauffeur);
        assertSame(badge, ((TextInputLayout) popUp.findViewById(R.id.textInputLayoutIdentificationChauffeur)).getEditText());
        StartChain.type(badge, "4242");
        popUp.findViewById(R.id.buttonValidIdentCond).performClick();
        assertEquals("Identifiant non reconnu", ((TextView) popUp.findViewById(R.id.ident_status_textview)).getText().toString());
        assertNull(Global.condIdent);

        badge.getText().clear();
        StartChain.type(badge, "1007");
        popUp.findViewById(R.id.buttonValidIdentCond).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Martin Paul", Global.condIdent.getNom());
        assertTrue(chain.awaitSent(10, "ADD_IDENT_CHAUFFEUR", "codeChauffeur=\"1007\""));
    }
}
