/*
 * Bridges WindVane JavaScript calls to a CollaborationService that handles shared rooms, voice
 * (RTC) and long-link messages. When initialize runs, the plugin asks for the permissions it
 * needs. After that, execute checks each call for a valid login session and for that grant,
 * creates the service on first use, and routes the action name to a handler. Several handlers
 * parse the JSON params and fail the callback when parsing yields nothing; otherwise they forward
 * to the service and answer the page once the service reports back. The create and join actions
 * store their callback so that the later onCollaborateSuccess or onCollaborateFailure can answer
 * it. RTC results and pushed messages are instead posted to the page as JS events.
 */
package com.taobao.homeai.collaboration.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.collaboration.data.constants.EnvAdapterStore;
import com.taobao.homeai.collaboration.data.model.BizModel;
import com.taobao.homeai.collaboration.data.model.PlanModel;
import com.taobao.homeai.collaboration.data.model.RoomControlModel;
import com.taobao.homeai.collaboration.domain.accs.model.AccsCallback;
import com.taobao.homeai.collaboration.domain.accs.model.AccsDataMsg;
import com.taobao.homeai.collaboration.domain.accs.model.ControlUpdateMsgData;
import com.taobao.homeai.collaboration.domain.base.BaseResult;
import com.taobao.homeai.collaboration.domain.collaboraton.CollaborationCallback;
import com.taobao.homeai.collaboration.domain.collaboraton.CollaborationContext;
import com.taobao.homeai.collaboration.domain.collaboraton.CollaborationService;
import com.taobao.homeai.collaboration.jsbridge.params.WVCollaborationParams;
import com.taobao.homeai.collaboration.jsbridge.params.WVEnableParams;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.ResultBuilder;

/**
 * Implements CollaborationCallback because initCollaboration passes the plugin itself to the
 * service, so join results, RTC outcomes and pushed messages all come back through the overrides
 * at the end of this class.
 */
public class IHCollaborationPlugin extends WVApiPlugin implements CollaborationCallback {

    /**
     * Tag passed to every Log.e call in this class.
     */
    public static final String PLUGIN_NAME = "IHCollaboration";
    /**
     * Created in execute only after the session and permission checks pass, so it stays null until
     * the first accepted call; the lifecycle hooks test for null for that reason.
     */
    private CollaborationService collaborationService;
    /**
     * Holds the callback of the most recent createCollaboration or joinCollaboration call; a later
     * call replaces it, so only the latest JS caller hears onCollaborateSuccess or
     * onCollaborateFailure.
     */
    private WVCallBackContext joinCollaborationCallback;
    /**
     * Set from the enable flag of the enablePlanSync action.
     */
    private boolean enablePlanSync;

    /**
     * Requested together in initialize: phone state, external storage read and write, and audio
     * recording.
     */
    private String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Becomes true only when the permission request runs its success path; until then execute
     * claims every action but runs none of them.
     */
    private boolean authorized;

    @Override
    public void initialize(final Context context, IWVWebView wv) {
        super.initialize(context, wv);
        // On a refused grant the hosting Activity is finished, so the page cannot stay open
        // without these permissions; a Context that is not an Activity is left open.
        checkPermissionAndProceed(new Runnable() {
            @Override
            public void run() {
                authorized = true;
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Without a valid session the JS callback fails and a login is started; returning true
        // claims the call even though no action ran.
        if (!Login.checkSessionValid()) {
            if (callback != null) {
                callback.error();
            }
            Login.login(true);
            return true;
        }

        // Before the grant the call is claimed and no callback fires, so the JS side receives
        // neither success nor error.
        if (!authorized) {
            return true;
        }

        // The same service instance then serves every later call on this plugin.
        if (collaborationService == null) {
            collaborationService = new CollaborationService(mContext);
        }
        // The call is reported as handled only when the action is recognised.
        return dispatchAction(action, params, callback);
    }

    /**
     * Compares the action name exactly against twelve names; note that "mute" maps to rtcMute. An
     * unknown name leaves handled false.
     */
    private boolean dispatchAction(String action, String params, WVCallBackContext callback) {
        boolean handled = false;
        if (TextUtils.equals(action, "initialize")) {
            handled = true;
            initCollaboration(params, callback);
        } else if (TextUtils.equals(action, "setParams")) {
            handled = true;
            setCollaborationParams(params, callback);
        } else if (TextUtils.equals(action, "createCollaboration")) {
            handled = true;
            createCollaboration(params, callback);
        } else if (TextUtils.equals(action, "joinCollaboration")) {
            handled = true;
            joinCollaboration(params, callback);
        } else if (TextUtils.equals(action, "joinRtc")) {
            handled = true;
            joinRtc(params, callback);
        } else if (TextUtils.equals(action, "exitCollaboration")) {
            handled = true;
            exitCollaboration(params, callback);
        } else if (TextUtils.equals(action, "enablePlanSync")) {
            handled = true;
            enablePlanSync(params, callback);
        } else if (TextUtils.equals(action, "updatePlan")) {
            handled = true;
            updatePlan(params, callback);
        } else if (TextUtils.equals(action, "bizIm")) {
            handled = true;
            bizIm(params, callback);
        } else if (TextUtils.equals(action, "accs")) {
            handled = true;
            accs(params, callback);
        } else if (TextUtils.equals(action, "clientHello")) {
            handled = true;
            clientHello(params, callback);
        } else if (TextUtils.equals(action, "mute")) {
            handled = true;
            rtcMute(params, callback);
        }
        return handled;
    }

    /**
     * Wraps the raw params string, without parsing it, as the body of a client-hello message, then
     * answers the JS callback from the send result.
     */
    private void clientHello(String params, final WVCallBackContext callback) {
        AccsDataMsg accsDataMsg = new AccsDataMsg();
        accsDataMsg.msgType = "client-hello";
        accsDataMsg.msgData = params;
        collaborationService.sendMsg(accsDataMsg, new AccsCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.error();
                }
            }
        });
    }

