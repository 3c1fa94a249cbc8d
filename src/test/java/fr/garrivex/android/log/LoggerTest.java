package fr.garrivex.android.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The log file of the app gets each message at or above the level, with class and method. */
    @Test
    public void writesMessagesOfTheLevelToTheLogFile() throws Exception {
        String dir = tmp.getRoot().getAbsolutePath() + "/Log/";
        LoggerFactory.getInstance().configure(RuntimeEnvironment.getApplication(), LoggerFactory.INFO, dir);
        Logger log = LoggerFactory.getLogger(LoggerTest.class);

        log.debug("not at this level");
        log.info("mission received");
        Thread thread = new Thread(() -> log.error("from a thread"));
        thread.start();
        thread.join();
        LoggerFactory.getInstance().getHandler().flush();

        File file = new File(dir + "sablog." + RuntimeEnvironment.getApplication().getPackageName() + ".log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[fr.garrivex.android.log.LoggerTest.writesMessagesOfTheLevelToTheLogFile()] - [INFO] - mission received"));
        assertTrue(text.contains("[SEVERE] - from a thread"));
        assertFalse(text.contains("not at this level"));
        assertTrue(new File(dir).list().length >= 2);
    }

    /** When the log file cannot be created (its folder is a plain file), logging goes on without a crash. */
    @Test
    public void keepsLoggingWhenTheLogFileCannotBeCreated() throws Exception {
        LoggerFactory.getInstance().configure(RuntimeEnvironment.getApplication(), LoggerFactory.INFO,
                tmp.getRoot().getAbsolutePath() + "/Log/");
        Logger log = LoggerFactory.getLogger(Runnable.class);
        File notAFolder = tmp.newFile("Logs");
        LoggerFactory.getInstance().configure(RuntimeEnvironment.getApplication(), LoggerFactory.INFO,
                notAFolder.getAbsolutePath() + "/");
        Logger frames = LoggerFactory.getLogger(Thread.class);

        log.info("mission received");
        frames.errorTrameInfo("frame lost");
    }
}
