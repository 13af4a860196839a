/*
 * Static facade that the video chat code uses for host-application facts (application, app key,
 * version, host-application flags, foreground state, server time), background execution,
 * preferences, login listeners, dialogs and log upload, each forwarded to the service held by the
 * custom manager singleton. A few helpers work locally instead: target ids are normalised by
 * cutting everything from the first colon and rewriting one fixed leading prefix, and sendMessage
 * posts a message through the messaging data service registered for a user context. Every method
 * first checks the shared hook field and, when it is set, hands its arguments to it instead of
 * running its body.
 */
package com.alibaba.mobileim.vchat.utils;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * Hook checked at the top of every static method here; when non-null it receives a descriptor
     * string and the packed arguments, and its return value is cast to the method's return type.
     */
    public static transient volatile IpChange $ipChange;

    public static Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Application) ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[0]);
        }
        // The service is resolved on every call rather than cached, so a service installed later
        // in the manager is picked up by the next call.
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getApplication();
    }

    public static String getAppkey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppkey.()Ljava/lang/String;", new Object[0]);
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getAppkey();
    }

    public static String getFullVersionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFullVersionName.()Ljava/lang/String;", new Object[0]);
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getFullVersionName();
    }

    public static boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Dispatch returns Object, so boolean methods cast to Boolean and unbox; a hook
            // returning anything else would fail the cast.
            return ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isDebug();
    }

    public static boolean isTaobao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaobao.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isTaobao();
    }

    public static boolean isTM() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTM.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isTM();
    }

    public static boolean isQN() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isQN.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isQN();
    }

    public static boolean isICBU() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isICBU.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isICBU();
    }

    public static boolean isTaoRelatedUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoRelatedUserId.(Ljava/lang/String;)Z", new Object[]{userId})).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isTaoRelatedUserId(userId);
    }

    public static String getShortNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getShortNick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{nick});
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getShortNick(nick);
    }

    public static boolean isForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isForeground.()Z", new Object[0])).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().isForeground();
    }

    public static long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Casting to Number rather than Long accepts any numeric type the hook returns before
            // narrowing with longValue.
            return ((Number) ipChange.ipc$dispatch("getServerTime.()J", new Object[0])).longValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getServerTime();
    }

    public static void commitLogDataToServer(String key, int downloadMode, Map<String, Object> properties, CallBack2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitLogDataToServer.(Ljava/lang/String;ILjava/util/Map;Lcom/taobao/message/kit/callback/CallBack2;)V", new Object[]{key, Integer.valueOf(downloadMode), properties, callback});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().commitLogDataToServer(key, downloadMode, properties, callback);
        }
    }

    /**
     * Whether the runnable leaves the calling thread depends entirely on the service's asyncRun,
     * because nothing here starts a thread or queues work.
     */
    public static void asyncRun(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("asyncRun.(Ljava/lang/Runnable;)V", new Object[]{runnable});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().asyncRun(runnable);
        }
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SharedPreferences) ipChange.ipc$dispatch("getPreferences.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;", new Object[]{context, name});
        }
        // Context and name go straight to the service's getSharedpreferences, with no check or
        // caching on this side.
        return VideoChatCustomManager.getInstance().getVideoChatCustomService().getSharedpreferences(context, name);
    }

    public static void addLoginListener(UserContext userContext, IVideoChatCustomService.ILoginListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{userContext, listener});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().addLoginListener(userContext, listener);
        }
    }

    /**
     * Removal is given the same user-context and listener pair as registration, so a caller has to
     * keep both in order to unregister.
     */
    public static void removeLoginListener(UserContext userContext, IVideoChatCustomService.ILoginListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{userContext, listener});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().removeLoginListener(userContext, listener);
        }
    }

    /**
     * Returns the text before the first colon, or the input itself when there is no colon.
     * Examples: "a:b:c" gives "a", "abc" gives "abc", and ":x" gives an empty string because the
     * colon sits at index 0.
     */
    public static String getMainAccouintId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMainAccouintId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{targetId});
        }
        // Input that TextUtils.isEmpty reports as empty skips the search and is returned as given.
        if (!TextUtils.isEmpty(targetId)) {
            int index = targetId.indexOf(":");
            if (index == -1) {
                return targetId;
            }
            return targetId.substring(0, index);
        }
        return targetId;
    }

    /**
     * Produces the id used for the target: first the colon cut, then the prefix rewrite. Example:
     * the fixed prefix followed by "123:sub" becomes the replacement prefix followed by "123".
     */
    public static String getFinalTargetid(String targetId, UserContext userContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFinalTargetid.(Ljava/lang/String;Lcom/taobao/message/kit/param/UserContext;)Ljava/lang/String;", new Object[]{targetId, userContext});
        }
        // The cut only happens when the colon is past index 0, so ":x" keeps its colon here,
        // unlike a direct getMainAccouintId call. A null id skips the cut and goes straight to the
        // prefix rewrite.
        if (targetId != null && targetId.indexOf(":") > 0) {
            targetId = getMainAccouintId(targetId);
        }
        return hupanIdToTbId(targetId);
    }

    public static String hupanIdToTbId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("hupanIdToTbId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{targetId});
        } else if (TextUtils.isEmpty(targetId) || !targetId.startsWith("cnhhupan")) {
            return targetId;
        } else {
            // replaceFirst treats its first argument as a regex, which matches literally here
            // because the prefix holds only letters. The startsWith check means the first match is
            // the leading one. Example: the prefix plus "42" becomes the second prefix plus "42".
            return targetId.replaceFirst("cnhhupan", "cntaobao");
        }
    }

    public static void sendMessage(Message message, UserContext userContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/kit/param/UserContext;)V", new Object[]{message, userContext});
        } else {
            // Looks up the data service registered in the global container under this user
            // context's identifier and identity type, wraps the single message in a one-element
            // list, and passes null as the second argument. Outcomes arrive only through the
            // callback below, which just logs them, so the caller gets no result or error back.
            GlobalContainer.getInstance().get(DataSDKService.class, userContext.getIdentifier(), userContext.getIdentityType()).getMessageService().sendMessage(Arrays.asList(message), null, new DataCallback<Result<List<Message>>>() {
                // The anonymous callback declares its own hook field, separate from the
                // class-level one, so setting one does not redirect the other.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<List<Message>> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        // These are instance methods, so on the hook path the callback passes
                        // itself as the first array element, ahead of the data.
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    } else {
                        LogUtils.d("vchat", data.toString());
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    } else {
                        LogUtils.d("vchat", "onComplete");
                    }
                }

                @Override
                public void onError(String code, String info, Object reference) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, reference});
                        return;
                    }
                    // The error line joins code, info and the reference's string form with commas,
                    // under the same "vchat" tag as the success logs.
                    LogUtils.d("vchat", "onError:" + code + "," + info + "," + reference.toString());
                }
            });
        }
    }

    /**
     * All seven arguments reach the service's showDialog unchanged; the only label string passed
     * is cancelTips, beside title and message.
     */
    public static void showDialog(Context ctx, boolean isSingleTask, String title, String message, DialogInterface.OnClickListener confirmClick, String cancelTips, DialogInterface.OnClickListener cancelClick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.(Landroid/content/Context;ZLjava/lang/String;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{ctx, Boolean.valueOf(isSingleTask), title, message, confirmClick, cancelTips, cancelClick});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().showDialog(ctx, isSingleTask, title, message, confirmClick, cancelTips, cancelClick);
        }
    }
}
