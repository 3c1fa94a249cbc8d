/*
 * UpdateTrigger keeps a list of Updatables and rebuilds a cold RxJava Single over a snapshot of it
 * whenever the list changes. Subclasses decide when to call requestUpdate; each call subscribes
 * afresh, and the updatables run group by group in descending priority. Within a group the calls
 * run concurrently on new threads, and the Single sums how many actually updated.
 */
package fr.garrivex.libdroid_connectedcabin;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class UpdateTrigger {

    /**
     * An updatable with any other priority is rejected in addUpdatable before it reaches the list.
     */
    private List<Integer> supportedPriorities = Arrays.asList(Updatable.PRIORITY_VERY_LOW, Updatable.PRIORITY_LOW, Updatable.PRIORITY_NORMAL, Updatable.PRIORITY_HIGHT, Updatable.PRIORITY_VERY_HIGHT);
    private List<Updatable> updatables;
    private Single<Integer> observable;

    public UpdateTrigger addUpdatable(Updatable updatable) {

        if (!isPrioritySupported(updatable.getUpdatePriority())) {
            throw  new IllegalArgumentException("This priority is not supported => " + updatable.getUpdatePriority());
        }

        if (updatables == null) {
            updatables = new ArrayList<Updatable>();
        }
        // Duplicates, judged by equals, are ignored, so an updatable runs at most once per
        // request.
        if (!updatables.contains(updatable)) updatables.add(updatable);

        // The pipeline is rebuilt now because observe copies the list, so a pipeline built earlier
        // would not see this change.
        observe(this.updatables);

        return this;
    }

    public void removeUpdatable(Updatable updatable) {
        if (updatables == null || updatables.size() == 0) return;
        updatables.remove(updatable);
        observe(this.updatables);
    }

    public boolean containsUpdatable(Updatable updatable) {
        if (updatables == null || updatables.size() == 0) return false;
        return updatables.contains(updatable);
    }

    /**
     * Nothing runs here; the Single only stores the plan. For priorities [0, 2, 0], the priority-2
     * group runs first, then both priority-0 items, and if two of the three update, the result is
     * 2.
     */
    protected void observe(List<Updatable> updatables) {
        // Updates run group by group, highest priority first; the result counts updated items
        observable = Observable.fromIterable(new ArrayList<>(updatables))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .groupBy(Updatable::getUpdatePriority)
                .sorted((o1, o2) -> o2.getKey() - o1.getKey())
                .concatMap(this::getIntegerObservable)
                .reduce(0, (a, b) -> a + b);
    }

    protected boolean isPrioritySupported(int priority) {
        return supportedPriorities.contains(priority);
    }

    /**
     * Each call re-subscribes and runs the whole pipeline again. The count is discarded, and
     * errors are only printed.
     */
    public void requestUpdate() {
        if (observable == null || updatables == null || updatables.size() == 0) return;

        observable.subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onSuccess(Integer compelted) {}
            @Override
            public void onError(Throwable e) { e.printStackTrace();}
        });
    }

    /**
     * The items run through flatMap, so members of one group run concurrently, while concatMap in
     * observe holds the next group until this one completes. A thrown exception counts as 0 and
     * does not stop the others.
     */
    private Observable<Integer> getIntegerObservable(GroupedObservable<Integer, Updatable> group) {

        return group.flatMap(updatable -> new ObservableFromCallable<>(() -> {
            try {
                if (updatable.needUpdate()) {
                    updatable.update();
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }).subscribeOn(Schedulers.newThread()));
    }

    public abstract void start();
    public abstract void stop();
    public abstract boolean isStarted();
}
