package fr.garrivex.android.kelina;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Weighing tickets as each scale type prints them, decoded to the net weight in kg; -1 means "not
 * a whole ticket yet", on which the link keeps appending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeseeManagerTest {
    private final List<Double> weights = new ArrayList<>();

    @Subscribe
    public void on(KelinaManager.NewTramePeseeReceivedEvent event) {
        weights.add(event.getPoidsPeseeReceived());
    }

    @Test
    public void ticketChunksFromTheScaleArePublishedAsOneWeight() {
        KelinaManager kelina = KelinaManager.getInstance();
        kelina.setTypePeseeConfig("PM1155");
        EventBus.getDefault().register(this);
        try {
            kelina.NetworkClassSocketBtPeseeRecNewDataListener.OnRecNewData("Heure  10:12\nNet    1".getBytes());
            kelina.NetworkClassSocketBtPeseeRecNewDataListener.OnRecNewData("23kg\n".getBytes());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, weights.size());
        assertEquals(123.0, weights.get(0), 0);
        assertEquals(123.0, kelina.getPoids(), 0);
    }

    @Test
    public void pm1155NetAndTotalTickets() {
        assertEquals(123.0, PeseeManager.decodePoids("PM1155", "Heure  10:12\nDate   15/12/26\n\nNet    123kg\n"), 0);
        assertEquals(1250.0, PeseeManager.decodePoids("PM1155", "Total 1250kg\n"), 0);
        assertEquals(-1.0, PeseeManager.decodePoids("PM1155", "Heure  10:12\nDate   15/12/26\n"), 0);
    }

    @Test
    public void pm1200Tickets() {
        assertEquals(500.0, PeseeManager.decodePoids("PM1200 - 12.01.40", "Date 15-12-26\nHeure 10:12:00\nCHARGT 500Kg\n"), 0);
        assertEquals(120.0, PeseeManager.decodePoids("PM1200 - 12.05.31", "P1;0012;P2;0000;"), 0);
    }

    @Test
    public void mobaNetIsGrossLessTare() {
        assertEquals(1000.0, PeseeManager.decodePoids("MOBA", "#1200 B\n#200 T\n"), 0);
        assertEquals(-1.0, PeseeManager.decodePoids("MOBA", "#1200 B\n"), 0);
    }

    @Test
    public void mobaNTicket() {
        assertEquals(45.0, PeseeManager.decodePoids("MOBA N", "BRUT   : 60 kg B\nTARE   : 15 kg T\nNET    : 45 kg N"), 0);
    }

    @Test
    public void wkInfoPrintTicketNeedsTheLineEnd() {
        String ticket = "WKINFO1.00;+PRINT;NPESADA;7;FETCHA;15/12/26;HORA;10:12;CLIENTE;C1;PRODUCTO;P1;TARA;0;PESONETO;1520";
        assertEquals(1520.0, PeseeManager.decodePoids("WK INET - WKINFO", ticket + "\r"), 0);
        assertEquals(-1.0, PeseeManager.decodePoids("WK INET - WKINFO", ticket), 0);
    }

    @Test
    public void noScaleDecodesNothing() {
        assertEquals(-1.0, PeseeManager.decodePoids("AUCUN", "Net    123kg\n"), 0);
    }
}
