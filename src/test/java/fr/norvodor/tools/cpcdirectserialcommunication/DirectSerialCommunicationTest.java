package fr.norvodor.tools.cpcdirectserialcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.norvodor.tools.serialcommunication.SerialCommunication;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectSerialCommunicationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Bytes written to the device file are read back from it, then the port closes. */
    @Test
    public void sendsAndReceivesThroughTheDeviceFile() throws Exception {
        File device = folder.newFile("ttyS9");
        SerialCommunication serial = new DirectSerialCommunication();

        assertEquals(SerialCommunication.ERROR_OK, serial.openCom(device.getPath(), 9600));
        assertTrue(serial.isOpened());
        byte[] frame = "Z1\r".getBytes(StandardCharsets.US_ASCII);
        assertEquals(3, serial.sendCom(frame, frame.length));

        byte[] received = new byte[3];
        assertEquals(3, serial.receiveCom(100, 3, received));
        assertEquals("Z1\r", new String(received, StandardCharsets.US_ASCII));

        serial.closeCom();
        assertFalse(serial.isOpened());
    }

    /** A device file that cannot be opened gives the refusal code and leaves the port closed. */
    @Test
    public void refusesADeviceItCannotOpen() {
        SerialCommunication serial = new DirectSerialCommunication();
        assertEquals(SerialCommunication.ERROR_OPEN_SECURITY_EXCEPTION,
                serial.openCom(new File(folder.getRoot(), "missing").getPath(), 9600));
        assertFalse(serial.isOpened());
    }

    /** The service connector, not or no longer connected to the serial service, answers failure codes. */
    @Test
    public void aServiceConnectorWithoutItsServiceAnswersFailures() {
        SerialCommunication serial = new SerialServiceConnector();
        byte[] frame = "Z1\r".getBytes(StandardCharsets.US_ASCII);
        assertEquals(SerialCommunication.ERROR_FAIL, serial.sendCom(frame, frame.length));
        assertEquals(SerialCommunication.ERROR_FAIL, serial.getQueueStatus());
        assertEquals(SerialCommunication.ERROR_FAIL, serial.receiveCom(100, 3, new byte[3]));
        serial.closeCom();
    }
}
