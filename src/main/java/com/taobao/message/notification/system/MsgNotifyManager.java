/*
 * Turns a conversation push into a system notification. sendNotify hands the work to a background
 * task, which fetches the conversation through the conversation service (from remote when it is
 * missing locally). Only when the first returned conversation has a non-empty view map is it
 * passed to NotificationFactory and the resulting notification performed. Each failing step
 * reports a full-link event with its own reason string through the optional FullLinkPushContext.
 * The class also holds process-wide static state (icon provider, a list-screen flag, a
 * request-code counter) and lazily obtains the system NotificationManager, which cancelNotify uses
 * to clear one or all notifications. When $ipChange is set, a method forwards its arguments to
 * ipc$dispatch and skips its own body.
 */
package com.taobao.message.notification.system;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.fulllink.FullLinkExtHelper;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.model.Result;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.notification.base.INotification;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.log.TLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息推送通知管理类
 */
public class MsgNotifyManager {

    /**
     * When non-null, every method of this class hands its call to this object's ipc$dispatch,
     * identified by a signature string, and returns whatever that gives back.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 日志Tag
     */
    private static final String TAG = "msgcenter:MsgNotify";
    /**
     * 忽略最近使用的Activity
     */
    public static final int NOTIFY_IGNORE_ACTIVITY = 2;
    /**
     * 被@的提醒
     */
    public static final int NOTIFY_ATMYSELF_REMIND = 1;
    /**
     * 小二机器人提醒
     */
    public static final int NOTIFY_ROBOT_REMIND = 3;
    /**
     * Notification参数Key值
     */
    public static final String KEY_REMIND_TYPE = "remindType";
    /**
     * pendingIntent RequestCode
     */
    public static final AtomicInteger mRequestCode = new AtomicInteger();
    /**
     * Extra keys and the message-type parameter key, shared as constants with the code that builds
     * and reads notification parameters.
     */
    public static final String KEY_VIEW_MAP = "viewMap";
    public static final String KEY_FULL_CONTEXT = "full_context";
    public static final String PARAM_KEY_MSG_TYPE = "msg_type";
    private NotificationManager mNotifyManager;
    /**
     * Static flag that only reflects the last value passed to setInMsgCenterListActivity; nothing
     * in this class sets it on its own.
     */
    private static boolean isInMsgCenterListActivity = false;
    
    private static MsgNotifyManager instance;

    private MsgNotifyManager(){};
    
    /**
     * Holder class whose static field is created on first access to SingletonHolder, so
     * getInstance always returns this same lazily created manager.
     */
    public static class SingletonHolder{
        public static transient volatile IpChange $ipChange;
        private static MsgNotifyManager instance = new MsgNotifyManager();

        private SingletonHolder() {}
    }

