/*
 * Builds and sends a MIME email through JavaMail to a fixed SMTP relay on port 25 with STARTTLS. A
 * constructor stores the sender, the comma-separated To list, the subject, the text and HTML
 * bodies and the attachments; setters can add Reply-To, Cc and Bcc lists or turn authentication
 * off before sending. send assembles a multipart/related message: an alternative part holding the
 * text and HTML bodies, followed by one part per attachment. Before the HTML is used, its
 * placeholders are filled with attachment file names. send reports failure by returning false, and
 * sendAuthenticated turns that false into a MessagingException.
 */
package fr.garrivex.android.com.mail;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailServiceNew
{
    private String from = null;

    private String toList = null;

    private String replyToList = null;

    private String ccList = null;

    private String bccList = null;

    private String subject = null;

    private String htmlBody = null;

    private String txtBody = null;

    private boolean authenticationRequired = false;

    protected static Logger LOG;

    private static final String SMTP_SERVER = "smtp-relay.example";

    private ArrayList<Attachment> attachments = null;

    /**
     * Wraps a single optional attachment in a new list; with a null attachment the list stays
     * empty. Authentication is on by default.
     */
    public MailServiceNew(String from, String to, String subject, String txtBody, String htmlBody, Attachment attachment)
    {
        this.txtBody = txtBody;
        this.htmlBody = htmlBody;
        this.subject = subject;
        this.from = from;
        this.toList = to;
        this.ccList = null;
        this.bccList = null;
        this.replyToList = null;
        this.authenticationRequired = true;
        this.attachments = new ArrayList<Attachment>();
        if (attachment != null)
            attachments.add(attachment);
        LOG = LoggerFactory.getLogger(this.getClass());
    }

    /**
     * The caller's list is kept as is, not copied, so changes the caller makes to it before send
     * show up in the message; null becomes an empty list.
     */
    public MailServiceNew(String from, String to, String subject, String txtBody, String htmlBody, ArrayList<Attachment> attachments)
    {
        this.txtBody = txtBody;
        this.htmlBody = htmlBody;
        this.subject = subject;
        this.from = from;
        this.toList = to;
        this.ccList = null;
        this.bccList = null;
        this.replyToList = null;
        this.authenticationRequired = true;
        if (attachments == null)
            this.attachments = new ArrayList<Attachment>();
        else
            this.attachments = attachments;
        LOG = LoggerFactory.getLogger(this.getClass());
    }

    /**
     * Forces authentication on for this and later sends of the object, and throws when send
     * returns false.
     */
    public void sendAuthenticated() throws AddressException, MessagingException
    {
        this.authenticationRequired = true;
        if (!send())
            throw new MessagingException("mail not sent");
    }

    /**
     * @return true if the mail was sent
     */
    public boolean send() throws AddressException, MessagingException
    {
        try
        {
            Properties props = new Properties();

            // Host and port are fixed constants; only the sender and the auth flag vary between
            // instances.
            props.put("mail.smtp.host", SMTP_SERVER);
            props.put("mail.user", from);
            props.put("mail.smtp.starttls.enable", "true");
            // Authentication is requested by the properties only when authenticationRequired is
            // true.
            props.put("mail.smtp.auth", String.valueOf(this.authenticationRequired));

            // Port 25 is set as text; JavaMail reads property values as strings.
            props.put("mail.smtp.port", "25");

            Session session = null;
            // Session.getDefaultInstance returns the process-wide default session, so the
            // properties and authenticator passed by the first call are the ones later calls get.
            if (this.authenticationRequired)
            {
                SMTPAuthenticator auth = new SMTPAuthenticator();
                props.put("mail.smtp.auth", "true");

                session = Session.getDefaultInstance(props, auth);

            }
            else
            {
                session = Session.getDefaultInstance(props, null);
            }

            session.setDebug(true);

            Message mesg = new MimeMessage(session);
            // The two-argument InternetAddress uses the sender string as its display name too; if
            // that constructor throws, a bare address is set instead.
            try
            {
                mesg.setFrom(new InternetAddress(from, from));
                mesg.setReplyTo(new InternetAddress[]
                { new InternetAddress(from, from) });
            }
            catch (Exception e)
            {
                mesg.setFrom(new InternetAddress(from));
                mesg.setReplyTo(new InternetAddress[]
                { new InternetAddress(from) });
            }

            mesg.setSentDate(Calendar.getInstance().getTime());
            StringTokenizer stt = new StringTokenizer(toList, ",");
            int nbToken = stt.countTokens();

            InternetAddress[] iaToList = new InternetAddress[nbToken];

            int count = 0;
            while (stt.hasMoreTokens())
            {
                iaToList[count] = new InternetAddress(stt.nextToken());
                count++;
            }

            mesg.setRecipients(Message.RecipientType.TO, iaToList);

            // Lists that are null or empty are skipped; a non-empty Reply-To list replaces the
            // sender-based Reply-To set above.
            if (replyToList != null && !"".equals(replyToList))
            {
                stt = new StringTokenizer(replyToList, ",");
                count = 0;
                nbToken = stt.countTokens();
                InternetAddress[] iaReplyToList = new InternetAddress[nbToken];
                while (stt.hasMoreTokens())
                {
                    iaReplyToList[count] = new InternetAddress(stt.nextToken());
                    count++;
                }
                mesg.setReplyTo(iaReplyToList);
            }
            if (ccList != null && !"".equals(ccList))
            {
                stt = new StringTokenizer(ccList, ",");
                count = 0;
                nbToken = stt.countTokens();
                InternetAddress[] iaCcList = new InternetAddress[nbToken];
                while (stt.hasMoreTokens())
                {
                    iaCcList[count] = new InternetAddress(stt.nextToken());
                    count++;
                }
                mesg.setRecipients(Message.RecipientType.CC, iaCcList);
            }
            if (bccList != null && !"".equals(bccList))
            {
                stt = new StringTokenizer(bccList, ",");
                count = 0;
                nbToken = stt.countTokens();
                InternetAddress[] iaBccList = new InternetAddress[nbToken];
                while (stt.hasMoreTokens())
                {
                    iaBccList[count] = new InternetAddress(stt.nextToken());
                    count++;
                }
                mesg.setRecipients(Message.RecipientType.BCC, iaBccList);
            }

            // Precedence bulk marks the message as bulk mail for the receiving servers.
            mesg.addHeader("X-Mailer", "MyAppMailer");
            mesg.addHeader("Precedence", "bulk");
            mesg.setSubject(subject);

            // Create an instance of Multipart class and add a Body Part so
            // as to set the content of the message
            Multipart multipart = new MimeMultipart("related");

            // Holds the HTML body; it becomes the second part of the alternative part.
            MimeBodyPart messageBodyPart = new MimeBodyPart();

            // Set plain text message
            MimeBodyPart textBodyPart = new MimeBodyPart();
            // A null txtBody throws here, which ends in send returning false.
            textBodyPart.setText(txtBody);

            // replace the template placeholders with the attachment file names
            if (attachments.size() > 0)
            {
                // The field itself is overwritten, so a second send on the same object finds no
                // placeholders left; a null htmlBody throws here and send returns false.
                htmlBody = htmlBody.replace("#filename#", attachments.get(0).getFilename());
            }
            // #header# needs at least two attachments and #footer# needs three; with fewer, get
            // throws IndexOutOfBoundsException and send returns false. For example, with one
            // attachment only #filename# can be filled.
            if (htmlBody.indexOf("#header#") >= 0)
            {
                htmlBody = htmlBody.replace("#header#", attachments.get(1).getFilename());
            }
            if (htmlBody.indexOf("#footer#") >= 0)
            {
                htmlBody = htmlBody.replace("#footer#", attachments.get(2).getFilename());
            }

            messageBodyPart.setContent(htmlBody, "text/html; charset=UTF-8");

            // Text comes first and HTML last in the alternative part, so mail clients that can
            // show HTML pick it and others fall back to the text.
            Multipart alternative = new MimeMultipart("alternative");
            alternative.addBodyPart(textBodyPart);
            alternative.addBodyPart(messageBodyPart);
            MimeBodyPart alternativeBodyPart = new MimeBodyPart();
            alternativeBodyPart.setContent(alternative);
            multipart.addBodyPart(alternativeBodyPart);

            // Add attachments if needed
            if (attachments != null && attachments.size() > 0)
            {
                // Attachments go in list order after the body, and each part is named with the
                // attachment's path string as stored.
                for (int f = 0; f < attachments.size(); f++)
                {
                    Attachment attachment = attachments.get(f);

                    BodyPart attachPart = new MimeBodyPart();

                    attachPart.setDataHandler(new DataHandler(attachment.getDataSource()));
                    attachPart.setFileName(attachment.getFilename());
                    multipart.addBodyPart(attachPart);
                }
            }

            // Set body to mesg
            mesg.setContent(multipart);

            // Transport.send connects, sends and closes using the session's properties and
            // authenticator.
            Transport.send(mesg);
            return true;
        }
        catch (Exception e)
        {
            // Every failure, including address parsing and transport errors, is printed and logged
            // and turned into false.
            e.printStackTrace();
            LOG.error("erreur send mail : " + e.getMessage());
            return false;
        }
    }

    /**
     * <pre>
     * Local class for Mail Authentifiaction for any account
     * </pre>
     */
    private static class SMTPAuthenticator extends Authenticator
    {
        @Override
        protected PasswordAuthentication getPasswordAuthentication()
        {
            // Returns the same account for every message, whatever the from address is.
            return new PasswordAuthentication("logmailer@mail.example", "PASSWORD_PLACEHOLDER");
        }
    }

    public String getToList()
    {
        return toList;
    }

    public void setToList(String toList)
    {
        this.toList = toList;
    }

    public String getCcList()
    {
        return ccList;
    }

    public void setCcList(String ccList)
    {
        this.ccList = ccList;
    }

    public String getBccList()
    {
        return bccList;
    }

    public void setBccList(String bccList)
    {
        this.bccList = bccList;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public void setTxtBody(String txtBody)
    {
        this.txtBody = txtBody;
    }

    public void setHtmlBody(String htmlBody)
    {
        this.htmlBody = htmlBody;
    }

    public String getReplyToList()
    {
        return replyToList;
    }

    public void setReplyToList(String replyToList)
    {
        this.replyToList = replyToList;
    }

    public boolean isAuthenticationRequired()
    {
        return authenticationRequired;
    }

    public void setAuthenticationRequired(boolean authenticationRequired)
    {
        this.authenticationRequired = authenticationRequired;
    }

}
