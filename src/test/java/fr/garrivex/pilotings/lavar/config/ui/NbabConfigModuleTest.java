package fr.garrivex.pilotings.lavar.config.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.lavar.config.NbabConfigHolderFragment;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Module 109 from the home grid, behind the yearly password, on the cab tablet: the NBAB parameters the K3 sent are
 * shown, the page has one Annuler and one Valider with their words, Valider sends an edit back to the K3 and Annuler
 * leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NbabConfigModuleTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_nbab.xml");

    @Test
    public void showsAndSendsTheNbabParameters() throws Exception {
        StringBuilder file = new StringBuilder("<ParamNbab><P n=\"18\"><S n=\"2\" v=\"0\"/></P>");
        for (String num : new String[]{"2", "4", "19", "31", "35", "38", "39", "41"}) {
            file.append("<P n=\"").append(num).append("\"><S n=\"0\" v=\"10\"/><S n=\"8\" v=\"10\"/><S n=\"16\" v=\"10\"/></P>");
        }
        chain.k3.setConfigFile("PM", file.append("</ParamNbab>").toString());
        MainActivity home = chain.toHome();
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(109));
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText(LibUtils.getAnnualPassword());
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(3);
        assertTrue(home.getCurrentFragment() instanceof NbabConfigHolderFragment);

        NbabSectionConfigFragment group = null;
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof NbabSectionConfigFragment) group = (NbabSectionConfigFragment) g;
            }
        }
        View page = home.getCurrentFragment().getView();
        List<Button> cancel = buttons(page, R.id.cancelBtn, new ArrayList<>());
        List<Button> valid = buttons(page, R.id.validBtn, new ArrayList<>());
        assertEquals(1, cancel.size());
        assertEquals(1, valid.size());
        assertEquals("Annuler", cancel.get(0).getText().toString());
        assertEquals("Valider", valid.get(0).getText().toString());
        assertTrue(StartChain.hasRoom(cancel.get(0)));
        assertTrue(StartChain.hasRoom(valid.get(0)));

        Screens.find(group.getFormContainer().getElementView("18$2"), SwitchCompat.class).performClick();
        valid.get(0).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE); // "Envoyer"
        assertTrue(Screens.waitFor(() -> chain.k3.getConfigFile("PM").contains("<S n=\"2\" v=\"1\"/>"), 15));

        cancel.get(0).performClick();
        Screens.run(1);
        assertFalse(home.getCurrentFragment() instanceof NbabConfigHolderFragment);
    }

    private static List<Button> buttons(View view, int id, List<Button> found) {
        if (view instanceof Button && view.getId() == id) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }
}