    /**
     * Looks up the system notification service the first time it is needed and caches it in
     * mNotifyManager for later calls, including cancelNotify.
     */
    public NotificationManager getNotifyManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NotificationManager) ipChange.ipc$dispatch("getNotifyManager.()Landroid/app/NotificationManager;",new Object[]{this});
        }

        if (mNotifyManager == null) {
            mNotifyManager = (NotificationManager) Env.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotifyManager;
    }

    public static boolean isInMsgCenterListActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isInMsgCenterListActivity.()Z",new Object[0])).booleanValue();
        }

        return isInMsgCenterListActivity;
    }               

	public static void setInMsgCenterListActivity(boolean isInMsgCenterListActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setInMsgCenterListActivity.(Z)V",new Object[]{new Boolean(isInMsgCenterListActivity)});
            return;
        }

        MsgNotifyManager.isInMsgCenterListActivity = isInMsgCenterListActivity;
    }                

    /**
     * Synchronized, although the holder's class initialisation already guarantees a single
     * instance.
     */
    public static synchronized MsgNotifyManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgNotifyManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/notification/system/MsgNotifyManager;",new Object[0]);
        }

        return SingletonHolder.instance;
    }           

    /**
     * Optional global provider of the small and large icon resource ids; it stays null until
     * setIconProvider is called.
     */
    private static NotificationIconProvider iconProvider;
    public static void setIconProvider(NotificationIconProvider iconProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIconProvider.(Lcom/taobao/message/notification/system/MsgNotifyManager$NotificationIconProvider;)V",new Object[]{iconProvider});
            return;
        }

   
        MsgNotifyManager.iconProvider = iconProvider;
    }
    public static NotificationIconProvider getIconProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NotificationIconProvider) ipChange.ipc$dispatch("getIconProvider.()Lcom/taobao/message/notification/system/MsgNotifyManager$NotificationIconProvider;",new Object[0]);
        }

   
        return iconProvider;
    }
    /**
     * Supplies drawable resource ids for the notification's small and large icons.
     */
    public interface NotificationIconProvider {
        int getSmallIconRes();
        int getLargeIconRes();
    }

    /**
     * 通知栏提醒
     * @param conversationIdentifier conversationIdentifier
     * @param title 通知栏显示的标题
     * @param content 通知栏显示的内容
     * @param param 参数
     */
    public void sendNotify(ConversationIdentifier conversationIdentifier, final String type, String title, String content, final Bundle param,final FullLinkPushContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendNotify.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;Lcom/taobao/message/notification/FullLinkPushContext;)V",new Object[]{this, conversationIdentifier, type, title, content, param, context});
            return;
        }

        // The type argument selects which DataSDKService instance serves the lookup on the
        // background thread.
        LocalLog.d(TAG, "send Notify,conversationIdentifier=", conversationIdentifier, ",title=", title, ",content=", content, ",type=", type);
        // Marks the full-link context before any lookup, so every later report for this push
        // carries showLoc 0.
        if(context != null) {
            context.extInfo.put("showLoc", 0);
        }
        // Copies into final locals so the background task and its callback can capture the title
        // and content.
        final String mTitle = title;
        final String mContent = content;
        BaseRunnable r = new BaseRunnable() {
            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V",new Object[]{this});
                    return;
                }

                // Resolves the conversation service for the current identifier and the given type;
                // a null service is reported as local_service_null below.
                ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), type).getConversationService();
                if(conversationService != null) {
                    Map<String, Object> extra = new HashMap<>();
                    // Asks the service to compose view data, since onComplete only accepts a
                    // conversation whose view map is non-empty.
                    extra.put("needComposeData", true);
                    conversationService.listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, extra, new DataCallback<Result<List<Conversation>>>() {

                        // Holds the latest onData result; a later onData overwrites an earlier
                        // one, and only what is held when onComplete runs is used.
                        private Result<List<Conversation>> mData = null;

                        @Override public void onData(Result<List<Conversation>> data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this, data});
                                return;
                            }

                            mData = data;
                        }

                        @Override public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                return;
                            }

                            // Needs a non-empty list whose first conversation has a non-empty view
                            // map; any other outcome, including no onData call at all, is reported
                            // as local_service_param_error instead of showing anything.
                            if (mData != null && mData.getData() != null && mData.getData().size() > 0 &&
                                mData.getData().get(0).getViewMap() != null && !mData.getData().get(0).getViewMap().isEmpty()) {
                                showNotification(mData.getData().get(0), mTitle, mContent, param, context);
                            } else if(context != null) {
                               FullLinkExtHelper.messageFullLink("510", "2000", "local_service_param_error", context.extInfo, context.messages, context.callContext);
                            }
                        }

                        // Errors only log in debug builds and, when a context exists, report
                        // local_service_error with the message appended; no notification is shown.
                        @Override public void onError(String error, String msg, Object mvvm) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this, error, msg, mvvm});
                                return;
                            }

                            if (Env.isDebug()) {
                                TLog.loge("MPMSGS.", "MsgNotification", " Notification Conversation Null");
                            }
                            if(context != null) {
                               FullLinkExtHelper.messageFullLink("510", "2000", "local_service_error:" + msg, context.extInfo, context.messages, context.callContext);
                            }
                        }
                    });
                } else {
                    if (Env.isDebug()) {
                        TLog.loge("MPMSGS.", "MsgNotification", " Notification ConversationService Null");
                    }
                   
                    if(context != null) {
                       FullLinkExtHelper.messageFullLink("510", "2000", "local_service_null", context.extInfo, context.messages, context.callContext);
                    }
                }
            }
        };
        // Runs the lookup and notification off the calling thread; sendNotify returns before any
        // of it happens.
        Coordinator.doBackGroundTask(r);
    }

    /**
     * Lets the factory pick the notification type for the conversation; a null result covers both
     * unsupported entity types and exceptions thrown while building.
     */
    private void showNotification(Conversation conv, String title, String content, Bundle param,final FullLinkPushContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showNotification.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;Lcom/taobao/message/notification/FullLinkPushContext;)V",new Object[]{this, conv, title, content, param, context});
            return;
        }

        INotification notification = NotificationFactory.createNotification(conv, title, content, param, context);
        if(notification != null) {
            // The int returned by performNotify is ignored here; PrivateNotification, for example,
            // returns -1 when the app is in the foreground.
            notification.performNotify();
        } else {
            LocalLog.e(TAG, "showNotification NotificationFactory.createNotification return null");
            if(context != null) {
                FullLinkExtHelper.messageFullLink("510", "2000", "create_notification_error", context.extInfo, context.messages, context.callContext);
            }
        }
    }

    /**
     * 清除通知信息
     * @param notifyId 通知ID。
     */
    public void cancelNotify(int notifyId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelNotify.(I)V",new Object[]{this, new Integer(notifyId)});
            return;
        }

        // Debug-only log of the id and the cached manager, which may still be null at this point.
        if (Env.isDebug()) {
            LocalLog.d(TAG,"cancelNotify " +"NotifyId="+ notifyId+", mNotifyManager=" + mNotifyManager);
        }

        // Fills the cached manager if getNotifyManager has not run yet; if the application is also
        // null the manager stays null, and the exception from the call below is caught and logged.
        if (mNotifyManager == null && Env.getApplication() != null){
            mNotifyManager = (NotificationManager) Env.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        try {
            // An id of 0 clears every notification this app has posted rather than one with id 0.
            if(notifyId == 0) {
                mNotifyManager.cancelAll();
            } else {
                mNotifyManager.cancel(notifyId);
            }
        } catch (Exception e) {
        	LocalLog.e(TAG, "cacelNotify;" + e.getMessage());
        }
    }


}
