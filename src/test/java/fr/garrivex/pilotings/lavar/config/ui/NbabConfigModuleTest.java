package fr.garrivex.pilotings.lavar.config.ui;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;
import fr.garrivex.pilotings.lavar.config.NbabConfigHolderFragment;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Module 109 from the home grid, behind the yearly password: the NBAB parameters the K3 sent are shown, and an edit is sent back to it. */
@RunWith(RobolectricTestRunner.class)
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
        ScreensC.run(3);
        assertTrue(home.getCurrentFragment() instanceof NbabConfigHolderFragment);

        NbabSectionConfigFragment group = null;
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof NbabSectionConfigFragment) group = (NbabSectionConfigFragment) g;
            }
        }
        ScreensC.find(group.getFormContainer().getElementView("18$2"), SwitchCompat.class).performClick();
        home.findViewById(R.id.validBtn).performClick();
        ScreensC.answer(home, DialogInterface.BUTTON_POSITIVE); // "Envoyer"
        assertTrue(ScreensC.waitFor(() -> chain.k3.getConfigFile("PM").contains("<S n=\"2\" v=\"1\"/>"), 15));
    }
}
