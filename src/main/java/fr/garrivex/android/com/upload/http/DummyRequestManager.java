/*
 * Simulates a RequestManager without any network: each call, once subscribed, sleeps and then, by
 * a coin toss, either emits one Response with status 200 and a fixed XML acknowledgement or fails.
 * execute logs the request body and upload logs the URL; neither sends anything.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class DummyRequestManager extends RequestManager {
    private static final Logger LOG = LoggerFactory.getLogger(DummyRequestManager.class);

    @Override
    public <T> Observable<Response<String>> execute(final LibdroidRequest<T> request) {
        return Observable.fromCallable(new Callable<Response<String>>() {
            public Response<String> call() throws Exception {

                LOG.info("request body : " + request.getBody());
                // Blocks the subscribing thread for three seconds; executeAll subscribes on the io
                // scheduler, so the main thread does not wait.
                Thread.sleep(3000);

                // Math.random returns a value in [0, 1), so about half the calls succeed: 0.73
                // returns the reply, 0.31 throws.
                boolean success = Math.random() > 0.5 ? true : false;

                if (success) {
                    return new Response<String>(
                            request.getId(),
                            200,
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +
                                    "<Retour> " +
                                    "<CommandeReponse Id=\"1549465184578358205082677140\" Name=\"MOB_ADD_INFO_TP\" Ack=\"1\" Note=\"\"/> </Retour>"
                    );
                } else {
                    throw new Exception("LibdroidRequest not sent");
                }
            }
        });
    }

    @Override
    public <T> Observable<Response<String>> upload(LibdroidRequest<T> libdroidRequest) {
        // Logged when upload is called, before any subscription, unlike execute which logs inside
        // the callable.
        LOG.info("upload request : url=" + libdroidRequest.getUrl());
        return Observable.fromCallable(new Callable<Response<String>>() {
            public Response<String> call() throws Exception {
                Thread.sleep(5000);

                boolean success = Math.random() > 0.5 ? true : false;
                if (success) {
                    return new Response<String>(
                            libdroidRequest.getId(),
                            200,
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +
                                    "<Retour> " +
                                    "<CommandeReponse Id=\"1549465184578358205082677140\" Name=\"MOB_ADD_INFO_TP\" Ack=\"1\" Note=\"\"/> </Retour>"
                    );
                } else {
                    // Thrown from the callable, so subscribers receive it through onError.
                    throw new Exception("Upload error");
                }
            }
        });
    }
}
