package fr.garrivex.pilotings.fragment.IdentificationBab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.kelina.protomicronet.MessageRazHistoIdea;
import fr.garrivex.pilotings.MessageToSendNbab_Thread;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The NBAB test module (27) shows its test and diagnosis tabs; on the I/O test tab the
 * checklist button sends the NBAB its checklist command through the K3.
 */
@RunWith(RobolectricTestRunner.class)
public class NbabTestScreenTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void showsTheTestAndDiagnosisTabs() throws Exception {
        MainActivity home = chain.toHome();
        assertTrue(Screens.module(home, 27) instanceof MainBabFragment);
        TabLayout tabs = home.getCurrentFragment().getView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Screens.run(1);
        assertTrue(home.findViewById(R.id.buttonTestCHKLNBab).isShown());
        assertFalse("the checklist button shows its word",
                ((Button) home.findViewById(R.id.buttonTestCHKLNBab)).getText().toString().trim().isEmpty());
        for (int id : new int[]{R.id.textViewIOBtn1G, R.id.textViewIOBtn1D, R.id.textViewIOBtnEnv1, R.id.textViewIOBacG,
                R.id.textViewIOLecteurGaucheTitle, R.id.textViewIOPoidsGaucheTitle}) {
            assertFalse("the I/O indicators and titles show words", ((TextView) home.findViewById(id)).getText().toString().trim().isEmpty());
        }
        home.findViewById(R.id.buttonTestCHKLNBab).performClick();
        assertTrue(Screens.waitFor(() -> chain.k3.getReceivedFrames().stream()
                .anyMatch(frame -> new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1).contains("ICL")), 10));
    }

    /** A reset-history request queued for the NBAB is sent and taken off the list, so the next request is reached. */
    @Test
    public void theSendThreadTakesAResetHistoryRequestOffItsList() throws Exception {
        chain.toHome();
        ArrayList<Object> toSend = new ArrayList<>(Collections.singletonList(new MessageRazHistoIdea()));
        MessageToSendNbab_Thread.getInstance().configure(100L, toSend);
        MessageToSendNbab_Thread.getInstance().startThread_MsgToSend();
        try {
            assertTrue(Screens.waitFor(toSend::isEmpty, 5));
        } finally {
            MessageToSendNbab_Thread.getInstance().stopThread_MsgToSend();
        }
    }

    /** The blocked-bin alert as the system brings it back after a rotation or a process restore: built anew, never given its bin. */
    @Test
    public void aBlockedBinAlertBroughtBackByTheSystemCloses() throws Exception {
        MainActivity home = chain.toHome();
        new PopUpIdentBacBloqueFragment().show(home.getSupportFragmentManager(), "POP_ALERTE_BAC_BLK_GAUCHE");
        Screens.run(1);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("POP_ALERTE_BAC_BLK_GAUCHE"));
    }
}
