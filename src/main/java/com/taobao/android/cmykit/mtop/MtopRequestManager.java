package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.homeai.homepage.feedback.network.MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the feed's bottom-panel feedback on an author, a post or a recommended user, each as a
 * negative feedback request whose type is the panel item's; the callback hears true once the
 * request succeeds, or the error.
 */
public class MtopRequestManager {
    private static final MtopRequestManager INSTANCE = new MtopRequestManager();

    public static MtopRequestManager getInstance() {
        return INSTANCE;
    }

    /** Stops (recommend false) or resumes recommending the user. */
    public void blockRecommend(String userId, boolean recommend, MtopResultCallback<Boolean> callback) {
        JSONObject extra = new JSONObject();
        extra.put("recommend", recommend);
        sendFeedback(userId, "cancelRecommendUser", extra.toJSONString(), callback);
    }

    public void dislikeAuthor(MtopResultCallback<Boolean> callback, String authorId) {
        sendFeedback(authorId, "dislikeAuthor", null, callback);
    }

    public void dislikeContent(MtopResultCallback<Boolean> callback, String postId) {
        sendFeedback(postId, "dislikeContent", null, callback);
    }

    private void sendFeedback(String targetId, String type, String extra, final MtopResultCallback<Boolean> callback) {
        MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest request = new MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest();
        request.setTargetId(targetId);
        request.setType(type);
        request.setExtra(extra);
        RequestFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo out, Object context) {
                if (callback != null) {
                    callback.onSuccess(Boolean.TRUE);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                fail(response, context);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                fail(response, context);
            }

            private void fail(MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onError(response == null ? -1 : response.getResponseCode(), response, context);
                }
            }
        }).startRequest();
    }
}
