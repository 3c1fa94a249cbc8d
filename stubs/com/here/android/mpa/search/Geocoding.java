// Part of the HERE SDK stand-in (com.here.android.mpa.search): requests are answered by the platform's
// android.location.Geocoder, off the main thread, and the answer comes back on the main thread.
package com.here.android.mpa.search;

import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.MapEngine;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Geocoding {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Job<T> {
        T run(Geocoder geocoder) throws Exception;
    }

    private Geocoding() {
    }

    static <T> ErrorCode submit(final Job<T> job, final ResultListener<T> listener) {
        if (MapEngine.getContext() == null || !Geocoder.isPresent()) {
            MAIN.post(() -> listener.onCompleted(null, ErrorCode.SERVICE_UNAVAILABLE));
            return ErrorCode.NONE;
        }
        final Geocoder geocoder = new Geocoder(MapEngine.getContext(), Locale.getDefault());
        EXECUTOR.execute(() -> {
            T result = null;
            ErrorCode error;
            try {
                result = job.run(geocoder);
                error = result == null ? ErrorCode.NOT_FOUND : ErrorCode.NONE;
            } catch (Exception e) {
                error = ErrorCode.SERVICE_UNAVAILABLE;
            }
            final T r = result;
            final ErrorCode err = error;
            MAIN.post(() -> listener.onCompleted(r, err));
        });
        return ErrorCode.NONE;
    }
}
