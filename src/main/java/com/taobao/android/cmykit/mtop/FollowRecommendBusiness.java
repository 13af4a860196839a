package com.taobao.android.cmykit.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sets whether a followed user's posts may be recommended to the signed-in user: the user
 * setting written through the user-update API. The callback gets true on success, and the
 * response with its code on failure.
 */
public class FollowRecommendBusiness {
    private static final FollowRecommendBusiness INSTANCE = new FollowRecommendBusiness();

    public static FollowRecommendBusiness getInstance() {
        return INSTANCE;
    }

    public void setAllowRecommend(String targetUserId, boolean allow, final MtopCallback<Boolean> callback) {
        AllowRecommendRequest request = new AllowRecommendRequest();
        request.targetUserId = targetUserId;
        request.allowFollowRecommend = allow;
        MtopBusiness business = MtopBusiness.build(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo outDo, Object context) {
                if (callback != null) {
                    callback.onData(Boolean.TRUE);
                }
            }

            @Override
            public void onError(int code, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onMtopResult(code, response, context);
                }
            }

            @Override
            public void onSystemError(int code, MtopResponse response, Object context) {
                onError(code, response, context);
            }
        });
        business.startRequest();
    }

    public static class AllowRecommendRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.taobao.aihome.user.update";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;
        public String targetUserId;
        public boolean allowFollowRecommend;
    }
}
