/*
 * Static helpers for video chat. Most methods pass straight through to the host-supplied
 * IVideoChatCustomService from VideoChatCustomManager, covering the application, app key, version,
 * server time, login listeners, preferences, background runs and dialogs. The target-id helpers
 * and sendMessage contain local logic. getFinalTargetid chains getMainAccouintId and hupanIdToTbId
 * to drop a ":"-separated suffix and rewrite the cnhhupan prefix. sendMessage posts through the
 * data SDK facade found in GlobalContainer for the given user identity, logs each callback, and
 * reports send errors from a background task.
 */
package com.taobao.message.ui.biz.videochat.vchat.utils;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.ui.biz.videochat.custom.IVideoChatCustomService;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    //业务方实现 取出通用的数据。

    public static Application getApplication() {
        // Like every pass-through here, this fetches the service anew on each call, so the values
        // reflect whichever service is registered at that moment.
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getApplication();
    }

    public static String getAppkey() {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getAppkey();
    }

    public static String getFullVersionName() {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getFullVersionName();
    }

    public static boolean isDebug() {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isDebug();
    }

    public static boolean isTaoRelatedUserId(String userId) {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isTaoRelatedUserId(userId);
    }

    public static String getShortNick(String targetId) {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getShortNick(targetId);
    }

    public static boolean isForeground() {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isForeground();
    }

    public static long getServerTime() {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getServerTime();
    }

    /**
     * Event type, result code, data map and callback are forwarded unchanged. Whether and when the
     * callback fires is up to the service.
     */
    public static void commitLogDataToServer(final String eventType, final int result, final Map<String, Object> dataMap, final CallBack2 callBack) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().commitLogDataToServer(eventType,result,dataMap,callBack);
    }

    /**
     * The thread that runs the runnable is chosen by the service implementation, not here.
     */
    public static void asyncRun(Runnable runnable) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().asyncRun(runnable);
    }

    public static SharedPreferences getPreferences(final Context context, String name) {
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getSharedpreferences(context,name);
    }

    public static void addLoginListener(UserContext context, final IVideoChatCustomService.ILoginListener listener) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().addLoginListener(context,listener);
    }

    public static void removeLoginListener(UserContext context, IVideoChatCustomService.ILoginListener listener) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().removeLoginListener(context,listener);

    }

    /**
     * Returns the part before the first colon, for example "cntaobaoabc:sub" gives "cntaobaoabc".
     * Null or empty input and input without a colon come back unchanged. A leading colon, as in
     * ":x", gives "".
     */
    public static String getMainAccouintId(String targetId) {
        if (TextUtils.isEmpty(targetId)){
            return targetId;
        }
        int index = targetId.indexOf(":");
        if (index == -1){
            return targetId;
        }
        return targetId.substring(0,index);
    }

    public static String getFinalTargetid(String targetId, UserContext identiyTag) {
        String mainAccouintId = null;
        // The split happens only when a colon sits at index 1 or later. An id starting with a
        // colon is kept whole here, whereas getMainAccouintId alone would turn it into "". Null
        // passes through to hupanIdToTbId.
        if (targetId!= null&& targetId.indexOf(":")>0){
            mainAccouintId = getMainAccouintId(targetId);
        }else {
            mainAccouintId = targetId;
        }
        // For example, "cnhhupanfoo:2" becomes "cnhhupanfoo" and then "cntaobaofoo".
        return hupanIdToTbId(mainAccouintId);
    }

    public static String hupanIdToTbId(String originid) {
        if (TextUtils.isEmpty(originid)){
            return originid;
        }
        // replaceFirst treats the prefix as a regex, but it has no metacharacters, so it matches
        // literally. Because startsWith was checked first, the occurrence replaced is always the
        // leading one. Ids without the prefix, null and empty values are returned unchanged.
        String prefix = "cnhhupan";
        if(originid.startsWith(prefix)) {
            originid = originid.replaceFirst(prefix, "cntaobao");
        }
        return originid;
    }

    public static void sendMessage(SendMessageModel message, UserContext identiyTag) {
        // The facade is looked up by the user context's identifier and identity type, so
        // identiyTag must be non-null. The single model is wrapped in a one-element list for
        // sendMessages.
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,identiyTag.getIdentifier(),identiyTag.getIdentityType()).getMessageService().sendMessages(Collections.singletonList(message), null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                // On success, the returned message list is logged under the "vchat" tag.
                LogUtils.d("vchat",data.toString());

            }

            @Override
            public void onComplete() {
                LogUtils.d("vchat","onComplete");

            }

            @Override
            public void onError(String code, final String info, Object data) {
                LogUtils.d("vchat","onError:"+code+","+info+","+data);
                // On failure, the error is first logged, then JSON serialization of the outgoing
                // model and the error report run as a background task rather than inside the
                // callback.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(">>>>>>>>sendMsg>>>>> utils", code + info);
                        //上报相关的错误信息
                        HashMap<String, String> args = new HashMap<String, String>();
                        // The error code and info are concatenated with no separator. "message"
                        // holds the fastjson form of the SendMessageModel captured from the
                        // enclosing call.
                        args.put("err", code + info);
                        args.put("message", JSON.toJSONString(message));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, args,"utils");
                    }
                });
            }
        });
    }

    public static void showDialog(Context context, boolean cancelable,
                                  String title, String message,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  String negativeButtonText,
                                  DialogInterface.OnClickListener negativeButtonClickListener) {
        // All arguments, including both listeners, are forwarded unchanged. Building and showing
        // the dialog is left to the service.
        VideoChatCustomManager.getInstance().getVideoChatCustomService().showDialog(context, cancelable, title,
                message, positiveButtonClickListener, negativeButtonText, negativeButtonClickListener);
    }
}
