package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.com.upload.LibdroidUploadRequest;

/**
 * A GET request whose answer is read as text, built by {@link StringGetRequestBuilder}.
 */
public class StringGetRequest<T> extends LibdroidUploadRequest<T> {
}
