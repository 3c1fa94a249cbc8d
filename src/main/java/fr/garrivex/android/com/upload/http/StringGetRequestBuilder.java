package fr.garrivex.android.com.upload.http;

/**
 * Dedicated builder for {@link StringGetRequest}. It allows to describe simple GET string request by setting URL and priority
 */
public class StringGetRequestBuilder<T> extends AbstractRequestBuilder<StringGetRequestBuilder, StringGetRequest<T>, T>{

    public StringGetRequestBuilder<T> priority(int priority) {
        // build() returns the request under construction, so priority is set in place.
        build().setPriority(priority);
        return this;
    }

    @Override
    protected StringGetRequest<T> createObject() {
        return new StringGetRequest<>();
    }

    @Override
    protected StringGetRequestBuilder<T> self() {
        return this;
    }

    @Override
    public StringGetRequestBuilder type(String type) {
        // The argument is ignored. The type is always "text", so the request goes through
        // execute() with a string body.
        return (StringGetRequestBuilder) super.type("text");
    }

    /**
     * The argument is ignored. OkHttpRequestManager posts only for 1, so 0 is a GET.
     */
    @Override
    public StringGetRequestBuilder method(int method) {
        // always GET
        return (StringGetRequestBuilder) super.method(0);
    }
}
