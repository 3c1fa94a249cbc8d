/*
 * Module is the base for an updatable feature that also publishes change events. Its needUpdate
 * allows an update once a configured cycle has elapsed since the last update and no lock is set.
 * notifyChange tags an Info with the module id and pushes it to every subscriber that subscribed
 * through Observable.create on this module.
 */
package fr.garrivex.libdroid_connectedcabin.module;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.Updatable;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public abstract class Module implements Updatable, Changeable {

    private boolean started;

    private int id;

    /**
     * A negative cycle means it was never configured, and needUpdate throws until a subclass sets
     * one.
     */
    private int updateCycle = -1;
    private  int updateCycleUnit = SECOND;

    private Date lastUpdateTime;

    /**
     * While set, needUpdate returns false even if the cycle has expired.
     */
    private boolean updateLock;

    /**
     * These unit codes are private, so subclasses pass the raw values 0 to 3 to
     * setUpdateCycleUnit.
     */
    private static final int MILISECOND = 0;
    private static final int SECOND = 1;
    private static final int MINUTE = 2;
    private static final int HOUR = 3;

    /**
     * CopyOnWriteArrayList lets dispatchOnNext iterate while a subscription is being added or
     * cancelled.
     */
    private List<ObservableEmitter<Info>> emitters = new CopyOnWriteArrayList<>();

    private boolean persistent;

    public abstract String getName();
    public abstract ModuleViewFactory getViewFactory();
    public abstract boolean needTriggering();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The value is compared against elapsed time converted to updateCycleUnit, which is seconds by
     * default.
     */
    protected void setUpdateCycle(int cycleMilliSeconds) {
        updateCycle = cycleMilliSeconds;
    }

    protected int getUpdateCycle() {
        return updateCycle;
    }

    protected void setUpdateCycleUnit(int updateCycleUnit) {
        this.updateCycleUnit = updateCycleUnit;
    }

    protected int getUpdateCycleUnit() {
        return updateCycleUnit;
    }

    protected Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    protected void setUpdateLock(boolean updateLock) {
        this.updateLock = updateLock;
    }

    protected boolean isUpdateLock() { return updateLock; }

    protected void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isStarted() {
        return started;
    }

    abstract public void start(Context context);
    abstract public void stop(Context context);

    /**
     * The flag is set only after start returns; if start throws, started stays unchanged. The
     * method always returns true.
     */
    public boolean startModule(Context context) {
        start(context);
        started = true;
        return true;
    }

    public boolean stopModule(Context context) {
        stop(context);
        started = false;
        return false;
    }

    /**
     * Overrides that skip super leave lastUpdateTime null, so needUpdate keeps returning true.
     */
    @Override
    public void update() {
        lastUpdateTime = new Date();
    }

    /**
     * With a cycle of 5 in SECOND, 4900 ms elapsed truncates to 4, which is not due, while 5200 ms
     * becomes 5, which is due. A module never updated is always due unless it is locked.
     */
    @Override
    public boolean needUpdate() {

        Date now = new Date();

        if (updateCycle < 0) throw new IllegalArgumentException("The update cycle is required " + this.getClass().getName());

        long elapsedTime = -1;
        if (lastUpdateTime != null) {
            elapsedTime = now.getTime() - lastUpdateTime.getTime();
        }

        boolean cyleExpired = elapsedTime == -1 || convertTime(elapsedTime, updateCycleUnit) >= updateCycle;

        return cyleExpired  && !updateLock;
    }

    /**
     * Conversion truncates, and any unknown unit code falls through to seconds.
     */
    private long convertTime(long timeMilli, int conversion) {
        switch (conversion) {
            case MILISECOND:
                return TimeUnit.MILLISECONDS.toMillis(timeMilli);
            default:
            case SECOND:
                return TimeUnit.MILLISECONDS.toSeconds(timeMilli);
            case MINUTE:
                return TimeUnit.MILLISECONDS.toMinutes(timeMilli);
            case HOUR:
                return TimeUnit.MILLISECONDS.toHours(timeMilli);
        }
    }

    /**
     * The module id in the Info is what ModuleView.onNext filters on.
     */
    public void notifyChange(String msg, int type) {
        Changeable.Info info = createChangeInfo();
        info.setMsg(msg);
        info.setType(type);
        notifyChange(info);
    }

    public void notifyChange(String msg) {
        notifyChange(msg, Changeable.Info.TYPE_CHANGE);
    }

    public void notifyChange(Info data) {
        dispatchOnNext(data);
    }

    private Changeable.Info createChangeInfo() {
        Changeable.Info info = new Changeable.Info<>();
        info.setId(getId());
        return info;
    }

    /**
     * Delivery is synchronous, on the caller's thread, to each current emitter in turn.
     */
    protected void dispatchOnNext(Changeable.Info info) {
        for (ObservableEmitter<Info> emitter : emitters) {
            emitter.onNext(info);
        }
    }

    /**
     * Each Observable.create(module) subscription adds one emitter, so all subscribers receive the
     * same Info instances.
     */
    @Override
    public void subscribe(final ObservableEmitter<Info> emitter) {
        // Emitters are removed from the list when their subscription ends.
        emitters.add(emitter);
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                emitters.remove(emitter);
            }
        });
    }
}
