package fr.norvodor.sdk.barcode.honeywell.n6603.decoded;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.service.serial.ISerialCommunicationService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReaderTest {

    /**
     * The serial service of the device with an N6603 on its port: a trigger is answered with the
     * barcode in view, prefixed by "]" and its symbology identifier, when there is one.
     */
    static class ScannerPort extends ISerialCommunicationService.Stub {
        final ByteArrayOutputStream toHost = new ByteArrayOutputStream();
        String barcodeInView;
        boolean opened;
        boolean unplugged;

        @Override public synchronized int openCom(String name, int baudRate) { opened = true; return 0; }
        @Override public synchronized void closeCom() { opened = false; }
        @Override public synchronized int sendCom(byte[] buffer, int length) {
            if (unplugged) {
                return 0;
            }
            if (Arrays.equals(Arrays.copyOf(buffer, length), Commands.TRIG_COMMAND) && barcodeInView != null) {
                toHost.writeBytes(barcodeInView.getBytes(StandardCharsets.US_ASCII));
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
        @Override public synchronized int getQueueStatus() { return toHost.size(); }
        @Override public synchronized boolean isOpened() { return opened; }
        @Override public void setRts(boolean enabled) { }
        @Override public boolean getCts() { return true; }
        @Override public byte getLatency() { return 0; }
        @Override public boolean setLatency(byte latency) { return false; }
        @Override public void flush() { }
        @Override public String[] listDevices() { return new String[]{"/dev/ttyS1"}; }
        @Override public void setXonXoff(boolean enabled) { }
        @Override public void setHardwareFlowControl(boolean enabled) { }
    }

    private final ScannerPort port = new ScannerPort();
    private Reader reader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("fr.norvodor.service.serial", "SerialCommunicationService"), port);
        reader = new Reader(app, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RESULT.OK, reader.open("/dev/ttyS1", 115200));
    }

    @After
    public void tearDown() {
        reader.close();
    }

    /** A scan through the serial service gives the barcode without its prefix, and names its symbology. */
    @Test
    public void scansAndDecodesABarcode() {
        port.barcodeInView = "]b3760123456789";

        assertEquals(RESULT.OK, reader.scan(true));

        byte[] data = new byte[reader.getDataLength()];
        assertEquals(RESULT.OK, reader.getData(data));
        assertArrayEquals("3760123456789".getBytes(StandardCharsets.US_ASCII), data);
        byte[] symbology = new byte[7];
        assertEquals(RESULT.OK, reader.getSymbology(symbology));
        assertEquals("Code 39", new String(symbology, StandardCharsets.US_ASCII));
    }

    /** A scan that nobody answers ends in TIMEOUT and leaves the reader ready for the next scan. */
    @Test
    public void aScanWithoutBarcodeTimesOut() {
        assertEquals(RESULT.OK, reader.setScanTimeoutValue(1));
        assertEquals(RESULT.TIMEOUT, reader.scan(true));
        assertEquals(RESULT.NO_DATA, reader.getData(new byte[16]));

        port.barcodeInView = "0123";
        assertEquals(RESULT.OK, reader.scan(true));
        assertEquals(4, reader.getDataLength());
    }

    /** After a scan that timed out, there is no data: its length is 0. */
    @Test
    public void aTimedOutScanHasNoDataLength() {
        assertEquals(RESULT.OK, reader.setScanTimeoutValue(1));
        assertEquals(RESULT.TIMEOUT, reader.scan(true));
        assertEquals(0, reader.getDataLength());
    }

    /** A parameter query that cannot be sent leaves the reader ready for the next command. */
    @Test
    public void aFailedParameterQueryLeavesTheReaderReady() {
        port.unplugged = true;
        assertEquals(RESULT.IO, reader.getParameterValue((byte) 0, new byte[16]));

        port.unplugged = false;
        port.barcodeInView = "0123";
        assertEquals(RESULT.OK, reader.scan(true));
    }
}
