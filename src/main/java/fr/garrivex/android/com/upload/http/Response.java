package fr.garrivex.android.com.upload.http;

/**
 * Answer to the request of the same id: http status code and body.
 */
public class Response<T> {

    private final String id;
    private final int code;
    private final T data;

    public Response(String id, int code, T data) {
        this.id = id;
        this.code = code;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
