// Stand-in for the HERE SDK's ResultListener (com.here.android.mpa.search): the answer to a search request.
package com.here.android.mpa.search;

public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
