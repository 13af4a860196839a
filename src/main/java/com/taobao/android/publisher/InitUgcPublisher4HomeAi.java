package com.taobao.android.publisher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.taobao.windvane.embed.a_2;
import android.taobao.windvane.jsbridge.n;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.marvel.Marvel;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.UGCPublishEmbedView;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.WVFlippedDraftBox;
import com.taobao.android.publisher.modules.windvane.LiveVideoWvPlugin;
import com.taobao.android.publisher.modules.windvane.PublishWvPlugin;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.statehub.jsbridge.StateHubJsBridge;

import java.io.Serializable;
import java.util.HashMap;

import app.media.ActivityTransitionHelper;
import app.media.JsEngineManager;
import app.media.PublishLog;
import app.media.PublishTaskLogger;
import app.core.PublishTaskManager;

/**
 * UGC初始化
 *
 */

public class InitUgcPublisher4HomeAi implements Serializable {

    private static final String TAG = "InitUgcPublisher4HomeAi";

    static {
        // Runs once when the class is initialized, before any init call; a MarvelJni that cannot
        // be loaded is reported again by Marvel.initSDK, which then leaves the engine off.
        JsEngineManager.getInstance().loadLibrary("MarvelJni");
    }

    public void init(Application application, HashMap<String, Object> sampleContext) {
        n.a("WVFlippedDraftBox", WVFlippedDraftBox.class);
        n.a("SHContactJSBridge", StateHubJsBridge.class);
        n.a("TLVideoTemplate", LiveVideoWvPlugin.class);
        n.a("PublishJsBridge", PublishWvPlugin.class);
        //h5 register
        a_2.a("UGCPublishEmbedView", UGCPublishEmbedView.class, false);

        // mListener is already built here, because field initializers run in the constructor;
        // every init call adds both listeners again.
        PublishTaskManager.getInstance().addListener(mListener);
        PublishTaskManager.getInstance().addListener(new PublishTaskLogger());
        obNetworkChange(application);

        ActivityTransitionHelper.register(application, null);
        Marvel.initSDK(application);
    }

    private void obNetworkChange(Application application) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so every connectivity broadcast reaches the task
        // manager for as long as that registration stays.
        application.registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    public BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PublishTaskManager.getInstance().onNetworkChanged();
        }
    };

    /**
     * One timestamp shared by all tasks and set only when a UgcPost task starts; it stays 0 until
     * the first such start.
     */
    private long lastPublishStartTime = 0;

    private PublishListener mListener = new PublishListener() {

        @Override
        public void onTaskCreate(PublishTask task) {
            if (task != null && task.getData() instanceof UgcPost) {
                final UgcPost post = (UgcPost) task.getData();
                PublishLog.info(TAG, String.format("task[%d] onTaskCreate.", task.hashCode()));
                // The draft is removed as soon as the task exists, and only when both the draft id
                // and its biz id are non-empty.
                if (!TextUtils.isEmpty(post.getDraftId()) && !TextUtils.isEmpty(post.getDraftBizId())) {
                    FlippedDraftDao.getInstance().deleteByIds(post.getDraftBizId(), new String[]{post.getDraftId()});
                }
            }
        }

        @Override
        public void onTaskDestroy(PublishTask task) {
            PublishLog.info(TAG, String.format("task[%d] onTaskDestory.", task.hashCode()));
        }

        @Override
        public void onPublishStart(PublishTask task) {
            Serializable data = task.getData();
            // Tasks carrying other data are ignored and leave the shared start time unchanged.
            if (!(data instanceof UgcPost)) {
                return;
            }
            UgcPost ugcPost = (UgcPost) data;
            String from = ugcPost.getFrom();
            lastPublishStartTime = System.currentTimeMillis();
            PublishLog.info(TAG, String.format("task[%d] %s. from=%s", task.hashCode(), "onPublishStart", from));
        }

        @Override
        public void onUploadSuccess(PublishTask task) {
            PublishLog.info(TAG, String.format("task[%d] onUploadSuccess.", task.hashCode()));
        }

        @Override
        public void onPublishProgress(PublishTask task, float totalProgress) {
            PublishLog.info(TAG, String.format("task[%d] onPublishProgress, progress=%f.", task.hashCode(), totalProgress));
        }


        @Override
        public void onPublishSuccess(PublishTask task) {
            Serializable data = task.getData();
            if (!(data instanceof UgcPost)) {
                return;
            }
            UgcPost ugcPost = (UgcPost) data;
            String postId = ugcPost.getPostId();
            String from = ugcPost.getFrom();
            // cost counts from the latest start of any task, e.g. a start at 1000 ms and a success
            // at 4500 ms logs cost=3500.
            PublishLog.info(TAG, String.format("task[%d] %s. postId=%s, from=%s, cost=%d", task.hashCode(), "onPublishSuccess", postId, from, (System.currentTimeMillis() - lastPublishStartTime)));
            // Logs the whole post serialized to JSON, after the summary line.
            PublishLog.info(TAG, JSON.toJSONString(task.getData()));
        }

        @Override
        public void onPublishFailed(PublishTask task, PublishError error) {
            PublishLog.error(TAG, String.format("task[%d] onPublishFailed. errorCode=%s, errorMsg=%s", task.hashCode(), error.errorCode, error.errorMsg));
        }

        @Override
        public void onRetry(PublishTask task) {
            PublishLog.error(TAG, String.format("task[%d] onRetry", task.hashCode()));
        }

        @Override
        public void onCancel(PublishTask task) {
            PublishLog.error(TAG, String.format("task[%d] onCancel", task.hashCode()));
        }
    };
}
