/*
 * Receives identification events from an adapter, moves them onto one worker thread, and keeps one
 * Bac per side plus three counter snapshots up to date before publishing each change through
 * notifyChange. start chooses the adapter from a config flag, binds it, builds the single-thread
 * queue and registers for LC config updates, and stop undoes each of these steps. onIdentEvent
 * feeds the PublishSubject only while the subscription is live. dispatchEvent routes each event by
 * its numeric type to a handler that updates the matching Bac and publishes a clone of it, or
 * stores and publishes a counter clone.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;
import fr.garrivex.pilotings.lavar.carto.cabin.object.BacCountersState;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Levee;
import fr.garrivex.pilotings.lavar.carto.cabin.object.State;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Tag;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.ParametersNbabManager;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LavarCabinModule extends fr.garrivex.libdroid_connectedcabin.module.Module implements IdentAdapter.IdentEventListener, ParametersNbabManager.ConfigLCUpdateListener {
    /**
     * Set as the module id in the constructor and put into each Changeable.Info this module sends
     * through getId(), so receivers can tell its notifications apart.
     */
    public static final int ID = 201;
    /**
     * EVENT_COUNTERS, EVENT_BAC and EVENT_LC_CONFIG are stored under EVENT_TYPE in the additional
     * info of change notifications, and EVENT_BLOCKED_BAC is stored under the same key in the
     * unlock-request notification.
     */
    public static final int EVENT_COUNTERS = 100;
    public static final int EVENT_BAC = 200;
    public static final String EVENT_TYPE = "event_type";
    public static final String KEY_BLOCKED_BAC = "blocked_bac";
    public static final int EVENT_BLOCKED_BAC = 3;
    /**
     * Key under which a clone of the triggering UnlockRequest is placed in the blocked-bac
     * notification, next to the Bac clone stored under KEY_BLOCKED_BAC.
     */
    public static final String KEY_UNLOCK_REQUEST = "back_block_type";
    public static final int EVENT_LC_CONFIG = 300;

    protected Logger LOG = LoggerFactory.getLogger(LavarCabinModule.class);
    /**
     * Latest snapshot for each counter type, replaced by a clone in updateBacCounter; each stays
     * null until the first counter event of its type arrives.
     */
    private BacCountersState bacAvecPuceCountersState;
    private BacCountersState blacklistedBacCountersState;
    private BacCountersState bacSansPuceCountersState;

    /**
     * One Bac per side, created once in the constructor and changed in place by the handlers;
     * getBac maps side 1 to left, 2 to right and 3 to fourWheel.
     */
    private Bac rightBac;
    private Bac leftBac;
    private Bac fourWheelBac;

    /**
     * Events flow from the adapter to onIdentEvent, then through eventQueue onto the single-thread
     * executor and into dispatchEvent; queueDisposable also acts as the started flag that
     * onIdentEvent checks.
     */
    private PublishSubject<IdentAdapter.Event> eventQueue;
    private Disposable queueDisposable;
    private ExecutorService queueExecutor;

    private IdentAdapter identAdapter;

    public BacCountersState getBacAvecPuceCountersState() {
        return bacAvecPuceCountersState;
    }

    public BacCountersState getBlacklistedBacCountersState() {
        return blacklistedBacCountersState;
    }

    public BacCountersState getBacSansPuceCountersState() {
        return bacSansPuceCountersState;
    }

    public Bac getRightBac() {
        return rightBac;
    }

    public Bac getLeftBac() {
        return leftBac;
    }

    public Bac getFourWheelBac() {
        return fourWheelBac;
    }

    public LavarCabinModule() {
        // The subject is created here rather than in start, so it already exists when the adapter
        // is bound and the subscription is attached.
        eventQueue = PublishSubject.create();

        // The side numbers given here must match the cases in getBac, so that lookups return these
        // same objects.
        rightBac = new Bac(2);
        leftBac = new Bac(1);
        fourWheelBac = new Bac(3);
        setId(ID);
    }

    @Override
    public void start(Context context) {
        NbabConfigHelper nbabConfigHelper = NbabConfigHelper.getInstance();
        // The flag is read only when the config helper is initialized; otherwise NbabIdentAdapter
        // is chosen.
        if (nbabConfigHelper.isInitialized() && nbabConfigHelper.getBoolean("43$15")) {
            identAdapter = new PinceNbabIdentAdapter();
        } else {
            identAdapter = new NbabIdentAdapter();
        }
        // Passes this module, which implements IdentEventListener, to the adapter.
        identAdapter.bind(this);

        // make sure all receive in the same order using the same thread
        queueExecutor = Executors.newFixedThreadPool(1);
        final Scheduler scheduler = Schedulers.from(queueExecutor);

        // subscribeOn only affects where the subscription is set up; observeOn with the one-thread
        // scheduler is what makes dispatchEvent handle events one at a time, in arrival order, on
        // the same thread.
        eventQueue.subscribeOn(Schedulers.computation())
                .observeOn(scheduler)
                .subscribe(new Observer<IdentAdapter.Event>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the Disposable here opens the gate in onIdentEvent; until then,
                        // incoming events are dropped rather than queued.
                        queueDisposable = d;
                    }

                    @Override
                    public void onNext(IdentAdapter.Event event) {
                        dispatchEvent(event);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        ParametersNbabManager.getInstance().addConfigLCUpdateListener(LavarCabinModule.this);
    }

    @Override
    public void stop(Context context) {
        // Each teardown step is null-guarded, so stop does not fail when start never ran.
        if (identAdapter != null) {
            identAdapter.unbind(this);
        }
        // Disposing first closes the gate in onIdentEvent, so events that arrive afterwards are
        // dropped before the executor shuts down.
        if (queueDisposable != null && !queueDisposable.isDisposed()) {
            queueDisposable.dispose();
        }
        if (queueExecutor != null) {
            // shutdown accepts no new tasks but lets tasks already submitted finish.
            queueExecutor.shutdown();
        }
        ParametersNbabManager.getInstance().removeConfigLCUpdateListener(this);
    }

    private void dispatchEvent(IdentAdapter.Event event) {
        Log.d("INDENT_EVENT", "new event => event=" + event);
        // Type codes are 1 detached, 2 attached, 3 counters, 4 levee, 5 tag, 6 state, 7 unlock
        // request, 8 up and 9 down; other types are ignored. The payload is cast without a check,
        // so it must match the type code.
        switch (event.getType()) {
            case 1:
                onBacDetached((Integer) event.getData());
                break;
            case 2:
                onBacAttached((Integer) event.getData());
                break;
            case 3:
                updateBacCounter((BacCountersState) event.getData());
                break;
            case 4:
                onNewLevee((Levee) event.getData());
                break;
            case 5:
                onTagDetected((Tag) event.getData());
                break;
            case 6:
                onState((State) event.getData());
                break;
            case 7:
                onUnlockRequest((UnlockRequest) event.getData());
                break;
            case 8:
                onBacUp((Integer) event.getData());
                break;
            case 9:
                onBacDown((Integer) event.getData());
                break;
        }
    }

    private void onUnlockRequest(UnlockRequest request) {
        // Stops on an unknown side, or when the request equals the one already stored, so a
        // repeated identical request notifies only once.
        Bac b = getBac(request.getSide());
        if (b == null || request.equals(b.getUnlockRequest())) {
            Log.d("INDENT", "unlock revoked");
            return;
        }
        // The request is stored before cloning, so the Bac clone that is sent already carries it.
        b.setUnlockRequest(request);

        Bac bacInfo;
        try {
            // The notification carries a clone rather than the live Bac, which later events keep
            // changing on the queue thread.
            bacInfo = (Bac) b.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        Changeable.Info info = new Changeable.Info();
        // A blocked-bac notice is a notification; plain data updates from generateInfo are changes.
        info.setType(Changeable.Info.TYPE_NOTIFICATION);
        info.setId(getId());

        HashMap<String, Object> additionalInfos = new HashMap<>();
        additionalInfos.put(EVENT_TYPE, EVENT_BLOCKED_BAC);
        additionalInfos.put(KEY_BLOCKED_BAC, bacInfo);
        try {
            // If this clone fails, nothing is sent, but the request set above stays on the Bac.
            additionalInfos.put(KEY_UNLOCK_REQUEST, request.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        info.setAdditionalInfo(additionalInfos);
        notifyChange(info);
    }

    private void onState(State state) {
        // Only state 3 is handled; it marks the bac blocked through onBacBlocked. Other states do
        // nothing.
        if (state.getState() == 3) {
            onBacBlocked(state.getSide(), -1);
        }
    }

    private void onBacUp(int side) {
        Bac bac = getBac(side);
        if (bac == null) {
            return;
        }
        // Up is published only on a change, so two up events in a row give one notification,
        // whereas onBacDown publishes on every event.
        if (!bac.isUp()) {
            bac.setUp(true);
            updateBac(bac);
        }
    }

    private void onBacDown(int side) {
        Bac bac = getBac(side);
        if (bac == null) {
            return;
        }
        bac.setUp(false);
        updateBac(bac);
    }

    private void onTagDetected(Tag tag) {
        Bac bac = getBac(tag.getSide());
        if (bac == null) {
            return;
        }
        // A tag that reports an attached bac also forces state 2; the blacklist flag and tag
        // content are overwritten on every tag, attached or not.
        if (tag.isBacAttached()) {
            bac.setAttached(true);
            bac.setState(2);
        }
        bac.setBlackListed(tag.isBlacklisted());
        bac.setTag(tag.getContent());

        updateBac(bac);
    }

    private void onNewLevee(Levee levee) {
        Bac bac = getBac(levee.getSide());
        if (bac == null) {
            return;
        }
        // A levee ends the cycle: the Bac takes the levee's state, weight state and weight, the
        // current tag moves to lastTag, and the tag and unlock request are cleared before
        // publishing.
        bac.setState(levee.getState());
        bac.setBlackListed(levee.isUnlocked());
        bac.setWeightState(levee.getWeightState());
        bac.setWeight(String.valueOf(levee.getWeight()));
        bac.setLastTag(bac.getTag());
        bac.setTag(null);
        bac.setUnlockRequest(null);
        updateBac(bac);
        // State is reset to 0 only after updateBac, so the published clone carries the levee state
        // while the live Bac starts the next cycle at 0.
        bac.setState(0);
    }

    private void updateBacCounter(BacCountersState bacCountersUpdate) {
        try {
            // Type 1 goes to the blacklisted snapshot, type 3 to the avec-puce snapshot, and every
            // other type, including 2, to the sans-puce snapshot; the stored clone is the same
            // object that is published.
            switch (bacCountersUpdate.getType()) {
                case 1:
                    blacklistedBacCountersState = (BacCountersState) bacCountersUpdate.clone();
                    notifyDataChanged(LavarCabinModule.EVENT_COUNTERS, blacklistedBacCountersState);
                    break;
                case 3:
                    bacAvecPuceCountersState = (BacCountersState) bacCountersUpdate.clone();
                    notifyDataChanged(LavarCabinModule.EVENT_COUNTERS, bacAvecPuceCountersState);
                    break;
                default:
                    bacSansPuceCountersState = (BacCountersState) bacCountersUpdate.clone();
                    notifyDataChanged(LavarCabinModule.EVENT_COUNTERS, bacSansPuceCountersState);
                    break;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a TYPE_CHANGE info that carries the object and a map with one entry, EVENT_TYPE to
     * eventType; eventType is final because the anonymous map's initializer captures it.
     */
    private void notifyDataChanged(final int eventType, Object object) {
        Changeable.Info info = generateInfo();
        info.setObject(object);
        // The double-brace map is an anonymous HashMap subclass, so it holds a reference to this
        // module.
        info.setAdditionalInfo(new HashMap<String, Object>() {
            {
                put(LavarCabinModule.EVENT_TYPE, eventType);
            }
        });

        notifyChange(info);
    }

    private Changeable.Info generateInfo() {
        Changeable.Info info = new Changeable.Info();
        info.setId(getId());
        info.setType(Changeable.Info.TYPE_CHANGE);
        return info;
    }

    /**
     * Logs the side, state and attached flag, then publishes a clone of the Bac as an EVENT_BAC
     * change; if cloning fails, the error is only printed and nothing is published.
     */
    synchronized private void updateBac(final Bac bac) {
        try {
            Log.d("INDENT_EVENT", "bac[" + bac.getSide() + "] update => " +
                    "state=" + bac.getState() + ", " +
                    "attached=" + bac.isAttached());
            notifyDataChanged(LavarCabinModule.EVENT_BAC, bac.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private void onBacAttached(int side) {
        Bac bac = getBac(side);
        if (bac == null) {
            return;
        }
        // Only a bac that is not yet attached is reset and republished, so repeated attach events
        // do not wipe a tag read in between.
        if (!bac.isAttached()) {
            bac.reset();
            bac.setAttached(true);
            updateBac(bac);
        }
    }

    private void onBacBlocked(int side, int reason) {
        Bac bac = getBac(side);
        if (bac == null) {
            return;
        }
        bac.setState(3);
        updateBac(bac);
    }

    private void onBacDetached(int side) {
        Bac bac = getBac(side);
        if (bac == null) {
            return;
        }
        // A detach is ignored while a tag is still set, so the bac stays attached until onNewLevee
        // clears the tag; for example, a detach after a tag read but before the levee publishes
        // nothing.
        if (bac.getTag() == null) {
            bac.setAttached(false);
            bac.setUnlockRequest(null);
            updateBac(bac);
        }
    }

    /**
     * Returns null for any other side, and every handler that calls this returns early on null, so
     * events for unknown sides are dropped.
     */
    private Bac getBac(int side) {
        switch (side) {
            case 2:
                return rightBac;
            case 1:
                return leftBac;
            case 3:
                return fourWheelBac;
            default:
                return null;
        }
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        // Builds a new factory on each call, wrapping this module.
        return new LavarModuleViewFactory(this);
    }

    @Override
    public void onIdentEvent(IdentAdapter.Event event) {
        // Events that arrive before start or after stop are dropped rather than queued, because
        // the disposable is then null or disposed.
        if (queueDisposable != null && !queueDisposable.isDisposed()) {
            eventQueue.onNext(event);
        }
    }

    @Override
    public String getName() {
        return "Identification";
    }

    @Override
    public int getUpdatePriority() {
        return 1;
    }

    @Override
    public boolean needTriggering() {
        return false;
    }

    @Override
    public void configLCUpdated() {
        // Does not go through eventQueue; it publishes an EVENT_LC_CONFIG change with an empty
        // string as the object, directly on the caller's thread.
        notifyDataChanged(EVENT_LC_CONFIG, "");
    }
}
