/*
 * CyclicUpdateTrigger drives its inherited update pipeline from a one-second RxJava interval, so
 * each tick asks every registered Updatable whether to update. The interval subscription is the
 * only state, and start and stop toggle it.
 */
package fr.garrivex.libdroid_connectedcabin;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CyclicUpdateTrigger extends UpdateTrigger {

    private Disposable subscription;

    @Override
    public void start() {
        // Without this guard a second start would overwrite the subscription, leaving the first
        // interval running with no way to stop it.
        if (isStarted()) {
            Log.w(getClass().getSimpleName(), "Warning! the UpdateTrigger is already started.");
            return;
        }

        // The first tick comes one second after start, and then one per second; requestUpdate
        // returns at once while no updatables are registered.
        subscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(l -> requestUpdate());
    }

    @Override
    public void stop() {
        // After disposal isStarted reports false, so a later start builds a fresh interval.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public boolean isStarted() {
        return subscription !=null && !subscription.isDisposed();
    }
}
