/*
 * Sends one plain-text email over SMTP with STARTTLS and PLAIN authentication, on an Android
 * AsyncTask background thread. Callers get the shared instance from getInstance, call configure to
 * store the server, port and credentials, then call sendEmail. sendEmail packs the stored settings
 * and its own arguments into a fixed-order string array for doInBackground. SMTP and I/O errors
 * are printed and not returned, so the caller never learns whether delivery succeeded.
 */
package fr.garrivex.android.com.mail;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.smtp.AuthenticatingSMTPClient;
import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;
import org.apache.commons.net.smtp.SimpleSMTPHeader;

public class MailService
{
    /** instance singleton */
    private static MailService myself = null;

    /** mail server adress */
    String m_Adresse = "";

    /** mail port */
    int m_port = 587;

    /** login */
    String m_login = "";

    /** password */
    String m_password = "";

    /**
     * configure amil service
     * 
     * @param adresse
     * @param port
     * @param password
     * @param login
     */
    public void configure(String adresse, int port, String password, String login)
    {
        m_Adresse = adresse;
        m_port = port;
        m_login = login;
        m_password = password;
    }

    /**
     * get a mail service
     * 
     * @return MailService
     */
    public static MailService getInstance()
    {
        // Creates the single instance lazily on first call; every later call returns that same
        // object, so a configure call made by any caller changes the settings used by all later
        // sendEmail calls.
        if (myself == null)
        {
            myself = new MailService();
        }

        return myself;
    }

    /**
     * send a email with smtp commons connect
     * 
     * @param subject
     *            of mail
     * @param message
     *            body of mail
     * @param toList
     *            list of dest
     */
    public void sendEmail(String subject, String message, String toList) throws Exception
    {
        // Each call starts a new task; the settings are read here, so a configure call made
        // afterwards does not affect a send already started.
        SendmailAsT sMail = new SendmailAsT();
        // The port is passed as text and parsed back in doInBackground; m_login is passed twice,
        // as the login and as the sender address (indexes 3 and 4).
        sMail.execute(m_Adresse, String.valueOf(m_port), m_password, m_login, m_login, toList, subject, message);
    }

    /**
     * the async&thread sendMail
     */
    private class SendmailAsT extends AsyncTask<String, Integer, Void>
    {

        @Override
        protected void onPostExecute(Void result)
        {
        }

        /**
         * params: server, port, password, login, sender, recipient, subject, body
         */
        @Override
        protected Void doInBackground(String... param)
        {
            AuthenticatingSMTPClient client = null;
            try
            {
                // "TLS" is the protocol name for the SSL context that execTLS later uses to
                // upgrade the plain connection.
                client = new AuthenticatingSMTPClient("TLS");
                String UserRecipient = "";
                UserRecipient = param[5].toString();
                client.setDefaultTimeout(10000);

                // With the second argument true, the listener echoes each SMTP command and reply
                // to standard output.
                PrintCommandListener pcl = new PrintCommandListener(new PrintWriter(System.out), true);
                client.addProtocolCommandListener(pcl);

                client.connect(param[0].toString(), Integer.valueOf(param[1].toString()));
                // login sends HELO; the ehlo that follows is still required so the server's EHLO
                // reply can announce STARTTLS and AUTH.
                client.login();
                client.ehlo("localhost");
                // When execTLS returns false, no message is sent and no exception is thrown; the
                // method falls through to the finally block and disconnects.
                if (client.execTLS())
                {
                    // The listener is detached only during auth so that the AUTH exchange is not
                    // echoed, and the finally block reattaches it even if auth throws.
                    client.removeProtocolCommandListener(pcl);
                    try
                    {
                        client.auth(AuthenticatingSMTPClient.AUTH_METHOD.PLAIN, param[3].toString(), param[2].toString());
                    }
                    finally
                    {
                        client.addProtocolCommandListener(pcl);
                    }

                    // Each checkReply call inspects only the reply to the command just before it,
                    // so it must follow that command directly.
                    checkReply(client);

                    client.setSender(param[4].toString());

                    checkReply(client);

                    client.addRecipient(UserRecipient);
                    
                    checkReply(client);

                    // A null writer means the server refused the DATA command.
                    Writer writer = client.sendMessageData();
                    if (writer == null)
                    {
                        throw new Exception("Failure to send the email " + client.getReply() + client.getReplyString());
                    }
                    // The header carries From, To and Subject; the body written next follows it in
                    // the same data stream.
                    SimpleSMTPHeader header = new SimpleSMTPHeader(param[4].toString(), UserRecipient, param[6].toString());

                    // Print headers.
                    writer.write(header.toString());
                    writer.write(param[7].toString());
                    writer.close();

                    // Closing the writer ends the DATA section; completePendingCommand then reads
                    // the server's final reply, which tells whether the message was accepted.
                    if (!client.completePendingCommand())
                    {
                        throw new Exception("Failure to send the email " + client.getReply() + client.getReplyString());
                    }
                }

            }
            catch (Exception e)
            {
                // The caught exception is thrown again and caught straight away, so in effect
                // every failure is only printed.
                try
                {
                    throw e;
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
            finally
            {
                // The inner finally makes disconnect run even when logout throws; an IOException
                // from either call is printed.
                try
                {
                    try
                    {
                        client.logout();
                    }
                    finally
                    {
                        client.disconnect();
                    }
                }
                catch (IOException ie)
                {
                    ie.printStackTrace();
                }

            }

            return null;
        }
    }

    /**
     * Throws for a 4xx (transient) or 5xx (permanent) reply code, with the reply text in the
     * message; 2xx and 3xx replies pass through.
     */
    private static void checkReply(SMTPClient client) throws Exception
    {
        if (SMTPReply.isNegativeTransient(client.getReplyCode()))
        {
            throw new Exception("Transient SMTP error " + client.getReply() + client.getReplyString());
        }

        if (SMTPReply.isNegativePermanent(client.getReplyCode()))
        {
            throw new Exception("Permanent SMTP error " + client.getReply() + client.getReplyString());
        }
    }
}
