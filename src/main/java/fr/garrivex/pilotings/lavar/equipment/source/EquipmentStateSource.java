/*
 * A source offers a one-shot snapshot list, a subject that pushes single updates, and start and
 * stop to begin and end watching.
 */
package fr.garrivex.pilotings.lavar.equipment.source;

import fr.garrivex.pilotings.lavar.equipment.Equipment;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public interface EquipmentStateSource {
    Single<List<Equipment>> getEquipments();

    PublishSubject<Equipment> getObservable();

    boolean start();

    boolean stop();
}
