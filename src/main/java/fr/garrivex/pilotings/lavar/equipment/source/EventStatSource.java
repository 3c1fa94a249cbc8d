/*
 * Builds equipment from device state events delivered through the default EventBus; each event is
 * mapped to an Equipment and pushed to a subject. A cache observer on that same subject keeps the
 * latest entry per id. getEquipments answers from the cache or, when it is empty, by requesting
 * state and collecting the replies that follow. start registers for events and revives the cache
 * observer, and stop undoes both.
 */
package fr.garrivex.pilotings.lavar.equipment.source;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.PeriphIdea;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.pilotings.lavar.equipment.Equipment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventStatSource implements EquipmentStateSource {
    /**
     * In seconds. The snapshot wait uses it directly, and the cache uses twice it, 10 s.
     */
    private static final int TIMEOUT = 5;
    private PublishSubject<Equipment> observable = PublishSubject.create();
    private List<Equipment> equipments = new ArrayList<>();
    private DisposableObserver<Equipment> cacheObserver;

    public EventStatSource() {
        // The cache starts when the object is created, before start registers for events.
        cacheEquipments();
    }

    @Override
    public boolean start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (cacheObserver == null || cacheObserver.isDisposed()) {
            cacheEquipments();
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cacheObserver != null) {
            cacheObserver.dispose();
        }
        return false;
    }

    @Override
    public PublishSubject<Equipment> getObservable() {
        return observable;
    }

    public void requestState() {
        KelinaManager.getInstance().getMsgHelloNbab();
    }

    /**
     * equals compares ids only, so remove drops the previous entry with this id and add appends
     * the new one at the end; synchronized serialises calls on this instance.
     */
    private synchronized void updateEquipment(Equipment equipment) {
        equipments.remove(equipment);
        equipments.add(equipment);
    }

    @Override
    public Single<List<Equipment>> getEquipments() {
        // A non-empty cache is returned as a copy, so callers cannot alter it. When the cache is
        // empty, a state request is sent and emitted items are collected. Each gap longer than 5 s
        // ends the wait and emits the items collected so far.
        if (!equipments.isEmpty()) {
            return Single.just(new ArrayList<>(equipments));
        } else {
            requestState();
            return observable
                    .timeout(TIMEOUT, TimeUnit.SECONDS, Observable.<Equipment>empty())
                    .toList();
        }
    }

    @Subscribe
    public void onEvent(Protomicronet.PeriphStateEvent event) {
        PeriphIdea periphIdea = event.getPeriphIdea();

        Equipment equipment = new Equipment(
                periphIdea.getId(),
                getTagFromId(periphIdea.getId()),
                periphIdea.getType(),
                periphIdea.getProg(),
                periphIdea.getVerHi(),
                periphIdea.getVerLo(),
                periphIdea.getSerie(),
                periphIdea.getTypeBtnsBox()
        );

        if (Equipment.CAPT_LA.equals(equipment.getTag())) {
            observable.onNext(new Equipment(2001, Equipment.CAPT_BA, 0, 0, 0, 0, 0, 0));
        }

        observable.onNext(equipment);
    }

    // Keeps a cache of the latest equipment states; resubscribes when no event arrives before the timeout
    private void cacheEquipments() {
        // reset starts true, so the first item after each subscription or resubscription clears
        // the cache; after that, items only replace entries by id.
        final AtomicBoolean reset = new AtomicBoolean(true);
        if (cacheObserver != null && !cacheObserver.isDisposed()) {
            cacheObserver.dispose();
        }
        cacheObserver = new DisposableObserver<Equipment>() {
            @Override
            public void onNext(Equipment equipment) {
                if (reset.compareAndSet(true, false)) {
                    equipments.clear();
                }
                updateEquipment(equipment);
            }

            @Override
            public void onError(Throwable e) {
                // A 10 s gap without items ends here in a TimeoutException, which builds a new
                // observer. For example, with events at 0 s and 3 s and none until 20 s, the
                // timeout fires at 13 s, and the 20 s event clears the list and starts it afresh.
                cacheEquipments();
            }

            @Override
            public void onComplete() {

            }
        };
        observable
                .timeout(TIMEOUT * 2, TimeUnit.SECONDS)
                .subscribe(cacheObserver);
    }

    /**
     * Ids other than 0, 1, 10, 11 and 12 give null, so such equipment carries no tag.
     */
    private static String getTagFromId(int id) {
        switch (id) {
            case 0:
                return Equipment.CAPT_LG;
            case 1:
                return Equipment.CAPT_LD;
            case 10:
                return Equipment.BBV_G;
            case 11:
                return Equipment.BBV_D;
            case 12:
                return Equipment.BBV_B;
            default:
                return null;
        }
    }
}