    /**
     * If parsing throws or returns null, the callback fails; otherwise the parsed enable flag goes
     * to setMuted unchanged and success is reported at once, without waiting on the service.
     */
    private void rtcMute(String params, final WVCallBackContext callback) {
        WVEnableParams modal = null;
        try {
            modal = JSON.parseObject(params, WVEnableParams.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (modal == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            collaborationService.setMuted(modal.enable);
            if (callback != null) {
                callback.success();
            }
        }
    }

    /**
     * Only records the flag in the field; nothing is sent to the service, and the callback
     * succeeds immediately.
     */
    private void enablePlanSync(String params, final WVCallBackContext callback) {
        WVEnableParams modal = null;
        try {
            modal = JSON.parseObject(params, WVEnableParams.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (modal == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            enablePlanSync = modal.enable;
            if (callback != null) {
                callback.success();
            }
        }
    }

    private void joinRtc(String params, WVCallBackContext callback) {

    }

    /**
     * Unlike joinCollaboration below, which calls queryRoom, this action calls the service's
     * joinCollaboration with the parsed params. The callback is parked, so the result arrives
     * later through onCollaborateSuccess or onCollaborateFailure.
     */
    private void createCollaboration(String params, final WVCallBackContext callback) {
        JSONObject parseObject = JSON.parseObject(params);
        collaborationService.joinCollaboration(parseObject);
        joinCollaborationCallback = callback;
    }

    /**
     * Builds a CollaborationContext from five parsed fields and registers this plugin as the
     * service's callback, which is what routes later events here; success is reported right after
     * init returns, before any room is joined.
     */
    private void initCollaboration(String params, final WVCallBackContext callback) {
        WVCollaborationParams modal = null;
        try {
            modal = JSON.parseObject(params, WVCollaborationParams.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (modal == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            collaborationService.init(new CollaborationContext(modal.bizCode, modal.enterpriseId, modal.coContentId, modal.roomId, modal.coUserGroup), this);
            if (callback != null) {
                callback.success();
            }
        }
    }

    /**
     * Forwards only caseId and outerCaseId from the parsed params to the service; the other fields
     * of the same params class are not read here.
     */
    private void setCollaborationParams(String params, WVCallBackContext callback) {
        WVCollaborationParams modal = null;
        try {
            modal = JSON.parseObject(params, WVCollaborationParams.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (modal == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            collaborationService.updateCaseIds(modal.caseId, modal.outerCaseId);
            if (callback != null) {
                callback.success();
            }
        }
    }

    /**
     * A missing body or missing planType fails the callback before anything is sent; otherwise the
     * parsed PlanModel object, not the raw string, becomes the plan-update message body.
     */
    private void updatePlan(String params, final WVCallBackContext callback) {
        PlanModel bizModel = null;
        try {
            bizModel = JSON.parseObject(params, PlanModel.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (bizModel == null || bizModel.planType == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            AccsDataMsg accsDataMsg = new AccsDataMsg();
            accsDataMsg.msgType = "plan-update";
            accsDataMsg.msgData = bizModel;
            collaborationService.sendMsg(accsDataMsg, new AccsCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.success();
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.error();
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as updatePlan, but requires bizType and sends the parsed BizModel
     * under msgType biz-im.
     */
    private void bizIm(String params, final WVCallBackContext callback) {
        BizModel bizModel = null;
        try {
            bizModel = JSON.parseObject(params, BizModel.class);
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, e.toString());
        }

        if (bizModel == null || bizModel.bizType == null) {
            if (callback != null) {
                callback.error();
            }
        } else {
            AccsDataMsg accsDataMsg = new AccsDataMsg();
            accsDataMsg.msgType = "biz-im";
            accsDataMsg.msgData = bizModel;
            collaborationService.sendMsg(accsDataMsg, new AccsCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.success();
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.error();
                    }
                }
            });
        }
    }

    /**
     * Hands the raw params string to the sendMsg overload that takes a String, without validating
     * or wrapping it, and mirrors the send result on the callback.
     */
    private void accs(String params, final WVCallBackContext callback) {
        collaborationService.sendMsg(params, new AccsCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.error();
                }
            }
        });
    }

    /**
     * A parse failure is logged and leaves parseObject null, and that null is still passed on to
     * updateRoom.
     */
    private void exitCollaboration(String params, final WVCallBackContext callback) {
        JSONObject parseObject = null;
        try {
            parseObject = JSON.parseObject(params);
        } catch (Throwable throwable) {
            Log.e(PLUGIN_NAME, throwable.toString());
        }
        collaborationService.updateRoom(parseObject, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                onError(i, mtopResponse, o);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    // The WVResult error carries the response's ret code and ret message, built
                    // with ResultBuilder.
                    WVResult response = new ResultBuilder().code(mtopResponse.getRetCode()).message(mtopResponse.getRetMsg()).build();
                    callback.error(response);
                }
            }
        });
    }

    /**
     * Queries the room with the parsed params and keeps the callback, which is answered later by
     * onCollaborateSuccess or onCollaborateFailure.
     */
    private void joinCollaboration(String params, final WVCallBackContext callback) {
        JSONObject parseObject = JSON.parseObject(params);
        collaborationService.queryRoom(parseObject);
        joinCollaborationCallback = callback;
    }

    /**
     * Delegates to the shared permission helper with a rationale text for the user. Each outcome
     * is wrapped so that a null Runnable is skipped rather than run.
     */
    private void checkPermissionAndProceed(Runnable success, Runnable failed) {
        EnvAdapterStore.permissionUtils.requestPermissions(mContext, permissionsRequired, "当您开启协同语音时需要系统授权权限", new Runnable() {
            @Override
            public void run() {
                if (success != null) {
                    success.run();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (failed != null) {
                    failed.run();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // All three lifecycle hooks do nothing before the first accepted execute, because the
        // service does not exist until then.
        if (collaborationService != null) {
            collaborationService.connectAccs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (collaborationService != null) {
            collaborationService.reconnectAccs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collaborationService != null) {
            collaborationService.stopRtc();
        }
    }

    @Override
    public void onCollaborateSuccess(String channelId) {
        if (joinCollaborationCallback != null) {
            WVResult response = new ResultBuilder().data(channelId).build();
            joinCollaborationCallback.success(response);
        }
    }

    @Override
    public void onCollaborateFailure(BaseResult result) {
        if (joinCollaborationCallback != null) {
            WVResult response = new ResultBuilder().code(result.errorCode).message(result.errorMsg).build();
            joinCollaborationCallback.error(response);
        }
    }

    @Override
    public void onRtcSuccess(String channelId, Long roomId) {
        // A successful RTC start is announced to the page as a control-update event. The body
        // wraps an RtcControl built from true and the channel id, and the message is tagged with
        // the room id.
        ControlUpdateMsgData controlUpdateMsgData = new ControlUpdateMsgData(new RoomControlModel.RtcControl(true, channelId), null);
        AccsDataMsg accsDataMsg = new AccsDataMsg();
        accsDataMsg.msgData = controlUpdateMsgData;
        accsDataMsg.msgType = "control-update";
        accsDataMsg.roomId = roomId;
        WVStandardEventCenter.postNotificationToJS((android.webkit.WebView) mWebView, "control-update", JSON.toJSONString(accsDataMsg));
    }

    @Override
    public void onRtcError(BaseResult result, Long roomId) {
        // On an RTC error the same event shape is sent, built from false and no channel id, so the
        // page listens for one event name for both outcomes.
        ControlUpdateMsgData controlUpdateMsgData = new ControlUpdateMsgData(new RoomControlModel.RtcControl(false, null), null);
        AccsDataMsg accsDataMsg = new AccsDataMsg();
        accsDataMsg.msgData = controlUpdateMsgData;
        accsDataMsg.msgType = "control-update";
        accsDataMsg.roomId = roomId;

        WVStandardEventCenter.postNotificationToJS((android.webkit.WebView) mWebView, "control-update", JSON.toJSONString(accsDataMsg));
    }

    @Override
    public void onPushMsg(final AccsDataMsg accsDataMsg) {
        // Server pushes are relayed as page events named after the message's own msgType, with the
        // whole message serialized to JSON as the event data.
        WVStandardEventCenter.postNotificationToJS((android.webkit.WebView) mWebView, accsDataMsg.msgType, JSON.toJSONString(accsDataMsg));
    }

}
