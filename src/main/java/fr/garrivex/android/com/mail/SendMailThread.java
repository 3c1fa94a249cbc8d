/*
 * Sends one email on a background thread, optionally attaching a file that is deleted afterwards.
 * run joins the recipient array into a comma-separated list, makes an HTML copy of the content and
 * checks the file's size. It then hands everything to MailServiceNew.send. After a successful send
 * it closes the logger handler and deletes the file. All failures are logged and never rethrown.
 */
package fr.garrivex.android.com.mail;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;

public class SendMailThread extends Thread
{
    private String mFrom = "";

    private File mFile;

    private String mPathToFile = "";

    private String mMailContent = "";

    private String mMailTitle = "";

    private Context mContext = null;

    private Logger LOG = LoggerFactory.getLogger(SendMailThread.class);

    /** mails to send */
    private String[] mMails;

    public SendMailThread(Context context, String from, String[] emails, String title, String content, String filePath)
    {
        mContext = context;
        mFrom = from;
        mMails = emails;
        mMailContent = content;
        mMailTitle = title;
        mPathToFile = filePath;
    }

    /**
     * This constructor leaves mFrom empty, so run uses the default sender address.
     */
    public SendMailThread(Context context, String[] emails, String title, String content, String filePath)
    {
        mContext = context;
        mMails = emails;
        mMailContent = content;
        mMailTitle = title;
        mPathToFile = filePath;
    }

    /**
     * build email and send it
     */
    @Override
    public void run()
    {
        try
        {
            // A null path means no attachment; mFile then stays null and no file is deleted.
            if (mPathToFile != null)
                mFile = new File(mPathToFile);
            LOG.debug("start send mail");

            String destEmas = "";
            // Joins the addresses with commas: ["a","b","c"] gives "a", then "a,b", then "a,b,c".
            // An empty array gives "", and a null array throws and is logged by the outer catch.
            for (String mail : mMails)
            {
                if (!destEmas.isEmpty())
                    mail = destEmas + "," + mail;
                destEmas = mail;
            }

            // replacing \n by html tag for cr
            String mailContentHTML = mMailContent.replace("\n", "</br>");

            Attachment fileAttachment = null;

            // Files of 2 through 19,999,999 bytes are attached; a file of 0, 1 or 20,000,000 bytes
            // or more is deleted and not sent.
            if (mFile != null && mFile.exists())
            {
                // attach the file only if it is bigger than 1 byte
                // and smaller than 20 MB, otherwise delete it
                if (mFile.length() > 1 && mFile.length() < 20000000)
                {
                    LOG.debug("file exist");
                    fileAttachment = new Attachment(mPathToFile);
                }
                else
                {
                    // The size is read before delete because length returns 0 once the file is
                    // gone; only files with a nonzero size are logged.
                    long sizef = mFile.length();
                    mFile.delete();
                    if (sizef > 0)
                        LOG.error("one file deleted 'cause is size too big : " + sizef + "bytes");
                }
            }
            // A null or empty sender falls back to the fixed default address.
            String sender = (mFrom != null && !mFrom.isEmpty()) ? mFrom : "logmailer@mail.example";
            MailServiceNew objetMail = new MailServiceNew(sender, destEmas, mMailTitle, mMailContent, mailContentHTML,
                    fileAttachment);

            try
            {
                boolean result = objetMail.send();

                // mFile stays set even when the file was already deleted above for its size, so
                // after a successful send this branch still runs; delete then returns false and
                // the error is logged.
                if (mFile != null && result == true)
                {
                    // disconnect handler
                    LoggerFactory.getInstance().closeHandler();

                    if (!mFile.delete())
                    {
                        LOG.error("file of log not deleted");
                    }
                }
            }
            catch (Exception e)
            {
                LOG.error("MailApp => Could not send email : " + e.getMessage());
            }

        }
        catch (Exception e)
        {
            LOG.error("MailApp => Could not send email run : " + e.getMessage());
        }
    }

}
