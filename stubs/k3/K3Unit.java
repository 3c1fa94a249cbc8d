// Stand-in for the K3 on-board unit (a device, not rebuilt): a plain TCP server on 127.0.0.1 with
// the info port (ASCII macros in, info frames out) and the Micronet port (FA/FB frames both ways).
// It sends the NBAB hello and life frames (with the state of its inputs), answers the app's commands
// with the frames the app reads, and sends the vehicle's info frames, bin lifts, reader detections,
// environment buttons and the NBAB configuration files on demand.
package k3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class K3Unit implements Closeable {
    private static final byte MSG_HELLO = 0x00;
    private static final byte MSG_LEVEE_BAC = 0x01;
    private static final byte MSG_ST_IO = 0x16;
    private static final byte MSG_CHECKLIST = 0x1A;
    private static final byte MSG_TAG_GOT = 0x1B;
    private static final byte MSG_STSKP = 0x35;
    private static final byte MSG_DEV_DETAIL = 0x43;
    private static final int[] CRC_TABLE = new int[256];
    public static final String VERSION = "K3-1.0";
    public static final String CONFIG_VERSION = "CFG-1";
    public static final String IMEI = "350000000000017";
    /** The state frame's offset of the main board's buttons and bins (bits 0-2 left buttons, 3 left bin,
     *  4-6 right buttons, 7 right bin); see setIo. */
    public static final int IO_G0 = 13;

    static {
        for (int i = 0; i < 256; i++) {
            int value = i << 8;
            for (int j = 0; j < 8; j++) {
                boolean top = (value & 0x8000) != 0;
                value <<= 1;
                if (top) value ^= 0xA001;
            }
            CRC_TABLE[i] = value;
        }
    }

    private final ServerSocket infoServer;
    private final ServerSocket micronetServer;
    private final long lifeFramePeriodMs;
    private final List<byte[]> receivedFrames = new CopyOnWriteArrayList<>();
    private final List<String> receivedMacros = new CopyOnWriteArrayList<>();
    private final Map<String, String> configFiles = new LinkedHashMap<>();
    private final Map<String, byte[]> receivedFiles = new ConcurrentHashMap<>();
    /** Counters as the NBAB reports them: per side (left, right, big bin, bicomp) count, no chip, blacklisted, weight. */
    private final int[] counters = new int[16];
    /** The state frame's data (data[i] at frame offset 9 + i). */
    private final byte[] io = new byte[28];
    /** The vehicle's state that the info frames report (sendInfo). */
    public final Vehicle vehicle = new Vehicle();
    private volatile OutputStream micronetOut;
    private volatile OutputStream infoOut;
    private volatile boolean closed;
    private int lifeCount;
    private int liftCount;

    /** Ports 0 take free ports; lifeFramePeriodMs is the gap between two life frames. */
    public K3Unit(int infoPort, int micronetPort, long lifeFramePeriodMs) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.infoServer = new ServerSocket(infoPort, 5, loopback);
        this.micronetServer = new ServerSocket(micronetPort, 5, loopback);
        this.lifeFramePeriodMs = lifeFramePeriodMs;
        configFiles.put("PM", "<ParamNbab/>");
        configFiles.put("BL", "<ListeNoire/>");
        configFiles.put("CB", "<ConfigBtn/>");
        daemon("k3-info", this::serveInfo);
        daemon("k3-micronet", this::serveMicronet);
        daemon("k3-life", this::sendLifeFrames);
    }

    public int getInfoPort() {
        return infoServer.getLocalPort();
    }

    public int getMicronetPort() {
        return micronetServer.getLocalPort();
    }

    public boolean isMicronetConnected() {
        return micronetOut != null;
    }

    public boolean isInfoConnected() {
        return infoOut != null;
    }

    /** Frames the app sent on the Micronet port, in order. */
    public List<byte[]> getReceivedFrames() {
        return receivedFrames;
    }

    /** ASCII macros the app sent on the info port. */
    public List<String> getReceivedMacros() {
        return receivedMacros;
    }

    /** Files the app pushed (by name). */
    public Map<String, byte[]> getReceivedFiles() {
        return receivedFiles;
    }

    /** type is PM (parameters), BL (blacklist) or CB (button configuration). */
    public synchronized void setConfigFile(String type, String xml) {
        configFiles.put(type, xml);
    }

    public synchronized String getConfigFile(String type) {
        return configFiles.get(type);
    }

    /** Stops the unit: its ports and its links with the app close. */
    @Override
    public void close() {
        closed = true;
        try {
            infoServer.close();
            micronetServer.close();
            for (OutputStream link : new OutputStream[]{infoOut, micronetOut}) {
                if (link != null) link.close(); // closes the link's socket
            }
        } catch (IOException ignored) {
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    // ---- info port: ASCII macros -------------------------------------------------------------

    private void serveInfo() {
        while (!closed) {
            try (Socket socket = infoServer.accept()) {
                infoOut = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    String text = new String(buffer, 0, read, StandardCharsets.ISO_8859_1);
                    if (text.startsWith("E:")) {
                        receivedMacros.add(text);
                        onMacro(text);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                infoOut = null;
            }
        }
    }

    private void onMacro(String macro) {
        if (macro.startsWith("E:SENDHELLOBAB(")) {
            sendHello();
            sendDeviceDetails();
        } else if (macro.startsWith("E:GETALLPARAMBAB(")) {
            sendConfigFiles();
        }
    }

    // ---- Micronet port: frames ---------------------------------------------------------------

    private void serveMicronet() {
        while (!closed) {
            try (Socket socket = micronetServer.accept()) {
                micronetOut = socket.getOutputStream();
                sendIdentity();
                sendHello();
                InputStream in = socket.getInputStream();
                byte[] pending = new byte[0];
                byte[] buffer = new byte[16000];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    byte[] joined = Arrays.copyOf(pending, pending.length + read);
                    System.arraycopy(buffer, 0, joined, pending.length, read);
                    pending = takeFrames(joined);
                }
            } catch (IOException ignored) {
            } finally {
                micronetOut = null;
            }
        }
    }

    /** Handles every whole frame at the head of data and returns what is left. */
    private byte[] takeFrames(byte[] data) {
        int pos = 0;
        while (pos < data.length) {
            if ((data[pos] & 0xFF) != 0xF0 || pos + 1 >= data.length) {
                pos++;
                continue;
            }
            int size = frameSize(data, pos);
            if (size < 0 || pos + size > data.length) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(data, pos, pos + size);
            receivedFrames.add(frame);
            onFrame(frame);
            pos += size;
        }
        return Arrays.copyOfRange(data, pos, data.length);
    }

    private static int frameSize(byte[] data, int pos) {
        int kind = data[pos + 1] & 0xFF;
        if (kind == 0xFA && pos + 4 < data.length) {
            return (data[pos + 4] & 0xFF) + 7;
        }
        if (kind == 0xFB && pos + 3 < data.length) {
            return ((data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF)) + 5;
        }
        if (kind == 0xFC && pos + 5 < data.length) {
            return (int) (((long) (data[pos + 2] & 0xFF) << 24 | (data[pos + 3] & 0xFF) << 16
                    | (data[pos + 4] & 0xFF) << 8 | (data[pos + 5] & 0xFF)) + 5);
        }
        return -1;
    }

    private void onFrame(byte[] frame) {
        int kind = frame[1] & 0xFF;
        if (kind == 0xFA && frame[3] == 'T' && frame.length > 6) {
            String command = new String(frame, 5, Math.min(2, frame[4] & 0xFF), StandardCharsets.ISO_8859_1);
            switch (command) {
                case "IC":
                    send(fa('T', 'I', 'A', 'C', 1));
                    break;
                case "IF":
                    send(fa('T', 'I', 'A', 'F', 1));
                    break;
                case "IR":
                    synchronized (this) {
                        Arrays.fill(counters, 0);
                    }
                    sendCounters();
                    break;
                case "II":
                    sendCounters();
                    break;
                default:
                    break;
            }
        } else if (kind == 0xFC && frame.length > 19 && frame[8] == 'B'
                && new String(frame, 9, 3, StandardCharsets.ISO_8859_1).equals("TTF")) {
            // file pushed by the app: size (32 bits LE), size with header, name, bytes
            int size = (frame[12] & 0xFF) | (frame[13] & 0xFF) << 8 | (frame[14] & 0xFF) << 16 | (frame[15] & 0xFF) << 24;
            int nameLength = frame[18] & 0xFF;
            String name = new String(frame, 19, nameLength, StandardCharsets.ISO_8859_1);
            receivedFiles.put(name, Arrays.copyOfRange(frame, 19 + nameLength, 19 + nameLength + size));
            send(fa('T', 'T', 'E', 0, 0)); // transfer done, file id 0 (the app numbers none)
        } else if (kind == 0xFB && frame.length > 8) {
            String command = new String(frame, 5, 3, StandardCharsets.ISO_8859_1);
            if (frame[4] == 'B' && command.equals("ICL")) {
                byte[] state = new byte[2];
                state[1] = frame[8];
                send(fb('b', binaryMessage(MSG_CHECKLIST, state)));
            } else if (frame[4] == 'X' && (command.equals("NPM") || command.equals("NBC"))) {
                String xml = new String(frame, 8, frame.length - 11, StandardCharsets.ISO_8859_1);
                setConfigFile(command.equals("NPM") ? "PM" : "CB", xml);
            }
        }
    }

    // ---- what the unit sends -----------------------------------------------------------------

    /**
     * The vehicle's state as the info frames give it: position in degrees, speed in km/h, heading in
     * degrees, TOR inputs (bit 0 is input 1), the four analog inputs, the chrono (0 driving, 1 work,
     * 2 available, 3 rest).
     */
    public static class Vehicle {
        public double latitude, longitude;
        public int satellites, kmh, heading, tor, chrono;
        public boolean contact;
        public final int[] ana = new int[4];
    }

    /**
     * An info frame on the info port: the vehicle's state as a Kelina3Trame XML (tr1), with the unit's
     * clock as GPS date and time. Position and speed are in the units the app divides them by.
     */
    public void sendInfo() {
        Vehicle v = vehicle;
        Date now = new Date();
        String xml = String.format(Locale.ROOT, "<trk><tr1 dgps=\"%s\" hgps=\"%s\" la=\"%d\" lo=\"%d\" nbs=\"%d\""
                        + " sig=\"%d\" sp=\"%d\" cp=\"%d\" ct=\"%d\" tor=\"%d\" ana1=\"%d\" ana2=\"%d\" ana3=\"%d\""
                        + " ana4=\"%d\" chrono2=\"%d\"/></trk>",
                new SimpleDateFormat("ddMMyy", Locale.ROOT).format(now), new SimpleDateFormat("HHmmss", Locale.ROOT).format(now),
                Math.round(v.latitude * 108000000), Math.round(v.longitude * 108000000), v.satellites,
                v.satellites >= 3 ? 1 : 0, v.kmh * 3600000, v.heading, v.contact ? 1 : 0, v.tor,
                v.ana[0], v.ana[1], v.ana[2], v.ana[3], v.chrono);
        write(infoOut, fb('x', xml.getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** A reader's detection (tag got): side 0 left, 1 right, 2 other; err 0 for a good read. */
    public void sendTagGot(int side, byte[] tag, int err) {
        byte[] data = new byte[4 + tag.length];
        data[1] = (byte) side;
        data[2] = (byte) err;
        data[3] = (byte) tag.length;
        System.arraycopy(tag, 0, data, 4, tag.length);
        send(fb('b', binaryMessage(MSG_TAG_GOT, data)));
    }

    /**
     * Sets the inputs of one byte of the state frame and sends the state at once. offset: the frame
     * offset the app reads, 12 main board sensors, 13 main board buttons and bins (IO_G0), 16 and 17 the
     * button boxes' right and left buttons, 20 and 21 the keys, 25 the bicomp box's buttons.
     */
    public void setIo(int offset, int bits) {
        synchronized (this) {
            io[offset - 9] = (byte) bits;
        }
        sendState();
    }

    /** The environment box's buttons held down: bit 0 is button 1 .. bit 5 button 6. */
    public void sendEnvButtons(int mask) {
        send(fb('b', binaryMessage(MSG_STSKP, new byte[]{0, (byte) mask})));
    }

    /** Asks the app for its version; it answers with T "VR". */
    public void askVersion() {
        send(fa('T', 'V', 'D'));
    }

    /** 'k': four version words, then the unit's version, its configuration version and its IMEI. */
    public void sendIdentity() {
        StringBuilder payload = new StringBuilder("k");
        payload.append("\u0001\u0000\u0000\u0000").append("\u0000\u0000\u0000\u0000")
                .append("\u0000\u0000\u0000\u0000").append("\u0000\u0000\u0000\u0000");
        for (String field : new String[]{VERSION, CONFIG_VERSION, IMEI}) {
            payload.append((char) field.length()).append(field);
        }
        int[] bytes = new int[payload.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = payload.charAt(i);
        }
        send(fa('P', bytes));
    }

    /** data[i] lands at frame offset 9 + i (see binaryMessage). */
    public void sendHello() {
        byte[] data = new byte[38];
        byte[] nid = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05};
        System.arraycopy(nid, 0, data, 1, nid.length);
        byte[] program = "PRG-K3-STANDIN".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(program, 0, data, 7, 14);
        data[21] = 'F';
        data[22] = 'R';
        data[24] = 42; // truck code
        data[31] = 1;  // version 1.0
        send(fb('b', binaryMessage(MSG_HELLO, data)));
    }

    public void sendConfigFiles() {
        Map<String, String> files;
        synchronized (this) {
            files = new LinkedHashMap<>(configFiles);
        }
        for (Map.Entry<String, String> file : files.entrySet()) {
            byte[] xml = file.getValue().getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[3 + xml.length];
            data[0] = 'I';
            data[1] = (byte) file.getKey().charAt(0);
            data[2] = (byte) file.getKey().charAt(1);
            System.arraycopy(xml, 0, data, 3, xml.length);
            send(fb('x', data));
        }
    }

    /** The NBAB's peripherals: the left (id 0) and right (id 1) chip readers. */
    public void sendDeviceDetails() {
        for (int id = 0; id <= 1; id++) {
            byte[] data = new byte[16];
            data[2] = (byte) id;
            data[3] = 3;    // reader type
            data[4] = 0x10; // program, little endian
            data[7] = 2;    // version 2.1
            data[8] = 1;
            data[9] = (byte) (100 + id); // serial
            send(fb('b', binaryMessage(MSG_DEV_DETAIL, data)));
        }
    }

    /**
     * A bin lift as the NBAB reports it (the 136-byte form). side: 0 left, 1 right; tag: up to 16
     * bytes of chip number; netTenthsKg: net weight in tenths of a kilogram.
     */
    public void sendLift(int side, byte[] tag, int netTenthsKg) {
        sendLift(side, tag, netTenthsKg, 0);
    }

    /**
     * A bin lift the NBAB stopped: stopFlags (flags 2) 0x08 lift stopped, with 0x02 the tag is
     * blacklisted, 0x04 it is out of the whitelist.
     */
    public void sendLift(int side, byte[] tag, int netTenthsKg, int stopFlags) {
        byte[] data = new byte[124];
        int count;
        synchronized (this) {
            count = ++liftCount;
            int base = side == 1 ? 4 : 0;
            counters[base]++;
            counters[base + 3] += netTenthsKg / 10;
        }
        data[1] = (byte) side;
        data[2] = (byte) (count >> 8);
        data[3] = (byte) count;
        data[7] = 0x01 | 0x04; // tag present, net weight valid
        data[9] = (byte) stopFlags;
        data[13] = (byte) tag.length;
        System.arraycopy(tag, 0, data, 14, Math.min(16, tag.length));
        data[38] = (byte) (netTenthsKg >> 8);
        data[39] = (byte) netTenthsKg;
        Calendar now = Calendar.getInstance();
        data[40] = (byte) now.get(Calendar.DAY_OF_MONTH);
        data[41] = (byte) (now.get(Calendar.MONTH) + 1);
        data[42] = (byte) (now.get(Calendar.YEAR) >> 8);
        data[43] = (byte) now.get(Calendar.YEAR);
        data[44] = (byte) now.get(Calendar.HOUR_OF_DAY);
        data[45] = (byte) now.get(Calendar.MINUTE);
        data[46] = (byte) now.get(Calendar.SECOND);
        send(fb('b', binaryMessage(MSG_LEVEE_BAC, data)));
    }

    private void sendCounters() {
        StringBuilder text = new StringBuilder();
        synchronized (this) {
            for (int i = 0; i < counters.length; i++) {
                if (i > 0) text.append('\u00FF');
                text.append(counters[i]);
            }
        }
        byte[] values = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[3 + values.length];
        data[0] = 'B';
        data[1] = 'I';
        data[2] = 'C';
        System.arraycopy(values, 0, data, 3, values.length);
        send(fb('C', data));
    }

    private void sendLifeFrames() {
        while (!closed) {
            try {
                Thread.sleep(lifeFramePeriodMs);
            } catch (InterruptedException e) {
                return;
            }
            sendState();
        }
    }

    /** The state of the inputs, also the life frame. */
    private void sendState() {
        byte[] state;
        synchronized (this) {
            io[0] = (byte) (++lifeCount); // frame offset 9: sequence, not read by the app, keeps frames distinct
            state = io.clone();
        }
        send(fb('b', binaryMessage(MSG_ST_IO, state)));
    }

    /** 'I' "DT" subtype, then data (whose first byte lands at frame offset 9). */
    private static byte[] binaryMessage(byte subType, byte[] data) {
        byte[] message = new byte[4 + data.length];
        message[0] = 'I';
        message[1] = 'D';
        message[2] = 'T';
        message[3] = subType;
        System.arraycopy(data, 0, message, 4, data.length);
        return message;
    }

    private void send(byte[] frame) {
        write(micronetOut, frame);
    }

    private synchronized void write(OutputStream out, byte[] frame) {
        if (out == null) {
            return;
        }
        try {
            out.write(frame); // one write per frame: the app cuts frames per read
            out.flush();
        } catch (IOException ignored) {
        }
    }

    // ---- framing -----------------------------------------------------------------------------

    /** F0 FB Lhi Llo TYPE payload CRChi CRClo 0D, L = size - 5, CRC16 over bytes 2 .. size-4. */
    static byte[] fb(char type, byte[] payload) {
        byte[] frame = new byte[payload.length + 8];
        int length = frame.length - 5;
        frame[0] = (byte) 0xF0;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        frame[4] = (byte) type;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        int crc = 0;
        for (int i = 2; i < frame.length - 3; i++) {
            crc = (CRC_TABLE[((crc >> 8) ^ frame[i]) & 0xFF] ^ (crc << 8)) & 0xFFFF;
        }
        frame[frame.length - 3] = (byte) (crc >> 8);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = 0x0D;
        return frame;
    }

    /** F0 FA 0D TYPE LEN payload XOR 0D, XOR over bytes 2 .. LEN+4. */
    static byte[] fa(char type, int... payload) {
        byte[] frame = new byte[payload.length + 7];
        frame[0] = (byte) 0xF0;
        frame[1] = (byte) 0xFA;
        frame[2] = 0x0D;
        frame[3] = (byte) type;
        frame[4] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[5 + i] = (byte) payload[i];
        }
        byte xor = 0;
        for (int i = 2; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 2] = xor;
        frame[frame.length - 1] = 0x0D;
        return frame;
    }
}
