package fr.garrivex.android.com.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The zipped logs are mailed through the process-wide JavaMail session. The test sets that
 * session up first, pointing it at an SMTP server on this machine; the sends then take it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SendMailThreadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GreenMail smtp;

    @Before
    public void startSmtp() {
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        smtp.start();
        Properties props = new Properties();
        props.put("mail.smtp.host", "127.0.0.1");
        props.put("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        props.put("mail.smtp.auth", "true");
        Session.getDefaultInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("logmailer@mail.example", "secret");
            }
        });
    }

    @After
    public void stopSmtp() {
        smtp.stop();
    }

    @Test
    public void mailsTheLogFileAndDeletesIt() throws Exception {
        File log = tmp.newFile("logs_20240102.zip");
        Files.write(log.toPath(), "PK-log-content".getBytes(StandardCharsets.UTF_8));

        SendMailThread thread = new SendMailThread(RuntimeEnvironment.getApplication(),
                new String[]{"logs@support.example", "logs@mail.example"}, "Logs 356000", "Envoi des logs\nvéhicule 7", log.getAbsolutePath());
        thread.start();
        thread.join(20000);

        jakarta.mail.internet.MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(2, received.length);
        jakarta.mail.internet.MimeMessage mail = received[0];
        assertEquals("Logs 356000", mail.getSubject());
        assertEquals("logmailer@mail.example", ((jakarta.mail.internet.InternetAddress) mail.getFrom()[0]).getAddress());
        String body = GreenMailUtil.getWholeMessage(mail);
        assertTrue(body.contains("logs_20240102.zip"));
        assertTrue(mail.getContentType().startsWith("multipart/"));
        assertFalse(log.exists());
    }
}
