/*
 * Sorts a Queue in place with Collections.sort, handing each pairwise comparison of file upload
 * requests to the subclass's compare method.
 */
package fr.garrivex.android.com.upload;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

/**
 * Simple implementation of SortStrategy.
 * <p>
 * Sorts a Queue using a comparator.</p>
 */

public abstract class ComparatorStrategy implements SortStrategy {

    @Override
    public void executeOn(Queue requests) {
        Collections.sort(requests, new Comparator<LibdroidUploadRequest<File>>() {
            @Override
            public int compare(LibdroidUploadRequest<File> o1, LibdroidUploadRequest<File> o2) {
                // The qualified call reaches the outer abstract compare, not the anonymous
                // comparator's own method.
                return ComparatorStrategy.this.compare(o1, o2);
            }
        });

    }

    protected abstract int compare(LibdroidUploadRequest<File> request1, LibdroidUploadRequest<File> request2);
}
