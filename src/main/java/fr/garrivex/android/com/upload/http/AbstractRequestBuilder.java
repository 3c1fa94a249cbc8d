/*
 * Base for fluent request builders: the constructor gets one request from createObject, each
 * setter writes into it and returns self() to keep the subclass type, and build returns that same
 * instance.
 */
package fr.garrivex.android.com.upload.http;

/**
 *
 * @param <M> type of subclass
 * @param <T> type of request
 * @param <R> type of content
 */
public abstract class AbstractRequestBuilder<M extends AbstractRequestBuilder,T extends LibdroidRequest<R>, R> {


    private T request;

    public AbstractRequestBuilder() {
        // createObject runs during super construction, before any subclass field is initialized.
        request = createObject();
    }

    public M url(String url){
        request.setUrl(url);
        return self();
    }

    public M body(String body) {
        request.setBody(body);
        return self();
    }

    public M content(R content) {
        request.setContent(content);
        return self();
    }

    public M type(String type) {
        request.setType(type);
        return self();
    }

    public M method(int method) {
        request.setMethod(method);
        return self();
    }

    protected abstract T createObject();

    protected abstract M self();

    public T build(){
        return request;
    }
}
