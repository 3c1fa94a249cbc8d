/*
 * Keeps an RFCOMM Bluetooth connection open in the background to the device and service UUID set
 * beforehand, and reconnects in a loop until stop raises the cancel flag. Each chunk read from the
 * socket is copied into an array of its exact length and published, so onProgressUpdate hands it
 * to the data listener on the UI thread. The connect listener, and the disconnect notices sent
 * from doInBackground, run on the background thread, while onCancelled notifies on the UI thread.
 * getInstance returns one shared instance until stop clears it. Because an AsyncTask executes only
 * once, a later connection needs the fresh instance that getInstance then builds.
 */
package fr.garrivex.android.kelina;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.util.UUID;

// AsyncTask<input, progressValues, result>
public class NetworkClassSocketBtPesee extends AsyncTask<Void, byte[], Boolean> {
    /**
     * Created lazily by getInstance and set back to null by stop.
     */
    private static NetworkClassSocketBtPesee instance = null;
    private Logger LOG = LoggerFactory.getLogger(NetworkClassSocketBtPesee.class);

    private Context context;

    public interface OnRecNewDataListener {
        public void OnRecNewData(byte[] ... str);
    }
    public interface OnConnectListener {
        public void OnConnnect();
    }
    public interface OnDisconnectListener {
        public void OnDisconnect();
    }
    public interface OnPostExecuteListener {
        public void OnPostExecute(boolean res);
    }


    /**
     * Filled by the setters below; every call site checks for null, so any of them may be left
     * unset.
     */
    OnRecNewDataListener onRecNewDataListener = null;
    OnConnectListener onConnectListener = null;
    OnDisconnectListener onDisconnectListener = null;
    OnPostExecuteListener onPostExecuteListener = null;

    /**
     * Volatile so that stop, running on another thread, sees the socket the loop created most
     * recently and can close it to end a blocking connect or read.
     */
    volatile BluetoothSocket mBlueSocket;
    public int port = 2020;
    public String ip = "192.168.1.1";
    /**
     * Set by stop and read by the loop on the background thread, hence volatile.
     */
    private volatile boolean inCancel = false;
    /**
     * True only while streams are open and the read loop is running.
     */
    public boolean isConnected = false;
    InputStream nis;
    OutputStream nos;
    private BluetoothDevice mBlueDevice = null;
    private UUID mUUID = null;
    public boolean isBTMode = true;

    /**
     * Private so that instances come only from getInstance.
     */
    private NetworkClassSocketBtPesee()
    {}

    public static NetworkClassSocketBtPesee getInstance() {
        if (instance == null) {
            instance = new NetworkClassSocketBtPesee();
        }
        return instance;
    }

    @Override
    protected void onPreExecute() {
        Log.i("AsyncTask", "Bt socket test onPreExecute");
    }

