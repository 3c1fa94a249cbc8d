/*
 * Drives InterfaceUploadManager from network status and from events in the upload folder. When the
 * network comes back, error files are queued again and waiting files may be queued. File events
 * queue waiting files while online and trigger a recount of pending files. Acknowledged files are
 * deleted, and rejected ones are moved to the error folder. Listeners register either per
 * FileObserver event code or for pending counts by category. startWatching must be called to begin
 * watching, and stopWatching stops the observer and disposes of pending recounts.
 */
package fr.garrivex.pilotings.interfaceUpload;

import android.os.FileObserver;

import fr.garrivex.android.com.InterfaceUploadManager;
import fr.garrivex.android.com.InternetUtils;
import fr.garrivex.android.com.upload.http.LibdroidRequest;
import fr.garrivex.android.com.upload.http.Response;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InterfaceUploadHelper implements InterfaceUploadManager.Listener{
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceUploadHelper.class);
    private InterfaceUploadManager manager;
    private FileObserver observer;
    private String pathToUploadFolder;
    private String uploadUrl;
    private String pathToErrorFolder;
    private String imei;
    /**
     * Keys are FileObserver event codes; a watcher is called only for events equal to its key.
     */
    private HashMap<Integer, List<FileWatcher>> filesWatchers = new HashMap<>();
    /**
     * Created on the first addPendingFilesWatcher.
     */
    private List<PendingFilesWatcher> pendingFilesWatchers;
    /**
     * Holds recounts still running; it is created lazily and set back to null by stopWatching.
     */
    private CompositeDisposable pendingWatchersdisposables;

    public InterfaceUploadHelper(InterfaceUploadManager manager, String urlToUpload, String pathToUploadFolder, String pathToErrorFolder, String imei) {
        this.pathToUploadFolder = pathToUploadFolder;
        this.uploadUrl = urlToUpload;
        this.pathToErrorFolder = pathToErrorFolder;
        this.imei = imei;
        this.manager = manager;
        this.manager.addListener(this);

        // When connected: if manager.resume() returns false, both error and waiting files are
        // queued; if it returns true, only error files are. When disconnected, the manager is
        // cancelled.
        InternetUtils.getStatusObservable().subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                LOG.error("internet connected : "+aBoolean);

                if(aBoolean){
                    if(!manager.resume()) {
                        uploadErrorFiles();
                        uploadWaitingFiles();
                    }else{
                        uploadErrorFiles();
                    }
                }else{
                    manager.cancel();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void startWatching(){
        // Only the upload folder is watched; the error folder is re-queued only from the
        // connectivity handler.
        observer =  new FileObserver(this.pathToUploadFolder){
            List<Integer> uploadEvents = Arrays.asList(FileObserver.CLOSE_WRITE,FileObserver.MOVED_TO,FileObserver.CREATE);

            @Override
            public void onEvent(int event, String path) {
                // Offline arrivals are not queued here; they wait for the connectivity handler.
                if(uploadEvents.contains(event) && InternetUtils.isConnected()){
                    uploadWaitingFiles();
                }

                // DELETE also triggers a recount, since the counts drop when a sent file is
                // deleted.
                if(uploadEvents.contains(event) || event == FileObserver.DELETE ) {
                    updatePendingCountersAsync();
                }

                // Every event, even one outside uploadEvents, reaches the watchers registered for
                // its code.
                dispatchFileChanged(event,path);
            }
        };

        observer.startWatching();
    }

    public  void stopWatching() {
        if(observer!=null) {
            observer.stopWatching();
        }
        // A disposed CompositeDisposable disposes anything added later, so the field is nulled and
        // updatePendingCountersAsync will create a new one.
        if (pendingWatchersdisposables != null && !pendingWatchersdisposables.isDisposed()) {
            pendingWatchersdisposables.dispose();
            pendingWatchersdisposables.clear();
            pendingWatchersdisposables = null;
        }
    }

    public void uploadWaitingFiles() {
        startUploadFrom("waiting_files", pathToUploadFolder, uploadUrl, imei);
    }

    public void uploadErrorFiles() {
        startUploadFrom("error_files", pathToErrorFolder, uploadUrl, imei);
    }

    /**
     * Each call builds a new configuration that orders files by last-modified time, then queues a
     * background task under the tag.
     */
    public void startUploadFrom(String tag, String watchedDir, String urlToUpload, String imei){
        InterfaceUploadManager.Configurations config = InterfaceUploadManager.Configurations.builder()
                .classifier(new InterfaceFileClassifier())
                .sortStrategy(new LastModifiedStrategy())
                .build();
        manager.enqueue(manager.startWithInBackground(tag, watchedDir, urlToUpload, imei, config));
    }

    protected Flowable<Boolean> moveFile(final String from, final String filename, final String to) {
        return Flowable.fromCallable(() -> moveFileInternal(from, filename, to));
    }

    /**
     * from and to are folders ending in a separator, joined with the name: "/up/" and "x.xml"
     * become "/up/x.xml". Missing target folders are created, and the result is renameTo's success
     * flag.
     */
    private boolean moveFileInternal(String from, String filename, String to) {
        LOG.info("moving file to "+to+" : "+filename);
        File fileTo = new File(to);
        if (!fileTo.exists()) {
            fileTo.mkdirs();
        }
        File from2 = new File(from + filename);
        File to2 = new File(to + filename);
        return from2.renameTo(to2);
    }

    @Override
    public boolean onRequestResult(String tag, LibdroidRequest<File> request, Response<String> response) {
        // Data that lacks ack="1" (any case) returns false and keeps the file; a null body counts
        // as accepted.
        if(response.getData() != null && !response.getData().toLowerCase().contains("ack=\"1\"")) {
            return false;
        }

        // A failed delete is only logged, and the method still returns true.
        if(request.getContent().delete()) {
            LOG.info("Request file deleted : " + request.getContent().getName());
        }else{
            LOG.error("Cannot delete request file : " + request.getContent().getName());
        }

        return true;
    }

    @Override
    public void onRequestsRejected(String tag, List<LibdroidRequest<File>> failedRequests) {
        // Each rejected file is moved into the error folder on the io scheduler; the move results
        // are ignored.
        Flowable.fromIterable(failedRequests)
                .flatMap(upReq -> moveFile(
                        upReq.getContent().getParentFile().getAbsolutePath() + "/", // folder where the file was.
                        upReq.getContent().getName(),                               // file name
                        pathToErrorFolder + "/"))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        LOG.error(tag+" : "+throwable.getMessage());
    }

    @Override
    public void onTaskFinished(String tag) {
        LOG.info("All upload requests are done on "+tag);
    }

    @Override
    public void onTaskAdded(String tag) {
        LOG.info("Upload task added to the queue : "+tag);
    }

    @Override
    public void onAllTasksDone() {
        LOG.info("All upload requests are done");
    }

    /**
     * The same watcher may register for different events, but registering it twice for one event
     * throws.
     */
    public synchronized void addFileWatcher(int event, FileWatcher watcher){
        if(!filesWatchers.containsKey(event)){
            filesWatchers.put(event, new ArrayList<>());
        }

        List<FileWatcher> watchers = filesWatchers.get(event);

        if(watchers.contains(watcher)) {
            throw new IllegalArgumentException("Duplicated instance of the same FileWatcher");
        }

        watchers.add(watcher);
    }

    public synchronized void removeFileWatcher(int event, FileWatcher watcher){
        if(!filesWatchers.containsKey(event) || filesWatchers.get(event) == null){
            return;
        }

        filesWatchers.get(event).remove(watcher);
    }

    /**
     * Watchers are copied under the lock and called outside it, so a callback can add or remove
     * watchers without a concurrent-modification error.
     */
    private void dispatchFileChanged(int event, String path){
        List<FileWatcher> watchers;
        synchronized (this) {
            if(!filesWatchers.containsKey(event) || filesWatchers.get(event) == null){
                return;
            }
            watchers = new ArrayList<>(filesWatchers.get(event));
        }

        for(FileWatcher watcher: watchers){
            watcher.onFileEvent(event, path);
        }
    }

    /**
     * The recount runs on the computation scheduler, and each observer removes itself from the
     * container when done. The watchers are called from inside the callable, on that background
     * thread.
     */
    private void updatePendingCountersAsync() {
        if(pendingWatchersdisposables == null) {
            pendingWatchersdisposables = new CompositeDisposable();
        }
        final CompositeDisposable container = pendingWatchersdisposables;

        DisposableSingleObserver<Boolean> disposable = new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // delete removes the entry without disposing it.
                container.delete(this);
            }

            @Override
            public void onError(Throwable e) {
                container.delete(this);
                // Errors still reach RxJava's global error handler.
                RxJavaPlugins.onError(e);
            }
        };
        container.add(disposable);

        Single.fromCallable(() -> {
            updatePendingCounters();
            return true;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
    }

    /**
     * ".pos" counts as tracking, ".xml" as commands, ".jpg" plus ".zip" as files, and every entry
     * of the error folder as errors_files.
     */
    private void updatePendingCounters() {
        LOG.error("Update pending files count"+Thread.currentThread().getName());
        int numOfPosFiles = getPendingFilesCount(".pos");
        int numOfXMLFiles = getPendingFilesCount(".xml");
        int numOfMedia = getPendingFilesCount(".jpg") + getPendingFilesCount(".zip");
        int errorFilesCount = getErrorFilesCount();
        dispatchPendingFilesCountChanged("tracking", numOfPosFiles);
        dispatchPendingFilesCountChanged("commands", numOfXMLFiles);
        dispatchPendingFilesCountChanged("files", numOfMedia);
        dispatchPendingFilesCountChanged("errors_files", errorFilesCount);
    }

    /**
     * Recounts synchronously on the caller's thread.
     */
    public void requestPendingCountersChange() {
        updatePendingCounters();
    }

    private void dispatchPendingFilesCountChanged(String type, int count) {
        List<PendingFilesWatcher> watchers;
        synchronized (this) {
            if(pendingFilesWatchers == null || pendingFilesWatchers.isEmpty()) {
                return;
            }
            watchers = new ArrayList<>(pendingFilesWatchers);
        }

        for(PendingFilesWatcher watcher: watchers){
            watcher.onPendingUploadCountChanged(type,count);
        }
    }

    private int getPendingFilesCount(String extension) {
        File folderWatched = new File(pathToUploadFolder);
        // The suffix match is case-sensitive, so "A.XML" is not counted.
        return folderWatched.exists() ? folderWatched.list((dir, filename)-> filename.endsWith(extension)).length : 0;
    }

    private int getErrorFilesCount() {
        // A null or empty path gives zero; otherwise subfolders count as entries too.
        if(pathToErrorFolder == null || pathToErrorFolder.isEmpty()) {
            return 0;
        }
        File folderWatched = new File(pathToErrorFolder);
        return folderWatched.exists() ? folderWatched.listFiles().length : 0;
    }

    public synchronized void addPendingFilesWatcher(PendingFilesWatcher watcher){
        if(pendingFilesWatchers == null){
            pendingFilesWatchers = new ArrayList<>();
        }

        // There is no duplicate check, so a watcher added twice is notified twice.
        pendingFilesWatchers.add(watcher);
    }

    public synchronized void removePendingFilesWatcher(PendingFilesWatcher pendingFilesWatcher){
        if(pendingFilesWatchers == null) {
            return;
        }

        pendingFilesWatchers.remove(pendingFilesWatcher);
    }

    public void addListener(InterfaceUploadManager.Listener listener){
        manager.addListener(listener);
    }

    public void removeListener(InterfaceUploadManager.Listener listener) {
        manager.removeListener(listener);
    }

    @Override
    public void onTaskCanceled(String taskTag) {}

    public interface PendingFilesWatcher {
        void onPendingUploadCountChanged(String type, int numOfOccurrences);
    }

    public interface FileWatcher {
        void onFileEvent(int event, String path);
    }
}
