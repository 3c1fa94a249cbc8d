package fr.garrivex.android.com;

import fr.garrivex.android.com.upload.Classifier;
import fr.garrivex.android.com.upload.ExtensionClassifier;
import fr.garrivex.android.com.upload.LibdroidUploadRequest;
import fr.garrivex.android.com.upload.PrioritySortStrategy;
import fr.garrivex.android.com.upload.RequestsChunk;
import fr.garrivex.android.com.upload.SortStrategy;
import fr.garrivex.android.com.upload.UploadRound;
import fr.garrivex.android.com.upload.http.LibdroidRequest;
import fr.garrivex.android.com.upload.http.OkHttpRequestManager;
import fr.garrivex.android.com.upload.http.RequestManager;
import fr.garrivex.android.com.upload.http.Response;
import fr.garrivex.android.com.upload.http.UploadRequestBuilder;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Process-wide queue that runs one upload task at a time, taking tasks in order of creation.
 */
public class InterfaceUploadManager {

  private static final Logger LOG = LoggerFactory.getLogger(InterfaceUploadManager.class);
  private static InterfaceUploadManager instance;
  private ConcurrentSkipListSet<Task> waitingTasks;
  private List<Listener> listeners;
  private Task currentTask;
  private Configurations defaultConfigurations = Configurations.builder().build();

  public static InterfaceUploadManager getInstance() {
    if (instance == null) {
      instance = new InterfaceUploadManager();
    }
    return instance;
  }

  /**
   * Only builds the task. Nothing is uploaded until it is given to enqueue and reaches the head of
   * the queue.
   */
  public synchronized Task startWithInBackground(String tag, String directoryPathToUpload, String uploadUrl, String imei, InterfaceUploadManager.Configurations configurations) {
    return new Task(tag, task -> startWith(
            task,
            new File(directoryPathToUpload),
            uploadUrl,
            imei,
            configurations
    ));
  }