    /**
     * Each pass of the outer loop connects if needed, reads until end of stream or cancel, and
     * then closes streams and socket in the finally block, so the next pass starts over. A failing
     * pass does not end the loop; it only sets result, which is true if any pass threw. The final
     * disconnect notice runs once the loop exits.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        // true once at least one connection attempt ended with an error
        boolean result = false;

        try {
            // Counts passes since the last adapter reset.
            int i = 0;

            while (!inCancel) {
                try {
                    Log.i("AsyncTask", "Bt socket test doInBackground: Creating socket");
                    i++;
                    // reset bt adapter every 30 connection attempts
                    if (i >= 30) {
                        // i reaches 30 on passes 30, 60, 90 and so on; each of these passes
                        // disables the adapter, waits 2 s, enables it, waits 2 s again, and resets
                        // i to 0.
                        BluetoothAdapter bm = BluetoothAdapter.getDefaultAdapter();
                        bm.disable();
                        Thread.sleep(2000);
                        bm.enable();
                        Thread.sleep(2000);
                        i = 0;
                    }

                    // First pass only: no socket exists yet. connect blocks until it succeeds or
                    // throws.
                    if (mBlueSocket == null) {
                        mBlueSocket = this.mBlueDevice.createRfcommSocketToServiceRecord(this.mUUID);
                        mBlueSocket.connect();
                    }
                    // On later passes the finally block has already closed the previous socket, so
                    // isConnected is false and a new socket is built here.
                    if (!mBlueSocket.isConnected()) {
                        mBlueSocket.close();
                        mBlueSocket = this.mBlueDevice.createRfcommSocketToServiceRecord(this.mUUID);
                        mBlueSocket.connect();
                    }

                    if (mBlueSocket.isConnected()) {
                        nis = mBlueSocket.getInputStream();
                        nos = mBlueSocket.getOutputStream();

                        Log.i("AsyncTask", "Bt socket test  doInBackground: Socket created, streams assigned");
                        Log.i("AsyncTask", "Bt socket test doInBackground: Waiting for inital data...");

                        this.isConnected = true;
                        if (this.onConnectListener != null) this.onConnectListener.OnConnnect();

                        // read incoming data
                        byte[] buffer = new byte[65535];//a maximum
                        int bytesRead;
                        Log.i("AsyncTask", "Bt socket test doInBackground: Avant Read");
                        // Blocks until data arrives, until end of stream (-1), or until an
                        // IOException is thrown, for example when stop closes the socket.
                        bytesRead =nis.read(buffer, 0, buffer.length);
                        Log.i("AsyncTask", "Bt socket test doInBackground: Apres Read");
                        while (!inCancel && bytesRead != -1) {
                            // publish a copy holding only the bytes read
                            byte dd [] = new byte[bytesRead];
                            System.arraycopy(buffer, 0, dd, 0, bytesRead);
                            // A fresh array is needed because the next read reuses buffer before
                            // the UI thread handles this one. For example, a read of 12 bytes
                            // publishes a 12-byte copy.
                            publishProgress(dd);
                            Log.i("AsyncTask", "Bt socket test doInBackground: Got some data");
                            Log.i("AsyncTask", "Bt socket test doInBackground: Avant Read");
                            bytesRead =nis.read(buffer, 0, buffer.length);

                            Log.i("AsyncTask", "Bt socket test doInBackground: Apres Read");
                        }
                        // Reached on end of stream or on cancel. The finally block then closes
                        // everything, and the outer loop reconnects unless it was cancelled.
                        this.isConnected = false;
                        Log.i("AsyncTask", "Bt socket test doInBackground: After While");
                    }
                } catch (ConnectException e) {
                    // Both this branch and the IOException branch notify disconnect and mark the
                    // result. The outer loop then retries at once, with no pause.
                    e.printStackTrace();
                    Log.i("AsyncTask", "Bt socket test doInBackground: ConnectException : " + e.getMessage());
                    LOG.error("AsyncTask Bt socket test doInBackground: ConnectException : " + e.getMessage());
                    if (this.onDisconnectListener != null) this.onDisconnectListener.OnDisconnect();
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("AsyncTask", "Bt socket test doInBackground: IOException : " + e.getMessage());
                    if (this.onDisconnectListener != null) this.onDisconnectListener.OnDisconnect();
                    result = true;
                } catch (Exception e) {
                    // Catches everything else, such as a NullPointerException when setBTDevice was
                    // never called. No disconnect notice is sent here.
                    e.printStackTrace();
                    Log.i("AsyncTask", "Bt socket test doInBackground: Exception");
                    result = true;
                } finally {
                    // Runs after every pass, whether it succeeded or failed, so the check at the
                    // top of the next pass finds a closed socket.
                    try {
                        if (nis != null) nis.close();
                        if (nos != null) nos.close();
                        if (mBlueSocket != null) mBlueSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("AsyncTask", "Bt socket test doInBackground: Finished");
                }// (try - catch)
            }// (while (!inCancel))
        } catch (Exception e) {
            // Anything that escapes the loop ends the task, but the disconnect notice below still
            // runs.
            LOG.errorTrameInfo("AsyncTask - error in big while");
        }
        // Sent once on the background thread after the loop ends, in addition to any notices sent
        // by failed passes.
        if (this.onDisconnectListener != null) this.onDisconnectListener.OnDisconnect();

        // Passed to onPostExecute.
        return result;
    }


    /**
     * Raises the flag, closes the socket so a blocking call returns, and drops the shared instance. It does not call cancel, so
     * onPostExecute, not onCancelled, follows once the loop exits.
     */
    public void stop() {
        try {
            inCancel=true;
            instance = null;
            // A local copy, so that the null check and close act on the same socket even if the
            // loop replaces the field at that moment.
            BluetoothSocket socket = mBlueSocket;
            if (socket != null) socket.close();
        } catch (Exception e) {
            LOG.error("stop asyncTaskBt err " + e.getMessage());
        }
    }


    /**
     * Runs on the UI thread. Each publishProgress call passes one array, so values holds exactly
     * one element.
     */
    @Override
    protected void onProgressUpdate(byte[] ... values) {
        if (this.onRecNewDataListener != null) this.onRecNewDataListener.OnRecNewData(values);
    }

    /**
     * Called only if cancel is invoked on the task, in place of onPostExecute. It closes output,
     * input and socket, then notifies disconnect on the UI thread.
     */
    @Override
    protected void onCancelled() {
        Log.i("AsyncTask", "Cancelled.");
        isConnected = false;
        try {
            if (nos != null) nos.close();
            if (nis != null) nis.close();
            if (mBlueSocket !=null) mBlueSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.onDisconnectListener != null) this.onDisconnectListener.OnDisconnect();
    }

    /**
     * result is true when at least one connection pass ended in an exception.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            Log.i("AsyncTask", "Bt socket test onPostExecute: Completed with an Error.");
        } else {
            Log.i("AsyncTask", "Bt socket test onPostExecute: Completed.");
        }

        if (this.onPostExecuteListener != null) this.onPostExecuteListener.OnPostExecute(result);
    }

    public boolean SendDataToNetwork(byte[] outgoingData) {
        return false;
    }

    public void setOnRecNewMessageListener(OnRecNewDataListener onRecNewDataListener) {
        this.onRecNewDataListener = onRecNewDataListener;
    }
    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }
    public void setOnDisconnectListener(OnDisconnectListener onDisconnectListener) {
        this.onDisconnectListener = onDisconnectListener;
    }
    public void setOnPostExecuteListener(OnPostExecuteListener onPostExecuteListener) {
        this.onPostExecuteListener = onPostExecuteListener;
    }
    /**
     * Must be set, together with the UUID, before execute, because every pass builds its socket
     * from both.
     */
    public void setBTDevice(BluetoothDevice device) {
        this.mBlueDevice = device;
    }
    public void setUUID(UUID uuid) {
        this.mUUID = uuid;
        this.isBTMode = true;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
