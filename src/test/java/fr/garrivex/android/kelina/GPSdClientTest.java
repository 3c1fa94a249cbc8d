package fr.garrivex.android.kelina;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import de.taimos.gpsd4java.backend.GPSdEndpoint;
import de.taimos.gpsd4java.backend.ResultParser;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckTrameInfoResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * K3 positions from gpsd: Debian's gpsfake runs gpsd on 127.0.0.1:2947 (the port the client
 * uses) with a short NMEA log, and the K3 address comes from the device configuration.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class GPSdClientTest {
    private Process gpsfake;
    private GPSdClient client;
    private final List<GPSdClient.KelinaGPSConnection> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void startGpsd() throws Exception {
        File log = File.createTempFile("k3gps", ".nmea");
        Files.copy(getClass().getResourceAsStream("/gpsd/k3.nmea"), log.toPath(), StandardCopyOption.REPLACE_EXISTING);
        gpsfake = new ProcessBuilder("gpsfake", "-P", "2947", "-c", "0.2", "-q", log.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        await(() -> {
            try (Socket probe = new Socket("127.0.0.1", 2947)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        new IpKelinaSckTrameInfoResolver().apply(new Config<>("ipkelinascktrack", "127.0.0.1"));
        client = new GPSdClient();
    }

    @After
    public void stopGpsd() throws Exception {
        client.stopWatchingForEvents();
        // gpsd too has left port 2947 before the next test's gpsfake starts its own
        List<ProcessHandle> gpsd = gpsfake.descendants().collect(Collectors.toList());
        gpsd.forEach(ProcessHandle::destroy);
        gpsfake.destroy();
        gpsfake.waitFor();
        for (ProcessHandle process : gpsd) process.onExit().get(10, TimeUnit.SECONDS);
    }

    @Test
    public void watchedPositionsMakeTheK3GpsConnected() {
        // As the cabin's K3 GPS module joins it: watch once the endpoint is up.
        client.addParent(listener(true));
        client.connect(GPSdClient.RETRY_UNTIL_CONNECTED);

        await(() -> statuses.contains(GPSdClient.KelinaGPSConnection.CONNECTED));
    }

    @Test
    public void singleCheckPollsGpsd() {
        // As the connectivity check screen joins it: one poll once the endpoint is up.
        client.addParent(listener(false));
        client.connect(3);

        await(() -> statuses.contains(GPSdClient.KelinaGPSConnection.CONNECTED));
        assertEquals(GPSdClient.KelinaGPSConnection.DISCONNECTED, statuses.get(0));
    }

    @Test
    public void aRetriedWatchAddsTheListenerOnce() throws Exception {
        // gpsd has closed the connection: start and addListener pass, then each watch fails.
        GPSdEndpoint endpoint = new GPSdEndpoint("127.0.0.1", 2947, new ResultParser());
        endpoint.stop();
        Field current = GPSdClient.class.getDeclaredField("myGPSdEndpoint");
        current.setAccessible(true);
        current.set(client, endpoint);

        client.startWatchingForEventsAsync();
        Thread.sleep(1500);

        Field listeners = GPSdEndpoint.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(endpoint)).size());
    }

    private GPSdClient.GPSEventListener listener(boolean watch) {
        return new GPSdClient.GPSEventListener() {
            @Override
            public void onEndpointActivated() {
                if (watch) {
                    client.startWatchingForEventsAsync();
                } else {
                    client.makeSingleConnectionCheck();
                }
            }

            @Override
            public void onDeviceStatusChanged(GPSdClient.KelinaGPSConnection connectionStatus) {
                statuses.add(connectionStatus);
            }
        };
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
