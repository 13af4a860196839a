/*
 * Shows a user's dynamic post list and merges in posts that are still being published on the
 * device. loadPosts installs a local-count provider that, when asked, drops stale or foreign
 * cached posts, inserts pending publish-task posts into the view and reports the view's cell
 * count. While the fragment is resumed and enabled, a publish listener adds each newly started
 * draft post to the view and bumps the post count. Finished publishes and every list result
 * schedule a server call five seconds later. onPause must unregister the listener that onResume
 * registers.
 */
package com.taobao.homeai.myhome.fragments.dynamic;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.servertime.TimeStampManager2;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.fragments.MyHomeFragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;
import app.core.UgcPostDraftTask;

public class DynamicPostListFragment extends MyHomeFragmentPresenter<DynamicPostListFragment.PostListView> {

    public interface PostListView extends MyHomeFragmentView {

    }

    /**
     * Gets publish-task events only while registered between onResume and onPause; onStart ignores
     * tasks that are not UgcPostDraftTask and does nothing when there is no view.
     */
    private class UploadSuccessListener extends
            PublishListenerAdapter {
        @Override
        public void onStart(PublishTask task) {
            if (getView() == null) {
                return;
            }
            if (!(task instanceof UgcPostDraftTask)) {
                return;
            }
            UgcPostDraftTask postTask = (UgcPostDraftTask) task;

            PostInfo postInfo = accessCreatePostInfo(DynamicPostListFragment.this, postTask.getTaskId(), postTask.getPost());

            // The count and content view change only when the view accepts the insert, so a
            // rejected post does not raise the count.
            if (!getView().insertPost(postInfo, true)) {
                return;
            }
            // Pre-increments the shared updateCount, so the value passed is the new total.
            setPostCount(++updateCount);
            getView().showContentView();
        }

        @Override
        public void onComplete(PublishTask task) {
            // Every finished task, draft or not, triggers the delayed refresh call.
            scheduleRefresh();
        }
    }

    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all instances and built with no explicit looper, so it posts to the looper of the
     * thread that initializes this class.
     */
    private static Handler handler = new Handler();
    /**
     * Non-null exactly while registered with PublishTaskManager; onResume and onPause use it as
     * the registration flag.
     */
    private PublishListenerAdapter publishListener;

    @Override
    public void loadPosts(String targetId, String bizId, HashMap<String, String> params, final JSONObject event, final String listViewId) {
        super.loadPosts(targetId, bizId, params, event, listViewId);
        // Installed after super.loadPosts and replaced on each load; the provider returns 0 when
        // disabled or detached and otherwise inserts local posts as a side effect of counting.
        setLocalCountProvider(new LocalCountProvider() {
            @Override
            public int getLocalCount() {
                //加上本地发布未上传的post
                if (!isEnabled() || getView() == null) {
                    return 0;
                }
                return insertLocalPosts();
            }
        });
    }

