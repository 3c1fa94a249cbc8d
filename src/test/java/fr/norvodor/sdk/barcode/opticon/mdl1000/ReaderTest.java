package fr.norvodor.sdk.barcode.opticon.mdl1000;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.service.serial.ISerialCommunicationService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReaderTest {

    /**
     * The serial service of the device with an MDL1000 on its port, speaking the Opticon frames:
     * settings are acknowledged, the scanning time is read back, and a start of decoding is
     * acknowledged before the decoded data frame follows.
     */
    static class Mdl1000Port extends ISerialCommunicationService.Stub {
        final ByteArrayOutputStream toHost = new ByteArrayOutputStream();
        final ArrayDeque<byte[]> later = new ArrayDeque<>();
        byte scanningTime = 30;
        String barcodeInView;

        static byte[] frame(byte opCode, int... payload) {
            byte[] frame = new byte[4 + payload.length + 2];
            frame[0] = (byte) (4 + payload.length);
            frame[1] = opCode;
            frame[2] = 4;
            for (int i = 0; i < payload.length; i++) {
                frame[4 + i] = (byte) payload[i];
            }
            Commands.setCRC(frame);
            return frame;
        }

        @Override public synchronized int sendCom(byte[] buffer, int length) {
            switch (buffer[1]) {
                case Defines.OT_PARAM_DATA:
                    toHost.writeBytes(frame(Defines.OT_CMD_ACK));
                    break;
                case Defines.OT_PARAM_REQ:
                    toHost.writeBytes(frame(Defines.OT_PARAM_DATA, 0xFF, buffer[4], scanningTime));
                    break;
                case Defines.OT_START_DEC:
                    toHost.writeBytes(frame(Defines.OT_CMD_ACK));
                    if (barcodeInView != null) {
                        byte[] code = barcodeInView.getBytes(StandardCharsets.US_ASCII);
                        int[] payload = new int[code.length + 1];
                        payload[0] = 0x42;
                        for (int i = 0; i < code.length; i++) {
                            payload[i + 1] = code[i];
                        }
                        later.add(frame(Defines.OT_DEC_DATA, payload));
                    }
                    break;
                default:
                    break;
            }
            return length;
        }

        @Override public synchronized int receiveCom(int timeout, int length, byte[] buffer) {
            byte[] pending = toHost.toByteArray();
            int count = Math.min(length, pending.length);
            System.arraycopy(pending, 0, buffer, 0, count);
            toHost.reset();
            toHost.write(pending, count, pending.length - count);
            return count;
        }

        /** The decoded data comes once the host has read what came before. */
        @Override public synchronized int getQueueStatus() {
            if (toHost.size() == 0 && !later.isEmpty()) {
                toHost.writeBytes(later.poll());
            }
            return toHost.size();
        }

        @Override public int openCom(String name, int baudRate) { return 0; }
        @Override public void closeCom() { }
        @Override public boolean isOpened() { return true; }
        @Override public void setRts(boolean enabled) { }
        @Override public boolean getCts() { return true; }
        @Override public byte getLatency() { return 0; }
        @Override public boolean setLatency(byte latency) { return false; }
        @Override public void flush() { }
        @Override public String[] listDevices() { return new String[]{"/dev/ttyS1"}; }
        @Override public void setXonXoff(boolean enabled) { }
        @Override public void setHardwareFlowControl(boolean enabled) { }
    }

    /** A reader bound to the serial service that the port stands for, opened at 9600 baud. */
    private static Reader openReader(Mdl1000Port port) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("fr.norvodor.service.serial", "SerialCommunicationService"), port);
        Reader reader = new Reader(app, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RESULT.OK, reader.open("/dev/ttyS1", 9600));
        return reader;
    }

    /** Opening sets the reader up; a scan is acknowledged, then its decoded data is read. */
    @Test
    public void opensAndScansABarcode() {
        Mdl1000Port port = new Mdl1000Port();
        Reader reader = openReader(port);
        port.barcodeInView = "PAV-000142";
        assertEquals(RESULT.OK, reader.scan(true));
        reader.close();

        byte[] data = new byte[reader.getDataLength()];
        assertEquals(RESULT.OK, reader.getData(data));
        assertArrayEquals("PAV-000142".getBytes(StandardCharsets.US_ASCII), data);
        byte[] symbology = new byte[1];
        reader.getSymbology(symbology);
        assertEquals(0x42, symbology[0]);
    }

    /** A scanning time above 127 (in tenths of a second) is read back as stored. */
    @Test
    public void readsAScanningTimeAbove127() {
        Mdl1000Port port = new Mdl1000Port();
        Reader reader = openReader(port);
        port.scanningTime = (byte) 200;
        int[] time = new int[1];
        assertEquals(RESULT.OK, reader.getScanTimeoutValue(time, true));
        reader.close();
        assertEquals(200, time[0]);
    }
}
