/*
 * Runs a collaboration session. init stores the request context and callback and registers this
 * object for push messages. joinCollaboration or queryRoom then sends a remote request. Its
 * listener records the room id and, when the response turns RTC on, joins the given channel or
 * creates a new one. A newly created channel's id is then bound on the server. rtcStatus follows
 * each of these steps, and every outcome reaches the caller only through the
 * CollaborationCallback. The later calls dereference context without checking it, so init must run
 * before them.
 */
package com.taobao.homeai.collaboration.domain.collaboraton;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.collaboration.data.model.CollaborationModel;
import com.taobao.homeai.collaboration.data.repo.collaboration.CollaborationOutDo;
import com.taobao.homeai.collaboration.data.repo.rtc.RtcRequestParams;
import com.taobao.homeai.collaboration.domain.accs.AccsManager;
import com.taobao.homeai.collaboration.domain.accs.model.AccsCallback;
import com.taobao.homeai.collaboration.domain.accs.model.AccsDataMsg;
import com.taobao.homeai.collaboration.domain.accs.model.AccsPushListener;
import com.taobao.homeai.collaboration.domain.base.BaseResult;
import com.taobao.homeai.collaboration.domain.rtc.model.RtcCallback;
import com.taobao.homeai.collaboration.domain.rtc.model.RtcExtraInfo;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.CollaborationApi;
import tb.RtcChannelManager;

/**
 * 多方协同总流程
 * 需要先调init()，然后调joinCollaboration()
 */
public class CollaborationService implements AccsPushListener {

    /**
     * Two paths. Joining an existing channel goes to RTC_JOIN_EXISTING_SUCCESS or
     * RTC_JOIN_EXISTING_FAILURE. A new channel goes RTC_JOINING_NEW, then CHANNEL_ID_BROADCASTING,
     * then RTC_JOIN_NEW_ALL_SUCCESS or CHANNEL_ID_BROADCAST_FAILURE, or it stops at
     * RTC_JOIN_NEW_FAILURE.
     */
    public enum CollaborationRtcStatus {
        UNKNOWN,                        // 初始状态

        RTC_JOINING_NEW,                // 正在加入新频道

        RTC_JOINING_EXISTING,           // 正在加入已有频道

        RTC_JOIN_EXISTING_SUCCESS,      // 加入RTC已有频道成功

        RTC_JOIN_NEW_FAILURE,           // 加入RTC新频道失败

        RTC_JOIN_EXISTING_FAILURE,      // 加入RTC已有频道失败

        CHANNEL_ID_BROADCASTING,        // 正在广播频道号

        CHANNEL_ID_BROADCAST_FAILURE,   // 广播频道号失败

        RTC_JOIN_NEW_ALL_SUCCESS;       // 频道号广播成功
    }

    /**
     * Written by the request and RTC listeners as well as joinRtc; volatile makes each write
     * visible to any thread that reads it.
     */
    private volatile CollaborationRtcStatus rtcStatus = CollaborationRtcStatus.UNKNOWN;

    private RtcChannelManager rtcManager;   // RTC管理类
    private CollaborationCallback callback; // 流程回调
    /**
     * First set from the join response, then replaced by the id that the RTC layer reports on a
     * successful join.
     */
    private volatile String channelId;      // 频道号
    private CollaborationModel model;       // 接口返回的数据

    private Context appContext;
    private CollaborationContext context;   // 协同请求体

    /**
     * Only the RTC manager is built here; context and callback stay null until init.
     */
    public CollaborationService(Context context) {
        this.appContext = context;
        rtcManager = new RtcChannelManager(context);
    }

    public void init(CollaborationContext collaborationContext, CollaborationCallback callback) {
        this.context = collaborationContext;
        this.callback = callback;
        AccsManager.getInstance(appContext).register(this);
    }

    /**
     * Does nothing before init. The ids set here are later attached to "plan-update" messages.
     */
    public void updateCaseIds(String caseId, String outerCaseId) {
        if(this.context != null) {
            context.caseId = caseId ;
            context.outerCaseId = outerCaseId;
        }
    }

    /**
     * Copies each non-null context field into the caller's object, overwriting any key of the same
     * name there; null fields leave the caller's value in place. The response is handled by
     * JoinCollaborationRequestListener.
     */
    public void joinCollaboration(JSONObject data) {
        if(data == null) {
            data = new JSONObject();
        }
        if(context.bizCode != null) {
            data.put("bizCode", context.bizCode);
        }
        if(context.enterpriseId != null) {
            data.put("enterpriseId", context.enterpriseId);
        }
        if(context.coContentId != null) {
            data.put("coContentId", context.coContentId);
        }
        if(context.coUserGroup != null) {
            data.put("coUserGroup", context.coUserGroup);
        }
        CollaborationApi.getInstance().join(data, new JoinCollaborationRequestListener());
    }

