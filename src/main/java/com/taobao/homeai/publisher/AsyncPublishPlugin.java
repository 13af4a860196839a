/*
 * Keeps the cards that show posts being published in a feed container in step with background
 * publish tasks. The constructor picks a PublishHandler for the scene and registers an anonymous
 * PublishListener with PublishTaskManager. Its callbacks reach the plugin's private state through
 * the static accessors and change cells through updateCell, updateRemoteDataCell and
 * restorePendingCell. They then forward a process model to an optional PublishProcessListener.
 * pendingCells keeps each cell's data from before its first overwrite, so a cancel or fatal
 * failure can put it back, and progressMap keeps the last rounded progress shown per task id.
 * pause() and release2() stop cell updates, and release2() also unregisters the listener and
 * empties both maps.
 */
package com.taobao.homeai.publisher;

import android.os.Handler;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.publisher.entity.FeedModel;
import com.taobao.homeai.publisher.enums.ComponentType;
import com.taobao.homeai.publisher.enums.FeedContentType;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.publisher.enums.PublishStatus;
import com.taobao.homeai.publisher.post.NewPostDeleteUtil;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.media.AsyncEditPublishTask;
import app.media.Card;
import app.media.CellListener;
import app.media.ComponentInfo3;
import app.media.FeedsContainer;
import app.media.ImagePublishTask3;
import app.media.LogUtil2;
import app.media.PublishHandler;
import app.media.PublishHandlerRegistry;
import app.media.PublishModels;
import app.core.PublishTaskManager;
import app.media.UgcPostPublishTask;

public class AsyncPublishPlugin extends CellListener implements NewPostDeleteUtil.DeleteListener {
    /**
     * When this holds an IpChange, each method that checks it passes its receiver and arguments to
     * ipc$dispatch with a signature string instead of running its own body. When it is null the
     * instanceof test fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created once in initPublishListener and registered with PublishTaskManager; release2
     * unregisters it and clears the maps only when it is non-null.
     */
    private PublishListener asyncListener = null;
    /**
     * Optional outside observer; each callback checks it for null before forwarding a
     * PublishProcessModel.
     */
    private PublishProcessListener listener;
    private PublishScene publishScene;
    private Handler handler = new Handler();
    /**
     * Maps a task id to the cell and the data that cell held before updateCell first overwrote it.
     * Only updateCell fills it and restorePendingCell reads it; entries are dropped on success, on
     * restore and on release.
     */
    private HashMap<String, Pair<BaseCell, JSONObject>> pendingCells = new HashMap<>();
    /**
     * Maps a task id to the last two-decimal progress pushed to the cell. It is removed when a
     * task succeeds, fails, retries or is canceled, so the next run reports from scratch.
     */
    private HashMap<String, Float> progressMap = new HashMap<>();
    /**
     * Supplies scene-specific behavior: content assembly, filling post JSON, choosing the
     * component type and deciding whether it takes over a new post itself.
     */
    private PublishHandler dataHandler;
    /**
     * Set by pause(). While true, updateCell and updateRemoteDataCell do nothing, but the maps and
     * the outer listener keep receiving events.
     */
    private boolean paused = false;
    /**
     * Set by release2 so that callbacks arriving after release leave cells untouched.
     */
    private boolean destroyed = false;

