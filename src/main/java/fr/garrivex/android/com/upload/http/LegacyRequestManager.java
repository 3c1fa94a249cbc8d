/*
 * RequestManager that runs TransfertHTTP.excutePost with the request's URL, body and imei
 * parameter inside a deferred callable, so nothing is sent until subscription, and wraps the
 * returned text in a Response.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.com.TransfertHTTP;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

/**
 * Legacy LibdroidRequest manager
 */
public class LegacyRequestManager extends RequestManager {

    public <T> Observable<Response<String>> execute(final LibdroidRequest<T> request) {

        return Observable.fromCallable(new Callable<Response<String>>() {
            public Response<String> call() throws Exception {
                String result = TransfertHTTP.excutePost(request.getUrl(), request.getBody(), request.getParam("imei"));

                // That sentinel text means the post failed; any other text is wrapped with a fixed
                // HTTP_OK status.
                if ("empty_data_to_send".equals(result)) {
                    throw new Exception("Error executing request, see TransfertHTTP log for more details");
                } else {
                    return new Response<String>(request.getId(), HttpURLConnection.HTTP_OK, result);
                }
            }
        });
    }

    @Override
    public <T> Observable<Response<String>> upload(LibdroidRequest<T> request) {
        return null;
    }

}