    /**
     * Shares the join listener, so a query response also updates roomId and may start an RTC join.
     */
    public void queryRoom(JSONObject data) {
        if(data == null) {
            data = new JSONObject();
        }
        if(context.bizCode != null) {
            data.put("bizCode", context.bizCode);
        }
        if(context.roomId != null) {
            data.put("roomId", context.roomId);
        }
        CollaborationApi.getInstance().query(data, new JoinCollaborationRequestListener());
    }

    public class JoinCollaborationRequestListener implements IRemoteBaseListener {
        private JoinCollaborationRequestListener() {
        }

        /**
         * A null result or null data counts as a failure. The callback receives the data as JSON
         * before the model and roomId are stored. Any exception, including one thrown by the
         * callback, is only logged, and the steps after it are skipped.
         */
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            Log.e("IHCollaboration", "JoinCollaborationRequestListener onSuccess");
            CollaborationOutDo collabOutDo = null;
            if (baseOutDo != null) {
                collabOutDo = (CollaborationOutDo) baseOutDo;
            }
            try {
                if (collabOutDo != null && collabOutDo.getData() != null) {
                    if (callback != null) {
                        callback.onCollaborateSuccess(JSON.toJSONString(baseOutDo.getData()));
                    }

                    // 相关属性存在CollaborationModel，控制层面属性都存在RoomControlModel
                    model = collabOutDo.getData();
                    // Later binding, room updates, messages and RTC callbacks all use this
                    // server-assigned room id.
                    context.roomId = model.roomId;

                    // RTC频道处理
                    if (model.control != null && model.control.rtcControl != null &&
                            model.control.rtcControl.rtcOn) {
                        // The id may be empty; joinRtc treats an empty id as a request to create a
                        // new channel.
                        channelId = model.control.rtcControl.channelId;
                        joinRtc(model.control.rtcControl.channelId);
                    }
                } else {
                    handleJoinCollaborationError(mtopResponse);
                }
            } catch (Throwable e) {
                Log.e("IHCollaboration", "Call onSuccess exception", e);
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            handleJoinCollaborationError(mtopResponse);
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            handleJoinCollaborationError(mtopResponse);
        }

        /**
         * Builds a failed BaseResult from the response's return code and message.
         */
        private void handleJoinCollaborationError(MtopResponse response) {
            Log.e("IHCollaboration", "handleJoinCollaborationError");
            if (callback != null) {
                BaseResult baseResult = new BaseResult(false, response.getRetCode(), response.getRetMsg());
                callback.onCollaborateFailure(baseResult);
            }
        }
    }

    /**
     * isNew chooses the outcome: a new channel must still be bound on the server, while an
     * existing one succeeds at once.
     */
    public class RtcChannelListener implements RtcCallback {   // rtc加入频道回调
        private boolean isNew;

        public RtcChannelListener(boolean isNew) {
            this.isNew = isNew;
        }

        @Override
        public void onJoinChannelSuccess(RtcExtraInfo extraInfo) {
            Log.e("IHCollaboration", "onRtcSuccess, isNew:" + isNew + ", channelId:" + extraInfo.channelId);
            // Must be assigned before startRtcBinding, which sends this value to the server.
            channelId = extraInfo.channelId;

            // For a new channel, onRtcSuccess is held back until BindRtcChannelRequestListener
            // gets a successful response.
            if (isNew) {
                // 新频道需要把频道号同步给服务端
                startRtcBinding();
            } else {
                rtcStatus = CollaborationRtcStatus.RTC_JOIN_EXISTING_SUCCESS;

                if (callback != null) {
                    callback.onRtcSuccess(channelId, context.roomId);
                }
            }
        }

        @Override
        public void onJoinChannelError(BaseResult baseResult) {
            Log.e("IHCollaboration", "onRtcError, isNew:" + isNew + ", errorMsg:" + baseResult.errorMsg);
            // The failure state depends on which path was taken, and the callback gets the RTC
            // layer's result unchanged.
            rtcStatus = isNew ? CollaborationRtcStatus.RTC_JOIN_NEW_FAILURE : CollaborationRtcStatus.RTC_JOIN_EXISTING_FAILURE;

            if (callback != null) {
                callback.onRtcError(baseResult, context.roomId);
            }
        }
    }

