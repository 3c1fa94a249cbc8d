package fr.garrivex.android.com.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.garrivex.android.com.TransfertFtp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The closed collection rounds go by FTP to the server of the device configuration (port 21). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FTPManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FakeFtpServer server;

    @Before
    public void startServer() {
        server = new FakeFtpServer();
        server.setServerControlPort(21);
        server.addUserAccount(new UserAccount("collecte", "secret", "/home"));
        UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
        fileSystem.add(new DirectoryEntry("/home/levees"));
        server.setFileSystem(fileSystem);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String remote(String path) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ((FileEntry) server.getFileSystem().getEntry(path)).createInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    @Test
    public void uploadsTheCsvIntoTheConfiguredFolder() throws Exception {
        File csv = tmp.newFile("levees_Brive_20240102_0304_356000.csv");
        Files.write(csv.toPath(), "20240102;0304;A12;0;1.5;45.1;7;;;;;;;\r\n".getBytes(StandardCharsets.UTF_8));

        FTPManager ftp = new FTPManager();
        ftp.connectToFTPServer("127.0.0.1", "collecte", "secret");
        assertTrue(ftp.uploadFile(csv, "levees"));
        ftp.closeConnection();

        assertEquals("20240102;0304;A12;0;1.5;45.1;7;;;;;;;\r\n", remote("/home/levees/" + csv.getName()));
    }

    @Test
    public void uploadsAPictureUnchangedRightAfterConnecting() throws Exception {
        File png = tmp.newFile("photo.png");
        byte[] header = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        Files.write(png.toPath(), header);

        FTPManager ftp = new FTPManager();
        ftp.connectToFTPServer("127.0.0.1", "collecte", "secret");
        assertTrue(ftp.uploadFile(png, "levees"));
        ftp.closeConnection();

        try (InputStream in = ((FileEntry) server.getFileSystem().getEntry("/home/levees/photo.png")).createInputStream()) {
            assertArrayEquals(header, in.readAllBytes());
        }
    }

    @Test
    public void refusedLoginUploadsNothing() throws Exception {
        File csv = tmp.newFile("a.csv");
        FTPManager ftp = new FTPManager();
        ftp.connectToFTPServer("127.0.0.1", "collecte", "wrong");
        assertFalse(ftp.uploadFile(csv, "levees"));
        assertFalse(server.getFileSystem().exists("/home/levees/a.csv"));
    }

    @Test
    public void transfertFtpStoresTheFileInTheGivenDirectory() throws Exception {
        File log = tmp.newFile("log.txt");
        Files.write(log.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        TransfertFtp ftp = new TransfertFtp("127.0.0.1", "collecte", "secret");

        assertTrue(ftp.connect());
        assertTrue(ftp.uploadFile(log.getAbsolutePath(), "/home/levees"));
        ftp.close();

        assertEquals("abc", remote("/home/levees/log.txt"));
    }
}
