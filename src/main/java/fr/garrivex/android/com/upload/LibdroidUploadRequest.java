package fr.garrivex.android.com.upload;

import fr.garrivex.android.com.upload.http.LibdroidRequest;

/**
 * A request queued in a {@link RequestsChunk}; the priority orders it there (lower first).
 *
 * @param <T> type of content
 */
public class LibdroidUploadRequest<T> extends LibdroidRequest<T> {

    private int priority;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
