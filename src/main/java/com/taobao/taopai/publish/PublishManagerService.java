/*
 * Tracks publish jobs on the thread of the Handler created at construction. publish lets the
 * caller fill a request, gives it a random UUID, checks its business type, then starts a
 * PublishBatch that stays in activeJobs until removePublication. Job updates and finishes reach
 * listeners held through weak references, so registering does not keep a listener alive. Every
 * public method except the job callbacks and the static helpers first checks the calling thread.
 * createJob offers a separate Observable path that reports one job through an emitter without
 * registering it here.
 */
package com.taobao.taopai.publish;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.taobao.taopai.api.publish.Publication;
import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.api.publish.PublishRequest;
import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.taopai.business.util.CollectionUtils;
import com.taobao.taopai.exception.CalledFromWrongThreadException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import app.media.Consumer;
import app.media.LogFacade;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PublishManagerService extends Binder implements JobListener, Closeable {
  private static final String TAG = "PublishManagerService";

  private final com.uploader.export.g uploaderManager;
  private final ShareUploadTracker tracker;
  private final HashMap<String, PublishBatch> activeJobs = new HashMap<>();
  private final ArrayList<WeakReference<PublishListener>> clients = new ArrayList<>();
  /**
   * The no-argument Handler binds to the looper of the constructing thread; that thread is the
   * only one mutationGuard lets through, and the handler is passed to every PublishBatch started
   * here.
   */
  private final Handler handler = new Handler();

  interface PublishListener {
    void onUpdate(Publication job, PublishEvent event);

    void onFinish(Publication job, PublishEvent event);
  }

  public PublishManagerService(
    Context context,
    com.uploader.export.g uploader,
    ShareUploadTracker tracker
  ) {
    uploaderManager = uploader;
    this.tracker = tracker;
  }

  @Override
  public void close() {
    // Only performs the thread check; active jobs and clients are left as they are.
    mutationGuard();
  }

  @Nullable
  public Publication findPublication(@NonNull String jobId) {
    mutationGuard();

    PublishBatch job = activeJobs.get(jobId);
    if (null != job) {
      return job.getSpec();
    }

    return null;
  }

  public Publication publish(Consumer<PublishRequest> callback) {
    LogFacade.info(TAG, "creating a new publish job");

    mutationGuard();

    PublishRequest request = new PublishRequest();
    // The caller fills the request before the id exists; sanityCheck then throws before anything
    // is stored or started, so a rejected request leaves activeJobs unchanged.
    callback.accept(request);

    String jobId = createJobId();
    PublishJobSpec job = new PublishJobSpec(jobId, request);
    sanityCheck(job);
    PublishBatch instance = new PublishBatch(uploaderManager, job);
    activeJobs.put(jobId, instance);
    instance.start(this, handler);

    return job;
  }

  @NonNull
  public String cancelPublication(@NonNull String jobId) {
    mutationGuard();
    PublishBatch job = activeJobs.get(jobId);
    // Cancelling keeps the entry, so findPublication still returns it; the id is returned whether
    // or not a job was found.
    if (job != null) {
      job.cancel();
    }

    return jobId;
  }

  public void removePublication(@NonNull String jobId) {
    mutationGuard();
    // Unlike cancelPublication, the entry is dropped as well, so later lookups return null.
    PublishBatch job = activeJobs.remove(jobId);
    if (job != null) {
      job.cancel();
    }
  }

  public void addClient(@NonNull PublishListener listener) {
    mutationGuard();

    // Pruning cleared references first stops the list from growing with dead entries.
    removeStaleClients();

    // search whether the client is registered
    WeakReference<PublishListener> ref = (WeakReference<PublishListener>) CollectionUtils.find(clients, new ClientAliveFilter(listener));
    // A listener already registered is not added a second time.
    if (ref == null) {
      clients.add(new WeakReference<>(listener));
    }
  }

  public void removeClient(@NonNull final PublishListener listener) {
    mutationGuard();

    removeStaleClients();

    CollectionUtils.remove(clients, new ClientPruneFilter(listener));
  }

  @Override
  public void onJobUpdate(PublishBatch job) {
    // Cleared references are skipped, not pruned; pruning happens only in addClient and
    // removeClient.
    for (WeakReference<PublishListener> ref : clients) {
      PublishListener client = ref.get();
      if (null != client) {
        // The same batch is passed both as its Publication spec and as the PublishEvent.
        client.onUpdate(job.getSpec(), job);
      }
    }
  }

  @Override
  public void onJobFinish(PublishBatch job) {
    Publication spec = job.getSpec();
    for (WeakReference<PublishListener> ref : clients) {
      PublishListener client = ref.get();
      if (null != client) {
        client.onFinish(job.getSpec(), job);
      }
    }
  }

  /** Whether a client reference holds the listener (the registration looked up, or removed). */
  static boolean isClientAlive(PublishListener listener, WeakReference<PublishListener> reference) {
    return reference.get() == listener;
  }

  /** Whether a client reference was cleared (stale registrations are removed). */
  static boolean isRefAlive(WeakReference<PublishListener> reference) {
    return reference.get() == null;
  }

  private void removeStaleClients() {
    CollectionUtils.removeAll(clients, ClientRefAliveFilter.INSTANCE);
  }

  private void mutationGuard() {
    // Compares against the handler's looper thread, not the main thread.
    if (Thread.currentThread() != handler.getLooper().getThread()) {
      throw new CalledFromWrongThreadException();
    }
  }

  public static Observable<? extends PublishEvent> createJob(
    com.uploader.export.g uploaderManager,
    PublishRequest request, ShareUploadTracker tracker, Handler handler
  ) {
    String jobId = createJobId();
    PublishJobSpec spec = new PublishJobSpec(jobId, request);

    // No PublishBatch is created here; RxJava runs the JobSubscriber for each subscription. Unlike
    // publish, this path neither calls sanityCheck nor records the job in activeJobs.
    return Observable.<PublishBatch>create(new JobSubscriber(tracker, uploaderManager, spec, handler));
  }

  static void startJob(ShareUploadTracker tracker, com.uploader.export.g uploaderManager, PublishJobSpec spec, Handler handler, ObservableEmitter<PublishBatch> emitter) throws Exception {

    JobListener listener = new JobListener() {
      @Override
      public void onJobUpdate(PublishBatch job) {
        // Every update becomes an onNext, and the finish callback completes the stream.
        emitter.onNext(job);
      }

      @Override
      public void onJobFinish(PublishBatch job) {
        Publication spec = job.getSpec();
        emitter.onComplete();
      }
    };

    PublishBatch instance = new PublishBatch(uploaderManager, spec);
    instance.start(listener, handler);
    // Set after start, so disposing the subscription cancels this batch through JobCanceller.
    emitter.setCancellable(new JobCanceller(instance));
  }

  @NonNull
  private static String createJobId() {
    return UUID.randomUUID().toString();
  }

  private static void sanityCheck(PublishJobSpec request) throws IllegalArgumentException {
    // A null or empty business type both count as missing.
    if (TextUtils.isEmpty(request.getBizType())) {
      throw new IllegalArgumentException("bizScene not set");
    }
  }
}
