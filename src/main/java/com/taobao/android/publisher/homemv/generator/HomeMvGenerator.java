/*
 * Runs a background video-generation attempt on a dedicated worker thread each time start() is
 * called, and reports the outcome to a GeneratorCallback on the main thread. generateTask first
 * checks three gates: the minimum interval since the last saved generation time, the generating
 * flag, and whether a HomeMvPublishTask is already queued in PublishTaskManager. If all pass, it
 * queries material through TacDefaultBusiness. A successful query with buildCondition set creates
 * a HomeMvPublishController wired to generateListener, whose onReady publishes the queried video,
 * template and pictures with publishListener. The generating flag is shared by these callbacks and
 * stop(), and the failure, completion and retry paths clear it so a later start() can run again.
 */
package com.taobao.android.publisher.homemv.generator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.PublishStep;
import com.taobao.android.publisher.homemv.HomeMVController;
import com.taobao.android.publisher.homemv.HomeMvPublishController;
import com.taobao.android.publisher.homemv.asyncpublish.HomeMvPublishTask;
import com.taobao.android.publisher.homemv.asyncpublish.MVBackgroundPublishTask;
import com.taobao.android.publisher.homemv.net.AbsProxyRequest;
import com.taobao.android.publisher.homemv.net.BusinessCallback;
import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.android.publisher.homemv.net.TacDefaultBusiness;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.homeai.foundation.utils.SpUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.core.HomeMvConfig;
import app.core.HomeMvLog;
import app.core.HomeMvTracker;
import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;

/**
 * Use to generate video
 */
public class HomeMvGenerator {

    /**
     * When this static field is non-null, each method and callback here forwards its arguments to
     * it and returns at once, skipping its own body; checkInterval returns whatever that dispatch
     * yields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created lazily by start() and nulled by stop(); workerHandler is rebuilt whenever start()
     * finds this field null.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * True from the moment generateTask accepts an attempt until a terminal callback or stop()
     * clears it, so repeated start() calls cannot overlap runs.
     */
    private final AtomicBoolean generating = new AtomicBoolean(false);
    /**
     * Bound to the main looper so postToMain can deliver callbacks there from other threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each successful query whose buildCondition is true; stop() releases its
     * LiteEffect controller.
     */
    private HomeMvPublishController builder;
    /**
     * Result of the latest material query, read later by generateListener.onReady when publishing.
     */
    private QueryDataModel queryData;
    /**
     * The in-flight material request; a new run cancels the previous one, and stop() cancels it
     * too.
     */
    private TacDefaultBusiness proxyRequest;

    /**
     * Receives readiness from the HomeMvPublishController built after the query, linking material
     * preparation to publishing.
     */
    private HomeMVController.HomeMVCallback generateListener = new HomeMVController.HomeMVCallback() {
        @Override
        public void onReady() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            // Publishing continues from here, and publishListener receives the outcome and clears
            // generating, so the flag stays set on this path.
            builder.publish(queryData.videoId, queryData.templateId, queryData.picList,
                    queryData.visible, publishListener);
        }

