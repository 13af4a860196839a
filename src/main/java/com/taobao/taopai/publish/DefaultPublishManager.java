/*
 * Binds to the publish manager running inside ServiceHostService and starts publish jobs for
 * callers. The constructor builds a cached Single around PublishServiceConnector and subscribes to
 * it at once, so binding starts as soon as the manager exists. Once connected, the connector
 * registers itself as a PublishListener and routes each update or finish event, by the
 * publication's job id, to a PublishSubject in the subjects map. publish() builds jobs directly
 * through PublishManagerService.createJob instead of waiting for the bound service. close()
 * deregisters the listener and unbinds.
 */
package com.taobao.taopai.publish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.taobao.taopai.api.publish.Publication;
import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.api.publish.PublishRequest;
import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.taopai.workspace.app.ServiceHostService;

import app.media.LogFacade;
import app.media.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

public final class DefaultPublishManager implements com.taobao.taopai.api.publish.PublishService {
    private final ShareUploadTracker uploadTracker;

    private final PublishServiceConnector serviceConnector;

    private final Single<PublishManagerService> managerObservable;

    /**
     * more than one publication
     */
    private final HashMap<String, PublishSubject<PublishEvent>> subjects = new HashMap<>();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public DefaultPublishManager(Context context, ShareUploadTracker tracker) {
        this.uploadTracker = tracker;
        this.serviceConnector = new PublishServiceConnector(context);
        // cache() makes the binding run at most once and replays the bound service, or the binding
        // error, to every later subscriber.
        this.managerObservable = Single.create(this.serviceConnector)
                                                              .subscribeOn(SchedulerProvider.scheduler())
                                                              .cache();
        // The eager subscription triggers bindService now; the results go to consumers that do
        // nothing.
        this.managerObservable.subscribe(ServiceBoundConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    @Override
    public Observable<? extends PublishEvent> publish(@NonNull PublishRequest request) {
        com.uploader.export.g uploader = ServiceHostService.getUploaderManager();
        // A Handler on the main looper travels with the request through createJob.
        Handler handler = new Handler(Looper.getMainLooper());
        return PublishManagerService.createJob(uploader, request, uploadTracker, handler);
    }

    @Override
    public void close() {
        // Deregisters this manager's listener before unbinding, so later service events no longer
        // reach deliver().
        this.serviceConnector.unbind();
    }

    private void deliver(Publication publication, PublishEvent event) {
        String jobId = publication.getJobId();
        PublishSubject<PublishEvent> dispatcher = subjects.get(jobId);
        if (dispatcher != null) {
            dispatcher.onNext(event);
        }
    }

    /**
     * Used for the last event of a job: the subject receives it and then completes, so its
     * observers see no further events for that job id.
     */
    private void deliverAndComplete(Publication publication, PublishEvent event) {
        String jobId = publication.getJobId();
        PublishSubject<PublishEvent> dispatcher = subjects.get(jobId);
        if (dispatcher != null) {
            dispatcher.onNext(event);
            dispatcher.onComplete();
        }
    }

    /**
     * One object plays three roles: the ServiceConnection for bindService, the listener registered
     * with the bound service, and the source of the binding Single.
     */
    public final class PublishServiceConnector implements ServiceConnection,
                                                   PublishManagerService.PublishListener,
                                                   SingleOnSubscribe<PublishManagerService> {
        private final Context context;

        private SingleEmitter<PublishManagerService> emitter;

        private PublishManagerService service;

        public PublishServiceConnector(Context context) {
            this.context = context;
        }

        public void unbind() {
            if (service != null) {
                service.removeClient(this);
                service = null;
            }
            context.unbindService(this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogFacade.debug("DefaultPublishManager", "service connected ");
            // The cast works only when the binder returned for the bind action is the
            // PublishManagerService object itself.
            this.service = (PublishManagerService)binder;
            service.addClient(this);
            // The emitter must already be set, which holds because binding starts only inside
            // subscribe().
            emitter.onSuccess(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; the cached Single still replays the earlier service
            // to later subscribers.
            this.service = null;
        }

        @Override
        public void subscribe(SingleEmitter<PublishManagerService> emitter) {
            // Stored so onServiceConnected, which runs later, can complete the Single.
            this.emitter = emitter;

            Intent intent = new Intent(context, ServiceHostService.class);
            intent.setAction("com.taobao.taopai.ACTION_BIND_PUBLISH_MANAGER");

            final boolean isSuccess = context.bindService(intent, this,
                    Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT | Context.BIND_ADJUST_WITH_ACTIVITY);
            // Single.create turns this exception into an error on the emitter, which reaches
            // ErrorConsumer and then onError.
            if (!isSuccess) {
                throw new RuntimeException("service not connected");
            }
        }

        @Override
        public void onUpdate(Publication job, PublishEvent event) {
            DefaultPublishManager.this.deliver(job, event);
        }

        @Override
        public void onFinish(Publication job, PublishEvent event) {
            DefaultPublishManager.this.deliverAndComplete(job, event);
        }
    }

    public static void onServiceBound(PublishManagerService service) {
        // nothing to do once the service is bound
    }

    public static void onError(Throwable throwable) {
        // binding errors are ignored
    }
}
