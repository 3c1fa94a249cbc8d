/*
 * Records every frame seen on two socket connections of KelinaManager into one in-memory list,
 * which the view classes here read. start subscribes to the incoming, outgoing and error streams
 * of both sockets, and does so only when both sockets exist. Each event is stamped with the time,
 * tagged with its socket and type, and appended on the main thread before a change notification.
 * stop disposes the subscriptions. Byte payloads are shown as upper-case hex.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.content.Context;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.SocketConnection;
import fr.garrivex.libdroid_connectedcabin.module.Module;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DebugKelinaModule extends Module {
    public static final String INFO = "INFO", MICRO = "MICRO";
    public static final int ID = 1001;

    /**
     * These are the hex digits, indexed by a 4-bit value.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    private List<Frame> frames;
    private DisposableObserver disposable;
    /**
     * Holds the subscriptions made by startListening, so clearing it in stop disposes all of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DebugKelinaModule() {
        frames = new ArrayList<>();
    }

    public List<Frame> getFrames() {
        return frames;
    }

    @Override
    public void start(Context context) {
        if (KelinaManager.getInstance().networkClassSocketMicronetKelina3 != null
                && KelinaManager.getInstance().networkClassSocketKelina3 != null) {
            SocketConnection microSocket = KelinaManager.getInstance().networkClassSocketMicronetKelina3;
            if (microSocket != null) {
                startListening(microSocket.getInObservable(), MICRO, Frame.TYPE_IN);
                startListening(microSocket.getOutObservable(), MICRO, Frame.TYPE_OUT);
                startListening(microSocket.getErrorObservable(), MICRO, Frame.TYPE_ERROR);
            }

            SocketConnection infoSocket = KelinaManager.getInstance().networkClassSocketKelina3;
            if (infoSocket != null) {
                startListening(infoSocket.getInObservable(), INFO, Frame.TYPE_IN);
                startListening(infoSocket.getOutObservable(), INFO, Frame.TYPE_OUT);
                startListening(infoSocket.getErrorObservable(), INFO, Frame.TYPE_ERROR);
            }
        }
    }

    private void startListening(PublishSubject publisher, String socketName, int type) {
        // The pattern hh is the 12-hour field, so 14:05:09.250 displays as 02:05:09.250. A new
        // formatter is made for each subscription.
        DateFormat format = new SimpleDateFormat("hh:mm:ss.SSS", Locale.FRANCE);

        disposable = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // A byte array becomes hex text, and any other payload is shown through toString.
                frames.add(new Frame(type, format.format(new Date()), socketName,
                        o instanceof byte[] ? bytesToHex((byte[]) o) : o.toString()));
                // Called after each append so that listeners can redraw with the new last frame.
                notifyChange("");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Sent and error frames come from other threads; the list is only changed on the main
        // thread, where the views read it.
        publisher.observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        disposables.add(disposable);
    }

    @Override
    public void stop(Context context) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // clear disposes every subscription in the composite and empties it, so a later start can
        // add fresh ones.
        disposables.clear();
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new DebugKelinaViewFactory(this);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a signed byte into 0..255. For example, byte -81 (0xAF) gives 175,
            // whose high nibble 10 maps to A and low nibble 15 maps to F, so AF is written at
            // positions 2j and 2j+1.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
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
