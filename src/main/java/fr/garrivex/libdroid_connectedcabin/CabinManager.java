/*
 * Keeps a registry of modules and their saved ModuleInfo state. It turns modules on and off,
 * starts and stops them, and relays what they emit. A Builder loads saved ModuleInfo entries from
 * a ConfigurationStore, creates each Module through a ModuleFactory and registers it with
 * addModule; buildSingle stores the result as the process-wide instance that getInstance returns.
 * State changes made through enableModule and disableModule are written back to the store and
 * announced to ModulesStateListeners. The manager subscribes to each started module as its
 * Observer. Each Info a module emits is passed on to the ModuleViews subscribed through
 * createView, and notification types also go to the NotificationListener, with unhandled ones
 * queued for retry.
 */
package fr.garrivex.libdroid_connectedcabin;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Data;
import lombok.NonNull;

/**
 * The same object receives module output as the Observer of every started module and serves as the
 * source behind getObservable, through subscribe(ObservableEmitter), so it both collects and fans
 * out Info.
 */
public class CabinManager implements ChangeObserver, Changeable {

    /**
     * Set only by Builder#buildSingle; it stays null when the store held no configuration.
     */
    private static CabinManager instance;
    private final Context context;

    /**
     * addModule keeps modules and modulesInfo in step: each Module has a ModuleInfo under the same
     * id, and SparseArray iterates modulesInfo in ascending id order.
     */
    private List<Module> modules = new ArrayList<>();
    private SparseArray<ModuleInfo> modulesInfo = new SparseArray<>();
    private UpdateTrigger updateTrigger;
    private NotificationListener notificationListener;
    /**
     * Holds notifications the listener returned false for; they are replayed on each later onNext,
     * before any new notification is delivered.
     */
    private LinkedList<Info> notificationQueue = new LinkedList<>();
    private List<ModulesStateListener> modulesStateListeners;
    private ConfigurationStore configurationStore;

    /**
     * Only an Application instance is accepted, and the stored context is passed to every module's
     * start and stop calls.
     */
    protected CabinManager(Context context) {
        if (!(context instanceof Application))
            throw new IllegalArgumentException("The context must be an application context");
        this.context = context;
    }

    protected void setUpdateTrigger(UpdateTrigger updateTrigger) {
        this.updateTrigger = updateTrigger;
    }

