/*
 * Opens up to two serial device files, each with its own read thread. Every chunk read goes
 * through one static Handler to a single static data listener, after one leading line-break
 * character is dropped. The Handler is bound to the looper of the thread that loads this class, so
 * the listener runs there and not on the read threads. A port must be opened before sendData is
 * used. openSerialPort closes that port first, so reopening replaces its streams and read thread.
 */
package fr.garrivex.android.kelina;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rs232.lib.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RS232ClassSocket {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static RS232ClassSocket instance = null;

    SerialPort mSerialPort_Com1; 	 // SerialPort interface
    protected OutputStream mOutputStream_COM1;	 //	OutputStream interface
    private InputStream mInputStream_COM1;	 //	InputStream interface
    private ReadThread_COM1 mReadThread1;	 //	read thread normal

    SerialPort mSerialPort_Com2; 	 // Serial port interface
    protected OutputStream mOutputStream_COM2;	 // OutputStream interface
    private InputStream mInputStream_COM2;  //	InputStream interface
    private ReadThread_COM2 mReadThread2;	 // read thread normal

    public interface OnRecNewDataListener {
        public void OnRecNewData(byte[] ... str);
    }
    public interface OnConnectListener {
        public void OnConnnect();
    }
    public interface OnDisconnectListener {
        public void OnDisconnect();
    }

    /**
     * Static because the static sHandler reads it. The instance setter writes this same field, so
     * one listener serves both ports.
     */
    static OnRecNewDataListener onRecNewDataListener = null;
    OnConnectListener onConnectListener = null;
    OnDisconnectListener onDisconnectListener = null;

    private RS232ClassSocket() {}

    public static RS232ClassSocket getInstance() {
        if (instance == null) {
            instance = new RS232ClassSocket();
        }
        return instance;
    }

    /**
     * Maps each port to the device file that SerialPort opens.
     */
    protected enum PORT {
        COM1("/dev/ttyHSL0"),
        COM2("/dev/ttyHSL1");

        private String value;
        PORT(String value){
            this.value  = value;
        }

        public String getPort(){
            return value;
        }
    }

    /**
     * Baud rates passed to the SerialPort constructor.
     */
    protected enum SPEED {
        BAUDRATE_9600(9600),
        BAUDRATE_19200(19200),
        BAUDRATE_38400(38400),
        BAUDRATE_57600(57600),
        BAUDRATE_115200(115200);

        private int value = 0;
        SPEED(int value){
            this.value  = value;
        }

        public int get(){
            return value;
        }
    }

    /**
     * The message carries only the bytes, so the listener cannot tell which port they came from.
     * Returning true marks the message as handled.
     */
    private static final Handler sHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (onRecNewDataListener!=null && msg.obj!=null) onRecNewDataListener.OnRecNewData((byte[])msg.obj);
            return true;
        }
    });

    public void openSerialPort(PORT port, SPEED speed, int flags) throws Exception {
        // Releases any earlier thread and port under the same name before reopening. If the
        // SerialPort constructor then throws, the port stays closed.
        closeSerialPort(port);
        switch (port) {
            case COM1: {
                mSerialPort_Com1 = new SerialPort(new File(port.getPort()), speed.get(), flags);
                mOutputStream_COM1 = mSerialPort_Com1.getOutputStream();
                mInputStream_COM1 = mSerialPort_Com1.getInputStream();

		        /* Create a receive thread */
                mReadThread1 = new ReadThread_COM1();
                // Started only after the streams are assigned, because the thread returns at once
                // when it finds a null stream. The connect listener then runs on the caller's
                // thread.
                mReadThread1.start();
                if (onConnectListener != null) onConnectListener.OnConnnect();

                break;
            }
            case COM2: {
                mSerialPort_Com2 = new SerialPort(new File(port.getPort()), speed.get(), flags);
                mOutputStream_COM2 = mSerialPort_Com2.getOutputStream();
                mInputStream_COM2 = mSerialPort_Com2.getInputStream();

		        /* Create a receive thread */
                mReadThread2 = new ReadThread_COM2();
                mReadThread2.start();
                if (onConnectListener != null) onConnectListener.OnConnnect();
                break;
            }
        }
    }

    /**
     * Safe on a port that was never opened, since every field is checked for null. The read thread
     * tests its interrupt flag and the stream field only between reads, so it stops after its
     * current read returns.
     */
    public void closeSerialPort(PORT port) {
        switch (port) {
            case COM1: {
                if (mReadThread1 != null) mReadThread1.interrupt();
                if (mSerialPort_Com1 != null) {
                    mSerialPort_Com1.close();
                    mSerialPort_Com1 = null;
                }
                mOutputStream_COM1 = null;
                mInputStream_COM1 = null;
                break;
            }
            case COM2: {
                if (mReadThread2 != null) mReadThread2.interrupt();
                if (mSerialPort_Com2 != null) {
                    mSerialPort_Com2.close();
                    mSerialPort_Com2 = null;
                }
                mOutputStream_COM2 = null;
                mInputStream_COM2 = null;
                break;
            }
        }
    }

    /**
     * Encodes with the platform default charset.
     */
    protected void sendData(PORT port, String data) throws IOException {
        sendData(port, new String(data).getBytes());
    }

    /**
     * Throws when the port is not open.
     */
    protected void sendData(PORT port, byte[] data) throws IOException {
        switch (port) {
            case COM1:
                if (mOutputStream_COM1 != null) mOutputStream_COM1.write(data);
                else throw new IOException("Serial port is not open");
                break;
            case COM2:
                if (mOutputStream_COM2 != null) mOutputStream_COM2.write(data);
                else throw new IOException("Serial port is not open");
                break;
        }
    }

    /**
     * Reads up to 1024 bytes per call into a new buffer each pass, and returns on an IOException
     * or once the stream field is null.
     */
    private class ReadThread_COM1 extends Thread {
        @Override
        public void run() {
            super.run();
            while(!isInterrupted()) {
                try {
                    byte[] buffer = new byte[1024];
                    if (mInputStream_COM1 == null) return;
                    int count_com1 = mInputStream_COM1.read(buffer);
                    // Only positive counts are passed on; 0 and -1 lead straight to the next read.
                    if (count_com1 > 0) {
                        onDataReceived_COM1(buffer, count_com1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Same loop as for COM1, but reading the COM2 stream.
     */
    private class ReadThread_COM2 extends Thread {
        @Override
        public void run() {
            super.run();
            while(!isInterrupted()) {
                int count_com2;
                try {
                    byte[] buffer = new byte[1024];
                    if (mInputStream_COM2 == null) return;
                    count_com2 = mInputStream_COM2.read(buffer);
                    if (count_com2 > 0) {
                        onDataReceived_COM2(buffer, count_com2);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Runs on the read thread. It decodes with the default charset and removes only the first
     * character of a leading pair, so "\r\nOK" becomes "\nOK". It then re-encodes and posts to
     * sHandler.
     */
    protected void onDataReceived_COM1(final byte[] buffer, final int size) {
        String s = new String(buffer, 0, size);

        if (s.startsWith("\r\n") || s.startsWith("\n\r"))
            s = s.substring(1);

        Log.v("TestModule", "RS232 com1: " + s);

        Message msg = sHandler.obtainMessage();
        msg.obj = s.getBytes();
        sHandler.sendMessage(msg);
    }

    /**
     * Same handling as COM1, posting to the same handler and listener.
     */
    protected void onDataReceived_COM2(final byte[] buffer, final int size) {
        String s = new String(buffer, 0, size);

        if (s.startsWith("\r\n") || s.startsWith("\n\r"))
            s = s.substring(1);

        Log.v("TestModule", "RS232 com2: " + s);
        Message msg = sHandler.obtainMessage();
        msg.obj = s.getBytes();
        sHandler.sendMessage(msg);
    }

    /**
     * Assigns the static field, so it replaces the listener for every caller and for both ports.
     */
    public void setOnRecNewMessageListener(OnRecNewDataListener onRecNewDataListener) {
        this.onRecNewDataListener = onRecNewDataListener;
    }
    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }
    public void setOnDisconnectListener(OnDisconnectListener onDisconnectListener) {
        this.onDisconnectListener = onDisconnectListener;
    }
}
