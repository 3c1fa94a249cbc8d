/*
 * Translates bus events about bin lifts, tags, counters, I/O state and blocked bins into typed
 * Event objects passed to dispatchEvent. bind registers on the default EventBus and asks for
 * counters, and unbind unregisters. A lift first goes through TraiteLeveeBac. That step updates
 * shared Global weight state, may dispatch an unlock request, and sets stop flags on the LeveeBac.
 * createLeveeFrom then reads those flags to build the Levee. Throughout, cote values 0, 1 and 2
 * become sides 1, 2 and 3, and an unknown cote drops the event.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.BlacklistNbabManager;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.BlacklistNbab;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.lavar.carto.cabin.object.BacCountersState;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Levee;
import fr.garrivex.pilotings.lavar.carto.cabin.object.State;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Tag;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NbabIdentAdapter extends IdentAdapter {
    private static final Logger LOG =
            LoggerFactory.getLogger(NbabIdentAdapter.class);

    //////////////////////////////////////////////////////////////////
    ///// Abstract Adapter
    //////////////////////////////////////////////////////////////////
    @Override
    void bind(IdentEventListener listener) {
        // Registers first so that the counters reply requested on the next line can reach the
        // subscriber methods below.
        EventBus.getDefault().register(this);
        KelinaManager.getInstance().demandeCompteurIDEA();
        super.bind(listener);
    }

    @Override
    void unbind(IdentEventListener listener) {
        // After this no subscriber method below receives further bus events.
        EventBus.getDefault().unregister(this);
        super.unbind(listener);
    }

    /**
     *
     * @param counters
     *      - each counter kind (normal, blacklist, no tag) is dispatched
     *        as its own counters event
     */
    private void updateCounters(Protomicronet.onRecBabInfoCompteurs counters) {
        // Counter name 3 carries the plain counts, 1 the blacklist counts and 2 the no-tag counts,
        // each passed as droit, gauche and centre.
        updateCounter(3,
                counters.getInfoCompteurBac().getCompteurBacDroit(),
                counters.getInfoCompteurBac().getCompteurBacGauche(),
                counters.getInfoCompteurBac().getCompteurGrandBac());

        updateCounter(1,
                counters.getInfoCompteurBac().getCompteurBacDroitBlacklist(),
                counters.getInfoCompteurBac().getCompteurBacGaucheBlacklist(),
                counters.getInfoCompteurBac().getCompteurGrandBacBlacklist());

        updateCounter(2,
                counters.getInfoCompteurBac().getCompteurBacDroitSansPuce(),
                counters.getInfoCompteurBac().getCompteurBacGaucheSansPuce(),
                counters.getInfoCompteurBac().getCompteurGrandBacSansPuce());
    }

    private void updateCounter(int counterName, int droit, int gauche, int centre) {
        BacCountersState counters = new BacCountersState(counterName, droit, gauche, centre);
        // Each counter kind becomes its own event type 3, so one counters message yields three
        // events.
        dispatchEvent(new Event(3, counters));
    }

    public void onNewLevee(Protomicronet.onRecNewLeveeBac event) {
        // retrieve event data
        LeveeBac leveeBac = event.getLeveeBac();
        // traite l'évnènement leveebac
        TraiteLeveeBac(leveeBac);
        // TraiteLeveeBac has to run first because it sets the stop-no-tag and stop-blacklist flags
        // that createLeveeFrom reads, and it may already dispatch an event 7 unlock request ahead
        // of the event 4 below.
        Levee levee = createLeveeFrom(leveeBac);
        if (levee == null) {
            return;
        }

        dispatchEvent(new Event(4, levee));
    }

    /**
     * Builds a Levee from a LeveeBac already passed through TraiteLeveeBac; subclasses refine the
     * resulting state.
     */
    protected Levee createLeveeFrom(LeveeBac leveeBac) {
        Levee levee = new Levee();
        // side
        switch(leveeBac.getCote()) {
            case 0:
                levee.setSide(1);
                break;
            case 1:
                levee.setSide(2);
                break;
            case 2:
                levee.setSide(3);
                break;
        }

        // If the side still reads -1 after the switch, the lift is dropped with null and
        // onNewLevee dispatches nothing.
        if (levee.getSide() == -1) {
            Log.d("onNewLevee", "Incorrect bac side");
            return null;
        }

        // Tag
        // an empty tag string means no tag
        String tag = leveeBac.getTagFondeur();
        // A null tag passes through as null, so consumers only have to test for null.
        if ((tag != null) && (tag.isEmpty())) {
            tag = null;
        }
        levee.setTag(tag);

        // poids
        levee.setWeight(leveeBac.getNetInKg());

        // bac state
        if (leveeBac.isLeveeStopee()) {
            // The checks run in priority order. A stopped lift gives state 5 with no cancel cause
            // set, even when the no-tag or blacklist stop flags are also on. Only a lift with none
            // of the three flags gets state 4, marked unlocked when the bin is in the blacklist.
            levee.setState(5);
        }
        else if (leveeBac.isStopNoPuce()){
            levee.setState(5);
            levee.setCancelCause(0);
        }
        else if (leveeBac.isStopBLackWListe()){
            levee.setState(5);
            levee.setCancelCause(Levee.CAUSE_BLACKLISTED);
        }
        else {
            levee.setUnlocked(leveeBac.isBacInBlacklist());
            levee.setState(4);
        }
        // weight state
        if ((leveeBac.getFlagsPesee() & 0x01) != 0) {
            // Bit 0x01 is tested before 0x08, so weighing flags 0x09 give 1002, and with neither
            // bit the state is 1000.
            levee.setWeightState(1002);
        }
        else if ((leveeBac.getFlagsPesee() & 0x08) != 0) {
            levee.setWeightState(1001);
        }
        else {
            levee.setWeightState(1000);
        }

        return levee;
    }


    /**
     * Builds a Tag from a tag-info event and dispatches it as event type 5, unless the cote is
     * unknown.
     */
    protected void onTagDetected(Protomicronet.onRecTagInfo event) {
        TagInfo info = event.getTagInfo();
        Tag tag = new Tag();
        // side
        tag.setSide(getSideFromCote(info.getCote()));

        if (tag.getSide() == -1) {
            Log.d("onTagDetected", "Incorrect bac side");
            return;
        }
        // Tag
        // an empty tag string means no tag

        String tagstring = info.getTagFondeur();
        if ((tagstring != null) && tagstring.isEmpty()) {
            tagstring = null;
        }
        tag.setContent(tagstring);

        // isGot
        tag.setBacAttached(info.isGot());
        if(tag.getContent() != null && BlacklistNbabManager.getInstance().getAllBlacklistNbab()!= null)
        {
            for (BlacklistNbab b :BlacklistNbabManager.getInstance().getAllBlacklistNbab())
            {
                // Compares tags case-insensitively by lower-casing both, and the first match marks
                // the tag blacklisted and ends the scan. With a null tag or a null list the flag
                // is left untouched.
                if(b.getTag().toLowerCase().equals(tag.getContent().toLowerCase()))
                {
                    tag.setBlacklisted(true);
                    break;
                }
            }
        }

        // dispatch event
        dispatchEvent(new Event(5, tag));
    }

    /**
     * Any exception is logged and the remaining steps are skipped, so flags set later in the
     * method keep their earlier values.
     */
    private void TraiteLeveeBac(LeveeBac objLeveeBac) {
        try {
            LOG.error("LavarCartoCtrl  traitement evt leveeBac tag=" + objLeveeBac.getTag());

            // Global.memoErrPds follows bit 0x04 of the weighing flags and is only written, with a
            // log line, when that bit changes.
            if (( (objLeveeBac.getFlagsPesee() & 0x04) != 0) != Global.memoErrPds)
            {
                Global.memoErrPds = ( (objLeveeBac.getFlagsPesee() & 0x04) != 0);
                if(Global.memoErrPds) Log.i("TraiteLeveeBac", "LavarCartoCtrl traitement evt leveeBac levees memoErrPds ON \u0020");
                else Log.i("TraiteLeveeBac", "LavarCartoCtrl traitement evt leveeBac memoErrPds OFF");
            }
            // Runs before the stop flags below are recomputed, and it reads flags1 and flags2
            // directly rather than those flags.
            checkIfBacBlocked(objLeveeBac);

            // total weight and tag / weight states only without any of the 0x30D weighing flags
            if((objLeveeBac.getFlagsPesee() & 0x30D)==0) {
                Double dblPoidEntrant = (double) objLeveeBac.getNetInKg();
                try {
                    // Global.poidsTotal is kept as a string, so "12.5" plus a 3 kg lift becomes
                    // "15.5". If it does not parse, the error is logged and the total stays as it
                    // was.
                    Double dblPoidTotal = Double.parseDouble(Global.poidsTotal) + dblPoidEntrant;
                    Global.poidsTotal = String.valueOf(dblPoidTotal);
                } catch (Exception e) {
                    LOG.error("error update poids total leveebac err : " + e.getMessage());
                }
                byte lastTagEtat;
                // Priority order: stopped gives 1, a problem bin 2, no tag 3, and anything else 4.
                if (objLeveeBac.isLeveeStopee()) {
                    lastTagEtat = (byte) 1;
                    objLeveeBac.setLastTagEtat(lastTagEtat);
                } else if (objLeveeBac.isBacPb()) {
                    lastTagEtat = (byte) 2;
                    objLeveeBac.setLastTagEtat(lastTagEtat);
                } else if (!objLeveeBac.isTagPresent()) {
                    lastTagEtat = (byte) 3;
                    objLeveeBac.setLastTagEtat(lastTagEtat);
                } else {
                    lastTagEtat = (byte) 4;
                    objLeveeBac.setLastTagEtat(lastTagEtat);
                }

                // With OF_PDS off the weight state is 0 whatever the flags. Otherwise bit 0x04 of
                // flags1 clear gives 1, bit 0x01 or 0x08 of the weighing flags gives 2, and
                // anything else gives 3.
                if (!NbabConfigHelper.getInstance().getBoolean("OF_PDS")) {
                    objLeveeBac.setLastPdsEtat((byte) 0);
                } else if ((objLeveeBac.getFlags1() & 0x04) == 0) {
                    objLeveeBac.setLastPdsEtat((byte) 1);
                } else if (((objLeveeBac.getFlagsPesee() & 0x01) != 0) | ((objLeveeBac.getFlagsPesee() & 0x08) != 0)) {
                    objLeveeBac.setLastPdsEtat((byte) 2);
                }else {
                    objLeveeBac.setLastPdsEtat((byte) 3);
                }
            }


            // Unlike the block above, this is recomputed for every lift. Stop-no-tag needs bits
            // 0x4000 and 0x08 of flags2 with bit 0x01 of flags1 clear, so flags2 0x4008 with
            // flags1 0 sets it true.
            if (((objLeveeBac.getFlags2() & 0x4000) != 0) && ( (objLeveeBac.getFlags1() & 0x01) == 0) && ((objLeveeBac.getFlags2() & 0x08) != 0)) {
                objLeveeBac.setStopNoPuce(true);
            }
            else objLeveeBac.setStopNoPuce(false);


            // Stop-blacklist needs bit 0x02 or 0x04 of flags2 plus bit 0x08, so 0x0A or 0x0C set
            // it and 0x02 alone clears it.
            if(((objLeveeBac.getFlags2() & 0x02) != 0)||((objLeveeBac.getFlags2() & 0x04) != 0))
            {
                if((objLeveeBac.getFlags2() & 0x08) !=0) objLeveeBac.setStopBLackWListe(true);
                else objLeveeBac.setStopBLackWListe(false);
            }else objLeveeBac.setStopBLackWListe(false);
        } catch (Exception e) {
            LOG.error("LavarCartoCtrl - TraiteLeveeBac Pb traitement evt leveeBac : " + e.getMessage());
        }
    }

    /**
     * Sends an unlock request as event 7 for a lift whose flags show a stop. Nothing is sent for
     * an unknown cote or when no cause matches.
     */
    protected  void checkIfBacBlocked(LeveeBac leveeBac) {
        UnlockRequest unlockRequest = null;

        //open local request
        unlockRequest = new UnlockRequest();

        //set side
        switch(leveeBac.getCote()) {
            case 0:
                unlockRequest.setSide(1);
                break;
            case 1:
                unlockRequest.setSide(2);
                break;
            case 2:
                unlockRequest.setSide(3);
                break;
        }

        if (unlockRequest.getSide() == -1) {
            return;
        }

        // set cause
        if ((leveeBac.getFlags2() & 0x02) != 0 && (leveeBac.getFlags2() & 0x08) != 0) {
            unlockRequest.setCause(1);
        } else if ((leveeBac.getFlags2() & 0x04) != 0 && (leveeBac.getFlags2() & 0x08) != 0) {
            unlockRequest.setCause(2);
        } else if (((leveeBac.getFlags1() & 0x01) == 0) && (leveeBac.getFlags2() & 0x08) != 0) {
            unlockRequest.setCause(3);
        }

        if (unlockRequest.getCause() == -1) {
            return;
        }

        // request alert
        dispatchEvent(new Event(7, unlockRequest));
    }

    /**
     * An absent bin gives only event 1. A present bin gives event 2, then event 6 with state 3
     * when stopped, then event 8 or 9 depending on pointhaut, in that order.
     */
    protected void updateBac(int side, boolean presence, boolean stopped, boolean pointhaut) {
        if (presence == false) {
            dispatchEvent(new Event(1, side));
        } else {
            dispatchEvent(new Event(2, side));
            // case not abscent and stopped
            if (stopped == true) {
                dispatchEvent(new Event(6, new State(side, 3)));
            }
            if(pointhaut)
            {
                dispatchEvent(new Event(8, side));

            }
            else dispatchEvent(new Event(9, side));
        }
    }

    /**
     * The cause is converted first, so causes 3, 6 and 7 map to -1 and are ignored before the side
     * is checked. Every accepted cause is reported the same way, as event 6 with state 3.
     */
    protected void onBacBlocked(Protomicronet.OnBlockedBacEvent event) {
        int cause = getBlockedCauseFromEvent(event.getBlockedBacInfo().getCause());
        if (cause == -1)
            return;
        int side = getSideFromCote(event.getBlockedBacInfo().getSide());
        if (side == -1) {
            Log.d("onBacBlocked", "Incorrect bac side");
            return;
        }
        dispatchEvent(new Event(6,
                new State(side, 3)
        ));
    }

    //////////////////////////////////////////////////////////////////
    ///// Bus Events
    //////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Protomicronet.onRecBabInfoCompteurs event) {
        // BACKGROUND mode runs these handlers off the main thread, so the events they dispatch
        // come from a background thread.
        updateCounters(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Protomicronet.onRecNewLeveeBac event) {
        onNewLevee(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Protomicronet.onRecTagInfo event) {
        onTagDetected(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Protomicronet.onRecBabStio event) {
        boolean bag = event.getEventStioBab().getIoG0().isBacG();
        boolean stopg = event.getEventStioBab().getIoG0().isStopBacG();

        boolean bad = event.getEventStioBab().getIoG0().isBacD();
        boolean stopd = event.getEventStioBab().getIoG0().isStopBacD();

        boolean bac4r = event.getEventStioBab().getIoG0().isBac4R();

        boolean pointhautg = event.getEventStioBab().getIoG0().isPointHautGauche();
        boolean pointhautd = event.getEventStioBab().getIoG0().isPointHautDroit();


        if (bag) {
            Log.e("LCModule", "onRecBabStio: Presence bac gauche - is blocked=" + stopg);
        }

        if (bad) {
            Log.e("LCModule", "onRecBabStio: Presence bac droit - is blocked=" + stopd);
        }

        event.getEventStioBab().getFormatBABIO();

            // In bac4r mode both inputs collapse into side 3. It counts as present or stopped if
            // either input is, and its high point comes from pointhautd only.
            if (bac4r) {
                updateBac(3, bad || bag, stopd || stopg, pointhautd);
            } else {
                updateBac(1, bag, stopg,pointhautg);
                updateBac(2, bad, stopd,pointhautd);
            }

    }


    /**
     * Without a threadMode this handler uses the EventBus default and runs on the thread that
     * posted the event.
     */
    @Subscribe
    public void onEvent(Protomicronet.OnBlockedBacEvent event) {
        onBacBlocked(event);
    }

    ///////////////////////////////////////////////////////////////////
    //// Utilities
    ///////////////////////////////////////////////////////////////////
    protected int getBlockedCauseFromEvent(int cause) {
        // Raw causes 1 and 2 map to themselves and 4 or 5 to 3. Causes 3, 6 and 7 return -1 so
        // callers ignore the event, and any other value, including 0, gives 0.
        int result;
        switch (cause) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 4:
            case 5:
                result = 3;
                break;
            case 3:
            case 6:
            case 7:
                return -1;
            default:
                result = 0;
        }
        return result;
    }

    protected int getSideFromCote(int cote) {
        // Same 0-2 to 1-3 mapping that createLeveeFrom and checkIfBacBlocked write inline, with -1
        // marking an unknown cote.
        switch(cote) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

}
