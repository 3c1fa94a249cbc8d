package fr.garrivex.android.kelina;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

/**
 * Tracking link as a plain thread: over Bluetooth (RFCOMM to the gateway) when a device and its
 * UUID are set, otherwise over TCP to ip:port. Reads go to the data listener on this thread; the
 * link is reopened after a second until stopThread.
 */
public class NetworkClassSocket2_ThreadVersion extends Thread {
    private static NetworkClassSocket2_ThreadVersion instance = null;
    private Logger LOG = LoggerFactory.getLogger(NetworkClassSocket2_ThreadVersion.class);

    NetworkClassSocket.OnRecNewDataListener onRecNewDataListener = null;
    NetworkClassSocket.OnConnectListener onConnectListener = null;
    NetworkClassSocket.OnDisconnectListener onDisconnectListener = null;
    NetworkClassSocket.OnPostExecuteListener onPostExecuteListener = null;

    public int port = 2020;
    public String ip = "192.168.1.1";
    private volatile boolean inCancel = false;
    public boolean isConnected = false;
    private Closeable link;
    private InputStream nis;
    private OutputStream nos;
    private BluetoothDevice mBlueDevice = null;
    private UUID mUUID = null;
    private Context context;

    private NetworkClassSocket2_ThreadVersion()
    {}

    /**
     * Built on first call and shared afterwards. stopThread clears it, because a thread can be
     * started only once.
     */
    public static NetworkClassSocket2_ThreadVersion getInstance() {
        if (instance == null) {
            instance = new NetworkClassSocket2_ThreadVersion();
        }
        return instance;
    }

    @Override
    public void run() {
        // true once at least one connection ended with an error
        boolean result = false;
        while (!inCancel) {
            try {
                if (mBlueDevice != null && mUUID != null) {
                    BluetoothSocket btSocket = mBlueDevice.createRfcommSocketToServiceRecord(mUUID);
                    link = btSocket;
                    btSocket.connect();
                    nis = btSocket.getInputStream();
                    nos = btSocket.getOutputStream();
                } else {
                    Socket socket = new Socket();
                    link = socket;
                    socket.connect(new InetSocketAddress(ip, port));
                    nis = socket.getInputStream();
                    nos = socket.getOutputStream();
                }
                isConnected = true;
                if (onConnectListener != null) onConnectListener.OnConnnect();

                byte[] buffer = new byte[4096];
                int bytesRead = nis.read(buffer, 0, buffer.length);
                while (!inCancel && bytesRead != -1) {
                    byte dd[] = new byte[bytesRead];
                    System.arraycopy(buffer, 0, dd, 0, bytesRead);
                    if (onRecNewDataListener != null) onRecNewDataListener.OnRecNewData(dd);
                    bytesRead = nis.read(buffer, 0, buffer.length);
                }
            } catch (IOException e) {
                Log.i("Thread", "tracking link: IOException : " + e.getMessage());
                result = true;
            } finally {
                closeLink();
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
        if (onPostExecuteListener != null) onPostExecuteListener.OnPostExecute(result);
    }

    private void closeLink() {
        try {
            if (nis != null) nis.close();
            if (nos != null) nos.close();
            if (link != null) link.close();
        } catch (IOException e) {
            LOG.error("tracking link close err " + e.getMessage());
        }
    }

    /**
     * Raises the flag, closes the link so a blocking read returns, and drops the shared instance.
     */
    public void stopThread() {
        inCancel = true;
        closeLink();
        instance = null;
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
            LOG.error("tracking link SendDataToNetwork err " + e.getMessage());
        }
        return false;
    }

    public void setOnRecNewMessageListener(NetworkClassSocket.OnRecNewDataListener onRecNewDataListener) {
        this.onRecNewDataListener = onRecNewDataListener;
    }
    public void setOnConnectListener(NetworkClassSocket.OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }
    public void setOnDisconnectListener(NetworkClassSocket.OnDisconnectListener onDisconnectListener) {
        this.onDisconnectListener = onDisconnectListener;
    }
    public void setOnPostExecuteListener(NetworkClassSocket.OnPostExecuteListener onPostExecuteListener) {
        this.onPostExecuteListener = onPostExecuteListener;
    }
    public void setBTDevice(BluetoothDevice device) {
        this.mBlueDevice = device;
    }
    public void setUUID(UUID uuid) {
        this.mUUID = uuid;
    }
    public void setContext(Context context) {
        this.context = context;
    }
}
