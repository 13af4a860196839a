/*
 * Runs follow and unfollow requests for a target user and broadcasts the new state. addFollow and
 * removeFollow both go through runWithLoginCheck from BaseBusiness, and removeFollow can first
 * show a bottom menu, so only the confirm item leads on. Every path ends in followService, which
 * posts one MTOP request. Its listener turns success, error and system error alike into an
 * ApiResponse2 handed to callback.onSuccess, and data.result tells them apart. A successful
 * response is also published through sendStateChangeEvent, which the JS bridge calls directly as
 * well.
 */
package com.fenrinex.homeai.interaction.component.follow;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.component.follow.service.FollowRequestService;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.fenrinex.homeai.interaction.component.follow.service.FollowService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

import app.media.BaseBusiness;
import app.media.ResultCallback2;
import app.media.StateHub;

/**
 * 关注相关业务（关注、取消关注）
 */
@Keep
public class FollowBusiness extends BaseBusiness<FollowRequestService> {

    /**
     * 参数-关注类型，用户
     */
    public final static String PARAM_RELATION_TYPE_USER = "1";
    /**
     * 参数-关注类型，topic
     */
    public final static String PARAM_RELATION_TYPE_TOPIC = "2";
    /**
     * 参数-关注类型，达人群
     */
    public final static String PARAM_RELATION_TYPE_GROUP = "4";

    /**
     * 请求参数中 relationType 标识符
     */
    public final static String KEY_RELATION_TYPE = "relationType";

    /**
     * When set, each method here, and the same-named hook in each anonymous class, forwards its
     * call and arguments to ipc$dispatch and skips the local body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Menu item types built in showRemoveFollowDialog and matched by its click switch; both places
     * must use these same values.
     */
    public final static String OP_DISFOLLOW = "disFollow";
    public final static String OP_CLOSE = "close";
    /**
     * Written only by switchToast; starts true.
     */
    private boolean isToastShow = true;

    public FollowBusiness(Context context) {
        super(context);
    }

