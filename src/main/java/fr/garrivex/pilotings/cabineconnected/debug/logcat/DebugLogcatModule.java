/*
 * Streams the device's logcat output into an in-memory list that the logcat views display. start
 * subscribes a reader of a spawned logcat process on a new thread. Each line, except ones
 * containing a fixed typeface message, is delivered on the main thread, appended to logs and
 * announced with notifyChange. stop disposes that subscription, which destroys the process through
 * setCancellable. The list is shared by reference with the views' adapter, and it is changed only
 * on the main thread.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DebugLogcatModule extends Module {

    public final static int ID = 1002;

    private List<String> logs = new ArrayList<>();
    /**
     * Holds the current subscription so stop can dispose it; it is null before the first start.
     */
    private DisposableObserver<String> disposable;

    @Override
    public void start(Context context) {
        updateLogs();
    }

    @Override
    public void stop(Context context) {
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new DebugLogcatViewFactory(this);
    }

    @Override
    public void update() {
        super.update();
    }

    private void updateLogs() {
        // Clearing first drops lines from a previous run before the new stream begins.
        logs.clear();
        disposable = new DisposableObserver<String>() {
            @Override
            public void onNext(@NonNull String s) {
                logs.add(s);
                // Each line triggers its own change notification, so a burst of N lines refreshes
                // the views N times.
                notifyChange("");
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                Process execution = Runtime.getRuntime().exec("logcat");
                BufferedReader in = new BufferedReader(new InputStreamReader(execution.getInputStream()));
                // Disposing the subscription calls destroy on the process, which lets the blocking
                // read below come to an end.
                emitter.setCancellable(execution::destroy);
                String line;
                // readLine blocks until logcat prints, and the loop ends only when the stream
                // closes.
                while ((line = in.readLine()) != null) {
                    if (line.contains("setTypeface with style : 0"))
                        continue;
                    emitter.onNext(line);
                }
            } catch (IOException e) {
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
    }

    public List<String> getLogs() {
        return logs;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getUpdatePriority() {
        return 0;
    }

    @Override
    public boolean needTriggering() {
        return false;
    }
}