    protected void setConfigurationStore(ConfigurationStore configurationStore) {
        this.configurationStore = configurationStore;
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /**
     * @exception NullPointerException If the instance is not built.
     *
     * @return The instance of the CabinManager
     */
    public static CabinManager getInstance() {
        if (instance == null)
            throw new NullPointerException("You have to build the instance first (see CabinManager#Builder)");
        return instance;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static boolean isBuilt() {
        return instance != null;
    }

    /**
     * Registers a module with its saved info, and a duplicate id throws before anything changes.
     * With no info, a disabled entry is created and persisted at once, which needs the
     * configuration store to be set; a given info is registered as is, without saving. A saved
     * state other than disabled is reapplied through enableModuleInternal, which assigns an order
     * if missing and informs state listeners, but the module is not started here.
     */
    protected CabinManager addModule(Module module, ModuleInfo moduleInfo) {
        if (isModuleInfoExist(module.getId()))
            throw new IllegalStateException("Module already exist");

        if (moduleInfo == null) {
            moduleInfo = new ModuleInfo(module.getId(), module.getName(), ModuleInfo.STATE_DISABLED, false);
            addModuleInfo(moduleInfo);
            onConfigurationChanged(moduleInfo);
        } else {
            addModuleInfo(moduleInfo);
        }
        modules.add(module);

        if (moduleInfo.getState() != ModuleInfo.STATE_DISABLED) {
            enableModuleInternal(moduleInfo.getId(), moduleInfo.getState());
        }

        return this;
    }

    private void addModuleInfo(ModuleInfo moduleInfo) {
        modulesInfo.put(moduleInfo.id, moduleInfo);
    }

    /**
     * Does nothing when the module is already ENABLED or PINNED; a SERVICE module can still be
     * promoted. The state is applied and listeners told before the optional start, and the
     * configuration is saved only after the start.
     */
    public void enableModule(int id, int state, boolean startModule) {
        if (isModuleActiveAndVisible(id)) {
            return;
        }

        enableModuleInternal(id, state);
        if (startModule)
            startModule(id);

        onConfigurationChanged(getModuleInfo(id));
    }

    public void enableModule(int id, int state) {
        enableModule(id, state, true);
    }

    public void enableModule(int id) {
        enableModule(id, ModuleInfo.STATE_ENABLED);
    }

    /**
     * Throws for STATE_DISABLED and, through getModuleInfo, for an unknown id; setState also
     * throws when a pinned module is asked for another state. Only visible states get an order,
     * and only when none is set: with existing orders -1, 2 and 5 the module gets 6.
     */
    private void enableModuleInternal(int id, int state) {
        if (state == ModuleInfo.STATE_DISABLED) throw new IllegalArgumentException("You can't enable a module with ModuleInfo#STATE_DISABLED, that's not make sense");

        ModuleInfo mi = getModuleInfo(id);
        mi.setState(state);

        // Set an index to the order attribute
        if (state != ModuleInfo.STATE_SERVICE && mi.order < 0) mi.setOrder(getNextOrderIndex());

        dispatchOnModuleEnabled(mi);
    }

    /**
     * Pinned and inactive modules are left alone. reset clears the order and falls back to SERVICE
     * for an alwaysOn module, which therefore stays active, or to DISABLED otherwise. The change
     * is saved before the non-forced stop, so an alwaysOn module keeps running.
     */
    public void disableModule(int id) {
        if (!isModulePinned(id) && isModuleActive(id)) {
            ModuleInfo mi = getModuleInfo(id);
            mi.reset();

            onConfigurationChanged(mi);
            stopModule(id, false);

            dispatchOnModuleDisabled(mi);
        }
    }

    /**
     * True only for ENABLED or PINNED; SERVICE counts as active but not visible. An unknown id
     * throws IllegalStateException from getModuleInfo instead of giving false.
     */
    public boolean isModuleActiveAndVisible(int id) {
        ModuleInfo moduleInfo = getModuleInfo(id);
        return moduleInfo != null && moduleInfo.getState() != ModuleInfo.STATE_DISABLED && moduleInfo.getState() != ModuleInfo.STATE_SERVICE;
    }

    public boolean isModuleActive(int id) {
        ModuleInfo moduleInfo = getModuleInfo(id);
        return moduleInfo != null && moduleInfo.getState() != ModuleInfo.STATE_DISABLED;
    }

    public boolean isModulePinned(int id) {
        ModuleInfo moduleInfo = getModuleInfo(id);
        return moduleInfo != null && moduleInfo.getState() == ModuleInfo.STATE_PINNED;
    }

    /**
     * The module must be active, and one that is already started is skipped. Modules needing
     * triggering are handed to updateTrigger, which is started on first use, so a trigger must be
     * set through the Builder before such a module starts. The manager subscribes to the module's
     * stream before module.startModule is called.
     */
    private void startModule(Module module) {
        if (!isModuleActive(module.getId()))
            throw new IllegalStateException("You can't start a module that is not active.");

        if (module.isStarted())
            return;

        if (module.needTriggering()) {
            updateTrigger.addUpdatable(module);

            if (!updateTrigger.isStarted()) {
                updateTrigger.start();
            }
        }

        Observable.create(module).subscribe(this);
        module.startModule(context);
    }

    public void startModule(int id) {
        Module module = getModuleById(id);
        if (module == null)
            throw new NullPointerException("Module not found.");

        startModule(module);
    }

    /**
     * An alwaysOn module keeps running unless force is true; unlike start, a missing updateTrigger
     * is tolerated here.
     */
    private void stopModule(Module module, boolean force) {
        if (getModuleInfo(module.getId()).isAlwaysOn() && !force)
            return;

        if (updateTrigger != null && updateTrigger.containsUpdatable(module))
            updateTrigger.removeUpdatable(module);

        module.stopModule(context);
    }

    private void stopModule(Module module) {
        stopModule(module, false);
    }

    public void stopModule(int id, boolean force) {
        Module module = getModuleById(id);
        if (module == null)
            throw new NullPointerException("Module not found.");

        stopModule(module, force);
    }

    public void stopModule(int id) {
        stopModule(id, false);
    }

    /**
     * Walks modulesInfo in ascending id order and starts each accepted module; startModule throws
     * if an accepted module is not active.
     */
    public void startAll(Filter filter) {
        for (int i = 0; i < modulesInfo.size(); i++) {
            int key = modulesInfo.keyAt(i);
            CabinManager.ModuleInfo moduleInfo = modulesInfo.get(key);
            if (!filter.isAccepted(moduleInfo))
                continue;

            startModule(moduleInfo.getId());
        }
    }

    public void startAll() {
        // Accepts visible modules only, that is ENABLED or PINNED.
        startAll(moduleInfo -> moduleInfo.getState() != CabinManager.ModuleInfo.STATE_DISABLED && moduleInfo.getState() != CabinManager.ModuleInfo.STATE_SERVICE);
    }

    public void startAllServices() {
        // Accepts SERVICE modules plus any alwaysOn one, whatever its state.
        startAll(moduleInfo -> moduleInfo.getState() == CabinManager.ModuleInfo.STATE_SERVICE || moduleInfo.isAlwaysOn());
    }

    /**
     * Uses non-forced stops, so alwaysOn modules accepted by the filter keep running.
     */
    public void stopAll(Filter filter) {
        for (int i = 0; i < modulesInfo.size(); i++) {
            int key = modulesInfo.keyAt(i);
            CabinManager.ModuleInfo moduleInfo = modulesInfo.get(key);
            if (!filter.isAccepted(moduleInfo))
                continue;

            stopModule(moduleInfo.getId());
        }
    }

    public void stopAll() {
        stopAll(moduleInfo -> moduleInfo.getState() != CabinManager.ModuleInfo.STATE_DISABLED && moduleInfo.getState() != CabinManager.ModuleInfo.STATE_SERVICE);
    }

    // Conveniences methods

    private Module getModuleById(int id) {
        // Linear scan over the list; null means the id was never added.
        for (Module module : modules) {
            if (module.getId() == id)
                return module;
        }
        return null;
    }

    private boolean isModuleInfoExist(int id) {
        return modulesInfo.get(id) != null;
    }

    /**
     * Throws instead of returning null, so every caller that gets past this line holds a
     * registered id.
     */
    private ModuleInfo getModuleInfo(int id) {
        ModuleInfo mi = modulesInfo.get(id);
        if (mi == null)
            throw new IllegalStateException("You ask for module info that not exist.");

        return mi;
    }

    public List<ModuleInfo> getModulesInfo() {
        return getModulesInfo(moduleInfo -> true);
    }

    public List<ModuleInfo> getActiveModulesInfo() {
        return getModulesInfo(moduleInfo -> moduleInfo.getState() != ModuleInfo.STATE_DISABLED && moduleInfo.getState() != ModuleInfo.STATE_SERVICE);
    }

    public List<ModuleInfo> getInactiveModulesInfo() {
        return getModulesInfo(moduleInfo -> moduleInfo.getState() == ModuleInfo.STATE_DISABLED);
    }

    public List<ModuleInfo> getInactiveOrInvisibleModulesInfo() {
        return getModulesInfo(moduleInfo -> moduleInfo.getState() == ModuleInfo.STATE_DISABLED || moduleInfo.getState() == ModuleInfo.STATE_SERVICE);
    }

    /**
     * Returns a new list sorted by ascending order, where entries still at -1 (disabled modules,
     * or service ones never given an order) come first. The copy is shallow, so its ModuleInfo
     * objects are the live ones the manager holds.
     */
    public List<ModuleInfo> getModulesInfo(Filter filter) {
        @SuppressWarnings("unchecked")
        ArrayList<ModuleInfo> modules = (ArrayList<ModuleInfo>) getModulesInfoInternal(filter).clone();
        Collections.sort(modules, (o1, o2) -> o1.order - o2.order);

        return modules;
    }

    /**
     * Filters in SparseArray order, which is ascending module id, with no sorting.
     */
    public ArrayList<ModuleInfo> getModulesInfoInternal(Filter filter) {
        ArrayList<ModuleInfo> modules = new ArrayList<>();
        for (int i = 0; i < modulesInfo.size(); i++) {
            int key = modulesInfo.keyAt(i);
            ModuleInfo moduleInfo = modulesInfo.get(key);
            if (!filter.isAccepted(moduleInfo))
                continue;

            modules.add(moduleInfo);
        }

        return modules;
    }

    /**
     * Returns one past the largest order in use, counting from 0, so it returns 1 when no module
     * has an order; gaps left by disabled modules are not reused.
     */
    public int getNextOrderIndex() {
        int index = 0;
        for (int i = 0; i < modulesInfo.size(); i++) {
            ModuleInfo moduleInfo = modulesInfo.valueAt(i);
            if (moduleInfo.order > index) {
                index = moduleInfo.order;
            }
        }

        return index + 1;
    }

    /**
     * Builds the same default entry addModule creates when given no info: disabled, not alwaysOn,
     * with no order.
     */
    protected ModuleInfo createModuleInfo(Module module) {
        return new ModuleInfo(module.getId(), module.getName(), ModuleInfo.STATE_DISABLED, false);
    }

    /**
     * Returns null when the id is unknown or the module's view factory yields nothing. The view is
     * subscribed to the shared observable on the main thread, so each Info the manager dispatches
     * reaches it there; the cast throws ClassCastException if the view is not an Observer.
     */
    public <M extends Module> ModuleView<M> createView(Context context, int id, String extra) {
        Module module = getModuleById(id);
        if (module == null)
            return null;

        @SuppressWarnings("unchecked")
        ModuleView<M> moduleView = module.getViewFactory().createView(context, extra);
        if (moduleView == null)
            return null;

        getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer<? super Info>) moduleView);

        return moduleView;
    }