  private synchronized void startWith(Task task, File directoryToUpload, String uploadUrl, String imei, InterfaceUploadManager.Configurations configurations) {
    LOG.info("start uploading on " + task.getTag() + " with : " + directoryToUpload + " " + uploadUrl);

    // A missing or empty directory finishes the task at once so the queue can move on to the next
    // task.
    if (directoryToUpload.exists()) {

      File[] files = directoryToUpload.listFiles();
      if (files.length == 0) {
        onTaskFinished(task);
        return;
      }

      // Requests are collected into a list first so that a single UploadRound covers every file in
      // the directory.
      generateRequests(files, uploadUrl, imei)
              .subscribeOn(Schedulers.newThread())
              .toList()
              .subscribeOn(Schedulers.newThread())
              .subscribe(new SingleObserver<List<LibdroidUploadRequest<File>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                  // do nothing here
                }

                @Override
                public void onSuccess(List<LibdroidUploadRequest<File>> requests) {
                  UploadRound<File> uploadRound = InterfaceUploadManager.this.createUploadRound(requests, configurations);
                  InterfaceUploadManager.this.bindCallback(task, uploadRound);
                  uploadRound.execute();
                }

                @Override
                public void onError(Throwable e) {
                  // do nothing here
                }
              });
    } else {
      onTaskFinished(task);
    }
  }

  public boolean isRunning() {
    return currentTask != null;
  }

  /**
   * False when no task is running or the running task has no upload round yet.
   */
  public boolean cancel() {
    if (currentTask == null) return false;
    return currentTask.cancel();
  }

  public boolean resume() {
    if (currentTask != null) {
      if (currentTask.resume()) return true;
      // A task that cannot resume every round is treated as finished, so the queue advances
      // instead of stalling.
      onTaskFinished(currentTask);
    }
    return false;
  }

  private void bindCallback(Task task, UploadRound<File> uploadRound) {
    task.addUploadRound(uploadRound);
    uploadRound.setCallback(new UploadRound.Callback<File>() {
      @Override
      public boolean onRequestResult(LibdroidRequest<File> request, Response<String> response) {
        return InterfaceUploadManager.this.onRequestResult(task, request, response);
      }

      @Override
      public void onRequestsRejected(List<LibdroidRequest<File>> rejectedRequests) {
        InterfaceUploadManager.this.onRequestsRejected(task, rejectedRequests);
      }

      @Override
      public void onError(Throwable e) {
        InterfaceUploadManager.this.onError(task, e);
      }

      @Override
      public void onFinish() {
        InterfaceUploadManager.this.onTaskFinished(task);
      }

      @Override
      public void onCancel() {
        InterfaceUploadManager.this.onTaskCanceled(task);
      }
    });
  }

  /**
   * All requests go into one chunk; manager, classifier, strategy and sort order all come from the
   * given configuration.
   */
  private UploadRound<File> createUploadRound(List<LibdroidUploadRequest<File>> requests, Configurations configurations) {
    RequestsChunk<File> requestsChunk = new RequestsChunk<>();
    requestsChunk.addAll(requests);
    return new UploadRound<>(
            requestsChunk,
            configurations.requestManager,
            configurations.classifier,
            configurations.uploadStrategy,
            configurations.sortStrategy
    );
  }

  private Flowable<LibdroidUploadRequest<File>> generateRequests(File[] files, String uploadUrl, String imei) {
    LOG.info("Generating request for files : size=" + files.length + ", url=" + uploadUrl);
    return Flowable.fromIterable(Arrays.asList(files))
            .map(new Function<File, LibdroidUploadRequest<File>>() {
              @Override
              public LibdroidUploadRequest<File> apply(File file) throws Exception {
                // One request per file, each carrying the imei parameter.
                LibdroidUploadRequest<File> request = (LibdroidUploadRequest<File>) new UploadRequestBuilder<File>()
                        .url(uploadUrl)
                        .content(file)
                        .method(1)
                        .build();
                request.addParam("imei", imei);
                return request;
              }
            });
  }

  public synchronized void enqueue(Task... tasks) {
    if (waitingTasks == null) {
      // Ordered by creation time, oldest first. The set treats equal times as one element, so it
      // tells tasks apart by time, not by tag.
      waitingTasks = new ConcurrentSkipListSet<>((t1, t2) -> Long.compare(t1.time, t2.time));
    }
    List<Task> newTasks = new ArrayList<>();
    for (Task task : tasks) {
      boolean found = false;
      // Duplicates are detected by tag, and only against waiting tasks; the running task is not
      // checked.
      for (Task t : waitingTasks) {
        if (t.getTag().equals(task.getTag())) found = true;
      }
      if (!found) newTasks.add(task);
    }

    if (newTasks.isEmpty()) {
      LOG.info("Tasks " + Arrays.deepToString(tasks) + "already queued!");
      return;
    }

    waitingTasks.addAll(newTasks);
    for (Task task : tasks) {
      onTaskAdded(task);
    }

    executeNextTask();
  }

  /**
   * An empty queue reports onAllTasksDone. Otherwise a new task starts only when none is running;
   * onTaskFinished calls this again later.
   */
  private void executeNextTask() {
    if (waitingTasks == null || waitingTasks.isEmpty()) {
      onAllTasksDone();
      return;
    }
    if (currentTask == null) {
      LOG.info("Executing next upload task...");
      currentTask = waitingTasks.pollFirst();
      if (currentTask != null) {
        currentTask.execute();
      }
    } else {
      LOG.info("Waiting for the current task to finish");
    }
  }

  private boolean removeTask(String tag) {
    if (waitingTasks == null) return false;
    for (Task task : waitingTasks) {
      if (tag.equals(task.tag)) {
        return waitingTasks.remove(task);
      }
    }
    return false;
  }

  /**
   * Every listener is called. The result is true only if all of them return true, and true when
   * there are no listeners.
   */
  private boolean onRequestResult(Task task, LibdroidRequest<File> request, Response<String> response) {
    boolean result = true;
    if (listeners != null) {
      for (Listener listener : listeners) {
        boolean resultTemp = listener.onRequestResult(task.getTag(), request, response);
        if (result) result = resultTemp;
      }
    }
    return result;
  }

  private void onRequestsRejected(Task task, List<LibdroidRequest<File>> requests) {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onRequestsRejected(task.getTag(), requests);
      }
    }
  }

  private void onError(Task task, Throwable throwable) {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onError(task.getTag(), throwable);
      }
    }
  }

  private void onTaskFinished(Task task) {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onTaskFinished(task.getTag());
      }
    }
    // Listeners have already been told. A finish for any task other than the current one, matched
    // by time, is logged and does not advance the queue.
    if (currentTask == null || currentTask.getTime() != task.getTime()) {
      LOG.error("Cannot finish task with tag " + task + " => current task=" + currentTask);
    } else {
      currentTask = null;
      executeNextTask();
    }
  }

  private void onTaskCanceled(Task task) {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onTaskCanceled(task.getTag());
      }
    }
  }

  private void onTaskAdded(Task task) {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onTaskAdded(task.getTag());
      }
    }
  }

  private void onAllTasksDone() {
    if (listeners != null) {
      for (Listener listener : listeners) {
        listener.onAllTasksDone();
      }
    }
  }

  public void addListener(Listener listener) {
    if (listeners == null) listeners = new ArrayList<>();
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    if (listeners == null) return;
    if (listeners.contains(listener)) listeners.remove(listener);
  }

  @Builder
  public static class Configurations {
    @Builder.Default
    private RequestManager requestManager = new OkHttpRequestManager(TransfertHTTP.createClient());
    @Builder.Default
    private Classifier classifier = new ExtensionClassifier();
    @Builder.Default
    private int uploadStrategy = 1;
    @Builder.Default
    private SortStrategy sortStrategy = new PrioritySortStrategy();
  }

  public interface Listener {

    boolean onRequestResult(String tag, LibdroidRequest<File> request, Response<String> response);

    void onTaskAdded(String tag);

    void onTaskCanceled(String tag);

    void onTaskFinished(String tag);

    void onError(String tag, Throwable t);

    void onRequestsRejected(String tag, List<LibdroidRequest<File>> rejectedRequests);

    void onAllTasksDone();
  }

  /**
   * Lombok derives equals and hashCode from all fields. The queue itself compares tasks by time
   * only.
   */
  @EqualsAndHashCode
  @Data
  public static final class Task {
    private String tag;
    private long time;
    private final Single observable;
    private List<UploadRound> uploadRounds;

    public String getTag() {
      return tag;
    }

    private Task(String tag, Consumer<Task> consumer) {
      // Creation order from nanoTime drives both the queue order and the match in onTaskFinished.
      this.time = System.nanoTime();
      uploadRounds = new ArrayList<>();
      this.tag = tag;
      // Deferred: the consumer runs only when subscribed, and again on every subscription.
      this.observable = Single.fromCallable(() -> {
        consumer.accept(this);
        return true;
      });
    }

    public Single getObservable() {
      return observable;
    }

    public List<UploadRound> getUploadRounds() {
      return uploadRounds;
    }

    /**
     * Runs the task body on an io thread; the emitted value is ignored.
     */
    private void execute() {
      this.observable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe();
    }

    private void addUploadRound(UploadRound uploadRound) {
      if (uploadRounds == null) uploadRounds = new ArrayList<>();
      uploadRounds.add(uploadRound);
    }

    private boolean cancel() {
      if (uploadRounds == null || uploadRounds.isEmpty()) return false;
      for (UploadRound round : uploadRounds) {
        round.cancel();
      }
      return true;
    }

    /**
     * Tries every round even after one fails, and reports true only if all of them resumed.
     */
    private boolean resume() {
      if (uploadRounds == null || uploadRounds.isEmpty()) return false;
      boolean status = true;
      for (UploadRound round : uploadRounds) {
        if (!round.resume()) status = false;
      }
      return status;
    }

  }
}
