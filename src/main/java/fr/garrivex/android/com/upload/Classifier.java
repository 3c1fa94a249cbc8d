package fr.garrivex.android.com.upload;

import java.util.List;

/**
 * Classify a list of upload requests into chunks.
 *
 * @param <T> type of Upload requests content.
 */

public interface Classifier<T> {

    /**
     * Returns the chunks built from the given requests; grouping is up to each implementation.
     */
    List<RequestsChunk<T>> assort(RequestsChunk<T> requests);

}
