/*
 * Orders upload requests by their file's last-modified time in ascending order, so an older file
 * compares lower.
 */
package fr.garrivex.pilotings.interfaceUpload;

import fr.garrivex.android.com.upload.ComparatorStrategy;
import fr.garrivex.android.com.upload.LibdroidUploadRequest;

import java.io.File;

public class LastModifiedStrategy extends ComparatorStrategy {
    @Override
    protected int compare(LibdroidUploadRequest<File> req1, LibdroidUploadRequest<File> req2) {
        return Long.compare(req1.getContent().lastModified(), req2.getContent().lastModified());
    }
}
