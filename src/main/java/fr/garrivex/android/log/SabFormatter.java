/*
 * Formats each log record as one line holding the timestamp, the logger name joined to a method
 * name taken from the record's first parameter, the level in brackets and the message.
 */
package fr.garrivex.android.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class SabFormatter extends Formatter {

    /**
     * example :<br>
     * 01/01/2000 12:00:00.000 - [com.example.Sample.run()] - [INFO] - hello<br>
     *
     * where,<br>
     * <ul>
     * <li>logger name is com.example.Sample</li>
     * <li>method is run (first log parameter)</li>
     * <li>level is INFO</li>
     * <li>message is hello</li>
     * </ul>
     */
    @Override
    public String format(LogRecord record) {

        String java_util_date_string;
        // The date format is static and shared by every formatter, and SimpleDateFormat is not
        // thread-safe, so formatting is serialized on it.
        synchronized (df) {
            java_util_date_string = df.format(new Date(record.getMillis()));
        }
        StringBuilder strb = new StringBuilder();
        strb.append(java_util_date_string);
        strb.append(" - ");
        strb.append("[" + record.getLoggerName()+".");
        // Requires at least one parameter; Logger passes the caller's method name there, and an
        // empty string gives loggerName.() in the output.
        strb.append((String) record.getParameters()[0] + "()]");
        strb.append(" - ");
        strb.append("[");
        strb.append(record.getLevel());
        strb.append("]");
        strb.append(" - ");
        strb.append(formatMessage(record));
        strb.append("\n");
        return strb.toString();
    }

    /**
     * dd/MM/yyyy HH:mm:ss.SSS
     */
    private static final DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.getDefault());

    @Override
    public String getHead(Handler h) {
        return super.getHead(h);
    }

    @Override
    public String getTail(Handler h) {
        return super.getTail(h);
    }

}
