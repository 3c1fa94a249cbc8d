/*
 * Runs one upload round. The classifier splits the requests into chunks and each chunk is sorted.
 * Requests then move into a pending bullet chunk, either one whole chunk at a time or up to five
 * from every chunk. Each asynchronous batch through the request manager sends at most five pending
 * requests, with this object as the callback. onResult removes answered requests, and onComplete
 * or onError starts the next batch. Requests with more than two failures are dropped and reported.
 * cancel disposes running batches, and resume continues from what remains.
 */
package fr.garrivex.android.com.upload;

import fr.garrivex.android.com.upload.http.LibdroidRequest;
import fr.garrivex.android.com.upload.http.RequestManager;
import fr.garrivex.android.com.upload.http.Response;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Execute an upload round by sending the requests in bullets of a defined number of requests.
 *
 */

public class UploadRound<T> implements RequestManager.MultipleResultCallback<String> {

    private static final Logger LOG = LoggerFactory.getLogger(UploadRound.class);

    public static final int STRATEGY_VERTICAL = 0;
    public static final int STRATEGY_HORIZONTAL = 1;

    /**
     * Checked at the start of executeNext, so a cancelled round schedules no batches until resume.
     */
    private boolean canceled;

    private final RequestsChunk<T> requestsChunk;
    /**
     * Holds requests taken from the chunks but not yet finished; it is never reassigned, and
     * requests leave it only when accepted in onResult or rejected for failures.
     */
    private RequestsChunk<T> bulletChunk;
    private CompositeDisposable disposables;

    private final RequestManager requestManager;
    private final Classifier classifier;
    private final SortStrategy sortStrategy;
    private final int uploadStrategy;
    private Callback<T> callback;
    /**
     * The remaining classified chunks; slicing consumes them by removing whole chunks or popping
     * requests.
     */
    private List<RequestsChunk<T>> chunks;

    public interface Callback<T> {

        void onError(Throwable t);

        void onFinish();

        void onRequestsRejected(List<LibdroidRequest<T>> rejected);

        void onCancel();

        boolean onRequestResult(LibdroidRequest<T> request, Response<String> response);
    }

