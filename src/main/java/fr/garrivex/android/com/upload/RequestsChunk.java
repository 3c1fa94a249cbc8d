/*
 * A queue of upload requests that carries a tag, such as the extension set by a classifier, and a
 * priority. Lookup and removal by id scan the chunk in order, take the first match and synchronize
 * on the chunk. toRequestList copies the contents into a new list, optionally capped at a given
 * size.
 */
package fr.garrivex.android.com.upload;

import fr.garrivex.android.com.upload.http.LibdroidRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link java.util.LinkedList} implementation of {@link LibdroidUploadRequest}s.
 */

public class RequestsChunk<T> extends Queue<LibdroidUploadRequest<T>> {

    private String tag;
    private int priority;

    public RequestsChunk() {
        super();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public synchronized LibdroidUploadRequest get(String id) {
        LibdroidUploadRequest r = null;
        for (LibdroidUploadRequest request : this) {
            // The scan returns null when no id matches.
            if (request.getId().equals(id)) {
                r = request;
                break;
            }
        }
        return r;
    }

    public synchronized LibdroidUploadRequest<T> remove(String id) {
        LibdroidUploadRequest r = null;
        for (LibdroidUploadRequest request : this) {
            if (request.getId().equals(id)) {
                r = request;
                break;
            }
        }
        // When nothing matches, r is null, and removing null leaves the chunk unchanged unless it
        // holds a null element.
        remove(r);

        return r;
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    public List<LibdroidRequest<T>> toRequestList(int size) {
        List<LibdroidRequest<T>> list = new ArrayList<>();
        // Caps the count at the chunk size: asking for 5 from 3 requests copies all 3, and a
        // negative size throws.
        list.addAll(subList(0, size > size() ? size() : size));
        return list;
    }

    public List<LibdroidRequest<T>> toRequestList() {
        List<LibdroidRequest<T>> list = new ArrayList<>();
        list.addAll(this);
        return list;
    }

    @Override
    public String toString() {
        return "tag : " + tag + ", size : " + size();
    }
}
