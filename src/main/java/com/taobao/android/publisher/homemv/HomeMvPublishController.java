/*
 * Joins a LiteEffectController and a HomeMVController for a home MV, collects inputs through
 * chainable setters and queues a publish task with PublishTaskManager. The constructor creates
 * both controllers and registers the two listeners. The setters and applyQueryData write into the
 * HomeMVController, and publish reads those values back through fillPublishData along with the
 * effect controller's size. The holder's enabled flag at publish time decides between a background
 * task and a regular task. release removes the listeners every time, but it frees the controllers
 * only when nothing was published.
 */
package com.taobao.android.publisher.homemv;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.asyncpublish.HomeMvPublishTask;
import com.taobao.android.publisher.homemv.asyncpublish.MVBackgroundPublishTask;
import com.taobao.android.publisher.homemv.asyncpublish.MVPublishTask;
import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.android.publisher.service.export.ayscpublish.data.AbsMVPublishData;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVBackgroundPublishData;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVPublishData;
import com.taobao.homeai.AppGlobals;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

import java.util.List;

import app.core.PublishTaskManager;

public class HomeMvPublishController {
    /**
     * When a patch sets this field, each method forwards its arguments to it and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_PREVIEW = 0;
    /**
     * publish sets MODE_PUBLISH as the holder's scene type before it builds a task.
     */
    public static final int MODE_PUBLISH = 1;
    /**
     * Set once publish has queued a task and never cleared. It decides whether release frees the
     * controllers.
     */
    private boolean published = false;
    private LiteEffectController.StateListener effectListener;
    private HomeMVController.HomeMVCallback editListener;

    private LiteEffectController liteEffectController;
    private HomeMVController dataHolder;

    public HomeMvPublishController(LiteEffectController.StateListener stateListener,
                                   HomeMVController.HomeMVCallback editListener, boolean isPublish) {
        this.effectListener = stateListener;
        this.editListener = editListener;
        // isPublish is fixed here at construction, while updateVisibility passes its own flag to
        // the holder later.
        liteEffectController = new LiteEffectController(AppGlobals.getApplication(), isPublish);
        liteEffectController.addListener(effectListener);
        // The holder wraps the same effect controller that the task and fillPublishData later
        // read, so all of them share one instance.
        dataHolder = new HomeMVController(liteEffectController);
        dataHolder.setListener(this.editListener);
    }

    public HomeMvPublishController setAudioPath(String audioPath) {
        IpChange change = $ipChange;
        if (change != null) {
            return (HomeMvPublishController) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/publisher/homemv/c;", new Object[]{this, audioPath});
        }
        dataHolder.setTemplateId(audioPath);
        return this;
    }

    public HomeMvPublishController setImageList(List<String> imageList) {
        IpChange change = $ipChange;
        if (change != null) {
            return (HomeMvPublishController) change.ipc$dispatch("a.(Ljava/util/List;)Lcom/taobao/android/publisher/homemv/c;", new Object[]{this, imageList});
        }
        dataHolder.setImageUrls(imageList);
        return this;
    }

    public HomeMvPublishController applyQueryData(QueryDataModel data) {
        IpChange change = $ipChange;
        if (change != null) {
            return (HomeMvPublishController) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/QueryDataModel;)Lcom/taobao/android/publisher/homemv/c;", new Object[]{this, data});
        }
        // A null model or author leaves the holder untouched, and empty fields do not overwrite
        // values already set.
        if (data != null && data.author != null) {
            if (!TextUtils.isEmpty(data.author.displayName)) {
                dataHolder.setUserName(data.author.displayName);
            }

            if (!TextUtils.isEmpty(data.author.avatar)) {
                dataHolder.setAvatarUrl(data.author.avatar);
            }
        }
        return this;
    }

    public LiteEffectController getLiteEffectController() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LiteEffectController) change.ipc$dispatch("a.()Lcom/taobao/ugcvision/liteeffect/LiteEffectController;", new Object[]{this});
        }
        return liteEffectController;
    }

    public void updateVisibility(boolean isPublish, int scene) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ZI)V", new Object[]{this, new Boolean(isPublish), new Integer(scene)});
            return;
        }
        dataHolder.start(isPublish, scene);
    }

    public void publish(final String videoId, final String templateId, final List<String> picList, final int visibility,
                        PublishTaskListener taskListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;ILcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, videoId, templateId, picList, new Integer(visibility), taskListener});
            return;
        }
        // The scene type is set before isEnabled is checked, so that check sees the holder in
        // publish mode.
        dataHolder.setSceneType(MODE_PUBLISH);
        HomeMvPublishTask publishTask;
        if (dataHolder.isEnabled()) {
            MVBackgroundPublishData bgData = new MVBackgroundPublishData();
            fillPublishData(bgData, videoId, templateId, picList, visibility);
            publishTask = new MVBackgroundPublishTask(bgData, liteEffectController);
        } else {
            MVPublishData publishData = new MVPublishData();
            fillPublishData(publishData, videoId, templateId, picList, visibility);
            publishTask = new MVPublishTask(publishData, liteEffectController);
        }
        // The listener is optional. It is attached to the manager singleton before addTask, so it
        // is already registered when the task is queued.
        if (taskListener != null) {
            PublishTaskManager.getInstance().addListener(taskListener);
        }
        PublishTaskManager.getInstance().addTask(publishTask);
        // From here on release no longer frees the controllers, because the queued task was handed
        // liteEffectController.
        published = true;
    }

    private void fillPublishData(AbsMVPublishData data, String videoId, String templateId, List<String> picList,
                                 int visibility) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/data/AbsMVPublishData;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;I)V", new Object[]{this, data, videoId, templateId, picList, new Integer(visibility)});
            return;
        }
        data.mVideoId = videoId;
        data.mTemplateId = templateId;
        data.mPicList = picList;
        data.mVisible = visibility;
        // The holder's image list replaces the picList argument assigned above, so the published
        // list is the one last given to setImageList.
        data.mPicList = dataHolder.getImageUrls();
        data.mAudioPath = dataHolder.getAudioPath();
        data.mResPath = dataHolder.getResPath();
        data.mUserName = dataHolder.getUserName();
        data.mUserAvatar = dataHolder.getAvatarUrl();
        // The size is read from the effect controller at publish time, not when the controller was
        // built.
        data.mWidth = liteEffectController.getWidth();
        data.mHeight = liteEffectController.getHeight();
    }

    /**
     * 解除监听；未发布时同时释放资源
     */
    public void release() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Resources are freed only if publish never ran. After a publish the queued task still
        // holds the effect controller.
        if (!published) {
            dataHolder.release();
            liteEffectController.release();
        }
        // Listeners are removed in both cases, so callbacks stop after release whether or not a
        // publish is pending.
        liteEffectController.removeListener(effectListener);
        dataHolder.removeListener(editListener);
    }
}
