/*
 * Turns request content into a body string: String content is returned as-is, a File is read as
 * UTF-8 text, and anything else, null included, raises IllegalArgumentException naming its class
 * or 'null'.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class StringBodyExtractor implements BodyExtractor<Object, String> {

    private static final Logger LOG = LoggerFactory.getLogger(StringBodyExtractor.class);

    @Override
    public String extractFrom(Object content) {
        if (content instanceof File)
            return readFile((File) content);
        else if (content instanceof String)
            return (String) content;
        else throw new IllegalArgumentException("Unsupported type of LibdroidRequest#getContent() " +
                ": " + (content != null ? content.getClass().getSimpleName() : "null"));
    }

    private String readFile(File file) {
        String stringFromFile = "";
        // A missing file yields an empty string rather than an error.
        if (!file.exists()) return stringFromFile ;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator: a file
                // of 'a' and 'b' on two lines gives 'ab'.
                stringFromFile += line;
            }
        } catch (Exception e) {
            // Read errors are logged, not thrown; the text read so far is returned.
            LOG.error("Error while reading file : " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (Exception ioe) {
                    LOG.error("Error while reading file when close stream : " + ioe.getMessage());                }
            }
        }

        return stringFromFile;
    }
}