    public UploadRound(RequestsChunk<T> collection, RequestManager requestManager, Classifier classifier, int uploadStrategy, SortStrategy sortStrategy) {
        this.bulletChunk = new RequestsChunk<>();
        this.disposables = new CompositeDisposable();
        this.requestsChunk = collection;
        this.requestManager = requestManager;
        this.classifier = classifier;
        this.uploadStrategy = uploadStrategy;
        this.sortStrategy = sortStrategy;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void execute() {
        if (requestsChunk == null || requestsChunk.size() == 0)
            throw new IllegalArgumentException("A null or empty list of requests cannot be executed");

        LOG.info("executing round : requests=" + requestsChunk.size());

        //classify requests
        chunks = classifier.assort(requestsChunk);
        // Sorting each chunk first makes slicing take requests in the strategy's order.
        for (RequestsChunk<T> chunk : chunks) {
            chunk.sort(sortStrategy);
        }

        canceled = false;

        //load bullets of requests
        executeNext();
    }

    private void executeNext() {
        if (canceled) return;

        if (hasPendingRequests()) {
            //we have pending requests
            executePending();
        } else {
            //try loading more requests
            RequestsChunk<T> nextBullets = prepareBullets(chunks);
            // The round finishes only when slicing yields nothing and nothing is pending;
            // otherwise load adds any new slice and sends again.
            if (nextBullets == null && (bulletChunk == null || bulletChunk.isEmpty())) {
                //all requests are done
                disposables.clear();

                if (callback != null) callback.onFinish();
            } else load(nextBullets);
        }
    }

    private RequestsChunk<T> prepareBullets(List<RequestsChunk<T>> chunks) {
        LOG.info("loading round chuncks : chunks => " + chunks);
        RequestsChunk<T> nextBullets;
        // Vertical takes the whole chunk with the lowest priority value at once; horizontal takes
        // up to five requests from every chunk, so chunks of 7 and 3 give 5+3 and leave 2.
        switch (uploadStrategy) {
            case STRATEGY_VERTICAL:
                nextBullets = sliceVertically(chunks);
                break;
            case STRATEGY_HORIZONTAL:
                nextBullets = sliceHorizontally(chunks);
                break;
            default:
                // Any other uploadStrategy value fails here, on the first executeNext rather than
                // in the constructor.
                throw new IllegalStateException("Upload strategy can be one of these " +
                        "UploadRound#STRATEGY_HORIZONTAL or UploadRound#STRATEGY_VERTICAL");
        }

        //sort chunks
        if (nextBullets == null || nextBullets.isEmpty())
            return null;
        else
            nextBullets.sort(sortStrategy);

        return nextBullets;
    }

    private void load(RequestsChunk<T> nextBullets) {
        LOG.info("loading new bullets : size=" + ((nextBullets != null) ? nextBullets.size() : 0));

        if (nextBullets != null) bulletChunk.addAll(nextBullets);

        executePending();
    }

    private void executePending() {
        RequestsChunk<T> rejectedRequests = new RequestsChunk<>();
        for (LibdroidUploadRequest<T> r : bulletChunk) {
            // A request is dropped once it has more than two recorded failures, that is, from its
            // third.
            if (r.getFailuresCount() > 2)      //TODO Make the max count configurable
                rejectedRequests.add(r);
        }

        // Rejected requests are removed before sending, so they are neither resent nor counted as
        // pending.
        bulletChunk.removeAll(rejectedRequests);
        LOG.error("Rejected requests : size=" + rejectedRequests.size());
        if (!rejectedRequests.isEmpty())
            if (callback != null)
                callback.onRequestsRejected(rejectedRequests.toRequestList());

        LOG.info("Enqueued bullets : size=" + bulletChunk.size());
        // Only the first five pending requests go out per batch; the rest wait for a later
        // executeNext.
        Disposable disposable = requestManager.executeAsync(bulletChunk.toRequestList(5), this);
        disposables.add(disposable);
    }

    private boolean hasPendingRequests() {
        return bulletChunk != null && !bulletChunk.isEmpty();
    }

    private RequestsChunk<T> sliceHorizontally(List<RequestsChunk<T>> requests) {
        RequestsChunk<T> nextBullets = new RequestsChunk<>();
        for (RequestsChunk<T> r : requests) {
            // pop takes from the head, so each chunk keeps its sorted order.
            for (int i = 0; r.size() > 0 && i < 5; i++) {
                nextBullets.add(r.pop());
            }
        }
        return nextBullets;
    }

    private RequestsChunk<T> sliceVertically(List<RequestsChunk<T>> requests) {
        if (requests != null && !requests.isEmpty()) {
            // Sorts the shared chunks list itself by ascending chunk priority; ExtensionClassifier
            // leaves every priority at 0, and the stable sort then keeps the classifier's order.
            Collections.sort(requests, new Comparator<RequestsChunk<T>>() {
                @Override
                public int compare(RequestsChunk<T> o1, RequestsChunk<T> o2) {
                    return o1.getPriority() - o2.getPriority();
                }
            });

            return requests.remove(0);
        }
        return null;
    }

    @Override
    public void onResult(Response<String> response) {
        LOG.info("request result : id=" + response.getId() + ", data=" + response.getData());
        LibdroidUploadRequest<T> r = bulletChunk.get(response.getId());
        boolean removeRequest = true;
        if (callback != null) removeRequest = callback.onRequestResult(r, response);
        // A request the callback refuses stays pending with an added exception, so the next batch
        // sends it again.
        if (removeRequest) bulletChunk.remove(r);
        else {
            Exception exception = new Exception("Not accepted by the receiver ");
            r.addThrowable(exception);
            LOG.info(exception.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        LOG.info("request error : " + e.getMessage());
        if (callback != null) callback.onError(e);

        // An error does not end the round; the next batch is tried and still-pending requests are
        // sent again.
        executeNext();
    }

    @Override
    public void onComplete() {
        LOG.info("requests finished");
        executeNext();
    }

    public void cancel() {
        canceled = true;
        // A fresh container is needed because a disposed CompositeDisposable also disposes
        // anything added to it later.
        if (!disposables.isDisposed()) disposables.dispose();
        disposables.clear();
        disposables = new CompositeDisposable();
        if (callback != null) callback.onCancel();

        LOG.info("Canceled");
    }

    public boolean resume() {
        // Only a cancelled round can resume; pending requests and remaining chunks are kept, so
        // sending restarts where it stopped.
        if (!canceled) return false;

        canceled = false;
        LOG.info("resumed");
        executeNext();

        return true;
    }
}
