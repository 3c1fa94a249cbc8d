/*
 * Builder for LibdroidUploadRequest that narrows the inherited url, method and content setters to
 * return UploadRequestBuilder<T>, so chains keep the generic type, and adds priority.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.com.upload.LibdroidUploadRequest;

/**
 * Dedicated builder for {@link LibdroidUploadRequest}. It allows to describe http request by setting url, method, body, content or type
 */
public class UploadRequestBuilder<T> extends AbstractRequestBuilder<UploadRequestBuilder, LibdroidUploadRequest<T>, T>{

    @Override
    protected LibdroidUploadRequest<T> createObject() {
        // Called from the super constructor, once per builder.
        return new LibdroidUploadRequest<>();
    }

    @Override
    protected UploadRequestBuilder<T> self() {
        return this;
    }

    /**
     * Sets priority on the same instance that build returns, so its order relative to other
     * setters does not matter.
     */
    public UploadRequestBuilder<T> priority(int priority) {
        build().setPriority(priority);
        return this;
    }

    @Override
    public UploadRequestBuilder<T> url(String url) {
        return (UploadRequestBuilder<T>) super.url(url);
    }

    @Override
    public UploadRequestBuilder<T> method(int method) {
        return (UploadRequestBuilder<T>) super.method(method);
    }

    @Override
    public UploadRequestBuilder<T> content(T t) {
        return (UploadRequestBuilder<T>) super.content(t);
    }

}
