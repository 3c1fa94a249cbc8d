/*
 * Wraps one file path for MailServiceNew: getDataSource supplies the file's content for an
 * attachment part and getFilename supplies the part's name.
 */
package fr.garrivex.android.com.mail;

import javax.activation.DataSource;
import javax.activation.FileDataSource;

public class Attachment 
{
    String filename = "";

    public Attachment(String filename)
    {
        this.filename = filename;
    }

    public DataSource getDataSource()
    {
        return new FileDataSource(filename); 
    }

    public String getFilename()
    {
        return filename;
    }
}
