package fr.garrivex.pilotings.lavar.carto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpConfigModeArretLC;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpIdentBacBloqueFragment;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.lavar.LavarBlacklistFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.Module;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Lavar round's map (module 31), its circuit letting the crew set the blacklist and
 * no-chip stops: the blacklist the NBAB holds is shown, the blacklist stop is turned on and written
 * to the NBAB, and a lift the NBAB stops for a blacklisted bin is unlocked from the alert.
 */
@RunWith(RobolectricTestRunner.class)
public class LiftStopTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void blacklistShownStopSetAndBlockedBinUnlocked() throws Exception {
        chain.k3.setConfigFile("PM", "<ParamNbab><P n=\"18\"><S n=\"0\" v=\"0\"/><S n=\"2\" v=\"0\"/><S n=\"3\" v=\"0\"/></P></ParamNbab>");
        chain.k3.setConfigFile("BL", "<ListeNoire ver=\"7\"><Puce id=\"1\" num=\"1\" tag=\"AB12CD34\" dh=\"2026-12-01\"/></ListeNoire>");
        MainActivity home = chain.toHome();
        Screens.module(home, 31);
        // the circuit screen takes the downloaded circuit, with the server's lift-stop access (no-chip
        // and blacklist stops editable); the crew's steps aside, the map opens on it
        CircuitManager circuits = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        circuits.getCircuitFromNet(Global.sImei, Global.sClient.getClientID(), 301, "N01", 0, "");
        assertTrue(Screens.waitFor(() -> circuits.getActualCircuit() != null, 10));
        circuits.getActualCircuit().setVarAccLC(1 | 4);
        Bundle param = new Bundle();
        param.putInt("FROM_MODULE", 8);
        home.createNewFragment(UniversalCartoNavigationFragment.class, param);
        Screens.run(3);

        menu(home, "TAGS_BLACKLISTED");
        View blacklist = find(home.getSupportFragmentManager(), LavarBlacklistFragment.class).getView();
        ListView tags = blacklist.findViewById(R.id.listViewTagsBlacklisted);
        assertEquals("7", ((TextView) blacklist.findViewById(R.id.textViewNumeroVersion)).getText().toString());
        assertEquals("AB12CD34", ((TextView) tags.getAdapter().getView(0, null, tags).findViewById(R.id.textFirstPosition)).getText().toString());
        blacklist.findViewById(R.id.buttonRetour).performClick();
        Screens.run(1);

        menu(home, "CONF_ARRET_LC");
        View stops = find(home.getSupportFragmentManager(), PopUpConfigModeArretLC.class).getView();
        stops.findViewById(R.id.switchConfALC2).performClick();
        stops.findViewById(R.id.btn_valid).performClick();
        assertTrue(Screens.waitFor(() -> chain.k3.getConfigFile("PM").contains("<S n=\"2\" v=\"1\"/>"), 10));

        chain.k3.sendLift(0, "AB12CD34".getBytes(StandardCharsets.ISO_8859_1), 120, 0x08 | 0x02);
        assertTrue(Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("POP_ALERTE_BAC_BLK_GAUCHE") != null, 10));
        ((PopUpIdentBacBloqueFragment) home.getSupportFragmentManager().findFragmentByTag("POP_ALERTE_BAC_BLK_GAUCHE"))
                .getDialog().findViewById(R.id.btn_yes).performClick();
        // the next lift on the left is unlocked (the bin's chip came with the stopped lift only)
        assertTrue(Screens.waitFor(() -> chain.k3.getReceivedFrames().stream()
                .anyMatch(f -> new String(f, StandardCharsets.ISO_8859_1).contains("T\u0004IS\u0000")), 10));
    }

    /** Picks the map menu's entry as the crew does. */
    private static void menu(MainActivity home, String tag) throws InterruptedException {
        for (MenuView.ElementMenuCarto item : UniversalNavigationManager.getInstance().createMenuItems(false)) {
            if (tag.equals(item.getTag())) ((UniversalCartoNavigationFragment) home.getCurrentFragment()).onMenuItemClick(item, null);
        }
        Screens.run(1);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
