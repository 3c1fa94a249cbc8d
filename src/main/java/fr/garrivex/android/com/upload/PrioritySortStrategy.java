/*
 * Orders file upload requests by ascending priority, so priority 1 comes before priority 3.
 */
package fr.garrivex.android.com.upload;

import java.io.File;

/**
 * Sorts requests by ascending priority.
 */

public class PrioritySortStrategy extends ComparatorStrategy {

    @Override
    protected int compare(LibdroidUploadRequest<File> request1, LibdroidUploadRequest<File> request2) {
        return request1.getPriority() - request2.getPriority();
    }
}