    // 需要把从加入频道拿到的频道号通过接口同步给伺服
    private void startRtcBinding() {
        // Sends the channel id from the RTC join together with the current room id.
        RtcRequestParams requestParams = new RtcRequestParams(context.bizCode, channelId, context.roomId);
        CollaborationApi.getInstance().bindRtc(requestParams, new BindRtcChannelRequestListener());
        // Set after the request is issued; the bind listener later replaces it with a final state.
        rtcStatus = CollaborationRtcStatus.CHANNEL_ID_BROADCASTING;
    }

    /**
     * Unlike join, bizCode and roomId are always written, even when null. The caller's listener
     * receives the response directly, and ensureRtc runs right after the request is sent.
     */
    public void updateRoom(JSONObject data, IRemoteBaseListener baseListener) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("bizCode", context.bizCode);
        data.put("roomId", context.roomId);
        CollaborationApi.getInstance().update(data, baseListener);
        rtcManager.ensureRtc();
    }


    public class BindRtcChannelRequestListener implements IRemoteBaseListener {
        private BindRtcChannelRequestListener() {
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            Log.e("IHCollaboration", "bindRtcSuccess");
            // Final success of the new-channel path; reports the id the RTC layer gave back.
            rtcStatus = CollaborationRtcStatus.RTC_JOIN_NEW_ALL_SUCCESS;
            if (callback != null) {
                callback.onRtcSuccess(channelId, context.roomId);
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            handleBindRtcChannelError(mtopResponse);
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            handleBindRtcChannelError(mtopResponse);
        }

        private void handleBindRtcChannelError(MtopResponse response) {
            Log.e("IHCollaboration", "bindRtcError, errorMsg:" + response.getRetMsg());

            // The channel itself was joined; only the server binding failed, and the caller gets
            // onRtcError.
            rtcStatus = CollaborationRtcStatus.CHANNEL_ID_BROADCAST_FAILURE;
            if (callback != null) {
                BaseResult baseResult = new BaseResult(false, response.getRetCode(), response.getRetMsg());
                callback.onRtcError(baseResult, context.roomId);
            }
        }
    }

    /**
     * Stamps the sender, the time and the room before serializing. roomId is set from context and
     * then overwritten from model, so a join or query must have succeeded first, or model is null
     * here.
     */
    public void sendMsg(AccsDataMsg msg, AccsCallback callback) {
        msg.senderUserId = Login.getUserId();
        msg.roomId = context.roomId;
        msg.timestamp = System.currentTimeMillis();
        msg.roomId = model.roomId;

        String msgStr = JSON.toJSONString(msg);
        // For example, a message of type "plan-update" gets a "conContent" object holding
        // coContentId, caseId and outerCaseId, then is serialized again.
        if ("plan-update".equals(msg.msgType)) {
            // 方案更新消息附带当前的方案ID
            JSONObject json = JSON.parseObject(msgStr);
            JSONObject conContent = new JSONObject();
            conContent.put("coContentId", context.coContentId);
            conContent.put("caseId", context.caseId);
            conContent.put("outerCaseId", context.outerCaseId);
            json.put("conContent", conContent);
            msgStr = JSON.toJSONString(json);
        }

        AccsManager.getInstance(appContext).send(msgStr, callback);
    }

    /**
     * Sends the text exactly as given, with no sender, room or time added.
     */
    public void sendMsg(String msg, AccsCallback callback) {
        AccsManager.getInstance(appContext).send(msg, callback);
    }

    public void connectAccs() {
        AccsManager.getInstance(appContext).connect();
    }

    /**
     * Registers this listener again rather than calling connect.
     */
    public void reconnectAccs() {
        AccsManager.getInstance(appContext).register(this);
    }

    public void stopRtc() {
        rtcManager.leave();
    }

    /**
     * Push messages are dropped when no callback has been set.
     */
    @Override
    public void onPushMsg(AccsDataMsg msg) {
        if (callback != null) {
            callback.onPushMsg(msg);
        }
    }

    // 加入RTC频道，根据是否是新频道channelId的来源不同，会最终决定状态
    private void joinRtc(String channelId) {
        // String concatenation passes roomId as text. If roomId is a null reference, the text
        // "null" is used.
        if (TextUtils.isEmpty(channelId)) {
            // 用空频道号表示创建新频道
            rtcManager.createChannel(context.roomId + "", new RtcChannelListener(true));
            rtcStatus = CollaborationRtcStatus.RTC_JOINING_NEW;
        } else if(!TextUtils.isEmpty(channelId)) {
            // 用有频道号表示加入已有频道
            rtcManager.joinChannel(channelId, new RtcChannelListener(false));
            rtcStatus = CollaborationRtcStatus.RTC_JOINING_EXISTING;
        }
    }

    /**
     * Passes the flag straight to the RTC manager; no status is changed.
     */
    public void setMuted(boolean isMuted) {
        rtcManager.mute(isMuted);
    }
}