    /**
     * Returns 0 without touching the view when the login session is invalid; otherwise returns the
     * view's whole cell count after insertion, not just the number of local posts added.
     */
    private int insertLocalPosts() {
        int localCount = 0;
        if (!HomeLogin.getInstance().isSessionValid()) {
            return 0;
        }

        if (localPosts.size() > 0) {
            Iterator<PostInfo> iterator = localPosts.iterator();
            //remove out-dated posts and posts of other users
            while (iterator.hasNext()) {
                PostInfo p = iterator.next();
                // Server time is read again for each post inside the loop.
                long currentServerTime = TimeStampManager2.getInstance().getCurrentServerTime();
                long postTime = p.gmtCreate;
                // Drops a local post once it is more than 30000 ms (30 s) older than server time,
                // or when its userId differs from targetId ignoring case. A post with a null
                // userId is kept while fresh. For example, gmtCreate 1,000,000 and server time
                // 1,031,000 give 31,000, so that post is removed.
                if ((currentServerTime - postTime) > 30000L || (p.userId != null
                        && !p.userId.equalsIgnoreCase(targetId))) {
                    iterator.remove();
                }
            }
        }

        List<PublishTask> publishTasks = PublishTaskManager.getInstance().getTasks();
        // Pending publish tasks come first in this list, followed by the cached posts that
        // survived pruning.
        ArrayList<PostInfo> combinedLocalPosts = new ArrayList<PostInfo>();
        if (publishTasks != null) {
            for (PublishTask task : publishTasks) {
                //ugc task
                if (task instanceof UgcPostDraftTask) {
                    combinedLocalPosts.add(createPostInfo(task.getTaskId(), ((UgcPostDraftTask) task).getPost()));
                }
            }
        }
        combinedLocalPosts.addAll(localPosts);
        if (combinedLocalPosts.size() > 0) {
            getView().leftContent(combinedLocalPosts);
            // Walks from last to first, so if each insert goes to the head, the first pending task
            // ends on top: with tasks A, B and cached post C, the order of inserts is C, B, A.
            for (int i = combinedLocalPosts.size() - 1; i >= 0; i--) {
                getView().insertPost(combinedLocalPosts.get(i), true);
            }
            localCount = getView().getCellCount();
        }
        return localCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEnabled()) {
            // The null check keeps repeated onResume calls from adding a second listener.
            if (publishListener == null) {
                publishListener = new UploadSuccessListener();
                PublishTaskManager.getInstance().addListener(publishListener);
            }
        }
    }

    /**
     * These static accessors let the nested and anonymous classes reach fragment members;
     * getParams and getParamsMap return the same params map.
     */
    public static void accessSetPostCount(DynamicPostListFragment fragment, long updateCount) {
        fragment.setPostCount(updateCount);
    }

    public static PostInfo accessCreatePostInfo(DynamicPostListFragment fragment, String taskId, UgcPost post) {
        return fragment.createPostInfo(taskId, post);
    }

    public static boolean accessIsEnabled(DynamicPostListFragment fragment) {
        return fragment.isEnabled();
    }

    public static int getLocalPostCount(DynamicPostListFragment fragment) {
        return fragment.insertLocalPosts();
    }

    /**
     * Pre-increments, so it returns the updated value.
     */
    public static long incrementUpdateCount(DynamicPostListFragment fragment) {
        return ++fragment.updateCount;
    }

    public static String getBizId(DynamicPostListFragment fragment) {
        return fragment.bizId;
    }

    public static String getApiName(DynamicPostListFragment fragment) {
        return fragment.apiName;
    }

    public static String getTargetId(DynamicPostListFragment fragment) {
        return fragment.targetId;
    }

    public static HashMap getParams(DynamicPostListFragment fragment) {
        return fragment.params;
    }

    public static HashMap getParamsMap(DynamicPostListFragment fragment) {
        return fragment.params;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (publishListener != null) {
            PublishTaskManager.getInstance().removeListener(publishListener);
            // Clearing the field lets the next onResume register a fresh listener.
            publishListener = null;
        }
    }

    @Override
    public void onResult(final boolean isRefresh, final String listViewId) {
        super.onResult(isRefresh, listViewId);
        // Each list result, refresh or not, is followed by a delayed refresh call.
        scheduleRefresh();
    }

    /**
     * Does nothing when disabled; otherwise posts a request that runs 5000 ms later on the shared
     * handler.
     */
    public void scheduleRefresh() {
        if (!isEnabled()) {
            return;
        }

        handler.removeCallbacks(null);
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // Both callbacks are empty, so the response and any failure are ignored.
                MtopCallSender mtopCallSender = new MtopCallSender(getBizId(DynamicPostListFragment.this), new MtopResultCallback() {
                    @Override
                    public void onSuccess(BaseMtopRequest request, String responseData, boolean cache) {
                        //blank
                    }

                    @Override
                    public void onFailure(BaseMtopRequest request, String retMsg, boolean shouldRelogin) {
                        //blank
                    }
                }, getApiName(DynamicPostListFragment.this));

                HashMap params = new HashMap();
                params.put("targetId", getTargetId(DynamicPostListFragment.this));
                if (getParams(DynamicPostListFragment.this) != null) {
                    // Copied after targetId is put, so a targetId key in the fragment params
                    // replaces it.
                    params.putAll(getParamsMap(DynamicPostListFragment.this));
                }
                mtopCallSender.send(params, true);
            }
        }, 5000L);
    }
}
