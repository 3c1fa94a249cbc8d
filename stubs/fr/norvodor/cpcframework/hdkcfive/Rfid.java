// Stand-in for the RFID reader of the C-Five terminal (a device): no reader here; a tag brought into
// its field (bringTag) stays there until the reader, powered and open, reads its identifier.
package fr.norvodor.cpcframework.hdkcfive;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class Rfid {

    private static final BlockingDeque<byte[]> sField = new LinkedBlockingDeque<>();
    private static volatile boolean sPower;
    private static volatile boolean sOpen;

    public static void setPower(boolean on) {
        sPower = on;
    }

    public static void open() {
        sOpen = true;
    }

    public static void close() {
        sOpen = false;
    }

    /** The identifier of the next tag in the field within timeout ms, or null (none, reader off or closed, interrupted). */
    public static byte[] readTag(int timeout) {
        if (!sPower || !sOpen) return null;
        try {
            byte[] uid = sField.poll(timeout, TimeUnit.MILLISECONDS);
            // a reader turned off or closed while it waited reads nothing: the tag stays in the field
            if (uid != null && (!sPower || !sOpen)) {
                sField.addFirst(uid);
                return null;
            }
            return uid;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public static void bringTag(byte[] uid) {
        sField.add(uid);
    }
}
