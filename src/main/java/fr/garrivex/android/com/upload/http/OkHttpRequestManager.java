/*
 * Sends LibdroidRequests through OkHttp using blocking calls wrapped in RxJava sources, so network
 * work runs on whichever thread subscribes. execute chooses postWithOkHttp for method 1 and
 * executeWithOkHttp otherwise; each helper stores the HTTP status in the per-thread callCode that
 * execute reads right after, on the same thread, to build its Response. upload posts a file or a
 * caller-supplied RequestBody and returns whatever status comes back.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.com.InternetUtils;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp implementation of RequestManager
 */
public class OkHttpRequestManager extends RequestManager {

    private static final Logger LOG = LoggerFactory.getLogger(OkHttpRequestManager.class);

    /**
     * Replaced by the constructor's client before any call uses it.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Holds the status of the last GET and is shared by all calls.
     */
    private int currentCode = 0;

    /**
     * Status of the last GET or POST made on the calling thread, used to build its Response.
     */
    private final ThreadLocal<Integer> callCode = new ThreadLocal<Integer>();

    public OkHttpRequestManager(OkHttpClient client) {
        this.okHttpClient = client;
    }

    @Override
    public <T> Observable<Response<String>> execute(final LibdroidRequest<T> request) {

        // Emits at most one Response, then becomes an Observable to fit the RequestManager
        // signature.
        return Single.<Response<String>>create(emitter -> {

            // Checked on the subscribing thread before any socket is opened.
            if (!InternetUtils.isConnected()) {
                if (!emitter.isDisposed()) {
                    emitter.tryOnError(new Exception("No internet connection"));
                }
                return;
            }

            Response<String> response = null;

            try {
                String content;

                // 1: POST, anything else: GET
                if (request.getMethod() == 1) {
                    content = postWithOkHttp(request.getUrl(), request.getBody(), request.getParam("imei"));
                } else {
                    content = new String(executeWithOkHttp(request.getUrl()));
                }
                // callCode was set by the helper just run on this thread, so it is this call's
                // status; a POST answered with 500 lands here, as POST statuses are not thrown.
                response = new Response<String>(request.getId(), callCode.get(), content);

            } catch (SocketTimeoutException ste) {
                // SocketTimeoutException is an IOException, so this catch must stay above the
                // general one to keep its own message.
                if (!emitter.isDisposed()) {
                    request.addThrowable(ste);
                    emitter.tryOnError(new Exception("Unable to complete OkHttp request : SocketTimeOut"));
                }
            } catch (IOException ioe) {
                if (!emitter.isDisposed()) {
                    request.addThrowable(ioe);
                    emitter.tryOnError(new Exception("Unable to complete OkHttp request"));
                }
            }

            // Signalling an error above marks the emitter disposed, so this check and the
            // onSuccess below are skipped after a caught failure.
            if (response == null && !emitter.isDisposed()) {
                emitter.tryOnError(new NullPointerException("Request has no response"));
            }

            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }

        }).toObservable();
    }

    public String postWithOkHttp(String url, String content, String idTSA) throws IOException {
        RequestBody body = RequestBody.create(content, HttpUtils.MEDIA_TYPE_TEXT_XML);
        Request request;

        // A non-empty id adds the imei query parameter and a User-Agent built from it; null or
        // empty sends a bare POST.
        if (idTSA != null && !idTSA.isEmpty()) {

            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("imei", idTSA);
            String urlWithParam = HttpUtils.addParamsToUrl(url, mapParam);

            request = new Request.Builder()
                    .url(urlWithParam)
                    .header("User-Agent", TransfertHTTP.UserAgentValue(idTSA))
                    .header("Connection", "Keep-Alive")
                    .post(body)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        }

        // Non-2xx statuses do not throw here; only transport failures do.
        okhttp3.Response response = okHttpClient.newCall(request).execute();
        callCode.set(response.code());

        // Reads the whole body into memory before the response is closed.
        String res = response.body().string();

        response.close();
        return res;
    }

    public byte[] executeWithOkHttp(String url) throws IOException {
        Request request = new Request.Builder()
                .header("Connection", "Keep-Alive")
                .url(url)
                .build();

        // try-with-resources closes the response on every path, including the throw below.
        try (okhttp3.Response response = okHttpClient.newCall(request).execute()) {

            currentCode = response.code();
            callCode.set(response.code());

            // Statuses outside 200-299 become an IOException, after callCode has already been set.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            byte[] bytes = response.body().bytes();

            // Integer division rounds down: 5000 bytes logs as 4K.
            LOG.debug(bytes.length / 1024 + "K code: " + response.code());

            return bytes;
        }
    }

    @Override
    public <T> Observable<Response<String>> upload(final LibdroidRequest<T> libdroidRequest) {
        // Resolved when upload is called, not at subscription.
        File file = new FileBodyExctractor().extractFrom(libdroidRequest.getContent());

        RequestBody requestBody;

        //if the caller supplies its own requestBody, it is used as is
        if (libdroidRequest.getRequestBody() == null) {
            requestBody = RequestBody.create(file, libdroidRequest.getMediaType());
        } else {
            requestBody = libdroidRequest.getRequestBody();
        }

        return Observable.fromCallable(new Callable<Response<String>>() {
            public Response<String> call() throws Exception {
                Request request = new Request.Builder()
                        .url(libdroidRequest.getUrl())
                        .post(requestBody)
                        .header("Connection", "Keep-Alive")
                        .build();

                // Any HTTP status is returned in the Response; only exceptions from the call
                // itself fail the stream.
                okhttp3.Response response = okHttpClient.newCall(request).execute();
                String responseText = response.body().string();

                LOG.info("Upload response: " + responseText + "\n" + response.toString());

                // Closing the body releases the connection back to the client.
                response.body().close();

                return new Response<String>(
                        libdroidRequest.getId(),
                        response.code(),
                        responseText);
            }
        });
    }
}
