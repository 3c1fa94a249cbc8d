/*
 * Passes File content through unchanged; any other content, null included, yields null.
 */
package fr.garrivex.android.com.upload.http;

import java.io.File;

public class FileBodyExctractor implements BodyExtractor<Object, File> {

    @Override
    public File extractFrom(Object content) {

        if (content instanceof File) {
            return (File) content;
        } return null;
    }
}
