/*
 * Sends one post's id, the calling version, a description built by the PublishHandler and the
 * handler's extras as a single MTOP request, then parses the response and reports through
 * AssembleCallback. onSuccess fires only when the first returned item's postId matches the task's
 * post id, compared ignoring case. Other outcomes go to onError with a short reason. Each method
 * first forwards to the $ipChange object when one is set, and otherwise runs its own body.
 */
package com.taobao.homeai.publisher;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;

import java.util.HashMap;

import app.media.PublishHandler;

/**
 * 组装帖子内容
 */
public class PostContentAssembler {

    /**
     * Replacement dispatcher: when it is non-null, each method here hands its arguments to it and
     * returns its result instead of running the body below.
     */
    public static transient volatile IpChange $ipChange;

    private static PostContentAssembler instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static PostContentAssembler getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PostContentAssembler) change.ipc$dispatch("a.()Lcom/taobao/homeai/publisher/d;", new Object[0]);
        }
        if (instance == null) {
            instance = new PostContentAssembler();
        }
        return instance;
    }

    /**
     * Builds the request parameters from the task and sends them without waiting; the result
     * arrives later in the anonymous callback, which captures post and callback. The task content
     * must be a UgcPost, or the cast throws before any request is sent.
     */
    public void assembleContent(PublishTask atomicTask, final String appVersion, PublishHandler dtnHandler, final AssembleCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Ljava/lang/String;Ltb/dtn;Lcom/taobao/homeai/publisher/d$a;)V",
                    new Object[]{this, atomicTask, appVersion, dtnHandler, callback});
            return;
        }
        final UgcPost post = (UgcPost) atomicTask.getContent();
        final HashMap customData = new HashMap();
        customData.put("liquidName", "post_batch_assemble_content");
        // Only this one post's id is sent under feedIdList, so each request covers a single post.
        customData.put("feedIdList", post.getPostId());
        customData.put("from", appVersion);
        customData.put("videoClickUrl", dtnHandler.buildDescription(post, atomicTask.getTaskId()));
        // Handler extras are merged last, so an extra whose key matches one of the four entries
        // above replaces that entry.
        customData.putAll(dtnHandler.getExtras());
        MtopRequester request = new MtopRequester("2020052200", new MtopRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRequestSuccess(BaseMtopRequest request, String responseData, boolean waBack) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/network/api/BaseMtopRequest;Ljava/lang/String;Z)V",
                            new Object[]{this, request, responseData, new Boolean(waBack)});
                    return;
                }
                try {
                    // Expects a body shaped like {"data":[{"items":[{"postId":"abc",...}]}]}; only
                    // the first element of data and the first of items are read.
                    JSONObject jsonObject = JSONObject.parseObject(responseData);
                    if (jsonObject.containsKey("data")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null && data.size() > 0) {
                            JSONArray items = data.getJSONObject(0).getJSONArray("items");
                            if (items == null || items.size() <= 0) {
                                callback.onError(post.getPostId(), "data is empty");
                                return;
                            }
                            String jsonValue = items.getJSONObject(0).getString("postId");
                            if (TextUtils.isEmpty(jsonValue)) {
                                callback.onError(jsonValue, "data is empty");
                                return;
                            }
                            // Example: a task post id "abc" and a returned "ABC" count as a match,
                            // so onSuccess gets "ABC" and the whole first item serialized back to
                            // a JSON string.
                            if (jsonValue.equalsIgnoreCase(post.getPostId())) {
                                callback.onSuccess(jsonValue, items.getString(0));
                            } else {
                                callback.onError(post.getPostId(), "postId mismatch");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while parsing, such as a body that is not JSON or an array
                    // element that is not an object, is reported as unknown exception with the
                    // task's post id.
                    callback.onError(post.getPostId(), "unknown exception");
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorCode, boolean wasBack) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("b.(Lcom/taobao/homeai/liquid_ext/network/api/BaseMtopRequest;Ljava/lang/String;Z)V",
                            new Object[]{this, request, errorCode, new Boolean(wasBack)});
                    return;
                }
                // Transport or server failures pass the raw error code through, tagged with the
                // post's id.
                callback.onError(post.getPostId(), errorCode);
            }
        }, appVersion);
        request.sendWithFlag(customData, false);
    }

    public interface AssembleCallback {
        void onSuccess(String postId, String json);

        void onError(String postId, String errorCode);
    }
}
