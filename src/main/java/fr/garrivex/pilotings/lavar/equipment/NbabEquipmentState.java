/*
 * Combines an event-driven source and a config-driven source behind one lazily created shared
 * instance. The constructor forwards every item a source pushes into one subject, so getObservable
 * subscribers see live updates from both. startWatching and stopWatching pass the call to each
 * source in list order. getCurrentState gathers one snapshot per source into a single list.
 */
package fr.garrivex.pilotings.lavar.equipment;

import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.equipment.source.ConfigStateSource;
import fr.garrivex.pilotings.lavar.equipment.source.EquipmentStateSource;
import fr.garrivex.pilotings.lavar.equipment.source.EventStatSource;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NbabEquipmentState {

    private static NbabEquipmentState instance;

    private List<EquipmentStateSource> sources = Arrays.asList(
            new EventStatSource(),
            new ConfigStateSource(NbabConfigHelper.getInstance())
    );

    private List<Disposable> disposables = new ArrayList<>();

    private PublishSubject<Equipment> observable = PublishSubject.create();

    public NbabEquipmentState() {
        for (EquipmentStateSource source : sources) {
            // A subject subscribed as an observer relays each source's onNext, and also its
            // completion or error.
            source.getObservable().subscribe(observable);
        }
    }

    public PublishSubject<Equipment> getObservable() {
        return observable;
    }

    public static NbabEquipmentState getInstance() {
        if (instance == null) {
            instance = new NbabEquipmentState();
        }
        return instance;
    }

    public void startWatching() {
        for (EquipmentStateSource source : sources) {
            source.start();
        }
    }

    public void stopWatching() {
        for (EquipmentStateSource source : sources) {
            source.stop();
        }
    }

    public Single<List<Equipment>> getCurrentState() {
        checkSources();

        Flowable<List<Equipment>> flowable = null;

        for (EquipmentStateSource source : sources) {
            if (flowable == null) {
                flowable = source.getEquipments().toFlowable();
            } else {
                flowable = flowable.mergeWith(source.getEquipments());
            }
        }

        // Lists are appended into whichever list arrives first. For example, sources giving [x]
        // and [y, z] yield three items; a failing source fails the whole Single.
        return flowable.reduce((current, next) -> {
            current.addAll(next);
            return current;
        }).toSingle();
    }

    private void checkSources() {
        if (sources.isEmpty()) {
            throw new IllegalStateException("No source found for equipment states");
        }
    }

}
