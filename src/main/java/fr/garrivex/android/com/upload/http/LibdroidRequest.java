package fr.garrivex.android.com.upload.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * An http request handed to a {@link RequestManager}: url, method (0 GET, 1 POST), body or content,
 * type of body extractor ("text", "file"), params, and the errors met while sending it.
 *
 * @param <T> type of content
 */
public class LibdroidRequest<T> {

    private String id = UUID.randomUUID().toString();
    private String url;
    private String body;
    private T content;
    private String type;
    private int method;
    private MediaType mediaType;
    private RequestBody requestBody;
    private final Map<String, String> params = new HashMap<>();
    private final List<Throwable> throwables = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public synchronized void addThrowable(Throwable throwable) {
        throwables.add(throwable);
    }

    public synchronized int getFailuresCount() {
        return throwables.size();
    }
}
