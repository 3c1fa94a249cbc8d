package fr.garrivex.android.com.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import fr.garrivex.pilotings.FatalExceptionHandler;
import fr.garrivex.pilotings.StartChain;

import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logs go by mail (type_envoi_log "mail") through the relay MailServiceNew names, smtp-relay.example port 25,
 * which the test hosts file maps to this machine, where GreenMail listens.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMailThreadTest {

    @Rule
    public StartChain chain = new StartChain();

    private final GreenMail relay = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Before
    public void startRelay() {
        relay.start();
        // the recipients' mailboxes made here once, not by two mails that reach a new recipient at the same time
        relay.setUser("logs@mail.example", "logs");
        relay.setUser("logs@support.example", "logs");
    }

    @After
    public void stopRelay() {
        relay.stop();
    }

    @Test
    public void mailsThePendingCrashReportAndTheLogsOfTheStart() throws Exception {
        // the last run crashed (FatalExceptionHandler): its report is still to send
        chain.app.getSharedPreferences("custom_on_crash", Context.MODE_PRIVATE).edit().putBoolean("report_sent", false).commit();
        chain.toHome();
        // each sends the main log and the K3 frame log, zipped
        assertTrue(relay.waitForIncomingEmail(20000, 4));

        List<String> mails = new ArrayList<>();
        for (MimeMessage mail : relay.getReceivedMessages()) {
            assertEquals("logmailer@mail.example", ((jakarta.mail.internet.InternetAddress) mail.getFrom()[0]).getAddress());
            assertTrue(mail.getContentType().startsWith("multipart/"));
            assertTrue(GreenMailUtil.getWholeMessage(mail).contains(".zip"));
            mails.add(mail.getAllRecipients()[0] + " " + mail.getSubject());
        }
        assertTrue(mails.toString(), mails.stream().anyMatch(m -> m.startsWith("logs@support.example /!\\ CRASH /!\\ [") && m.endsWith("] Piloting - new Log File")));
        assertTrue(mails.toString(), mails.stream().anyMatch(m -> m.startsWith("logs@mail.example [Envoi demarrage app] [") && m.endsWith("] Piloting - new Log File")));
        assertTrue(FatalExceptionHandler.isReportSent(chain.app));
    }
}
