package fr.garrivex.android.kelina;

import android.os.AsyncTask;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tracking link to the Kelina box over TCP (ip:port), as an AsyncTask: connects, hands every read
 * to the data listener on the UI thread, and reconnects after a second until stop.
 */
// AsyncTask<input, progressValues, result>
public class NetworkClassSocket extends AsyncTask<Void, byte[], Boolean> {
    private static NetworkClassSocket instance = null;
    private Logger LOG = LoggerFactory.getLogger(NetworkClassSocket.class);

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

    OnRecNewDataListener onRecNewDataListener = null;
    OnConnectListener onConnectListener = null;
    OnDisconnectListener onDisconnectListener = null;
    OnPostExecuteListener onPostExecuteListener = null;

    Socket nsocket;
    public int port = 2020;
    public String ip = "192.168.1.1";
    private volatile boolean inCancel = false;
    public boolean isConnected = false;
    InputStream nis;
    OutputStream nos;

    private NetworkClassSocket()
    {}

    /**
     * Built on first call and shared afterwards. stop clears it, because an AsyncTask can be
     * executed only once.
     */
    public static NetworkClassSocket getInstance() {
        if (instance == null) {
            instance = new NetworkClassSocket();
        }
        return instance;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // true once at least one connection ended with an error
        boolean result = false;
        while (!inCancel) {
            try {
                nsocket = new Socket();
                nsocket.connect(new InetSocketAddress(ip, port));
                nis = nsocket.getInputStream();
                nos = nsocket.getOutputStream();
                isConnected = true;
                if (onConnectListener != null) onConnectListener.OnConnnect();

                byte[] buffer = new byte[4096];
                int bytesRead = nis.read(buffer, 0, buffer.length);
                while (!inCancel && bytesRead != -1) {
                    byte dd[] = new byte[bytesRead];
                    System.arraycopy(buffer, 0, dd, 0, bytesRead);
                    publishProgress(dd);
                    bytesRead = nis.read(buffer, 0, buffer.length);
                }
            } catch (IOException e) {
                Log.i("AsyncTask", "tracking socket doInBackground: IOException : " + e.getMessage());
                result = true;
            } finally {
                closeStreams();
                if (isConnected) {
                    isConnected = false;
                    if (onDisconnectListener != null) onDisconnectListener.OnDisconnect();
                }
            }
            if (!inCancel) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return result;
    }

    private void closeStreams() {
        try {
            if (nis != null) nis.close();
            if (nos != null) nos.close();
            if (nsocket != null) nsocket.close();
        } catch (IOException e) {
            LOG.error("tracking socket close err " + e.getMessage());
        }
    }

    /**
     * Raises the flag, closes the socket so a blocking read returns, and drops the shared instance.
     */
    public void stop() {
        inCancel = true;
        closeStreams();
        instance = null;
    }

    @Override
    protected void onProgressUpdate(byte[] ... values) {
        if (this.onRecNewDataListener != null) this.onRecNewDataListener.OnRecNewData(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (this.onPostExecuteListener != null) this.onPostExecuteListener.OnPostExecute(result);
    }

    /**
     * Returns false when not connected or when the write fails.
     */
    public boolean SendDataToNetwork(byte[] outgoingData) {
        try {
            if (isConnected && nos != null) {
                nos.write(outgoingData);
                nos.flush();
                return true;
            }
        } catch (IOException e) {
            LOG.error("tracking socket SendDataToNetwork err " + e.getMessage());
        }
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
}