    /**
     * Persists the full sorted list together with the entry that changed; the store must be set
     * first or this throws.
     */
    private void onConfigurationChanged(ModuleInfo moduleInfo) {
        if (configurationStore == null)
            throw new NullPointerException("You must define a configuration store with the CabinManager#setConfigurationStore!");

        configurationStore.saveConfiguration(getModulesInfo(), moduleInfo);
    }

    /**
     * Returns null when the store has nothing saved; entries that share an id collapse into one,
     * and the last one read wins.
     */
    private SparseArray<ModuleInfo> loadConfigurations() {
        if (configurationStore == null)
            throw new NullPointerException("You must define a configuration store with the CabinManager#setConfigurationStore!");

        // Array of ModuleInfo that has been saved by the store
        List<ModuleInfo> cfgs = this.configurationStore.loadConfiguration();
        // If there's no configurations, don't need to do something
        if (cfgs == null)
            return null;

        SparseArray<ModuleInfo> cfgsMap = new SparseArray<>();
        for (ModuleInfo cfg : cfgs) {
            cfgsMap.put(cfg.getId(), cfg);
        }

        return cfgsMap;
    }

    /**
     * Created once by getObservable; each subscription to it runs subscribe below and adds one
     * emitter.
     */
    private Observable<Info> observable;
    /**
     * Emitters of view subscriptions; disposed ones are dropped during dispatchOnNext.
     */
    private List<ObservableEmitter<Info>> emitters = new ArrayList<>();
    /**
     * Without a listener the Info is logged and dropped, not queued. Otherwise a true result
     * removes the Info from the queue. A false result appends it only when shouldRemoveFromQueue
     * is false, so a fresh item is queued once and a replayed one stays where it is.
     */
    private void notify(Info info, boolean shouldRemoveFromQueue) {
        // We need a NotificationListener to do somethings
        if (notificationListener == null) {
            Log.d(CabinManager.class.getSimpleName(), "No NotificationListener is specified to deliver the notification => " + info);
            return;
        }

        // subscribeOn moves the listener call to the main thread, so when called from another
        // thread the queue is updated later, on that thread.
        Observable.fromCallable(() -> notificationListener.onNotification(info))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // If yes, we need to remove the info object to the queue
                    if (b) notificationQueue.remove(info);
                    // Only adding the object if not in the queue
                    if (!b && !shouldRemoveFromQueue) notificationQueue.add(info);
                });
    }
    private void notify(Info info) {
        notify(info, false);
    }

    /**
     * Replays queued notifications with shouldRemoveFromQueue set, so an unhandled one is not
     * appended a second time.
     */
    private void notifyAll(List<Info> infos) {
        for (Info info : infos) {
            notify(info, true);
        }
    }

    private Observable<Info> getObservable() {
        if (observable == null)
            observable = Observable.create(this);

        return observable;
    }

    /**
     * Disposed emitters are collected and removed after the loop, because removing them while
     * iterating the list would throw ConcurrentModificationException.
     */
    protected synchronized void dispatchOnNext(Info info) {
        List<ObservableEmitter<Info>> toRemove = null;

        for (ObservableEmitter<Info> emitter : emitters) {
            if (emitter.isDisposed()) {
                if (toRemove == null) toRemove = new ArrayList<>();
                toRemove.add(emitter);
            } else {
                emitter.onNext(info);
            }
        }

        if (toRemove != null) {
            emitters.removeAll(toRemove);
        }
    }

    /**
     * Holds one reference per module subscription; onSubscribe fills it, and dispose and
     * isDisposed read it.
     */
    final List<AtomicReference<Disposable>> upstreams = new ArrayList<>();

    @Override
    public void subscribe(ObservableEmitter<Info> e) {
        // Source for getObservable: the emitter of every subscriber is kept and fed by
        // dispatchOnNext.
        emitters.add(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A fresh reference is made for each call, so setOnce always stores d.
        AtomicReference<Disposable> disposableRef = new AtomicReference<>();
        upstreams.add(disposableRef);

        EndConsumerHelper.setOnce(disposableRef, d, getClass());
    }

    @Override
    public void onError(Throwable e) {
        // nothing to do, do not throw exception
    }

    @Override
    public void onComplete() {
        // nothing to do, do not throw exception
    }

    @Override
    public void dispose() {
        // Disposes every module subscription, and the references stay in the list, now holding
        // DISPOSED.
        for (AtomicReference<Disposable> ref : upstreams) {
            DisposableHelper.dispose(ref);
        }
    }

    @Override
    public boolean isDisposed() {
        // True only when every reference is DISPOSED, which includes the case where nothing was
        // ever subscribed.
        for (AtomicReference<Disposable> ref : upstreams) {
            if (ref.get() != DisposableHelper.DISPOSED) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onNext(Info info) {
        // For each emitted Info the order is: fan out to views, retry the queue, then notify if it
        // is a notification. A notification refused now is retried only from the next Info onward.
        dispatchOnNext(info);

        if (notificationQueue.size() > 0) {
            notifyAll(notificationQueue);
        }

        if (info.getType() == Info.TYPE_NOTIFICATION) {
            notify(info);
        }
    }


    /**
     * Listeners are called on the caller's thread while the manager's lock is held, over a copy so
     * that a callback may add or remove listeners.
     */
    protected synchronized void dispatchOnModuleEnabled(ModuleInfo moduleInfo) {
        if (modulesStateListeners == null)
            return;

        for (ModulesStateListener modulesStateListener : new ArrayList<>(modulesStateListeners)) {
            modulesStateListener.onModuleEnabled(moduleInfo);
        }
    }

    protected synchronized void dispatchOnModuleDisabled(ModuleInfo moduleInfo) {
        if (modulesStateListeners == null)
            return;

        for (ModulesStateListener modulesStateListener : new ArrayList<>(modulesStateListeners)) {
            modulesStateListener.onModuleDisabled(moduleInfo);
        }

    }

    /**
     * Created lazily; returns the live list, so changes to it affect dispatch.
     */
    public List<ModulesStateListener> getModulesStateListeners() {
        if (modulesStateListeners == null)
            modulesStateListeners = new ArrayList<>();
        return modulesStateListeners;
    }

    public synchronized void addModulesStateListener(ModulesStateListener l) {
        getModulesStateListeners().add(l);
    }

    public boolean removeModulesStateListener(ModulesStateListener l) {
        return getModulesStateListeners().remove(l);
    }

    /* * * * * * * * * * * * * Class definitions * * * * * * * * * * * * */

    public static class Builder {
        /**
         * The Builder configures this manager directly, so the store and trigger setters must run
         * before build, which loads configurations through the store.
         */
        private CabinManager cabinManager;
        private ModuleFactory moduleFactory;

        /**
         * Private, since builder(Context) is the public entry; the wrapped constructor rejects
         * non-Application contexts.
         */
        private Builder(Context context) {
            this(new CabinManager(context));
        }

        /**
         * Lets subclasses supply a CabinManager of their own.
         */
        protected Builder(CabinManager cabinManager) {
            this.cabinManager = cabinManager;
        }

        /**
         * Needs a module factory and a store. Returns null when the store returns null or an empty
         * list. Otherwise each saved entry gets a module from the factory and is added with that
         * entry, in ascending id order, and nothing is saved during this load.
         */
        public CabinManager build() {
            if (moduleFactory == null)
                throw new NullPointerException("No factory was specified in with the Builder#setModuleFactory(ModuleFactory)");

            SparseArray<ModuleInfo> cfgs = cabinManager.loadConfigurations();
            if (cfgs == null)
                return null;

            if (cfgs.size() == 0)
                return null;

            for (int i = 0; i < cfgs.size(); i++) {
                ModuleInfo cfg = cfgs.valueAt(i);
                Module module = moduleFactory.createModule(cfg);
                cabinManager.addModule(module, cfg);
            }

            return cabinManager;
        }

        /**
         * Stores the result of build as the singleton; that result is null when there were no
         * configurations, and isBuilt then returns false.
         */
        public final void buildSingle() {
            CabinManager.instance = build();
        }

        public Builder setUpdateTrigger(UpdateTrigger updateTrigger) {
            this.cabinManager.setUpdateTrigger(updateTrigger);
            return this;
        }

        public Builder setConfigurationStore(ConfigurationStore configurationStore) {
            this.cabinManager.setConfigurationStore(configurationStore);
            return this;
        }

        public Builder setModuleFactory(ModuleFactory moduleFactory) {
            this.moduleFactory = moduleFactory;
            return this;
        }
    }

    @Data
    public static class ModuleInfo implements Serializable {
        /**
         * States run from 0 to 3, from off to pinned; SERVICE is active but hidden from the
         * visible lists and gets no order.
         */
        public static final int STATE_DISABLED = 0;
        public static final int STATE_SERVICE = 1;
        public static final int STATE_ENABLED = 2;
        public static final int STATE_PINNED = 3;

        private int id;
        @NonNull
        private String name;
        /**
         * -1 means no position; the value comes from getNextOrderIndex when a visible state is
         * applied, and reset clears it.
         */
        private int order = -1;
        private int state;
        /**
         * Final, so only the constructor sets it; an alwaysOn module can't be set to DISABLED
         * through setState, and reset turns it into SERVICE.
         */
        private final boolean alwaysOn;

        public ModuleInfo(int id, @NonNull String name, int state, boolean alwaysOn) {
            this.id = id;
            this.name = name;
            this.state = state;
            this.alwaysOn = alwaysOn;
        }

        /**
         * Private, so only the manager changes state. A pinned module can only be set to PINNED
         * again, which makes pinning permanent; disableModule skips pinned modules before calling
         * reset, which bypasses these checks.
         */
        private void setState(int state) {
            if (alwaysOn && state == STATE_DISABLED)
                throw new IllegalArgumentException("You can't set the state to ModuleInfo#STATE_DISABLED when the alwaysOn attr is true");

            if (this.state == STATE_PINNED && state != STATE_PINNED)
                throw new IllegalStateException("You can't change the pinned status on a Module");

            this.state = state;
        }

        private void reset() {
            order = -1;
            state = alwaysOn ? STATE_SERVICE : STATE_DISABLED;
        }
    }

    /**
     * Predicate over ModuleInfo used by the start, stop and listing methods.
     */
    public interface Filter {
        boolean isAccepted(ModuleInfo info);
    }

    /**
     * The boolean result decides retries: false keeps the Info in the manager's queue for
     * redelivery on later module emissions.
     */
    public interface NotificationListener {
        /**
         * Callback when a notification is delivered.
         * @param info The information that descibe this notification.
         * @return Return true if you have done something, false otherwise.
         */
        boolean onNotification(Info info);
    }

    /**
     * loadConfiguration may return null or an empty list, and build then returns null;
     * saveConfiguration receives the whole sorted list plus the entry that changed.
     */
    public interface ConfigurationStore {
        List<ModuleInfo> loadConfiguration();

        void saveConfiguration(List<ModuleInfo> configs, ModuleInfo config);
    }

    /**
     * Both callbacks run synchronously under the manager's lock, after the state has already been
     * changed.
     */
    public interface ModulesStateListener {

        /**
         * Called when a module is enabled.
         */
        void onModuleEnabled(ModuleInfo moduleInfo);

        /**
         * Called when a module is disabled.
         */
        void onModuleDisabled(ModuleInfo moduleInfo);
    }
}