        @Override
        public void onError(String errorMessage) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorMessage});
                return;
            }
            // SDK preparation failure ends the attempt: it is tracked as a prepare-script error,
            // the flag is cleared so a later start() may retry, and the callback gets onFinish
            // rather than onError.
            HomeMvLog.logWarning("HomeMVFGenerator", "LiteEffect SDK prepare failed.");
            HomeMvTracker.stageError(PublishStep.STEP_PREPARE_SDK_SCRIPT, true, 1);
            generating.set(false);
            forwardFinish();
        }
    };
    /**
     * Handles outcomes from PublishTaskManager; each handler acts only on MVBackgroundPublishTask
     * instances and ignores every other task type.
     */
    private PublishTaskListener publishListener = new PublishListenerAdapter(){

        @Override
        public void onComplete(PublishTask task) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
                return;
            }
            if (task instanceof MVBackgroundPublishTask) {
                forwardError(null);
                // The time is saved only here and when buildCondition is false, so failed or
                // retried runs do not push back the next attempt allowed by checkInterval.
                saveGenerateTime();
                generating.set(false);

                // Unregisters itself after the first background-task outcome, so later tasks do
                // not reach this generator's callback.
                PublishTaskManager.getInstance().removeListener(this);
            }
        }

        @Override
        public void onError(PublishTask task, PublishError error) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{this, task, error});
                return;
            }
            if (task instanceof MVBackgroundPublishTask) {
                forwardFinish();
                generating.set(false);

                PublishTaskManager.getInstance().removeListener(this);
            }
        }

        @Override
        public void onRetry(PublishTask task) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/a;)V", new Object[]{this, task});
                return;
            }
            // A retry is handled like an error: the attempt ends with onFinish and the flag is
            // cleared, without waiting for the retried task.
            if (task instanceof MVBackgroundPublishTask) {
                forwardFinish();
                generating.set(false);

                PublishTaskManager.getInstance().removeListener(this);
            }
        }
    };

    /**
     * Posted to the worker thread by start(). It runs the gates in order and, if all pass, claims
     * the flag and fires the material query; each rejected gate still reports onFinish.
     */
    private Runnable generateTask = new Runnable() {
        @Override
        public void run() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            if (!checkInterval()) {
                HomeMvLog.logInfo("HomeMVFGenerator", "Should not generate video because is not out of interval.");
                forwardFinish();
                return;
            }

            // In case of HomeMvService is started several times.
            if (generating.get()) {
                HomeMvLog.logInfo("HomeMVFGenerator", "Generator is executing, and should not be executed again.");
                forwardFinish();
                return;
            }

            // In case of last generate task is not at final stage.
            List<PublishTask> tasks = PublishTaskManager.getInstance().getTasks();
            // Any HomeMvPublishTask still held by the manager blocks a new run; a null list is
            // treated as empty.
            if (null != tasks) {
                for (PublishTask publishTask : tasks) {
                    if (publishTask instanceof HomeMvPublishTask) {
                        HomeMvLog.logInfo("HomeMVFGenerator", "Generator task is in queue, and should not be executed again.");
                        forwardFinish();
                        return;
                    }
                }
            }

            // Set only after every gate passes; rejected runs never touch the flag, so they cannot
            // clear an active run's claim.
            generating.set(true);

            // start logging
            HomeMvTracker.stageStart(true, 1);

            //query material
            if (proxyRequest != null) {
                // Cancels a request left from an earlier run before the field is replaced.
                proxyRequest.cancel();
            }
            proxyRequest = new TacDefaultBusiness(new BusinessCallback() {
                @Override
                public void onSuccessData(AbsProxyRequest request, MtopResponse response, JSONObject o, boolean fromCache) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Lorg/json/JSONObject;Z)V", new Object[]{this, request, response, o, new Boolean(fromCache)});
                        return;
                    }
                    // Only the "data" object of the response is modelled; its buildCondition
                    // decides whether a video is built at all.
                    queryData = new QueryDataModel(o.optJSONObject("data"));
                    if (queryData.buildCondition) {
                        // The controller is configured with the template as audio path, the
                        // picture list and the rest of the query data; generateListener then
                        // continues the run.
                        builder = new HomeMvPublishController(null, generateListener, false);
                        builder.setAudioPath(queryData.templateId)
                                .setImageList(queryData.picList)
                                .applyQueryData(queryData)
                                .updateVisibility(true, 1);
                    } else {
                        // A declined build still saves the generation time, so the next attempt
                        // waits a full interval.
                        saveGenerateTime();
                        HomeMvLog.logWarning("HomeMVFGenerator", "HomeMvService can not generate video because buildCondition is false");
                        forwardFinish();
                        generating.set(false);
                    }

                    // Recorded as done on both branches, including when buildCondition is false.
                    HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_META_DATA, true, 1);
                }

                @Override
                public void onFailure(AbsProxyRequest request, MtopResponse response, boolean fromCache) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Z)V", new Object[]{this, request, response, new Boolean(fromCache)});
                        return;
                    }
                    // A failed query ends the run without saving the time, so checkInterval still
                    // measures from the previously saved generation.
                    generating.set(false);
                    HomeMvLog.logWarning("HomeMVFGenerator", "Query material failed: " + response);
                    forwardFinish();
                    HomeMvTracker.stageError(PublishStep.STEP_PREPARE_META_DATA, true, 1);
                }

            });
            // The outcome arrives through the BusinessCallback above, which either builds the
            // controller or ends the run.
            proxyRequest.execute();

        }
    };

    private GeneratorCallback callback;

    /**
     * callback may be null, in which case forwardError and forwardFinish do nothing.
     */
    public HomeMvGenerator(GeneratorCallback callback) {
        this.callback = callback;
    }

    /**
     * May be called repeatedly; each call posts another generateTask, which the gates reject if a
     * run is active, queued or too recent.
     */
    public void start() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (workerThread == null) {
            workerThread = new HandlerThread("MV_GeneratePresenter");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        workerHandler.post(generateTask);
    }

    /**
     * Expects start() to have run first, because it uses workerHandler and workerThread directly.
     * It removes a pending generateTask, ends the looper, releases the builder's effect
     * controller, cancels the query and clears the flag.
     */
    public void stop() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        workerHandler.removeCallbacks(generateTask);
        // quitSafely lets messages already due finish; nulling the field makes the next start()
        // create a fresh thread.
        workerThread.quitSafely();
        workerThread = null;

        if (builder != null) {
            builder.getLiteEffectController().release();
        }

        if (proxyRequest != null) {
            proxyRequest.cancel();
        }
        generating.set(false);
    }

    /**
     * Stores wall-clock milliseconds under the key that checkInterval reads.
     */
    private void saveGenerateTime() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        SpUtils.putLong("HomeMVFGeneratorSP", "generate_time", System.currentTimeMillis());
    }

    /**
     * True only when strictly more than the configured interval has passed since the saved time;
     * with nothing saved, the default 0 makes the difference equal to the current epoch time.
     */
    private boolean checkInterval() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("d.()Z", new Object[]{this});
        }
        long lastGenerate = SpUtils.getLong("HomeMVFGeneratorSP", "generate_time", 0L);
        long now = System.currentTimeMillis();
        // Example: saved 1,000,000 ms, now 1,500,000 ms and interval 600,000 ms gives 500,000,
        // which is not greater, so the run is rejected.
        return now - lastGenerate > HomeMvConfig.getGenerateInterval();
    }

    /**
     * Delivers errorMessage, which may be null, to callback.onError on the main thread.
     */
    private void forwardError(final String errorMessage) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorMessage});
            return;
        }
        if (callback == null) return;

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Delivers onFinish on the main thread; it is used by every gate rejection and by the failure,
     * retry and declined-build paths.
     */
    private void forwardFinish() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (callback == null) return;

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Runs inline when already on the main thread and posts to mainHandler otherwise, so
     * GeneratorCallback always runs on the main thread.
     */
    private void postToMain(Runnable runnable) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Generate callback, notify generate result.
     */
    public interface GeneratorCallback {
        /**
         * Called on the main thread through forwardError when a background publish task completes.
         */
        void onError(String errorMsg);

        /**
         * Called on the main thread for every path that ends a run other than a completed
         * background publish.
         */
        void onFinish();
    }

}
