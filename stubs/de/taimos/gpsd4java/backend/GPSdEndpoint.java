// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: a TCP client of gpsd's JSON protocol.
// The constructor connects; start() runs the reader thread that hands reports to the listeners and
// answers to the waiting command (watch, poll), which waits at most one second.
package de.taimos.gpsd4java.backend;

import de.taimos.gpsd4java.api.IObjectListener;
import de.taimos.gpsd4java.types.ATTObject;
import de.taimos.gpsd4java.types.DeviceObject;
import de.taimos.gpsd4java.types.DevicesObject;
import de.taimos.gpsd4java.types.PollObject;
import de.taimos.gpsd4java.types.SKYObject;
import de.taimos.gpsd4java.types.TPVObject;
import de.taimos.gpsd4java.types.WatchObject;
import de.taimos.gpsd4java.types.subframes.SUBFRAMEObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GPSdEndpoint {
    private static final long COMMAND_TIMEOUT_MS = 1000;

    private final Socket socket;
    private final BufferedReader in;
    private final OutputStream out;
    private final ResultParser resultParser;
    private final List<IObjectListener> listeners = new CopyOnWriteArrayList<>();
    private Thread listenThread;

    private final Object commandLock = new Object();
    private Class<?> expectedClass;
    private Object commandResult;

    public GPSdEndpoint(String server, int port, ResultParser resultParser) throws IOException {
        this.resultParser = resultParser;
        this.socket = new Socket(server, port);
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        this.out = socket.getOutputStream();
    }

    public synchronized void start() {
        if (listenThread != null) {
            return;
        }
        listenThread = new Thread(this::listen, "gpsd-listener");
        listenThread.setDaemon(true);
        listenThread.start();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public void addListener(IObjectListener listener) {
        listeners.add(listener);
    }

    public WatchObject watch(boolean enable, boolean dumpData) throws IOException {
        String command = "?WATCH={\"enable\":" + enable + ",\"json\":" + dumpData + "};";
        return (WatchObject) syncCommand(command, WatchObject.class);
    }

    public PollObject poll() throws IOException {
        return (PollObject) syncCommand("?POLL;", PollObject.class);
    }

    private Object syncCommand(String command, Class<?> answerClass) throws IOException {
        synchronized (commandLock) {
            expectedClass = answerClass;
            commandResult = null;
            out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            long end = System.currentTimeMillis() + COMMAND_TIMEOUT_MS;
            try {
                while (commandResult == null && System.currentTimeMillis() < end) {
                    commandLock.wait(Math.max(1, end - System.currentTimeMillis()));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            expectedClass = null;
            return commandResult;
        }
    }

    private void listen() {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                Object report;
                try {
                    report = resultParser.parse(line);
                } catch (Exception e) {
                    continue;
                }
                if (report == null) {
                    continue;
                }
                synchronized (commandLock) {
                    if (answerClassMatches(report)) {
                        commandResult = report;
                        commandLock.notifyAll();
                        continue;
                    }
                }
                dispatch(report);
            }
        } catch (IOException ignored) {
            // socket closed by stop() or by gpsd
        }
    }

    private boolean answerClassMatches(Object report) {
        return expectedClass != null && expectedClass.isInstance(report);
    }

    private void dispatch(Object report) {
        for (IObjectListener listener : listeners) {
            if (report instanceof TPVObject) {
                listener.handleTPV((TPVObject) report);
            } else if (report instanceof SKYObject) {
                listener.handleSKY((SKYObject) report);
            } else if (report instanceof ATTObject) {
                listener.handleATT((ATTObject) report);
            } else if (report instanceof SUBFRAMEObject) {
                listener.handleSUBFRAME((SUBFRAMEObject) report);
            } else if (report instanceof DevicesObject) {
                listener.handleDevices((DevicesObject) report);
            } else if (report instanceof DeviceObject) {
                listener.handleDevice((DeviceObject) report);
            }
        }
    }
}