    @Override
    public FollowRequestService getRequestService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FollowRequestService) ipChange.ipc$dispatch("getRequestService.()Lcom/fenrinex/homeai/interaction/component/follow/service/a;", new Object[]{this});
        }
        // followService builds its own MtopRequest rather than going through this service.
        return FollowService.getInstance();
    }

    public void switchToast(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("switchToast.(Z)V", new Object[]{this, new Boolean(isShow)});
        } else {
            isToastShow = isShow;
        }
    }

    /**
     * 关注用户
     * @param targetUser  目标用户
     * @param params      追加到请求中的参数
     * @param callback    网络返回的回调
     */
    public void addFollow(final String targetUser, final HashMap<String, String> params, final ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addFollow.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetUser, params, callback});
            return;
        }
        // The follow runs inside the Runnable, so it happens only when runWithLoginCheck chooses
        // to run it.
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                followService(targetUser, params, true, callback);
            }
        });
    }

    /**
     * isFollow sets both the follow flag sent and the mode broadcast; addFollow passes true and
     * each unfollow path passes false.
     */
    private void followService(final String targetUser, final HashMap<String, String> params, final boolean isFollow, final ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("followService.(Ljava/lang/String;Ljava/util/HashMap;ZLtb/bni;)V", new Object[]{this, targetUser, params, new Boolean(isFollow), callback});
            return;
        }
        // The request needs encryption and a session, so it carries the logged-in user's identity.
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.spire.social.followorunfollowuser");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        JSONObject dataJson = new JSONObject();
        // Caller params go in first, so follow and targetUser, put afterwards, overwrite any keys
        // of the same name. For example, params {"follow":"x","relationType":"2"} are sent as the
        // real follow flag plus relationType "2".
        if (null != params && !params.isEmpty()) {// 追加调用方传入的参数
            for (String key : params.keySet()) {
                dataJson.put(key, params.get(key));
            }
        }
        dataJson.put("follow", isFollow);
        dataJson.put("targetUser", targetUser);
        request.setData(dataJson.toJSONString());
        RemoteBusiness business = RemoteBusiness.build(request);
        business.reqMethod(MethodEnum.POST);
        // No path uses an error callback: onError and onSystemError also call callback.onSuccess
        // with data.result false, so callers must read that flag.
        business.registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                } else if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject response = mtopResponse.getDataJsonObject();
                    ApiResponse2<FollowResponseData> apiResponse2 = new ApiResponse2<>();
                    FollowResponseData responseData = new FollowResponseData();
                    // result starts true and is flipped only in the catch below.
                    responseData.result = true;
                    apiResponse2.data = responseData;
                    showToast(isFollow ? "关注成功" : "取消关注成功");
                    // The broadcast uses module.uniqueIdStr from the response, not the targetUser
                    // sent. If that path is missing, JSONException skips the event and the
                    // callback gets result false.
                    try {
                        // 通知关注状态有变化，更改一下对应的关注按钮显示状态
                        String userUniqueId = response.getJSONObject("module").getString("uniqueIdStr");
                        sendStateChangeEvent(userUniqueId, isFollow);
                        if (null != callback) {
                            callback.onSuccess(apiResponse2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != callback) {
                            // The same apiResponse2 is reused with result switched to false.
                            responseData.result = false;
                            callback.onSuccess(apiResponse2);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Error and system error build the same false result.
                showToast("操作失败");
                ApiResponse2<FollowResponseData> apiResponse2 = new ApiResponse2<>();
                FollowResponseData responseData = new FollowResponseData();
                responseData.result = false;
                apiResponse2.data = responseData;
                if (null != callback) {
                    callback.onSuccess(apiResponse2);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showToast("操作失败");
                ApiResponse2<FollowResponseData> apiResponse2 = new ApiResponse2<>();
                FollowResponseData responseData = new FollowResponseData();
                responseData.result = false;
                apiResponse2.data = responseData;
                if (null != callback) {
                    callback.onSuccess(apiResponse2);
                }
            }
        });
        // The listener is registered before startRequest, so it is in place for the reply.
        business.startRequest();
    }

    /**
     * 广播关注状态变化
     */
    public static void sendStateChangeEvent(String uid, boolean isFollow) {
        // Static, so the hook receives only uid and the flag, with no this. Publishes {mode: "1"
        // for follow or "0" for unfollow, U_ID: uid} under "follow"/"follow" in StateHub.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendStateChangeEvent.(Ljava/lang/String;Z)V", new Object[]{uid, new Boolean(isFollow)});
            return;
        }
        JSONObject data = new JSONObject();
        data.put("mode", isFollow ? "1" : "0");
        data.put("U_ID", uid);
        StateHub.getInstance().setState("follow", "follow", data);
    }

    /**
     * 取消关注用户
     * @param targetUser   目标用户
     * @param params       追加到请求中的参数
     * @param callback     网络返回的回调
     */
    public void removeFollow(final String targetUser, final HashMap<String, String> params, final ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeFollow.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetUser, params, callback});
        } else {
            // The three-argument form always asks for confirmation first.
            removeFollow(targetUser, params, true, callback);
        }
    }

    /**
     * 取消关注用户
     * @param targetUser  目标用户
     * @param params      追加到请求中的参数
     * @param showDialog  是否在业务内展示确认dialog，默认要展示
     * @param callback    网络返回的回调
     */
    public void removeFollow(final String targetUser, final HashMap<String, String> params, final boolean showDialog, final ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeFollow.(Ljava/lang/String;Ljava/util/HashMap;ZLtb/bni;)V", new Object[]{this, targetUser, params, new Boolean(showDialog), callback});
            return;
        }
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // With showDialog false the unfollow is sent at once; otherwise it waits for the
                // user's choice in the menu.
                if (showDialog) {
                    showRemoveFollowDialog(targetUser, params, callback);
                } else {
                    followService(targetUser, params, false, callback);
                }
            }
        });
    }

    private void showRemoveFollowDialog(final String targetUser, final HashMap<String, String> params, final ResultCallback2<ApiResponse2<FollowResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showRemoveFollowDialog.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetUser, params, callback});
            return;
        }
        // Item order fixes the positions: 0 unfollows and 1 closes, and onItemClick reads the type
        // back by position.
        final List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        items.add(new BottomMenuDialog.MenuItem(OP_DISFOLLOW, AppContextProvider.getContext().getString(R.string.dialog_op_disfollow), "", ""));
        items.add(new BottomMenuDialog.MenuItem(OP_CLOSE, AppContextProvider.getContext().getString(R.string.dialog_op_cancle), "", ""));
        // The dialog is built on mContext, the Context given to the constructor.
        final BottomMenuDialog dialog = new BottomMenuDialog(mContext, items);
        dialog.show();
        dialog.setItemClickListener(new OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // The dialog is dismissed before acting, so either choice closes it; close sends
                // nothing and calls no callback.
                dialog.dismiss();
                String action = items.get(position).type;
                switch (action) {
                    case OP_DISFOLLOW:
                        followService(targetUser, params, false, callback);
                        break;
                    case OP_CLOSE:
                        // do nothing
                        break;
                }
            }
        });
    }

    private void showToast(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, text});
        }
    }
}
