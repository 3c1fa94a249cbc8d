/*
 * Derives a list of equipment from the device configuration held by NbabConfigHelper rather than
 * from device reports. Each config flag read by generateEquipmentList switches a fixed group of
 * equipment, with ids 1001 to 1010, on or off, and the shared equipments list is rebuilt from
 * scratch. getEquipments returns that list at once when the configuration is loaded and clean;
 * otherwise it returns a deferred Single that requests the configuration and waits for one answer.
 * After start registers this object as a listener, every config arrival rebuilds the list and
 * pushes each item to the subject.
 */
package fr.garrivex.pilotings.lavar.equipment.source;

import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.equipment.Equipment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ConfigStateSource implements EquipmentStateSource, NbabConfigHelper.RequestingListener, NbabConfigHelper.InitializationListener {
    private PublishSubject<Equipment> observable = PublishSubject.create();
    private List<Equipment> equipments = new ArrayList<>();
    private Single<List<Equipment>> currentStateObservable;
    private NbabConfigHelper nbabConfigHelper;

    public ConfigStateSource(NbabConfigHelper nbabConfigHelper) {
        // Every subscription to this Single repeats the whole sequence: check initialization, send
        // a config request, then add a one-shot listener.
        currentStateObservable = Single.create(new SingleOnSubscribe<List<Equipment>>() {
            @Override
            public void subscribe(SingleEmitter<List<Equipment>> emitter) {
                // Before initialization no request is sent, and the subscriber gets an
                // IllegalStateException at once.
                if (!nbabConfigHelper.isInitialized()) {
                    emitter.onError(new IllegalStateException("Nbab configuration not initialized"));
                    return;
                }
                nbabConfigHelper.requestConfigs();

                // The listener removes itself on its first outcome (success, timeout or error), so
                // later config answers no longer reach this subscriber, and a disposed emitter
                // receives nothing.
                final NbabConfigHelper.RequestingListener listener = new NbabConfigHelper.RequestingListener() {
                    @Override
                    public void onRequestTimeout(int code) {
                        nbabConfigHelper.removeRequestingListener(this);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new TimeoutException());
                        }
                    }

                    @Override
                    public void onConfigReceived() {
                        nbabConfigHelper.removeRequestingListener(this);
                        if (!emitter.isDisposed()) {
                            // The list is rebuilt before emitting, so the subscriber receives the
                            // refreshed equipments field itself rather than a copy.
                            generateEquipmentList();
                            emitter.onSuccess(equipments);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error, String reason) {
                        nbabConfigHelper.removeRequestingListener(this);
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                        }
                    }
                };
                nbabConfigHelper.addRequestingListener(listener);
            }
        });
        this.nbabConfigHelper = nbabConfigHelper;
        // Registers for initialization callbacks; onInitialized receives them but takes no action.
        this.nbabConfigHelper.addInitializationListener(this);
    }

    @Override
    public boolean start() {
        // Unlike the per-request listener in the constructor, this registration lasts until stop,
        // so each config arrival reaches onConfigReceived.
        nbabConfigHelper.addRequestingListener(this);
        return true;
    }

    @Override
    public boolean stop() {
        nbabConfigHelper.removeRequestingListener(this);
        return true;
    }

    @Override
    public PublishSubject<Equipment> getObservable() {
        return observable;
    }

    private int requestTries;

    @Override
    public Single<List<Equipment>> getEquipments() {
        // A dirty or uninitialized configuration goes through the request path; the uninitialized
        // case ends there in an IllegalStateException.
        if (nbabConfigHelper.isDirty() || !nbabConfigHelper.isInitialized()) {
            return currentStateObservable;
        }
        generateEquipmentList();
        return Single.just(equipments);
    }

    private void generateEquipmentList() {
        // Clearing first means each group below starts from nothing, so the rebuilt list depends
        // only on the current flag values.
        equipments.clear();

        String num;

        // When a flag's tag cannot be found, its group is skipped and stays absent from the list.
        num = getNumTag("23", "0");
        if (num != null) {
            if (nbabConfigHelper.getBoolean(num)) {
                addEquipmentWith(1001, Equipment.BBE);
            } else {
                removeEquipment(Equipment.BBE);
            }
        }

        num = getNumTag("OF_PDS");
        if (num != null) {
            if (nbabConfigHelper.getBoolean(num)) {
                addEquipmentWith(1002, Equipment.CAPT_P4R);
                addEquipmentWith(1003, Equipment.CAPT_PD);
                addEquipmentWith(1004, Equipment.CAPT_PG);
            } else {
                removeEquipment(Equipment.CAPT_P4R);
                removeEquipment(Equipment.CAPT_PD);
                removeEquipment(Equipment.CAPT_PG);
            }
        }

        // This group is added when the integer value is 0, the opposite sense of the boolean
        // flags, and both items then get type 51.
        num = getNumTag("BTN_CAN");
        if (num != null) {
            if (nbabConfigHelper.getInt(num) == 0) {
                addEquipmentWith(1005, Equipment.BBV_G);
                // getEquipment needs both id and tag to match. addEquipmentWith skips the add when
                // an entry already shares only the id or only the tag, which is why the result is
                // checked for null.
                Equipment equipment = getEquipment(1005, Equipment.BBV_G);
                if (equipment != null) equipment.setType(51);
                addEquipmentWith(1006, Equipment.BBV_D);
                equipment = getEquipment(1006, Equipment.BBV_D);
                if (equipment != null) equipment.setType(51);
            } else {
                removeEquipment(Equipment.BBV_G);
                removeEquipment(Equipment.BBV_D);
            }
        }

        num = getNumTag("USE_PINCE");
        if (num != null) {
            if (nbabConfigHelper.getBoolean(num)) {
                addEquipmentWith(1007, Equipment.CAPT_PINCE);
            } else {
                removeEquipment(Equipment.CAPT_PINCE);
            }
        }

        // Here a missing tag counts as false, and either flag being true adds both sensors. For
        // example, LC_HAUT_IO absent and LC_HAUT_BBV true gives ids 1008 and 1009.
        String tagHautIo = getNumTag("LC_HAUT_IO");
        String tagHautBbv = getNumTag("LC_HAUT_BBV");
        boolean haut_io = tagHautIo != null && nbabConfigHelper.getBoolean(tagHautIo);
        boolean haut_bbv = tagHautBbv != null && nbabConfigHelper.getBoolean(tagHautBbv);
        if (haut_io || haut_bbv) {
            addEquipmentWith(1008, Equipment.CAPT_PHG);
            addEquipmentWith(1009, Equipment.CAPT_PHD);
        } else {
            removeEquipment(Equipment.CAPT_PHG);
            removeEquipment(Equipment.CAPT_PHD);
        }

        num = getNumTag("MARR_IO");
        if (num != null) {
            if (nbabConfigHelper.getBoolean(num)) {
                addEquipmentWith(1010, Equipment.CAPT_MA);
            } else {
                removeEquipment(Equipment.CAPT_MA);
            }
        }
    }

    private Equipment getEquipment(int id, String tag) {
        for (Equipment equipment : equipments) {
            if (tag.equals(equipment.getTag()) && id == equipment.getId()) return equipment;
        }
        return null;
    }

    /**
     * Removes only the first entry with the given tag. Breaking right after remove matters,
     * because continuing a for-each over a list that was just changed can throw
     * ConcurrentModificationException.
     */
    private void removeEquipment(String tag) {
        for (Equipment equipment : equipments) {
            if (tag.equals(equipment.getTag())) {
                equipments.remove(equipment);
                break;
            }
        }
    }

    /**
     * Returns false without adding when equipmentExists finds a clash; otherwise it returns the
     * result of List.add.
     */
    private boolean addEquipmentWith(int id, String tag) {
        if (!equipmentExists(id, tag)) {
            return addEquipment(createEquipment(id, tag));
        }
        return false;
    }

    private Equipment createEquipment(int id, String tag) {
        return new Equipment(id, tag, 0, 0, 0, 0, 0, 0);
    }

    private boolean addEquipment(Equipment equipment) {
        return equipments.add(equipment);
    }

    /**
     * Returns true when any entry shares the id or the tag, even if not both. With (1005, BBV_G)
     * present, a check for (1006, BBV_G) returns true.
     */
    private boolean equipmentExists(int id, String tag) {
        for (Equipment equipment : equipments) {
            if (equipment.getId() != id && !tag.equals(equipment.getTag())) continue;
            return true;
        }
        return false;
    }

    /**
     * Scans the params in order and returns the generated tag for the first one holding a
     * sub-param keyed num, or null when none does.
     */
    private String getNumTag(String num) {
        for (ParamNbab param : nbabConfigHelper.getParamsStuct()) {
            SubParam subParam = param.getSubParam(num);
            if (subParam != null) {
                return nbabConfigHelper.generateTag(param, subParam);
            }
        }
        return null;
    }

    /**
     * Matches the param by its number, then the sub-param by its id. For example, ("23", "0")
     * picks sub-param "0" of param "23"; the first match wins, and null means no match.
     */
    private String getNumTag(String num, String subNum) {
        for (ParamNbab param : nbabConfigHelper.getParamsStuct()) {
            if (!num.equals(param.getNum())) continue;
            List<SubParam> subParams = param.getSubParams();
            if (subParams != null) {
                for (SubParam subParam : subParams) {
                    if (subParam.getId().equals(subNum)) return nbabConfigHelper.generateTag(param, subParam);
                }
            }
        }
        return null;
    }

    /**
     * No action is taken on errors, timeouts or initialization events.
     */
    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onRequestTimeout(int code) {

    }

    /**
     * Runs as a requesting listener once start has registered it. It emits the whole rebuilt list
     * item by item, including items already sent on earlier arrivals.
     */
    @Override
    public void onConfigReceived() {
        generateEquipmentList();
        for (Equipment equipment : equipments) observable.onNext(equipment);
    }

    @Override
    public void onRequestError(Throwable error, String reason) {

    }

    @Override
    public void onInitialized(String tag, int type, String value) {

    }
}
