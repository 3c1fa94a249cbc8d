package fr.garrivex.android.kelina.protomicronet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Which Micronet frames get through to the bin-lift event: the checksum, the lift frame lengths
 * the NBAB uses, and the acknowledgement of each binary message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtomicronetTest {
    private Protomicronet proto;
    private final List<byte[]> sent = new ArrayList<>();
    private final List<Protomicronet.onRecNewLeveeBac> lifts = new ArrayList<>();

    @Before
    public void setUp() {
        proto = new Protomicronet();
        proto.setOnSendDataListener(buffer -> sent.add(buffer));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        proto.stop();
    }

    @Subscribe
    public void on(Protomicronet.onRecNewLeveeBac event) {
        lifts.add(event);
    }

    @Test
    public void liftFrameIsDecodedAndAcknowledgedWithItsCrc() {
        byte[] frame = lift(136);

        proto.check(frame);

        assertEquals(1, lifts.size());
        assertEquals(1, lifts.get(0).getLeveeBac().getCote());
        byte[] ack = sent.get(0);
        assertEquals("IOK", new String(ack, 5, 3));
        assertArrayEquals(Arrays.copyOfRange(frame, frame.length - 3, frame.length - 1), Arrays.copyOfRange(ack, 8, 10));
    }

    @Test
    public void corruptedFrameIsDropped() {
        byte[] frame = lift(136);
        frame[20] ^= 0x40;

        proto.check(frame);

        assertTrue(lifts.isEmpty());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void liftOfAnUnknownLengthIsNotPublished() {
        proto.check(lift(100));

        assertTrue(lifts.isEmpty());
    }

    @Test
    public void liftAfterOtherBytesIsDecoded() {
        byte[] frame = lift(136);
        byte[] buffer = new byte[frame.length + 2];
        buffer[0] = 0x0D; // the end of an earlier line
        buffer[1] = 0x0A;
        System.arraycopy(frame, 0, buffer, 2, frame.length);

        proto.check(buffer);

        assertEquals(1, lifts.size());
    }

    @Test
    public void liftFlagsKeepTheirHighByte() {
        byte[] data = new byte[136 - 11];
        data[0] = 0x01; // MSG_LEVEE_BAC
        data[2] = 1;    // right side
        data[9] = 0x40; // flags 2, high byte first
        data[10] = 0x08;

        proto.check(proto.TheEncodeur.EncodeTrameEtendue('b', new byte[]{'I', 'D', 'T'}, data));

        assertEquals(0x4008, lifts.get(0).getLeveeBac().getFlags2());
    }

    private byte[] lift(int frameLength) {
        byte[] data = new byte[frameLength - 11];
        data[0] = 0x01; // MSG_LEVEE_BAC
        data[2] = 1;    // right side
        return proto.TheEncodeur.EncodeTrameEtendue('b', new byte[]{'I', 'D', 'T'}, data);
    }
}