    /**
     * This accessor and the ones below let the anonymous listener and callback classes read
     * private fields and call private methods through an explicit plugin reference.
     */
    public static PublishProcessListener getListener(AsyncPublishPlugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishProcessListener) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/c;)Lcom/taobao/homeai/publisher/e;", new Object[]{plugin});
        }
        return plugin.listener;
    }

    public static void callUpdateCellProgress(AsyncPublishPlugin plugin, PublishTask task, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/c;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{plugin, task, new Float(progress)});
            return;
        }
        plugin.updateCellProgress(task, progress);
    }

    public static void callUpdateRemoteDataCell(AsyncPublishPlugin plugin, PublishTask task, JSONObject cellData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/c;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{plugin, task, cellData});
            return;
        }
        plugin.updateRemoteDataCell(task, cellData);
    }

    public static void callUpdateCellWithModel(AsyncPublishPlugin plugin, PublishTask task, FeedModel feedModel, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/c;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/homeai/publisher/entity/FeedModel;F)V", new Object[]{plugin, task, feedModel, new Float(progress)});
            return;
        }
        plugin.updateCellWithModel(task, feedModel, progress);
    }

    public static void callRestorePendingCell(AsyncPublishPlugin plugin, String taskId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/c;Ljava/lang/String;)V", new Object[]{plugin, taskId});
        } else {
            plugin.restorePendingCell(taskId);
        }
    }

    public static PublishScene getPublishScene(AsyncPublishPlugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishScene) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/publisher/c;)Lcom/taobao/homeai/publisher/enums/PublishScene;", new Object[]{plugin});
        }
        return plugin.publishScene;
    }

    public static PublishHandler getDataHandler(AsyncPublishPlugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishHandler) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/publisher/c;)Ltb/dtn;", new Object[]{plugin});
        }
        return plugin.dataHandler;
    }

    /**
     * The map accessors hand back the live maps, so changes made by the callbacks act directly on
     * the plugin's state.
     */
    public static HashMap getProgressMap(AsyncPublishPlugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/publisher/c;)Ljava/util/HashMap;", new Object[]{plugin});
        }
        return plugin.progressMap;
    }

    public static HashMap getPendingCells(AsyncPublishPlugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/publisher/c;)Ljava/util/HashMap;", new Object[]{plugin});
        }
        return plugin.pendingCells;
    }

    /**
     * initScene must run before initPublishListener, because the callbacks read publishScene and
     * dataHandler as soon as PublishTaskManager delivers an event.
     */
    public AsyncPublishPlugin(PublishScene scene) {
        initScene(scene);
        initPublishListener();
        this.destroyed = false;
    }

    private void initScene(PublishScene scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/enums/PublishScene;)V", new Object[]{this, scene});
            return;
        }
        this.publishScene = scene;
        // Looks up the handler registered for this scene in the PublishHandlerRegistry singleton;
        // setDataHandler can replace it later.
        this.dataHandler = PublishHandlerRegistry.getInstance().getHandler(this.publishScene);
    }

    /**
     * Callbacks read the field when each event arrives, so a new handler affects later events
     * only. updateCell and updateRemoteDataCell check it for null before fillPostJson, but
     * canHandle, shouldAssembleContent and getComponentType are called on it directly, so it must
     * be non-null once events or binds can arrive.
     */
    public void setDataHandler(PublishHandler dataHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dtn;)V", new Object[]{this, dataHandler});
            return;
        }
        this.dataHandler = dataHandler;
    }

    /**
     * Stops cell updates only: tasks keep running and the outer listener still gets its callbacks.
     */
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.paused = true;
    }

    public void setListener(PublishProcessListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/e;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Registers this plugin for post-deletion notices and for task events from the shared
     * PublishTaskManager. The null check means each plugin creates one listener object, which
     * release2 later removes.
     */
    private void initPublishListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        NewPostDeleteUtil.addListener(this);
        if (this.asyncListener == null) {
            this.asyncListener = new PublishListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onCreate(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                    } else if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                        AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onCreate(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                    }
                }

                // onStart, onPause and onResume have no body beyond the dispatch check, so without
                // a dispatch object they ignore the event.
                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onStart(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onPublishProgress(PublishTask publishTask, float progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{this, publishTask, new Float(progress)});
                    } else {
                        LogUtil2.logInfo("AsyncPublishPlugin", "onPublishProgress:" + progress + "===stage:" + publishTask.getStage().name());
                        // Only post and edit tasks drive progress cells. ImagePublishTask3 and
                        // other task types return here, although ImagePublishTask3 is still
                        // handled on failure and cancel.
                        if (!(publishTask instanceof UgcPostPublishTask) && !(publishTask instanceof AsyncEditPublishTask)) {
                            return;
                        }
                        // Any exception from rounding, the cell update or the listener is printed
                        // and swallowed, so one bad report does not stop later ones.
                        try {
                            // Rounded half up to two decimals; changes below 0.01 are not reported.
                            float save = new BigDecimal((double) progress).setScale(2, 4).floatValue();
                            LogUtil2.logInfo("AsyncPublishPlugin", "onPublishProgress:" + progress);
                            // The update runs on a task's first report (no entry yet), on a null
                            // entry, or when the rounded value rose by at least 0.01. Example:
                            // with 0.42 stored, an incoming 0.4249 rounds to 0.42, the difference
                            // is 0 and it is skipped; an incoming 0.46 gives a difference of 0.04
                            // and is pushed. A lower value gives a negative difference and is also
                            // skipped.
                            if (!AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).containsKey(publishTask.getTaskId()) || AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).get(publishTask.getTaskId()) == null || ((double) (save - ((Float) AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).get(publishTask.getTaskId())).floatValue())) >= 0.01d) {
                                AsyncPublishPlugin.callUpdateCellProgress(AsyncPublishPlugin.this, publishTask, save);
                                if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                                    AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onPublishProgress(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask, save), save);
                                }
                                // Stored after the cell and listener updates, so the next
                                // comparison is against the value last shown.
                                AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).put(publishTask.getTaskId(), Float.valueOf(save));
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onPublishSuccess(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                        return;
                    }
                    LogUtil2.logInfo("AsyncPublishPlugin", "onPublishSuccess");
                    // The saved cell data is discarded first, so a later fatal failure or cancel
                    // with this task id cannot restore it.
                    AsyncPublishPlugin.getPendingCells(AsyncPublishPlugin.this).remove(publishTask.getTaskId());
                    AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).remove(publishTask.getTaskId());
                    // With content assembly, the cell update and the success notice wait for the
                    // asynchronous callback; otherwise a local SUCCESS model at full progress is
                    // applied at once.
                    if (AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this).shouldAssembleContent()) {
                        PostContentAssembler.getInstance().assembleContent(publishTask, AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this).getType(), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), new PostContentAssembler.AssembleCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override // com.taobao.homeai.publisher.PostContentAssembler.AssembleCallback
                            public void onSuccess(String scene, String content) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, scene, content});
                                    return;
                                }
                                // The assembled content is parsed as JSON and becomes the cell's
                                // whole data, replacing the locally built feed model.
                                AsyncPublishPlugin.callUpdateRemoteDataCell(AsyncPublishPlugin.this, publishTask, JSONObject.parseObject(content));
                                if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                                    AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onPublishSuccess(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                                }
                            }

                            @Override // com.taobao.homeai.publisher.PostContentAssembler.AssembleCallback
                            public void onError(String scene, String errorCode) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, scene, errorCode});
                                    return;
                                }
                                // When assembly fails, the cell still shows a success state built
                                // from local task data at progress 1.0, and the listener is told
                                // of success, not failure.
                                FeedModel feedModel = PublishModels.createFeedModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask, PublishStatus.SUCCESS.getStatus(), 1.0f);
                                AsyncPublishPlugin.callUpdateCellWithModel(AsyncPublishPlugin.this, publishTask, feedModel, 1.0f);
                                if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                                    AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onPublishSuccess(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                                }
                            }
                        });
                        return;
                    }
                    // Same result as the assembly error path: status SUCCESS at progress 1.0,
                    // followed by the success notice.
                    FeedModel feedModel = PublishModels.createFeedModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask, PublishStatus.SUCCESS.getStatus(), 1.0f);
                    AsyncPublishPlugin.callUpdateCellWithModel(AsyncPublishPlugin.this, publishTask, feedModel, 1.0f);
                    if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                        AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onPublishSuccess(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onPublishFailed(PublishTask publishTask, PublishError e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{this, publishTask, e});
                        return;
                    }
                    LogUtil2.logInfo("AsyncPublishPlugin", "onPublishFailed");
                    AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).remove(publishTask.getTaskId());
                    // A fatal error ends the task. Post and image tasks get their original cell
                    // data back, and the listener is not told. Other task types only get their
                    // cell refreshed and a failure notice.
                    if (e.isFatalError()) {
                        if ((publishTask instanceof UgcPostPublishTask) || (publishTask instanceof ImagePublishTask3)) {
                            AsyncPublishPlugin.callRestorePendingCell(AsyncPublishPlugin.this, publishTask.getTaskId());
                        } else {
                            // findCell is given both the task id and the post id taken from the
                            // UgcPost content.
                            UgcPost content = (UgcPost) publishTask.getContent();
                            String taskId = publishTask.getTaskId();
                            BaseCell baseCell = PublishModels.findCell(AsyncPublishPlugin.this.getService(), taskId, content.getPostId());
                            if (baseCell != null) {
                                AsyncPublishPlugin.this.getService().refreshCell(baseCell);
                            }
                            if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                                AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onPublishFailed(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask), e);
                            }
                        }
                    } else {
                        // A non-fatal error keeps the cell and marks it for retry. This branch
                        // runs only when isFatalError() is false, so the condition below holds and
                        // the status becomes RETRY_FAILED, passed with progress 0.
                        int status = PublishStatus.PROCESS.getStatus();
                        if (e != null && (e.isNetworkError() || !e.isFatalError())) {
                            status = PublishStatus.RETRY_FAILED.getStatus();
                        }
                        AsyncPublishPlugin.callUpdateCellWithModel(AsyncPublishPlugin.this, publishTask, PublishModels.createFeedModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask, status), 0.0f);
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onPause(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onResume(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onRetry(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                        return;
                    }
                    LogUtil2.logInfo("AsyncPublishPlugin", "onRetry");
                    // Clearing the last value lets the first progress report of the retried run
                    // through even if it is lower than before.
                    AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).remove(publishTask.getTaskId());
                    if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                        AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onRetry(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                    }
                }

                @Override // com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener
                public void onCancel(PublishTask publishTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
                        return;
                    }
                    LogUtil2.logInfo("AsyncPublishPlugin", "onCancel");
                    AsyncPublishPlugin.getProgressMap(AsyncPublishPlugin.this).remove(publishTask.getTaskId());
                    // Post and image tasks get their pre-publish cell data back. Other tasks are
                    // looked up by task id with an empty post id and simply refreshed.
                    if ((publishTask instanceof UgcPostPublishTask) || (publishTask instanceof ImagePublishTask3)) {
                        AsyncPublishPlugin.callRestorePendingCell(AsyncPublishPlugin.this, publishTask.getTaskId());
                        return;
                    }
                    BaseCell baseCell = PublishModels.findCell(AsyncPublishPlugin.this.getService(), publishTask.getTaskId(), "");
                    if (baseCell != null) {
                        AsyncPublishPlugin.this.getService().refreshCell(baseCell);
                    }
                    if (AsyncPublishPlugin.getListener(AsyncPublishPlugin.this) != null) {
                        AsyncPublishPlugin.getListener(AsyncPublishPlugin.this).onCancel(PublishModels.createProcessModel(AsyncPublishPlugin.getPublishScene(AsyncPublishPlugin.this), AsyncPublishPlugin.getDataHandler(AsyncPublishPlugin.this), publishTask));
                    }
                }
            };
        }
        // This registration sits outside the null check, but the method is only called from the
        // constructor.
        PublishTaskManager.getInstance().addListener(this.asyncListener);
    }

    /**
     * Writes back the data saved at updateCell's first overwrite and then forgets the entry, so a
     * second restore for the same id does nothing. Unknown ids and null entries are ignored.
     */
    private void restorePendingCell(String taskId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, taskId});
        } else if (this.pendingCells.containsKey(taskId) && this.pendingCells.get(taskId) != null) {
            Pair<BaseCell, JSONObject> pairInfo = this.pendingCells.get(taskId);
            BaseCell cell = pairInfo.first;
            // Puts the saved second element of the pair back into the same field that updateCell
            // overwrote.
            cell.l = pairInfo.second;
            refreshCell(cell);
            this.pendingCells.remove(taskId);
        }
    }

    /**
     * Progress-only update: updateCell builds the feed model from the task at this progress and
     * may add a card if no cell exists.
     */
    private void updateCellProgress(PublishTask publishTask, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{this, publishTask, new Float(progress)});
            return;
        }
        updateCell(publishTask, null, progress, true);
    }

    private void updateCellWithModel(PublishTask publishTask, FeedModel feedModel, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/homeai/publisher/entity/FeedModel;F)V", new Object[]{this, publishTask, feedModel, new Float(progress)});
            return;
        }
        updateCell(publishTask, feedModel, progress, true);
    }

    /**
     * Writes server-assembled JSON into an existing cell. Unlike updateCell, it never adds a card
     * and never saves the old data in pendingCells, so a missing cell means nothing changes.
     */
    private void updateRemoteDataCell(PublishTask publishTask, JSONObject cellData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, publishTask, cellData});
        } else if (!this.paused && !this.destroyed) {
            if (getService() == null) {
                LogUtil2.logError("AsyncPublishPlugin", "updataRemoteDataCell fail , layoutContainer is null, scene:" + this.publishScene.getType() + ": hashCode:" + hashCode());
                return;
            }
            UgcPost content = (UgcPost) publishTask.getContent();
            BaseCell cell = PublishModels.findCell(getService(), publishTask.getTaskId(), content.getPostId());
            try {
                if (this.dataHandler != null) {
                    // The handler fills post fields into cellData in place before the data is
                    // assigned to the cell.
                    this.dataHandler.fillPostJson(content, cellData);
                }
                // A missing cell is skipped, although fillPostJson has already run on the data.
                if (cell != null) {
                    cell.l = cellData;
                    refreshCell(cell);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Central writer for progress and status. It skips all work while paused or destroyed, or when
     * there is no container. An existing cell gets new data. A missing cell becomes a new card
     * only for task types other than UgcPostPublishTask and ImagePublishTask3, only when
     * addCellIfNotFound is true, and only if the handler does not take the post.
     */
    private void updateCell(PublishTask publishTask, FeedModel feedModel, float progress, boolean addCellIfNotFound) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/homeai/publisher/entity/FeedModel;FZ)V", new Object[]{this, publishTask, feedModel, new Float(progress), new Boolean(addCellIfNotFound)});
            return;
        }
        if (!this.paused && !this.destroyed) {
            FeedsContainer container = getService();
            if (container == null) {
                LogUtil2.logError("AsyncPublishPlugin", "updataCell fail ,mLayoutContainer is null scene:" + this.publishScene.getType() + ": hashCode:" + hashCode());
                return;
            }
            UgcPost content = (UgcPost) publishTask.getContent();
            BaseCell cell = PublishModels.findCell(getService(), publishTask.getTaskId(), content.getPostId());
            // Post and image tasks only update cells that already exist; this method never creates
            // cards for them.
            if (cell == null && (publishTask instanceof UgcPostPublishTask || publishTask instanceof ImagePublishTask3)) {
                return;
            }
            if (feedModel == null) {
                // A null model means a progress-only call, so one is built from the task at the
                // given progress.
                feedModel = PublishModels.createFeedModel(this.publishScene, this.dataHandler, publishTask, progress);
            }
            try {
                JSONObject cellData = feedModel.toFeedJSON();
                if (this.dataHandler != null) {
                    this.dataHandler.fillPostJson(content, cellData);
                }
                // When no cell exists and addCellIfNotFound is false, nothing is written.
                if (cell != null || !addCellIfNotFound) {
                    if (cell != null) {
                        // Saves the cell's data only before its first overwrite, so
                        // restorePendingCell returns the pre-publish state rather than an earlier
                        // progress state.
                        if (!this.pendingCells.containsKey(publishTask.getTaskId())) {
                            this.pendingCells.put(publishTask.getTaskId(), new Pair<>(cell, cell.l));
                        }
                        cell.l = cellData;
                        refreshCell(cell);
                    }
                    return;
                }
                // Reaching here means no cell exists and adding is allowed. The process model
                // carries cellData, so the handler decides using the same data the card would
                // show.
                PublishProcessModel processModel = PublishModels.createProcessModel(this.publishScene, this.dataHandler, publishTask);
                processModel.feedModel.setExtraJson(cellData);
                // The scene's handler may take over the new post itself.
                if (this.dataHandler.canHandle(processModel)) {
                    return;
                }
                // Index 0 puts the card first in the container.
                // insertCard refreshes the list itself.
                container.insertCard(0, createCard(cellData, feedModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a one-column container card that holds a single cell whose data is cellData. Returns
     * null when the service has no container.
     */
    private Card createCard(JSONObject cellData, FeedModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Card) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/homeai/publisher/entity/FeedModel;)Ltb/glt;", new Object[]{this, cellData, model});
        }
        FeedsContainer container = getService();
        if (container == null) {
            LogUtil2.logError("AsyncPublishPlugin", "createCardWithCell fail , layoutContainer is null , scene:" + this.publishScene.getType());
            return null;
        }
        List<ComponentInfo3> componentList = new ArrayList<>();
        // A DinamicX component is created first and replaced by a native one when the handler maps
        // the model's content type to ComponentType.NATIVE.
        ComponentInfo3 component = container.createDinamicXCard(model.componentName, 2147483647L, "");
        if (this.dataHandler.getComponentType(FeedContentType.getFeedContentType(model.contentType)) == ComponentType.NATIVE) {
            component = container.createNativeCard(model.componentName, 1L);
        }
        componentList.add(component);
        // The current time in milliseconds, as a string, serves as the container card's id.
        Card card = container.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), componentList);
        BaseCell cell = container.createCell(card, model.getId(), component);
        cell.l = cellData;
        card.b(Collections.singletonList(cell));
        return card;
    }

    /**
     * Does nothing when the service has no container.
     */
    private void refreshCell(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
        } else if (getService() != null) {
            getService().refreshCell(cell);
        }
    }

    /**
     * Calls super first, then detaches from PublishTaskManager and empties both maps. destroyed is
     * set last and blocks later cell updates.
     */
    @Override
    public void release2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l_.()V", new Object[]{this});
            return;
        }
        super.release2();
        if (this.asyncListener != null) {
            PublishTaskManager.getInstance().removeListener(this.asyncListener);
            this.pendingCells.clear();
            this.progressMap.clear();
        }
        this.destroyed = true;
    }

    /**
     * Adds cards for known publish tasks ahead of the bound cards. The list is reversed because
     * each card goes to index 0. With tasks [A, B, C], the reversed order C, B, A leaves the front
     * as A, B, C, the same order as getTasks.
     */
    @Override
    public void onBatchBind(List<Card> cards) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, cards});
            return;
        }
        super.onBatchBind(cards);
        List<PublishTask> publishTasks = PublishTaskManager.getInstance().getTasks();
        if (publishTasks != null) {
            // Reverses the returned list in place before iterating.
            Collections.reverse(publishTasks);
            for (PublishTask task : publishTasks) {
                // Each task's card data is built from task data alone, at progress 0.
                FeedModel model = PublishModels.createFeedModel(this.publishScene, this.dataHandler, task, 0);
                JSONObject cellData = model.toFeedJSON();
                if (this.dataHandler != null) {
                    this.dataHandler.fillPostJson((UgcPost) task.getContent(), cellData);
                }
                PublishProcessModel processModel = PublishModels.createProcessModel(this.publishScene, this.dataHandler, task);
                processModel.feedModel.setExtraJson(cellData);
                // Tasks the handler takes over get no card here, matching the same check in
                // updateCell.
                if (this.dataHandler.canHandle(processModel)) {
                    continue;
                }
                // shouldAddCell returns false in this class unless dispatched, so cards are added
                // only through a subclass that overrides it or through the dispatch object.
                if (shouldAddCell(cellData)) {
                    cards.add(0, createCard(cellData, model));
                }
            }
        }
    }

    /**
     * For every scene except MYHOME, refreshes the cell found by passing errorMsg as both the task
     * id and the post id. The success flag is not read, and exceptions are printed.
     */
    @Override
    public void onDeleted(boolean success, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(success), errorMsg});
        } else if (this.publishScene != PublishScene.MYHOME) {
            try {
                BaseCell c = PublishModels.findCell(getService(), errorMsg, errorMsg);
                if (c != null && getService() != null) {
                    getService().refreshCell(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Lets a hot patch call the superclass versions of the overridden methods.
    public static Object ipc$super(AsyncPublishPlugin plugin, String name, Object... args) throws InstantReloadException {
        // The name's hash code picks one of the two superclass calls. Any other name throws
        // InstantReloadException carrying the name, its hash and the class path.
        int hashCode = name.hashCode();
        if (hashCode != -1113874310) {
            if (hashCode != -955963047) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/publisher/c"));
            }
            plugin.super$onBatchBind((List) args[0]);
            return null;
        }
        plugin.super$release2();
        return null;
    }

    /**
     * Without a dispatch object this returns false for any data; onBatchBind uses it to decide
     * whether to insert each card.
     */
    public boolean shouldAddCell(JSONObject cellData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, cellData})).booleanValue();
        }
        return false;
    }

    /**
     * Private bridges for ipc$super, since a static method cannot make a super call itself.
     */
    private void super$onBatchBind(List cards) {
        super.onBatchBind(cards);
    }

    private void super$release2() {
        super.release2();
    }
}
