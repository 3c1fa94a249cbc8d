/*
 * Keeps a TCP client session to the address in ip and port, reads it on an RxJava io thread, and
 * splits the byte stream into frames using the given Protocol list. Each valid frame reaches
 * inObservable and the data listener on the Android main thread. startInBackground builds a fresh
 * observer and an Observable whose body runs start(), which connects, loops on reads and closes.
 * When start returns and inCancel is not set, a timer calls startInBackground(false) again. stop
 * sets inCancel, writes one 0x04 byte, disposes the observer and closes the streams. Sent bytes go
 * to outObservable and every logged error goes to errorObservable.
 */
package fr.garrivex.android.kelina;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import fr.garrivex.android.kelina.socket.Protocol;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class SocketConnection {

    /**
     * Uppercase hex digits indexed by a 4-bit value, used by bytesToHex.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Socket and streams of the current session; start assigns them on the io thread, while
     * SendDataToNetwork and onCancelled use them from other threads.
     */
    private Socket nsocket;
    private InputStream nis;
    private OutputStream nos;
    /**
     * Must be set before startInBackground on API 21+, because start calls getSystemService on it.
     */
    public Context context = null;
    /**
     * Observer of the current read session; startInBackground replaces it and stop disposes it.
     */
    private DisposableObserver<byte[]> disposable;
    /**
     * Pending retry timer; it is disposed before a new one is scheduled and by resetTries.
     */
    private Disposable retryDisposable;
    /**
     * Recently received frames with their arrival times, used by the duplicate filter in onNext;
     * trimmed by age once it holds more than 80 entries and emptied by stop.
     */
    private ArrayList<TrameReminder> listLastFrames = new ArrayList<>();

    private Logger LOG = LoggerFactory.getLogger(SocketConnection.class);

    private OnRecNewDataListener onRecNewDataListener = null;
    private OnConnectListener onConnectListener = null;
    private OnDisconnectListener onDisconnectListener = null;
    private OnPostExecuteListener onPostExecuteListener = null;


    public int port = 2020;
    public String ip = "192.168.1.1";
    /**
     * Volatile because the io read loop reads it while other threads set it; when true the loop
     * exits after the current chunk and no retry is scheduled.
     */
    private volatile boolean inCancel = false;
    public boolean isConnected = false;
    /**
     * Read timeout in milliseconds given to setSoTimeout; a read that exceeds it throws
     * SocketTimeoutException, an IOException, which ends the session through the catch blocks.
     */
    private final int timeout;
    /**
     * Connection attempts since the last reset; start increments it and the retry delay is derived
     * from it.
     */
    private int tries = 0;

    private PublishSubject<byte[]> inObservable;
    private PublishSubject<byte[]> outObservable;
    private PublishSubject<Throwable> errorObservable;

    /**
     * Suffix supplied by the subclass for log tags.
     */
    abstract String getTag();

    /**
     * Tried in array order; the first protocol whose start matches decides how a frame is cut and
     * checked.
     */
    private Protocol[] protocols;

    public static final int TIME_TO_RECONNECT = 1000;
    public static final int MAX_TIME_TO_RECONNECT = 60000;

    /**
     * constructor
     * @param protocols protocol
     * @param timeout timeout
     */
    public SocketConnection(Protocol[] protocols, int timeout) {
        super();
        inObservable = PublishSubject.create();
        outObservable = PublishSubject.create();
        errorObservable = PublishSubject.create();
        this.timeout=timeout;
        this.protocols=protocols;

        // Runs after the fields are set and throws IllegalArgumentException on null or empty, so
        // isValid and extract always have a protocol to loop over.
        if (this.protocols == null || this.protocols.length == 0) {
            throw new IllegalArgumentException("Protocols argument cannot be empty or null");
        }
    }

    public void stop() {
        // Set first so the read loop and the retry path both stop before the socket is torn down.
        this.inCancel = true;
        this.listLastFrames = new ArrayList<>();
        // Blocks the caller until the single 0x04 byte has been written on an io thread; a failed
        // write only returns false and is logged.
        Single.fromCallable(() -> SendDataToNetwork(new byte[]{0x04})).subscribeOn(Schedulers.io()).blockingGet();
        // Disposing before onCancelled means frames still in flight no longer reach the observer.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        onCancelled();
    }

    /**
     * Synchronized so writes from several threads do not interleave on the stream. Returns true
     * only after the whole array is written and flushed; returns false when the socket is null,
     * reports closed, or the write throws, each case going through logError.
     */
    public synchronized boolean SendDataToNetwork(byte[] cmd) {
        this.LOG.error(this.getLogTag() + " sending => " + bytesToHex(cmd));
        try {
            if (this.nsocket != null  ) {
                if (this.isConnected()) {
                    long t1 = (new Date()).getTime();
                    nos.write(cmd);
                    nos.flush();
                    // Disables Nagle's algorithm for the writes that follow; it is applied again
                    // after every send.
                    nsocket.setTcpNoDelay(true);
                    long t2 = (new Date()).getTime();
                    long dt = t2 - t1;
                    this.LOG.error(this.getLogTag() + " sending time => " + dt + "ms");
                    this.LOG.error(this.getLogTag() + " sent => " + bytesToHex(cmd));
                    // Emits on the caller's thread, not the main thread.
                    this.outObservable.onNext(cmd);
                    return true;
                } else
                    this.logError("socket is closed");

            } else {
                this.logError("socket null");
            }
        } catch (Exception e) {
            this.logError("socket exception => " + e.getMessage());
        }
        return false;
    }

    /**
     * Called from the observer's onNext, so the listener runs on the main thread.
     */
    protected void onProgressUpdate(byte[]... tramesRecue) {
        if (this.onRecNewDataListener != null)
            this.onRecNewDataListener.OnRecNewData(tramesRecue);
    }

    /**
     * Closes output, input and socket in that order; closing the socket makes a read blocked in
     * start throw, which ends that session. The disconnect listener is called afterwards whatever
     * the closes did.
     */
    protected void onCancelled() {
        Log.d(getLogTag(), "Cancelled.");
        this.isConnected = false;

        try {
            if (this.nos != null) {
                this.nos.close();
            }
            if (this.nis != null) {
                this.nis.close();
            }
            if (this.nsocket != null) {
                this.nsocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (this.onDisconnectListener != null) {
            this.onDisconnectListener.OnDisconnect();
        }
        Log.d(getLogTag(), "SocketConnection onCancelled() - disconnected");

    }

    /**
     * Reached only when a session ends with inCancel set; reconnect is true when start ended
     * through an exception and false when the read loop ended normally.
     */
    protected void onPostExecute(Boolean reconnect) {
        if (reconnect)
            Log.i(this.getLogTag() + "AsyncTask", "onPostExecute: Completed with an Error.");
        else
            Log.i(this.getLogTag() + "AsyncTask", "onPostExecute: Completed.");

        if (this.onPostExecuteListener != null) {
            this.onPostExecuteListener.OnPostExecute(reconnect);
        }
    }

    public void startInBackground() {
        startInBackground(true);
    }


    /**
     * Passing false, as the retry timer does, keeps the attempt count so the delay keeps changing
     * between attempts.
     */
    public void startInBackground(boolean resetTries) {
        Log.d(getLogTag(), "Kelina3" + " " + getTag() + " startInBackground");
        // An active session is kept: only the pending retry and the count are cleared, and no
        // second socket is opened.
        if (this.isConnected) {
            resetTries();
            return;
        }

        if(resetTries)
            resetTries();

        // Disposing the previous observer makes the old emitter report disposed, so an old read
        // loop returns at its next chunk instead of feeding the new observer.
        if (!isDisposed()) {
            dispose();
        }

        disposable = new DisposableObserver<byte[]>() {

            @Override
            public void onNext(byte[] trameRecue) {
                // Duplicate filter: the earliest stored copy of the same bytes younger than 2000
                // ms counts repeats. If one frame arrives 7 times within 2 s, copies 1 to 6 are
                // delivered, and on the 7th the count reaches 6, OnTrameError is called, the
                // reminder is removed and the frame is dropped.
                TrameReminder similarTR = getLastSameTrame(trameRecue);
                if (trameRecue != null && similarTR != null && similarTR.needToRemoveAfterCount()) {
                    if (onRecNewDataListener != null) {
                        onRecNewDataListener.OnTrameError(trameRecue);
                    }
                    listLastFrames.remove(similarTR);
                    return;
                }

                listLastFrames.add(new TrameReminder(trameRecue));
                // Only entries older than 2000 ms are removed, so a burst of recent frames can
                // keep the list above 80.
                if (listLastFrames.size() > 80) {
                    removeLastTramesByOvertimed();
                }
                inObservable.onNext(trameRecue);
                onProgressUpdate(trameRecue);
            }

            @Override
            public void onError(Throwable e) {
                // Every error ends this observer; errors other than BrokenFrameException only log
                // here, and the retry then comes from the subscribe body once start returns.
                logError("observer : error " + e.getMessage());
                if (e instanceof BrokenFrameException) {
                    // Restart order: stop sends 0x04 and closes everything, inCancel is cleared so
                    // the new session can run, then a new session starts with tries reset, and
                    // only then is the event posted on the EventBus.
                    stop();
                    LOG.error(getLogTag() + " startInBackground observer : error - restarting");
                    setIsCancelled(false);
                    startInBackground();
                    EventBus.getDefault().post(new KelinaManager.onTrameErrorEvent(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {
                LOG.error(getLogTag() + " observer : completed");
            }
        };

        // The body blocks its io thread for the whole session and decides what happens next from
        // inCancel once start returns.
        Observable.create((ObservableOnSubscribe<byte[]>) e -> {
            boolean reconnect = start(e);
            if (!this.inCancel) {
                // Delay cycles through 0 to 9 s: after a failed first attempt tries is 1, giving
                // 1000 ms; at tries 10 it drops back to 0 ms. After a successful connect tries was
                // reset to 0, so the first retry after a disconnect is immediate.
                int timeToRetry = (tries % 10) * 1000;
                retryStartAfter(timeToRetry);
            } else {
                this.onPostExecute(reconnect);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
    }

    /**
     * Cancels any pending retry timer and zeroes the attempt count.
     */
    private void resetTries() {
        if (retryDisposable != null && !retryDisposable.isDisposed()) {
            retryDisposable.dispose();
        }
        tries = 0;
    }

    /**
     * Replaces any pending timer; when it fires, on a computation thread, startInBackground(false)
     * runs and keeps the count.
     */
    private void retryStartAfter(int timeToRetry) {
        logError("retry after " + timeToRetry + "ms");

        if (retryDisposable != null && !retryDisposable.isDisposed()) {
            retryDisposable.dispose();
        }

        Single.timer(timeToRetry, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        retryDisposable = d;
                    }

                    @Override
                    public void onSuccess(Long value) {
                        startInBackground(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError("retry error");
                    }
                });
    }

    private String getLogTag() {
        return "SCKK3" + getTag();
    }

    private void dispose() {
        if (!isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * A null observer counts as disposed.
     */
    private boolean isDisposed() {
        return disposable == null || disposable.isDisposed();
    }

    /**
     * Returns true when the session ended through an exception, because reconnect is set to false
     * only after the read loop exits normally or the connection never reported connected.
     */
    private boolean start(ObservableEmitter<byte[]> emitter) {
        boolean reconnect = true;
        Socket ownSocket = null;
        InputStream ownIs = null;
        OutputStream ownOs = null;

        try {
            Log.i(getLogTag(), "creating socket");
            tries++;
            this.LOG.error(this.getLogTag() + " connection try => " + tries);

            InetSocketAddress sockaddr = new InetSocketAddress(this.ip, this.port);

            //Create a socket
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);


                if (connectivityManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        connectivityManager.bindProcessToNetwork(null);
                    // socket is created on the connected wifi network, process traffic is bound to the mobile network
                    for (Network network : connectivityManager.getAllNetworks()) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                        if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                            if (networkInfo.isConnected()) {
                                nsocket = network.getSocketFactory().createSocket();
                            }
                        } else if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                            int sdk_api = Build.VERSION.SDK_INT;
                            if (sdk_api >= Build.VERSION_CODES.M) {
                                connectivityManager.bindProcessToNetwork(network);
                            }
                        }
                    }
                }
            } else {
                nsocket = new Socket();
            }

            // The local copy lets finally close this session's socket even if a later session
            // reassigns nsocket.
            ownSocket = nsocket;
            nsocket.connect(sockaddr);
            nsocket.setKeepAlive(true);

            //Get the input and output streams

            if (this.nsocket.isConnected() && !this.nsocket.isClosed()) {
                nsocket.setSoTimeout(timeout);
                nis = ownIs = nsocket.getInputStream();
                nos = ownOs = nsocket.getOutputStream();

                this.isConnected = true;
                this.LOG.error(this.getLogTag() + " connected");
                // Clears the count so that a later disconnect retries after (0 % 10) * 1000 = 0
                // ms.
                resetTries();
                if (this.onConnectListener != null) {
                    this.onConnectListener.OnConnnect();
                }

                // byteArray is a reused 16000-byte buffer; lastTrameIncomplete carries a partial
                // frame across reads; maxLoop counts reads without a valid frame; brokenTrameCount
                // counts invalid chunks.
                int bytesRead = 0;
                byte[] lastTrameIncomplete = null;
                byte[] byteArray = new byte[16000];
                int maxLoop = 0;
                int brokenTrameCount = 0;

                while (true) {

                    this.LOG.error(this.getLogTag() + " reading ...");
                    // Blocks for at most the timeout; -1 means end of stream and ends the session
                    // normally.
                    bytesRead = nis.read(byteArray, 0, byteArray.length);

                    if (bytesRead == -1)
                        break;

                    // A fresh copy, so emitted frames are not overwritten by the next read into
                    // the shared buffer.
                    byte[] trameRecue = new byte[bytesRead];
                    System.arraycopy(byteArray, 0, trameRecue, 0, bytesRead);

                    if (emitter.isDisposed()) {
                        return false;
                    }

                    this.LOG.error(this.getLogTag() + " received => " + bytesToHex(trameRecue));

                    // The seventh read in a row without a valid frame is dropped unparsed and
                    // resets the partial frame and both counters; a valid frame resets maxLoop to
                    // 0.
                    maxLoop++;
                    if (maxLoop > 6) {
                        lastTrameIncomplete = null;
                        maxLoop = 0;
                        brokenTrameCount = 0;
                        if (this.inCancel) {
                            break;
                        }
                        continue;
                    }

                    // Cuts the chunk into frames: extract takes the leading piece, rest keeps the
                    // remainder, and the loop repeats on rest until the chunk is used up.
                    do {
                            byte[] trameAnalyse = extract(lastTrameIncomplete, trameRecue);
                        int sizeOfLastTrame = trameRecue.length - trameAnalyse.length;

                        // extract uses getFrameSize, and Arrays.copyOf pads with zeros when that
                        // size exceeds the chunk, so a negative value means the declared frame is
                        // longer than the bytes held; the chunk is discarded.
                        if (sizeOfLastTrame<0) {
                                this.LOG.error(this.getLogTag() + " invalid frame => " + bytesToHex(trameRecue));
                            lastTrameIncomplete = null;
                            break;
                        }

                            byte[] rest = new byte[sizeOfLastTrame];
                        if (rest.length > 0) {
                            System.arraycopy(trameRecue, trameAnalyse.length, rest, 0, rest.length);
                        }

                        // A pending partial frame is prepended before validation, so a frame split
                        // across two reads is checked whole.
                        if (lastTrameIncomplete != null) {
                            trameAnalyse = concat(lastTrameIncomplete, trameAnalyse);
                        }

                        if (isValid(trameAnalyse)) {
                            this.LOG.error(this.getLogTag() + " receive completed => " + bytesToHex(trameAnalyse));
                            lastTrameIncomplete = null;
                            emitter.onNext(trameAnalyse);
                            maxLoop = 0;
                            brokenTrameCount = 0;
                        } else {
                            // An invalid piece with bytes after it discards the rest of the chunk.
                            // The count is checked before it is incremented, so at 3, 6, 9, 12 and
                            // 15 the pending partial is dropped, and the 17th such chunk since the
                            // last valid frame raises BrokenFrameException, which makes the
                            // observer restart the connection.
                            if (rest.length > 0) {
                                logError("not valid => " + bytesToHex(trameAnalyse));

                                if (brokenTrameCount > 15) {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new BrokenFrameException("multiple invalid/broken frame : need to restart socket"));
                                    }
                                    brokenTrameCount = 0;
                                } else if (brokenTrameCount > 0 && (brokenTrameCount % 3) == 0) {
                                    lastTrameIncomplete = null;
                                }

                                brokenTrameCount++;
                                break;
                            }
                            // else : save last incomplete trame
                            lastTrameIncomplete = trameAnalyse;
                        }
                        trameRecue = rest;
                    } while (trameRecue.length > 0);

                    // Checked once per chunk; a read that is blocking is ended by onCancelled
                    // closing the socket.
                    if (this.inCancel) {
                        break;
                    }
                }
                Log.i(this.getLogTag(), "Kelina3 sck micronet doInBackground: After While");
            }
            // Reached when the stream ends or the loop breaks on cancel, and also when the socket
            // did not report connected.
            reconnect = false;
        } catch (ConnectException exception) {
            exception.printStackTrace();
            this.logError("socket exception => " + exception.getMessage());
            // Each catch reports the exception only while someone is still subscribed, and leaves
            // reconnect true.
            if (!emitter.isDisposed()) {
                emitter.onError(exception);
            }
        } catch (IOException e) {
            this.logError("socket exception => " + e.getMessage());
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } catch (Exception e) {
            this.logError("socket exception => " + e.getMessage());
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            // Closes only the streams and socket this call opened, so a newer session is not
            // affected.
            try {
                if (ownIs != null)
                    ownIs.close();
                if (ownOs != null)
                    ownOs.close();
                if (ownSocket != null)
                    ownSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.LOG.error(this.getLogTag() + " socket finished");
        }
        // The disconnect listener fires only if this session had reached the connected state.
        boolean wasConnected = this.isConnected;
        this.isConnected = false;
        this.LOG.error(this.getLogTag() + " disconnected");
        if (wasConnected && this.onDisconnectListener != null) {
            this.onDisconnectListener.OnDisconnect();
        }
        Log.d(getLogTag(), "SocketConnection start() - disconnected");
        return reconnect;
    }

    /**
     * The first protocol whose start and ending both match decides; the frame is valid only when
     * that protocol's declared size equals the array length.
     */
    private boolean isValid(byte[] trame) {
        Protocol protocol = null;

        for (Protocol p : this.protocols) {
            if (!p.hasValidStart(trame) || !p.hasValidEnding(trame)) {
                continue;
            }
            protocol = p;
            break;
        }

        if (protocol == null) {
            return false;
        }

        int size = protocol.getFrameSize(trame);
        return size == trame.length;
    }

    /**
     * Returns the leading piece of trame that should form one frame. The protocol is matched on
     * the pending partial if any, else on trame itself; with no match the whole trame is returned.
     * Example: a 10-byte chunk without a valid start whose ending byte sits at index 4 yields 5
     * bytes, leaving 5 as rest.
     */
    private byte[] extract(byte[] lastTrameIncomplete, byte[] trame) {
        byte[] extracted;

        // the protocol is chosen from the pending incomplete frame when there is one
        if (lastTrameIncomplete == null) {
            lastTrameIncomplete = trame;
        }

        Protocol protocol = null;
        for (Protocol p : this.protocols) {
            if (!p.hasValidStart(lastTrameIncomplete)) {
                continue;
            }
            protocol = p;
            break;
        }

        if (protocol == null) {
            return trame;
        }

        int outSize = 0;
        if (protocol.hasValidStart(trame) && protocol.hasValidEnding(trame)) {
            outSize = protocol.getFrameSize(trame);
        } else {
            // With no ending byte in trame, outSize becomes trame.length and the whole chunk is
            // taken.
            for (byte b : trame) {
                outSize++;
                if (b == (byte) protocol.getEnding()) {
                    break;
                }
            }
        }

        // Only a negative getFrameSize gets here; the empty piece leaves the whole chunk as rest.
        if (outSize < 0) {
            return new byte[0];
        }

        extracted = Arrays.copyOf(trame, outSize);
        return extracted;
    }

    /**
     * Builds a new array holding a then b; callers pass non-null byte arrays.
     */
    public byte[] concat(byte[] a, byte[] b) {
        int aLen = a.length;
        int bLen = b.length;
        @SuppressWarnings("unchecked")
        byte[] c = (byte[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    protected void logError(String message) {
        logError(new Throwable(message));
    }

    /**
     * Wraps nothing in a throw: the message is logged and pushed to errorObservable for
     * subscribers.
     */
    protected void logError(Throwable t) {
        this.LOG.error(this.getLogTag() + " " + t.getMessage());
        this.errorObservable.onNext(t);
    }

    /**
     * Two uppercase digits per byte, e.g. {0x04, (byte) 0xAB} gives "04AB"; masking with 0xFF
     * keeps bytes at or above 0x80 from yielding a negative index.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Inner class raised by the read loop after repeated invalid chunks; the observer's onError
     * restarts the connection only for this type.
     */
    public class BrokenFrameException extends Exception {
        public BrokenFrameException(String message) {
            super(message);
        }
    }

    /**
     * cancelled
     * @param isCancelled boolean
     */
    public void setIsCancelled(boolean isCancelled) {
        // True stops the read loop after its current chunk and suppresses the retry; the observer
        // clears it before restarting.
        this.inCancel = isCancelled;
    }

    /**
     * setOnRecNewMessageListener
     * @param onRecNewMessageListener OnRecNewDataListener
     */
    public void setOnRecNewMessageListener(OnRecNewDataListener onRecNewMessageListener) {
        this.onRecNewDataListener = onRecNewMessageListener;
    }

    /**
     * setOnConnectListener
     * @param onConnectListener OnConnectListener
     */
    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }


    /**
     * setOnDisconnectListener
     * @param onDisconnectListener OnDisconnectListener
     */
    public void setOnDisconnectListener(OnDisconnectListener onDisconnectListener) {
        this.onDisconnectListener = onDisconnectListener;
    }

    /**
     * setOnPostExecuteListener
     * @param onPostExecuteListener OnPostExecuteListener
     */
    public void setOnPostExecuteListener(OnPostExecuteListener onPostExecuteListener) {
        this.onPostExecuteListener = onPostExecuteListener;
    }

    /**
     * getter inObservable
     * @return inObservable
     */
    public PublishSubject<byte[]> getInObservable() {
        return inObservable;
    }

    /**
     * getter outObservable
     * @return outObservable
     */
    public PublishSubject<byte[]> getOutObservable() {
        return outObservable;
    }

    /**
     * getter errorObservable
     * @return errorObservable
     */
    public PublishSubject<Throwable> getErrorObservable() {
        return errorObservable;
    }

    /**
     * interface OnRecNewDataListener
     */
    public interface OnRecNewDataListener {
        /**
         * Both methods are called on the main thread; OnTrameError receives a repeated frame that
         * the duplicate filter dropped.
         */
        void OnRecNewData(byte[]... tramesRecue);

        void OnTrameError(byte[]... tramesRecue);
    }

    /**
     * interface OnConnectListener
     */
    public interface OnConnectListener {
        void OnConnnect();
    }

    /**
     * interface OnDisconnectListener
     */
    public interface OnDisconnectListener {
        void OnDisconnect();
    }

    /**
     * OnPostExecuteListener
     */
    public interface OnPostExecuteListener {
        /**
         * Receives the value start returned.
         */
        void OnPostExecute(boolean reconnect);
    }

    /**
     * A received frame with its arrival time and a repeat counter for the duplicate filter.
     */
    public class TrameReminder {
        private byte[] trame;
        private long time;
        private int duplicateCount = 0;
        private final int LIFE_TIME = 2000;

        public TrameReminder(byte[] trame) {
            this.trame = trame;
            this.time = System.currentTimeMillis();
        }

        public boolean isSameTrame(byte[] data) {
            // Matches only equal content that arrived less than 2000 ms ago.
            return Arrays.equals(this.trame, data) && (System.currentTimeMillis() - this.time) < LIFE_TIME;
        }

        /**
         * Each call counts one repeat; the sixth call returns true and resets the count to 0.
         */
        public boolean needToRemoveAfterCount() {
            this.duplicateCount++;
            if (this.duplicateCount > 5) {
                this.duplicateCount = 0;
                return true;
            }
            return false;
        }

        /**
         * Strictly older than LIFE_TIME, so an entry exactly 2000 ms old is neither matched nor
         * removed.
         */
        public boolean needToRemoveByTimeStamp() {
            return (System.currentTimeMillis() - this.time) > LIFE_TIME;
        }
    }

    /**
     * Returns the earliest-added matching entry, or null when none is younger than 2000 ms.
     */
    public TrameReminder getLastSameTrame(byte[] data) {
        for (TrameReminder t : this.listLastFrames) {
            if (t.isSameTrame(data)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Collects first and removes afterwards, since removing inside the for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeLastTramesByOvertimed() {
        ArrayList<TrameReminder> toRemove = new ArrayList<>();
        for (TrameReminder t : this.listLastFrames) {
            if (t.needToRemoveByTimeStamp()) {
                toRemove.add(t);
            }
        }
        this.listLastFrames.removeAll(toRemove);
    }

    /**
     * Reflects the socket itself, unlike the isConnected field set by start; a closed socket
     * returns false even though Socket.isConnected stays true after close.
     */
    public boolean isConnected() {
        return nsocket != null && nsocket.isConnected() && !nsocket.isClosed();

    }
}
