/*
 * Variant of NbabIdentAdapter that changes how stopped lifts and blocked bins are reported. A
 * forced stopped lift becomes an unlocked state 4, and an unforced one stays state 5. Unlock
 * requests come from blocked-bin events rather than lift flags, because checkIfBacBlocked does
 * nothing here.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.util.Log;

import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Levee;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;

public class PinceNbabIdentAdapter extends NbabIdentAdapter {
    @Override
    protected void updateBac(int pince, boolean presence, boolean stopped, boolean pointhaut) {
        super.updateBac(pince, presence, stopped, pointhaut);
    }

    @Override
    protected Levee createLeveeFrom(LeveeBac leveeBac) {
        Levee levee = super.createLeveeFrom(leveeBac);
        // Only lifts the base kept and that are stopped get the override; all others keep the base
        // state.
        if (levee != null && leveeBac.isLeveeStopee()) {
            if (leveeBac.isForced()) {
                levee.setUnlocked(true);
                levee.setState(4);
            }
            else {
                levee.setState(5);
            }
        }
        return levee;
    }

    @Override
    public void onBacBlocked(Protomicronet.OnBlockedBacEvent event) {
        // The base event 6 goes out first. When the side is known and the cause is accepted, an
        // event 7 unlock request follows with the same cause mapping.
        super.onBacBlocked(event);
        UnlockRequest unlockRequest = new UnlockRequest();
        unlockRequest.setCause(0);
        unlockRequest.setSide(getSideFromCote(event.getBlockedBacInfo().getSide()));
        if (unlockRequest.getSide() == -1)
            return;
        Log.d("INDENT", "blcoked bac: side=" + event.getBlockedBacInfo().getSide() + " cause=" + event.getBlockedBacInfo().getCause());
        int blockedCause= getBlockedCauseFromEvent(event.getBlockedBacInfo().getCause());
        if (blockedCause == -1)
            return;
        unlockRequest.setCause(blockedCause);
        dispatchEvent(new Event(7,
                       unlockRequest
        ));
    }

    @Override
    protected void checkIfBacBlocked(LeveeBac leveeBac) {
        // Left empty so lift processing never sends flag-based unlock requests.
        ;
    }
}
