/*
 * Keeps one shared connection to a GPSd server at the Kelina address on port 2947 through
 * gpsd4java and reports its health to registered listeners. connect builds the endpoint on an I/O
 * thread with retries. startWatchingForEventsAsync then starts the endpoint's reader, adds a
 * listener that pushes each TPV latitude into a subject, and subscribes a counter that turns those
 * latitudes into CONNECTED or LOW_CONNECTION. Each report rearms a 15-second timer; if it fires,
 * the status becomes DISCONNECTED and the endpoint is torn down and rebuilt.
 * makeSingleConnectionCheck is a separate one-shot poll that leaves the endpoint stopped.
 */
package fr.garrivex.android.kelina;

import de.taimos.gpsd4java.api.IObjectListener;
import de.taimos.gpsd4java.backend.GPSdEndpoint;
import de.taimos.gpsd4java.backend.ResultParser;
import de.taimos.gpsd4java.types.ATTObject;
import de.taimos.gpsd4java.types.DeviceObject;
import de.taimos.gpsd4java.types.DevicesObject;
import de.taimos.gpsd4java.types.SKYObject;
import de.taimos.gpsd4java.types.TPVObject;
import de.taimos.gpsd4java.types.subframes.SUBFRAMEObject;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Singleton class to manage GPSd communications
 * <p>
 * This class uses the third-party library "GPSD4Java"
 * It connects to the Kelina IP address on the GPSd port 2947
 * It maintains a GPSd internal connection in order to send commands to the GPSd server
 * It listens to TPV events from the GPS device in order to detect disconnections
 */
public class GPSdClient {
    /**
     * DISCONNECTED is the initial state and is also set by failed checks and the idle timer;
     * LOW_CONNECTION needs more than five NaN latitudes in a row; CONNECTED follows a valid
     * latitude or a poll timestamp.
     */
    public enum KelinaGPSConnection {
        CONNECTED,
        LOW_CONNECTION,
        DISCONNECTED
    }

    ;
    // Logging
    private static Logger LOG = LoggerFactory.getLogger(GPSdClient.class);

    /**
     * Sentinel for retryNumber: instead of a fixed count, setUpEndpointAsync keeps retrying while
     * myGPSdEndpoint is still null.
     */
    public final static int RETRY_UNTIL_CONNECTED = -1;

    // Singleton instance
    private static GPSdClient instance;

    // Netwoek endpoint
    private GPSdEndpoint myGPSdEndpoint;

    // Endpoint whose reader was started and listener added, so a retried watch adds neither again
    private GPSdEndpoint watchedEndpoint;

    // Kelina calculated latitude (NaN if invalid)
    private PublishSubject<Double> observable;

    // Rx disposables
    private Disposable connectDisposable;
    /**
     * Subscription of the retrying watch loop, kept so stopWatchingForEvents can end it.
     */
    private Disposable watchDisposable;
    /**
     * The pending 15-second idle timer; it is disposed before each rearm so only one deadline is
     * live.
     */
    private Disposable idleCheckDisposable;
    /**
     * Subscription to the latitude subject; it is replaced on every successful watch so repeated
     * watches do not stack counters.
     */
    private Disposable observeDisposable;

    // Endpoint status
    private boolean isEndpointActive;

    // Current connection status
    private KelinaGPSConnection connectionStatus;

    /**
     * Callbacks can run on an RxJava worker thread rather than on the caller's thread, so UI work
     * done in them needs its own thread switch.
     */
    public interface GPSEventListener {
        void onEndpointActivated();

        void onDeviceStatusChanged(KelinaGPSConnection connectionStatus);
    }

    /**
     * A copy-on-write list lets listeners be added or removed while a background thread iterates
     * it during a broadcast.
     */
    private List<GPSEventListener> parents;


    /**
     * Lazily creates the shared instance on the first call and returns that same one afterwards.
     */
    public static GPSdClient getInstance() {
        if (instance == null) {
            instance = new GPSdClient();
        }
        return instance;
    }

    public void addParent(GPSEventListener parent) {
        parents.add(parent);
    }

