/*
 * Tracks whether the identification link over the Kelina micronet socket is healthy, and notifies
 * views on each change. start registers on EventBus and subscribes to the socket's input and error
 * streams. Input frames of certain online types clear the error flag and restart a 15-second idle
 * timer, while socket errors, timer expiry and some box events set the flag. A hello event from
 * the box runs startWatching again so a replaced socket is picked up. stop unregisters, cancels
 * the timer and drops all subscriptions.
 */
package fr.garrivex.pilotings.cabineconnected.identification;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.NetworkClassSocketMicronetKelina3;
import fr.garrivex.android.kelina.SocketConnection;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.MessageEventNbabManager;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.MessageEventNbab;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentificationModule extends Module {

    private static final Logger LOG = LoggerFactory.getLogger(IdentificationModule.class);

    public static final String EVT_RESTART_TAG = "13";
    public static final String EVT_RESET_BAB_PRM = "14";
    public static final String EVT_STOP_NOTAG = "15";
    public static final String EVT_STOP_NO_TBB = "16";
    public static final String EVT_STOP_STARTING = "17";
    public static final String EVT_EP_ERRCODE = "18";
    public static final String EVT_PBCOM_SKP = "19";
    public static final String EVT_PBCOM_XCAN = "20";
    public static final String EVT_PBSEQ_MTR = "21";
    public static final String EVT_RESET_DENT0 = "22";
    public static final String EVT_RESET_DENT1 = "23";
    public static final String EVT_RESET_DENT2 = "24";
    public static final String EVT_CARD_MISSING = "25";
    public static final String EVT_CARD_MISMATCH = "26";
    public static final String EVT_NVRAM_RESET = "27";
    public static final String EVT_PB_GPS = "28";
    public static final String EVT_DATIM_RESET = "29";
    public static final String EVT_BROWNOUT = "30";
    public static final String EVT_PB_COMM_GPS = "31";
    public static final String EVT_RESET_GPS = "32";
    public static final String EVT_LOST_GPS_POS = "33";
    public static final String EVT_LOOPBACK_GPS = "34";
    public static final String EVT_NO_GPS_POS = "35";
    public static final String EVT_PB_QUARTZ_RTC = "36";
    public static final String EVT_BAB_STARTED = "37";
    public static final String EVT_ODB_DET_DATIM = "38";
    public static final String EVT_GPS_SET_DATIM = "39";

    /**
     * Starts true, so the status reads as failing until a qualifying frame or a start event
     * arrives.
     */
    private boolean hasErros = true;
    /**
     * The socket currently watched. It is compared by equals so the same socket is not subscribed
     * twice, and it is nulled on stop so the next start subscribes again.
     */
    private SocketConnection sckMicro;
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * The pending idle timer; at most one runs, because each restart disposes the previous one.
     */
    private Disposable idleCheckDisposable;

    @Override
    public void start(Context context) {
        EventBus.getDefault().register(this);
        startWatching();
    }

    /**
     * Builds an observer for one of the socket's subjects. The code says which stream it serves
     * (633 for input, 914 for errors) and picks the branch taken in onNext.
     */
    private DisposableObserver<Object> startListening(PublishSubject p, final int code) {
        DisposableObserver o = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                try {
                    // Items are read as raw frames; anything that is not a byte array, or is
                    // shorter than the indexes read, throws and is dropped by the catch without a
                    // notification.
                    byte[] in = (byte[]) o;
                    char type = (char) in[4];
                    //incoming online frame
                    if (code == 633 && in[1] == (byte) 251 && Protomicronet.onlineFrameTypes.contains(type)) {
                        switch (type) {
                            case 'x': {
                                hasErros = false;
                                startIdleWatcher();
                                break;
                            }
                            case 'b': {
                                // For 'b' frames, the byte at index 8 must be in
                                // decodedBinaryMessages; a value absent from that set leaves the
                                // flag and the timer as they were.
                                byte binType = in[8];
                                if (Protomicronet.decodedBinaryMessages.contains((int) binType)) {
                                    hasErros = false;
                                    startIdleWatcher();
                                }
                                break;
                            }
                        }
                    }
                    //socket error
                    else if (code == 914) {
                        hasErros = true;
                    }
                    // Reached for every item that parses, so views refresh even when the flag did
                    // not change.
                    notifyChange("");
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        p.subscribe(o);
        return o;
    }

    /**
     * Restarts the idle countdown: each good frame cancels the old timer, so the flag flips to
     * error only after 15 seconds without one.
     */
    private void startIdleWatcher() {
        Log.d("SCK", "check idle socket after 5sec");
        if (idleCheckDisposable != null && !idleCheckDisposable.isDisposed()) {
            idleCheckDisposable.dispose();
        }
        Single.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        idleCheckDisposable = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        LOG.error("socket idle");
                        hasErros = true;
                        // Single.timer emits on a computation thread, so this notifyChange runs
                        // off the main thread.
                        notifyChange("idle");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error("check idle socket error" + e.getMessage());
                    }
                });
    }

    @Override
    public void stop(Context context) {
        EventBus.getDefault().unregister(this);
        if (idleCheckDisposable != null && !idleCheckDisposable.isDisposed()) {
            idleCheckDisposable.dispose();
        }
        disposeObservers();
        sckMicro = null;
    }

    private void disposeObservers() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new IdentificationViewFactory(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecMsgHelloBab e) {
        notifyChange("");
        startWatching();
    }

    private void startWatching() {
        NetworkClassSocketMicronetKelina3 sck = KelinaManager.getInstance().networkClassSocketMicronetKelina3;

        // Returns early when no socket exists yet or when it is the one already watched, so
        // repeated hellos don't add duplicate subscriptions.
        if (sck == null || sck.equals(sckMicro)) return;

        sckMicro = sck;
        // Old subscriptions are dropped before new ones are added, so only the current socket
        // feeds the flag.
        disposeObservers();

        disposables.add(startListening(sckMicro.getInObservable(), 633));
        disposables.add(startListening(sckMicro.getErrorObservable(), 914));


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.K3SocketConnectionEvent event) {
        notifyChange("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecMsgEventBab event) {
        try {
            Log.e("onRecMsgEventBab", "Main act : onRecMsgEventBab");
            event.getMsgEventBab().getMSG_EVENT_code();
            // Codes are compared as decimal strings: a byte of 14 becomes "14" and matches
            // EVT_RESET_BAB_PRM, while negative bytes match no constant.
            String code = Byte.toString(event.getMsgEventBab().getMSG_EVENT_code());
            MessageEventNbab e = MessageEventNbabManager.getInstance().getMessageEventNbabOfCode(code);
            switch (code) {
                case EVT_RESET_BAB_PRM: {

                    hasErros = true;
                    break;
                }
                case EVT_BAB_STARTED: {
                    hasErros = false;
                    break;
                }
            }
            // Only events the manager knows by code push their label to views; an unknown code
            // still updates the flag but sends no notification.
            if (e != null) {
                notifyChange(e.getLibelle());
            }
        } catch (Exception e) {
            LOG.error("MAct onRecMsgEventBab err : " + e.getMessage());
        }
    }

    public boolean isHasErros() {
        return hasErros;
    }

    @Override
    public int getId() {
        return 7;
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
