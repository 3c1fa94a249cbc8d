/*
 * Base for HTTP back ends: subclasses supply execute for string bodies and upload for files, and
 * this class routes each request by its type to one of them. A type maps to a registered
 * StringBodyExtractor or FileBodyExctractor, and the constructor registers 'text' and 'file'.
 * executeAsync builds one Observable per request, runs them on the io scheduler, delivers results
 * on the Android main thread and reports them through a MultipleResultCallback.
 */
package fr.garrivex.android.com.upload.http;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract representation of http request manager for executing {@link fr.garrivex.android.com.upload.LibdroidUploadRequest}.
 */
public abstract class RequestManager {

    private static final Logger LOG = LoggerFactory.getLogger(RequestManager.class);

    /**
     * Modes for executeAll: EXECUTION_ASYCH merges all requests in parallel, EXECUTION_SEQ
     * concatenates them so each starts after the previous one ends.
     */
    public static final int EXECUTION_ASYCH = 0;
    public static final int EXECUTION_SEQ = 1;

    /**
     * Per-kind maps from request type to extractor, created lazily by addBodyExtractor.
     */
    private HashMap<String, StringBodyExtractor> stringBodyExtractors;
    private HashMap<String, FileBodyExctractor> fileBodyExtractors;

    protected RequestManager() {
        //Adds default extractors
        addBodyExtractor("text", new StringBodyExtractor());
        // Re-registering 'text' or 'file' later replaces these defaults.
        addBodyExtractor("file", new FileBodyExctractor());
    }

    /**
     * Picks the handler from the extractor kind: a string extractor converts the content into the
     * body before execute, a file extractor passes the request to upload unchanged, and an unknown
     * type throws.
     */
    private <T> Observable<Response<String>> executeInternal(LibdroidRequest<T> request) throws Exception {

        // createCustomExtractor returns null, so lookup always falls to the registered maps.
        BodyExtractor extractor = createCustomExtractor(request.getType());

        if (extractor == null)
            extractor = getBodyExtractor(request.getType());

        if (extractor instanceof StringBodyExtractor) {
            StringBodyExtractor extractor2 = (StringBodyExtractor) extractor;
            // The extracted text overwrites any body already set on the request.
            request.setBody(extractor2.extractFrom(request.getContent()));
            return execute(request);
        } else if (extractor instanceof FileBodyExctractor) {
            return upload(request);
        } else throw new Exception("There is no BodyExtractor for handling this type of LibdroidRequest : " + request.getType());
    }

    /**
     * A request whose setup throws, for example one with an unregistered type, is logged, gets the
     * exception attached and is left out, so the others still run.
     */
    private <T>  Observable<Response<String>> executeAll(List<LibdroidRequest<T>> requests, int mode) {
        LOG.info("executing " + requests.size() + " requests in " + (mode == EXECUTION_ASYCH ? "parallel" : "sequence"));

        final List<Observable<Response<String>>> observables = new ArrayList<>();

        for (final LibdroidRequest<T> request : requests) {
            try {
                // Work runs on the io scheduler and results arrive on the main thread; doOnError
                // attaches each failure to the request it came from.
                Observable<Response<String>> obs = executeInternal(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LOG.error("Erreur request : id=" + request.getId()
                                        + ", e=" + throwable.getMessage());
                                request.addThrowable(throwable);
                            }
                        });
                observables.add(obs);
            } catch (Exception e) {
                LOG.error(e.getMessage());
                request.addThrowable(e);
            }
        }

        // The DelayError variants let every request finish before the error is delivered; several
        // failures arrive together as one CompositeException.
        if (mode == EXECUTION_ASYCH)
            return Observable.mergeDelayError(observables);
        else
            return Observable.concatDelayError(observables);
    }

    /**
     * Always runs in parallel. An empty list completes at once, calling only onComplete. Returns
     * the observer so the caller can dispose it to stop delivery.
     */
    public <T> Disposable executeAsync(List<LibdroidRequest<T>> requests, final MultipleResultCallback<String> resultCallback) {
        DisposableObserver<Response<String>> observer = new DisposableObserver<Response<String>>() {
            @Override
            public void onNext(Response<String> result) {
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (resultCallback != null) {
                    resultCallback.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (resultCallback != null) {
                    resultCallback.onComplete();
                }
            }
        };

        executeAll(requests, EXECUTION_ASYCH).subscribe(observer);

        return observer;
    }

    public abstract <T> Observable<Response<String>> execute(LibdroidRequest<T> libdroidRequest);
    public abstract <T> Observable<Response<String>> upload(LibdroidRequest<T> libdroidRequest);

    public void addBodyExtractor(String type, BodyExtractor extractor) {
        if (extractor instanceof StringBodyExtractor) {
            if (stringBodyExtractors == null)
                stringBodyExtractors = new HashMap<>();

            // The same type registered twice keeps the last extractor; a type in both maps
            // resolves to the string one, which getBodyExtractor checks first.
            stringBodyExtractors.put(type, (StringBodyExtractor) extractor);

        } else if (extractor instanceof FileBodyExctractor) {
            if (fileBodyExtractors == null)
                fileBodyExtractors = new HashMap<>();

            fileBodyExtractors.put(type, (FileBodyExctractor) extractor);

        } else
            throw new IllegalArgumentException("Invalid BodyExtractor, it must be one of these (StringBodyExtractor, FileBodyExctractor) : "
                    + extractor.getClass().getSimpleName());
    }

    private BodyExtractor getBodyExtractor(String type) {

        if (stringBodyExtractors != null && stringBodyExtractors.containsKey(type))
            return stringBodyExtractors.get(type);

        if (fileBodyExtractors != null && fileBodyExtractors.containsKey(type))
            return fileBodyExtractors.get(type);

        return null;
    }

    //Must return instance of StringBodyExtractor or FileBodyExctractor
    private BodyExtractor createCustomExtractor(String type) {
        // Returning null defers to the extractors registered with addBodyExtractor.
        return null;
    }


    public interface ResultCallback<T> {
        /**
         * Called when a response is received and parsed. Methode is called ever if request failed.
         * Check response's status code to check the request got an issue.
         */
        void onResult(Response<T> response);

        /**
         * An unexpected exception occurred while sending request or while parsing response
         * @param e Exception occurred
         */
        void onError(Throwable e);
    }

    public interface MultipleResultCallback<T> extends ResultCallback<T> {
        /**
         * Called when all requests are done and none of them ended with onError(Throwable).
         */
        void onComplete();

    }
}