    public void removeParent(GPSEventListener parent) {
        parents.remove(parent);
    }

    /**
     * The subject is created once here, so the TPV listener and the latitude observer keep sharing
     * it across endpoint rebuilds.
     */
    public GPSdClient() {
        connectionStatus = KelinaGPSConnection.DISCONNECTED;
        parents = new CopyOnWriteArrayList<>();
        observable = PublishSubject.create();
        isEndpointActive = false;
    }

    /**
     * Connects to the Kelina GPSd server
     *
     * @param retryNumber the number of retries, or RETRY_UNTIL_CONNECTED
     */
    public void connect(int retryNumber) {
        // Asynchronously connect to the GPSd server
        Single<Boolean> connect = setUpEndpointAsync(KelinaManager.getInstance().getIpKelina3(), retryNumber);
        // Subscribing starts the setup on an I/O thread, so connect returns at once. Errors that
        // remain after the retries are only printed.
        connect.subscribe(new SingleObserver<Boolean>() {
            public void onSubscribe(Disposable d) {
                connectDisposable = d;
            }

            public void onSuccess(Boolean s) {
                connectDisposable.dispose();
            }

            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Cold Single: nothing happens until it is subscribed. With a fixed count, retry(n)
     * resubscribes up to n times after the first failure, so a count of 2 gives at most three
     * attempts. Success marks the endpoint active and notifies every listener.
     */
    private Single<Boolean> setUpEndpointAsync(final String kelinaIP, int retryNumber) {
        // Asynchronous connection with the GPSd server
        final Single<Boolean> single = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                LOG.error("setUpEndpointAsync calling setUpEndpoint");
                return setUpEndpoint(kelinaIP);
            }
        }).doOnSuccess(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean endpoint) throws Exception {
                // Setting this flag makes later setUpEndpoint calls keep the current endpoint
                // instead of building another.
                isEndpointActive = true;

                for (GPSEventListener i : parents) {
                    i.onEndpointActivated();
                }

                LOG.error("GPSD endpoint set up / " + endpoint.toString());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                isEndpointActive = false;
                LOG.error("setUpEndpointAsync(): " + error.getMessage());
            }
        });

        // Under RETRY_UNTIL_CONNECTED the error is retried with no delay for as long as no
        // endpoint is assigned. Once myGPSdEndpoint holds any endpoint, even an older one, the
        // error passes on.
        return (retryNumber == RETRY_UNTIL_CONNECTED ? single.retry(new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) throws Exception {
                return myGPSdEndpoint == null;
            }
        }) : single.retry(retryNumber)).subscribeOn(Schedulers.io());
    }

    /**
     * Sets up the network endpoint
     *
     * @param kelinaIP Kelina IP address
     * @return boolean true if endpoint is finally up
     * @throws Exception if an error occurred when instantiating the new endpoint
     */
    private synchronized boolean setUpEndpoint(String kelinaIP) throws Exception {
        // A new endpoint is built only while the flag is clear; the stop, check and restart paths
        // clear it, so the next setup replaces the endpoint. On success the result is always true.
        if (!(isEndpointActive)) {
            myGPSdEndpoint = new GPSdEndpoint(kelinaIP, 2947, new ResultParser());
        }
        return true;
    }

    /**
     * Make only one attempt to check the status of the connection to GPSd
     */
    public void makeSingleConnectionCheck() {
        // The status is forced to DISCONNECTED first, so listeners see CONNECTED only if a poll
        // later returns a real timestamp.
        setConnectionStatus(KelinaGPSConnection.DISCONNECTED);
        Single.fromCallable(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                if (myGPSdEndpoint == null) {
                    throw new Exception("GPSdEndpoint is null");
                }

                myGPSdEndpoint.start();
                // A NaN timestamp is handled in doOnSuccess as no data.
                return myGPSdEndpoint.poll().getTimestamp();
            }
        })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        setConnectionStatus(KelinaGPSConnection.DISCONNECTED);
                        LOG.error("makeSingleConnectionCheck(): ERROR: " + error.getMessage() + " / Connection status: " + connectionStatus.toString());
                        // Timeout between two attempts
                        Thread.sleep(600);
                    }
                })
                .doOnSuccess(new Consumer<Double>() {
                    @Override
                    public void accept(Double time) throws Exception {
                        if (Double.isNaN(time)) {
                            setConnectionStatus(KelinaGPSConnection.DISCONNECTED);
                        } else {
                            setConnectionStatus(KelinaGPSConnection.CONNECTED);
                        }
                        android.util.Log.i("GPSdClient", "makeSingleConnectionCheck(): " + connectionStatus.toString());
                    }
                })
                .retry(3)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (myGPSdEndpoint != null) {
                            myGPSdEndpoint.stop();
                        }
                        isEndpointActive = false;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(new SingleObserver<Double>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Double time) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Subscribes to the General Events emitter
     *
     * @throws Exception if the endpoint is null
     */
    public void startWatchingForEvents() throws Exception {
        // A null endpoint throws so that the async wrapper retries until connect has assigned one.
        if (myGPSdEndpoint == null) {
            isEndpointActive = false;
            throw new Exception("GPSdEndpoint is null");
        } else {
            // The endpoint's reader must run for the watch answer and the reports to arrive.
            if (watchedEndpoint != myGPSdEndpoint) {
                watchedEndpoint = myGPSdEndpoint;
                myGPSdEndpoint.start();
                myGPSdEndpoint.addListener(new IObjectListener() {
                    @Override
                    public void handleTPV(TPVObject tpvObject) {
                        // Every TPV report feeds its latitude to the subject; the latitude is NaN
                        // when the position is invalid.
                        observable.onNext(tpvObject.getLatitude());
                    }

                    @Override
                    public void handleSKY(SKYObject skyObject) {
                    }

                    @Override
                    public void handleDevice(DeviceObject deviceObject) {
                        LOG.error("TEST GPS handle device" + "\n"
                                + deviceObject.getActivated());
                    }

                    @Override
                    public void handleSUBFRAME(SUBFRAMEObject subframeObject) {
                    }

                    @Override
                    public void handleDevices(DevicesObject devicesObject) {
                    }

                    @Override
                    public void handleATT(ATTObject attObject) {
                    }
                });
            }

            // Sent on every call, including retries on an endpoint that is already watched.
            myGPSdEndpoint.watch(true, true);

            // Replaces the latitude observer and, through its onStart, arms the idle timer.
            observeGPSConnection();
        }
    }

    /**
     * Starts watching for GPS device events asynchronously.
     * The start is retried on error (`.retry()`)
     * Each event emmited by the remote GPS device "pushes back" a new Idle Watcher
     */
    public void startWatchingForEventsAsync() {
        // Runs startWatchingForEvents on a computation thread. A no-argument retry() loops
        // forever, with a 300 ms pause after each failure, for example while no endpoint exists
        // yet. Disposing watchDisposable ends the loop.
        watchDisposable = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                startWatchingForEvents();
                return true;
            }
        })
                .doOnSuccess(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean dataOkFromKelina) throws Exception {
                        LOG.error("Now watching for GPSD events");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        LOG.error("startWatchingForEventsAsync() " + error.getMessage());
                        Thread.sleep(300);
                    }
                })
                .retry()
                .subscribeOn(Schedulers.computation())
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    public void accept(Boolean dataOkFromKelina, Throwable error) throws Exception {
                    }
                });
    }

    /**
     * Stops GPSd endpoint
     */
    public void stopWatchingForEvents() {
        // Clearing the flag below makes the next setUpEndpoint build a new endpoint.
        // observeDisposable is not disposed here, so the latitude observer stays subscribed to the
        // subject.
        if (myGPSdEndpoint != null) {
            myGPSdEndpoint.stop();
        }

        isEndpointActive = false;

        if (idleCheckDisposable != null && !idleCheckDisposable.isDisposed()) {
            idleCheckDisposable.dispose();
        }

        if (watchDisposable != null && !watchDisposable.isDisposed()) {
            watchDisposable.dispose();
        }

    }

    /**
     * Re-initializes the endpoint to better handle "stale connections" situations
     */
    private void restartEndpoint() {
        // myGPSdEndpoint is nulled so the RETRY_UNTIL_CONNECTED predicate keeps retrying until a
        // new endpoint exists. Only the new reader is started here; the listener and the watch
        // request come from a later startWatchingForEvents, whose identity check sees the new
        // instance.
        stopWatchingForEvents();
        myGPSdEndpoint = null;
        setUpEndpointAsync(KelinaManager.getInstance().getIpKelina3(), RETRY_UNTIL_CONNECTED).subscribe(new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean successful) {
                // setUpEndpoint returns true whenever it does not throw, so this branch runs on
                // every success; doOnSuccess has already set the flag and notified listeners.
                if (successful == true) {
                    isEndpointActive = true;
                    myGPSdEndpoint.start();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Observes GPS calculated latitude, it is NaN when the position is invalid
     */
    private void observeGPSConnection() {
        android.util.Log.i("GPSdClient", "observing");

        if (observeDisposable != null && !observeDisposable.isDisposed()) {
            observeDisposable.dispose();
        }
        // DisposableObserver calls onStart on subscription, so the idle timer is armed at once and
        // a watch that never delivers a report still times out after 15 s.
        observeDisposable = observable.subscribeWith(new DisposableObserver<Object>() {
            // Count of consecutive NaN latitudes for this subscription; a valid latitude resets
            // it, and each new subscription starts at zero.
            int invalidPositionCount;

            @Override
            protected void onStart() {
                super.onStart();

                // Continuously watch for idle situations
                startIdleWatcher();
            }

            @Override
            public void onError(Throwable e) {
                LOG.error("observeGPSConnection() " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                // Every report, valid or not, rearms the idle timer, so only 15 s without any TPV
                // report counts as idle.
                try {
                    // Double.toString of NaN is "NaN". For example, five NaN reports leave the
                    // status alone and the sixth sets LOW_CONNECTION. Each further NaN, like each
                    // valid latitude, notifies listeners again even when the status is unchanged.
                    if (o.toString().equals("NaN")) {

                        invalidPositionCount++;

                        if (invalidPositionCount > 5) {
                            setConnectionStatus(KelinaGPSConnection.LOW_CONNECTION);
                        }

                    } else {
                        invalidPositionCount = 0;
                        setConnectionStatus(KelinaGPSConnection.CONNECTED);
                    }

                    // Continuously watch for idle situations
                    startIdleWatcher();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the connection as disconnected and restarts the endpoint if no event arrives within 15s
     */
    private void startIdleWatcher() {
        // Disposing the previous timer before starting a new one turns each call into a push-back
        // of the deadline rather than an extra timer.
        android.util.Log.i("GPSdClient", "check idle socket after 15sec");

        if (idleCheckDisposable != null && !idleCheckDisposable.isDisposed()) {
            idleCheckDisposable.dispose();
        }

        Single.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new SingleObserver<Long>() {
                    public void onSubscribe(Disposable d) {
                        idleCheckDisposable = d;
                    }

                    public void onSuccess(Long l) {
                        // When the timer fires, no report has arrived for 15 s: listeners get
                        // DISCONNECTED and the endpoint is rebuilt.
                        setConnectionStatus(KelinaGPSConnection.DISCONNECTED);
                        LOG.error("socket idle " + String.valueOf(connectionStatus));
                        // Reset endpoint to better handle "stale connection" situation
                        restartEndpoint();
                    }

                    public void onError(Throwable e) {
                        LOG.error("check idle socket error" + e.getMessage());
                    }
                });
    }

    /**
     * Every call notifies all listeners, even when the status is unchanged. The notification runs
     * on whichever thread made the call.
     */
    private void setConnectionStatus(KelinaGPSConnection connectionStatus) {
        this.connectionStatus = connectionStatus;

        for (GPSEventListener i : parents) {
            i.onDeviceStatusChanged(connectionStatus);
        }

        android.util.Log.i("GPSdClient", "SetConnectionStatus " + this.connectionStatus.toString());
    }
}
